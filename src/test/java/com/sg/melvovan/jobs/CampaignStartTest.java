/*
 * Drives a fresh profile from the menu's Start through the intro, the plane showcase, plane
 * selection and the rank map into the first level. Each step taps a screen point and then waits
 * for the next screen class. The screenId and tip flags are checked at each stage so the test
 * shows where a hand-off fails.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GCgScreen;
import com.sg.melvovan.gameLogic.scene.GLoad;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import com.sg.melvovan.gameLogic.scene.GSelectRank;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J3, J9, J10, J12, J14, J30 (tips 1, 2): on a fresh profile Start plays the intro, the plane
 * showcase with its two tips, plane selection and the rank map (and back), then loads rank 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignStartTest {
	@Test
	public void startOnAFreshProfileLeadsThroughTheIntroIntoRankOne() throws Exception {
		Play play = new Play().menu();
		play.tap(130, 310).until(GCgScreen.class).frames(60);
		// The intro flag is already cleared while the intro screen is still showing, not only
		// after it ends.
		assertFalse(GMenu.isShowCg);
		// One tap at this point followed by 60 frames still leaves the intro on screen, so it
		// needs a second tap to move on.
		play.tap(410, 765).frames(60);
		assertEquals(GCgScreen.class, play.screen().getClass());
		play.tap(410, 765).until(GMagicalPlane.class).frames(90);
		// The screen ids checked here are 5 for the showcase, 2 for plane selection, 3 for the
		// rank map and 7 for the level.
		assertEquals(5, GMain.screenId);
		// Tip 1 is marked as soon as the showcase opens, and tip 2 waits for a tap, for up to 600
		// steps.
		assertTrue(GPlayData.getIsTeached(1) && !GPlayData.getIsTeached(2));
		play.tap(240, 400).until("tip 2", 600, () -> GPlayData.getIsTeached(2)).frames(90);
		play.tap(240, 400).until(GSelectPlane.class).frames(90);
		assertEquals(2, GMain.screenId);
		play.tap(380, 747).until(GSelectRank.class).frames(90);
		assertEquals(3, GMain.screenId);
		play.tap(60, 770).until(GSelectPlane.class).frames(90); // back, and again
		play.tap(380, 747).until(GSelectRank.class).frames(90);
		// The level is reached through the loading screen, so both screen classes are waited for
		// in turn.
		play.tap(380, 747).until(GLoad.class).until(GMainScene.class).frames(30);
		assertEquals(7, GMain.screenId);
		assertEquals(1, GPlayData.getRank());
	}
}
