package com.sg.melvovan.core.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GRes;

/**
 * Holds the animation packs read from animation/&lt;pack&gt;.json: each entry names an animation
 * and gives its atlas, frame duration and the atlas regions of its frames.
 */
public class GAnimationManager {
	/** Told each time an animation reaches its end (every pass when it loops). */
	public interface GAnimationCompleteListener {
		void complete(Actor animation);
	}

	private static final ObjectMap<String, ObjectMap<String, Animation<AtlasRegion>>> packs = new ObjectMap<String, ObjectMap<String, Animation<AtlasRegion>>>();

	public static boolean isExist(String pack) {
		return packs.containsKey(pack);
	}

	/** The atlases the pack names must be loaded already. */
	public static void load(String pack) {
		ObjectMap<String, Animation<AtlasRegion>> animations = new ObjectMap<String, Animation<AtlasRegion>>();
		// Each child of the JSON root is one animation, keyed by its name.
		for (JsonValue a = new JsonReader().parse(GRes.openFileHandle(GRes.getAnimationPath(pack))).child; a != null; a = a.next) {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas(a.getString("atlas"));
			String[] names = a.get("frames").asStringArray();
			AtlasRegion[] frames = new AtlasRegion[names.length];
			for (int i = 0; i < names.length; i++)
				frames[i] = atlas.findRegion(names[i]);
			animations.put(a.name, new Animation<AtlasRegion>(a.getFloat("frameDuration"), frames));
		}
		// Loading the same pack again replaces its animations.
		packs.put(pack, animations);
	}

	/** Also drops the pack's asset entry, so a later GData.loadAnimation reads it again. */
	public static void unload(String pack) {
		// Assets are unloaded only for packs that were loaded here.
		if (packs.remove(pack) != null)
			GAssetsManager.unload(pack);
	}

	static Animation<AtlasRegion> getAnimation(String pack, String name) {
		// A pack that is not loaded throws NullPointerException; an unknown name gives null.
		return packs.get(pack).get(name);
	}
}
