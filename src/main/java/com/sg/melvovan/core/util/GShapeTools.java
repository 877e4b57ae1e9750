package com.sg.melvovan.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Draws rectangles in a batch by stretching a 1x1 white texture. */
public class GShapeTools {
	/** A 1x1 white region; GShapeSprite draws with it too. */
	public static final TextureRegion pixel;
	static {
		// The static block makes a texture, so the class must first be used on the rendering
		// thread once the application has started.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		pixel = new TextureRegion(new Texture(pixmap));
		// The texture was made from the pixmap, so the pixmap is no longer needed.
		pixmap.dispose();
	}

	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height,
			boolean filled) {
		drawRectangle(batch, color, x, y, width, height, 0, 0, 0, filled);
	}

	/**
	 * Draws the rectangle turned by rotation degrees about the point (originX, originY) relative to
	 * its corner (x, y); an outline is 1 unit thick.
	 */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height,
			float originX, float originY, float rotation, boolean filled) {
		// Saved packed and restored, so the caller's batch color is unchanged.
		float oldColor = batch.getPackedColor();
		batch.setColor(color);
		if (filled) {
			batch.draw(pixel, x, y, originX, originY, width, height, 1, 1, rotation);
		} else {
			// Outline edges lie 1 unit inside the bounds; below 2 units wide or high they overlap.
			batch.draw(pixel, x, y, originX, originY, width, 1, 1, 1, rotation);
			// Each edge's origin is moved back by its offset, so all four turn about the same
			// point (x + originX, y + originY) as a filled one.
			batch.draw(pixel, x, y + height - 1, originX, originY - height + 1, width, 1, 1, 1, rotation);
			batch.draw(pixel, x, y, originX, originY, 1, height, 1, 1, rotation);
			batch.draw(pixel, x + width - 1, y, originX - width + 1, originY, 1, height, 1, 1, rotation);
		}
		batch.setPackedColor(oldColor);
	}
}
