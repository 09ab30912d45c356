package com.belsator.javagamebook.sound;

/**
 * Stand-in for the outside framework's EchoFilter, written from this project's callers.
 * Adds an echo to 16-bit little-endian mono samples: each sample is repeated delaySamples later,
 * scaled by decay, and the sound is lengthened until the echo has faded below one percent.
 */
public class EchoFilter
{
	private int delaySamples;
	private float decay;

	public EchoFilter(int delaySamples, float decay)
	{
		this.delaySamples = delaySamples;
		this.decay = decay;
	}

	public byte[] filter(byte[] samples)
	{
		int echoes = (int)Math.ceil(Math.log(0.01) / Math.log(decay));
		int length = samples.length / 2 + delaySamples * echoes;
		short[] out = new short[length];
		for (int i = 0; i < length; i++)
		{
			float sample = (i < samples.length / 2) ? getSample(samples, i) : 0;
			if (i >= delaySamples)
			{
				sample += out[i - delaySamples] * decay;
			}
			out[i] = (short)Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
		}
		byte[] filtered = new byte[length * 2];
		for (int i = 0; i < length; i++)
		{
			filtered[2 * i] = (byte)out[i];
			filtered[2 * i + 1] = (byte)(out[i] >> 8);
		}
		return filtered;
	}

	private static short getSample(byte[] samples, int index)
	{
		return (short)((samples[2 * index] & 0xff) | (samples[2 * index + 1] << 8));
	}
}
