/*
 * Scripted opponent with 1300 health built from quick punches and kicks. advance counts ticks and,
 * each time the counter passes 65, appends a randomly chosen sequence to the inherited moves queue
 * and logs the choice. updateAi pops entries as stepTimer runs past each duration, picks frames
 * from frameCounter for the current state and sends damage through opponent.attack on one frame
 * per strike. attack takes incoming hits, using hitStreak, which hits taken raise and its own
 * landed strikes clear, to decide when dealDamage gets its true flag. draw renders the sprite,
 * bar, HUD and popup.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class PuncherFighter extends ScriptedFighter {

    private static final String TAG = PuncherFighter.class.getSimpleName();

    /**
     * Hits taken in a row; cleared when the flagged hit lands or when this fighter's own strike
     * connects.
     */
    private int hitStreak = 0;

    public PuncherFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {

        // The superclass receives 380 and 335 in place of the frameRate and frameInterval
        // arguments.
        super(name, sprite, 380, 335, screenWidth, screenHeight, barGap);
        health = 1300; // starting health for boss
        maxHealth = 1300;// max health for boss

    }

    /**
     * Plans moves from tickCounter and queues a new sequence each time it passes 65. Below 9
     * fps, the values 5, 10, ..., 65 are stepped over, so the gap falls from about 65
     * calls to about 52.
     */
    @Override
    public final void advance(double fps) {

        frameCounter += 1L;
        tickCounter += 1L;

        // The 1 in 20 hold applies only once the counter is past 20, so the first 20 counts of
        // each cycle advance on every call.
        if (tickCounter > 20) {
            if (random.nextInt(20) == 0)
                tickCounter -= 1L;
        }

        // Below 9 fps each multiple of 5 is stepped over, shortening the 65-count cycle.
        if (fps < 9 && tickCounter % 5L == 0 && tickCounter != 1)
            tickCounter += 1;

        // tickCounter is 1 after a reset below or after updateAi zeroes it once the opponent is
        // down; either way a 10-step idle is queued.
        if (tickCounter == 1L) {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        // once the counter passes its threshold, queue a new move sequence
        else if (tickCounter > 65L) {
            this.tickCounter = 1L;
            // Chances by r: 0-2 taunt then special punch (3 in 10), 3-4 two punches (2 in 10), 5
            // two kicks (1 in 10), 6 punch, kick, punch (1 in 10); 7, 8 and 9 queue nothing.
            int r = random.nextInt(10);
            Log.d(TAG, "number = " + r);

            if (r < 3) {
                moves.add(new ListenerBinding(ActionState.TAUNT, 15));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 10));
                // The 19-step STAND holds the fighter idle for 20 calls after the special punch.
                moves.add(new ListenerBinding(ActionState.STAND, 19));
            } else if (r >= 3 && r <= 4) {
                queuePunch();
                queuePunch();
            } else if (r == 5) {
                queueKick();
                queueKick();
            } else if (r == 6) {
                queuePunch();
                queueKick();
                queuePunch();
            }
        }
    }

    /**
     * A 12-step punch and one STAND step; that step lets updateAi zero frameCounter before the
     * next move.
     */
    private void queuePunch() {
        moves.add(new ListenerBinding(ActionState.PUNCH, 12));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    /**
     * A 17-step kick and one STAND step, for the same frame reset.
     */
    private void queueKick() {
        moves.add(new ListenerBinding(ActionState.KICK, 17));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    @Override
    public final void draw(Canvas graphics) {
        if (graphics == null || sprite == null)
            return;

        if (opponent.getHealth() > 0)
            drawSprite(graphics);

        drawBarBorder(graphics); // draw the health bar graphic
        drawHud(graphics); // draws states title and health points
        // The popup anchor is 60% across and 15% down destRect, e.g. (120, 45) for a 200 by 300
        // rect at the origin. The sprite is hidden once the opponent's health reaches 0.
        drawSecondaryPopup(graphics, destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.60d), destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.15d));
    }

    /**
     * After four landed hits in a row the next hit is sent to dealDamage with true; a landed one
     * resets the streak to 0, a miss leaves it at 4.
     */
    @Override
    public final boolean attack(int power) {

        boolean isHit;

        if (this.hitStreak >= 4) {
            isHit = dealDamage(power, true);
            if (isHit)
                this.hitStreak = 0;

        } else {
            isHit = dealDamage(power, false);
            if (isHit)
                this.hitStreak += 1;
        }
        return isHit;
    }

    @Override
    public final void updateAi(double fps) {

        // unless standing idle while hit, run the queued moves
        if (!state.equals(ActionState.STAND) || moves.size() != 0 || !hit || health <= 0) {
            // A hit taken during a move is dropped here and plays no flinch.
            hit = false;
            stepTimer += 1L;

            // reset the two #state and #timer counters
            if (stepTimer > stepDuration) {
                // A move of duration d lasts d + 1 calls; then the next entry is popped, or STAND
                // is set if none is queued.
                stepTimer = 0L;

                if (moves.size() > 0) {
                    ListenerBinding nextMove = moves.pop();
                    state = nextMove.state;
                    stepDuration = nextMove.duration;
                } else state = ActionState.STAND;
            } // end of if timer

            // player wins
            if (opponent.getHealth() <= 0) {
                frameCounter = 0L;
                // Zeroing tickCounter makes advance queue a 10-step idle on its next call.
                tickCounter = 0L;
                state = ActionState.STAND;
            }
            // fighter loses
            else if (health <= 0) {

                // KNOCKEDOUT is overwritten by STAND in this same call, leaving the -2 frame and a
                // 20-step duration.
                this.state = ActionState.KNOCKEDOUT;
                frameCounter = 0L;
                setFrame(-2, R.drawable.k_ctrl_10);

                state = ActionState.STAND;
                stepDuration = 20L;
            }
            // frame animations for moves
            else if (state.equals(ActionState.PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7))
                    frameCounter += 1L;

                if (frameCounter < 2) {
                    setFrame(1, R.drawable.k_ctrl_00);
                } else if (frameCounter >= 2 && frameCounter < 4) {
                    setFrame(2, R.drawable.k_ctrl_01);
                } else if (frameCounter >= 4 && frameCounter < 6) {
                    setFrame(3, R.drawable.k_ctrl_02);
                    // Damage 30 is sent at counter 5; below 9 fps only 0 and 7 are skipped, so 5
                    // is reached.
                    if (frameCounter == 5 && opponent.attack(30))
                        hitStreak = 0;
                } else if (frameCounter >= 6 && frameCounter < 8) {
                    setFrame(4, R.drawable.k_ctrl_03);
                } else if (frameCounter >= 8 && frameCounter < 11) {
                    setFrame(5, R.drawable.k_ctrl_04);
                }

            } else if (state.equals(ActionState.TAUNT)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 3 || frameCounter == 13))
                    frameCounter += 1L;

                // Counter 13 is caught by the branch for 12 or 13, so frame 7 shows only at 14.
                if (frameCounter < 2)
                    setFrame(1, R.drawable.k_ctrl_11);
                else if (frameCounter >= 2 && frameCounter < 5)
                    setFrame(2, R.drawable.k_ctrl_12);
                else if (frameCounter >= 5 && frameCounter < 8)
                    setFrame(3, R.drawable.k_ctrl_13);
                else if (frameCounter >= 8 && frameCounter < 10)
                    setFrame(4, R.drawable.k_ctrl_14);
                else if (frameCounter >= 10 && frameCounter < 12)
                    setFrame(5, R.drawable.k_ctrl_15);
                else if (frameCounter == 12 || frameCounter == 13)
                    setFrame(6, R.drawable.k_ctrl_11);
                else if (frameCounter >= 13 && frameCounter < 15)
                    setFrame(7, R.drawable.k_ctrl_12);

            } else if (state.equals(ActionState.KICK)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7 || frameCounter == 10 || frameCounter == 13))
                    frameCounter += 1L;

                if (frameCounter < 3) {
                    setFrame(1, R.drawable.k_ctrl_20);
                } else if (frameCounter >= 3 && frameCounter < 7) {
                    setFrame(2, R.drawable.k_ctrl_21);
                } else if (frameCounter >= 7 && frameCounter < 9) {
                    setFrame(3, R.drawable.k_ctrl_22);
                    // Damage 40 at counter 8; below 9 fps the value 7 is bumped to 8, so the
                    // strike fires on that same call.
                    if (frameCounter == 8 && opponent.attack(40))
                        hitStreak = 0;
                } else if (frameCounter >= 9 && frameCounter < 12) {
                    setFrame(4, R.drawable.k_ctrl_22);
                } else if (frameCounter >= 12 && frameCounter < 14) {
                    setFrame(5, R.drawable.k_ctrl_23);
                } else if (frameCounter >= 14 && frameCounter < 16) {
                    setFrame(6, R.drawable.k_ctrl_24);
                }
            } else if (state.equals(ActionState.SPECIAL_PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 3 || frameCounter == 5))
                    frameCounter += 1L;

                if (frameCounter < 2) {
                    setFrame(1, R.drawable.k_ctrl_30);
                } else if (frameCounter >= 2 && frameCounter < 4) {
                    setFrame(2, R.drawable.k_ctrl_31);
                } else if (frameCounter >= 4 && frameCounter < 6) {
                    setFrame(3, R.drawable.k_ctrl_32);
                } else if (frameCounter >= 6 && frameCounter < 8) {
                    setFrame(4, R.drawable.k_ctrl_33);
                    // Damage 85 at counter 6; below 9 fps 5 is bumped to 6, so the strike is still
                    // reached.
                    if (frameCounter == 6 && opponent.attack(85))
                        hitStreak = 0;
                } else if (frameCounter >= 8 && frameCounter < 10) {
                    setFrame(3, R.drawable.k_ctrl_34);
                }
            }
            // frame for default STANDing state
            else {
                // Any other state, STAND included, zeroes frameCounter so each move starts its
                // animation from 0.
                frameCounter = 0L;
                setFrame(-1, R.drawable.k_ctrl_05);
            }
        }
        // this else block is for bouncing back the fighter if any attack hits them
        // this is for the animation while the fighter is taking a hit
        else if (state.equals(ActionState.STAND) && moves.size() == 0 && hit && health > 0) {
            stepTimer += 1L;
            hitTimer += 1;

            // The flinch lasts five calls: four show frame 100, then hit is cleared and the
            // standing frame returns.
            if (hitTimer >= 5) {
                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.k_ctrl_05);
            } else setFrame(100, 2130837927);
        }
    }
}
