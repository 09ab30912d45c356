/*
 * Fills a HighScores with the ten scores 100 to 1000 and checks the entry rule: any score
 * qualifies while fewer than ten are kept, a score equal to the lowest does not, and one above it
 * does.
 */
package com.telrera.tokenzgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrera.gameframework.model.HighScore;

import org.junit.jupiter.api.Test;

class HighScoresTest
{
	@Test
	void theBestTenAreKeptAndATieWithTheLowestDoesNotQualify()
	{
		HighScores scores = new HighScores();
		for(int i = 1; i <= 10; i++)
		{
			assertTrue(scores.inTopScores(0));
			scores.addHighScore(new HighScore(100 * i, "player" + i, 0));
		}
		assertFalse(scores.inTopScores(100));
		assertTrue(scores.inTopScores(101));

		// 550 sorts between 600 and 500, at index 5, and pushes out 100, which leaves 200 as the
		// lowest.
		scores.addHighScore(new HighScore(550, "new", 0));
		assertEquals(10, scores.getHighScores().size());
		assertEquals(1000, ((HighScore)scores.getHighScores().get(0)).getScore());
		assertEquals("new", ((HighScore)scores.getHighScores().get(5)).getScorer());
		assertEquals(200, scores.getLowestScore());
	}
}
