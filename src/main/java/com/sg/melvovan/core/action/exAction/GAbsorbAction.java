package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Draws the actor (goods) at a speed in pixels per second towards a moving actor (the user plane)
 * plus an offset; done when it gets there.
 */
public class GAbsorbAction extends Action {
	private Actor to;
	private float offsetX, offsetY, speed;

	public static GAbsorbAction absorb(Actor to, float offsetX, float offsetY, float speed) {
		GAbsorbAction action = Actions.action(GAbsorbAction.class);
		action.to = to;
		action.offsetX = offsetX;
		action.offsetY = offsetY;
		action.speed = speed;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// The destination is read every frame, so the goods follow the plane while it moves.
		float dx = to.getX() + offsetX - target.getX(), dy = to.getY() + offsetY - target.getY();
		float distance = (float) Math.sqrt(dx * dx + dy * dy), step = speed * delta;
		// Within one frame's step it lands exactly on the point instead of overshooting; this also
		// covers distance 0, which would otherwise divide by zero.
		if (distance <= step) {
			target.moveBy(dx, dy);
			return true;
		}
		target.moveBy(dx * step / distance, dy * step / distance);
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		// Dropping the actor keeps a pooled action from holding on to the plane.
		to = null;
	}
}
