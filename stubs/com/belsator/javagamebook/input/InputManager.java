/*
 * Maps key codes to GameActions, pressing or releasing the mapped action on key press and release
 * and ignoring unmapped keys, and keeps the pointer position from the component's mouse-move
 * events only, so drags leave it unchanged.
 */
package com.belsator.javagamebook.input;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside framework's InputManager, written from this project's callers.
 * Listens to the keys and the mouse of one component and drives the GameActions mapped to keys.
 */
public class InputManager implements KeyListener
{
	private Component comp;
	private Map keyActions = new ConcurrentHashMap();
	private int mouseX;
	private int mouseY;

	public InputManager(Component comp)
	{
		this.comp = comp;
		comp.addKeyListener(this);
		comp.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e)
			{
				mouseX = e.getX();
				mouseY = e.getY();
			}
		});
	}

	public void mapToKey(GameAction gameAction, int keyCode)
	{
		keyActions.put(Integer.valueOf(keyCode), gameAction);
	}

	public void clearAllMaps()
	{
		keyActions.clear();
	}

	public void resetAllGameActions()
	{
		Iterator i = keyActions.values().iterator();
		while (i.hasNext())
		{
			((GameAction)i.next()).reset();
		}
	}

	public void setCursor(Cursor cursor)
	{
		comp.setCursor(cursor);
	}

	public int getMouseX()
	{
		return mouseX;
	}

	public int getMouseY()
	{
		return mouseY;
	}

	public void addKeyListener(KeyListener listener)
	{
		comp.addKeyListener(listener);
	}

	public void removeKeyListener(KeyListener listener)
	{
		comp.removeKeyListener(listener);
	}

	public void keyPressed(KeyEvent e)
	{
		GameAction gameAction = (GameAction)keyActions.get(Integer.valueOf(e.getKeyCode()));
		if (gameAction != null)
		{
			gameAction.press();
		}
	}

	public void keyReleased(KeyEvent e)
	{
		GameAction gameAction = (GameAction)keyActions.get(Integer.valueOf(e.getKeyCode()));
		if (gameAction != null)
		{
			gameAction.release();
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
