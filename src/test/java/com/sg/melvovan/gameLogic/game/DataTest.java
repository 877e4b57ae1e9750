/*
 * Loads the shipped data pack, maps and shooter files from the app's assets and checks their
 * counts, sample records and the play values the game derives from upgrade levels. The pack is
 * read twice: once through GData.loadDB and once section by section over a stream that yields one
 * byte per read. Each section loader reads from where the previous one stopped, so the loaders
 * must run in the pack's section order.
 */
package com.sg.melvovan.gameLogic.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.sg.melvovan.core.action.GActionScript;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped data files (read from the app's assets) and the play values derived from them. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Before
	public void assets() {
		// Runs before each test and points Gdx.files at the Robolectric application's assets, so
		// internal paths such as "data/db.pak" or "map/01.map" open the shipped files.
		Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
	}

	@Test
	public void dbPakSectionsLoadWithTheirCounts() throws Exception {
		DataInputStream header = new DataInputStream(Gdx.files.internal("data/db.pak").read());
		assertEquals(7, GData.openPack(header));
		assertArrayEquals(new String[] { "bullet", "plane", "boss", "enemy", "achieve", "user", "upgrade" }, GData.files);
		// Pins the seventh section's offset to the pack's total length less a fixed amount, so any
		// change in header layout or section sizes shows up here.
		assertEquals(Gdx.files.internal("data/db.pak").length() - 4 - 7 - 38 - 7 * 4, GData.offsetArray[6]);
		// A four-byte stream that is not a pack header gives -1 rather than a section count.
		assertEquals(-1, GData.openPack(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 'B', 0, 1 }))));

		GData.loadDB();
		// Bosses are indexed from 0, so index 11 is the twelfth boss, packed as BOSS12, and index
		// 12 is past the end.
		assertEquals("BOSS12", GPlaneAniData.getBoss(11).getPack());
		assertArrayEquals(new int[] { -80, -55, 160, 110 }, GPlaneAniData.getBoss(11).getHitArea2()[0]);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> GPlaneAniData.getBoss(12));
		assertEquals(30, GAchieveData.getDataLength());
		assertEquals("Vaincre les 12 boss en mode difficile", GAchieveData.getData(29).getInfo());
		assertEquals(6000, GAchieveData.getData(29).getAwardNum());
		// The current plane is index 3, and the getCur accessors read that plane's user record;
		// index 4 is out of range.
		GPlayData.setCurPlane(3);
		assertArrayEquals(new int[] { -10, -10, 20, 20 }, GUserData.getCurHitArea());
		assertArrayEquals(new int[] { 0 }, GUserData.getCurShooter());
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> GUserData.getData(4));
		// The upgrade section comes last: its prices are right only if every section before it read exactly its bytes.
		assertEquals(6, GUpgradeData.data.length);
		// Each of the six parts costs 500 at level 0 and doubles per level: 500, 1000, 2000, 4000,
		// 8000.
		for (GUpgradeData part : GUpgradeData.data)
			for (int level = 0, price = 500; level < 5; level++, price *= 2)
				assertEquals(price, part.getPrice(level));

		// A stream that hands over one byte a read, as an asset stream may: every section still reads whole.
		DataInputStream slow = new DataInputStream(new FilterInputStream(Gdx.files.internal("data/db.pak").read()) {
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps every bulk read at one byte, so a loader that counted on one read filling
				// its buffer would get short data.
				return super.read(b, off, Math.min(len, 1));
			}
		});
		// Same order as GData.files (bullet, plane, boss, enemy, achieve, user, upgrade); the
		// plane and boss sections are both read through GPlaneAniData.
		GData.openPack(slow);
		GBulletData.loadData(slow);
		GPlaneAniData.loadEnemyData(slow);
		GPlaneAniData.loadBossData(slow);
		GEnemyData.loadData(slow);
		GAchieveData.loadData(slow);
		GUserData.loadData(slow);
		GUpgradeData.loadData(slow);
		assertEquals("Vaincre les 12 boss en mode difficile", GAchieveData.getData(29).getInfo());
		// Part 5 at level 4 is 500 doubled four times, 8000.
		assertEquals(8000, GUpgradeData.getData(5).getPrice(4));
	}

	@Test
	public void everyShippedMapAndShooterFileParses() {
		GActionScript script = new GActionScript("eScript.json");
		// The empty mode is the base map, so "%02d%s" gives names such as "01.map" and
		// "03easy.map".
		String[] modes = { "", "easy", "normal", "hard" };
		for (int rank = 1; rank <= 12; rank++)
			for (String mode : modes) {
				GMapPlaneData[] planes = GMapPlaneData.loadPlaneData(Gdx.files.internal(String.format("map/%02d%s.map", rank, mode)));
				assertTrue(rank + mode, planes.length > 0);
				for (GMapPlaneData plane : planes)
					assertNotNull(rank + mode + " " + plane.getAction(), script.getAction(plane.getAction()));
			}
		// The second plane record of the first map.
		GMapPlaneData shooters = GMapPlaneData.loadPlaneData(Gdx.files.internal("map/01.map"))[1];
		assertEquals("shooters 240 130,-60 model 1 x2 lineShoot 260,0 0.3", shooters.getName() + " " + shooters.getPos() + " "
				+ shooters.getX() + "," + shooters.getY() + " model " + shooters.getModel() + " x" + shooters.getNum() + " "
				+ shooters.getAction() + " " + shooters.getOffX() + "," + shooters.getOffY() + " " + shooters.getWaitTime());

		// Each name is opened in the same folder as its list, shooter/ or shooter/user/.
		for (String list : new String[] { "", "user/" })
			for (String name : GData.loadList("shooter/" + list + "list.txt"))
				assertTrue(name, GShooterData.load(Gdx.files.internal("shooter/" + list + name)).length > 0);
		GShooterData[] boss = GShooterData.load(Gdx.files.internal("shooter/b1.dt"));
		assertEquals(3, boss.length);
		assertEquals("fan 5x 230.0+20.0 @180.0 every 1.5 after 1.0", boss[0].getName() + " " + boss[0].getNum() + "x " + boss[0].getDegree()
				+ "+" + boss[0].getDegreeDelta() + " @" + boss[0].getSpeed() + " every " + boss[0].getGroupWaitTime() + " after "
				+ boss[0].getDelay());
		assertEquals(-60, boss[1].getX(), 0);
		assertEquals(60, boss[2].getX(), 0);
	}

	static String playValues() {
		return String.format("%d %d/%d %d/%d %d %d %d min %d", GPlayData.getCrystalRate(), GPlayData.getWingNum(),
				GPlayData.getWingAttack(), GPlayData.getStartLevel(), GPlayData.getAttack(), GPlayData.getBurstTime(),
				GPlayData.getShieldMax(), GPlayData.getBombAttack(), GUpgradeData.getMinPartsLevel());
	}

	@Test
	public void playValuesFollowTheUpgradeLevels() {
		// levels holds the upgrade level of parts 0 to 5 in order.
		GData.loadDB();
		int[] levels = { 3, 3, 5, 2, 4, 5 };
		for (int i = 0; i < 6; i++)
			GUpgradeData.getData(i).setLevel(levels[i]);
		GPlayData.updatePlayData();
		// crystal rate %, wings/wing attack, start level/attack, burst s, shields, bomb attack, lowest part level
		assertEquals("60 4/150 3/200 5 9 15000 min 2", playValues());
		// Part 3 goes from 2 to 3 and part 1 to its maximum: burst time 5 to 6, wings 4/150 to
		// 6/200, and the lowest part level becomes 3.
		GUpgradeData.getData(3).levelUp();
		GUpgradeData.getData(1).levelMax();
		assertEquals("60 6/200 3/200 6 9 15000 min 3", playValues());
		GPlayData.setCrystal(0);
		GPlayData.addCrystalWithRate(1);
		assertEquals(4, GPlayData.getCrystal());
		// The second add of 1 gives 5 more, after 4 for the first, so each call's gain is not a
		// fixed amount.
		GPlayData.addCrystalWithRate(1);
		assertEquals(9, GPlayData.getCrystal());
	}
}
