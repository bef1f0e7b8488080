package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BonusFighter extends IntermediateFighter {

	public BonusFighter(String b, Bitmap bitmap, GameView view, int s, int g, int bm,  int bn, int t) {
		// Fixed 500 and 350 replace s and g; health stays 450 from IntermediateFighter.
		super(b, bitmap, view, 500, 350, bm, bn, t);
	}
	
	@Override
	public final void draw(Canvas canvas){
		// reset the effects first
		effects.startSparkle();

		// now draw the regular draw
		super.draw(canvas);
	}
	
}
