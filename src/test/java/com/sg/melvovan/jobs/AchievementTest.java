/*
 * Completes achievement 0, opens the achievement screen and presses its Get button. It then checks
 * the crystal gain and toast, and that the claim was written to the saved record.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.melvovan.Play;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.scene.GAchievement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: a completed achievement shows its banner; its Get button pays the award and saves. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	@Test
	public void claimingAnAchievementPaysAndSaves() throws Exception {
		Play play = new Play().menu();
		GAchieveData.complete(0);
		assertTrue(Play.shown(GAchieveData.getData(0).getName()));
		// The menu button at (205, 700) opens the achievement screen; 60 frames let its entry
		// animation finish before tapping.
		play.tap(205, 700).until(GAchievement.class).frames(60);
		int crystals = GPlayData.getCrystal();
		play.tap(381, 297).frames(5);
		assertEquals(crystals + 500, GPlayData.getCrystal());
		assertEquals(GStrRes.get.get() + GAchieveData.getData(0).getAwardInfo(), Play.toast());

		// Crystals are zeroed in memory first, so getting crystals + 500 back from record slot 0
		// shows the claim was saved.
		GPlayData.setCrystal(0);
		GRecord.readRecord(0, null);
		assertEquals(crystals + 500, GPlayData.getCrystal());
		assertTrue(GAchieveData.getData(0).isAward());
	}
}
