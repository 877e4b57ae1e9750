/*
 * A boss enemy built on EnemyPlane. It registers with GPlayData, runs AI actions fetched by name,
 * shows smoke puffs as its hp falls, and plays a long death sequence. fogEffect is added to the
 * background effect layer in init, kept on the boss each run(), and its particles are freed in
 * removeFlyer. checkHp stores the last positive hp, and on a kill it drops goods, stops the AI and
 * shooting, and clears enemy bullets.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GScreenShakeAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GEnemyData;
import com.sg.melvovan.gameLogic.game.GPlaneAniData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class Boss extends EnemyPlane{

	static final int FOG_NUM = 5;
	
	private static final int GOODS_WAIT = 20;
	
	int[][] hitArea2;
	Action ai;
	PEffectGroup fogEffect = new PEffectGroup();
	int tranformHp;
	float goodsWait;
	
	public void init(int model) {
		super.init(model);
		ai = null;
		GPlayData.setBoss(this);
		goodsWait = GOODS_WAIT;
		// A second hit area, switched in by changeAI when one AI replaces another.
		hitArea2 = getAniData().getHitArea2();
		GScene.getEffectBG().addActor(fogEffect);
		tranformHp = 0;
	}
	
	public int getTranformHp(){
		return tranformHp;
	}
	
	public boolean checkHp(int hp){
		boolean result = super.checkHp(hp);
		//boss血量存储变身前血量
		if (hp > 0) {
			tranformHp = hp;
			if (result) {// boss死亡
				GScene.addParticle("boom_m", GScene.getPEffectFG(), getX(), getY(), false);
				GSound.playSound("boom_m.ogg");
				dropGoods(1);
				if (ai != null) {// 去掉动作
					removeAction(ai);
					ai = null;
				}
				stopShoot();
				GScene.clearEnemyBullet();
			}
		}
		return result;
	} 
	public void dropCrystal() {
		// Example: 24 crystals gives 3 medium, 2 large and 24 - 6 - 6 = 12 small.
		int num_m = dropCrystal/8;
		int num_s = dropCrystal-(num_m*2) - (dropCrystal/12)*3;
		int num_l = dropCrystal/12;
		dropCrystal(num_s, num_m, num_l);
	}
	
	public void initPlaneEffect(GEnemyData enemyData) {
	}
	
	public GPlaneAniData getAniData(){
		return GPlaneAniData.getBoss(GEnemyData.getData(model).getModel());
	}

	public void run() {
		super.run();
		fogEffect.setPosition(getX(), getY());
	}
	
	private void runGoodsWait(){
		// Only in rank mode with rank 2 or better does a goods drop come every 20 s.
		if(GPlayData.getRank() > 2) return;
		if(GMap.getGameMode() != GMap.MODE_RANK) return;
		if(goodsWait >= 0)
			goodsWait -= Gdx.graphics.getDeltaTime();
		else{
			dropGoods(1);
			goodsWait = GOODS_WAIT;
		}
	}
	
	public void changeAI(String AIName) {
		if (ai != null) {
			// The hit area switches only when an earlier AI exists, so the first AI keeps the
			// original area.
			hitArea = hitArea2;
			removeAction(ai);
		}
		stopShoot();
		ai = GData.getAction(AIName);
		addAction(ai);
	}
	
	public void reduceHp(int attack){
		for (int i = 1; i <= FOG_NUM; i++) {
			// Thresholds are hpMax*i/7 for i = 1..5. With hpMax 700, hp 520 and attack 30, only
			// the 500 threshold is crossed, so one puff is added. The loop breaks once hp is below
			// a threshold, because all higher ones are below it too.
			int h = hpMax*i/(FOG_NUM+2);
			//血量跌破阈值时添加一团烟雾
			if(hp < h){
				break;
			}
			if(hp >= h && hp-attack < h){
				GScene.addParticle("hurt", fogEffect, MathUtils.random(-50, 50), MathUtils.random(-50, 50), true);
			}
		}
		super.reduceHp(attack);
	}
	
	public void destroy() {
		GScene.clearEnemyBullet();
		ai = null;
		clearActions();
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		GPlayData.setBoss(null);
		setColor(0.5f, 0.5f, 0.5f, 1);
		float time = 2.6f;
		// Spins and shrinks for 2.6 s, shakes the sprite layer, runs destroyInterface, then
		// removes the boss.
		addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(10, time),Actions.scaleTo(0.8f, 0.8f, time)), GScreenShakeAction.screenShake(0.5f, GLayer.sprite),GSimpleAction.simpleAction(destroyInterface), GRemoveFlyerAction.removeFlyer()));
		GScene.flash(time, 0.05f, 0.1f, 2);
		
	}
		
	public void addBoomEffect() {
		GScene.addParticle("bossdeath", GScene.getPEffectFG(), getX(), getY(), false);
	}

	public void destroyOver() {
		super.destroyOver();
		addBoomSound();
	}
	
	public void addBoomSound() {
		GSound.playSound("boom_l.ogg");
	}
	
	public boolean removeFlyer() {
		if(ai != null){
			removeAction(ai);
			ai = null;
		}
		SnapshotArray<Actor> array = fogEffect.getChildren();
		for (int i = array.size-1; i >= 0; i--) {
			GParticleSprite sprite = (GParticleSprite) array.get(i);
			sprite.free();
		}
		fogEffect.remove();
		return super.removeFlyer();
	}
	
	public void dropGoods() {
		if(GMap.getGameMode() == GMap.MODE_BOSS){
			int rnd = MathUtils.random(99);
			// Boss mode drops 3–4 crystals: 20% of the time on normal difficulty and 30% on hard,
			// since rnd is 0–99.
			if((GMap.getDifficult() == GMap.DIFF_NOMAL && rnd <20)||(GMap.getDifficult() == GMap.DIFF_HARD && rnd <30))
				dropCrystal(MathUtils.random(3, 4));
		}
	}
	
}
