package com.telrera.gameframework.graphics;

/**
 * anim must hold at least four animations indexed by the *_ANIM constants, because dying picks
 * index 2 or 3.
 */
public abstract class Creature extends LiveSprite {
    public static final int SUPER_TYPE = 1;

    public static final int LEFT_ANIM = 0;
    public static final int RIGHT_ANIM = 1;
    public static final int LEFT_DYING_ANIM = 2;
    public static final int RIGHT_DYING_ANIM = 3;

    // the different types of creatures
    public static final int SHARK = 0;
    public static final int OCTOPUS = 1;
    public static final int BRONTO = 2;
    public static final int PTERADON = 3;
    public static final int TRICERATOPS = 4;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DYING = 1;
    public static final int STATE_DEAD = 2;

    /**
     * Time it takes for the creature to die (visually)
     */
    protected static final int DIE_TIME = 1000;


    public Creature(Animation[] anim) {
        super(anim);
    }

    public boolean isAlive() {
        return (state == STATE_NORMAL);
    }


    public boolean isFlying() {
        // default: don't fly
        return false;
    }

    public int getSuperType() {
        return SUPER_TYPE;
    }


    /**
     * Only a still, living creature is started, always heading left at full speed.
     */
    public void wakeUp() {
        if (getState() == STATE_NORMAL && getVelocityX() == 0) {
            setVelocityX(-getMaxSpeed());
        }
    }

    /**
     * A finished one-shot animation is undone before velocity picks the set, so the facing choice
     * below wins.
     */
    public void update(long elapsedTime) {
        // select the correct animation
        if (!currentAnimLooping && currentAnim.isSeriesComplete()) {
            restoreLastAnimation();
            setCurrentAnimLooping(true);
        }
        // Zero horizontal speed keeps the current animation, so a stopped creature keeps its last
        // facing.
        Animation newAnim = currentAnim;
        if (getVelocityX() < 0) {
            newAnim = anim[LEFT_ANIM];
        } else if (getVelocityX() > 0) {
            newAnim = anim[RIGHT_ANIM];
        }
        if (state == STATE_DYING) {
            if (newAnim == anim[LEFT_ANIM] || newAnim == anim[LEFT_DYING_ANIM]) {
                newAnim = anim[LEFT_DYING_ANIM];
            } else {
                newAnim = anim[RIGHT_DYING_ANIM];
            }
        }
        // A changed animation restarts at its first frame; only an unchanged one advances.
        if (currentAnim != newAnim) {
            currentAnim = newAnim;
            currentAnim.start();
        } else {
            currentAnim.update(elapsedTime);
        }

        // update to "dead" state
        stateTime += elapsedTime;
        // With DIE_TIME 1000, 59 frames of 17 (1003) end dying.
        if (state == STATE_DYING && stateTime >= DIE_TIME) {
            setState(STATE_DEAD);
        }
    }

    public abstract Object clone();


    public void updateScript(long elapsedTime) {
        /*
         * Hook for subclasses to run a series of operations at regular intervals
         * during the game.  Good for intelligence, spawning behavior, timed actions etc.  By default it does nothing.
         */
    }
}
