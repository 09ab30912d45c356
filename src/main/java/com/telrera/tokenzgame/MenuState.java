/*
 * Runs the main menu. start binds Y and Escape to fresh actions, and update polls them to set
 * nextState and raise readyForStateChange, which the state manager reads through the two getters.
 * draw paints the title, the menu image, instructions, the high score list and version strings at
 * fixed positions on a 1024 by 768 area. loadStateResources must run before draw so that menuImage
 * is set.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.GameAction;
import com.belsator.javagamebook.input.InputManager;
import com.telrera.gameframework.Version;
import com.telrera.gameframework.graphics.WGFButton;
import com.telrera.gameframework.model.HighScore;
import com.telrera.gameframework.state.GameState;
import com.telrera.gameframework.state.IGameStateManager;
import com.telrera.gameframework.state.IGameStateResourceManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.JButton;

/**
    The MenuState class loads and displays an image as the menu.
*/
public class MenuState implements GameState {

    /**
     * Escape requests the exit state and Y the main game, reported through nextState() together
     * with isReadyForStateChange().
     */
    private static final int stateType = GameStateManager.MAIN_MENU;
    private static final String name = "MainMenu";
    private String menuFilename;
    private Image menuImage;
    private GameAction startGame;
    private GameAction exit;
    private boolean done;
    private HighScores highScores;
    private String stateChange = "";
    /**
     * Stays 0 until a key press in update sets it.
     */
    private int nextState = 0;
    private boolean readyForStateChange = false;
    private String version = "";
    private String wgfVersion = Version.VERSION;
    private WGFButton startBtn;
    private JButton btn1 = new JButton("btn1");
    private JButton btn2 = new JButton("btn2");

    
    public MenuState(String menuFileName, HighScores highScores) {
        this.menuFilename = menuFileName;
        this.highScores = highScores;
        System.out.println("ms constructor post set hs: " + this.highScores);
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
    	return this.nextState;
    }
    
    public boolean isReadyForStateChange()
    {
    	return this.readyForStateChange;
    }
    
    public void loadStateResources(IGameStateResourceManager resourceManager) {
        this.menuImage = resourceManager.loadImage(menuFilename);
    }
    
    public void setVersion(String version)
    {
    	this.version = version;
    }

    /**
     * The actions are recreated and readiness is cleared on every start, so re-entering the menu
     * does not carry over an earlier request.
     */
    public void start(InputManager inputManager) {
    	System.out.println("mm start");
    	inputManager.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        startGame = new GameAction("startGame",
            GameAction.DETECT_INITAL_PRESS_ONLY);
        exit = new GameAction("exit",
                GameAction.DETECT_INITAL_PRESS_ONLY);

        inputManager.mapToKey(startGame, KeyEvent.VK_Y);
        inputManager.mapToKey(exit, KeyEvent.VK_ESCAPE);
        this.readyForStateChange = false;
        Font font = new Font("SansSerif", Font.BOLD, 14);
        this.startBtn = new WGFButton(195,600,95,35,font,"start");
        

    }


    public void stop() {
    }
    

    /**
     * Exit is checked first, so it wins when both keys are pressed in the same frame. If update
     * runs before start, the actions are null, and the resulting NullPointerException is caught
     * and printed.
     */
    public void update(long elapsedTime)
    {
    	try {
	        if (exit.isPressed()) {
	            this.nextState = GameStateManager.EXIT_GAME;
	            this.readyForStateChange = true;
	        }
	        else if (startGame.isPressed()) {
	        	this.nextState = GameStateManager.MAIN_GAME;
	            this.readyForStateChange = true;
	            System.out.println("start pressed");
	        }
    	}
    	catch(RuntimeException e)
    	{
    		e.printStackTrace();
    	}
       
    }


    public void draw(Graphics2D g) {
    	// The clear assumes a 1024 by 768 drawing area, matching the fixed coordinates below.
    	g.clearRect(0, 0, 1024, 768);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        		RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        Font font = new Font("SansSerif", Font.BOLD, 64);
        g.setFont(font);
        g.setColor(Color.RED);
        g.drawString("Tokenz the Game", 195, 65);
        g.drawImage(menuImage, 235, 85, null);
        
    	font = new Font("SansSerif", Font.BOLD, 28);
        g.setColor(Color.BLUE);
        g.setFont(font);
        g.drawString("Press 'Y' to start a new game.", 285, 300);
        g.drawString("Press Escape to quit (command-q on Mac).", 205, 340);
   
        //display high scores
    	font = new Font("SansSerif", Font.BOLD, 24);
    	g.setFont(font);
        g.setColor(Color.DARK_GRAY);
        g.drawString("High Scores", 375, 400);
        // Scores are numbered from 1 and drawn 30 pixels apart in the order the HighScores
        // iterator gives; for example, the third score lands at y 495.
        int scoreY = 435;
        int scoreCtr = 1;
        HighScore score = null;
        Iterator iterator = this.highScores.getHighScoresIterator();
        while (iterator.hasNext()) {
        	score = (HighScore)iterator.next();
        	g.drawString(String.valueOf(scoreCtr), 390, scoreY);
        	g.drawString("- " + String.valueOf(score.getScore())+"  "+score.getScorer(), 435, scoreY);
        	scoreY += 30;
        	scoreCtr++;
        }

   	 	font = new Font("SansSerif", Font.PLAIN, 14);
  	 	g.setFont(font);
       // Empty unless setVersion was called first.
       g.drawString("v. " + version, 930, 730);
       
       g.drawString("wgfv. " + wgfVersion, 930, 750);
}
    
    /** Public interface methods **/
    
    public void setHighScores(HighScores highScores)
    {
    	this.highScores = highScores;
    }

	public void setStateManager(IGameStateManager gsm)
	{
		// not applicable
		
	}

}
