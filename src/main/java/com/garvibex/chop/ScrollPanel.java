/*
 * Draws a bitmap region into a panel rectangle that is shifted up by offset, so changing offset
 * slides the panel down from the top. The panel starts hidden. retract lowers offset toward 0,
 * where the panel is fully shown, and extend raises it back, and both return true while the panel
 * is still moving.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * ScrollPanel can be dropped from screen top and retracted
 * 
 */
public final class ScrollPanel {
    private Rect panelRect;
    private Rect bitmapRect;
    private int offset;

    public ScrollPanel(Rect bitmapRect, Rect panelRect) {
        this.panelRect = panelRect;
        this.bitmapRect = bitmapRect;
        // With a bottom of 300, an offset of 305 puts the drawn rectangle's bottom at y = -5,
        // fully above the canvas.
        this.offset = this.panelRect.bottom + 5;
    }

    public final void draw(Canvas gameCanvas, Bitmap panelImage) {
        gameCanvas.drawBitmap(panelImage,
                this.bitmapRect,
                new Rect(this.panelRect.left, this.panelRect.top - offset,
                        this.panelRect.right, this.panelRect.bottom - offset),
                null);
    }

    public final boolean retract(int step) {

        this.offset -= step;
        if (this.offset <= 0) {
            this.offset = 0;
        }

        // With offset 305 and step 100, four calls return true, true, true and then false as the
        // offset clamps to 0.
        return this.offset == 0 ? false : true;
    }

    public final boolean extend(int step) {
        this.offset += step;
        if (this.offset >= this.panelRect.bottom + 5) {
            this.offset = this.panelRect.bottom + 5;
        }

        return this.offset == this.panelRect.bottom + 5 ? false : true;
    }
}
