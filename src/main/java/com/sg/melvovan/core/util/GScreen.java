package com.sg.melvovan.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sg.melvovan.core.transitions.GTransition;

/**
 * A screen of the game: GDirectedGame calls init when it becomes current, run every frame and
 * dispose when another screen replaces it. The g* input methods get the stage's events that no
 * actor stopped, in stage coordinates.
 */
public abstract class GScreen {
	/** Added to the stage root while this screen is current. */
	final InputListener listener = new InputListener() {
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			return gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(InputEvent event, int keycode) {
			return gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Coordinates are cut toward zero, so -0.5 becomes 0.
			return gTouchDown((int) x, (int) y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			gTouchUp((int) x, (int) y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			gTouchDragged((int) x, (int) y, pointer);
		}

		@Override
		public boolean mouseMoved(InputEvent event, float x, float y) {
			return gMouseMoved(event, x, y);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			gEnter(event, x, y, pointer, fromActor);
		}

		@Override
		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			// amountX is dropped, and a fractional amountY such as 0.5 becomes 0.
			return gScrolled(event, x, y, (int) amountY);
		}
	};

	/**
	 * Called after the old screen is disposed and this screen's listener is added.
	 */
	public abstract void init();

	public abstract void run();

	public abstract void dispose();

	/** Called when the application is paused. */
	public void pause() {
	}

	/** Called when the application is resumed. */
	public void resume() {
	}

	/** Replaces the current screen, with the transition that the last GTransition init set up, if any. */
	public void setScreen(GScreen screen) {
		// Goes to the last GDirectedGame constructed.
		GDirectedGame.game.setScreen(screen);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		GDirectedGame.game.setScreen(screen, transition);
	}

	/**
	 * Reads the key's state now, not an event.
	 */
	public boolean isKeyPressed(int key) {
		return Gdx.input.isKeyPressed(key);
	}

	/** Returning true asks for the dragged and up events of that touch. */
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int x, int y, int pointer, int button) {
	}

	public void gTouchDragged(int x, int y, int pointer) {
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}

	/** amount is the wheel's vertical step, -1 or 1. */
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}
}
