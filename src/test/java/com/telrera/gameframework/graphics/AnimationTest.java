/*
 * Checks Animation's timing with two 100 ms frames ending at 100 and 200: a looping run wraps to
 * the first frame, and a one-shot holds its last frame until start resets it.
 */
package com.telrera.gameframework.graphics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class AnimationTest
{
	@Test
	void aLoopingAnimationStartsOverAndAOneShotHoldsItsLastFrame()
	{
		Image first = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Image second = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Animation anim = new Animation();
		anim.addFrame(first, 100);
		anim.addFrame(second, 100);

		// 150 ms is past the first frame's end at 100; 100 more makes 250, which wraps to 50 and
		// shows the first frame.
		anim.update(150);
		assertSame(second, anim.getImage());
		anim.update(100);
		assertSame(first, anim.getImage());
		assertFalse(anim.isSeriesComplete());

		anim.setLooping(false);
		anim.start();
		// 199 ms is short of the 200 ms total; the next 300 ms clamp the time at 200.
		anim.update(199);
		assertFalse(anim.isSeriesComplete());
		anim.update(300);
		assertSame(second, anim.getImage());
		assertTrue(anim.isSeriesComplete());
		anim.start();
		assertSame(first, anim.getImage());
		assertFalse(anim.isSeriesComplete());
	}
}
