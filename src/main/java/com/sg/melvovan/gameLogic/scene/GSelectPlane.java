/*
 * Runs the plane-selection screen. Four plane images sit on a ring whose angle is held in the
 * static degree field. Dragging turns the ring, and releasing snaps it to the nearest plane with a
 * timed action. When the snap lands, the chosen index is committed to planeId, the saved current
 * plane is rewritten and a clipped live preview of the user plane firing is rebuilt in the frame,
 * while run() steps its level every 0.8 seconds. init must follow construction, because static
 * helpers such as changePlane reach the screen through me. Planes 2 and 3 can be bought with
 * crystals, and static checkPayState updates the payment message dialog.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Sort;
import com.sg.melvovan.GMain;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.animation.GSimpleAnimation;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransition;
import com.sg.melvovan.core.transitions.GTransitionSlice;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GClipGroup;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GMessage;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

import java.util.Comparator;

public class GSelectPlane extends GScreen {
	/**
	 * Set by the constructor and cleared by dispose; static changePlane uses it to reset lvTime,
	 * so it needs a live screen.
	 */
	public static GSelectPlane me;

	/**
	 * Instance tap flag, separate from the static isPressed below: set on each touch-down of the
	 * ring and cleared by any pan.
	 */
	boolean isPressd = false;
	TextureAtlas selectBgAtlas;
	TextureAtlas shopAtlas;
	TextureAtlas selectAtlas;
	TextureAtlas supplyAtlas;
	TextureAtlas unlockAtlas;
	TextureAtlas msgAtlas;
	TextureAtlas moneyAtlas;
	Group topGroup;
	Group bottomGroup;

	Group kuangGroup;
	Group unlockGroup;
	Group shopGroup;
	Group payGroup;
	Group textGroup;
	GClipGroup clipGroup;

	Image planeImage[];
	Image planeMoneyImage[];
	Image planeNameImage;
	Image planeBgImage;
	Image lockPlane;
	/**
	 * Static so that static checkPayState can reach the payment dialog; initRes creates it anew on
	 * each visit.
	 */
	static Group msgGroup;

	Group selectPlaneGroup;
	Group selectextGroup;

	static GShapeSprite mengSprite;

	float originX;
	/**
	 * Ring centre and radius in stage units. Plane i sits at angle degree − 90·i, so the PLANE_NUM
	 * planes are a quarter turn apart.
	 */
	static final int CENTER_X = 240;
	static final int CENTER_Y = 490;
	static final int RADIUS = 120;
	static final int PLANE_NUM = 4;
	/**
	 * Angle at which plane 0 is in front, since sin(90°)=1 gives it full size; the ring angle that
	 * fronts plane n is therefore n·90 + 90.
	 */
	public static final int START_DEGREE = 90;
	/**
	 * Current ring angle, written by setDegree; static so that getAction and static getDegree
	 * share it.
	 */
	static float degree;
	static Comparator comparator;
	/**
	 * planeId is the committed selection and prePlaneId the plane the last release snapped toward.
	 * They differ from a release until its snap action finishes, and both buttons and the level-up
	 * demo wait while they differ.
	 */
	public static int planeId;
	public static int prePlaneId;
	static float[] perDegree = new float[3];
	/**
	 * Set once the back button starts a transition, which blocks a second transition and further
	 * unlock purchases; init clears it.
	 */
	static boolean isPressed;

	public GSelectPlane() {
		me = this;
	}

	/**
	 * Order matters here. initRes creates the groups and arrays the draw methods fill, and the
	 * comparator must exist before drawSelectPlane calls setDegree. drawBottom also adds particles
	 * to selectextGroup before drawSelectPlane puts that group on the stage.
	 */
	@Override
	public void init() {
		// Owning plane 3 completes achievement 8 on every visit to this screen.
		if (!GMagicalPlane.isLocked[3])
			GAchieveData.getData(8).setIsCompleted(true);

		// Ranks of 13 and above are stored back as 12.
		if (GPlayData.getRank() >= 13)
			GPlayData.setRank(12);

		GMain.setScreenId(GMain.SELECT_PLANE_ID);
		initRes();
		compareScale();
		drawBg();
		drawKuang();
		drawBottom();
		drawSelectPlane();
		GUITools.addAchtolayer();
		GRecord.writeRecord(0, null);
		// Reset so that the back button and unlock taps work again after an earlier visit left it
		// set.
		isPressed = false;
	}

	// ///////////////////////////界面调整
	void initRes() {
		// Every group is created fresh, and both planeId and prePlaneId take the saved current
		// plane, so no snap is pending at the start.
		kuangGroup = new Group();
		topGroup = new Group();
		bottomGroup = new Group();
		selectextGroup = new Group();
		selectPlaneGroup = new Group();
		unlockGroup = new Group();
		shopGroup = new Group();
		msgGroup = new Group();

		planeId = GPlayData.getCurPlane();
		prePlaneId = planeId;
		System.out.println("planeID::" + planeId);
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		unlockAtlas = GAssetsManager.getTextureAtlas("ui/unlock.pack");
		shopAtlas = GAssetsManager.getTextureAtlas("ui/shop.pack");
		msgAtlas = GAssetsManager.getTextureAtlas("ui/msg2.pack");
		// One image slot per entry of the region name tables.
		planeImage = new Image[planeImageStrings.length];
		planeMoneyImage = new Image[planeMoney.length];
		planeBgImage = new Image(
				GAssetsManager.getTextureAtlas("ui/ui_public.pack").findRegion(
						"014"));
		lockPlane = new Image(selectAtlas.findRegion("014"));
		
		// Runs before lockPlane is positioned; it only sets the icon's alpha from whether planeId
		// passes the unlock check.
		setIsLockedPlane();

		planeBgImage.setOrigin(planeBgImage.getWidth() / 2.0f,
				planeBgImage.getHeight() / 2.0f);
		lockPlane.setOrigin(lockPlane.getWidth() / 2.0f,
				lockPlane.getHeight() / 2.0f);
		// The ring backdrop is centred on (240, 490); the lock icon shares the x centre but sits
		// at y 550.
		planeBgImage.setPosition(CENTER_X - planeBgImage.getWidth()
				/ 2.0f, CENTER_Y - planeBgImage.getHeight() / 2.0f);// 设置大背景
		lockPlane.setPosition(CENTER_X - lockPlane.getWidth() / 2.0f,
				550.0f - lockPlane.getHeight() / 2.0f);
	}

	/**
	 * Returns a signed turn from src to target. Java's % keeps the dividend's sign, so cha lies in
	 * (−360, 360). A value within ±180 is returned unchanged. A value below −180 gets 360 added,
	 * e.g. src 350, target 10 gives cha −340 and a result of 20. A value above 180 is returned as
	 * 360 − cha.
	 */
	public static float getDegreeCha(float src, float target) {
		float cha = (target - src) % 360.0f;
		if (Math.abs(cha) <= 180.0f) {
			return cha;
		} else {
			if (cha >= 0.0f) {
				return 360.0f - cha;
			} else {
				return cha + 360.0f;
			}
		}
	}

	/**
	 * Builds the name plate, the four ring images with their price tags and the ring's gesture
	 * listener, then places the ring at the saved plane's angle and draws the buttons.
	 */
	void drawSelectPlane() {
		planeNameImage = new Image(
				selectAtlas.findRegion(planeName[planeId]));

		planeNameImage.setPosition(190f, 920f);
		selectextGroup.addActor(planeNameImage);

		// The name group starts 20 up and drops 370 in one second with a sound. It then bobs 5
		// units up and down every 1.4 seconds, forever.
		selectextGroup.setPosition(0, 20);
		selectextGroup.addAction(Actions.sequence(
				GUITools.addMusicAction("platrate.ogg"),
				Actions.moveBy(0, -370.0f, 1.0f),
				Actions.forever(Actions.sequence(Actions.moveBy(0, 5f, 0.7f),
						Actions.moveBy(0, -5f, 0.7f)))));
		GStage.addToLayer(GLayer.ui, selectextGroup);
		// ///////////////////////////////////////////////////////////////////////
		selectPlaneGroup.addActor(planeBgImage);

		for (int i = 0; i < planeImage.length; i++) {
			planeImage[i] = new Image(
					selectAtlas.findRegion(planeImageStrings[i]));
			planeImage[i].setOrigin(planeImage[i].getWidth() / 2f,
					planeImage[i].getHeight() / 2f);
			// Only Y is final here; setDegree rewrites each image's X and scale from the ring
			// angle.
			planeImage[i].setPosition(RADIUS
					- planeImage[i].getWidth() / 2f, CENTER_Y
					- planeImage[i].getHeight() / 2f);
			selectPlaneGroup.addActor(planeImage[i]);
			planeMoneyImage[i] = new Image(
					selectAtlas.findRegion(planeMoney[i]));
			planeMoneyImage[i]
					.setOrigin(planeMoneyImage[i].getWidth() / 2.0f,
							planeMoneyImage[i].getHeight() / 2.0f);
			planeMoneyImage[i].setPosition(
					planeMoneyImage[i].getWidth() + 10.0f,
					510.0f - planeMoneyImage[i].getHeight() / 2.0f);
			selectPlaneGroup.addActor(planeMoneyImage[i]);
		}

		// The ring stays transparent for 1.2 seconds and then fades in. Every gesture handler
		// ignores input while the group has actions, so the ring cannot be turned until this fade
		// ends.
		selectPlaneGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		selectPlaneGroup.addAction(Actions.sequence(Actions.delay(1.2f),
				Actions.alpha(1.0f, 0.3f)));
		GStage.addToLayer(GLayer.ui, selectPlaneGroup);

		selectPlaneGroup.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Set before the action guard, so a touch during a snap still marks the press.
				isPressd = true;
				// Touches are ignored while a snap or fade runs on the ring; otherwise any running
				// name-change particle is cleared.
				if (selectPlaneGroup.getActions().size <= 0) {
					if (textChangeParticle != null) {
						textChangeParticle.clear();
					}
					super.touchDown(event, x, y, pointer, button);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				if (selectPlaneGroup.getActions().size <= 0) {
					// Finds the nearest of the four rest angles: plane 0 at 90, 1 at 180, 2 at
					// 270, 3 at 0. E.g. degree 200 gives differences −110, −20, 70 and 160, so
					// plane 1 wins with tar 180. The strict < keeps the earlier plane on a tie.
					float min = 360.0f;
					int tar = 0;
					int target = START_DEGREE;
					for (int i = 0; i < PLANE_NUM; i++) {
						float cha = getDegreeCha(degree, target);
						if (Math.abs(cha) < Math.abs(min)) {
							prePlaneId = i;
							tar = target;
							min = cha;
						}
						target = (target + 90) % 360;
					}
					// Regrows the backdrop that pan shrank to zero.
					planeBgImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
					// A locked plane other than 2 or 3 only shows the lock icon and its
					// rank-requirement toast. Planes 2 and 3 are handled below as crystal
					// purchases.
					if (GMagicalPlane.isLocked[prePlaneId] && prePlaneId != 3
							&& prePlaneId != 2) {
						lockPlane.addAction(Actions.fadeIn(0.3f));
						GUITools.addToast(getPlaneRankStrings[prePlaneId]);
						super.tap(event, x, y, 1, button);
					}
					if (prePlaneId == 2) {
						// No purchase is queued if the plane already passes the unlock check or a
						// screen transition has started.
						if (checkPlaneUnlocked(2) || isPressed) {
						}else{
							// The unlock runs on the render thread's next frame. isPressd is re-checked
							// there because a pan in the meantime clears it, and a drag should not
							// buy a plane.
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									if (isPressd) {
										drawUnlock();
										setIsLockedPlane();
										lockPlane.setVisible(false);
										lockPlane.addAction(Actions.fadeIn(0.3f));
									}
								}
							});
							super.tap(event, x, y, 1, button);
						}
						// The rank toast for plane 2 appears whether or not a purchase was queued.
						GUITools.addToast(getPlaneRankStrings[prePlaneId]);
					}
					if (prePlaneId == 3) {
						// Plane 3 takes the same path as plane 2 but buys through drawUnlock2.
						if (checkPlaneUnlocked(3) || isPressed) {
						}else{
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									if (isPressd) {
										drawUnlock2();
										setIsLockedPlane();
										lockPlane.setVisible(false);
										lockPlane.addAction(Actions.fadeIn(0.3f));
									}
								}
							});
							super.tap(event, x, y, 1, button);
						}
						GUITools.addToast(getPlaneRankStrings[prePlaneId]);
					}
					// Starts the 0.2-second snap. Its last frame commits prePlaneId and rebuilds
					// the preview.
					selectPlaneGroup.addAction(getAction(tar, 0.2f));
					GSound.playSound("select.ogg");

					super.touchUp(event, x, y, pointer, button);
				}
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// Any drag clears the tap state, so a release after dragging cannot queue a
				// purchase.
				isPressd = false;
				if (selectPlaneGroup.getActions().size <= 0) {
					// The ring turns one degree per unit of horizontal drag, opposite to deltaX.
					// The backdrop and lock icon are hidden while dragging.
					setDegree(degree - deltaX);
					originX = x;
					planeBgImage.setScale(0);
					lockPlane.setColor(1, 1, 1, 0);
					super.pan(event, x, y, deltaX, deltaY);
				}
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}
		});

		// Puts the saved plane in front. E.g. plane 2 gives 270, and its own angle is then 270 −
		// 180 = 90.
		setDegree(planeId * 90 + START_DEGREE);
		// Added after the first sort; later setDegree calls reorder it by its scale like any other
		// child.
		selectPlaneGroup.addActor(lockPlane);

		drawButton();
	}

	/**
	 * Lays out the background and the intro slide-ins. The side panels move 17 units inward, the
	 * top group rises 168, and the bottom group, placed at screen height, drops 192, all over 0.9
	 * seconds.
	 */
	private void drawBg() {
		Image imgbgImage = new Image(selectBgAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);
		// 更改背景
		GStage.addToLayer(GLayer.ui, imgbgImage);

		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// Mirrors the same region so that the left panel faces the right one.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17f, 0.0f, 0.9f));
		GStage.addToLayer(GLayer.ui, leftImage);

		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480.0f, 0.0f);
		rightImage.addAction(Actions.moveBy(-17f, 0.0f, 0.9f));
		GStage.addToLayer(GLayer.ui, rightImage);
		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		topBgImage.setPosition(0, -168.0f);
		topGroup.addActor(topBgImage);

		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(new Image(selectAtlas.findRegion("002")));

		Image tiltleImage = new Image(selectAtlas.findRegion("004"));
		tiltleImage.setPosition(5.0f, -158.0f);
		topGroup.addActor(tiltleImage);

		topGroup.addAction(Actions.moveBy(0f, 168f, 0.9f));// 移动自身位置
		bottomGroup.addAction(Actions.moveBy(0f, -192F, 0.9f));

		GStage.addToLayer(GLayer.ui, bottomGroup);
		GStage.addToLayer(GLayer.ui, topGroup);
	}

	/**
	 * The back and start buttons share a group that starts at screenHeight − 60 and drops 192 with
	 * the other intro groups. A button at local y 192 therefore ends at screenHeight − 60.
	 */
	void drawButton() {
		Button backButton;
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);

		backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5f, 192.0f);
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
				// Ignored once a transition is under way, or while a snap is still rotating toward
				// another plane.
				if (isPressed)
					return;
				if (planeId != prePlaneId)
					return;
				isPressed = true;
				GSound.playSound("back.ogg");
				// Leaving on a locked plane resets the saved current plane to 0, because
				// changePlane has already saved the previewed plane.
				if (GMagicalPlane.isLocked[planeId])
					GPlayData.setCurPlane(0);

				GTransition trans = GTransitionSlice.init(0.3f,
						2, 240, Interpolation.circleOut);
				// Boss mode returns to the boss selection screen; any other mode returns to the
				// menu.
				if (GMap.getGameMode() == GMap.MODE_BOSS) {
					setScreen(GMain.selectBossScreen(),trans);
				} else
					setScreen(GMain.menuScreen(),trans);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);

		Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));

		startButton.setPosition(300, 164f);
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
				startButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The sound plays even when the click is then ignored because a snap is pending.
				GSound.playSound("sure.ogg");
				if (planeId != prePlaneId)
					return;
				if (GMagicalPlane.isLocked[planeId]) {
					GUITools.addToast(GStrRes.locked.get());
				} else if (checkPlaneUnlocked(planeId)) {
					// checkIsShowPayCG returns false, so an unlocked plane goes straight to
					// loading: type 2 in rank mode, type 0 otherwise.
					if (checkIsShowPayCG()) {
						GUITools.drawPayCG(0, 3);
					} else {
						if (GMap.getGameMode() == GMap.MODE_RANK)
							GLoad.initLoadingGroup(2,
									GSelectPlane.this);
						else
							GLoad.initLoadingGroup(0,
									GSelectPlane.this);
						super.clicked(event, x, y);
					}
				} else {
					GUITools.addToast(GStrRes.locked2.get() + planeId);
				}
			}
		});
		botButtonGroup.addActor(startButton);
		botButtonGroup.addAction(Actions.moveBy(0f, -192F, 0.9f));
		GUITools.addBigButtonPaticle(startButton, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
		GUITools.addTuhaojin(230, 207, botButtonGroup);
	}

	boolean checkIsShowPayCG() {
		return false;
	}

	/**
	 * Returns the ring to plane 0. prePlaneId is set first so that the snap's last step commits
	 * plane 0; the backdrop regrows from zero.
	 */
	public void setToOne() {
		prePlaneId = 0;
		planeBgImage.setScale(0);
		planeBgImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
		selectPlaneGroup.addAction(getAction(START_DEGREE, 0.2f));
	}

	/**
	 * Builds the snap action. The turn cha is fixed from the ring angle when the action is created
	 * and spread evenly over time as a rate, e.g. 20° over 0.2 s is 100° per second. Each frame
	 * adds rate·delta. Once no more than one frame's time remains, it lands exactly on the target,
	 * commits the selection, swaps the name image, rebuilds the preview and returns true to end.
	 */
	GSimpleAction getAction(final float degree, final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			final float cha = getDegreeCha(getDegree(), degree);
			final float chaDegree = cha / time;
			float timeCount = time;

			@Override
			public boolean act(float delta, Actor actor) {
				if (timeCount > delta) {
					// Adding 360 before % keeps a slightly negative sum inside 0..360.
					setDegree((getDegree() + chaDegree * delta + 360.0f) % 360.0f);
					timeCount -= delta;
				} else {
					setDegree(degree);
					drawParticle();
					// The region name is "0" followed by planeId + 10, so plane 0 gives "010",
					// which matches planeName.
					planeNameImage.setDrawable(new TextureRegionDrawable(
							selectAtlas.findRegion("0" + (planeId + 10))));
					clipGroup.remove();
					showPlane(0f);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Wraps showPlane in a one-shot action so that it can run at the end of an action sequence.
	 */
	Action getShowPlaneAction(final float delay) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				showPlane(delay);
				return true;
			}
		});
	}

	/**
	 * Rebuilds the preview. A new clip group over the frame at (25, 124) clips to a 413×238 area
	 * and holds the scene's bullet, effect and plane layers, so the live user plane is drawn
	 * inside the frame. The group fades in after delay, and changePlane resets the plane to the
	 * current planeId.
	 */
	void showPlane(float delay) {
		if (clipGroup != null) {
			clipGroup.remove();
		}

		clipGroup = new GClipGroup();
		clipGroup.setColor(1, 1, 1, 0);
		clipGroup.setPosition(25, 124);
		clipGroup.setClipArea(10, 5, 413, 238);
		clipGroup.addActor(GScene.getUserBullets());
		clipGroup.addActor(GScene.getEffectBG());
		clipGroup.addActor(GScene.getPEffectBG());
		clipGroup.addActor(GScene.getRolePlanes());
		// Places the user plane inside the clip area.
		GScene.getUserPlane().setPosition(216, 150);
		clipGroup.addAction(Actions
				.sequence(Actions.delay(delay), Actions.fadeIn(0.5f)));

		changePlane();
		kuangGroup.addActor(clipGroup);
	}

	/**
	 * Saves planeId as the current plane. It then restarts the preview plane from level 0 with 6
	 * wings and 100 hp, switches its model and clears old bullets. lvTime is reset through me, so
	 * the level-up cycle starts over.
	 */
	public static void changePlane() {
		GPlayData.setCurPlane(planeId);
		// 当前座机将更改

		UserPlane user = GScene.getUserPlane();
		GPlayData.setLevel(0);
		me.lvTime = 0;
		GPlayData.setWingNum(6);
		user.changeModel(planeId);
		user.setCanShoot(true);
		user.setHp(100);
		user.startShoot();
		GScene.clearUserBullet();
	}

	public void compareScale() {
		// Orders actors by X scale, smallest first, so sorting the ring's children draws nearer,
		// larger planes over farther ones.
		comparator = new Comparator<Actor>() {
			@Override
			public int compare(Actor o1, Actor o2) {
				return o1.getScaleX() < o2.getScaleX() ? -1 : (o1.getScaleX() > o2
						.getScaleX()) ? 1 : 0;
			}
		};
	}

	/**
	 * Places each plane at angle newDegree − 90·i on the ring. The sine gives depth: scaleX runs
	 * from 0 at the back to 240 at the front, so scale runs from 0.5 to 1.0 and the tint from 0.2
	 * to 1.2. The cosine offsets X by up to ±120 from 240. E.g. a plane at 0° gets scaleX 120,
	 * scale 0.75, tint 0.7 and x offset +120.
	 */
	public void setDegree(float newDegree) {
		// Stored within 0..360 for any newDegree above −360.
		degree = (newDegree + 360.0f) % 360.0f;
		// Placement uses the raw value, which gives the same sine and cosine as the normalised
		// one.
		float deg = newDegree;
		for (int i = 0; i < PLANE_NUM; i++) {
			float scaleX = RADIUS + MathUtils.sinDeg(deg) * RADIUS;

			planeImage[i].setX(CENTER_X - planeImage[i].getWidth()
					/ 2.0f + MathUtils.cosDeg(deg) * RADIUS);

			planeImage[i].setScale(scaleX / 240.0f / 2.0f + 0.5f);

			planeMoneyImage[i].setX(CENTER_X - planeMoneyImage[i].getWidth()
					/ 2 + MathUtils.cosDeg(deg) * RADIUS);
			planeMoneyImage[i].setScale(scaleX / 240.0f / 2.0f + 0.5f);

			float alphas = scaleX / 240.0f / 1.0f + 0.2f;
			// Locked planes are drawn dark and show their price tag, whatever their depth.
			if (GMagicalPlane.isLocked[i]) {
				planeImage[i].setColor(0.2f, 0.2f, 0.2f, 1);
				planeMoneyImage[i].setVisible(true);
			} else {
				planeImage[i].setColor(alphas, alphas, alphas, 1);
				planeMoneyImage[i].setVisible(false);
			}

			// The next plane sits a quarter turn behind.
			deg = (deg - 90.0f) % 360.0f;
		}

		// Re-sorts on every angle change so that draw order follows depth; the backdrop and lock
		// icon are sorted by their own scales too.
		Sort.instance().sort(selectPlaneGroup.getChildren(), comparator);
	}

	public static float getDegree() {
		return degree;
	}

	// ////////////////////////////////////////////////////////////////////////////
	void drawKuang() {
		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		kuangImage.setOrigin(kuangImage.getWidth() / 2.0f,
				kuangImage.getHeight() / 2.0f);
		kuangImage.setPosition(25f, 124f);
		kuangImage.setScale(0);
		kuangImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.9f));
		kuangGroup.addActor(kuangImage);

		Image kuangBgImage = new Image(selectAtlas.findRegion("019"));
		kuangBgImage.setOrigin(kuangBgImage.getWidth() / 2.0f,
				kuangBgImage.getHeight() / 2.0f);
		kuangBgImage.setPosition(35.0f, 130.0f);
		kuangBgImage.setScale(0.1f);
		kuangBgImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.9f));
		kuangGroup.addActor(kuangBgImage);

		Image kuangLeveImage = new Image(selectAtlas.findRegion("008"));
		kuangLeveImage.setPosition(330f, 140f);
		changePlane();
		kuangLeveImage.addAction(Actions.sequence(Actions.scaleTo(0, 0, 1.2f),
				getShowPlaneAction(0f)));
		kuangGroup.addActor(kuangLeveImage);

		GStage.addToLayer(GLayer.ui, kuangGroup);
	}

	// ////////////////////////////////////////////////////////////////////////////
	void drawBottom() {
		GScene.getParticleSystem("ui_plat_smoke").create(selectextGroup, 240f,
				985f);

		Image bottomplateImage = new Image(selectAtlas.findRegion("009"));
		bottomplateImage.setPosition(13f, 800f);
		selectextGroup.addActor(bottomplateImage);
		GScene.getParticleSystem("ui_plat_light").create(selectextGroup, 240f,
				970f);
	}

	// 飞机名字的变化
	GParticleSystem textChangeParticle;

	/**
	 * Called when a snap lands. With no change it only refreshes the lock icon. Otherwise it
	 * commits prePlaneId, plays the name-change particle just offset from the name image and then
	 * refreshes the lock.
	 */
	void drawParticle() {
		if (prePlaneId == planeId) {
			setIsLockedPlane();
			return;
		} else {
			planeId = prePlaneId; 
			textChangeParticle = GScene.getParticleSystem("ui_choose_text");
			textChangeParticle.create(selectextGroup,
					planeNameImage.getX() + 50f, planeNameImage.getY() + 15f);
			setIsLockedPlane();
		}
	}
	/**
	 * Fully shows the lock icon for a committed planeId that fails checkPlaneUnlocked, and hides
	 * it otherwise.
	 */
	void setIsLockedPlane(){
		if(checkPlaneUnlocked(planeId)){
			lockPlane.setColor(1, 1, 1, 0);
		}else{
			lockPlane.setColor(1, 1, 1, 1);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	void drawPay() {
		if (payGroup != null)
			payGroup.remove();

		payGroup = new Group();

		gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.8f);
		GStage.addToLayer(GLayer.ui, gShapeSprite);
		payGroup = new Group();
		payGroup.setHeight(262);
		payGroup.setWidth(384);
		payGroup.setPosition(240 - payGroup.getWidth() / 2f,
				GMain.screenHeight / 2 - payGroup.getHeight() / 2f);
		payGroup.setOrigin(payGroup.getWidth() / 2f, payGroup.getHeight() / 2f);
		payGroup.setScale(0);
		payGroup.addActor(new Image(supplyAtlas.findRegion("027")));

		Image tiltleImage = new Image(supplyAtlas.findRegion("057"));
		tiltleImage.setPosition(payGroup.getWidth() / 2f - tiltleImage.getWidth()
				/ 2f, 5);
		payGroup.addActor(tiltleImage);
		
		Image planeImage = new Image(selectAtlas.findRegion("018"));
		planeImage.setPosition(payGroup.getWidth() / 2f - planeImage.getWidth()
				/ 2f, 50);
		payGroup.addActor(planeImage);
		payGroup.addActor(tiltleImage);

		Button sureButton = GUI.creatButton(GMenu.publicAtlas
				.findRegion("007"));
		sureButton.setPosition(payGroup.getWidth() - sureButton.getWidth()
				- 10f, payGroup.getHeight() - 5f - sureButton.getHeight());
		sureButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				GSound.playSound("strengthen.ogg");
				payGroup.remove();
				gShapeSprite.setVisible(false);
				GStage.removeActor(GLayer.ui, gShapeSprite);
				super.clicked(event, x, y);
			}
		});
		payGroup.addActor(sureButton);

		Button cancelButton = GUI.creatButton(GMenu.publicAtlas
				.findRegion("006"));
		cancelButton.setPosition(10f, payGroup.getHeight() - 5f
				- cancelButton.getHeight());
		cancelButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				payGroup.remove();
				gShapeSprite.setVisible(false);
				GStage.removeActor(GLayer.ui, gShapeSprite);
				GUITools.addToast(GStrRes.rank10.get());
				super.clicked(event, x, y);
			}
		});
		payGroup.addActor(cancelButton);
		payGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));

		GStage.addToLayer(GLayer.ui, payGroup);
	}

	/**
	 * True whenever purchase flag 1 is set. Otherwise the plane must both have its lock flag clear
	 * and pass checkPlaneUnlocked.
	 */
	boolean isGotMagicPlane(int planeId){
		if(GMessage.isBuyed[1]){
			return true;
		}	
		return !GMagicalPlane.isLocked[planeId] && checkPlaneUnlocked(planeId);
	}

	/**
	 * Plane 3 counts as unlocked when purchase flag 1 is set. Otherwise a plane passes if it is 0
	 * or 1, its lock flag is clear, or the lowest parts level is at least its id, e.g. plane 2
	 * with a lowest parts level of 2.
	 */
	boolean checkPlaneUnlocked(int planeID){
		if(planeID==3&&GMessage.isBuyed[1]){
			return true;
		}
		if(((planeID == 0 || !GMagicalPlane.isLocked[planeID]) || (GUpgradeData.getMinPartsLevel() >= planeID) || (planeID <= 1))){
			return true;
		}
		return false;
	}
	/**
	 * Spends 50000 crystals to clear plane 2's lock flag. The unlock check stops a second charge
	 * when the plane already passes. With too few crystals, the platform coin toast is shown and
	 * nothing changes.
	 */
	void drawUnlock() {
		
		if (GPlayData.getCrystal() >= 50000) {
			if(checkPlaneUnlocked(2))return;
			GMagicalPlane.isLocked[2] = false;
			GPlayData.addCrystal(-50000);
		} else {
			MainActivity.toastCoins();
		}
	}

	/**
	 * The same purchase for plane 3, at 200000 crystals.
	 */
	void drawUnlock2() {
		if (GPlayData.getCrystal() >= 200000) {
			if(checkPlaneUnlocked(3))return;
			GMagicalPlane.isLocked[3] = false;
			GPlayData.addCrystal(-200000);
		} else {
			MainActivity.toastCoins();
		}
	}

	/**
	 * Shows the purchase confirmation for pay item idp, which becomes 1 when the game is not
	 * locked. It layers a 480×848 half-black mask, the panel at y 200, the confirm and close
	 * buttons and the item description into unlockGroup.
	 */
	void drawGet2(final int idp) {
		int id = idp;
		if (!GPlayData.getIsLockGame()) {
			id = 1;
		}
		// 背景遮罩层
		mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(true);
		mengSprite.setColor(0, 0, 0, 0.5f);
		// 锁解除提示框
		Image bgImage = new Image(unlockAtlas.findRegion("jfdb"));
		bgImage.setPosition(0, 200);

		// 按钮
		ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(
				unlockAtlas.findRegion("yes")), new TextureRegionDrawable(
				unlockAtlas.findRegion("yes_press")));
		// Centred on half of the panel's right edge, which equals the panel centre because the
		// panel sits at x 0; y is 5 past the panel's far edge.
		sureBtn.setPosition(
				(bgImage.getX() + bgImage.getWidth()) / 2 - sureBtn.getWidth()
						/ 2, bgImage.getY() + bgImage.getHeight() + 5);

		ImageButton closeBtn = new ImageButton(new TextureRegionDrawable(
				unlockAtlas.findRegion("close")), new TextureRegionDrawable(
				unlockAtlas.findRegion("close_press")));
		closeBtn.setPosition(bgImage.getX() + bgImage.getWidth()
				- closeBtn.getWidth(), bgImage.getY());
		ImageButton cgv = new ImageButton(new TextureRegionDrawable(
				unlockAtlas.findRegion("cgv")), new TextureRegionDrawable(
				unlockAtlas.findRegion("cgv")));
		cgv.setPosition(bgImage.getX() + bgImage.getWidth() / 2
				- cgv.getWidth() / 2 + 150,
				bgImage.getY() + bgImage.getHeight() - 150);
		// 文字
		Label helplLabel = GUITools.getText(GPlayData.getPayItemDes(id),
				Color.WHITE, 1f);
		helplLabel.setPosition((bgImage.getX() + bgImage.getWidth()) / 2
				- helplLabel.getWidth() / 2, bgImage.getY()
				+ bgImage.getHeight() - 200);

		closeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// remove detaches the group and clear empties it, so the next dialog starts with
				// no leftover children.
				unlockGroup.remove();
				unlockGroup.clear();
			}
		});
		sureBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Confirm sets game mode 0, opens the payment message dialog and closes this one.
				GMap.setGameMode((byte) 0);
				drawMsg();
				unlockGroup.remove();
				unlockGroup.clear();
				super.clicked(event, x, y);
			}
		});
		cgv.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		unlockGroup.addActor(mengSprite);
		unlockGroup.addActor(bgImage);
		unlockGroup.addActor(sureBtn);
		unlockGroup.addActor(closeBtn);
		unlockGroup.addActor(cgv);
		unlockGroup.addActor(helplLabel);
		GStage.addToLayer(GLayer.ui, unlockGroup);
	}

	/**
	 * Without a locked game, this goes straight to the item 1 confirmation. Otherwise it shows
	 * four pack rows 85 units apart, with buttons from y 250 to 505 and labels 25 beyond each
	 * button. Each row shows the count and price of pay items 2 to 5, and its button opens
	 * drawGet2 for that item.
	 */
	void drawShop() {
		if (!GPlayData.getIsLockGame()) {
			drawGet2(1);
		} else {
			Image bgImage = new Image(shopAtlas.findRegion("shop"));
			bgImage.setPosition(0, 150);

			ImageButton sureBtn1 = new ImageButton(new TextureRegionDrawable(
					shopAtlas.findRegion("common2")),
					new TextureRegionDrawable(
							shopAtlas.findRegion("common2_press")));
			sureBtn1.setPosition(bgImage.getX() + bgImage.getWidth() - 180,
					250);

			ImageButton sureBtn2 = new ImageButton(new TextureRegionDrawable(
					shopAtlas.findRegion("common2")),
					new TextureRegionDrawable(
							shopAtlas.findRegion("common2_press")));
			sureBtn2.setPosition(bgImage.getX() + bgImage.getWidth() - 180,
					335);

			ImageButton sureBtn3 = new ImageButton(new TextureRegionDrawable(
					shopAtlas.findRegion("common2")),
					new TextureRegionDrawable(
							shopAtlas.findRegion("common2_press")));
			sureBtn3.setPosition(bgImage.getX() + bgImage.getWidth() - 180,
					420);
			ImageButton sureBtn4 = new ImageButton(new TextureRegionDrawable(
					shopAtlas.findRegion("common2")),
					new TextureRegionDrawable(
							shopAtlas.findRegion("common2_press")));
			sureBtn4.setPosition(bgImage.getX() + bgImage.getWidth() - 180,
					505);

			ImageButton closeBtn = new ImageButton(new TextureRegionDrawable(
					shopAtlas.findRegion("exit")), new TextureRegionDrawable(
					shopAtlas.findRegion("exit_press")));
			closeBtn.setPosition(bgImage.getX() + bgImage.getWidth()
					- closeBtn.getWidth(), bgImage.getHeight()
					+ closeBtn.getHeight());
			ImageButton saisir = new ImageButton(new TextureRegionDrawable(
					shopAtlas.findRegion("saisir")), new TextureRegionDrawable(
					shopAtlas.findRegion("saisir")));
			saisir.setPosition(
					bgImage.getX() + bgImage.getWidth() - 160, 200);
			saisir.setVisible(false);

			Label gem1 = GUITools.getText(GPlayData.getPayCount(2) + "",
					Color.WHITE, 1f);
			gem1.setPosition(bgImage.getX() + 100f, 275);
			Label money1 = GUITools.getText(GPlayData.getPayPrice(2),
					Color.WHITE, 1f);
			money1.setPosition(bgImage.getX() + bgImage.getWidth() - 140f, 275);
			
			Label gem2 = GUITools.getText(GPlayData.getPayCount(3) + "",
					Color.WHITE, 1f);
			gem2.setPosition(bgImage.getX() + 100f, 360);
			Label money2 = GUITools.getText(GPlayData.getPayPrice(3),
					Color.WHITE, 1f);
			money2.setPosition(bgImage.getX() + bgImage.getWidth() - 140f, 360);
			
			Label gem3 = GUITools.getText(GPlayData.getPayCount(4) + "",
					Color.WHITE, 1f);
			gem3.setPosition(bgImage.getX() + 100f, 445);
			Label money3 = GUITools.getText(GPlayData.getPayPrice(4),
					Color.WHITE, 1f);
			money3.setPosition(bgImage.getX() + bgImage.getWidth() - 140f, 445);
			
			Label gem4 = GUITools.getText(GPlayData.getPayCount(5) + "",
					Color.WHITE, 1f);
			gem4.setPosition(bgImage.getX() + 100f, 530);
			Label money4 = GUITools.getText(GPlayData.getPayPrice(5),
					Color.WHITE, 1f);
			money4.setPosition(bgImage.getX() + bgImage.getWidth() - 140f, 530);
			GShapeSprite sprite = new GShapeSprite();
			// The overlay is oversized and offset so that it covers the screen around the panel.
			sprite.createRectangle(true, -480, -200, 1000, 1500);
			sprite.setColor(0, 0, 0, 0.6f);

			sureBtn1.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					drawGet2(2);
					super.clicked(event, x, y);
				}
			});
			sureBtn2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					drawGet2(3);
					super.clicked(event, x, y);
				}
			});
			sureBtn3.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					drawGet2(4);
					super.clicked(event, x, y);
				}
			});
			sureBtn4.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					drawGet2(5);
					super.clicked(event, x, y);
				}
			});
			closeBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					shopGroup.remove();
					shopGroup.clear();
					super.clicked(event, x, y);
				}
			});
			saisir.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			shopGroup.addActor(sprite);
			shopGroup.addActor(bgImage);
			shopGroup.addActor(sureBtn1);
			shopGroup.addActor(sureBtn2);
			shopGroup.addActor(sureBtn3);
			shopGroup.addActor(sureBtn4);
			shopGroup.addActor(closeBtn);
			shopGroup.addActor(saisir);
			shopGroup.addActor(gem1);
			shopGroup.addActor(money1);
			shopGroup.addActor(gem2);
			shopGroup.addActor(money2);
			shopGroup.addActor(gem3);
			shopGroup.addActor(money3);
			shopGroup.addActor(gem4);
			shopGroup.addActor(money4);
			GStage.addToLayer(GLayer.ui, shopGroup);
		}
	}

	/**
	 * Opens the payment wait dialog with pay state 1's text. The label width is capped at 400 and
	 * wrapped. The button and label carry names that checkPayState looks up to reveal the button
	 * and replace the text. Confirm sets game mode 0 and closes the dialog.
	 */
	void drawMsg() {	
		GShapeSprite sprite = new GShapeSprite();
		sprite.createRectangle(true, -480, -200, 1000, 1500);
		sprite.setColor(0, 0, 0, 0.6f);
		
		Image bgImage = new Image(msgAtlas.findRegion("msgkuang"));
		bgImage.setPosition((480-bgImage.getWidth())*0.5f, 150);	
		
		Label helplLabel = GUITools.getText(GPlayData.getPayState(1), Color.WHITE, 1f);
		
		float w=helplLabel.getWidth();
		if(w>400){
			w=400;
		}
		// The width is set before positioning so that the centring uses the capped width.
		helplLabel.setWidth(w);
		helplLabel.setPosition((480-helplLabel.getWidth())*0.5f, bgImage.getY()+bgImage.getHeight()-300);
		helplLabel.setWrap(true);
		
		ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(msgAtlas.findRegion("yes")),
				new TextureRegionDrawable(msgAtlas.findRegion("yes_press")));
		sureBtn.setPosition(bgImage.getX() + bgImage.getWidth() / 2 - sureBtn.getWidth() / 2,
				bgImage.getY() + bgImage.getHeight() - 100);
		
		sureBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GMap.setGameMode((byte) 0);
				msgGroup.remove();
				msgGroup.clear();
				super.clicked(event, x, y);
			}
		});
		sureBtn.setName("sureButton");
		sureBtn.setVisible(false);//支付没结束的时候隐藏
		helplLabel.setName("helpLabel");
		msgGroup.addActor(sprite);
		msgGroup.addActor(bgImage);
		msgGroup.addActor(sureBtn);
		msgGroup.addActor(helplLabel);
		GStage.addToLayer(GLayer.ui, msgGroup);
	}

	/**
	 * 支付完后查看是否成功
	 * @param state
	 */
	public static void checkPayState(int state,int payId){
		MainActivity.printLog("checkPayState", state+"   "+payId);
		// Does nothing unless the dialog is on the stage. Children are matched by name: the button
		// is shown, and the label gets the text for the absolute value of state, so a negative
		// code reads the same as its positive one. payId is only logged.
		if(msgGroup.hasParent()){
			 MainActivity.printLog("selectPlane   ","    "+state);
			 SnapshotArray<Actor> array = msgGroup.getChildren();
		     for (int i = array.size - 1; i >= 0; i--){
		    	 Actor node = array.get(i);
		    	 if(node != null){
		    		 if(node.getName()!=null){
		    			 if(node.getName().equals("sureButton")){
		    				 // 显示确定按钮
		    				 node.setVisible(true);
		    			 }else if(node.getName().equals("helpLabel")){
		    				 Label helperlabel=(Label)node;
		    			
		    				 helperlabel.setText(GPlayData.getPayState(Math.abs(state)));
		    			 }
		    		 }
		    	 }
		    }
		}
	}
	
	/**
	 * Overlay of the pay dialog; its buttons hide it and take it off the ui layer.
	 */
	GShapeSprite gShapeSprite;

	// //////////////////////////////////////////////////////////////////////
	@Override
	public void run() {

		// Each frame this advances bullets, keeps the fire effect on the user plane and drives the
		// level-up demo.
		GScene.runBullets();
		UserPlane user = GScene.getUserPlane();
		user.getFireEffect().setPosition(user.getX(), user.getY());
		runPlaneLvUp();
	}

	/**
	 * Seconds since the last level step; changePlane resets it.
	 */
	float lvTime = 0;

	/**
	 * Paused while a snap is pending. Every 0.8 seconds it steps the preview level. At level 4 it
	 * drops back to 0 and plays g_13 backward into g_3; otherwise it levels up and, when that
	 * reports 4, plays g_13 into g_8. Plane 3 keeps its animation either way.
	 */
	public void runPlaneLvUp() {
		if (prePlaneId == planeId) {
			lvTime += Gdx.graphics.getDeltaTime();
			if (lvTime < 0.8f) {
				return;
			}
			UserPlane user = GScene.getUserPlane();
			if (GPlayData.getLevel() == 4) {
				GPlayData.setLevel(0);
				if (planeId != 3) {
					user.changeAnimation("g_13", GSimpleAnimation.ONCE_BACKWARD);
					user.setNextAnimation("g_3");
				}
			} else if (GPlayData.levelUp() == 4) {
				if (planeId != 3) {
					user.changeAnimation("g_13");
					user.setNextAnimation("g_8");
				}
			}
			// Stopping and then starting makes the shot pattern pick up the new level.
			user.stopShoot();
			user.startShoot();
			lvTime = 0;
		}
	}

	/**
	 * Stops the plane shooting, clears the ui layer, unloads six atlases, resets the screen id to
	 * −1 and clears me, after which changePlane cannot reach a screen.
	 */
	@Override
	public void dispose() {
		GScene.getUserPlane().stopShoot();
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GAssetsManager.unloadTextureAtlas("ui/unlock.pack");
		GAssetsManager.unloadTextureAtlas("ui/shop.pack");
		GAssetsManager.unloadTextureAtlas("ui/msg2.pack");
		textChangeParticle = null;
		GMain.setScreenId(-1);
		me = null;
	}

	/**
	 * Region names indexed by plane id, for the name plates, price tags and ring images. setDegree
	 * indexes these tables up to PLANE_NUM, so they need at least that many entries.
	 */
	String[] planeName = { "010", "011", "012", "013" };// 飞机名称（选择飞机）
	String[] planeMoney = { "020", "021", "022", "023" };
	String planeImageStrings[] = { "015", "016", "017", "018" };
	/**
	 * Rank-requirement toasts indexed by plane id. They are resolved once, when the screen is
	 * constructed, because field initialisers run at construction.
	 */
	String[] getPlaneRankStrings = new String[] { GStrRes.rank1.get(),
			GStrRes.rank2.get(), GStrRes.rank6.get(), GStrRes.rank10.get() };

}
