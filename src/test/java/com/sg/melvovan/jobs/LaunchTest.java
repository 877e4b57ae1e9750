package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;

import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GOpenScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1, J2: the app loads its assets, shows the opening screen, and a tap there opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchLoadsToTheOpeningScreenAndATapOpensTheMenu() throws Exception {
		// Waits through asset loading to the opening screen, then gives it 120 frames before the
		// tap.
		Play play = new Play().until(GOpenScreen.class).frames(120);
		play.tap(240, 400).until(GMenu.class).frames(60);
		assertEquals(GMain.MENU_ID, GMain.screenId);
	}
}
