/*
 * Holds animation and hit data for enemy and boss planes, read from binary streams into two static
 * tables that getEnemy and getBoss index. Each load reads a signed short count, then for each
 * entry a fixed sequence of UTF-8 strings, each prefixed by its short length; enemies also carry
 * four shorts. The literal string Null marks an absent value for most fields. The matching load
 * must run before its lookup, or the table is still null.
 */
package com.sg.melvovan.gameLogic.game;

import com.sg.melvovan.core.util.GTools;

import java.io.DataInputStream;
import java.io.IOException;

public class GPlaneAniData {

	/**
	 * Filled by loadEnemyData and indexed by enemy type; each load replaces the whole array.
	 */
	private static GPlaneAniData[] enemyData;
	private static GPlaneAniData[] bossData;

	/**
	 * Enemies always get the same fixed pack, while bosses read theirs from the stream.
	 */
	private String pack;
	private String name;
	// x,y,w,h
	private int[][] hitArea;
	// x,y,w,h
	private int[][] hitArea2;

	/**
	 * Stored as read; unlike name, a Null string is kept as is.
	 */
	private String boomEffect;

	/**
	 * Comma-split names, or null when the stream held Null.
	 */
	private String[] deathAnimation;

	/**
	 * No bounds check: an unknown type throws ArrayIndexOutOfBoundsException.
	 */
	public static GPlaneAniData getEnemy(int type) {
		return enemyData[type];
	}

	public static GPlaneAniData getBoss(int index) {
		return bossData[index];
	}

	/**
	 * Any exception, IOException included, is caught and printed, so the method never throws.
	 * Because enemyData is assigned before the loop, a failure partway leaves the later entries
	 * null.
	 */
	public static void loadEnemyData(DataInputStream dis) throws IOException {
		try {
			int num = dis.readShort();
			byte[] b;
			enemyData = new GPlaneAniData[num];
			for (int i = 0; i < num; ++i) {
				enemyData[i] = new GPlaneAniData();
				enemyData[i].pack = "dijiall";
				// The length prefix is a signed short, so a negative value throws at allocation
				// and is caught below.
				b = new byte[dis.readShort()];
				dis.readFully(b);
				String name = new String(b, "UTF-8");
				enemyData[i].name = name.equals("Null") ? null : name;
				// Enemies carry exactly one rectangle as four raw shorts x, y, w, h, the layout
				// GMath.getHitRect reads.
				int[][] hitArea = new int[1][4];

				hitArea[0][0] = dis.readShort();
				hitArea[0][1] = dis.readShort();
				hitArea[0][2] = dis.readShort();
				hitArea[0][3] = dis.readShort();

				enemyData[i].hitArea = hitArea;

				b = new byte[dis.readShort()];
				dis.readFully(b);
				enemyData[i].boomEffect = new String(b, "UTF-8");

				b = new byte[dis.readShort()];
				dis.readFully(b);
				String deathAnim = new String(b, "UTF-8");
				if (!deathAnim.equals("Null")) {
					enemyData[i].deathAnimation = GTools.splitString(deathAnim, ",");
				}
			}
		} catch (Exception e) {
			System.err.println("read enemyAni error!");
			e.printStackTrace();
		}
	}

	/**
	 * Same error handling as loadEnemyData; the field order is pack, name, hit areas, second hit
	 * areas, boom effect, death animation.
	 */
	public static void loadBossData(DataInputStream dis) throws IOException {
		try {
			int num = dis.readShort();
			byte[] b;
			bossData = new GPlaneAniData[num];
			for (int i = 0; i < num; ++i) {
				bossData[i] = new GPlaneAniData();
				b = new byte[dis.readShort()];
				dis.readFully(b);
				String pack = new String(b, "UTF-8");
				bossData[i].pack = pack.equals("Null") ? null : pack;

				b = new byte[dis.readShort()];
				dis.readFully(b);
				String name = new String(b, "UTF-8");
				bossData[i].name = name.equals("Null") ? null : name;
				int[][] hitArea;

				b = new byte[dis.readShort()];
				dis.readFully(b);
				String hitAreaStr = new String(b, "UTF-8");
				// Rectangles are split on slashes and their numbers on commas, so
				// 10,20,30,40/0,0,5,5 gives rows {10,20,30,40} and {0,0,5,5}; Null leaves hitArea
				// null.
				if (!hitAreaStr.equals("Null")) {
					String[] hitAreas = GTools.splitString(hitAreaStr, "/");
					hitArea = new int[hitAreas.length][];
					for (int n = 0; n < hitAreas.length; ++n) {
						hitArea[n] = GMath.toIntArray(GTools.splitString(hitAreas[n], ","));
					}
					bossData[i].hitArea = hitArea;
				}

				b = new byte[dis.readShort()];
				dis.readFully(b);
				hitAreaStr = new String(b, "UTF-8");

				// hitArea2 uses the same encoding and also stays null on Null.
				if (!hitAreaStr.equals("Null")) {
					String[] hitAreas = GTools.splitString(hitAreaStr, "/");
					hitArea = new int[hitAreas.length][];
					for (int n = 0; n < hitAreas.length; ++n) {
						hitArea[n] = GMath.toIntArray(GTools.splitString(hitAreas[n], ","));
					}
					bossData[i].hitArea2 = hitArea;
				}

				b = new byte[dis.readShort()];
				dis.readFully(b);
				bossData[i].boomEffect = new String(b, "UTF-8");

				b = new byte[dis.readShort()];
				dis.readFully(b);
				String deathAnim = new String(b, "UTF-8");
				if (!deathAnim.equals("Null")) {
					bossData[i].deathAnimation = GTools.splitString(deathAnim, ",");
				}
			}
		} catch (Exception e) {
			System.err.println("read bossAni error!");
			e.printStackTrace();
		}

	}

	public String getPack() {
		return pack;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller alter the shared table entry.
	 */
	public int[][] getHitArea() {
		return hitArea;
	}

	public int[][] getHitArea2() {
		return hitArea2;
	}

	public String getBoomEffect() {
		return boomEffect;
	}

	public void setBoomEffect(String boomEffect) {
		this.boomEffect = boomEffect;
	}

	public String[] getDeathAnimation() {
		return deathAnimation;
	}

}
