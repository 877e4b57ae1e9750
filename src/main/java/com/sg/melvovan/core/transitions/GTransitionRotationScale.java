package com.sg.melvovan.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/** The new screen grows from the centre over the old one while making one turn. */
public class GTransitionRotationScale extends GTransition {
	/**
	 * One shared instance; each init reconfigures it rather than making a new one.
	 */
	private static final GTransitionRotationScale instance = new GTransitionRotationScale();

	/** direction 0 turns one way, any other value the other way. */
	public static GTransition init(float duration, int direction) {
		instance.duration = duration;
		instance.direction = direction;
		return setPending(instance);
	}

	@Override
	public void render(Batch batch, Texture current, Texture next, float alpha) {
		int w = current.getWidth(), h = current.getHeight();
		batch.draw(current, 0, 0, w, h);
		// Origin at the centre, scale alpha, rotation from ±360 down to 0. At alpha 0.5 the new
		// screen is half size and turned 180 degrees.
		batch.draw(next, 0, 0, w / 2f, h / 2f, w, h, alpha, alpha, (direction == 0 ? 360 : -360) * (1 - alpha),
				0, 0, w, h, false, false);
	}
}
