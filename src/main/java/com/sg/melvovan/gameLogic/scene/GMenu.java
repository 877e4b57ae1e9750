/*
 * Builds and runs the main menu screen: background, animated logo, the start, boss-mode and
 * upgrade buttons, a bottom bar with achievements, sound and about buttons, and a daily sign-in
 * reward dialog. init creates every atlas and group first, then the draw methods add actors to the
 * ui layer of GStage and mostly schedule libGDX actions. logGroup stays paused until the sign-in
 * dialog is dismissed, or until a short delay when today's reward was already claimed. The static
 * drawTeach, drawUITeach and setTouchArea build tutorial overlays that other screens call; they
 * share one static teachGroup, and the click handlers chain tutorial steps and screen changes.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransition;
import com.sg.melvovan.core.transitions.GTransitionRotationScale;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GLayerGroup;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

import java.util.Calendar;

public class GMenu extends GScreen {
	/**
	 * Set by the constructor and cleared in dispose; the static tutorial handlers reach the live
	 * menu through it, for example me.clearGet() when the sign-in dialog is dismissed.
	 */
	public static GMenu me;
	TextureAtlas menuAtlas;
	TextureAtlas menuBgAtlas;
	TextureAtlas getAtlas;
	/**
	 * Read by drawTeach and drawAbout but never assigned in this class, so it must hold a loaded
	 * atlas before either of them runs.
	 */
	public static TextureAtlas publicAtlas;
	TextureAtlas unlockBossAtlas;
	TextureAtlas msgAtlas;
	Group groupNotice;
	/**
	 * One full-screen 480x848 dim layer at half alpha, shared by the sign-in dialog and the about
	 * panel; each of them shows or hides it.
	 */
	static GShapeSprite mengSprite;
	Group msgGroup;
	GLayerGroup bottomGroup;
	/**
	 * Static so that the static tutorial handler for id 13 can unpause it.
	 */
	static GLayerGroup logGroup;
	GLayerGroup groupMenu;
	Group getGroup;
	Group unlockBossGroup;
	/**
	 * The single current tutorial overlay. drawTeach and drawUITeach replace it, and setTouchArea
	 * adds its actors to whichever group is current at that moment.
	 */
	static Group teachGroup;
	static Group tempGroup;
	Group aboutGroup;

	/*
	 * -----------------------------------------逻辑应用----------------------
	 * --------------------------------------
	 */

	static boolean isAward;// 今天是否已领奖
	public static boolean isShowCg = true;
	/**
	 * Only its length (7) is read; it sets how many day cells the sign-in grid draws.
	 */
	String[] daysGetNames = { "005", "006", "007", "008", "009", "010", "011" };
	/**
	 * The order shield, bomb, life must match secretIndex cases 0, 1 and 2 in the day-7 reward
	 * switch.
	 */
	String[] secretGet = {GStrRes.shield1.get(),GStrRes.bomb1.get(),GStrRes.life1.get()};
	/**
	 * Zero-based streak index from getToday. It runs 0 to 6 and then alternates between 6 and 7
	 * while the streak continues.
	 */
	public static int today = 0;// 表明今天是签到第几天
	/**
	 * Captured once when the class loads, so the checks compare against that date and not the time
	 * of each menu entry.
	 */
	public static Calendar c = Calendar.getInstance(); // 获取系统的日期
	/**
	 * Last claim date. The month is 1-based, to match checkDay's Calendar.MONTH + 1.
	 */
	public static int lastYear = 2014;// 上次领取的年份
	public static int lastMonth = 2;// 上次领取的月份
	public static int lastDay = 17;// 上次领取的日
	Image daysGetImages[];
	int shangweilingquNum = 22;
	static boolean isShowTeach = false;

	public GMenu() {
		me = this;
	}

	@Override
	public void init() {
		// Order matters: initRes creates the atlases and groups the draw methods use, drawMeng
		// must come before drawGet shows the dim layer, and getToday must set isAward and today
		// before the branch below reads them.
		GMain.setScreenId(GMain.MENU_ID);
		initRes();
		drawCenterMenuButton();
		drawBottom();
		drawLogo();
		drawMeng();
		getToday();
		if (!isAward)
			drawGet();
		else {
			// When there is nothing to claim, no dialog will unpause the logo, so it is unpaused
			// here after 0.8 s. That matches the menu buttons' fade-in delay.
			groupMenu.addAction(Actions.sequence(Actions.delay(0.8f),
					GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
						@Override
						public boolean act(float delta, Actor actor) {
							logGroup.setPause(false);
							return true;
						}
					})));
		}
		drawAbout();
		GUITools.initAchGroup();
	}

	@Override
	public void run() {

	}

	/**
	 * 绘制logo
	 */
	void drawLogo() {
		// Kept paused until the sign-in flow ends (clearGet, the id-13 tutorial, or the delayed
		// action in init).
		logGroup.setPosition(25, 27);
		logGroup.setPause(true);

		// Timeline: imgLei and imgDian bounce in over 0.5 s, the background fades in at 0.5 s, and
		// this text fades in at 0.7 s while sliding to x 100.
		Image imageText = new Image(menuAtlas.findRegion("logo012"));
		imageText.setPosition(0, 1);
		imageText.setColor(1, 1, 1, 0);
		imageText.addAction(Actions.sequence(Actions.delay(0.7f),
				Actions.parallel(Actions.fadeIn(0.1f),Actions.moveTo(100, 0, 0.2f))));
		logGroup.addActor(imageText);

		Image imageBg = new Image(menuAtlas.findRegion("logo011"));
		imageBg.setPosition(-1, -1);
		imageBg.setColor(1, 1, 1, 0);
		imageBg.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.fadeIn(0.1f)));
		logGroup.addActor(imageBg);

		GParticleSystem ui_logoSpark1 = GScene.getParticleSystem("ui_logo");
		GParticleSystem ui_logoSpark2 = GScene.getParticleSystem("ui_guangyun");
		ui_logoSpark2.setLoop(true);
		Action guangyunAction = GUITools.getAction(ui_logoSpark2, 295, 120,
				null, 0);
		Action sparkAction1 = GUITools.getAction(ui_logoSpark1, 240, 400, null,
				0);

		Image imgLei = new Image(menuAtlas.findRegion("logo006"));
		imgLei.setPosition(-198, 38);
		// Slides from x -198 to 64 with a bounce; the logo sound and the first spark are attached
		// to this same image, so they start together.
		imgLei.addAction(Actions.moveTo(64, 38, 0.5f,Interpolation.bounceOut));
		imgLei.addAction(GUITools.addMusicAction("logo.ogg"));
		imgLei.addAction(sparkAction1);
		logGroup.addActor(imgLei);

		Image imgDian = new Image(menuAtlas.findRegion("logo007"));
		imgDian.setPosition(458, 20);
		imgDian.addAction(Actions.moveTo(198, 20, 0.5f,Interpolation.bounceOut));
		logGroup.addActor(imgDian);
		
		// Kept outside logGroup so the looping particle created at 1.2 s stays on screen after
		// logGroup is hidden 0.01 s later.
		final Group logopar = new Group();
		logGroup.addAction(Actions.sequence(Actions.delay(1.2f),
		getLogoAction(logopar),Actions.delay(0.01f),Actions.visible(false)));
		
		GStage.addToLayer(GLayer.ui, logGroup);
		GStage.addToLayer(GLayer.ui, logopar);
		logGroup.addAction(guangyunAction);
	}

	/**
	 * Returns a one-shot action that spawns a looping "ui_logo5" particle at (240, 400) inside the
	 * given group.
	 */
	Action getLogoAction(final Group group) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				GParticleSprite sprite = GScene.getParticleSystem("ui_logo5")
						.create(240, 400);
				sprite.setLoop(true);
				group.addActor(sprite);
				return true;
			}
		});
	}

	/**
	 * 初始化图片等资源
	 */
	void initRes() {
		// Each atlas loaded here has a matching unload in dispose; add new ones to both.
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		getAtlas = GAssetsManager.getTextureAtlas("ui/get.pack");
		unlockBossAtlas = GAssetsManager
				.getTextureAtlas("ui/activate.pack");
		msgAtlas = GAssetsManager.getTextureAtlas("ui/msg2.pack");
		groupMenu = new GLayerGroup();
		getGroup = new Group();
		unlockBossGroup = new Group();
		msgGroup = new Group();
		// logGroup and the other groups are created here, not at declaration, so every later draw
		// method depends on initRes having run first.
		logGroup =new GLayerGroup();
		bottomGroup =new GLayerGroup();
		
		GUITools.initpulicImage();

		Image bgImage = new Image(menuBgAtlas.findRegion("001"));
		bgImage.setPosition(0, 0);

		GSound.initMusic("bgm_menu.ogg");
		GSound.playMusic();

		GStage.addToLayer(GLayer.ui, bgImage);
		final Button exitButton = GUI.creatButton(menuAtlas
				.findRegion("019"));
		// Starts just below the bottom edge at x = 480 - width - 10 and moves up by 10 + height,
		// so it rests at y = 10.
		exitButton.setPosition(480 - exitButton.getWidth() - 10,
				-exitButton.getHeight());
		exitButton.addAction(Actions.moveBy(0, 10+exitButton.getHeight(), 0.5f));
		exitButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Each button in this screen grays itself on touchDown and turns back to white on
				// touchUp as a press highlight; the action itself runs in clicked.
				exitButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
                GUITools.exitDialog(0);
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, exitButton);
	}

	void drawCenterMenuButton() {

		groupMenu.setPosition(0, 20);
		Image bgImg = new Image(menuAtlas.findRegion("002"));
		bgImg.setPosition(30, 510);
		bgImg.setColor(1, 1, 1, 0);
		bgImg.addAction(Actions.fadeIn(0.4f));
		bgImg.addAction(Actions.moveBy(0, 10, 0.4f));
		GStage.addToLayer(GLayer.ui, bgImg);

		final Button startButton = GUI.creatButton(menuAtlas.findRegion("007"));
		startButton.setPosition(30, 250);
		startButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(1, 1, 1, 1);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode(GMap.MODE_RANK);
				// A 0.2 s rotation-scale transition; the cg screen is shown first only while
				// isShowCg is true.
				GTransition trTransition =  GTransitionRotationScale.init(0.2f,0);
				if(isShowCg){
					setScreen(GMain.cgScreen(),trTransition);
				}else {
					setScreen(GMain.magicalPlaneScreen(),trTransition);
				}
				super.clicked(event, x, y);
			}
		});
		groupMenu.addActor(startButton);

		final Button buttonModel;
		// The locked-looking region 009 is used while rank is at most 2 and achievement 3 is not
		// completed; the click handler below checks rank alone.
		if (GPlayData.getRank() <= 2&&!GAchieveData.getData(3).isCompleted()) {
			buttonModel = GUI.creatButton(menuAtlas.findRegion("009"));
		} else {
			buttonModel = GUI.creatButton(menuAtlas.findRegion("008"));
		}
		buttonModel.setPosition(150, 362);
		buttonModel.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonModel.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonModel.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode(GMap.MODE_BOSS);
				// Rank 2 or below only shows a locked toast; higher ranks open loading group 1
				// with this screen as owner.
				if (GPlayData.getRank() <= 2) {
					GUITools.addToast(GStrRes.locked.get());
				} else if (GPlayData.getRank() > 2) {
					GLoad.initLoadingGroup(1, GMenu.this);
					super.clicked(event, x, y);
				}else {
					GUITools.drawPayCG(0,1);
				}
			}
		});
		groupMenu.addActor(buttonModel);

		final Button buttonUp;
		// The upgrade button unlocks one rank earlier than the boss button (rank above 1), or once
		// achievement 3 is completed; the click handler repeats the same test.
		if (GPlayData.getRank() <= 1&&!GAchieveData.getData(3).isCompleted()) {
			buttonUp = GUI.creatButton(menuAtlas.findRegion("011"));
		} else {
			buttonUp = GUI.creatButton(menuAtlas.findRegion("010"));
		}
		buttonUp.setPosition(150, 470);
		buttonUp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				if (GPlayData.getRank() <= 1&&!GAchieveData.getData(3).isCompleted()) {
					GUITools.addToast(GStrRes.locked.get());
				} else {
					GTransition trTransition =  GTransitionRotationScale.init(0.5f,0);
					// Cleared so that the upgrade screen opens in its normal mode, not the
					// evaluation-tutorial mode that setTouchArea case 7 sets.
					GStrengthenPlane.isEvalution = false;
					setScreen(GMain.upgradeScreen(),trTransition);
				}
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonUp.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buttonUp.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		groupMenu.addActor(buttonUp);
		// The nested sequence only wraps one parallel step: after 0.8 s the whole group fades in
		// and drops 5 units over 0.4 s.
		groupMenu.addAction(Actions.sequence(Actions.delay(0.8f), Actions
				.sequence(Actions.parallel(Actions.fadeIn(0.4f),
						Actions.moveBy(0, -5, 0.4f)))));
		GStage.addToLayer(GLayer.ui, groupMenu);

	}

	/**
	 * 绘制底部按钮
	 */
	void drawBottom() {
		Image imgBg = new Image(menuAtlas.findRegion("012"));
		// Centered horizontally (240 minus half the bar width), starting at y = screenHeight; the
		// action below moves it by minus the bar height over 0.8 s.
		bottomGroup.setPosition(480 / 2 - imgBg.getWidth() / 2, GMain.screenHeight);
		// The bar image is added last, on top of the buttons, so it is made untouchable to let
		// touches reach the buttons under it.
		imgBg.setTouchable(Touchable.disabled);
		
		final Button achievementButton = GUI.creatButton(menuAtlas
				.findRegion("013-2"));
		achievementButton.setPosition(imgBg.getWidth() / 2
				- achievementButton.getWidth() / 2, 5);
		achievementButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				achievementButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				achievementButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				setScreen(GMain.achievementScreen(), GTransitionRotationScale.init(0.5f, 0));
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(achievementButton);
		//音乐
		Button button;
		// Up and checked regions are swapped by the saved silence flag, so the initial look
		// matches the stored setting.
		if (GPlayData.getIsSilence()) {
			button = GUI.creatButton(menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"), menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"));
		} else {
			button = GUI.creatButton(menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"), menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"));
		}
		button.setPosition(23, 25);
		bottomGroup.addActor(button);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// Toggles the persisted flag first, then applies the new value to both music and
				// sound.
				GPlayData.setIsSilence(!GPlayData.getIsSilence());
				GSound.setMusicSilence(GPlayData.getIsSilence());
				GSound.setSoundSilence(GPlayData.getIsSilence());
				super.clicked(event, x, y);
			}
		});
	    final Button img = GUI.creatButton(menuAtlas.findRegion("014"));
		img.setPosition(230, 25);
		img.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				img.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				img.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The about panel and the dim layer are shown together; the back button in
				// drawAbout hides both.
				aboutGroup.setVisible(true);
				mengSprite.setVisible(true);
				aboutGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(img);
		GParticleSystem bulb = GScene.getParticleSystem("ui_fanguang");
		// After sliding in, it repeats forever: three "ui_fanguang" bursts at once (the side two
		// at 0.8 scale), then a 3 s pause.
		bottomGroup.addAction(Actions.sequence(
				Actions.moveBy(0, -imgBg.getHeight(), 0.8f),
				Actions.repeat(-1,
						Actions.sequence(
								Actions.parallel(
										GUITools.getAction(bulb, 140,65, bottomGroup,0),
										GUITools.getAction(bulb,40,80,0.8f,0.8f, bottomGroup,0),
										GUITools.getAction(bulb,245,80,0.8f,0.8f, bottomGroup,0)),
								Actions.delay(3f)))));
		// Called before the bar image is added, so the badge is drawn beneath that image.
		drawAchNum();
		bottomGroup.addActor(imgBg);
		GStage.addToLayer(GLayer.ui, bottomGroup);

	}

	void drawUnlockBoss() {
	}

	void drawMsg() {
	}

	void drawMeng() {
		mengSprite = new GShapeSprite();
		// Covers 480x848 with alpha 0.5; it starts hidden.
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(false);
		mengSprite.setColor(0, 0, 0, 0.5f);
		GStage.addToLayer(GLayer.ui, mengSprite);
	}

	/**
	 * 签到
	 */
	private void drawGet() {
		mengSprite.setVisible(true);
		// Grid cell i sits at column i % 3 and row i / 3. For i = 4 the claimed stamp goes to (55
		// + 133, 215 + 178) = (188, 393).
		daysGetImages = new Image[7];
		Image imgbgImage = new Image(getAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);
		Image gettedImage = null;
		getGroup.setWidth(480);
		getGroup.setHeight(GMain.screenHeight);
		getGroup.setOrigin(getGroup.getWidth() / 2, getGroup.getHeight() / 2);
		getGroup.setPosition(0, 0);

		getGroup.addActor(imgbgImage);

		for (int i = 0; i < daysGetNames.length; i++) {
			// Days before today get a claimed stamp; only the cell i == today gets a highlight;
			// later days get nothing.
			if (i < today) {
				gettedImage = new Image(getAtlas.findRegion("012"));
				gettedImage.setPosition(55 + i % 3 * 133, 215 + i / 3 * 178);
			} else if (i <= today) {
				Image blendImage = null;
				// The seventh cell (i = 6) uses the wider 004 highlight at x 120, y 165 + 2 * 178
				// = 521 instead of the grid formula.
				if (i != 6) {
					blendImage = new Image(getAtlas.findRegion("003"));
					blendImage.setPosition(i % 3 * 133 + 45 -5, i / 3 * 178 + 180-10);
				} else if (i == 6) {
					blendImage = new Image(getAtlas.findRegion("004"));
					blendImage.setPosition(120, 165 + i / 3 * 178);
				}
				getGroup.addActor(blendImage);
			}
			// gettedImage is not reset inside the loop, so from today onward this re-adds the last
			// stamp made. Since addActor moves an actor, it stays one actor.
			if (gettedImage != null)
				getGroup.addActor(gettedImage);
		}
		Button button = GUI.creatButton(getAtlas.findRegion("002"));
		button.setPosition(140, 688);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				String[] infoString = null;
				// Rewards by streak day: crystals 500, 1000, 1500 and 2000 on days 0, 2, 4 and 5;
				// bomb and shield on day 1; bomb, shield and life on day 3; one random item on day
				// 6; random 500 to 1000 crystals on day 7.
				switch (today) {
				case 0:
					GPlayData.addCrystal(500);
					infoString = new String[] {
							GStrRes.gift1.get() + "X" + 500 };
					break;
				case 1:
					infoString = new String[] { GStrRes.gift2.get(), "\n",
							GStrRes.gift3.get() };
					GPlayData.addBomb();
					GPlayData.addShield();
					break;
				case 2:
					GPlayData.addCrystal(1000);
					infoString = new String[] { GStrRes.gift1.get() + "X" + 1000 };
					break;
				case 3:
					infoString = new String[] { GStrRes.gift4.get(), "\n",
							GStrRes.gift3.get(), "\n", GStrRes.life1.get() };
					GPlayData.addBomb();
					GPlayData.addShield();
					GPlayData.addLife();
					break;
				case 4:
					GPlayData.addCrystal(1500);
					infoString = new String[] { GStrRes.gift1.get() + "X" + 1500 };
					break;
				case 5:
					GPlayData.addCrystal(2000);
					infoString = new String[] { GStrRes.gift1.get() + "X" + 2000 };
					break;
				case 6:
					// 提示的奖励与实际发放的奖励一致
					int secretIndex = MathUtils.random(0, 2);
					infoString = new String[]{GStrRes.gift5.get()+secretGet[secretIndex]};
					switch (secretIndex) {
					case 0:
						GPlayData.addShield();
						break;
					case 1:
						GPlayData.addBomb();
						break;
					case 2:
						GPlayData.addLife();
						break;
					default:
						break;
					}
					break;
				case 7:
					int crystalNum = MathUtils.random(500, 1000);
					infoString = new String[] { GStrRes.gift1.get() + "X"
							+ crystalNum };
					GPlayData.addCrystal(crystalNum);
					break;
				default:
					break;
				}
				// Shows the reward text in tutorial overlay 0, which goes through clearGet when
				// dismissed; the record is written after all rewards are added.
				drawTeach(GMenu.this,0,infoString,null);
				GRecord.writeRecord(0, null);
				super.clicked(event, x, y);
			}
		});
		// Starts at zero scale and grows to full over 0.5 s around its center origin.
		getGroup.setScale(0.0f);
		getGroup.addActor(button);
		getGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
		// Set as soon as the dialog is shown, not when claimed, so it is not shown again while the
		// flag stays set.
		isAward = true;
		GStage.addToLayer(GLayer.ui, getGroup);
	}

	void clearGet() {
		// Shrinks and fades over 0.5 s but stays in the layer. The logo is unpaused and the dim
		// hidden at once, without waiting for the animation.
		getGroup.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.5f),
				Actions.alpha(0, 0.5f)));
		logGroup.setPause(false);
		mengSprite.setVisible(false);
	}

	@Override
	public void dispose() {
		// Clearing the ui layer removes every actor added here. Static groups such as logGroup and
		// teachGroup still keep their references until they are next replaced.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/get.pack");
		GAssetsManager.unloadTextureAtlas("ui/activate.pack");
		GAssetsManager.unloadTextureAtlas("ui/msg2.pack");
		GMain.setScreenId(-1);
		me = null;
	}
	//获取领取天数
	static void getToday() {
		// checkDay gives the day gap since the last claim, or 100 when it is two or more calendar
		// months or years away; 1 means the previous claim was yesterday, so the streak goes on.
		if (checkDay(c, lastYear, lastMonth, lastDay) == 1) {
			// Worked values: 2 becomes 3; 6 becomes 7, which stays 6 + 1 = 7; 7 becomes 8, which
			// becomes 6 + 0 = 6. After day 6 the days alternate between 6 and 7.
			today++;
			if (today >= 6) {
				today = 6 + today % 2;
			}
		} else if (checkDay(c, lastYear, lastMonth, lastDay) == 0) {
			// A gap of 0 means a claim already happened today, so the dialog is suppressed. Any
			// other gap, including a negative one when the clock is behind, restarts at day 0.
			today = 0;
			isAward = true;
		} else {
			today = 0;
		}
	}
	//检查上次领取的日期

	static int checkDay(Calendar c, int lastYear, int lastMonth, int lastDay) {
		// Differences are counted only through month lengths of lastMonth. For example, last
		// 2014-2-17 and now 2014-3-2 gives disMonth 1 and gap 1 * 28 + 2 - 17 = 13.
		int thisYear = 0;
		int thisMonth = 0;
		int thisDay = 0;
		thisYear = c.get(Calendar.YEAR);
		thisMonth = c.get(Calendar.MONTH) + 1;
		thisDay = c.get(Calendar.DAY_OF_MONTH);
		// 相差两年及以上，或相差两个月及以上，返回100
		if ((thisYear - lastYear) >= 2)
			return 100;

		int dayGap = 0;
		int disYear = thisYear - lastYear;
		// Months are counted across years, so 2013-12-31 to 2014-1-1 gives disMonth 1 - 12 + 12 =
		// 1, and with 31 days the gap is 31 + 1 - 31 = 1.
		int disMonth = thisMonth - lastMonth + disYear * 12;
		if (disMonth < 2) {
			if (lastMonth == 1 || lastMonth == 3 || lastMonth == 5
					|| lastMonth == 7 || lastMonth == 8 || lastMonth == 10
					|| lastMonth == 12) {
				dayGap = disMonth * 31 + thisDay - lastDay;
			} else if (lastMonth == 4 || lastMonth == 6 || lastMonth == 8
					|| lastMonth == 9 || lastMonth == 11) {
				dayGap = disMonth * 30 + thisDay - lastDay;
			} else {
				dayGap = disMonth * 28 + thisDay - lastDay;
			}
		} else
			return 100;
		return dayGap;
	}

	/**
	 * 绘制提示
	 * 
	 * @param screen
	 * @param teachId
	 * @param info
	 * @param group
	 */

	static void drawTeach(final GScreen screen, final int teachId,String[] info,final Group group) {
		// Replaces any overlay that is already shown. Nothing is built when this teach id is
		// already marked as taught.
		if(teachGroup!=null)teachGroup.remove();
		if (!GPlayData.getIsTeached(teachId)) {
			teachGroup = new Group();
			GShapeSprite sprite = new GShapeSprite();
			// The rectangle is offset by (-480, -248) to cancel the group's starting position, so
			// the 0.8-alpha dim covers the screen.
			sprite.createRectangle(true, -480, -248, 1000, 1500);
			sprite.setColor(0, 0, 0, 0.8f);
			teachGroup.addActor(sprite);
			teachGroup.setPosition(480, 248);
			Image bgImage = new Image(publicAtlas.findRegion("014"));
			// The bubble and its pointer scale up from their top-right corners after 0.5 s, while
			// the group moves into place.
			bgImage.setOrigin(bgImage.getWidth(), bgImage.getHeight());
			bgImage.setScale(0);
			bgImage.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(1, 1, 0.2f)));

			Image image = new Image(publicAtlas.findRegion("001"));
			image.setPosition(bgImage.getWidth() - 2, 135);
			image.setOrigin(image.getWidth(), image.getHeight());
			image.setScale(0);
			image.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(1, 1, 0.2f)));

			Image girlImage = new Image(publicAtlas.findRegion("003-2"));
			girlImage.setPosition(170, 0);

			teachGroup.addActor(girlImage);
			teachGroup.addActor(bgImage);

			// The overlay is added to the stage and made clickable only inside this block, so a
			// null info shows nothing.
			if (info != null) {
				SequenceAction action = Actions.sequence();
				// Centers the lines around y 70 at 30 units apart. With three lines h = 30, giving
				// y 40, 70 and 100.
				int h = (info.length - 1) * 15;
				for (int i = 0; i < info.length; i++) {
					Label label = GUITools.getText(info[i], Color.WHITE, 0.8f);
					label.setPosition(20, 70 - h + i * 30);
					label.setColor(1, 1, 1, 0);
					label.setScaleX(0.8f);
					label.addAction(Actions.sequence(Actions.delay(0.9f),
							Actions.fadeIn(0.1f)));
					teachGroup.addActor(label);
				}
				teachGroup.addActor(image);
				// After 0.5 s the group moves to x 15, with its top at the screen edge
				// (screenHeight minus the girl image height), over 0.3 s.
				teachGroup.addAction(Actions.sequence(
						Actions.delay(0.5f),
						Actions.moveTo(15, GMain.screenHeight
								- girlImage.getHeight(), 0.3f), action));
				GStage.addToLayer(GLayer.ui, teachGroup);
				teachGroup.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						teachGroup.remove();
						// Each id continues a different flow. 0 closes the sign-in dialog and may
						// chain tutorial 13 for rank 2 and above; 1, 2 and 6 drive the
						// magical-plane and evaluation screens, which assumes that screen type; 7
						// and 8 open UI pointer steps; 13 unpauses the logo.
						switch (teachId) {
						case 0:
							me.clearGet();
							if (!GPlayData.getIsTeached(13)
									&& GPlayData.getRank() >= 2) {
								drawTeach(me, 13, new String[] { GStrRes.teach6.get() }, null);
							}
							break;
						case 1:
							((GMagicalPlane) screen).kuangGroup
									.addAction(GMagicalPlane.me
											.getPauseAction(0.5f));
							break;
						case 2:
							((GMagicalPlane) screen)
									.setScreen(GMain.selectPlaneScreen());
							GMagicalPlane.isShowMagic = false;
							break;
						case 6:
							GMagicalPlane.isShowMagic = true;
							((GEvaluation) screen)
									.setScreen(GMain.magicalPlaneScreen());
							break;
						case 7:
							drawUITeach(7, group);
							break;
						case 8:
							drawUITeach(8, group);
							break;
						case 13:
							logGroup.setPause(false);
							break;
						default:
							break;
						}
						GSound.playSound("button.ogg");
						// Id 0 is reset to not taught right after, so the sign-in reward overlay,
						// which always uses id 0, can appear again on the next claim.
						GPlayData.setIsTeached(teachId, true);
						GPlayData.setIsTeached(0,false);
						super.clicked(event, x, y);
					}
				});
			}
		}
	}

	/**
	 * Builds an in-game overlay over the current teachGroup without removing the old one. Ids 3
	 * and 9 show story text for the current rank, and ids 4 and 5 grant a shield or bomb with a
	 * pointer to its button.
	 */
	public static void drawTeach(int id) {
		if (!GPlayData.getIsTeached(id)) {
			String[] infoStrings = null;
			teachGroup = new Group();
			GShapeSprite sprite = new GShapeSprite();
			sprite.createRectangle(true, -480, -200, 1000, 1500);
			sprite.setColor(0, 0, 0, 0.4f);
			teachGroup.addActor(sprite);

			switch (id) {
			case 3:
				// The text resource name is built from the rank, for example "storyBegin" + 2, and
				// split into one label per line.
				infoStrings = GStrRes.valueOf("storyBegin" + GPlayData.getRank()).get().split("\n");
				GScene.pauseGame(true);
				// Any touch on the overlay resumes the game and removes it; these story overlays
				// are not marked as taught here.
				teachGroup.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
			case 4:
				GPlayData.addShield();
				GScene.pauseGame(true);
				// Marked as taught at once, so the free shield is granted only on the first
				// showing.
				GPlayData.setIsTeached(id, true);
				infoStrings = new String[] { GStrRes.teach9.get() };
				// The game stays paused until the pointer area is touched, and that touch uses the
				// shield (see setTouchArea case 4).
				setTouchArea(448, GMain.screenHeight - 32, 4, null);
				break;
			case 5:
				infoStrings = new String[] { GStrRes.teach8.get() };
				GPlayData.addBomb();
				GScene.pauseGame(true);
				GPlayData.setIsTeached(id, true);
				setTouchArea(33, GMain.screenHeight - 32, 5, null);
				break;
			case 9:
				infoStrings = GStrRes.valueOf("storyEnd" + GPlayData.getRank()).get().split("\n");
				GScene.pauseGame(true);
				teachGroup.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
			default:
				break;
			}
			
			Image tishi = new Image(publicAtlas.findRegion("003"));
			tishi.setPosition(5, -200);
			tishi.addAction(Actions.moveTo(5, 5, 0.3f));
			teachGroup.addActor(tishi);

			// Text is laid out upward from y = 140 - 15 * lines, 16 units apart. Two lines give y
			// 110 and 126.
			float h = 140 - infoStrings.length * 15;
			float y = 0;
			// One specific first line gets an extra 20-unit shift.
			if (infoStrings[0].equals("Le coeur de votre vaisseau g\u00e9n\u00e8re"))
				y = 20;
			for (int i = 0; i < infoStrings.length; i++) {
				Label textLabel = GUITools
						.getText(infoStrings[i], Color.WHITE, 0.8f);
				textLabel.setPosition(155, 16 * i+h+y);
				textLabel.setVisible(false);
				textLabel.addAction(Actions.sequence(Actions.delay(0.5f),
						Actions.visible(true)));
				textLabel.setFontScale(0.8f);
				teachGroup.addActor(textLabel);
			}

			GStage.addToLayer(GLayer.ui, teachGroup);
		}
	}
	/**
	 * 绘制UI提示
	 * 
	 * @param id
	 * @param group
	 */
	static void drawUITeach(int id,final Group group) {
		// Unlike drawTeach(int), this always removes and replaces the current overlay, and it uses
		// a lighter 0.3 dim.
		if(teachGroup!=null)teachGroup.remove();
		teachGroup = new Group();
		GShapeSprite sprite = new GShapeSprite();
		sprite.createRectangle(true, -480, -200, 1000, 1500);
		sprite.setColor(0, 0, 0, 0.3f);
		teachGroup.addActor(sprite);

		if (id == 9) {
			// For step 9 the strengthen screen's part-info group is moved into the overlay so it
			// shows above the dim.
			teachGroup.addActor(GStrengthenPlane.me.partInfoGroup);
		}
		switch (id) {
		case 4:
			GScene.pauseGame(true);
			setTouchArea(340, 140, 4, group);
			break;
		case 5:
			GScene.pauseGame(true);
			setTouchArea(391, GMain.screenHeight - 42, 5, group);
			break;
		case 7:
			// The caller's group is moved into the overlay so it shows undimmed while the rest of
			// the screen is dimmed.
			teachGroup.addActor(group);
			setTouchArea(95, GMain.screenHeight - 50, 7, group);
			break;
		case 8:
			GStrengthenPlane.buttonGroups[1].setVisible(false);
			teachGroup.addActor(group);
			setTouchArea(370, 147, 8, group);
			break;
		case 9:
			setTouchArea(240, GMain.screenHeight - 125, 9, group);
			break;
		case 12://评价
			// Draws a copy of the button that the step-12 touch area covers, at (5, screenHeight -
			// 60), so it looks lit above the dim.
			final Button button = GUI.creatButton(GStrengthenPlane.me.selectAtlas.findRegion("006"));
			button.setPosition(5, GMain.screenHeight -60);
			teachGroup.addActor(button);
			setTouchArea(45, GMain.screenHeight -34, 12, group);
			break;
		default:
			break;
		}
		GStage.addToLayer(GLayer.ui, teachGroup);
	}
	static void getImage(int teachId){
		
	}
	/**
	 * Adds a particle hint and an invisible 92x64 hit box centered on (x, y) to the current
	 * teachGroup. For x = 448 the box starts at 448 - 46 = 402. Only ids 4, 5, 7, 8, 9 and 12 get
	 * a particle.
	 */
	static void setTouchArea(int x, int y, final int id,final Group group) {
		GParticleSprite sprite = null;
		if (id == 4 || id == 5) {
			sprite = GScene.getParticleSystem("tishi").create(teachGroup, x, y);
			sprite.setLoop(true);
		}
		if (id == 7) {
			sprite = GScene.getParticleSystem("ui_tishi2").create(teachGroup,
					x, y);
		}
		if (id == 8) {
			sprite = GScene.getParticleSystem("ui_tishi1").create(teachGroup,
					x + 3, y + 10);
		}
		if (id == 9||id==12) {
			sprite = GScene.getParticleSystem("ui_tishi3").create(teachGroup,
					x + 8, y);
		}
		Actor actorTouch = new Actor();
		actorTouch.setWidth(48 *2-4);
		actorTouch.setHeight(32*2);
		// The parameters x and y are centers; the listener's own x and y parameters shadow them
		// inside touchDown.
		actorTouch.setPosition(x - actorTouch.getWidth() / 2, y
				- actorTouch.getHeight() / 2);
		actorTouch.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Acts on touchDown, not click, so the step fires on first contact. Steps chain 8
				// to 9 to 12: each calls drawUITeach, which removes this overlay and builds the
				// next one.
				switch (id) {
				case 4:
					GPlayUI.shield();
					GScene.pauseGame(false);
					teachGroup.remove();
					break;
				case 5:
					GPlayUI.bomb();
					GScene.pauseGame(false);
					teachGroup.remove();
					break;
				case 7:
					GStrengthenPlane.isEvalution = true;
					// Switches to the upgrade screen in evaluation mode; partId -1 is set after
					// the switch is requested.
					GEvaluation.me.setScreen(GMain.upgradeScreen());
					GStrengthenPlane.partId = -1;
					break;
				case 8:
					GStrengthenPlane.me.touchLis(1);
					drawUITeach(9, group);
					break;
				case 9:
					GStrengthenPlane.me.drawLevelUp(1);
					GStrengthenPlane.buttonGroups[1].setScale(1.0f);
					GStrengthenPlane.partId = -1;
					GStrengthenPlane.me.drawPartsInfo();
					GStrengthenPlane.partBgImage.setVisible(false);
					drawUITeach(12, group);
					break;
				case 12:
					GEvaluation.isRank = false;
					GStrengthenPlane.me.setScreen(GMain.evaluationScreen());
					teachGroup.remove();
					// Only the final step of the chain is marked as taught here.
					GPlayData.setIsTeached(12,true);
					break;
				default:
					break;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		teachGroup.addActor(actorTouch);
		teachGroup.addActor(sprite);
		GStage.addToLayer(GLayer.ui, teachGroup);
	}

	public void setScreen() {
		setScreen(null);
		
	}
	/**
	 * Badge at (185, 10) inside the bottom bar, squeezed to 0.8 width. Its count is drawn by
	 * GNumSprite from region "2" with the two spacing arguments shown.
	 */
	public void drawAchNum() {
			// The badge only appears when there are unclaimed achievement awards; drawBottom
			// calls it.
			if(GAchieveData.getAwardCount()!=0){
				groupNotice = new Group();
				groupNotice.setPosition(185, 10);
				groupNotice.addActor(new Image(menuAtlas.findRegion("1")));
				groupNotice.setScaleX(0.8f);
				GNumSprite sprite = new GNumSprite(menuAtlas.findRegion("2"),GAchieveData.getAwardCount(), -3, 4);
				sprite.setPosition(15, 15);
				groupNotice.addActor(sprite);
				bottomGroup.addActor(groupNotice);
			}
	}
	void drawAbout() {
		aboutGroup = new Group();
		aboutGroup.setVisible(false);
		aboutGroup.setHeight(448);
		aboutGroup.setWidth(320);
		// Centers a 320x448 panel: x = (480 - 320) / 2 = 80 and y = (screenHeight - 448) / 2. It
		// starts hidden until the about button shows it.
		aboutGroup.setPosition((480-aboutGroup.getWidth())/2, (GMain.screenHeight-aboutGroup.getHeight())/2);
		// The origin is in the group's own coordinates, so (240, screenHeight / 2) is not the
		// panel's own center.
		aboutGroup.setOrigin(240, GMain.screenHeight/2);
		Image img = new Image(menuAtlas.findRegion("020"));
		// The background region is drawn at double scale to fill the panel.
		img.setScale(2);
		img.setPosition(0, 0);
		aboutGroup.addActor(img);
		
		Image name = new Image(menuAtlas.findRegion("023"));
		name.setPosition(40, 3);
		aboutGroup.addActor(name);
		Image line = new Image(menuAtlas.findRegion("021"));
		line.setPosition((aboutGroup.getWidth()-line.getWidth())/2,38);
		Label label = GUITools.getText(GStrRes.help.get(), Color.WHITE, 0.9f);
		label.setPosition(20,43);
		aboutGroup.addActor(label);
		
		Image line1 = new Image(menuAtlas.findRegion("021"));
		Image name1 = new Image(menuAtlas.findRegion("022"));
		name1.setPosition(40, 240);
		aboutGroup.addActor(name1);
		line1.setPosition((aboutGroup.getWidth()-line.getWidth())/2,245);
		Label label1 = GUITools.getText(GStrRes.about.get(), Color.WHITE, 0.9f);
		label1.setPosition(20, 280);
		final Button backButton = GUI.creatButton(publicAtlas.findRegion("006"));
		// Placed in the panel's top-right corner: x = 320 - width and y = 448 - height.
		backButton.setPosition(aboutGroup.getWidth()-backButton.getWidth(), aboutGroup.getHeight()-backButton.getHeight());
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				aboutGroup.setVisible(false);
				mengSprite.setVisible(false);
				super.clicked(event, x, y);
			}
		});
		aboutGroup.addActor(backButton);
		// The about text and both divider lines are added after the back button, so they are drawn
		// above it.
		aboutGroup.addActor(label1);
		aboutGroup.addActor(line);
		aboutGroup.addActor(line1);
		GStage.addToLayer(GLayer.ui, aboutGroup);
	}
}
