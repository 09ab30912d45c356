/*
 * Resource-loading contract handed to game states: images, sounds, MIDI sequences, fonts, level
 * maps and dropped-treasure sprites. loadNextMap comes in two forms, one that takes an explicit
 * map number and one without. GameOverState uses only loadImage, from its loadStateResources.
 */
package com.telrera.gameframework.state;

import com.belsator.javagamebook.sound.Sound;
import com.telrera.gameframework.graphics.DroppedTreasure;
import com.telrera.gameframework.graphics.LevelMap;

import java.awt.Font;
import java.awt.Image;

import javax.sound.midi.Sequence;

public interface IGameStateResourceManager
{
    public Image loadImage(String name);
    public void loadMainResources();
    public LevelMap loadNextMap(int mapNum);
    public LevelMap loadNextMap();
    public Sound loadSound(String filename);
    public Sequence loadSequence(String filename);
    public DroppedTreasure getNewDroppedTreasureSprite();
	public Font getFont(String newFontFileName);
}
