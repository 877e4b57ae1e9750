/*
 * Holds what both kinds of script event share: a parsed event description made of header fields
 * and command rows, a tree of order nodes under root, and the result string a run leaves behind.
 * newInstance picks the concrete subclass from the script's event type, and init then fills root
 * from the Data rows. Rows come from spliteOrder, and SOrder reads its arguments by index after
 * the command word. Events, nodes and single orders each carry their own READY, GO or END status.
 */
package com.sg.melvovan.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.melvovan.core.util.GTools;

import java.util.Vector;

public abstract class GEvent {

	public static final int STATUS_READY = 0;
	public static final int STATUS_GO = 1;
	public static final int STATUS_END = 2;
	public static final int EVENT_TYPE_SIMPLE = 0;
	public static final int EVENT_TYPE_TREE = 1;

	protected SNode root;
	protected Data data;
	protected GScript script;
	protected String result;
	private boolean isAutoReset;

	protected GEvent() {
		this.root = new SNode(null);
		this.isAutoReset = false;
	}

	/**
	 * The event is built first and init runs straight after, so subclass constructors cannot use
	 * script or data; type 0 gives the flat form and type 1 the tree form.
	 */
	protected static GEvent newInstance(GScript script, Data data) {
		GEvent event = null;
		switch (script.getEventType()) {
		case EVENT_TYPE_SIMPLE:
			event = new GEvent_Simple();
			break;
		case EVENT_TYPE_TREE:
			event = new GEvent_Tree();
			break;
		}
		event.init(script, data);
		return event;
	}

	/**
	 * Reads the "eventID" header member, so it needs init to have stored data first.
	 */
	public String getID() {
		return this.data.getHeader("eventID");
	}

	protected abstract void init(GScript script, Data data);

	public abstract int getStatus();

	protected abstract void setStatus(int status);

	public abstract void reset();

	protected abstract void run(Object tag);

	protected abstract void setEnd(SOrder order);

	/**
	 * Parses one event's JSON object: every member except "script" is kept as a header string, and
	 * each string in the "script" array is split into one command row.
	 */
	static class Data {

		private ObjectMap<String, String> header;
		private Array<String[]> order;

		public Data(JsonValue dat) {
			header = new ObjectMap<String, String>();
			order = new Array<String[]>();
			String key;
			for (int i = 0; i < dat.size; i++) {
				key = dat.get(i).name;
				if (key.equals("script")) {
					JsonValue script = dat.get(i);
					for (int j = 0; j < script.size; j++) {
						order.add(spliteOrder(script.getString(j)));
					}
				} else {
					header.put(key, dat.getString(i));
				}
			}
		}

		/**
		 * A new outer array is built on each call, but its rows are the same arrays held in order,
		 * so changing an element changes the stored row.
		 */
		public String[][] getOrders() {
			String[][] orders = new String[getOrderSize()][];
			for (int i = 0; i < orders.length; i++) {
				orders[i] = getOrder(i);
			}
			return orders;
		}

		public String[] getOrder(int index) {
			return order.get(index);
		}

		public int getOrderSize() {
			return order.size;
		}

		public String getHeader(String key) {
			return header.get(key);
		}

	}

	/**
	 * Shared state of any tree entry; parent is the holding node, which GEvent_Tree climbs when an
	 * entry ends.
	 */
	abstract static class BaseOrder {

		int status;
		SNode parent;

		protected BaseOrder(SNode parent, int status) {
			this.parent = parent;
			this.status = status;
		}

		public abstract void init();
	}

	/**
	 * Wraps one split row: element 0 is the command and argument n is element n + 1, so for the
	 * row {"wait","3"} getInt(0) parses "3" and returns 3.
	 */
	public static class SOrder extends BaseOrder {

		String[] order;

		protected SOrder(SNode parent, int status, String[] order) {
			super(parent, status);
			this.order = order;
		}

		@Override
		public void init() {
			this.status = STATUS_READY;
		}

		public String getCommand() {
			return order[0];
		}

		public boolean getBool(int index) {
			return GEvent.getBool(order[index + 1]);
		}

		public int getInt(int index) {
			return GEvent.getInt(order[index + 1]);
		}

		public float getFloat(int index) {
			return GEvent.getFloat(order[index + 1]);
		}

		public String getString(int index) {
			return GEvent.getString(order[index + 1]);
		}

		public boolean getBoolEX(int a, int b) {
			return GEvent.getBoolEX(order[a + 1], order[b + 1]);
		}
		
		@Override
		public String toString() {
			// Joins every element with a trailing comma, so {"wait","3"} prints as "wait,3,".
			String str = "";
			for(int i=0; i< this.order.length; i++)
				str+=this.order[i]+ ",";
			
			return  str;
			
		}

	}

	/**
	 * A block whose entries are single orders or nested nodes; curLine is the index of the entry
	 * to run next in step blocks, and type tells GEvent_Tree whether entries run one after another
	 * or all in one pass.
	 */
	static class SNode extends BaseOrder {

		private Vector<BaseOrder> data;
		int curLine;
		int type;

		protected SNode(SNode parent) {
			super(parent, STATUS_READY);
			this.data = new Vector<BaseOrder>();
		}

		@Override
		public void init() {
			// Resetting recurses through every child so that a loop body can run again from its
			// first entry.
			this.status = STATUS_READY;
			this.curLine = 0;
			for (int i = 0; i < data.size(); i++) {
				getOrder(i).init();
			}
		}

		public int getSize() {
			return data.size();
		}

		public void addOrder(BaseOrder order) {
			data.add(order);
		}

		public void addOrder(int status, String[] order) {
			addOrder(new SOrder(this, status, order));
		}

		public boolean isEmpty() {
			return data.isEmpty();
		}

		public BaseOrder getOrder(int curLine) {
			return data.get(curLine);
		}

		public boolean isNode(int curLine) {
			// Compares the exact class, so only SNode entries count as nodes.
			return data.get(curLine).getClass() == SNode.class;
		}

		public int lastLine() {
			// Gives -1 for an empty node.
			return data.size() - 1;
		}

	}

	static final String L_LOOP = "loop";
	static final String L_ENDLOOP = "endLoop";
	static final String L_IF = "if";
	static final String L_IF_EX = "if_ex";
	static final String L_LOOP_EX = "loop_ex";
	static final String L_ELSE = "else";
	static final String L_ENDIF = "endIf";

	static final String L_SYNC = "sync";
	static final String L_ENDSYNC = "endSync";

	static final String L_BREAK = "break";
	static final String L_CALL = "call";
	static final String L_SET_RESULT = "setResult";

	static final String E_SET_BOOL = "setBool";
	static final String E_SET_INT = "setInt";
	static final String E_SET_STRING = "setString";

	static final String L_LEFT = "{";
	static final String L_RIGHT = "}";

	/**
	 * Throws NumberFormatException on text that is not a whole number; getFloat behaves the same
	 * way for floats.
	 */
	protected static int getInt(String str) {
		return Integer.parseInt(str);
	}

	protected static boolean getBool(String str) {
		// Yields true for "true" in any letter case through Boolean.parseBoolean and false for any
		// other text; a null string throws.
		return str.equals("true") ? true : str.equals("false") ? false : Boolean.parseBoolean(str);
	}

	protected static boolean getBoolEX(String first, String second) {
		return true;
	}

	protected static float getFloat(String str) {
		return Float.parseFloat(str);
	}

	protected static String getString(String str) {
		return str;
	}

	/**
	 * Drops the row's first character, trims the rest and splits it at spaces with
	 * GTools.splitString; the first word is the command, and only the second word is split again
	 * at commas into the arguments, so words after it are dropped.
	 */
	public static String[] spliteOrder(String order) {
		String[] str = GTools.splitString(order.substring(1, order.length()).trim(), " ");
		if (str.length > 1) {
			String[] str2 = GTools.splitString(str[1], ",");
			String[] str3 = new String[str2.length + 1];
			str3[0] = str[0];
			for (int i = 0; i < str2.length; i++) {
				str3[i + 1] = str2[i];
			}
			return str3;
		} else {
			return str;
		}
	}

	public void setAutoReset(boolean isAutoReset) {
		this.isAutoReset = isAutoReset;
	}

	protected boolean isAutoReset() {
		return isAutoReset;
	}

	/**
	 * GEvent_Simple clears result at the start of each run, while GEvent_Tree keeps it until a
	 * setResult or break overwrites it.
	 */
	public String getResult() {
		return result;
	}

}
