package com.sg.melvovan.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GStage;

/**
 * Shakes the given stage layers for a time, whatever actor it runs on. Each frame it takes back
 * its last random offset and adds a new one, so moves by the camera (GScene.moveToCamera) go on
 * meanwhile; at the end, or when removed early, the layers are back where they would be.
 */
public class GScreenShakeAction extends Action {
	private static final float RANGE = 8;
	private GLayer[] layers;
	private float duration, time, offsetX, offsetY;

	public static GScreenShakeAction screenShake(float duration, GLayer... layers) {
		GScreenShakeAction action = Actions.action(GScreenShakeAction.class);
		action.duration = duration;
		action.layers = layers;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// The last offset is undone first, so offsets never build up and the final frame leaves
		// the layers unshaken.
		shift(0, 0);
		time += delta;
		if (time >= duration)
			return true;
		shift(MathUtils.random(-RANGE, RANGE), MathUtils.random(-RANGE, RANGE));
		return false;
	}

	private void shift(float x, float y) {
		for (GLayer layer : layers)
			GStage.getLayer(layer).moveBy(x - offsetX, y - offsetY);
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void restart() {
		// The offsets are kept, so the next act still takes them back.
		time = 0;
	}

	@Override
	public void reset() {
		// A fresh pooled action has no layers, and the loop in shift cannot run over a null array.
		if (layers != null)
			shift(0, 0);
		layers = null;
		super.reset();
	}
}
