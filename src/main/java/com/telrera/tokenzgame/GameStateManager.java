/*
 * Owns the five game states, kept both in an array indexed by the type constants and in a map
 * keyed by state name, and drives whichever state is current. On each tick, update either passes
 * the elapsed time to the current state or, once that state reports ready, looks up its nextState
 * index in the array and switches by name through setState. setState stops the old state, clears
 * input mappings, and either marks the game done for the exit state or attaches this manager to
 * the new state and starts it. Entering game-over rebuilds the menu, main and game-over states.
 * setHighScores and setVersion must come before loadStates, then loadAllResources, then setState.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.InputManager;
import com.belsator.javagamebook.sound.MidiPlayer;
import com.belsator.javagamebook.sound.SoundManager;
import com.telrera.gameframework.model.HighScore;
import com.telrera.gameframework.state.GameState;
import com.telrera.gameframework.state.IGameStateManager;
import com.telrera.gameframework.util.MusicManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
	Holds the game states and switches between them.
*/
public class GameStateManager implements IGameStateManager
{
	/**
	 * These values are also indices into gameStatesA, which is sized 5, and a state's nextState
	 * return value is used as such an index.
	 */
	public static final int EXIT_GAME = 0;  
	public static final int MAIN_GAME = 1;  
	public static final int SPLASH = 2;  
	public static final int MAIN_MENU = 3;  
	public static final int GAME_OVER = 4;  
	
	protected MadsGameManager gameManager;
	
    /**
     * Keyed by getStateName. A second state with the same name replaces the first, and ExitGame
     * sits under the null key.
     */
    private Map gameStates;
    private GameState[] gameStatesA;
    private Image defaultImage;
    private GameState currentState;
    private InputManager inputManager;
    private MidiPlayer midiPlayer;
    private SoundManager soundManager;
    private MusicManager musicManager;
    
    private GameResourceManager resourceManager;
    private int screenHeight;
    private int screenWidth;
    private boolean done;
    /**
     * Set by setState when it leaves the game-over state and cleared at the start of every update,
     * so it stays visible until the next tick begins.
     */
    private boolean updateScore;
    private HighScores highScores;
    private HighScore lastHighScore;
    private String version = "";
	
    
    public void setHighScores(HighScores hs)
    {
    	highScores = hs;
    }

    public GameStateManager(InputManager inputManager, SoundManager soundManager, MidiPlayer midiplayer, GameResourceManager resourceManager, int screenWidth, int screenHeight)
    {
        this.inputManager = inputManager;
        this.resourceManager = resourceManager;
        this.soundManager = soundManager;
        this.midiPlayer = midiplayer;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        gameStates = new HashMap();
        
        gameStatesA = new GameState[5];
        // Shown by draw while no state is current.
        defaultImage = resourceManager.loadImage("logo.jpg");
        
    }
    
    public GameStateManager(InputManager inputManager, MusicManager musicManager, SoundManager soundManager, MidiPlayer midiplayer, GameResourceManager resourceManager, int screenWidth, int screenHeight)
    {
        this(inputManager, soundManager, midiplayer, resourceManager, screenWidth, screenHeight);
        this.musicManager = musicManager;
    }
    
    /**
     * Builds one instance of each state and registers each one by name; it does not load
     * resources. The MenuState and MainState receive the highScores reference held at this moment,
     * so setHighScores must be called first.
     */
    public void loadStates()
    {
        gameStatesA[EXIT_GAME] = new ExitGame();
        gameStatesA[SPLASH] = new SplashState();
        gameStatesA[MAIN_MENU] = new MenuState("logo1.jpg", highScores);
        gameStatesA[MAIN_GAME] = new MainState(musicManager, soundManager, highScores, midiPlayer, screenWidth, screenHeight);
        gameStatesA[GAME_OVER] =  new GameOverState("gameover.png");
 
        // The MenuState lookup after this loop relies on that state's name being "MainMenu"; any
        // other name yields null there.
        for(int i = 0;i < gameStatesA.length;i++)
        {
            addState(gameStatesA[i]);
        }
        
        //put the version into the menu screen
        ((MenuState)gameStates.get("MainMenu")).setVersion(version);
    }

    /**
     * Swaps in fresh menu, main and game-over instances so the next round does not reuse their
     * fields; the splash and exit states are kept. Old entries are removed by their names before
     * the new ones are added, and the new ones load their resources at once because
     * loadAllResources is not called again here.
     */
    public void loadNewStates()
    {
    	removeState(gameStatesA[MAIN_MENU]);
    	removeState(gameStatesA[MAIN_GAME]);
    	removeState(gameStatesA[GAME_OVER]);
		gameStatesA[MAIN_MENU] = new MenuState("logo1.jpg", highScores);
		gameStatesA[MAIN_GAME] = new MainState(musicManager, soundManager, highScores, midiPlayer, screenWidth, screenHeight);
		gameStatesA[GAME_OVER] =  new GameOverState("gameover.png");
		
        addState(gameStatesA[MAIN_MENU]);
        addState(gameStatesA[MAIN_GAME]);
        addState(gameStatesA[GAME_OVER]);
        
        //update the states with their resources
        getState("MainMenu").loadStateResources(resourceManager);
        // Assumes MainState's name is "Main"; the lookup must return a state for this call to
        // succeed.
        getState("Main").loadStateResources(resourceManager);
        getState("GameOver").loadStateResources(resourceManager);
        
        
        
        //put the version into the menu screen
        ((MenuState)gameStates.get("MainMenu")).setVersion(version);
    }
    
    
    public void addState(GameState gameState)
    {
        gameStates.put(gameState.getStateName(), gameState);
    }
    
    public void removeState(GameState gameState)
    {
    	gameStates.remove(gameState.getStateName());
    }
    
    public Iterator getStates()
    {
    	return gameStates.values().iterator();
    }
    
    
    /**
     * Visits each state currently in the map, which includes ExitGame under its null key.
     */
    public void loadAllResources(GameResourceManager resourceManager)
    {
    	Iterator i = getStates();
    	while(i.hasNext())
    	{
    		GameState gameState = (GameState)i.next();
    		gameState.loadStateResources(resourceManager);
    	}
    }
    
    
    public void loadAllResources()
    {
    	loadAllResources(resourceManager);
    }
    
    
    /**
    	Gets whether the game is done or not. The game is
    	done once the exit state is reached.
    */
    public boolean isDone()
    {
        return done;
    }
    
    /**
     * Get a state by its String name
     * @param stateName
     * @return
     */
    GameState getState(String stateName)
    {
    	return (GameState)gameStates.get(stateName);
    }


    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
        Sets the current game state.
    */
    public void setState(String name)
    {
    	System.out.println("enter setstate");
       // The outgoing state is stopped before input mappings are cleared and before the next state
       // starts.
       if(currentState != null)
       {
           currentState.stop();
       }
       
       // Clearing input mappings on every switch keeps one state's bindings from carrying into the
       // next.
       inputManager.clearAllMaps();

       // == compares references. ExitGame's name is null, so passing null is what selects this
       // branch.
       if(name == gameStatesA[EXIT_GAME].getStateName())
       {
    	   // currentState is left unchanged; the game loop learns of the exit through isDone.
    	   done = true;
       }
       else
       {
    	   System.out.println("else not exit");
    	   if(currentState != null)
    	   {
    		   System.out.println("if not null again");
    		   // Only leaving GAME_OVER sets updateScore; leaving any other state clears it.
    		   switch (currentState.getStateType())
    		   {
    		   case GAME_OVER:
    			   updateScore = true;
    			   break;
    		   default:
    			   updateScore = false;
    		   }
    	   }
    	   System.out.println("post switch");
    	   
    	   // Names not found in the map yield null.
    	   currentState = (GameState)gameStates.get(name);  
    	   System.out.println("cs: " + currentState.getStateName());
    	   if(currentState != null)
    	   {
    		   System.out.println("if not null yet again about to start");
    		   // The manager is attached before start because GameOverState.start reads the last
    		   // score and the table from it.
    		   currentState.setStateManager(this);
    		   currentState.start(inputManager);
    	   }
    	   System.out.println("end setstate");
    	   System.out.println("name: " + name + ", statename: " +  gameStatesA[GAME_OVER].getStateName());
    	   // After the game-over state has started, the three per-round states are rebuilt. The
    	   // running game-over instance stays current, while the new instances wait for the next
    	   // round.
    	   if(name == gameStatesA[GAME_OVER].getStateName())
    	   {
    		   loadNewStates();
    	   }
       }
    }

    
    /**
        Updates the current game state.
    */
    public void update(long elapsedTime)
    { 
    	// Cleared first on each tick; a switch made later in this call may set it again.
    	updateScore = false;
    	
        if(currentState == null)
        {
            try
            {
                // With no state set, the loop idles 100 ms per call instead of spinning.
                Thread.sleep(100);
            }
            catch(InterruptedException ex)
			{
				// ignore
			}
        }
        else if(currentState.isReadyForStateChange())
        {
            // The state's nextState value indexes the array. For example, GameOverState returns
            // MAIN_MENU (3), so gameStatesA[3], the newest MenuState, is looked up by its name and
            // started.
            int nextStateInt = currentState.nextState();
            GameState nextState = gameStatesA[nextStateInt];
            System.out.println("currentState: " + currentState.getStateName());
            System.out.println("nextState: " + nextState.getStateName());
            currentState.stop();
    		setState(nextState.getStateName());
        }
        else
        {
            // Only reached when the state is not ready, so a tick that switches states does not
            // update either state.
            currentState.update(elapsedTime);
        }
    }

    
    /**
        Draws the current state.
    */
    public void draw(Graphics2D g)
    {
        // Falls back to a title and the default logo until the first setState.
        if(currentState != null)
        {
            currentState.draw(g);
        }
        else
        {
            g.setBackground(Color.WHITE);
            Font font = new Font("SansSerif", Font.BOLD, 64);
            g.setFont(font);
            g.setColor(Color.RED);
            g.drawString("Tokenz the Game", 175, 70);
            g.drawImage(defaultImage, 240, 130, null);
        }    
    }

    
    public boolean getUpdateScore()
    {
    	return updateScore;
    }
    
    
    /**
     * Adds the score to the table, which keeps at most ten entries, and then asks the game manager
     * to persist it. setGameManager must have been called before this.
     */
    public void saveHighScores(HighScore hs)
    {
    	highScores.addHighScore(hs);
    	gameManager.saveHighScores();
    }
    
    
    /**
     * @return Returns the currentState.
     */
    public GameState getCurrentState() {
        return currentState;
    }


	public Image getDefaultImage()
	{
		return defaultImage;
	}


	public void setGameManager(MadsGameManager gameManager)
	{
		this.gameManager = gameManager;
	}


	/**
	 * GameOverState.start reads this value, so it must be set before the game-over state is
	 * entered.
	 */
	public void setLastHighScore(HighScore lastHighScore) {
		this.lastHighScore = lastHighScore;
	}


	public HighScore getLastHighScore() {
		return lastHighScore;
	}


	/**
	 * @return Returns the highscores.
	 */
	public HighScores getHighScores()
	{
		return highScores;
	}
    
}
