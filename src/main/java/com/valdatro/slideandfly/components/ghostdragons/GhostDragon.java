package com.valdatro.slideandfly.components.ghostdragons;

import core.ComponentBase;
import core.Texture;

import dk.lantevik.util.XorShiftRandom;

public final class GhostDragon extends ComponentBase
{
	private final float[] stateDurations = new float[3];
	private float stateTimer;
	GhostDragon.State state;
	public Texture[] images;
	
	public GhostDragon() {}
	
	@Override
	public final void update(float elapsed)
	{
		super.update(elapsed);
		stateTimer = (-elapsed + stateTimer);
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
					hidden = true;
					break;
				}
				case Flying:
				{
					hidden = false;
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
