package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import com.sg.melvovan.gameLogic.scene.GStrengthenPlane;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J25, J30 (tips 6, 7): clearing rank 1 opens the evaluation; on a fresh profile its tips show
 * plane 2's unlock, come back, and open the strengthen screen, whose back button returns; then
 * Strengthen and Go work.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
	@Test
	public void clearingRankOneOpensTheEvaluationAndItsTutorial() throws Exception {
		Play play = new Play().rank();
		GPlayData.setIsTeached(1, true); // the showcase's tips and the strengthen tutorial seen
		GPlayData.setIsTeached(2, true);
		GPlayData.setIsTeached(8, true);
		set("rankPass", true); // the level's last second: the map is cleared
		set("rankPassWait", 1f);
		play.tap(240, 400).until(GEvaluation.class).frames(120); // the rank's story tip
		assertEquals(8, GMain.screenId);
		// Clearing rank 1 has already advanced the rank to 2 and kept plane 1 selected.
		assertEquals(2, GPlayData.getRank());
		assertEquals(1, GPlayData.getCurPlane());
		// isRank stays true until tip 7 is tapped.
		assertTrue(GEvaluation.isRank);
		play.tap(240, 400).until(GMagicalPlane.class); // tip 6
		// Tip 6 has unlocked plane 2, which is index 1.
		assertFalse(GMagicalPlane.isLocked[1]);
		// The showcase returns to the evaluation by itself, with no tap.
		play.until(GEvaluation.class).frames(120).tap(240, 400).frames(60); // tip 7
		assertFalse(GEvaluation.isRank);
		play.tap(95, 750).until(GStrengthenPlane.class).frames(90);
		play.tap(60, 770).until(GEvaluation.class).frames(90); // its back button returns here
		assertTrue(GPlayData.getIsTeached(7));
		// After the tutorial, a second round trip through Strengthen must still come back to the
		// evaluation.
		play.tap(100, 750).until(GStrengthenPlane.class).frames(90).tap(60, 770).until(GEvaluation.class).frames(90);
		play.tap(375, 746).until(GSelectPlane.class); // through the showcase, which plane 2 has had
	}

	/**
	 * Writes a private static field of GMap by name; a renamed field throws NoSuchFieldException.
	 * EndingTest uses it too.
	 */
	static void set(String name, Object value) throws Exception {
		Field f = GMap.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
