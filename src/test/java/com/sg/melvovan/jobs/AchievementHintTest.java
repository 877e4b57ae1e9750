/*
 * Drives the game from the menu with a profile at rank 11 and earlier tips marked seen. Opening
 * play goes through the plane showcase, which unlocks plane index 3 and shows a hint overlay. A
 * tap on the hint moves to plane selection, and achievement index 8 is then complete.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9 at rank 11, J29: the showcase unlocks plane 4, and its hint overlay leads to plane selection. */
@RunWith(RobolectricTestRunner.class)
public class AchievementHintTest {
	@Test
	public void rankElevenUnlocksTheLastPlaneWithAHint() throws Exception {
		Play play = new Play().menu();
		GMenu.isShowCg = false; // a profile at rank 11: intro, tips and planes 2, 3 seen
		GMagicalPlane.isShowMagic = true;
		GPlayData.setIsTeached(1, true);
		GPlayData.setIsTeached(2, true);
		GPlayData.setRank(11);
		GMagicalPlane.isLocked[1] = GMagicalPlane.isLocked[2] = false;
		// With isShowMagic set, the menu's play button opens the showcase instead of plane
		// selection.
		play.tap(130, 310).until(GMagicalPlane.class);
		assertFalse(GMagicalPlane.isLocked[3]);
		// Waits up to 600 frames for the teach5 text, then 30 more frames so the overlay can take
		// taps.
		play.until("hint", 600, () -> Play.shown(GStrRes.teach5.get())).frames(30);
		assertEquals(GMagicalPlane.class, play.screen().getClass());
		play.tap(240, 400).until(GSelectPlane.class);
		assertTrue(GAchieveData.getData(8).isCompleted());
	}
}
