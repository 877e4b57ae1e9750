/*
 * Plays a two-page intro. cg1 shows first with its art, text and particles, while cg2 is built
 * paused, hidden and fully transparent. The button's first tap fades cg1 out and fades cg2 in; a
 * tap once cg2 is visible moves on to the magical plane screen. init also clears GMenu.isShowCg.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.transitions.GTransitionRotationScale;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GLayerGroup;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GCgScreen extends GScreen{

	GLayerGroup cg1;
	GLayerGroup cg2;
	TextureAtlas cgAtlas;
	TextureAtlas cgButtonAtlas;
	@Override
	public void init() {
		initRes();
		drawCg();
		GMenu.isShowCg=false;
	}
	void initRes(){
		cgAtlas = GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas = GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		
		cg2 = new GLayerGroup();
		// Kept paused until the first button tap unpauses it.
		cg2.setPause(true);

		cg1 = new GLayerGroup();
		
	}
	void drawCg(){
		final Button goButton=GUI.creatButton(cgButtonAtlas.findRegion("skin")); 
		// Right-aligned 10 units in from x 480, and 60 below the top.
		goButton.setPosition(480-(goButton.getWidth()+10), GMain.screenHeight-60);
		goButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// cg2 becomes visible only when the delayed visible(true) action runs, so a tap
				// within 0.1 s of the first one still takes the fade branch.
				if (cg2.isVisible()) {
					setScreen(GMain.magicalPlaneScreen(), GTransitionRotationScale.init(0.2f, 0));
				}else {
					cg1.addAction(Actions.fadeOut(0.5f));
					cg2.setPause(false);
					// The 0.1 s delay lets cg2 fade in while cg1 is still fading out, giving a
					// cross-fade of about half a second.
					cg2.addAction(Actions.sequence(Actions.delay(0.1f),Actions.visible(true), Actions.fadeIn(0.5f)));
				}
				
				super.clicked(event, x, y);
			}
		});
		Image bg1=new Image(cgAtlas.findRegion("1"));  
		cg1.addActor(bg1);
		// Centred at x 240, half the 480 used to place the button, and at mid-height.
		GScene.getParticleSystem("ui_ruqin").create(cg1, 240, GMain.screenHeight/2);
		Image bg2=new Image(cgAtlas.findRegion("0"));
		// The page text is split on newlines so each line is passed separately; cg1 uses white
		// text and cg2 black.
		GUITools.getWordAction(GStrRes.cg1.get().split("\n"), Color.WHITE, 0.1f, cg1, 20, GMain.screenHeight-200, 40, 1);
		cg2.addActor(bg2);
		GUITools.getWordAction(GStrRes.cg2.get().split("\n"), Color.BLACK, 0.1f, cg2, 20, GMain.screenHeight-200, 40, 1);
		GScene.getParticleSystem("ui_fanji").create(cg2, 240, GMain.screenHeight/2);
		// Hidden and at zero alpha so the fade-in in clicked starts from transparent.
		cg2.setVisible(false);
		cg2.setColor(1, 1, 1, 0);
		
		GStage.addToLayer(GLayer.ui, cg1);

		// Added after cg1, so cg2 and then the button draw over it.
		GStage.addToLayer(GLayer.ui, cg2);
		GStage.addToLayer(GLayer.ui, goButton);

	}
	Action getFadeAction(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				cg1.setPause(false);
				cg1.addAction(Actions.fadeIn(0.5f));
				return true;
			}
		});
	}
	Action getCg2FadeInAction(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				cg2.setVisible(true);
				cg2.setPause(false);
				cg1.setPause(true);
				return true;
			}
		});
	}
	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
		GMain.setScreenId(-1);
	}

}
