/*
 * Plays rank 1 with the shield and bomb tips already seen, and places hostile bullets on the
 * player's plane to test damage. The first hit uses up the shield, later hits cost lives, and the
 * last life pauses the game on the reborn panel. The panel's price is tested first with no
 * crystals and then with exactly 1000.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sg.melvovan.MainActivity;
import com.sg.melvovan.Play;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.flyer.bullet.BulletEnum;
import com.sg.melvovan.gameLogic.flyer.plane.BombPlane;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J20, J21, J39, J19: the HUD shield and bomb buttons; enemy bullets take the shield (with a
 * vibration), then a life (the shield it drops is picked up), then on the last life open the reborn
 * dialog, which costs 1000 crystals.
 */
@RunWith(RobolectricTestRunner.class)
public class HitAndRebornTest {
	@Test
	public void hitsTakeTheShieldThenLivesThenAskForAReborn() throws Exception {
		Play play = new Play().rank();
		GPlayData.setIsTeached(4, true);
		GPlayData.setIsTeached(5, true);
		// Two shields and one bomb are given, so the shield tap below leaves one shield for the
		// first hit to use up.
		GPlayData.setShield(2);
		GPlayData.setBomb(1);
		play.tap(240, 400).frames(10).tap(413, 765);
		assertEquals(1, GPlayData.getShield());

		// After this hit the shield is gone and the lives still read 2.
		hit(play.frames(200));
		assertEquals(0, GPlayData.getShield());
		assertEquals(2, GPlayData.getLife());
		// The pattern is 100 ms off and then 500 ms on, as read from the shadow vibrator.
		assertArrayEquals(new long[] { 100, 500 }, shadowOf(MainActivity.getInstance().getVibrator()).getPattern());
		hit(play.frames(200));
		assertEquals(1, GPlayData.getLife());
		assertTrue(GScene.getUserPlane().isReborn());
		// The shield that drops after the lost life is picked up within these 320 frames, which
		// brings the count back to 1.
		play.frames(320);
		assertEquals(1, GPlayData.getShield());
		// The shield is cleared so the next hit takes the last life rather than the shield.
		GPlayData.setShield(0);
		hit(play);
		assertEquals(0, GPlayData.getLife());
		assertTrue(GScene.isGamePause() && GPlayUI.rebornGetGroup.getStage() != null);

		play.tap(120, 518);
		assertEquals("Désolé, pas assez de pièces!", Play.toast());
		// With exactly 1000 crystals the reborn leaves 0 and restores one life.
		GPlayData.setCrystal(1000);
		play.tap(120, 518);
		assertEquals(0, GPlayData.getCrystal());
		assertEquals(1, GPlayData.getLife());
		assertFalse(GScene.isGamePause());
		// The HUD bomb button spends the single bomb and starts the bomb effect.
		play.tap(36, 765);
		assertEquals(0, GPlayData.getBomb());
		assertTrue(BombPlane.isBomb());
	}

	/** An enemy bullet right on the plane. */
	static void hit(Play play) throws Exception {
		UserPlane user = GScene.getUserPlane();
		// The bullet is built through the flyer factory and made hostile with setFriend(false). It
		// is then placed at the plane's own coordinates so it collides at once.
		Bullet bullet = (Bullet) Flyer.createFlyer(BulletEnum.common);
		bullet.init(7);
		bullet.setFriend(false);
		bullet.setPosition(user.getX(), user.getY());
		GScene.addBullet(bullet);
		// Two frames give the scene time to move the bullet and register the hit before the caller
		// checks counts.
		play.frames(2);
	}
}
