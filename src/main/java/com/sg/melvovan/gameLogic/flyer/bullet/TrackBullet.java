/*
 * A homing bullet that follows a target chosen by the scene. Models 18 and 33 are heavy shots:
 * their particle is detached, they track with the user plane's x and -100 as extra coordinates,
 * and on cleanup they fade and explode rather than vanish at once. Each frame, run() first updates
 * the lock marker for model 18 and then defers to Bullet.run(). targetFlag is shared by runFlag,
 * cleanBullet and removeFlyer, and every path that frees it also nulls it.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GSequenceAction;
import com.sg.melvovan.core.action.exAction.GTrackMoveAction;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class TrackBullet extends Bullet{
	GTrackMoveAction action;
	protected GParticleSprite targetFlag;
	
	public void initPartical(String particalName) {
		super.initPartical(particalName);
		if(model == 18||model == 33)partical.setAttached(false);
	}
	
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		// The turn limit comes from the shooter's data and is read later by addAction when it
		// builds the tracking action.
		setMaxDeltaDegree(shooter.getData().getMaxDeltaDegree());
	}
	
	public void addAction() {
		// The target is asked for the opposite side of this bullet's isFriend flag.
		Flyer target = GScene.getTrackTarget(!isFriend);
		if(model != 18&&model != 33)
			action = GTrackMoveAction.trackMove(target, speed, degree, maxDeltaDegree, duration, null);
		else
			action = GTrackMoveAction.trackMove(target, GScene.getUserPlane().getX(), -100, speed, degree, maxDeltaDegree, duration, null);
		// Once tracking ends, the sequence removes the bullet itself.
		addAction(GSequenceAction.sequence(action, GRemoveFlyerAction.removeFlyer()));
	}

	public void runFlag(){
		if(model == 18){
			Flyer target = action.getTarget();
			// The marker stays only while a target exists, is alive and this bullet has not hit.
			// Otherwise it is freed.
			if(target != null && !isHit && target.isAlive()){
				float x = action.getTargetX();
				float y = action.getTargetY();
				if(targetFlag == null){
					// The marker is created once in the background effect layer and only moved on
					// later frames.
					targetFlag = GScene.addParticle("lock", GScene.getPEffectBG(), x, y, false);
				}else targetFlag.setPosition(x, y);
			}else if(targetFlag != null){
				targetFlag.free();
				targetFlag = null;
			}
		}
	}
	
	public void cleanBullet(){
		float x = getX(),y = getY();
		if(model != 18&&model != 33){
			Group group = GScene.getPEffectFG();
			if(model == 22)
				GScene.addParticle("lightball1_jz", group, x, y, false);
			else if(model == 23)
				GScene.addParticle("lightball2_jz", group, x, y, false);
			removeFlyer();
		}else{
			// Heavy shots stop moving and stop looping their trail. After 0.4 s they remove
			// themselves, so the trail fades out first.
			clearActions();
			partical.setLoop(false);
			addAction(Actions.sequence(Actions.delay(0.4f),GRemoveFlyerAction.removeFlyer()));
			// The explosion is rotated by 90 minus the flight degree. For example, a degree of 90
			// gives a rotation of 0.
			GScene.addParticle(model == 18?"fireball_boom":"user3boom", GScene.getPEffectFG(), x, y, false).setRotation(90 - getDegree());
			if(targetFlag != null){
				targetFlag.free();
				targetFlag = null;
			}
		}
		
	}
	@Override
	public boolean removeFlyer() {
		// This also covers removals that do not pass through cleanBullet, such as the end of the
		// tracking sequence.
		if(targetFlag != null){
			targetFlag.free();
			targetFlag = null;
		}
		return super.removeFlyer();
	}
	
	public void run() {
		runFlag();
		super.run();
	}
	
}
