package com.telrera.gameframework.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Holds the music clips loaded for the game, by file name, and loops the selected one through
 * BackgroundMusic.
 */
public class MusicManager
{
	private Map clips = new HashMap();
	private Clip selection;
	private BackgroundMusic backgroundMusic;

	/**
	 * Loads a clip from the classpath. Loading a name again replaces its clip and closes the old
	 * one.
	 */
	public void loadMusic(String dirPath, String fileName)
	{
		try
		{
			Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(
				getClass().getClassLoader().getResourceAsStream(dirPath + fileName))));
			Clip oldClip = (Clip)clips.put(fileName, clip);
			if(oldClip != null)
			{
				oldClip.close();
			}
		}
		catch(LineUnavailableException | UnsupportedAudioFileException | IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Selects a clip loaded before; start plays it.
	 */
	public void loadMusicSelection(String fileName)
	{
		selection = (Clip)clips.get(fileName);
	}

	public void start()
	{
		backgroundMusic = new BackgroundMusic(selection);
		backgroundMusic.start();
	}

	public void stop()
	{
		if(backgroundMusic != null)
		{
			backgroundMusic.pause();
		}
	}
}
