package com.telrera.gameframework.graphics;

import com.telrera.gameframework.model.DoorKey;
import com.telrera.gameframework.model.UsableObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Player extends LiveSprite {
    /**
     * Base class for playable characters.  It contains the functionality shared between the
     * different characters; subclasses provide what is specific to each character.
     */
    public static final int SUPER_TYPE = 0;

    // Different Player types
    public static final int SCORPIUM = 0;

    // Player "final" traits

    private static final float JUMP_SPEED = -0.95f;

    // Player traits
    private boolean onGround;


    public static final int LEFT_ANIM = 0;
    public static final int RIGHT_ANIM = 1;
    public static final int LEFT_DYING_ANIM = 2;
    public static final int RIGHT_DYING_ANIM = 3;

    // Inventory controls


    // A place to keep track of the keys a given player has picked up,
    // so that keys are easier to fetch when a door needs to be opened.
    protected List keyList = new ArrayList();

    protected int invArrayLength = inventory.length;

    public Player(Animation[] anim) {
        super(anim);
        onGround = true;
    }


    public int getSuperType() {
        return SUPER_TYPE;
    }


    /**
     * forceJump allows a mid-air jump; negative speed is upward since screen y grows downward.
     */
    public void jump(boolean forceJump) {
        System.out.println("onzGround: " + onGround);
        if (onGround || forceJump) {
            onGround = false;
            setVelocityY(JUMP_SPEED);
        }
    }


    public void collideVertical() {
        // Only landing while falling re-arms jumping; hitting a ceiling stops the rise without it.
        if (getVelocityY() > 0) {
            onGround = true;
        }
        setVelocityY(0);
    }


    // Overridden Player behavior
    public float getMaxSpeed() {
        // Fixed, so setMaxSpeed has no effect on players.
        return 0.5f;
    }

    // There is no speed override at this level
    public void setVelocityY(float dy) {
        super.setVelocityY(dy);
    }

    public UsableObject getInvItem(int index) {
        return inventory[index];
    }


    public UsableObject addInvItem(UsableObject item, int index) {
        UsableObject localItem = inventory[index];
        inventory[index] = item;
        return localItem;
    }


    /**
     * Returns null when stored, or the item itself when all ten slots are full. Door keys are
     * recorded only when stored, so a returned key is not in keyList.
     */
    public UsableObject pickupItem(UsableObject item) {
        System.out.println("pickupItem");
        int openIndex = 100;
        for (int i = 0; i < invArrayLength; i++) {
            if (inventory[i] == null) {
                openIndex = i;
                break;
            }
        }
        if (openIndex < invArrayLength) {
            // Populate the keyList so that we can open doors later.
            if (item instanceof DoorKey) {
                keyList.add(item);
            }
            addInvItem(item, openIndex);
            System.out.println("pickupItem null");
            return null;
        } else {
            System.out.println("pickupItem item");
            return item;
        }
    }

    public List getKeyList() {
        return keyList;
    }

    public int getInvArrayLength() {
        return invArrayLength;
    }

    public void doAttack() {
        if (!isHasAttack()) {
            return;
        }

        attacking = true;
        // doesn't change animation if it already attacking
        if (anim != animations.get("attack")) {
            saveLastAnimation();
            // Orientation is the index, so the "attack" set needs an entry for each facing, LEFT 0
            // and RIGHT 1.
            setNewAnimation("attack", getOrientation());
            // Non-looping so update sees the finished series and restores the saved set.
            setCurrentAnimLooping(false);
            for (int i = 0; i < anim.length; i++) {
                anim[i].setLooping(false);
            }
            startAnimation();
        }
    }


    /**
     * Leaves attacking false, and returns a fresh missile even while the animation is already
     * running.
     */
    public Missile doMissile() {
        if (!isHasMissileAttack()) {
            return null;
        }
        // doesn't change animation if it already attacking
        if (anim != animations.get("missile")) {
            saveLastAnimation();
            setNewAnimation("missile", getOrientation());
            setCurrentAnimLooping(false);
            for (int i = 0; i < anim.length; i++) {
                anim[i].setLooping(false);
            }
            startAnimation();
        }

        return prepMissile();
    }


    public void undoAttack() {
        restoreLastAnimation();
    }


    /**
     * A finished attack or missile animation is restored at the orientation index before velocity
     * picks the facing; zero speed keeps the last orientation.
     */
    public void update(long elapsedTime) {
        // select the correct animation
        if (!currentAnimLooping && currentAnim.isSeriesComplete()) {
            // undoes the attack animation
            restoreLastAnimation(getOrientation());
            setCurrentAnimLooping(true);
            attacking = false;
        }
        Animation newAnim = currentAnim;
        if (getVelocityX() < 0) {
            newAnim = anim[LEFT_ANIM];
            setOrientation(LEFT);
        } else if (getVelocityX() > 0) {
            newAnim = anim[RIGHT_ANIM];
            setOrientation(RIGHT);
        }
        if (state == STATE_DYING) {
            if (newAnim == anim[LEFT_ANIM] || newAnim == anim[LEFT_DYING_ANIM]) {
                newAnim = anim[LEFT_DYING_ANIM];
            } else {
                newAnim = anim[RIGHT_DYING_ANIM];
            }
        }
        if (currentAnim != newAnim) {
            currentAnim = newAnim;
            currentAnim.start();
        } else {
            currentAnim.update(elapsedTime);
        }

        // update to "dead" state
        stateTime += elapsedTime;
        if (state == STATE_DYING && stateTime >= DIE_TIME) {
            setState(STATE_DEAD);
        }
    }


    public Missile prepMissile() {
        // setMissile must have supplied a prototype; a null missile throws here.
        Missile pMissile = (Missile) this.missile.clone();
        System.out.println("xv: " + getXVelSign());
        System.out.println("orientation: " + getOrientation());
        System.out.println("pm velxbef: " + pMissile.getVelocityX());

        // Speed 0.6 toward the facing side, placed 32 ahead: facing left gives dx -0.6 and offset
        // -32.
        pMissile.setVelocityX(0.6f * getXVelSign());
        System.out.println("pm velxaft: " + pMissile.getVelocityX());

        pMissile.setX(Math.abs(x) + (32 * getXVelSign()));
        pMissile.setY(y);
        return pMissile;
    }


    public abstract Object clone();

    public abstract void resetPlayer();

}
