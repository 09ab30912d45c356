package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Creature;

/**
	The Octopus sprite is a Creature that roams the map.
*/
public class Octopus extends Creature
{
	public Octopus(Animation[] anim)
	{
		super(anim);
	}
	
	public void update(long elapsedTime)
	{
		super.update(elapsedTime);
	}
	
	public Object clone()
	{
		return null;
	}

	/**
	 * Creature type OCTOPUS, 1. Shark returns SHARK, 0, in the same way.
	 */
	@Override
	public int getType() { return OCTOPUS; }
}
