package com.sg.melvovan.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/** Sounds registered by file name, one current (looping) music, and a silence flag for each. */
public class GSound {
	private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static Music music;
	private static boolean musicSilence, soundSilence;

	/** Registers a sound of GAssetsManager under its file name. */
	public static void initSound(String name) {
		sounds.put(name, GAssetsManager.getSound(name));
	}

	/** Plays a registered sound once; an unregistered name plays nothing. */
	public static void playSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null && !soundSilence) {
			sound.play();
		}
	}

	public static void playLoopSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null && !soundSilence) {
			sound.loop();
		}
	}

	public static void stopSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null) {
			sound.stop();
		}
	}

	/** Makes the named music the current one (looping), stopping the one before. */
	public static void initMusic(String name) {
		Music next = GAssetsManager.getMusic(name);
		if (music != null && music != next) {
			music.stop();
		}
		music = next;
		music.setLooping(true);
	}

	public static void playMusic() {
		if (music != null && !musicSilence) {
			music.play();
		}
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	/** Pauses the current music. */
	public static void pause() {
		if (music != null) {
			music.pause();
		}
	}

	public static void resume() {
		playMusic();
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		if (silence) {
			pause();
		} else {
			playMusic();
		}
	}

	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
	}
}
