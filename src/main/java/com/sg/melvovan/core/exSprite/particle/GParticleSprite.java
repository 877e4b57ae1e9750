package com.sg.melvovan.core.exSprite.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * One effect of a GParticleSystem in the stage. With transform on (the default) the effect sits at
 * the sprite's position and takes its rotation and scale; with it off the emitters are put at the
 * position and nothing else applies.
 */
public class GParticleSprite extends Group {
	private final GParticleSystem system;
	private final ParticleEffect effect;
	private boolean batchBlend;

	GParticleSprite(GParticleSystem system, ParticleEffect effect) {
		this.system = system;
		this.effect = effect;
	}

	/** Takes the system's emitter settings back and starts the effect anew at x, y. */
	void start(ParticleEffect prototype, float x, float y) {
		Array<ParticleEmitter> from = prototype.getEmitters(), to = effect.getEmitters();
		for (int i = 0; i < to.size; i++) {
			// The emitters match the prototype's by index. Settings left by an earlier use of
			// setLoop, setAdditive or setAttached are undone here.
			to.get(i).setContinuous(from.get(i).isContinuous());
			to.get(i).setAdditive(from.get(i).isAdditive());
			to.get(i).setAttached(from.get(i).isAttached());
		}
		setTransform(true);
		setPosition(x, y);
		setScale(1);
		setRotation(0);
		setVisible(true);
		batchBlend = false;
		effect.reset();
	}

	public void setLoop(boolean loop) {
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setContinuous(loop);
	}

	/** Not additive: the emitters keep the blending the batch has (a PEffectGroup's is additive). */
	public void setAdditive(boolean additive) {
		batchBlend = !additive;
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setAdditive(additive);
	}

	/** Attached particles move with their emitter. */
	public void setAttached(boolean attached) {
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setAttached(attached);
	}

	public void setEmittersPosition(float x, float y) {
		effect.setPosition(x, y);
	}

	public void translate(float x, float y) {
		moveBy(x, y);
	}

	/** Takes the sprite off the stage and gives it back to its system. */
	public void free() {
		remove();
		// Actions are cleared so none carries over to the sprite's next use.
		clearActions();
		system.free(this);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
		// It frees itself when complete only if the system auto-frees; otherwise it stays until
		// free is called.
		if (effect.isComplete() && system.isAutoFree())
			free();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			// The batch transform carries position, rotation and scale, so the effect draws at
			// local (0, 0).
			effect.setPosition(0, 0);
		} else
			effect.setPosition(getX(), getY());
		if (batchBlend)
			for (ParticleEmitter emitter : effect.getEmitters())
				emitter.setAdditive(batch.getBlendDstFunc() == GL20.GL_ONE);
		// When following the batch, emitters must not reset the blend function after drawing.
		effect.setEmittersCleanUpBlendFunction(!batchBlend);
		effect.draw(batch);
		if (isTransform())
			resetTransform(batch);
	}
}
