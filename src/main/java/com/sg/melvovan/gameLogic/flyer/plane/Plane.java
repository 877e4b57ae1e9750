/*
 * Base for pooled friendly and enemy planes. It holds the group link, drop amounts and score, and
 * spawns crystal and item goods that fall and then get pulled in. A hit tints the plane red and
 * sets colorDelay to 2. Each run then resets the color to white and counts the delay down, so a
 * new hit can only retint after two runs. run also keeps the fire effect group at the plane's
 * position. removeFlyer frees the fire effect's particles before the base removal runs.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.melvovan.gameLogic.flyer.goods.Goods;
import com.sg.melvovan.gameLogic.flyer.goods.GoodsEnum;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

/**
 * 
 * 抽象
 * 飞机类,分己方飞机与敌方飞机
 * 
 */
public abstract class Plane extends Flyer {
	/** 所属的飞机组 */
	protected GroupPlane groupPlane;
	/** 掉落的物品类型 1,2.。*/
	protected int dropGoods;
	/** 掉落结晶数量 */
	protected int dropCrystal;
	/** 分数 */
	protected int score;
	/**
	 * Set to 2 by a hit and lowered by clearColor; no new tint is applied until it is back to 0.
	 */
	private int colorDelay;
	
	public Plane() {
		fireEffect = new PEffectGroup();
	}
	
	public GroupPlane getGroupPlane() {
		return groupPlane;
	}

	public void setGroupPlane(GroupPlane groupPlane) {
		this.groupPlane = groupPlane;
	}

	public int getDropGoods() {
		return dropGoods;
	}
	
	/** 设置掉落的物品
	 * @param dropGoods*/
	public void setDropGoods(int dropGoods) {
		this.dropGoods = dropGoods;
	}
	
	public int getDropCrystal() {
		return dropCrystal;
	}

	/** 设置掉落的结晶
	 * @param dropCrystal*/
	public void setDropCrystal(int dropCrystal) {
		this.dropCrystal = dropCrystal;
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/** 掉落指定个数规则的结晶 */
	public void dropCrystal() {
		dropCrystal(dropCrystal);
	}

	/** 掉落 */
	public void dropCrystal(int... num) {
		// Scatter is a quarter of the smaller side; time is dropCrystal*3/10 clamped to 10..30, so
		// 20 crystals give 6 and become 10, and 200 give 60 and become 30.
		float range = Math.min(getWidth(), getHeight()) / 4;
		int time = Math.max(Math.min((dropCrystal * 3) / 10, 30), 10);
		for (int i = 0; i < num.length; i++) {
			// Argument index i selects goods model i+6, so the first count is model 6 and the
			// second is model 7.
			int model = i+6;
			for (int j = 0; j < num[i]; j++) {
				//根据个数生成结晶
				Goods goods = (Goods) createFlyer(GoodsEnum.goods);
				goods.init(model);
				goods.addMoveAction(0, 100);	//掉落
				// The first argument is a random value between 1.0 and time/10.
				goods.addAbsorbAction(MathUtils.random(10, time) / 10f, -1, 1200);	//被吸
				goods.setX(getX() + MathUtils.random(-range, range));
				goods.setY(getY() + MathUtils.random(-range, range));
				GScene.addGoods(goods);
			}
		}
	}

	/** 掉落规则数量的道具 */
	public void dropGoods() {
		dropGoods(dropGoods);
	}

	/** 掉落指定id的道具
	 * @param goodsType*/
	public void dropGoods(int goodsType) {
		// -1 means no item drop.
		if (goodsType != -1) {
			Goods goods = (Goods) createFlyer(GoodsEnum.goods);
			goods.init(goodsType);
			goods.addMoveAction(0.0f, 100);
			goods.setPosition(getX(), getY());
			GScene.addGoods(goods);
			// Item types 1 and 2 pass 150 as the second absorb argument; all other types pass -1.
			switch (goodsType) {
			case 1:
			case 2:
				//会被吸
				goods.addAbsorbAction(1.0f, 150, 1000);
				break;
			default:
				goods.addAbsorbAction(1.0f, -1, 1000);
				break;
			}
		}
	}

	/** 被攻击 */
	public void hited() {
		hited(true);
	}

	/** 带上效果到fgEffect
	 * @param addParticle 是否添加粒子特效*/
	public void hited(boolean addParticle) {
		if(addParticle) {
			GScene.addParticle("hited",GScene.getPEffectFG(), hitedX, hitedY, false, true);
		}
		if (colorDelay == 0) {
			setColor(1.0f, 0.5f, 0.5f, 1.0f);
			colorDelay = 2;
		}
	}

	/** 清除颜色 */
	public void clearColor() {
		// Only while not being destroyed; destroy sets destroyIndex to 0, which stops the reset.
		if (destroyIndex<0) {
			if (colorDelay > 0) {
				colorDelay--;
			}
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	/** 移除尾焰效果 */
	public void removeFireEffect(){
		SnapshotArray<Actor> array = fireEffect.getChildren();
		// Walks backward, so the loop stays correct if free detaches the child from the group.
		for(int i= array.size-1;i>=0;i--){
			((GParticleSprite)array.get(i)).free();
		}
	}
	
	@Override
	public boolean removeFlyer() {
		removeFireEffect();
		return super.removeFlyer();
	}

	@Override
	public void run() {
		super.run();
		clearColor();
		fireEffect.setPosition(getX(), getY());
	}
	
}
