package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.badlogic.gdx.audio.Music;
import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J22, J6 in the game, J8 type 1, J31 screen 7: the pause button stops the game, sound turns off,
 * Continue resumes after a 3 s countdown; the system pausing the app brings the pause menu back;
 * the back key pauses again and Exit leaves for the menu with the lives and score saved before the
 * game.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseMenuMutesContinuesAfterACountdownAndExits() throws Exception {
		Play play = new Play().rank();
		// Taken before play, so the end can check that Exit drops the changes made during the
		// game.
		int life = GPlayData.getLife(), score = GPlayData.getScore();
		play.tap(240, 400).frames(60);
		play.tap(451, 25).frames(30);
		assertTrue(GScene.isGamePause() && GPlayUI.pauseGroup.getStage() != null);
		// Sound turned off in the pause menu stays off after resuming, as checked below.
		play.tap(240, 440);
		assertTrue(GPlayData.getIsSilence());
		// After 150 frames the 3 s countdown (180 frames at 60 a second) is still running.
		play.tap(240, 280).frames(150);
		assertTrue(GScene.isGamePause());
		play.until("the countdown", 60, () -> !GScene.isGamePause());
		assertNull(GPlayUI.pauseGroup.getParent());
		assertFalse(((Music) Play.field(GSound.class, null, "music")).isPlaying());

		// The system pausing and resuming the app reopens the pause menu, even though the game was
		// running.
		play.device.pause();
		play.device.resume();
		play.frames(30);
		assertTrue(GScene.isGamePause() && GPlayUI.pauseGroup.getStage() != null);
		// The 240-frame limit covers the whole 180-frame countdown.
		play.tap(240, 280).until("the countdown", 240, () -> !GScene.isGamePause());

		// Life and score changed mid-game must not survive leaving through Exit.
		GPlayData.reduceLife();
		GPlayData.addScore(500);
		play.back().frames(30);
		assertTrue(GScene.isGamePause());
		play.tap(240, 360);
		assertEquals("Retourner au menu ?", shadowOf(Play.dialog()).getMessage());
		Play.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play.until(GMenu.class);
		assertEquals(GMain.MENU_ID, GMain.screenId);
		assertEquals(life, GPlayData.getLife());
		assertEquals(score, GPlayData.getScore());
	}
}
