package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Hazard;

/**
 A Water tile is a hazard for the player.
 */
public class Water extends Hazard
{
    
    /** Type value for water **/
    public static final int TYPE = 0;
    
    /** Default animation index **/
    public static final int DEFAULT_ANIM = 0;
    
    /**
     * Hazard type 0. Coin, Door and HoverDisc reuse 0 within their own families.
     */
    @Override
    public int getType() { return TYPE; }
    
    /**
     Water constructor
     @param anim The animations for the water sprite
     */
    public Water(Animation[] anim)
    {
        super(anim);
    }
    
    /**
     * Water neither moves nor advances its animation, so update leaves the sprite unchanged.
     */
    @Override
    public void update(long elapsedTime)
    {
    }
    
    @Override
    public Object clone()
    {
        return new Water(anim);
    }
}
