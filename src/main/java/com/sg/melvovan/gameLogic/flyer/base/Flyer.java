/*
 * Base class for pooled game actors that carry hit points, movement settings, shooters, an
 * attached particle and collision rectangles. createFlyer takes an instance from the GPool for its
 * type and records that pool, so free can return it there; removeFlyer detaches it from the stage,
 * frees it, and releases its particle and shooters. Collision works on hitArea rectangles in local
 * space: the outer hit(Flyer) turns them into world quads in the static buffers tempArea and
 * tempArea2, and the protected hit then reads those buffers, so it must only run right after they
 * are filled. Shooters come from their own pool in initShooter and go back in clearShooter.
 */
package com.sg.melvovan.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.animation.GAnimationManager;
import com.sg.melvovan.core.animation.GSimpleAnimation;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.util.GShapeTools;
import com.sg.melvovan.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.melvovan.gameLogic.game.GMath;
import com.sg.melvovan.gameLogic.game.GPool;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

/**
 * 飞行物基类（飞机、子弹、道具）
 */
public abstract class Flyer extends GSimpleAnimation implements Pool.Poolable {
	/**
	 * hit skips entries whose width or height is not positive, but the debug draw still draws
	 * every entry.
	 */
	protected int[][] hitArea;// 碰撞矩形：x,y是左下角坐标，width,height是宽高

	protected int hp;
	protected short power;
	protected int hpMax;
	protected float degree;
	protected float speed;

	protected float deltaSpeed;
	protected float minSpeed;
	protected float maxSpeed;
	protected float maxDeltaDegree;
	protected float duration;
	protected Array<Shooter> shooters = new Array<>();
	protected GParticleSprite partical;
	protected float particalX, particalY;

	protected String[] destroyAnimation;// 死亡动画名字
	protected String nextAnimation;
	/**
	 * -1 means not destroyed; isDestory treats any value of 0 or more as destroyed, and reset puts
	 * it back to -1.
	 */
	protected int destroyIndex = -1;
	protected PEffectGroup fireEffect;// 引擎火焰，子弹尾气等
	protected String boomEffect;//死亡时爆炸的动画特效

	protected boolean canHited;
	protected boolean isFriend;
	protected short model;
	protected float hitedX, hitedY;
	public float getHitedX() { return hitedX; }
	public float getHitedY() { return hitedY; }
	protected boolean deltaSpeedChange;

	protected int attack;
	protected int defence;

	/**
	 * Shared by every flyer: it casts the finished actor to Flyer and forwards to
	 * animationComplete, so it must only be set on Flyer instances, as setDefaultCompleteListener
	 * does.
	 */
	private static GAnimationManager.GAnimationCompleteListener defaultCompleteListener = new GAnimationManager.GAnimationCompleteListener() {

		@Override
		public void complete(Actor animation) {
			((Flyer) animation).animationComplete();
		}
	};

	static Pool<GSimpleAnimation> animationPool = Pools.get(GSimpleAnimation.class);
	/**
	 * Scratch buffers holding four corner points as x,y pairs for the two quads under test; they
	 * are static, so all flyers share them.
	 */
	protected static final float[] tempArea = new float[4 * 2];
	protected static final float[] tempArea2 = new float[4 * 2];

	public void init(int model) {
		setModel(model);
	}

	public void setModel(int model) {
		this.model = (short) model;
	}

	public int getModel() {
		return model;
	}

	public boolean isCanHited() {
		return canHited;
	}

	public void setCanHited(boolean canHited) {
		this.canHited = canHited;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public int getHp() {
		return hp;
	}

	/**
	 * True when hp is at or below the threshold, e.g. hp 30 with checkHp(50) gives true and with
	 * checkHp(20) gives false.
	 */
	public boolean checkHp(int hp) {
		return this.hp <= hp;
	}

	/**
	 * @return the hpMax
	 */
	public int getHpMax() {
		return hpMax;
	}

	public void setPower(int power) {
		this.power = (short) power;
	}

	public int getPower() {
		return power;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public float getDegree() {
		return degree;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}

	public float getDeltaSpeed() {
		return deltaSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}

	public float getMaxDeltaDegree() {
		return maxDeltaDegree;
	}

	public boolean isDeltaSpeedChange() {
		return deltaSpeedChange;
	}

	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void setRotation(float degree) {
		// Negates the angle and wraps it into 0..360, because Java's % keeps the sign of the
		// dividend. For example, 90 gives -90, then 270; -450 gives 450 % 360 = 90.
		float d = -degree % 360;
		d = d < 0 ? d + 360 : d;
		super.setRotation(d);
	}

	public PEffectGroup getFireEffect() {
		return fireEffect;
	}

	/**
	 * The flyer leaves its parent and goes back to its pool (or is reset) before its actions,
	 * particle and shooters are cleared; the result is always true.
	 */
	public boolean removeFlyer() {
		remove();
		free();
		clearActions();
		removePartical();
		clearShooter();

		return true;
	}

	public void removePartical() {
		if (partical != null) {
			partical.free();
			partical = null;
		}
	}

	/**
	 * Set only by createFlyer; when it is null, free just resets the object.
	 */
	private Pool pool;

	public void free() {
		if (pool != null) {
			// Clearing the field after freeing means a second free only resets, instead of putting
			// the same object into the pool twice.
			pool.free(this);
			pool = null;
		} else
			reset();
	}

	private void setPool(Pool pool) {
		this.pool = pool;
	}

	@Override
	public void reset() {
		// Restores scale, rotation, the not-destroyed state and the queued animation only; hp,
		// speed, shooters and the particle keep their values.
		super.reset();
		this.setScale(1);
		setRotation(0);
		destroyIndex = -1;
		nextAnimation = null;
	}

	/**
	 * Leftover actions are cleared on obtain, so nothing from the object's earlier use keeps
	 * running.
	 */
	public static Flyer createFlyer(FlyerType flyerType) {
		Pool pool = GPool.get(flyerType);
		Flyer flyer = (Flyer) pool.obtain();
		flyer.setPool(pool);
		flyer.clearActions();
		return flyer;
	}

	/**
	 * A null array leaves the current shooters as they are. Otherwise the old ones are stopped and
	 * freed, then one pooled Shooter is made per data entry, placed at the entry's local offset.
	 */
	public void initShooter(GShooterData[] shooterDatas) {
		if (shooterDatas == null)
			return;

		clearShooter();
		for (int i = 0; i < shooterDatas.length; i++) {

			Shooter shooter = Shooter.getNewShooter();
			shooter.setFlyer(this);
			shooter.setData(shooterDatas[i]);
			shooter.setX(shooterDatas[i].getX());
			shooter.setY(shooterDatas[i].getY());
			shooters.add(shooter);
		}
	}

	public Shooter getShooter(int index) {
		return shooters.get(index);
	}

	/**
	 * Indices are positions in shooters; an index out of range throws from Array.get.
	 */
	public void startShoot(int... index) {
		for (int i : index) {
			shooters.get(i).start();
		}
	}

	public void startShoot() {
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).start();
		}
	}

	public void stopShoot(int... index) {
		for (int i : index) {
			shooters.get(i).stop();
		}
	}

	public void stopShoot() {
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).stop();
		}
	}

	public void clearShooter() {
		stopShoot();
		// Walking backwards keeps removeIndex from shifting the entries not yet visited.
		for (int i = shooters.size - 1; i >= 0; i--) {
			shooters.get(i).free();
			shooters.removeIndex(i);
		}
	}

	/**
	 * Indices out of range are ignored silently, because the exception is swallowed.
	 */
	public void setFireEffect(String fireEffect, int... shooterIndex) {
		for (int i : shooterIndex) {
			try {
				shooters.get(i).setFireEffect(fireEffect);
			} catch (Exception e) {
			}

		}
	}

	public void clearFireEffect() {
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).setFireEffect(null);
		}
	}

	public String[] getDestroyAnimation() {
		return destroyAnimation;
	}

	public void setDestroyAnimation(String[] destroyAnimation) {
		this.destroyAnimation = destroyAnimation;
	}

	public boolean isDestory() {
		return destroyIndex >= 0;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	/**
	 * destroy runs whenever hp ends at or below zero, so more hits on a dead flyer call it again;
	 * destroy is empty here.
	 */
	public void reduceHp(int hert) {
		hp -= hert;
		if (hp <= 0) {
			destroy();
		}
	}

	public boolean isAlive() {
		return hp > 0;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	/**
	 * @return the defence
	 */
	public int getDefence() {
		return defence;
	}

	/**
	 * @param defence the defence to set
	 */
	public void setDefence(int defence) {
		this.defence = defence;
	}

	public String getNextAnimation() {
		return nextAnimation;
	}

	public void setNextAnimation(String nextAnimation) {
		this.nextAnimation = nextAnimation;
	}

	public String getBoomEffect() {
		return boomEffect;
	}

	public void setBoomEffect(String boomEffect) {
		this.boomEffect = boomEffect;
	}

	public GParticleSprite getParticle() {
		return partical;
	}

	public void initPartical(String particle) {
		// The old particle is freed only if it is still attached. The new one goes into the
		// scene's background effect layer at 0,0, and runPartical moves it after that.
		if (this.partical != null && this.partical.getParent() != null) {
			this.partical.free();
		}
		this.partical = GScene.addParticle(particle, GScene.getPEffectBG(), 0, 0, true);
	}

	public void setParticalPosition(float x, float y) {
		this.particalX = x;
		this.particalY = y;
	}

	/**
	 * 切换到下一个动画
	 */
	public void toNextAnimation() {
		// Runs once: the queued name is cleared after the switch, so later completions change
		// nothing until a new one is set.
		if (nextAnimation != null) {
			changeAnimation(nextAnimation);
			nextAnimation = null;
		}
	}

	public void setDefaultCompleteListener() {
		setCompleteListener(defaultCompleteListener);
	}

	/**
	 * 动画播放完毕
	 */
	public void animationComplete() {
		toNextAnimation();
	}

	public void setHitArea(int[][] hitArea) {
		this.hitArea = hitArea;
	}

	public void setHitArea(int index, int[] hitArea) {
		this.hitArea[index] = hitArea;
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	/**
	 * 与目标组件进行碰撞检测
	 * 
	 * @param flyer 目标组件
	 * @return 是否碰撞
	 */
	public boolean hit(Flyer flyer) {
		// Tries every pair of positive-size rectangles, refilling tempArea once per own rectangle
		// and tempArea2 once per target rectangle; the first pair that hits returns true.
		if (flyer.isDestory())
			return false;
		// 预先判断hitArea
		for (int[] hitArea : this.hitArea) {
			if (hitArea[2] > 0 && hitArea[3] > 0) {
				GMath.getHitRect(this, hitArea, tempArea);
				for (int[] hitArea2 : flyer.getHitArea()) {
					if (hitArea2[2] > 0 && hitArea2[3] > 0) {
						GMath.getHitRect(flyer, hitArea2, tempArea2);
						if (hit(hitArea, flyer, hitArea2))
							return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * 计算相交矩形
	 */
	protected boolean hit(int[] hitArea, Flyer flyer, int[] hitArea2) {
		// Cheap rejection on the axis-aligned bounds of both quads; touching edges count as a
		// miss, e.g. maxX 10 against minX2 10.
		float minX = tempArea[0], minY = tempArea[1], maxX = minX, maxY = minY;
		float minX2 = tempArea2[0], minY2 = tempArea2[1], maxX2 = minX2, maxY2 = minY2;
		for (int i = 0; i < tempArea.length; i += 2) {
			minX = Math.min(minX, tempArea[i]);
			maxX = Math.max(maxX, tempArea[i]);
			minY = Math.min(minY, tempArea[i + 1]);
			maxY = Math.max(maxY, tempArea[i + 1]);

			minX2 = Math.min(minX2, tempArea2[i]);
			maxX2 = Math.max(maxX2, tempArea2[i]);
			minY2 = Math.min(minY2, tempArea2[i + 1]);
			maxY2 = Math.max(maxY2, tempArea2[i + 1]);
		}

		if (minX >= maxX2 || maxX <= minX2 || minY >= maxY2 || maxY <= minY2)
			return false;
		// The target's hit point is set to the centre of the bounds overlap before the exact test,
		// even if that test then fails. For example, x ranges 0..10 and 6..20 give hitedX =
		// (6+10)/2 = 8.
		flyer.hitedX = (Math.max(minX, minX2) + Math.min(maxX, maxX2)) / 2;
		flyer.hitedY = (Math.max(minY, minY2) + Math.min(maxY, maxY2)) / 2;

		boolean result = false;

		// Corner test: any corner of the target's quad inside this rectangle, or any of this
		// quad's corners inside the target's rectangle, each checked in that flyer's local space.
		for (int i = 0; i < tempArea.length; i += 2) {
			if (result || hit(tempArea2[i], tempArea2[i + 1], hitArea))
				result = true;
			else if (result || flyer.hit(tempArea[i], tempArea[i + 1], hitArea2))
				result = true;
		}

		if (result)
			return true;

		// Catches cross-shaped overlaps where no corner lies inside the other shape. It joins the
		// midpoints of opposite sides: i=0 joins corners 0-1 with 2-3, and i=2 joins corners 1-2
		// with 3-0 through the %8 wrap. The crossing point from GMath must then lie inside this
		// rectangle.
		for (int i = 0; i < 4; i += 2) {
			minX = (tempArea[i] + tempArea[i + 2]) / 2;
			minY = (tempArea[i + 1] + tempArea[i + 3]) / 2;

			maxX = (tempArea[(i + 4) % 8] + tempArea[(i + 6) % 8]) / 2;
			maxY = (tempArea[(i + 5) % 8] + tempArea[(i + 7) % 8]) / 2;
			for (int j = 0; j < 4; j += 2) {
				minX2 = (tempArea2[j] + tempArea2[j + 2]) / 2;
				minY2 = (tempArea2[j + 1] + tempArea2[j + 3]) / 2;

				maxX2 = (tempArea2[(j + 4) % 8] + tempArea2[(j + 6) % 8]) / 2;
				maxY2 = (tempArea2[(j + 5) % 8] + tempArea2[(j + 7) % 8]) / 2;

				if (GMath.isCross(minX, minY, maxX, maxY, minX2, minY2, maxX2, maxY2)) {
					if (hit(GMath.getPointX(), GMath.getPointY(), hitArea)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private static Vector2 point = new Vector2();

	/**
	 * The origin is set to 0,0 during the transform so rotation and scale pivot where hitArea is
	 * measured from, then restored. The test is half-open: with x 0 and width 10, point 0 is
	 * inside and 10 is not. The static point vector is shared.
	 */
	public boolean hit(float x, float y, int[] hitArea) {
		int hitX = hitArea[0], hitY = hitArea[1];
		int hitWidth = hitArea[2], hitHeight = hitArea[3];
		float originalX = getOriginX(), originalY = getOriginY();
		setOrigin(0, 0);
		// Transform parent coordinates to local coordinates
		parentToLocalCoordinates(point.set(x, y));
		setOrigin(originalX, originalY);

		if (point.x < hitX)
			return false;
		if (point.x >= hitX + hitWidth)
			return false;
		if (point.y < hitY)
			return false;
		if (point.y >= hitY + hitHeight)
			return false;
		return true;
	}

	/**
	 * Uses the same origin swap around GMath.getPoint, so shooter offsets map to world space the
	 * way hit rectangles do.
	 */
	public float[] getRealPosition(float x, float y) {
		GMath.setPoint(x, y);
		float originalX = getOriginX(), originalY = getOriginY();
		setOrigin(0, 0);
		float[] point = GMath.getPoint(this);
		setOrigin(originalX, originalY);
		return point;
	}

	public float[] getRealHitPosition(float x, float y, int[] hitArea) {
		return getRealPosition(hitArea[0] + x, hitArea[1] + y);
	}

	/**
	 * Drops shooter references, frees the particle, returns the flyer to its pool, calls clear()
	 * and returns what remove() reports.
	 */
	public boolean removePart() {
		shooters.clear();
		if (partical != null) {
			if (partical instanceof GParticleSprite) {
				partical.free();
			} else {
				partical.remove();
				Pools.free(partical);
			}

			partical = null;
		}
		free();
		clear();
		return remove();
	}

	public void destroy() {
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// In debug mode each hit rectangle is drawn in red, scaled and rotated about the actor
		// position.
		if (GMain.isDebug) {
			for (int[] hitArea : hitArea) {
				GShapeTools.drawRectangle(batch, Color.RED, getX() + hitArea[0] * getScaleX(),
						getY() + hitArea[1] * getScaleY(), hitArea[2] * getScaleX(), hitArea[3] * getScaleY(),
						-hitArea[0] * getScaleX(), -hitArea[1] * getScaleY(), getRotation(), false);
			}
		}
	}

	public void addBoomEffect() {
		// The explosion particle goes into the foreground effect layer at the flyer's current x,y.
		GScene.addParticle(boomEffect, GScene.getPEffectFG(), getX(), getY(), false);
	}

	public void addBoomSound() {

	}

	public void run() {
		runPartical();
	}

	/**
	 * Keeps the particle at the particalX,particalY offset from the actor, so run must be called
	 * every frame for it to follow.
	 */
	public void runPartical() {
		if (partical != null) {
			partical.setPosition(getX() + particalX, getY() + particalY);
		}
	}

}
