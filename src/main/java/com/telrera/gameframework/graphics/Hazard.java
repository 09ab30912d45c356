package com.telrera.gameframework.graphics;

/**
 * This class is for things like the lava or water that flow and animate all the time.
 */
public abstract class Hazard extends ActorSprite {
    public static final int SUPER_TYPE = 4;

    // Hazard Types
    public static final int WATER = 0;
    public static final int LAVA = 1;


    public int getSuperType() {
        return SUPER_TYPE;
    }


    public Hazard(Animation[] anim) {
        super(anim);
    }


    /**
     * Abstract, so each hazard advances its own animation; nothing here moves or animates it.
     */
    public abstract void update(long elapsedTime);


    public abstract Object clone();
}
