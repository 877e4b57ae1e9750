/*
 * Sets up a pooled enemy plane from its enemy and animation data, and shows a floating health bar
 * for planes whose boom effect is "boom_m". On init it reads the data, sets hit area, effects,
 * shooters, HP and drops, then records hpMax. While the plane lives, run moves the bar with it and
 * reduceHp updates the bar's fill. When the plane is destroyed, destroyOver tells its group, drops
 * loot, adds to kill and score counters and removes the plane. removeFlyer detaches the plane from
 * its group, particles and bar before the base class removal runs.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.gameLogic.game.GEnemyData;
import com.sg.melvovan.gameLogic.game.GPlaneAniData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class EnemyPlane extends Plane {
	/**
	 * Casts the acting actor to EnemyPlane, so this callback must only be attached to enemy
	 * planes.
	 */
	protected static GSimpleAction.ActInterface destroyInterface = new GSimpleAction.ActInterface() {

		@Override
		public boolean act(float delta, Actor actor) {
			((EnemyPlane) actor).destroyOver();
			return true;
		}
	};
	/**
	 * One bar per instance, kept across reuse; it is only set up and added to the scene for type 1
	 * planes.
	 */
	HpBar hpBar = new HpBar();
	byte type = 0;
	
	@Override
	public void init(int model) {
		super.init(model);
		isFriend = false;
		// Reset on every init so a reused instance does not keep the bar flag from its last model.
		type = 0;	// 类型:<0 普通, 1 带血条>
		
		GScene.getEffectBG().addActor(fireEffect);
		GEnemyData data = GEnemyData.getData(model);
		GPlaneAniData pData = getAniData();
		String pack = pData.getPack();
		String name = pData.getName();
		// With no animation name, the plane keeps whatever animation it already had.
		if (name != null) {
			changeAnimation(pack, name);
		}
		setHitArea(pData.getHitArea());
		setBoomEffect(pData.getBoomEffect());
		setDestroyAnimation(pData.getDeathAnimation());

		String shooterName = data.getShooters();
		if (shooterName != null) {
			initShooter(GShooterData.getShooters(shooterName));
		}
		setCanHited(true);
		setHp(data.getHp());
		setDropGoods(data.getDropItem());
		setDropCrystal(data.getCrytical());
		setScore(data.getScore());
		setDefaultCompleteListener();
		initPlaneEffect(data);
		// Must come after setHp so reduceHp can compute the fill percentage against the starting
		// HP.
		hpMax = hp;
		// The bar is only shown for medium-boom planes, which become type 1.
		if(boomEffect.equals("boom_m")) {
			type = 1;
			hpBar.init();
			GScene.getHpBarGroup().addActor(hpBar);
			hpBar.setPosition(getX(), getY()+60);
		}
	}

	@Override
	public void run() {
		super.run();
		// Runs for every enemy, but the bar is only drawn when it was added to the HP bar group in
		// init.
		hpBar.setPosition(getX(), getY()+50);
	}
	
	public GPlaneAniData getAniData() {
		return GPlaneAniData.getEnemy(GEnemyData.getData(model).getModel());
	}

	@Override
	public void dropCrystal() {
		if (destroyAnimation != null) {
			// With a death animation, a sixth of the total drops as model 7 and the rest, less two
			// sixths, as model 6; for 20 that gives 20/6=3, so 14 of model 6 and 3 of model 7.
			int num_s = dropCrystal - dropCrystal / 6 * 2;
			dropCrystal(num_s, dropCrystal / 6);
		} else {
			dropCrystal(dropCrystal);
		}
	}

	@Override
	public void reset() {
		super.reset();
		setGroupPlane(null);
		// Unlinks from the group so a pooled instance does not report to an old group.
		fireEffect.clear();
	}

	@Override
	public void destroy() {
		// A non-negative destroyIndex makes clearColor stop resetting the tint.
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		destroyOver();
	}

	@Override
	public void reduceHp(int value) {
		super.reduceHp(value);
		// Integer math: 30 HP left of 40 gives 30*100/40 = 75.
		hpBar.setPercent(hp*100/hpMax);
	}

	public void destroyOver() {
		// The group is told first, and removeFlyer later takes this plane out of its array.
		if (getGroupPlane() != null) {
			getGroupPlane().shootDown();
		}
		dropCrystal();
		dropGoods();
		GPlayData.addKillNum();
		GPlayData.addScore(getScore());
		removeFlyer();
		GMap.addKillNum();
	}

	@Override
	public void addBoomSound() {
		// Any boom effect other than "boom_s" plays the medium sound.
		if(boomEffect.equals("boom_s")) {
			GSound.playSound("boom_s.ogg");
		}else {
			GSound.playSound("boom_m.ogg");
		}
	}

	@Override
	public boolean removeFlyer() {
		if (getGroupPlane() != null) {
			getGroupPlane().remove(this);
		}
		// Frees this plane's particle and drops the bar from its group before the base removal
		// frees the fire effect's children.
		GScene.freePartical(fireEffect);
		hpBar.remove();
		return super.removeFlyer();
	}

	public void initPlaneEffect(GEnemyData data) {
		int mod = data.getModel();
		// Model 14 matches both checks, so it gets both particle effects.
		if (mod == 8 || mod == 13 || mod == 14) {
			initPartical("diaobao");
			setParticalPosition(2, 4);
		}
		if (mod == 12 || mod == 14) {
			GScene.addParticle("diji06", fireEffect, -24, -8, true);
		}
	}
	
	/** 血条 */
	public static class HpBar extends Actor {
		private TextureAtlas.AtlasRegion back;
		public void setPercent(int percent) {
			this.percent = percent;
		}
		private TextureAtlas.AtlasRegion front;
		private int maxW;
		private int percent;
		
		public void init() {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			back = atlas.findRegion("15");
			// front is this bar's own region copy, so changing its width leaves the atlas region
			// alone; on re-init it is pointed back at the full region.
			if(front == null) {
				front = new TextureAtlas.AtlasRegion(atlas.findRegion("15-2"));
			}else {
				front.setRegion(atlas.findRegion("15-2"));
			}
			maxW = front.getRegionWidth();
			front.setRegionWidth(maxW);
			percent = 100;
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(back, x-back.getRegionWidth()/2, y-back.getRegionHeight()/2);
			// Cropping the width trims the right side; with maxW 100 and percent 75 the strip is
			// 75 pixels wide.
			front.setRegionWidth(percent*maxW/100);
			// Anchored at the full width's left edge, so the strip shrinks toward the left as HP
			// falls.
			batch.draw(front, x-maxW/2, y-front.getRegionHeight()/2);
		}
		
		
	}
	
}
