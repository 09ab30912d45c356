package com.belsator.javagamebook.input;

/**
 * Stand-in for the outside framework's GameAction, written from this project's callers.
 * An action that keys are mapped to through InputManager; its name only labels it for the reader.
 * A normal action is pressed while its key is held; an initial-press-only action reports each key
 * press once.
 */
public class GameAction
{
	public static final int NORMAL = 0;
	public static final int DETECT_INITAL_PRESS_ONLY = 1;

	private int behavior;
	private boolean held = false;
	private int pressCount = 0;

	public GameAction(String name)
	{
		this(name, NORMAL);
	}

	public GameAction(String name, int behavior)
	{
		this.behavior = behavior;
	}

	public synchronized void press()
	{
		// a held key repeats its key events; only the first one counts as a press
		if (!held)
		{
			pressCount++;
		}
		held = true;
	}

	public synchronized void release()
	{
		held = false;
	}

	public synchronized void reset()
	{
		held = false;
		pressCount = 0;
	}

	/**
	 * A normal action also counts a press and release between two checks once.
	 */
	public synchronized boolean isPressed()
	{
		boolean pressed = pressCount > 0 || (behavior == NORMAL && held);
		pressCount = 0;
		return pressed;
	}
}
