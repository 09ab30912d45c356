/*
 * Abstract base for treasure sprites, super type 7, each able to carry one UsableObject.
 */
package com.telrera.gameframework.graphics;

import com.telrera.gameframework.model.UsableObject;

public abstract class Treasure extends ActorSprite {
    public static final int SUPER_TYPE = 7;
    public static final int DROPPED_TREASURE = 0;
    private UsableObject item;


    public Treasure(Animation[] anim) {
        super(anim);
    }

    // Overriden abstract methods

    public Object clone() {
        // Returns null; DroppedTreasure overrides it with a real copy.
        return null;
    }


    public int getSuperType() {
        return SUPER_TYPE;
    }

    public UsableObject getItem() {
        return item;
    }

    public void setItem(UsableObject item) {
        this.item = item;
    }
}
