package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Creature;

/**
	The Bronto sprite is a Creature that roams the map.
*/
public class Bronto extends Creature {

    /** Type value for Bronto **/
    public static final int TYPE = 2;

    /**
     * Creature type 2. Shark uses 0, Octopus 1, Pteradon and Pteranodon 3, Triceratops 4.
     */
    public Bronto(Animation[] anim) {
        super(anim);
    }

    public Object clone() {
        return new Bronto(anim);
    }

    public void update(long elapsedTime) {
        super.update(elapsedTime);
    }

    public int getType() { return TYPE; }

    /**
     * 0.05 per millisecond, about 50 position units a second.
     */
    public float getMaxSpeed() { return 0.05f; }
}
