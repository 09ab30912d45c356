package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Creature;

/**
	The Triceratops sprite is a Creature that roams the map.
*/
public class Triceratops extends Creature
{
	/** Type value for Triceratops **/
	public static final int TYPE = 4;
	
	public Triceratops(Animation[] anim)
	{
		super(anim);
	}
	
	/**
	Gets the clone of this sprite. The advantage of cloning a
	sprite over creating a new one is that the cloned sprite
	can reuse the images loaded by the original.
	*/
	public Object clone()
	{
		return new Triceratops(anim);
	}
	
	public void update(long elapsedTime)
	{
		super.update(elapsedTime);
	}
	
	/**
	 * Creature type 4, distinct from the other creatures' values.
	 */
	public int getType() { return TYPE; }
	
	/**
	 * Same speed as Bronto: 0.05 per millisecond, about 50 units a second.
	 */
	public float getMaxSpeed() { return 0.05f; }
}
