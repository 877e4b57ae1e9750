/*
 * Straight-line bullet: addAction moves it at a fixed speed and degree for its duration, and the
 * sequence then removes it as its last step.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GSequenceAction;
import com.sg.melvovan.core.action.exAction.GSpeedMoveAction;

public class CommonBullet extends Bullet
{
	@Override
	public void addAction() 
	{
		Action action = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		addAction(GSequenceAction.sequence(
			action, 
			GRemoveFlyerAction.removeFlyer()
		));
	}
	
}
