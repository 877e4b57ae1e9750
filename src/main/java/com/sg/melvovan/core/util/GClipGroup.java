package com.sg.melvovan.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws its children clipped to a rectangle in the group's own coordinates; until setClipArea is
 * called it draws like a plain Group.
 */
public class GClipGroup extends Group {
	private final Rectangle clipArea = new Rectangle();
	private boolean clipped;

	public void setClipArea(float x, float y, float width, float height) {
		clipArea.set(x, y, width, height);
		clipped = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clipped) {
			super.draw(batch, parentAlpha);
			return;
		}
		// Clip rectangle and children both use the group's coordinates.
		applyTransform(batch, computeTransform());
		// Flushes first, so sprites batched before the group are not clipped.
		batch.flush();
		// clipBegin fails for an empty area on screen; the children are then not drawn, and
		// clipEnd is called only after a successful begin.
		if (clipBegin(clipArea.x, clipArea.y, clipArea.width, clipArea.height)) {
			drawChildren(batch, parentAlpha);
			// Draws the batched children while the scissor is still on.
			batch.flush();
			clipEnd();
		}
		// Runs whether or not anything was drawn, undoing the transform above.
		resetTransform(batch);
	}
}
