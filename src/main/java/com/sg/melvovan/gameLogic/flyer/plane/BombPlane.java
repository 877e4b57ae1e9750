/*
 * A screen-clearing bomb: a formation of friendly planes flies in and shoots, then each plane
 * dives off, damaging the first enemy it hits and everything near it, and removing enemy bullets
 * it touches. The static isBomb, runTime and bombPlane track one bomb at a time. initBomb spawns
 * the formation, runBomb must be called each frame to advance runTime and end the bomb, and
 * freeBomb removes any planes left. Each plane's run() steps its shoot-then-crash state, checks
 * crash hits and absorbs bullets, while removeFlyer keeps bombPlane in step.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.game.GMath;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class BombPlane extends Plane{

	private static final int INIT_TIME = 4;
	private static final float LEVEL_TIME = 0.7f;
	private static final int SPACING_W = 85;
	private static final int SPACING_H = 60;
	private static final int ST_MOVE = 0;
	private static final int ST_SHOOT = 1;
	private static final int ST_CRASH = 2;
	
	/**
	 * Slot offsets, 85 units apart across and 60 down per step. A slot number is also passed as
	 * the plane's model, which indexes crashDegree.
	 */
	private static int[][] position = new int[][]{
		{0,0},
		{-SPACING_W, SPACING_H},
		{SPACING_W, SPACING_H},
		{-SPACING_W*2, SPACING_H*2},
		{0,SPACING_H*2},
		{SPACING_W*2, SPACING_H*2},
		{-SPACING_W, SPACING_H*3},
		{SPACING_W, SPACING_H*3},
	};
	
	private static int[] crashDegree = new int[]{
		0,30,-30,30,0,-30,30,-30	
	};
	
	/**
	 * Each entry is a list of rows of slot numbers. initBomb spawns one row at a time and raises
	 * the start y by 120 after each.
	 */
	private static int[][][] planeList = new int[][][]{
		{{0,1,2}},
		{{0,1,2},{4}},
		{{0,1,2,3,5}},
		{{0,1,2,3,5},{4}},
		{{0,1,2,3,5},{6,7}},
		{{0,1,2,3,5},{4,6,7}},
	};

	private static Array<BombPlane> bombPlane = new Array<BombPlane>(8);
	
	private static boolean isBomb = false;
	private static float runTime = 0;
	
	private int px,py;
	private int curST = 0;
	
	{
		int[][] hitArea1 = {
			{ -42, -35, 85, 60 }
		};
		hitArea = hitArea1;
	}
	
	public void init(int model) {
		super.init(model);
		changeAnimation("dijiall", "baoxianfeiji");
		initShooter(GShooterData.getShooters("baoxian"));
		setAttack(100);
		initPartical("baoxian");
		partical.setLoop(false);
		
	}
	
	public static boolean isBomb() {
		return isBomb;
	}
	
	public static void initBomb() {
		// A call made while a bomb is active does nothing.
		if(!isBomb){
			isBomb = true;
			runTime = 0;
			int y = 908;
			// Subtracting the sprite layer's x keeps the formation centred at 240 whatever the
			// layer's offset. runAI reapplies this every frame.
			float x = 240 - ( GStage.getLayer(GLayer.sprite).getX());
			GUpgradeData.getData(5).getLevel();
			int[][] list = planeList[5];
			// Keeps the user plane unbeatable for 3 s while the bomb arrives.
			GScene.getUserPlane().setUnbeatbleTime(INIT_TIME -1);
			GSound.playSound("boom_user.ogg");
			for (int i = 0; i < list.length; i++) {
				for (int j = 0; j < list[i].length; j++) {
					BombPlane plane = (BombPlane) Flyer.createFlyer(PlaneEnum.bomb);
					int slot = list[i][j];
					plane.px = position[slot][0];
					plane.py = position[slot][1];
					float addX = x+plane.px;
					plane.init(slot);
					plane.setPosition(addX, y);
					plane.setFriend(true);
					int py = plane.py + 508 - y;
					// Each plane slides down to y = 508 + its slot y. Slot 0 starts at 908, so py
					// = -400 and the move lasts 400/300 ≈ 1.33 s.
					plane.addAction(Actions.moveBy(0, py, -py/300f, Interpolation.pow2Out));
					plane.startShoot();
					plane.curST = ST_SHOOT;
					bombPlane.add(plane);
					GScene.addPlane(plane);
				}
				y += SPACING_H*2;
			}
		}
	}
	
	public static void runBomb() {
		int level = GUpgradeData.getData(5).getLevel();
		// At level 2 the bomb ends after 5 + 1.4 = 6.4 s. The planes start diving 1 s earlier, at
		// 4 + 1.4 = 5.4 s (see runAI).
		if(runTime >= 5 + LEVEL_TIME*level){
			isBomb = false;
		}
		runTime += GStage.getDelta();
	}
	
	public void runAI() {
		int level = GUpgradeData.getData(5).getLevel();
		switch (curST) {
		case ST_SHOOT:
			boolean isFly = runTime >= INIT_TIME + LEVEL_TIME*level;
			float addX = px + (240 - (GStage.getLayer(GLayer.sprite).getX()));
			setX(addX);
			if(isFly){
				curST = ST_CRASH;
				stopShoot();
				crash();
			}
			break;
		case ST_CRASH:
			break;
		case ST_MOVE:
			break;
		}
	}

	public void checkCrash(){
		if(curST != ST_CRASH ) return;
		UserPlane userPlane = GScene.getUserPlane();
		// No crash damage is dealt while the user plane cannot shoot.
		if(!userPlane.canShoot()) return;
		SnapshotArray<Actor> list = GScene.getEnemyPlanes().getChildren();
		// The loop runs backwards because hits can remove planes from this list.
		for (int i = list.size-1; i >= 0 ; i--) {
			Plane plane = (Plane) list.get(i);
			if(hit(plane)){
				GSound.playSound("boom_m.ogg");
				plane.reduceHp(500);
				if(plane.isAlive()){
					GScene.addParticle("boom_m", GScene.getPEffectFG(), plane.getHitedX(), plane.getHitedY(), false);
				}
				for (int j = list.size-1; j >= 0 ; j--) {
					Plane enemy = (Plane) list.get(j);
					if(enemy == plane) continue;
					int deltaW = (int) (enemy.getX()-getX());
					int deltaH = (int) (enemy.getY()-getY());
					int sqrDistance = deltaW*deltaW + deltaH*deltaH;
					// The splash reaches 300 units. An enemy offset by (180, 240) gives
					// 32400+57600 = 90000, so it still takes damage.
					if(sqrDistance <= 300*300){
						enemy.reduceHp(500);
					}
				}
				// A diving plane is spent on its first hit.
				this.removeFlyer();
				break;
			}
		}
	}
	
	public void absorbBullet() {
		SnapshotArray<Actor> list = GScene.getEnemyBullets().getChildren();
		// Backwards, because removeFlyer takes the bullet out of the same list.
		for (int j = list.size - 1; j >= 0; j--) {
			Bullet bullet = (Bullet) list.get(j);
			if(hit(bullet))
				bullet.removeFlyer();
		}
	}
	
	public void crash() {
		Group group = GScene.getEnemyPlanes();
		float degree = 0;
		int len = group.getChildren().size;
		if(len>0){
			EnemyPlane plane = (EnemyPlane) group.getChildren().get(MathUtils.random(len-1));
			degree = GMath.getDegree(getX(), getY(), plane.getX(), plane.getY());
		}else degree = crashDegree[model] + 90;
		setRotation(degree - 90);
		// Flies 1000 units along the angle in 1 s, then removes itself.
		addAction(Actions.sequence(Actions.moveBy(MathUtils.cosDeg(degree)*1000, -(MathUtils.sinDeg(degree)*1000),1),GRemoveFlyerAction.removeFlyer()));
		
	}
	
	public boolean removeFlyer() {
		// The match is by identity, so only this instance leaves the static list.
		bombPlane.removeValue(this, true);
		return super.removeFlyer();
	}
	
	public static void freeBomb() {
		if(isBomb){
			isBomb =false;
			// The loop runs backwards because each removeFlyer shrinks bombPlane.
			for (int i = bombPlane.size-1; i >= 0 ; i--) {
				BombPlane plane = bombPlane.get(i);
				plane.removeFlyer();
			}
		}
	}
	
	public void run() {
		runAI();
		checkCrash();
		//炸弹可以吃子弹
		absorbBullet();
		
		super.run();
	}
}
