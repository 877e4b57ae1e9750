/*
 * Builds and runs the stage-select screen: a map of twelve star markers spread over four 480-px
 * pages, a framed boss preview with difficulty pips for the current rank, back and start buttons,
 * and an unlock dialog with a follow-up message box. The static mapIndex (0..3) is the page being
 * shown; swipes, arrow taps and moveToMapIndex all read it to slide the map, shift the background
 * at 35% of that distance, move the page indicator and show or hide the arrow particles. init must
 * call initRes first because every group and atlas it creates is used by the draw methods. loadRes
 * loads the atlases and boss animations before the screen opens; dispose and the back button
 * unload them. checkPayState is static so it can update the message box from outside the screen.
 */
package com.sg.melvovan.gameLogic.scene;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.GMain;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.melvovan.core.animation.GAnimationManager;
import com.sg.melvovan.core.animation.GSimpleAnimation;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransitionSlice;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GClipGroup;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GPlaneAniData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

/**
 * Holds the live instance in me and keeps isPressed, mapIndex, msgGroup and mengSprite static, so
 * they persist and can be reached from static calls such as checkPayState.
 */
public class GSelectRank extends GScreen{
	public static GSelectRank me;
	/**
	 * Set when start leads to the loading screen, so repeated taps start loading only once; init
	 * clears it.
	 */
	static boolean isPressed;
	
	/**
	 * Page of the map being shown, kept in 0..3; for example rank 7 gives (7-1)/3 = 2.
	 */
	static int mapIndex ;
	/**
	 * Width in pixels of one map page; a page index times -480 gives the map's x offset.
	 */
	static final int EACH_MAPW = 480;
	static float moveX;
	Image mapIndexImage;
	GParticleSprite leftSprite;
	GParticleSprite rightSprite;
	
	
	Group kuangGroup;
	Group topGroup;
	Group bottomgGroup;
	Group mapGroup;
	Group textGroup;
	Group totalMapGroup;
	Group mapBgGroup;
	Group get2Group;
	static Group msgGroup;
	static GShapeSprite mengSprite;
	
	TextureAtlas selecRankAtlas;
	TextureAtlas selectAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas selectGetAtlas;
	TextureAtlas msgAtlas2;
	
	public GSelectRank() {
		me = this;
	}

	/**
	 * Sets the screen id and clears a lock level of 1 before building anything. The draw calls
	 * come after initRes because the groups they fill are created there. drawArrow runs before any
	 * touch can reach the moveMap listeners, which need the arrow sprites.
	 */
	public void init() {
		GMain.setScreenId(GMain.SELECT_RANK_ID);

		int level = GPlayData.getLockLevel();
		// A lock level of 1 turns the lock flag on and writes record slot 0, so the start button
		// goes straight to loading from then on.
		if (level == 1) {
			MainActivity.printLog("lock", "lock" + level);
			GPlayData.setIsLockGame(true);
			GRecord.writeRecord(0, null);
		}
		initRes();
		drawStar(0 ,0 );
		moveMap();
		drawKuang(0.2f);
		drawAdge();
		drawButton();
		drawArrow();
		addClipGroup();
		isPressed = false;
	}
	GClipGroup clipGroup =null;
	/**
	 * Puts the star map in a clip group that shows only x 17 to 463 (446 px). That range matches
	 * the inner edges of the side images drawAdge slides 17 px inward, so scrolled-out stars stay
	 * hidden behind them.
	 */
	void addClipGroup(){
		
		GClipGroup clipGroup = new GClipGroup();
		clipGroup.setHeight(480);
		clipGroup.setWidth(GMain.screenHeight);
		clipGroup.setClipArea(17, 0, 446, GMain.screenHeight);
		clipGroup.addActor(totalMapGroup);
		GStage.addToLayer(GLayer.ui, clipGroup);
	}
	/**
	 * Loads the five atlases initRes fetches. It also loads one boss animation per rank: rank 5
	 * loads bossAnimation[4]. Any rank that is a multiple of 12 loads indices 5 through 11
	 * instead.
	 */
	public static void loadRes() {
		GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.loadTextureAtlas("ui/unlock.pack");
		GAssetsManager.loadTextureAtlas("ui/msg2.pack");
		if(GPlayData.getRank() % 12!=0) {
			GData.loadAnimation(GData.bossAnimation[GPlayData.getRank() % 12 - 1]);
		}else {
			for (int i = 6; i <= 12; i++) {
				GData.loadAnimation(GData.bossAnimation[i -1]);
			}
		}
	}
	/**
	 * Fetches the atlases loadRes loaded and makes fresh groups. It derives the starting page from
	 * the rank, three ranks per page: ranks 1-3 give page 0 and rank 12 gives page 3.
	 */
	void initRes(){
		selecRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectGetAtlas = GAssetsManager.getTextureAtlas("ui/unlock.pack");
		msgAtlas2 = GAssetsManager.getTextureAtlas("ui/msg2.pack");
		kuangGroup = new Group();
		topGroup = new Group();
		bottomgGroup = new Group();
		mapGroup = new Group();
		textGroup = new Group();
		totalMapGroup = new Group();
		mapBgGroup = new Group();
		get2Group = new Group();
		// msgGroup is static, so building it here replaces the group checkPayState looks at.
		msgGroup = new Group();
		
		mapIndex = (GPlayData.getRank()-1)/3;
	}
	/**
	 * One row per rank (rank minus 1): x offset, y offset and scale for the boss animation in the
	 * frame. drawKuang uses scale minus 0.1, so rank 1 draws at 0.55 at (150, 110).
	 */
	float[][] bossOffsetInfo = {
			{40, 0, 0.65f},
			{30, -10, .8f},
			{40 , -3 , 0.65f},
			{30 , 10 , 0.8f},
			{30 , -10 , 0.8f},
			{30 , 0 , 0.65f},
			{30 , -10 , 0.65f},
			{30 , -10 , 0.8f},
			{30 , 0 , 0.65f},
			{40 , 10 , 0.8f},
			{30 , -10 , 0.8f},
			{30 , 0 , 0.65f},};
	/**
	 * One row per rank (rank minus 1), holding three counts. initDiffFlag draws each count as a
	 * row of pips.
	 */
	byte[][] bossValues = {
			{2 , 3 , 2},
			{2 , 3 , 3},
			{4 , 3 , 2},
			{4 , 4 , 3},
			{4 , 3 , 4},
			{5 , 4 , 3},
			{4 , 4 , 5},
			{5 , 4 , 4},
			{5 , 4 , 5},
			{5 , 5 , 4},
			{4 , 5 , 5},
			{5 , 5 , 5}};
	
	/**
	 * Builds the frame for the current rank: frame image, name, intro and property images,
	 * difficulty pips and the clipped boss animation. The group starts at scale 0 and alpha 0. It
	 * fades in over 0.1 s while, after time seconds, it scales to 1 with swingOut and then runs
	 * the scan particle action. Touch is disabled so the frame never blocks the map.
	 */
	void drawKuang(float time ){
		Image kuangImage;
		int selectRankId=GPlayData.getRank();
		kuangGroup.setPosition(25,124);
		
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		// The origin is set to the centre so the scale-up grows from the middle of the 433x248
		// frame.
		kuangGroup.setOrigin(kuangGroup.getWidth()/2, kuangGroup.getHeight()/2);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);
		GPlaneAniData data = GPlaneAniData.getBoss(selectRankId-1);
		GClipGroup clipGroup = new GClipGroup();
		GSimpleAnimation gSimpleAnimation = new GSimpleAnimation(data.getPack(), data.getName());
		
		gSimpleAnimation.setScale(bossOffsetInfo[selectRankId-1][2]-0.1f);
		gSimpleAnimation.setPosition(110+bossOffsetInfo[selectRankId-1][0], 110+bossOffsetInfo[selectRankId-1][1]);
		gSimpleAnimation.setOrigin(gSimpleAnimation.getWidth()/2, gSimpleAnimation.getHeight()/2);
		gSimpleAnimation.setTouchable(Touchable.disabled);
		
		if(selectRankId>GPlayData.getRank()&&!GAchieveData.getData(3).isCompleted()){
			gSimpleAnimation.setColor(0.1f,0.1f,0.1f,1);
		}
		
		// Region names come from getName: the name image uses index rank-1+29, so rank 1 gives
		// "029" and rank 12 gives "040". The intro image is the bare rank number.
		kuangImage = new Image(selecRankAtlas.findRegion("00"));
		
		Image kuangNameImage;
		Image introImage;
		Image propertyImage;
		Action action = Actions.delay(time);
		GParticleSystem system = GScene.getParticleSystem("ui_rank_scan");
		system.setLoop(true);
		Action action3 = GSelectBoss.getAction(system,kuangGroup.getWidth()/2-2,124,kuangGroup);
		Action action2;
		action2 = Actions.sequence(action,
				Actions.scaleTo(1, 1, 0.3f,Interpolation.swingOut),
				action3);
		kuangImage.setOrigin(kuangImage.getWidth()/2, kuangImage.getHeight()/2);
		kuangImage.setPosition(0,0);
		kuangGroup.addActor(kuangImage);
		if(GAchieveData.getData(3).isCompleted()){
			kuangNameImage = new Image(selecRankAtlas.findRegion(getName(selectRankId-1+29)));
			introImage = new Image(selecRankAtlas.findRegion(selectRankId+""));
			propertyImage = new Image(selecRankAtlas.findRegion("049"));
		}else if (selectRankId>GPlayData.getRank()) {
			kuangNameImage = new Image(selecRankAtlas.findRegion("047"));
			introImage = new Image(selecRankAtlas.findRegion("050"));
			propertyImage = new Image(selecRankAtlas.findRegion("049-1"));
		} else {
			kuangNameImage = new Image(selecRankAtlas.findRegion(getName(selectRankId-1+29)));
			introImage = new Image(selecRankAtlas.findRegion(selectRankId+""));
			propertyImage = new Image(selecRankAtlas.findRegion("049"));
		}
		kuangNameImage.setPosition(275, 10);
		introImage.setPosition(265,60);
		propertyImage.setPosition(265, 150);
		kuangGroup.addActor(kuangNameImage);
		kuangGroup.addActor(introImage);
		kuangGroup.addActor(propertyImage);
		clipGroup.setWidth(433);
		clipGroup.setHeight(248);
		
		// Clips the boss animation to y 8 to 240 of the frame, so a large boss does not draw past
		// the frame border.
		clipGroup.setClipArea(0, 8, 433, 232);
		clipGroup.addActor(gSimpleAnimation);
		kuangGroup.addActor(clipGroup);
		kuangGroup.setTouchable(Touchable.disabled);
		
		kuangGroup.addAction(sequence(parallel(fadeIn(0.1f),action2)));
		
		// Pips are placed relative to the property image, so moving that image moves the pips with
		// it.
		initDiffFlag(selectRankId-1,propertyImage.getX(),propertyImage.getY());
		GStage.addToLayer(GLayer.ui,kuangGroup);
	}
	
	/**
	 * Draws bossValues[selectID][i] pips in row i. Each pip sits at (x+38+12j, y+6+22i). For rank
	 * 1, {2,3,2} gives 2, 3 and 2 pips on rows 22 px apart, 7 images in all.
	 */
	void initDiffFlag(int selectID , float x ,float y){
		for(int i = 0 ; i < bossValues[selectID].length ; i++){
			for(byte j = 0 ; j < bossValues[selectID][i] ;j++){
				Image valueImage = new Image(selecRankAtlas.findRegion("048"));
				valueImage.setPosition(38+x+j*12 ,6+y+i*22);
				kuangGroup.addActor(valueImage);
			}
		}
	}
	
	
	/**
	 * Slides in the screen edges. The left and right images start at x 0 and 480 and move 17 px
	 * inward in 0.5 s. The left one is mirrored with scaleX -1 around its default origin at its
	 * left edge. topGroup's images sit 168 px out and the group moves 168 to bring them in.
	 * bottomgGroup starts at screenHeight and moves 192 over 0.9 s.
	 */
	void drawAdge(){
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(moveBy(17,0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);
		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		topBgImage.setPosition(0,- 168);
		topGroup.addActor(topBgImage);
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(bottomBgImage);
		Image tiltleImage = new Image(selecRankAtlas.findRegion("001"));
		tiltleImage.setPosition(5,-158);
		topGroup.addActor(tiltleImage);
		topGroup.addAction(moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomgGroup.addAction(moveBy(0,-192,0.9f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}
	/**
	 * Adds the back and start buttons in a group placed at screenHeight-60 that moves 192 px in
	 * 0.5 s, matching bottomgGroup. Each button turns gray while pressed and white on release.
	 */
	void drawButton(){
		Group group = new Group();
		group.setPosition(0, GMain.screenHeight-60);
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			// Goes back to plane select and unloads the boss animations. For ranks 1 to 11 it
			// unloads one animation. For rank 12 it unloads indices 5 through 11, the same set
			// loadRes loads.
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				setScreen(GMain.selectPlaneScreen(), GTransitionSlice.init(0.3f, 2,
						240,Interpolation.circleOut));
				int rank = GPlayData.getRank();
				if(rank != 12) {
					GAnimationManager.unload(GData.bossAnimation[rank-1]);
				}else {
					for (int i = 6; i <= 12; i++) {
						GAnimationManager.unload(GData.bossAnimation[i -1]);
					}
				}
				super.clicked(event, x, y);
			}
				});
		group.addActor(backButton);
		final Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));
		startButton.setPosition(300, 164);
		startButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Starts loading only when the game is unlocked or the rank is below the lock
				// level. Otherwise it opens the unlock dialog. isPressed keeps repeated taps from
				// starting loading twice.
				if (GPlayData.getIsLockGame() || GPlayData.getRank() < GPlayData.getLockLevel()) {
					if (!isPressed) {
						isPressed = true;
						GLoad.initLoadingGroup(0, GSelectRank.this);
						super.clicked(event, x, y);
					}
				}else {
					drawGet2();
				}
			}
				});
		group.addActor(startButton);
		group.addAction(moveBy(0,-192,0.5f));
		GUITools.addBigButtonPaticle(startButton, group);
		GStage.addToLayer(GLayer.ui, group);
		GUITools.addTuhaojin(230, 207, group);
	}
	/**
	 * Both offsets are 0, so starPosition holds the raw map coordinates.
	 */
	final int FIRST_STAR_X =0 ;
	final int FIRST_STAR_Y =0 ;
	/**
	 * Centre of each of the twelve rank stars on the full map. The x values run from 108 to 1836,
	 * inside the four 480-px pages.
	 */
	int[][] starPosition = {
					{108 + FIRST_STAR_X, 554 + FIRST_STAR_Y},
					{248 + FIRST_STAR_X , 435 + FIRST_STAR_Y},
					{396 + FIRST_STAR_X , 583 + FIRST_STAR_Y},
					{563 + FIRST_STAR_X , 467 + FIRST_STAR_Y},
					{694 + FIRST_STAR_X , 579 + FIRST_STAR_Y},
					{855 + FIRST_STAR_X , 435 + FIRST_STAR_Y},
					{1053 + FIRST_STAR_X ,585 + FIRST_STAR_Y},
					{1196 + FIRST_STAR_X ,441 + FIRST_STAR_Y},
					{1358 + FIRST_STAR_X ,592 + FIRST_STAR_Y},
					{1527 + FIRST_STAR_X ,438 + FIRST_STAR_Y},
					{1682 + FIRST_STAR_X ,612 + FIRST_STAR_Y},
					{1836 + FIRST_STAR_X ,435 + FIRST_STAR_Y},
	};
	/**
	 * Builds every star, with its number image and its name image, into mapGroup over the parallax
	 * background. It then snaps both to the page in mapIndex. On page 2 the map moves to -960, and
	 * the background moves to 2*-480*35/100 = -336 in integer arithmetic. The indicator dot sits
	 * at 212+13*mapIndex.
	 */
	void drawStar(int x ,int y){
		
		Image imgbgImage = new Image(selectBgAtlas.findRegion("002"));
		String name;
		Image rankNameImage;
		Image textImage ;
		imgbgImage.setPosition(x,y);
		imgbgImage.setScale(2);
		Image mapIndexBgImage =new Image(selecRankAtlas.findRegion("041"));
		mapIndexImage = new Image(selecRankAtlas.findRegion("042"));
		mapIndexBgImage.setPosition(x+187,y+89);
		mapIndexImage.setPosition(x + 212+mapIndex*13, y+89);
		mapIndexImage.setOrigin(mapIndexImage.getWidth()/2, mapIndexImage.getHeight()/2);
		mapBgGroup.addActor(imgbgImage);
		bottomgGroup.addActor(mapIndexBgImage);
		bottomgGroup.addActor(mapIndexImage);
		for(int i = 0 ; i < starPosition.length ; i++ ){
			// Star regions are "0"+(i+16), so stars 1 to 12 use "016" to "027".
			Image image =  new Image(selecRankAtlas.findRegion("0"+(i+16)));
			image.setPosition(starPosition[i][0] - image.getWidth() / 2, starPosition[i][1] - image.getHeight() / 2);
			// A star shows its real name ("004" to "015") if achievement 3 is done or its rank is
			// already passed. Otherwise it shows region "003".
			if (GAchieveData.getData(3).isCompleted()) {
				name = getName(i + 4);
			} else if (GPlayData.getRank() > i + 1) {
				name = getName(i + 4);
			} else {
				name = "003";
			}
			rankNameImage = new Image(selecRankAtlas.findRegion(name));
			textImage = new Image(selecRankAtlas.findRegion(getName(i+4)));
			// Every text image starts hidden. Only the current rank's is placed above its star and
			// later made visible by getCurrentStarNameAction; the rest stay at 0,0.
			textImage.setVisible(false);
			if (GPlayData.getRank() == i + 1) {
				textImage.setPosition(starPosition[i][0] - textImage.getWidth() / 2,
						starPosition[i][1] + image.getHeight() / 2);
			}
			rankNameImage.setPosition(starPosition[i][0] - rankNameImage.getWidth() / 2,
					starPosition[i][1] + image.getHeight() / 2);
			if (GPlayData.getRank() > 0) {
				if (i + 1 == GPlayData.getRank()) {
					GParticleSystem current = GScene.getParticleSystem("ui_current_rank");
					GParticleSystem suipian = GScene.getParticleSystem("ui_rank_suipian");
					GParticleSystem wenzi = GScene.getParticleSystem("ui_choose_text");
					GParticleSystem shine = GScene.getParticleSystem("ui_rank_shine");
					float particleX = starPosition[i][0];
					float particleY = starPosition[i][1];
					float particleHeight = image.getHeight() / 2 + 15;
					Action pAction1 = GUITools.getAction(current, particleX, particleY, mapGroup, 0);
					Action pAction2 = GUITools.getAction(suipian, particleX, particleY + particleHeight, mapGroup, 0.3f);
					Action pAction3 = GUITools.getAction(wenzi, particleX, particleY + particleHeight, mapGroup, 0.4f);
					Action changeAName = getCurrentStarNameAction(rankNameImage, textImage);
					Action unVoiceAction = GUITools.addMusicAction("unlockrank.ogg");
					// After 0.8 s the current star swaps its name image, plays the unlock sound
					// and starts its particles. For every star but the first, a shine first
					// travels from the previous star over 0.5 s, and the rest of the sequence
					// waits for it.
					if(i==0) {
						Action gSimpleAction = sequence(delay(.8f),changeAName,unVoiceAction,pAction2,pAction3,pAction1);
						mapGroup.addAction(gSimpleAction);
					}else {
						Action moveShine = getShineAction(shine,i-1,.5f);
						Action gSimpleAction = sequence(delay(.8f),moveShine,changeAName,unVoiceAction,pAction2,pAction3,pAction1);
						mapGroup.addAction(gSimpleAction);
					}
				
				}
				mapGroup.addActor(image);
				textGroup.addActor(textImage);
				mapGroup.addActor(rankNameImage);
			}
		}
		
		totalMapGroup.addActor(mapGroup);
		totalMapGroup.addActor(textGroup);
		totalMapGroup.addAction(moveTo(mapIndex*-EACH_MAPW,totalMapGroup.getY(),0.2f));
		mapBgGroup.addAction(moveTo(mapIndex*-EACH_MAPW*35/100,mapBgGroup.getY(),0.3f));
		GStage.addToLayer(GLayer.ui, mapBgGroup);
		GStage.addToLayer(GLayer.ui, totalMapGroup);
		
	}
	
	/**
	 * Opens the unlock dialog over a half-transparent black rectangle, with a text line from the
	 * pay item description. Close removes and clears the group. Sure sets game mode 0, opens
	 * drawMsg and then closes this dialog.
	 */
	void drawGet2(){
		mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(true);
		mengSprite.setColor(0, 0, 0, 0.5f);
		Image bgImage = new Image(selectGetAtlas.findRegion("jfdb"));
		bgImage.setPosition(0, 200);
		ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(selectGetAtlas.findRegion("yes")),
				new TextureRegionDrawable(selectGetAtlas.findRegion("yes_press")));
		// (bg x + bg width)/2 centres the button over the background only while the background
		// sits at x 0.
		sureBtn.setPosition((bgImage.getX() + bgImage.getWidth()) / 2 - sureBtn.getWidth() / 2,
				bgImage.getY() + bgImage.getHeight() + 5);
		ImageButton closeBtn = new ImageButton(new TextureRegionDrawable(selectGetAtlas.findRegion("close")),
				new TextureRegionDrawable(selectGetAtlas.findRegion("close_press")));
		closeBtn.setPosition(bgImage.getX() + bgImage.getWidth() - closeBtn.getWidth(), bgImage.getY());
		ImageButton cgv = new ImageButton(new TextureRegionDrawable(selectGetAtlas.findRegion("cgv")),
				new TextureRegionDrawable(selectGetAtlas.findRegion("cgv")));
		cgv.setPosition(bgImage.getX() + bgImage.getWidth() / 2 - cgv.getWidth() / 2 + 150,
				bgImage.getY() + bgImage.getHeight() - 150);
		
		Label helplLabel = GUITools.getText(GPlayData.getPayItemDes(1), Color.WHITE, 1f);
		helplLabel.setPosition((bgImage.getX() + bgImage.getWidth()) / 2 - helplLabel.getWidth() / 2,
							bgImage.getY() + bgImage.getHeight()-200);
		closeBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				get2Group.remove();
				// clear also drops the listeners and children, so the next drawGet2 adds fresh
				// actors to the same get2Group.
				get2Group.clear();
			}});
		sureBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				GMap.setGameMode((byte)0);
				drawMsg();
				get2Group.remove();
				get2Group.clear();
				super.clicked(event,x,y);
			}});
		cgv.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
			}});
		get2Group.addActor(mengSprite);
		get2Group.addActor(bgImage);
		get2Group.addActor(sureBtn);
		get2Group.addActor(closeBtn);
		get2Group.addActor(cgv);
		get2Group.addActor(helplLabel);
		GStage.addToLayer(GLayer.ui, get2Group);
		
	}
	
	/**
	 * Shows a message box whose sure button stays hidden until checkPayState reveals it. The names
	 * "sureButton" and "helpLabel" are how checkPayState finds these actors, so they must stay in
	 * step. The dark rectangle starts at (-480,-200) and is 1000x1500, larger than the screen, so
	 * it covers everything behind the box.
	 */
	void drawMsg(){
		GShapeSprite sprite = new GShapeSprite();
		sprite.createRectangle(true, -480, -200, 1000, 1500);
		sprite.setColor(0,0,0,0.6f);
		
		Image bgImage = new Image(msgAtlas2.findRegion("msgkuang"));
		bgImage.setPosition((480 - bgImage.getWidth() )* 0.5f, 150);
		Label helplLabel = GUITools.getText(GPlayData.getPayState(1), Color.WHITE, 1f);
		float w = helplLabel.getWidth();
		// Caps the text width at 400 px and turns on wrapping, so long text wraps inside the box.
		// A 400-px label is centred at (480-400)*0.5 = 40.
		if(w>400) {
			w = 400;
		}
		helplLabel.setWidth(w);
		helplLabel.setPosition((480-helplLabel.getWidth())*0.5f,bgImage.getY()+bgImage.getHeight()-300);
		helplLabel.setWrap(true);
		final ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(msgAtlas2.findRegion("yes")),
				new TextureRegionDrawable(msgAtlas2.findRegion("yes_press")));
		sureBtn.setPosition(bgImage.getX()+bgImage.getWidth()/2-sureBtn.getWidth()/2,
							bgImage.getY()+bgImage.getHeight()-100);
		sureBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				GMap.setGameMode((byte)0);
				msgGroup.remove();
				msgGroup.clear();
				super.clicked(event,x,y);
			}});
		sureBtn.setName("sureButton");
		sureBtn.setVisible(false);
		helplLabel.setName("helpLabel");
		msgGroup.addActor(sprite);
		msgGroup.addActor(bgImage);
		msgGroup.addActor(sureBtn);//确定按钮
		msgGroup.addActor(helplLabel);//提示信息
		GStage.addToLayer(GLayer.ui, msgGroup);
	}
	
	/**
	 * Acts only while msgGroup is on the stage, that is, after drawMsg and before its sure button
	 * removes it. It finds the children by name, shows the sure button and sets the label to the
	 * text for the absolute value of state, so -2 and 2 give the same text.
	 */
	public static void checkPayState(int state,int id) {
		MainActivity.printLog("checkPayState", "1111111");
		if(msgGroup.hasParent()){
			MainActivity.printLog("selectRank   ", "    "+state);
			SnapshotArray<Actor> array = msgGroup.getChildren();
			for(int i = array.size-1;i>=0;i--){
				Actor node = array.get(i);
				if(node!=null&&node.getName()!=null){
					if(node.getName().equals("sureButton")){
						node.setVisible(true);
					}else if (node.getName().equals("helpLabel")) {
						Label helperlabel = (Label) node;
						helperlabel.setText(GPlayData.getPayState(Math.abs(state)));
					}
				}
			}
		}
		
	}

	/**
	 * Moves the shared scene groups for bullets, effects and role planes into a fresh clip group,
	 * shifted 80 px down, with the user plane at (216,150). The clip group fades in after delay.
	 * dispose sets these groups back to 0,0. Any clip group already in the field is removed first
	 * so only one holds the groups.
	 */
	void showPlane(float delay){
		if(clipGroup!=null){
			clipGroup.remove();
		}
		clipGroup = new GClipGroup();
		clipGroup.setColor(1, 1, 1, 0);
		clipGroup.setPosition(35,130);
		clipGroup.setClipArea(10, 5, 390, 320);
		Group bullets = GScene.getUserBullets();
		Group effect = GScene.getPEffectBG();
		Group rolePlanes = GScene.getRolePlanes();
		rolePlanes.setPosition(0,80);
		bullets.setPosition(0,80);
		effect.setPosition(0,80);
		GScene.getUserPlane().setPosition(216,150);
		clipGroup.addActor(GScene.getUserBullets());
		clipGroup.addActor(GScene.getEffectBG());
		clipGroup.addActor(GScene.getPEffectBG());
		clipGroup.addActor(GScene.getRolePlanes());
		clipGroup.addAction(sequence(Actions.delay(delay),fadeIn(0.5f)));
		changePlane();
		get2Group.addActor(clipGroup);
	}
	/**
	 * Resets the user plane to level 0 with 2 wings and full hp, then restarts shooting and clears
	 * old bullets.
	 */
	public static void changePlane(){
		UserPlane user = GScene.getUserPlane();
		GPlayData.setLevel(0);// 普通飞机
		GPlayData.setWingNum(2);
		user.setCanShoot(true);
		user.setHp(100);
		user.startShoot();
		GScene.clearUserBullet();
	}
	
	/**
	 * Advances the shared bullets each frame, keeps the fire effect on the plane and steps the
	 * level cycle.
	 */
	public void run(){
		GScene.runBullets();
		UserPlane user = GScene.getUserPlane();
		user.getFireEffect().setPosition(user.getX(), user.getY());
		runPlaneLvUp();
	}
	float lvTime;
	/**
	 * Every 0.8 s it raises the plane level by one. Reaching 4 plays the "g_13" animation into
	 * "g_8". The step after 4 goes back to 0, playing "g_13" backwards into "g_3". Neither change
	 * happens while the model is 3. Shooting restarts so the new level's fire applies. The timer
	 * resets to 0, so time past 0.8 is dropped.
	 */
	public void runPlaneLvUp(){
		lvTime+=Gdx.graphics.getDeltaTime();
		if(lvTime>=0.8f){
			UserPlane user = GScene.getUserPlane();
			if(GPlayData.getLevel()==4){
				GPlayData.setLevel(0);
				if(user.getModel()!=3){
					user.changeAnimation("g_13", GSimpleAnimation.ONCE_BACKWARD);
					user.setNextAnimation("g_3");
				}
			}else {
				if(GPlayData.levelUp()==4){
					if(user.getModel()!=3){
						user.changeAnimation("g_13");
						user.setNextAnimation("g_8");
					}
				}
			}
			user.stopShoot();
			user.startShoot();
			lvTime = 0;
		}
	}
	/**
	 * Finishes on its first frame by returning true. It hides the star's name image and shows its
	 * text image, so the sequence moves on at once.
	 */
	Action getCurrentStarNameAction(final Image image1,final Image image2){
		return GSimpleAction.simpleAction(new ActInterface() {
			
			public boolean act(float delta, Actor actor) {
				image1.addAction(visible(false));
				image2.addAction(visible(true));
				return true;
			}
		});
	}
	Action getShineAction(final GParticleSystem particleSystem,final int index,final float time){
		return GSimpleAction.simpleAction(new ActInterface() {
			GParticleSprite shineSprite;
			float elapsed;
			// elapsed is 0 only on the first frame, so the shine is created once. The action then
			// stays active until time seconds pass, which holds back the rest of the sequence
			// until the shine arrives.
			public boolean act(float delta, Actor actor) {
				if(elapsed == 0){
					shineSprite = particleSystem.create(mapGroup, starPosition[index][0], starPosition[index][1]);
					shineSprite.addAction(Actions.moveTo(starPosition[index+1][0], starPosition[index+1][1], time));
					mapGroup.addActor(shineSprite);
				}
				elapsed +=delta;
				return elapsed>=time?true:false;
			}
		});
	}
	
	public void dispose() {
		Group bullets = GScene.getUserBullets();
		Group effect = GScene.getPEffectBG();
		Group rolePlanes = GScene.getRolePlanes();
		rolePlanes.setPosition(0,0);
		bullets.setPosition(0,0);
		effect.setPosition(0,0);
		GScene.getUserPlane().stopShoot();
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/unlock.pack");
		GAssetsManager.unloadTextureAtlas("ui/msg2.pack");
		GMain.setScreenId(-1);
		me = null;
	}
	
	/**
	 * Pads an index to three digits for region names: 5 gives "005" and 12 gives "012". It adds
	 * only one "0" from 10 up, so 100 gives "0100".
	 */
	static String getName(int index){
		String name;
		if(index>=10){
			name = "0"+index;
		}else {
			name = "00"+index;
		}
		return name;
	}
	
	/**
	 * Lets the map be dragged and flicked. A transparent 465x300 actor at (15,372) and
	 * totalMapGroup itself carry the same listener, so gestures on empty space and on stars both
	 * work. A pan moves the map freely. A fling with positive velocityX lowers mapIndex, otherwise
	 * raises it, clamped to 0..3. Touch-up snaps everything to the chosen page.
	 */
	void moveMap(){
		Actor actor = new Actor();
		actor.setPosition(15, 372);
		actor.setWidth(465);
		actor.setHeight(300);
		actor.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if(velocityX>0){
					mapIndex--;
					if(mapIndex<=0){
						mapIndex = 0;
					}
				}else {
					mapIndex++;
					if(mapIndex>=4){
						mapIndex = 3;
					}
				}
				super.fling(event, velocityX, velocityY, button);
				
			}
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				totalMapGroup.setX(totalMapGroup.getX()+deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				totalMapGroup.addAction(moveTo(mapIndex*-EACH_MAPW,totalMapGroup.getY(),0.3f));
				mapBgGroup.addAction(moveTo(mapIndex*-EACH_MAPW*35/100,mapBgGroup.getY(),0.3f));
				// moveTo with no duration puts the indicator on the page slot in one frame, while
				// the map and background take 0.3 s.
				mapIndexImage.addAction(moveTo(mapIndex*13+212, mapIndexImage.getY()));
				// The left arrow hides on the first page and the right arrow on the last, so only
				// moves that change the page are shown.
				if(mapIndex==0){
					leftSprite.setVisible(false);
				}else {
					leftSprite.setVisible(true);
				}
				if(mapIndex==3){
					rightSprite.setVisible(false);
				}else {
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		totalMapGroup.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if(velocityX>0){
					mapIndex--;
					if(mapIndex<=0){
						mapIndex = 0;
					}
				}else {
					mapIndex++;
					if(mapIndex>=4){
						mapIndex = 3;
					}
				}
				super.fling(event, velocityX, velocityY, button);
				
			}
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				totalMapGroup.setX(totalMapGroup.getX()+deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				totalMapGroup.addAction(moveTo(mapIndex*-EACH_MAPW,totalMapGroup.getY(),0.3f));
				mapBgGroup.addAction(moveTo(mapIndex*-EACH_MAPW*35/100,mapBgGroup.getY(),0.3f));
				mapIndexImage.addAction(moveTo(mapIndex*13+212, mapIndexImage.getY()));
				if(mapIndex==0){
					leftSprite.setVisible(false);
				}else {
					leftSprite.setVisible(true);
				}
				if(mapIndex==3){
					rightSprite.setVisible(false);
				}else {
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		GStage.addToLayer(GLayer.ui, actor);
	}
	/**
	 * Creates looping arrow particles at x 48 and 432, screenHeight-143, shown or hidden by the
	 * starting page. Then it adds tap areas over them. It must run before any touch, because the
	 * page-change code sets these sprites' visibility.
	 */
	void drawArrow(){
		GParticleSystem system1 = GScene.getParticleSystem("ui_leftarrow");
		GParticleSystem system2 = GScene.getParticleSystem("ui_rightarrow");
		leftSprite = system1.create(48,GMain.screenHeight-143);
		leftSprite.setLoop(true);
		rightSprite = system2.create(432,GMain.screenHeight-143);
		rightSprite.setLoop(true);
		GStage.addToLayer(GLayer.ui, leftSprite);
		GStage.addToLayer(GLayer.ui, rightSprite);
		if(mapIndex==0){
			leftSprite.setVisible(false);
		}else {
			leftSprite.setVisible(true);
		}
		if(mapIndex==3){
			rightSprite.setVisible(false);
		}else {
			rightSprite.setVisible(true);
		}
		addMovebutton();
	}
	/**
	 * Adds invisible 70x80 tap areas at x 20 and 390, screenHeight-190, around the arrow
	 * particles. Each tap moves one page within 0..3; a tap at the edge keeps the page and just
	 * snaps back to it.
	 */
	void addMovebutton(){
		Actor leftActor = new Actor();
		leftActor.setPosition(20,GMain.screenHeight-190);
		leftActor.setWidth(70);
		leftActor.setHeight(80);
		leftActor.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				mapIndex--;
				if(mapIndex<=0){
					mapIndex = 0;
				}
				moveToMapIndex();
				super.clicked(event, x, y);
			}});
		GStage.addToLayer(GLayer.ui, leftActor);
		Actor rightActor = new Actor();
		rightActor.setPosition(390,GMain.screenHeight-190);
		rightActor.setWidth(70);
		rightActor.setHeight(80);
		rightActor.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				mapIndex++;
				if(mapIndex>=4){
					mapIndex = 3;
				}
				moveToMapIndex();
				super.clicked(event, x, y);
			}});
		GStage.addToLayer(GLayer.ui, rightActor);
	}
	
	/**
	 * Same snap as the gesture touch-up: the map goes to mapIndex*-480 and the background to 35%
	 * of that, both over 0.3 s. The indicator moves to 212+13*mapIndex and the arrows are updated
	 * for the new page.
	 */
	void moveToMapIndex(){
		totalMapGroup.addAction(moveTo(mapIndex*-EACH_MAPW,totalMapGroup.getY(),0.3f));
		mapBgGroup.addAction(moveTo(mapIndex*-EACH_MAPW*35/100,mapBgGroup.getY(),0.3f));
		mapIndexImage.addAction(moveTo(mapIndex*13+212, mapIndexImage.getY()));
		if(mapIndex==0){
			leftSprite.setVisible(false);
		}else {
			leftSprite.setVisible(true);
		}
		if(mapIndex==3){
			rightSprite.setVisible(false);
		}else {
			rightSprite.setVisible(true);
		}
	}
	
}
