/*
 * Draws the stored coin count from GamePrefs as text over a given bitmap. The count is read once
 * at construction and then again every 51 draw calls. A change to the stored coins therefore
 * appears after a short delay, and no read happens on most frames.
 */
package com.garvibex.chop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * This class displays game's gold and periodically update it
 */
public final class GoldDisplay {
    private GamePrefs goldSource;
    private int cachedGold;
    private Paint textPaint;

    private int frameCounter;

    public GoldDisplay(Activity context, ScaledSize defaultReducedSize) {
        this.goldSource = new GamePrefs(context);
        refreshGold();

        textPaint = new Paint();
        textPaint.setARGB(255, 255, 255, 255);
        textPaint.setTextSize(defaultReducedSize.getReducedSize());
    }

    private void refreshGold() {
        cachedGold = goldSource.getCoins();
    }

    public final void draw(Canvas canvas, Bitmap bitmap, int left, int top) {
        frameCounter++;
        if (frameCounter > 50) {
            refreshGold();
            frameCounter = 0;
        }
        canvas.drawBitmap(bitmap, left, top, null);
        // The text starts an eighth of the bitmap's width in and sits at 60% of its height, so a
        // 200x100 bitmap at (10, 20) puts it at (35, 80).
        canvas.drawText(cachedGold + " GOLD",
                left + bitmap.getWidth() / 8,
                (int) Math.round(bitmap.getHeight() * 0.6) + top, textPaint);
    }
}
