package com.sg.melvovan.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose actors and actions stop acting while it is paused (it is still drawn). */
public class GLayerGroup extends Group {
	private boolean pause;

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	@Override
	public void act(float delta) {
		// A paused group runs neither its own actions nor its children's.
		if (!pause) {
			super.act(delta);
		}
	}
}
