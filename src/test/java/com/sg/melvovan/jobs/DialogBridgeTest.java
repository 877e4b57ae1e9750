/*
 * Calls the game's dialog bridge directly, outside any scene, and reads what reaches Android
 * through Robolectric's dialog and toast records. One frame is run after each call before its
 * result is checked.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J38: the game's dialog bridge shows the about dialog (also after help) and toasts. */
@RunWith(RobolectricTestRunner.class)
public class DialogBridgeTest {
	@Test
	public void aboutHelpAndToastReachAndroid() throws Exception {
		Play play = new Play();
		GMain.dialog.about();
		play.frames(1);
		assertEquals("TEL:000-55501234", shadowOf(Play.dialog()).getMessage());
		// The negative button closes the dialog; the null check after the next frame confirms that
		// nothing stays open.
		Play.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		play.frames(1);
		assertNull(Play.dialog());
		GMain.dialog.help();
		play.frames(1);
		// Help ends in a dialog titled "about", not one of its own.
		assertEquals("about", shadowOf(Play.dialog()).getTitle());
		GMain.dialog.getToast("bonjour", 0);
		play.frames(1);
		assertEquals("bonjour", Play.toast());
	}
}
