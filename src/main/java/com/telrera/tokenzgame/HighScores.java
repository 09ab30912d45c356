/*
 * Serializable list of HighScore entries, kept highest-first and capped at ten. The getters
 * re-create the list when the field is null and sort it before returning it. addHighScore appends,
 * sorts and trims, and inTopScores decides whether a score would earn a place.
 */
package com.telrera.tokenzgame;

import com.telrera.gameframework.model.HighScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HighScores implements Serializable
{
	private ArrayList highScores = new ArrayList();
	
	public HighScores()
	{
		
	}
	
	public ArrayList getHighScores()
	{
		if(highScores == null)
		{
			highScores = new ArrayList();
		}
		// The sort uses HighScore.compareTo, which puts higher scores first.
		Collections.sort(highScores);
		return highScores;
	}
	public void setHighScores(ArrayList highScores) {
		this.highScores = highScores;
	}
	
	public Iterator getHighScoresIterator()
	{
		if(highScores == null)
		{
			highScores = new ArrayList();
		}
		Collections.sort(highScores);
		return highScores.iterator();
	}
	
	public void addHighScore(HighScore hs)
	{
		highScores.add(hs);
		Collections.sort(highScores);
		// After sorting, index 10 onward holds the lowest scores. For example, adding an 11th
		// entry removes whichever entry now sits at index 10.
		if(highScores.size() > 10)
		{
			for(int i = 10; i<highScores.size(); i++)
			{
				highScores.remove(i);
			}
		}
	}
	
	public int getLowestScore()
	{
		// Takes the last element, which is the lowest only if the list is already sorted, as
		// addHighScore and the getters leave it. An empty list throws here, but inTopScores calls
		// this only when there are ten or more entries.
		HighScore lowestHs = (HighScore)highScores.get(highScores.size()-1);
		return lowestHs.getScore();
	}
	
	public boolean inTopScores(int score)
	{
		boolean highScore = false;
		// With fewer than ten entries any score qualifies, even 0. With ten, a score must beat the
		// lowest strictly: if the lowest is 500, then 500 gives false and 501 gives true.
		if(highScores.size() < 10)
		{
			return true;
		}
		highScore = score > getLowestScore();
		
		return highScore;
	}
}
