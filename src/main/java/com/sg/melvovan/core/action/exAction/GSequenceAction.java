package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.game.GPool;

/**
 * A sequence taken from its own large pool (Bullet.SEQ_NUM), for the many bullets on screen.
 */
public class GSequenceAction extends SequenceAction {
	/**
	 * Its own large pool, since many bullets carry a sequence at once.
	 */
	private static final GPool<GSequenceAction> pool = GPool.get(GSequenceAction.class, Bullet.SEQ_NUM);

	public static GSequenceAction sequence(Action action1, Action action2) {
		GSequenceAction action = pool.obtain();
		action.setPool(pool);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	@Override
	public boolean act(float delta) {
		// super.act is true only once both actions are done; until then it keeps running.
		if (!super.act(delta))
			return false;
		// A flyer removed by the last action drops this sequence while it runs, when it cannot be
		// freed; it goes back to the pool here.
		if (actor == null && getPool() != null)
			getPool().free(this);
		return true;
	}
}
