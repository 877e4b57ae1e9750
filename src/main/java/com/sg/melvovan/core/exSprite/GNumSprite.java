package com.sg.melvovan.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A number drawn from one region split into equal cells side by side: the digits 0..9, then one
 * cell per extra symbol (e.g. "%"). Characters are spaced by cell width + spacing. The anchor
 * (0..8) is the point of the number that setPosition places: anchor / 3 picks left, centre,
 * right, and anchor % 3 picks top, middle, bottom (0 top left, 4 centre, 6 top right); it is
 * also the origin, and stays in place when the number changes.
 */
public class GNumSprite extends Actor {
	private final TextureRegion[] cells;
	private final String symbols;
	private final float cellWidth, cellHeight, spacing;
	private String num = "";
	private int anchor;

	public GNumSprite(TextureRegion region, int num, int spacing) {
		this(region, num, spacing, 0);
	}

	public GNumSprite(TextureRegion region, int num, int spacing, int anchor) {
		this(region, String.valueOf(num), "", spacing, anchor);
	}

	public GNumSprite(TextureRegion region, int num, String symbols, int spacing, int anchor) {
		this(region, String.valueOf(num), symbols, spacing, anchor);
	}

	public GNumSprite(TextureRegion region, String num, String symbols, int spacing, int anchor) {
		this.symbols = symbols;
		this.spacing = spacing;
		this.anchor = anchor;
		cells = new TextureRegion[10 + symbols.length()];
		// Each cell gets an equal share of the u range; e.g. 12 cells across 120 px give 10 px
		// each.
		float du = (region.getU2() - region.getU()) / cells.length;
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new TextureRegion(region.getTexture(), region.getU() + du * i, region.getV(),
					region.getU() + du * (i + 1), region.getV2());
		}
		cellWidth = (float) region.getRegionWidth() / cells.length;
		cellHeight = region.getRegionHeight();
		setNum(num);
	}

	public void setNum(int num) {
		setNum(String.valueOf(num));
	}

	public void setNum(String num) {
		// The anchor point is kept fixed while the width changes; e.g. anchor 4 with 10 px cells
		// and spacing 2 widens from 22 to 34 for "12" to "123".
		float ax = anchor / 3 * 0.5f, ay = anchor % 3 * 0.5f;
		float x = getX() + getWidth() * ax, y = getY() + getHeight() * ay;
		this.num = num;
		setSize(num.length() * (cellWidth + spacing) - spacing, cellHeight);
		setOrigin(getWidth() * ax, getHeight() * ay);
		super.setPosition(x - getOriginX(), y - getOriginY());
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
		setOrigin(getWidth() * (anchor / 3 * 0.5f), getHeight() * (anchor % 3 * 0.5f));
	}

	/** Places the anchor point at (x, y). */
	@Override
	public void setPosition(float x, float y) {
		// Placed by the anchor, not the lower left corner.
		super.setPosition(x - getWidth() * (anchor / 3 * 0.5f), y - getHeight() * (anchor % 3 * 0.5f));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float step = cellWidth + spacing;
		for (int i = 0; i < num.length(); i++) {
			char c = num.charAt(i);
			TextureRegion cell = cells[c >= '0' && c <= '9' ? c - '0' : 10 + symbols.indexOf(c)];
			// The origin is shifted by i * step so every cell rotates and scales around the
			// number's single origin.
			batch.draw(cell, getX() + i * step, getY(), getOriginX() - i * step, getOriginY(), cellWidth, cellHeight,
					getScaleX(), getScaleY(), getRotation());
		}
		// Leaves the batch white for whatever draws next.
		batch.setColor(Color.WHITE);
	}
}
