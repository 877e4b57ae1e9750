/*
 * A pooled gun mount on a flyer, at a local offset x,y. start swaps in an action built by its
 * GShooterData and adds it to the owning flyer. shoot takes a bullet, places it at the mount's
 * world point, scales its attack and adds it to the scene. A laser bullet stays in lastBullet and
 * is reused between shots until stop removes it.
 */
package com.sg.melvovan.gameLogic.flyer.base;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.sg.melvovan.core.action.exAction.GShooterAction;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.flyer.bullet.BulletEnum;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GMath;
import com.sg.melvovan.gameLogic.game.GPool;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class Shooter implements Pool.Poolable {
	protected float x, y;
	protected Flyer flyer;
	protected GShooterData data;
	protected String fireEffect;
	protected GShooterAction action;
	static GPool<Shooter> shooterPool = GPool.get(Shooter.class, 150,
			false);
	protected float fireEffectDelay;
	/**
	 * addFireEffect spawns at most one particle per 0.05 s of stage time; at a delta near 0.0167 s
	 * that is about every third call.
	 */
	protected static final float FIRE_EFFECT_DELAY = 0.05f;
	protected Bullet lastBullet;

	public void setFireEffect(String fireEffect) {
		this.fireEffect = fireEffect;
	}

	public Flyer getFlyer() {
		return flyer;
	}

	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void translate(float x, float y) {
		this.x += x;
		this.y += y;
	}

	public GShooterData getData() {
		return data;
	}

	public void setData(GShooterData data) {
		this.data = data;
	}

	public String getFireEffect() {
		return fireEffect;
	}

	public void actionComplete() {
		action = null;
	}

	public void start() {
		// Stopping first keeps a restart from leaving two shooter actions on the flyer.
		stop();
		action = data.getAction(this);
		flyer.addAction(action);
	}

	public void stop() {
		if (action != null) {
			flyer.removeAction(action);
			action = null;
		}
		// For lasers, stopping also removes the beam bullet that persists between shots.
		if (data.getBulletType() == BulletEnum.laser && lastBullet != null) {
			lastBullet.removeFlyer();
			lastBullet = null;
		}

		fireEffectDelay = 0;
	}

	public void shoot(float degree, float speed) {
		BulletEnum bulletType = data.getBulletType();
		// Other bullet types get a new bullet every shot; a laser reuses its existing bullet and
		// initialises it again.
		if (bulletType != BulletEnum.laser || lastBullet == null) {
			lastBullet = (Bullet) Flyer.createFlyer(bulletType);
		}
		lastBullet.init(data.getModel());
		lastBullet.setFriend(flyer.isFriend());
		// The returned array is ignored; the position is read back through GMath's point getters
		// on the next line.
		flyer.getRealPosition(x, y);

		lastBullet.setPosition(GMath.getPointX(), GMath.getPointY());
		// Integer math: attack 250 with power 40 gives 100, and attack 7 with power 10 gives
		// 70/100 = 0.
		lastBullet.setAttack(flyer.getAttack() * lastBullet.getPower() / 100);
		lastBullet.setSpeed(speed);
		lastBullet.setDegree(degree);
		lastBullet.rotate();
		lastBullet.initShoot(this);

		lastBullet.addAction();
		lastBullet.playShootSound();
		GScene.addBullet(lastBullet);

	}

	/**
	 * 计算发射口指向玩家飞机的角度
	 */
	public float getRoleDegree() {
		// acos of dx over distance gives 0..180, mirrored to 360 minus that when the player is
		// higher, matching the negated angles of Flyer.setRotation; a player straight above gives
		// 270. It returns 0 when both points coincide.
		float targetDeg = 0;
		UserPlane role = GScene.getUserPlane();
		float[] pos = flyer.getRealPosition(x, y);
		float x1 = pos[0], y1 = pos[1];
		float x2 = role.getX(), y2 = role.getY();
		float radius = (float) Math
				.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		if (radius != 0) {
			targetDeg = (float) (Math.acos((x2 - x1) / radius) * MathUtils.radiansToDegrees);

			if (y2 > y1)
				targetDeg = 360 - targetDeg;
		}
		return targetDeg;
	}

	public void addFireEffect() {
		// 火焰
		if (fireEffect != null) {
			fireEffectDelay -= GStage.getDelta();
			if (fireEffectDelay <= 0) {
				fireEffectDelay = FIRE_EFFECT_DELAY;
				Group group = flyer.getFireEffect();
				// Friendly flyers spawn the flame at the group origin; others spawn it at the
				// mount offset with an extra true flag.
				if (flyer.isFriend) {
					GScene.addParticle(fireEffect, group, 0, 0, false);
				} else {
					GScene.addParticle(fireEffect, group, getX(), getY(), false,
							true);
				}

			}
		}
	}

	public static Shooter getNewShooter() {
		return shooterPool.obtain();
	}

	public void free() {
		shooterPool.free(this);
	}

	@Override
	public void reset() {
		flyer = null;
		fireEffect = null;
		fireEffectDelay = 0;
		lastBullet = null;
		action = null;
	}
}
