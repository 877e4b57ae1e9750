package com.sg.melvovan.core.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * All assets go through one libGDX AssetManager: load* queues (counted in the progress), get*
 * returns the asset, loading it at once if it was not queued. Names are bare and get their folder
 * from GRes. Images, atlases and fonts are loaded flipped, for the y-down stage.
 */
public class GAssetsManager {
	/** Reads one of the game's own data files; its result is what getGameData returns. */
	public static abstract class GDataAssetLoad extends AssetLoaderParameters<Object> {
		/**
		 * The returned object is stored as the asset under the given name.
		 */
		public abstract Object load(String fileName, FileHandle file);
	}

	/**
	 * Every path resolves inside the internal (read-only) assets.
	 */
	private static final AssetManager manager = new AssetManager(new InternalFileHandleResolver());
	/**
	 * The true argument asks for flipped atlas regions.
	 */
	private static final TextureAtlasLoader.TextureAtlasParameter ATLAS_FLIP = new TextureAtlasLoader.TextureAtlasParameter(true);
	private static final BitmapFontLoader.BitmapFontParameter FONT_FLIP = new BitmapFontLoader.BitmapFontParameter();
	static {
		FONT_FLIP.flip = true;
		// Game data: the name need not be a file, the GDataAssetLoad given as parameter reads it.
		manager.setLoader(Object.class, new SynchronousAssetLoader<Object, GDataAssetLoad>(manager.getFileHandleResolver()) {
			@Override
			public Object load(AssetManager assetManager, String fileName, FileHandle file, GDataAssetLoad loader) {
				return loader.load(fileName, file);
			}

			@Override
			public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GDataAssetLoad loader) {
				// Data assets have no dependencies.
				return null;
			}
		});
	}

	private static <T> T get(String path, Class<T> type, AssetLoaderParameters<T> param) {
		// A name already loaded or queued keeps its first parameters; param counts only when this
		// call queues it.
		if (!manager.contains(path)) {
			manager.load(path, type, param);
		}
		// Blocks until this asset is loaded, which can finish others queued before it.
		return manager.finishLoadingAsset(path);
	}

	public static void loadTextureAtlas(String name) {
		manager.load(GRes.getTextureAtlasPath(name), TextureAtlas.class, ATLAS_FLIP);
	}

	public static TextureAtlas getTextureAtlas(String name) {
		return get(GRes.getTextureAtlasPath(name), TextureAtlas.class, ATLAS_FLIP);
	}

	public static void unloadTextureAtlas(String name) {
		manager.unload(GRes.getTextureAtlasPath(name));
	}

	/** A single image as a (flipped) region of its own texture. */
	public static TextureRegion getTextureRegion(String name) {
		// The plain texture is unflipped; the region is flipped for the y-down stage. Each call
		// makes a new region over the shared texture.
		TextureRegion region = new TextureRegion(get(GRes.getImagePath(name), Texture.class, null));
		region.flip(false, true);
		return region;
	}

	public static void unloadTexture(String name) {
		// Unloading drops one reference; regions taken from the texture must not be drawn once it
		// is freed.
		manager.unload(GRes.getImagePath(name));
	}

	public static void loadSound(String name) {
		manager.load(GRes.getSoundPath(name), Sound.class);
	}

	public static Sound getSound(String name) {
		return get(GRes.getSoundPath(name), Sound.class, null);
	}

	public static void unloadSound(String name) {
		manager.unload(GRes.getSoundPath(name));
	}

	public static void loadMusic(String name) {
		// Music shares the sound/ folder with sounds.
		manager.load(GRes.getSoundPath(name), Music.class);
	}

	public static Music getMusic(String name) {
		return get(GRes.getSoundPath(name), Music.class, null);
	}

	public static void loadBitmapFont(String name) {
		manager.load(GRes.getFontPath(name), BitmapFont.class, FONT_FLIP);
	}

	public static BitmapFont getBitmapFont(String name) {
		return get(GRes.getFontPath(name), BitmapFont.class, FONT_FLIP);
	}

	/** Queues particle/path whose images are regions of atlas/atlasName (loaded first). */
	public static void loadParticleEffectAsTextureAtlas(String path, String atlasName) {
		ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
		// The loader queues the atlas as a dependency of the effect.
		param.atlasFile = GRes.getTextureAtlasPath(atlasName);
		manager.load(GRes.getParticlePath(path), ParticleEffect.class, param);
	}

	/** The effect at particle/path; one not queued is loaded with its images from its own folder. */
	public static ParticleEffect getParticleEffect(String path) {
		return get(GRes.getParticlePath(path), ParticleEffect.class, null);
	}

	/** Queues a data file (or any named data) read by loader; name is used as given. */
	public static void loadGameData(String name, GDataAssetLoad loader) {
		// Unlike the other load methods, the name gets no GRes folder.
		manager.load(name, Object.class, loader);
	}

	public static Object getGameData(String name, GDataAssetLoad loader) {
		return get(name, Object.class, loader);
	}

	public static void unload(String name) {
		manager.unload(name);
	}

	public static boolean update() {
		return manager.update();
	}

	public static boolean isFinished() {
		return manager.isFinished();
	}

	public static void finishLoading() {
		manager.finishLoading();
	}

	/** Progress of the queued loading, 0..100. */
	public static float getProgress() {
		// AssetManager reports 0..1; e.g. 0.4 becomes 40.
		return manager.getProgress() * 100;
	}
}
