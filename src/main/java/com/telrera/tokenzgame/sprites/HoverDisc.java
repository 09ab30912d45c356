package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Gadget;

/**
     A HoverDisc is a simple gadget that can be picked up by the player.

*/
public class HoverDisc extends Gadget {

    /** Type value for HoverDisc **/
    public static final int TYPE = 0;
    
    /** Default animation index **/
    public static final int DEFAULT_ANIM = 0;

    /**
        Creates a new HoverDisc with the specified Animation.
    */
    public HoverDisc(Animation[] anim) {
        super(anim);
    }

    /**
     * Coin, Door and Water also return 0, so this value alone does not mark a sprite as a
     * HoverDisc.
     */
    @Override
    public int getType()
    {
        return TYPE;
    }

    public Object clone() {
        // The clone is built from this disc's animation array.
        return new HoverDisc(anim);
    }

}
