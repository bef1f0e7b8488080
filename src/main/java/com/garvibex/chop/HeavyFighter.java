/*
 * Animates one heavyweight fighter tick by tick. update steps a counter through a fixed table of
 * drawables for the current move, strikes the opponent on one step of each attacking move, and
 * returns to standing when the table ends. draw then paints the frame that update last chose, plus
 * the HUD. A pending hit reaction outranks and pauses any move, and a frame rate below 9 skips
 * chosen steps so that moves finish in fewer ticks.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public final class HeavyFighter extends KarateFighter {

	private static final String TAG3 = HeavyFighter.class.getSimpleName();

	/**
	 * Sets health and maxHealth to 800 after the super call, so they replace the superclass values
	 * and the fighter starts at full health; 500 and 400 are passed on as fixed values.
	 */
	public HeavyFighter(String name, Bitmap sprite, GameView view, int frameRate,
			int frameInterval, int screenWidth, int screenHeight, int barGap) {
		super(name, sprite, view, 500, 400, screenWidth, screenHeight, barGap);
		health = 800;
		maxHealth = 800;
	}

	/**
	 * Each call is one tick. Example at fps 30: a punch started at stateFrames 0 shows steps 0 to
	 * 6 over seven ticks, and on the eighth the table's else branch restores STAND and the base
	 * sprite.
	 */
	@Override
	public final void update(double fps) {
		// The hit drawable shows while hitTimer is 1 or 2, and on 3 the stand frame returns.
		// stateFrames is left alone, so an interrupted move resumes at the same step. The health >
		// 0 test lets a fighter at zero health reach the knockout branch.
		if (hit && health > 0) {
			hitTimer++;
			if (hitTimer >= 3) {
				hit = false;
				hitTimer = 0;
				setFrame(1, R.drawable.heavyfighter_stand_0);
			} else {
				setFrame(100, R.drawable.heavyfighter_hit);
			}

		} else {
			// While the opponent is at zero health or less, no table is stepped, yet the counter
			// below still runs, so an unfinished move stays frozen until the timeout returns it to
			// STAND.
			if (opponent == null || opponent.getHealth() > 0) {
				// Knockout is re-applied every tick while health is at or below zero. The counter
				// below only lifts stateFrames to 1, so the timeout never ends a knockout.
				if (health <= 0) {
					state = ActionState.KNOCKEDOUT;
					stateFrames = 0;
					setFrame(-2, R.drawable.heavyfighter_knockedout);
					hit = false;
				} else if (state.equals(ActionState.PUNCH)) {
					// When fps < 9.0, frame 0 is skipped because the counter goes from 0 to 1 before
					// the switch. The punch then takes 7 ticks instead of 8.
					if (stateFrames == 0 && fps < 9.0) {
						stateFrames++;
					}
					if (stateFrames == 0) {
						setFrame(2, R.drawable.heavyfighter_stand_1);
					} else if (stateFrames == 1) {
						setFrame(3, R.drawable.heavyfighter_punch_0);
					} else if (stateFrames == 2) {
						setFrame(4, R.drawable.heavyfighter_punch_1);
					} else if (stateFrames == 3) {
						setFrame(5, R.drawable.heavyfighter_punch_2);
						// Sound plays only when attack returns true, and rollSparkle decides
						// whether the swing sound or the hit sound plays.
						if (opponent != null && opponent.attack(19)) {
							if (effects.rollSparkle()) {
								soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0,
										1.0f);
							} else {
								playHitSound();
							}
						}
					} else if (stateFrames == 4) {
						setFrame(6, R.drawable.heavyfighter_punch_2);
					} else if (stateFrames == 5) {
						setFrame(7, R.drawable.heavyfighter_punch_1);
					} else if (stateFrames == 6) {
						setFrame(8, R.drawable.heavyfighter_stand_1);
					} else {
						// Setting STAND here stops the counter below from advancing, so the next
						// move starts from stateFrames 0 with the base sprite showing.
						Log.d(TAG3, "counter = " + stateFrames);
						stateFrames = 0;
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				} else if (state.equals(ActionState.DODGE)) {
					// With fps < 9.0, frames 0 and 7 are skipped, so the dodge takes 10 ticks
					// instead of 12.
					if ((stateFrames == 0 || stateFrames == 7) && fps < 9.0) {
						stateFrames++;
					}
					if (stateFrames == 0) {
						setFrame(2, R.drawable.heavyfighter_kick_0);
					} else if (stateFrames == 1) {
						setFrame(3, R.drawable.heavyfighter_kick_1);
					} else if (stateFrames == 2) {
						setFrame(4, R.drawable.heavyfighter_kick_2);
					} else if (stateFrames == 3) {
						setFrame(5, R.drawable.heavyfighter_kick_3);
					} else if (stateFrames == 4) {
						setFrame(6, R.drawable.heavyfighter_kick_4);
					} else if (stateFrames == 5) {
						setFrame(7, R.drawable.heavyfighter_kick_5);
					} else if (stateFrames == 6) {
						setFrame(8, R.drawable.heavyfighter_kick_4);
					} else if (stateFrames == 7) {
						setFrame(8, R.drawable.heavyfighter_kick_3);
					} else if (stateFrames == 8) {
						setFrame(9, R.drawable.heavyfighter_kick_2);
					} else if (stateFrames == 9) {
						setFrame(10, R.drawable.heavyfighter_kick_1);
					} else if (stateFrames == 10) {
						setFrame(11, R.drawable.heavyfighter_kick_0);
					} else {
						Log.d(TAG3, "counter = " + stateFrames);
						stateFrames = 0;
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				} else if (state.equals(ActionState.RIGHT_DOWN)) {
					if (stateFrames == 0 && fps < 9.0) {
						stateFrames++;
					}
					if (stateFrames == 0) {
						setFrame(2, R.drawable.heavyfighter_stand_2);
					} else if (stateFrames == 1) {
						setFrame(3, R.drawable.heavyfighter_down_0);
					} else if (stateFrames == 2) {
						setFrame(4, R.drawable.heavyfighter_down_1);
					} else if (stateFrames == 3) {
						setFrame(5, R.drawable.heavyfighter_down_2);
						if (opponent != null && opponent.attack(20)) {
							if (effects.rollSparkle()) {
								soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0,
										1.0f);
							} else {
								playHitSound();
							}
						}
					} else if (stateFrames == 4) {
						setFrame(6, R.drawable.heavyfighter_down_2);
					} else if (stateFrames == 5) {
						setFrame(7, R.drawable.heavyfighter_down_1);
					} else if (stateFrames == 6) {
						setFrame(8, R.drawable.heavyfighter_down_return_0);
					} else if (stateFrames == 7) {
						setFrame(9, R.drawable.heavyfighter_down_return_1);
					} else {
						Log.d(TAG3, "counter = " + stateFrames);
						stateFrames = 0;
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				} else if (state.equals(ActionState.JUMP_KICK)) {
					// The kick starts only if effects.isActive() is true on step 0. The early
					// return skips the counter, leaving stateFrames at 0.
					if (!effects.isActive() && stateFrames == 0) {
						state = ActionState.STAND;
						return;
					}
					// The wind-up check below runs before the low-fps skip, so step 1 is tested
					// even on a tick that then skips it. Cancelling returns with stateFrames
					// already reset.
					effects.setIdle();
					// cancel the kick when hit during the wind-up
					if (stateFrames < 5 && stateFrames > 0 && healthAtJump != health) {
						stateFrames = 0;
						state = ActionState.STAND;
						return;
					}

					// advance an extra step at these frames when fps is below 9
					if ((stateFrames == 1 || stateFrames == 9) && fps < 9.0) {
						stateFrames++;
					}

					// Frame 0 is never skipped, so healthAtJump is always set before the wind-up check
					// reads it on frame 1.
					if (stateFrames == 0) {
						// remember health at start
						setFrame(2, R.drawable.heavyfighter_jumpkick_0);
						healthAtJump = health;
					} else if (stateFrames == 1) {
						setFrame(3, R.drawable.heavyfighter_jumpkick_1);
					} else if (stateFrames == 2) {
						setFrame(4, R.drawable.heavyfighter_jumpkick_2);
					} else if (stateFrames == 3) {
						setFrame(5, R.drawable.heavyfighter_jumpkick_3);
					} else if (stateFrames == 4) {
						setFrame(6, R.drawable.heavyfighter_jumpkick_4);
					} else if (stateFrames == 5) {
						setFrame(7, R.drawable.heavyfighter_jumpkick_5);
					} else if (stateFrames == 6) {
						setFrame(6, R.drawable.heavyfighter_jumpkick_6);
						if (opponent != null && opponent.attack(41)) {
							playKickSound();
						}
					} else if (stateFrames == 7) {
						// hold the kick frame
						setFrame(6, R.drawable.heavyfighter_jumpkick_6);
					} else if (stateFrames == 8) {
						setFrame(9, R.drawable.heavyfighter_jumpkick_4);
					} else if (stateFrames == 9) {
						setFrame(10, R.drawable.heavyfighter_jumpkick_2);
					} else if (stateFrames == 10) {
						setFrame(11, R.drawable.heavyfighter_jumpkick_1);
					} else {
						Log.d(TAG3, "counter = " + stateFrames);
						stateFrames = 0;
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				} else if (state.equals(ActionState.ROUND_HOUSE)) {
					// With fps < 9.0, frames 0, 3 and 10 are skipped, so the kick takes 10 ticks
					// instead of 13.
					if ((stateFrames == 0 || stateFrames == 10 || stateFrames == 3)
							&& fps < 9.0) {
						stateFrames++;
					}
					if (stateFrames == 0) {
						setFrame(2, R.drawable.heavyfighter_roundhouse_0);
					} else if (stateFrames == 1) {
						setFrame(3, R.drawable.heavyfighter_roundhouse_1);
					} else if (stateFrames == 2) {
						setFrame(4, R.drawable.heavyfighter_roundhouse_2);
					} else if (stateFrames == 3) {
						setFrame(5, R.drawable.heavyfighter_roundhouse_3);
					} else if (stateFrames == 4) {
						setFrame(6, R.drawable.heavyfighter_roundhouse_4);
					} else if (stateFrames == 5) {
						setFrame(7, R.drawable.heavyfighter_roundhouse_5);
					} else if (stateFrames == 6) {
						setFrame(8, R.drawable.heavyfighter_roundhouse_6);
					} else if (stateFrames == 7) {
						// hold the kick frame
						setFrame(8, R.drawable.heavyfighter_roundhouse_6);
						// With fps below 9, steps 0 and 3 are skipped on the way here, so this
						// damage lands on the sixth tick of the kick instead of the eighth.
						if (opponent != null && opponent.attack(28)) {
							playHitSound();
						}
					} else if (stateFrames == 8) {
						setFrame(9, R.drawable.heavyfighter_roundhouse_4);
					} else if (stateFrames == 9) {
						setFrame(10, R.drawable.heavyfighter_roundhouse_3);
					} else if (stateFrames == 10) {
						setFrame(11, R.drawable.heavyfighter_roundhouse_2);
					} else if (stateFrames == 11) {
						setFrame(12, R.drawable.heavyfighter_roundhouse_1);
					} else {
						Log.d(TAG3, "counter = " + stateFrames);
						stateFrames = 0;
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				} else {
					state = ActionState.STAND;
					currentFrame = sprite;
				}
			}

			// The longest table ends at step 11, so the cap of 20 is reached when tables are not
			// being stepped, as while the opponent is knocked out. Frozen with stateFrames at 4,
			// seventeen more ticks raise it to 21 and the fighter stands.
			if (!state.equals(ActionState.STAND)) {
				stateFrames++;
				// timeout back to standing
				if (stateFrames > 20) {
					stateFrames = 0;
					state = ActionState.STAND;
				}

			}
		}
	}

	/**
	 * Nothing is drawn without a canvas or a frame. The sprite is hidden once the opponent's
	 * health is zero or less, but the layers after it are drawn on every call, each later one over
	 * the earlier ones.
	 */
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

		// draw extra sprite and hud resources here
		drawEffects(canvas);
		drawBarBorder(canvas);
		drawHud(canvas);
		// draw player button
		drawButton(canvas);
		// draw hit popup near players head
		int px = destRect.left
				+ (int) Math.round(0.22 * (destRect.right - destRect.left));
		int py = destRect.top
				+ (int) Math.round(0.18 * (destRect.bottom - destRect.top));
		// The anchor sits 22% across and 18% down the sprite's rectangle. At left 100, top 50 and
		// a size of 200 by 300, that gives px = 144 and py = 104.
		drawPopup(canvas, px, py);
	}
}
