/*
 * Runs gameplay: init sets up map, scene and UI in that order, and run steps them only while the
 * game is not paused. Touch drags move the user plane by the finger's travel since the last event,
 * with up to ten pointers kept in static arrays. dispose tears everything down, prints the freed
 * heap in KB and reloads the shared particles.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen {
	
	Image bg,role;
	
	GParticleSystem ps;
	float offX,offY;
	
	GMap map;
	GPlayUI ui;
	@Override
	public void init() {
		
		map = GMap.getMap();
		map.init(this);
		GScene.init(this);
		ui = GPlayUI.getUI();
		ui.init(this);
	}
	@Override
	public void run() {
		if(!GScene.isGamePause()){
			map.run();			
			GScene.run();
			ui.run();
		}		
	}
	@Override
	public void dispose() {
		GScene.getUserPlane().stopShoot();
		map.destroy();
		GScene.free();
		ui.destroy();
		ps = null;
		System.gc();
		long heap = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		System.out.println("________________heap : "+(heap-Gdx.app.getJavaHeap())/1024);
		GScene.initLoadingPartical();
		GScene.initParticles();
	}	
	@Override
	public boolean gKeyDown(int keycode) {
		
		return true;
	}
	@Override
	public boolean gKeyUp(int keycode) {
		
		return false;
	}
	private static float downX[] = new float[10];
	private static float downY[] = new float[10];
	/**
	 * Pointers 10 and above are ignored.
	 */
	private void setDown(int pointer,float x, float y){
		if(pointer<downX.length){
			downX[pointer] = x;
			downY[pointer] = y;
		}
	}
	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		if(GScene.isUserCtrl()&&!GScene.isGamePause()&&!GScene.getUserPlane().isReborn()){
			setDown(pointer, screenX, screenY);
			return true;
		}		
		return false;
	}
	@Override
	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
		if(GScene.isUserCtrl()&&!GScene.getUserPlane().isReborn()){
			// Lifting a finger stops the plane with a zero move.
			GScene.getUserPlane().move(0, 0);
		}
		
	}
	@Override
	public void gTouchDragged(int screenX, int screenY, int pointer) {
		if(pointer<downX.length){
			// Horizontal travel is scaled by 680/480, so a 48 px drag moves 68. The stored point
			// updates even when control is off, so the next delta starts fresh.
			float moveX = (screenX - downX[pointer]) * 680 / 480;
			float moveY = (screenY - downY[pointer]);
			setDown(pointer, screenX, screenY);
			if (GScene.isUserCtrl() && !GScene.isGamePause()) {
				UserPlane userPlane = GScene.getUserPlane();
				if (!userPlane.isReborn()) {
					userPlane.move(moveX, moveY);
					if (!GScene.isBonusMode()) {
						GScene.moveCamera(userPlane);
					}
				}
			}
		}
	}
	@Override
	public void pause() {
		GPlayUI.initPause();
		super.pause();
	}
	@Override
	public void resume() {
		// Calls super.resume only while the teaching group is on stage.
		if(GMenu.teachGroup!=null&&GMenu.teachGroup.getParent()!=null){
			super.resume();
		}
	}
}
