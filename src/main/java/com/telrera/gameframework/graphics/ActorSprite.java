/*
 * Abstract base for actors that holds float position and velocity, facing, attack and missile
 * flags, and a store of animation sets keyed by name. The active set is kept in anim and the
 * playing sequence in currentAnim. setNewAnimation and the restore methods fetch a set from the
 * map and pick one Animation from it by index. getWidth, getHeight and getImage all read from
 * currentAnim. Subclasses supply clone, the type codes and update.
 */
package com.telrera.gameframework.graphics;

import com.telrera.gameframework.model.Actor;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

public abstract class ActorSprite extends Actor implements Sprite {

    // Super types
    public static final int PLAYER_TYPE = 0;
    /**
     * These codes match the SUPER_TYPE constants of the subclasses: Player 0, Creature 1, Gadget
     * 2, Goodie 3, Hazard 4, Special 5, Treasure 7, Missile 9.
     */
    public static final int CREATURE_TYPE = 1;
    public static final int GADGET_TYPE = 2;
    public static final int GOODIE_TYPE = 3;
    public static final int HAZARD_TYPE = 4;
    public static final int SPECIAL_TYPE = 5;
    public static final int CONNECTOR_TYPE = 6;
    public static final int TREASURE_TYPE = 7;
    public static final int MAPOBJECT_TYPE = 8;
    public static final int MISSILE_TYPE = 9;

    // Orientations
    public static final int LEFT = 0;
    /**
     * Player passes getOrientation() as the index into an animation set, so LEFT 0 and RIGHT 1
     * also select its left and right animations.
     */
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;

    // Special Flags

    protected boolean defunct = false;
    protected boolean applyGravity = false;

    // Animation controls
    protected Animation[] anim;
    protected Animation currentAnim;
    /**
     * Raw map from a key to an Animation[] set, so each get needs a cast. The constructor stores
     * "default", saveLastAnimation overwrites "last" with one saved level only, and addAnimation
     * adds other keys.
     */
    protected Map animations = new HashMap();
    protected boolean currentAnimLooping = true;

    // Location Controls
    protected float x;
    protected float y;
    protected float dx;
    protected float dy;
    /**
     * Direction the character is facing. Uses the static int values LEFT, RIGHT, UP and DOWN.
     */
    protected int orientation = LEFT;
    protected boolean attacking = false;
    protected boolean hasAttack = false;
    protected boolean hasMissileAttack = false;
    protected Missile missile;


    /**
     * Leaves anim and currentAnim null, so getWidth, getHeight, getImage and startAnimation need
     * an animation set chosen first, for example by addAnimation and then setNewAnimation.
     */
    public ActorSprite() {

    }


    public ActorSprite(Animation[] anim) {
        this.anim = anim;
        currentAnim = anim[0];
        animations.put("default", anim);
    }

    public float getX() {
        return x;
    }


    public float getY() {
        return y;
    }


    public void setX(float x) {
        this.x = x;
    }


    public void setY(float y) {
        this.y = y;
    }


    /**
     * The size follows the current frame image and can change between animations; getWidth(null)
     * returns -1 while the image size is still unknown.
     */
    public int getWidth() {
        return currentAnim.getImage().getWidth(null);
    }


    public int getHeight() {
        return currentAnim.getImage().getHeight(null);
    }


    public float getVelocityX() {
        return dx;
    }


    public float getVelocityY() {
        return dy;
    }


    public void setVelocityX(float dx) {
        this.dx = dx;
    }


    public void setVelocityY(float dy) {
        this.dy = dy;
    }


    public Image getImage() {
        return currentAnim.getImage();
    }

    public void setCurrentAnimation(int index) {
        currentAnim = anim[index];
    }

    public abstract Object clone();

    public abstract int getSuperType();

    public abstract int getType();

    /**
     * Replaces only the active set; currentAnim and the map stay unchanged until
     * setCurrentAnimation or setNewAnimation runs.
     */
    public void setAnim(Animation[] anim) {
        this.anim = anim;
    }


    public void setNewAnimation(String key) {
        setNewAnimation(key, 0);
    }


    /**
     * An unknown key, or "last" before any saveLastAnimation, leaves anim null and the indexing
     * then throws NullPointerException; an index past the set's length throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setNewAnimation(String key, int animIndex) {
        anim = (Animation[]) animations.get(key);
        currentAnim = anim[animIndex];
    }


    public void saveLastAnimation() {
        animations.put("last", anim);
    }


    public void restoreLastAnimation() {
        restoreLastAnimation(0);
    }

    public void restoreLastAnimation(int animIndex) {
        anim = (Animation[]) animations.get("last");
        currentAnim = anim[animIndex];
    }

    public void restoreDefaultAnimation() {
        restoreDefaultAnimation(0);
    }

    public void restoreDefaultAnimation(int animIndex) {
        anim = (Animation[]) animations.get("default");
        currentAnim = anim[animIndex];
    }

    public boolean isCurrentAnimLooping() {
        return currentAnimLooping;
    }

    public void setCurrentAnimLooping(boolean currentAnimLooping) {
        this.currentAnimLooping = currentAnimLooping;
    }

    public void addAnimation(String key, Animation[] newAnim) {
        animations.put(key, newAnim);
    }

    public void startAnimation() {
        currentAnim.start();
    }



    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public boolean isAttacking() {
        return attacking;
    }


    public boolean isHasAttack() {
        return hasAttack;
    }

    /**
     * Sets a flag telling whether this character can attack.
     *
     * @param hasAttack
     */
    public void setHasAttack(boolean hasAttack) {
        this.hasAttack = hasAttack;
    }


    public boolean isHasMissileAttack() {
        return hasMissileAttack;
    }

    /**
     * Similar to the hasAttack flag. . . this controls if the character can perform a missile attack.
     *
     * @param hasMissileAttack
     */
    public void setHasMissileAttack(boolean hasMissileAttack) {
        this.hasMissileAttack = hasMissileAttack;
    }


    /**
     * The default attack hooks do nothing and doMissile returns null; Player overrides both.
     */
    public void doAttack() {

    }


    public Missile doMissile() {
        return null;
    }


    public Missile getMissile() {
        return missile;
    }


    public void setMissile(Missile missile) {
        this.missile = missile;
    }


    public void prepMissile(float px) {
    }

    public boolean isDefunct() {
        return defunct;
    }

    public void setDefunct(boolean defunct) {
        this.defunct = defunct;
    }

    public boolean applyGravity() {
        return applyGravity;
    }

    public void setApplyGravity(boolean applyGravity) {
        this.applyGravity = applyGravity;
    }

    /**
     * Called when a sprite collides in the horizontal direction.
     */
    public void collideHorizontal() {
        // Bounces by reversing horizontal speed: dx 0.1 becomes -0.1.
        setVelocityX(-getVelocityX());
    }


    /**
     * Called when a sprite collides in the vertical direction.
     */
    public void collideVertical() {
        // Player overrides this to also mark itself grounded when dy was positive.
        setVelocityY(0);
    }

    /**
     * Only LEFT gives -1; RIGHT, UP and DOWN all give 1. Player's prepMissile uses this sign with
     * 0.6 for the missile's speed and with 32 for its start offset.
     */
    public int getXVelSign() {
        int xvelsign = -1;
        if (orientation == LEFT) {
            xvelsign = -1;
        } else {
            xvelsign = 1;
        }
        return xvelsign;
    }
}
