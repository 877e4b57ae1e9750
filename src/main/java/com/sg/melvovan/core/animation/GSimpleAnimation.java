package com.sg.melvovan.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * Plays one animation of a GAnimationManager pack; getName() is the animation's name.
 * The frame is drawn centred on (x, y), Flyer's local (0, 0); the origin counts from the frame's corner and starts at its centre.
 */
public class GSimpleAnimation extends Actor implements Pool.Poolable {
	/** Play modes: loop (the default), once forward, once backward. */
	public static final byte LOOP = 0, ONCE = 2, ONCE_BACKWARD = 3;

	private String pack;
	private Animation<AtlasRegion> animation;
	private byte mode;
	private float time;
	private boolean done, flipX, flipY;
	private GAnimationManager.GAnimationCompleteListener listener;

	public GSimpleAnimation() {
	}

	public GSimpleAnimation(String pack, String name) {
		changeAnimation(pack, name);
	}

	public void changeAnimation(String pack, String name) {
		this.pack = pack;
		changeAnimation(name, LOOP);
	}

	public void changeAnimation(String name) {
		changeAnimation(name, LOOP);
	}

	/**
	 * The animation already playing goes on from the frame shown, turning round if the direction
	 * changes; any other starts from its first frame in the given direction.
	 */
	public void changeAnimation(String name, byte mode) {
		Animation<AtlasRegion> a = GAnimationManager.getAnimation(pack, name);
		// A finished once-animation starts over too, so it can be played again.
		if (a != animation || done)
			time = 0;
		else if ((mode == ONCE_BACKWARD) != (this.mode == ONCE_BACKWARD))
			time = a.getAnimationDuration() - time;
		animation = a;
		this.mode = mode;
		done = false;
		setName(name);
		AtlasRegion r = a.getKeyFrames()[0];
		// Size comes from the first frame's untrimmed size, and the origin goes back to the
		// centre.
		setSize(r.originalWidth, r.originalHeight);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		this.listener = listener;
	}

	/** Mirrors the frames on x and/or y. */
	public void flip(boolean x, boolean y) {
		flipX = x;
		flipY = y;
	}

	/**
	 * libGDX 0.9's moveBy. As in 0.9, actions' moves come through translate and setPosition(x, y),
	 * so subclasses overriding those see every move.
	 */
	public void translate(float x, float y) {
		super.moveBy(x, y);
	}

	@Override
	public void moveBy(float x, float y) {
		translate(x, y);
	}

	@Override
	public void setPosition(float x, float y, int alignment) {
		// The alignment is ignored, so every placement goes through setPosition(x, y).
		setPosition(x, y);
	}

	private boolean once() {
		return mode == ONCE || mode == ONCE_BACKWARD;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (animation == null || done)
			return;
		time += delta;
		float duration = animation.getAnimationDuration();
		if (time < duration)
			return;
		if (once()) {
			// It holds at the end; done then stops the clock and any further listener calls.
			time = duration;
			done = true;
		} else
			time %= duration;
		if (listener != null)
			listener.complete(this);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (animation == null)
			return;
		AtlasRegion[] frames = animation.getKeyFrames();
		// Clamped because a finished once-animation sits at exactly its duration, one past the
		// last frame.
		int i = Math.min((int) (time / animation.getFrameDuration()), frames.length - 1);
		AtlasRegion r = frames[mode == ONCE_BACKWARD ? frames.length - 1 - i : i];
		Color c = getColor();
		float old = batch.getPackedColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// Untrimmed size and trim offset keep trimmed frames centred on (x, y); the origin is
		// moved by the same offset.
		batch.draw(r, getX() - r.originalWidth / 2f + r.offsetX, getY() - r.originalHeight / 2f + r.offsetY,
				getOriginX() - r.offsetX, getOriginY() - r.offsetY, r.packedWidth, r.packedHeight,
				flipX ? -getScaleX() : getScaleX(), flipY ? -getScaleY() : getScaleY(), getRotation());
		// Restores the batch colour so later actors are not tinted.
		batch.setPackedColor(old);
	}

	@Override
	public void reset() {
		// mode and pack are kept; changeAnimation sets the mode again.
		animation = null;
		setName(null);
		listener = null;
		done = flipX = flipY = false;
		time = 0;
	}
}
