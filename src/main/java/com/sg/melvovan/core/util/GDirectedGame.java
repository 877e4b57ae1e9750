package com.sg.melvovan.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.sg.melvovan.core.transitions.GTransition;

/**
 * The application listener: each frame it runs GStage (update services, actors), the current
 * screen and draws the stage; while a transition plays it draws the last frame of the old screen
 * and the live new screen through two frame buffers.
 */
public abstract class GDirectedGame implements ApplicationListener {
	/**
	 * The last game constructed; GScreen.setScreen goes through it.
	 */
	static GDirectedGame game;
	private GScreen screen;
	private GTransition transition;
	private FrameBuffer currentBuffer, nextBuffer;
	private float time;
	private final Matrix4 projection = new Matrix4();

	public GDirectedGame() {
		game = this;
	}

	/** Replaces the current screen, with the transition that the last GTransition init set up, if any. */
	public void setScreen(GScreen screen) {
		setScreen(screen, GTransition.getPending());
	}

	/** Disposes the current screen, then inits the new one; a transition needs a current screen. */
	public void setScreen(GScreen screen, GTransition transition) {
		// Cleared first, so an explicitly passed transition leaves no init for later.
		GTransition.clearPending();
		if (this.screen != null) {
			if (transition != null) {
				// A transition still playing is cut off and its buffers freed before new ones are
				// made.
				endTransition();
				int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
				// Sized like the back buffer, so the textures match the pixel projection used in
				// render.
				currentBuffer = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
				nextBuffer = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
				// The old screen is captured before its dispose, while its actors are still on
				// stage.
				drawStage(currentBuffer);
				this.transition = transition;
				time = 0;
			}
			this.screen.dispose();
			GStage.getStage().getRoot().removeListener(this.screen.listener);
		}
		// On the first call, with no current screen, a transition is ignored.
		this.screen = screen;
		GStage.getStage().getRoot().addListener(screen.listener);
		screen.init();
	}

	private void drawStage(FrameBuffer buffer) {
		buffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GStage.draw();
		buffer.end();
	}

	private void endTransition() {
		if (transition != null) {
			transition = null;
			currentBuffer.dispose();
			nextBuffer.dispose();
		}
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		GStage.act(delta);
		screen.run();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (transition == null) {
			GStage.draw();
			return;
		}
		// The new screen is live: redrawn into nextBuffer every frame.
		drawStage(nextBuffer);
		time += delta;
		// With duration 0.5 s, alpha is 0.5 after 0.25 s.
		float alpha = Math.min(1, time / transition.getDuration());
		Batch batch = GStage.getStage().getBatch();
		// Pixel units of the buffers, y downward like the stage.
		batch.setProjectionMatrix(
				projection.setToOrtho(0, currentBuffer.getWidth(), currentBuffer.getHeight(), 0, 0, 1));
		// The buffers are opaque and cover the whole screen, so blending is not needed.
		batch.disableBlending();
		batch.begin();
		transition.render(batch, currentBuffer.getColorBufferTexture(), nextBuffer.getColorBufferTexture(), alpha);
		batch.end();
		batch.enableBlending();
		// The frame at alpha 1 still goes through the transition; later frames draw the stage
		// directly.
		if (alpha == 1) {
			endTransition();
		}
	}

	@Override
	public void resize(int width, int height) {
		GStage.getStage().getViewport().update(width, height);
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		endTransition();
		GStage.getStage().dispose();
	}
}
