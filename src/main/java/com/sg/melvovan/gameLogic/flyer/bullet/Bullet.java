/*
 * Base for every bullet: init loads per-model GBulletData (drawing, hit rectangle, power, rotation
 * flag), initShoot takes the duration from the firing shooter, and subclasses add their movement
 * in addAction. Each frame, run checks that the bullet is inside a margin around the screen and
 * removes it otherwise. Friendly bullets test enemy planes and enemy bullets; enemy bullets test
 * the user plane. Hits are resolved through state shared with GScene, GPlayData and the user
 * plane.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.exAction.GScreenShakeAction;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.util.GDevice;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.flyer.plane.Plane;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GBulletData;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public abstract class Bullet extends Flyer
{
	protected boolean isHit;
	protected boolean removeFlag;
	public static final int SEQ_NUM = 1000, SPEED_NUM = 800, REMOVE_NUM = 1000, TRACK_NUM = 100;
	protected boolean needRotation;
	
	public Bullet()
	{
		super();
		// One hit rectangle per bullet, stored as x, y, width and height, and filled by
		// setHitArea.
		hitArea = new int[1][4];
	}
	
	public boolean isNeedRotation() 
	{
		return needRotation;
	}

	public void setNeedRotation(boolean needRotation) 
	{
		this.needRotation = needRotation;
	}
	
	public void addAction() 
	{
		
	}

	public void rotate()
	{
		if(needRotation)
		{
			// The offset depends on side: a friendly bullet with degree 90 gets rotation 0, and an
			// enemy bullet with degree 270 also gets 0.
			this.setRotation(getDegree() - (isFriend?90:270));
		}
	}
	
	@Override
	public void run()
	{
		super.run();
		// Off-screen bullets are removed at once and are never hit-tested.
		if(isInScreen())
		{
			checkHitPlane();
			checkHitByBullet();
		}
		else
			removeFlyer();
	}
	
	@Override
	public void init(int model) 
	{
		super.init(model);
		// Both flags are reset here so a reused instance starts out unhit.
		isHit = false;
		removeFlag = false;
		GBulletData data = GBulletData.getData(model);
		initDraw(data);
		setHitArea(data.getHitX(), data.getHitY(), data.getHitW(), data.getHitH());
		setPower(data.getPower());
		setNeedRotation(data.isRotate());
	}

	public void initDraw(GBulletData data) 
	{
		String name = data.getAnimation();
		// Data types other than animation or particle set up no drawing here.
		if(data.getType() == GData.TYPE_ANIMATION)
		{
			changeAnimation(name, "g_0");
		}
		else
		if(data.getType() == GData.TYPE_PARTICAL)
		{
			initPartical(name);
		}
	}
	
	public void initShoot(Shooter shooter)
	{
		setDuration(shooter.getData().getDuration());
	}

	public void setHitArea(int x, int y, int w, int h)
	{
		this.hitArea[0][0] = x;
		this.hitArea[0][1] = y;
		this.hitArea[0][2] = w;
		this.hitArea[0][3] = h;
	}
	
	public void checkHitPlane()
	{
		// Once isHit is set, the bullet does no more plane damage, so it damages at most one
		// plane.
		if(isHit)
			return;
		if(this.isFriend)
			checkHitEnemy();
		else
			checkHitUser();
	}
	
	public boolean isInScreen()
	{
		// Valid area is x from -100 to 780 and y from -100 up to but not including 948; a bullet
		// at y 948 counts as off-screen.
		return !(getX() < -100 || getX() > 780 || 
			getY() < -100 || getY() >= 948);
	}
	
	public void checkHitEnemy()
	{
		// Friendly bullets deal no damage while the user plane cannot shoot.
		if(!GScene.getUserPlane().canShoot())
			return;
		SnapshotArray<Actor> planeArray = GScene.getEnemyPlanes().getChildren();
		Plane plane = null;
		// Stops at the first plane hit, so one bullet damages one plane. Damage never goes below
		// 0: attack 10 against defence 15 gives 0.
		for(int i = planeArray.size - 1; i >= 0; i--)
		{
			plane = (Plane)planeArray.get(i);
			if(plane.isCanHited() && hit(plane))
			{
				isHit = true;
				plane.hited();
				plane.reduceHp(Math.max(this.getAttack() - plane.getDefence(), 0));
				cleanBullet();
				break;
			}
		}
	}
	
	public void checkHitUser()
	{
		UserPlane role = GScene.getUserPlane();
		// No effect if the user is invulnerable, already at zero hp, or not overlapping.
		if(role.isUnbeatble() || role.getHp() <= 0 || !hit(role))
			return;
		role.addAction(GScreenShakeAction.screenShake(0.5f, GLayer.sprite));
		GParticleSprite sprite = GScene.addParticle("user_hited", GScene.getPEffectFS(), 240f, 424f, false);
		sprite.setTransform(true);
		// Stretches the hit particle vertically in proportion to an 800-pixel-tall reference
		// screen.
		sprite.setScaleY(GMain.screenHeight * 1.0f / 800);
		long[] pattern = {100L, 500L};
		if(!GPlayData.getIsSilence())
			GDevice.playVibrate(pattern, -1);
		Group group = GScene.getPEffectFG();
		int shieldNum = GPlayData.getShield();
		// A shield absorbs the hit: it uses one shield and gives 3 seconds of invulnerability. The
		// bullet is left in place, and later hits are skipped by the unbeatable check above.
		if(shieldNum > 0)
		{
			GPlayData.reduceShield();
			role.updateShieldEffect();
			role.useShieldEffect();
			role.setUnbeatbleTime(3f);
			role.setChangeCrystalTime(1f);
			GScene.addParticle("useshield", group, role.getX(), role.getY(), false);
			GSound.playSound("shield.ogg");
			return;
		}
		cleanBullet();
		GAchieveData.complete(6);
		GScene.addParticle("boom_m", group, role.getX(), role.getY(), false);
		role.stopShoot();
		role.setVisible(false);
		GSound.playSound("boom_m.ogg");
		role.dropGoods(3);
		GPlayData.reduceLife();
		GPlayUI.drawPlaneLives();
		// With lives left, the plane is reborn. Otherwise hp becomes 0, the plane is moved to an
		// off-screen y of screenHeight + 100, and the reborn prompt is shown.
		if(GPlayData.getLife() > 0)
		{
			role.dropGoods(1);
			role.dropGoods(1);
			role.reborn();
			role.resetShield();
		}
		else
		{
			role.dropCrystal(100);
			role.dropGoods(2);
			role.setHp(0);
			role.setPosition(340f, GMain.screenHeight + 100);
			GPlayUI.drawReborn();
		}
		role.resetWings();
	}

	public void checkHitByBullet()
	{
		// Only friendly bullets that can still be hit test themselves against enemy bullets.
		if(!isFriend || !canHited)
			return;
		SnapshotArray<Actor> bulletArray = GScene.getEnemyBullets().getChildren();
		Bullet bullet = null;
		for(int i = bulletArray.size - 1; i >= 0; i--)
		{
			bullet = (Bullet)bulletArray.get(i);
			// canHited is checked again on each pass because hitByBullet overrides may clear it.
			if(canHited && hit(bullet))
			{
				bullet.removeFlyer();
				hitByBullet();
				break;
			}
		}	
	}
	
	public void hitByBullet()
	{
		removeFlyer();
	}
	
	public void playShootSound()
	{
		if(isFriend)
		{
			// Enemy bullets, and friendly models not listed, play no sound.
			switch(model)
			{
			case 15:
			case 16:
				GSound.playSound("bullet1.ogg");
				// falls through: these models play both sounds
			case 22:
			case 23:
			case 34:
				GSound.playSound("bullet2.ogg");
				break;
			}
		}
	}

	public void cleanBullet()
	{
		this.removeFlyer();
	}
}
