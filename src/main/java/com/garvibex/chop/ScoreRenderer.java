/*
 * Turns a finished round's results into a score from 10 to 110 and draws it as five life icons
 * plus a line of text. computeScore must run before drawLivesAndScore, which only reads the stored
 * score to decide how many icons show full.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

public class ScoreRenderer {
	private static final String TAG = ScoreRenderer.class.getSimpleName();
	private Bitmap emptyLifeBitmap;
	private Bitmap fullLifeBitmap;
	private int score;
	
	public ScoreRenderer(Bitmap emptyLifeBitmap, Bitmap fullLifeBitmap) {
		this.emptyLifeBitmap = emptyLifeBitmap;
		this.fullLifeBitmap = fullLifeBitmap;
	}

	public final void computeScore(int roundNumber, int timeLeft, int lifeLeft, int knockedDown) {
		score = 100;
		
		if (knockedDown > 0) {
			score -= 50;
		}
		Log.d(TAG, "knocked down score = " + score);
		
		Log.d(TAG, "lifeleft = " + lifeLeft);
		// Integer division: 400 life left loses nothing, and 250 left loses (400 - 250) / 15 = 10.
		final int lifeScore = (400 - lifeLeft) / 15;
		score -= lifeScore;
		Log.d(TAG, "life score = " + score);
				
		// This equals (30 - timeLeft) / 5, so more than 30 seconds left adds points: 70 left gives
		// -40 / 5 = -8, which raises the score by 8.
		final int timeScore = (90 - timeLeft - 60) / 5;
		score -= timeScore;
		Log.d(TAG, "time left = " + timeLeft);
		Log.d(TAG, "time left score = " + score);
		
		// Round 1 costs nothing, and each later round costs 10 more.
		score -= (roundNumber - 1) * 10;
		Log.d(TAG, "roundNumber = " + roundNumber);
		Log.d(TAG, "round number score = " + score);
		// Example: round 1, no knockdown, 400 life and 70 seconds left gives 100 + 8 = 108, inside
		// the clamp.
		if (score > 110) score = 110;
		if (score < 10) score = 10;
	}

	public final void drawLivesAndScore(Canvas canvas, GameView gameView, int x, int y, Paint paint) {
		Rect emptyRect = BitmapRects.fullRect(fullLifeBitmap);
		// Each icon is fitted into a box a tenth of the view's width by a tenth of its height,
		// raised a tenth of the height above y; each box starts at the right edge of the one
		// before.
		Rect fullRect1 = BitmapRects.fitRect(fullLifeBitmap, x, y - gameView.getHeight() / 10, gameView.getWidth() / 10, gameView.getHeight() / 10);
		Rect fullRect2 = BitmapRects.fitRect(fullLifeBitmap, fullRect1.right, y - gameView.getHeight() / 10, gameView.getWidth() / 10, gameView.getHeight() / 10);
		Rect fullRect3 = BitmapRects.fitRect(fullLifeBitmap, fullRect2.right, y - gameView.getHeight() / 10, gameView.getWidth() / 10, gameView.getHeight() / 10);
		Rect fullRect4 = BitmapRects.fitRect(fullLifeBitmap, fullRect3.right, y - gameView.getHeight() / 10, gameView.getWidth() / 10, gameView.getHeight() / 10);
		Rect fullRect5 = BitmapRects.fitRect(fullLifeBitmap, fullRect4.right, y - gameView.getHeight() / 10, gameView.getWidth() / 10, gameView.getHeight() / 10);
		
		// The first icon is always full; the others fill at scores above 40, 60 and 80, and at 93
		// or more.
		canvas.drawBitmap(fullLifeBitmap, emptyRect, fullRect1, null);
		if (score > 40)
			canvas.drawBitmap(fullLifeBitmap, emptyRect, fullRect2, null);
		else
			canvas.drawBitmap(emptyLifeBitmap, emptyRect, fullRect2, null);
		if (score > 60)
			canvas.drawBitmap(fullLifeBitmap, emptyRect, fullRect3, null);
		else
			canvas.drawBitmap(emptyLifeBitmap, emptyRect, fullRect3, null);
		if (score > 80)
			canvas.drawBitmap(fullLifeBitmap, emptyRect, fullRect4, null);
		else
			canvas.drawBitmap(emptyLifeBitmap, emptyRect, fullRect4, null);
		if (score >= 93)
			canvas.drawBitmap(fullLifeBitmap, emptyRect, fullRect5, null);
		else
			canvas.drawBitmap(emptyLifeBitmap, emptyRect, fullRect5, null);
		canvas.drawText("Score = " + score, x, emptyLifeBitmap.getHeight() + y, paint);			
	}
}
