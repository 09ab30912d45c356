/*
 * Runs the real init through GameDriver, with a fresh score file in a temporary directory for each
 * test, and closes the music and window after each. Frames are driven by hand, except in the
 * Escape test, which runs the real gameLoop and expects it to return.
 */
package com.telrera.tokenzgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrera.gameframework.graphics.LevelMap;
import com.telrera.gameframework.graphics.LevelRenderer;

import java.awt.event.KeyEvent;
import java.io.File;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start shows the menu; Y starts map 1, Escape ends the program. */
class MadsGameManagerTest
{
	@TempDir
	File dir;
	GameDriver driver;

	@BeforeEach
	void start()
	{
		driver = new GameDriver(new File(dir, "scores"));
	}

	@AfterEach
	void close()
	{
		driver.close();
	}

	@Test
	void startShowsTheMenuInAWindowOfTheStatesSize()
	{
		driver.frames(1);
		assertTrue(driver.state() instanceof MenuState);
		// The canvas was packed at its 1024 by 768 preferred size, and the window cannot be
		// resized.
		assertEquals(1024, driver.game.canvas.getWidth());
		assertEquals(768, driver.game.canvas.getHeight());
	}

	@Test
	void yStartsMapOneWithThePlayerOnIt()
	{
		driver.press(KeyEvent.VK_Y);
		driver.frames(1);
		assertTrue(driver.state() instanceof MainState);
		LevelMap map = (LevelMap)GameDriver.field(driver.state(), "map");
		// The current state is the very object registered under "Main".
		assertSame(driver.game.stateManager.getState("Main"), driver.state());
		assertEquals(LevelRenderer.tilesToPixels(3), map.getPlayer().getX());
		assertEquals(0.0022f, map.getGravity());
	}

	@Test
	void escapeOnTheMenuEndsTheGameLoop()
	{
		driver.press(KeyEvent.VK_ESCAPE);
		// gameLoop returns only once isDone is true; the timeout fails the test if Escape did not
		// end the game.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> driver.game.gameLoop());
		assertTrue(driver.game.stateManager.isDone());
	}
}
