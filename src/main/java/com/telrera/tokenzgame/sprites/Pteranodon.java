package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Creature;

/**
	The Pteranodon sprite is a flying Creature.
*/
public class Pteranodon extends Creature
{
	/**
	 * The anim array needs at least four entries, indexed by these constants.
	 */
	public static final int LEFT_ANIM = 0;
	public static final int RIGHT_ANIM = 1;
	public static final int LEFT_DYING_ANIM = 2;
	public static final int RIGHT_DYING_ANIM = 3;

	/** Type value for Pteranodon **/
	public static final int TYPE = 3;

	public Pteranodon(Animation[] anim)
	{
		super(anim);

		// Speed is set here instead of by overriding getMaxSpeed: 0.2 per millisecond.
		setMaxSpeed(0.2f);
	}

	/**
	 * Shares type 3 with Pteradon, so getType alone cannot tell the two apart.
	 */
	public int getType() { return TYPE; }

	public void update(long elapsedTime)
	{
		Animation newAnim = currentAnim;
		if (getVelocityX() < 0)
		{
			newAnim = anim[LEFT_ANIM];
		}
		else if (getVelocityX() > 0)
		{
			newAnim = anim[RIGHT_ANIM];
		}

		if (state == STATE_DYING)
		{
			if (newAnim == anim[LEFT_ANIM])
			{
				newAnim = anim[LEFT_DYING_ANIM];
			}
			else
			{
				newAnim = anim[RIGHT_DYING_ANIM];
			}
		}

		// A newly chosen animation restarts from its beginning and is not advanced this frame.
		if (currentAnim != newAnim)
		{
			currentAnim = newAnim;
			currentAnim.start();
		}
		else
		{
			currentAnim.update(elapsedTime);
		}

		// Milliseconds in the current state. Dying ends once this reaches DIE_TIME.
		stateTime += elapsedTime;

		// after dying for a second, become dead
		if (state == STATE_DYING && stateTime >= DIE_TIME)
		{
			setState(STATE_DEAD);
		}
	}
	
	public Object clone()
	{
		return new Pteranodon(anim);
	}
	
	/**
	 * Dying and dead sprites no longer count as flying.
	 */
	public boolean isFlying() {
		return isAlive();
	}
}
