/*
 * A flying Creature that picks its animation from horizontal velocity, switches to the matching
 * dying animation while dying, and sets itself dead once it has been dying for DIE_TIME.
 */
package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Creature;

/**
	The Pteradon sprite is a flying Creature.
*/
public class Pteradon extends Creature
{
	public static final int LEFT_ANIM = 0;
	public static final int RIGHT_ANIM = 1;
	public static final int LEFT_DYING_ANIM = 2;
	public static final int RIGHT_DYING_ANIM = 3;

	/** Type value for Pteradon **/
	public static final int TYPE = 3;

	public Pteradon(Animation[] anim)
	{
		super(anim);
	}

	public int getType() { return TYPE; }

	public void update(long elapsedTime)
	{
		// When the horizontal velocity is zero the current animation is kept, so a stopped
		// Pteradon goes on facing its last direction.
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

		// On a switch the new animation is restarted rather than advanced, so the tick that
		// changes the animation adds no elapsed time to it.
		if (currentAnim != newAnim)
		{
			currentAnim = newAnim;
			currentAnim.start();
		}
		else
		{
			currentAnim.update(elapsedTime);
		}

		stateTime += elapsedTime;

		// after dying for a second, become dead
		if (state == STATE_DYING && stateTime >= DIE_TIME)
		{
			setState(STATE_DEAD);
		}
	}
	
	public Object clone()
	{
		return new Pteradon(anim);
	}
	
	public float getMaxSpeed()
	{
		return 0.2f;
	}
	
	public boolean isFlying() {
		return isAlive();
	}
}
