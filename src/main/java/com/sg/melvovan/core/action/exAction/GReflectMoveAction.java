/*
 * Keeps a speed move inside a rectangle: after each step of the parent move, a heading that still
 * points out past an edge is mirrored, so the next step goes back in.
 */
package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A speed move that bounces off the edges of the rectangle x, y, width, height (y grows down).
 */
public class GReflectMoveAction extends GSpeedMoveAction {
	private float left, top, right, bottom;

	public static GReflectMoveAction reflectMove(float speed, float degree, float duration, float x, float y,
			float width, float height, Interpolation interpolation) {
		GReflectMoveAction action = Actions.action(GReflectMoveAction.class);
		action.left = x;
		action.top = y;
		action.right = x + width;
		action.bottom = y + height;
		return action.set(speed, degree, duration, interpolation);
	}

	@Override
	protected void move(float delta) {
		super.move(delta);
		float x = target.getX(), y = target.getY();
		float cos = MathUtils.cosDeg(degree), sin = MathUtils.sinDeg(degree);
		// Only an outward heading flips, so an actor still outside while coming back is not turned
		// round again; for example, degree 30 past the right edge becomes 150.
		if (x < left && cos < 0 || x > right && cos > 0)
			degree = 180 - degree;
		if (y < top && sin > 0 || y > bottom && sin < 0)
			degree = -degree;
	}
}
