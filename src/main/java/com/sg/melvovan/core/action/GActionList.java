/*
 * Turns one text command (a command name plus a comma-separated argument string) into a libGDX
 * scene2d Action. parseAction splits the arguments into the static curOrder array, and the private
 * get* helpers read typed values from it by position, so they only make sense during a parseAction
 * call. Transform commands map onto Actions factories, with an index into list selecting the
 * easing curve. Game commands wrap a callback in GSimpleAction or Actions.run that, when the
 * action runs, casts the target actor to Flyer or Boss or calls GScene, GMenu or the sound
 * classes. curOrder is shared static state that each call overwrites.
 */
package com.sg.melvovan.core.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.melvovan.core.action.exAction.GArcMoveByAction;
import com.sg.melvovan.core.action.exAction.GArcMoveToAction;
import com.sg.melvovan.core.action.exAction.GOriginAction;
import com.sg.melvovan.core.action.exAction.GRemoveFlyerAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction;
import com.sg.melvovan.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.melvovan.core.util.GAssetsManager;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.core.util.GTools;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import com.sg.melvovan.gameLogic.flyer.plane.Boss;
import com.sg.melvovan.gameLogic.flyer.plane.UserPlane;
import com.sg.melvovan.gameLogic.game.GMath;
import com.sg.melvovan.gameLogic.scene.GMenu;
import com.sg.melvovan.gameLogic.scene.mainScene.GScene;

public class GActionList {
	/**
	 * Easing curves addressed by the numeric index used in command arguments; index 0 holds null,
	 * which libGDX temporal actions treat as unshaped (linear) progress.
	 */
	public static Interpolation[] list = new Interpolation[36];
	/**
	 * Argument tokens of the command currently being parsed; parseAction assigns it before any
	 * getter reads it.
	 */
	private static String[] curOrder;
	static {
		list[0] = null;
		list[1] = Interpolation.linear;
		list[2] = Interpolation.fade;
		list[3] = Interpolation.pow2;
		list[4] = Interpolation.pow2In;
		list[5] = Interpolation.pow2Out;
		list[6] = Interpolation.pow3;
		list[7] = Interpolation.pow3In;
		list[8] = Interpolation.pow3Out;
		list[9] = Interpolation.pow4;
		list[10] = Interpolation.pow4In;
		list[11] = Interpolation.pow4Out;
		list[12] = Interpolation.pow5;
		list[13] = Interpolation.pow5In;
		list[14] = Interpolation.pow5Out;
		list[15] = Interpolation.sine;
		list[16] = Interpolation.sineIn;
		list[17] = Interpolation.sineOut;
		list[18] = Interpolation.exp10;
		list[19] = Interpolation.exp10In;
		list[20] = Interpolation.exp10Out;
		list[21] = Interpolation.exp5;
		list[22] = Interpolation.exp5In;
		list[23] = Interpolation.exp5Out;
		list[24] = Interpolation.circle;
		list[25] = Interpolation.circleIn;
		list[26] = Interpolation.circleOut;
		list[27] = Interpolation.elastic;
		list[28] = Interpolation.elasticIn;
		list[29] = Interpolation.elasticOut;
		list[30] = Interpolation.swing;
		list[31] = Interpolation.swingIn;
		list[32] = Interpolation.swingOut;
		list[33] = Interpolation.bounce;
		list[34] = Interpolation.bounceIn;
		list[35] = Interpolation.bounceOut;
	}

	/**
	 * A negative token gives null (no easing); 0 to 35 pick from list, e.g. "5" gives pow2Out.
	 */
	private static Interpolation getInterpolation(int index) {
		int i = Integer.parseInt(curOrder[index]);
		return i < 0 ? null : list[i];
	}

	/**
	 * Token 0 gives enabled, 1 disabled, 2 childrenOnly; any negative value gives disabled.
	 */
	private static Touchable getTouchable(int index) {
		Touchable[] list = { Touchable.enabled, Touchable.disabled, Touchable.childrenOnly };
		int i = Integer.parseInt(curOrder[index]);
		return i < 0 ? Touchable.disabled : list[i];
	}

	/**
	 * Only the sign matters: "-1" gives WHITE, while "0" or "3" give RED.
	 */
	private static Color getColor(int index) {
		return Integer.parseInt(curOrder[index]) < 0 ? Color.WHITE : Color.RED;
	}

	private static int getInt(int index) {
		return Integer.parseInt(curOrder[index]);
	}
	
	private static String getString(int index) {
		return curOrder[index];
	}

	/**
	 * "0" maps to true and "1" to false; other text goes through Boolean.parseBoolean, so "true"
	 * is true and anything else is false.
	 */
	private static boolean getBool(int index) {
		return curOrder[index].equals("0") ? true : (curOrder[index].equals("1") ? false : Boolean.parseBoolean(curOrder[index]));
	}

	private static float getFloat(int index) {
		return Float.parseFloat(curOrder[index]);
	}

	/**
	 * order[0] is the command name and order[1] its comma-separated arguments; an unrecognised
	 * name returns null, which the script parser drops.
	 */
	public static Action parseAction(String[] order) {
		Action action = null;
		String cmd = order[0];
		// Must run before any getter below, since they all index into curOrder.
		curOrder = GTools.splitString(order[1], ",");
		if (cmd.equals("sizeTo")) {
			action = Actions.sizeTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (cmd.equals("sizeBy")) {
			action = Actions.sizeBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (cmd.equals("moveTo")) {
			action = Actions.moveTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (cmd.equals("moveBy")) {
			action = Actions.moveBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (cmd.equals("arcMoveTo")) {
			// arcMoveTo reads five floats, while arcMoveBy below reads its fifth argument as an
			// int.
			action = GArcMoveToAction.arcMoveTo(getFloat(0), getFloat(1), getFloat(2), getFloat(3), getFloat(4),
					getInterpolation(5));
		} else if (cmd.equals("arcMoveBy")) {
			action = GArcMoveByAction.arcMoveBy(getFloat(0), getFloat(1), getFloat(2), getFloat(3), getInt(4),
					getInterpolation(5));
		} else if (cmd.equals("scaleTo")) {
			action = Actions.scaleTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (cmd.equals("scaleBy")) {
			action = Actions.scaleBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		} else if (cmd.equals("rotateTo")) {
			action = Actions.rotateTo(getFloat(0), getFloat(1), getInterpolation(2));
		} else if (cmd.equals("rotateBy")) {
			action = Actions.rotateBy(getFloat(0), getFloat(1), getInterpolation(2));
		} else if (cmd.equals("color")) {
			action = Actions.color(getColor(0), getFloat(1), getInterpolation(2));
		} else if (cmd.equals("alpha")) {
			action = Actions.alpha(getFloat(0), getFloat(1), getInterpolation(2));
		} else if (cmd.equals("delay")) {
			action = Actions.delay(getFloat(0));
		} else if (cmd.equals("touchable")) {
			action = Actions.touchable(getTouchable(0));
		} else if (cmd.equals("visible")) {
			action = Actions.visible(getBool(0));
		} else if (cmd.equals("originTo")) {
			action = GOriginAction.originAtPoint(getFloat(0), getFloat(1));
		} else if (cmd.equals("originToAnchor")) {
			action = GOriginAction.originAtAnchor(getInt(0));
		}
		/**---------------以下为Bullet,Actor专用actionOrder-------------------------**/
		else if (cmd.equals("shoot")) {
			getInt(0);
			// Shooter ids are taken from the second token onward.
			action = GActionList.shoot(GMath.toIntArray(curOrder, 1));
		}else if (cmd.equals("shootAll")) {
			GMath.toIntArray(curOrder);
			action = GActionList.shootAll();
		}

		else if (cmd.equals("stop")) {
			getInt(0);
			action = GActionList.stop(GMath.toIntArray(curOrder, 1));
		}else if (cmd.equals("stopAll")) {
			GMath.toIntArray(curOrder);
			action = GActionList.stopAll();
		}
		else if (cmd.equals("checkHp")) {
			// The single argument is the value handed to Flyer.checkHp each time the action acts.
			action = GActionList.checkHp(getInt(0));
		}
//		----------------动画动作
		
		else if (cmd.equals("changeAnimation")) {
			getInt(0);
			// The play mode is parsed as an int and narrowed to byte, so values outside -128..127
			// wrap.
			action = GActionList.changeAnimation(getString(1),(byte) getInt(2));
		}
		else if (cmd.equals("nextAnimation")) {
			getInt(0);
			action = GActionList.nextAnimation(getString(1));
		}
		
		//		----------------改变Boss的AI控制器
		else if (cmd.equals("bossAI")) {
			action = GActionList.bossAI(getString(0));
		}
		else if (cmd.equals("changeHit")) {
			action = GActionList.changeHit(getInt(0), GMath.toIntArray(curOrder, 1));
		}
		//*******************添加特效效果****************************
		else if (cmd.equals("addEffect")) {
			// Arguments: particle name, x and y offset from the flyer, and a loop flag read with
			// getBool, so "0" means looping.
			action = GActionList.addEffect(getString(0), getInt(1), getInt(2),getBool(3));
		}
		//static Particle飞机跟随粒子效果
		else if (cmd.equals("addFollowEffect")) {
			action = GActionList.addFollowEffect(getString(0), getInt(1), getInt(2));
		}
		else if (cmd.equals("fireEffect")) {
			// Arguments: effect name, a part number, then shooter ids from the third token onward.
			action = GActionList.addFireEffect(getString(0), getInt(1), GMath.toIntArray(curOrder, 2));
		}
		
		else if(cmd.equals("userBullet")){
			action=GActionList.userBullet(getBool(0));
		}else if(cmd.equals("moveShooter")){
			getInt(0);
			// Tokens 1 to 3 are the shooter id and the x and y translation.
			action=GActionList.moveShooter(getInt(1), getInt(2), getInt(3));
		}
		else if(cmd.equals("finish")){
			action=GActionList.finish(getBool(0));
		}
		else if(cmd.equals("sound")){
			action=GActionList.soundAction(getString(0));
		}
		else if(cmd.equals("music")){
			// Arguments: music name, looping flag and pause flag, both flags read with getBool.
			action=GActionList.musicAction(getString(0),getBool(1), getBool(2));
		}
		else if(cmd.equals("teach")){
			action=GActionList.teach(getInt(0));
		}
		
		return action;
	}
	/**
	 * Playback is deferred until the action runs, not when it is parsed.
	 */
	private static Action soundAction(final String soundName) {
	return Actions.run(new Runnable() {
			
			@Override
			public void run() {
				GSound.playSound(soundName);
			}
		});
	}
	/**
	 * The Music is looked up once when the action is built; if that lookup returns null, the
	 * action does nothing when run.
	 */
	private static Action musicAction(final String musicName,final boolean isLooping,final boolean isPause) {
		final Music music= GAssetsManager.getMusic(musicName);
		return Actions.run(new Runnable() {
			
			@Override
			public void run() {
				if(music!=null){
					music.setLooping(isLooping);
					// Pauses only when pausing is requested and the track is playing; in every
					// other case it calls play, so a pause request on a stopped track starts it.
					if(isPause&&music.isPlaying()){
						music.pause();
					}else{ 
						music.play();
					}
				}
				
			}
		});
	}
	/**
	 * When remove is true, the flyer-removal action runs first and the console marker prints after
	 * it.
	 */
	public static Action finish(boolean remove){
		Action action=Actions.run(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("************action finish*************");
			}
		});
		if(remove)action=Actions.sequence(GRemoveFlyerAction.removeFlyer(),action);
		return action;
	}

	/**
	 * The target actor is cast to Flyer when the action acts, so attaching this to any other actor
	 * type throws ClassCastException.
	 */
	public static Action shoot(final int... shooter) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).startShoot(shooter);
				return true;
			}
		});
	}

	private static Action shootAll() {

		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).startShoot();
				return true;
			}
		});
	}

	private static Action stop(final int... shooter) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).stopShoot(shooter);
				return true;
			}
		});
	}
	private static Action stopAll() {

		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).stopShoot();
				return true;
			}
		});
	}
	/**
	 * Acts on the scene's user plane rather than on the actor that owns the action; enabling sets
	 * the flag and starts shooting, while disabling only clears the flag.
	 */
	private static Action userBullet(final boolean isStart){
		return Actions.run(new Runnable() {
			
			@Override
			public void run() {
					UserPlane role=GScene.getUserPlane();
					if(isStart){
						role.setCanShoot(true);
						role.startShoot();
					}else{
						role.setCanShoot(false);
					}
			}
		});
	}

	/**
	 * Moves the given shooter of the target flyer by the fixed offsets each time act is called.
	 */
	private static Action moveShooter(final int id, final int transX, final int transY) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).getShooter(id).translate(transX, transY);
				return true;
			}
		});
	}

	private static Action checkHp(final int value) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				// The boolean from Flyer.checkHp is passed straight back as the act result.
				return ((Flyer) actor).checkHp(value);
			}
		});
	}

	public static Action changeAnimation(final String name, final byte playMode) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).changeAnimation(name,playMode);
				return true;
			}
		});
	}
	private static Action nextAnimation(final String name) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).setNextAnimation(name);
				return true;
			}
		});
	}
	/**
	 * Requires the target actor to be a Boss, not just a Flyer.
	 */
	private static Action bossAI(final String ai) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Boss) actor).changeAI(ai);
				return true;
			}
		});
	}
	private static Action changeHit(int part, int[] hitArea) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				return true;
			}
		});
	}

	// ****************添加特效时候设置***********************

	private static Action addEffect(final String name, final int x, final int y,final boolean loop) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				// The particle is placed in the foreground effect layer at the flyer's position
				// plus the offset, read at the moment the action acts.
				GScene.addParticle(name, GScene.getPEffectFG(), flyer.getX() + x, flyer.getY() + y,loop);
				return true;
			}
		});
	}
	private static Action addFollowEffect(final String name, final int x, final int y) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				// The literal name "Null" removes the flyer's follow particle; any other name
				// creates it and sets its offset.
				if(name.equals("Null")){
					flyer.removePartical();
				}else{
					flyer.initPartical(name);
					flyer.setParticalPosition(x, y);
				}
				return true;
			}
		});
	}

	private static Action addFireEffect(final String name, final int part, final int... id) {
		return GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).setFireEffect(name, id);
				return true;
			}
		});
	}
	
	private static Action teach(final int id){
		return GSimpleAction.simpleAction(new ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				// Draws tutorial step id through GMenu, whatever actor the action is attached to.
				GMenu.drawTeach(id);
				return true;
			}
		});
	}
}
