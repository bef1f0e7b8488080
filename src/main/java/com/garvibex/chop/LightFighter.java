/*
 * Animates a lighter fighter whose update has a table only for the punch; any other live state is
 * reset to standing each tick, and draw paints just the sprite, bar border and HUD.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class LightFighter extends KarateFighter {

	private static final String TAG5 = LightFighter.class.getSimpleName();

	/**
	 * No health is set here, so the superclass values stay in force.
	 */
	public LightFighter(String name, Bitmap sprite, GameView view,
			int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
		super(name, sprite, view, 500, 350, screenWidth, screenHeight, barGap);
	}

	@Override
	public final void update(final double fps) {
		// The hit drawable shows while hitTimer runs from 1 to 9, and on the tenth tick the stand
		// frame returns with the punch paused at its step.
		if (hit && health > 0) {
			hitTimer++;
			if (hitTimer >= 10) {
				hit = false;
				hitTimer = 0;
				setFrame(1, R.drawable.lightfighter_stand_0);
			} else {
				setFrame(100, R.drawable.lightfighter_hit);
			}

		} else {
			if (opponent == null || opponent.getHealth() > 0) {
				if (health <= 0) {
					state = ActionState.KNOCKEDOUT;
					stateFrames = 0;
					setFrame(-2, R.drawable.lightfighter_knockedout);
					hit = false;
				} else if (state.equals(ActionState.PUNCH)) {
					// With fps < 9.0, frame 0 is skipped, so the punch takes 10 ticks instead of 11.
					if (stateFrames == 0 && fps < 9.0) {
						stateFrames++;
					}
					if (stateFrames == 0) {
						setFrame(2, R.drawable.lightfighter_stand_1);
					} else if (stateFrames == 1) {
						setFrame(3, R.drawable.lightfighter_punch_0);
					} else if (stateFrames == 2) {
						setFrame(4, R.drawable.lightfighter_punch_1);
					} else if (stateFrames == 3) {
						setFrame(5, R.drawable.lightfighter_punch_2);
					} else if (stateFrames == 4) {
						setFrame(6, R.drawable.lightfighter_punch_3);
					} else if (stateFrames == 5) {
						setFrame(7, R.drawable.lightfighter_punch_4);
					} else if (stateFrames == 6) {
						// Step 6 sends damage 12 and plays the hit sound on every pass, whatever
						// attack returns. A low frame rate skips step 0, which moves this strike
						// one tick earlier.
						if (stateFrames == 6) {
							if (opponent != null) {
								opponent.attack(12);
							}
							playHitSound();
						}
						setFrame(7, R.drawable.lightfighter_punch_4);
					} else if (stateFrames == 7) {
						setFrame(8, R.drawable.lightfighter_punch_3);
					} else if (stateFrames == 8) {
						setFrame(9, R.drawable.lightfighter_punch_2);
					} else if (stateFrames == 9) {
						setFrame(11, R.drawable.lightfighter_punch_0);
					} else {
						Log.d(TAG5, "counter = " + stateFrames);
						stateFrames = 0;
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				} else {
					state = ActionState.STAND;
					currentFrame = sprite;
				}
			}

			// The punch table ends at step 9 and closes on 10, so the cap of 13 comes into play
			// when no table is stepped, as while the opponent is knocked out.
			if (!state.equals(ActionState.STAND)) {
				stateFrames++;
				// timeout back to standing
				if (stateFrames > 13) {
					stateFrames = 0;
					state = ActionState.STAND;
				}

			}
		}
	}

	@Override
	public final void draw(final Canvas canvas) {
		if (canvas == null) {
			return;
		}
		if (currentFrame == null) {
			return;
		}

		if (opponent == null || opponent.getHealth() > 0) {
			drawSprite(canvas);
		}

		// draw hud resources here
		drawBarBorder(canvas);
		drawHud(canvas);
	}
}
