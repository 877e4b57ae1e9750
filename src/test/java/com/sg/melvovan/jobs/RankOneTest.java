/*
 * Plays all of rank 1 in order: it dismisses the story text, then checks background scrolling, the
 * rush particle, drag steering, the shield and bomb tips, and the first kill. It then runs frames
 * until the evaluation screen appears, tapping through every pause. Values tracked along the way,
 * such as the highest level, the boss and the story line, are asserted only at the end.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.melvovan.GMain;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.flyer.plane.BombPlane;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J15-J20, J23, J41, J30 (tips 3, 4, 5, 9): rank 1 from its story text, moved by a drag, through
 * the shield and bomb tips, kills, pickups and the boss, to the evaluation of the next rank.
 */
@RunWith(RobolectricTestRunner.class)
public class RankOneTest {
	@Test
	public void rankOnePlaysFromItsStoryToTheEvaluation() throws Exception {
		Play play = new Play().rank().frames(40);
		assertTrue(Play.shown("Le coeur de votre vaisseau génère"));
		// Dismissing the story text lets the game run, and after 150 frames the plane has already
		// fired bullets.
		play.tap(240, 400).frames(150);
		assertFalse(GScene.isGamePause());
		assertTrue(GScene.getUserBullets().getChildren().size > 0);
		UserPlane user = GScene.getUserPlane();
		// The background scrolls 100 a second, at 60 frames a second too.
		GMap.MapBg bg = (GMap.MapBg) Play.field(GMap.class, null, "bg");
		float from = ((Number) Play.field(GMap.MapBg.class, bg, "bgIndex")).floatValue();
		play.frames(30);
		int loopH = (Integer) Play.field(GMap.MapBg.class, bg, "loopH");
		// 30 frames at 60 per second is half a second, or 50 units at 100 a second. Adding loopH
		// before the modulo keeps the distance right if bgIndex wrapped past the loop height, and
		// the assert allows a tolerance of 2.
		assertEquals(50, (((Number) Play.field(GMap.MapBg.class, bg, "bgIndex")).floatValue() - from + loopH) % loopH, 2);
		// Rush mode switched on twice shows one particle, and off takes it away.
		Group items = (Group) Play.field(UserPlane.class, null, "itemEffect");
		int effects = items.getChildren().size;
		user.setRushEffect(true);
		// Calling it twice adds only one particle, so repeated calls do not stack effects.
		user.setRushEffect(true);
		assertEquals(effects + 1, items.getChildren().size);
		user.setRushEffect(false);
		assertEquals(effects, items.getChildren().size);
		float x = user.getX();
		play.drag(240, 600, 140, 600, 10);
		// A 100-pixel drag to the left is expected to move the plane 100 × 680 / 480 ≈ 141.7
		// units, within 1.
		assertEquals(x - 100f * 680 / 480, user.getX(), 1);
		// The drag back recentres the plane before the tips.
		play.drag(140, 600, 240, 600, 10);

		// Each tip pauses the game, and tapping its HUD button spends the single item the tip
		// handed out.
		play.until("shield tip", 600, GScene::isGamePause);
		assertEquals(1, GPlayData.getShield());
		play.tap(448, 768);
		assertEquals(0, GPlayData.getShield());
		play.until("bomb tip", 600, GScene::isGamePause);
		assertEquals(1, GPlayData.getBomb());
		play.tap(33, 768);
		assertEquals(0, GPlayData.getBomb());
		assertTrue(BombPlane.isBomb() && !GScene.isGamePause());

		int crystal = GPlayData.getCrystal(), level = 0, life = GPlayData.getLife();
		boolean bossStopsShooting = false, storyEnd = false;
		play.until("a kill", 600, () -> GPlayData.getKillNum() > 0);
		assertTrue(GPlayData.getScore() > 0);
		// The loop is capped at 4000 passes. A pass runs one frame, or on a pause 40 frames, the
		// text check, a tap and then the frame.
		for (int f = 0; f < 4000 && !(play.screen() instanceof GEvaluation); f++) {
			level = Math.max(level, GPlayData.getLevel());
			// The flag is set if the plane cannot shoot at any moment while a boss exists.
			bossStopsShooting |= GPlayData.getBoss() != null && !user.canShoot();
			if (GScene.isGamePause()) {
				play.frames(40);
				storyEnd |= Play.shown("est Kasita. Combattez!");
				play.tap(240, 400);
			}
			play.frames(1);
		}
		assertTrue(play.screen() instanceof GEvaluation);
		assertEquals(GMain.EVALUATION_ID, GMain.screenId);
		assertEquals(2, GPlayData.getRank());
		assertTrue(bossStopsShooting && storyEnd && GPlayData.getScore() >= 10000);
		// The highest level seen must be exactly 4, and lives must end above the count taken
		// before the kills.
		assertTrue(GPlayData.getCrystal() > crystal && level == 4 && GPlayData.getLife() > life);
	}
}
