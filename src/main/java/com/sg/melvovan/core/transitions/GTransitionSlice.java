package com.sg.melvovan.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

/** The new screen comes in over the old one as vertical slices, which start in a random order. */
public class GTransitionSlice extends GTransition {
	private static final GTransitionSlice instance = new GTransitionSlice();
	private final IntArray order = new IntArray();
	private Interpolation easing;

	/** direction 2: the slices fall from above; otherwise they rise from below. */
	public static GTransition init(float duration, int direction, int numSlices, Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.easing = easing;
		// Reset, then refilled 0..numSlices-1 and shuffled; with numSlices 0 only the old screen
		// is drawn.
		instance.order.clear();
		for (int i = 0; i < numSlices; i++) {
			instance.order.add(i);
		}
		instance.order.shuffle();
		return setPending(instance);
	}

	@Override
	public void render(Batch batch, Texture current, Texture next, float alpha) {
		int w = current.getWidth(), h = current.getHeight(), n = order.size;
		batch.draw(current, 0, 0, w, h);
		for (int i = 0; i < n; i++) {
			// Each slice moves for half the time, starting up to half the time late.
			float t = easing.apply(MathUtils.clamp(2 * alpha - (float) order.get(i) / n, 0, 1));
			// Integer bounds tile the width with no gaps: w 10, n 3 gives x 0, 3, 6 and widths 3,
			// 3, 4.
			int x = i * w / n, sw = (i + 1) * w / n - x;
			// Offset runs from ±h at t 0 to 0 at t 1. With y downward, -h starts above the screen.
			batch.draw(next, x, (1 - t) * (direction == 2 ? -h : h), sw, h, x, 0, sw, h, false, false);
		}
	}
}
