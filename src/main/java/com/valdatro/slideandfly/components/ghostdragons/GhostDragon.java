/*
 * Drives a ghost dragon entity through randomly chosen states, counting a timer down by the
 * elapsed time on each update.
 */
package com.valdatro.slideandfly.components.ghostdragons;

import app.core.Entity;

import dk.lantevik.opengl.GLTexture;
import dk.lantevik.util.XorShiftRandom;

public final class GhostDragon extends Entity
{
	private final float[] stateDurations = new float[3];
	private float stateTimer;
	GhostDragon.State state;
	public GLTexture[] images;
	
	public GhostDragon() {}
	
	@Override
	public final void update(float elapsed)
	{
		super.update(elapsed);
		stateTimer = (-elapsed + stateTimer);
		// When the timer runs out, a new state is picked, but enabled only changes on a later
		// update: Diving clears it, Flying sets it and Helpfinger leaves it as it was.
		if(stateTimer <= 0.0F)
		{
			// pick a random state and keep it for a random part of its duration
			int nextState = XorShiftRandom.instance.nextInt(3);
			state = (GhostDragon.State.values()[nextState]);
			stateTimer = (XorShiftRandom.instance.nextFloat() * stateDurations[nextState]);
		}
		else
		{
			GhostDragon.State currentState = state;
			switch(currentState)
			{
				case Diving: 
				{
					enabled = false;
					break;
				}
				case Flying:
				{
					enabled = true;
				}
				default:
			}
		}
	}

	public enum State
	{
		Diving,
		Flying,
		Helpfinger
	}
}
