/*
 * Abstract variable store for scripts: the first subclass instance constructed becomes the shared
 * instance that getInstance returns, and GParser reads and writes through it. Each typed get/set
 * pair forwards to one define method whose set flag chooses between writing the value and reading.
 * Reads pass 0, false or null as the value.
 */
package com.sg.melvovan.core.script;

public abstract class GVariable {

	protected GVariable() {
		// Later instances do not replace the first one.
		if (me == null) {
			me = this;
		}
	}
	
	private static GVariable me;
	
	public static GVariable getInstance() {
		if (me == null) {
			System.err.println("************ get variable instance is null **************");
		}
		return me;
	}

	boolean getBool(String key) {
		String s = key.trim();
		// The literals true and false, in any letter case, are parsed directly; any other key is
		// looked up through defineBool.
		return (s.toLowerCase().equals("true") || s.toLowerCase().equals("false")) ? Boolean.parseBoolean(s)
				: defineBool(s, false, false);
	}
	
	void setBool(String key, boolean value) {
		defineBool(key, value, true);
	}

	boolean getBoolEX(int methodID, short[] params) {
		return defineBoolEX(methodID, params);
	}

	String getString(String key) {
		return defineString(key, null, false);
	}

	void setString(String key, String value) {
		defineString(key, value, true);
	}

	int getInt(String key) {
		return defineInt(key, 0, false);
	}

	void setInt(String key, int value) {
		defineInt(key, value, true);
	}

	float getFloat(String key) {
		return defineFloat(key, 0f, false);
	}

	void setFloat(String key, float value) {
		defineFloat(key, value, true);
	}

	int getArray(String key, int index) {
		return defineArray(key, index, 0, false);
	}

	void setArray(String key, int index, int value) {
		defineArray(key, index, value, true);
	}

	/** 数组 */
	protected abstract int defineArray(String key, int index, int value, boolean set);

	/** boolean值 */
	protected abstract boolean defineBool(String key, boolean value, boolean set);

	/** 定义boolean值 */
	protected abstract boolean defineBoolEX(int methodID, short[] params);

	/** 浮点数 */
	protected abstract float defineFloat(String key, float value, boolean set);

	/** 整数 */
	protected abstract int defineInt(String key, int value, boolean set);

	/** 字符串 */
	protected abstract String defineString(String key, String value, boolean set);

}
