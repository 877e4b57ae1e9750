/*
 * Runs the engine under the libGDX natives with hand-made GL, application and file objects, then
 * checks update services with layer order and pause on GStage, asset loading with the number
 * sprite's layout, and a save record written and read back. The stage is set up once for all tests
 * at 480 by 800 with zero offsets, so its draw never reaches the null border.
 */
package com.sg.melvovan.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** The engine under the libGDX headless natives: stage, services, layers, assets, record, number sprite. */
public class EngineTest {
	@BeforeClass
	public static void gdx() throws Exception {
		GdxNativesLoader.load();
		// A GL that compiles every shader: enough for SpriteBatch, Stage and textures.
		Gdx.gl = Gdx.gl20 = proxy(GL20.class, (m, a) -> {
			// A three-argument call ending in an IntBuffer gets 1 written when it asks for compile
			// or link status and 0 otherwise; glGetError reports no error and every other call
			// takes the default from none.
			if (a != null && a.length == 3 && a[2] instanceof IntBuffer) {
				int pname = (Integer) a[1];
				((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			return m.getName().equals("glGetError") ? 0 : none(m);
		});
		Gdx.app = proxy(Application.class, (m, a) -> none(m));
		Gdx.graphics = new MockGraphics();
		Gdx.input = new MockInput();
		// Internal files are the shipped assets; local files go to a fresh folder.
		File local = java.nio.file.Files.createTempDirectory("local").toFile();
		File assets = new File("src/main/assets").getAbsoluteFile();
		// Absolute paths are used as given; local paths resolve under a new temp folder, so
		// records start empty, and all others under the shipped assets.
		Gdx.files = proxy(Files.class, (m, a) -> new FileHandle(new File((String) a[0]).isAbsolute() ? new File((String) a[0])
				: new File(m.getName().equals("local") ? local : assets, (String) a[0])));
		GStage.init(480, 800, 0, 0, null);
	}

	interface Call {
		Object call(Method m, Object[] a) throws Exception;
	}

	static Object none(Method m) {
		// Default results for proxied calls: 1 for int, false for boolean, an empty String, null
		// for anything else.
		Class<?> type = m.getReturnType();
		return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Call call) {
		// The proxy instance is dropped; Call sees only the method and its arguments.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> call.call(m, a));
	}

	static Actor actor(String name, List<String> drawn) {
		// Adds its name to drawn on each draw, so the list shows draw order.
		Actor actor = new Actor() {
			public void draw(Batch batch, float parentAlpha) {
				drawn.add(getName());
			}
		};
		actor.setName(name);
		return actor;
	}

	@Test
	public void servicesRunEachFrameUntilTheyEndAndLayersDrawAndPauseInOrder() {
		int[] runs = new int[3];
		// once ends on its second run; the second twin registration replaces the first, so runs[1]
		// stays 0 while the replacement, never returning true, runs in all four frames.
		GStage.registerUpdateService("once", delta -> ++runs[0] == 2);
		GStage.registerUpdateService("twin", delta -> ++runs[1] < 0);
		GStage.registerUpdateService("twin", delta -> ++runs[2] < 0);
		List<String> drawn = new ArrayList<String>();
		Actor top = actor("top", drawn), sprite = actor("sprite", drawn);
		GStage.addToLayer(GLayer.top, top);
		GStage.addToLayer(GLayer.sprite, sprite);
		GStage.addToLayer(GLayer.bottom, actor("bottom", drawn));
		GStage.addToLayer(GLayer.ui, actor("ui", drawn));
		top.addAction(Actions.moveBy(10, 0, 1));
		sprite.addAction(Actions.moveBy(10, 0, 1));
		// The paused sprite layer holds its actor's moveBy at 0, while top, in an unpaused layer,
		// finishes its 1 s move within the 2 s acted.
		GStage.getLayer(GLayer.sprite).setPause(true);
		for (int i = 0; i < 4; i++)
			GStage.act(0.5f);
		GStage.draw();
		assertEquals(2, runs[0]);
		assertEquals(0, runs[1]);
		assertEquals(4, runs[2]);
		// Layers draw in GLayer order, and the paused sprite layer still draws.
		assertEquals("[bottom, sprite, ui, top]", drawn.toString());
		assertEquals(10, top.getX(), 0);
		assertEquals(0, sprite.getX(), 0);
		// The stage is static and shared, so the layers are emptied for the next test.
		GStage.clearAllLayers();
	}

	@Test
	public void queuedAssetsReachOneHundredPercentAndAreReadable() {
		GAssetsManager.GDataAssetLoad db = new GAssetsManager.GDataAssetLoad() {
			public Object load(String fileName, FileHandle file) {
				return fileName + ":" + file.length();
			}
		};
		GAssetsManager.loadTextureAtlas("ui/load_num.pack");
		GAssetsManager.loadBitmapFont("zx.fnt");
		GAssetsManager.loadGameData("data/db.pak", db);
		// update reports true once everything queued is loaded; until then progress stays below
		// 100.
		while (!GAssetsManager.update())
			assertTrue(GAssetsManager.getProgress() < 100);
		assertEquals(100, GAssetsManager.getProgress(), 0);
		assertTrue(GAssetsManager.isFinished());
		AtlasRegion region = GAssetsManager.getTextureAtlas("ui/load_num.pack").findRegion("3");
		assertEquals(220, region.getRegionWidth());
		// The atlas region and the font both come flipped for the y-down stage.
		assertTrue(region.isFlipY());
		assertTrue(GAssetsManager.getBitmapFont("zx.fnt").isFlipped());
		assertEquals("data/db.pak:" + new File("src/main/assets/data/db.pak").length(),
				GAssetsManager.getGameData("data/db.pak", db));

		// The number sprite cuts the region into 11 cells (0..9, %) and keeps its anchor (4, centre) in place.
		GNumSprite num = new GNumSprite(region, "0%", "%", -5, 4);
		// The 220 px region split 11 ways gives 20 px cells; with -5 between cells, 12% spans 3 *
		// 20 - 2 * 5 = 50, so centring on 240 puts x at 215 and the cells at 215, 230 and 245, the
		// % cell being index 10.
		num.setPosition(240, 400);
		num.setNum("12%");
		assertEquals(240 - 25, num.getX(), 0.001f);
		assertEquals(400 - 12, num.getY(), 0.001f);
		List<String> cells = new ArrayList<String>();
		float du = (region.getU2() - region.getU()) / 11;
		// The batch records each drawn cell's index, found from its u offset, and the x it is
		// drawn at.
		num.draw(proxy(Batch.class, (m, a) -> {
			if (m.getName().equals("draw"))
				cells.add(Math.round((((TextureRegion) a[0]).getU() - region.getU()) / du) + "@" + a[1]);
			return null;
		}), 1);
		assertEquals("[1@215.0, 2@230.0, 10@245.0]", cells.toString());
	}

	@Test
	public void aWrittenRecordReadsBack() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Bytes in the layout the loaders read: a short count of 6 and 5 int prices per part for
		// GUpgradeData, then 2 achievements of two UTF strings, a byte and a short each for
		// GAchieveData.
		out.writeShort(6);
		for (int i = 0; i < 6 * 5; i++)
			out.writeInt(100);
		out.writeShort(2);
		for (int i = 0; i < 2; i++) {
			out.writeUTF("A");
			out.writeUTF("B");
			out.writeByte(0);
			out.writeShort(10);
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		GUpgradeData.loadData(in);
		GAchieveData.loadData(in);

		// One set of values is saved, a different set is put into the live state, and reading the
		// record must bring the first set back.
		save(1234, 56789, 3, 2, true, false, true, 4);
		GRecord.writeRecord(0, null);
		save(0, 0, 2, 0, false, true, false, 0);
		GRecord.readRecord(0, null);
		assertEquals(1234, GPlayData.getCrystal());
		assertEquals(56789, GPlayData.getScore());
		assertEquals(3, GPlayData.getLife());
		assertEquals(2, GPlayData.getCurPlane());
		assertTrue(GPlayData.getIsTeached(7));
		assertFalse(GMagicalPlane.isLocked[3]);
		assertTrue(GAchieveData.getData(1).isCompleted());
		assertFalse(GAchieveData.getData(0).isCompleted());
		assertEquals(4, GUpgradeData.getData(5).getLevel());
	}

	/**
	 * Sets every value the test checks after the round trip: crystal, score, life, current plane,
	 * teached flag 7, lock of plane 3, achievement 1 and the level of part 5.
	 */
	static void save(int crystal, int score, int life, int plane, boolean teached, boolean locked, boolean done,
			int level) {
		GPlayData.setCrystal(crystal);
		GPlayData.setScore(score);
		GPlayData.setLife(life);
		GPlayData.setCurPlane(plane);
		GPlayData.setIsTeached(7, teached);
		GMagicalPlane.isLocked[3] = locked;
		GAchieveData.getData(1).setIsCompleted(done);
		GUpgradeData.getData(5).setLevel(level);
	}
}
