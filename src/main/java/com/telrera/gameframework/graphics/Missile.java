/*
 * Abstract base for projectiles with super type 9.
 */
package com.telrera.gameframework.graphics;

public abstract class Missile extends ActorSprite {
    public static final int SUPER_TYPE = 9;

    // MissileTypes
    public static final int FIREBALL = 0;
    public static final int LIGHTNING = 1;

    // Motion Controls
    protected boolean applyGravity = false;


    protected Missile(Animation[] anim) {
        super(anim);
    }


    public int getSuperType() {
        return SUPER_TYPE;
    }


    /**
     * Reads this class's own applyGravity field, which hides ActorSprite's field of the same name
     * and starts false.
     */
    public boolean applyGravity() {
        return applyGravity;
    }
}
