package com.telrera.gameframework.state;

import com.belsator.javagamebook.input.InputManager;

import java.awt.Graphics2D;

/**
	GameState is an interface that defines things that a GameState must do.
	Uses a state machine model.  The stop method must be called prior to next state being selected and start method called.
*/
public interface GameState
{
	int getStateType();
	String getStateName();
	/**
	 * The manager reads nextState only after isReadyForStateChange is true, and uses it as an
	 * index into its state array.
	 */
	int nextState();
	boolean isReadyForStateChange();
	void loadStateResources(IGameStateResourceManager resourceManager);
	void start(InputManager inputManager);
    void stop();
    void update(long elapsedTime);
    void draw(Graphics2D g);
    void setStateManager(IGameStateManager gsm);
}
