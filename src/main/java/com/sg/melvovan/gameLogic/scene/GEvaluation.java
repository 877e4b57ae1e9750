/*
 * Builds the screen shown after a level: it loads three atlases, slides in the side, top and
 * bottom panels and the button bar, then pops in a result frame showing kill count, crystals and
 * score. init runs the drawing steps in order, picks which tutorial prompt to show, sets the
 * current plane from the level rank and starts the menu music. The two buttons route onward: the
 * go button chooses the next screen by rank, and the other button opens the upgrade screen.
 * dispose clears the ui layer, unloads the atlases and resets the static me handle and the screen
 * id.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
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
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.core.transitions.GTransition;
import com.sg.melvovan.core.transitions.GTransitionRotationScale;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;

public class GEvaluation extends GScreen{
	/**
	 * Set on construction and cleared in dispose, so it is non-null only while this screen
	 * instance exists.
	 */
	public static GEvaluation me;
	public GEvaluation() {
		me = this;
	}
	Group topGroup,bottomgGroup,kuangGroup,botButtonGroup;
	TextureAtlas selectAtlas,evaluateAtlas,menuBgAtlas;
	/**
	 * Sets how long the result counters take: true gives a 1.5 s count-up from zero; false passes
	 * a time of 0, so each counter shows its final value on its first act.
	 */
	public static boolean isRank;
	@Override
	public void init() {
		// initRes must run first, because it creates the atlases and the topGroup and bottomgGroup
		// that the later draw steps fill.
		initRes();
		drawAdge();
		drawButton();
		drawKuang(0);
		
		// 页面需要显示神秘机返回神秘机
		GMagicalPlane.isShowMagic = false;
		// Tutorial 6 is shown the first time this screen opens; it also sets isShowMagic.
		if (!GPlayData.getIsTeached(6)) {
			GMagicalPlane.isShowMagic = true;
			GMenu.drawTeach(this, 6, new String[]{GStrRes.teach1.get()}, null);
		}
		if (!GPlayData.getIsTeached(7) ) {
			// Tutorial 7 waits until tutorial 6 is done, so both prompts never appear in the same
			// visit; tempTeach is built first because drawTeach receives it.
			if (GPlayData.getIsTeached(6)) {
				addtempActor();
				GMenu.drawTeach(this, 7, new String[]{GStrRes.teach2.get()}, tempTeach);
			}

		}
		setPlaneId();
		// The record is written only once both tutorials are complete.
		if (GPlayData.getIsTeached(7)&&GPlayData.getIsTeached(6)) {
			GRecord.writeRecord(0, null);
		}
		
		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();
		GMain.setScreenId(GMain.EVALUATION_ID);
	}
	
	/**
	 * Ranks 2, 7 and 11 select planes 1, 2 and 3; any other rank leaves the current plane as it
	 * is. These are the same ranks for which the go button opens the magical plane screen.
	 */
	void setPlaneId(){
		if (GPlayData.getRank()==2) {
			GPlayData.setCurPlane(1);
		}
		if (GPlayData.getRank()==7) {
			GPlayData.setCurPlane(2);
		}
		if (GPlayData.getRank()==11) {
			GPlayData.setCurPlane(3);
		}
	}
	
	Group tempTeach;
	void addtempActor(){
		tempTeach = new Group();
		final Button strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		// Lands where the bar's own upgrade button ends up: the bar starts at screenHeight-60 and
		// moves down 192, and that button sits at y 168, giving screenHeight-84. Unlike the bar's
		// button, this one does not set GStrengthenPlane.isEvalution.
		strengthenButton.setPosition( 20, GMain.screenHeight-84);
		strengthenButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				setScreen(GMain.upgradeScreen(), GTransitionRotationScale.init(0.5f, 0));
				super.clicked(event, x, y);
			}
		});
		tempTeach.addActor(strengthenButton);

		GUITools.addBigButtonPaticle(strengthenButton, tempTeach);
	}
	
	void initRes(){
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		evaluateAtlas = GAssetsManager.getTextureAtlas("ui/evaluation.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		
		topGroup = new Group();
		bottomgGroup = new Group();
		GStage.addToLayer(GLayer.ui, new Image(menuBgAtlas.findRegion("001")));
	}
	
	/**
	 * The frame starts at scale 0 and alpha 0; time is an extra wait before it swings out to full
	 * size.
	 */
	void drawKuang(float time){
		// 结算框
		kuangGroup = new Group();
		kuangGroup.setPosition(25, 250);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);

		// The origin is centred so the scale animation grows the frame from its middle.
		kuangGroup.setOrigin(kuangGroup.getWidth()/2, kuangGroup.getHeight()/2);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);
		
		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		Action delayAction = Actions.delay(time);
		Action swingOut1Action = Actions.sequence(delayAction,Actions.scaleTo(1, 1, 0.3f,Interpolation.swingOut));

		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(0, 0);
		kuangGroup.addActor(kuangImage);
		// background
		Image kuangBgImage = new Image(selectAtlas.findRegion("019"));


		kuangBgImage.setOrigin(kuangBgImage.getWidth() / 2, kuangBgImage.getHeight() / 2);
		kuangBgImage.setPosition(10, 6);
		kuangGroup.addActor(kuangBgImage);
		Image imgTilte = new Image(evaluateAtlas.findRegion("002"));
		imgTilte.setPosition(103, -80);
		kuangGroup.addActor(imgTilte);
		Image hitNumNameImage = new Image(evaluateAtlas.findRegion("003"));
		hitNumNameImage.setPosition(72, 55);
		kuangGroup.addActor(hitNumNameImage);
		Image getenergyNameImage = new Image(evaluateAtlas.findRegion("004"));
		getenergyNameImage.setPosition(72, 110);
		kuangGroup.addActor(getenergyNameImage);
		Image getScoreNameImage = new Image(evaluateAtlas.findRegion("005"));
		getScoreNameImage.setPosition(72, 165);
		kuangGroup.addActor(getScoreNameImage);
		kuangGroup.addActor(imgTilte);

		// Runs in parallel: a 0.1 s fade-in, the swing-out, and a sequence that adds the counters
		// once the frame has appeared, after the same delay plus one more second.
		kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f),swingOut1Action, Actions.sequence(delayAction, Actions.delay(1),
				getNumAction(isRank?1.5f:0.f)))));

		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	
	void drawButton(){
		botButtonGroup = new Group();
		// The bar starts at screenHeight-60 and slides down 192 over 0.5 s, alongside the top and
		// bottom panels.
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);
		final Button goButton = GUI.creatButton(GMenu.publicAtlas.findRegion("029"));
		goButton.setPosition(300, 168);
		goButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The button is tinted grey while pressed and turns back to white on release.
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				GTransition trans = GTransitionRotationScale.init(0.5f, 0);
				// Ranks 2, 7 and 11 go to the magical plane screen with isShowMagic set; rank 13
				// goes to the win screen; every other rank returns to plane selection.
				if (GPlayData.getRank()==2||GPlayData.getRank()==7||GPlayData.getRank()==11) {
					GMagicalPlane.isShowMagic=true;
					setScreen(GMain.magicalPlaneScreen(), trans);
				}else if (GPlayData.getRank()==13) {
					setScreen(GMain.winScreen(), trans);
				}else {
					setScreen(GMain.selectPlaneScreen(), trans);
				}
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(goButton);
		GUITools.addBigButtonPaticle(goButton, botButtonGroup);
		
		final Button strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		strengthenButton.setPosition( 20, 168);
		strengthenButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				strengthenButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				strengthenButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransition trans = GTransitionRotationScale.init(0.5f, 0);
				// Tells the upgrade screen that it was opened from this screen.
				GStrengthenPlane.isEvalution = true;
				setScreen(GMain.upgradeScreen(), trans);
				super.clicked(event, x, y);
			}
		});
		
		botButtonGroup.addActor(strengthenButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));

		GUITools.addBigButtonPaticle(strengthenButton, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}
	
	void drawAdge(){
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// Both side panels use the same region; this copy is mirrored horizontally, and each one
		// slides 17 px toward the centre.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);
		
		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		// The top group holds its images 168 below its origin and then rises 168, so they finish
		// at y 0.
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);
		
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		// The bottom group starts at screenHeight and drops 192, using the same offset and timing
		// as the button bar.
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(bottomBgImage);

		Image tiltleImage = new Image(evaluateAtlas.findRegion("001"));
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}
	
	/**
	 * Makes a one-shot action: on its first act it creates the three number sprites and returns
	 * true, so it runs only once. Each counter counts from 0 to its value over delay seconds.
	 */
	public Action getNumAction(final float delay){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {

				final GNumSprite hitNum = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getKillNum(), -8, 0);
				// The numbers sit at x 190, ten pixels above each label row (55, 110, 165), so
				// each one lines up with its label.
				hitNum.setPosition(190, 65);
				hitNum.addAction(changeNumAction(hitNum, 0, GPlayData.getKillNum(), delay));

				final GNumSprite getCoin = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getCrystal(), -8, 0);
				getCoin.setPosition(190, 120);
				getCoin.addAction(changeNumAction(getCoin, 0, GPlayData.getCrystal(), delay));

				final GNumSprite getScore = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getScore(), -8, 0);
				getScore.setPosition(190, 175);
				getScore.addAction(changeNumAction(getScore, 0, GPlayData.getScore(), delay));


				kuangGroup.addActor(hitNum);
				kuangGroup.addActor(getScore);
				kuangGroup.addActor(getCoin);

				return true;
			}
		});
	}

	// Counts the sprite's number from startNum up to endNum over the given time
	public static Action changeNumAction(final GNumSprite gNumSprite, final int startNum, final int endNum, final float time){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float runTime;
			// Worked example: with start 0, end 200 and time 1.5, after 0.6 s the sprite shows
			// 0+200*0.6/1.5 = 80, and the int cast truncates fractions. When runTime reaches time,
			// the value snaps to endNum exactly. A time of 0 takes the first branch at once, so
			// the division is never reached.
			int difference = endNum - startNum;
			@Override
			public boolean act(float delta, Actor actor) {
				runTime+=delta;
				if (runTime>=time) {
					gNumSprite.setNum(endNum);
					return true;
				}else {
					gNumSprite.setNum((int)(startNum + (difference*runTime/time)));
					return false;
				}

			}
		});
	}
	
	/**
	 * No per-frame logic; all motion comes from the actions attached in init.
	 */
	@Override
	public void run() {
		
	}

	@Override
	public void dispose() {
		// The layer is cleared before the atlases are unloaded, since its images draw from those
		// atlases.
		GStage.clearLayer(GLayer.ui);
		
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/evaluation.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		
		GMain.setScreenId(-1);
		me = null;
	}

}
