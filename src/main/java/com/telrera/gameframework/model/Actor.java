package com.telrera.gameframework.model;

/**
 * Declares nothing of its own, so subclasses must still implement update.
 */
public abstract class Actor extends GameObject
{

} //end of class Actor
