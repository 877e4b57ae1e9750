/*
 * Shows the magic-plane unlock screen that appears after certain ranks. init picks the plane to
 * unlock from the rank and clears its lock. It then builds the backdrop, frame, three plane slots
 * with energy crystals and an energy bar, and flies the new plane into its slot. magicTotalGroup
 * and currentPlaneGroup start paused, and getPauseAction releases them on a repeat visit.
 * addProcess drives both the crystal fill and the bar fill by growing a clip area while a particle
 * follows its edge, then swaps in a new frame image. The bar's sequence ends in getTeachAction,
 * which chooses the next screen.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransitionRotationScale;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GClipGroup;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GLayerGroup;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GMagicalPlane extends GScreen{
	/**
	 * Set by the constructor and cleared in dispose, so it points at the live instance only while
	 * the screen exists.
	 */
	public static GMagicalPlane me;
	/**
	 * Static so getPauseAction reaches the group from the latest drawPlane; drawPlane only
	 * replaces it when planeId is not 3.
	 */
	static GLayerGroup currentPlaneGroup;
	TextureAtlas selectAtlas;
	TextureAtlas magicAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas magicBgAtlas;
	/**
	 * One clip group per small plane slot, indexed like the slots; only unlocked slots get an
	 * entry.
	 */
	GClipGroup energyGroups[];
	Group topGroup, bottomgGroup, planeGroup,totalGroup;
	GLayerGroup magicTotalGroup;
	int planeId;
	/**
	 * Frame image names: drawKuang shows entry planeId and addProcess later fades in entry
	 * planeId+2, so planeId 0 goes from "001" to "002" while planeId 3 stays at "004".
	 */
	String[] kuangMagicPlaneIndex = { "001", "001", "002", "003", "004", "004" };
	Image kuangMagicPlane;
	Group kuangGroup;
	/**
	 * At 0 the vertical crystal fill in addProcess covers the full height h; at 1 the clip edge
	 * would not move.
	 */
	float bluePer = 0;//用户剩余的魔法能量
	String[] particleNameString = { "ui_magic_bluepao", "ui_magic_greenpao", "ui_magic_redpao"}; 
	/**
	 * Shared across screens. init only clears entries (all up to planeId) and nothing here sets
	 * them back, so isShow stops firing for a rank once its plane is open.
	 */
	public static boolean[] isLocked= { false, true, true, true };
	int perEnergy[] = { 25, 50, 75, 100 };
	int smallPlaneNum = 3;
	/**
	 * Rank 1 always shows the screen; ranks 2, 7 and 11 show it only while plane 1, 2 or 3 is
	 * still locked, so each unlock is shown once.
	 */
	boolean isShow() {
		return GPlayData.getRank() == 1
				|| (GPlayData.getRank() == 2 && isLocked[1])
				|| (GPlayData.getRank() == 7 && isLocked[2])
				|| (GPlayData.getRank() == 11 && isLocked[3]);
	}
	/**
	 * drawProgress fills per*(planeId+1) of the bar, e.g. planeId 2 gives 0.75 of its width.
	 */
	float per = 0.25f;  //每升一级增加的能量
	public GMagicalPlane() {
		me = this;
	}
	@Override
	public void init() {
		GMain.setScreenId(GMain.MAGIC_PALNE_ID);
		initRes();
		// Rank 1 keeps planeId at its default 0, which isLocked already has open.
		if (isShowMagic&&isShow()) {
			if(GPlayData.getRank() == 2)planeId = 1;
			if(GPlayData.getRank() == 7)planeId = 2;
			if(GPlayData.getRank() == 11)planeId = 3;
			for (int i = 0; i < isLocked.length; i++) {
				if (i <= planeId)
					isLocked[i] = false;
			}
			// Must exist before drawUI, since drawThreePlane and drawProgress add into it; it
			// stays paused until getPauseAction releases it.
			magicTotalGroup = new GLayerGroup();
			magicTotalGroup.setPause(true);
			drawUI();
			GStage.addToLayer(GLayer.ui, magicTotalGroup);
			drawPlane();
			// On a repeat visit a 1.5 s pause action on kuangGroup unpauses both groups; on the
			// first visit the teaching dialog is shown instead and the flag is stored so it shows
			// once.
			if (GPlayData.getIsTeached(1)) {
				kuangGroup.addAction(getPauseAction(1.5f));
			}else{
				GMenu.drawTeach(this, 1, new String[]{GStrRes.teach3.get()},null);
				GPlayData.setIsTeached(1, true);
			} 
		} else {
			// Nothing to show, so go straight to plane selection.
			setScreen(GMain.selectPlaneScreen());
		}
		// Cleared on both paths, so this screen is skipped until something sets the flag again.
		isShowMagic=false;
	}

	/**
	 * drawKuang must run here because the finishing steps of addProcess and addreflectParticle add
	 * into kuangGroup.
	 */
	void drawUI() {
		drawBg();
		drawKuang();
		drawThreePlane();
		drawProgress(53, 620);
		drawBottomButton();
		drawUnlock();
	}
	private void drawUnlock() {
	}
	void drawBossStarts(){
		
	}


	/**
	 * Sums frame time and, once delay seconds have passed, unpauses currentPlaneGroup and
	 * magicTotalGroup and finishes; it runs on kuangGroup, which is not itself paused.
	 */
	Action getPauseAction(final float delay) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				elapsed += delta;
				if (elapsed < delay) {
					return false;
				} else {
					currentPlaneGroup.setPause(false);
					magicTotalGroup.setPause(false);
					return true;
				}
			}
		});
	}

	/**
	 * Loads the four atlases that dispose unloads; every draw method reads from them, so init
	 * calls this first.
	 */
	void initRes() {
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");		
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		magicAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane.pack");
		magicBgAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane_bg.pack");
		

	}

	/**
	 * Side panels slide 17 px inward over 0.5 s, the left being the right one mirrored by scaleX
	 * -1; the top bar starts 168 px low and rises 168, and the bottom bar starts at screenHeight
	 * and drops 192.
	 */
	private void drawBg() {
		bottomgGroup = new Group();
		topGroup = new Group();

		Image imgbgImage = new Image(selectBgAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);

		Image leftImage = new Image(selectAtlas.findRegion("003"));
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);

		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);

		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);

		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(new Image(selectAtlas.findRegion("002")));

		Image tiltleImage = new Image(magicAtlas.findRegion("029"));
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
		GStage.addToLayer(GLayer.ui, topGroup);
	}

	void drawKuang() {
		kuangGroup = new Group();
		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(25, 124);
		kuangGroup.addActor(kuangImage);

		// This local shadows the field; the field is only assigned in addProcess.
		Image kuangMagicPlane = new Image(magicBgAtlas .findRegion(kuangMagicPlaneIndex[planeId]));
		kuangMagicPlane.setOrigin(kuangMagicPlane.getWidth() / 2,kuangMagicPlane.getHeight() / 2);
		kuangMagicPlane.setPosition(35, 130);
		kuangGroup.addActor(kuangMagicPlane);
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}

	/**
	 * Centres the image horizontally on x and adds it to planeGroup.
	 */
	void drawImage(int x, int y, Image image) {
		image.setPosition(x - image.getWidth() / 2, y);
		planeGroup.addActor(image);
	}
	//画小飞机进度的地方 index
	void drawImage(int x, int y, Image image,int index) {
	
		// The crystal sits in a clip group so its visible area can be animated, with a particle
		// attached at its centre by GUITools.getAction.
		energyGroups[index] = new GClipGroup();
		int w = (int) image.getWidth();
		int h = (int) image.getHeight();
		if(index==planeId){//本次解锁的魔法飞机能量
			
			GParticleSystem gParticleSystem = GScene.getParticleSystem(particleNameString[index]);
			GParticleSystem gParticleSystem2 = GScene.getParticleSystem("ui_magic_porengergy");
			Action action = GUITools.getAction(gParticleSystem, w / 2, h/2,energyGroups[index],0);
			energyGroups[index].setPosition(x - w / 2, y);
			energyGroups[index].addActor(image);
			energyGroups[index].addAction(action);
			// Created off-screen at (-100,-100); addProcess moves it along the fill edge. It is
			// kept in the field so drawThreePlane can add it and the finish step can remove it.
			sprite=gParticleSystem2.create(-100,-100);
			totalGroup.addAction(addProcess(sprite, energyGroups[index], 0, h- bluePer*h, w, h, 0.9f, true));
		
		}else{//之前已解锁的魔法飞机能量
			Action action = GUITools.getAction(GScene.getParticleSystem(particleNameString[index]), w/ 2, h/ 2, energyGroups[index],0);
			energyGroups[index].setPosition(x - w / 2, y);
			energyGroups[index].addActor(image);
			energyGroups[index].addAction(action);
		}
		
	}
	/**
	 * The plane starts enlarged 2.3x near screen centre and over 0.6 s shrinks to 1 while moving
	 * to (planeId*150+30, 500), the spot where drawThreePlane draws planes already passed, then
	 * plays a sound.
	 */
	void drawPlane() {
		currentPlaneGroup = new GLayerGroup();
		if (planeId != 3) { //判断是否是最后一关
			Image currentPlane = new Image(magicAtlas.findRegion("0"+ (planeId + 10) + "-2"));
			currentPlane.setPosition(240-currentPlane.getWidth()/2-100, 200);
			currentPlane.setScale(2.3f);
			currentPlane.addAction(Actions.sequence(Actions.moveTo(planeId * 150 + 30, 500, 0.6f),GUITools.addMusicAction("planebigtosmall.ogg")));
			currentPlane.addAction(Actions.scaleTo(1, 1,0.6f));
			currentPlaneGroup.addActor(currentPlane);
			currentPlaneGroup.setPause(true);
			GStage.addToLayer(GLayer.ui, currentPlaneGroup);
		}
	}
	void drawThreePlane() {
		planeGroup = new Group();
		// Slot i is centred at x = i*150+90 (90, 240, 390). Each slot gets the energy trough, a
		// crystal only if unlocked, a base greyed when locked, and a plane image when i < planeId.
		energyGroups = new GClipGroup[smallPlaneNum];
		totalGroup = new Group ();
		totalGroup.addActor(planeGroup);
		for (int i = 0; i < smallPlaneNum; i++) {
			drawImage(i * 150 + 90, 371, new Image(magicAtlas.findRegion("005"))); // 画能量槽
			Image smallPlaneBgImage = new Image(magicAtlas.findRegion("0" + (i + 10)));//飞机底座背景
			Image energyImage = null;// 水晶图片
			if (isLocked[i]) {
				smallPlaneBgImage.setColor(0.5f, 0.5f, 0.5f, 1f);
			} else {
				energyImage = new Image(magicAtlas.findRegion("00"+ (i + 6)));//水晶图片
			}
			if (energyImage != null) {
				drawImage(i * 150 + 90, 375, energyImage,i);
				totalGroup.addActor(energyGroups[i]);
			}
			drawImage(i * 150 + 90, 485, smallPlaneBgImage);
			if (i < planeId) { // 画解锁的
				Image imgPlane = new Image(magicAtlas.findRegion("0"+ (i + 10) + "-2"));
				imgPlane.setPosition(i * 150+ 30, 500);
				totalGroup.addActor(imgPlane);
			}
			
		}
		totalGroup.setColor(1, 1, 1, 0);
		totalGroup.addAction(Actions.fadeIn(1.5f));
		magicTotalGroup.addActor(totalGroup);
		// sprite is only set when drawImage handled the slot equal to planeId, so it stays null
		// for planeId 3.
		if(sprite!=null)
		 magicTotalGroup.addActor(sprite);
	}

	/**
	 * The frame sits at (x, y) with the dark and lit fills offset by (10, 5). Adding the lit image
	 * to gClipGroup takes it out of proGroup, so only its clipped part shows, and gClipGroup
	 * starts hidden.
	 */
	void drawProgress(float x, float y) {
		Group proGroup = new Group();
		Image kuangPro = new Image(magicAtlas.findRegion("015"));
		kuangPro.setPosition(x, y);
		Image darkPro = new Image(magicAtlas.findRegion("013"));
		darkPro.setPosition(10 + x, 5 + y);
		proGroup.addActor(darkPro);
		Actor image;
		image = new Image(magicAtlas.findRegion("014"));
		image.setPosition(10 + x, 5 + y);
		proGroup.addActor(image);
		float len = darkPro.getWidth();
		GClipGroup gClipGroup = new GClipGroup();
		gClipGroup.setVisible(false);
		gClipGroup.addActor(image);
		proGroup.addActor(kuangPro);
		GParticleSystem gParticleSystem = GScene.getParticleSystem("ui_magic_lanenergy");
		Group parGroup = new Group();
		parGroup.addActor(proGroup);		
		parGroup.addActor(gClipGroup);
		// Starts 1000 px left of the bar, out of view, until addProcess places it.
		GParticleSprite sprite = gParticleSystem.create(parGroup, x-1000, y);
		Action delay = Actions.delay(0.9f);
		// After 0.9 s the bar fills to per*len*(planeId+1) in 0.8 s, a quarter of len for planeId
		// 0; after another 1 s getTeachAction picks what comes next.
		parGroup.addAction(Actions.sequence(delay,addProcess(sprite, gClipGroup,x + 10, y,per* len*(planeId+1), image.getHeight(), 0.8f, false), Actions.delay(1),getTeachAction()));
		Action action2 = Actions.sequence(Actions.fadeIn(0.7f));
		parGroup.setColor(1, 1, 1, 0f);
		parGroup.addAction(action2);
		magicTotalGroup.addActor(parGroup);
	}

	/**在 time 秒内逐步展开裁剪区域并让粒子跟随，结束后淡入新的魔法框
	 * @param time 动画时长
	 * @return
	 */
	public GSimpleAction addProcess(final GParticleSprite sprite,final  GClipGroup clipGroup, final float x, final float y, final float w, final float h, final float time, final boolean isVertical) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float elapsed;

			@Override
			public boolean act(float delta, Actor actor) {
				if (isVertical) {
					// The clip bottom moves from h down to h*bluePer over time; with bluePer 0 and
					// time 0.9 it is at h/2 after 0.45 s, and the sprite rides that edge.
					clipGroup.setClipArea(x, h- elapsed*(h-h*bluePer)/time, w, h);
					sprite.setPosition(clipGroup.getX()+w/2, clipGroup.getY()+h- elapsed*(h-h*bluePer)/time);
				} else {
					// Width grows linearly to w and is held at least 1, so the first frame's clip
					// area is never empty.
					float clipw = elapsed * w / time;
					if (clipw <= 1) {
						clipw = 1;
					}
					clipGroup.setClipArea(x, y, clipw, h);
					sprite.setPosition(x+elapsed*w / time,y+h/2);
				}
				// Only the first call has elapsed 0, so the clip group becomes visible after its
				// first clip area is set.
				if (elapsed == 0) {
					clipGroup.addAction(Actions.visible(true));
				}
				elapsed += delta;
				if (elapsed < time) {
					return false;
				} else {
					// Finish step, reached by both the crystal fill and the bar fill: drop the
					// crystal particle, then fade in frame entry planeId+2 and fire the reflect
					// particles.
					if(GMagicalPlane.this.sprite!=null)
					GMagicalPlane.this.sprite.remove();
				    kuangMagicPlane = new Image(magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId + 2]));
					kuangMagicPlane.setPosition(35, 130);
					kuangMagicPlane.setColor(1, 1, 1, 0f);
					kuangMagicPlane.addAction(Actions.sequence(Actions.fadeIn(0.8f),addreflectParticle(kuangMagicPlane.getX()+kuangMagicPlane.getWidth()/2,kuangMagicPlane.getY()+kuangMagicPlane.getHeight()/2)));
					kuangGroup.addActor(kuangMagicPlane);
				}
				return true;
			}
		});
	}
	static String[] reflectParticleNames = new String[] { "ui_magic_blue", "ui_magic_green", "ui_magic_red", "ui_magic_start" };
	/**
	 * Runs once: for each unlocked plane of the four it adds that plane's particle at (x, y) in
	 * kuangGroup, one effect per plane owned.
	 */
	Action addreflectParticle(final float x, final float y) {
	  return  GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				for (int i = 0; i < 4; i++) {
					if (!isLocked[i]) {
						kuangGroup.addAction(GUITools.getAction(GScene.getParticleSystem(reflectParticleNames[i]),x,y, kuangGroup,0));
				    }
				} 
				    return true;
			  
			}
		});
	

	}

	/**
	 * The confirm button greys while pressed; a click plays a sound and moves to plane selection
	 * with a 0.5 s rotation-scale transition.
	 */
	void drawBottomButton() {
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight - 94);
		final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("028"));
		sureButton.setPosition(326,192);
		sureButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.wav");
				setScreen(GMain.selectPlaneScreen(),GTransitionRotationScale.init(0.5f,0));
				isShowMagic=false;
				drawUnlock();
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(sureButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
	}
	/**
	 * Runs once when the bar sequence ends. If teaching step 2 is unseen it is shown and marked;
	 * otherwise rank 2 opens evaluation, rank 11 shows the achievement hint, and any other rank
	 * returns to plane selection.
	 */
	Action getTeachAction(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GMenu.isShowTeach = true;
				if(!GPlayData.getIsTeached(2)){
					GMenu.drawTeach(GMagicalPlane.this, 2, GStrRes.teach4.get().split("\n"),null);
					GPlayData.setIsTeached(2, true);
				}else if(GPlayData.getRank() == 2){
					GEvaluation.isRank=false;
					setScreen(GMain.evaluationScreen());
						
				}else if(GPlayData.getRank() == 11){
					GAchievement.drawTeach(GStrRes.teach5.get());
				}else{
					setScreen(GMain.selectPlaneScreen());
				}
				return true;
			}
		});
	}

	@Override
	public void run() {

	}

	/**
	 * Clears the ui layer, unloads the atlases from initRes and resets the screen id and me.
	 */
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		String[] names = new String[] {
				"ui/select_plane.pack",
				"ui/menu_bg.pack",
				"ui/magic_plane.pack",
				"ui/magic_plane_bg.pack",
		};
		for (String name:names)
			GAssetsManager.unloadTextureAtlas(name);

		GMain.setScreenId(-1);
		me = null;
	}
	public static boolean isShowMagic = true;
	GParticleSprite sprite;
}
