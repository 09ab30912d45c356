package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Goodie;

/**
	A Coin is a goodie that the player must pick up.
	//TODO:: rename as Token?
*/
public class Coin extends Goodie
{

    /** Type value for coin **/
    public static final int TYPE = 0;
    
    /** Default animation index **/
    public static final int DEFAULT_ANIM = 0;
    
	/**
		Coin constructor
		@param anim The animations for the coin sprite
	*/
	public Coin(Animation[] anim)
	{
		super(anim);
	}

	@Override
	public int getType() { return TYPE; }

	/**
	 * There is no call to super.update, so this is all the per-frame work a coin does. For
	 * example, dx of 0.1 over 20 ms moves x by 2.
	 */
	@Override
	public void update(long elapsedTime)
	{
		// move by the current velocity
		x += dx * elapsedTime;
		y += dy * elapsedTime;
		
		currentAnim.update(elapsedTime);
	}

	@Override
	public Object clone()
	{
		// The clone is built from this coin's animation array.
		return new Coin(anim);
	}
}
