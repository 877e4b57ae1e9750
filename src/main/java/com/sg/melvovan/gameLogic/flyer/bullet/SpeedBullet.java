/*
 * Bullet whose speed changes while it flies. initShoot copies the speed change, the minimum and
 * maximum speed, and the change flag from the shooter data. addAction then runs a pooled
 * variable-speed move followed by removal.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GSequenceAction;
import com.sg.melvovan.core.action.exAction.GSpeedMoveAction;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.game.GPool;
import com.sg.melvovan.gameLogic.game.GShooterData;

public class SpeedBullet extends Bullet
{
	GPool<GSpeedMoveAction> actions;
	
	public SpeedBullet()
	{
		actions = GPool.get(GSpeedMoveAction.class, 400);
	}
	
	@Override
	public void initShoot(Shooter shooter) 
	{
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setDeltaSpeed(data.getDeltaSpeed());
		setMinSpeed(data.getMinSpeed());
		setMaxSpeed(data.getMaxSpeed());
		setDeltaSpeedChange(data.isDeltaSpeedChange());
	}

	@Override
	public void addAction() 
	{
		// The move action comes from the pool, and it uses the speed limits set in initShoot, so
		// initShoot must run before addAction.
		Action action = GSpeedMoveAction.deltaSpeedMove(actions.obtain(), speed, deltaSpeed, minSpeed, maxSpeed, deltaSpeedChange, degree, duration, null);
		addAction(GSequenceAction.sequence(
			action, 
			GRemoveFlyerAction.removeFlyer()
		));
	}

}
