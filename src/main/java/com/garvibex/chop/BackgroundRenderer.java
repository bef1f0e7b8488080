/*
 * Paints animated backdrops onto a Canvas: a fixed solid fill, a sky whose translucent panels
 * slide over successive calls, and a scene of rotating sun rays behind two fitted bitmaps. Two
 * fields carry animation state between frames, so each drawHills or drawSunRays call both paints
 * and advances that state, and resetScroll puts the sliding panels back at their start.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BackgroundRenderer {
	/**
	 * Vertical shift of the two sliding panels in drawHills; it grows by 2 each call until it
	 * reaches two thirds of the height.
	 */
	private int scrollOffset = 0;
	/**
	 * Degrees added to each sun ray's start angle, kept between 0 and 359.
	 */
	private int rayAngle = 0;
	
	public static void paintSolidBackground(Canvas canvas) {
		Paint ecruFill = new Paint();
		ecruFill.setARGB(255, 158, 150, 36);
		canvas.drawPaint(ecruFill);
	}
	
	/**
	 * The height argument is ignored; only the panel shift returns to zero.
	 */
	public final void resetScroll(int height) {
		scrollOffset = 0;
	}
	
	public final void drawHills(Canvas canvas, int width, int height) {
		Paint blueFill = new Paint();
		blueFill.setARGB(255, 144, 177, 224);
	    canvas.drawPaint(blueFill);
	    
	    blueFill.setARGB(100, 68, 111, 171);
	    canvas.drawRect(new Rect(0, 0, width / 3, height), blueFill);
	     
	    blueFill.setARGB(100, 38, 130, 84);
	    canvas.drawRect(new Rect(width * 2 / 3, 0, width, height), blueFill);
	     
	    blueFill.setARGB(100, 88, 191, 140);
	    // The upper panel moves down and the lower panel moves up by the same offset, so the two
	    // cross as it grows.
	    canvas.drawRect(new Rect(0, scrollOffset, width, height / 2 + scrollOffset), blueFill);
	     
	    blueFill.setARGB(100, 53, 92, 28);
	    canvas.drawRect(new Rect(0, height / 2 - scrollOffset, width, height - scrollOffset), blueFill);
	
	    // With height 900 the offset climbs 0, 2, ... 598, 600 and then holds at 600.
	    if (scrollOffset < height * 2 / 3) {
	       	scrollOffset += 2;
	    }
	}
	
	public final void drawScene(Canvas canvas, int width, int height,
			Bitmap bitmap1, Bitmap bitmap2) {
		paintSolidBackground(canvas);
		drawSunRays(canvas, width, height);
		Rect source = BitmapRects.fullRect(bitmap1);
		// The first bitmap keeps its aspect ratio inside a box one percent in from the top left,
		// 27% of the width by 95% of the height.
		Rect dest = BitmapRects.fitRect(bitmap1, width / 100, height / 100, (int)Math.round(width * 0.27), (int)Math.round(height * 0.95));
	    canvas.drawBitmap(bitmap1, source, dest, null);
	    
	    source = BitmapRects.fullRect(bitmap2);
	    // The second bitmap is fitted into a box of the full width by 70% of the height, placed
	    // 40% across and 25% down.
	    dest = BitmapRects.fitRect(bitmap2, (int)Math.round(width * 0.4), (int)Math.round(height * 0.25), width, (int)Math.round(height * 0.7));
	    canvas.drawBitmap(bitmap2, source, dest, null);
	}
	
	public final void drawSunRays(Canvas canvas, int width, int height) {
		int cx = 0 + width / 6;
		int cy = 0 + height / 3;		
	    int radius = 1 * width;
	    Paint lightYellow = new Paint();
        lightYellow.setARGB(155, 247, 238, 111);
        // Each call draws five 10 degree pie wedges from a point a sixth across and a third down,
        // with a radius equal to the width so they run past the screen edges.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), rayAngle + 30, 10, true, lightYellow);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), rayAngle + 90, 10, true, lightYellow);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), rayAngle + 160, 10, true, lightYellow);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), rayAngle + 220, 10, true, lightYellow);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), rayAngle + 300, 10, true, lightYellow);
        
        // Advancing one degree per call turns the whole fan through a full circle every 360 calls.
        rayAngle++;
	    if (rayAngle >= 360)
	    	rayAngle = 0;
	}
}
