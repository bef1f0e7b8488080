/*
 * Draws a message in dark red that climbs by one line gap per drawFrame call, with sizes scaled to
 * screen density. drawFrame advances the shared frameCount and draws only during its first 19
 * calls, and isFinished reads the same count.
 */
package com.garvibex.chop;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FadingText {

    private Paint textPaint = new Paint();

    private GameView context;

    private int frameCount;

    private int textSize;

    private int lineGap;

    private String message;

    public FadingText(GameView gameView, String message) {
        this.context = gameView;

        // get the screen resolution info to compute scaling factor
        final float sf = this.context.getResources().getDisplayMetrics().density;

        // set text dimensions and paint
        textSize = (int) (sf * 20 + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest pixel, so density 2 gives text size
        // 40 and a gap of 8.
        lineGap = (int) (sf * 4 + 0.5f);

        textPaint = new Paint();
        textPaint.setARGB(255, 156, 50, 50);
        textPaint.setTextSize(textSize);

        this.message = message;
    }

    public final boolean isFinished() {
        // True from the tenth drawFrame call on.
        return frameCount >= 10;
    }

    public final boolean drawFrame(Canvas gameCanvas, int left, int top) {
        frameCount++;

        if (frameCount < 20) {

            // The baseline moves up one more gap on each call, so with a gap of 8 the third call
            // draws at top minus 24.
            gameCanvas.drawText(message, left, top - frameCount * lineGap,
                    textPaint);
            return true;
        }

        return false;
    }

}
