/*
 * Runs the player's plane: input moves it through a turn/bank animation state machine and clamps
 * it to the play area, and pickups it touches change weapon level, shields, lives, bombs or
 * crystals. Each frame, run() counts down the burst, invulnerability, bullet-to-crystal and
 * rebirth timers and moves the attached effect group. It also replays the plane's recorded
 * per-frame displacement onto the wing escorts, each after its own delay. The movement ring
 * buffer, the rebirth flag and the pickup effect group are static, so they are shared by every
 * instance. init and changeModel need the plane already inside a parent group, because the wings
 * are added to that parent.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.animation.GAnimationManager;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.melvovan.gameLogic.flyer.goods.Goods;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.game.GUserData;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class UserPlane extends Plane {
	public static final String A_STOP = "g_3";
	public static final String A_STOP2 = "g_8";
	public static final String A_LEFT = "g_5";
	public static final String A_LEFT2 = "g_10";
	public static final String A_RIGHT2 = "g_12";
	public static final String A_RIGHT = "g_7";
	public static final String A_TURN_RIGHT = "g_6";
	public static final String A_TURN_RIGHT2 = "g_11";
	public static final String A_TURN_LEFT2 = "g_9";
	public static final String A_TURN_LEFT = "g_4";
	public static final String A_TRANSFORM = "g_13";

	public static final String[] ANIMATION_PACK = { "airplane", "airplane2",
			"airplane3", "zuheji" };

	protected float moveX = 0;
	protected float moveY = 0;
	protected boolean transform;
	/**
	 * Static, so shared across instances; set by reborn and cleared by runReorn once rebornTime
	 * runs out.
	 */
	protected static boolean isReborn;
	protected float unbeatableTime;
	/**
	 * Seconds left at maximum weapon level; when it reaches zero, runBurst drops the level back to
	 * 3.
	 */
	protected float burstTime;
	protected float rebornTime;
	protected float changeCrystalTime;
	protected Group userEffect;
	protected WingPlane[] wingPlane;
	/**
	 * Static pickup effect group; initUserEffect puts it inside userEffect so pickup particles
	 * follow the plane.
	 */
	protected static PEffectGroup itemEffect = new PEffectGroup();
	protected boolean canShoot = true;
	protected int[] curShooter;
	protected GParticleSprite shieldEffect;
	protected GParticleSprite rushEffect;
	protected GParticleSprite transformEffect;
	protected GParticleSprite transformEffect2;

	/**
	 * The ring buffer holds the plane's displacement for each of the last DATA_MAX frames;
	 * wingMoveX/Y add up the displacement within the current frame until moveWings() stores it.
	 */
	private static final int DATA_MAX = 10;
	private static int dataIndex;
	private static int dataCount;
	private static float wingMoveX;
	private static float wingMoveY;
	private static float[] planeMoveX = new float[DATA_MAX];
	private static float[] planeMoveY = new float[DATA_MAX];

	/**
	 * One entry per wing slot, in mirrored left/right pairs: the offset from the plane and how
	 * many buffered frames that wing lags.
	 */
	private static final int[] wingX = { -60, 60, -80, 80, -45, 45 };
	private static final int[] wingY = { -15, -15, 25, 25, 55, 55 };
	private static final int[] wingDelay = { 2, 2, 4, 4, 3, 3 };

	public UserPlane() {
		// The single hit-area slot is filled from user data in changeModel.
		hitArea = new int[1][];
	}

	public static PEffectGroup getItemEffect() {
		return itemEffect;
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		moveWings(x, y);
	}

	@Override
	public void setPosition(float x, float y) {
		// Converts the absolute move into a delta so the wings are fed the same displacement as
		// translate.
		float tx = x - getX();
		float ty = y - getY();
		super.setPosition(x, y);
		moveWings(tx, ty);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		for (WingPlane plane : wingPlane) {
			plane.setVisible(visible);
		}
	}

	public void setCanShoot(boolean canShoot) {
		this.canShoot = canShoot;
		stopShoot();
	}

	public boolean canShoot() {
		return canShoot;
	}

	@Override
	public void init(int model) {
		isFriend = true;
		isReborn = false;
		transform = false;
		// initUserEffect comes before changeModel so userEffect exists when the shield particle is
		// attached.
		setPosition(340, 600);
		initUserEffect();
		changeModel(model);
		setAttack(GPlayData.getAttack());
		setHp(100);
		// hpMax records the value just set, so the maximum matches the starting hp.
		hpMax = hp;
		setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {

			@Override
			public void complete(Actor animation) {
				// Only when the transform animation finishes does the new shooter take effect and
				// firing resume; every completed animation then moves to the queued next one.
				if (animation.getName().equals(A_TRANSFORM)) {
					changeShooter();
					startShoot();
				}
				toNextAnimation();
			}
		});
	}

	public boolean isTransform() {
		return transform;
	}

	public void setTransform(boolean transform) {
		this.transform = transform;
	}

	public void resetTransform() {
		this.transform = false;
		burstTime = 0;
		// Both transform effects are created and freed together, so checking one is enough.
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
	}

	public float getMoveX() {
		return moveX;
	}

	public void setMoveX(float moveX) {
		this.moveX = moveX;
	}

	public float getMoveY() {
		return moveY;
	}

	public void setMoveY(float moveY) {
		this.moveY = moveY;
	}

	public int[] getCurShooter() {
		return curShooter;
	}

	public void setCurShooter(int[] curShooter) {
		this.curShooter = curShooter;
	}

	public void updateShieldEffect() {
		// Creates the shield particle once while shields remain and frees it at zero, so repeated
		// calls never stack particles.
		if (GPlayData.getShield() > 0 && shieldEffect == null) {
			shieldEffect = GScene.addParticle("shield", userEffect, 0, 0,
					true);
		} else if (GPlayData.getShield() <= 0) {
			freeShieldEffect();
		}
	}

	public void freeShieldEffect() {
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
	}
	
	public void initUserEffect(){
		// The fire effect goes to the background layer and the effect group to the foreground;
		// moveEffect keeps the group at the plane's position.
		GScene.getEffectBG().addActor(fireEffect);
		userEffect = new Group();
		userEffect.setPosition(getX(), getY());
		userEffect.addActor(itemEffect);
		GScene.getEffectFG().addActor(userEffect);
		updateShieldEffect();
	}

	public void useShieldEffect() {
		GScene.addParticle("useshield", itemEffect, 0, 0, false);
	}

	public void setRushEffect(boolean effect) {
		if (effect) {
			if (rushEffect == null) {
				rushEffect = GScene.addParticle("super", itemEffect, 0, 0, true);
			}
		} else if (rushEffect != null) {
			rushEffect.free();
			rushEffect = null;
		}
	}

	public void initWings() {
		int num = GPlayData.getWingNum();
		wingPlane = new WingPlane[num];
		for (int i = 0; i < num; i++) {
			wingPlane[i] = new WingPlane();
			int id;
			// With model 3 each pair of wings gets its own id (wings 0,1 → 0; 2,3 → 1; 4,5 → 2);
			// with any other model every wing uses the plane's model.
			if (model == 3) {
				id = i / 2;
			} else {
				id = model;
			}
			// The left flag is set only for even-index wings with id 0.
			wingPlane[i].init(id, id == 0 && (i % 2 == 0));
			wingPlane[i].setPosition(getX() + wingX[i], getY() + wingY[i]);
			getParent().addActor(wingPlane[i]);
		}
		// Clearing the buffer keeps new wings from replaying motion that happened before they were
		// placed.
		dataCount = 0;
		dataIndex = 0;
		wingMoveY = 0;
		wingMoveX = 0;
	}

	public void resetWings() {
		for (int i = 0; i < wingPlane.length; i++) {
			wingPlane[i].setPosition(getX() + wingX[i], getY() + wingY[i]);
		}
		dataCount = 0;
		dataIndex = 0;
		wingMoveY = 0;
		wingMoveX = 0;
	}

	public void moveWings(float x, float y) {
		wingMoveX += x;
		wingMoveY += y;
	}

	/**
	 * Stores this frame's displacement, then moves each wing by the entry delay-1 frames old.
	 * Example with delay 2: frame 1 is stored at slot 0, but dataCount is 1, so the wing waits.
	 * Frame 2 is stored at slot 1 and dataIndex becomes 2, so the wing reads slot (2+10-2)%10 = 0,
	 * which is frame 1's move.
	 */
	public void moveWings() {
		if (dataCount < DATA_MAX) {
			++dataCount;
		}
		planeMoveX[dataIndex] = wingMoveX;
		planeMoveY[dataIndex] = wingMoveY;
		wingMoveY = 0;
		wingMoveX = 0;
		dataIndex = (dataIndex + 1) % DATA_MAX;
		for (int i = 0; i < wingPlane.length; i++) {
			int delay = wingDelay[i];
			// A wing stays still until the buffer holds at least delay entries.
			if (delay <= dataCount) {
				int index = (dataIndex + DATA_MAX - delay) % DATA_MAX;
				wingPlane[i].translate(planeMoveX[index], planeMoveY[index]);
			}
		}
	}

	@Override
	public void run() {
		super.run();
		runBurst();
		// Called exactly once per frame, so each frame's accumulated displacement becomes one
		// buffer entry.
		moveWings();
		runUnbeatble();
		runChangeCrystal();
		moveEffect();
		runReorn();
	}

	public void moveEffect() {
		userEffect.setPosition(getX(), getY());
	}

	private void checkHitGoods() {
		SnapshotArray<Actor> goodsArray = GScene.getGoods().getChildren();
		// Iterating from the end keeps the indices of unvisited items valid if a collected pickup
		// leaves the array.
		for (int i = goodsArray.size - 1; i >= 0; i--) {
			Goods good = (Goods) goodsArray.get(i);
			float x = good.getX() - getX();
			float y = good.getY() - getY();
			// 3600 is 60 squared, so a pickup is collected within 60 units of the plane's
			// position.
			if (x * x + y * y <= 3600) {
				hitGoods(good);
				good.removeFlyer();
			}
		}
	}

	public void hitGoods(Goods goods) {
		// Pickups do nothing while the plane is dead or hidden.
		if (hp > 0 && isVisible()) {
			int model = goods.getModel();
			Group group = GScene.getPEffectFG();
			switch (model) {
			case 1:
				// At max level a power pickup only refreshes the burst timer. Reaching max starts
				// the burst and the transform; any other level-up swaps the shooter at once.
				if (GPlayData.getLevel() == GPlayData.MAX_LEVEL) { // 已到满级
					burstTime = GPlayData.getBurstTime();
				} else if (GPlayData.levelUp() == GPlayData.MAX_LEVEL) { // 升为满级
					burstTime = GPlayData.getBurstTime();
					transform(true);
					GScene.addParticle("powermax", GScene.getPEffectFS(),
							240, GMain.screenHeight / 2,
							false);
					GSound.playSound("levelmax"
							+ MathUtils.random(1, 2) + ".ogg");
				} else {
					changeShooter();
					startShoot();
					GScene.addParticle("powerup", group, getX(), getY(),
							false);
					GSound.playSound("powerup.ogg");
				}
				break;
			case 2:
				// Below level 3 this pickup sets level 3. From level 3 up to below max it jumps
				// straight to max with transform; at max it only refreshes the burst timer.
				if (GPlayData.getLevel() >= 3) {
					if (GPlayData.getLevel() != 3) {
						if (GPlayData.getLevel() == GPlayData.MAX_LEVEL) { // 已经是最高等级
							burstTime = GPlayData.getBurstTime();
							// This break leaves only the switch, so the pickup particle below
							// still plays.
							break;
						}
					}
					GPlayData.setLevel(GPlayData.MAX_LEVEL);
					burstTime = GPlayData.getBurstTime();
					GScene.addParticle("powermax", GScene.getPEffectFS(),
							240, GMain.screenHeight / 2,
							false);
					GSound.playSound("levelmax"
							+ MathUtils.random(1, 2) + ".ogg");
					transform(true);
					GSound.playSound("powerup.ogg");
				} else {
					GPlayData.setLevel(3);
					changeShooter();
					startShoot();
				}
				break;
			case 3:
				GScene.addParticle("shieldup", group, getX(), getY(),
						false);
				GSound.playSound("shield.ogg");
				GPlayData.addShield();
				break;
			case 4:
				GScene.addParticle("lifeup", group, getX(), getY(), false);
				GSound.playSound("life.ogg");
				GPlayData.addLife();
				GPlayUI.drawPlaneLives();
				break;
			case 5:
				GScene.addParticle("bombup", group, getX(), getY(), false);
				GSound.playSound("bomb.ogg");
				GPlayData.addBomb();
				break;
			case 6:
				GSound.playSound("crystal.ogg");
				// model - 5 maps crystal pickups 6, 7 and 8 to rates 1, 2 and 3.
				GPlayData.addCrystalWithRate(model - 5);
				break;
			case 7:
				GSound.playSound("crystal.ogg");
				GPlayData.addCrystalWithRate(model - 5);
				break;
			case 8:
				GSound.playSound("crystal.ogg");
				GPlayData.addCrystalWithRate(model - 5);
				break;
			}
			if (model >= 6 && model <= 8) {
				GScene.addParticle("getcrystal", itemEffect, 0, 0, false,
						true);
			} else {
				GScene.addParticle("goods", itemEffect, 0, 0,
						false);
			}
		}
	}

	private void changeShooter() {
		// Firing is stopped and the fire effect rebuilt from curShooter[0]; callers restart with
		// startShoot.
		stopShoot();
		clearFireEffect();
		switch (model) {
		case 0:
			setFireEffect("user_fire", curShooter[0]);
		case 1:
			setFireEffect("user_firedian",
					curShooter[0]);
			break;
		}
	}

	@Override
	public void startShoot() {
		// A no-op while shooting is disabled or the plane is dead; the wings start firing together
		// with the plane.
		if (!canShoot || !isAlive()) {
			return;
		}
		super.startShoot(curShooter);
		for (WingPlane wing : wingPlane) {
			wing.startShoot();
		}
	}

	@Override
	public void stopShoot() {
		super.stopShoot();
		// Wings may not exist yet when setCanShoot runs, or may already be gone after removeWing.
		if (wingPlane != null) {
			for (WingPlane wing : wingPlane) {
				wing.stopShoot();
			}
		}
	}

	private void runBurst() {
		// The burst timer is frozen while shooting is disabled.
		if (!canShoot) {
			return;
		}
		if (burstTime > 0) {
			burstTime -= Gdx.graphics.getDeltaTime();
		} else if (GPlayData.getLevel() == GPlayData.MAX_LEVEL) {
			// Dropping to level 3 means this branch runs only once after the burst ends.
			GPlayData.setLevel(3);
			transform(false);
		}
	}

	private void runChangeCrystal() {
		if (changeCrystalTime > 0) {
			// Bullets are converted every frame while the timer is positive; the map is shown
			// again when it expires.
			GScene.changeBulletToCrystal();
			changeCrystalTime -= Gdx.graphics.getDeltaTime();
			if (changeCrystalTime <= 0) {
				GMap.setMapVisible(true);
			}
		}
	}

	public void setChangeCrystalTime(float time) {
		changeCrystalTime = time;
	}

	public float getBurstTime() {
		return burstTime;
	}

	public void move(float moveX, float moveY) {
		// From a stop pose, horizontal input plays the turn animation once and then holds the side
		// pose. From a side pose, stopping or reversing plays the turn backward back to stop. In
		// any other pose, zero input outside the transform rewinds the current animation. The
		// transform flag selects the transformed variant each time.
		String cur = getName();
		if (cur.equals(A_STOP) || cur.equals(A_STOP2)) {
			if (moveX > 0) {
				changeAnimation(transform ? A_TURN_RIGHT2 : A_TURN_RIGHT,
						ONCE);
				setNextAnimation(transform ? A_RIGHT2 : A_RIGHT);
			} else if (moveX < 0) {
				changeAnimation(transform ? A_TURN_LEFT2 : A_TURN_LEFT,
						ONCE);
				setNextAnimation(transform ? A_LEFT2 : A_LEFT);
			}
		} else if (cur.equals(A_LEFT) || cur.equals(A_LEFT2)) {
			if (moveX >= 0) {
				changeAnimation(transform ? A_TURN_LEFT2 : A_TURN_LEFT,
						ONCE_BACKWARD);
				setNextAnimation(transform ? A_STOP2 : A_STOP);
			}
		} else if (cur.equals(A_RIGHT) || cur.equals(A_RIGHT2)) {
			if (moveX <= 0) {
				changeAnimation(transform ? A_TURN_RIGHT2 : A_TURN_RIGHT,
						ONCE_BACKWARD);
				setNextAnimation(transform ? A_STOP2 : A_STOP);
			}
		} else if (moveX == 0 && moveY == 0 && !cur.equals(A_TRANSFORM)) {
			changeAnimation(cur, ONCE_BACKWARD);
			setNextAnimation(transform ? A_STOP2 : A_STOP);
		}
		float x = getX();
		float y = getY();
		if (GScene.isBonusMode()) {
			// In bonus mode the allowed x range is a 480-wide window offset by the sprite layer.
			// Example: sx = -100, x = 500, moveX = 200 gives min(200, 80) = 80, so the plane stops
			// at 580, the window's right edge.
			float sx = GStage.getLayer(GLayer.sprite).getX();
			moveX = Math.max(-sx - x, Math.min(moveX, 480 - sx
					- x));
		} else {
			moveX = Math.max(-x, Math.min(moveX, GMap.PLAY_WIDTH - x));
		}
		moveY = Math.max(-y, Math.min(moveY, GMain.screenHeight - y));
		translate(moveX, moveY);
	}

	public void transform(boolean trans) {
		// Model 3 keeps its transform flag and skips the transform animation, so its shooter is
		// refreshed here; other models refresh it in the animation-complete listener set in init.
		if (model == 3) {
			changeShooter();
			startShoot();
		} else {
			transform = trans;
		}
		if (trans) {
			if (model != 3) {
				changeAnimation(A_TRANSFORM, ONCE);
				setNextAnimation(A_STOP2);
			}
			GScene.addParticle("transform", itemEffect, 0, 0, false);
			GSound.playSound("transform.ogg");
			String name = "transforming" + (model + 1);
			transformEffect = GScene.addParticle(name, userEffect, 0, 0, true);
			transformEffect2 = GScene.addParticle(name, userEffect, 0, 0, true);
			// The second copy is mirrored with scaleX -1.
			transformEffect2.setScaleX(-1);
		} else {
			if (model != 3) {
				changeAnimation(A_TRANSFORM, ONCE_BACKWARD);
				setNextAnimation(A_STOP);
			}
			if (transformEffect != null) {
				transformEffect.free();
				transformEffect2.free();
				transformEffect = null;
				transformEffect2 = null;
			}
		}
	}

	@Override
	public boolean removeFlyer() {
		// Particles and wings are removed before the plane itself.
		removePartical();
		removeWing();
		return super.removeFlyer();
	}

	@Override
	public void removePartical() {
		GScene.freePartical(userEffect);
		userEffect.remove();
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
		if (transformEffect != null) {
			transformEffect.free();
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
		setRushEffect(false);
	}

	public void removeWing() {
		if (wingPlane != null) {
			for (WingPlane wing : wingPlane) {
				wing.removeFlyer();
			}
			wingPlane = null;
		}
	}

	public void reborn() {
		isReborn = true;
		setVisible(true);
		setHp(100);
		GPlayData.toStartLevel();
		changeShooter();
		changeAnimation(A_STOP);
		setNextAnimation(null);
		resetTransform();
		// Places the plane at y 948 and, after a 1 s delay, glides it by whatever offset reaches
		// (340, 648) from its position after moveToCamera, over 2 s.
		setPosition(340, 948);
		GScene.moveToCamera(this, 1);
		Action delay = Actions.delay(1);
		Action move = Actions.moveBy(340 - getX(), 648 - getY(), 2,
				Interpolation.pow3Out);
		// 3 s covers the delay plus the glide, so firing resumes as the glide ends;
		// invulnerability lasts longer, 5 s.
		rebornTime = 3;
		addAction(Actions.sequence(delay, move));
		setUnbeatbleTime(5);
	}

	private void runReorn() {
		if (isReborn) {
			rebornTime -= Gdx.graphics.getDeltaTime();
			if (rebornTime <= 0) {
				isReborn = false;
				startShoot();
			}
		}
	}

	public void resetShield() {
		GPlayData.setShield(GUpgradeData.getData(4).getLevel());
		updateShieldEffect();
	}

	public void setUnbeatbleTime(float time) {
		unbeatableTime = time;
	}

	public boolean isUnbeatble() {
		return unbeatableTime > 0;
	}

	public void runUnbeatble() {
		if (unbeatableTime > 0) {
			unbeatableTime -= Gdx.graphics.getDeltaTime();
			unbeatableTime = Math.max(0, unbeatableTime);
			// (int)(t*20)%10 cycles 0..9 every half second and abs(5 - that) gives 5 down to 0 and
			// back to 4, so alpha flickers between 0.5 and 1. Example: t = 1.23 gives 24 % 10 = 4,
			// index 1, alpha 0.6.
			int index = Math.abs(5 - (int) (unbeatableTime * 20) % 10);
			if (unbeatableTime > 0) {
				setColor(1, 1, 1, 0.5f + index / 10f);
			} else {
				// Restores full opacity on the frame the timer hits zero.
				setColor(1, 1, 1, 1);
			}
		}
	}

	public boolean isReborn() {
		return isReborn;
	}

	public void changeModel(int model) {
		// The model must be set before initWings reads it, and the shooters loaded before
		// changeShooter uses curShooter.
		setModel(model);
		canShoot = true;
		changeAnimation(ANIMATION_PACK[model], A_STOP);
		hitArea[0] = GUserData.getCurHitArea();
		removeWing();
		initWings();
		resetWings();
		initShooter(GShooterData.getShooters("user" + (model + 1)));
		curShooter = GUserData.getCurShooter();
		changeShooter();
		clearActions();
		transform = false;
		nextAnimation = null;
		// A model change also grants 5 s of invulnerability.
		setUnbeatbleTime(5);
		setColor(Color.WHITE);
		setVisible(true);
	}

	public void moveToBonusRank() {
		// tx is the horizontal centre of the 480-wide window within the sprite layer.
		int tx = (int) -GLayer.sprite.getGroup().getX() + 480 / 2;
		// move(0, 0) settles the animation back toward the stop pose before control is disabled.
		move(0, 0);
		GScene.setUserCtrl(false);
		clearActions();
		// Moves to y -150 over 1 s, waits 2.5 s, jumps to (tx, 948), then glides 382 units over 1
		// s.
		addAction(Actions.sequence(Actions.moveTo(getX(), -150, 1f,
				Interpolation.pow2In),
				Actions.delay(2.5f),
				Actions.moveTo(tx, 948), Actions.moveBy(0,
						-382, 1,
						Interpolation.pow3Out)));
	}

	public void moveToNextRank() {
		// User control is disabled and any queued actions are dropped before the plane flies to y
		// -500 over 1.5 s.
		GScene.setUserCtrl(false);
		clearActions();
		addAction(Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In));
	}
}
