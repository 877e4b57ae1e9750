package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs a callback every frame until it returns true.
 */
public class GSimpleAction extends Action {
	private ActInterface actInterface;

	public interface ActInterface {
		/** @return true once the action is done */
		boolean act(float delta, Actor actor);
	}

	public static GSimpleAction simpleAction(ActInterface actInterface) {
		GSimpleAction action = Actions.action(GSimpleAction.class);
		action.actInterface = actInterface;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// Passes actor, which can be null once the action has been removed from it.
		return actInterface.act(delta, actor);
	}

	@Override
	public void reset() {
		super.reset();
		// Dropping the callback stops the pool from holding whatever it captured.
		actInterface = null;
	}
}
