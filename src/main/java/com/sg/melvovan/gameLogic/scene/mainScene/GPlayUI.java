/*
 * Builds and drives the in-game HUD and its popup dialogs on the ui layer: score, crystal, bomb
 * and shield counters, the boss health bar, the transform-time bar, the life icons, and the pause,
 * supply, reborn, shop, payment and message panels. initRes queues the atlases, init fetches them
 * and creates the HUD actors, run refreshes those actors from GPlayData every frame, and destroy
 * clears the layer and unloads the atlases. Most state is static, so the dialog builders and their
 * listeners share one set of groups, the dark mask gShapeMask and flags such as isBuyGift. Pausing
 * goes through GScene.pauseGame, and getCountAction is the shared way back: a countdown that fades
 * the mask, resumes play and sound, and removes the dialog.
 */
package com.sg.melvovan.gameLogic.scene.mainScene;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.melvovan.GMain;
import com.sg.melvovan.MainActivity;
import com.sg.melvovan.core.action.exAction.GScreenShakeAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.exSprite.GNumSprite;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.exSprite.particle.GParticleSprite;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GClipGroup;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GMessage;
import com.sg.melvovan.core.util.GRecord;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.flyer.plane.BombPlane;
import com.sg.melvovan.gameLogic.flyer.plane.Boss;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUITools;
import com.sg.melvovan.gameLogic.scene.GMenu;

/**
 * 游戏层	上层UI
 * 需要随时更新显示数据的组件抽象出来，封装成对象。
 * */
public class GPlayUI {
	/**
	 * Single instance created when the class loads; getUI hands it out and, on every call, also
	 * marks PLAYUI_ID as the current screen id.
	 */
	private static GPlayUI ui = new GPlayUI();
	/**
	 * Counter sprites built in ui() and rewritten each frame by run(); checkPayState writes them
	 * too, so a purchase shows at once even while the game is paused.
	 */
	public static GNumSprite gSpriteScore,gSpriteShield,gSpriteBomb,gSpriteCrystal;//水晶数,分数//数据显示动画
	/**
	 * Full-screen dark overlay shared by every dialog; whoever shows it must hide it again, which
	 * the close paths here do directly or through getCountAction.
	 */
	public static GShapeSprite gShapeMask;//数据显示时的遮罩
    /**
     * Dialog modes passed to drawSupply; each value also indexes supplyInfoStrings and offsets the
     * item region name built there.
     */
    public static final int SUPPLY_SHIELD=0,SUPPLY_BOMB=1,SUPPLY_REBORN=2,SUPPLY_GIFTS=3,PAUSE_GIFTS=4;
	/**
	 * Assigned in init from atlases that initRes queued, so every builder below assumes init has
	 * already run.
	 */
	static TextureAtlas supplyAtlas,pauseAtlas,playAtlas,rebornGetAtlas,shopAtlas,msgAtlas,msgAtlas2,evaluateAtlas;
	public static Group pauseGroup;
	public static Group shopGroup;
	public static Group msgGroup;
	public static Group tishiGroup;
	/**
	 * Recreated by each drawReborn call, which first detaches and empties the previous one.
	 */
	public static Group rebornGetGroup;
	/**
	 * Created once in init and reused: drawGet2 fills it, and its close and confirm buttons remove
	 * and empty it so the next call starts clean.
	 */
	static Group unlockGroup;
    public static Group supplyGroup;
    
	/**
	 * Clip groups reveal a bar by clipping its width: boss health and remaining transform time.
	 */
	GClipGroup bossHpClipGroup,transTimeClipGroup;
    Group bossHpGroup;
    Image bossHpKuang,bossHpImage,bossHpImage2,transformKuang;
    /**
     * True until the boss-bar intro has been scheduled for the current boss; run sets it false
     * after scheduling and back to true once no boss is present.
     */
    boolean  isHpAction;//是否需要播放boss血条出现动画

	/**
	 * Holds one icon per remaining life; null until init, which makes drawPlaneLives do nothing
	 * before then.
	 */
	static Group lifeGroup;//飞机命数
    /**
     * Both flags are recomputed at the start of every run() call from GPlayData.
     */
    static boolean  isShowBossHp,isTransforming;
	static boolean isShowPay;
	/**
	 * Title region names in supplyAtlas, indexed by the dialog mode; the last two modes share a
	 * title.
	 */
	static String[] supplyInfoStrings={"001","002","020","031","031"};
	/**
	 * Static, but assigned through the instance in init; the reborn dialog's cancel button uses it
	 * to switch to the menu screen.
	 */
	public static GScreen screen;
    /**
     * Set to 1 when a free rebirth is granted, either by the reborn dialog's confirm button or
     * directly by drawSupply when no pay dialog is shown.
     */
    public static byte isFirstReborn;//第一次重生
    /**
     * isBuyGift records which option is highlighted in the supply dialog, true for the gift and
     * false for the item; isRebornGifts makes cancelling the gift dialog fall through to the
     * reborn dialog.
     */
    public static boolean isBuyGift,isRebornGifts;//是否买下礼包
    public static GPlayUI getUI(){
        GMain.screenId=GMain.PLAYUI_ID;
        return ui;
    }

    /**
     * Requires the atlases queued by initRes to be loaded, since getTextureAtlas is used here.
     * Order matters: the HUD is built before the mask, so the mask, added last, covers it, and
     * dialogs added to the layer afterwards sit above the mask.
     */
    public void init(GScreen screen){
        //加载图集
        supplyAtlas=GAssetsManager.getTextureAtlas("ui/supply.pack");
        pauseAtlas=GAssetsManager.getTextureAtlas("ui/pause.pack");
        playAtlas=GAssetsManager.getTextureAtlas("ui/play.pack");
        rebornGetAtlas=GAssetsManager.getTextureAtlas("ui/reborn.pack");
        shopAtlas=GAssetsManager.getTextureAtlas("ui/shop.pack");
        msgAtlas=GAssetsManager.getTextureAtlas("ui/unlock.pack");
        msgAtlas2=GAssetsManager.getTextureAtlas("ui/msg2.pack");
        // Arms the boss-bar intro so the first boss seen by run() triggers it.
        isHpAction=true;//boss进度条显示
        lifeGroup=new Group();
        shopGroup=new Group();
        msgGroup=new Group();
        unlockGroup=new Group();
        // Clears any pause left from a previous session so the new game starts running.
        GScene.pauseGame(false);//运行游戏
        this.screen=screen;//游戏屏幕
        ui();
        //遮罩添加
        gShapeMask=new GShapeSprite();
        gShapeMask.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
        gShapeMask.setColor(0, 0, 0, 0.8f);
        gShapeMask.setVisible(false);
        //boss血量
        drawHpAndTransTime();
        //自己命数
        drawPlaneLives();
        GStage.addToLayer(GLayer.ui, bossHpGroup);
        GStage.addToLayer(GLayer.ui, lifeGroup);
        //变身提醒
        drawTishi();
		GStage.addToLayer(GLayer.ui, gShapeMask);
		GUITools.addAchtolayer();//插入成就系统
    }
    
    
    /**
     * 初始化补给资源	
     * */
    public static void initRes(){
    	  //加载图集
        GAssetsManager.loadTextureAtlas("ui/supply.pack");
        // Only queues the atlases; init fetches them, so loading has to finish in between. destroy
        // unloads the same seven paths.
        GAssetsManager.loadTextureAtlas("ui/pause.pack");
        GAssetsManager.loadTextureAtlas("ui/play.pack");
        GAssetsManager.loadTextureAtlas("ui/reborn.pack");
        GAssetsManager.loadTextureAtlas("ui/shop.pack");
        GAssetsManager.loadTextureAtlas("ui/unlock.pack");//购买
        GAssetsManager.loadTextureAtlas("ui/msg2.pack");
    }
    
    //画血条和变换时间
    void drawHpAndTransTime(){
        // Boss bar layout: the frame sits at (11,46) and both bar images share the bar origin
        // (66,47). bossHpImage2 starts outside the clip group, and getAction or run move it inside
        // when its phase is shown.
        bossHpGroup=new Group();
        // boss图像和血条
        bossHpKuang=new Image(playAtlas.findRegion("1"));
        bossHpKuang.setPosition(11,46);
        bossHpKuang.setVisible(false);//隐藏
        bossHpImage=new Image(playAtlas.findRegion("2-2"));
        bossHpImage2=new Image(playAtlas.findRegion("2"));
        bossHpImage2.setPosition(66,47);//普通血条位置
        bossHpImage2.setVisible(false);//隐藏
        bossHpClipGroup=new GClipGroup();
        bossHpClipGroup.setPosition(66,47);//普通血条位置
        // The clip bounds match the bar image, so a clip width of w reveals w pixels of the bar
        // from its left edge.
        bossHpClipGroup.setWidth(bossHpImage.getWidth());
        bossHpClipGroup.setHeight(bossHpImage.getHeight());
        bossHpClipGroup.setVisible(false);
        //血条动画
        bossHpGroup.addActor(bossHpImage2);
        bossHpGroup.addActor(bossHpClipGroup);
        //插入层
        GStage.addToLayer(GLayer.ui, bossHpKuang);//插入血条框

        // 用户变换剩余时间背景
        transformKuang=new Image(playAtlas.findRegion("3"));//默认隐藏
        // The transform bar sits near the top edge; run() clips its fill in proportion to the
        // remaining burst time.
        transformKuang.setPosition(110,GMain.screenHeight-30);
        //用户变换剩余时间		   变身时间显示
        Image transPro=new Image(playAtlas.findRegion("4"));
        transTimeClipGroup=new GClipGroup();//默认隐藏
        transTimeClipGroup.setVisible(false);
        transTimeClipGroup.setPosition(163,GMain.screenHeight-27);
        transTimeClipGroup.setWidth(transPro.getWidth());
        transTimeClipGroup.setHeight(transPro.getHeight());
        transTimeClipGroup.addActor(transPro);
        //添加组
        GStage.addToLayer(GLayer.ui, transformKuang);
        GStage.addToLayer(GLayer.ui, transTimeClipGroup);
    }

    // 血条框动画，系统操作
    GSimpleAction getAction(final float time, final GClipGroup group){
        // 向x轴扩展
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
           float repeat;
            @Override
            public boolean act(float delta, Actor actor) {
                boolean isfinish=true;
                repeat+=delta;
                // 大于一半时血条显示切换,重置血条
                if(repeat<=time/2){
                    // The parent check makes the reparenting happen once per phase instead of
                    // every frame; drawPlaneLives then moves the life row down to clear the boss
                    // bar.
                    if(bossHpImage2.getParent()!=group) {
                    	bossHpKuang.setVisible(true);
                        bossHpImage2.setVisible(true);
                        // Coordinates become relative to the clip group, whose own position is
                        // already the bar origin.
                        bossHpImage2.setPosition(0,0);
                        drawPlaneLives();
                        group.addActor(bossHpImage2);
                    }
                    //按时间裁剪一个区域
                    group.setClipArea(0, 0, repeat*group.getWidth()/(time/2), group.getHeight());
                }else{
                    if(bossHpImage2.getParent()==group) {
                        bossHpImage2.setPosition(66,47);
                        bossHpGroup.addActor(bossHpImage2);
                        group.addActor(bossHpImage);
                        // bossHpImage2 was appended last and so drew on top; swapping puts it in
                        // the clip group's old slot and raises the clip group above it.
                        bossHpGroup.swapActor(bossHpImage2, group);
                    }
                    //裁剪一个区域
                    group.setClipArea(0, 0, Math.max((repeat-time/2)*group.getWidth()/(time/2),1), group.getHeight());
                }
                
                if(repeat<time) {
                    isfinish=false;
                }else{
                    repeat=0;//动画循环
                }
                return isfinish;
            }
        });
    }

    /**
     * Builds the fixed HUD: score and medal icons with their numbers 65 px to the right, the pause
     * button at the top right, and bomb and shield buttons in the bottom corners with their
     * counts.
     */
    private void ui(){
        // 分数
        Image imgScore=new Image(playAtlas.findRegion("10"));
        imgScore.setPosition(1, 0);
        //奖牌
        Image imgMedal=new Image(playAtlas.findRegion("9"));
        imgMedal.setPosition(171, 0);
        //暂停
        TextureRegion [] br={playAtlas.findRegion("13-2")};
        // Final so the listener below can tint the button grey while it is held and white on
        // release.
        final Button btnPause=GUI.creatButton(br);
        btnPause.setPosition(426,0);
        //炸弹
        br=new TextureRegion[]{playAtlas.findRegion("5")};
        Button btnBomb=GUI.creatButton(br);
        btnBomb.setPosition(6, GMain.screenHeight-65);
        // 护盾
        br=new TextureRegion[]{playAtlas.findRegion("7")};
        Button btnShierld=GUI.creatButton(br);
        btnShierld.setPosition(383, GMain.screenHeight-65);
        //分数和水晶数
        gSpriteScore=new GNumSprite(playAtlas.findRegion("12"), GPlayData.getScore(), -3);
        gSpriteCrystal=new GNumSprite(playAtlas.findRegion("12"), GPlayData.getTotalCrystal(), -3);
        //炸弹数量
        gSpriteBomb=new GNumSprite(playAtlas.findRegion("11"), GPlayData.getBomb(), 0, 0);
        //护盾数量
        gSpriteShield=new GNumSprite(playAtlas.findRegion("11"), GPlayData.getShield(), 0, 6);

        gSpriteScore.setPosition(imgScore.getX()+65, 13);
        gSpriteCrystal.setPosition(imgMedal.getX()+65, 13);
        gSpriteBomb.setPosition(btnBomb.getX()+55, GMain.screenHeight-25);
        gSpriteShield.setPosition(btnShierld.getX()+40, GMain.screenHeight-25);
        //插入层
        GStage.addToLayer(GLayer.ui, imgScore);
        GStage.addToLayer(GLayer.ui, imgMedal);
        GStage.addToLayer(GLayer.ui, gSpriteScore);
        GStage.addToLayer(GLayer.ui, gSpriteCrystal);
        GStage.addToLayer(GLayer.ui, btnPause);
        GStage.addToLayer(GLayer.ui, btnBomb);
        GStage.addToLayer(GLayer.ui, btnShierld);
        GStage.addToLayer(GLayer.ui, gSpriteBomb);
        GStage.addToLayer(GLayer.ui, gSpriteShield);
       ///// 监听
        // 游戏暂停
        btnPause.addListener(new ClickListener(){
        	 @Override
             public boolean touchDown(InputEvent event, float x, float y,
                     int pointer, int button) {
                 	btnPause.setColor(Color.GRAY);//灰色
                return super.touchDown(event, x, y, pointer, button);
             }
             @Override
             public void touchUp(InputEvent event, float x, float y,
                     int pointer, int button) {
                 	btnPause.setColor(Color.WHITE);
                 super.touchUp(event, x, y, pointer, button);
             }
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// As with the back key, the pause sound plays even when initPause declines to
            	// build a panel.
            	GSound.playSound("pause.mp3");
                initPause();
                // As with the back key, initPause builds no panel while paused or dead.
                if (pauseGroup != null) {
                    pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.elasticOut));
                    gShapeMask.setVisible(true);////遮罩层
                    GScene.pauseGame(true);
                    GSound.pause();//声音停止
                }
                super.clicked(event, x, y);
            }
        });
		// 使用炸弹
        btnBomb.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Bomb and shield act on touchDown, so they fire on press instead of waiting for
                // release; returning true claims the rest of the touch.
                bomb();
                return true;
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
		// 使用护盾
        btnShierld.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                shield();
                return true;
            }
        });
    }
    // 使用炸弹,检测是否使用
    public static void bomb() {
        // The sound plays on every press, even when nothing fires. A bomb is used only when no
        // bomb run is active and at least one is in stock; spending the last one at rank above 1
        // makes the bomb hint group visible.
        GSound.playSound("sure.ogg");
        if (!BombPlane.isBomb() && GPlayData.getBomb() > 0) {
            if (GPlayData.getBomb() == 1 && GPlayData.getRank() > 1)
                tishiGroup.setVisible(true);
            GPlayData.setBomb(GPlayData.getBomb() - 1);
            BombPlane.initBomb();
            GPlayData.addBombUse();
        }
    }
    
    //炸弹提示
    static void drawTishi(){
    	// The hint group starts hidden in either branch; bomb() is what shows it.
    	tishiGroup=new Group();
    	if(GPlayData.getBomb()==0&&GPlayData.getRank()>1)
    		tishiGroup.setVisible(false);
    	else
    		tishiGroup.setVisible(false);
    	Image img=new Image(playAtlas.findRegion("026"));
    	img.setPosition(3, GMain.screenHeight-105);
    	GParticleSprite effect= GScene.getParticleSystem("tishi").create(tishiGroup, 33, GMain.screenHeight-32);
    	effect.setLoop(true);//播放永久效果
    	tishiGroup.addActor(effect);
		tishiGroup.addActor(img);
		tishiGroup.clear();
		tishiGroup.remove();
		GStage.addToLayer(GLayer.ui, tishiGroup);
    }

    /**
     * Does nothing beyond the sound when no shield remains. Otherwise it spends one, shakes the
     * sprite layer for 0.5 s through an action run on the player plane, hides the map, resets the
     * plane's crystal timer to 1, refreshes its shield effect and spawns the useshield particle at
     * the plane in the foreground effect layer.
     */
    public static void shield() {
        // 护盾激活
        GSound.playSound("shield.ogg");
        if (GPlayData.getShield() > 0) {
            GPlayData.reduceShield();
            // 屏幕振动特效	添加到精灵层
            GLayer[] fs={GLayer.sprite};//精灵层
            final Action action = GScreenShakeAction.screenShake(0.5f, fs);
            //获取英雄
            UserPlane role = GScene.getUserPlane();
            GMap.setMapVisible(false);
            role.addAction(action);
            role.setChangeCrystalTime(1);//重置炫光水晶时间
            role.updateShieldEffect();
            //使用效果，访问前景层	添加粒子效果
            GScene.addParticle("useshield",GScene.getPEffectFG(),role.getX(),role.getY(), false);
        }
    }
    
    // 开始任务
    public static void missionStart() {
		// Mission banner: a particle at (240, y) plus the mission number, which in rank mode is
		// the normal rank and otherwise the boss rank. With screenHeight 800, y is 350, so the
		// number starts at (340, 200) and rises to (340, 350).
		int y = GMain.screenHeight / 2 - 50;
		Group group=GScene.getPEffectFS();//FS特效层
		GScene.addParticle("mission",group, 240, y,false);
		int rank;
		if(GMap.getGameMode()==GMap.MODE_RANK){//普通的序号
			rank=GPlayData.getRank();
		}else
			rank=GPlayData.getBossRank();
		GNumSprite gNumMission = new GNumSprite(playAtlas.findRegion("14"),rank, -15);
		gNumMission.setScale(0.2f);
		gNumMission.setAnchor(4);
		gNumMission.setColor(1,1,1,0);
		gNumMission.setPosition(240+100, y-150);
		group.addActor(gNumMission);//数字图片添加
		//添加一个序列动作
		SequenceAction sequenceAction=Actions.sequence();
		sequenceAction.addAction(Actions.delay(0.1f));
		sequenceAction.addAction(Actions.parallel(Actions.moveBy(0, 150, 0.5f, Interpolation.pow3Out),	Actions.fadeIn(0.5f),Actions.scaleTo(1,1, 0.5f)));
		sequenceAction.addAction(Actions.delay(1.1f));
		sequenceAction.addAction(Actions.moveBy(300, 0, 0.5f));
		sequenceAction.addAction(Actions.removeActor());//移除	添加序列
		gNumMission.addAction(sequenceAction);
	}
    
    //重置血条
    void resetHpPro(){
        // Returns the bar to its pre-intro state, with bossHpImage2 hidden back in bossHpGroup at
        // the bar origin and bossHpImage out of the clip group, so getAction replays from phase
        // one.
        bossHpImage2.setPosition(66,47);
        bossHpImage2.setVisible(false);
        bossHpGroup.addActor(bossHpImage2);
        bossHpClipGroup.removeActor(bossHpImage);
    }

    /**
     * Called every frame while playing: copies the four counters from GPlayData, then updates the
     * boss bar and the transform bar.
     */
    public void run(){
        // 数据更新
        gSpriteScore.setNum(GPlayData.getScore());
        gSpriteCrystal.setNum(GPlayData.getCrystal());
        gSpriteBomb.setNum(GPlayData.getBomb());
        gSpriteShield.setNum(GPlayData.getShield());
        // 是否显示BOSS血条
        isShowBossHp=GPlayData.getBoss()!=null;
        isTransforming=GPlayData.getCurBurstTime()>0;
        // The transform fill is proportional to the remaining burst time, floored at 1 px: with a
        // 100 px bar, 3 of 10 seconds left gives 30.
        float t=transTimeClipGroup.getWidth()*GPlayData.getCurBurstTime()/GPlayData.getBurstTime();
        if(t<1) t=1;
        // 显示血条和剩余变身时间
        if(isShowBossHp){
            // First frame with a boss: reset the bar and start the intro after a 4 s delay;
            // clearing the flag stops this from repeating every frame.
            if(isHpAction){
                //boss出现时加载特效，重置血条
                resetHpPro();
                bossHpClipGroup.addAction(Actions.sequence(Actions.delay(4), getAction(2,bossHpClipGroup)));
                drawPlaneLives();
                isHpAction=false;
            }
            bossHpClipGroup.setVisible(true);
            Boss boss=GPlayData.getBoss();
            // Two-phase bar. Above the transform threshold the clip shows the hp between threshold
            // and max: max 1000, threshold 400 and hp 700 give (700-400)*W/600 = W/2. At or below
            // it, bossHpImage2 is moved into the clip group and the clip shows hp out of the
            // threshold, so hp 200 gives W/2.
            if(boss.getHp()>boss.getTranformHp()){
                float width=(boss.getHp()-boss.getTranformHp())*bossHpClipGroup.getWidth()/(boss.getHpMax()-boss.getTranformHp());
                // The 1 px floor keeps a sliver of bar visible while the boss is still alive in
                // this phase.
                if(width<1) width=1;
                bossHpClipGroup.setClipArea(0, 0, width, bossHpClipGroup.getHeight());
            }else{
                float width=boss.getHp()*bossHpClipGroup.getWidth()/boss.getTranformHp();
                if(width<1) width=1;
                if(bossHpImage2.getParent()!=bossHpClipGroup){
                    bossHpImage2.setPosition(0,0);
                    bossHpClipGroup.addActor(bossHpImage2);
                }
                bossHpClipGroup.setClipArea(0, 0, width, bossHpClipGroup.getHeight());
            }

        }else{
            // With no boss, the life row is redrawn only if an intro had been scheduled, moving it
            // back up; the bar is then hidden and the intro re-armed for the next boss.
            if(!isHpAction) drawPlaneLives();
            bossHpKuang.setVisible(false);//血条框隐藏
            bossHpClipGroup.setVisible(false);//裁剪组隐藏
            isHpAction=true;
        }
		if (isTransforming) {
			transformKuang.setVisible(true);//变身框
			transTimeClipGroup.setClipArea(0, 0, t, transTimeClipGroup.getHeight());
			transTimeClipGroup.setVisible(true);
		} else {// 隐藏变身框
			transformKuang.setVisible(false);
			transTimeClipGroup.setVisible(false);
		}
    }


    // 连消特效动作
    static void addNumAction(GNumSprite gNumSprite,int i,final int count){
        // Makes the sprite transparent, then fades it in over 0.2 s per step of i, so i=3 takes
        // 0.6 s and i=0 shows it at once.
        gNumSprite.setColor(1, 1, 1, 0);
		gNumSprite.addAction(Actions.fadeIn(0.2f *i));
    }
    
    // 根据时间变换数量动画
    public static Action changeNumAction(final GNumSprite gNumSprite,final int startNum,final int endNum,final float time){
        // Counts the sprite linearly from startNum to endNum over time seconds, truncating to int:
        // 100 to 200 over 2 s shows 125 at 0.5 s. The last step writes endNum exactly so
        // truncation does not leave it short, and a negative difference counts down.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            float runTime;
            int cha=endNum-startNum;
            @Override
            public boolean act(float delta, Actor actor) {
                boolean isFinish=false;
                runTime+=delta;
                if(runTime>=time){
                	gNumSprite.setNum(endNum);
                    isFinish=true;
                }else{
                	gNumSprite.setNum((int)(startNum+cha*runTime/time));
                    isFinish=false;
                }
                return isFinish;
            }
        });
    }

    /**
     * 补给界面	infoId 模式
     * */
    public static void drawSupply(final int infoId){
    	/////创建组，插入层
		isBuyGift=false;
    	// Resets the selection and builds a fresh supplyGroup, centred horizontally on x 240, on
    	// each call; it is added to the layer even when the pay branch below is skipped.
    	supplyGroup=new Group();
		supplyGroup.setHeight(262);
		supplyGroup.setWidth(384);
		supplyGroup.setPosition(240-supplyGroup.getWidth()/2,GMain.screenHeight/2 - supplyGroup.getHeight()/2);
		// The origin sits at the centre so the scale-in and scale-out animations grow from the
		// middle.
		supplyGroup.setOrigin(supplyGroup.getWidth()/2, supplyGroup.getHeight()/2);
		GStage.addToLayer(GLayer.ui, supplyGroup);
        // The dialog is built only when a pay prompt is requested, and the local flag is consumed
        // so it does not carry into the next call. Without a prompt, the reborn mode just grants
        // the free rebirth directly.
        if(GMessage.isShowPay||isShowPay){/////购买
        	isShowPay=false;
        	isBuyGift=true;
        	// The mask goes with the dialog that closes it.
        	gShapeMask.setVisible(true);
        	// Starts at scale 0 and grows in through the swingOut action added near the end.
        	supplyGroup.setScale(0);
        	
        	////背景
			Image img=new Image(supplyAtlas.findRegion("027"));
        	supplyGroup.addActor(img);
        	// Highlight marking the selected option; the two touch listeners move it and switch
        	// isBuyGift.
        	final Image curretImage=new Image(supplyAtlas.findRegion("030"));
			supplyGroup.addActor(curretImage);
        	///礼包选项
			final Image giftImage=new Image(supplyAtlas.findRegion("028"));//礼包	选中
			giftImage.setPosition(27, 50);
			curretImage.setPosition(giftImage.getX()-9, giftImage.getY());
        	giftImage.addListener(new InputListener(){
				@Override
        		public boolean touchDown(InputEvent event, float x, float y,
        				int pointer, int button) {
					// Gift selected: the highlight sits 9 px left of the gift image.
					curretImage.setPosition(giftImage.getX()-9, giftImage.getY());
        			isBuyGift=true;
        			return super.touchDown(event, x, y, pointer, button);
        		}
        	});
        	supplyGroup.addActor(giftImage);//礼包	选中
		
        	//礼包名称
			Image img1=new Image(supplyAtlas.findRegion(supplyInfoStrings[infoId]));
			img1.setPosition(supplyGroup.getWidth()/2-img1.getWidth()/2, 5);
			supplyGroup.addActor(img1);
        	
        	////礼包
			Image goodsKuangImage = new Image(supplyAtlas.findRegion("029"));//框
			final Group goodsGroup=new Group();
			goodsGroup.setWidth(goodsKuangImage.getWidth());
			goodsGroup.setHeight(goodsKuangImage.getHeight());
			goodsGroup.setPosition(supplyGroup.getWidth()-goodsGroup.getWidth()-37, 70);
			goodsGroup.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Item selected: the highlight is offset 19 px so it surrounds the item frame.
					curretImage.setPosition(goodsGroup.getX()-19,goodsGroup.getY()-19);
					isBuyGift=false;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			goodsGroup.addActor(goodsKuangImage);
			supplyGroup.addActor(goodsGroup);
			
			//道具
			Image image=new Image(supplyAtlas.findRegion("00"+(3+infoId)));
			image.setPosition(goodsGroup.getWidth()/2-image.getWidth()/2, 8);
			goodsGroup.addActor(image);//道具图片
			
			//内容
			Image contentImage=new Image(supplyAtlas.findRegion("010"));
			contentImage.setPosition(22, 71);
			goodsGroup.addActor(contentImage);//内容
			
			//数量
			GNumSprite countNum=new GNumSprite(GMenu.publicAtlas.findRegion("002"), (infoId==2?2:5), -5,(byte)0);
			countNum.setPosition(55,70);
			goodsGroup.addActor(countNum);//数量
			
			/////按钮
			TextureRegion[] br=new TextureRegion[1];
	        br[0]= GMenu.publicAtlas.findRegion("007");
	        final Button getSureButton=GUI.creatButton(br);
	        getSureButton.setPosition(supplyGroup.getWidth()-getSureButton.getWidth()-10, supplyGroup.getHeight()-5-getSureButton.getHeight());
	        getSureButton.addListener(new ClickListener(){
	            @Override
	            public void clicked(InputEvent event, float x, float y) {
	            	// Only the item option acts here; with the gift option selected the press just
	            	// passes through. Shield and bomb modes have no case in this switch.
	            	if(!isBuyGift){//使用金币
	            		switch (infoId) {//
	            		case PAUSE_GIFTS:
	        				break;
	        			case SUPPLY_REBORN:
	        				gShapeMask.setVisible(false);//遮罩取消
	        				if(supplyGroup!=null)
	        					supplyGroup.remove();
	        				isFirstReborn=1;//免费重生
	        				break;
	        			case SUPPLY_GIFTS://下次提示
	        				supplyGroup.remove();
	        				gShapeMask.setVisible(false);
	        				break;
	        			}
	            	}
                	super.clicked(event, x, y);
                }
	        });
	        /////取消按钮
	        br=new TextureRegion[1];
	        br[0]= GMenu.publicAtlas.findRegion("006");
	        Button buttonCancel=GUI.creatButton(br);
	        buttonCancel.setPosition(10, supplyGroup.getHeight()-5-buttonCancel.getHeight());
	        buttonCancel.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                	// Cancelling a rebirth ends the run, returning to the menu and reloading
                	// record slot 0. Cancelling the gift offer reopens the dialog as the reborn
                	// offer when it came from death; every other case shrinks the dialog and
                	// resumes play after the 3 s countdown, which also hides the mask.
                	if(infoId==SUPPLY_REBORN){
                		screen.setScreen(GMain.menuScreen());//菜单切换
                		GRecord.readRecord(0,null);//初始化数据
                	}else if(infoId==SUPPLY_GIFTS){
                		if(isRebornGifts){
                			supplyGroup.remove();
								drawSupply(SUPPLY_REBORN);//继续免费重生提醒
                		}else{
                			 //非重生礼包点x倒计时后继续游戏
                			supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
    						supplyGroup.addAction(getCountAction(3, supplyGroup));
                		}
                	}else{
                		supplyGroup.addAction(Actions.scaleTo(0,0,0.1f));
						supplyGroup.addAction(getCountAction(3, supplyGroup));
                	}
                    super.clicked(event, x, y);
                }
            });
	        /////直接重生模式
	        if(infoId==SUPPLY_GIFTS){//重生礼包
	        	// Gift-only layout: the gift is centred and preselected, the item is hidden, and
	        	// the confirm and cancel buttons swap places.
	        	giftImage.setPosition(supplyGroup.getWidth()/2-giftImage.getWidth()/2, 50);//礼包居中	选中
	        	curretImage.setPosition(giftImage.getX()-9, giftImage.getY());
	        	goodsGroup.setVisible(false);
	        	float btnX=getSureButton.getX(),btnY=getSureButton.getY();
	        	getSureButton.setPosition(buttonCancel.getX(), buttonCancel.getY());
	        	buttonCancel.setPosition(btnX, btnY);
	        }
	        ////////强制购买
	        if(infoId==SUPPLY_REBORN){
	        	// Reborn layout: the item is centred and preselected and the gift hidden, so
	        	// confirm takes the SUPPLY_REBORN branch.
	        	isBuyGift=false;
	        	goodsGroup.setPosition(supplyGroup.getWidth()/2-goodsGroup.getWidth()/2, 70);
	        	giftImage.setVisible(false);
	        	curretImage.setPosition(goodsGroup.getX()-19,goodsGroup.getY()-19);
			}
	        /////动画
	        supplyGroup.addAction(Actions.scaleTo(1, 1, 0.3f,Interpolation.swingOut));
	        // The buttons are added last so they draw above the options and are positioned before
	        // they appear.
	        supplyGroup.addActor(getSureButton);
        	supplyGroup.addActor(buttonCancel);
        }else if(infoId==SUPPLY_REBORN){
        	isFirstReborn=1;
        }
    }

    /**
     * 初始化暂停界面
     * */
    public static void initPause(){
        // Opens the pause panel only while the game runs and the player is alive. It builds a
        // hidden free-gift button and three buttons stacked at y 100, 180 and 260 (resume, exit
        // and the sound toggle), which ButtonClickListener tells apart by index.
        if(!GScene.isGamePause()){
            //死亡隐藏
            if(GScene.getUserPlane().getHp()<=0)
                return;
            pauseGroup=new Group();
            if(pauseGroup.getActions().size>0) {
				pauseGroup.remove(); //移除
			  return;
			}
            pauseGroup.setPosition(0,150);
            pauseGroup.setWidth(GMain.GAME_WIDTH);
            pauseGroup.setHeight(415);
            // Centre origin so the elastic scale from 0 to 1 grows the panel from its middle.
            pauseGroup.setOrigin(pauseGroup.getWidth()/2, pauseGroup.getHeight()/2);
            pauseGroup.setScale(0);
            //免费礼包
	        TextureRegion[] br=new TextureRegion[1];
	        br[0]= pauseAtlas.findRegion("007");
	        final Button giftsButton=GUI.creatButton(br);
	        giftsButton.setPosition(240-giftsButton.getWidth()/2, 0);
	        giftsButton.setVisible(false);
	        giftsButton.addListener(new ClickListener(){
	            @Override
	            public boolean touchDown(InputEvent event, float x, float y,
	                                     int pointer, int button) {
	                giftsButton.setColor(Color.GRAY);
	                return super.touchDown(event, x, y, pointer, button);
	            }
	            @Override
	            public void touchUp(InputEvent event, float x, float y,
	                                int pointer, int button) {
	                giftsButton.setColor(Color.WHITE);
	                super.touchUp(event, x, y, pointer, button);
	            }
                @Override
                public void clicked(InputEvent event, float x, float y) {
                	// Replaces the pause panel with the pause-gift dialog and keeps the game
                	// paused under the mask.
                	isRebornGifts=false;
                	drawSupply(PAUSE_GIFTS);//暂停礼包补给
                	GScene.pauseGame(true);//暂停
                	pauseGroup.remove();
            		gShapeMask.setVisible(true);//遮罩层打开
                    super.clicked(event, x, y);
                }
            });
	        pauseGroup.addActor(giftsButton);
	        GUITools.addButtonPaticle(giftsButton, "ui_libao", pauseGroup);//特效

	        //解析图片
            for(int i=0;i<3;i++){
                // The third button is the sound toggle; its four regions are ordered by the
                // current silence setting so the first one shown matches it.
                if(i!=2)
    		        br=new TextureRegion[]{pauseAtlas.findRegion("00"+(i+1))};
    	        else if(GPlayData.getIsSilence())
    	        	br=new TextureRegion[]{pauseAtlas.findRegion("00"+(i+1)),pauseAtlas.findRegion("00"+(i+1)+"-2"),pauseAtlas.findRegion("00"+(i+1)+"-3"),pauseAtlas.findRegion("00"+(i+1)+"-4")};
                else
                	br=new TextureRegion[]{pauseAtlas.findRegion("00"+(i+1)+"-3"),pauseAtlas.findRegion("00"+(i+1)+"-4"),pauseAtlas.findRegion("00"+(i+1)),pauseAtlas.findRegion("00"+(i+1)+"-2")};
                final int index=i;
                Button button=GUI.creatButton(br);
                button.setPosition(240-button.getWidth()/2, i*80+100);
                button.addListener(new ButtonClickListener(index, button));
                pauseGroup.addActor(button);
            }
            pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f,Interpolation.elasticOut));
            gShapeMask.setVisible(true);//遮罩层打开
            GScene.pauseGame(true);//暂停
            GSound.pause();//声音暂停
            GStage.addToLayer(GLayer.ui, pauseGroup);
        }
    }

    // 暂停界面按钮监听
    static class ButtonClickListener extends ClickListener{
        private final int index;
        private final Button midButton;

        ButtonClickListener(int index, Button midButton) {
            this.index = index;
            this.midButton = midButton;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if(index!=2) midButton.setColor(Color.GRAY);
            return super.touchDown(event, x, y, pointer, button);
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(index!=2) midButton.setColor(Color.WHITE);
            super.touchUp(event, x, y, pointer, button);
        }
        @Override
        public void clicked(InputEvent event, float x, float y) {
            switch (index) {
                case 0:
                    // Resume: scale the panel away, then count down 3 s; the countdown runs on
                    // pauseGroup itself, so its final step detaches the panel.
                    pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0,0, 0.3f, Interpolation.elasticOut),getCountAction(3, pauseGroup)));
                    break;
                case 1:
					GUITools.exitDialog(1);// 退出，点击取消继续
					break;	
				case 2: //声音设置
					// Flips the stored silence flag and applies the new value to music and sound
					// alike.
					GPlayData.setIsSilence(GPlayData.getIsSilence()?false:true);
					GSound.setMusicSilence(GPlayData.getIsSilence());
					GSound.setSoundSilence(GPlayData.getIsSilence());
					break;
				case 3://赠送护盾
					// Indexes 3 and 4 open the shield or bomb supply dialog in place of the pause
					// panel, keeping the game paused under the mask.
					drawSupply(SUPPLY_SHIELD);//赠送护盾
					GScene.pauseGame(true);//暂停
                	pauseGroup.remove();
            		gShapeMask.setVisible(true);//遮罩层打开
					break;
				case 4://赠送炸弹
					drawSupply(SUPPLY_BOMB);//赠送炸弹
					pauseGroup.remove();
					GScene.pauseGame(true);
                	gShapeMask.setVisible(true);
					break;
				default:
					break;
				}
            // The click sound plays for every index, after the action, so a toggle to silence
            // takes effect before it.
            GSound.playSound("sure.ogg");//点击音效
            super.clicked(event, x, y);
        }

    }

    /**
     * 初始化命数框
     * */
    public static void drawPlaneLives(){
        // Rebuilds the row from scratch on each call, 30 px lower while a boss is present so it
        // clears the boss bar. Icons sit side by side with 2 px gaps: three lives of width 20 sit
        // at x 0, 22 and 44. The region name comes from the current plane, so plane 1 gives
        // "023-2".
        if(lifeGroup!=null){
            if(lifeGroup.getChildren().size>0)
                lifeGroup.clear();
            //动画位置设定
            lifeGroup.setPosition(10, 50+(GPlayData.getBoss()!=null?30:0));
           for(int i=0;i<GPlayData.getLife();i++){//剩余记录
            Image image=new Image(playAtlas.findRegion("0"+(22+GPlayData.getCurPlane())+"-2"));
            image.setPosition(i*(image.getWidth()+2), 0);
            image.setOrigin(image.getWidth()/2, image.getHeight()/2);
            lifeGroup.addActor(image);//个数叠加
           }
        }

    }

    /**
     * 重生，消耗1000水晶
     * */
    public static void drawReborn(){
        // Pauses and shows the paid-rebirth panel, replacing any earlier one. Confirm costs 1000
        // crystals: with enough, it deducts them, adds a life, redraws the icons, unpauses and
        // revives the plane with its shield reset; otherwise it only shows the toast and the panel
        // stays open. Close goes to the exit dialog through index 1.
        GScene.pauseGame(true);//暂停
        if(rebornGetGroup!=null){
            rebornGetGroup.remove(); //清除绑定
            rebornGetGroup.clear();
        }
		rebornGetGroup=new Group();
        ////添加背景
        Image bgImage=new Image(rebornGetAtlas.findRegion("jfdb"));
        bgImage.setPosition(0, 200);
        // 设置重生按钮
        ImageButton closeBtn=new ImageButton(new TextureRegionDrawable(rebornGetAtlas.findRegion("bt1")), new TextureRegionDrawable(rebornGetAtlas.findRegion("bt4")));
        ImageButton sureBtn=new ImageButton(new TextureRegionDrawable(rebornGetAtlas.findRegion("bt2")), new TextureRegionDrawable(rebornGetAtlas.findRegion("bt3")));
        closeBtn.setPosition(bgImage.getX()+bgImage.getWidth()/2-closeBtn.getWidth()/2+120, bgImage.getY()+bgImage.getHeight()-110);
        sureBtn.setPosition(bgImage.getX()+bgImage.getWidth()/2-sureBtn.getWidth()/2-120, bgImage.getY()+bgImage.getHeight()-110);
        //添加遮罩
        GShapeSprite gs=new GShapeSprite();
        // The backdrop starts at (-480,-200) and spans 1000 by 1500, far enough to cover the whole
        // screen from the group's origin.
        gs.createRectangle(true, -480, -200, 1000, 1500);
        gs.setColor(0, 0, 0, 0.4f);
        rebornGetGroup.addActor(gs);

        rebornGetGroup.addActor(bgImage);
        rebornGetGroup.addActor(closeBtn);
        rebornGetGroup.addActor(sureBtn);

        sureBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(GPlayData.getCrystal()>=1000) {//足够购买逻辑部分
                    GPlayData.addCrystal(-1000);//减去水晶
                    GPlayData.addLife();//记录增加
                    drawPlaneLives();//效果刷新
                    GScene.pauseGame(false);
                    UserPlane role=GScene.getUserPlane();
                    role.reborn(); //主角重生
                    role.resetShield();//重置护盾
                    rebornGetGroup.remove();
                    rebornGetGroup.clear();
                } else {
                    MainActivity.toastCoins();//金币不够
                }
            }
        });

        closeBtn.addListener(new ButtonClickListener(1,closeBtn));//退出提示
        GStage.addToLayer(GLayer.ui, rebornGetGroup);
    }

    /**
     * 商店
     * */
    static void drawShop(){
        // Pauses and fills the shared shopGroup with four purchase rows, pay ids 2 to 5 at y 250,
        // 335, 420 and 505, each showing its count and price from GPlayData and opening drawGet2
        // with that id.
        GScene.pauseGame(true);//暂停
        ////添加背景
        Image bgImage=new Image(shopAtlas.findRegion("shop"));
        bgImage.setPosition(0, 150);
        // 购买按钮
        ImageButton sureBtn1=new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")), new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn1.setPosition(bgImage.getX()+bgImage.getWidth()-180, 250);
        ImageButton sureBtn2=new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")), new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn2.setPosition(bgImage.getX()+bgImage.getWidth()-180, 335);
        ImageButton sureBtn3=new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")), new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn3.setPosition(bgImage.getX()+bgImage.getWidth()-180, 420);
        ImageButton sureBtn4=new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("common2")), new TextureRegionDrawable(shopAtlas.findRegion("common2_press")));
        sureBtn4.setPosition(bgImage.getX()+bgImage.getWidth()-180, 505);
        ImageButton closeBtn=new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("exit")), new TextureRegionDrawable(shopAtlas.findRegion("exit_press")));
        closeBtn.setPosition(bgImage.getX()+bgImage.getWidth()-closeBtn.getWidth(), bgImage.getHeight()+closeBtn.getHeight());

		ImageButton saisir=new ImageButton(new TextureRegionDrawable(shopAtlas.findRegion("saisir")), new TextureRegionDrawable(shopAtlas.findRegion("saisir")));
		saisir.setPosition(bgImage.getX()+bgImage.getWidth()-160, 200);
		saisir.setVisible(false);
		
		Label gem1=GUITools.getText(""+GPlayData.getPayCount(2), Color.WHITE, 1);
		gem1.setPosition(bgImage.getX()+100, 275);
		Label money1=GUITools.getText(GPlayData.getPayPrice(2), Color.WHITE, 1);
		money1.setPosition(bgImage.getX()+bgImage.getWidth()-140, 275);
		Label gem2=GUITools.getText(""+GPlayData.getPayCount(3), Color.WHITE, 1);
		gem2.setPosition(bgImage.getX()+100, 360);
		Label money2=GUITools.getText(GPlayData.getPayPrice(3), Color.WHITE, 1);
		money2.setPosition(bgImage.getX()+bgImage.getWidth()-140, 360);
		Label gem3=GUITools.getText(""+GPlayData.getPayCount(4), Color.WHITE, 1);
		gem3.setPosition(bgImage.getX()+100, 445);
		Label money3=GUITools.getText(GPlayData.getPayPrice(4), Color.WHITE, 1);
		money3.setPosition(bgImage.getX()+bgImage.getWidth()-140, 445);
		Label gem4=GUITools.getText(""+GPlayData.getPayCount(5), Color.WHITE, 1);
		gem4.setPosition(bgImage.getX()+100, 530);
		Label money4=GUITools.getText(GPlayData.getPayPrice(5), Color.WHITE, 1);
		money4.setPosition(bgImage.getX()+bgImage.getWidth()-140, 530);
		 
        //添加遮罩
        GShapeSprite gs=new GShapeSprite();
        gs.createRectangle(true, -480, -200, 1000, 1500);
        gs.setColor(0, 0, 0, 0.6f);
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
         		// Closing resumes play only if a life remains; otherwise it opens the paid rebirth
         		// instead. shopGroup is emptied because the next drawShop refills the same group.
         		if(GPlayData.getLife()>0)
         			GScene.pauseGame(false);
         		else
         			drawReborn();//重生
         		shopGroup.remove();
         		shopGroup.clear();
         		super.clicked(event, x, y);
         	}
        });
        shopGroup.addActor(gs);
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
	 * 付费弹出框
	 * */
	public static void drawGet2(int idp) {
		// Purchase confirmation. When the game is not locked the id is forced to 1, so the
		// description shown is that of item 1 whatever was requested. Confirm resets the game mode
		// to 0, shows the result box and closes; close only empties unlockGroup.
		final int id;
		if(!GPlayData.getIsLockGame())
			id=1;
		else
			id=idp;
		
		//添加遮罩
		GShapeSprite mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(true);
		mengSprite.setColor(0, 0, 0, 0.5f);

		// 背景
		Image bgImage = new Image(msgAtlas.findRegion("jfdb"));
		bgImage.setPosition(0, 200);
		// 确认按钮
		ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(
				msgAtlas.findRegion("yes")), new TextureRegionDrawable(
				msgAtlas.findRegion("yes_press")));
		// Because bgImage.x is 0, (x + width)/2 lands on the background's centre.
		sureBtn.setPosition(
				(bgImage.getX() + bgImage.getWidth()) / 2 - sureBtn.getWidth()
						/ 2, bgImage.getY() + bgImage.getHeight() + 5);
		
		ImageButton closeBtn = new ImageButton(new TextureRegionDrawable(
				msgAtlas.findRegion("close")), new TextureRegionDrawable(
				msgAtlas.findRegion("close_press")));
		closeBtn.setPosition(
				bgImage.getX() + bgImage.getWidth() - closeBtn.getWidth(),
				bgImage.getY());

		ImageButton cgv = new ImageButton(new TextureRegionDrawable(
				msgAtlas.findRegion("cgv")), new TextureRegionDrawable(
				msgAtlas.findRegion("cgv")));
		cgv.setPosition(bgImage.getX() + bgImage.getWidth() / 2 - cgv.getWidth()
				/ 2 + 150, bgImage.getY() + bgImage.getHeight() - 150);
		
		Label helplLabel = GUITools.getText(GPlayData.getPayItemDes(id),
				Color.WHITE, 1);
		helplLabel.setPosition((bgImage.getX() + bgImage.getWidth()) / 2 - helplLabel.getWidth() / 2, bgImage.getY() + bgImage.getHeight() - 200);

		closeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				unlockGroup.remove();
				unlockGroup.clear();
			}
		});
		sureBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 支付
				GMap.setGameMode((byte) 0);
				
				drawMsg();//结果提示
				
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
		unlockGroup.addActor(helplLabel);// 介绍
		GStage.addToLayer(GLayer.ui, unlockGroup);
	}
	
	
	/**
	 * 付费消息提示框
	 * */
	static void drawMsg() {
		// 添加遮罩
		GShapeSprite gs = new GShapeSprite();
		// Result box shown while a payment is pending: its confirm button starts hidden and its
		// label holds pay state 1 until checkPayState finds both by name and updates them.
		gs.createRectangle(true, -480, -200, 1000, 1500);
		gs.setColor(0, 0, 0, 0.6f);

		// 背景
		Image bgImage = new Image(msgAtlas2.findRegion("msgkuang"));
		bgImage.setPosition((480-bgImage.getWidth())*0.5f, 150);
		Label helplLabel = GUITools.getText(GPlayData.getPayState(1),
				Color.WHITE, 1);
		// Width is capped at 400 px with wrapping enabled so long texts fold inside the 480
		// layout; a capped 400 px label is centred at x 40.
		float w=helplLabel.getWidth();
		Log.e("Longlog","  "+w);
		if(w>400)
			w=400;
		helplLabel.setWidth(w);
		helplLabel.setPosition((480-helplLabel.getWidth()) * 0.5f,bgImage.getY() + bgImage.getHeight() - 300);// 选项居中
		helplLabel.setWrap(true);
		// 确认按钮
		ImageButton sureBtn = new ImageButton(new TextureRegionDrawable(
				msgAtlas2.findRegion("yes")), new TextureRegionDrawable(
				msgAtlas2.findRegion("yes_press")));
		sureBtn.setPosition(bgImage.getX() + bgImage.getWidth() / 2- sureBtn.getWidth() / 2, bgImage.getY() + bgImage.getHeight() - 100);
		sureBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GMap.setGameMode((byte) 0);
				msgGroup.remove();
				msgGroup.clear();
				super.clicked(event, x, y);
			}
		});
		// These names are the lookup keys checkPayState matches, so renaming either breaks the
		// update.
		sureBtn.setName("sureButton");
		sureBtn.setVisible(false);
		helplLabel.setName("helpLabel");
		msgGroup.addActor(gs);
		msgGroup.addActor(bgImage);
		msgGroup.addActor(sureBtn);
		msgGroup.addActor(helplLabel);
		GStage.addToLayer(GLayer.ui, msgGroup);
	}
	
	// 支付状态
		public static void checkPayState(int state,int payid) {
			// Acts only while the result box is on stage. It refreshes the counters so bought
			// items appear at once, then reveals the confirm button and sets the label to the text
			// for the absolute value of state, so -2 and 2 show the same text.
			if (msgGroup.hasParent()) {
				MainActivity.printLog("Play UI   ","    "+state);
				/////数据更新
				   gSpriteScore.setNum(GPlayData.getScore());
			        gSpriteCrystal.setNum(GPlayData.getCrystal());
			        gSpriteBomb.setNum(GPlayData.getBomb());
			        gSpriteShield.setNum(GPlayData.getShield());
				/////
				SnapshotArray<Actor> array = msgGroup.getChildren();
				// Children without a name, such as the backdrop and background, are skipped; only
				// the two named actors are touched.
				for (int i = array.size - 1; i >= 0; i--) {
					Actor node = array.get(i);
					if (node != null && node.getName()!=null) {
						if (node.getName().equals("sureButton"))
							node.setVisible(true);
						else if (node.getName().equals("helpLabel")) {
							Label helperlabel=(Label)node;
							helperlabel.setText(GPlayData.getPayState(Math.abs(state)));
						}
					}
				}
			} 
		}

    //////////  暂停，取消动作， 倒记时提示
    public static GSimpleAction getCountAction(final float delay,final Group group){
        // Countdown back to play. The first frame starts the countdown particle and sound; the
        // mask then fades from alpha 0.8 toward 0.3 as time passes, 0.55 at 1.5 s with delay 3.
        // When delay is reached it restores alpha 0.8 for the next dialog, hides the mask,
        // unpauses, resumes sound and detaches both the given group and the actor running the
        // action.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            float repeat;
            @Override
            public boolean act(float delta, Actor actor) {
                boolean isFinish=false;
                if(repeat==0){
                    GScene.addParticle("ui_countdown", GLayer.ui.getGroup(), 240, GMain.screenHeight/2,false);
                    GSound.playSound("count.ogg");
                }
                gShapeMask.setColor(0, 0, 0, 0.8f-repeat/delay/2);
                repeat+=delta;
                if(repeat<delay) {
                    isFinish=false;
                }else{
                    gShapeMask.setColor(0, 0, 0, 0.8f);
                    gShapeMask.setVisible(false);
                    GScene.pauseGame(false);//游戏继续
                    GSound.resume();//声音恢复
                    if(group!=null)
                        group.remove();
                    actor.remove();
                    isFinish=true;
                }
                return isFinish;
            }
        });
    }

    /**
     * 清除操作	UI只有一个
     * */
    public void destroy() {
        // Tears down what init and initRes set up: clears the ui layer, unloads the seven atlases
        // initRes queued, finishes pending asset work, forgets the boss so a later run() sees
        // none, and resets the screen id to -1.
        GStage.clearLayer(GLayer.ui); //中间清空
        ////图片
        GAssetsManager.unloadTextureAtlas("ui/supply.pack");
        GAssetsManager.unloadTextureAtlas("ui/pause.pack");
        GAssetsManager.unloadTextureAtlas("ui/play.pack");
        GAssetsManager.unloadTextureAtlas("ui/reborn.pack");
        GAssetsManager.unloadTextureAtlas("ui/shop.pack");
        GAssetsManager.unloadTextureAtlas("ui/unlock.pack");
        GAssetsManager.unloadTextureAtlas("ui/msg2.pack");
        GAssetsManager.finishLoading();//加载
        GPlayData.setBoss(null);//置空
        playAtlas=null;
        GMain.setScreenId(-1);//重置屏幕id
    }

}
