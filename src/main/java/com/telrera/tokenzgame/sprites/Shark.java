package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Creature;

/**
	The Shark sprite is a Creature that roams the map.
*/
public class Shark extends Creature
{
	public Shark(Animation[] anim)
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
	 * Creature type SHARK, 0. The other creatures use 1 through 4.
	 */
	@Override
	public int getType() { return SHARK; }
}
