package com.telrera.tokenzgame;

import com.telrera.gameframework.state.GameState;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * Starts the game through MadsGameManager's own wiring and plays it as the game loop does: key
 * events go to the listeners of the window's component, frames go through GameStateManager.update
 * and draw.
 */
class GameDriver
{
	static final long FRAME = 20;

	final MadsGameManager game;
	final BufferedImage screen = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);

	GameDriver(File highScoreFile)
	{
		game = new MadsGameManager(highScoreFile);
		game.init();
	}

	GameState state()
	{
		return game.stateManager.getCurrentState();
	}

	/** Updates and draws as many frames as the game loop does. */
	void frames(int count)
	{
		for(int i = 0; i < count; i++)
		{
			game.stateManager.update(FRAME);
			Graphics2D g = screen.createGraphics();
			game.stateManager.draw(g);
			g.dispose();
		}
	}

	/** Presses and releases a key with one frame between. */
	void press(int keyCode)
	{
		down(keyCode);
		frames(1);
		up(keyCode);
	}

	void down(int keyCode)
	{
		KeyEvent e = new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
			Character.isLetter(keyCode) ? Character.toLowerCase((char)keyCode) : KeyEvent.CHAR_UNDEFINED);
		for(KeyListener l : game.canvas.getKeyListeners())
		{
			l.keyPressed(e);
		}
	}

	void up(int keyCode)
	{
		KeyEvent e = new KeyEvent(game.canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode,
			KeyEvent.CHAR_UNDEFINED);
		for(KeyListener l : game.canvas.getKeyListeners())
		{
			l.keyReleased(e);
		}
	}

	void close()
	{
		game.musicManager.stop();
		SwingUtilities.getWindowAncestor(game.canvas).dispose();
	}

	/** Reads a field that the game keeps private. */
	static Object field(Object owner, String name)
	{
		try
		{
			Class c = owner.getClass();
			while(true)
			{
				try
				{
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(owner);
				}
				catch(NoSuchFieldException e)
				{
					c = c.getSuperclass();
					if(c == null)
					{
						throw e;
					}
				}
			}
		}
		catch(ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
