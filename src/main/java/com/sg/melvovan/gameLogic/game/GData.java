/*
 * Loads shared game data: animations on demand through GAssetsManager, the binary pack data/db.pak
 * whose sections go to the per-type loaders, trimmed text lists, and an action script looked up by
 * key. loadDB first calls openPack, which fills the static files and offsetArray from the pack
 * header. It then walks the sections in header order, so each loader reads from the position where
 * the previous one stopped, and clears both arrays at the end. initActionScript must run before
 * getAction.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.action.GActionScript;
import com.sg.melvovan.core.animation.GAnimationManager;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GRes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class GData {
	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_PARTICAL = 1;
	/**
	 * Asset loader that has GAnimationManager load the named animation and returns true as the
	 * asset result.
	 */
	static final GAssetsManager.GDataAssetLoad animationAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GAnimationManager.load(fileName);
			return true;
		}
	};

	public static final String[] animation = { "airplane", "airplane2",
			"airplane3", "baoshi06", "baoxian01", "bullet01", "bullet02",
			"bullet03", "bullet04", "bullet05", "bullet06", "bullet07",
			"bullet08", "bullet09", "bullet10", "bullet11", "bullet12",
			"bullet13", "bullet14", "bullet15", "bullet16", "bullet17",
			"bullet19", "bullet20", "bullet21", "bullet22", "bullet23",
			"bullet24", "bullet27", "bullet28", "bullet29", "bullet30",
			"bullet31", "bullet32", "dijiall", "huoli02", "huoli03",
			"jiaxie04", "jinbi06", "jinbi07", "jinbi08", "wing1", "wing2",
			"wing3", "zhuanhuan05", "zuheji" };

	public static final String[] bossAnimation = { "boss", "BOSS5", "BOSS2",
			"BOSS4", "BOSS3", "BOSS6", "boss7", "BOSS10", "BOSS8", "BOSS11",
			"BOSS9", "BOSS12" };

	/**
	 * Requests loading only for names GAnimationManager does not have yet, so repeated calls skip
	 * what is already loaded.
	 */
	public static void loadAnimation(String... data) {
		for (String anim : data) {
			if (!GAnimationManager.isExist(anim)) {
				GAssetsManager.loadGameData(anim, animationAssetLoad);
			}
		}
	}

	// param listPath is the full path of the list file
	public static String[] loadList(String listPath) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(GRes.openFileHandle(
					listPath).read()), 512);
			Vector<String> vector = new Vector<String>();
			String s = null;
			while ((s = br.readLine()) != null) {
				s = s.trim();
				if (!s.equals("")) {
					vector.add(s);
				}
			}
			String[] names = new String[vector.size()];
			vector.toArray(names);
			return names;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(br);
		}
		return null;
	}

	/**
	 * Loads the "_2" variant of each boss name, e.g. "BOSS5" becomes "BOSS5_2";
	 * unloadBossAnimation2 unloads the same names.
	 */
	public static void loadBossAnimation2() {
		for (String anim : bossAnimation) {
			String anim2 = anim + "_2";
			if (!GAnimationManager.isExist(anim2)) {
				GAssetsManager.loadGameData(anim2, animationAssetLoad);
			}
		}
	}

	public static void unloadBossAnimation2() {
		for (String anim : bossAnimation) {
			GAnimationManager.unload(anim + "_2");
		}
	}

	private static GActionScript actionScript;

	public static void loadDB() {
		try {
			MainActivity.printLog("loadDB","loadDB");
			InputStream is = GRes.openFileHandle("data/db.pak").read();
			if (is != null) {
				DataInputStream dis = new DataInputStream(is);
				openPack(dis);
				// Sections share one stream, so each loader must consume exactly its section's
				// bytes or every later section starts at the wrong position.
				for (int i = 0; i < files.length; i++) {
					if (files[i].equals("bullet")) {
						GBulletData.loadData(dis);
					} else if (files[i].equals("plane")) {
						GPlaneAniData.loadEnemyData(dis);
					} else {
						// From here on, an exception inside one section prints and the loop moves
						// to the next section.
						try {
							if (files[i].equals("boss")) {
								GPlaneAniData.loadBossData(dis);
							} else if (files[i].equals("enemy")) {
								GEnemyData.loadData(dis);
							} else if (files[i].equals("upgrade")) {
								GUpgradeData.loadData(dis);
							} else if (files[i].equals(GStrRes.getResName("achieve"))) {
								GAchieveData.loadData(dis);
							}  else if (files[i].equals("user")) {
								GUserData.loadData(dis);
							} else {
								// Unknown sections are skipped by the difference of consecutive
								// offsets, so offsetArray holds end offsets: ends 100 and 160 skip
								// 60 bytes for the second section.
								is.skip(offsetArray[i] - (i == 0 ? 0 : offsetArray[i - 1]));
							}
						} catch (Exception e) {
							System.out.println("read db error!!");
							e.printStackTrace();
						}
					}
					
				}
				is.close();
				dis.close();
				// The header arrays are valid only while loadDB runs.
				files = null;
				offsetArray = null;
			}
		} catch (Exception e) {
			System.out.println("read db error!!");
			e.printStackTrace();
		}
	}

	static String[] files;
	static int[] offsetArray;

	/**
	 * Header: a short compared as a char with 'A', a short count, that many names each with a
	 * one-byte length and UTF-8 bytes, then that many int offsets. Returns the count, or -1
	 * without touching files or offsetArray when the first short differs.
	 */
	public static int openPack(DataInputStream is) throws Exception {
		short data = is.readShort();
		if ((char) data == 'A') {
			data = is.readShort();
			files = new String[data];
			offsetArray = new int[data];
			for (int i = 0; i < data; i++) {
				byte[] contentBuff = new byte[is.read()];
				is.readFully(contentBuff);
				files[i] = new String(contentBuff,"UTF-8");
			}
			for (int i = 0; i < data; i++) {
				offsetArray[i] = is.readInt();
			}
			return data;
		} else {
			System.out.println("file format error");
			return -1;
		}
	}

	public static void initActionScript(String file) {
		actionScript = (GActionScript) GAssetsManager.getGameData(
				GRes.getActionPath(file), null);
	}

	/**
	 * actionScript is set only by initActionScript.
	 */
	public static Action getAction(String key) {
		return actionScript.getAction(key);
	}
}
