/*
 * Implements the splash state as a state that does nothing. It never reports being ready for a
 * state change, always answers 0 for the next state, and draws nothing. Both loadStateResources
 * overloads, one taking ResourceManager and one taking IGameStateResourceManager, are empty, as
 * are start, stop and update.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.InputManager;
import com.belsator.javagamebook.state.ResourceManager;
import com.telrera.gameframework.state.GameState;
import com.telrera.gameframework.state.IGameStateManager;
import com.telrera.gameframework.state.IGameStateResourceManager;

import java.awt.Graphics2D;

public class SplashState implements GameState {

    private static final int stateType = GameStateManager.SPLASH;
    private static final String name = "Splash";

    public SplashState() {
    }

    public int getStateType()
    {
    	return stateType;
    }
    
    public String getStateName()
    {
    	return name;
    }
    
    public int nextState()
    {
    	return 0;
    }
    
    /**
     * Because this always returns false, this state never requests a change through the ready
     * flag.
     */
    public boolean isReadyForStateChange()
    {
    	return false;
    }
    
    public void loadStateResources(ResourceManager resourceManager) {
    }
    

    public void start(InputManager inputManager) {

    }

    public void stop() {
    }


    public void update(long elapsedTime) {
    }


    public void draw(Graphics2D g) {
    }

	public void loadStateResources(
			IGameStateResourceManager resourceManager) {
	}

	public void setStateManager(IGameStateManager gsm)
	{
		// not applicable
		
	}

}
