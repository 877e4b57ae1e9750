package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.mainScene.GPlayUI;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

/**
 * Shared UI helpers of the screens: texts in the game font, particle and sound actions, toasts,
 * the exit dialog, the achievement banner and the pay picture.
 */
public class GUITools {
	/** The game font (zx.fnt), set by GLoad once loaded. */
	public static BitmapFont bitFont;
	/** Kind of the exit dialog on show: 0 quits the app, 1 leaves for the menu. */
	public static int exitType;
	/**
	 * Null until initAchGroup runs; drawAch needs it first.
	 */
	static Group achGroup;

	/** A label in bitFont, sized to its text at the given font scale. */
	public static Label getText(String text, Color color, float scale) {
		Label label = new Label(text, new Label.LabelStyle(bitFont, color));
		label.setFontScale(scale);
		// Packing after the scale sizes the label to the scaled text.
		label.pack();
		return label;
	}

	/**
	 * Adds one label per line to group at (x, y + i * space) and types the lines in one after the
	 * other, a character every time seconds, playing word.ogg as each line starts.
	 */
	public static void getWordAction(String[] lines, Color color, float time, Group group, int x, int y, int space, float scale) {
		SequenceAction sequence = Actions.sequence();
		for (int i = 0; i < lines.length; i++) {
			final String line = lines[i];
			final Label label = getText(line, color, scale);
			// The label was packed with the whole line, so it keeps the full line's size while the
			// text is typed in.
			label.setText("");
			// Line i sits space units below line i - 1, as y grows downward.
			label.setPosition(x, y + i * space);
			group.addActor(label);
			// Sound and typing are chained in one sequence, so a line starts only once the line
			// before it is fully typed.
			sequence.addAction(addMusicAction("word.ogg"));
			// One time step per character: 20 characters at 0.05 s take 1 s. An empty line takes
			// no time.
			sequence.addAction(new TemporalAction(line.length() * time) {
				protected void update(float percent) {
					// The count is truncated: a 10-character line at percent 0.45 shows 4
					// characters; the whole line appears only at percent 1.
					label.setText(line.substring(0, (int) (percent * line.length())));
				}
			});
		}
		group.addAction(sequence);
	}

	/** An action that, after delay, starts ps at (x, y) in group (the ui layer when null). */
	public static Action getAction(GParticleSystem ps, float x, float y, Group group, float delay) {
		return getAction(ps, x, y, 1, 1, group, delay);
	}

	public static Action getAction(final GParticleSystem ps, final float x, final float y, final float scaleX, final float scaleY, final Group group, float delay) {
		return Actions.delay(delay, Actions.run(new Runnable() {
			public void run() {
				// The group is resolved when the action runs, so null picks the ui layer current
				// at that moment.
				ps.create(group == null ? GStage.getLayer(GLayer.ui) : group, x, y).setScale(scaleX, scaleY);
			}
		}));
	}

	/** An action that plays the sound name. */
	public static Action addMusicAction(final String name) {
		return Actions.run(new Runnable() {
			public void run() {
				GSound.playSound(name);
			}
		});
	}

	/** Loops the particle name over the centre of button, in group, scaled by scaleX, scaleY. */
	public static void addActorPaticle(Button button, String name, Group group, float scaleX, float scaleY) {
		// The button's position is in its parent's space, so group must share that space for the
		// particle to sit over the button.
		Actor sprite = GScene.addParticle(name, group, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2, true);
		sprite.setScale(scaleX, scaleY);
		// Visibility is copied once; hiding the button later does not hide the particle.
		sprite.setVisible(button.isVisible());
	}

	public static void addButtonPaticle(Button button, String name, Group group) {
		addActorPaticle(button, name, group, 1, 1);
	}

	public static void addBigButtonPaticle(Button button, Group group) {
		addButtonPaticle(button, "ui_bigbutton", group);
	}

	/** The gift-pack sparkle: the ui_tuhaojin particle at (x, y) in group. This build shows no pay offers. */
	public static void addTuhaojin(int x, int y, Group group) {
		GScene.addParticle("ui_tuhaojin", group, x, y, true);
	}

	/**
	 * The pay picture of pay item id (ui/unlock.pack) over a dark cover, with a close button. No
	 * payment exists, so it offers nothing to buy; type is not used.
	 */
	public static void drawPayCG(int type, int id) {
		final Group payGroup = new Group();
		GShapeSprite cover = new GShapeSprite();
		cover.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		cover.setColor(0, 0, 0, 0.5f);
		payGroup.addActor(cover);
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/unlock.pack");
		Image bg = new Image(atlas.findRegion("jfdb"));
		// Centred across 480 units: a 300-wide picture starts at x 90.
		bg.setPosition((480 - bg.getWidth()) / 2, 200);
		payGroup.addActor(bg);
		Label label = getText(GPlayData.getPayItemDes(id), Color.WHITE, 1);
		// Centred horizontally, with the label's top at the picture's vertical middle.
		label.setPosition((480 - label.getWidth()) / 2, bg.getY() + bg.getHeight() / 2);
		payGroup.addActor(label);
		// Only up and down regions; the checked states stay empty.
		Button close = GUI.creatButton(atlas.findRegion("close"), atlas.findRegion("close_press"));
		// Places the button in the picture's top right corner; with y down, the picture's y is its
		// top.
		close.setPosition(bg.getX() + bg.getWidth() - close.getWidth(), bg.getY());
		close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Removing the group takes the cover, picture, text and button away together.
				payGroup.remove();
			}
		});
		payGroup.addActor(close);
		GStage.addToLayer(GLayer.ui, payGroup);
	}

	/** Asks through GMain.dialog (MainActivity.exitDialog) to quit the app (type 0) or leave for the menu (type 1). */
	public static void exitDialog(int type) {
		// exitConfirmed reads this when the answer comes, to choose between quitting and the menu.
		exitType = type;
		GMain.dialog.exit();
	}

	/** The exit dialog's "yes"; runs on the game thread. Leaving a game drops its unsaved play, as the reborn cancel does. */
	public static void exitConfirmed() {
		if (exitType == 0)
			Gdx.app.exit();
		else if (GMain.screenId == GMain.EVALUATION_ID)
			GEvaluation.me.setScreen(GMain.menuScreen());
		else {
			GPlayUI.screen.setScreen(GMain.menuScreen());
			// Reading record 0 replaces the in-memory play data with the saved state, after the
			// screen has switched.
			GRecord.readRecord(0, null);
		}
	}

	public static void addToast(String info) {
		GMain.dialog.getToast(info, 0);
	}

	/** Makes the group for achievement banners and puts it on the ui layer. */
	public static void initAchGroup() {
		achGroup = new Group();
		// Banners never catch taps meant for the UI below them.
		achGroup.setTouchable(Touchable.disabled);
		addAchtolayer();
	}

	/** Puts the achievement group on top of the current screen's ui layer. */
	public static void addAchtolayer() {
		// addActor takes the group from any former parent, so calling this again puts it back on
		// top of the ui layer's other actors.
		GStage.addToLayer(GLayer.ui, achGroup);
	}

	/** A banner with the name of achievement id slides in at the top for two seconds. */
	public static void drawAch(int id) {
		Group banner = new Group();
		GShapeSprite bg = new GShapeSprite();
		bg.createRectangle(true, 0, 0, GMain.GAME_WIDTH, 50);
		bg.setColor(0, 0, 0, 0.7f);
		banner.addActor(bg);
		Label name = getText(GAchieveData.getData(id).getName(), Color.YELLOW, 1);
		// Centres the name in the 50-unit strip.
		name.setPosition((GMain.GAME_WIDTH - name.getWidth()) / 2, (50 - name.getHeight()) / 2);
		banner.addActor(name);
		// Starts 50 units above the top edge, out of view.
		banner.setY(-50);
		// Slides in over 0.3 s, stays 2 s, slides out over 0.3 s and removes itself: 2.6 s in all.
		banner.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.3f), Actions.delay(2), Actions.moveTo(0, -50, 0.3f), Actions.removeActor()));
		achGroup.addActor(banner);
	}

	/** Makes sure the shared public atlas is loaded for the menu. */
	public static void initpulicImage() {
		GMenu.publicAtlas = GAssetsManager.getTextureAtlas("ui/ui_public.pack");
	}
}
