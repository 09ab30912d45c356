package com.telrera.gameframework.graphics;

import com.telrera.gameframework.model.Living;
import com.telrera.gameframework.model.UsableObject;

/**
 * This class defines a living sprite, such as a creature or the player, with a state
 * (normal, dying, dead) and an inventory.
 */
public abstract class LiveSprite extends ActorSprite implements Living {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DYING = 1;
    public static final int STATE_DEAD = 2;
    /**
     * Time it takes for the creature to die (visually)
     */
    protected static final int DIE_TIME = 1000;

    // State controls
    protected int state;
    protected long stateTime;

    // Combat controls
    protected UsableObject[] inventory = new UsableObject[10];
    /**
     * Captured from the initial ten-slot array; setInventory does not update it.
     */
    protected int invArrayLength = inventory.length;

    // Motion controls
    protected float maxSpeed = 0.1f;
    protected boolean applyGravity = true;


    public LiveSprite(Animation[] anim) {
        super(anim);
        state = STATE_NORMAL;
    }

    public void setState(int state) {
        // Setting the current state again keeps stateTime running; only a real change zeroes it.
        if (this.state != state) {
            this.state = state;
            stateTime = 0;
            if (state == STATE_DYING) {
                // A dying sprite stops in place.
                setVelocityX(0);
                setVelocityY(0);
            }
        }
    }

    public int getState() {
        return state;
    }

    public boolean isAlive() {
        return (state == STATE_NORMAL);
    }


    public boolean isFlying() {
        // default: don't fly
        return false;
    }


    public UsableObject getInvItem(int index) {
        return inventory[index];
    }


    public UsableObject addInvItem(UsableObject item, int index) {
        // Returns the item displaced from that slot, or null if it was empty.
        UsableObject localItem = inventory[index];
        inventory[index] = item;
        return localItem;
    }


    public void addInvItem(UsableObject item) {
        // Put the item into the first free inventory slot, if any.
        int openIndex = 100;
        for (int i = 0; i < invArrayLength; i++) {
            if (inventory[i] == null) {
                openIndex = i;
                break;
            }
        }

        // With a full inventory the item is dropped and the caller gets no sign of it.
        if (openIndex < invArrayLength) {
            addInvItem(item, openIndex);
        }
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public UsableObject[] getInventory() {
        return inventory;
    }

    public void setInventory(UsableObject[] inventory) {
        this.inventory = inventory;
    }

    public abstract void update(long elapsedTime);


    public abstract Object clone();


    public void doAttack() {

    }


}
