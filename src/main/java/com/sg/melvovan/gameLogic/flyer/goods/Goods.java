/*
 * A pickup that drifts around the play area and is pulled into the user plane once the plane is
 * near enough. init picks the animation by model, so model must be 0–8, and sets a 40x40 hit box
 * centred on the origin. A move action and an absorb sequence run side by side. The absorb
 * sequence waits, checks the range, flies to the plane, then hands the goods to UserPlane.hitGoods
 * and removes them. RangeChecker reaches into moveAction, so that field is shared by both paths.
 */
package com.sg.melvovan.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.exAction.GAbsorbAction;
import com.sg.melvovan.core.action.exAction.GReflectMoveAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class Goods extends Flyer{

	final static private String[] ANIMATION = new String[]{"jinbi06","huoli02","huoli03","zhuanhuan05","jiaxie04","baoxian01","jinbi06","jinbi07","jinbi08"};
	final static private GSimpleAction.ActInterface hitGoodsInterface = new GSimpleAction.ActInterface() {
		public boolean act(float delta, Actor goods) {
			// The plane is given the goods before they are removed, so it sees them while they are
			// still live.
			GScene.getUserPlane().hitGoods((Goods) goods);
			((Goods) goods).removeFlyer();
			return false;
		}
	};
		
	Action moveAction,absorbAction;
	
	public Goods() {
		// Holds one rectangle of four ints (x, y, width, height), filled by setHitArea.
		hitArea = new int[1][4];
	}
	
	public void init(int model) {
		super.init(model);
		changeAnimation(ANIMATION[model], "g_0");
		setHitArea(-20, -20, 40, 40);
	}
	
	public void addMoveAction(float delay,int speed){
		this.speed = speed;
		degree = MathUtils.random(0,359);
		// The huge duration keeps the drift going until the range check removes it.
		duration = 9999999;
		// Starts after the delay with a random heading of 0–359 degrees and bounces inside x
		// 0..PLAY_WIDTH and y 0..screenHeight.
		moveAction = Actions.sequence(Actions.delay(delay), GReflectMoveAction.reflectMove(speed, degree, duration, 0, 0,GMap.PLAY_WIDTH,GMain.screenHeight, null));
		addAction(moveAction);
	
	}
	
	public void addMoveAction(Action action){
		moveAction = action;
		addAction(moveAction);
	}

	public void addAbsorbAction(float delay,int absorbRange,int speed){
		UserPlane userPlane = GScene.getUserPlane();
		// The absorb flies toward a point offset by (0, -20) from the user plane.
		absorbAction = Actions.sequence(Actions.delay(delay),checkRange(userPlane, absorbRange),GAbsorbAction.absorb(userPlane,0,-20, speed),hitGoods());
		addAction(absorbAction);
	}
	
	
	static private class RangeChecker implements GSimpleAction.ActInterface{
		private final UserPlane userPlane;
		private final int range;
		RangeChecker(UserPlane userPlane,int range) {
			this.userPlane = userPlane;
			this.range = range;
		}

		@Override
		public boolean act(float delta, Actor goods) {
			// Returns false while the plane has no hp, is reborning, or is out of range. A range
			// of -1 skips the distance test. Example: range 100, dx 60, dy 90 gives 3600+8100 =
			// 11700 > 10000, so false.
			if(userPlane.getHp()<=0||userPlane.isReborn()) return false;
			float width = userPlane.getX()-goods.getX();
			float height = userPlane.getY()-goods.getY();
			if(range!=-1&&width*width+height*height > range*range)
				return false;
			Goods goods1 = (Goods) goods;
			// Drops the drift so it no longer moves the goods during the absorb.
			goods1.removeAction(goods1.moveAction);
			goods1.moveAction = null;
			return true;
		}
	}
	
	static private Action checkRange(UserPlane userPlane,int absorbRange) {
		return GSimpleAction.simpleAction(new RangeChecker(userPlane,absorbRange));
	}

	static private Action hitGoods() {
		return GSimpleAction.simpleAction(hitGoodsInterface);
	}
	
	public void setHitArea(int x,int y,int width,int height){
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = width;
		hitArea[0][3] = height;
   	}
	
}
