/*
 * Usable object subtype that exposes a fixed type constant of zero, both as a public field and
 * through a static getter.
 */
package com.telrera.gameframework.model;

public class DoorKey extends UsableObject 
{

	public static final int SUPER_TYPE = 0;

	/**
	 * @return Returns the sUPER_TYPE.
	 */
	public static int getSUPER_TYPE() {
		return SUPER_TYPE;
	}
	
}
