/*
 * State that stands for leaving the game. It reports the EXIT_GAME type and does nothing else.
 * GameStateManager.setState recognises it by name and sets its done flag instead of starting a
 * state.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.InputManager;
import com.telrera.gameframework.state.GameState;
import com.telrera.gameframework.state.IGameStateManager;
import com.telrera.gameframework.state.IGameStateResourceManager;

import java.awt.Graphics2D;

public class ExitGame implements GameState
{

	public int getStateType()
	{
		return GameStateManager.EXIT_GAME;
	}
	/**
	 * Returns null, so addState stores this state under the HashMap's null key, and
	 * GameStateManager.setState treats a null name as the exit request.
	 */
	public String getStateName()
	{
		return null;
	}
	public int nextState()
	{
		return 0;
	}
	public boolean isReadyForStateChange()
	{
		return false;
	}
	public void loadStateResources(IGameStateResourceManager resourceManager)
	{

	}
	public void start(InputManager im)
	{

	}
    public void stop()
	{

	}
    public void update(long elapsedTime)
	{

	}
    public void draw(Graphics2D g)
	{

	}
	public void setStateManager(IGameStateManager gsm)
	{
		
	}
}
