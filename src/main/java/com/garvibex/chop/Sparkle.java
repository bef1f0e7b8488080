package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

/**
 *
 * Draws a sparkle.
 *
 */
public final class Sparkle
{
	private boolean idle = true;
	private Bitmap sparkBitmap;

	private Random random = new Random();

	private int screenWidth;
	private int screenHeight;

	/**
	 *
	 * Loads the spark image and initializes values
	 *
	 * @param view 	GameView instance that has resources and dimension values
	 */
	public Sparkle(final GameView view)
	{
		sparkBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.spark2);

		// Screen size is read once here, so later changes to the view size are not picked up.
		screenWidth = view.getWidth();
		screenHeight = view.getHeight();
	}

	/**
	 *
	 * Draws the sparkle while it is active.
	 *
	 * @param canvas	drawing surface to paint on
	 */
	public final void draw(final Canvas canvas)
	{
		if (canvas != null && !idle)
		{
			// Draw bitmap
			Rect src = BitmapRects.fullRect(sparkBitmap);

			// Fixed place at 12% of width and 30% of height, with a ninth of each screen dimension
			// passed as the size.
			Rect dst = BitmapRects.fitRect(sparkBitmap, (int) Math.round(screenWidth * 0.12), (int) Math.round(screenHeight * 0.30), screenWidth / 9, screenHeight / 9);
			canvas.drawBitmap(sparkBitmap, src, dst, null);
		}
	}

	/**
	 *
	 * Chance to begin the animation. Will not restart unless
	 * finished.
	 *
	 * @return 	true if animation begins.
	 */
	public final boolean rollSparkle()
	{
		// nextInt(5) gives 0 to 4, so when idle one call in five starts the sparkle. A running
		// sparkle is never restarted.
		int rand = random.nextInt(5);
		if (rand == 4 && idle)
		{
			idle = false;
			return true;
		}
		return false;
	}

	public final void setIdle()
	{
		idle = true;
	}

	public final void startSparkle()
	{
		idle = false;
	}

	public final void stopSparkle()
	{
		if (!idle)
		{
			idle = true;
		}
	}

	public final boolean isActive()
	{
		return !idle;
	}
}
