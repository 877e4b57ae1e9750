/*
 * Builds a test screen with a user plane at (240,424) under a red crosshair that spans 480 by 848,
 * and holds bullet and shooter-flag groups in static fields that init adds to the sprite layer.
 * All state is static and shared across instances, and the constructor creates the plane, so it
 * must run before init adds that plane to the stage. addShooter gives each shooter its own bullet
 * Group, attaches it under the shared bullets group and records it in bulletMap, which
 * setShooterVisible then uses. initScript reads the clipboard as a script of commands with key
 * substitution.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GTools;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.base.Shooter;
import com.sg.melvovan.gameLogic.flyer.bullet.Bullet;
import com.sg.melvovan.gameLogic.flyer.plane.Plane;
import com.sg.melvovan.gameLogic.flyer.plane.PlaneEnum;

import java.util.HashMap;
import java.util.Vector;

public class GShooterTest extends GScreen {
	/**
	 * initScript builds a new Vector on each call that finds non-blank clipboard text, holding the
	 * substituted '.' lines in input order.
	 */
	private static Vector<String> orders;
	private static Plane plane;
	private static Group shooterFlags=new Group();
	private static Group bullets=new Group();
	/**
	 * Each shooter maps to the Group that addShooter attached under bullets, so hiding that one
	 * group hides all of that shooter's bullets at once.
	 */
	private static HashMap<Shooter,Group> bulletMap=new HashMap<Shooter, Group>();

	
	/**
	 * Two crossing lines centred on the group's origin: the horizontal one is w long and the
	 * vertical one is h long, with integer halves (w=5 gives -2..2).
	 */
	public static class CrossLine extends Group{
		private GShapeSprite line1=new GShapeSprite();
		private GShapeSprite line2=new GShapeSprite();
		Color color;
		int w,h;
		public CrossLine(int w,int h,Color c){
			this.color=c;
			this.w=w;this.h=h;
			line1.createLine(-w/2, 0, w/2, 0);
			line2.createLine(0, -h/2, 0, h/2);
			line1.setColor(c);
			line2.setColor(c);
			this.addActor(line1);
			this.addActor(line2);
		}
		/**
		 * Only the lines are recoloured, and the color field is left as it is, so getColor keeps
		 * returning the constructor's colour.
		 */
		public void setColor(Color c){
			line1.setColor(c);
			line2.setColor(c);
		}
		
		public Color getColor(){
			return color;
		}
		
		public int getW(){
			return w;
		}
		
		public int getH(){
			return h;
		}
	}
	/**
	 * A square cross whose two arms are both r long, tagged with the shooter it marks.
	 */
	public static class ShooterFlag extends CrossLine{
		Shooter shooter;
		public ShooterFlag(int r,Color c,Shooter shooter) {
			super(r, r, c);
			
			this.shooter=shooter;
		}
		public Shooter getShooter() {
			return shooter;
		}
		public void setShooter(Shooter shooter) {
			this.shooter = shooter;
		}
		
	}
	public GShooterTest() {
		System.out.println("init");
		// The plane field is static, so each construction replaces the plane that the next init
		// adds to the stage.
		plane=(Plane) Flyer.createFlyer(PlaneEnum.user);
		plane.setPosition(240, 424);
	
		
	}
	
	public static void setShooterVisible(Shooter shooter,boolean visible){
		Group bullet=bulletMap.get(shooter);
		bullet.setVisible(visible);
	}
	
	public static void swapShooter(int shooter1,int shooter2){
		
	}

	public static void addShooter(Shooter shooter){
		Group bullet=new Group();
		addFlag(shooter);
		// The group goes under the shared bullets group, so it is drawn once init has put bullets
		// on the sprite layer.
		bullets.addActor(bullet);
		bulletMap.put(shooter, bullet);
	}
	
	public static void clearBullets(){
		
	}
	
	

	public static void setShooterX(int index, float x) {
		
	}

	public static void setShooterY(int index, float y) {
		
	}
	
	public static void setShootersX(float x){
		
	}public static void setShootersY(float y){
		
	}
	

	public static void removeShooter(int index) {
		
	}

	public static void addFlag(Shooter shooter){
		
	}
	public void init() {
		// With its centre at (240,424), the 480x848 cross reaches from x 0 to 480 and from y 0 to
		// 848.
		CrossLine crossLine=new CrossLine(480,848,Color.RED);
		crossLine.setPosition(240, 424);
		GStage.addToLayer(GLayer.sprite, crossLine);
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.sprite, bullets);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
	}

	public void run() {
		
	}
	public static void initScript(){
		String str=Gdx.app.getClipboard().getContents();
		// A null or blank clipboard returns before orders is replaced, so orders keeps its old
		// value and stays null if no script has been read yet.
		if (str==null||str.trim().equals("")) {
			return;
		}
		String[] strs=GTools.splitString(str, "\n");
		orders=new Vector<String>();
		String[] tempVariable=null;
		for (int i = 0; i < strs.length; i++) {
			
			// splitString drops empty lines; a line of blanks is skipped too.
			if (strs[i].trim().equals("")) continue;
			// If an earlier line was "info a=1,b=2", then ".move a b" is stored as ".move 1 2".
			// replaceAll treats each key as a regex, and the pairs are applied in order, so later
			// pairs see earlier replacements.
			if (strs[i].charAt(0)=='.') {
				String str1=strs[i];
				if (tempVariable!=null) {
					for (String value : tempVariable) {
						String[] kv=GTools.splitString(value, "=");
						str1=str1.replaceAll(kv[0], kv[1]);
					}
				}
				orders.add(str1);
			}else{
				// Lines that do not start with '.' are split on spaces, and the first token names
				// the command.
				String[] kvs=GTools.splitString(strs[i], " ");
				if (kvs[0].equals("eventID")){
					kvs[1].trim();
					
				}else if(kvs[0].equals("info")){
					// "info null" clears the previous substitutions.
					if (!kvs[1].equals("null")) {
						// The comma-separated key=value pairs stay in force for the following '.'
						// lines until the next info line.
						tempVariable=GTools.splitString(kvs[1], ",");
					}else {
						tempVariable=null;
					}
				}
			}
		}
		
	}


	public static void addBullet(Shooter shooter,Bullet bullet){
		Group bullets=bulletMap.get(shooter);
		
	}


	public void dispose() {
		
	}

}
