package com.telrera.gameframework.graphics;

/**
 * Any actors on the tilemap that don't fit into any of the other sub classes go here.  Flags,
 * doors, pylons and the like.
 */
public abstract class Special extends ActorSprite {
    public static final int SUPER_TYPE = 5;

    public Special(Animation[] anim) {
        super(anim);
    }


    // Implements method necessary to be an Actor subclass.
    public void update(long elapsedTime) {
    }


    public int getSuperType() {
        return SUPER_TYPE;
    }


    /**
     * Returns null, so copying a Special yields no object unless a subclass overrides clone.
     */
    public Object clone() {
        return null;
    }
}
