/*
 * Abstract base for game entities. It holds an integer id, which is -1 unless it is given to the
 * constructor or set by a subclass, and a name that starts empty. Subclasses must supply a
 * per-tick update that takes the elapsed time.
 */
package com.telrera.gameframework.model;

public abstract class GameObject
{
	private int uid;
	protected String name = "";
	
	public abstract void update(long elapsedTime);

	public String getName() {
		return name;
	}

	public GameObject()
	{
		super();
		uid = -1;
	}
	
	public GameObject(int pUid)
	{
		super();
		uid = pUid;
	}

	public int getUid() {
		return uid;
	}

	protected void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setName(String n) {
		name = n;
	}
}
