/*
 * Laser beam fixed to its shooter. Each frame, run moves it and its two particle effects onto the
 * shooter's current position. The base run also calls checkHitEnemy, which sets the beam length:
 * when canThrough is false, the beam stops at the nearest overlapping plane and damages only that
 * plane. draw tiles three flipped copies of an atlas strip along that length, and act scrolls the
 * tiling offset. Damage is spread over frames by getFrameHurt, using the time since initShoot.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.flyer.plane.Plane;
import com.sg.melvovan.gameLogic.game.GBulletData;
import com.sg.melvovan.gameLogic.game.GMath;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class LaserBullet extends Bullet
{
	/**
	 * Scroll offset inside one tile, kept between 0 and tile height minus 1 by act.
	 */
	int startHeight = 0;
	int runSpeed = 5;
	/**
	 * Seconds since initShoot; used to split damage across frames.
	 */
	private float time;
	private Flyer nearestFlyer;
	/**
	 * Current beam length in pixels. It is reset to the stage height before each check and
	 * shortened to the nearest blocker.
	 */
	private float distance;
	private boolean canThrough;
	private GParticleSprite hitEffect, fireEffect;
	TextureAtlas.AtlasRegion[] regions = new TextureAtlas.AtlasRegion[3];
	private Shooter shooter;
	/**
	 * Frame counter that cycles 1 to 9 then 0, so the hit feedback fires every 10th frame.
	 */
	int addEffectTime;
	
	@Override
	public void run() 
	{
		super.run();
		time += GStage.getDelta();
		// Moves by the gap to the shooter's real position and shifts both effects by the same
		// amount, keeping them lined up.
		float[] pos = shooter.getFlyer().getRealPosition(shooter.getX(), shooter.getY());
		float xx = pos[0] - getX();
		float yy = pos[1] - getY();
		translate(xx, yy);
		if(hitEffect != null)
			hitEffect.translate(xx, yy);
		if(fireEffect != null)
			fireEffect.translate(xx, yy);
	}
	
	@Override
	public void initDraw(GBulletData data)
	{
		
	}
	
	@Override
	public void initShoot(Shooter shooter) 
	{
		distance = GStage.getStageHeight();
		super.initShoot(shooter);
		this.setCanThrough(shooter.getData().canThrough());
		this.shooter = shooter;
		time = 0;
		initRes();
		initScaleX();
	}
	
	private void drawLaser(Batch batch)
	{
		// Example: with h 64, distance 300 and startHeight 20, index is 4 and dis is 24. That
		// draws a 20-pixel head, 4 full tiles and a 24-pixel tail, 300 pixels in all. If distance
		// is 10 and startHeight is 20, index is 0 and dis is -10, so only a head clamped to 10
		// pixels is drawn.
		int h = regions[1].getRegionHeight();
		int w = regions[1].getRegionWidth();
		int tx = (int)(getX() - w / 2);
		int index = (int)((distance - startHeight) / h);
		int dis = (int)((distance - startHeight) % h);
		startHeight = Math.min(startHeight, (int)distance);
		if(startHeight >= 1)
		{
			// Shows only the last startHeight rows of the tile, so the strip appears to scroll.
			regions[0].setRegionY(regions[1].getRegionY() + h - startHeight);
			regions[0].setRegionHeight(startHeight);
			batch.draw(regions[0], tx, getY() - startHeight, 
					w / 2, h, w, 
					startHeight, getScaleX(), 1, 0);
		}
		for(int i = 0; i < index; i++)
		{
			batch.draw(regions[1], tx, getY() - h - startHeight - i * h, 
					w / 2, h, w, 
					h, getScaleX(), 1, 0);
		}
		if(dis >= 1)
		{
			regions[2].setRegionHeight(dis);
			batch.draw(regions[2], tx, getY() - startHeight - index * h - dis, 
					w / 2, h, w, 
					dis, getScaleX(), 1, 0);
		}
	}
	
	@Override
	public void act(float delta) 
	{
		// Example: with h 64 and runSpeed 25, an offset of 50 becomes 11. This override does not
		// call super.act.
		startHeight = (startHeight + runSpeed) % regions[1].getRegionHeight();
	}
	
	private void initRegions(TextureAtlas.AtlasRegion region)
	{
		for(int i = 0; i < regions.length; i++)
		{
			// Three separate copies let the head and tail heights change without touching the
			// atlas region or each other.
			regions[i] = new TextureAtlas.AtlasRegion(region);
			regions[i].flip(false, true);
		}
	}
	
	public void initRes()
	{
		String effName = null;
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("sucai.pack");
		// The model picks the strip texture, the hit particle name and the scroll speed.
		switch(model)
		{
		case 17:
			effName = "laser_hited";
			initRegions(atlas.findRegion("laser1"));
			runSpeed = 25;
			break;
		case 29:
			effName = "laser_hited";
			initRegions(atlas.findRegion("laser2"));
			runSpeed = 25;
			break;
		case 25:
		case 26:
		case 37:
			effName = "laser_hited_red2";
			initRegions(atlas.findRegion("laser3"));
			runSpeed = 15;
			break;
		case 27:
		case 28:
			effName = "laser_hited_red";
			initRegions(atlas.findRegion("laser3"));
			runSpeed = 15;
			break;
		}
		fireEffect = GScene.addParticle("laser_fire", GScene.getPEffectBG(), getX(), getY(), true);
		hitEffect = GScene.addParticle(effName, GScene.getPEffectFG(), 0, 0, true);
		// The hit effect stays hidden until checkHitEnemy finds a blocking plane.
		hitEffect.setVisible(false);
	}
	
	public void initScaleX()
	{
		// Only these models narrow the beam; others keep their current x scale.
		switch(model)
		{
		case 25:
		case 37:
			this.setScaleX(0.25f);
			break;
		case 26:
			this.setScaleX(0.5f);
			break;
		case 27:
			this.setScaleX(0.75f);
			break;
		}
	}
	
	@Override
	public void playShootSound() 
	{
		// The looping sound is stopped in removeFlyer.
		GSound.playLoopSound("laser.ogg");
	}
	
	public void setCanThrough(boolean canThrough) 
	{
		this.canThrough = canThrough;
	}
	
	public boolean canThrough()
	{
		return canThrough;
	}
	
	/**
	 * Returns 1 when the beam origin lies inside the area. Otherwise it projects the offset to the
	 * area's centre point onto the beam direction, clamped to 1 through 10000. Example: with
	 * rotation 0 and the centre offset by x 0 and y -200, the angle is 90 and the distance is 200.
	 */
	private float getDistance(Flyer flyer, int[] area)
	{
		float distance = 1;
		if(!flyer.hit(getX(), getY(), area))
		{
			float[] pos = flyer.getRealHitPosition(area[2] / 2, area[3] / 2, area);
			float x = pos[0] - getX();
			float y = pos[1] - getY();
			float radius = (float)Math.sqrt(x * x + y * y);
			float degree = (float)Math.acos(x / radius);
			degree *= 180 / Math.PI;
			if(y > 0)
				degree = 360 - degree;
			distance = MathUtils.sinDeg(getRotation() + degree) * radius;
			distance = Math.min(Math.max(distance, 1), 10000);
			return distance;
		}
		return distance;
	}

	public void setNearest(Flyer flyer, float distance)
	{
		// The first candidate is always taken; after that, only a strictly shorter distance
		// replaces it.
		if(nearestFlyer == null)
		{
			this.nearestFlyer = flyer;
			this.distance = distance;
		}
		else
		if(distance < this.distance)
		{
			this.nearestFlyer = flyer;
			this.distance = distance;
		}
	}
	
	public void resetNearest()
	{
		nearestFlyer = null;
	}
	
	public Flyer getNearest()
	{
		return nearestFlyer;
	}
	
	@Override
	public void addAction() 
	{
		
	}

	/**
	 * Deals the whole-number part of total times elapsed time accrued in this frame, so fractions
	 * carry over. Example: total 30 with delta 0.016 at time 0.048 gives 1 - 0 = 1. Negative
	 * totals give 0.
	 */
	private int getFrameHurt(Flyer flyer)
	{
		int total = getAttack() - flyer.getDefence();
		int hurt = (int)(total * time) - 
				(int)(total * (time - GStage.getDelta()));
		return Math.max(hurt, 0);
	}
	
	@Override
	public boolean hit(Flyer other) 
	{
		// Destroyed flyers are ignored.
		if(other.isDestory())
			return false;
		boolean hit = false;
		for(int[] b1 : hitArea)
		{
			// Rectangles with zero or negative size are skipped on both sides.
			if(b1[2] <= 0 || b1[3] <= 0)
				continue;
			GMath.getHitRect(this, b1, tempArea);
			for(int[] b2 : other.getHitArea())
			{
				if(b2[2] <= 0 || b2[3] <= 0)
					continue;
				GMath.getHitRect(other, b2, tempArea2);
				if(hit(b1, other, b2))
				{
					// A piercing beam damages each overlapping plane once per call and returns on
					// the first overlap. A blocking beam only records the plane's distance.
					if(canThrough)
					{
						other.reduceHp(getFrameHurt(other));
						((Plane)other).hited();
						return true;
					}
					else
					{
						hit = true;
						setNearest(other, getDistance(other, b2));
					}
				}
			}
		}
		return hit;
	}
	
	@Override
	public void checkHitEnemy() 
	{
		// Restores the full length before the search, because the nearest plane may have moved or
		// died.
		distance = GStage.getStageHeight();
		SnapshotArray<Actor> planeArray = GScene.getEnemyPlanes().getChildren();
		Plane plane = null;
		resetNearest();
		for(int i = planeArray.size - 1; i >= 0; i--)
		{
			plane = (Plane)planeArray.get(i);
			hit(plane);
		}
		Flyer flyer = getNearest();
		// The else belongs to the inner if, so a piercing beam never shows or hides the hit
		// effect.
		if(!canThrough)
		if(flyer != null)
		{
			addEffectTime = (addEffectTime + 1) % 10;
			plane = (Plane)flyer;
			plane.hited(addEffectTime == 0);
			flyer.reduceHp(getFrameHurt(flyer));
			if(hitEffect != null)
			{
				hitEffect.setVisible(true);
				// Places the hit effect at the beam's end point, distance below the origin.
				hitEffect.setPosition(getX(), getY() - distance);
			}
		}
		else
			hitEffect.setVisible(false);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		// Tints the beam with the actor colour and then restores the batch colour for later
		// drawing.
		Color oldColor = batch.getColor();
		batch.setColor(this.getColor());
		drawLaser(batch);
		batch.setColor(oldColor);
	}
	
	@Override
	public boolean removeFlyer() 
	{
		// Frees both particles and sets them to null, so the null checks in run and checkHitEnemy
		// skip them.
		GSound.stopSound("laser.ogg");
		if(hitEffect != null)
		{
			hitEffect.free();
			hitEffect = null;
		}
		if(fireEffect != null)
		{
			fireEffect.free();
			fireEffect = null;
		}
		return super.removeFlyer();
	}

}
