/*
 * A flyer type for pickups: one constant maps to the Goods class with subtype 0 under
 * FlyerEnum.GOODS, and its pool is capped at 300.
 */
package com.sg.melvovan.gameLogic.flyer.goods;

import com.sg.melvovan.gameLogic.flyer.base.FlyerEnum;
import com.sg.melvovan.gameLogic.flyer.base.FlyerType;
import com.sg.melvovan.gameLogic.game.GPool;

/**物品枚举**/
public enum GoodsEnum implements FlyerType{

	goods("goods",0,Goods.class);

	public static final byte T_GOODS = 0;
	public static final byte T_CRYSTAL = 1;
	String name;
	int subType;
	Class classType;

	<T> GoodsEnum(String name,int subType,Class<T> classType) {
		this.name = name;
		this.subType = subType;
		this.classType = classType;
		// This runs as each constant is built, when the enum class is first loaded.
		GPool.get(this);
	}
	
	public FlyerEnum getMainType() {
		return FlyerEnum.GOODS;
	}
	
	public Class getClassType() {
		return classType;
	}
	
	public int getSubType() {
		return subType;
	}
	
	public int getPoolMaxSize(){
		return 300;
	}
}
