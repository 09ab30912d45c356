package com.telrera.gameframework.graphics;

import java.awt.Image;
import java.util.ArrayList;

/**
 * A series of frames, each shown for its own number of milliseconds. A looping animation starts
 * over after its last frame; one that does not loop stays on its last frame and reports the series
 * complete.
 */
public class Animation {
    private ArrayList frames = new ArrayList();
    private int currentFrame;
    private long animTime;
    private long totalDuration;
    private boolean looping = true;

    public void addFrame(Image image, long duration) {
        totalDuration += duration;
        frames.add(new AnimFrame(image, totalDuration));
    }

    /**
     * Back to the first frame, with the series not yet complete.
     */
    public void start() {
        animTime = 0;
        currentFrame = 0;
    }

    public void update(long elapsedTime) {
        animTime += elapsedTime;
        if (animTime >= totalDuration) {
            if (looping) {
                animTime = animTime % totalDuration;
                currentFrame = 0;
            } else {
                animTime = totalDuration;
            }
        }
        while (currentFrame < frames.size() - 1 && animTime >= getFrame(currentFrame).endTime) {
            currentFrame++;
        }
    }

    public Image getImage() {
        return getFrame(currentFrame).image;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isSeriesComplete() {
        return !looping && animTime >= totalDuration;
    }

    private AnimFrame getFrame(int i) {
        return (AnimFrame) frames.get(i);
    }

    private static class AnimFrame {
        Image image;
        long endTime;

        AnimFrame(Image image, long endTime) {
            this.image = image;
            this.endTime = endTime;
        }
    }
}
