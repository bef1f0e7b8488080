/*
 * Draws a horizontal gauge whose green fill shows progress, a percentage that starts at 100. Each
 * draw call refills it by 0.2. tryConsume spends 50 at a time, but only when more than 50 is
 * available, so how often actions can happen depends on how fast the bar refills.
 */
package com.garvibex.chop;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class HealthBar {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int width;
    private double progress = 100;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint backgroundPaint;

    public HealthBar(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        width = right - left;

        borderPaint = new Paint();
        borderPaint.setARGB(255, 0, 0, 0);
        fillPaint = new Paint();
        fillPaint.setARGB(255, 0, 102, 51);
        backgroundPaint = new Paint();
        backgroundPaint.setARGB(255, 204, 255, 204);
    }

    public final void draw(Canvas gameCanvas) {
        // This is computed before the refill below, so the fill shows the value from before this
        // frame. A width of 200 at progress 75 gives left + 150.
        int fillRight = (int) (this.left + this.width * (this.progress / 100));
        // The black rectangle extends 2 px past each edge, and the background drawn over it leaves
        // a frame.
        gameCanvas.drawRect(this.left - 2, this.top - 2, this.right + 2,
                this.bottom + 2, this.borderPaint);
        gameCanvas.drawRect(this.left, this.top, this.right, this.bottom,
                this.backgroundPaint);

        if (this.progress < 100) {
            // At 0.2 per frame, going from 50 back to 100 takes about 250 draws.
            this.progress += 0.2;
        }

        gameCanvas.drawRect(this.left, this.top, fillRight, this.bottom,
                this.fillPaint);
    }

    public final boolean tryConsume() {
        boolean consume = false;

        if (this.progress > 50) {
            // Exactly 50 is not enough, and in that case progress stays as it was and false is
            // returned.
            this.progress -= 50;
            consume = true;
        }

        return consume;
    }
}
