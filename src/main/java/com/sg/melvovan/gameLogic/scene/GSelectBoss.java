/*
 * Builds a boss-selection screen: a horizontally paged map of twelve boss stars, an info frame for
 * the chosen boss, and a difficulty popup. init loads the boss animation and records the screen
 * id, then builds resources, map, edges, buttons, gesture areas, clip group, info frame and arrows
 * in that order; initRes must run first because every later step uses its atlases and groups. The
 * static selectRankId and the field mapIndex are the shared state: a star click changes
 * selectRankId and rebuilds the frame, while arrow taps, flings and pans change mapIndex and slide
 * the map. Picking a difficulty stores it with the boss game mode and rank, then starts loading;
 * dispose resets the shared scene groups and unloads what loadRes queued.
 */
package com.sg.melvovan.gameLogic.scene;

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
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.animation.GSimpleAnimation;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransitionSlice;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GClipGroup;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GPlaneAniData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GSelectBoss extends GScreen{
	Group topGroup;
	Group bottomgGroup;
	
	Group diffGroup;
	Group mapGroup;
	Group textGroup;
	Group totalMapGroup;
	
	Group kuangGroup;
	
	Group mapBgGroup;
	
	/**
	 * Per boss, indexed by selectRankId - 1: [0] and [1] are offsets added to the animation's base
	 * position (110, 110), and [2] is a scale from which drawKuang subtracts 0.1. Row 0 gives
	 * position (150, 110) and scale 0.55.
	 */
	float[][] bossOffsetInfo = {
			{40 , 0   , 0.65f},
			{30 , -10 , 0.8f },
			{40 , -3 , 0.65f},
			{30 , 10 , 0.8f},
			{30 , -10 , 0.8f},
			{30 , 0 , 0.65f},
			{30 , -10 , 0.65f},
			{30 , -10 , 0.8f},
			{30 , 0 , 0.65f},
			{40 , 10 , 0.6f},
			{30 , -10 , 0.6f},
			{30 , 0 , 0.65f}
	};
	
	/**
	 * Per boss, three rows of counts; initDiffFlag draws that many "048" marks per row, 12 px
	 * apart, with rows 22 px apart. Row 0 {2, 3, 2} draws 7 marks.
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
			{5 , 5 , 5},
	};

	Image mapIndexImage;
	/**
	 * Current map page, kept in 0..3 by the clamps in the arrow and fling handlers. initRes starts
	 * it at (selectRankId - 1) / 3, so ranks 1-3 open page 0 and ranks 10-12 open page 3.
	 */
	int mapIndex;
	GShapeSprite shapeSprite;
	/**
	 * Only showPlane assigns this field; addClipGroup builds its own local clip group of the same
	 * name and leaves this one untouched.
	 */
	GClipGroup clipGroup = null;
	final int FIRST_STAR_X = 0;
	final int FIRST_STAR_Y = 0;
	/**
	 * starPosition reads this value while the object is built, which works only because it is
	 * declared above the table; instance initializers run in textual order, so moving it below
	 * would leave every star y at its bare offset.
	 */
	int OFFSET_Y = 337+68;
	/**
	 * Width of one map page. The map slides to -mapIndex * 480 and the background to 35% of that,
	 * so page 2 puts the map at -960 and the background at -336.
	 */
	final static int EACH_MAPW = 480;
	/**
	 * Star centres in map coordinates; entry i is rank i + 1. The x values run to 1836, which
	 * spans the four 480-wide pages.
	 */
	int [][] starPosition = {
			{   108 , OFFSET_Y + 149},
			{   248 , OFFSET_Y + 30},
			{   396 , OFFSET_Y + 178},
			{   563 , OFFSET_Y + 62},
			{   694 , OFFSET_Y + 174},
			{   855 , OFFSET_Y + 30},
			{  1053 , OFFSET_Y + 180},
			{  1196 , OFFSET_Y + 36},
			{  1358 , OFFSET_Y + 187},
			{  1527 , OFFSET_Y + 33},
			{  1682 , OFFSET_Y + 207},
			{  1836 , OFFSET_Y + 30}
	};
	
	
	GParticleSprite leftSprite;
	GParticleSprite rightSprite;
	
	static float moveX = 0;
	/**
	 * Set by the constructor and cleared in dispose, so it is non-null only while this screen is
	 * live.
	 */
	public static GSelectBoss me;
	
	TextureAtlas selecRankAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas selectAtlas;
	
	public GSelectBoss() {
		me = this;
	}
	
	@Override
	public void init() {
		// loadRes queues the atlases this screen needs; finishLoading runs before initRes fetches
		// them with getTextureAtlas.
		GData.loadBossAnimation2();
		GAssetsManager.finishLoading();
		
		GMain.setScreenId(GMain.SELECT_BOSS_ID);
		
		initRes();
		drawStar(FIRST_STAR_X, FIRST_STAR_Y);
		drawAdge();
		drawButton();
		moveMap();
		addClipGroup();
		drawKuang(0.8f);
		drawArrow();
	}
	
	/**
	 * Wraps the scrolling map in a clip group whose area begins 17 px in and is 34 px narrower
	 * than a page. That inset matches the 17 px that drawAdge slides each edge image inward, so
	 * stars scrolled off the page are cut at the edges.
	 */
	void addClipGroup(){
		GClipGroup clipGroup = new GClipGroup();
		clipGroup.setHeight(GSelectBoss.EACH_MAPW);
		clipGroup.setWidth(GMain.screenHeight);
		clipGroup.setClipArea(17, 0, EACH_MAPW-34, GMain.screenHeight);
		clipGroup.addActor(totalMapGroup);
		GStage.addToLayer(GLayer.ui, clipGroup);
	}
	
	/**
	 * Static so the atlases can be queued before the screen is built; dispose unloads the same
	 * three packs.
	 */
	public static void loadRes(){
		GData.loadBossAnimation2();
		GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
	}
	
	void initRes(){
		selecRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		
		topGroup = new Group();
		bottomgGroup = new Group();
		mapGroup = new Group();
		textGroup = new Group();
		totalMapGroup = new Group();
		kuangGroup = new Group();
		mapBgGroup = new Group();
		diffGroup = new Group();
		
		// selectRankId is 1-based; every table lookup below uses selectRankId - 1.
		selectRankId = GPlayData.getBossRank();
		
		mapIndex = (selectRankId - 1) / 3;
		
		// Half-transparent black rectangle, 480 wide and screen high, used as the backdrop of the
		// difficulty popup. Tapping it scales diffGroup to 0, which hides the popup without
		// removing it; drawRankDiffcult removes the old group before the next one opens.
		shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		shapeSprite.setColor(0, 0, 0, 0.5f);
		shapeSprite.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
				
				super.clicked(event, x, y);
			}
		});
	}

		
	/**
	 * Builds the info frame for selectRankId. The group starts at scale 0 and fully transparent,
	 * fades in, and after the given delay scales up with swingOut and then starts the looping scan
	 * particle. init passes 0.8 to wait for the sliding edges; a star click passes 0.
	 */
	void drawKuang(float time) {
		
		kuangGroup.setPosition(17+8, 120+4);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);
		
		GPlaneAniData planeAniData = GPlaneAniData.getBoss(selectRankId - 1);

		GClipGroup cGroup = new GClipGroup();
		GSimpleAnimation simpleAnimation = new GSimpleAnimation(planeAniData.getPack() + "_2", "g_0");
		// For boss index 1 (row {30, -10, 0.8}) the animation sits at (140, 100) at scale 0.7.
		simpleAnimation.setScale(bossOffsetInfo[selectRankId - 1][2] - 0.1f);
		simpleAnimation.setPosition(110 + bossOffsetInfo[selectRankId - 1][0] , 110 + bossOffsetInfo[selectRankId - 1][1]);
		simpleAnimation.setOrigin(simpleAnimation.getWidth() / 2, simpleAnimation.getHeight() / 2);
		simpleAnimation.setTouchable(Touchable.disabled);
		// A boss that is locked, meaning its rank is above getRank() and achievement 3 is not
		// complete, is tinted almost black as a silhouette.
		if(!(selectRankId <= GPlayData.getRank() || GAchieveData.getData(3).isCompleted()))
			simpleAnimation.setColor(0.1f, 0.1f, 0.1f, 1);

		Image kuang_up = new Image(selecRankAtlas.findRegion("00"));
		Action act = null;
			Action delayAtion = Actions.delay(time);
			GParticleSystem ps = GScene.getParticleSystem("ui_rank_scan");
			ps.setLoop(true);
			// The particle is created only after the scale-in ends, at the frame's horizontal
			// centre less 2 px and y 124.
			act = Actions.sequence(delayAtion,Actions.scaleTo(1, 1, 0.3f , Interpolation.swingOut),getAction(ps,kuangGroup.getWidth() / 2 - 2, 124,kuangGroup));
		kuang_up.setOrigin(kuang_up.getWidth() / 2, kuang_up.getHeight() / 2);
		kuang_up.setPosition(0 ,0);
		kuangGroup.addActor(kuang_up);
		
		Image rankIntro = null;
		Image rankName = null;
		Image rankValues = null;

		// Locked bosses get the generic "047", "050" and "049-1" images. Unlocked ones get an
		// intro region named getName(index + 29), so rank 1 uses "029" and rank 12 uses "040", and
		// a name region named by the rank number itself.
		if (!(selectRankId <= GPlayData.getRank() || GAchieveData
				.getData(3).isCompleted())) {
			rankIntro = new Image(selecRankAtlas.findRegion("047"));
			rankName = new Image(selecRankAtlas.findRegion("050"));
			rankValues = new Image(selecRankAtlas.findRegion("049-1"));
		}else{
			String name = getName(selectRankId - 1 + 29);
			rankIntro = new Image(selecRankAtlas.findRegion(name));
			rankName = new Image(selecRankAtlas.findRegion(selectRankId + ""));
			rankValues = new Image(selecRankAtlas.findRegion("049"));
		}
		
		// With achievement 3 complete, the unlocked images are used for every rank.
		if (GAchieveData.getData(3).isCompleted()) {
			rankIntro = new Image(selecRankAtlas.findRegion(getName(selectRankId - 1 + 29)));
			rankName = new Image(selecRankAtlas.findRegion(selectRankId + ""));
			rankValues = new Image(selecRankAtlas.findRegion("049"));
		}
		rankIntro.setPosition(275, 10);
		rankName.setPosition(265, 60);
		rankValues.setPosition(265, 150);
		
		

		kuangGroup.addActor(rankIntro);
		kuangGroup.addActor(rankName);
		kuangGroup.addActor(rankValues);
		
		// A badge appears only for a nonzero stored difficulty; its region is "0" + (difficulty +
		// 42) + "-0", so difficulty 1 gives "043-0" and 2 gives "044-0". It sits 13 px from the
		// left and 10 px below the top edge.
		if(GPlayData.getBossDiff(selectRankId - 1) != 0){
			Image diffBound = new Image(selecRankAtlas.findRegion("0" + (GPlayData.getBossDiff(selectRankId - 1) + 42) + "-0"));
			diffBound.setPosition(13, kuangGroup.getHeight() - 10 - diffBound.getHeight());
			kuangGroup.addActor(diffBound);
		}
		cGroup.setWidth(433);
		cGroup.setHeight(248);
		// The clip keeps the boss animation inside the frame, leaving out 8 px at the bottom.
		cGroup.setClipArea(0, 8 , 433, 240-8);
		cGroup.addActor(simpleAnimation);
		kuangGroup.addActor(cGroup);
		
		kuangGroup.setTouchable(Touchable.disabled);
		// The fade-in runs in parallel with the delayed scale sequence, so the frame becomes
		// visible while still at scale 0 and then grows.
		kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f),act)));

		// The marks are placed relative to rankValues, so moving that image moves them with it.
		initDiffFlag(selectRankId - 1, rankValues.getX(), rankValues.getY());
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	
	/**
	 * Returns at once for a locked boss, so a silhouette shows no stat marks. For boss 0 with base
	 * (x, y), row 0 puts marks at x + 38 and x + 50, both at y + 6.
	 */
	void initDiffFlag(int planeid , float x , float y){
		if(!(selectRankId <= GPlayData.getRank() || GAchieveData.getData(3).isCompleted()))
			return;
		for(int i = 0 ; i < bossValues[planeid].length ; i++){
			for(byte j = 0 ; j < bossValues[planeid][i] ; j ++){
				Image diffcut = new Image(selecRankAtlas.findRegion("048"));
				diffcut.setPosition(38 + x + j * 12, 6 + y + i * 22);
				kuangGroup.addActor(diffcut);
			}
		}
	}
	
	/**
	 * Each side edge image moves 17 px inward over 0.9 s; the left one is mirrored with scaleX -1
	 * so it extends left of x = 0. The top group's images start 168 px above it and the group
	 * moves by 168, ending with the title in place, while the bottom group starts at screenHeight
	 * and moves by -192.
	 */
	void drawAdge(){
		Image adge = new Image(selectAtlas.findRegion("003"));
		adge.setScaleX(-1);
		adge.setPosition(0 , 0);
		adge.addAction(Actions.moveBy(17,0, 0.9f));
		GStage.addToLayer(GLayer.ui, adge);
		
		Image adge1 = new Image(selectAtlas.findRegion("003"));
		adge1.setPosition(480, 0);
		adge1.addAction(Actions.moveBy(-17,0, 0.9f));
		GStage.addToLayer(GLayer.ui, adge1);
		
		Image up = new Image(selectAtlas.findRegion("001"));
		up.setPosition(0 , - 168);
		topGroup.addActor(up);
		
		Image bot = new Image(selectAtlas.findRegion("002"));
		bot.setTouchable(Touchable.disabled);
		bottomgGroup.setPosition(0 , GMain.screenHeight);
		bottomgGroup.addActor(bot);
		
		Image tilte = new Image(selecRankAtlas.findRegion("001"));
		tilte.setPosition(5, -168 + 10);
		topGroup.addActor(tilte);

		topGroup.addAction(Actions.moveBy(0, 168,0.9f));
		GStage.addToLayer(GLayer.ui, topGroup);
		
		bottomgGroup.addAction(Actions.moveBy(0, -192,0.9f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}
	
	/**
	 * Back plays a sound and returns to the menu screen through a slice transition. Sure opens the
	 * difficulty popup only for an unlocked rank. The button group starts at screenHeight - 60 and
	 * moves by -192 over 0.5 s.
	 */
	void drawButton(){
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0 , GMain.screenHeight - 60);
		Button back = GUI.creatButton(selectAtlas.findRegion("006"));
		back.setPosition(5, 192);
		back.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The button stays gray while pressed and turns white again on release.
				back.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				back.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				
				setScreen(GMain.menuScreen(), GTransitionSlice.init(0.3f, 2, 240,
						Interpolation.circleOut));
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(back);
		
		Button sure = GUI.creatButton(selectAtlas.findRegion("005"));
		sure.setPosition( 300, 164);
		sure.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sure.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sure.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// The same lock rule used throughout: a rank above getRank() is locked unless
				// achievement 3 is complete.
				if (selectRankId > GPlayData.getRank() && !GAchieveData.getData(3).isCompleted())
					GUITools.addToast(GStrRes.locked.get());
				else {
					drawRankDiffcult();
					super.clicked(event, x, y);
				}
			}
		});
		botButtonGroup.addActor(sure);
		botButtonGroup.addAction(Actions.moveBy(0, -192,0.5f));
		GUITools.addBigButtonPaticle(sure, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
		GUITools.addTuhaojin(230, 207, botButtonGroup);
	}
	
	/**
	 * Looping arrow particles at x 48 and 432; the left one is hidden on page 0 and the right one
	 * on page 3. addMovebutton then adds the tap areas that drive them.
	 */
	void drawArrow(){
		GParticleSystem gParticleSystem = GScene.getParticleSystem("ui_leftarrow");
		GParticleSystem gParticleSystem2 = GScene.getParticleSystem("ui_rightarrow");
		leftSprite = gParticleSystem.create(48, GMain.screenHeight - 143);
		leftSprite.setLoop(true);
		rightSprite = gParticleSystem2.create(432,GMain.screenHeight - 143);
		rightSprite.setLoop(true);
		
		GStage.addToLayer(GLayer.ui, leftSprite);
		GStage.addToLayer(GLayer.ui, rightSprite);
		
		if(mapIndex == 0)
			leftSprite.setVisible(false);
		else
			leftSprite.setVisible(true);
		
		if(mapIndex == 3)
			rightSprite.setVisible(false);
		else
			rightSprite.setVisible(true);
		
		addMovebutton();
	}
	
	/**
	 * Invisible 70x80 actors over the arrows act as tap areas, since a sized Actor can receive
	 * hits. Each tap moves one page and clamps, so a right tap on page 3 goes to 4 and is set back
	 * to 3.
	 */
	void addMovebutton(){
		Actor other = new Actor();
		other.setPosition(20, GMain.screenHeight - 190);
		other.setWidth(70);
		other.setHeight(80);
		other.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex--;
				if(mapIndex <= 0)
					mapIndex = 0;
				moveToMapIndex();
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, other);
		
		Actor other1 = new Actor();
		other1.setPosition(390, GMain.screenHeight - 190);
		other1.setWidth(70);
		other1.setHeight(80);
		other1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex++;
				if(mapIndex >= 4)
					mapIndex = 3;
				moveToMapIndex();
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, other1);
	}
	
	/**
	 * The map and background slide over 0.3 s, with the background moving 35% as far for parallax.
	 * The indicator x is 212 + 13 * mapIndex, so page 2 gives 238; that moveTo has no duration and
	 * jumps at once.
	 */
	void moveToMapIndex(){
		totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
		mapBgGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));

		mapIndexImage.addAction(Actions.moveTo(212 + mapIndex * 13 , mapIndexImage.getY()));
		if(mapIndex == 0)
			leftSprite.setVisible(false);
		else
			leftSprite.setVisible(true);
		
		if(mapIndex == 3)
			rightSprite.setVisible(false);
		else
			rightSprite.setVisible(true);
	}
	
	/**
	 * Stars go into mapGroup and their labels into textGroup, both inside totalMapGroup, so they
	 * scroll together; the background goes into mapBgGroup, which scrolls at its own rate. A
	 * single particle marks the current star and is moved, not recreated, when another star is
	 * chosen.
	 */
	void drawStar(int x , int y){
		Image mapbg = new Image(selectBgAtlas.findRegion("002"));
		
		Image mapIndexBg = new Image(selecRankAtlas.findRegion("041"));
		mapIndexImage = new Image(selecRankAtlas.findRegion("042"));
		mapIndexBg.setPosition(x + 187, y + 89);
		mapIndexImage.setPosition( x + 212 + mapIndex * 13 , y + 89);
		mapIndexImage.setOrigin(mapIndexImage.getWidth() / 2, mapIndexImage.getHeight() / 2);
		
		mapbg.setPosition(x , y);
		mapbg.setScale(2);
		
		mapBgGroup.addActor(mapbg);
		
		bottomgGroup.addActor(mapIndexBg);
		bottomgGroup.addActor(mapIndexImage);
		
		final GParticleSprite particleSprite = GScene.getParticleSystem("ui_current_rank").create(
				mapGroup, starPosition[selectRankId - 1][0], starPosition[selectRankId - 1][1]);
		
		for (int i = 0 ; i < starPosition.length ; i++ ) {
			final int index = i;
			// Star regions are "0" + (i + 16), from "016" for i = 0 to "027" for i = 11.
			Button rank = GUI.creatButton(selecRankAtlas.findRegion("0" + (i + 16)));
			rank.setPosition(starPosition[i][0] - rank.getWidth() / 2, starPosition[i][1] - rank.getHeight() / 2);
			
			// Unlocked labels use getName(i + 4), from "004" to "015"; every locked star shares
			// "003".
			String rankName = "";
			if (GAchieveData.getData(3).isCompleted())
				rankName = getName(i + 4);
			else
				if (GPlayData.getRank() >= i + 1)
					rankName = getName(i + 4);
				else
					rankName = "003";

			Image name = new Image(selecRankAtlas.findRegion(rankName));
			name.setPosition(starPosition[i][0] - name.getWidth() / 2 , starPosition[i][1] + rank.getHeight() / 2);
			
			mapGroup.addActor(particleSprite);
			mapGroup.addActor(rank);
			textGroup.addActor(name);
			
			// Tapping the star already selected does nothing after the sound. Otherwise the
			// selection changes, the marker particle moves there, and the frame is emptied and
			// rebuilt with no delay.
			rank.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					if (selectRankId == index + 1)
						return;
					selectRankId = index + 1;
					particleSprite.setPosition(starPosition[index][0], starPosition[index][1]);
					kuangGroup.clear();
					drawKuang(0);
					super.clicked(event, x, y);
				}
			});
		}
		totalMapGroup.addActor(mapGroup);
		totalMapGroup.addActor(textGroup);
		// Sets the opening page from mapIndex, which initRes derived from the stored rank.
		totalMapGroup.addAction(Actions.moveTo(mapIndex * -EACH_MAPW, totalMapGroup.getY(), 0.2f));
		mapBgGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
		GStage.addToLayer(GLayer.ui, mapBgGroup);
	}
	
	/**
	 * Rebuilds the popup each time it opens; the old group is removed first so repeated opens do
	 * not stack. It grows from scale 0 to 1 over 0.2 s about its centre, and the shared
	 * shapeSprite moves into the new group as its backdrop.
	 */
	void drawRankDiffcult(){
		if (diffGroup != null)
			diffGroup.remove();

		diffGroup = new Group();
		
		diffGroup.setWidth(480);
		diffGroup.setHeight(GMain.screenHeight);
		diffGroup.setOrigin(diffGroup.getWidth() / 2, diffGroup.getHeight() / 2);
		diffGroup.setScale(0);

		diffGroup.addActor(shapeSprite);

		Image lock = new Image(selecRankAtlas.findRegion("046"));
		Image lock1 = new Image(selecRankAtlas.findRegion("046"));
		// lock sits over the normal button (y 468) and lock1 over the hard one (y 564); both take
		// their x from lock's width.
		lock.setPosition(240 - lock.getWidth() / 2 + 30, 498);
		lock1.setPosition(240 - lock.getWidth() / 2 + 30, 587);
		lock.setVisible(false);
		lock1.setVisible(false);
		
		Button simple = GUI.creatButton(selecRankAtlas.findRegion("043"));
		Button normal = GUI.creatButton(selecRankAtlas.findRegion("044"));
		Button diffcult = GUI.creatButton(selecRankAtlas.findRegion("045"));
		
		// The stored value is the highest difficulty index that touchDown lets through. 0 dims
		// normal and hard and shows both locks; 1 dims only hard and shows lock1; 2 or more opens
		// all three.
		if (GPlayData.getBossDiff(selectRankId - 1) == 1) {
			normal.setColor(1, 1, 1, 1);
			diffcult.setColor(Color.DARK_GRAY);
			lock.setVisible(false);
			lock1.setVisible(true);
		}else if (GPlayData.getBossDiff(selectRankId - 1) >= 2) {
			lock.setVisible(false);
			lock1.setVisible(false);
			normal.setColor(1, 1, 1, 1);
			diffcult.setColor(1, 1, 1, 1);
		} else {
			lock.setVisible(true);
			lock1.setVisible(true);
			normal.setColor(Color.DARK_GRAY);
			diffcult.setColor(Color.DARK_GRAY);
		}
	
		getButtonPro(diffcult, 2);
		getButtonPro(normal, 1);
		getButtonPro(simple, 0);
		
		diffGroup.addActor(diffcult);
		diffGroup.addActor(normal);
		diffGroup.addActor(simple);
		
		diffGroup.addActor(lock);
		diffGroup.addActor(lock1);
		
		diffGroup.addAction(Actions.scaleTo(1, 1, 0.2f));
		GStage.addToLayer(GLayer.ui, diffGroup);
	}
	
	/**
	 * Centres the button at x = 240 and places index 0, 1 and 2 at y 392, 468 and 564.
	 */
	void getButtonPro(Button setbutton,final int index){
		float x = 240 - setbutton.getWidth() / 2;
		setbutton.setPosition( x, (index == 0) ? 392 : (index == 1) ?   468 : 564);
		setbutton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A locked difficulty shows a toast and claims the touch without calling super, so
				// the press is never recorded and clicked does not fire for it.
				if (index > GPlayData.getBossDiff(selectRankId - 1) && !GAchieveData.getData(3).isCompleted()) {
					GUITools.addToast(GStrRes.locked1.get());
					return true;
				}
				setbutton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// The colour is reset only for an unlocked rank and difficulty, the same ones
				// touchDown let through; achievement 3 unlocks them all.
				if (selectRankId <= GPlayData.getRank() || GAchieveData.getData(3).isCompleted())
					if(index <= GPlayData.getBossDiff(selectRankId - 1) || GAchieveData.getData(3).isCompleted()){	
						setbutton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Difficulty, boss mode and rank are all stored before the loading step reads
				// them.
				GMap.setDifficult((byte) index);
				GMap.setGameMode(GMap.MODE_BOSS);
				GPlayData.setBossRank(selectRankId);
				// As in the other checks, achievement 3 unlocks every rank. A locked rank past
				// getRank() shows a toast and closes the popup.
				if(selectRankId <= GPlayData.getRank() || GAchieveData.getData(3).isCompleted()){
					GLoad.initLoadingGroup(0, GSelectBoss.this);
					super.clicked(event, x, y);
				}else{
					GUITools.addToast(GStrRes.locked.get());
					diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
				}
			}
		});
	}
	
	/**
	 * Two gesture listeners share the same logic: one on an invisible 465x320 actor, one on the
	 * map group itself, so drags starting on a star also page. pan drags the map directly; fling
	 * only steps mapIndex by one page by the sign of velocityX; touchUp snaps everything to
	 * mapIndex. The gesture detector reports the fling before this touchUp runs, so the snap uses
	 * the new page, and a pan with no fling springs back to the current page.
	 */
	void moveMap(){
		Actor md = new Actor();
		md.setPosition(15,370);
		md.setWidth(465);
		md.setHeight(320);
		md.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				// A positive x velocity goes to the previous page, clamped at 0; anything else
				// goes to the next page, clamped at 3.
				if(velocityX > 0){
					mapIndex--;
					if(mapIndex <= 0)
						mapIndex = 0;
				}else{
					mapIndex++;
					if(mapIndex >= 4)
						mapIndex = 3;
				}
				super.fling(event, velocityX, velocityY, button);
			}
			// Only x changes while dragging; the background and page indicator update on release.
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				totalMapGroup.setX(totalMapGroup.getX() + deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
				mapBgGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));

				mapIndexImage.addAction(Actions.moveTo(212 + mapIndex * 13 , mapIndexImage.getY()) );
				
				if(mapIndex == 0)
					leftSprite.setVisible(false);
				else
					leftSprite.setVisible(true);
				
				if(mapIndex == 3)
					rightSprite.setVisible(false);
				else
					rightSprite.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Same handling on the map itself, for gestures that start on its stars or labels.
		totalMapGroup.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				if(velocityX > 0){
					mapIndex--;
					if(mapIndex <= 0)
						mapIndex = 0;
				}else{
					mapIndex++;
					if(mapIndex >= 4)
						mapIndex = 3;
				}
				super.fling(event, velocityX, velocityY, button);
			}
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				totalMapGroup.setX(totalMapGroup.getX() + deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
				mapBgGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));

				mapIndexImage.addAction(Actions.moveTo(212 + mapIndex * 13 , mapIndexImage.getY()) );

				if(mapIndex == 0)
					leftSprite.setVisible(false);
				else
					leftSprite.setVisible(true);
				
				if(mapIndex == 3)
					rightSprite.setVisible(false);
				else
					rightSprite.setVisible(true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		GStage.addToLayer(GLayer.ui, md);
	}
	
	/**
	 * 1-based boss rank in 1..12, static and read by every listener; initRes loads it from
	 * GPlayData.getBossRank().
	 */
	public static int selectRankId;

	/**
	 * Seconds accumulated by runPlaneLvUp since its last step.
	 */
	float lvTime;
	
	/**
	 * Moves the shared bullet, effect and role-plane groups down by 80 and places the player plane
	 * at (216, 150) inside a clip group that fades in after the given delay. dispose puts those
	 * groups back at the origin.
	 */
	void showPlane(float time) {
		if(clipGroup != null)
			clipGroup.remove();
		clipGroup = new GClipGroup();
		clipGroup.setColor(1, 1, 1, 0);
		clipGroup.setPosition(35, 130);
		clipGroup.setClipArea(10, 5, 393, 320);
		// fire
		Group group = GScene.getUserBullets();
		Group group1 = GScene.getPEffectBG();
		Group group2 = GScene.getRolePlanes();
		group2.setPosition(0, 80);
		group.setPosition(0, 80);
		group1.setPosition(0, 80);
		// plane
		GScene.getUserPlane().setPosition(216, 150);
		
		clipGroup.addActor(GScene.getUserBullets());
		clipGroup.addActor(GScene.getEffectBG());
		clipGroup.addActor(GScene.getPEffectBG());
		clipGroup.addActor(GScene.getRolePlanes());
		clipGroup.addAction(Actions.sequence(Actions.delay(time), Actions.fadeIn(0.5f)));
		changePlane();
	}
	
	/**
	 * Resets the demo plane to level 0 with two wings and 100 hp, starts it shooting, and clears
	 * its old bullets.
	 */
	public static void changePlane() {
		UserPlane userPlane = GScene.getUserPlane();
		GPlayData.setLevel(0);
		GPlayData.setWingNum(2);
		userPlane.setCanShoot(true);
		userPlane.setHp(100);
		userPlane.startShoot();
		GScene.clearUserBullet();
	}
	
	@Override
	public void run() {
		GScene.runBullets();
		UserPlane userPlane = GScene.getUserPlane();
		userPlane.getFireEffect().setPosition(userPlane.getX(), userPlane.getY());
		runPlaneLvUp();
	}
	
	/**
	 * Every 0.8 s, a plane at level 4 drops back to 0 and, unless its model is 3, plays "g_13"
	 * backwards into "g_3"; otherwise it levels up, and when levelUp() returns 4 it plays "g_13"
	 * into "g_8". The timer is set to 0 rather than reduced by 0.8, so time past the threshold is
	 * dropped.
	 */
	public void runPlaneLvUp() {
		lvTime += Gdx.graphics.getDeltaTime();

		if (lvTime >= 0.8f) {
			UserPlane userPlane = GScene.getUserPlane();
			if (GPlayData.getLevel() == 4) {
				GPlayData.setLevel(0);
				if(userPlane.getModel() != 3){
					userPlane.changeAnimation("g_13", GSimpleAnimation.ONCE_BACKWARD);
					userPlane.setNextAnimation("g_3");
				}
			}else{
				if(GPlayData.levelUp() == 4 && userPlane.getModel() != 3){
					userPlane.changeAnimation("g_13");
					userPlane.setNextAnimation("g_8");
				}
			}
			userPlane.stopShoot();
			lvTime = 0f;
		}
	}
	
	@Override
	public void dispose() {
		Group group = GScene.getUserBullets();
		Group group1 = GScene.getPEffectBG();
		Group group2 = GScene.getRolePlanes();
		group2.setPosition(0, 0);
		group.setPosition(0, 0);
		group1.setPosition(0, 0);
		GScene.getUserPlane().stopShoot();
		GStage.clearLayer(GLayer.ui);
		GData.unloadBossAnimation2();
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GMain.setScreenId(-1);
		me = null;
	}
	
	/**
	 * Zero-pads to three characters for 0-99: 4 gives "004", 29 gives "029".
	 */
	static String getName(int num){
		return num >= 10 ? ("0" + num) : ("00" + num);
	}

	/**
	 * One-shot action: when it first acts it creates the particle at (x, y) in the group and
	 * returns true, so it finishes right away.
	 */
	static GSimpleAction getAction(final GParticleSystem gParticleSystem, final float x , final float y , final Group group){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				gParticleSystem.create(group,x,y);
				return true;
			}
		});
	}
}
