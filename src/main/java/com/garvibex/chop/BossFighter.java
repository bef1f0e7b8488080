package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * has 1000 hit points
 *
 */
public class BossFighter extends ScriptedFighter {

    @SuppressWarnings("unused")
    private static final String TAG = BossFighter.class.getSimpleName();

    // hits taken in a row; reset after a heavy hit or a landed attack
    protected int hitStreak = 0;

    public BossFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {

        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
        health = 1000; // starting health for boss
        maxHealth = 1000;// max health for boss
    }

    /**
     * Plans moves from tickCounter and queues a new sequence each time it passes 90. Below 9
     * fps, the values 5, 10, ..., 90 are stepped over, so the gap falls from about 90
     * calls to about 72.
     */
    @Override
    public void advance(double fps) {

        frameCounter += 1L;
        tickCounter += 1L;

        // 1 in 20 chance of holding the counter back, so the gap between sequences varies.
        if (random.nextInt(20) == 0)
            tickCounter -= 1L;

        // skip planning while more than 20 moves are queued
        if (moves.size() > 20)
            return;

        // step the counter ahead below 9 fps
        if (fps < 9 && tickCounter % 5L == 0 && tickCounter != 1)
            tickCounter += 1;

        // Reached when updateAi has zeroed the counter after the opponent is down, or when a hold
        // pulls it back from 2; a 10-step idle is queued.
        if (tickCounter == 1L) {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        // once the counter passes its threshold, queue a new move sequence
        else if (tickCounter > 90L) {
            // Resetting to 1 rather than 0 keeps the idle branch above from firing on the next
            // call.
            tickCounter = 1L;
            // nextStep is 0 to 9: 0-4 (50%), 5-6 with the special punch (20%), 7 three punches
            // (10%), and 8-9 two kicks (20%). Every sequence opens with a taunt and ends with a
            // rest.
            int nextStep = random.nextInt(10);

            if (nextStep < 5) { // attack sequence
                queueTaunt();
                queuePunch();
                queueKick();
                queuePunch();
                queueRest();

            } else if (nextStep >= 5 && nextStep <= 6) {
                queueTaunt();
                queuePunch();
                queueKick();
                queueSpecialPunch();
                queueRest();

            } else if (nextStep == 7) {
                queueTaunt();
                queuePunch();
                queuePunch();
                queuePunch();
                queueRest();
            } else {
                queueTaunt();
                queuePunch();
                queueKick();
                queueKick();
                queueRest();
            }
        }
    } // end of advance

    @Override
    public void draw(Canvas graphics) {

        if (graphics == null || this.sprite == null)
            return;

        // The sprite is only drawn while the opponent has health left; the bar, HUD and popup are
        // drawn either way.
        if (opponent.getHealth() > 0)
            drawSprite(graphics);

        drawBarBorder(graphics); // draw the health bar graphic
        drawHud(graphics); // draws states title and health points
        // Popup anchor is 60% across and 22% down destRect; for a rect with top 50 and height 300,
        // y is 50 + 66 = 116.
        drawSecondaryPopup(graphics, destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.60d), destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22d));

    }

    /**
     * The opponent strikes this fighter with power. Hits 1 to 4 in a row pass false to dealDamage
     * and raise hitStreak; the next connecting one passes true and resets it. Returns whether
     * dealDamage reported a hit.
     */
    @Override
    public boolean attack(int power) {

        boolean isHit;

        if (hitStreak >= 4) {
            isHit = dealDamage(power, true);
            if (isHit)
                hitStreak = 0;

        } else {
            isHit = dealDamage(power, false);
            if (isHit)
                hitStreak += 1;
        }
        return isHit;
    }

    @Override
    public void updateAi(double fps) {


        // unless standing idle while hit, run the queued moves
        if (!state.equals(ActionState.STAND) || moves.size() != 0 || !hit || health <= 0) {
            // Entering this branch drops any pending hit, so a hit taken mid-move plays no recoil
            // frames.
            hit = false;
            stepTimer += 1L;

            // reset the two #state and #timer counters
            if (stepTimer > stepDuration) {
                // A move lasts stepDuration + 1 calls: PUNCH 18 gives way on the 19th call after
                // it was popped.
                stepTimer = 0L;

                if (moves.size() > 0) {
                    ListenerBinding nextMove = moves.pop();
                    state = nextMove.state;
                    // The second ListenerBinding argument is the step count for this state.
                    stepDuration = nextMove.duration;
                } else state = ActionState.STAND;
            } // end of if timer

            // player wins
            if (opponent.getHealth() <= 0) {
                frameCounter = 0L;
                tickCounter = 0L;
                state = ActionState.STAND;
            }
            // fighter loses
            else if (health <= 0) {

                // While health stays at or below 0 this branch wins every call, so popped moves
                // never animate or strike. The state is left at STAND with a 20-step hold.
                state = ActionState.KNOCKEDOUT;
                frameCounter = 0L;
                setFrame(-2, R.drawable.d_ctrl_10);

                state = ActionState.STAND;
                stepDuration = 20L;
            }
            // frame animations for moves
            else if (state.equals(ActionState.PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7))
                    frameCounter += 1L;

                if (frameCounter < 5)
                    setFrame(1, R.drawable.d_ctrl_00);
                else if (frameCounter >= 5 && frameCounter < 10) {
                    setFrame(2, R.drawable.d_ctrl_01);
                    // Strikes only on frame 5, with power 35. Frame 5 must stay out of the skip
                    // list above, which runs first and would carry the counter past it. A landed
                    // punch clears this fighter's hitStreak.
                    if (frameCounter == 5 && opponent.attack(35))
                        hitStreak = 0;
                } else if (frameCounter >= 10 && frameCounter < 12)
                    setFrame(3, R.drawable.d_ctrl_02);
                else if (frameCounter >= 12 && frameCounter < 14)
                    setFrame(4, R.drawable.d_ctrl_03);
                else if (frameCounter >= 14 && frameCounter < 17)
                    setFrame(5, R.drawable.d_ctrl_04);

            } else if (state.equals(ActionState.TAUNT)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7) || (frameCounter == 14))
                    frameCounter += 1L;

                if (frameCounter < 4)
                    setFrame(1, R.drawable.d_ctrl_11);
                else if (frameCounter >= 4 && frameCounter < 8)
                    setFrame(2, R.drawable.d_ctrl_12);
                else if (frameCounter >= 8 && frameCounter < 12)
                    setFrame(3, R.drawable.d_ctrl_13);
                else if (frameCounter >= 12 && frameCounter < 13)
                    setFrame(4, R.drawable.d_ctrl_14);
                else if (frameCounter >= 13 && frameCounter < 16)
                    setFrame(5, R.drawable.d_ctrl_15);

            } else if (state.equals(ActionState.KICK)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0))
                    frameCounter += 1L;

                if (frameCounter < 5)
                    setFrame(1, R.drawable.d_ctrl_20);
                else if (frameCounter >= 5 && frameCounter < 7)
                    setFrame(2, R.drawable.d_ctrl_21);
                else if (frameCounter >= 7 && frameCounter < 9) {
                    setFrame(3, R.drawable.d_ctrl_22);
                    // Only frame 7 strikes, with power 35; keep 7 out of the skip list.
                    if (frameCounter == 7 && opponent.attack(35))
                        hitStreak = 0;
                } else if (frameCounter >= 9 && frameCounter < 11)
                    setFrame(4, R.drawable.d_ctrl_22);
                else if (frameCounter >= 11 && frameCounter < 12)
                    setFrame(5, R.drawable.d_ctrl_23);
                else if (frameCounter >= 12 && frameCounter < 13)
                    setFrame(6, R.drawable.d_ctrl_24);

            } else if (state.equals(ActionState.SPECIAL_PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0))
                    frameCounter += 1L;

                if (frameCounter < 3) {
                    setFrame(1, R.drawable.d_ctrl_30);
                } else if (frameCounter >= 3 && frameCounter < 5) {
                    setFrame(2, R.drawable.d_ctrl_31);
                } else if (frameCounter == 5) {
                    setFrame(3, R.drawable.d_ctrl_32);
                } else if (frameCounter > 5 && frameCounter < 7) {
                    setFrame(4, R.drawable.d_ctrl_33);
                } else if (frameCounter >= 7 && frameCounter < 9) {
                    setFrame(5, R.drawable.d_ctrl_34);
                } else if (frameCounter >= 9 && frameCounter < 10) {
                    setFrame(6, R.drawable.d_ctrl_35);
                    // Only frame 9 strikes, with power 180; keep 9 out of the skip list.
                    if (frameCounter == 9 && opponent.attack(180))
                        this.hitStreak = 0;
                } else if (frameCounter >= 10 && frameCounter < 11) {
                    setFrame(3, R.drawable.d_ctrl_32);
                } else if (frameCounter >= 11 && frameCounter < 12) {
                    setFrame(4, R.drawable.d_ctrl_36);
                } else if (frameCounter >= 12 && frameCounter < 13) {
                    setFrame(5, R.drawable.d_ctrl_37);
                }
            } else {
                // frame for default STAND state
                frameCounter = 0L;
                // Zeroing frameCounter here restarts the animation of each move; the one-step
                // STAND queued by each helper below depends on it.
                setFrame(-1, R.drawable.d_ctrl_05);
            }
        }
        // this else block is for bouncing back the fighter if any attack hits them
        // this is for the animation while the fighter is taking a hit
        else if (state.equals(ActionState.STAND) && moves.size() == 0 && hit && health > 0) {
            stepTimer += 1L;
            hitTimer += 1;

            // Four calls show the hit frame, then the fifth clears hit and restores the standing
            // frame.
            if (hitTimer >= 5) {
                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.d_ctrl_05);
            } else
                setFrame(100, 2130837955);
        }
    }

    /**
     * Each move helper queues the move and then a one-step STAND, so frameCounter is reset between
     * moves.
     */
    public final void queuePunch() {
        moves.add(new ListenerBinding(ActionState.PUNCH, 18));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    public final void queueKick() {
        moves.add(new ListenerBinding(ActionState.KICK, 13));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    public final void queueSpecialPunch() {
        moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 13));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    public final void queueTaunt() {
        moves.add(new ListenerBinding(ActionState.TAUNT, 16));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    /**
     * A single 35-step STAND that closes every sequence; it has no trailing STAND because it is
     * one itself.
     */
    public final void queueRest() {
        moves.add(new ListenerBinding(ActionState.STAND, 35));
    }

} // end of class
