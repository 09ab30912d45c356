/*
 * Declares the position, velocity, size, image and clone operations that ActorSprite implements.
 */
package com.telrera.gameframework.graphics;

import java.awt.Image;

public interface Sprite {
    float getX();

    float getY();

    void setX(float x);

    void setY(float y);

    int getWidth();

    int getHeight();

    float getVelocityX();

    float getVelocityY();

    void setVelocityX(float dx);

    void setVelocityY(float dy);

    Image getImage();

    Object clone();

}
