/*
 * Checks the story script engine: GParser expressions over variables kept in one map, and GScript
 * events read from story.json and blocks.json, each order handed to a parser subclass that records
 * it. The class setup installs a GVariable that stores every define in that map, with the headless
 * file system so the scripts load from disk.
 */
package com.sg.melvovan.core.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;

/** The story script engine: expressions of GParser and events of GScript run through a parser. */
public class GScriptTest {
	static final Map<String, Object> vars = new HashMap<String, Object>();

	@BeforeClass
	public static void variables() {
		Gdx.files = new HeadlessFiles();
		new GVariable() {
			protected int defineArray(String key, int index, int value, boolean m) {
				// Array elements are stored under the flat key name[index], beside plain ints.
				return defineInt(key + "[" + index + "]", value, m);
			}

			protected boolean defineBool(String key, boolean value, boolean m) {
				return (Boolean) define(key, value, m);
			}

			protected boolean defineBoolEX(int methodID, short[] params) {
				// True when the count of params equals methodID, which getBoolEX(2, {1, 2}) below
				// relies on.
				return params.length == methodID;
			}

			protected float defineFloat(String key, float value, boolean m) {
				return (Float) define(key, value, m);
			}

			protected int defineInt(String key, int value, boolean m) {
				return (Integer) define(key, value, m);
			}

			protected String defineString(String key, String value, boolean m) {
				return (String) define(key, value, m);
			}

			Object define(String key, Object value, boolean m) {
				// With m set the value overwrites any old one; otherwise only an absent key takes
				// it, and the stored value is returned either way.
				if (m || !vars.containsKey(key))
					vars.put(key, value);
				return vars.get(key);
			}
		};
	}

	@Test
	public void intExpressionsReadVariablesArraysParenthesesAndMinus() {
		GParser.setInt("a", 4);
		GParser.setInt("arr[2]", 7);
		assertEquals(14, GParser.getInt("2+3*4"));
		assertEquals(20, GParser.getInt("a*(3+2)"));
		assertEquals(8, GParser.getInt("arr[2]+1"));
		assertEquals(-3, GParser.getInt("^3"));
		// b takes 4 % 3 = 1.
		GParser.setInt("b=a%3");
		assertEquals(1, GParser.getInt("b"));
		// Left to right, products before sums; a caret negates the first operand only.
		assertEquals(3, GParser.getInt("10-4-3"));
		assertEquals(10, GParser.getInt("2*3+4"));
		assertEquals(2, GParser.getInt("8/2/2"));
		// The caret binds to 2 alone: -2 - 3 - 4 = -9.
		assertEquals(-9, GParser.getInt("^2-3-4"));
		GParser.setInt("c = 5");
		assertEquals(5, GParser.getInt("c"));
	}

	@Test
	public void boolAndStringExpressions() {
		GParser.setInt("a", 4);
		GParser.setInt("b", 1);
		assertTrue(GParser.getBool("a>3&b=1"));
		// With a = 4 and b = 1, a<3 and b~1 are both false, so their @ is false; a~3 below is true
		// because 4 differs from 3.
		assertFalse(GParser.getBool("a<3@b~1"));
		assertFalse(GParser.getBool("!(a>3)"));
		assertTrue(GParser.getBool("a<3@!(b=2)"));
		assertTrue(GParser.getBoolEX(2, new short[] { 1, 2 }));
		GParser.setBool("f=a>1");
		assertTrue(GParser.getBool("f"));
		assertTrue(GParser.getBool("a~3"));
		// The first equals sign assigns and the second compares, so g holds a=4, which is true.
		GParser.setBool("g=a=4");
		assertTrue(GParser.getBool("g"));
		// The <int a> and <bool f> tags are filled in with the values of a and f.
		GParser.setString("name=a is <int a>, f is <bool f>");
		assertEquals("a is 4, f is true", GParser.getString("name"));
	}

	@Test
	public void scriptEventsRunThroughTheParserOnceTheirCheckInLetsThem() {
		GParser.setInt("n", 0);
		final List<String> said = new ArrayList<String>();
		final boolean[] open = { false };
		final int[] out = { 0 };
		// checkIn answers from open[0], so the event can run only once that is flipped; checkOut
		// counts its calls.
		GScript script = new GScript("story.json", GEvent.EVENT_TYPE_SIMPLE, new GParser() {
			protected boolean checkIn(Object tag, GScript script, GEvent event) {
				return open[0];
			}

			protected void checkOut(Object tag, GScript script, GEvent event) {
				out[0]++;
			}

			protected void parse(Object tag, GScript script, GEvent.SOrder order) {
				said.add(tag + ":" + order.getCommand() + " " + order.getString(0));
			}
		});
		assertEquals(1, script.getEventSize());
		script.run("me", "intro");
		// While checkIn refuses, the run leaves intro ready and hands no order to the parser.
		assertTrue(script.checkEventStatus("intro", GEvent.STATUS_READY));
		assertTrue(said.isEmpty());

		open[0] = true;
		// Run with no event name now that checkIn lets it, the script parses one order, n becomes
		// 1, checkOut runs once and intro's result is done.
		script.run("me", null);
		assertEquals("[me:say hello]", said.toString());
		assertEquals(1, GParser.getInt("n"));
		assertEquals(1, out[0]);
		assertEquals("done", script.getEvent("intro").getResult());
		// Naming intro again leaves n at 1.
		script.run("me", "intro");
		assertEquals(1, GParser.getInt("n"));
	}

	/** A parser that keeps what each order says and stops the run after five of them. */
	static GParser saying(final List<String> said) {
		return new GParser() {
			protected boolean checkIn(Object tag, GScript script, GEvent event) {
				return true;
			}

			protected void checkOut(Object tag, GScript script, GEvent event) {
			}

			protected void parse(Object tag, GScript script, GEvent.SOrder order) {
				said.add(order.getString(0));
				// Throwing stops scripts that loop without end; the callers catch it.
				if (said.size() == 5)
					throw new IllegalStateException("enough");
			}
		};
	}

	@Test
	public void anEndLoopGoesBackToItsOwnLoop() {
		List<String> said = new ArrayList<String>();
		try {
			new GScript("blocks.json", GEvent.EVENT_TYPE_SIMPLE, saying(said)).run(null, "loop");
		} catch (IllegalStateException e) {
		}
		// a once, then b until the fifth order stops the run.
		assertEquals("[a, b, b, b, b]", said.toString());
	}

	/**
	 * The timeout fails the test instead of hanging if a block never ends.
	 */
	@Test(timeout = 20000)
	public void treeEventsBuildBlocksForExFormsAndUnclosedOpeners() {
		List<String> said = new ArrayList<String>();
		GScript script = new GScript("blocks.json", GEvent.EVENT_TYPE_TREE, saying(said));
		// Four runs of loopEx together yield a, then b three times.
		for (int i = 0; i < 4; i++)
			script.run(null, "loopEx");
		assertEquals("[a, b, b, b]", said.toString());
		said.clear();
		// Two runs of open give a then b and leave the event ended, though its opener has no
		// closer.
		script.run(null, "open");
		script.run(null, "open");
		assertEquals("[a, b]", said.toString());
		assertTrue(script.checkEventStatus("open", GEvent.STATUS_END));
	}
}
