package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Flashes the actor (GScene's full-screen rectangle, white unless recoloured): loop times it is
 * shown for flashTime and hidden for waitTime; it ends hidden.
 */
public class GScreenFlashAction extends Action {
	private float flashTime, waitTime, time;
	private int loop;

	public static GScreenFlashAction screenFlash(float flashTime, float waitTime, int loop) {
		GScreenFlashAction action = Actions.action(GScreenFlashAction.class);
		action.flashTime = flashTime;
		action.waitTime = waitTime;
		action.loop = loop;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		float period = flashTime + waitTime;
		// A loop of 0 or less ends on the first frame, hidden.
		boolean done = time >= period * loop;
		// e.g. flash 0.1, wait 0.2, loop 3: shown in 0..0.1, 0.3..0.4 and 0.6..0.7, done at 0.9.
		target.setVisible(!done && time % period < flashTime);
		return done;
	}

	@Override
	public void restart() {
		time = 0;
	}
}
