/*
 * Bullet subtype whose run override is empty, so none of the base per-frame screen or hit checks
 * happen.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

public class Bomb extends Bullet
{
	@Override
	public void run() {
		
	}
}
