/*
 * A treasure that moves by its own velocity and can be copied.
 */
package com.telrera.gameframework.graphics;

public class DroppedTreasure extends Treasure {
    public static final int DEFAULT_ANIM = 0;
    public static final int TYPE = Treasure.DROPPED_TREASURE;


    public DroppedTreasure(Animation[] anim) {
        super(anim);
    }


    public int getType() {
        return TYPE;
    }


    /**
     * Moves by velocity times elapsed time, so dx 0.2 over 50 ms adds 10 to x, then advances the
     * animation.
     */
    public void update(long elapsedTime) {
        // update sprites position
        x += dx * elapsedTime;
        y += dy * elapsedTime;
        currentAnim.update(elapsedTime);
    }


    public Object clone() {
        return new DroppedTreasure(anim);
    }

}
