package com.sg.melvovan;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.melvovan.core.util.GDirectedGame;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.device.Device;
import com.sg.melvovan.gameLogic.scene.GLoad;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GOpenScreen;
import com.sg.melvovan.gameLogic.scene.GSelectRank;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Plays the real MainActivity on the device stand-in: frames, taps, drags and the back key. */
public class Play {
	public final Device device;

	public Play() throws Exception {
		MathUtils.random.setSeed(1); // the same game each run
		device = new Device(MainActivity.class);
	}

	public Play frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			device.frame();
		return this;
	}

	/** Plays frames until the condition holds; fails after max frames. */
	public Play until(String what, int max, BooleanSupplier condition) throws Exception {
		// The condition is checked before each frame; if it already holds, no frame is played.
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
			device.frame();
		// Checked once more after the loop, so a failure names the screen showing at that moment.
		assertTrue("waited for " + what + ", screen " + screen(), condition.getAsBoolean());
		return this;
	}

	/** Plays frames until that screen shows; loading runs on a thread, so this waits up to 2 minutes. */
	public Play until(Class<? extends GScreen> screen) throws Exception {
		// Bounded by wall-clock time, not frames, because loading progress depends on the loading
		// thread.
		long end = System.currentTimeMillis() + 120000;
		while (!screen.isInstance(screen()) && System.currentTimeMillis() < end)
			device.frame();
		// With max 0 no frame is played; this only asserts and names the screen on failure.
		return until(screen.getSimpleName(), 0, () -> screen.isInstance(screen()));
	}

	public Play tap(float x, float y) throws Exception {
		device.touch(MotionEvent.ACTION_DOWN, x, y);
		// A frame between down and up lets the stage see the press before the release.
		device.frame();
		device.touch(MotionEvent.ACTION_UP, x, y);
		// Two more frames let the listeners and actions the tap starts run.
		return frames(2);
	}

	public Play drag(float x, float y, float toX, float toY, int steps) throws Exception {
		device.touch(MotionEvent.ACTION_DOWN, x, y);
		device.frame();
		for (int i = 1; i <= steps; i++) {
			// Points move in equal steps and the last one is the target: from x 0 to 100 in 4
			// steps gives 25, 50, 75, 100.
			device.touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / steps, y + (toY - y) * i / steps);
			device.frame();
		}
		device.touch(MotionEvent.ACTION_UP, toX, toY);
		return frames(2);
	}

	public Play back() throws Exception {
		device.back();
		return frames(2);
	}

	/** Launches to the menu and takes the day's sign-in gift, which a fresh profile is shown first. */
	public Play menu() throws Exception {
		// Taps are at fixed screen positions; the frame counts are waits between them.
		until(GOpenScreen.class).frames(120).tap(240, 400).until(GMenu.class).frames(90);
		return tap(240, 723).frames(90).tap(240, 600).frames(120);
	}

	/** From the menu through the rank map's Start into the current rank, until its story text pauses the game. */
	public Play rank() throws Exception {
		menu();
		GMap.setGameMode(GMap.MODE_RANK);
		GLoad.initLoadingGroup(2, screen());
		until(GSelectRank.class).frames(90).tap(380, 747).until(GMainScene.class);
		return until("story text", 600, GScene::isGamePause);
	}

	/** Whether a label with this text is on the stage, visible with all its parents. */
	public static boolean shown(String text) {
		return shown(stage().getRoot(), text);
	}

	static boolean shown(Actor a, String text) {
		// An invisible actor hides its whole subtree, so its children are not searched.
		if (!a.isVisible())
			return false;
		if (a instanceof Label && ((Label) a).getText().toString().equals(text))
			return true;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (shown(c, text))
					return true;
		return false;
	}

	/** The open Android dialog, or null. */
	public static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be dismissed; only a showing one is returned.
		return d != null && d.isShowing() ? d : null;
	}

	public GScreen screen() {
		// Reads the private field by reflection, so the name must match the field in
		// GDirectedGame.
		return (GScreen) field(GDirectedGame.class, device.app.getApplicationListener(), "screen");
	}

	public static Stage stage() {
		// stage is a static field, so no instance is passed.
		return (Stage) field(GStage.class, null, "stage");
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static Object field(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// Wrapped unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
