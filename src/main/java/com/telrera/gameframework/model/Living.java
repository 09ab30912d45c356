/*
 * Contract for objects that report whether they are alive and whether they are flying.
 */
package com.telrera.gameframework.model;

public interface Living
{
	public boolean isAlive();
	
	public boolean isFlying();
}
