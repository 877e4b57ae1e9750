/*
 * Runs the part-upgrade screen, paid in crystals. Six parts sit in a two-column grid, each with a
 * five-pip level bar, and an info panel for the selected part offers a single-step upgrade and a
 * full upgrade. init loads the atlases and creates the shared groups in initRes, then builds the
 * background, crystal counter, part grid and bottom bar. The static partId holds the selected part
 * and drives drawPartsInfo, drawInfoNum, drawLevelUp and drawLevelMax. The static groups and pip
 * images let static helpers such as checkPayState and addAch work without an instance. The
 * purchase dialogs (drawPay, drawShop, drawGet2, drawMsg) are modal groups over a dimming
 * rectangle on the ui layer, and dispose clears that layer and unloads the seven atlases.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.GMain;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.transitions.GTransition;
import com.sg.melvovan.core.transitions.GTransitionSlice;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GMessage;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.game.GUpgradeData;
import com.sg.melvovan.gameLogic.scene.mainScene.GMap;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GStrengthenPlane extends GScreen {
    /**
     * The constructor publishes the current instance here and dispose clears it; the full-upgrade
     * click calls drawLevelMax through it.
     */
    public static GStrengthenPlane me;

    /**
     * 升级数据
     */
    GUpgradeData data;
    /**
     * 选择部件Id
     */
    public static int partId = -1;

    /**
     * Position of the part description image inside partInfoGroup, just above the info background
     * placed at (10, 517).
     */
    static final int INFO_X = 24, INFO_Y = 532;
    /**
     * Seven atlases loaded in initRes and unloaded by the same paths in dispose; the images and
     * buttons built in this class come from these or from GMenu.publicAtlas.
     */
    TextureAtlas selectAtlas, strengthBgAtlas, strengthAtlas, supplyAtlas, shopAtlas,
            msgAtlas, msgAtlas2;
    /**
     * 宝石数字
     */
    static GNumSprite numSprite;

    /**
     * Only some of these are created in initRes; levelGroup, payGroup, upGroup, upMaxGroup and
     * tempTotalGroup are made fresh by the method that fills them.
     */
    Group bottomgGroup, levelGroup, topGroup, shopGroup, payGroup, get2Group, upGroup,
            upMaxGroup, partInfoGroup, tempTotalGroup;
    /**
     * Holds the part grid, the selection highlight and the info panel; initRes scales it to 0.9
     * around the screen centre, so everything inside is drawn slightly shrunk.
     */
    static Group partGroup;
    /**
     * Replaced on every drawMoney call, which removes the previous group from the stage first.
     */
    static Group moneyGroup;

    /**
     * Bottom-left corners of the six part slots, indexed by part id: two columns at x 20 and 320,
     * three rows at y 70, 240 and 400.
     */
    static int partsPosition[][] = { { 20, 70 }, { 320, 70 }, { 20, 240 },
            { 320, 240 }, { 20, 400 }, { 320, 400 } };

    /**
     * One group per part slot, filled in drawParts; its place among partGroup's children decides
     * whether a slot draws above or below the highlight.
     */
    static Group buttonGroups[] = new Group[6];
    /**
     * Single selection highlight, moved rather than recreated, placed 13 px left of and 8 px below
     * the chosen slot's corner; e.g. slot 1 at (320, 70) puts it at (307, 62).
     */
    static Image partBgImage;
    /**
     * Static so that checkPayState can reach the payment status dialog that drawMsg builds.
     */
    static Group msgGroup;
    /**
     * Read only by the back button, which goes to the evaluation screen when it is true and to the
     * menu otherwise; nothing in this class assigns it.
     */
    static boolean isEvalution;




    /**
     * Number shown as the price of the goods option in the pay dialog.
     */
    static final int BUY_MONEY = 10000;

    /**
     * Only publishes this instance; the screen content is built in init, not here.
     */
    public GStrengthenPlane() {
        me = this;
    }


        /**
         * initRes has to run before the draw calls, because it loads the atlases and creates the
         * groups they fill.
         */
        @Override
        public void init() {
            // 设置场景id
            GMain.setScreenId(GMain.STRENGHTEN_PLANE_ID);

            initRes();


            drawBg();

            drawMoney(0.9f, 0.3f);
            drawParts();
            drawBottomButton();//初始化底部按钮组

            // The tutorial overlay needs a target actor, so addtempActor builds tempTotalGroup
            // before drawTeach is called.
            if (!GPlayData.getIsTeached(8)) {
                addtempActor();
                GMenu.drawTeach(this, 8,
                        GStrRes.teach13.get().split("\n"), tempTotalGroup);
            }
            // Once tutorial 8 is marked, flag 12 is set too; initRes checks both flags to
            // preselect part 0.
            if (GPlayData.getIsTeached(8))
                GPlayData.setIsTeached(12, true);
            GUITools.addAchtolayer();

        }


        /**
         * Rebuilds the look of part slot 1 for the tutorial to point at: regions 036 and 036-2 are
         * the same ones drawParts derives for index 1. The image sits at (0, 27) as in the grid.
         * The group is handed to drawTeach and not added to the stage here.
         */
        void addtempActor(){
            tempTotalGroup = new Group();

            Button partButton = GUI.creatButton(strengthAtlas.findRegion("036"));
            partButton.setPosition(0, 27);

            Image	partsButtonNames = new Image(strengthAtlas.findRegion("036-2"));

            // Uses the corner and 109 x 144 size that drawParts gives buttonGroups[1].
            tempTotalGroup.setPosition(partsPosition[1][0], partsPosition[1][1]);
            tempTotalGroup.setWidth(109);
            tempTotalGroup.setHeight(144);
            tempTotalGroup.setOrigin(240, 424);

            tempTotalGroup.addActor(partButton);
            tempTotalGroup.addActor(partsButtonNames);
        }

    /**
     * 初始化图集资源
     */
    void initRes() {
        // dispose unloads exactly these seven paths, so an atlas added here needs a matching
        // unload there.
        selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        strengthBgAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane_bg.pack");
        strengthAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane.pack");
        supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
        shopAtlas = GAssetsManager.getTextureAtlas("ui/shop.pack");
        msgAtlas = GAssetsManager.getTextureAtlas("ui/unlock.pack");
        msgAtlas2 = GAssetsManager.getTextureAtlas("ui/msg2.pack");

        // New groups on every init; msgGroup and partGroup are static, so this also replaces what
        // checkPayState and the other static code see.
        topGroup = new Group();
        bottomgGroup = new Group();
        shopGroup = new Group();
        msgGroup = new Group();
        get2Group = new Group();

        partGroup = new Group();
        // Scaling 0.9 about (240, half the screen height) shrinks the grid and info panel toward
        // the screen centre rather than toward the bottom-left corner.
        partGroup.setOriginX(240);
        partGroup.setOriginY(GMain.screenHeight / 2);
        partGroup.setScale(0.9f);
        partInfoGroup = new Group();
        // partId is static and starts at -1, meaning no selection. Once either tutorial flag is
        // set, the first part is preselected. Otherwise the selection from an earlier visit is
        // kept.
        if(GPlayData.getIsTeached(12)||GPlayData.getIsTeached(8)){
            partId = 0;
        }
    }

    /**
     * 画背景
     */
    private void drawBg() {



        Image imgbgImage = new Image(strengthBgAtlas.findRegion("024"));
        imgbgImage.setPosition(0, 164);
        GStage.addToLayer(GLayer.ui, imgbgImage);

        // Fetches the named particle system from GScene and starts it at (240, 350), over the
        // background art.
        GParticleSystem gSystem = GScene.getParticleSystem("ui_strenth_dianci");
        gSystem.create(240, 350);

        //左右的黑框
        Image leftImage = new Image(selectAtlas.findRegion("003"));
        // Mirrored with scaleX -1 so one region serves as both side frames; both frames slide 17
        // px inward over 0.9 s.
        leftImage.setScaleX(-1);
        leftImage.setPosition(0, 0);
        leftImage.addAction(Actions.moveBy(17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, leftImage);

        Image rightImage = new Image(selectAtlas.findRegion("003"));
        rightImage.setPosition(480, 0);
        rightImage.addAction(Actions.moveBy(-17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, rightImage);


        Image topBgImage = new Image(selectAtlas.findRegion("001"));
        // The top bar starts 168 px below its group's origin, and the group rises 168 px over 0.9
        // s, so the bar ends at offset 0 with the title 10 px above it.
        topBgImage.setPosition(0, -168);
        topGroup.addActor(topBgImage);

        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        // The bottom group starts at the top edge of the screen and then moves down 192 px,
        // leaving the bar's lower edge at screenHeight - 192.
        bottomgGroup.setPosition(0, GMain.screenHeight);
        bottomgGroup.addActor(bottomBgImage);


        Image tiltleImage = new Image(strengthAtlas.findRegion("001"));
        tiltleImage.setPosition(5, -158);
        topGroup.addActor(tiltleImage);

        topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
        GStage.addToLayer(GLayer.ui, topGroup);
        bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, bottomgGroup);

    }

    /**
     * 画底部按钮
     */
    void drawBottomButton() {
        // The button bar starts at screenHeight - 60 and slides down 192 px together with the
        // frames, so the back button, at y 192 inside the group, ends at screenHeight - 60.
        Group botButtonGroup = new Group();
        botButtonGroup.setPosition(0, GMain.screenHeight - 60);

        final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
        backButton.setPosition(5, 192);
        // Press tints the button grey and release restores white; navigation happens only in
        // clicked, which ClickListener fires after a touch-up over the button.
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
                GSound.playSound("back.ogg");
                // Uses a 0.3 s slice transition; GEvaluation.isRank is cleared before returning to
                // the evaluation screen.
                GTransition trans = GTransitionSlice.init(0.3f, 2, 240,
                        Interpolation.circleOut);
                if (isEvalution) {
                    GEvaluation.isRank = false;
                    setScreen(GMain.evaluationScreen(), trans);
                } else {
                    setScreen(GMain.menuScreen(), trans);
                }

                super.clicked(event, x, y);
            }

        });
        botButtonGroup.addActor(backButton);


        // Crystal-purchase button wired to drawPay(0, 0) and the coin toast; it is hidden right
        // after setup, and hidden actors are skipped by scene2d hit detection.
        final Button addMoneyButton = GUI.creatButton(strengthAtlas.findRegion("049"));
        addMoneyButton.setPosition(300, 168);
        addMoneyButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                addMoneyButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                addMoneyButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("crystal.ogg");
                drawPay(0, 0);
                MainActivity.toastCoins();
                super.clicked(event, x, y);
            }

        });
        botButtonGroup.addActor(addMoneyButton);

        addMoneyButton.setVisible(false);

        botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, botButtonGroup);
        // Adds a further GUITools widget at (230, 207) inside the sliding group, so it moves with
        // the bar.
        GUITools.addTuhaojin(230,207,botButtonGroup);

    }


    /**
     * 画宝石
     * @param delay 延迟时间
     * @param time 时间
     */
    public  void drawMoney(float delay, float time) {
        // Rebuilds rather than updates: the previous counter group is removed before a new one is
        // made, so repeated calls never stack counters.
        if (moneyGroup != null)
            moneyGroup.remove();
        moneyGroup = new Group();

        // numSprite is static and also refreshed by run(), so the digits follow
        // GPlayData.getCrystal() between rebuilds.
        numSprite = new GNumSprite(strengthAtlas.findRegion("002"),
                GPlayData.getCrystal(), -8, 6);

        numSprite.setPosition(437, 10);
        numSprite.setOrigin(numSprite.getWidth() / 2, numSprite.getHeight() / 2);
        // Starts at 1.5x and settles to 1x with an elastic ease over time seconds; with time 0, as
        // drawLevelUp passes, it lands on 1x at once.
        numSprite.setScale(1.5f);
        numSprite.addAction(Actions.scaleTo(1, 1, time, Interpolation.elasticOut));

        moneyGroup.addActor(numSprite);
        //钻石
        Image imageNum = new Image(strengthAtlas.findRegion("052"));

        imageNum.setPosition(437, 3);

        // 宝石闪光
        GParticleSystem particleSystem = GScene
                .getParticleSystem("ui_baoshi");
        particleSystem.setLoop(true);
        // Centres the looping sparkle on the diamond image, using the image's centre computed from
        // its position and size.
        moneyGroup.addAction(GUITools.getAction(particleSystem,
                imageNum.getX() + imageNum.getWidth()/2, imageNum.getY()
                        + imageNum.getHeight()/2, moneyGroup, 0));

        moneyGroup.addActor(imageNum);

        // The group starts fully transparent and fades in after delay; init passes 0.9 s, the same
        // duration as the bars' slide.
        moneyGroup.setColor(1,1,1,0);
        moneyGroup.addAction(Actions.sequence(Actions.delay(delay),Actions.alpha(1, time)));
        GStage.addToLayer(GLayer.ui, moneyGroup);
    }

    /**
     * Which option the pay dialog has selected: true for the gift, false for the goods option or
     * the upgrade view. Set by drawPay and its option listeners.
     */
    static boolean isBuyGift;
    /**
     * Dimming rectangle of the latest pay dialog; the confirm and cancel handlers act on whatever
     * this field holds when they run.
     */
    GShapeSprite gShapeSprite;
    /**
     * 画购买
     * @param partid 部件id
     * @param style 购买类型，0代表购买宝石，1代表部件升级
     */
    void drawPay(int partid,int style){

        // The level is read first so that an upgrade request (style 1) for a part already at level
        // 5 or more returns without drawing anything.
        int level =  GUpgradeData.getData(partid).getLevel();
        if(style==1&&level>=5)
            return;

        // Nothing at all is drawn unless GMessage.isShowPay is set.
        if (GMessage.isShowPay){
            gShapeSprite = new GShapeSprite();
            gShapeSprite.createRectangle(true, 0, 0, 480,
                    GMain.screenHeight);
            gShapeSprite.setColor(0, 0, 0, 0.8f);
            GStage.addToLayer(GLayer.ui, gShapeSprite);
            payGroup = new Group();

            payGroup.setHeight(262);
            payGroup.setWidth(384);
            // Centres the 384 x 262 panel on (240, half the screen height) and lets it grow from
            // scale 0 about its own centre.
            payGroup.setPosition(240 - payGroup.getWidth() / 2,
                    GMain.screenHeight / 2 - payGroup.getHeight() / 2);
            payGroup.setOrigin(payGroup.getWidth()/2, payGroup.getHeight()/2);
            payGroup.setScale(0);

            Image rect = new Image(supplyAtlas.findRegion("027"));
            payGroup.addActor(rect);


            // Header region 008 for style 1 and 007 otherwise, built by string concatenation.
            Actor perLeft = new Image(supplyAtlas.findRegion("00"+(style==1?8:7)));
            perLeft.setPosition(payGroup.getWidth()/2-perLeft.getWidth()/2, 5);
            payGroup.addActor(perLeft);
            // Selection marker; its position shows which option is chosen, matching isBuyGift.
            final Image curretImage = new Image(supplyAtlas.findRegion("030"));

            payGroup.addActor(curretImage);


            // Style 1 shows the part to upgrade: a frame, the part icon (the same region the grid
            // uses), one pip per current level and two captions side by side.
            if(style==1){
                isBuyGift = false;


                curretImage.setPosition(10, 54);
                Actor actor =  new Image(supplyAtlas.findRegion("029"));
                actor.setPosition(30, 70);
                payGroup.addActor(actor);

                actor =  new Image(strengthAtlas.findRegion("0"+(partid+35)));
                actor.setPosition(30, 70);
                payGroup.addActor(actor);

                // Pips are 14 px apart; e.g. level 3 draws them at x 58, 72 and 86.
                for  (int i = 0; i < level; i++) {
                    actor =  new Image(strengthAtlas.findRegion("041"));
                    actor.setPosition(58 + i * 14, 155);
                    payGroup.addActor(actor);
                }

                actor =  new Image(supplyAtlas.findRegion("0"+(partid+12)));
                actor.setPosition(30+actor.getWidth(), 105);
                payGroup.addActor(actor);

                actor =  new Image(supplyAtlas.findRegion("054"));
                actor.setPosition(30+actor.getWidth()+actor.getWidth(), 105);
                payGroup.addActor(actor);
            }

            // Styles 0 and 3 offer two choices, the gift on the left and the goods on the right.
            // The gift starts selected. Touching either choice moves the marker and sets
            // isBuyGift.
            if(style==0||style==3){
                isBuyGift = true;
                //领取或者升级
                final Image giftImage = new Image(supplyAtlas.findRegion("028"));
                giftImage.setPosition(27, 50);
                curretImage.setPosition(giftImage.getX()-9, giftImage.getY());
                giftImage.addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button) {
                        curretImage.setPosition(giftImage.getX()-9, giftImage.getY());
                        isBuyGift = true;
                        return super.touchDown(event, x, y, pointer, button);
                    }

                });
                payGroup.addActor(giftImage);

                final Actor actor =  new Image(supplyAtlas.findRegion("029"));
                final Group goodsGroup = new Group();
                goodsGroup.setWidth(actor.getWidth());
                goodsGroup.setHeight(actor.getHeight());
                // The goods option is right-aligned with a 37 px margin; when it is picked, the
                // marker is placed 19 px left of and below it.
                goodsGroup.setPosition(payGroup.getWidth()-goodsGroup.getWidth()-37, 70);
                goodsGroup.addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button) {

                        curretImage.setPosition(goodsGroup.getX()-19, goodsGroup.getY()-19);
                        isBuyGift = false;
                        return super.touchDown(event, x, y, pointer, button);
                    }

                });
                goodsGroup.addActor(actor);
                payGroup.addActor(goodsGroup);


                Image buyImage =  new Image(supplyAtlas.findRegion("009"));
                buyImage.setPosition(goodsGroup.getWidth()/2 - buyImage.getWidth()/2, 8);
                goodsGroup.addActor(buyImage);

                Actor rightActor =  new Image(supplyAtlas.findRegion("010"));
                rightActor.setPosition(0, 70);
                goodsGroup.addActor(rightActor);

                // Draws BUY_MONEY as the goods price using the digit region from the shared public
                // atlas.
                GNumSprite priceSprite = new GNumSprite(GMenu.publicAtlas.findRegion("002"), BUY_MONEY, -10, (byte) 0);
                priceSprite.setScale(0.95f);
                priceSprite.setPosition(15, 70);
                goodsGroup.addActor(priceSprite);

            }


            //确定
            final Button sureButton =  GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
            // Confirm sits in the top-right corner and cancel in the top-left, both 5 px below the
            // panel's top edge and 10 px in from the side.
            sureButton.setPosition(payGroup.getWidth()-sureButton.getWidth()-10, payGroup.getHeight()-5-sureButton.getHeight());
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

                // Confirm and cancel close the dialog the same way, removing the panel and the
                // overlay held in gShapeSprite; they differ only in the sound played.
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("shield.ogg");
                    payGroup.remove();
                    gShapeSprite.setVisible(false);
                    GStage.removeActor(GLayer.ui, gShapeSprite);
                    super.clicked(event, x, y);
                }

            });
            payGroup.addActor(sureButton);


            //取消
            Button cancelButton =  GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
            cancelButton.setPosition(10, payGroup.getHeight()-5-cancelButton.getHeight());
            cancelButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    cancelButton.setColor(Color.GRAY);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    cancelButton.setColor(Color.WHITE);
                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("button.ogg");
                    payGroup.remove();
                    gShapeSprite.setVisible(false);
                    GStage.removeActor(GLayer.ui, gShapeSprite);
                    super.clicked(event, x, y);
                }

            });
            payGroup.addActor(cancelButton);


            payGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
            GStage.addToLayer(GLayer.ui, payGroup);
        }


    }

    /**
     * 部件图片
     */
    Image[] partsImages = new Image[6];
    /**
     * 画6个界面,6个按钮
     */
    void drawParts(){




        // One highlight is shared by all slots; touches move it instead of creating new ones.
        partBgImage = new Image(strengthAtlas.findRegion("050"));

        // Each slot group holds the part image at (0, 27), its name, a level marker right of the
        // image and the five pips from drawLevel. Region names come from the index; e.g. index 2
        // uses 037 and 037-2.
        for (int i = 0; i < partsPosition.length; i++) {
            final int index = i;
            float x = partsPosition[i][0];
            float y = partsPosition[i][1];
            buttonGroups[i] = new Group();


            final Image partsButtonNames = new Image(strengthAtlas.findRegion("0"+(i+35)+"-2"));

            final Image partsLevelImage = new Image(strengthAtlas.findRegion("061"));

            partsImages[i]  = new Image(strengthAtlas.findRegion("0"+(i+35)));
            partsImages[i].setOrigin(partsImages[i].getWidth() / 2, partsImages[i].getHeight() / 2);
            partsImages[i].setPosition(0, 27);
            buttonGroups[i].setPosition(x, y);

            buttonGroups[i].setWidth(109);
            buttonGroups[i].setHeight(144);
            // The centred origin lets touchLis scale a slot around its middle.
            buttonGroups[i].setOrigin(buttonGroups[i].getWidth() / 2,buttonGroups[i].getHeight() / 2);
            partsLevelImage.setPosition(partsImages[i].getWidth(), 25);

            partsImages[i].addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);


                }

                // Touching an unselected slot moves the highlight to it and trades child positions
                // of the old and new selected groups, so the new one draws above the highlight. On
                // the first pick partId is treated as 0. Touching the selected slot only plays the
                // sound. Returning true claims the touch so touchUp follows.
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    GSound.playSound("button.ogg");

                    if (partId!=index) {
                        if (partId == -1) {
                            partId = 0;
                        }
                        partBgImage.setVisible(true);
                        partBgImage.setPosition(partsPosition[index][0]-13, partsPosition[index][1]-8);

                        // Example: order [others, highlight, slot 0, info] with slot 3 touched
                        // becomes [slot 0 where slot 3 was, highlight, slot 3, info].
                        partGroup.swapActor(buttonGroups[partId], buttonGroups[index]);

                        partId = index;

                        buttonGroups[index].setColor(1, 1, 1, 1);
                        drawPartsInfo();
                    }
                    return true;
                }

            });


            buttonGroups[i].addActor(partsImages[i]);
            buttonGroups[i].addActor(partsButtonNames);
            buttonGroups[i].addActor(partsLevelImage);
            // Pips are added after the image, name and marker, so they draw on top within the
            // slot.
            drawLevel(0, 0, i);
            // The selected slot is held back here so it can be added after the highlight below.
            if(i!=partId){
                partGroup.addActor(buttonGroups[i]);
            }


        }
        // With no selection (partId == -1) the highlight is hidden below every part group, which
        // was already added in the loop; the first touch shows it.
        if (partId != -1){
            // With a selection, the highlight pops from 0.8x to 1x and is added just before the
            // selected group: above the other slots, under the selected one.
            partBgImage.setPosition(partsPosition[partId][0]-13, partsPosition[partId][1]-8);
            partBgImage.setScale(0.8f);
            partBgImage.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));
        }else{
            partBgImage.setVisible(false);
            partGroup.addActorAt(0, partBgImage);
        }
        if (partId != -1){
            partGroup.addActor(partBgImage);
            partGroup.addActor(buttonGroups[partId]);
        }
        // The grid fades in over 0.9 s; drawPartsInfo then adds the info panel as partGroup's last
        // child.
        partGroup.setColor(1,1,1,0);
        partGroup.addAction(Actions.fadeIn(0.9f));
        drawPartsInfo();

        GStage.addToLayer(GLayer.ui, partGroup);
    }

    /**
     * Alternative selection that marks a slot by scale instead of the highlight. It hides the
     * highlight and makes slot 1 visible. It resets each other slot to 1x, grows the chosen one to
     * 1.15x over 0.1 s and redraws the panel. Touching the selected slot only plays the sound.
     */
    void touchLis(int index){
        partBgImage.setVisible(false);
        buttonGroups[1].setVisible(true);
        GSound.playSound("button.ogg");

        if (partId != index){
            partId = index;

            for (int i = 0; i < partsPosition.length; i++) {
                if(i != partId)
                    buttonGroups[i].setScale(1.0f);
            }

            buttonGroups[index].setColor(1, 1, 1, 1);
            buttonGroups[index].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f, Interpolation.swingOut));
            drawPartsInfo();

        }
    }


    /**
     * 画信息框
     */
    void drawPartsInfo(){
        // Clears and refills the single partInfoGroup, so repeated calls replace the panel rather
        // than stacking; with no selection the panel is only emptied.
        if(partInfoGroup!=null)
            partInfoGroup.clear();
        if (partId != -1) {
            //部件信息框
            partInfoGroup.setPosition(15,GMain.screenHeight-750);
            partInfoGroup.setOrigin(290, 610);
            partInfoGroup.setScale(0);


            Image infoBgImage = new Image(strengthAtlas.findRegion("060"));
            infoBgImage.setPosition(10, 517);

            // The level is capped at 4 for the price lookup, so a part at level 5 still reads the
            // level-4 price. Below 5 this is the current level's price, the amount drawLevelUp
            // deducts.
            int partLevel = Math.min(4, GUpgradeData.getData(partId).getLevel());

            final int price =  GUpgradeData.getData(partId).getPrice(partLevel);
            // The full-upgrade cost is a fixed five-term sum: the prices of levels 1, 2, 3, 4 and
            // 4 again, whatever the current level. It is stored in the field, so the max button's
            // click reads the value for the part shown last.
            maxPrice = (GUpgradeData.getData(partId).getPrice(1)
                    +GUpgradeData.getData(partId).getPrice(2)
                    +GUpgradeData.getData(partId).getPrice(3)
                    +GUpgradeData.getData(partId).getPrice(4)
                    +GUpgradeData.getData(partId).getPrice(4));

            partInfoGroup.addActor(infoBgImage);
            //部件信息
            Image infoImage;
            // Parts 1 and 2 alternate description images: odd levels use the -2 variant, so part 1
            // at level 3 shows 043-2 and at level 2 shows 043.
            if(partId==1||partId == 2){
                if(partLevel%2!=0){
                    infoImage =  new Image(strengthAtlas.findRegion("0"+(partId+42)+"-2"));
                }else{
                    infoImage =  new Image(strengthAtlas.findRegion("0"+(partId+42)));
                }
            }else{
                infoImage =  new Image(strengthAtlas.findRegion("0"+(partId+42)));
            }
            infoImage.setPosition(INFO_X,INFO_Y);
            partInfoGroup.addActor(infoImage);

            // The single-step price goes near the upgrade button and the full-upgrade price near
            // the max button, each next to the same crystal icon.
            GNumSprite gNumSprite = new GNumSprite(strengthAtlas.findRegion("025"), price,-5, 0);
            gNumSprite.setPosition(74, 610);

            GNumSprite gMaxNumSprite = new GNumSprite(strengthAtlas.findRegion("025"), maxPrice,-5, 0);
            gMaxNumSprite.setPosition(340, 560);

            Image imageNum = new Image(strengthAtlas.findRegion("059"));
            imageNum.setPosition(44, 600);

            Image imageMaxNum = new Image(strengthAtlas.findRegion("059"));
            imageMaxNum.setPosition(310, 550);
            partInfoGroup.addActor(imageNum);
            partInfoGroup.addActor(gNumSprite);


            partInfoGroup.addActor(imageMaxNum);
            partInfoGroup.addActor(gMaxNumSprite);

            // At level 5 or more, both buttons are replaced by a max-level badge.
            if (GUpgradeData.getData(partId).getLevel() >= 5) {
                // 升到最高级
                Image actor = new Image(strengthAtlas.findRegion("056"));
                actor.setPosition(235, 600);
                partInfoGroup.addActor(actor);
            }else{

                //升级
                Button upButton = GUI.creatButton(strengthAtlas.findRegion("048"));

                upButton.setPosition(190, 600);
                upButton.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button) {
                        upButton.setColor(Color.GRAY);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y,
                                        int pointer, int button) {
                        upButton.setColor(Color.WHITE);
                        super.touchUp(event, x, y, pointer, button);
                    }

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        GSound.playSound("shield.ogg");
                        // Too few crystals only shows the coin toast. Otherwise drawLevelUp
                        // deducts the price itself and part 4 also grants a shield. The panel is
                        // rebuilt to show the new level and price.
                        if (GPlayData.getCrystal() < price) {
                            MainActivity.toastCoins();
                        } else {
                            drawLevelUp(partId);//升级
                            if (partId == 4) {
                                GPlayData.addShield();
                                GUITools.addToast(GStrRes.getShield1.get());
                            }

                            drawPartsInfo();

                            super.clicked(event, x, y);
                        }
                    }

                });
                partInfoGroup.addActor(upButton);
                GUITools.addButtonPaticle(upButton,"ui_strengthen",partInfoGroup);

                Button upMaxButton = GUI.creatButton(strengthAtlas.findRegion("058"));
                upMaxButton.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button) {
                        upMaxButton.setColor(Color.GRAY);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y,
                                        int pointer, int button) {
                        upMaxButton.setColor(Color.WHITE);
                        super.touchUp(event, x, y, pointer, button);
                    }

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        GSound.playSound("shield.ogg");
                        // maxPrice is deducted here, before drawLevelMax, which charges nothing;
                        // in the single step, by contrast, drawLevelUp does the deduction.
                        if (GPlayData.getCrystal() >= maxPrice) {
                            GPlayData.addCrystal(-maxPrice);
                            me.drawLevelMax(partId);
                            super.clicked(event, x, y);
                        } else {
                            MainActivity.toastCoins();
                        }
                    }

                });
                upMaxButton.setPosition(300, 600);
                partInfoGroup.addActor(upMaxButton);
                GUITools.addActorPaticle(upMaxButton,"ui_strengthen",partInfoGroup,1.3f,1.1f);

            }


            // The next-level stats are added after the buttons; re-adding partInfoGroup then moves
            // it to the top of partGroup.
            drawInfoNum();
            partInfoGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
            partGroup.addActor(partInfoGroup);

        }

    }

    void drawInfoNum(){
        GNumSprite gNumSprite = null,gNumSprite2 = null;
        // level is the level after the next upgrade, so the numbers preview what buying it gives;
        // e.g. part 0 at level 2 shows getCrystalRate(3) with a percent sign.
        int level = (GUpgradeData.getData(partId).getLevel()+1);
        switch (partId) {
            case 0:
                gNumSprite2 = new GNumSprite(
                        strengthAtlas.findRegion("013"), GPlayData.getCrystalRate(level)+"%", "%", -5, 0);
                gNumSprite2.setPosition(79, 558);
                break;
            case 1:
                // For part 1, an odd next level shows the wing count and an even one shows wing
                // power, except at 6, where the wing count is shown.
                if (level%2==0) {
                    if(level==6){
                        //设置最大的弹幕
                        gNumSprite2 = new GNumSprite( strengthAtlas.findRegion("013"), GPlayData.getWingNum(level), "%", -5, 0);
                        gNumSprite2.setPosition(93, 527);
                    }else{
                        gNumSprite2 = new GNumSprite(
                                strengthAtlas.findRegion("013"), GPlayData.getWingPower(level)+"%", "%", -5, 0);
                        gNumSprite2.setPosition(144, 527);
                    }
                }else{
                    gNumSprite = new GNumSprite( strengthAtlas.findRegion("013"), GPlayData.getWingNum(level), "%", -5, 0);
                    gNumSprite.setPosition(93, 527);
                }
                break;
            case 2:

                // For part 2, an even next level shows power, with a fixed 4 when it is 6.
                if (level%2==0) {
                    if(level==6){
                        //设置最大的威力
                        gNumSprite2 = new GNumSprite(strengthAtlas.findRegion("013"), 4, "%", -5, 0);
                        gNumSprite2.setPosition(205, 527);
                    }else{
                        gNumSprite2 = new GNumSprite( strengthAtlas.findRegion("013"), GPlayData.getPower(level)+"%", "%", -8, 0);
                        gNumSprite2.setPosition(192, 527);
                    }
                }else{
                    new GNumSprite( strengthAtlas.findRegion("013"),
                            GPlayData.getStartLevel(level)+1, "%", -5, 0).setPosition(205, 527);
                }
                break;
            case 3:
                if(level==7){
                    new GNumSprite( strengthAtlas.findRegion("013"),
                            1, "%", -5, 0).setPosition(195, 527);
                }else{
                    // Below next level 7, part 3 shows getBurstTime() minus 2.
                    gNumSprite2 = new GNumSprite( strengthAtlas.findRegion("013"),
                            GPlayData.getBurstTime()-2, "%", -5, 0);
                    gNumSprite2.setPosition(112, 527);
                }
                break;
            case 4:

                break;
            default:

                break;

        }


        // Only the sprites stored in these two variables are added to the panel; part 4 adds
        // nothing.
        if(gNumSprite!=null)
            partInfoGroup.addActor(gNumSprite);
        if(gNumSprite2!=null)
            partInfoGroup.addActor(gNumSprite2);
    }



    //初始化等级条
    void drawLevel(int x,int y,int index){
        // levelGroup is overwritten on each call; each slot keeps its own pip group, and the pip
        // images are also stored in levelImage so later upgrades can reveal them.
        levelGroup= new Group();

        int level = GUpgradeData.getData(index).getLevel();
        // Pip i sits at y + 32 + 21 * i just right of the 109 px slot, so i = 4 is the top pip.
        // Rows with i <= 4 - level are hidden, so the lit pips fill from the top. Example: level 2
        // hides rows 0 to 2 and shows rows 3 and 4.
        for (int i = 4; i >=0; i--) {
            levelImage[index][i] = new Image(strengthAtlas.findRegion("062"));
            levelImage[index][i].setPosition(x+109, y+32 + i * 21);
            if (i <= 4 - level)
                levelImage[index][i].setVisible(false);

            levelGroup.addActor(levelImage[index][i]);
        }
        buttonGroups[index].addActor(levelGroup);
    }

    /**
     * Pip images indexed [part][row] as laid out in drawLevel; upgrades make row 4 - level
     * visible.
     */
    static Image[][] levelImage = new Image[6][5];

    /**
     * Performs one paid upgrade step for the selected part. index picks the slot whose pips and
     * effect change; the shown caller passes partId, so slot and data refer to the same part.
     */
    void drawLevelUp(int index){

        if (partId != -1) {
            upGroup = new Group();
            GAchieveData.complete(19);
            GUpgradeData data = GUpgradeData.getData(partId);
            // The pip and the deducted price both use the level before levelUp. Example: at level
            // 1, row 3 (y 95) appears, the effect plays at y 108, and getPrice(1) is charged.
            int level = data.getLevel();
            if (level < 5){

                GParticleSystem gSystem = GScene.getParticleSystem("ui_strenth_uplevel");

                upGroup.addAction(GUITools.getAction(gSystem, 122, (4 - level) * 21 + 45,
                        upGroup, 0));
                buttonGroups[index].addActor(upGroup);

                levelImage[index][4-level].setVisible(true);
                GPlayData.reduceCrystal(data.getPrice(data.getLevel()));
                // The counter is rebuilt with no delay or animation, so the new balance shows at
                // once.
                moneyGroup.remove();
                drawMoney(0, 0);
                data.levelUp();
                addAch(index);

            }

        }
    }


    /**
     * Set by drawPartsInfo for the part on display and read by the full-upgrade click.
     */
    int maxPrice;
    /**
     * Raises the selected part to the top level without charging; its caller deducts maxPrice
     * first.
     */
    public void drawLevelMax(int index){
        if (partId != -1) {
            upMaxGroup = new Group();

            GUpgradeData data = GUpgradeData.getData(partId);
            int level = data.getLevel();
            if (level < 5){

                GParticleSystem gSystem = GScene.getParticleSystem("ui_strenth_uplevel");

                // One pass per missing level, from 4 down to the starting level, each revealing a
                // row and playing the effect. Example: level 2 runs i = 4, 3, 2, lighting rows 0,
                // 1 and 2 with effects at y 45, 66 and 87.
                for (int i = 4; i >=level; i--) {
                    upMaxGroup.addAction(GUITools.getAction(gSystem, 122, (4 - i) * 21 + 45,
                            upMaxGroup, 0));


                    // Re-adding the same group on each pass just keeps it as the slot's last
                    // child.
                    buttonGroups[index].addActor(upMaxGroup);

                    levelImage[index][4-i].setVisible(true);

                    // levelMax, addAch and the panel redraw run on every pass, so the panel is
                    // rebuilt once per revealed pip.
                    data.levelMax();
                    addAch(index);
                    drawPartsInfo();
                }
            }
        }

    }





    /**
     * Keeps the static counter in step with GPlayData.getCrystal(); this covers the full upgrade,
     * which deducts crystals without redrawing the counter.
     */
    @Override
    public void run() {
        numSprite.setNum(GPlayData.getCrystal());
    }



    /**
     * Clears the whole ui layer, unloads the atlases by the paths initRes used, resets the screen
     * id to -1 and drops me; static fields such as partId and the groups keep their values.
     */
    @Override
    public void dispose() {

        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
        GAssetsManager.unloadTextureAtlas("ui/strenthen_plane_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/strenthen_plane.pack");
        GAssetsManager.unloadTextureAtlas("ui/supply.pack");
        GAssetsManager.unloadTextureAtlas("ui/shop.pack");
        GAssetsManager.unloadTextureAtlas("ui/unlock.pack");
        GAssetsManager.unloadTextureAtlas("ui/msg2.pack");
        GMain.setScreenId(-1);
        me = null;
    }


    /**
     * When getIsLockGame() is false, the shop is skipped and pay item 1 goes straight to drawGet2;
     * otherwise four offers for pay items 2 to 5 are listed.
     */
    void drawShop(){
        if(!GPlayData.getIsLockGame()){
            drawGet2(1);
            return;
        }

        Image bgImage = new Image(shopAtlas.findRegion("shop"));
        bgImage.setPosition(0, 150);

        // Four identical buy buttons 85 px apart (y 250, 335, 420, 505), each opening drawGet2
        // with its own pay item; the count and price labels sit 25 px above each button.
        ImageButton sureBtn1 = new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")),
                new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn1.setPosition(bgImage.getX()+bgImage.getWidth()-170, 250);
        ImageButton sureBtn2 = new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")),
                new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn2.setPosition(bgImage.getX()+bgImage.getWidth()-170, 335);
        ImageButton sureBtn3 = new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")),
                new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn3.setPosition(bgImage.getX()+bgImage.getWidth()-170, 420);
        ImageButton sureBtn4 = new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")),
                new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn4.setPosition(bgImage.getX()+bgImage.getWidth()-170, 505);

        ImageButton closeBtn = new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("exit")),
                new TextureRegionDrawable(shopAtlas.findRegion("exit_press")));
        closeBtn.setPosition(bgImage.getX() + bgImage.getWidth() - closeBtn.getWidth()-30, bgImage.getHeight()+closeBtn.getHeight()- 20);

        ImageButton saisir = new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("saisir")),
                new TextureRegionDrawable(shopAtlas.findRegion("saisir")));
        saisir.setPosition(bgImage.getX() + bgImage.getWidth() - 160, 200);
        saisir.setVisible(false);
        Label gem1 = GUITools.getText(GPlayData.getPayCount(2)+"", Color.WHITE, 1);
        gem1.setPosition(bgImage.getX()+100, 275);
        Label money1 = GUITools.getText(GPlayData.getPayPrice(2), Color.WHITE, 1);
        money1.setPosition(bgImage.getX() + bgImage.getWidth()-140, 275);

        Label gem2 = GUITools.getText(GPlayData.getPayCount(3)+"", Color.WHITE, 1);
        gem2.setPosition(bgImage.getX()+100, 360);
        Label money2 = GUITools.getText(GPlayData.getPayPrice(3), Color.WHITE, 1);
        money2.setPosition(bgImage.getX() + bgImage.getWidth()-140, 360);

        Label gem3 = GUITools.getText(GPlayData.getPayCount(4)+"", Color.WHITE, 1);
        gem3.setPosition(bgImage.getX()+100, 445);
        Label money3 = GUITools.getText(GPlayData.getPayPrice(4), Color.WHITE, 1);
        money3.setPosition(bgImage.getX() + bgImage.getWidth()-140, 445);

        Label gem4 = GUITools.getText(GPlayData.getPayCount(5)+"", Color.WHITE, 1);
        gem4.setPosition(bgImage.getX()+100, 530);
        Label money4 = GUITools.getText(GPlayData.getPayPrice(5), Color.WHITE, 1);
        money4.setPosition(bgImage.getX() + bgImage.getWidth()-140, 530);


        // Dimming rectangle from (-480, -200), 1000 x 1500, reaching well past the 480 px screen
        // width on both sides.
        GShapeSprite sprite = new GShapeSprite();
        sprite.createRectangle(true, -480, -200, 1000, 1500);
        sprite.setColor(0, 0, 0, 0.6f);

        sureBtn1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                drawGet2(2);
                super.clicked(event, x, y);
            }
        });
        sureBtn2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                drawGet2(3);
                super.clicked(event, x, y);
            }
        });
        sureBtn3.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                drawGet2(4);
                super.clicked(event, x, y);
            }
        });
        sureBtn4.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                drawGet2(5);
                super.clicked(event, x, y);
            }
        });

        closeBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Close removes and empties shopGroup, so the next drawShop refills the same group
                // from scratch.
                shopGroup.remove();
                shopGroup.clear();
                super.clicked(event, x, y);
            }
        });
        saisir.addListener(new ClickListener(){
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
    /**
     * @param idp
     * <li>支付项id</li>
     */
    void drawGet2(int idp){
        // The requested item is used only when getIsLockGame() is true; otherwise it is 1, the
        // same item drawShop passes in that case.
        final int id;
        if(GPlayData.getIsLockGame()){
            id = idp;
        }else{
            id = 1;
        }
        GShapeSprite mengSprite = new GShapeSprite();

        mengSprite.createRectangle(true,0, 0, 480, 848);
        mengSprite.setVisible(true);
        mengSprite.setColor(.0f, .0f, .0f, .5f);

        Image bgImage = new Image(msgAtlas.findRegion("jfdb"));
        bgImage.setPosition(0, 200);
        ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(msgAtlas.findRegion("yes")),
                new TextureRegionDrawable(msgAtlas.findRegion("yes_press")));

        // With the background at x 0, (x + width) / 2 is its centre, so the button is centred on
        // it.
        sureBtn.setPosition((bgImage.getX() + bgImage.getWidth()) / 2 - sureBtn.getWidth() / 2,
                bgImage.getY() + bgImage.getHeight() + 5);

        ImageButton closeBtn = new ImageButton(new TextureRegionDrawable(msgAtlas.findRegion("close")),
                new TextureRegionDrawable(msgAtlas.findRegion("close_press")));

        closeBtn.setPosition(bgImage.getX() + bgImage.getWidth() - closeBtn.getWidth(), bgImage.getY());

        ImageButton cgv = new ImageButton(new TextureRegionDrawable(msgAtlas.findRegion("cgv")),
                new TextureRegionDrawable(msgAtlas.findRegion("cgv")));
        cgv.setPosition(bgImage.getX() + bgImage.getWidth()/2 - cgv.getWidth()/2+150,
                bgImage.getY()+bgImage.getHeight()-150);
        Label helplLabel = GUITools.getText(GPlayData.getPayItemDes(id), Color.WHITE, 1);
        helplLabel.setPosition((bgImage.getX() + bgImage.getWidth()) / 2 - helplLabel.getWidth() / 2,
                bgImage.getY() + bgImage.getHeight() - 200);

        closeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                get2Group.remove();
                get2Group.clear();
            }
        });
        // Confirm sets game mode 0, opens the payment status dialog and closes this one; close
        // only removes and empties get2Group.
        sureBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GMap.setGameMode((byte)0);
                drawMsg();
                get2Group.remove();
                get2Group.clear();
                super.clicked(event, x, y);
            }
        });

        cgv.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });

        get2Group.addActor( mengSprite);
        get2Group.addActor( bgImage);
        get2Group.addActor( sureBtn);
        get2Group.addActor( closeBtn);
        get2Group.addActor( cgv);
        get2Group.addActor( helplLabel);

        GStage.addToLayer(GLayer.ui, get2Group);
    }

    void drawMsg(){

        GShapeSprite mengSprite = new GShapeSprite();

        mengSprite.createRectangle(true, -480, -200, 1000, 1500);
        mengSprite.setColor(0, 0, 0, 0.6f);
        Image bgImage = new Image(msgAtlas2.findRegion("msgkuang"));
        bgImage.setPosition((480 - bgImage.getWidth()) * 0.5f, 150);
        // Starts with the text for state 1; checkPayState later swaps the text and reveals the
        // confirm button.
        Label helplLabel = GUITools.getText(GPlayData.getPayState(1), Color.WHITE, 1);
        // Width is capped at 400 px with wrapping on, so long texts break into lines inside the
        // frame.
        float w = helplLabel.getWidth();
        if(w>400)
            w = 400;
        helplLabel.setWidth(w);

        helplLabel.setPosition((480 - helplLabel.getWidth()) * 0.5f, bgImage.getY() + bgImage.getHeight() - 300);
        helplLabel.setWrap(true);

        ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(msgAtlas2.findRegion("yes")),
                new TextureRegionDrawable(msgAtlas2.findRegion("yes_press")));
        sureBtn.setPosition(bgImage.getX() + bgImage.getWidth() / 2 - sureBtn.getWidth() / 2, bgImage.getY() + bgImage.getHeight() - 100);
        sureBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Confirm sets game mode 0, then removes and empties msgGroup, so a later drawMsg
                // starts from an empty group.
                GMap.setGameMode((byte)0);
                msgGroup.remove();
                msgGroup.clear();
                super.clicked(event, x, y);
            }
        });

        // These names are the lookup keys checkPayState uses; renaming either breaks the status
        // update.
        sureBtn.setName("sureButton");
        sureBtn.setVisible(false);
        helplLabel.setName("helpLabel");

        msgGroup.addActor(mengSprite);
        msgGroup.addActor(bgImage);
        msgGroup.addActor(sureBtn);
        msgGroup.addActor(helplLabel);

        GStage.addToLayer(GLayer.ui, msgGroup);
    }


    /**
     * Does nothing unless the status dialog is on stage. Otherwise it reveals the named confirm
     * button and shows the text for the absolute value of state, so -3 and 3 give the same
     * message.
     */
    public static void checkPayState(int state, int payid) {
        if (msgGroup.hasParent()) {
            MainActivity.printLog("StrengthenPlane   ", "    "+state);
            SnapshotArray<Actor> array = msgGroup.getChildren();
            Actor node;
            // Children are matched by name, not by position, so the order in which drawMsg adds
            // them does not matter.
            for (int i = array.size - 1; i >= 0; i--) {
                node = array.get(i);
                if (node != null && node.getName() != null) {
                    if (node.getName().equals("sureButton")) {
                        node.setVisible(true);
                    } else if (node.getName().equals("helpLabel")) {
                        Label helperlabel = (Label) node;
                        helperlabel.setText(GPlayData.getPayState(Math.abs(state)));
                    }

                }
            }


        }
    }

    /**
     * Completes achievement 19 on every call and 20 + partId once that part reaches level 5 (parts
     * 0 to 5 give 20 to 25). Achievement 26 follows once all six parts are at level 5 or more.
     */
    static void addAch(int partId) {
        GAchieveData.complete(19);
        if (GUpgradeData.data[partId].getLevel() >= 5) {
            GAchieveData.complete(partId + 20);
        }
        // Stops at the first part below level 5, so the i == 5 check is reached only when parts 0
        // to 5 all pass. Example: levels 5, 5, 5, 5, 5, 4 break at i = 5 before 26 is completed.
        for (int i = 0; i < 6; i++) {
            if (GUpgradeData.data[i].getLevel() < 5)
                break;
            if (i == 5)
                GAchieveData.complete(26);
        }
    }
}
