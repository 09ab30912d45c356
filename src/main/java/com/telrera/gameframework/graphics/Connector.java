package com.telrera.gameframework.graphics;

/**
 * Actors that lead the player to another map, such as doors. The destination names the map, and
 * a locked connector lets the player through only with its key.
 */
public abstract class Connector extends ActorSprite {
    public static final int SUPER_TYPE = 6;

    private String destination;
    private boolean locked = false;


    public Connector(Animation[] anim) {
        super(anim);
    }

    public int getSuperType() {
        return SUPER_TYPE;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
