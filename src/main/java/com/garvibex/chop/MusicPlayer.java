/*
 * Plays one song at a time through a single static MediaPlayer shared by every caller. Starting a
 * song first stops and releases any current one, and stopSong releases the player and clears the
 * field.
 */
package com.garvibex.chop;

import android.media.MediaPlayer;

public final class MusicPlayer {
	
	private static MediaPlayer player; 
    
	public static void stopSong() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
        }
	}
	
    public static void playSong(GameView gameView, int resource) {
    	System.out.println("play song");
    	
        if (player != null) {
        	player.stop();
        	player.release();
        	player = null;
        	
        	System.gc();
        }
        player = MediaPlayer.create(gameView.getContext(), resource);
        player.start(); 
        
    }
    
    public static void playSongLooping(GameView gameView, int resource, boolean looping) {
    	System.out.println("play song looping");
    	
        if (player != null) {
        	player.stop();
        	player.release();
        	player = null;
        	
        	System.gc();
        }
        player = MediaPlayer.create(gameView.getContext(), resource);
        player.start();
        // Looping is applied right after playback starts; passing false plays the song once.
        player.setLooping(looping);
    }
   
}
