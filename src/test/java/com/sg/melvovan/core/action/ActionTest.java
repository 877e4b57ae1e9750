/*
 * Parses action scripts and runs them on actors, checking where each actor stands: the shipped
 * eScript.json sways an empty flyer inside a group, and a hand-written script with an endless loop
 * moves a plain actor.
 */
package com.sg.melvovan.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;
import org.junit.Test;

/** Action scripts: the shipped eScript.json parsed by GActionScript and run on actors. */
public class ActionTest {
	@Test
	public void theSwayScriptMovesAFlyerThroughItsLoopAlongsideItsDescentThenRemovesIt() {
		GActionScript script = new GActionScript(new FileHandle("src/main/assets/action/eScript.json"));
		assertEquals(9, script.getSize());
		Flyer flyer = new Flyer() {
		};
		Group layer = new Group();
		layer.addActor(flyer);
		flyer.addAction(script.getAction("sway"));
		StringBuilder path = new StringBuilder();
		// Thirty-two frames of 0.25 s cover the 8 s descent; every fourth frame falls on a whole
		// second, when a 1 s sway step has just ended, so x swaps between 80 and 0 while y gains
		// 1100 / 8 = 137.5 each time.
		for (int frame = 1; frame <= 32; frame++) {
			layer.act(0.25f);
			if (frame % 4 == 0)
				path.append(Math.round(flyer.getX())).append(',').append(flyer.getY()).append(' ');
		}
		// sync: moveBy 0,1100 over 8 s beside loop 4 { moveBy 80,0,1 / moveBy -80,0,1 }; then finish 0.
		assertEquals("80,137.5 0,275.0 80,412.5 0,550.0 80,687.5 0,825.0 80,962.5 0,1100.0 ", path.toString());
		assertSame(layer, flyer.getParent());
		// One more frame runs the finishing step, which takes the flyer off its parent.
		layer.act(0.25f);
		assertNull(flyer.getParent());
	}

	@Test
	public void aTrueLoopRepeatsWithoutEnd() {
		Actor actor = new Actor();
		actor.addAction(GActionScript.getAction(new String[] { ". loop true", ". moveBy 10,0,1,0", ". endLoop", ". moveBy 0,5,1,0" }));
		// 400 frames of 0.25 s make 100 s at one 10 unit step a second, so x reaches 1000 and the
		// moveBy after endLoop never runs.
		for (int frame = 0; frame < 400; frame++)
			actor.act(0.25f);
		assertEquals(1000, actor.getX(), 0.01f);
		assertEquals(0, actor.getY(), 0);
	}
}
