/*
 * Converts 30 dp to pixels for the screen density, rounding to nearest; at density 2 that is 60,
 * and the reduced size is 42.
 */
package com.garvibex.chop;

public final class ScaledSize {
	private int size;
	public int getSize() {
		return this.size;
	}
	
	public int getReducedSize() {
		return (int) Math.round(size * 0.7);
	}
	public ScaledSize(GameView gameView) {
		final float sizeDp = 30;
		final float scale = gameView.getResources().getDisplayMetrics().density;
		this.size = (int)((sizeDp * scale) + 0.5f);
	}
}
