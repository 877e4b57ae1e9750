package com.sg.melvovan.core.exSprite.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GRes;

/**
 * A pool of sprites playing one particle effect, registered under its path (particle/&lt;path&gt;).
 * Its loop and additive settings apply to the sprites it creates afterwards.
 */
public class GParticleSystem {
	/**
	 * Keyed by path; a second system built with the same path replaces the first here, and the
	 * first one's dispose then removes the second.
	 */
	private static final ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

	private final String path;
	private final ParticleEffect effect;
	private final Pool<GParticleSprite> pool;
	private final Array<GParticleSprite> used = new Array<GParticleSprite>();
	private boolean autoFree = true;
	private int freeMin;

	/** The effect as GAssetsManager loaded it, with images from the atlas. */
	public GParticleSystem(String path, String atlas, int min, int max) {
		// A copy of the managed asset, so setLoop and setToAdditiveGroup change only this system's
		// effect.
		this(path, new ParticleEffect(GAssetsManager.getParticleEffect(path)), min, max);
	}

	/** Images are files next to the effect file. */
	public GParticleSystem(String path, int min, int max) {
		this(path, loadEffect(GRes.openFileHandle(GRes.getParticlePath(path))), min, max);
	}

	private static ParticleEffect loadEffect(FileHandle file) {
		ParticleEffect effect = new ParticleEffect();
		// Emitter image names resolve against the effect file's own folder.
		effect.load(file, file.parent());
		return effect;
	}

	private GParticleSystem(String path, final ParticleEffect effect, int min, int max) {
		this.path = path;
		this.effect = effect;
		pool = new Pool<GParticleSprite>(min, max) {
			@Override
			protected GParticleSprite newObject() {
				// Each sprite plays its own copy of the effect, taken when the pool creates it.
				return new GParticleSprite(GParticleSystem.this, new ParticleEffect(effect));
			}
		};
		pool.fill(min);
		// Starts at max, so a system that never created a sprite reports max / max.
		freeMin = max;
		systems.put(path, this);
	}

	public static GParticleSystem getGParticleSystem(String path) {
		return systems.get(path);
	}

	public GParticleSprite create(float x, float y) {
		// Lowest free count seen, reported by saveAllFreeMin to size pools.
		freeMin = Math.min(freeMin, pool.getFree());
		GParticleSprite sprite = pool.obtain();
		sprite.start(effect, x, y);
		used.add(sprite);
		return sprite;
	}

	public GParticleSprite create(Group group, float x, float y) {
		GParticleSprite sprite = create(x, y);
		group.addActor(sprite);
		return sprite;
	}

	/** A sprite already back in the pool is not freed twice. */
	void free(GParticleSprite sprite) {
		// Compares by identity; a sprite not in used is ignored.
		if (used.removeValue(sprite, true))
			pool.free(sprite);
	}

	public int getFree() {
		return pool.getFree();
	}

	public void setLoop(boolean loop) {
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setContinuous(loop);
	}

	public void setToAdditiveGroup(boolean additive) {
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setAdditive(additive);
	}

	/** Whether a sprite that has played to its end frees itself. */
	public void setAutoFree(boolean autoFree) {
		this.autoFree = autoFree;
	}

	boolean isAutoFree() {
		return autoFree;
	}

	/** Frees every sprite of this system still in use. */
	public void clear() {
		// Walks backwards, so a sprite leaving used while freed does not shift the ones still to
		// visit.
		for (int i = used.size - 1; i >= 0; i--)
			used.get(i).free();
	}

	/** Sprites in use keep playing; textures are disposed only if the effect loaded its own. */
	public void dispose() {
		systems.remove(path);
		pool.clear();
		effect.dispose();
	}

	public static void disposeAll() {
		// The map is cleared once after the loop rather than changed while it is iterated.
		for (GParticleSystem system : systems.values()) {
			system.pool.clear();
			system.effect.dispose();
		}
		systems.clear();
	}

	public static void saveAllFreeMin() {
		FileHandle file = Gdx.files.local("GParticleInfo.txt");
		// The first write truncates the file and the later ones append. One line per system reads
		// like "fire  ___  3 / 10": lowest free count, then pool max.
		file.writeString("\r\n" + "_________GParticleSystem__________" + "\r\n" + "\r\n", false);
		for (GParticleSystem system : systems.values()) {
			file.writeString(system.path + "  ___  " + system.freeMin + " / " + system.pool.max + "\r\n", true);
		}
	}
}
