/*
 * Walks one menu path: achievements, strengthen, boss select, plane select, rank select, the level
 * itself and the evaluation screen. Back is pressed on each screen in turn. Most screens return to
 * the screen they came from. Inside a level, back pauses the game. On the evaluation screen it
 * asks before returning to the menu.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GAchievement;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GSelectBoss;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import com.sg.melvovan.gameLogic.scene.GSelectRank;
import com.sg.melvovan.gameLogic.scene.GStrengthenPlane;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J31 (and J8 type 1): the back key on screens 0, 2, 3, 4, 6, 7 and 8 (screen 1 is in ExitDialogTest).
 * The evaluation screen is opened directly, as reaching it takes a whole level.
 */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Test
	public void backKeyOnEachScreen() throws Exception {
		Play play = new Play().menu();
		play.tap(205, 700).until(GAchievement.class).frames(40);
		play.back().until(GMenu.class).frames(60);

		GPlayData.setRank(3);
		GPlayData.setIsTeached(8, true);
		// Rank 3 and tip 8 marked seen let the strengthen screen open straight from the menu.
		play.tap(250, 520).until(GStrengthenPlane.class).frames(60);
		play.back().frames(30);
		// While tip 7 is unset, back leaves the strengthen screen in place; once it is set, back
		// returns to the menu.
		assertEquals(GMain.STRENGHTEN_PLANE_ID, GMain.screenId);
		GPlayData.setIsTeached(7, true);
		play.back().until(GMenu.class).frames(60);

		play.tap(250, 412).until(GSelectBoss.class).frames(60);
		play.back().until(GMenu.class).frames(60);

		// Skipping the intro makes the play button lead straight to plane selection.
		GMenu.isShowCg = false;
		play.tap(130, 310).until(GSelectPlane.class).frames(60);
		play.back().until(GMenu.class).frames(60);
		play.tap(130, 310).until(GSelectPlane.class).frames(60);
		// (380, 747) is the confirm button on both plane and rank selection; 120 frames let rank
		// selection settle.
		play.tap(380, 747).until(GSelectRank.class).frames(120);
		play.back().until(GSelectPlane.class).frames(60);
		play.tap(380, 747).until(GSelectRank.class).frames(120);
		play.tap(380, 747).until(GMainScene.class).frames(30);
		play.back();
		// Back inside a level stays on the level, pauses it and shows the pause group.
		assertTrue(GScene.isGamePause());
		assertTrue(GPlayUI.pauseGroup.isVisible());

		GPlayData.setIsTeached(6, true);
		// Tip 6 and isRank are set before the evaluation screen is opened directly, since reaching
		// it normally takes a whole level.
		GEvaluation.isRank = false;
		GPlayUI.screen.setScreen(GMain.evaluationScreen());
		play.frames(60).back();
		assertEquals("Retourner au menu ?", shadowOf(Play.dialog()).getMessage());
		Play.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Two frames let the dialog's click reach the game before waiting for the menu.
		play.frames(2).until(GMenu.class);
	}
}
