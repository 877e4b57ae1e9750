package com.sg.melvovan.gameLogic.flyer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.melvovan.gameLogic.flyer.bullet.BulletEnum;
import com.sg.melvovan.gameLogic.game.GPool;
import com.sg.melvovan.gameLogic.game.GShooterData;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Flyers: the hit check between their hit rectangles, the pools they come from, and a shooter firing the groups its data file says. */
public class FlyerTest {
	/**
	 * A flyer whose single hit rectangle is x, y, width, height, offset from its position.
	 */
	static Flyer flyer(float x, float y, int... area) {
		Flyer flyer = new Flyer() {
		};
		flyer.setHitArea(new int[][] { area });
		flyer.setPosition(x, y);
		return flyer;
	}

	@Test
	public void hitRectanglesMeetWhenTheyOverlapAfterMoveAndRotation() {
		Flyer a = flyer(100, 100, -10, -10, 20, 20);
		Flyer near = flyer(115, 100, -10, -10, 20, 20);
		assertTrue(a.hit(near));
		// a spans 90..110 and near spans 105..125; the middle of the overlap 105..110 is 107.5.
		assertEquals(107.5f, near.getHitedX(), 0.001f);
		// At 125 the box spans 115..135, which starts past a's right edge at 110.
		assertFalse(a.hit(flyer(125, 100, -10, -10, 20, 20)));
		// A cross: no corner of either bar lies inside the other.
		assertTrue(flyer(200, 200, -50, -5, 100, 10).hit(flyer(200, 200, -5, -50, 10, 100)));
		// A small box inside a larger one placed elsewhere: only its own corners tell.
		assertTrue(flyer(100, 100, 10, 10, 4, 4).hit(flyer(0, 0, 50, 50, 100, 100)));
		// A bar from the origin along x; setRotation(90) turns it to point up the screen (y - 30).
		Flyer bar = flyer(100, 100, 0, 0, 40, 4);
		assertTrue(bar.hit(flyer(130, 102, -2, -2, 4, 4)));
		bar.setRotation(90);
		assertFalse(bar.hit(flyer(130, 102, -2, -2, 4, 4)));
		assertTrue(bar.hit(flyer(102, 70, -2, -2, 4, 4)));
		// With destroyIndex at 0 a flyer no longer counts as hit, even while the rectangles
		// overlap.
		near.destroyIndex = 0;
		assertFalse(a.hit(near));
	}

	@Test
	public void anAutoFreePoolHandsEachObjectToOneUserAtATime() {
		// Three obtains against a size of 2, so freeAll has to take back more than the pool first
		// held.
		GPool<Actor> pool = GPool.get(Actor.class, 2, true);
		pool.obtain();
		pool.obtain();
		pool.obtain();
		GPool.freeAll();
		// After freeAll, two obtains must still give two different objects.
		assertNotSame(pool.obtain(), pool.obtain());
	}

	@Test
	public void aShooterFiresTheGroupsItsDataFileSays() throws Exception {
		File file = File.createTempFile("fan", ".dt");
		new FileHandle(file).writeString("offX = 0\n\n[fan]\n- bullet -\nbulletType = 0\nmodel = 2\n- base -\noffX = 4\n"
				+ "offY = 30\ngroup = 2\nnum = 3\nspeed = 200\nspeedDelta = 10\ndegree = 90\ndegreeDelta = 15\n"
				+ "groupDegreeDelta = 5\nwaitTime = 0.25\ngroupWaitTime = 1\ndelay = 0.5\n- end -\n", false);
		GShooterData[] data = GShooterData.load(new FileHandle(file));
		assertEquals(1, data.length);
		assertEquals(BulletEnum.values()[0], data[0].getBulletType());
		assertEquals(2, data[0].getModel());
		assertEquals(4, data[0].getX(), 0);
		assertEquals(30, data[0].getY(), 0);
		List<String> shots = new ArrayList<String>();
		int[] frame = { 0 };
		// shoot is overridden to log frame, degree and speed instead of making bullets.
		Shooter shooter = new Shooter() {
			public void shoot(float degree, float speed) {
				shots.add(frame[0] + ":" + degree + "@" + speed);
			}
		};
		Flyer flyer = new Flyer() {
		};
		shooter.setFlyer(flyer);
		shooter.setData(data[0]);
		shooter.start();
		// 30 steps of 0.125 s: delay 0.5 s is frame 4, 0.25 s gaps add 2 frames, and group 2 comes
		// 8 frames after group 1's last bullet at 8.
		for (frame[0] = 1; frame[0] <= 30; frame[0]++)
			flyer.act(0.125f);
		// delay 0.5 s, bullets 0.25 s apart with +15 degrees and +10 speed, groups 1 s apart turned by 5.
		assertEquals("[4:90.0@200.0, 6:105.0@210.0, 8:120.0@220.0, 16:95.0@200.0, 18:110.0@210.0, 20:125.0@220.0]",
				shots.toString());
		// With group = 2 the shooter drops its action after the second group and leaves none on
		// the flyer.
		assertNull(shooter.action);
		assertEquals(0, flyer.getActions().size);
	}
}
