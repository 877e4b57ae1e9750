package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.badlogic.gdx.Gdx;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.scene.GMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J8 (type 0), J31 screen 1, J37: the menu's Exit button and the back key ask to quit; "Oui" closes
 * the app, which saves its pool sizes as it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
	@Test
	public void exitAsksThenQuits() throws Exception {
		Play play = new Play().menu();
		play.tap(420, 35);
		assertEquals("Quitter le jeu ?", shadowOf(Play.dialog()).getMessage());
		// The negative answer closes the dialog and keeps the menu on screen.
		Play.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		play.frames(5);
		assertNull(Play.dialog());
		assertTrue(play.screen() instanceof GMenu);

		// The back key asks the same question as the Exit button.
		play.back();
		assertEquals("Quitter le jeu ?", shadowOf(Play.dialog()).getMessage());
		Play.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play.frames(5);
		assertTrue(play.device.app.isDestroyed());
		// Quitting writes both pool files on the way out, so their presence shows that the quit
		// path ran.
		assertTrue(Gdx.files.local("GPoolInfo.txt").exists() && Gdx.files.local("GParticleInfo.txt").exists());
	}
}
