package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;

/**
 * After burstTime seconds a parent bullet bursts: each of its own (child) shooters fires its whole
 * pattern at once, without waits.
 */
public class GBulletBurstAction extends Action {
	private float burstTime, time;

	public static GBulletBurstAction bulletBurst(float burstTime) {
		GBulletBurstAction action = Actions.action(GBulletBurstAction.class);
		action.burstTime = burstTime;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		// Waits out burstTime on its own clock. After the burst it returns true, so each run
		// bursts only once.
		if (time < burstTime)
			return false;
		Flyer flyer = (Flyer) target;
		// startShoot and stopShoot bracket the burst, with every child shooter firing in between.
		flyer.startShoot();
		Array<Action> actions = flyer.getActions();
		for (int i = actions.size - 1; i >= 0; i--)
			if (actions.get(i) instanceof GShooterAction)
				((GShooterAction) actions.get(i)).shootAll();
		flyer.stopShoot();
		return true;
	}

	@Override
	public void restart() {
		// The clock is cleared so a restarted action waits the full burstTime again.
		time = 0;
	}
}
