package com.sg.melvovan.core.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The single Stage of the game: a virtual screen with y growing downward, made of the GLayer
 * groups in draw order, plus named update services run every frame.
 */
public class GStage {
	/** Paints the margins of the virtual screen that lie outside the play area. */
	public interface StageBorder {
		void drawVerticalBorder(SpriteBatch batch, float virtualviewHeight, float offsite);

		void drawHorizontalBorder(SpriteBatch batch, float virtualviewWidth, float offsite);
	}

	/** Runs once a frame until update returns true; then it is dropped. */
	public interface GUpdateService {
		boolean update(float delta);
	}

	private static Stage stage;
	private static StageBorder border;
	private static float width, height, offsetX, offsetY, delta;
	private static final LinkedHashMap<String, GUpdateService> services =
			new LinkedHashMap<String, GUpdateService>();

	/**
	 * Shows width x height virtual units on the whole screen, the point (offsetX, offsetY) at its
	 * top left corner.
	 */
	public static void init(float width, float height, float offsetX, float offsetY, StageBorder border) {
		GStage.width = width;
		GStage.height = height;
		GStage.offsetX = offsetX;
		GStage.offsetY = offsetY;
		GStage.border = border;
		OrthographicCamera camera = new OrthographicCamera();
		// StretchViewport maps width x height onto the whole screen without keeping the aspect
		// ratio, so one virtual unit may be stretched differently along x and y.
		stage = new Stage(new StretchViewport(width, height, camera));
		// The true flag makes y grow downward. setToOrtho also recentres the camera, so the offset
		// translation must come after it.
		camera.setToOrtho(true, width, height);
		camera.translate(offsetX, offsetY);
		camera.update();
		for (GLayer layer : GLayer.values()) {
			stage.addActor(layer.getGroup());
		}
		// The multiplexer offers each event to GDevice.keyInput first; the stage gets only what
		// that processor does not handle.
		Gdx.input.setInputProcessor(new InputMultiplexer(GDevice.keyInput, stage));
	}

	static Stage getStage() {
		return stage;
	}

	/** Runs the update services, then acts the stage. */
	static void act(float delta) {
		GStage.delta = delta;
		Iterator<GUpdateService> it = services.values().iterator();
		while (it.hasNext()) {
			if (it.next().update(delta)) {
				// Removal goes through the iterator, so a finished service is dropped without
				// disturbing the loop. A service must not register a new name from inside update,
				// as that changes the map during iteration.
				it.remove();
			}
		}
		stage.act(delta);
	}

	/** Draws the stage, then the borders where the virtual screen reaches past the play area. */
	static void draw() {
		stage.draw();
		// A negative offset means the virtual screen begins left of or above the play area; only
		// then is there a margin to paint.
		if (offsetX < 0 || offsetY < 0) {
			// The borders use the stage's batch, begun anew because stage.draw has already ended
			// its pass.
			SpriteBatch batch = (SpriteBatch) stage.getBatch();
			batch.begin();
			if (offsetX < 0) {
				border.drawVerticalBorder(batch, height, offsetX);
			}
			if (offsetY < 0) {
				border.drawHorizontalBorder(batch, width, offsetY);
			}
			batch.end();
		}
	}

	public static float getDelta() {
		return delta;
	}

	public static float getStageHeight() {
		return height;
	}

	public static GLayerGroup getLayer(GLayer layer) {
		return layer.getGroup();
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layer.getGroup().addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layer.getGroup().removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layer.getGroup().clearChildren();
	}

	public static void clearAllLayers() {
		for (GLayer layer : GLayer.values()) {
			clearLayer(layer);
		}
	}

	/** Registers a service under a name; a service already under that name is replaced. */
	public static void registerUpdateService(String name, GUpdateService service) {
		// Services run in insertion order; replacing a name keeps its old place in that order.
		services.put(name, service);
	}
}
