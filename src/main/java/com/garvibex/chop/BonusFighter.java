package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BonusFighter extends IntermediateFighter {

	public BonusFighter(String name, Bitmap sprite, GameView view, int frameRate, int frameInterval, int screenWidth,  int screenHeight, int barGap) {
		// Fixed 500 and 350 replace frameRate and frameInterval; health stays 450 from IntermediateFighter.
		super(name, sprite, view, 500, 350, screenWidth, screenHeight, barGap);
	}
	
	@Override
	public final void draw(Canvas canvas){
		// reset the effects first
		effects.startSparkle();

		// now draw the regular draw
		super.draw(canvas);
	}
	
}
