package com.sg.melvovan.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One upgradable part of the plane (0 crystal rate, 1 wings, 2 power, 3 burst time, 4 shield,
 * 5 bomb). Prices come from the upgrade section of db.pak; the level, 0 to 5, is player progress.
 */
public class GUpgradeData {
	static final int LEVEL_MAX = 5;
	public static GUpgradeData[] data;

	private int level;
	/** price[i] is the cost of going from level i to i + 1. */
	private final int[] price = new int[LEVEL_MAX];

	/** short count, then per part LEVEL_MAX int prices. */
	public static void loadData(DataInputStream dis) throws IOException {
		// Parts are indexed by their order in the stream.
		data = new GUpgradeData[dis.readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = new GUpgradeData();
			for (int j = 0; j < LEVEL_MAX; j++)
				data[i].price[j] = dis.readInt();
		}
	}

	public static GUpgradeData getData(int i) {
		return data[i];
	}

	public static int getMinPartsLevel() {
		// Starts at LEVEL_MAX, so with no parts the result is LEVEL_MAX.
		int min = LEVEL_MAX;
		for (GUpgradeData part : data)
			min = Math.min(min, part.level);
		return min;
	}

	public int getLevel() {
		return level;
	}

	/** Restores a saved level. */
	public void setLevel(int level) {
		// Unlike levelUp, this leaves GPlayData's derived stats as they are.
		this.level = level;
	}

	public int getPrice(int level) {
		return price[level];
	}

	/** The derived stats in GPlayData follow the new level. */
	public void levelUp() {
		level++;
		GPlayData.updatePlayData();
	}

	public void levelMax() {
		// Sets the full level directly, whatever the current level.
		level = LEVEL_MAX;
		GPlayData.updatePlayData();
	}
}
