/*
 * Evaluates the script language's text expressions against the store returned by
 * GVariable.getInstance(): integer arithmetic with '+', '-', '*', '/', '%', parentheses and a '^'
 * prefix for negation; boolean logic with '&' (and), '@' (or), '!' and the comparisons '>', '<',
 * '=', '~' (not equal); and '<type name>' placeholders inside strings. The public get/set methods
 * strip spaces, choose between literal and expression parsing, and then recurse by splitting at a
 * top-level operator. The helpers hand a negation flag back through the static fields isNot and
 * minus, so each caller copies it right after the call and before recursing. Subclasses supply the
 * event hooks that GScript calls.
 */
package com.sg.melvovan.core.script;

import com.sg.melvovan.core.util.GTools;

import java.util.regex.Pattern;

/**
 * 剧情脚本语法解析器
 */
public abstract class GParser {

	private static GVariable getVariable() {
		return GVariable.getInstance();
	}

	/**
	 * Splits an assignment such as "hp=hp+1" into key "hp" and value text "hp+1", or prints an
	 * error and returns null when the split gives fewer than two parts. Example: "flag=x=3" yields
	 * the value "x=3", which getBool reads as an equality test.
	 */
	private static String[] getExpArray(String expression) {
		String[] s = GTools.splitString(expression, "=");
		if (s.length < 2) {
			System.err.println("invalid expression (getExpArray) " + expression);
			s = null;
		} else { // the value is all after the first '=', so it may hold a comparison
			s[1] = expression.substring(expression.indexOf('=') + 1);
		}
		return s;
	}

	/**
	 * Characters that make boolean text an expression instead of a plain variable name or literal.
	 */
	private static final Pattern p_bool = Pattern.compile("[@&><=!()~]");
	/**
	 * This is a negated character class, so find() succeeds on any character not listed, including
	 * every letter and digit.
	 */
	private static final Pattern p_int = Pattern.compile("[^()+-/*///%]"); // 四则运算

	/**
	 * Out-value of getSubString, true when the text it returned still has to be negated. It is
	 * shared by all calls, so parseBoolExpression reads it before any recursive call can overwrite
	 * it.
	 */
	private static boolean isNot = false;

	/**
	 * Only looks for a marker character and does not check the syntax.
	 */
	private static boolean isExpression(String expr, Class type){
		if (type == int.class) {
			return p_int.matcher(expr).find();
		}else {
			return p_bool.matcher(expr).find();
		}
	}

	/////////////////////// 逻辑运算 ///////////////////////  

	public static boolean getBool(String expression) {
		// Spaces are removed first, so "a & b" and "a&b" parse the same way. Text with none of the
		// p_bool characters is a variable name or a true/false literal.
		String s = trimString(expression);
		return isExpression(s, boolean.class) ? parseBoolExpression(s) : parseBool(s);
	}

	/**
	 * Without a variable store the write is dropped after an error message.
	 */
	public static void setBool(String key, boolean value) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (setBool)");
		}else {
			v.setBool(key.trim(), value);
		}
	}

	/**
	 * Handles "key=value". A value holding a comma is taken as a method call instead, e.g.
	 * "seen=3,10,2" stores getBoolEX(3, {10, 2}). Every part must be a number, or the parse calls
	 * throw NumberFormatException.
	 */
	public static void setBool(String expression) {
		String[] s = getExpArray(expression);
		if (s != null) {
			if (s[1].indexOf(",") != -1) { 
				String[] p = GTools.splitString(s[1], ","); // 方法参数使用“，”分隔
				// The first part is the method ID, so the parameter array is one shorter than the
				// split.
				short[] pArray = new short[p.length - 1];
				for (int i = 0; i < pArray.length; i++) {
					pArray[i] = Short.parseShort(p[i + 1]);
				}
				setBool(s[0], getBoolEX(Integer.parseInt(p[0]), pArray));
			}else {
				setBool(s[0], getBool(s[1]));
			}
		}
	}

	/**
	 * 解析一个布尔变量的值
	 * @param key
	 * @return
	 */
	private static boolean parseBool(String key) {
		// Literals and variable lookup are handled in GVariable.getBool; a missing store reads as
		// false.
		GVariable v = getVariable();
		boolean bool;
		if (v != null) {
			bool = v.getBool(key);
		}else {
			System.err.println("get variable instance is null  (parseBool)");
			bool = false;
		}
		return bool;
	}

	public static boolean getBoolEX(int methodID, short[] params) {
		GVariable v = getVariable();
		boolean boolEX;
		if (v != null) {
			boolEX = v.getBoolEX(methodID, params);
		}else {
			System.err.println("get variable instance is null  (getBoolEX)");
			boolEX = false;
		}
		return boolEX;
	}

	/////////////////////// 字符串 ///////////////////////

	public static String getString(String key) {
		// The stored value goes through parseString, so '<type name>' placeholders in it are
		// filled in on every read. Without a store, the key text itself is expanded.
		GVariable v = getVariable();
		String s;
		if (v != null) {
			s = parseString(v.getString(key));
		}else {
			System.err.println("get variable instance is null  (getString)");
			s = parseString(key);
		}
		return s;
	}

	public static void setString(String key, String value) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (setString)");
		}else {
			// Placeholders are resolved at write time, so the stored text keeps the values the
			// variables had then, and getString expands the result once more on read.
			v.setString(key.trim(), parseString(value));
		}
	}

	/**
	 * Everything after the first '=' becomes the value, so the value may contain further '='
	 * signs.
	 */
	public static void setString(String expression) {
		String[] s = getExpArray(expression);
		if (s != null) {
			setString(s[0], s[1]);
		}
	}

	/////////////////////// 整型值的四则运算 ///////////////////////

	public static int getInt(String expression) {
		// Once spaces are removed, text matched by p_int goes to parseMathExpression, which also
		// handles a lone number or name through parseInt.
		String s = trimString(expression);
		return isExpression(s, int.class) ? parseMathExpression(s) : parseInt(s);
	}

	/**
	 * A key of the form "name[i]" writes element i of array "name"; otherwise it writes a plain
	 * integer variable. The key is trimmed, as reads trim theirs.
	 */
	public static void setInt(String key, int value) {
		GVariable v = getVariable();
		if (v == null) {
			System.err.println("get variable instance is null  (setIntValue)");
		}else {
			String[] arr = checkArray(key.trim());
			if (arr == null) {
				v.setInt(key.trim(), value);
			}else {
				// The index must be a decimal literal; "a[i]" with a variable index throws
				// NumberFormatException.
				v.setArray(arr[0], Integer.parseInt(arr[1]), value);
			}
		}
	}

	/**
	 * Example: "score=score*2+1" evaluates score*2+1 and writes it back to score.
	 */
	public static void setInt(String expression) {
		String[] s = getExpArray(expression);
		if (s != null) {
			setInt(s[0], getInt(s[1]));
		}
	}

	/**
	 * 解析一个整型的数值
	 * @param key
	 * @return
	 */
	protected static int parseInt(String key) {
		// Tries, in order, an integer literal, then an array element "name[i]", then a named
		// variable. A missing store yields Integer.MAX_VALUE rather than an exception.
		String param = key.trim();
		int parseInt;
		try {
			// A leading '-' is accepted here, so "-5" reads directly as a literal.
			parseInt = Integer.parseInt(param);
		} catch (NumberFormatException e) {
			String[] array = checkArray(param);
			if (array != null) {
				parseInt = getArrayValue(array[0], Integer.parseInt(array[1]));
			}else {
				GVariable v = getVariable();
				if (v != null) {
					parseInt = v.getInt(param);
				}else {
					System.err.println("get variable instance is null  (parseInt)");
					parseInt = Integer.MAX_VALUE;
				}
			}
		}
		return parseInt;
	}

	/**
	 * 获得指定索引的数组元素的值
	 * @param arrayName
	 * @param index
	 * @return
	 */
	private static int getArrayValue(String arrayName, int index) {
		GVariable v = getVariable();
		int value;
		if (v != null) {
			value = v.getArray(arrayName, index);
		}else {
			System.err.println("get variable instance is null  (getArrayValue)");
			value = Integer.MAX_VALUE;
		}
		return value;
	}

	/**
	 * 检查字符串是否为一个数组
	 * @param param
	 * @return
	 */
	private static String[] checkArray(String param) {
		// Example: "hp[2]" gives {"hp", "2"}, and text with no '[' gives null. A '[' with no ']'
		// after it makes substring throw StringIndexOutOfBoundsException, and anything after ']'
		// is ignored.
		return  param.indexOf("[") == (-1) ? null : new String[]{
				param.substring(0, param.indexOf("[")),
				param.substring(param.indexOf("[") + 1, param.indexOf("]"))
		};
	}

	/**
	 * 解析字符串
	 * @param str
	 * @return
	 */
	private static String parseString(String str) {
		// Copies text outside angle brackets and replaces each '<type name>'. For int it uses
		// parseInt, so no arithmetic; bool uses getBool; str or string uses getString. Example:
		// "HP <int hp>" with hp at 30 gives "HP 30". Every '<' opens a placeholder, so the text
		// cannot carry a literal '<' or '>'.
		if (str != null) {
			StringBuffer buff = new StringBuffer();
			boolean isTxt = true;
			StringBuffer varName = new StringBuffer();
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c == '<') {
					isTxt = false;
				}else if (c == '>') {
					isTxt = true;
					String[] s = GTools.splitString(varName.toString(), " ");
					if (s[0].equals("int")) {
						buff.append(parseInt(s[1]));
					}else if (s[0].equals("bool")) {
						buff.append(getBool(s[1]));
					}else if (s[0].equals("str") || s[0].equals("string")) {
						buff.append(getString(s[1]));
					}else {
						// An unknown type is only logged, and the placeholder adds nothing to the
						// output.
						System.err.println("无效的类型 ： " + s[0]);
					}
					// Reset so the next placeholder's name doesn't start with this one's
					// characters.
					varName = new StringBuffer();
				}else {
					if (isTxt) {
						buff.append(c);
					}else {
						varName.append(c);
					}
				}
			}
			return buff.toString();
		}
		// A null value yields an empty string.
		return "";
	}

	/**
	 * 获取逻辑运算符 '&' 或 '@'表达式的截取位置
	 * @param string 一个逻辑表达式
	 * @return	'&' 或 '@' 的位置
	 */
	private static int getFlagIndex(String string) {
		// Returns the first '&' or '@' at parenthesis depth 0, skipping position 0. The text after
		// it becomes the right operand, so the two operators have equal priority and group from
		// the right: "a@b&c" is a@(b&c) and "a&b@c" is a&(b@c).
		int level = 0;
		int i;
		for (i = 0; i < string.length(); i++) {
			int tempChar = string.charAt(i);
			if (tempChar == '(') {
				level++;
			}else if (tempChar == ')') {
				level--;
			}

			// The depth test leaves operators inside parentheses for a later recursive call.
			if (i > 0 && level == 0) {
				if (tempChar == '&') {
					return i;
				}else if (tempChar == '@') {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 对一个逻辑表达式的四则表达式进行计算，并且计算比较结果
	 * @param string
	 */
	private static boolean getCompValue(String string) {

		// Takes the last '>', '<', '=' or '~' as the comparison and evaluates each side with
		// parseMathExpression. For example, "gold~0" is true when gold is not 0.
		boolean result = false;
		int flagIndex = -1; // 逻辑比较的符号

		// 很据比较逻辑获得左右的值并进行比较
		for (int i = 0; i < string.length(); i++) {
			int tempChar = string.charAt(i);
			if (tempChar == '>' || tempChar == '<' || tempChar == '=' || tempChar == '~') {
				flagIndex = i;
			}
		}

		// 没有逻辑运算
		if (flagIndex == -1) {
			// '!'为非运算
			boolean notIsExist;
			// With no comparison, a '!' anywhere means the first character is dropped and the
			// variable's value is inverted, so "!met" gives the opposite of met.
			if (string.indexOf('!') != -1) {
				notIsExist = true;
			}else {
				notIsExist = false;
			}

			if (!notIsExist) { // true
				result = parseBool(string);
			}else {	// false
				boolean isExist = parseBool(string.substring(1, string.length()));
				if (isExist == false) {
					result = true;
				}else {
					result = false;
				}
			}

		}else {
			// Example: "hp*2>50" gives first "hp*2" and second "50".
			String first = string.substring(0, flagIndex);
			String second = string.substring(flagIndex + 1, string.length());

			result = false;

			switch (string.charAt(flagIndex)) 
			{
			case '>':
				if (parseMathExpression(first) > parseMathExpression(second)) 
				{ // 左值比右值大
					result = true;
				}
				else 
				{
					result = false;
				}

				break;
			case '<':
				if (parseMathExpression(first) < parseMathExpression(second)) 
				{ // 左值比右值小
					result = true;
				}
				else 
				{
					result = false;
				}

				break;
			case '=':
				if (parseMathExpression(first) == parseMathExpression(second)) 
				{ // 左值等于右值
					result = true;
				}
				else 
				{
					result = false;
				}
				break;
			case '~':
				if (parseMathExpression(first) != parseMathExpression(second)) 
				{ // 左值不等于右值
					result = true;
				}
				else {
					result = false;
				}
				break;
			}
		}

		return result;		
	}


	/**
	 * 删除字符串所有的空格
	 * @param s	字符串
	 * @return
	 */
	public static String trimString(String s) {
		// Only the space character is removed; tabs and other whitespace remain.
		return s.replaceAll(" ", "");
	}
	
	/**
	 * 截取逻辑运算符表达式的子表达式
	 * @param string 字符串
	 * @param start 开始索引
	 * @param end 结束索引
	 * @return	子表达式
	 */
	private static String getSubString(String string, int start, int end) {
		// 获取子串
		String tempString = string.substring(start, end);
		// Reset on every call; only the bracketed case below can set it.
		isNot = false; // 是否进行非运算

		int flagStart = 0; // 非运算中 '!' 的数量

		// 对 '!' 进行处理
		int i = 0;
		// Counts only the '!' characters at the very start. Empty text, or text made only of '!',
		// makes charAt(flagStart) below throw StringIndexOutOfBoundsException.
		for (; i < tempString.length(); i++) {
			if (tempString.charAt(i) == '!' && i == flagStart) { // 字符串开始存在 '!'
				flagStart++;

			}else {				
				break;
			}
		}

		// 如果表达式中存在括号
		if (tempString.charAt(flagStart) == '(') {
			// Scans for the ')' that matches the first '('. If it closes before the end, as in
			// "(a)&(b)", the text is returned whole, with isNot false, for the caller to split.
			int level = 1;
			for (i = flagStart + 1; i < tempString.length(); i++) {
				int tempChar = tempString.charAt(i);
				if (tempChar == '(') {
					level++;
				}else if (tempChar == ')') {
					level--;
				}

				if (level == 0) { // 已经找到另一对括号
					if (i < tempString.length() - 1) { // 括号内有其他字符
						return tempString;
					}
				}
			}

			// 2.3 当前子表达式恰好是由一对括号包裹的bool值或逻辑运算
			if (flagStart % 2 != 0) { // 非运算有奇数个
				isNot = true;
			}else {
				isNot = false;
			}

			// With an odd count, "!(a&b)" becomes "(a&b)" with isNot true, so the parentheses stop
			// the inner '&' from being split before the negation applies. With an even count,
			// "!!(a)" becomes "a", since the two negations cancel.
			if (isNot) { // 去除 '!'，保留括号
				tempString = tempString.substring(flagStart, tempString.length());
			}else { // 去括号进行递归解析
				tempString = tempString.substring(flagStart + 1, tempString.length() - 1);
			}
		}

		return tempString;
	}

	/**
	 * 解析逻辑表达式
	 */
	private static boolean parseBoolExpression(String expression) {
		// Example: "!(x>1)&y" splits at '&' into "!(x>1)" and "y". The left part becomes "(x>1)"
		// with isNot set, is evaluated through a further recursion that strips the parentheses,
		// and is then inverted.
		boolean outcome = false;
		boolean result = false;

		// 获取字串（删除最外层的不必要的括号）
		String allSub = getSubString(expression, 0, expression.length());
		// Copied now because the recursive calls below reset the shared isNot.
		boolean isTmpNot = isNot;

		int operator = getFlagIndex(allSub); // 判断是否存在逻辑运算符并获取其位置

		if (operator == -1) { // 没有逻辑运算符

			boolean isExpression = false; // 是否为子表达式

			// 检测是否存在子表达式
			for (int i = 0; i < allSub.length(); i++) {
				int tempChar = allSub.charAt(i);
				if (tempChar == '&' || tempChar == '@' || tempChar == '(') {
					isExpression = true;
					break;
				}
			}

			// Reached with text like "(x>1)" whose parentheses were kept because of a negation;
			// the recursion strips them.
			if (isExpression) { // 存在子表达式
				if (!isTmpNot) { // 没有进行非运算
					return parseBoolExpression(allSub); // 递归
				}else { // 有进行非运算
					boolean isExist = parseBoolExpression(allSub); // 递归										
					if (isExist == false) {
						outcome = true;
					}else {
						outcome = false;
					}
					return outcome;
				}				

			}else { // 不存在子表达式

				if (!isTmpNot) { // 没有进行非运算
					return getCompValue(allSub);
				}else { // 有进行非运算					
					boolean isExist = getCompValue(allSub);										
					if (isExist == false) {
						outcome = true;
					}else {
						outcome = false;
					}
					return outcome;
				}					
			}

		}else { // 存在逻辑运算符

			// Both sides are evaluated before they are combined, so variables on the right are
			// read even when the left side already decides the result.
			boolean first = parseBoolExpression(allSub.substring(0, operator)); // 递归
			int flag = allSub.charAt(operator);
			boolean second = parseBoolExpression(allSub.substring(operator + 1, allSub.length())); // 递归

			// 3 对值进行逻辑计算
			switch (flag) {
			case '@':
				if (first || second) {
					result = true;
				}else {
					result = false;
				}
				break;
			case '&':
				if (first && second) {
					result = true;
				}else {
					result = false;
				}
				break;
			}
			outcome = result;
		}

		return outcome;
	}

	/**
	 * Out-value of getSubString_Var, read by parseMathExpression right after the call for the same
	 * reason as isNot.
	 */
	private static boolean minus = false;    // 是否为负数

	/**
	 * 获取一个四则运算表达式的一部分
	 * string 字符串
	 * start 开始索引
	 * end 结束索引
	 */
	private static String getSubString_Var(String string, int start, int end) 
	{
		// 获取子串
		String tempString = string.substring(start, end);

		minus = false; // 是否为负数
		int flagStart = 0; // 负数中 '^' 的数量

		// 对 '^' 进行处理
		int i = 0;
		for (; i < tempString.length(); i++) 
		{
			// Any run of leading '^' sets minus, whatever its length, so "^^5" also reads as -5.
			if (tempString.charAt(i) == '^' && i == flagStart) 
			{ // 字符串开始存在 '^'
				flagStart++;						
				minus = true;
			}
			else 
			{				
				break;
			}
		}

		// 如果表达式中存在括号
		if (tempString.charAt(flagStart) == '(') { 
			// As in getSubString, parentheses are stripped only when the ')' matching the first
			// '(' is the last character.
			int level = 1;
			for (i = flagStart + 1; i < tempString.length(); i++) 
			{
				int tempChar = tempString.charAt(i);
				if (tempChar == '(') 
				{
					level++;
				}
				else if (tempChar == ')') 
				{
					level--;
				}

				if (level == 0) { // 已经找到另一对括号
					if (i < tempString.length() - 1) { // 括号内有其他字符
						return tempString;
					}
				}
			}


			// 2.3 当前子表达式恰好是由一对括号包裹的bool值或逻辑运算								
			if (minus) 
			{
				// With a sign, "^(2+3)" keeps its parentheses, so the caller negates the whole sum
				// and not only its first term.
				tempString = tempString.substring(flagStart, tempString.length());
			}
			else { // 去括号进行递归解析
				tempString = tempString.substring(flagStart + 1, tempString.length() - 1);
			}
		}
		else { // 去除 '^'; before the first operand of a longer expression it stays with that operand
			// Example: "^7" becomes "7" with minus set. "^3+4" is left whole and later split into
			// "^3" and "4", giving -3+4 = 1.
			if (minus && getFlag4Index(tempString) == -1) {
				tempString = tempString.substring(flagStart, tempString.length());
			}
		}
		return tempString;
	}

	/**
	 * 获取四则表达式运算符号的下标: the last '+' or '-' outside parentheses, else the last '*', '/'
	 * or '%', so that splitting there works left to right with products before sums
	 * @param string
	 * @return
	 */
	private static int getFlag4Index(String string) {

		// Example: "2*3+4-1" splits at the '-' into "2*3+4" and "1", then splits at the '+',
		// giving 6+4-1 = 9. "8/4/2" splits at the last '/', giving (8/4)/2 = 1.
		int level = 0;
		int index = -1;
		int i;
		for (i = 0; i < string.length(); i++) {
			int tempChar = string.charAt(i);
			if (tempChar == '(') {
				level++;
			}else if (tempChar == ')'){
				level--;
			}

			// A '^' is never an operator here; it stays part of its operand.
			if (level == 0) {
				if (tempChar == '+' || tempChar == '-') {
					index = i;
				}else if ((tempChar == '*' || tempChar == '/' || tempChar == '%')
						&& (index == -1 || string.charAt(index) != '+' && string.charAt(index) != '-')){
					index = i;
				}
			}
		}
		return index;
	}

	/**
	 * 计算四则表达式
	 * @param expression 四则运算表达式
	 */
	private static int parseMathExpression(String expression) {
		// Mirrors parseBoolExpression: outer parentheses and '^' are stripped by getSubString_Var,
		// then the text is split at getFlag4Index or resolved as a single operand through
		// parseInt.
		int result = 0;

		// 获取字串（删除最外层的不必要的括号）
		String allSub = getSubString_Var(expression, 0, expression.length());

		// Saved before recursion resets minus. The operator branch does not use it, because there
		// the '^' stays on the first operand.
		boolean isTmpminus = minus;

		// 确定运算符位置 
		int operator = getFlag4Index(allSub);
		int first, second, flag;
		if (operator == -1) {// 2 无运算符

			boolean isExpression = false;

			// 检测是否存在子表达式
			for (int i = 0; i < allSub.length(); i++) {
				int tempChar = allSub.charAt(i);
				if (tempChar == '+' || tempChar == '-' || tempChar == '*' || tempChar == '/' || tempChar == '%' || tempChar == '^' || tempChar == '(') 
				{
					isExpression = true;
					break;
				}
			}

			// Example: "^(2+3)" arrives here as "(2+3)" with isTmpminus set. The recursive call
			// strips the parentheses and returns 5, so the result is -5.
			if (isExpression) { // 存在子表达式

				if (isTmpminus) // 是负数
					result = -parseMathExpression(allSub);
				else 
					result = parseMathExpression(allSub); // 递归				

				return result;
			}
			else { // 不存在子表达式

				if (isTmpminus) { 
					result = -parseInt(allSub);
				}
				else { 
					result = parseInt(allSub);
				}
				return result;		
			}

		}else { // 存在运算符
			// The right side may itself begin with '^', so "3*^2" gives 3 * -2 = -6.
			first = parseMathExpression(allSub.substring(0, operator)); // 递归
			flag = allSub.charAt(operator);
			second = parseMathExpression(allSub.substring(operator + 1, allSub.length())); // 递归

			// 3 根据值进行计算
			switch (flag) 
			{
			case '+':
				result = first + second;
				break;
			case '-':
				result = first - second;

				break;
			case '*':
				// This is int arithmetic: overflow wraps, '/' truncates toward zero, and '/' or
				// '%' by zero throws ArithmeticException.
				result = first * second;
				break;
			case '/':
				result = first / second;
				break;
			case '%':
				result = first % second;
				break;
			}
			return result;
		}
	}

	/**
	 * 脚本事件入口检测
	 * @param event
	 * @return true:进入  false：不进入
	 */
	protected abstract boolean checkIn(Object tag, GScript script, GEvent event);

	/**
	 * 脚本事件出口
	 * @param event
	 */
	protected abstract void checkOut(Object tag, GScript script, GEvent event);
	
	/**
	 * 脚本语句事件解析
	 * @param tag
	 * @param order
	 */
	protected abstract void parse(Object tag, GScript script, GEvent.SOrder order);

}
