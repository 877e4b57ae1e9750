package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GSelectBoss;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J13: the menu's Boss button, the boss star map, its difficulty popup, and a boss level started
 * from it; with achievement 3 every boss and difficulty opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BossChallengeTest {
	@Test
	public void bossButtonOpensTheStarMapWhoseOpenDifficultyStartsThatBossLevel() throws Exception {
		Play play = new Play().menu();
		// At the starting rank the Boss button only toasts locked and stays on the menu.
		play.tap(250, 414).frames(30);
		assertEquals(GStrRes.locked.get(), Play.toast());
		assertTrue(play.screen() instanceof GMenu);

		GPlayData.setRank(4);
		play.tap(250, 414).until(GSelectBoss.class).frames(120);
		// Screen id 4 is the boss star map.
		assertEquals(4, GMain.screenId);
		// Page 2 by its arrow, boss 5 is beyond rank 4: confirm only toasts.
		int toasts = ShadowToast.shownToastCount();
		play.tap(425, 650).frames(40).tap(214, 579).frames(30).tap(380, 747).frames(30);
		// Exactly one new toast and no level start for a boss beyond the rank.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(GStrRes.locked.get(), Play.toast());
		// Back to page 1, boss 2: normal is locked until easy is beaten, easy starts 02easy.map.
		play.tap(55, 650).frames(40).tap(248, 435).frames(30).tap(380, 747).frames(30);
		// In the popup normal sits at y 493 and easy at y 417.
		play.tap(240, 493).frames(10);
		assertEquals(GStrRes.locked1.get(), Play.toast());
		play.tap(240, 417).until(GMainScene.class);
		assertEquals(2, GPlayData.getBossRank());
		assertEquals(GMap.MODE_BOSS, GMap.getGameMode());
		assertEquals(GMap.DIFF_EASY, GMap.getDifficult());
		play.until("the boss", 900, () -> GPlayData.getBoss() != null);
		// Boss 2's level brings the boss of model 7.
		assertEquals(7, GPlayData.getBoss().getModel());

		// Achievement 3 opens every boss and difficulty: boss 5, beyond rank 4, on hard.
		play.back().frames(30).tap(240, 360);
		Play.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play.until(GMenu.class).frames(90);
		// Rank stays 4, so only achievement 3 can open boss 5 and hard.
		GPlayData.setRank(4);
		GAchieveData.complete(3);
		play.tap(250, 414).until(GSelectBoss.class).frames(120);
		play.tap(425, 650).frames(40).tap(214, 579).frames(30).tap(380, 747).frames(30);
		// Hard sits at y 589 in the popup.
		play.tap(240, 589).until(GMainScene.class);
		assertEquals(5, GPlayData.getBossRank());
		assertEquals(GMap.DIFF_HARD, GMap.getDifficult());
	}
}
