/*
 * Reads enemy definitions from a binary stream into a static array indexed by enemy id. Each entry
 * holds a boss flag, model, shooter string, hp, score, crytical value and drop item. setShooters
 * changes a shared entry that every getData caller sees.
 */
package com.sg.melvovan.gameLogic.game;

import java.io.DataInputStream;

public class GEnemyData {
	private static GEnemyData[] data;
	private boolean isBoss;
	private int hp;
	private int score;
	private String shooters;// 发射子弹发射方式
	private int crytical;
	private int dropItem;
	private int model;

	public static GEnemyData getData(int i) {
		return data[i];
	}

	/**
	 * Per entry: a boolean, a short model, a short-prefixed UTF-8 string, three ints (hp, score,
	 * crytical) and a byte. The literal "Null" is stored as Java null, so getShooters can return
	 * null.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			int len = dis.readShort();
			data = new GEnemyData[len];
			for (int i = 0; i < len; i++) {
				data[i] = new GEnemyData();
				data[i].isBoss = dis.readBoolean();
				data[i].model = dis.readShort();
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String str = new String(strBuff,"UTF-8");
				data[i].shooters = str.equals("Null") ? null : str;
				data[i].hp = dis.readInt();
				data[i].score = dis.readInt();
				data[i].crytical = dis.readInt();
				data[i].dropItem = dis.readByte();
			}
		} catch (Exception e) {
			System.out.println("read enemy error!");
		}
	}
	public int getModel(){
		return model;
	}
	public String getShooters() {
		return shooters;
	}
	/**
	 * Changes the shared entry in place; later getData calls for that id return the new value.
	 */
	public void setShooters(String shooters) {
		this.shooters = shooters;
	}
	public boolean isBoss(){
		return isBoss;
	}
	public int getHp(){
		return hp;
	}
	public int getScore(){
		return score;
	}
	public int getCrytical(){
		return crytical;
	}
	public int getDropItem(){
		return dropItem;
	}
}
