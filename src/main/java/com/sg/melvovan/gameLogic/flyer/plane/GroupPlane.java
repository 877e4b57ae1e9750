/*
 * Spawns a wave of planes from map data and keeps the ones still alive in an ordered list. Each
 * plane links back to this group, so it can report a kill through shootDown and take itself out of
 * the list through remove.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GMapPlaneData;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

/**
 * 飞机组，有多个飞机，用于特别的应对
 * 关卡出怪处理用
 * 聚合 {@link Plane}
 */
public class GroupPlane {
	/**
	 * Ordered array with a starting capacity of 4; remove matches by identity.
	 */
	private final Array<Plane> planes = new Array<Plane>(true, 4);
	private int num;
	private int shootDownNum;
	
	public Plane get(int i){
		return planes.get(i);
	}
	public int getNum() {
		return num;
	}
	
	public void reset() {
		planes.clear();
	}
	
	/** 根据飞机数据、地图飞机数据进行初始化 */
	public void init(PlaneEnum planeEnum,GMapPlaneData planeData){
		
		// For plane i, x is (x + offX*i)*RATE while y is y + offY*i without RATE; with x 10 and
		// offX 5, plane 2 sits at 20*RATE.
		num = planeData.getNum();
		for(int i=0;i<num;i++){
			//初始化飞机
			Plane plane = (Plane) Flyer.createFlyer(planeEnum);
			GScene.addPlane(plane);
			
			//设置飞机
			plane.setGroupPlane(this);
			plane.init(planeData.getModel());
			planes.add(plane);
			
			//设置位置
			plane.setPosition(
					(planeData.getX()+planeData.getOffX()*i)*GMap.RATE,
					planeData.getY()+planeData.getOffY()*i);
			
			//设置运行轨迹
			plane.addAction(Actions.sequence(
					Actions.delay(planeData.getWaitTime()*i),
					GData.getAction(planeData.getAction())
					));
		}
	}
	
	/** 移除
	 * @param plane*/
	public void remove(Plane plane){
		planes.removeValue(plane, true);
	}
	
	/** 击落 */
	public void shootDown(){
		shootDownNum++;
	}
}
