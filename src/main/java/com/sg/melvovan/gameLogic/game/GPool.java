/*
 * Keeps one object pool per class in a static registry, so objects are reused instead of built
 * anew. get finds or creates the pool for a class; obtain hands objects out and, in autoFree
 * pools, tracks them so freeAll can return all of them. free clears an Actor's actions and
 * listeners before pooling it. Each pool records the lowest free count seen, which saveAllFreeMin
 * writes out.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.melvovan.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T> {
	private static final ObjectMap<Class, GPool> typePools = new ObjectMap();

	public static <T> GPool<T> get(FlyerType flyer) {
		return get(flyer.getClassType(), flyer.getPoolMaxSize(), false);
	}

	public static <T> GPool<T> get(FlyerType flyer, boolean autoFree) {
		return get(flyer.getClassType(), flyer.getPoolMaxSize(), autoFree);
	}

	public static <T> GPool<T> get(Class type, int max) {
		return get(type, max, false);
	}

	/**
	 * The first request for a class fixes its max and autoFree; later calls return that pool
	 * whatever they pass.
	 */
	public static <T> GPool<T> get(Class type, int max, boolean autoFree) {
		GPool pool = GPool.typePools.get(type);
		if (pool == null) {
			System.err.println("Get GPool Is Null _______  " + type.getName());
			pool = new GPool(type, max, autoFree);
			GPool.typePools.put(type, pool);
		}
		return (GPool<T>) pool;
	}
	
	@Override
	public T obtain(){
		// Records how low the free list got before this take; at zero, super.obtain builds a new
		// object.
		int free = getFree();
		if (free==0) {
			System.err.println("obtain  _______  "+type.getName());
		}
		freeMin = Math.min(free, freeMin);
		T object = super.obtain();
		addToList(object);
		return object;
	}

	public static void saveAllFreeMin() {
		// Overwrites the file with a header, then appends one line per pool: class name, lowest
		// free count and max.
		FileHandle file = Gdx.files.local( "GPoolInfo.txt");
		ObjectMap.Values<GPool> values = GPool.typePools.values();
		file.writeString("\r\n"+"_________GPool__________"+"\r\n"+"\r\n", false);
		for (GPool pool : values) {
			file.writeString(GPool.typePools.findKey(pool, true).getName() + "  ___  " + pool.freeMin+" / "+pool.max + "\r\n", true);
		}
	}

	/**
	 * Walks each list backwards because free removes the object from objectList, which would skip
	 * entries going forward.
	 */
	public static void freeAll() {
	    for (GPool pool : typePools.values()) {
	    	Array objectList =pool.objectList;
		    for (int i = objectList.size - 1; i >= 0; i--){
		    	pool.free(objectList.get(i));
		    }
		}
	}


	@Override
	public void free(T object) {
		if ((object instanceof Actor)) {
			Actor actor = (Actor) object;// 额外的清除，防止前戏没有清理残留的影响
			actor.clearActions();
			actor.clearListeners();
		}
		// Removing it from objectList keeps freeAll from freeing it twice.
		super.free(object);
		objectList.removeValue(object, true);
	}

	private GPool(FlyerType flyer, boolean autoFree) {
		this(flyer.getClassType(), flyer.getPoolMaxSize(), autoFree);
	}

	private GPool(Class type, int max, boolean autoFree) {
		// max is both the initial capacity and the cap on free objects kept.
		super(max, max);
		freeMin=max;
		this.type = type;
		this.autoFree = autoFree;
		GPool.typePools.put(type, this);

		// Prefills half of max. Objects are tracked when obtained, not when made.
		for (int i = 0; i < max/2; i++)
			free(newObject());
	}

	private void addToList(T obj) {
		if (this.autoFree) {
			this.objectList.add(obj);
		}
	}

	@Override
	protected T newObject() {
		T obj;
		try {
			obj = this.type.newInstance();
		} catch (Exception ex) {
			Constructor<T> constructor = null;
			try {
				constructor = this.type.getConstructor();
			} catch (Exception e) {
				try {
					constructor = this.type.getDeclaredConstructor();
					constructor.setAccessible(true);
				} catch (NoSuchMethodException e1) {
					throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + this.type.getName());
				}
			}
			try {
				obj = constructor.newInstance();
			} catch (Exception e) {
				throw new GdxRuntimeException("Unable to create new instance: " + this.type.getName(), e);
			}
		}

		return obj;
	}

	private final Class<T> type;
	Array objectList = new Array();
	private boolean autoFree = true;
	private int freeMin=0;
}
