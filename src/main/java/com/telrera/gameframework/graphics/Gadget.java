package com.telrera.gameframework.graphics;

/**
 * These are usable Gadgets that a player can work with like, the hoverdisc.
 */
public abstract class Gadget extends ActorSprite {
    public static final int SUPER_TYPE = 2;
    public static final int HOVERDISC = 0;


    public int getSuperType() {
        return SUPER_TYPE;
    }


    /**
     * update does nothing here, so a gadget moves or animates only through a subclass.
     */
    public Gadget(Animation[] anim) {
        super(anim);
    }

    // Overriden abstract methods
    public void update(long elapsedTime) {

    }

    public abstract Object clone();
}
