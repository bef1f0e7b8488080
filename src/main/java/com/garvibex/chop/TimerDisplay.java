/*
 * Counts down a 90 second round and draws the time left over a background bitmap. resetTimer sets
 * the start and end times; each drawTimer call recomputes the seconds left, formats and draws
 * them, and reports whether time remains. getRemainingSeconds returns the value from the most
 * recent draw.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TimerDisplay {
	private long remainingSeconds;
	private long startTime;
	private long endTime;
	private Bitmap background;
	private Paint paint;
	private static final String TAG = TimerDisplay.class.getSimpleName();
	
	public final void resetTimer() {
		this.startTime = System.currentTimeMillis();
		this.remainingSeconds = this.startTime;
		// Until the first reset endTime is 0, so drawTimer would show 0 and return false.
		this.endTime = remainingSeconds + 90000;
	}
	
	public TimerDisplay(Bitmap background) {
		this.paint = new Paint();
		this.background = background;
		this.paint.setARGB(255, 237, 239, 242);
		this.paint.setTextSize(this.background.getWidth() / 4);
	}
	
	public final boolean drawTimer(Canvas canvas, int x, int y) {
		if (canvas != null) {
			canvas.drawBitmap(background, x + background.getWidth() / 4, y, null);
			this.remainingSeconds = this.endTime - System.currentTimeMillis();
			// milliseconds to whole seconds
			this.remainingSeconds = Math.round(this.remainingSeconds / 1000);
			String timeText = "";
			int width = this.background.getWidth();
			int height = this.background.getHeight();
			// Leading spaces pad one and two digit values toward the width of m:ss; 75 seconds
			// becomes 1:15 and 65 becomes 1:05.
			if (this.remainingSeconds < 0) {
				timeText = "  0";
			}
			else if (this.remainingSeconds < 10) {
				timeText = "  " + Long.toString(this.remainingSeconds);
			}			
			else if(this.remainingSeconds < 60) {
				timeText = " " + Long.toString(this.remainingSeconds);				
			}
			else {
				long minutes = Math.round(this.remainingSeconds / 60);
				long seconds = Math.round(this.remainingSeconds % 60);
				if (seconds < 10) {
					timeText =  Long.toString(minutes) + ":0" + Long.toString(seconds);
				}
				else {
					timeText =  Long.toString(minutes) + ":" + Long.toString(seconds);
				}
			}
			canvas.drawText(timeText, x + width / 2, (int) Math.round(y + height * 0.8), this.paint);
			// The current time is compared again rather than the rounded seconds, so this turns
			// false as soon as endTime passes.
			return System.currentTimeMillis() < this.endTime;
		}
		return true; //if canvas is null the timer counts as still running
	}
	
	public final int getRemainingSeconds() {
		return (int)this.remainingSeconds;
	}
	
}
