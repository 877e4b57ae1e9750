/*
 * Loads per-plane hit areas and shooter lists from a binary stream, with five levels for each of
 * USER_COUNT planes. loadData must run before any getter, since data stays null until then. The
 * getters select the current plane and level from GPlayData, and updateUser pushes that selection
 * onto the scene's user plane.
 */
package com.sg.melvovan.gameLogic.game;

import com.sg.melvovan.core.util.GTools;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class GUserData {

	public static final int USER_COUNT=4;
	
	/**
	 * Indexed by level, so the current level must be 0 to 4.
	 */
	private int[][]hitArea=new int[5][4];
	
	private int[][] shooter=new int[5][];
	
	private static GUserData[] data;


	public static void loadData(DataInputStream  dis){
		try {
			// record count, not used
			dis.readShort();
			data=new GUserData[USER_COUNT];
			for(int i=0;i<data.length;i++){
				data[i]=new GUserData();
				for(int j=0;j<=4;j++){
					data[i].hitArea[j][0]=dis.readShort();
					data[i].hitArea[j][1]=dis.readShort();
					data[i].hitArea[j][2]=dis.readShort();
					data[i].hitArea[j][3]=dis.readShort();
					// Each shooter list is a short byte length followed by that many UTF-8 bytes,
					// split on commas into ints.
					int len=dis.readShort();
					byte[]strBuff=new byte[len];
					dis.readFully(strBuff);
					String s=new String(strBuff, "UTF-8");
					data[i].shooter[j]=
					GMath.toIntArray(GTools.splitString(s, ","));
				}
			}
		} catch (Exception e) {
			// A failure is only logged; planes read before it stay filled, later entries stay
			// null.
			System.err.println("read user error!");
		}
	}
	public static GUserData getData(int id){
		return data[id];
	}
	public static GUserData getCurPlaneData(){
		return data[GPlayData.getCurPlane()];
	}
	public static int[]getCurShooter(){
		return getCurPlaneData().shooter[GPlayData.getLevel()];
	}
	public static int[]getCurHitArea(){
		return getCurPlaneData().hitArea[GPlayData.getLevel()];
	}
	
	public static void updateUser(){
		UserPlane user= GScene.getUserPlane();
		user.setHitArea(0,getCurHitArea());
		user.setCurShooter( getCurShooter());
	}
	
}
