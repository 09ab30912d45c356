package com.belsator.javagamebook.state;

import com.belsator.javagamebook.input.InputManager;

import java.awt.Graphics2D;

/**
 * GameState defines a single state of the game. Screen management is done
 * using a state machine.
 * <p>
 * Each state of the game must implement this interface.
 */
public interface GameState {

    /**
     * The unique name of this game state.
     * 
     * @return the name of this state
     */
    String getName();

    /**
     * Signals whether a state transition is required by the other game states.
     * @return the name of the desired state, or null if no change is required.
     */
    String checkForStateChange();


    /**
     * Loads the resources for the screen.
     */
    void loadResources(ResourceManager resourceManager);


    /**
     * Starts the screen.
     */
    void start(InputManager inputManager);


    /**
     * Stops the screen.
     */
    void stop();


    /**
     * Updates the game graphics and controls.
     */
    void update(long elapsedTime);


    /**
     * Draws the screen.
     */
    void draw(Graphics2D g);
}
