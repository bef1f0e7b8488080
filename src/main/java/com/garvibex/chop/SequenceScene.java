/*
 * Plays a timed sequence of up to three figure images over a split-screen frame. setScreen must be
 * called before draw, because draw reads images and dimensions from the GameView. updateTimer ends
 * each step five seconds after its first call. advanceStep moves on and restarts the timer, and
 * reset returns to step 1.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SequenceScene
{

	private static final String TAG = SequenceScene.class.getSimpleName();
	private boolean firstFrame = true;
	private boolean finished = false;
	/**
	 * Time of the first updateTimer call for the current step, in milliseconds.
	 */
	private long lastTime;
	private int step = 1;
	private GameView screen;

	public final void draw(Canvas canvas, boolean isGameDone, Bitmap characterBitmap1, Bitmap characterBitmap2, SplitScreenRenderer renderer)
	{
		if (canvas != null)
		{

			renderer.draw(canvas, isGameDone, characterBitmap1, characterBitmap2, screen);

			// For steps above 3, only the renderer's frame is drawn.
			if (step == 1)
			{
				Bitmap b = screen.decodeBitmap(R.drawable.figurinecatched);
				Rect src = BitmapRects.fullRect(b);

				// The image box starts at 40% of the width and 25% of the height. It is up to
				// three image-widths wide and 65% of the screen tall.
				Rect dst = BitmapRects.fitRect(b, (int) Math.round(screen.getWidth() * 0.40), (int) Math.round(screen.getHeight() * 0.25), b.getWidth() * 3, (int) Math.round(screen.getHeight() * 0.65));
				canvas.drawBitmap(screen.decodeBitmap(R.drawable.figurinecatched), src, dst, null);
			}
			else if (step == 2)
			{
				Bitmap b = screen.decodeBitmap(R.drawable.figurenotcaught);
				Rect src = BitmapRects.fullRect(b);

				Rect dst = BitmapRects.fitRect(b, (int) Math.round(screen.getWidth() * 0.40), (int) Math.round(screen.getHeight() * 0.25), b.getWidth() * 3, (int) Math.round(screen.getHeight() * 0.65));
				canvas.drawBitmap(b, src, dst, null);
			}
			else if (step == 3)
			{
				Bitmap b = screen.decodeBitmap(R.drawable.figurenottaken);
				Rect src = BitmapRects.fullRect(b);

				Rect dst = BitmapRects.fitRect(b, (int) Math.round(screen.getWidth() * 0.40), (int) Math.round(screen.getHeight() * 0.25), b.getWidth() * 3, (int) Math.round(screen.getHeight() * 0.65));
				canvas.drawBitmap(b, src, dst, null);
			}
		}
	}

	public final void setScreen(GameView screen)
	{
		this.screen = screen;
	}

	public final void finish(boolean done)
	{
		// Ends the current step at once, so updateTimer returns true from then on.
		finished = true;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void reset()
	{
		step = 1;
		firstFrame = true;
		finished = false;
	}

	public final boolean updateTimer()
	{
		if (!finished)
		{
			if (firstFrame)
			{
				// The first call only records the start time and reports not finished.
				lastTime = System.currentTimeMillis();
				firstFrame = false;
			}
			else
			{
				long seconds = 5;

				long currentTime = System.currentTimeMillis();
				// Example: with a start time of 10,000 ms, the step finishes on the first call
				// after 15,000 ms.
				if (lastTime + (seconds * 1000) < currentTime)
				{
					finished = true;
					return true;
				}
			}
			return false;
		}
		// Once the step is finished, true is returned without reading the clock.
		return true;
	}

	public final int getStep()
	{
		return step;
	}

	public final void advanceStep()
	{
		// Clearing firstFrame and finished restarts the five-second timer for the new step.
		step++;
		firstFrame = true;
		finished = false;
	}
}
