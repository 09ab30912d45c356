package com.belsator.javagamebook.sound;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Stand-in for the outside framework's SoundManager, written from this project's callers.
 * Reads sounds into one playback format (16-bit little-endian mono, which EchoFilter expects) and
 * plays each on its own line in a thread of its own; pausing holds every playing sound.
 */
public class SoundManager
{
	public static final AudioFormat PLAYBACK_FORMAT = new AudioFormat(22050, 16, 1, true, false);
	private static final int BUFFER_SIZE = 4096;

	private boolean paused = false;

	/**
	 * Converts the stream to the playback format and reads all of its samples.
	 */
	public Sound getSound(AudioInputStream stream) throws IOException
	{
		AudioInputStream converted = AudioSystem.getAudioInputStream(PLAYBACK_FORMAT, stream);
		return new Sound(converted.readAllBytes());
	}

	public void play(Sound sound)
	{
		play(sound, null, false);
	}

	/**
	 * Plays nothing for a null sound.
	 */
	public void play(Sound sound, EchoFilter filter, final boolean loop)
	{
		if (sound == null)
		{
			return;
		}
		final byte[] samples = (filter == null) ? sound.getSamples() : filter.filter(sound.getSamples());
		Thread player = new Thread("sound") {
			public void run()
			{
				playSamples(samples, loop);
			}
		};
		player.setDaemon(true);
		player.start();
	}

	public synchronized void setPaused(boolean paused)
	{
		this.paused = paused;
		notifyAll();
	}

	private synchronized void waitWhilePaused() throws InterruptedException
	{
		while (paused)
		{
			wait();
		}
	}

	private void playSamples(byte[] samples, boolean loop)
	{
		SourceDataLine line = null;
		try
		{
			line = AudioSystem.getSourceDataLine(PLAYBACK_FORMAT);
			line.open(PLAYBACK_FORMAT);
			line.start();
			do
			{
				for (int offset = 0; offset < samples.length; offset += BUFFER_SIZE)
				{
					waitWhilePaused();
					line.write(samples, offset, Math.min(BUFFER_SIZE, samples.length - offset));
				}
			}
			while (loop);
			line.drain();
		}
		catch (LineUnavailableException | InterruptedException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (line != null)
			{
				line.close();
			}
		}
	}
}
