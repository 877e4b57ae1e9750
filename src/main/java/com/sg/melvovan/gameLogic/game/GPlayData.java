/*
 * Holds the play session's state in static fields: score, crystals, lives, shield, bombs, level,
 * difficulty, pay-screen text and achievement counters. The update methods turn upgrade levels
 * from GUpgradeData into combat stats, and updatePlayData runs all of them together. As score,
 * crystals, kills, boss difficulty and bomb use grow, they report thresholds to GAchieveData.
 * readPlayData and writePlayData move the persistent part through a binary stream in one fixed
 * field order, together with statics of GMenu and GMagicalPlane.
 */
package com.sg.melvovan.gameLogic.game;

import com.sg.melvovan.MainActivity;
import com.sg.melvovan.gameLogic.flyer.plane.Boss;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class GPlayData {
	public static final int BOMB_TIME = 1;
	public static final int BURST_TIME = 3;
	public static final int LONG_ITEM = 1;
	public static final int GEM_1000 = 2;
	public static final int GEM_5000 = 3;
	public static final int GEM_10000 = 4;
	public static final int GEM_100000 = 5;
	public static final int SHIELD_MAX = 5;

	/** 子弹伤害值 */
	public static final int ATTACK = 100;
	/** 大招伤害值 */
	public static final int BOMB_ATTACK = ATTACK * 50;
	/** 保存版本 */
	private static byte saveVersion;
	/** 等级 */
	public static final int MAX_LEVEL = 4;
	/** 护盾 */
	private static int shield = 0;
	private static int shieldMax = SHIELD_MAX;
	/** 大招 */
	private static int bomb = 0;
	/** 爽肤时间 */
	private static int burstTime = BURST_TIME;
	/** 天雷伤害 */
	private static int bombPower = 100;
	/** 是否游出过引导界面*/
	private static boolean[] isTeached = new boolean[20];
	/** 是否需要解锁游戏相关 */
	private static boolean isUnlockGame = true;
	private static int unlockLevel = 20;

	/**
	 * Ids 2 to 5 set the item counts; id 1 and any other id are ignored, so the value getPayCount
	 * gives for id 1 only changes through setLockLevel.
	 */
	public static void setPayCount(int id, int value) {
		switch (id) {
		case 1:
			break;
		case 2:
			itemcount_2 = value;
			break;
		case 3:
			itemcount_3 = value;
			break;
		case 4:
			itemcount_4 = value;
			break;
		case 5:
			itemcount_5 = value;
			break;
		}
	}

	/**
	 * For id 1 this returns unlockLevel rather than an item count; unknown ids give 0.
	 */
	public static int getPayCount(int id) {
		switch (id) {
		case 1:
			return unlockLevel;
		case 2:
			return itemcount_2;
		case 3:

			return itemcount_3;
		case 4:

			return itemcount_4;
		case 5:

			return itemcount_5;
		default:
			return 0;
		}
	}

	private static int itemcount_2 = 1000, itemcount_3 = 5000, itemcount_4 = 10000, itemcount_5 = 100000;

	public static void setPayPrice(int id, String value) {
		switch (id) {
		case 1:
			break;
		case 2:
			itemPrice_2 = value;
			break;
		case 3:
			itemPrice_3 = value;
			break;
		case 4:
			itemPrice_4 = value;
			break;
		case 5:
			itemPrice_5 = value;
			break;
		}
	}

	/**
	 * Id 1 and unknown ids give an empty string, matching setPayPrice, which ignores id 1.
	 */
	public static String getPayPrice(int id) {
		switch (id) {
		case 1:
			return "";
		case 2:
			return itemPrice_2;
		case 3:

			return itemPrice_3;
		case 4:

			return itemPrice_4;
		case 5:

			return itemPrice_5;
		default:
			return "";
		}
	}

	private static String itemPrice_2 = "", itemPrice_3 = "", itemPrice_4 = "", itemPrice_5 = "";

	/**
	 * Ids 1 to 6 map to the paying, success and four failure messages that getPayState reads back;
	 * other ids change nothing.
	 */
	public static void setPayState(int id, String value) {
		switch (id) {
		case 1:
			payingDes = value;
			break;
		case 2:
			succfullDes = value;
			break;
		case 3:
			failDes1 = value;
			break;
		case 4:
			failDes2 = value;
			break;
		case 5:
			failDes3 = value;
			break;
		case 6:
			failDes4 = value;
			break;

		}
	}

	public static String getPayState(int id) {
		switch (id) {
		case 1:
			return payingDes;
		case 2:
			return succfullDes;
		case 3:
			return failDes1;
		case 4:
			return failDes2;
		case 5:
			return failDes3;
		case 6:
			return failDes4;
		default:
			return "";
		}
	}

	private static String payingDes = "",
			succfullDes = "", failDes1 = "", failDes2 = "", failDes3 = "",
			failDes4 = "";

	/**
	 * Unlike the count and price setters, id 1 is stored here, so ids 1 to 5 each keep their own
	 * description.
	 */
	public static void setPayItemDes(int id, String value) {
		switch (id) {
		case 1:
			payitemdes_1 = value;
			break;
		case 2:
			payitemdes_2 = value;
			break;
		case 3:
			payitemdes_3 = value;
			break;
		case 4:
			payitemdes_4 = value;
			break;
		case 5:
			payitemdes_5 = value;
			break;
		}
	}

	public static String getPayItemDes(int id) {
		switch (id) {
		case 1:
			return payitemdes_1;
		case 2:
			return payitemdes_2;
		case 3:

			return payitemdes_3;
		case 4:

			return payitemdes_4;
		case 5:

			return payitemdes_5;
		default:
			return "";
		}
	}

	private static String payitemdes_1 = "", payitemdes_2 = "",
			payitemdes_3 = "", payitemdes_4 = "", payitemdes_5 = "";

	public static int getLockLevel() {
		return unlockLevel;
	}

	public static void setLockLevel(int l) {
		unlockLevel = l;
	}

	public static boolean getIsLockGame() {
		return isUnlockGame;
	}

	public static void setIsLockGame(boolean islock) {
		isUnlockGame = islock;
	}

	/** 是否静音 */
	private static boolean isSilence = false;

	public static boolean getIsSilence() {
		return isSilence;
	}

	public static void setIsSilence(boolean isSilence) {
		GPlayData.isSilence = isSilence;
	}
	
	private static boolean isGot360Gift;
	
	public static boolean getIsGot360Gifts() {
		return isGot360Gift;
	}

	public static void setIsGot360Gifts(boolean isGot) {
		isGot360Gift = isGot;
	}
	
	
	/** 难度 */
	private static int rank = 1;
	private static int bossRank = 1;

	public static int getRank() {
		return rank;
	}

	public static void setRank(int r) {
		rank = r;
	}

	public static int getBossRank() {
		return bossRank;
	}

	public static void setBossRank(int r) {
		bossRank = r;
	}

	public static void rankUp() {
		rank++;
	}

	public static boolean getIsTeached(int msgId) {
		return GPlayData.isTeached[msgId];
	}

	public static int getIsTeachedLenth() {
		return GPlayData.isTeached.length;
	}

	public static void setIsTeached(int msgId, boolean param) {
		GPlayData.isTeached[msgId] = param;
	}

	/**
	 * Bullet damage is the upgrade bonus plus ATTACK; multiplying and dividing by 100 leaves the
	 * sum unchanged, so power 50 gives 150.
	 */
	public static int getAttack() {
		return (power + ATTACK) * 100 / 100;
	}

	public static int getWingAttack() {
		return (wingPower + ATTACK) * 100 / 100;
	}

	/**
	 * Scales BOMB_ATTACK by bombPower plus 100 as a percentage: with the default bombPower of 100
	 * this is 200 * 5000 / 100 = 10000.
	 */
	public static int getBombAttack() {
		return (bombPower + 100) * BOMB_ATTACK / 100;
	}

	/** 分数 */
	private static int score;

	public static int getScore() {
		return score;
	}

	public static void setScore(int s) {
		score = s;
	}

	/**
	 * Every threshold is checked on each call, so once score passes 100000 the call for
	 * achievement 16 repeats on later additions; 200000 and 500000 add 17 and 18.
	 */
	public static void addScore(int s) {
		score += s;
		if (score >= 100000) {
			GAchieveData.complete(16);
		}
		if (score >= 200000) {
			GAchieveData.complete(17);
		}
		if (score >= 500000) {
			GAchieveData.complete(18);
		}
	}

	/** 宝石 */
	private static int crystal;

	public static int getCrystal() {
		return crystal;
	}

	public static void setCrystal(int c) {
		crystal = c;
	}

	public static void reduceCrystal(int r) {
		crystal -= r;
	}

	/**
	 * Adds to both the spendable and the lifetime total; achievements follow totalCrystal, so
	 * spending through reduceCrystal never lowers the value they check.
	 */
	public static void addCrystal(int a) {
		crystal += a;
		totalCrystal += a;
		if (totalCrystal >= 10000) {
			GAchieveData.complete(13);
		}
		if (totalCrystal >= 50000) {
			GAchieveData.complete(14);
		}
		if (totalCrystal >= 100000) {
			GAchieveData.complete(15);
		}
	}

	/**
	 * Carries the hundredths of a crystal left over by addCrystalWithRate from one call to the
	 * next.
	 */
	private static int crystal100;

	/**
	 * Triples the base value, then adds crystalRate percent on top and banks the fraction in
	 * crystal100. With crystalRate 20 and value 7: value becomes 21 and extra 420, so 4 + 21 = 25
	 * crystals are added and 20 hundredths banked; after five such calls the bank reaches 100 and
	 * pays one more. With a non-negative rate each call banks at most 99, so one subtraction
	 * brings the bank back under 100.
	 */
	public static void addCrystalWithRate(int value) {
		value *= 3;
		int extra = value * crystalRate;
		addCrystal(extra / 100 + value);
		crystal100 += extra % 100;
		if (crystal100 >= 100) {
			addCrystal(1);
			crystal100 -= 100;
		}
	}

	/** 生命 */
	private static int life = 2;

	public static int getLife() {
		return life;
	}

	public static void setLife(int l) {
		life = l;
	}

	public static int addLife() {
		life++;
		return life;
	}

	public static int reduceLife() {
		life--;
		return life;
	}

	public static int getShield() {
		return shield;
	}

	/**
	 * Refreshes the user plane's shield effect, so GScene must already hold a user plane when this
	 * is called; addShield has the same need.
	 */
	public static void setShield(int s) {
		shield = s;
		GScene.getUserPlane().updateShieldEffect();
	}

	public static int addShield() {
		shield++;
		GScene.getUserPlane().updateShieldEffect();
		return shield;
	}

	public static int reduceShield() {
		shield--;
		return shield;
	}

	public static int getBomb() {
		return bomb;
	}

	/**
	 * Gaining a bomb always hides the GPlayUI hint group when it exists, whereas setBomb hides it
	 * only when the new count is above zero.
	 */
	public static int addBomb() {
		if (GPlayUI.tishiGroup != null) {
			GPlayUI.tishiGroup.setVisible(false);
		}
		bomb++;
		return bomb;
	}

	public static void setBomb(int b) {
		bomb = b;
		if (GPlayUI.tishiGroup != null && bomb > 0) {
			GPlayUI.tishiGroup.setVisible(false);
		}
	}

	/** 飞机 */
	private static int curPlane;

	public static int getCurPlane() {
		return curPlane;
	}

	public static void setCurPlane(int p) {
		curPlane = p;
	}

	/** 关卡 */
	private static int level;
	private static int startLevel;

	public static int getLevel() {
		return level;
	}

	public static boolean isMaxLevel() {
		return level == MAX_LEVEL;
	}

	/**
	 * startLevel is only set by updatePower, so this resets to 0 until that has run.
	 */
	public static void toStartLevel() {
		level = startLevel;
		GUserData.updateUser();
	}

	/**
	 * Stops at MAX_LEVEL; GUserData.updateUser runs only when the level actually rises, and the
	 * level after the step is returned.
	 */
	public static int levelUp() {
		if (level < MAX_LEVEL) {
			level++;
			GUserData.updateUser();
		}
		return level;
	}

	/**
	 * GUserData.updateUser runs only when the new level differs from the stored one.
	 */
	public static void setLevel(int l) {
		level = Math.min(level, MAX_LEVEL);
		if (level != l) {
			level = l;
			GUserData.updateUser();
		}
	}

	/**
	 * Clamps the upgrade to 0..GUpgradeData.LEVEL_MAX and rounds half of it up, so upgrades 1 and
	 * 2 both start at level 1 and upgrade 3 starts at 2.
	 */
	public static int getStartLevel(int upgrade) {
		upgrade = Math.max(0, Math.min(GUpgradeData.LEVEL_MAX, upgrade));
		return (upgrade + 1) / 2;
	}

	/** 总钻石 */
	private static int totalCrystal;

	public static int getTotalCrystal() {
		return totalCrystal;
	}

	public static void setTotalCrystal(int t) {
		totalCrystal = t;
	}

	/** 击杀敌军 */
	private static int killNum;

	public static int getKillNum() {
		return killNum;
	}

	public static void setKillNum(int k) {
		killNum = k;
	}

	public static void addKillNum() {
		killNum++;

		if (killNum >= 500) {
			GAchieveData.complete(10);
		}
		if (killNum >= 1000) {
			GAchieveData.complete(11);
		}
		if (killNum >= 2000) {
			GAchieveData.complete(12);
		}
	}

	public static int getShieldMax() {
		return shieldMax;
	}

	/**
	 * Each shield upgrade level adds one to SHIELD_MAX; upgrade level 2 gives 7.
	 */
	public static void updateShieldMax() {
		shieldMax = GUpgradeData.getData(4).getLevel() + SHIELD_MAX;
	}

	/** 攻击力 */
	private static int power = 0;

	public static int getStartLevel() {
		return startLevel;
	}

	public static int getPower() {
		return power;
	}

	/**
	 * Power rises by 50 only on every second upgrade level: upgrade 3 gives 3 / 2 * 50 = 50,
	 * upgrade 4 gives 100.
	 */
	public static int getPower(int upgrade) {
		upgrade = Math.max(0, Math.min(GUpgradeData.LEVEL_MAX, upgrade));
		return upgrade / 2 * 50;
	}

	/**
	 * Upgrade slot 2 drives both the start level and the bullet bonus, so both come from one read.
	 */
	public static void updatePower() {
		int upgrade = GUpgradeData.getData(2).getLevel();
		startLevel = getStartLevel(upgrade);
		power = getPower(upgrade);
	}

	public static int getBurstTime() {
		return burstTime;
	}

	public static void updateBurstTime() {
		burstTime = GUpgradeData.getData(3).getLevel() + BURST_TIME;
	}

	/**
	 * Reads the remaining burst time from the live user plane and gives 0 when there is none.
	 */
	public static float getCurBurstTime() {
		UserPlane role = GScene.getUserPlane();
		return role == null ? 0 : role.getBurstTime();
	}

	public static int getBombPower() {
		return bombPower;
	}

	/**
	 * Each upgrade level in slot 5 adds 20: level 2 gives 140, which getBombAttack turns into 240
	 * * 5000 / 100 = 12000.
	 */
	public static void updateBombPower() {
		bombPower = GUpgradeData.getData(5).getLevel()
				* 20 + 100;
	}

	/** 获取钻石 */
	private static int crystalRate = 0;

	public static int getCrystalRate() {
		MainActivity.printLog("getCrystalRate", "   " + crystalRate);
		return crystalRate;
	}

	public static void updateCrystalRate() {
		crystalRate = getCrystalRate(GUpgradeData.getData(0)
				.getLevel());
		MainActivity.printLog("updateCrystalRate", "   " + crystalRate);
	}

	/**
	 * The result is the percentage bonus used by addCrystalWithRate: upgrade 2 gives 40, meaning
	 * 40 percent extra.
	 */
	public static int getCrystalRate(int upgrade) {
		upgrade = Math.max(0, Math.min(GUpgradeData.LEVEL_MAX, upgrade));
		return upgrade * 20;
	}

	/** 精灵数量 */
	private static int wingNum;

	public static void setWingNum(int w) {
		wingNum = w;
	}

	public static int getWingNum() {
		return wingNum;
	}

	public static int getWingPower() {
		return wingPower;
	}

	private static int wingPower = 0;

	/**
	 * Wings come in pairs, added at odd upgrade levels: upgrades 1 and 2 give 2, upgrade 3 gives
	 * 4.
	 */
	public static int getWingNum(int upgrade) {
		upgrade = Math.max(0, Math.min(GUpgradeData.LEVEL_MAX, upgrade));
		return (upgrade + 1) / 2 * 2;
	}

	public static int getWingPower(int upgrade) {
		upgrade = Math.max(0, Math.min(GUpgradeData.LEVEL_MAX, upgrade));
		return upgrade / 2 * 50;
	}

	public static void updateWing() {
		int upgrade = GUpgradeData.getData(1).getLevel();
		wingNum = getWingNum(upgrade);
		wingPower = getWingPower(upgrade);
	}

	/** BOSS */
	private static Boss boss;

	public static void setBoss(Boss b) {
		boss = b;
	}

	public static Boss getBoss() {
		return boss;
	}

	/**
	 * One difficulty byte per boss slot, 12 in all, saved and loaded as raw bytes.
	 */
	private static byte[] bossDiff = new byte[12];

	public static byte getBossDiff(int index) {
		return bossDiff[index];
	}

	/**
	 * Stores the value as a byte, then takes the minimum over all 12 slots and completes
	 * achievements 27 up to 27 + min - 1. Once every slot is at least 2, achievements 27 and 28
	 * complete; any slot still at 0 keeps the minimum at 0 and completes nothing.
	 */
	public static void setBossDiff(int index, int diff) {
		bossDiff[index] = (byte) diff;
		int value = bossDiff[0];
		for (byte v : bossDiff) {
			value = Math.min(v, value);
		}
		for (int i = 0; i < value; i++) {
			GAchieveData.complete(i + 27);
		}
	}

	public static void checkBossDiff(int diff) {
	}

	/** 炸弹使用 */
	private static byte[] bombUse = new byte[4];

	/**
	 * The counter for the current plane stops at Byte.MAX_VALUE, and curPlane must be 0 to 3. The
	 * scan stops at the first plane with fewer than 3 uses, so achievement 9 completes only once
	 * all four planes have used at least 3 bombs.
	 */
	public static void addBombUse() {
		if (bombUse[curPlane] < Byte.MAX_VALUE) {
			bombUse[curPlane]++;
		}

		for (int i = 0; i < bombUse.length; i++) {
			if (bombUse[i] >= 3) {
				if (i == bombUse.length - 1) {
					GAchieveData.complete(9);
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Must read exactly what writePlayData writes, in the same order and widths; the
	 * GMagicalPlane.isLocked and isTeached loops rely on those arrays having the same length on
	 * both sides. The stored date goes into GMenu.lastYear, lastMonth and lastDay.
	 */
	public static void readPlayData(DataInputStream dis) throws IOException {
		saveVersion = dis.readByte();
		isGot360Gift = dis.readBoolean();
		GMenu.lastYear = dis.readInt();
		GMenu.lastMonth = dis.readInt();
		GMenu.lastDay = dis.readInt();
		GMenu.today = dis.readByte();
		GMagicalPlane.isShowMagic = dis.readBoolean();
		GMenu.isShowCg = dis.readBoolean();
		rank = dis.readByte();
		life = dis.readByte();
		curPlane = dis.readByte();
		killNum = dis.readInt();
		shield = dis.readShort();
		crystal = dis.readInt();
		totalCrystal = dis.readInt();
		score = dis.readInt();
		bomb = dis.readShort();
		dis.readFully(bossDiff);
		dis.readFully(bombUse);
		isUnlockGame = dis.readBoolean();
		unlockLevel = dis.readInt();
		for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
			GMagicalPlane.isLocked[i] = dis.readBoolean();
		}
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			isTeached[i] = dis.readBoolean();
		}
	}

	/**
	 * The date written is the current date from GMenu.c; Calendar months start at zero, so one is
	 * added to store months as 1 to 12. Fields written as a byte keep only their low 8 bits.
	 */
	public static void writePlayData(DataOutputStream dos) throws IOException {
		dos.writeByte(saveVersion);
		dos.writeBoolean(isGot360Gift);
		dos.writeInt(GMenu.c.get(Calendar.YEAR));
		dos.writeInt(GMenu.c.get(Calendar.MONTH) + 1);
		dos.writeInt(GMenu.c.get(Calendar.DAY_OF_MONTH));
		dos.writeByte(GMenu.today);
		dos.writeBoolean(GMagicalPlane.isShowMagic);
		dos.writeBoolean(GMenu.isShowCg);
		dos.writeByte(rank);
		dos.writeByte(life);
		dos.writeByte(curPlane);
		dos.writeInt(killNum);
		dos.writeShort(shield);
		dos.writeInt(crystal);
		dos.writeInt(totalCrystal);
		dos.writeInt(score);
		dos.writeShort(bomb);
		dos.write(bossDiff);
		dos.write(bombUse);
		dos.writeBoolean(isUnlockGame);
		dos.writeInt(unlockLevel);
		for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
			dos.writeBoolean(GMagicalPlane.isLocked[i]);
		}
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			dos.writeBoolean(isTeached[i]);
		}

	}

	/**
	 * Recomputes every upgrade-derived stat from GUpgradeData slots 0 to 5; each update reads only
	 * its own slot, so their order does not matter. The cached stats only follow new upgrade
	 * levels after this or the single update methods run.
	 */
	public static void updatePlayData() {
		updateCrystalRate();
		updateWing();
		updatePower();
		updateBurstTime();
		updateShieldMax();
		updateBombPower();
	}
}
