package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * GArcMoveToAction with the end point and the centre given relative to where the actor starts.
 */
public class GArcMoveByAction extends GArcMoveToAction {

	public static GArcMoveByAction arcMoveBy(float x, float y, float centerX, float centerY, float duration,
			Interpolation interpolation) {
		return set(Actions.action(GArcMoveByAction.class), x, y, centerX, centerY, duration, interpolation);
	}

	@Override
	protected void begin() {
		// End point and centre count from the start position; e.g. start (100, 50) and x 20 end at
		// x 120.
		begin(target.getX(), target.getY());
	}
}
