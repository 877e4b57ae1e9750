/*
 * Opens the menu on a fresh profile, claims the gift with the same tap, and checks the crystal
 * gain, the shown message and the save file record0. Another tap then closes the message.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GOpenScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: a fresh profile's first menu shows the day-1 gift; claiming it gives 500 crystals and saves. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void claimingTheDailyGiftGivesCrystalsAndSaves() throws Exception {
		Play play = new Play().until(GOpenScreen.class).frames(120).tap(240, 400).until(GMenu.class).frames(90);
		// A fresh profile is on gift day 0.
		assertEquals(0, GMenu.today);
		int crystals = GPlayData.getCrystal();
		// The expected text is the localised gift label followed by "X500".
		String message = GStrRes.gift1.get() + "X500";
		play.tap(240, 723).frames(90);
		assertEquals(crystals + 500, GPlayData.getCrystal());
		assertTrue(Play.shown(message));
		assertTrue(Gdx.files.local("record0").exists());
		// A tap lower on the screen closes the gift message within 60 frames.
		play.tap(240, 600).frames(60);
		assertFalse(Play.shown(message));
	}
}
