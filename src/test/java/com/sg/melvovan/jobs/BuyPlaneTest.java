/*
 * Opens plane selection with 60000 crystals. A drag turns the carousel without buying, and a tap
 * on a locked plane buys it if the crystals cover its price. Start then accepts only an unlocked
 * plane.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import com.sg.melvovan.gameLogic.scene.GSelectRank;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J10, J11: dragging the carousel picks a plane; tapping a locked plane 3 buys it for 50000
 * crystals, plane 4 (200000) is refused for too few; Start takes only an unlocked plane.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPlaneTest {
	@Test
	public void planesAreChosenByDragAndBoughtByTap() throws Exception {
		Play play = new Play().menu();
		GMenu.isShowCg = false; // intro and showcase seen
		GMagicalPlane.isShowMagic = false;
		play.tap(130, 310).until(GSelectPlane.class).frames(90);
		GPlayData.setCrystal(60000);
		// A 180-pixel drag to the left moves from the starting plane to index 2 and toasts the
		// rank it needs.
		play.drag(300, 520, 120, 520, 10).frames(60);
		assertEquals(2, GSelectPlane.planeId);
		assertEquals(GStrRes.rank6.get(), Play.toast());
		assertTrue(GMagicalPlane.isLocked[2]); // a drag buys nothing
		play.tap(240, 520).frames(30);
		assertFalse(GMagicalPlane.isLocked[2]);
		// 60000 less the 50000 price leaves 10000.
		assertEquals(10000, GPlayData.getCrystal());
		// A shorter 90-pixel drag moves one more plane, to index 3; its 200000 price is over
		// 10000, so the tap is refused and nothing is spent.
		play.drag(300, 520, 210, 520, 10).frames(30).tap(240, 520).frames(60);
		assertEquals(3, GSelectPlane.planeId);
		assertTrue(GMagicalPlane.isLocked[3]);
		assertTrue(ShadowToast.showedToast("Désolé, pas assez de pièces!"));
		assertEquals(10000, GPlayData.getCrystal());
		play.tap(380, 747).frames(30);
		assertEquals(GStrRes.locked.get(), Play.toast());
		// Dragging back right returns to the bought plane 2, which Start accepts and records as
		// the current plane.
		play.drag(210, 520, 300, 520, 10).frames(60).tap(380, 747).until(GSelectRank.class);
		assertEquals(2, GPlayData.getCurPlane());
	}
}
