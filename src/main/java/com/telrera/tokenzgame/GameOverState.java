/*
 * Game-over screen that shows an image and, when the last score earns a place in the high-score
 * table, collects the player's name from key presses. start reads the score from the
 * GameStateManager, so setStateManager must run first, which GameStateManager.setState ensures.
 * Without a qualifying score, update waits a second and then flags readiness. With one, keyPressed
 * builds the name until Enter, and then exit saves the score, detaches the key listener and flags
 * readiness. The next state is always the main menu.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.InputManager;
import com.telrera.gameframework.model.HighScore;
import com.telrera.gameframework.state.GameState;
import com.telrera.gameframework.state.IGameStateManager;
import com.telrera.gameframework.state.IGameStateResourceManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GameOverState implements GameState, KeyListener
{
	/**
	 * The name must match the "GameOver" key that GameStateManager.loadNewStates passes to
	 * getState.
	 */
	private static final int stateType = GameStateManager.GAME_OVER;
	private static final String name = "GameOver"; 

	private Image gameOverImage;
	private String gameOverImageName;
	private int nextState = GameStateManager.MAIN_MENU;
	
	private boolean readyForStateChange = false;

	private HighScore lastHighScore;
	
	private GameStateManager stateManager;
	private InputManager inputManager;
	/**
	 * True while name entry is active; it controls the input box drawing, Enter handling and
	 * character appends.
	 */
	private boolean doScoreInput = false;
	private StringBuffer scorerSB = new StringBuffer("");
	private String keyStroke = "";
	private String eMsg = "";

    public GameOverState(String gameOverImageName)
	{
		this.gameOverImageName = gameOverImageName;
	}

	public void loadStateResources(IGameStateResourceManager resourceManager)
	{
		gameOverImage = resourceManager.loadImage(gameOverImageName);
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
		return nextState;
	}

	public boolean isReadyForStateChange()
	{
		return readyForStateChange;
	}

	public void start(InputManager im)
	{   
		// Cleared on every start so a name typed or a switch asked for in an earlier game does not
		// carry over.
		scorerSB = new StringBuffer("");
		readyForStateChange = false;
		inputManager = im;
		// Requires the manager to be attached and to hold a non-null last score, otherwise this
		// throws NullPointerException.
		lastHighScore = stateManager.getLastHighScore();
		// only ask for a name when the score makes the top list
		if(stateManager.getHighScores().inTopScores(lastHighScore.getScore()))
		{
			doScoreInput = true;
			
			// The listener is registered only when a name is wanted, and exit removes it again.
			inputManager.addKeyListener(this);
		}
	}

	public void stop()
	{
	}

	/**
	 * Sleep blocks the thread that calls update for one second. The finally block flags readiness
	 * even when the sleep is interrupted and the method returns early.
	 */
	public void update(long elapsedTime)
	{
		if(!doScoreInput)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException ex)
			{
				return;
			}
			finally
			{
				readyForStateChange = true;
			}
		}
	}

	public void draw(Graphics2D g)
	{
		g.drawImage(gameOverImage, 330, 15, null);
		if(doScoreInput)
		{
			g.fill3DRect(100,200,824,220,true);
			Font font = new Font("SansSerif", Font.BOLD, 24);
			g.setFont(font);
			g.setColor(Color.ORANGE);
			g.drawString("Congratulations you made the top 10!", 230, 235);
			// The 15-letter limit shown here is enforced by the length check in keyPressed.
			g.drawString("Enter your name (up to 15 letters) and then press Enter.", 130, 260);
			g.drawString(scorerSB.toString(), 300, 285);
		}
	}
	
	public void setLastHighScore(HighScore lastHighScore)
	{
		this.lastHighScore = lastHighScore;
	}
	
	public void setStateManager(IGameStateManager gsm)
	{
        // Any other IGameStateManager implementation fails this cast with ClassCastException.
        stateManager = (GameStateManager)gsm;
	}

	/**
	 * The order matters. The name is copied into the score before it is saved, which adds it to
	 * the table and persists it through the game manager. Readiness is set last, so the manager
	 * switches away only after the save.
	 */
	private void exit()
	{

		doScoreInput = false;
		lastHighScore.setScorer(scorerSB.toString());
		stateManager.saveHighScores(lastHighScore);
		inputManager.removeKeyListener(this);

		readyForStateChange = true;
	}

	// KeyListener method
	public void keyPressed(KeyEvent p_keyEvent)
	{
		try{
			int keyCode = p_keyEvent.getKeyCode();
			// Enter outside name entry is ignored. Inside it, exit clears doScoreInput first, so
			// Enter then falls into the else branch below without being appended as a character.
			if(keyCode == KeyEvent.VK_ENTER)
			{
				if(doScoreInput) 
				{
					exit();
				}
			}
			// Backspace edits the name even after input ends. Any other key that types a character
			// appends it while input is active and the name is under 15 characters.
			if(keyCode == KeyEvent.VK_BACK_SPACE)
			{
				if(scorerSB.length() > 0)
				{
					scorerSB.deleteCharAt(scorerSB.length() - 1);
				}
			}
			else
			{
				if(doScoreInput) 
				{
					// CHAR_UNDEFINED filters out keys that type nothing, such as Shift or the
					// arrows. Once the name reaches 15 characters, further characters are dropped
					// until one is deleted.
					if(scorerSB.length() < 15 && p_keyEvent.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
					{
						scorerSB.append(p_keyEvent.getKeyChar());
					}
				}
			}
		}
		catch(Exception ex)
		{
			// The exception is caught here, so a failure while saving does not propagate out of
			// the key event handler. The message is kept in eMsg and the trace is printed.
			eMsg = ex.getMessage();
			ex.printStackTrace();
		}
	}

	// KeyListener method
	public void keyReleased(KeyEvent p_keyEvent) 
	{
		
	}

	/**
	 * Not used; all input is handled in keyPressed.
	 */
	public void keyTyped(KeyEvent p_keyEvent) 
	{
		
	}

}
