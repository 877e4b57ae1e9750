/*
 * Sets rank, crystals, an upgrade level and the intro flag, then claims the daily gift, which
 * saves. It then overwrites those values in memory and starts a new Play to show that the saved
 * values come back at the opening screen.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GOpenScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36: what the game saves at a save point (the gift claim) comes back when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	@Test
	public void savedStateComesBackOnTheNextStart() throws Exception {
		Play play = new Play().until(GOpenScreen.class).frames(120).tap(240, 400).until(GMenu.class).frames(90);
		GPlayData.setRank(4);
		GPlayData.setCrystal(777);
		GUpgradeData.getData(2).setLevel(3);
		GMenu.isShowCg = false;
		// Claiming the gift is the save point, and it also adds its crystals before saving.
		play.tap(240, 723).frames(30);

		// These overwrites exist only in memory, so any value that survives the restart must come
		// from the saved record.
		GPlayData.setRank(1);
		GPlayData.setCrystal(0);
		GUpgradeData.getData(2).setLevel(0);
		GMenu.isShowCg = true;
		new Play().until(GOpenScreen.class);
		assertEquals(4, GPlayData.getRank());
		// The 777 set above plus the 500-crystal gift gives 1277.
		assertEquals(1277, GPlayData.getCrystal());
		assertEquals(3, GUpgradeData.getData(2).getLevel());
		assertFalse(GMenu.isShowCg);
	}
}
