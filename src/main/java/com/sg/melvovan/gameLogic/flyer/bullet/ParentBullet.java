/*
 * Bullet that moves like a common bullet, can carry its own child shooters read from shooter data,
 * and bursts through GBulletBurstAction either on a timer or when an enemy bullet hits it.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.core.action.exAction.GBulletBurstAction;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GSequenceAction;
import com.sg.melvovan.core.action.exAction.GSpeedMoveAction;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.game.GShooterData;

public class ParentBullet extends Bullet
{
	private float burstTime;
	
	@Override
	public void initShoot(Shooter shooter) 
	{
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setBurstTime(data.getBurstTime());
		String child = data.getShooterPath();
		if(child != null)
		{
			// Drops the last three characters of the path before looking up the child shooters; a
			// 10-character path becomes its first 7.
			initShooter(GShooterData.getShooters(child.substring(0, child.length() - 3)));
		}
	}
	
	public void setBurstTime(float burstTime) 
	{
		this.burstTime = burstTime;
	}

	@Override
	public void addAction() 
	{
		Action action = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		Action remove = GRemoveFlyerAction.removeFlyer();
		addAction(GSequenceAction.sequence(
			action, 
			remove
		));
		// Both sequences end in removal, so whichever finishes first removes the bullet. A
		// burstTime of 0 or less leaves only the movement.
		if(burstTime > 0)
		addAction(
			Actions.sequence(
				GBulletBurstAction.bulletBurst(burstTime), 
				remove
			)
		);
	}
	
	@Override
	public void hitByBullet() 
	{
		// Cleared first so checkHitByBullet cannot fire again while the burst runs.
		canHited = false;
		addAction(Actions.sequence(
			GBulletBurstAction.bulletBurst(0), 
			GRemoveFlyerAction.removeFlyer()
		));
	}
}
