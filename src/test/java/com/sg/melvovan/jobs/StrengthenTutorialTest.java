/*
 * Opens the strengthen screen at rank 2 with tip 8 unseen, so its tutorial runs. Three taps lead
 * it to upgrade part 1 for its level-0 price, and its exit tap then goes on to the evaluation and
 * marks tips 8 and 12.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GStrengthenPlane;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27 first entry (J30 steps 8, 9, 12): the tutorial upgrades part 1 for its price, then opens the evaluation. */
@RunWith(RobolectricTestRunner.class)
public class StrengthenTutorialTest {
	@Test
	public void firstEntryTutorialUpgradesPartOne() throws Exception {
		Play play = new Play().menu();
		GPlayData.setRank(2);
		// Crystals and the price are read before entering, since the tutorial spends them.
		int crystals = GPlayData.getCrystal(), price = GUpgradeData.getData(1).getPrice(0);
		play.tap(250, 520).until(GStrengthenPlane.class).frames(90);
		// The first tap dismisses the tip, the second selects part 1 and the third confirms the
		// upgrade.
		play.tap(240, 400).frames(30).tap(370, 147).frames(30).tap(240, 675).frames(30);
		assertEquals(1, GUpgradeData.getData(1).getLevel());
		assertEquals(crystals - price, GPlayData.getCrystal());
		play.tap(45, 766).until(GEvaluation.class);
		assertTrue(GPlayData.getIsTeached(8) && GPlayData.getIsTeached(12));
	}
}
