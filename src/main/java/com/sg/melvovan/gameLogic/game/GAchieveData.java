/*
 * Keeps the achievement table as a static array read from a binary stream, with per-entry
 * completed and awarded flags beside the loaded text and reward. loadData must run first, because
 * readAchieveData and writeAchieveData store only the two flags, in table order, for exactly the
 * loaded entries. complete marks an entry and calls GUITools.drawAch only on its first completion.
 * addAward hands out the reward through GPlayData at most once per entry, and getAwardInfo builds
 * the matching label.
 */
package com.sg.melvovan.gameLogic.game;

import com.sg.melvovan.core.util.GMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GAchieveData {
	private static GAchieveData[] data;
	private String name;
	private String info;
	private byte quality;
	private boolean completed;// 是否完成
	private boolean award;// 是否已奖励
	private int awardType;
	private int awardNum;

	/**
	 * Stream layout: a short count, then for each entry a short-prefixed UTF-8 name, a
	 * short-prefixed UTF-8 info, a byte award type and a short award amount. Any exception prints
	 * a message and leaves the later slots null.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			int len = dis.readShort();
			data = new GAchieveData[len];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GAchieveData();
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].name = new String(strBuff,"UTF-8");
				// A name equal to the GMessage.ACHIEVEMENT element at the same index is swapped
				// for the ACHIEVEMENT2 element there, so both arrays need at least as many
				// elements as the table.
				if(data[i].name.equals(GMessage.ACHIEVEMENT[i])){
					data[i].name = GMessage.ACHIEVEMENT2[i];
				}
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].info = new String(strBuff,"UTF-8");
				
				// Same index-matched swap for info, using GMessage.TASK and TASK2.
				if(data[i].info.equals(GMessage.TASK[i])){
					data[i].info = GMessage.TASK2[i];
				}
				
				data[i].awardType = dis.readByte();
				data[i].awardNum = dis.readShort();
			}
		} catch (Exception e) {
			System.out.println("read achieve error!");
		}
	}

	public static GAchieveData getData(int id) {
		return data[id];
	}
	public static int getDataLength() {
		return data.length;
	}

	public String getName() {
		return name;
	}
	
	public static int getCompletedCount(){
		int num = 0;
		for (GAchieveData achieve : data) {
			if (achieve.isCompleted()) {
				num++;
			}
		}
		return num;
	}

	public String getInfo() {
		return info;
	}

	public byte getQuality() {
		return quality;
	}

	public boolean isCompleted() {
		return completed;
	}
	
	public void setIsCompleted(boolean completed){
		this.completed = completed;
	}

	public boolean isAward() {
		return award;
	}

	/**
	 * The flag is set before the grant, so repeated calls grant only once. Type 0 adds awardNum
	 * crystals (awardNum 50 gives addCrystal(50)); types 3, 4 and 5 each add one item and ignore
	 * awardNum. Any other type is marked awarded with nothing granted.
	 */
	public void addAward() {
		if (award) {
			return;
		}
		award = true;
		switch (awardType) {
		case 0:
			GPlayData.addCrystal(awardNum);
			break;
		case 3:
			GPlayData.addShield();
			break;
		case 4:
			GPlayData.addLife();
			break;
		case 5:
			GPlayData.addBomb();
			break;
		default:
			break;
		}
	}

	/**
	 * Cases mirror addAward: type 0 with awardNum 50 yields the crystal label followed by "50",
	 * and unknown types give an empty string.
	 */
	public String getAwardInfo() {
		String info = "";
		switch (awardType) {
		case 0:
			info = GStrRes.crystal.get() + awardNum;
			break;
		case 3:
			info = GStrRes.shield1.get();
			break;
		case 4:
			info = GStrRes.life1.get();
			break;
		case 5:
			info = GStrRes.bomb1.get();
			break;
		default:
			break;
		}
		return info;
	}

	/**
	 * A second call for the same id does nothing, so the draw happens once; id must be below
	 * getDataLength().
	 */
	public static void complete(int id) {
		if (!data[id].isCompleted()) {
			data[id].completed = true;
			GUITools.drawAch(id);
		}
	}

	public int getAwardType() {
		return awardType;
	}

	public int getAwardNum() {
		return awardNum;
	}
	/**
	 * Counts entries that are completed but whose reward has not been taken yet.
	 */
	public static int getAwardCount(){
		int num = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i].isCompleted() && !data[i].isAward()) {
				num++;
			}
		}
		return num;
	}
	/**
	 * Reads two booleans per loaded entry, in the order writeAchieveData writes them; a stream
	 * saved for a different entry count misaligns.
	 */
	public static void readAchieveData(DataInputStream dis) throws IOException{
		for (GAchieveData dat : data) {
			dat.completed = dis.readBoolean();
			dat.award = dis.readBoolean();
		}
	}
	public static void writeAchieveData(DataOutputStream dos) throws IOException{
		for (GAchieveData dat : data) {
			dos.writeBoolean(dat.completed);
			dos.writeBoolean(dat.award);
		}
	}
}
