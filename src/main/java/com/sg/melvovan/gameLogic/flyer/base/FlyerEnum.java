/*
 * Top-level flyer categories, each paired with a display name and the Flyer subclass it stands
 * for.
 */
package com.sg.melvovan.gameLogic.flyer.base;

import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.flyer.goods.Goods;
import com.sg.melvovan.gameLogic.flyer.plane.Plane;

public enum FlyerEnum {
	PLANE("飞机", Plane.class),
	BULLET("子弹", Bullet.class),
	GOODS("道具", Goods.class);

	String name;
	Class classType;

	<T> FlyerEnum(String name, Class<T> classType) {
		this.name = name;
		this.classType = classType;
	}
}
