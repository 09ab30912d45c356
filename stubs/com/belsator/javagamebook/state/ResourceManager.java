package com.belsator.javagamebook.state;

import com.belsator.javagamebook.sound.MidiPlayer;
import com.belsator.javagamebook.sound.Sound;
import com.belsator.javagamebook.sound.SoundManager;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.Sequence;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.ImageIcon;

/**
 * Stand-in for the outside framework's ResourceManager, written from this project's callers.
 * Loads images (under images/), sounds and MIDI sequences from the classpath, and makes mirrored
 * and flipped copies of images.
 */
public class ResourceManager
{
	private GraphicsConfiguration gc;
	private SoundManager soundManager;
	private MidiPlayer midiPlayer;

	public ResourceManager(GraphicsConfiguration gc, SoundManager soundManager, MidiPlayer midiPlayer)
	{
		this.gc = gc;
		this.soundManager = soundManager;
		this.midiPlayer = midiPlayer;
	}

	public Image loadImage(String name)
	{
		return new ImageIcon(getClass().getClassLoader().getResource("images/" + name)).getImage();
	}

	/** Left and right swapped. */
	public Image getMirrorImage(Image image)
	{
		return copyImage(image, true, false);
	}

	/** Top and bottom swapped. */
	public Image getFlippedImage(Image image)
	{
		return copyImage(image, false, true);
	}

	private Image copyImage(Image image, boolean mirror, boolean flip)
	{
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		Image copy = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g = (Graphics2D)copy.getGraphics();
		// the source corners are swapped along each axis that is turned over
		g.drawImage(image, 0, 0, width, height,
			mirror ? width : 0, flip ? height : 0, mirror ? 0 : width, flip ? 0 : height, null);
		g.dispose();
		return copy;
	}

	public InputStream getResourceAsStream(String name)
	{
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public Sound loadSound(String path)
	{
		try
		{
			return soundManager.getSound(AudioSystem.getAudioInputStream(
				new BufferedInputStream(getResourceAsStream(path))));
		}
		catch (UnsupportedAudioFileException | IOException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public Sequence loadSequence(String path)
	{
		return midiPlayer.getSequence(getResourceAsStream(path));
	}
}
