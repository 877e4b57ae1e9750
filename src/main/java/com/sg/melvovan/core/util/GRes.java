/*
 * Prefixes each name with its kind's folder; animation, data, bonus and dec names also get an
 * extension appended, so callers pass those without one. The file helpers open internal (packaged,
 * read-only) files and read them whole as text.
 */
package com.sg.melvovan.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Turns a logical asset name into its path under the assets folder; each kind of asset has one
 * folder.
 */
public class GRes {
	public static String getTextureAtlasPath(String name) {
		return "atlas/" + name;
	}

	public static String getImagePath(String name) {
		return "image/" + name;
	}

	public static String getSoundPath(String name) {
		return "sound/" + name;
	}

	public static String getFontPath(String name) {
		return "font/" + name;
	}

	public static String getParticlePath(String name) {
		return "particle/" + name;
	}

	/**
	 * ".json" is added here, so "hero" becomes "animation/hero.json".
	 */
	public static String getAnimationPath(String name) {
		return "animation/" + name + ".json";
	}

	public static String getActionPath(String name) {
		return "action/" + name;
	}

	/**
	 * ".pak" is appended, e.g. "level1" gives "data/level1.pak".
	 */
	public static String getDataPath(String name) {
		return "data/" + name + ".pak";
	}

	public static String getShootersPath(String name) {
		return "shooter/" + name;
	}

	public static String getMapPath(String name) {
		return "map/" + name;
	}

	public static String getBonusPath(String name) {
		return "bonus/" + name + ".json";
	}

	public static String getDecPath(String name) {
		return "dec/" + name + ".json";
	}

	public static String getScriptPath(String name) {
		return "script/" + name;
	}

	public static String getStringPath(String name) {
		return "string/" + name;
	}

	/**
	 * The path is resolved inside the packaged assets, not in local storage where GRecord writes.
	 */
	public static FileHandle openFileHandle(String path) {
		return Gdx.files.internal(path);
	}

	/**
	 * Reads the entire file at once, decoded as UTF-8.
	 */
	public static String readTextFile(FileHandle file) {
		return file.readString("UTF-8");
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}
}
