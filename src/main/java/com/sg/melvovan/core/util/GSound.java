package com.sg.melvovan.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/** Sounds registered by file name, one current (looping) music, and a silence flag for each. */
public class GSound {
	private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	/**
	 * Sound id from loop(), one per name, needed to pause, resume or stop that instance.
	 */
	private static final ObjectMap<String, Long> loops = new ObjectMap<String, Long>();
	private static Music music;
	private static boolean musicSilence, soundSilence;

	/** Registers a sound of GAssetsManager under its file name. */
	public static void initSound(String name) {
		// The bare file name; GAssetsManager adds the sound/ folder.
		sounds.put(name, GAssetsManager.getSound(name));
	}

	/** Plays a registered sound once; an unregistered name plays nothing. */
	public static void playSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null && !soundSilence) {
			sound.play();
		}
	}

	/** Loops a registered sound until stopSound; a sound already looping goes on as it is. */
	public static void playLoopSound(String name) {
		Sound sound = sounds.get(name);
		// While sounds are silenced a loop is neither started nor recorded, so ending the silence
		// does not start it.
		if (sound != null && !soundSilence && !loops.containsKey(name)) {
			loops.put(name, sound.loop());
		}
	}

	public static void stopSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null) {
			// Stops every playing instance of this sound, short plays included.
			sound.stop();
		}
		loops.remove(name);
	}

	/** Makes the named music the current one (looping), stopping the one before. */
	public static void initMusic(String name) {
		Music next = GAssetsManager.getMusic(name);
		// The same music is left playing; a different one is stopped. The new one is not started
		// here.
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

	/** Pauses the current music and the looping sounds (a short sound just played ends as it is). */
	public static void pause() {
		if (music != null) {
			music.pause();
		}
		for (ObjectMap.Entry<String, Long> loop : loops) {
			sounds.get(loop.key).pause(loop.value);
		}
	}

	public static void resume() {
		// Starts the current music again unless silenced, even after stopMusic.
		playMusic();
		for (ObjectMap.Entry<String, Long> loop : loops) {
			sounds.get(loop.key).resume(loop.value);
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		if (silence) {
			pause();
		} else {
			playMusic();
		}
	}

	/** Silence also stops the looping sounds. */
	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
		if (silence) {
			for (ObjectMap.Entry<String, Long> loop : loops) {
				sounds.get(loop.key).stop(loop.value);
			}
			// Forgotten, so resume does not restart them, and ending the silence does not either.
			loops.clear();
		}
	}
}
