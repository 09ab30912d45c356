package com.telrera.gameframework.graphics;

/**
 * These are the items a player can collect in the game, such as coins.
 */
public abstract class Goodie extends ActorSprite {
    /**
     * Must equal ActorSprite.GOODIE_TYPE; COIN distinguishes types within this super type.
     */
    public static final int SUPER_TYPE = 3;
    public static final int COIN = 0;


    public Goodie(Animation[] anim) {
        super(anim);
    }

    public int getSuperType() {
        return SUPER_TYPE;
    }
}
