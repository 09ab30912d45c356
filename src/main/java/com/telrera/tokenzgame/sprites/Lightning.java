/*
 * Lightning is a Missile sprite with type value 1, and clone builds a new one sharing the same
 * animation array.
 */
package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Missile;

public class Lightning extends Missile {

    /** Type value for Lightning **/
    public static final int TYPE = 1;

    public Lightning(Animation[] anim) {
        super(anim);
    }

    public Object clone() {
        return new Lightning(anim);
    }

    /**
     * Does nothing each tick, so neither position nor animation changes.
     */
    public void update(long elapsedTime) {

    }

    public int getType() { return TYPE; }
}
