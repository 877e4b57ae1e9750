package com.sg.melvovan.gameLogic.flyer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.melvovan.Play;
import com.sg.melvovan.core.action.exAction.GTrackMoveAction;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.bullet.BulletEnum;
import com.sg.melvovan.gameLogic.flyer.bullet.CommonBullet;
import com.sg.melvovan.gameLogic.flyer.bullet.LaserBullet;
import com.sg.melvovan.gameLogic.flyer.bullet.TrackBullet;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bullet kinds the planes' shipped shooter files (shooter/user/userN.dt) fire, shot from the plane in rank 1. */
@RunWith(RobolectricTestRunner.class)
public class BulletKindsTest {
	@Test
	public void trackSpeedParentAndLaserBulletsKeepTheirRules() throws Exception {
		// The shooters below are put on GScene's user plane, so a rank-1 level has to be running
		// first.
		Play play = new Play().rank().tap(240, 400).frames(10);

		// A missile fired to the right turns up to its target, at most maxDeltaDegree per second.
		Shooter shooter = shooter("user1", BulletEnum.track);
		shooter.shoot(0, shooter.getData().getSpeed());
		TrackBullet track = (TrackBullet) shooter.lastBullet;
		GTrackMoveAction move = (GTrackMoveAction) Play.field(TrackBullet.class, track, "action");
		// time adds up each frame's real delta, so the turn limit below follows the elapsed time
		// rather than an assumed frame length.
		float off = off(track, move), time = 0;
		for (int i = 0; i < 6; i++, time += GStage.getDelta())
			play.frames(1);
		float turned = off - off(track, move);
		// More than 10 degrees shows it turns at all; the +1 leaves room for rounding at the rate
		// limit.
		assertTrue(off + " turned " + turned, turned > 10 && turned < shooter.getData().getMaxDeltaDegree() * time + 1);
		play.frames(30);
		// After 30 more frames the heading must point at the target to within 3 degrees.
		assertEquals(0, off(track, move), 3);

		// A speed bullet starts at its speed and gains deltaSpeed per second up to maxSpeed, never beyond.
		shooter = shooter("user2", BulletEnum.speed);
		GShooterData data = shooter.getData();
		shooter.shoot(data.getDegree(), data.getSpeed());
		Flyer fast = shooter.lastBullet;
		List<Float> speeds = new ArrayList<Float>();
		for (int i = 0; i < 36; i++) {
			float x = fast.getX(), y = fast.getY();
			play.frames(1);
			// Speed is the distance moved in one frame over that frame's delta; for example, 10 px
			// in 1/30 s is 300 per second.
			speeds.add((float) Math.hypot(fast.getX() - x, fast.getY() - y) / GStage.getDelta());
		}
		// The first sample may exceed minSpeed by less than a twentieth of deltaSpeed, which is
		// about one frame's gain.
		assertTrue(speeds.toString(), speeds.get(0) >= data.getMinSpeed() && speeds.get(0) < data.getMinSpeed() + data.getDeltaSpeed() / 20);
		assertTrue(speeds.toString(), speeds.get(10) > speeds.get(5) + data.getDeltaSpeed() / 20);
		// By the 36th frame the speed sits at maxSpeed, to within 1.
		assertEquals(data.getMaxSpeed(), speeds.get(35), 1);

		// A parent bullet flies alone for burstTime, then bursts into its child file's whole group.
		shooter = shooter("user3", BulletEnum.parent);
		shooter.shoot(90, shooter.getData().getSpeed());
		Flyer parent = shooter.lastBullet;
		// burstTime seconds at 30 frames a second; for example, 1.5 s is 45 frames, still short of
		// the burst.
		play.frames((int) (shooter.getData().getBurstTime() * 30));
		assertTrue(parent.getStage() != null);
		assertEquals("[]", children().toString());
		play.frames(12);
		assertNull(parent.getStage());
		// Five children 20 degrees apart, centred on the parent's 90.
		assertEquals("[50.0, 70.0, 90.0, 110.0, 130.0]", children().toString());

		// A laser stays on with one looping sound while its shooter fires, and stops it when removed.
		shooter = shooter("user4", BulletEnum.laser);
		shooter.start();
		play.frames(30);
		// GSound's loop table is static, so it is read through a null instance.
		ObjectMap<String, Long> loops = (ObjectMap<String, Long>) Play.field(GSound.class, null, "loops");
		assertEquals(1, lasers());
		assertTrue(loops.containsKey("laser.ogg"));
		shooter.stop();
		assertEquals(0, lasers());
		assertFalse(loops.containsKey("laser.ogg"));
	}

	/** A shooter on the user plane with the first record of that bullet kind in the plane's shooter file. */
	static Shooter shooter(String file, BulletEnum kind) {
		// The first record of the kind is used; a file without one fails here rather than later
		// with a null.
		for (GShooterData data : GShooterData.getShooters(file))
			if (data.getBulletType() == kind) {
				Shooter shooter = Shooter.getNewShooter();
				shooter.setFlyer(GScene.getUserPlane());
				shooter.setData(data);
				shooter.setX(data.getX());
				shooter.setY(data.getY());
				return shooter;
			}
		throw new AssertionError(file + " fires no " + kind);
	}

	/** Degrees between a track bullet's heading and the way to its target. */
	static float off(TrackBullet bullet, GTrackMoveAction move) {
		// x runs target minus bullet but y runs bullet minus target, so aim is taken with y
		// negated.
		float aim = MathUtils.atan2(bullet.getY() - move.getTargetY(), move.getTargetX() - bullet.getX()) * MathUtils.radiansToDegrees;
		// Folds the difference into 0..180; for example, aim 350 and degree 10 give |((340 + 540)
		// % 360) - 180| = 20.
		return Math.abs(((aim - bullet.getDegree()) % 360 + 540) % 360 - 180);
	}

	/** The degrees of the user's common bullets of the burst's child model. */
	static List<Float> children() {
		List<Float> degrees = new ArrayList<Float>();
		for (Actor a : GScene.getUserBullets().getChildren())
			if (a instanceof CommonBullet && ((Flyer) a).getModel() == GShooterData.getShooters("burst")[0].getModel())
				degrees.add(((Flyer) a).getDegree());
		// Sorted, so the result does not depend on the order of the stage's children.
		degrees.sort(null);
		return degrees;
	}

	static int lasers() {
		int n = 0;
		for (Actor a : GScene.getUserBullets().getChildren())
			n += a instanceof LaserBullet ? 1 : 0;
		return n;
	}
}
