package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.game.GPool;

/**
 * Removes the flyer it runs on (Flyer.removeFlyer) and so returns it to its pool.
 */
public class GRemoveFlyerAction extends Action {
	/**
	 * This action has its own pool, sized by Bullet.REMOVE_NUM.
	 */
	private static final GPool<GRemoveFlyerAction> pool = GPool.get(GRemoveFlyerAction.class, Bullet.REMOVE_NUM);

	public static GRemoveFlyerAction removeFlyer() {
		GRemoveFlyerAction action = pool.obtain();
		// Once its pool is set, the action goes back to this pool when it is removed from its
		// actor.
		action.setPool(pool);
		return action;
	}

	@Override
	public boolean act(float delta) {
		((Flyer) target).removeFlyer();
		return true;
	}
}
