// The START program (not a test; runs only when asked for): the real MainActivity on the device
// stand-in, playing -Dstart.frames frames with the touches and back-key presses of the script
// -Dstart.script, printing what a person would see change. Script lines:
//   frame x y          tap at screen pixels (down on that frame, up on the next)
//   frame down|move|up x y
//   frame back         the back key (it closes a dialog that is open)
//   frame dialog n     press the button n (-1 positive, -2 negative, -3 neutral) of the open dialog
//   frame look         print the visible actors of the stage after that frame
package com.sg.melvovan.device;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.melvovan.GMain;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.util.GDirectedGame;
import com.sg.melvovan.core.util.GStage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
	final Map<Integer, List<String[]>> script = new HashMap<>();

	void add(int frame, String... w) {
		script.computeIfAbsent(frame, k -> new ArrayList<>()).add(w);
	}

	@Test
	public void start() throws Exception {
		String path = System.getProperty("start.script");
		if (path != null)
			for (String line : Files.readAllLines(Paths.get(path))) {
				String[] w = line.trim().split("\\s+");
				if (w.length > 1 && !w[0].startsWith("#"))
					add(Integer.parseInt(w[0]), w);
			}
		Device d = new Device(MainActivity.class);
		Object game = d.app.getApplicationListener();
		String screen = "", dialog = "";
		Toast toast = null;
		for (int f = 0, n = Integer.getInteger("start.frames", 600); f < n; f++) {
			AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
			if (open != null && !open.isShowing())
				open = null;
			boolean look = false;
			for (String[] w : script.getOrDefault(f, List.of())) {
				if (w[1].equals("look"))
					look = true;
				else if (w[1].equals("back") && open != null)
					open.onBackPressed();
				else if (w[1].equals("back"))
					d.back();
				else if (w[1].equals("dialog"))
					open.getButton(Integer.parseInt(w[2])).performClick();
				else if (w.length > 3)
					d.touch(w[1].equals("down") ? MotionEvent.ACTION_DOWN : w[1].equals("up") ? MotionEvent.ACTION_UP
							: MotionEvent.ACTION_MOVE, Float.parseFloat(w[2]), Float.parseFloat(w[3]));
				else {
					d.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					add(f + 1, w[0], "up", w[1], w[2]);
				}
			}
			d.frame();
			Object shown = field(GDirectedGame.class, game, "screen");
			String s = "screen " + GMain.screenId + " " + (shown == null ? null : shown.getClass().getSimpleName());
			if (!s.equals(screen))
				System.out.println("frame " + f + ": " + (screen = s));
			if (ShadowToast.getLatestToast() != toast)
				System.out.println("frame " + f + ": toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
			toast = ShadowToast.getLatestToast();
			open = ShadowAlertDialog.getLatestAlertDialog();
			s = open == null || !open.isShowing() ? "closed" : "\"" + shadowOf(open).getTitle() + "\" \"" + shadowOf(open).getMessage() + "\"" + buttons(open);
			if (!s.equals(dialog) && !(dialog.isEmpty() && s.equals("closed")))
				System.out.println("frame " + f + ": dialog " + s);
			dialog = s;
			if (look) {
				System.out.println("frame " + f + ": stage");
				look(((Stage) field(GStage.class, null, "stage")).getRoot(), "  ");
			}
			if (d.app.isFinishing()) {
				System.out.println("frame " + f + ": the game has closed");
				break;
			}
		}
	}

	/** Reads a private field of the game's engine (GDirectedGame.screen, GStage.stage). */
	static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static String buttons(AlertDialog a) {
		String s = "";
		for (int i = -1; i >= -3; i--) {
			Button b = a.getButton(i);
			if (b != null && b.getVisibility() == View.VISIBLE)
				s += " [" + i + " " + b.getText() + "]";
		}
		return s;
	}

	static void look(Actor a, String indent) {
		if (!a.isVisible())
			return;
		Vector2 p = a.localToStageCoordinates(new Vector2());
		System.out.println(indent + a.getClass().getName().replaceAll(".*\\.", "") + (a.getName() == null ? "" : " '" + a.getName() + "'")
				+ String.format(" (%.0f,%.0f %.0fx%.0f)", p.x, p.y, a.getWidth(), a.getHeight())
				+ (a instanceof Label ? " \"" + ((Label) a).getText() + "\"" : ""));
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				look(c, indent + "  ");
	}
}
