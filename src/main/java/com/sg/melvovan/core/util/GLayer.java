package com.sg.melvovan.core.util;

/** The stage layers, declared in draw order (bottom first); each owns one GLayerGroup. */
public enum GLayer {
	bottom, map, sprite, effect, ui, top;

	/**
	 * One group per constant, made once and shared by every screen.
	 */
	private final GLayerGroup group = new GLayerGroup();

	public GLayerGroup getGroup() {
		return group;
	}
}
