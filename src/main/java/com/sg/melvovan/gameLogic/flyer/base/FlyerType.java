/*
 * Describes a pooled flyer kind: its class, category, subtype and pool size limit.
 */
package com.sg.melvovan.gameLogic.flyer.base;

public interface FlyerType<T extends Flyer> {
	Class<T> getClassType();

	FlyerEnum getMainType();

	int getSubType();

	int getPoolMaxSize();
}
