package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.game.GMath;
import com.sg.melvovan.gameLogic.game.GPool;

/**
 * A speed move of a bullet that turns towards a target by at most maxDeltaDegree per second. The
 * target is dropped once it is dead or off the stage; the bullet then heads for the given point,
 * or flies straight on if none was given.
 */
public class GTrackMoveAction extends GSpeedMoveAction {
	private static final GPool<GTrackMoveAction> pool = GPool.get(GTrackMoveAction.class, Bullet.TRACK_NUM);
	private Flyer tracked;
	private float targetX, targetY, maxDeltaDegree;
	private boolean hasPoint;

	public static GTrackMoveAction trackMove(Flyer target, float speed, float degree, float maxDeltaDegree,
			float duration, Interpolation interpolation) {
		GTrackMoveAction action = pool.obtain();
		action.setPool(pool);
		action.tracked = target;
		action.maxDeltaDegree = maxDeltaDegree;
		return action.set(speed, degree, duration, interpolation);
	}

	public static GTrackMoveAction trackMove(Flyer target, float x, float y, float speed, float degree,
			float maxDeltaDegree, float duration, Interpolation interpolation) {
		GTrackMoveAction action = trackMove(target, speed, degree, maxDeltaDegree, duration, interpolation);
		action.targetX = x;
		action.targetY = y;
		action.hasPoint = true;
		return action;
	}

	/** The tracked flyer (not the moving actor, unlike Action.getTarget). */
	@Override
	public Flyer getTarget() {
		return tracked;
	}

	public float getTargetX() {
		// While the tracked flyer is kept, its position overrides the point.
		return tracked != null ? tracked.getX() : targetX;
	}

	public float getTargetY() {
		return tracked != null ? tracked.getY() : targetY;
	}

	@Override
	protected void move(float delta) {
		// A dead or off-stage target is dropped for good; later frames head for the point or fly
		// straight.
		if (tracked != null && (!tracked.isAlive() || tracked.getStage() == null))
			tracked = null;
		if (tracked != null || hasPoint) {
			Bullet bullet = (Bullet) target;
			float aim = GMath.getDegree(bullet.getX(), bullet.getY(), getTargetX(), getTargetY());
			// Shortest turn in -180..180; e.g. aim 10 from heading 350 gives 20.
			float turn = ((aim - degree) % 360 + 540) % 360 - 180;
			// The turn limit scales with frame time; e.g. 90 per second over 0.5 s allows 45.
			float max = maxDeltaDegree * delta;
			degree += MathUtils.clamp(turn, -max, max);
			// The bullet's own heading is kept in step with this one.
			bullet.setDegree(degree);
			bullet.rotate();
		}
		super.move(delta);
	}

	@Override
	public void reset() {
		super.reset();
		tracked = null;
		// With hasPoint cleared, a reused action made without a point flies straight once it loses
		// its target.
		hasPoint = false;
	}
}
