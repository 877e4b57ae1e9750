package com.sg.melvovan.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A change of screen drawn from two pictures of the whole screen. The init method of a subclass
 * also makes its transition the one the next setScreen without a transition plays.
 */
public abstract class GTransition {
	/**
	 * One slot for all subclasses; each init overwrites whatever was pending.
	 */
	private static GTransition pending;
	/**
	 * Seconds, matched against the summed frame deltas; alpha = time / duration.
	 */
	float duration;
	int direction;

	public static GTransition getPending() {
		return pending;
	}

	public static void clearPending() {
		pending = null;
	}

	static GTransition setPending(GTransition transition) {
		return pending = transition;
	}

	public float getDuration() {
		return duration;
	}

	/**
	 * Draws the screen at progress alpha (0 to 1). The textures are width x height pixels, the
	 * batch draws in those pixels with y downward.
	 */
	public abstract void render(Batch batch, Texture current, Texture next, float alpha);
}
