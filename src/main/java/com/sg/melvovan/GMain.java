/*
 * Entry point of the libGDX game: it sizes a fixed-width virtual stage, installs a back-key
 * handler and starts on the loading screen. Scenes record themselves with setScreenId, and the
 * back-key handler switches on that stored id. Depending on the scene, it leaves through the
 * scene's static me instance, pauses play, or asks GUITools to confirm an exit. The static factory
 * methods build a new screen object on every call. dispose calls the pools' saveAllFreeMin before
 * the base class teardown.
 */
package com.sg.melvovan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransitionSlice;
import com.sg.melvovan.core.util.GDevice;
import com.sg.melvovan.core.util.GDirectedGame;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GShapeTools;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GPool;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.DialogIntereface;
import com.sg.melvovan.gameLogic.scene.GAchievement;
import com.sg.melvovan.gameLogic.scene.GCgScreen;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GLoad;
import com.sg.melvovan.gameLogic.scene.GMagicalPlane;
import com.sg.melvovan.gameLogic.scene.GMainScene;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.GOpenScreen;
import com.sg.melvovan.gameLogic.scene.GSelectBoss;
import com.sg.melvovan.gameLogic.scene.GSelectPlane;
import com.sg.melvovan.gameLogic.scene.GSelectRank;
import com.sg.melvovan.gameLogic.scene.GStrengthenPlane;
import com.sg.melvovan.gameLogic.scene.GpassGameScreen;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

/**
 * Screen ids below are what setScreenId stores and what the back-key switch in create dispatches
 * on.
 */
public class GMain extends GDirectedGame{
	public final static byte ACHIVEMENT_ID = 0;
	public final static byte EVALUATION_ID = 8;
	public final static byte MAGIC_PALNE_ID = 5;
	public final static byte MENU_ID = 1;
	public final static byte PLAYUI_ID = 7;
	public final static byte SELECT_BOSS_ID = 4;
	public final static byte SELECT_PLANE_ID = 2;
	public final static byte SELECT_RANK_ID = 3;
	public final static byte STRENGHTEN_PLANE_ID = 6;
	/**
	 * Test switches. With isTest false, neither testType nor the TEST_ constants is read in this
	 * class.
	 */
	public final static int TEST_MAP = 2;
	public final static int TEST_PARTICLE = 1;
	public final static int TEST_SHOOTER = 0;
	public final static boolean isTest = false;
	public final static int testType = TEST_MAP;
	/**
	 * Design size in virtual units. init keeps the width at 480 and derives the height from the
	 * screen's aspect ratio.
	 */
	public final static int GAME_WIDTH = 480;
	public final static int GAME_HEIGHT = 848;
	public static DialogIntereface dialog = null;
	public static boolean isDebug = false;
	public static GScreen mapEditorScreen = null;
	public static GScreen shooterTestScreen = null;
	
	public static GMain me = null;
	
	/**
	 * Virtual stage height rounded to the nearest int. It is set only in init's fixed-width branch
	 * and stays 0 otherwise.
	 */
	public  static int screenHeight = 0;
	
	/**
	 * Each factory returns a fresh instance. planeScreen and selectPlaneScreen both build
	 * GSelectPlane.
	 */
	public static GScreen menuScreen(){
		return new GMenu();
	}
	
	public static GScreen gameScreen(){
		return new GMainScene();
	}
	
	public static GScreen loadScreen(){
		return new GLoad();
	}
	
	public static GScreen upgradeScreen(){
		return new GStrengthenPlane();
	}
	
	public static GScreen planeScreen(){
		return new GSelectPlane();
	}
	
	public static GScreen achievementScreen(){
		return new GAchievement();
	}
	
	public static GScreen selectPlaneScreen(){
		return new GSelectPlane();
	}
	
	public static GScreen selectRankScreen(){
		return new GSelectRank();
	}
	
	public static GScreen selectBossScreen(){
		return new GSelectBoss();
	}
	
	public static GScreen magicalPlaneScreen(){
		return new GMagicalPlane();
	}
	
	public static GScreen evaluationScreen(){
		return new GEvaluation();
	}
	public static GScreen cgScreen(){
		return new GCgScreen();
	}
	
	public static GScreen openScreen(){
		return new GOpenScreen();
	}
	
	public static GScreen winScreen(){
		return new GpassGameScreen();
	}
	
		/**
		 * Picks the virtual stage size from the real screen size. For example, a 1080x1920 screen
		 * gives ratio 0.5625, so with isFileWidth false the fixed-width branch sets width 480,
		 * height 480 / 0.5625 = 853.33 and screenHeight 853.
		 */
		private void init(){
			float offsetX = 0, offsetY = 0;
			boolean isFileWidth = false;
			float realWidth = Gdx.graphics.getWidth(), realHeight = Gdx.graphics.getHeight();
			float virtualWidth = realWidth;
			float virtualHeight = realHeight;
			float ratio = realWidth / realHeight;
			// A zero screen width gives ratio 0, so the design size 480x848 is used as is.
			if (ratio == 0) {
				virtualWidth = GAME_WIDTH;
				virtualHeight = GAME_HEIGHT;
			} else if ((isFileWidth && ratio > 0) || (!isFileWidth && ratio < 0)) { // 固定高
				virtualHeight = GAME_HEIGHT;
				virtualWidth = virtualHeight * ratio;
				offsetX = (GAME_WIDTH - virtualWidth) / 2;
				offsetY = 0;
			} else if ((isFileWidth && ratio < 0) || (!isFileWidth && ratio > 0)) { // 固定宽
				virtualWidth = GAME_WIDTH;
				virtualHeight = virtualWidth / ratio;
				offsetX = 0;
				offsetY = 0;
				screenHeight = (int) (virtualHeight+0.5f);
			} 
			// The border callbacks paint black bars at x = offsite and x = GAME_WIDTH (or y =
			// offsite and y = GAME_HEIGHT), each -offsite wide or tall. How far they reach depends
			// on the offset GStage passes in.
			GStage.init(virtualWidth, virtualHeight, offsetX, offsetY, new GStage.StageBorder() {
				public void drawVerticalBorder(SpriteBatch batch, float virtualviewHeight, float offsite) {
					GShapeTools.drawRectangle(batch, Color.BLACK, offsite, 0, -offsite, virtualviewHeight, true);
					GShapeTools.drawRectangle(batch, Color.BLACK, GAME_WIDTH, 0, -offsite, virtualviewHeight, true);
				}
				public void drawHorizontalBorder(SpriteBatch batch, float virtualviewWidth, float offsite) {
					GShapeTools.drawRectangle(batch, Color.BLACK, 0, offsite, virtualviewWidth, -offsite, true);
					GShapeTools.drawRectangle(batch, Color.BLACK, 0, GAME_HEIGHT, virtualviewWidth, -offsite, true);
				}
			});
		}
		
	/**
	 * Current scene id. It is -1 until a scene calls setScreenId, and ids not in the back-key
	 * switch fall to its default case and do nothing.
	 */
	public static int screenId = -1;
	
	public static void setScreenId(int id){
		GMain.screenId = id;
	}
	

	@Override
	public void create() {
		// Until a scene has set its id, a back press reaches this listener with screenId -1 and is
		// ignored.
		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false,true) {
			@Override
			public void runMenuKey() {
				
			}
			@Override
			public void runBackKey() {
				// The slice transition is set up before the switch, ahead of the setScreen calls
				// in it.
				GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				switch (screenId) {
				case SELECT_PLANE_ID:
					GSelectPlane.me.setScreen(menuScreen());
					break;
				case ACHIVEMENT_ID:
					GAchievement.me.setScreen(menuScreen());
					break;
				case SELECT_BOSS_ID:
					GSelectBoss.me.setScreen(menuScreen());
					break;
				case STRENGHTEN_PLANE_ID:
					// The upgrade scene can be left with back only once GPlayData.getIsTeached(7)
					// is true. Otherwise the key is ignored; the evaluation case below uses the
					// same check.
					if(GPlayData.getIsTeached(7)){
					GStrengthenPlane.me.setScreen(menuScreen());
					}
					break;
				case PLAYUI_ID://主场景
					// Back during play opens the pause menu. initPause prepares pauseGroup, which
					// is scaled to full size with an elastic ease, then the mask is shown and the
					// game is paused. If pauseGroup is still null, nothing else happens.
					GPlayUI.initPause();
					if (GPlayUI.pauseGroup != null) {
						GPlayUI.pauseGroup.addAction(Actions.scaleTo(1.0f, 1.0f,
								0.3f, Interpolation.elasticOut));
						GPlayUI.gShapeMask.setVisible(true);
						GScene.pauseGame(true);
					}
					break;
				case EVALUATION_ID:
					if(GPlayData.getIsTeached(7)){
						// Type 1 asks to return to the menu, while the menu itself uses type 0 to
						// ask about quitting.
						GUITools.exitDialog(1);
					}
					break;
				case MENU_ID:
					GUITools.exitDialog(0);
					break;
				case SELECT_RANK_ID:
					// Rank selection steps back to plane selection rather than to the menu.
					GSelectRank.me.setScreen(selectPlaneScreen());
					break;
				default:
					break;
				}
			}
		});
		// init runs before the loading screen is set, so GStage is already sized when GLoad is
		// created.
		init();
		setScreen(loadScreen());
		// Called after setScreen, once the loading screen is the current one.
		GLoad.initLoadingGroup();
		
	}
	
	@Override
	public void dispose() {
		// The pool figures are saved before super.dispose tears the game down.
		GPool.saveAllFreeMin();
		GParticleSystem.saveAllFreeMin();
		super.dispose();
	}
}
