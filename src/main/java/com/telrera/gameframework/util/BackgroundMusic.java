/*
 * Thread that plays a sampled-audio Clip in a continuous loop once run is called. pause stops the
 * clip and rewinds it, and replay starts the loop again. The playing flag is set when run begins.
 */
package com.telrera.gameframework.util;

import javax.sound.sampled.Clip;

public class BackgroundMusic extends Thread
{
	private Clip clip;
	private boolean playing = false;
	
    public BackgroundMusic(Clip clip) {
        this.clip = clip;
    }

    public void run() {
    	System.out.println("start backgroundmusic =============");
        playing = true;
        playMusic();
    }

    private void playMusic() 
    {        
    	System.out.println("playMusic clip: " + clip);
       clip.loop(Clip.LOOP_CONTINUOUSLY);
       clip.start();
     }

    	public void pause()
    	{
    		System.out.println("bm pause");
    		clip.stop();
    		// Rewinding to frame 0 means a later replay starts the music from the beginning
    		// instead of resuming where it stopped.
    		clip.setFramePosition(0);
    	}

    	public void replay()
    	{
    		System.out.println("bm replay");
    		clip.loop(Clip.LOOP_CONTINUOUSLY);
    		clip.start();
    	}
    	
    	public boolean isPlaying()
    	{
    		return playing;
    	}
}
