/*
 * Reads bullet definitions from a binary stream into a static array indexed by bullet id, then
 * exposes each entry's hit box, animation name, rotate and canHit flags and power through getters.
 */
package com.sg.melvovan.gameLogic.game;

import java.io.DataInputStream;

public class GBulletData {
	private static GBulletData[] data;
	private int type, hitX, hitY, hitW, hitH;
	private String animation;
	private boolean rotate, canHit;
	private int power;

	/**
	 * No range check; i must be below the count read in loadData.
	 */
	public static GBulletData getData(int i){
		return data[i];
	}
	/**
	 * Per entry: a byte type, a short-prefixed UTF-8 animation name, four shorts hitX, hitY, hitW
	 * and hitH, two booleans rotate and canHit, and a short power. This order must match the
	 * pack's bytes, and an exception prints and leaves the later slots null.
	 */
	public static void loadData(DataInputStream dis){
		try {
			int len = dis.readShort();
			data = new GBulletData[len];
			for (int i = 0; i < len; i++) {
				data[i] = new GBulletData();
				data[i].type = dis.readByte();
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].animation = new String(strBuff,"UTF-8");
				data[i].hitX = dis.readShort();
				data[i].hitY = dis.readShort();
				data[i].hitW = dis.readShort();
				data[i].hitH = dis.readShort();
				data[i].rotate = dis.readBoolean();
				data[i].canHit = dis.readBoolean();
				data[i].power = dis.readShort();
			}
		} catch (Exception e) {
			System.out.println("read bullet error!");
		}
	}

	public int getType() {
		return type;
	}

	public int getHitX() {
		return hitX;
	}

	public int getHitY() {
		return hitY;
	}

	public int getHitW() {
		return hitW;
	}

	public int getHitH() {
		return hitH;
	}

	public String getAnimation() {
		return animation;
	}

	public boolean isRotate() {
		return rotate;
	}

	public boolean isCanHit() {
		return canHit;
	}

	public int getPower() {
		return power;
	}
	
	
}
