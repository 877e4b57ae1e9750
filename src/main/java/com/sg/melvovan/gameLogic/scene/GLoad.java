/*
 * Drives the game's loading screens with a state machine run as a registered `GStage` update
 * service, advancing one step per frame. The no-argument `initLoadingGroup` handles startup:
 * splash, logo, queuing atlases and sounds, a progress bar, then building game data and opening
 * the open screen. The typed `initLoadingGroup` handles moves between scenes: fade to black,
 * switch to the loading screen, show progress, then let `loadingComplete` pick the target screen.
 * Both share the static `loadingGroup`, `loadingMask`, `processNum`, `processBar` and
 * `loadingParticle`. The startup version must run first, because it creates the mask, number and
 * bar that the typed version uses without checks.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.GActionScript;
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GRes;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.goods.GoodsEnum;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GShooterData;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GLoad extends GScreen {
	GNumSprite numSprite;
	TextureAtlas loadAtlas;
	/**
	 * Type codes read by `loadingComplete`; `initLoading` switches on the same values written as
	 * plain 0, 1 and 2.
	 */
	public static final int MENU2RANK = 0;
	public static final int BOSSMODE = 1;
	public static final int RANKMODE = 2;
	/**
	 * Seconds the splash image stays up in the LOGO1 state before the logo sound plays.
	 */
	static final float LOGO1_TIME = 0.1F;
	Label loadLabel;
	/**
	 * One group shared by both loaders; it holds the fade mask, particles, percentage number and
	 * bar, and is moved between layers as the states change.
	 */
	static Group loadingGroup = new Group();
	 static GShapeSprite loadingMask;
	 static GParticleSprite loadingParticle;
	 final static boolean showLogo = false; 
	 /**
	  * Mask colour set at the end of the startup BEGIN state.
	  */
	 static final Color color = Color.BLACK;
	/**
	 * Every name here is queued with `loadSound` in BEGIN and later registered through
	 * `initSound`, so a new effect needs only an entry in this list.
	 */
	private static final String[] soundName = { 
		 "bomb.ogg",  "transform.ogg",  "boom_l.ogg",  "boom_m.ogg",  "boom_s.ogg",  "boom_user.ogg"
		,  "shield.ogg",  "life.ogg",  "powerup.ogg",  "crystal.ogg"
		, "laser.ogg", 
		 "warning.ogg",  "rush.ogg",  "boss_transform.ogg", "score.ogg",  "entry.ogg",
		 "mission_start.ogg",  "mission_complete.ogg",  "crash.mp3", 
		 "levelmax1.ogg", "levelmax2.ogg",
		 "sg.ogg",
		 "bullet1.ogg", "bullet2.ogg", "back.ogg", "sure.ogg",
		 "planebigtosmall.ogg", "select.ogg",
		  "logo.ogg", "button.ogg",
		  "platrate.ogg",  "pause.mp3",  "word.ogg",  "count.ogg"
		  , "unlockrank.ogg"
	};
	
	
	/**
	 * Each name gets ".pack" appended and is queued as a texture atlas in BEGIN.
	 */
	private static final String[] textureName = new String[]{"air",
		 "boss1",  "boss10",  "boss11",  "boss12",  "boss1-ef",  "boss2", 
		 "boss3",  "boss4",  "boss5",  "boss6",
		 "boss7",  "boss8",  "boss9",  "bossair1",  "bossair10",  "bossair2",  "bossair4",
		 "diji02",  "liaoji2",  "liaoji3",  "particleAtlas0",  "particleAtlas1", 
		 "particleAtlas2",  "player1",  "player2", "player3",  "sparks1",  "sucai", 
		 "transform1",  "transform2",  "transform3",  "wing1",  "zuheji"};
	 /**
	  * The active loading state machine; both builders register it under the key "loadService".
	  */
	 static GStage.GUpdateService loadService;

	/**
	 * Stores the instance in the static `me`, which `loadingComplete` and the startup LOAD_OVER
	 * state use to switch screens.
	 */
	public GLoad() {
		me = this;
	}

	@Override
	public void init() {
		GStage.addToLayer(GLayer.ui, loadingGroup);
	}	

	/**
	 * Needs `loadAtlas` assigned beforehand. Four copies of one corner image, each mirrored for
	 * its corner, slide 20 px inward over 0.3 s; for example `bg1` moves from (-20,-20) to (0,0).
	 */
	void drawLoad() {
		 numSprite = new GNumSprite(loadAtlas.findRegion("zairu04"), 0, -3, 0);

		Image bg1 = new Image(loadAtlas.findRegion("zairu01"));
		bg1.setPosition(-20, -20);
		bg1.addAction(Actions.moveTo(0, 0, 0.3f));
		Image bg2 = new Image(loadAtlas.findRegion("zairu01"));
		bg2.setScaleX(-1);
		bg2.setPosition(500, -20);
		bg2.addAction(Actions.moveTo(480, 0, 0.3f));
		Image bg3 = new Image(loadAtlas.findRegion("zairu01"));
		bg3.setScaleY(-1);
		bg3.setPosition(-20, 820);
		bg3.addAction(Actions.moveTo(0, 800, 0.3f));
		Image bg4 = new Image(loadAtlas.findRegion("zairu01"));
		// A scale of -1 flips both axes, so the origin (480,800) draws this copy into the
		// top-right corner.
		bg4.setScale(-1);
		bg4.setPosition(480, 820);
		bg4.addAction(Actions.moveTo(480, 800, 0.3f));
		GStage.addToLayer(GLayer.ui, bg1);
		GStage.addToLayer(GLayer.ui, bg2);
		GStage.addToLayer(GLayer.ui, bg3);
		GStage.addToLayer(GLayer.ui, bg4);

		Image center = new Image(loadAtlas.findRegion("zairu02"));
		// Centres the image on the 480x800 layout; for example a 200-wide image sits at x 140.
		center.setPosition(240 - center.getWidth() / 2, 400 - center.getHeight() / 2);
		GStage.addToLayer(GLayer.ui, center);

		 GStage.addToLayer(GLayer.ui, numSprite);

	}

	@Override
	public void run() {
		
	}

	@Override
	public void dispose() {
		// Clearing the ui layer also detaches `loadingGroup` added in `init`; after `me` is
		// nulled, `loadingComplete` must not run until a new `GLoad` exists.
		GStage.clearLayer(GLayer.ui);
		me = null;
	}
	
	
	
	
	
	
	
	
	
	
	
	 static GNumSprite processNum;
	  static Group processBar;
	  private static GParticleSystem logo1;
	  private static GParticleSystem logo2;	private static GLoad me;

	/**
	 * 
	 * @param screen 进入的场景
	 */
	public static Group initLoadingGroup(final int type, final GScreen screen) {
		// Vertical centre where particles are placed.
		final int y = GMain.screenHeight / 2;
		loadService = new GStage.GUpdateService() {
			final byte TO_LOAD = 0;
			final byte LOADING = 1;
			public static final byte LOAD_OVER = 2;
			byte loadStatus = TO_LOAD;

			private void setLoadStatus(byte status) {
				loadStatus = status;
				// Resetting `time` lets each state time itself from zero.
				time = 0.0f;
			}

			float time = 0.0f;

			@Override
			public boolean update(float delta) {
				switch (loadStatus) {
				case TO_LOAD:
					// Fades the mask in over one second: at 0.4 s the alpha is 0.4.
					if (time < 1.0f) {
						loadingMask.setColor(0.0f, 0.0f, 0.0f, time
								/ 1.0f);
						break;
					}
					setLoadStatus(LOADING);
					loadingParticle =  GScene.addParticle(
							"zairu2", loadingGroup, 240, y, true);
					loadingMask.setColor(Color.BLACK);
					// The group is detached while the loading screen is set and is then put back
					// on the top layer with fresh progress widgets.
					loadingGroup.remove();
					screen.setScreen(GMain.loadScreen());
					loadingGroup.addActor(processNum);
					processNum.setNum("0%");
					loadingGroup.addActor(processBar);
					// The bar is reused from an earlier load, so all 20 segments are hidden before
					// progress restarts.
					for (int i = 0; i < processBar.getChildren().size; i++) {
						processBar.getChildren().get(i).setVisible(false);
					}
					GStage.addToLayer(GLayer.top, loadingGroup);
					break;
				case LOADING:
					GAssetsManager.update();
					int progress = (int) GAssetsManager.getProgress();
					processNum.setNum(progress + "%");
					// Each segment stands for 5 percent: 47% shows 9 segments. A progress of 100
					// shows all 20, the bar's full count.
					for (int i = 0; i < progress / 5; i++) {
						processBar.getChildren().get(i).setVisible(true);
					}

					if (GAssetsManager.isFinished()) {
						setLoadStatus(LOAD_OVER);
						loadingParticle.free();
							GScene.addParticle(
									"zairu3", loadingGroup, 240, y, false);
						// The percentage stays for 0.8 s while the finish particle plays, then
						// removes itself.
						SequenceAction action = Actions.sequence();
						action.addAction(Actions.delay(0.8f));
						action.addAction(Actions.removeActor());
						processNum.addAction(action);//remove;
						loadingGroup.remove();
						processBar.remove();
						// The target screen is set while the mask is still opaque; re-adding the
						// group on top keeps the fade-out drawn over the new screen.
						loadingComplete(type);
						
						GStage.addToLayer(GLayer.top, loadingGroup);
					}
					break;
				case LOAD_OVER:
					// Alpha falls as 1 - time (0.25 s gives 0.75); after 1.2 s the group is
					// removed and the service reports completion.
					if (time < 1.2f) {
						loadingMask.setColor(0.0f, 0.0f, 0.0f, 1.0f - time
								/ 1.0f);
						break;
					}
					loadingGroup.remove();
					return true;
				}
				time += delta;
				return false;
			}

		};
		// The mask starts transparent so TO_LOAD can fade it in.
		loadingMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		loadingGroup.addActor(loadingMask);
		GStage.addToLayer(GLayer.top, loadingGroup);
		  
		// Resources are queued before the service starts, so the LOADING progress covers them.
		initLoading(type);
		
		GScene.addParticle("zairu1", loadingGroup, 240, y, false);

		GStage.registerUpdateService("loadService", loadService);
		return loadingGroup;
	}
	
	/**
	 * Queues the resources for a type; any other value queues nothing.
	 */
	public static void initLoading(int type){
		switch (type) {
			case 0:
				GMap.initRank();
				GPlayUI.initRes();
				break;
			case 1:
				GSelectBoss.loadRes();
				break;
			case 2:
				GSelectRank.loadRes();
				break;

			default:
				break;
			}		
	}
	
	/**
	 * Needs a live `me`. `System.gc()` only requests a collection once the new screen is set.
	 */
	public static void loadingComplete(int type){
		switch (type) {
			case MENU2RANK:
				me.setScreen(GMain.gameScreen());
			break;
			case BOSSMODE:
				me.setScreen(GMain.selectBossScreen());
				break;
			case RANKMODE:
				me.setScreen(GMain.selectRankScreen());
				break;
			default:
				break;
			}		
		System.gc();
	}
	
	public static Group initLoadingGroup() {
			// The splash texture "sp.jpg" must already be loaded, since it is fetched here
			// synchronously.
			final Image sp = new Image (GAssetsManager.getTextureRegion("sp.jpg"));
		final int y = GMain.screenHeight / 2;
		// Created only once, then reused by every later loading pass.
		if (loadingMask == null) {
			loadingMask = new GShapeSprite();
			loadingMask.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		}

		loadingMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		loadingGroup.addActor(loadingMask);
		loadService = new GStage.GUpdateService() {
			// The states advance in declaration order from BEGIN to LOAD_OVER.
			final byte BEGIN = -3;
			 final byte LOGO1 = -2;
			 final byte LOGO2 = -1;
			 final byte TO_LOAD = 0;
			final byte LOADING = 1;
			 final byte LOAD_OVER = 2;
			GAssetsManager.GDataAssetLoad dbAssetLoad;
			GAssetsManager.GDataAssetLoad actionAssetLoad;
			{
				dbAssetLoad = new GAssetsManager.GDataAssetLoad() {
					
					@Override
					public Object load(String fileName, FileHandle entry) {
					GData.loadDB();
							return true;
					}
				};
				
				actionAssetLoad = new GAssetsManager.GDataAssetLoad() {
					
					@Override
					public Object load(String fileName, FileHandle entry) {
						return new GActionScript(entry);
					}
				};
			}
			private byte loadStatus = BEGIN;

			private void setLoadStatus(byte status) {
				loadStatus = status;
				time = 0.0f;
			}

			float time = 0.0f;

			@Override
			public boolean update(float delta) {
				switch (loadStatus) {
				case BEGIN:
					// BEGIN runs on the first frame only and builds the progress widgets reused by
					// later loads.
					sp.setPosition(240 - sp.getWidth() / 2, y - sp.getHeight() / 2);
					GScene.initLoadingPartical();
					TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/load_num.pack");
					processNum = new GNumSprite(atlas.findRegion("3"),
							"0%", "%", -5, 4);
					processBar = new Group();
					// Twenty segments 4 px apart. Green is reduced by 0.57 - 0.03i, so segment 0
					// loses 0.57 and segment 19 loses nothing, giving a gradient.
					for (int i = 0; i < 20; i++) {
						Image img = new Image(atlas.findRegion("0"));
						processBar.addActor(img);
						img.setPosition(i * 4, 0);

						img.getColor().sub(0.0f, -i * 0.03f + 0.57f, 0.0f, 0.0f);
						img.setVisible(false);
					}
					
					GSound.initSound("sg.ogg");
					logo1 = new GParticleSystem("logo/ui_songge_logo1.p", 1, 1);
					 logo2 = new GParticleSystem("logo/ui_songge_logo2.p", 1, 1);
					
					// Only queued here; the loads advance through the `GAssetsManager.update()`
					// calls in the following states.
					for (String name : textureName) {
						GAssetsManager.loadTextureAtlas(name+".pack");
					}
					
					for (String name : soundName) {
						GAssetsManager.loadSound(name);
					}
					setLoadStatus(LOGO1);
					loadingMask.setColor(color);
					break;
				case LOGO1:
					 GAssetsManager.update();
					// After 0.1 s the splash is dropped, its texture unloaded and the logo sound
					// played.
					if (time >= LOGO1_TIME) {
						setLoadStatus(LOGO2);
						sp.remove();
						GAssetsManager.unloadTexture("sp.jpg");
						GSound.playSound("sg.ogg");
						loadingMask.setColor(Color.BLACK);
					}
					break;
				case LOGO2:
					 GAssetsManager.update();
					// Waits at least 2 s and until the first batch is loaded, then frees the logos
					// and queues the second batch, which finishes during LOADING.
					if (time >= 2.0f && GAssetsManager.isFinished()) {						
						 logo1.dispose();
						 logo2.dispose();
						logo1 = null;
						logo2 = null;
						GAssetsManager.unloadSound("sg.ogg");
						setLoadStatus(TO_LOAD);
						loadingGroup.addActor(processNum);
						processNum.setPosition(240, y);
						loadingGroup.addActor(processBar);
						// Places the bar beside the percentage, 55 px below the centre.
						processBar.setPosition(373, y + 55);
						GScene.addParticle("zairu1", loadingGroup,
									240, y, false);
						GAssetsManager.loadBitmapFont("zx.fnt");
						GAssetsManager.loadMusic("bgm_menu.ogg");
						GAssetsManager.loadGameData(GRes.getActionPath("eScript.json"), actionAssetLoad);
						GScene.loadParticles();
						GShooterData.loadEnemyShooter();
						GAssetsManager.loadGameData(GRes.getDataPath("db"), dbAssetLoad);
						GData.loadAnimation(GData.animation);
						GShooterData.loadUserShooter();
					}
					break;
				// Same one-second fade-in as in the typed loader.
				case TO_LOAD:
					if (time < 1.0f) {
						loadingMask.setColor(0.0f, 0.0f, 0.0f, time
								/ 1.0f);
						break;
					}
					setLoadStatus(LOADING);
					 loadingParticle = GScene.addParticle(
							"zairu2", loadingGroup, 240, y, true);
					loadingMask.setColor(Color.BLACK);
					break;
				case LOADING:
					GAssetsManager.update();
					int progress = (int) GAssetsManager.getProgress();
					processNum.setNum(progress + "%");
					for (int i = 0; i < progress / 5; i++) {
						processBar.getChildren().get(i).setVisible(true);
					}

					if (GAssetsManager.isFinished()) {
						setLoadStatus(LOAD_OVER);
						loadingParticle.free();
							GScene.addParticle(
									"zairu3", loadingGroup, 240, y, false);
						SequenceAction action = Actions.sequence();
						action.addAction(Actions.delay(0.8f));
						action.addAction(Actions.removeActor());
						processNum.addAction(action);//remove;
						processBar.remove();
					}
					break;
				case LOAD_OVER:
					// Same fade-out as in the typed loader, without a screen switch until it ends.
					if (time < 1.2f) {
						loadingMask.setColor(0.0f, 0.0f, 0.0f, 1.0f - time
								/ 1.0f);
						break;
					}
					// Once everything has loaded, builds shooters, particles, the "eScript.json"
					// action script, roles, font, record, play data and sounds, then opens the
					// open screen.
					GShooterData.initUserShooter();
					GScene.initParticles();
						GData.initActionScript("eScript.json");
					GScene.createRoles();
					GUITools.bitFont = GAssetsManager.getBitmapFont("zx.fnt");
					GRecord.readRecord(0, null);
					GPlayData.updatePlayData();
					initSound();
					GShooterData.initEnemyShooter();
					me.setScreen(GMain.openScreen());	
					// touch GoodsEnum so its static data is initialised
					GoodsEnum.goods.getClass();
					return true;
				}
				time += delta;
				return false;
			}

		};
		GStage.registerUpdateService("loadService", loadService);
		return loadingGroup;
	}

	
	
	
	/**
	 * Registers each listed sound with `GSound`; it runs only after every queued asset has
	 * finished loading.
	 */
	private static void initSound(){
		for( String name : soundName){
			GSound.initSound(name);
		}
	}
}
