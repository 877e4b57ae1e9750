/*
 * The opening screen: it loads the UI atlases and starts menu music unless sound is silenced.
 * Three images slide in from the left after staggered delays and an animated logo bounces in. A
 * tap on the image group switches to the menu screen with a rotate-scale transition. After 1.2
 * seconds the logo group spawns looping particles into a separate group and then hides itself.
 * dispose clears the UI layer and unloads the atlases this screen loaded.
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
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransitionRotationScale;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GLayerGroup;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GOpenScreen extends  GScreen {
    GLayerGroup logGroup,planeGroup;
    TextureAtlas menuAtlas,payAtlas,openaAtlas,openBgAtlas;
    @Override
    public void init() {
        GMenu.publicAtlas=GAssetsManager.getTextureAtlas("ui/ui_public.pack");
        openaAtlas=GAssetsManager.getTextureAtlas("ui/open.pack");
        openBgAtlas=GAssetsManager.getTextureAtlas("ui/openbg.pack");
        menuAtlas=GAssetsManager.getTextureAtlas("ui/menu.pack");
        GUITools.initAchGroup();
        if(GPlayData.getIsSilence()) {
            GSound.pause();
        }else {
            GSound.initMusic("bgm_menu.ogg");
            GSound.playMusic();
        }

        Image img= new Image(openBgAtlas.findRegion("001"));
        GStage.addToLayer(GLayer.ui, img);
        planeGroup=new GLayerGroup();
        logGroup=new GLayerGroup();
        // Adding the background to planeGroup takes it off the layer it was just put on, so taps
        // anywhere on the background also reach the click listener.
        planeGroup.addActor(img);

        Image img1=new Image(openaAtlas.findRegion("001"));
        img1.setPosition(-img1.getWidth(),150);
        // img1 waits 0.7 s, then moves to (0, 180) over 0.5 s with exp5In easing; img2 and img3
        // follow at 1.0 s and 1.3 s.
        img1.addAction(setImageAction(0.7f, 0.5f, 0,180));

        Image img2=new Image(openaAtlas.findRegion("002"));
        img2.setPosition(-img2.getWidth(),260);
        img2.addAction(setImageAction(1.f, 0.5f, 0,GMain.screenHeight-368));

        Image img3=new Image(openaAtlas.findRegion("003"));
        img3.setPosition(-img3.getWidth(),240);
        img3.addAction(setImageAction(1.3f, 0.5f, 0,GMain.screenHeight-408));
        // Children are added in reverse, so img1 is drawn above img2 and img3.
        planeGroup.addActor(img3);
        planeGroup.addActor(img2);
        planeGroup.addActor(img1);

        planeGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("sure.ogg");
                setScreen(GMain.menuScreen(), GTransitionRotationScale.init(0.2f,0));
                super.clicked(event, x, y);
            }
        });

        GStage.addToLayer(GLayer.ui, planeGroup);

        drawLogo();
        GUITools.addAchtolayer();
    }
    Action setImageAction(float duration1,float duration2,float x,float y){
        return Actions.sequence(Actions.delay(duration1),
                Actions.moveTo(x, y, duration2, Interpolation.exp5In));
    }

    void  drawLogo(){
            logGroup.setPosition(25,27);
            logGroup.setPause(false);
            Image imgTextBg = new Image(menuAtlas.findRegion("logo012"));
            imgTextBg.setPosition(0, 1);
            imgTextBg.setColor(1, 1, 1, 0);
            // The text backing stays transparent until 0.7 s, then fades in over 0.1 s while
            // sliding to (100, 0) over 0.2 s.
            imgTextBg.addAction(Actions.sequence(Actions.delay(0.7f), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(100, 0, 0.2f))));
            logGroup.addActor(imgTextBg);
            //圆圈背景
            Image imgBgCircle = new Image(menuAtlas.findRegion("logo011"));
            imgBgCircle.setPosition(-1, -1);
            imgBgCircle.setColor(1, 1, 1, 0);
            imgBgCircle.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.1f)));
            logGroup.addActor(imgBgCircle);

            //logo光晕
            GParticleSystem sysB = GScene.getParticleSystem("ui_logo");
            GParticleSystem sysA = GScene.getParticleSystem("ui_guangyun");
            sysA.setLoop(true);
            Action actA =GUITools.getAction(sysA, 295, 120, null, 0f);
            Action actB =GUITools.getAction(sysB,240,400, null, 0f);
            //雷字
            Image imageLei = new Image(menuAtlas.findRegion("logo006"));
            imageLei.setPosition(-198, 38);
            // The character slides from x -198 to 64 with a bounce, plays logo.ogg, and runs the
            // ui_logo particle action at (240, 400).
            imageLei.addAction(Actions.moveTo(64, 38, 0.5f, Interpolation.bounceOut));
            imageLei.addAction(GUITools.addMusicAction("logo.ogg"));
            imageLei.addAction(actB);

            logGroup.addActor(imageLei);

            //点
            Image imgDian = new Image(menuAtlas.findRegion("logo007"));
            imgDian.setPosition(458, 20);
            imgDian.addAction(Actions.moveTo(198, 20, 0.5f, Interpolation.bounceOut));
            logGroup.addActor(imgDian);

            // Particles spawned later go into this separate group on the UI layer, so they stay
            // visible after logGroup is hidden.
            Group logopar =new Group();
            // After 1.2 s the looping particles are spawned, and 0.01 s later logGroup is made
            // invisible.
            logGroup.addAction(Actions.sequence(Actions.delay(1.2F), getLogoAction(logopar), Actions.delay(0.01f), Actions.visible(false)));
            GStage.addToLayer(GLayer.ui, logGroup);
            GStage.addToLayer(GLayer.ui, logopar);
            logGroup.addAction(actA);
    }

    Action getLogoAction(final Group p){
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                // ui_logo5 goes into the given group, while ui_touchcontinue is placed directly on
                // the UI layer 250 pixels below the screen top.
                GParticleSprite particle = GScene.getParticleSystem("ui_logo5").create(240,400);
                particle.setLoop(true);
                p.addActor(particle);
                particle = GScene.getParticleSystem("ui_touchcontinue").create(240,GMain.screenHeight-250);
                particle.setLoop(true);
                GStage.addToLayer(GLayer.ui, particle);
                return true;
            }
        });
    }

    public void initGift() {

    }

    /**
     * 领取礼包按钮的点击监听
     */
    class GiftClickListener extends ClickListener {
        private final Button b;
        private final Group group;

        GiftClickListener(Button b, Group group) {
            this.b = b;
            this.group = group;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            // The button shows gray while pressed and returns to white on release.
            b.setColor(Color.GRAY);
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer,
                            int button) {
            b.setColor(Color.WHITE);
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            group.remove();
            // Clearing payAtlas here keeps dispose from unloading pay.pack a second time.
            payAtlas = null;
            GAssetsManager.unloadTextureAtlas("ui/pay.pack");
            // The gift grants 10000 crystals, two bombs and two shields, records that it was
            // taken, and resumes both paused groups.
            GPlayData.addCrystal(10000);
            GPlayData.addBomb();
            GPlayData.addBomb();
            GPlayData.addShield();
            GPlayData.addShield();
            GUITools.addToast(GStrRes.gift6.get());
            GPlayData.setIsGot360Gifts(true);
            planeGroup.setPause(false);
            logGroup.setPause(false);
            super.clicked(event, x, y);
        }
    }

    @Override
    public void run() {

    }

    @Override
    public void dispose() {
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/open.pack");
        GAssetsManager.unloadTextureAtlas("ui/openbg.pack");
        GAssetsManager.unloadTextureAtlas("ui/menu.pack");
        // pay.pack is unloaded only while payAtlas is still set, meaning the gift was not claimed.
        if(payAtlas!=null) {
            GAssetsManager.unloadTextureAtlas("ui/pay.pack");
        }
        GMain.setScreenId(-1);
    }
}
