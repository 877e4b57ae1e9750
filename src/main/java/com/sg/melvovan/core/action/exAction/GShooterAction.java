package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.game.GShooterData;

/**
 * Fires a Shooter's bullets in groups, as its GShooterData says: after delay, group groups of num
 * bullets each; bullets in a group are waitTime apart, groups groupWaitTime apart. Bullet i of group
 * g flies at degree + g * groupDegreeDelta + i * degreeDelta and speed + i * speedDelta, where
 * degree and speed are the data's; a negative data degree aims each group at the user plane
 * (Shooter.getRoleDegree) instead. A group count of 0 or less fires groups without end; otherwise the
 * action ends after the last group and tells the shooter (actionComplete).
 */
public class GShooterAction extends Action {
	private Shooter shooter;
	private int group, num, groupIndex, index;
	private float groupWaitTime, groupDegreeDelta, waitTime, degreeDelta, speedDelta, wait, degree;

	public static GShooterAction groupShoot(Shooter shooter, int group, float groupWaitTime, float groupDegreeDelta,
			int num, float waitTime, float degreeDelta, float speedDelta, float delay) {
		GShooterAction action = Actions.action(GShooterAction.class);
		action.shooter = shooter;
		action.group = group;
		action.groupWaitTime = groupWaitTime;
		action.groupDegreeDelta = groupDegreeDelta;
		action.num = num;
		action.waitTime = waitTime;
		action.degreeDelta = degreeDelta;
		action.speedDelta = speedDelta;
		action.wait = delay;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// The fire effect is asked for every frame, the first delay included.
		shooter.addFireEffect();
		wait -= delta;
		// At most one round of groups per frame, so zero waits cannot loop for ever.
		for (int n = Math.max(group, 1) * num; wait <= 0 && n > 0; n--) {
			if (shootNext()) {
				shooter.actionComplete();
				return true;
			}
		}
		return false;
	}

	/** Fires the whole pattern at once (a bursting parent bullet). */
	void shootAll() {
		// At most one full round of shots. The waits that pile up in wait are never waited out
		// here.
		for (int n = Math.max(group, 1) * num; n > 0 && !shootNext(); n--)
			;
	}

	/** @return true after the last bullet of the last group */
	private boolean shootNext() {
		GShooterData data = shooter.getData();
		// The aim is fixed at each group's first bullet, so a group aimed at the plane stays in
		// one line while the plane moves.
		if (index == 0)
			degree = data.getDegree() < 0 ? shooter.getRoleDegree() : data.getDegree();
		shooter.shoot(degree + groupIndex * groupDegreeDelta + index * degreeDelta, data.getSpeed() + index * speedDelta);
		if (++index < num) {
			// Waits add to wait rather than replace it, so the frame's overshoot carries over;
			// e.g. -0.01 plus 0.1 leaves 0.09.
			wait += waitTime;
			return false;
		}
		index = 0;
		wait += groupWaitTime;
		// groupIndex is at least 1 here, so a group count of 0 or less never ends.
		return ++groupIndex == group;
	}

	@Override
	public void reset() {
		super.reset();
		shooter = null;
		// The counters return to the first bullet so a reused action starts its pattern over.
		groupIndex = index = 0;
	}
}
