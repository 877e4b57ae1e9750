package com.sg.melvovan.core.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/** String helpers shared by the script, action and data parsers. */
public class GTools {
	/** Splits str at every occurrence of the literal separator; empty pieces are dropped. */
	public static String[] splitString(String str, String separator) {
		Array<String> parts = new Array<String>(String.class);
		int start = 0, end;
		while ((end = str.indexOf(separator, start)) != -1) {
			// Skipping end == start drops the empty pieces of doubled, leading or trailing
			// separators: "a,,b," split at "," gives [a, b]. The separator must not be empty, or
			// start never advances.
			if (end > start)
				parts.add(str.substring(start, end));
			start = end + separator.length();
		}
		if (start < str.length())
			parts.add(str.substring(start));
		return parts.toArray();
	}

	public static String[] jsonValueToStringArray(JsonValue value) {
		return value.asStringArray();
	}
}
