/*
 * Lists each plane kind with its display name, pool size limit, subtype code and concrete class.
 * Every constant is passed to GPool as it is built.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.sg.melvovan.gameLogic.flyer.base.FlyerEnum;
import com.sg.melvovan.gameLogic.flyer.base.FlyerType;
import com.sg.melvovan.gameLogic.game.GPool;

/**
 * 飞机类型枚举
 */
public enum PlaneEnum implements FlyerType{
	/**
	 * Each constant gives a display name, pool max size, subtype code and class to instantiate.
	 */
	user("用户",1,0,UserPlane.class),
	enemy("小兵", 50, 1, EnemyPlane.class),
	boss("BOSS", 1, 2, Boss.class),
	wing("僚机", 6, 3, WingPlane.class),
	bomb("保险飞机", 8, 4, BombPlane.class),
	;
	/**
	 * These codes equal the subType given to the constant of the same kind.
	 */
	public static final byte T_USER = 0;
	public static final byte T_ENEMY = 1;
	public static final byte T_BOSS = 2;
	public static final byte T_WING = 3;
	public static final byte T_BOMB = 4;
	String name;
	int max;
	int subType;
	Class classType;
	<T> PlaneEnum(String name,int max,int subType,Class<T> classType){
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}
	@Override
	public FlyerEnum getMainType() {return FlyerEnum.PLANE;}

	@Override
	public Class getClassType() {return classType;}

	@Override
	public int getSubType() {return subType;}

	@Override
	public int getPoolMaxSize() {
		return max;
	}
}
