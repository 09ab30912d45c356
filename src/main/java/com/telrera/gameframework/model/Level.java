/*
 * Contract for a level with a start/stop lifecycle and per-tick update and draw calls.
 */
package com.telrera.gameframework.model;

public interface Level
{
	public void start();
	
	public void stop();
	
	public void update(long elapsedTime);
	
	public void draw();
}
