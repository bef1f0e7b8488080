/*
 * Scripted opponent with 1300 health whose plan repeats on a short cycle. advance counts ticks
 * and, each time the counter passes 40, appends a random mix of taunts, punches, kicks, special
 * punches and rests to the inherited moves queue. updateAi pops entries as stepTimer runs past
 * each duration, draws frames for the current state from frameCounter and calls opponent.attack on
 * one frame of each strike. attack takes incoming hits, and hitStreak, raised by hits taken and
 * cleared by its own landed strikes, decides when dealDamage gets its true flag.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class KickerFighter extends ScriptedFighter {

    @SuppressWarnings("unused")
    private static final String TAG = KickerFighter.class.getSimpleName();

    /**
     * Hits taken in a row; reset when a flagged hit lands or when this fighter's own strike
     * connects.
     */
    private int hitStreak = 0;

    public KickerFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        // The superclass receives 380 and 335 in place of the frameRate and frameInterval
        // arguments.
        super(name, sprite, 380, 335, screenWidth, screenHeight, barGap);
        health = 1300; // starting health for boss
        maxHealth = 1300;// max health for boss
    }

    /**
     * Plans moves from tickCounter and queues a new sequence each time it passes 40. Below 9
     * fps, the values 5, 10, ..., 40 are stepped over, so the gap falls from about 40
     * calls to about 32. The 1 in 20 hold lengthens it.
     */
    @Override
    public final void advance(double fps) {
        frameCounter += 1L;
        tickCounter += 1L;

        // One call in 20 takes the increment back, so some cycles run a call or more longer.
        if (random.nextInt(20) == 0)
            this.tickCounter -= 1L;

        // Below 9 fps each multiple of 5 is stepped over; with threshold 40 that skips 5 through
        // 40 and shortens the cycle by up to eight calls.
        if (fps < 9.0 && tickCounter % 5L == 0 && tickCounter != 1)
            tickCounter += 1;

        // tickCounter is 1 after a reset below, after updateAi zeroes it once the opponent is
        // down, or after a hold at 2; each case queues a 10-step idle.
        if (tickCounter == 1L) {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        // once the counter passes its threshold, queue a new move sequence
        else if (tickCounter > 40) {
            this.tickCounter = 1L;
            // Chances by r: 0-2 taunt then special punch (3 in 10), 3-4 punch (2 in 10), 5 taunt
            // then kick (1 in 10), 6 kick (1 in 10); 7, 8 and 9 queue nothing, leaving that cycle
            // to the 10-step idle.
            int r = random.nextInt(10);

            if (r < 3) {
                moves.add(new ListenerBinding(ActionState.TAUNT, 15));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 10));
                // The 19-step STAND and the rest after it keep the fighter idle for about 36 calls
                // after the special punch.
                moves.add(new ListenerBinding(ActionState.STAND, 19));
                queueRest();
            } else if (r >= 3 && r <= 4) {
                moves.add(new ListenerBinding(ActionState.PUNCH, 18));
                moves.add(new ListenerBinding(ActionState.STAND, 5));
                queueRest();
            } else if (r == 5) {
                moves.add(new ListenerBinding(ActionState.TAUNT, 15));
                moves.add(new ListenerBinding(ActionState.STAND, 20));
                // The 20-step STAND between taunt and kick delays the kick by 21 calls after the
                // taunt ends.
                queueKick();
                queueRest();
            } else if (r == 6) {
                queueKick();
            }
        }
    }

    /**
     * A 24-step kick, long enough for its frames at counter values 0 to 23, then a 5-step pause.
     */
    private void queueKick() {
        moves.add(new ListenerBinding(ActionState.KICK, 24));
        moves.add(new ListenerBinding(ActionState.STAND, 5));
    }

    /**
     * A 15-step idle appended at the end of most sequences.
     */
    private void queueRest() {
        moves.add(new ListenerBinding(ActionState.STAND, 15));
    }

    @Override
    public final void draw(Canvas canvas) {
        if (canvas == null || this.sprite == null)
            return;

        if (opponent.getHealth() > 0) drawSprite(canvas);
        drawBarBorder(canvas); // draw the health bar graphic
        drawHud(canvas); // draws states title and health points
        // The popup anchor sits 60% across and 15% down destRect; for a rect 200 wide and 300 tall
        // at the origin, that is (120, 45). The sprite is drawn only while the opponent has
        // health, but the bar and HUD always are.
        drawSecondaryPopup(canvas, destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.60d), destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.15d));

    }

    /**
     * After four landed hits in a row, the next incoming hit goes to dealDamage with true; if it
     * lands the streak restarts at 0, and if not it stays at 4.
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
            // Clearing hit here means a hit taken during a move plays no flinch.
            this.hit = false;
            stepTimer += 1L;

            // reset the two #state and #timer counters
            if (stepTimer > stepDuration) {
                // A move of duration d stays current for d + 1 calls before the next entry is
                // popped; with nothing queued the fighter returns to STAND.
                this.stepTimer = 0L;

                if (moves.size() > 0) {
                    ListenerBinding nextMove = moves.pop();
                    this.state = nextMove.state;
                    this.stepDuration = nextMove.duration;
                } else this.state = ActionState.STAND;
            } // end of if timer

            // player wins
            if (opponent.getHealth() <= 0) {
                this.frameCounter = 0L;
                // With tickCounter at 0, advance's next increment reaches 1 and queues a 10-step
                // idle.
                this.tickCounter = 0L;
                this.state = ActionState.STAND;
            }
            // fighter loses
            else if (health <= 0) {

                // KNOCKEDOUT is replaced by STAND later in this call, leaving the -2 frame and a
                // 20-step duration.
                this.state = ActionState.KNOCKEDOUT;
                this.frameCounter = 0L;
                setFrame(-2, R.drawable.k_ctrl_10);

                this.state = ActionState.STAND;
                this.stepDuration = 20L;
            }
            // frame animations for moves
            else if (state.equals(ActionState.PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7 || frameCounter == 15))
                    frameCounter += 1L;

                if (frameCounter < 3) {
                    setFrame(1, R.drawable.k_ctrl_00);
                } else if (frameCounter >= 3 && frameCounter < 12) {
                    setFrame(2, R.drawable.k_ctrl_01);
                } else if (frameCounter >= 12 && frameCounter < 14) {
                    setFrame(3, R.drawable.k_ctrl_02);
                    // Damage 25 is sent only at counter 12, which is not among the values 0, 7 and
                    // 15 skipped below 9 fps.
                    if (frameCounter == 12 && opponent.attack(25))
                        hitStreak = 0;
                } else if (frameCounter >= 14 && frameCounter < 16) {
                    setFrame(4, R.drawable.k_ctrl_03);
                } else if (frameCounter >= 16 && frameCounter < 18) {
                    setFrame(5, R.drawable.k_ctrl_04);
                }

            } else if (state.equals(ActionState.TAUNT)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 3 || frameCounter == 6 || frameCounter == 12 || frameCounter == 14))
                    frameCounter += 1L;

                // Counter 13 is taken by the branch for 12 or 13, so frame 7 shows only at 14.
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
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7 || frameCounter == 10 || frameCounter == 23))
                    frameCounter += 1L;

                // The first frame covers counter values 0 to 14, a long wind-up before the strike
                // at 17.
                if (frameCounter < 15) {
                    setFrame(1, R.drawable.k_ctrl_20);
                } else if (frameCounter >= 15 && frameCounter < 17) {
                    setFrame(2, R.drawable.k_ctrl_21);
                } else if (frameCounter >= 17 && frameCounter < 19) {
                    setFrame(3, R.drawable.k_ctrl_22);
                    // Damage 35 at counter 17; below 9 fps the skipped values are 0, 7, 10 and 23,
                    // so 17 is still reached.
                    if (frameCounter == 17 && opponent.attack(35))
                        hitStreak = 0;
                } else if (frameCounter >= 19 && frameCounter < 20) {
                    setFrame(4, R.drawable.k_ctrl_22);
                } else if (frameCounter >= 20 && frameCounter < 22) {
                    setFrame(5, R.drawable.k_ctrl_23);
                } else if (frameCounter >= 22 && frameCounter < 24) {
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
                    // Damage 80 at counter 6; below 9 fps the value 5 is bumped to 6, so the
                    // strike still fires on that call.
                    if (frameCounter == 6 && opponent.attack(80))
                        this.hitStreak = 0;
                } else if (frameCounter >= 8 && frameCounter < 10) {
                    setFrame(3, R.drawable.k_ctrl_34);
                }
            }
            // frame for default STANDing state
            else {
                // Any state without its own branch, STAND included, zeroes frameCounter so the
                // next move animates from 0.
                this.frameCounter = 0L;
                setFrame(-1, R.drawable.k_ctrl_05);
            }
        }
        // this else block is for bouncing back the fighter if any attack hits them
        // this is for the animation while the fighter is taking a hit
        else if (state.equals(ActionState.STAND) && moves.size() == 0 && this.hit && this.health > 0) {

            stepTimer += 1L;
            hitTimer += 1;

            // After five flinch calls hit is cleared and the standing frame returns; until then
            // frame 100 is shown.
            if (hitTimer >= 5) {
                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.k_ctrl_05);
            } else setFrame(100, 2130837927);
        }
    }
}
