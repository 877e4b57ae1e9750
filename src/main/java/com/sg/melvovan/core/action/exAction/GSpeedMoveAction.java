package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.game.GPool;

/**
 * Moves the actor for a duration at a speed (pixels per second) along a degree: 0 is right, 90 up
 * the screen (towards smaller y), 270 down, as Shooter.getRoleDegree gives it. The interpolation,
 * if any, bends the time.
 */
public class GSpeedMoveAction extends TemporalAction {
	private static final GPool<GSpeedMoveAction> pool = GPool.get(GSpeedMoveAction.class, Bullet.SPEED_NUM);
	protected float speed, degree;
	private float deltaSpeed, minSpeed, maxSpeed, last;
	private boolean accelerate, deltaSpeedChange;

	public static GSpeedMoveAction speedMove(float speed, float degree, float duration, Interpolation interpolation) {
		GSpeedMoveAction action = pool.obtain();
		action.setPool(pool);
		return action.set(speed, degree, duration, interpolation);
	}

	/**
	 * Like speedMove, but the speed changes by deltaSpeed per second within minSpeed..maxSpeed. At a
	 * bound the speed stops there, or, with deltaSpeedChange, the change turns round.
	 *
	 * @param action an action obtained from the GSpeedMoveAction pool
	 */
	public static GSpeedMoveAction deltaSpeedMove(GSpeedMoveAction action, float speed, float deltaSpeed,
			float minSpeed, float maxSpeed, boolean deltaSpeedChange, float degree, float duration,
			Interpolation interpolation) {
		// The action must come from this class's pool, because it is freed back there.
		action.setPool(pool);
		action.accelerate = true;
		action.deltaSpeed = deltaSpeed;
		action.minSpeed = minSpeed;
		action.maxSpeed = maxSpeed;
		action.deltaSpeedChange = deltaSpeedChange;
		return action.set(speed, degree, duration, interpolation);
	}

	protected <T extends GSpeedMoveAction> T set(float speed, float degree, float duration,
			Interpolation interpolation) {
		this.speed = speed;
		this.degree = degree;
		setDuration(duration);
		setInterpolation(interpolation);
		// Returns this action as the caller's type, which must be this class or one of its
		// parents.
		return (T) this;
	}

	@Override
	protected void begin() {
		// last must restart at 0 on every begin, or a restarted or reused action would skip its
		// first stretch.
		last = 0;
	}

	@Override
	protected void update(float percent) {
		// Converts the change in the interpolated fraction into seconds; e.g. duration 2 and
		// percent 0.30 to 0.35 give 0.1 s.
		float delta = (percent - last) * getDuration();
		last = percent;
		move(delta);
	}

	/** Moves the target for delta seconds. */
	protected void move(float delta) {
		if (accelerate) {
			speed += deltaSpeed * delta;
			// The speed is held at the bound, and with deltaSpeedChange the change reverses; e.g.
			// max 300 and speed 310 become 300.
			if (speed > maxSpeed || speed < minSpeed) {
				speed = MathUtils.clamp(speed, minSpeed, maxSpeed);
				if (deltaSpeedChange)
					deltaSpeed = -deltaSpeed;
			}
		}
		// y is negated because 90 points up the screen, towards smaller y.
		target.moveBy(MathUtils.cosDeg(degree) * speed * delta, -MathUtils.sinDeg(degree) * speed * delta);
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing accelerate gives a reused speedMove a constant speed; deltaSpeedMove sets every
		// other field again.
		accelerate = false;
	}
}
