package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws two bitmaps. The top half of the floor fills a header band at the top of the view. The
 * background is drawn below that band, and a black line marks the band's edge.
 */
public class SplitScreenRenderer {

    private Rect sourceRect;
    private Rect targetRect;
    private Rect secondSourceRect;
    private Rect secondTargetRect;
    private Paint linePaint;

    public SplitScreenRenderer() {

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(5);

    }

    /**
     * The rects come from updateLayout, so call it with the same bitmaps and view before drawing.
     */
    public final void draw(Canvas gameCanvas, boolean splitActive,
            Bitmap background, Bitmap floor, GameView gameView) {

        if (background != null) {

            if (splitActive) {
                gameCanvas.drawColor(Color.GRAY);
            }

            gameCanvas.drawBitmap(background, this.sourceRect,
                    this.targetRect, null);

            gameCanvas.drawBitmap(floor, this.secondSourceRect,
                    this.secondTargetRect, null);
            // The band is 75 px on views shorter than 800 px and 175 px otherwise. These must
            // match the values in updateLayout.
            if (gameView.getHeight() < 800) {
                gameCanvas.drawLine(0, 75, gameView.getWidth(), 75, linePaint);
            } else {
                gameCanvas.drawLine(0, 175, gameView.getWidth(), 175, linePaint);
            }
        }
    }

    public final void updateLayout(boolean splitActive, Bitmap background,
            Bitmap floor, GameView gameView) {
        if (background != null) {
            sourceRect = new Rect(0, 0,
                    background.getWidth(), background.getHeight());

            if (splitActive) {
                sourceRect = new Rect(0, 0,
                        background.getWidth(), background.getHeight());
                // In split mode the target runs to 1.5 times the view height, so the lower part
                // falls offscreen. With a 600 px view the target spans rows 75 to 900, and rows up
                // to 600 are visible.
                if (gameView.getHeight() < 800) {
                    targetRect = new Rect(0, 75,
                            gameView.getWidth(), (int) Math.round(gameView
                                    .getHeight() * 1.5));
                } else {
                    targetRect = new Rect(0, 175,
                            gameView.getWidth(), (int) Math.round(gameView
                                    .getHeight() * 1.5));
                }

            } else {
                if (gameView.getHeight() < 800) {
                    targetRect = new Rect(0, 75,
                            gameView.getWidth(), Math.round(gameView.getHeight()));
                } else {
                    targetRect = new Rect(0, 175,
                            gameView.getWidth(), Math.round(gameView.getHeight()));
                }
            }

            // Only the top half of floor is used: a 480 px tall floor gives rows 0 to 240.
            // floor must be non-null whenever background is.
            secondSourceRect = new Rect(0, 0,
                    floor.getWidth(), floor.getHeight() / 2);
            if (gameView.getHeight() < 800) {
                secondTargetRect = new Rect(0, 0,
                        gameView.getWidth(), 75);
            } else {
                secondTargetRect = new Rect(0, 0,
                        gameView.getWidth(), 175);
            }
        }
    }
}
