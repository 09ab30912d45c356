/*
 * Plays map 1 and map 2 through GameDriver, starting each test from the menu with Y and one more
 * frame, and checks movement, scoring, creatures, items, doors, music, pause, game over and the
 * collision helpers. Private fields of MainState, MusicManager and the renderer are read by
 * reflection through GameDriver.field, so renaming them breaks these tests. Positions are set with
 * place, which also zeroes the vertical speed. Each frame is 20 ms, so speeds are checked as
 * distances over counts of frames.
 */
package com.telrera.tokenzgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrera.gameframework.graphics.Creature;
import com.telrera.gameframework.graphics.DroppedTreasure;
import com.telrera.gameframework.graphics.LevelMap;
import com.telrera.gameframework.graphics.LevelRenderer;
import com.telrera.gameframework.graphics.Player;
import com.telrera.gameframework.model.DoorKey;
import com.telrera.gameframework.model.HighScore;
import com.telrera.tokenzgame.sprites.Bronto;
import com.telrera.tokenzgame.sprites.Coin;
import com.telrera.tokenzgame.sprites.Door;
import com.telrera.tokenzgame.sprites.HoverDisc;
import com.telrera.tokenzgame.sprites.Lightning;
import com.telrera.tokenzgame.sprites.Pteranodon;
import com.telrera.tokenzgame.sprites.Scorpium;
import com.telrera.tokenzgame.sprites.Triceratops;

import java.awt.event.KeyEvent;
import java.io.File;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;

import javax.sound.sampled.Clip;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Play on map 1 and map 2, with keys from the menu's Y on, and the tile and sprite collision
 * rules it rests on.
 */
class MainStateTest
{
	/** The player's top when he stands on the ground of map 1 (row 12, 56 pixels high). */
	static final float GROUND = LevelRenderer.tilesToPixels(12) - 56;

	@TempDir
	File dir;
	GameDriver driver;
	/**
	 * Set once per test; after a new game starts, tests read driver.state() instead.
	 */
	MainState state;

	@BeforeEach
	void startGame()
	{
		driver = new GameDriver(new File(dir, "scores"));
		driver.press(KeyEvent.VK_Y);
		driver.frames(1);
		state = (MainState)driver.state();
	}

	@AfterEach
	void close()
	{
		driver.close();
	}

	LevelMap map()
	{
		return (LevelMap)GameDriver.field(state, "map");
	}

	Player player()
	{
		return map().getPlayer();
	}

	int lives()
	{
		// Reflection returns the boxed value, so lives must be an int field and each flag a
		// boolean.
		return (Integer)GameDriver.field(state, "lives");
	}

	boolean flag(String name)
	{
		return (Boolean)GameDriver.field(state, name);
	}

	/** The first sprite of the map of that class, or null. */
	<T> T sprite(Class<T> type)
	{
		for(Iterator i = map().getSprites(); i.hasNext();)
		{
			Object sprite = i.next();
			if(type.isInstance(sprite))
			{
				return type.cast(sprite);
			}
		}
		return null;
	}

	int count(Class type)
	{
		int count = 0;
		for(Iterator i = map().getSprites(); i.hasNext();)
		{
			count += type.isInstance(i.next()) ? 1 : 0;
		}
		return count;
	}

	void place(float x, float y)
	{
		player().setX(x);
		player().setY(y);
		// Zeroing the vertical speed keeps a fall in progress from carrying over to the new spot.
		player().setVelocityY(0);
	}

	void hold(int keyCode, int frames)
	{
		driver.down(keyCode);
		driver.frames(frames);
		driver.up(keyCode);
	}

	/** Falls into the water of column 20, then plays on until the player is back or play ends. */
	void loseALife()
	{
		// Column 20 starts at 1280 pixels, so 10 more puts the player over the water.
		place(LevelRenderer.tilesToPixels(20) + 10, GROUND);
		// The first loop waits for the death; the second waits for the respawn, or for the state
		// to change once the last life is gone.
		do
		{
			driver.frames(1);
		}
		while(player().isAlive());
		do
		{
			driver.frames(1);
		}
		while(!player().isAlive() && driver.state() == state);
	}

	Clip selection()
	{
		return (Clip)GameDriver.field(driver.game.musicManager, "selection");
	}

	/** Whether the clip plays, given the BackgroundMusic thread a second to start it. */
	static boolean playing(Clip clip)
	{
		// Polls for up to a second, since the clip is started on another thread.
		long end = System.currentTimeMillis() + 1000;
		while(!clip.isRunning() && System.currentTimeMillis() < end)
		{
			Thread.onSpinWait();
		}
		return clip.isRunning();
	}

	Clip music(String fileName)
	{
		return (Clip)((Map)GameDriver.field(driver.game.musicManager, "clips")).get(fileName);
	}

	@Test
	void arrowsMoveSpaceJumpsTilesBlockAndTheViewFollows()
	{
		// 60 frames, 1.2 seconds, let the player drop onto the ground before he moves.
		driver.frames(60);
		assertEquals(GROUND, player().getY(), 1);
		float x = player().getX();
		hold(KeyEvent.VK_RIGHT, 10);
		// Ten 20 ms frames covering 100 pixels make a walking speed of 0.5 pixels per millisecond.
		assertEquals(x + 100, player().getX(), 1);

		driver.press(KeyEvent.VK_SPACE);
		driver.frames(10);
		// Ten frames after the jump the player is more than 100 pixels above the ground, and 60
		// more bring him back down.
		assertTrue(player().getY() < GROUND - 100);
		driver.frames(60);
		assertEquals(GROUND, player().getY(), 1);

		// the wall tile at column 34 stops the player flush against it
		place(LevelRenderer.tilesToPixels(34) - 50, GROUND);
		// Flush against the wall at 2176 leaves the left edge at 2136, so the player is 40 pixels
		// wide.
		hold(KeyEvent.VK_RIGHT, 5);
		// The player's centre at 2156 gives an x offset of 512 - 2156 = -1644, which draws him
		// from 492 to 532; the 896-pixel map height clamps the y offset to 768 - 896 = -128, so
		// his top at 712 is drawn at 584, and row 610 falls within his 56 pixels.
		assertEquals(LevelRenderer.tilesToPixels(34) - 40, player().getX());
		// the view is centred on the player: the blue professor is in the middle of the screen
		assertEquals(0xFF0000FF, driver.screen.getRGB(512, 610));
	}

	@Test
	void aCoinIsTakenFor25AndCShowsTheTotals()
	{
		driver.frames(60);
		hold(KeyEvent.VK_RIGHT, 20);
		assertEquals(25, state.getScore());
		assertEquals(1, GameDriver.field(state, "coinCtr"));
		assertEquals(6, count(Coin.class));

		driver.press(KeyEvent.VK_C);
		assertTrue(flag("showTotals"));
		assertEquals(7, map().getCoinTotal());
	}

	@Test
	void creaturesWakeOnScreenAStompKillsAndAHitOrWaterCostsALife()
	{
		Bronto bronto = sprite(Bronto.class);
		Triceratops triceratops = sprite(Triceratops.class);
		// The bronto has already been drawn on screen and woken, so it walks left; the triceratops
		// is off screen and still stands.
		assertTrue(bronto.getVelocityX() < 0);
		assertEquals(0, triceratops.getVelocityX());

		// landing on the bronto
		place(bronto.getX(), bronto.getY() - 100);
		// A stomp scores 50, puts the bronto into its dying state and bounces the player upward.
		driver.frames(20);
		assertEquals(50, state.getScore());
		assertEquals(Creature.STATE_DYING, bronto.getState());
		assertTrue(player().getVelocityY() < 0);

		// walking into the triceratops
		driver.frames(60);
		// From 45 pixels to its left, two frames of walking bring the player into the triceratops.
		place(triceratops.getX() - 45, GROUND);
		hold(KeyEvent.VK_RIGHT, 2);
		// A game starts with four lives, so this hit leaves three.
		assertEquals(3, lives());
		assertEquals(Player.STATE_DYING, player().getState());
		driver.frames(60);
		assertEquals(Player.STATE_NORMAL, player().getState());
		// Once the dying state ends, the player comes back at the map's start, three tiles in.
		assertEquals(LevelRenderer.tilesToPixels(3), player().getX());

		// falling into the water of column 20
		place(LevelRenderer.tilesToPixels(20) + 10, GROUND);
		driver.frames(20);
		assertEquals(2, lives());
		// Water costs a life but no points.
		assertEquals(50, state.getScore());
	}

	@Test
	void theHoverDiscGives45AndUpDownForSixSeconds()
	{
		// The clone is made before the disc is taken, so a second disc can be placed later.
		HoverDisc second = (HoverDisc)sprite(HoverDisc.class).clone();
		// on the platform of row 10, between its first coin and the disc
		place(1005, LevelRenderer.tilesToPixels(10) - 56);
		hold(KeyEvent.VK_RIGHT, 5);
		assertEquals(45, state.getScore());
		assertEquals(0f, state.gravity);
		// a second disc taken while hovering
		second.setX(player().getX());
		second.setY(player().getY());
		map().addSprite(second);
		driver.frames(1);
		// A second disc taken while hovering scores another 45.
		assertEquals(90, state.getScore());

		float y = player().getY();
		hold(KeyEvent.VK_UP, 10);
		// Up moves the player 100 pixels in ten frames, the same 0.5 pixels per millisecond as
		// walking.
		assertEquals(y - 100, player().getY(), 1);
		// 300 frames are six seconds, after which the map's gravity of 0.0022 returns and vertical
		// moves end.
		driver.frames(300);
		assertEquals(0.0022f, state.gravity);
		assertFalse(flag("verticalMove"));
	}

	@Test
	void lightningKillsTheFirstCreatureAndEndsAtAWallAndBUndoesTheAttack()
	{
		driver.frames(60);
		driver.press(KeyEvent.VK_RIGHT);
		driver.press(KeyEvent.VK_M);
		// The press of Right has faced the player right, so the bolt fired with M travels right.
		assertTrue(sprite(Lightning.class).getVelocityX() > 0);
		Object attack = player().getImage();
		// B swaps the player's image away from the attack image.
		driver.press(KeyEvent.VK_B);
		assertNotSame(attack, player().getImage());
		driver.frames(50);
		// The bolt kills the bronto for 50 and then disappears.
		assertEquals(50, state.getScore());
		assertNull(sprite(Bronto.class));
		assertNull(sprite(Lightning.class));

		// fired at the wall of column 34, it ends there
		place(LevelRenderer.tilesToPixels(31), GROUND);
		driver.press(KeyEvent.VK_M);
		driver.frames(20);
		assertNull(sprite(Lightning.class));
		assertEquals(50, state.getScore());
	}

	@Test
	void theKilledPteranodonDropsTheKeyThatITakes()
	{
		Pteranodon npc = null;
		// Loops until it finds a Pteranodon with a filled first slot; the iterator throws if there
		// is none.
		for(Iterator i = map().getSprites(); npc == null || npc.getInvItem(0) == null;)
		{
			Object sprite = i.next();
			npc = (sprite instanceof Pteranodon) ? (Pteranodon)sprite : null;
		}
		DoorKey key = (DoorKey)npc.getInvItem(0);
		// Standing 160 pixels to its left and facing right puts the pteranodon in the bolt's path.
		place(npc.getX() - 160, GROUND);
		driver.press(KeyEvent.VK_RIGHT);
		driver.press(KeyEvent.VK_M);
		driver.frames(20);
		DroppedTreasure treasure = sprite(DroppedTreasure.class);
		assertSame(key, treasure.getItem());

		// Forty frames of walking, 400 pixels, reach the dropped key, which goes into slot 0 and
		// into the key list.
		hold(KeyEvent.VK_RIGHT, 40);
		assertNull(sprite(DroppedTreasure.class));
		assertSame(key, player().getInvItem(0));
		assertEquals("Door key", key.getName());
		assertTrue(player().getKeyList().contains(key));
		driver.press(KeyEvent.VK_I);
		assertTrue(flag("showInventory"));
	}

	@Test
	void theLockedDoorNeedsItsKeyAndMapsComeBackAsTheyWereLeft()
	{
		LevelMap map1 = map();
		Door door = sprite(Door.class);
		HoverDisc disc = (HoverDisc)sprite(HoverDisc.class).clone();
		place(door.getX() - 50, GROUND);
		// Two frames into the locked door without its key leave the player on map 1, with play
		// running.
		hold(KeyEvent.VK_RIGHT, 2);
		assertSame(map1, map());
		assertTrue(flag("levelRunning"));

		assertSame(music("theme3.aif"), selection());
		assertTrue(playing(selection()));
		// Once the player holds the door's key, one more frame into the door ends the level.
		player().pickupItem(door.getDoorKey());
		hold(KeyEvent.VK_RIGHT, 1);
		assertFalse(flag("levelRunning"));
		// 80 frames, 1.6 seconds, take the game over to map 2.
		driver.frames(80);
		// map 2: its own gravity, player and background; the fast-time bonus of map 1 was paid
		assertEquals(500, state.getScore());
		assertEquals(0f, state.gravity);
		assertTrue(player() instanceof Scorpium);
		// The renderer's background is replaced by map 2's.
		assertSame(map().getBackground(), GameDriver.field(GameDriver.field(state, "renderer"), "background"));
		assertSame(music("jungle2.aif"), selection());
		assertTrue(playing(selection()));
		float y = player().getY();
		hold(KeyEvent.VK_DOWN, 10);
		// With no gravity, Down moves the player 100 pixels in ten frames.
		assertEquals(y + 100, player().getY(), 1);

		// back through map 2's door: map 1 as it was left, and leaving it again pays nothing
		Door back = sprite(Door.class);
		place(back.getX() - 45, back.getY());
		hold(KeyEvent.VK_RIGHT, 2);
		driver.frames(80);
		// The same map 1 object comes back, and map 2's bonus of 300 brings the score to 800.
		assertSame(map1, map());
		assertSame(music("theme3.aif"), selection());
		assertTrue(playing(selection()));
		assertEquals(800, state.getScore());
		// Going out through map 1's door again pays no second bonus, and the player is a Scorpium
		// afterwards.
		hold(KeyEvent.VK_LEFT, 5);
		hold(KeyEvent.VK_RIGHT, 10);
		driver.frames(80);
		assertEquals(800, state.getScore());
		assertTrue(player() instanceof Scorpium);

		// when a hover ends on map 2, which has no gravity, Up and Down still move
		place(LevelRenderer.tilesToPixels(2), LevelRenderer.tilesToPixels(8));
		disc.setX(player().getX());
		disc.setY(player().getY());
		map().addSprite(disc);
		// 310 frames, 6.2 seconds, outlast the six-second hover.
		driver.frames(310);
		assertFalse(flag("hover"));
		y = player().getY();
		hold(KeyEvent.VK_UP, 10);
		assertEquals(y - 100, player().getY(), 1);
	}

	@Test
	void pFreezesPlayAndFShowsFramesPerSecond()
	{
		driver.frames(60);
		driver.press(KeyEvent.VK_P);
		float x = player().getX();
		hold(KeyEvent.VK_RIGHT, 10);
		// While paused, a held key does not move the player.
		assertEquals(x, player().getX());
		assertTrue(flag("paused"));
		driver.press(KeyEvent.VK_P);
		hold(KeyEvent.VK_RIGHT, 10);
		assertTrue(player().getX() > x);

		driver.press(KeyEvent.VK_F);
		driver.frames(60);
		assertTrue(flag("showFps"));
		assertTrue((Integer)GameDriver.field(state, "fpsAvg") > 40);
	}

	@Test
	void losingTheLastLifeAsksForANameThatIsSavedAndListedAfterARestart()
	{
		driver.frames(60);
		// The first coin scores 25 before the four lives are lost, and that is the score saved
		// below.
		hold(KeyEvent.VK_RIGHT, 20);
		for(int i = 0; i < 4; i++)
		{
			loseALife();
		}
		assertTrue(driver.state() instanceof GameOverState);
		// Game over stops the selected music.
		assertFalse(selection().isRunning());
		// Shift types no character of its own
		for(int key : new int[] {KeyEvent.VK_SHIFT, KeyEvent.VK_Z, KeyEvent.VK_E, KeyEvent.VK_D, KeyEvent.VK_O,
			KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ENTER})
		{
			// The keys type z, e, d and o; Backspace removes the o, and Enter saves "zed".
			driver.press(key);
		}
		driver.frames(1);
		assertTrue(driver.state() instanceof MenuState);

		// A second driver on the same file loads the saved list through init, as a restart would.
		GameDriver restarted = new GameDriver(new File(dir, "scores"));
		try
		{
			HighScore saved = (HighScore)restarted.game.stateManager.getHighScores().getHighScores().get(0);
			assertEquals("zed", saved.getScorer());
			assertEquals(25, saved.getScore());
		}
		finally
		{
			restarted.close();
		}

		driver.press(KeyEvent.VK_Y);
		driver.frames(1);
		assertTrue(driver.state() instanceof MainState);
		assertNotSame(state, driver.state());
		// A new game from the menu creates a new MainState with four lives.
		assertEquals(4, GameDriver.field(driver.state(), "lives"));
	}

	@Test
	void aScoreOutOfTheTopTenGoesBackToTheMenuAfterASecond()
	{
		// The ten scores 100 to 1000 fill the list, so this game's score of 0 cannot enter.
		HighScores scores = driver.game.stateManager.getHighScores();
		for(int i = 1; i <= 10; i++)
		{
			scores.addHighScore(new HighScore(100 * i, "best" + i, 0));
		}
		for(int i = 0; i < 4; i++)
		{
			loseALife();
		}
		assertTrue(driver.state() instanceof GameOverState);
		long start = System.currentTimeMillis();
		driver.frames(2);
		// Two frames take at least a second, since the game-over state waits that long before the
		// menu.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertTrue(driver.state() instanceof MenuState);
		assertEquals(100, scores.getLowestScore());
		// No name was asked for, so nothing was saved and the score file was never created.
		assertFalse(new File(dir, "scores").exists());
	}

	@Test
	void escapeDuringPlayEndsTheProgram()
	{
		driver.press(KeyEvent.VK_ESCAPE);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> driver.game.gameLoop());
		assertTrue(driver.game.stateManager.isDone());
	}

	@Test
	void tilesAndSpritesCollideOnlyWhenTheyOverlap()
	{
		Player p = player();
		place(p.getX(), 100);
		// left of the map is solid; above it is open
		assertNotNull(state.getTileCollision(p, -1, 100));
		assertNull(state.getTileCollision(p, p.getX(), -200));
		// One pixel below standing height puts the player's bottom at 712 + 1 + 56 = 769, inside
		// row 12, which spans 768 to 831.
		assertEquals(12, state.getTileCollision(p, p.getX(), GROUND + 1).y);

		Coin coin = sprite(Coin.class);
		// Just left of the coin, the edges touch without overlapping; one pixel further they
		// overlap.
		place(coin.getX() - p.getWidth(), coin.getY());
		assertFalse(state.isCollision(p, coin));
		p.setX(p.getX() + 1);
		assertTrue(state.isCollision(p, coin));

		Bronto bronto = sprite(Bronto.class);
		place(bronto.getX(), bronto.getY());
		assertTrue(state.isCollision(p, bronto));
		bronto.setState(Creature.STATE_DYING);
		// A dying creature no longer collides with the player.
		assertFalse(state.isCollision(p, bronto));
	}
}
