/*
 * Computes source and destination rectangles for drawing bitmaps scaled onto a Canvas.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class BitmapRects {
	private static final String TAG = BitmapRects.class.getSimpleName();

	public static Rect fullRect(Bitmap bitmap) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	// scales the bitmap to fit inside width x height, keeping its aspect ratio
	public static Rect fitRect(Bitmap bitmap, int x, int y, int width, int height){
		int image_width = bitmap.getWidth();
		int image_height = bitmap.getHeight();
		float by_width = (float)width / image_width;
		float by_height = (float)height / image_height;
		// The smaller scale factor wins, so the bitmap fits both ways: a 200x100 bitmap in a
		// 400x400 box gives 2 by width and 4 by height, so the result is 400 wide and 200 tall.
		if (by_height > by_width){
			return new Rect(x, y, width + x, Math.round(image_height * by_width) + y);
		}
		else{
			return new Rect(x, y, Math.round(image_width * by_height) + x, height + y);
		}
	}
}
