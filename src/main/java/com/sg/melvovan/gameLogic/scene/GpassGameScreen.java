/*
 * Shows a story screen made of image region "3", a button near the top-right and animated lines of
 * text from GStrRes.cg3, all in one group on the UI layer. init loads both atlases before drawCg
 * reads regions from them. Clicking the button sets rank 1 and moves to the plane-select screen
 * with a rotate-and-scale transition. dispose clears the UI layer and then unloads the two
 * atlases.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.transitions.GTransition;
import com.sg.melvovan.core.transitions.GTransitionRotationScale;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;

public class GpassGameScreen extends GScreen {
	TextureAtlas cgAtlas,cgButtonAtlas;
	public void init() {
		cgAtlas=GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas=GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		drawCg();
	}

	public void run() {

	}
	
	void drawCg(){
		Group cgGroup=new Group();
		cgGroup.addActor(new Image(cgAtlas.findRegion("3")));
		final Button goButton=GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		// The right edge sits 10 px left of x=480 and the button is 60 px below the screen top; a
		// 100-px-wide button gets x = 370.
		goButton.setPosition(480-(goButton.getWidth()+10),GMain.screenHeight-60);
		goButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event,float x, float y, int pointer, int button) {
				goButton.setColor(Color.GRAY);
				// Returning the super result lets the listener go on to receive touchUp and
				// clicked for this press.
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event,float x, float y, int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				GTransition trt=GTransitionRotationScale.init(0.2f, 0);
				// The rank is set before setScreen is called.
				GPlayData.setRank(1);
				setScreen(GMain.selectPlaneScreen(), trt);
				
				super.clicked(event, x, y);
			}
		});
		cgGroup.addActor(goButton);
		// The text is split at newlines and drawn into cgGroup, so it is added to the stage along
		// with the image and button.
		GUITools.getWordAction(GStrRes.cg3.get().split("\n"), Color.BLACK, 0.1f, cgGroup,20, 200, 40, 1);
		GStage.addToLayer(GLayer.ui, cgGroup);
	}

	public void dispose() {
		// The layer is cleared before the atlases are unloaded, because cgGroup's Image and Button
		// use regions from them.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
	}

}
