package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Sets the actor's origin to a point, or to an anchor 0..8 of its box read row by row from the
 * top left (0 top left, 4 centre, 8 bottom right; y grows down).
 */
public class GOriginAction extends Action {
	private float x, y;
	private int anchor;

	public static GOriginAction originAtPoint(float x, float y) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.x = x;
		action.y = y;
		// Any negative anchor means a point origin.
		action.anchor = -1;
		return action;
	}

	public static GOriginAction originAtAnchor(int anchor) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.anchor = anchor;
		return action;
	}

	@Override
	public boolean act(float delta) {
		if (anchor < 0)
			target.setOrigin(x, y);
		else
			target.setOrigin(anchor % 3 * target.getWidth() / 2, anchor / 3 * target.getHeight() / 2);
		return true;
	}
}
