/*
 * Loads maps 1, 2, 3 and 5 through one GameResourceManager built on the default screen
 * configuration, after loadMainResources, and checks what each map file gives: its size, the
 * filled cells of each tile layer, the door and its key holder, the player sprite and the map
 * values. door scans all the sprites and keeps the last Door it finds.
 */
package com.telrera.tokenzgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsator.javagamebook.sound.MidiPlayer;
import com.belsator.javagamebook.sound.SoundManager;
import com.telrera.gameframework.graphics.LevelMap;
import com.telrera.gameframework.graphics.LevelRenderer;
import com.telrera.gameframework.util.MusicManager;
import com.telrera.tokenzgame.sprites.Door;
import com.telrera.tokenzgame.sprites.Professor;
import com.telrera.tokenzgame.sprites.Pteranodon;
import com.telrera.tokenzgame.sprites.Scorpium;

import java.awt.GraphicsEnvironment;
import java.time.Duration;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

/** Loading the maps: the three tile layers, the object rows, the player and the '_' values. */
class GameResourceManagerTest
{
	@Test
	void theMapsLoadTheirLayersObjectsPlayerAndValues()
	{
		GameResourceManager resources = new GameResourceManager(GraphicsEnvironment
			.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration(),
			new MusicManager(), new SoundManager(), new MidiPlayer());
		// Main resources are loaded before any map, as the game does.
		resources.loadMainResources();
		LevelMap map = resources.loadNextMap(1);

		// 48 by 14 tiles are 3072 by 896 pixels.
		assertEquals(48, map.getWidth());
		assertEquals(14, map.getHeight());
		// Row 12 is ground at column 0 but open at column 20; the cell at column 14 of row 0 has
		// an over-layer tile only, so its main layer is empty.
		assertNotNull(map.getTile(0, 12));
		assertNull(map.getTile(20, 12));
		assertNotNull(map.getUnderTile(10, 8));
		assertNotNull(map.getOverTile(14, 0));
		assertNull(map.getTile(14, 0));

		Door door = door(map);
		Pteranodon npc = null;
		// A Pteranodon with an empty first slot is skipped; if several qualify, the last one is
		// kept.
		for(Iterator i = map.getSprites(); i.hasNext();)
		{
			Object sprite = i.next();
			npc = (sprite instanceof Pteranodon && ((Pteranodon)sprite).getInvItem(0) != null) ? (Pteranodon)sprite : npc;
		}
		assertTrue(door.isLocked());
		assertEquals("2", door.getDestination());
		// The door's key is the very object the pteranodon carries, so that key, once taken from
		// it, opens this door.
		assertSame(npc.getInvItem(0), door.getDoorKey());
		assertEquals("Grukon", npc.getName());
		assertEquals(0.1f, npc.getMaxSpeed());

		assertTrue(map.getPlayer() instanceof Professor);
		// Three tiles in is 192 pixels, at 64 pixels per tile.
		assertEquals(LevelRenderer.tilesToPixels(3), map.getPlayer().getX());
		assertEquals(0.0022f, map.getGravity());
		assertEquals("theme3.aif", map.getMusic());
		assertEquals(600, map.getBonusTime());
		assertEquals(500, map.getBonusTimeAmt());
		// These totals come from loading; during play C shows them.
		assertEquals(4, map.getCreatureTotal());
		assertEquals(7, map.getCoinTotal());

		LevelMap map2 = resources.loadNextMap(2);
		assertTrue(map2.getPlayer() instanceof Scorpium);
		assertEquals(0f, map2.getGravity());
		assertEquals(300, map2.getBonusTimeAmt());
		door = door(map2);
		assertFalse(door.isLocked());
		assertEquals("1", door.getDestination());

		// a missing map falls back to map 1
		LevelMap missing = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> resources.loadNextMap(3));
		assertEquals(48, missing.getWidth());
		// a character with no tile and no object places nothing
		LevelMap stray = resources.loadNextMap(5);
		assertEquals(5, stray.getWidth());
		assertNull(stray.getTile(2, 0));
		assertTrue(stray.getSprites().hasNext());
	}

	/**
	 * Returns the last Door in the sprite list, or null when the map has none.
	 */
	static Door door(LevelMap map)
	{
		Door door = null;
		for(Iterator i = map.getSprites(); i.hasNext();)
		{
			Object sprite = i.next();
			door = (sprite instanceof Door) ? (Door)sprite : door;
		}
		return door;
	}
}
