/*
 * Group whose children are drawn with additive blending (source alpha, one), after which the
 * standard alpha blend is restored. Transform is turned off, so children draw without the group's
 * own matrix.
 */
package com.sg.melvovan.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PEffectGroup extends Group
{
	public PEffectGroup()
	{
		super();
		this.setTransform(false);
	}
		
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
}
