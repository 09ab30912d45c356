package com.telrera.gameframework.model;

import java.io.Serializable;

public class HighScore implements Serializable, Comparable
{
	// Higher scores sort first
	public int compareTo(Object inHs)
	{
		// Any argument that is not a HighScore compares as equal instead of throwing.
		if (!(inHs instanceof HighScore))
		{
			return 0;
		}
		// The order is reversed so that Collections.sort puts the best score first. For example,
		// an own score of 500 against 300 returns -1.
		if(((HighScore)inHs).getScore() < score)
		{
			return -1;
		}
		else if(((HighScore)inHs).getScore() > score)
		{
			return 1;
		}
		else
		{
			return 0;  //same
		}
	}
	
	private int score;
	private String scorer;
	private int levelAvg;
	
	public HighScore()
	{
		
	}
	
	public HighScore(int p_score, String p_scorer, int p_levelAvg)
	{
		score = p_score;
		scorer = p_scorer;
		levelAvg = p_levelAvg;
	}

	/**
	 * @return Returns the levelAvg.
	 */
	public int getLevelAvg()
	{
		return levelAvg;
	}
	/**
	 * @param levelAvg The levelAvg to set.
	 */
	public void setLevelAvg(int levelAvg)
	{
		this.levelAvg = levelAvg;
	}
	
	/**
	 * @return Returns the score.
	 */
	public int getScore() {
		return score;
	}
	/**
	 * @param score The score to set.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * @return Returns the scorer.
	 */
	public String getScorer() {
		return scorer;
	}
	/**
	 * @param scorer The scorer to set.
	 */
	public void setScorer(String scorer) {
		this.scorer = scorer;
	}
	
}
