/*
 * Starts the game and runs its frame loop: main builds the manager with a score file in the user's
 * home directory, and run calls init, then gameLoop, and disposes the window even if either
 * throws. init must come first, because it lays out the window, creates the canvas's double buffer
 * and builds the GameStateManager that gameLoop polls. The state manager gets this object back, so
 * it can call saveHighScores. The HighScores object loaded at start is the same object handed to
 * the state manager and written out by saveHighScores.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.InputManager;
import com.belsator.javagamebook.sound.MidiPlayer;
import com.belsator.javagamebook.sound.SoundManager;
import com.telrera.gameframework.util.MusicManager;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;

/**
 * The start of the game: opens a 1024x768 window, builds the managers and the states, and updates
 * and draws the current state every frame until the exit state is reached. The high scores are
 * kept in a file.
 */
public class MadsGameManager
{
	private static final int SCREEN_WIDTH = 1024;
	private static final int SCREEN_HEIGHT = 768;
	/**
	 * A bare file name; main resolves it against user.home, and the constructor accepts any other
	 * file, as the tests do with a temporary directory.
	 */
	private static final String HIGH_SCORE_FILE = "tokenz-highscores.dat";
	/**
	 * Milliseconds slept after each frame; the loop measures real elapsed time, so this sleep
	 * lengthens each frame but does not set the game's speed.
	 */
	private static final long FRAME_DELAY = 15;

	private File highScoreFile;
	private HighScores highScores;
	private JFrame window;
	/**
	 * Package-private, like musicManager and stateManager, so code in the same package, such as
	 * GameDriver, can reach them.
	 */
	Canvas canvas;
	MusicManager musicManager;
	GameStateManager stateManager;

	public MadsGameManager(File highScoreFile)
	{
		this.highScoreFile = highScoreFile;
	}

	public static void main(String[] args)
	{
		new MadsGameManager(new File(System.getProperty("user.home"), HIGH_SCORE_FILE)).run();
		// System.exit ends the process once the loop returns, even if other threads, such as music
		// playback, are still running.
		System.exit(0);
	}

	public void run()
	{
		try
		{
			init();
			gameLoop();
		}
		finally
		{
			window.dispose();
		}
	}

	void init()
	{
		window = new JFrame("Tokenz");
		canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(SCREEN_WIDTH, SCREEN_HEIGHT));
		canvas.setIgnoreRepaint(true);
		window.add(canvas);
		window.setResizable(false);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.pack();
		window.setVisible(true);
		// A buffer strategy can only be created once the window is packed and visible; gameLoop
		// draws through these two buffers.
		canvas.createBufferStrategy(2);
		// Focus goes to the canvas so the InputManager built on it receives the key events.
		canvas.requestFocus();

		InputManager inputManager = new InputManager(canvas);
		SoundManager soundManager = new SoundManager();
		MidiPlayer midiPlayer = new MidiPlayer();
		musicManager = new MusicManager();
		GameResourceManager resourceManager = new GameResourceManager(
			canvas.getGraphicsConfiguration(), musicManager, soundManager, midiPlayer);
		stateManager = new GameStateManager(inputManager, musicManager, soundManager, midiPlayer,
			resourceManager, SCREEN_WIDTH, SCREEN_HEIGHT);

		// The loaded list is handed over before loadStates and loadAllResources, and setState then
		// opens the menu, which gameLoop updates first.
		highScores = loadHighScores();
		stateManager.setHighScores(highScores);
		stateManager.setGameManager(this);
		// getImplementationVersion is null when there is no manifest version, and String.valueOf
		// then gives the text "null".
		stateManager.setVersion(String.valueOf(getClass().getPackage().getImplementationVersion()));
		stateManager.loadStates();
		stateManager.loadAllResources();
		stateManager.setState("MainMenu");
	}

	void gameLoop()
	{
		// currTime advances by exactly the measured time, so each elapsed value is the wall time
		// since the last pass; a 3 ms update, 2 ms draw and 15 ms sleep give about 20 ms next
		// time.
		long currTime = System.currentTimeMillis();
		while(!stateManager.isDone())
		{
			long elapsedTime = System.currentTimeMillis() - currTime;
			currTime += elapsedTime;
			stateManager.update(elapsedTime);

			// The Graphics is disposed before show flips the drawn back buffer onto the screen.
			BufferStrategy strategy = canvas.getBufferStrategy();
			Graphics2D g = (Graphics2D)strategy.getDrawGraphics();
			stateManager.draw(g);
			g.dispose();
			strategy.show();
			// sync flushes the drawing to the display, which on some platforms otherwise lags
			// behind.
			Toolkit.getDefaultToolkit().sync();

			try
			{
				// An interrupt only cuts this sleep short; the loop goes on until isDone.
				Thread.sleep(FRAME_DELAY);
			}
			catch(InterruptedException ex)
			{
				// ignore
			}
		}
	}

	/**
	 * No file yet gives an empty list.
	 */
	private HighScores loadHighScores()
	{
		// A file that exists but cannot be read, or that holds another class, also gives an empty
		// list after the error is printed.
		if(!highScoreFile.exists())
		{
			return new HighScores();
		}
		try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(highScoreFile)))
		{
			return (HighScores)in.readObject();
		}
		catch(IOException | ClassNotFoundException ex)
		{
			ex.printStackTrace();
			return new HighScores();
		}
	}

	/**
	 * Writes the list that GameStateManager added the last score to.
	 */
	public void saveHighScores()
	{
		// FileOutputStream empties the file before the list is written; errors are printed, not
		// thrown, so play goes on.
		try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(highScoreFile)))
		{
			out.writeObject(highScores);
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
