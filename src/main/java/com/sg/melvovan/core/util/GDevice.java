package com.sg.melvovan.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.transitions.GTransition;

/** The device's back and menu keys and its vibrator. */
public class GDevice {
	/**
	 * Must be set before the first back or menu key reaches keyInput.
	 */
	private static GDeviceKeyListener keyListener;

	/** Hands the back and menu keys to the key listener; GStage puts it ahead of the stage. */
	static final InputAdapter keyInput = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK) {
				// Returning true below keeps the back and menu keys from later input processors.
				keyListener.runBackKey();
				// A transition the listener set up but no screen change used is not kept for later.
				GTransition.clearPending();
			} else if (keycode == Keys.MENU) {
				keyListener.runMenuKey();
			} else {
				// Any other key goes on to the stage.
				return false;
			}
			return true;
		}
	};

	/**
	 * Runs on a press of the back or menu key; each flag keeps Android's own handling from that
	 * key.
	 */
	public static abstract class GDeviceKeyListener {
		final boolean catchMenuKey, catchBackKey;

		public GDeviceKeyListener(boolean catchMenuKey, boolean catchBackKey) {
			this.catchMenuKey = catchMenuKey;
			this.catchBackKey = catchBackKey;
		}

		public abstract void runBackKey();

		public abstract void runMenuKey();
	}

	public static void setDeviceKeyListener(GDeviceKeyListener listener) {
		keyListener = listener;
		// Each call replaces the catch flags; a caught key is withheld from Android's own
		// handling, such as back closing the app.
		Gdx.input.setCatchKey(Keys.MENU, listener.catchMenuKey);
		Gdx.input.setCatchKey(Keys.BACK, listener.catchBackKey);
	}

	/** Vibrates in the off/on pattern (ms), repeating from index repeat, or once if repeat is -1. */
	public static void playVibrate(long[] pattern, int repeat) {
		MainActivity.getInstance().getVibrator().vibrate(pattern, repeat);
	}
}
