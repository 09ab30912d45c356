package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Player;

/**
	Scorpium is a player sprite.
*/
public class Scorpium extends Player
{
    /** Type value for player **/
    public static final int TYPE = 0;

	public Scorpium(Animation[] anim)
	{
		super(anim);
		// Needs at least two animations. Index 1 is the starting one, assigned after super(anim)
		// so it stands.
		currentAnim = anim[1];
	}

	public void update(long elapsedTime)
	{
		super.update(elapsedTime);
	}
	
	public int getType() { return TYPE; }
	
	/**
	Gets the clone of this sprite. The advantage of cloning a
	sprite over creating a new one is that the cloned sprite
	can reuse the images loaded by the original.
	*/
	public Object clone()
	{
		return new Scorpium(anim);
	}
	
	/**
	 * 0.5 per millisecond, the same speed as Professor.
	 */
	public float getMaxSpeed() { return 0.5f; }
	
	public void resetPlayer()
	{
		// back to the normal state
		setState(STATE_NORMAL);
		// Must match the constructor, so a reset player starts like a new one.
		currentAnim = anim[1];
	}
}
