package com.belsator.javagamebook.sound;

/**
 * Stand-in for the outside framework's Sound, written from this project's callers.
 * The samples of one sound, in the playback format of the SoundManager that read them.
 */
public class Sound
{
	private byte[] samples;

	public Sound(byte[] samples)
	{
		this.samples = samples;
	}

	public byte[] getSamples()
	{
		return samples;
	}
}
