/*
 * Runs the count shown after a knockout: while the count is below nine, each drawCountdown call
 * derives the current second from elapsed time, plays that number's sound once and draws the
 * number. Knockout callbacks restart the count at 1 and add to that side's tally, and the next
 * draw resets the clock and picks a random end time after which the knocked-out flag clears.
 * skipCountdown jumps past the count, and the two-knockout checks report when a side has lost
 * twice.
 */
package com.garvibex.chop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.Random;

public class Countdown {
	private static final String TAG = Countdown.class.getSimpleName();
	
	/**
	 * Set by either knockout callback or by a side reaching two knockouts; cleared only in
	 * drawCountdown once endTime has passed.
	 */
	private boolean knockedOut = false;
	/**
	 * Tells the next drawCountdown to restart the clock; each knockout sets it again.
	 */
	private boolean firstRun = true;
	private long beginTime;
	private long endTime;
	private int countdownSecond;	
	private int playerKnockouts;
	private int enemyKnockouts;
	private int textColor = Color.BLACK;
	private SoundPool soundPool; 
	
	//sounds
	private int sound1Id;
	private int sound2Id;
	private int sound3Id;
	private int sound4Id;
	private int sound5Id;
	private int sound6Id;
	private int sound7Id;
	private int sound8Id;
	private int sound9Id;
	
	//the sound for each number can only play once
	private boolean played1;
	private boolean played2;
	private boolean played3;
	private boolean played4;
	private boolean played5;
	private boolean played6;
	private boolean played7;
	private boolean played8;
	private boolean played9;
	
	public Countdown(GameView gameView) {
		this.beginTime = System.currentTimeMillis();
		// At most two sounds play at once, all on the music stream.
		this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		this.sound1Id = soundPool.load(gameView.getContext(), 2130968608, 1);
		this.sound2Id = soundPool.load(gameView.getContext(), R.raw.you, 1);
		this.sound3Id = soundPool.load(gameView.getContext(), R.raw.sound3, 1);
		this.sound4Id = soundPool.load(gameView.getContext(), R.raw.paused, 1);
		this.sound5Id = soundPool.load(gameView.getContext(), R.raw.play, 1);
		this.sound6Id = soundPool.load(gameView.getContext(), R.raw.bonus, 1);
		this.sound7Id = soundPool.load(gameView.getContext(), R.raw.h, 1);
		this.sound8Id = soundPool.load(gameView.getContext(), R.raw.high, 1);
		this.sound9Id = soundPool.load(gameView.getContext(), R.raw.admin, 1);
	}
	
	public final int getPlayerKnockouts() {
		return this.playerKnockouts;
	}
	
	public final void drawCountdown(Canvas canvas, int height, int width) {
		if (this.firstRun) {
			Log.d(TAG, "first run");
			// nextInt(6) yields 0 to 5, so the knocked-out state lasts 3.5 to 8.5 seconds in
			// whole-second steps.
			this.endTime = System.currentTimeMillis() + (new Random().nextInt(6) * 1000 + 3500);
			Log.d(TAG, "end time = " + this.endTime);
			this.beginTime = System.currentTimeMillis();
			Log.d(TAG, "begin time = " + this.beginTime);
			this.firstRun = false;
		}
				
		// This runs on every call, so once the random end time has passed the flag stays false
		// until the next knockout.
		if (this.endTime < System.currentTimeMillis()) {
			Log.d(TAG, "beginTime = " + this.beginTime + ", endTime = " + this.endTime);			
			Log.d(TAG, "knockout = false");
			this.knockedOut = false;
		}
		
		// The check reads the previous value, so the frame that first computes 9 still plays and
		// draws it. After that, or after skipCountdown sets 10, nothing is drawn until a knockout
		// sets the count back to 1.
		if (countdownSecond < 9) {
			// Whole elapsed seconds plus one: 2400 ms after beginTime gives 2 + 1 = 3, so 3 shows
			// from 2000 to 2999 ms.
			this.countdownSecond = Math.round((System.currentTimeMillis() - this.beginTime) / 1000) + 1;
			Paint paint = new Paint();
			
			if (countdownSecond == 1) {
				// Each number clears the flag of the number before it, and 1 clears all the others,
				// so the whole sequence can play again after a knockout whose count stopped early.
				if (!this.played1) {
					this.played1 = true;
					this.played2 = this.played3 = this.played4 = this.played5 = false;
					this.played6 = this.played7 = this.played8 = this.played9 = false;
					this.soundPool.play(sound1Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}			
			else if (countdownSecond == 2) {
				if (!this.played2) {
					this.played2 = true;
					this.played1 = false;
					this.soundPool.play(sound2Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 3) {
				if (!this.played3) {
					this.played3 = true;
					this.played2 = false;
					this.soundPool.play(sound3Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 4) {
				if (!this.played4) {
					this.played4 = true;
					this.played3 = false;
					this.soundPool.play(sound4Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 5) {
				if (!this.played5) {
					this.played5 = true;
					this.played4 = false;
					this.soundPool.play(sound5Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 6) {
				if (!this.played6) {
					this.played6 = true;
					this.played5 = false;
					this.soundPool.play(sound6Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 7) {
				if (!this.played7) {
					this.played7 = true;
					this.played6 = false;
					this.soundPool.play(sound7Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 8) {
				if (!this.played8) {
					this.played8 = true;
					this.played7 = false;
					this.soundPool.play(sound8Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			else if (countdownSecond == 9) {
				if (!this.played9) {
					this.played9 = true;
					this.played8 = false;
					this.soundPool.play(sound9Id, 0.9f, 0.9f, 1, 0, 1);
				}
			}
			
			// The text size is an eighth of the height argument, and the number is anchored at the
			// centre of the given area.
			paint.setTextSize(height / 8);
			paint.setColor(this.textColor);
			canvas.drawText(Integer.toString(this.countdownSecond), width / 2.0f, height / 2.0f, paint);
		}
	}
	
	/**
	 * The argument is ignored; the call counts an enemy knockout and restarts the count from 1,
	 * with a new clock on the next draw.
	 */
	public final void onEnemyKnockedOut(boolean isEnemyKnockedOut) {
		Log.d(TAG, "set knocked out enemy = true");
		this.knockedOut = true;
		this.countdownSecond = 1;
		this.enemyKnockouts += 1;
		this.firstRun = true;
	}
	
	/**
	 * Works only while knocked out; 10 is past the limit of 9, so drawCountdown stops drawing at
	 * once.
	 */
	public final void skipCountdown() {
		if (this.knockedOut) {
			this.countdownSecond = 10;
		}
	}
	
	public final void onPlayerKnockedOut(boolean isPlayerKnockedOut) {
		this.knockedOut = true;
		this.countdownSecond = 1;
		this.playerKnockouts += 1;
		this.firstRun = true;
	}
	
	/**
	 * Besides answering, this marks the state knocked out once the player has two knockouts; the
	 * next drawCountdown clears the flag again if endTime has already passed.
	 */
	public final boolean hasTwoPlayerKnockouts() {
		if (this.playerKnockouts >= 2) {
			this.knockedOut = true;
		}
		return this.playerKnockouts >= 2;
	}
	
	/**
	 * Works the same way as the player check, using the enemy's count.
	 */
	public final boolean hasTwoEnemyKnockouts() {
		if (this.enemyKnockouts >= 2) {
			this.knockedOut = true;
		}
		return this.enemyKnockouts >= 2;
	}
	
	public final boolean isKnockedOut() {
		return this.knockedOut;
	}
}
