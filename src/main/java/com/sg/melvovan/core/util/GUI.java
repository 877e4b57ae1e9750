package com.sg.melvovan.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Builds scene2d widgets from regions. */
public class GUI {
	private static BitmapFont font;

	/** Regions in order: up, down, checked, checked and down; the ones left out show the up region. */
	public static Button creatButton(TextureRegion... regions) {
		// Unfilled slots stay null; more than four regions overflow the array.
		Drawable[] drawables = new Drawable[4];
		for (int i = 0; i < regions.length; i++) {
			drawables[i] = new TextureRegionDrawable(regions[i]);
		}
		Button.ButtonStyle style = new Button.ButtonStyle(drawables[0], drawables[1], drawables[2]);
		style.checkedDown = drawables[3];
		return new Button(style);
	}

	/** A label in libGDX's default font, flipped for the y-down stage. */
	public static Label creatLabel(String text, Color color) {
		if (font == null) {
			// Made on the first call and shared by every later label; the true argument flips it
			// for the y-down camera.
			font = new BitmapFont(true);
		}
		return new Label(text, new Label.LabelStyle(font, color));
	}
}
