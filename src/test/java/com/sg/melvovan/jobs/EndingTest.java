package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;

import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import com.sg.melvovan.gameLogic.scene.GSelectRank;
import com.sg.melvovan.gameLogic.scene.GpassGameScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: clearing rank 12 ends the campaign; the ending's button restarts it at rank 1. */
@RunWith(RobolectricTestRunner.class)
public class EndingTest {
	@Test
	public void clearingRankTwelveShowsTheEndingAndRestartsAtRankOne() throws Exception {
		Play play = new Play().menu();
		GMenu.isShowCg = false; // a profile at rank 12 that has seen every tip
		GMagicalPlane.isShowMagic = false;
		for (int i = 1; i < 20; i++)
			GPlayData.setIsTeached(i, true);
		GPlayData.setRank(12);
		play.tap(130, 310).until(GSelectPlane.class).frames(90).tap(380, 747).until(GSelectRank.class).frames(90);
		play.tap(380, 747).until(GMainScene.class);
		EvaluationTest.set("rankPass", true); // the level's last second: the map is cleared
		EvaluationTest.set("rankPassWait", 1f);
		play.until(GEvaluation.class).frames(90);
		// Clearing rank 12 still advances the rank, to 13; only the ending's button sets it back
		// to 1.
		assertEquals(13, GPlayData.getRank());
		// After rank 12 the evaluation's button opens the ending, GpassGameScreen, instead of
		// plane selection as after rank 1.
		play.tap(375, 746).until(GpassGameScreen.class).frames(60);
		play.tap(410, 765).until(GSelectPlane.class);
		assertEquals(1, GPlayData.getRank());
	}
}
