/*
 * Holds bonus placements parsed from a JSON file whose "data" array gives x, y and id for each
 * element. bonusAssetLoad lets the asset manager run loadData and reports true as the loaded
 * asset. curId is a shared static value that callers set and read.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GRes;

public class GBonusData {
	public static GAssetsManager.GDataAssetLoad bonusAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			loadData(file);
			return true;
		}
	};
	private static GBonusData[] data;
	private int x, y;
	private int type;
	private static int curId;

	/**
	 * Each call replaces the whole static array, and the JSON "id" field is stored as type.
	 */
	public static void loadData(FileHandle fileHandle) {
		JsonValue datas = new JsonReader().parse(GRes.readTextFile(fileHandle))
				.get("data");
		data = new GBonusData[datas.size];
		for (int i = 0; i < datas.size; i++) {
			data[i] = new GBonusData();
			JsonValue value = datas.get(i);
			data[i].x = value.getInt("x");
			data[i].y = value.getInt("y");
			data[i].type = value.getInt("id");
		}
	}

	/**
	 * Returns the shared array itself, so changes made by a caller are seen by every other reader.
	 */
	public static GBonusData[] getData() {
		return data;
	}
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	public int getType(){
		return type;
	}
	
	public static void setCurId(int id) {
		curId = id;
	}
	
	public static int getCurId(){
		return curId;
	}
}
