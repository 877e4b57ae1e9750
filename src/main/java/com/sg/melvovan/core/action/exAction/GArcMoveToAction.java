package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor to x, y along an arc round the centre centerX, centerY, the shorter way round;
 * angle and distance from the centre change evenly (a spiral if the distances differ).
 */
public class GArcMoveToAction extends TemporalAction {
	protected float x, y, centerX, centerY;
	private float cx, cy, startDegree, deltaDegree, startRadius, deltaRadius;

	public static GArcMoveToAction arcMoveTo(float x, float y, float centerX, float centerY, float duration,
			Interpolation interpolation) {
		return set(Actions.action(GArcMoveToAction.class), x, y, centerX, centerY, duration, interpolation);
	}

	static <T extends GArcMoveToAction> T set(T action, float x, float y, float centerX, float centerY,
			float duration, Interpolation interpolation) {
		action.x = x;
		action.y = y;
		action.centerX = centerX;
		action.centerY = centerY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	@Override
	protected void begin() {
		begin(0, 0);
	}

	/** Starts with the end point and the centre shifted by offsetX, offsetY. */
	protected void begin(float offsetX, float offsetY) {
		cx = centerX + offsetX;
		cy = centerY + offsetY;
		// Start and end are relative to the centre, and the start is where the actor is when the
		// action begins, not when it was built.
		float sx = target.getX() - cx, sy = target.getY() - cy, ex = x + offsetX - cx, ey = y + offsetY - cy;
		startDegree = MathUtils.atan2(sy, sx) * MathUtils.radiansToDegrees;
		// Wraps the angle change into -180..180 so the arc goes the shorter way; e.g. 170 to -170
		// gives -340, which becomes 20.
		deltaDegree = ((MathUtils.atan2(ey, ex) * MathUtils.radiansToDegrees - startDegree) % 360 + 540) % 360 - 180;
		startRadius = (float) Math.sqrt(sx * sx + sy * sy);
		deltaRadius = (float) Math.sqrt(ex * ex + ey * ey) - startRadius;
	}

	@Override
	protected void update(float percent) {
		// percent already holds the interpolation. Angle and radius change on their own, so
		// unequal radii make a spiral.
		float degree = startDegree + deltaDegree * percent, radius = startRadius + deltaRadius * percent;
		target.setPosition(cx + radius * MathUtils.cosDeg(degree), cy + radius * MathUtils.sinDeg(degree));
	}
}
