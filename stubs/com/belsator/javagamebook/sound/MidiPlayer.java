package com.belsator.javagamebook.sound;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * Stand-in for the outside framework's MidiPlayer, written from this project's callers.
 * Reads MIDI sequences and holds the system's sequencer, or null where there is none; pausing
 * stops a running sequencer and unpausing starts it again.
 */
public class MidiPlayer
{
	private Sequencer sequencer;
	private boolean pausedWhileRunning = false;

	public MidiPlayer()
	{
		try
		{
			sequencer = MidiSystem.getSequencer();
		}
		catch (MidiUnavailableException ex)
		{
			ex.printStackTrace();
		}
	}

	public Sequence getSequence(InputStream in)
	{
		try
		{
			return MidiSystem.getSequence(new BufferedInputStream(in));
		}
		catch (InvalidMidiDataException | IOException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public Sequencer getSequencer()
	{
		return sequencer;
	}

	public void setPaused(boolean paused)
	{
		if (sequencer == null)
		{
			return;
		}
		if (paused && sequencer.isRunning())
		{
			sequencer.stop();
			pausedWhileRunning = true;
		}
		else if (!paused && pausedWhileRunning)
		{
			sequencer.start();
			pausedWhileRunning = false;
		}
	}
}
