package com.telrera.tokenzgame;

import com.telrera.gameframework.state.GameState;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * Starts the game through MadsGameManager's own wiring and plays it as the game loop does: key
 * events go to the listeners of the window's component, frames go through GameStateManager.update.
 */
class GameDriver
{
	static final long FRAME = 20;

	final MadsGameManager game;

	GameDriver(File highScoreFile)
	{
		game = new MadsGameManager(highScoreFile);
		game.init();
	}

	GameState state()
	{
		return game.stateManager.getCurrentState();
	}

	void frames(int count)
	{
		for(int i = 0; i < count; i++)
		{
			game.stateManager.update(FRAME);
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
