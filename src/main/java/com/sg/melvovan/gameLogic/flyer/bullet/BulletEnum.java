/*
 * Lists the bullet kinds. Each constant gives a name, a pool size limit, a subtype id and the
 * concrete class to create. The constructor registers each constant with GPool as the enum is
 * initialized.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.sg.melvovan.gameLogic.flyer.base.FlyerEnum;
import com.sg.melvovan.gameLogic.flyer.base.FlyerType;
import com.sg.melvovan.gameLogic.game.GPool;

public enum BulletEnum implements FlyerType
{
	common("common", 500, 0, CommonBullet.class), 
	track("track", 50, 1, TrackBullet.class), 
	speed("speed", 500, 2, SpeedBullet.class),
	parent("parent", 1, 3, ParentBullet.class), 
	laser("laser", 20, 4, LaserBullet.class), 
	Bomb("bomb", 1, 5, Bomb.class); 
	
	String name;
	int max, subType;
	Class classType;
	
	<T> BulletEnum(String name, int max, int subType, Class<T> classType)
	{
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}

	@Override
	public FlyerEnum getMainType() 
	{
		// Returns PLANE for every bullet kind.
		return FlyerEnum.PLANE;
	}

	@Override
	public Class getClassType() 
	{
		return classType;
	}
	
	@Override
	public int getSubType() 
	{
		return subType;
	}

	@Override
	public int getPoolMaxSize() 
	{
		return max;
	}

	/**
	 * These ids match the subType value passed to each constant above.
	 */
	public static final int T_COMMON = 0, T_TRACK = 1, T_SPEED = 2, T_PARENT = 3, T_LASER = 4, T_BOMB = 5;
}
