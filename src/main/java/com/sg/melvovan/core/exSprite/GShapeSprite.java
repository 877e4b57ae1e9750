package com.sg.melvovan.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.melvovan.core.util.GShapeTools;

/**
 * An actor drawn in its colour as a rectangle (filled or outlined, over its bounds) or as a
 * 1-pixel line; it is touched over its bounds like any actor.
 */
public class GShapeSprite extends Actor {
	private boolean filled = true;

	public void createRectangle(boolean filled, float x, float y, float width, float height) {
		this.filled = filled;
		setBounds(x, y, width, height);
	}

	/** A line from (x1, y1) to (x2, y2): a 1-pixel high rectangle turned about its start. */
	public void createLine(float x1, float y1, float x2, float y2) {
		setBounds(x1, y1, (float) Math.hypot(x2 - x1, y2 - y1), 1);
		// The origin defaults to (0, 0), so the line turns about its start.
		setRotation(MathUtils.atan2(y2 - y1, x2 - x1) * MathUtils.radiansToDegrees);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float w = getWidth(), h = getHeight();
		if (filled) {
			fill(batch, 0, 0, w, h);
		} else {
			// The outline is four 1-pixel strips inside the bounds, so it never draws outside
			// them.
			fill(batch, 0, 0, w, 1);
			fill(batch, 0, h - 1, w, 1);
			fill(batch, 0, 0, 1, h);
			fill(batch, w - 1, 0, 1, h);
		}
		batch.setColor(Color.WHITE);
	}

	/** Fills a part of the bounds, with the actor's origin, scale and rotation. */
	private void fill(Batch batch, float x, float y, float w, float h) {
		// The origin is given relative to each strip, so all strips turn and scale as one
		// rectangle.
		batch.draw(GShapeTools.pixel, getX() + x, getY() + y, getOriginX() - x, getOriginY() - y, w, h, getScaleX(),
				getScaleY(), getRotation());
	}
}
