/*
 * Loads a JSON file whose "event" array holds scripted events and builds libGDX Actions from their
 * scripts. Each event is stored by eventID with its id, name and info text and a list of script
 * lines; key=value pairs in info are substituted into the lines' argument text at load time.
 * getAction walks the lines with the static cursor curLine: "loop"/"endLoop", "{"/"}" and
 * "sync"/"endSync" open and close nested repeat, sequence and parallel groups through recursion,
 * and every other line goes to GActionList.parseAction. Because curLine is static, every parse
 * shares one cursor.
 */
package com.sg.melvovan.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.melvovan.core.util.GRes;
import com.sg.melvovan.core.util.GTools;

public class GActionScript {
	
	/**
	 * Holds attribs as [eventID, name, info] and the script lines after substitution.
	 */
	class ActionScript {
		String[] attribs;
		String[] orders;

		public ActionScript(String[] attribs, String[] orders) {
			this.attribs = attribs;
			this.orders = orders;
		}
	}

	private ObjectMap<String, ActionScript> actionTable = new ObjectMap<String, ActionScript>();

	public GActionScript(String jsonFileName) {
		loadFromJson(GRes.getActionPath(jsonFileName));
	}

	public GActionScript(FileHandle file) {
		loadFromJson(file);
	}
	
	public int getSize(){
		return actionTable.size;
	}

	private void loadFromJson(FileHandle file) {
		initData(GRes.readTextFile(file));
	}

	private void loadFromJson(String path) {
		initData(GRes.readTextFile(path));
	}

	/**
	 * Expects a root object with an "event" array whose entries have eventID, name, info and
	 * script fields.
	 */
	private void initData(String content) {
		JsonValue jsonData = new JsonReader().parse(content);
		JsonValue events = jsonData.get("event");

		for (int i = 0, n = events.size; i < n; i++) {
			JsonValue event = events.get(i);

			Array<String> attrib = new Array<String>();
			String id = event.getString("eventID");
			String name = event.getString("name");
			String info = event.getString("info");
			attrib.add(id);
			attrib.add(name);
			attrib.add(info);
			String[] order = GTools.jsonValueToStringArray(event.get("script"));
			// info is read as comma-separated key=value pairs, e.g. "spd=200,t=1".
			String[] keys = GTools.splitString(info, ",");
			if (keys != null) {
				// substitute "key=value" pairs from info into each order's arguments
				for (int j = 0, m = order.length; j < m; j++) {
					String[] parts = spliteOrder(order[j]);
					if (parts.length >= 2) {
						for (int k = 0, len = keys.length; k < len; k++) {
							String[] pair = GTools.splitString(keys[k], "=");
							// Each key is used as a regular expression over the argument field,
							// e.g. ". moveBy 0,spd,t,1" becomes "0,200,1,1" with the pairs above.
							parts[1] = parts[1].replaceAll(pair[0], pair[1]);
						}
						// The line is rebuilt with a leading ". " so spliteOrder's first-character
						// strip still applies; any tokens after the argument field are dropped.
						order[j] = ". " + parts[0] + " " + parts[1];
					}
				}
			}
			// A later event with the same eventID replaces the earlier one.
			actionTable.put(id, new ActionScript(attrib.toArray(String.class), order));
		}
	}

	public Action getAction(String id) {
		ActionScript sequence = actionTable.get(id);
		// Integer.MIN_VALUE marks a top-level parse, which resets the shared cursor to the first
		// line.
		return sequence == null ? null : parseOrder(sequence.orders, Integer.MIN_VALUE);
	}

	public static Action getAction(String[] order) {
		return order == null ? null : parseOrder(order, Integer.MIN_VALUE);
	}

	public static String[] spliteOrder(String order) {
		// Drops the first character, trims, then splits on spaces, e.g. ". moveTo 10,20,1,0" gives
		// ["moveTo", "10,20,1,0"].
		String content = order.substring(1, order.length());
		content = content.trim();
		return GTools.splitString(content, " ");
	}

	/**
	 * Index of the next script line to read; nested parseOrder calls advance it so the caller
	 * resumes after the closing token.
	 */
	private static int curLine = 0;

	/**
	 * Collects actions until a closing token returns the group; inLoop is the repeat count used
	 * when the group is closed by endLoop.
	 */
	private static Action parseOrder(String[] order, int inLoop) {
		if (inLoop == Integer.MIN_VALUE)
			curLine = 0;
		Array<Action> actions = new Array<Action>();

		while (curLine < order.length) {
			String[] curOrder = spliteOrder(order[curLine]);
			if (curOrder[0].equals("loop")) {
				int times = 1;
				curLine++;
				try {
					// A numeric argument is the repeat count; "true" gives -1, which
					// Actions.repeat treats as forever, and any other text gives 1.
					times = Integer.parseInt(curOrder[1]);
				} catch (NumberFormatException e) {
					times = Boolean.parseBoolean(curOrder[1]) ? -1 : 1;
				}
				actions.add(parseOrder(order, times));
			} else if (curOrder[0].equals("{") || curOrder[0].equals("sync")) {
				curLine++;
				// Both openers recurse with a count of 0; the closing token alone decides the
				// result, so "{ ... endSync" becomes a parallel group.
				actions.add(parseOrder(order, 0));
			} else if (curOrder[0].equals("endLoop")) {
				curLine++;
				// A loop opened with "loop 3" repeats its sequence three times.
				return Actions.repeat(inLoop, Actions.sequence(actions.toArray(Action.class)));
			} else if (curOrder[0].equals("}")) {
				curLine++;
				return Actions.sequence(actions.toArray(Action.class));
			} else if (curOrder[0].equals("endSync")) {
				curLine++;
				return Actions.parallel(actions.toArray(Action.class));
			} else {
				curLine++;
				Action act = GActionList.parseAction(curOrder);

				if (act != null)
					actions.add(act);
			}
		}
		// Reached when the lines run out without a closing token, which is the normal end of a
		// top-level script.
		return Actions.sequence(actions.toArray(Action.class));
	}
}
