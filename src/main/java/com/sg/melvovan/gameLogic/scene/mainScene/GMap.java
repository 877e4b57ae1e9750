/*
 * Runs one level of a vertically scrolling shooter, keeping level progress in static fields
 * reached through the single instance `me`. `initRank` picks the map file from the game mode, rank
 * and difficulty and queues its assets. `init` then builds the scrolling background, the
 * decoration layer and a hidden bonus backdrop from those assets, so `initRank` and loading must
 * come first. Each frame `run` plays a six-second intro countdown, then spawns enemies whose map
 * position has been reached, pausing where an entry waits for the screen to clear. `checkRankPass`
 * then runs a timed end-of-level sequence, and `destroy` unloads what `initRank` queued.
 */
package com.sg.melvovan.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.melvovan.GMain;
import com.sg.melvovan.core.animation.GAnimationManager;
import com.sg.melvovan.core.exSprite.particle.GParticleSystem;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GRes;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.plane.GroupPlane;
import com.sg.melvovan.gameLogic.flyer.plane.Plane;
import com.sg.melvovan.gameLogic.flyer.plane.PlaneEnum;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GBonusData;
import com.sg.melvovan.gameLogic.game.GData;
import com.sg.melvovan.gameLogic.game.GEnemyData;
import com.sg.melvovan.gameLogic.game.GMapPlaneData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.scene.GEvaluation;
import com.sg.melvovan.gameLogic.scene.GMenu;

public class GMap
{
	/**
	 * Set once the last spawn entry is used and no enemies remain; after that, `checkRankPass`
	 * only counts down `rankPassWait`.
	 */
	static boolean rankPass;
	/**
	 * Seconds left in the end-of-level sequence: 23 in rank mode, 8 in boss mode.
	 */
	static float rankPassWait;

	private static GScreen screen;
	public static final byte MODE_RANK = 0;
	public static final byte MODE_BOSS = 1;
	public static final byte DIFF_EASY = 0;
	public static final byte DIFF_NOMAL = 1;
	public static final byte DIFF_HARD = 2;
	private static byte gameMode;	//游戏模式：关卡模式，Boss模式
	/**
	 * Index into the easy/normal/hard names in `initRank`, so it must stay within 0 to 2.
	 */
	private static byte difficult;
	private static int rank;	//当前关卡
	private static String mapName;
	private static float mapTime;
	private static int maxNum;	//关卡出现的敌机总数
	private static int killNum;	//击落敌机数
	public static final int PLAY_WIDTH = 680;
	public static final int BG_WIDTH = 520;
	/**
	 * Scales map-file x coordinates to play width: 680 / 520 ≈ 1.31, so x 100 becomes about 131.
	 */
	public static final float RATE = (float)PLAY_WIDTH / BG_WIDTH;
	private static float POS_TIME = 0;
	private static GMap me = new GMap();
	/**
	 * Spawn entries for the current map, read in index order; `runMap` needs them in ascending
	 * position.
	 */
	private static GMapPlaneData[] planeData;
	/**
	 * Next unspawned entry in `planeData`; reaching its length means every entry has spawned.
	 */
	private static int dataIndex;
	
	public static int emenyActorCount;
	
	private int mapPos;
	private static MapBg bg;
	private static MapBg bg2;
	private static MapDec mapDec;
	private TextureAtlas bgAtlas;
	private TextureAtlas bgAtlas2;
	private TextureAtlas decAtlas;
	
	private Image bg_bonus;
	
	/**
	 * Intro countdown in seconds; no enemies spawn while it is above zero.
	 */
	public static float waitTime;
	
	static
	{
		// Seconds per map position unit, 1/60, so map position grows about 60 units per second of
		// unpaused play.
		POS_TIME = 1000f / 60000f; 
		dataIndex = 0;
		emenyActorCount = 0;
	}
	private GMap(){}
	public static GMap getMap()
	{
		return me;
	}
	
	/**
	 * Expects `initRank` to have set the rank and map name and loaded their assets; resets
	 * progress and adds the background, decorations and bonus image to the map layer in drawing
	 * order.
	 */
	public void init(GScreen newScreen)
	{
		screen = newScreen;
		mapPos = 0;
		mapTime = 0;
		dataIndex = 0;
		rankPass = false;
		maxNum = 0;
		killNum = 0;
		// Rank 1 gives id 0 and rank 5 wraps back to id 0, so four background sets serve all
		// ranks.
		int id = getMapId(rank);
		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg" + id +".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + id + ".pack");
		bg = new MapBg(bgAtlas.findRegion("bg"));
		bg_bonus = new Image(GAssetsManager.getTextureAtlas("scene/bg_bonus.pack").findRegion("0"));
		bg_bonus.setVisible(false);
		bg_bonus.setWidth(GMain.GAME_WIDTH);
		bg_bonus.setHeight(GMain.screenHeight);
		planeData = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath(mapName), GMapPlaneData.mapAssetLoad);
		// `mapDec` is created by `decAssetLoad` when the decoration data loads, so it exists only
		// after loading finishes.
		mapDec.setAtlas(decAtlas);
		mapDec.setLoopH(mapLoop[id]);
		mapDec.initRegion();
		GStage.addToLayer(GLayer.map, bg);
		GStage.addToLayer(GLayer.map, mapDec);
		GStage.addToLayer(GLayer.map, bg_bonus);
		
		//开场时的提示的个过程
		waitTime = 6; 
		
		GSound.playMusic();
	}
	
	/**
	 * Static so it can queue assets before the level starts; in rank mode a stored rank of 13 or
	 * more restarts at rank 1.
	 */
	public static void initRank()
	{
		//获得当前要加载的关卡信息
		mapName = "";
		if(gameMode == MODE_RANK)
		{
			rank = GPlayData.getRank();
			if(rank >= 13)
			{
				rank = 1;
				GPlayData.setRank(rank);
			}
			mapName = rank + ".map";
		}
		else
		{
			rank = GPlayData.getBossRank();
			String[] d = {"easy", "normal", "hard"};
			// Boss rank 3 on difficulty 1 gives "3normal.map", then "03normal.map" after the
			// padding below.
			mapName = rank + d[difficult] + ".map"; 
			GData.loadAnimation(GData.bossAnimation[rank-1]);
		}
		
		// Zero-pads ranks below 10, so rank 7 in rank mode loads "07.map".
		if(rank < 10)
		{
			mapName = "0" + mapName;
		}
		
		//需要加载buttle图，map图，map地面建筑数据
		int id = getMapId(rank);
		GAssetsManager.loadTextureAtlas("scene/bg" + id +".pack");
		GAssetsManager.loadTextureAtlas("scene/dec" + id + ".pack");
		GAssetsManager.loadTextureAtlas("scene/bg_bonus.pack");
		GAssetsManager.loadGameData(GRes.getMapPath(mapName), GMapPlaneData.mapAssetLoad);
		// Bonus data alternates by parity: odd ranks use set 1, even ranks set 0.
		String path = GRes.getBonusPath(rank%2 + "");
		GBonusData.setCurId(rank%2);
		GAssetsManager.loadGameData(path, GBonusData.bonusAssetLoad);
		GAssetsManager.loadGameData(GRes.getDecPath(id+""), decAssetLoad);
		GAssetsManager.loadMusic("bgm_boss.ogg");
	}
	
	public static void setGameMode(byte mode) 
	{
		gameMode = mode;
	}
	public static byte getGameMode()
	{
		return gameMode;
	}
	
	public static void setDifficult(byte diff) 
	{
		difficult = diff;
	}
	public static byte getDifficult()
	{
		return difficult;
	}
	
	/**
	 * Places the bonus image at the negated map-layer x so it covers the screen even after the
	 * layer has moved, fades it in over one second and plays a short flash.
	 */
	public static void toBonusBG()
	{
		me.bg_bonus.setPosition(-GStage.getLayer(GLayer.map).getX(), 0);
		me.bg_bonus.setVisible(true);
		me.bg_bonus.setColor(1, 1, 1, 0);
		me.bg_bonus.addAction(Actions.fadeIn(1));
		SequenceAction sa = Actions.sequence();
		sa.addAction(Actions.delay(0.7f));
		sa.addAction(Actions.visible(true));
		sa.addAction(Actions.fadeOut(0.5f));
		sa.addAction(Actions.visible(false));
		GScene.getFlashColor().addAction(sa);
	}
	
	/**
	 * (rank + 3) % 4 maps ranks 1, 2, 3, 4 to ids 0, 1, 2, 3 and repeats from rank 5.
	 */
	public static int getMapId(int rank)
	{
		return (rank+3)%4;
	}
	//RUN START --------------------------------------------
	public void run()
	{
		runMap();
	}
	//RUN END ---------------------------------------------
	
	public static void resetRank()
	{
		me.mapPos = 0;
		mapTime = 0;
		dataIndex = 0;
		GScene.setBonusMode(false);
		me.bg_bonus.setVisible(false);
		UserPlane user = GScene.getUserPlane();
		user.setCanShoot(true);
		user.startShoot();
		user.setRushEffect(false);
		rankPass = false;
		
		// Collects garbage before and after disposing particles and prints the freed heap in KB,
		// then rebuilds the particle pools.
		System.gc();
		long bf = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		long af = Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + (bf-af)/1024);
		
		//重新储备效果
		GScene.initLoadingPartical();
		GScene.initParticles();
	}
	/**
	 * Releases the same assets `initRank` queued, using the rank and map name still stored.
	 */
	public void destroy()
	{
		//从stage删除mapBg和MapDec
		GStage.clearLayer(GLayer.map);
		GStage.getLayer(GLayer.map).setPosition(0, 0);
		int id = getMapId(rank);
		GAssetsManager.unloadTextureAtlas("scene/bg" + id +".pack");
		GAssetsManager.unloadTextureAtlas("scene/dec" + id + ".pack");
		GAssetsManager.unloadTextureAtlas("scene/bg_bonus.pack");
		GAssetsManager.unload(GRes.getMapPath(mapName));
		GAssetsManager.unload(GRes.getBonusPath(rank%2 + ""));
		GAssetsManager.unload(GRes.getDecPath(id+""));
		// Rank 12 in rank mode unloads boss animations 6 through 12 (indices 5 to 11); any other
		// case unloads only the current rank's boss.
		if(gameMode == MODE_RANK && rank == 12)
		{
			for(int i=6; i<=12; i++)
			{
				GAnimationManager.unload(GData.bossAnimation[i-1]);
			}
		}
		else
		{
			GAnimationManager.unload(GData.bossAnimation[rank-1]);
		}
		GAssetsManager.finishLoading();
		planeData = null;
	}
	
	public static void addKillNum()
	{
		killNum++;
	}
	public static int getKillNum()
	{
		return killNum;
	}
	
	/**
	 * Exchange sort into ascending position, which the spawn loop in `runMap` relies on, then
	 * prints each position.
	 */
	public void sortData()
	{
		for(int i=0; i<planeData.length; i++)
		{
			for(int j=i+1; j<planeData.length; j++)
			{
				if(planeData[i].getPos() > planeData[j].getPos())
				{
					GMapPlaneData temp = planeData[i];
					planeData[i] = planeData[j];
					planeData[j] = temp;
				}
			}
		}
		for(GMapPlaneData o : planeData)
		{
			System.out.println(o.getPos());
			
		}
	}
	
	/**
	 * Decoration loop heights indexed by map id; id 3 repeats every 800 pixels and the others
	 * every 2400.
	 */
	int[] mapLoop = {2400, 2400, 2400, 800};
	/**
	 * Does nothing further while the player's hit points are zero, which freezes map time and
	 * spawning.
	 */
	public void runMap()
	{
		//在开机时会有一个类似于等待的过程，在此期间，游戏尚处于等待状态中
		if(waitTime > 0)
		{
			float temp = waitTime;
			waitTime -= Gdx.graphics.getDeltaTime();
			//在等待状态中，3.5s时进行的操作
			if(temp >= 3.5 & waitTime < 3.5)
			{
				if(gameMode == MODE_RANK)
				{
					GMenu.drawTeach(3);
				}
			}
			//在等待状态中，3s时进行的操作
			else if(temp >= 3.0 & waitTime < 3.0)
			{
				GPlayUI.missionStart();
				GSound.playSound("mission_start.ogg");
				
				if(gameMode == MODE_RANK && GPlayData.getRank() == 2)
				{
					GAchieveData.complete(1);
				}
			}
		}
		else if(GScene.getUserPlane().getHp() > 0)
		{
			boolean isWait = false;
			// Truncated, so 2.5 seconds of map time gives about 150 positions.
			mapPos = (int)(mapTime / POS_TIME);	//当前地图的赶到的位置
			// Spawns every due entry in one frame; the first entry still ahead of `mapPos` stops
			// the loop.
			while(dataIndex < planeData.length && planeData[dataIndex].getPos() <= mapPos)	//只要地图位置在进行，就保持当前地图的加载元素
			{
				GMapPlaneData data = planeData[dataIndex];
				//当需要等待前面的敌机全部消失时，若场上仍有敌机，则不加载元素，并暂停地图推进
				if(data.isWaitPrev()&&GScene.getEnemyPlanes().getChildren().size>0)
				{
					isWait = true;
					break;
				}
				
				int model = data.getModel();
				GEnemyData eData = GEnemyData.getData(model);
				PlaneEnum type;
				if(eData.isBoss())
					type = PlaneEnum.boss;
				else
					type = PlaneEnum.enemy;

				// Adds each spawned plane to the level total, which `checkRankAchieve` compares
				// with kills.
				maxNum += data.getNum();
				
				if(data.getNum() > 1)
				{
					GroupPlane groupPlane = new GroupPlane();
					groupPlane.init(type, data);
				}
				else
				{
					Plane flyer = (Plane) Flyer.createFlyer(type);
					flyer.init(model);
					// Scales the map x to play width; y is used as stored.
					flyer.setX(data.getX()*RATE);
					flyer.setY(data.getY());
					flyer.addAction(Actions.sequence(Actions.delay(data.getDelay()), GData.getAction(data.getAction())));
					GScene.addPlane(flyer);
				}
				
				// A boss switches to boss music and turns off player shooting.
				if(eData.isBoss()) 
				{
					GScene.addParticle("ui_warning", GScene.getPEffectFS(), 240, 424, false);
					GSound.playSound("warning.ogg");
					GSound.initMusic("bgm_boss.ogg");
					GSound.playMusic();
					GScene.getUserPlane().setCanShoot(false);
				}
				dataIndex++;
			}
			// A waiting entry stops `mapTime`, so the map holds its position until the enemies are
			// cleared.
			if(!isWait)
			{
				mapTime += Gdx.graphics.getDeltaTime();
				checkRankPass();
			}
		}
		
	}
	
	public static int getMapPos()
	{
		return me.mapPos;
	}
	
	/**
	 * Rank mode counts from 23: at 18.5 a tip appears, at 18 victory and achievements, at 15 the
	 * bonus backdrop, at 13 the bonus stage with player control, at 3 the move out, and at 0 the
	 * next screen. Boss mode starts at 8, so only the 3 and 0 steps fire.
	 */
	public static void checkRankPass()
	{
		UserPlane user = GScene.getUserPlane();
		if(rankPass)
		{
			Group group = GScene.getPEffectFS();
			float y = GMain.screenHeight / 2;
			float lastWait = rankPassWait;
			rankPassWait -= Gdx.graphics.getDeltaTime();
			if(rankPassWait <= 0f)
			{
				if(gameMode == MODE_BOSS)
				{
					screen.setScreen(GMain.selectBossScreen());
				}
				else
				{
					GPlayData.rankUp();
					GScene.setBonusMode(false);
					GEvaluation.isRank = true;
					screen.setScreen(GMain.evaluationScreen());
				}
			}
			else if(lastWait>3f&&rankPassWait<=3f)
			{
				user.moveToNextRank();
			}
			else if(lastWait>13f&&rankPassWait<=13f)
			{
				GScene.setUserCtrl(true);
				GScene.initBonus();
				GScene.addParticle("super3", group, 240, y, true);
				GSound.playSound("rush.ogg");
			}
			else if(lastWait>15f&&rankPassWait<=15f)
			{
				toBonusBG();
				GScene.addParticle("super2", group, 240, y, false);
			}
			else if(lastWait>18f&&rankPassWait<=18f)
			{
				user.moveToBonusRank();
				GSound.stopMusic();
				GScene.addParticle("victory", group, 240, y, false);
				GSound.playSound("mission_complete.ogg");
				checkRankAchieve();
			}
			else if(lastWait>18.5f&&rankPassWait<=18.5f)
			{
				if(gameMode == MODE_RANK)
				{
					GMenu.drawTeach(9);
				}
			}
		}
		else
		{
			// Passes only when every entry has spawned and the enemy group is empty, so an entry
			// still waiting on screen enemies holds it back.
			if(dataIndex >= planeData.length && GScene.getEnemyPlanes().getChildren().size == 0)
			{
				rankPass = true;
				if(gameMode == MODE_RANK)
					rankPassWait = 23;
				else
				{
					checkRankAchieve();
				}
				user.setCanShoot(false);
			}
		}
	}
	
	/**
	 * In rank mode, `GPlayData.getRank()` is still the finished rank here because `rankUp` runs
	 * only when the countdown ends.
	 */
	public static void checkRankAchieve()
	{
		if(gameMode == MODE_RANK)
		{
			// Every spawned plane was destroyed; `killNum` grows only through `addKillNum`.
			if(killNum == maxNum)
			{
				GAchieveData.complete(4);
			}
			switch(GPlayData.getRank())
			{
			case 1:
				GAchieveData.complete(0);
				break;
			case 5:
				GAchieveData.complete(5);
				break;
			case 6:
				GAchieveData.complete(2);
				break;
			case 12:
				GAchieveData.complete(3);
				break;
			}
		}
		else
		{
			rankPassWait = 8;
			// Stores the cleared difficulty plus one for this boss, so clearing hard (2) saves 3.
			GPlayData.setBossDiff(GPlayData.getBossRank()-1, difficult+1);
		}
	}
	
	public static void setMapVisible(boolean visible)
	{
		bg.setVisible(visible);
		mapDec.setVisible(visible);
	}

	/**
	 * Draws the background region repeatedly down the screen, with an offset that cycles with time
	 * to make it scroll.
	 */
	public class MapBg extends Image
	{
		float bgIndex;
		int speed = 100;
		int loopH;
		public MapBg(TextureRegion region) 
		{
			super(region);
			loopH = region.getRegionHeight();
		}
		
		public void setSpeed(int speed)
		{
			this.speed = speed;
		}
		
		public void setLoopH(int loop)
		{
			this.loopH = loop;
		}
		
		@Override
		public void act(float delta) 
		{
			super.act(delta);
			// Offset grows by `speed` pixels per second and wraps at `loopH`, staying in [0,
			// loopH).
			bgIndex = (bgIndex + speed * delta) % loopH;
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) 
		{
		    float y = getY();
		    // Starts one loop below the actor and steps by `loopH` until past the top, restoring y
		    // afterwards; with loopH 800 and offset 300, copies are drawn at y - 500, y + 300 and
		    // so on.
		    for (float seamY = y - loopH + bgIndex; seamY < GMain.GAME_HEIGHT; seamY += loopH)
	        {
	                setY(seamY);
	                super.draw(batch, parentAlpha);
	        }
		    setY(y);
		}	
	}

	/**
	 * Draws the decoration sprites read from the map's data file, repeated every `loopH` pixels
	 * and scrolled by its own offset.
	 */
	public static class MapDec extends Actor
	{
		TextureAtlas atlas;
		
		int speed = 200;
		int loopH = 800;
		float decIndex;
		
		DecData[] decData;
		
		public void setAtlas(TextureAtlas a)
		{
			atlas = a;
		}
		
		public void setSpeed(int speed)
		{
			this.speed = speed;
		}
		
		public void setLoopH(int loop)
		{
			this.loopH = loop;
		}
		
		/**
		 * Needs `setAtlas` first, since each entry looks up its region in that atlas.
		 */
		public void initRegion()
		{
			for(DecData i : decData)
			{
				i.setRegion(atlas);
			}
		}
		
		/**
		 * Reads the "data" array and makes one entry per element, keeping the order of the file.
		 */
		private void loadDecData(FileHandle file)
		{
			JsonReader js = new JsonReader();
			JsonValue root = js.parse(file);
			JsonValue datas = root.get("data");
			decData = new DecData[datas.size];
			for(int i=0; i<datas.size; i++)
			{
				decData[i] = new DecData();
				JsonValue data = datas.get(i);
				decData[i].setId(data.getInt("id"));
				decData[i].setX(data.getInt("x"));
				decData[i].setY(data.getInt("y"));
				decData[i].setTransMode(data.getInt("transMode"));
				decData[i].setRotation(data.getInt("rotation"));
				decData[i].setExData(data.getString("exDat"));
			}
		}
		
		@Override
		public void act(float delta) 
		{
			super.act(delta);
			decIndex = (decIndex + speed * delta) % loopH;
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) 
		{
		     // Sprites use their stored x and the seam offset plus stored y; the actor's own
		     // position is not applied.
		     for (int seamY = (int) decIndex - loopH; seamY < GMain.screenHeight; seamY += loopH)
		     {
		    	 for(int i=0; i<decData.length; i++)
		    	 {
		    		 TextureAtlas.AtlasRegion region = decData[i].getRegion();
		    		 
		    		 int x = decData[i].getX();
		    		 int y = seamY + decData[i].getY();
		    		 int w = region.getRegionWidth();
		    		 int h = region.getRegionHeight();
		    		 
		    		 int rotation = decData[i].getRotation();
		    		 // Bit 0 of `transMode` flips horizontally and bit 1 vertically, so mode 3
		    		 // flips both ways about the sprite centre.
		    		 int scaleX = (decData[i].getTransMode()&0x1)!=0 ? -1:1 ;
		    		 int scaleY = (decData[i].getTransMode()&0x2)!=0 ? -1:1 ;
		    		 
		    		 // Skips sprites entirely outside 0 to `screenHeight`.
		    		 if(y + h >= 0 &&  y <= GMain.screenHeight)
		    		 batch.draw(region, x, y, w/2, h/2, w, h, scaleX, scaleY, rotation);
		    	 }
		     }
		     super.draw(batch, parentAlpha);
		}
	}

	
	public static class DecData
	{
		int id;
		TextureAtlas.AtlasRegion region;
		int x;
		int y;
		int transMode;
		int rotation;
		String exData;
		
		public TextureAtlas.AtlasRegion getRegion()
		{
			return region;
		}

		/**
		 * Looks up the atlas region named by the decimal id, such as "5" for id 5.
		 */
		public void setRegion(TextureAtlas atlas)
		{
			this.region = atlas.findRegion(id + "");
		}

		public int getId()
		{
			return id;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		public int getX()
		{
			return x;
		}

		public void setX(int x)
		{
			this.x = x;
		}

		public int getY()
		{
			return y;
		}

		public void setY(int y)
		{
			this.y = y;
		}

		public int getTransMode()
		{
			return transMode;
		}

		public void setTransMode(int transMode)
		{
			this.transMode = transMode;
		}

		public int getRotation()
		{
			return rotation;
		}

		public void setRotation(int rotation)
		{
			this.rotation = rotation;
		}

		public String getExData()
		{
			return exData;
		}

		public void setExData(String exData)
		{
			this.exData = exData;
		}
	}
	

	/**
	 * Loader callback for decoration data; it builds a new shared `MapDec` as a side effect and
	 * returns `true` as the loaded object.
	 */
	private static GAssetsManager.GDataAssetLoad decAssetLoad = new GAssetsManager.GDataAssetLoad()
	{
		
		@Override
		public Object load(String fileName, FileHandle file)
		{
			loadDecData(file);
			return true;
		}
	};
	
	private static void loadDecData(FileHandle file)
	{
		mapDec = new MapDec();
		mapDec.loadDecData(file);
	}
}
