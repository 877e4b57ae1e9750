/*
 * Holds the main battle scene as shared static state: the actor groups for the player, enemies,
 * bullets, goods, hp bars and effects, the particle registry, the full-screen flash and the camera
 * offsets. createRoles must run before init, because init moves, re-models and revives the user
 * plane that createRoles makes and puts at index 0 of roles. init then attaches every group to the
 * stage layers in drawing order. Each frame, run steps the groups, and free tears them down.
 * loadParticles queues the particle table with the asset manager, and initParticles registers each
 * name and builds its particle system.
 */
package com.sg.melvovan.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.GMain;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GScreenFlashAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.melvovan.gameLogic.flyer.goods.Goods;
import com.sg.melvovan.gameLogic.flyer.goods.GoodsEnum;
import com.sg.melvovan.gameLogic.flyer.plane.BombPlane;
import com.sg.melvovan.gameLogic.flyer.plane.Plane;
import com.sg.melvovan.gameLogic.flyer.plane.PlaneEnum;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GBonusData;
import com.sg.melvovan.gameLogic.game.GPlayData;

import java.util.HashMap;

/**
 * Every member is static and the constructor is private, so there is one scene state for the whole
 * game.
 */
public class GScene {
	/**
	 * Set only through pauseGame, which also pauses the map, sprite and effect layers.
	 */
	private static boolean gamePause;
	private static boolean userCtrl;
	/**
	 * Turned on by initBonus and reset to false by init.
	 */
	private static boolean bonusMode;
	private static GScreen screen;
	/**
	 * Seconds of bomb left. addBomb sets it to 1, and runBomb counts it down to 0 while dealing
	 * damage.
	 */
	private static float bombTime;// the time of bomb runs

	private static Group effectBG = new Group();// the bg effect
	private static Group effectFG = new Group();// the fg effect

	private static Group hpBarGroup = new Group();// the hp bar group

	private static PEffectGroup pEffectBG = new PEffectGroup();// the bg partical effect
	private static PEffectGroup pEffectFG = new PEffectGroup();// the fg partical effect
	private static PEffectGroup pEffectFS = new PEffectGroup();// the full screen partical effect

	/**
	 * Only createRoles adds the user plane here, and it does so before any other role, which
	 * getTrackTarget(true) relies on when it casts index 0.
	 */
	private static Group roles = new Group();// the roles group,the userplane is index 0
	private static UserPlane userPlane;
	private static Group goods = new Group();
	private static Group enemys = new Group();
	private static Group eBullets = new Group();
	private static Group uBullets = new Group();

	/**
	 * Covers the whole game area. It stays hidden until a screen-flash action from flash runs on
	 * it.
	 */
	private static GShapeSprite flashRect = new GShapeSprite();// the full screen flash effect

	// all particles
	private final static String[] particleDir = new String[] { "p0", "p0_2", "p1", "p2" };
	/**
	 * particleDir, particleAtlas, particleAdditive and particleDat are parallel: entry i of each
	 * describes one group of effects, with its folder, atlas, blend flag and effect list.
	 */
	private final static String[] particleAtlas = new String[] { "particleAtlas0", "particleAtlas0", "particleAtlas1",
			"particleAtlas2" };
	private final static boolean[] particleAdditive = new boolean[] { true, false, false, false };
	/**
	 * Each row alternates a name and an Integer pool size. For example, "boom_m", 10 in row 0
	 * becomes path "p0/boom_m.p" with atlas "particleAtlas0.pack" and a pool of 10.
	 */
	private final static Object[][] particleDat = new Object[][] {
			{ "baoxian", 8, "bombup", 1, "boom_m", 10, "boom_s", 10, "boss_fire1", 50, "boss_fire2", 50, "bossdeath", 1,
					"dianqiu", 1, "diaobao", 3, "diji06", 10, "fireball", 50, "fireball_boom", 30, "gaonengball", 20,
					"getcrystal", 20, "goods", 3, "hited", 50, "hurt", 5, "laser_fire", 12, "laser_hited", 1,
					"laser_hited_red", 10, "laser_hited_red2", 10, "lifeup", 1, "lightball1", 20, "lightball1_jz", 20,
					"lightball2", 20, "lightball2_jz", 20, "lock", 40, "mission", 1, "powermax", 1, "powerup", 5,
					"shieldup", 3, "super", 1, "super2", 1, "super3", 1, "tocrystal", 50, "transform", 1, "ui_warning",
					1, "user_fire", 5, "user_firedian", 5, "user_hited", 1, "user3boom", 20, "useshield", 2, "victory",
					1, "warning", 1 },
			{ "tishi", 1, "tishi2", 1, "ui_addmoney", 1, "ui_baoshi", 1, "ui_bigbutton", 3, "ui_choose_text", 1,
					"ui_countdown", 1, "ui_fanguang", 3, "ui_fanji", 1, "ui_guangyun", 1, "ui_logo", 1,
					"ui_magic_blue", 1, "ui_magic_bluepao", 1, "ui_magic_green", 1, "ui_magic_greenpao", 1,
					"ui_magic_lanenergy", 1, "ui_magic_porengergy", 3, "ui_magic_red", 1, "ui_magic_redpao", 1,
					"ui_payscan", 1, "ui_payshine", 1, "ui_plat_light", 1, "ui_plat_smoke", 1, "ui_rank_scan", 1,
					"ui_rank_shine", 1, "ui_ruqin", 1, "ui_strengthen", 1, "ui_strenth_dianci", 1,
					"ui_strenth_uplevel", 5, "ui_strenth_uplevel1", 1, "ui_tishi1", 1, "ui_tishi2", 1, "ui_tishi3", 1,
					"ui_touchcontinue", 1, "ui_magic_start", 1, "ui_libao", 1, "ui_shanguanggift", 1 },
			{ "shield", 1, "transforming1", 2, "transforming2", 2, "transforming3", 2, "transforming4", 2,
					"ui_current_rank", 1, "ui_rank_suipian", 1 },
			{ "ui_leftarrow", 1, "ui_logo5", 1, "ui_rightarrow", 1, "ui_tuhaojin", 1 } };
	/**
	 * Maps an effect name to its .p path. A repeated name keeps only the last path put in.
	 */
	public static HashMap<String, String> particalMap = new HashMap<String, String>();// particle ${name, path}

	private GScene() {

	}

	public static PEffectGroup getPEffectBG() {
		return pEffectBG;
	}

	public static PEffectGroup getPEffectFG() {
		return pEffectFG;
	}

	public static PEffectGroup getPEffectFS() {
		return pEffectFS;
	}

	public static Group getEffectBG() {
		return effectBG;
	}

	public static Group getEffectFG() {
		return effectFG;
	}

	public static Group getUserBullets() {
		return uBullets;
	}

	public static Group getEnemyBullets() {
		return eBullets;
	}

	public static Group getRolePlanes() {
		return roles;
	}

	public static UserPlane getUserPlane() {
		return userPlane;
	}

	public static Group getEnemyPlanes() {
		return enemys;
	}

	public static Group getPlane(boolean isFriend) {
		return isFriend ? roles : enemys;
	}

	public static Group getGoods() {
		return goods;
	}

	/**
	 * Loads the three loading-screen effects from loading.pack, waiting for each one. A system is
	 * only built when the name is not yet mapped, so a second call creates no duplicates.
	 * Auto-free is turned off for these systems.
	 */
	public static void initLoadingPartical() {
		GAssetsManager.getTextureAtlas("loading.pack");
		for (int i = 1; i <= 3; i++) {
			String name = "zairu" + i;
			GAssetsManager.loadParticleEffectAsTextureAtlas("loading/" + name + ".p", "loading.pack");
			GAssetsManager.finishLoading();
			if (GScene.getParticleSystem(name) == null) {
				GScene.particalMap.put(name, "loading/" + name + ".p");
				GParticleSystem particle = new GParticleSystem("loading/" + name + ".p", "loading.pack", 1, 1);
				particle.setAutoFree(false);
			}

		}
	}

	// load future mainscene's particle
	public static void loadParticles() {
		String dir;
		Object[] list;
		String atlasName;
		String name;
		// Only queues each effect with its group's atlas. No system is created here, and entries
		// at odd indexes are skipped.
		for (int i = 0; i < particleDir.length; i++) {
			dir = particleDir[i];
			list = particleDat[i];
			atlasName = particleAtlas[i] + ".pack";
			for (int j = 0; j < list.length; j += 2) {
				name = list[j].toString();
				GAssetsManager.loadParticleEffectAsTextureAtlas(dir + "/" + name + ".p", atlasName);
			}
		}
	}

	/**
	 * Walks the same table as loadParticles, maps each name to its path and creates a system whose
	 * pool size is the paired Integer. The group's blend flag is passed to setToAdditiveGroup, and
	 * only row 0 sets it to true.
	 */
	public static void initParticles() {
		String dir;
		Object[] list;
		String atlasName;
		boolean isAdditive;
		String name;
		int max;
		String path;

		for (int i = 0; i < particleDir.length; i++) {
			dir = particleDir[i];
			list = particleDat[i];
			atlasName = particleAtlas[i] + ".pack";
			isAdditive = particleAdditive[i];
			for (int j = 0; j < list.length; j += 2) {
				name = list[j].toString();
				// The odd entry must be an Integer, or this cast throws ClassCastException.
				max = (Integer) list[j + 1];
				path = dir + "/" + name + ".p";
				particalMap.put(name, path);
				new GParticleSystem(path, atlasName, max, max).setToAdditiveGroup(isAdditive);
			}
		}
	}

	/**
	 * Returns null for a name that neither init method registered. addParticle reports that case
	 * instead of creating anything.
	 */
	public static GParticleSystem getParticleSystem(String name) {
		String path = particalMap.get(name);
		return path == null ? null : GParticleSystem.getGParticleSystem(path);
	}

	/**
	 * Passing true returns the plane at roles index 0, cast to UserPlane. Passing false picks a
	 * random enemy, or returns null when there are none.
	 */
	public static Flyer getTrackTarget(boolean isFriend) {
		if (isFriend) {
			return (UserPlane) roles.getChildren().get(0);
		} else {
			SnapshotArray<Actor> enemyArray = enemys.getChildren();
			Plane plane;
			if (enemyArray.size > 0) {
				// MathUtils.random(n) includes n, so size - 1 gives indexes 0 through size - 1.
				// With 3 enemies the index is 0, 1 or 2.
				plane = (Plane) enemyArray.get(MathUtils.random(enemyArray.size - 1));
			} else {
				plane = null;
			}
			return plane;
		}
	}

	public static void init(GScreen gScreen) {
		screen = gScreen;
		bonusMode = false;

		setUserCtrl(true);

		// add Music
		GSound.playMusic();

		// add layers
		GStage.addToLayer(GLayer.sprite, enemys);
		// The sprite layer draws its children in the order they are added: enemies first, then hp
		// bars, user bullets, back effects, roles, goods, enemy bullets and front effects.
		// Changing the order changes which layer covers which.
		GStage.addToLayer(GLayer.sprite, hpBarGroup);
		GStage.addToLayer(GLayer.sprite, uBullets);
		GStage.addToLayer(GLayer.sprite, pEffectBG);
		GStage.addToLayer(GLayer.sprite, effectBG);
		GStage.addToLayer(GLayer.sprite, roles);
		GStage.addToLayer(GLayer.sprite, goods);
		GStage.addToLayer(GLayer.sprite, eBullets);
		GStage.addToLayer(GLayer.sprite, pEffectFG);
		GStage.addToLayer(GLayer.sprite, effectFG);
		GStage.addToLayer(GLayer.effect, pEffectFS);

		flashRect.setColor(Color.WHITE);
		// The rectangle is the full game size, so a flash covers the whole screen whatever the
		// camera offset is.
		flashRect.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		flashRect.setVisible(false);
		GStage.addToLayer(GLayer.effect, flashRect);

		// Start position of the player. moveCamera below derives the layer offsets from this x.
		userPlane.setPosition(340, 948);
		// update plane
		GPlayData.updateWing();

		userPlane.changeModel(GPlayData.getCurPlane());
		// Snaps the layers to the new position at once, instead of easing them there as
		// moveToCamera does.
		GScene.moveCamera(userPlane);

		userPlane.reborn();// after update model
		// Removes any user bullets left over from the last play.
		clearUserBullet();
		userPlane.setChangeCrystalTime(0);

		userPlane.updateShieldEffect();

		GSound.playSound("entry.ogg");
	}

	public static boolean isBonusMode() {
		return bonusMode;
	}

	public static void setBonusMode(boolean mode) {
		bonusMode = mode;
	}

	/**
	 * Turns the scene into a collecting run: the user plane gets its rush effect and stops
	 * shooting. Each GBonusData entry becomes a goods flyer that starts 5500 units above its spot,
	 * falls 6000 units over 8 seconds and is then removed, while being pulled toward the player.
	 */
	public static void initBonus() {
		bonusMode = true;
		UserPlane userplane = getUserPlane();
		userplane.setRushEffect(true);
		userplane.setCanShoot(false);
		final GBonusData[] bonusDataArray = GBonusData.getData();
		final float layerX = GStage.getLayer(GLayer.sprite).getX();
		// goods id and offsets per bonus type
		final int[] goodsIds = new int[] { 6, 7, 8, 5, 3 };
		// Rows are chosen by GBonusData.getCurId() and columns by the entry's type, so the id must
		// be 0 or 1 and the type must be 0 to 4. For example, id 0 and type 1 give goods id 7 with
		// offsets 46 and 38.
		final int[][] offsetX = new int[][] { { 20, 46, 45, 38, 38 }, { 58, 62, 78, 78, 78 } };
		final int[][] offsetY = new int[][] { { 19, 38, 43, 38, 38 }, { 22, 29, 37, 38, 38 } };
		final int bonusId = GBonusData.getCurId();
		int count = bonusDataArray.length;
		Goods good;
		GBonusData bonusData;
		for (int index = 0; index < count; index++) {
			bonusData = bonusDataArray[index];
			int type = bonusData.getType();
			good = (Goods) Flyer.createFlyer(GoodsEnum.goods);
			good.init(goodsIds[type]);
			// Subtracting layerX cancels the sprite layer's current camera shift, so the data's x
			// is a screen position.
			good.setX(-layerX + bonusData.getX() + offsetX[bonusId][type]);
			good.setY(bonusData.getY() + offsetY[bonusId][type] - 5500);
			good.addAbsorbAction(0f, 100, 1200);
			good.addMoveAction(Actions.sequence(
					Actions.moveBy(0, 6000, 8),
					GRemoveFlyerAction.removeFlyer()));
			goods.addActor(good);
		}
	}

	/**
	 * Goes through a begin/end snapshot, from the last child down, because removeFlyer takes
	 * children out of this group during the loop. Every child must be a Flyer, or the cast fails.
	 */
	public static void freeFlyer(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Flyer flyer;
		Actor[] actors = children.begin();
		for (int i = children.size - 1; i >= 0; i--) {
			flyer = (Flyer) actors[i];
			flyer.removeFlyer();
		}
		children.end();
	}

	/**
	 * Frees each particle sprite found in the group or in any nested group, at any depth. Other
	 * actors are left alone.
	 */
	public static void freePartical(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Actor actor;
		Actor[] actors = children.begin();
		for (int i = children.size - 1; i >= 0; i--) {
			actor = actors[i];
			if (actor instanceof GParticleSprite) {
				((GParticleSprite) actor).free();
			} else {
				if (actor instanceof Group) {
					freePartical((Group) actor);
				}
			}
		}
		children.end();
	}

	public static Group getHpBarGroup() {
		return hpBarGroup;
	}

	/**
	 * Clears goods, enemies and bullets, bombs and the user plane's shield and shooting, then
	 * frees particles in both layers. The user plane itself stays in roles.
	 */
	public static void free() {
		freeFlyer(goods);
		freeFlyer(enemys);
		freeFlyer(eBullets);
		freeFlyer(uBullets);
		BombPlane.freeBomb();
		userPlane.freeShieldEffect();
		userPlane.stopShoot();
		freePartical(GStage.getLayer(GLayer.sprite));
		freePartical(GStage.getLayer(GLayer.effect));

		// Undoes the camera shifts that moveCamera and moveToCamera applied to these layers.
		GStage.getLayer(GLayer.sprite).setPosition(0, 0);
		GStage.getLayer(GLayer.effect).setPosition(0, 0);
	}

	/**
	 * Wraps addParticle in an action, so an effect can be spawned at a point in a sequence instead
	 * of right away.
	 */
	public static GSimpleAction addParticleAction(final String name, final Group group, final float x, final float y,
			final boolean loop) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				GScene.addParticle(name, group, x, y, loop);
				return true;
			}
		});
	}

	/**
	 * Returns null when the name is unknown, when the group is null, or when maxLimit is true and
	 * the pool has no free sprite. With maxLimit false, the system's create is called even when no
	 * pooled sprite is free.
	 */
	public static GParticleSprite addParticle(String name, Group group, float x, float y, boolean loop, boolean maxLimit) {
		GParticleSprite gParticleSprite = null;
		GParticleSystem ps = getParticleSystem(name);
		if (ps == null)
			System.err.println("can't find partical " + name + "!!");
		else if (group == null)
			System.out.println("group========null");
		else if (!maxLimit || ps.getFree() != 0) {
			gParticleSprite = ps.create(group, x, y);
			gParticleSprite.setLoop(loop);
			// Sprites added to a PEffectGroup get no transform and no additive blending, and their
			// emitters are placed at x, y and attached.
			if (group instanceof PEffectGroup) {
				gParticleSprite.setTransform(false);
				gParticleSprite.setAdditive(false);
				gParticleSprite.setEmittersPosition(x, y);
				gParticleSprite.setAttached(true);
			}
		}
		return gParticleSprite;
	}

	public static GParticleSprite addParticle(String name, Group group, float x, float y, boolean loop) {
		return addParticle(name, group, x, y, loop, false);
	}

	public static void flash(float flashTime, float waitTime, int loop) {
		flashRect.addAction(GScreenFlashAction.screenFlash(flashTime, waitTime, loop));
	}

	/**
	 * Same as the three-argument flash, but waits delayTime seconds before the flash starts.
	 */
	public static void flash(float delayTime, float flashTime, float waitTime, int loop) {
		flashRect.addAction(Actions.sequence(Actions.delay(delayTime), GScreenFlashAction.screenFlash(flashTime, waitTime, loop)));
	}

	public static void setFlashColor(float r, float g, float b, float a) {
		flashRect.setColor(r, g, b, a);
	}

	public static void setFlashColor(Color color) {
		flashRect.setColor(color);
	}

	public static Actor getFlashColor() {
		return flashRect;
	}

	/**
	 * Logs "pause" for both pausing and resuming.
	 */
	public static void pauseGame(boolean pause) {
		MainActivity.printLog("pauseGame", "pause");
		gamePause = pause;

		GStage.getLayer(GLayer.map).setPause(pause);
		GStage.getLayer(GLayer.sprite).setPause(pause);
		GStage.getLayer(GLayer.effect).setPause(pause);
	}

	public static boolean isGamePause() {
		return gamePause;
	}

	/**
	 * Must run before init. Adding the plane to roles before calling its init keeps it at index 0.
	 */
	public static void createRoles() {
		userPlane = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		addRolePlane(userPlane);
		userPlane.init(GPlayData.getCurPlane());
	}

	public static void addPlane(Plane plane) {
		if (plane.isFriend())
			addRolePlane(plane);
		else
			addEnemyPlane(plane);
	}

	private static void addRolePlane(Plane plane) {
		roles.addActor(plane);
	}

	private static void addEnemyPlane(Plane plane) {
		enemys.addActor(plane);
	}

	public static void addBullet(Bullet bullet) {
		if (bullet.isFriend()) {
			uBullets.addActor(bullet);
		} else {
			eBullets.addActor(bullet);
		}
	}

	public static void addGoods(Goods good) {
		goods.addActor(good);
	}

	/**
	 * Steps planes, then bullets, then goods, then bomb planes, once per call.
	 */
	public static void run() {
		runPlane();
		runBullets();
		runGoods();
		BombPlane.runBomb();
	}

	/**
	 * Enemy bullets run before user bullets. Each loop counts down, so a bullet that removes
	 * itself in run does not shift the bullets still to be visited.
	 */
	public static void runBullets() {
		SnapshotArray<Actor> bulletArray;
		Bullet bullet;
		int i;

		bulletArray = eBullets.getChildren();
		for (i = bulletArray.size - 1; i >= 0; i--) {
			bullet = (Bullet) bulletArray.get(i);
			bullet.run();
		}
		bulletArray = uBullets.getChildren();
		for (i = bulletArray.size - 1; i >= 0; i--) {
			bullet = (Bullet) bulletArray.get(i);
			bullet.run();
		}
	}

	/**
	 * Roles, including the user plane, run before enemies. The backward loops stay valid when a
	 * plane removes itself.
	 */
	public static void runPlane() {
		SnapshotArray<Actor> planeArray;
		Plane plane;
		int i;

		planeArray = roles.getChildren();
		for (i = planeArray.size - 1; i >= 0; i--) {
			plane = (Plane) planeArray.get(i);
			plane.run();
		}
		planeArray = enemys.getChildren();
		for (i = planeArray.size - 1; i >= 0; i--) {
			plane = (Plane) planeArray.get(i);
			plane.run();
		}

	}

	private static void runGoods() {
		SnapshotArray<Actor> goodsArray = goods.getChildren();
		Goods good;

		for (int i = goodsArray.size - 1; i >= 0; i--) {
			good = (Goods) goodsArray.get(i);
			good.run();
		}
	}

	/**
	 * True when x is in [0, PLAY_WIDTH) and y is in [0, screenHeight). A flyer exactly at the
	 * right or top edge counts as out.
	 */
	public static boolean inScene(Flyer flyer) {
		return !(flyer.getX() < 0 || flyer.getX() >= GMap.PLAY_WIDTH || flyer.getY() < 0 || flyer.getY() >= GMain.screenHeight);
	}

	/**
	 * Turns every on-screen enemy bullet into a crystal (goods id 6) at the bullet's spot.
	 * Off-screen bullets are left as they are.
	 */
	public static void changeBulletToCrystal() {
		Goods goods;
		Bullet bullet;
		SnapshotArray<Actor> array = eBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			bullet = (Bullet) array.get(i);
			if (inScene(bullet)) {
				goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
				goods.init(6);
				goods.addMoveAction(0.5f, 30);
				goods.addAbsorbAction(1.5f, -1, 1200);
				goods.setPosition(bullet.getX(), bullet.getY());
				addGoods(goods);
				// maxLimit is true, so once the "tocrystal" pool runs out, later bullets still
				// become crystals but show no effect.
				addParticle("tocrystal", pEffectFG, bullet.getX(), bullet.getY(), false, true);
				bullet.removeFlyer();
			}
		}
	}

	public static void clearEnemyBullet() {
		SnapshotArray<Actor> array = eBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			((Bullet) array.get(i)).removeFlyer();
		}
	}

	public static void clearUserBullet() {
		SnapshotArray<Actor> array = uBullets.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			((Bullet) array.get(i)).removeFlyer();
		}
	}

	public static void addBomb() {
		// One second of bomb. runBomb spreads the damage over that time.
		bombTime = 1;// set bomb time now
		addParticle("bomb", pEffectFG, 340, 424, false);
		GSound.playSound("bomb.ogg");
	}

	/**
	 * While bomb time remains, it clears all enemy bullets and hurts every enemy by the part of
	 * the bomb attack used up this frame. The truncated values telescope, so over the whole bomb
	 * each enemy loses exactly the attack value. For example, with attack 100 and a 0.016 frame,
	 * 100 - (int)98.4 = 2.
	 */
	public static void runBomb() {
		if (bombTime > 0) {
			int att = GPlayData.getBombAttack();
			int value = (int) (bombTime * att);
			clearEnemyBullet();
			bombTime = Math.max(0, bombTime - Gdx.graphics.getDeltaTime());
			int hurt = value - (int) (bombTime * att);
			SnapshotArray<Actor> array = enemys.getChildren();
			Plane plane;
			for (int i = 0; i < array.size; i++) {
				plane = (Plane) array.get(i);
				plane.hited();
				plane.reduceHp(hurt);
			}
		}
	}

	public static boolean isUserCtrl() {
		return userCtrl;
	}

	public static void setUserCtrl(boolean ctrl) {
		GScene.userCtrl = ctrl;
	}

	/** 移动镜头到主角的位置 */
	public static void moveCamera(Actor actor) {
		// Parallax: the sprite layer shifts by up to 200 and the map by up to 40, in proportion to
		// x / PLAY_WIDTH. With x at half of PLAY_WIDTH, the sprite layer goes to -100 and the map
		// to -20.
		float offx = 200 * actor.getX() / GMap.PLAY_WIDTH;

		GStage.getLayer(GLayer.map).setX(-(40 * actor.getX() / GMap.PLAY_WIDTH));
		GStage.getLayer(GLayer.sprite).setX(-offx);
	}

	/** 在给定时间内将镜头移到主角的位置 */
	public static void moveToCamera(Actor actor, float time) {
		float offx = 200 * actor.getX() / GMap.PLAY_WIDTH;
		float map_offx = 40 * actor.getX() / GMap.PLAY_WIDTH;

		Group g_map = GStage.getLayer(GLayer.map);
		Group g_sprite = GStage.getLayer(GLayer.sprite);

		// moveBy is given the gap between the target and the current x, so the layers end where
		// moveCamera would put them after time seconds.
		g_map.addAction(Actions.moveBy(-map_offx - g_map.getX(), 0, time));
		g_sprite.addAction(Actions.moveBy(-offx - g_sprite.getX(), 0, time));
	}
}
