package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.flyer.plane.Boss;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GSelectBoss;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J24 and the boss of eScript.json: it flies in while the player holds fire, fights in two phases
 * under an HP bar, spins out when beaten, and the pass opens the next difficulty back on the star map.
 */
@RunWith(RobolectricTestRunner.class)
public class BossPassTest {
	@Test
	public void beatingTheBossOpensTheNextDifficultyAndReturnsToTheStarMapAfter8s() throws Exception {
		Play play = new Play().menu();
		GPlayData.setRank(4);
		play.tap(250, 414).until(GSelectBoss.class).frames(120);
		play.tap(380, 747).frames(30).tap(240, 417).until(GMainScene.class);
		play.until("the boss", 900, () -> GPlayData.getBoss() != null);
		Boss boss = GPlayData.getBoss();
		UserPlane user = GScene.getUserPlane();
		// The player cannot fire while the boss flies in.
		assertFalse(user.canShoot());
		play.until("userBullet", 300, user::canShoot);
		// The boss has stopped at y 220 when firing starts.
		assertEquals(220, boss.getY(), 1);
		// Chase the boss with the finger until it is down: bossAI1 keeps y, bossAI2 (hp <= 700) sways it.
		Actor bar = (Actor) Play.field(GPlayUI.class, GPlayUI.getUI(), "bossHpKuang");
		float x = 240, sway1 = 0, sway2 = 0;
		boolean barShown = false;
		play.device.touch(MotionEvent.ACTION_DOWN, x, 700);
		// At most 3000 frames, so a boss that never falls ends the loop instead of hanging the
		// test.
		for (int f = 0; f < 3000 && boss.getHp() > 0; f++) {
			// The finger moves at most 4 px a frame, by half the gap, inside 10..470; for example,
			// a gap of 100 px gives +4.
			x = Math.max(10, Math.min(470, x + Math.max(-4, Math.min(4, (boss.getX() - user.getX()) / 2))));
			play.device.touch(MotionEvent.ACTION_MOVE, x, 700);
			play.frames(1);
			barShown |= bar.isVisible();
			// Above 700 HP the first phase must hold y at 220; at 700 or below the second phase
			// must move it.
			if (boss.getHp() > 700)
				sway1 = Math.max(sway1, Math.abs(boss.getY() - 220));
			else
				sway2 = Math.max(sway2, Math.abs(boss.getY() - 220));
		}
		play.device.touch(MotionEvent.ACTION_UP, x, 700);
		assertTrue(boss.getHp() <= 0);
		assertTrue(barShown);
		assertEquals(0, sway1, 1);
		assertTrue(sway2 > 10);
		play.frames(60);
		// The beaten boss is turning.
		assertTrue(boss.getRotation() > 0);
		// Difficulty entry 0 becomes 1 once the pass is recorded.
		play.until("the pass", 300, () -> GPlayData.getBossDiff(0) == 1);
		assertFalse(bar.isVisible());
		// 420 frames after the pass the level is still showing; the star map comes only after
		// that.
		play.frames(420);
		assertTrue(play.screen() instanceof GMainScene);
		play.until(GSelectBoss.class).frames(120);
		// Normal is open now.
		play.tap(380, 747).frames(30).tap(240, 493).until(GMainScene.class);
		// The normal entry at y 493 now starts a level instead of toasting locked1.
		assertEquals(GMap.DIFF_NOMAL, GMap.getDifficult());
	}
}
