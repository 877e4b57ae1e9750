/*
 * Builds and runs the achievement screen: background panels that slide in, a stats block, a
 * clipped, draggable list of achievement rows with claim buttons, and a back button. init calls
 * initRes first because every drawing step uses the atlases, counts and groups it creates.
 * Dragging moves the list directly. A fling sets a velocity that run decays each frame, and
 * touchUp snaps the list back inside its limits. Claiming an award rebuilds the rows and saves the
 * record. dispose clears the UI layer and unloads the three atlases.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.transitions.GTransitionSlice;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GClipGroup;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;

public class GAchievement extends GScreen {

	/**
	 * Set by the constructor and cleared in dispose, so it points at a live screen only between
	 * the two.
	 */
	public static GAchievement me;
	TextureAtlas selectAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas achievementAtlas;

	Group topGroup;
	Group bottomgGroup;
	GClipGroup gClipGroup;
	Group achieveListGroup;
	Group fontGroup;
	/**
	 * Kept as a field so run can refresh the crystal total every frame.
	 */
	GNumSprite getNumSprite;
	/**
	 * Vertical fling velocity that run applies and decays; zeroed once the list passes either
	 * scroll limit.
	 */
	float groupOY;
	boolean isget;
	Image[] kuangImages;
	/**
	 * rowHeight spaces the list rows and also sets the scroll limits; both counts are read once in
	 * initRes.
	 */
	int rowHeight=70,allAchCount,completedAchNum;
	
	public GAchievement() {
		me=this;
	}
	
	@Override
	public void init() {
		GMain.setScreenId(GMain.ACHIVEMENT_ID);
		initRes();
		drawBg();
		drawFontBg();
		drawAchieveMentList();
		drawBottomButton();
		GUITools.addAchtolayer();
	}

	void initRes() {
		topGroup = new Group();
		bottomgGroup = new Group();
		gClipGroup = new GClipGroup();
		achieveListGroup=new Group();
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		achievementAtlas=GAssetsManager.getTextureAtlas("ui/achievement.pack");
		allAchCount=GAchieveData.getDataLength();
		completedAchNum=GAchieveData.getCompletedCount();
	}
	
	void drawBg(){
		Image imgbgImage=new Image(selectBgAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);
		Image leftImage=new Image(selectAtlas.findRegion("003"));
		// Mirrored by scaleX -1 about its left edge, so at x 0 it is drawn to the left of that
		// edge; the move by 17 then slides it right.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0,0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		Image rightImage=new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0,0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);
		//推幕背景
		Image topBgImage=new Image(selectAtlas.findRegion("001"));
		// The image sits 168 below the group's origin, and the 168 move up brings it to y 0 over
		// half a second.
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);
		
		Image bottomBgImage=new Image(selectAtlas.findRegion("002"));
		// Starts at the top of the screen and moves down 192, the same slide the back button
		// makes, so the two arrive together.
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(bottomBgImage);

		Image tiltleImage=new Image(achievementAtlas.findRegion("001"));
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);
		
		topGroup.addAction(Actions.moveBy(0, 168,0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomgGroup.addAction(Actions.moveBy(0, -192,0.5f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}
	
	void drawFontBg(){
		fontGroup=new Group();
		Image titleImage=new Image(achievementAtlas.findRegion("002"));
		titleImage.setPosition(103, 110);
		
		GNumSprite gNumSprite=new GNumSprite(achievementAtlas.findRegion("003"),
				completedAchNum+"/"+allAchCount,
				"/", -10, 0);
		gNumSprite.setPosition(270, 135);
		
		int killNum=GPlayData.getKillNum();
		int getMoney=GPlayData.getTotalCrystal();
		int score=GPlayData.getScore();
		GNumSprite killGNumSprite=new GNumSprite(achievementAtlas.findRegion("003"),
				killNum,
				"/", -10, 0);
		
		getNumSprite=new GNumSprite(achievementAtlas.findRegion("003"),
				getMoney,
				"/", -10, 0);
		GNumSprite scoreNumSprite=new GNumSprite(achievementAtlas.findRegion("003"),
				score,
				"/", -10, 0);
		killGNumSprite.setPosition(135, 190);
		getNumSprite.setPosition(135, 215);
		scoreNumSprite.setPosition(135, 240);
		
		fontGroup.addActor(titleImage);
		Image fontBgImage=new Image(achievementAtlas.findRegion("014"));
		fontBgImage.setPosition(26, 186);
		
		fontGroup.addActor(gNumSprite);
		fontGroup.addActor(fontBgImage);
		fontGroup.addActor(killGNumSprite);
		fontGroup.addActor(getNumSprite);
		fontGroup.addActor(scoreNumSprite);
		
		GStage.addToLayer(GLayer.ui, fontGroup);
		
	}

	void drawAchieveMentList(){
		gClipGroup.setClipArea(44, 265, 385, 415);
		achieveListGroup.setPosition(44, 262);
		achieveListGroup.setHeight(550);
		achieveListGroup.setWidth(430);
		// One frame image per achievement, refilled each time drawAchListInfo rebuilds the rows.
		kuangImages=new Image[allAchCount];
		drawAchListInfo();
		gClipGroup.addActor(achieveListGroup);
		setGroupListner();
		GStage.addToLayer(GLayer.ui, gClipGroup);
	}
	/**
	 * Every row gets a frame, a name, info and reward text. A completed row also gets a pass image
	 * if its award was taken, or a claim button if not; unfinished rows get neither. Row i is
	 * offset i*70+6 upward, so row 3 starts at y 216 within the group.
	 */
	void drawAchListInfo(){
		for (int i = 0; i < allAchCount; i++) {
			kuangImages[i]=new Image(achievementAtlas.findRegion("015"));
			// Each row is 70 units high, matching rowHeight, which the scroll limits use to compute list
			// extent.
			kuangImages[i].setPosition(0, i*rowHeight+6);
			
			Label achInfo=GUITools.getText(GAchieveData.getData(i).getInfo(), Color.WHITE, 0.8f);
			achInfo.setPosition(60, i*rowHeight+20+6);
			achInfo.setFontScaleX(0.8f);
			Label achName=GUITools.getText(GAchieveData.getData(i).getName(), Color.WHITE, 0.8f);
			achName.setPosition(60, i*rowHeight+3+6);
			achName.setFontScaleX(0.8f);
			final Label achGet=GUITools.getText("("+GAchieveData.getData(i).getAwardInfo()+")", Color.ORANGE, 0.8f);
			achGet.setPosition(250, i*rowHeight+3+6);
			achGet.setFontScaleX(0.8f);
			// Final copy of the loop index, so each click listener claims its own row.
			final int index=i;
			
			
			achieveListGroup.addActor(kuangImages[i]);
			if (GAchieveData.getData(i).isCompleted()) {
				if (GAchieveData.getData(i).isAward()) {
					Image passImage=new Image(achievementAtlas.findRegion("017"));
					passImage.setPosition(290, i*rowHeight+10);
					achieveListGroup.addActor(passImage);
				}else {
					final Button getButton=GUI.creatButton(achievementAtlas.findRegion("018"));
					getButton.setPosition(287, i*rowHeight+15);
					getButton.addListener(new ClickListener(){
						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
							getButton.setColor(Color.GRAY);
							return super.touchDown(event, x, y, pointer, button);
						}
						@Override
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							getButton.setColor(Color.WHITE);
							super.touchUp(event, x, y, pointer, button);
						}
						public void clicked(InputEvent event, float x, float y) {
							// clear also drops the group's listeners, which is why setGroupListner
							// is called again after the rows are rebuilt.
							achieveListGroup.clear();
							GSound.playSound("crystal.ogg");
							String infoString=GAchieveData.getData(index).getAwardInfo();
							GAchieveData.getData(index).addAward();
							drawAchListInfo();
							setGroupListner();
							GUITools.addToast(GStrRes.get.get()+infoString);
							// Saves the claim right after the data changes.
							GRecord.writeRecord(0, null);
							super.clicked(event, x, y);
						}
					});
					achieveListGroup.addActor(getButton);
				}
			}
			achieveListGroup.addActor(achInfo);
			achieveListGroup.addActor(achName);
			achieveListGroup.addActor(achGet);
		}
	}
	/**
	 * Attaches the scroll gesture listener; it must be called again after every clear of
	 * achieveListGroup.
	 */
	void setGroupListner(){
		achieveListGroup.addListener(new ActorGestureListener(){
			
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				// Only stores the velocity; run turns it into motion.
				groupOY=velocityY;
			}
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// Panning follows the finger one to one in y.
				achieveListGroup.setY(achieveListGroup.getY()+deltaY);
			}
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Snaps back when the list is above its rest position of 262, or below
				// 262-(allAchCount-6)*70, which scrolls past all but six rows. With 10
				// achievements the lower limit is 262-280 = -18.
				if (achieveListGroup.getY()>262) {
					achieveListGroup.addAction(Actions.moveTo(44, 262, 0.3f));
				}else if (achieveListGroup.getY()<=262-(allAchCount-6)*rowHeight) {
					achieveListGroup.addAction(Actions.moveTo(44, 262-(allAchCount-6)*rowHeight, 0.3f));
				}
			}
		});
	}
	void drawBottomButton(){
		final Button backButton=GUI.creatButton(selectAtlas.findRegion("006"));
		// Starts 210 above screenHeight-84 and moves down 192, so it settles at screenHeight-66.
		backButton.setPosition(15, GMain.screenHeight-84+210);
		backButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				setScreen(GMain.menuScreen(),
						GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut));
				super.clicked(event, x, y);
			}
		});
		backButton.addAction(Actions.moveBy(0, -192,0.5f));
		GStage.addToLayer(GLayer.ui, backButton);
	}
	@Override
	public void run() {
		// Applies this frame's fling and shrinks the velocity by a tenth, so 500 becomes 450, then
		// 405.
		achieveListGroup.moveBy(0, groupOY*Gdx.graphics.getDeltaTime());
		groupOY=groupOY*9/10;
		// Inertia stops once the list passes either end, at the limits of the snap in touchUp.
		if (achieveListGroup.getY()>262) {
			groupOY=0;
		}else if (achieveListGroup.getY()<262-(allAchCount-6)*rowHeight) {
			groupOY=0;
		}
		
		// Refreshed every frame, so a claimed crystal reward shows without rebuilding the stats
		// block.
		getNumSprite.setNum(GPlayData.getTotalCrystal());
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
		// Clears the static reference so nothing reaches this screen after disposal.
		me=null;
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/achievement.pack");
	}
	

	/**
	 * Shows a tutorial bubble with the given text over a dark overlay; null or empty text shows
	 * nothing. It is static and draws from GMenu.publicAtlas, so that atlas must be available when
	 * it is called.
	 */
	public static void drawTeach(String info){
		if (info==null||info.equals("")) {
			return; 
		}
		
		final Group tishiGroup=new Group();
		GShapeSprite shapeSprite = new GShapeSprite();
		// The large rectangle, offset against the group's position, darkens the area behind the
		// bubble at 80 percent opacity.
		shapeSprite.createRectangle(true, -480, -400, 1000, 1500);
		shapeSprite.setColor(0, 0, 0, 0.8f);
		tishiGroup.addActor(shapeSprite);
		tishiGroup.setPosition(480, GMain.screenHeight-300);
		Image bgKuang=new Image(GMenu.publicAtlas.findRegion("014"));
		bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
		bgKuang.setScale(0);
		// The bubble and its tail grow from scale 0 about their top-right corners, starting after
		// 0.1 s and taking 0.2 s. The text fades in at 0.3 s, once both are full size.
		bgKuang.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));
		Image weibaImage=new Image(GMenu.publicAtlas.findRegion("001"));
		weibaImage.setPosition(bgKuang.getWidth()-2, 135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));
		Image girlImage=new Image(GMenu.publicAtlas.findRegion("003-2"));
		girlImage.setPosition(170, 0);
		tishiGroup.addActor(girlImage);  
		tishiGroup.addActor(bgKuang);
		Label infoLabel=GUITools.getText(info, Color.WHITE, 0.8f);
		infoLabel.setPosition(25,240-192);
		infoLabel.setColor(1, 1, 1, 0);
		infoLabel.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeIn(0.1f)));   
		tishiGroup.addActor(infoLabel);
		tishiGroup.addActor(weibaImage);
		
		tishiGroup.addAction(Actions.sequence(
				Actions.moveTo(15, GMain.screenHeight-600, 0.3f)));
		
		GStage.addToLayer(GLayer.ui, tishiGroup);
		
		// A tap anywhere in the group removes the bubble and switches to the plane selection
		// screen.
		tishiGroup.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				tishiGroup.remove();
				GSound.playSound("button.ogg");
				GMagicalPlane.me.setScreen(GMain.selectPlaneScreen());
				super.clicked(event, x, y);
			}
		});
	}
}
