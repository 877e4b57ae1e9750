/*
 * Opens the strengthen screen from the menu with its tutorial marked as seen and 10000 crystals.
 * It buys level 1 of part 0, then retries with no crystals to show that the level stays and a
 * toast appears.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;

import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.GStrengthenPlane;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27, J40: a part is upgraded for its price; with too few crystals the "not enough" toast shows instead. */
@RunWith(RobolectricTestRunner.class)
public class StrengthenTest {
	@Test
	public void upgradeCostsCrystalsOrToastsWhenShort() throws Exception {
		Play play = new Play().menu();
		// Rank 2 is set before the menu tap that opens the strengthen screen.
		GPlayData.setRank(2);
		GPlayData.setIsTeached(8, true);
		GPlayData.setCrystal(10000);
		play.tap(250, 520).until(GStrengthenPlane.class).frames(60);
		play.tap(74, 159).frames(30);
		// The level-0 price is read before buying, so the expected balance is 10000 minus that
		// price.
		int price = GUpgradeData.getData(0).getPrice(0);
		play.tap(272, 652).frames(10);
		assertEquals(1, GUpgradeData.getData(0).getLevel());
		assertEquals(10000 - price, GPlayData.getCrystal());
		// The first upgrade also completes achievement 19.
		assertEquals(true, GAchieveData.getData(19).isCompleted());

		GPlayData.setCrystal(0);
		// The same buy tap with 0 crystals gives the toast, and the check below confirms the level
		// is unchanged.
		play.tap(272, 652).frames(10);
		assertEquals("Désolé, pas assez de pièces!", Play.toast());
		assertEquals(1, GUpgradeData.getData(0).getLevel());
	}
}
