/*
 * Scripted opponent with 1200 health that plans its fight ahead and then plays it out frame by
 * frame. advance counts ticks and, each time the counter passes 80, appends a random sequence of
 * (state, duration) entries to the inherited moves queue. updateAi pops those entries as stepTimer
 * runs past each duration, chooses sprite frames from frameCounter for the current state and calls
 * opponent.attack on one fixed frame of each strike. attack handles strikes against this fighter,
 * and hitStreak links the two paths: hits taken raise it, and its own landed strikes clear it.
 * draw renders the sprite, health bar, HUD and popup.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * has 1200 hit points
 *
 */
public final class BrawlerFighter extends ScriptedFighter {

    @SuppressWarnings("unused")
    private final static String TAG =  PlayerFighter.class.getSimpleName();

    /**
     * Hits this fighter has taken in a row. attack raises it on each landed hit, and it returns to
     * 0 when the flagged fifth hit lands or when one of this fighter's own strikes connects.
     */
    private int hitStreak = 0;

    public BrawlerFighter(String name,Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        // The superclass gets the fixed values 530 and 425 in place of the frameRate and
        // frameInterval arguments, which are not passed on.
        super(name,sprite, 530, 425, screenWidth, screenHeight, barGap);
        health = 1200; // starting health for boss
        maxHealth = 1200;// max health for boss
    }

    /**
     * A 22-step punch followed by one STAND step; while STAND is current, updateAi zeroes
     * frameCounter, so the next move animates from its first frame.
     */
    private void queuePunchCombo() {
        moves.add(new ListenerBinding(ActionState.PUNCH, 22));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    /**
     * Plans moves from tickCounter and queues a new sequence each time it passes 80. Below 9
     * fps, the values 5, 10, ..., 80 are stepped over, so the gap falls from about 80
     * calls to about 64. The 1 in 20 hold lengthens it again.
     */
    @Override
    public final void advance(double fps) {
        frameCounter += 1L;
        tickCounter += 1L;

        // One call in 20 undoes the increment, holding the counter in place so the gap between
        // sequences varies slightly.
        if (random.nextInt(20) == 0)
            this.tickCounter -= 1L;

        // step the counter ahead below 9 fps
        if (fps < 9 && tickCounter % 5L == 0 && tickCounter != 1)
            tickCounter += 1;

        // tickCounter is 1 after a reset below, after updateAi has zeroed it once the opponent is
        // down, or after a hold at 2, so a short 10-step idle opens each cycle.
        if (tickCounter == 1L) {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        // once the counter passes its threshold, queue a new move sequence
        else if (tickCounter > 80L) {
            tickCounter = 1L;
            // r runs from 0 to 9: values 0-2 and 5-6 queue the punch combo (5 in 10), 7 queues a
            // kick (1 in 10), and 3, 4, 8 and 9 all reach the last branch, taunt then special
            // punch (4 in 10).
            int r = random.nextInt(10);

            if (r < 3) {
                queuePunchCombo();
            } else if (r >= 5 && r <= 6) {
                queuePunchCombo();
            } else if (r == 7) {
                moves.add(new ListenerBinding(ActionState.KICK, 16));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
            } else {
                moves.add(new ListenerBinding(ActionState.TAUNT, 36));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                // The special punch waits behind the 36-step taunt and a one-step STAND, so it
                // starts only after both have run out.
                moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 30));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
            }
        }
    }

    @Override
    public final void draw(Canvas graphics) {
        if (graphics == null || this.sprite == null)
            return;

        if (opponent.getHealth() > 0) drawSprite(graphics);
        drawBarBorder(graphics); // draw the health bar graphic
        drawHud(graphics); // draws states title and health points
        drawSecondaryPopup(graphics, destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.60d), destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22d));
    }

    /**
     * Handles a strike against this fighter and returns whether it landed. After four landed hits
     * in a row, the next call passes true to dealDamage; if that hit lands the streak restarts at
     * 0, otherwise it stays at 4 and the following call is flagged again.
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

    @Override public final void updateAi(double fps) {

        // unless standing idle while hit, run the queued moves
        if (!state.equals(ActionState.STAND) || moves.size() != 0 || !hit || health <= 0) {
            // The flinch branch below runs only for a hit taken while idle with an empty queue and
            // health left; clearing hit here drops any hit that arrives during a move.
            hit = false;
            stepTimer++;

            // reset the two #state and #timer counters
            if (stepTimer > stepDuration) {
                // A move of duration d stays current for d + 1 calls: the timer counts 1 to d, and
                // on reaching d + 1 it resets and the next entry is popped. With the queue empty
                // the fighter falls back to STAND.
                stepTimer = 0;

                if (moves.size() > 0) {
                    ListenerBinding nextMove = moves.pop();
                    state = nextMove.state;
                    stepDuration = nextMove.duration;
                } else state = ActionState.STAND;
            }

            // player wins
            if (opponent.getHealth() <= 0) {
                // Zeroing tickCounter lets advance's next increment land on 1 and queue the
                // 10-step idle, unless the 1 in 20 hold keeps it at 0.
                frameCounter = 0;
                tickCounter = 0;
                state = ActionState.STAND;
            }
            // fighter loses
            else if (health <= 0) {

                // KNOCKEDOUT is replaced by STAND later in this same call, so what remains from
                // this branch is the -2 frame and a 20-step duration.
                state = ActionState.KNOCKEDOUT;
                this.frameCounter = 0L;
                setFrame(-2, R.drawable.s_ctrl_10);

                state = ActionState.STAND;
                this.stepDuration = 20L;
            }
            // frame animations for moves
            else if (state.equals(ActionState.PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9.0 && (frameCounter == 0 || frameCounter == 7 || frameCounter == 12 || frameCounter == 18 || frameCounter == 20))
                    this.frameCounter += 1L;

                // Below 9 fps the values 0, 7, 12, 18 and 20 are stepped over, shortening the
                // punch; 15, the strike value, is not among them.
                if (frameCounter < 3)
                    this.setFrame(1, R.drawable.s_ctrl_00);
                else if (frameCounter >= 3 && frameCounter < 15)
                    this.setFrame(2, R.drawable.s_ctrl_01);
                else if (frameCounter >= 15 && frameCounter < 17) {
                    this.setFrame(3, R.drawable.s_ctrl_02);
                    // Damage 45 is sent only when frameCounter is exactly 15; a true return from
                    // opponent.attack clears this fighter's own hitStreak.
                    if (frameCounter == 15 && opponent.attack(45))
                        this.hitStreak = 0;
                } else if (frameCounter >= 17 && frameCounter < 19)
                    this.setFrame(4, R.drawable.s_ctrl_03);
                else if (frameCounter >= 19 && frameCounter < 21)
                    this.setFrame(5, R.drawable.s_ctrl_04);

            } else if (state.equals(ActionState.TAUNT)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9.0 && (frameCounter == 0 || frameCounter == 4 || frameCounter == 7 || frameCounter == 13 || frameCounter == 20 || frameCounter == 25 || frameCounter == 28 || frameCounter == 32))
                    frameCounter += 1L;

                // Taunt frames span counter values 0 to 34, matching the 36-step taunt entry;
                // below 9 fps eight of those values are skipped.
                if (frameCounter < 5)
                    this.setFrame(1, R.drawable.s_ctrl_11);
                else if (frameCounter >= 5 && frameCounter < 12)
                    this.setFrame(2, R.drawable.s_ctrl_12);
                else if (frameCounter >= 12 && frameCounter < 19)
                    this.setFrame(3, R.drawable.s_ctrl_13);
                else if (frameCounter >= 19 && frameCounter < 27)
                    this.setFrame(4, R.drawable.s_ctrl_14);
                else if (frameCounter >= 27 && frameCounter < 35)
                    this.setFrame(5, R.drawable.s_ctrl_15);

            } else if (state.equals(ActionState.KICK)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7))
                    frameCounter += 1L;

                if (frameCounter < 3)
                    setFrame(1, R.drawable.s_ctrl_20);
                else if (frameCounter >= 3 && frameCounter < 10)
                    setFrame(2, R.drawable.s_ctrl_21);
                else if (frameCounter >= 10 && frameCounter < 12) {
                    setFrame(3, R.drawable.s_ctrl_22);
                    // Kick damage 55 is sent at counter 10; below 9 fps only 0 and 7 are skipped,
                    // so 10 is still reached.
                    if (frameCounter == 10 && opponent.attack(55))
                        this.hitStreak = 0;

                } else if (frameCounter >= 12 && frameCounter < 13)
                    setFrame(4, R.drawable.s_ctrl_23);
                else if (frameCounter >= 13 && frameCounter < 14)
                    setFrame(5, R.drawable.s_ctrl_23);
                else if (frameCounter >= 14 && frameCounter < 15)
                    setFrame(6, R.drawable.s_ctrl_24);

            } else if (state.equals(ActionState.SPECIAL_PUNCH)) {
                // step the frame counter ahead below 9 fps
                if (fps < 9 && (frameCounter == 0 || frameCounter == 7 || frameCounter == 12 || frameCounter == 19
                        || frameCounter == 21 || frameCounter == 28))
                    frameCounter += 1L;

                if (frameCounter < 8)
                    setFrame(1, R.drawable.s_ctrl_30);
                else if (frameCounter >= 8 && frameCounter < 16)
                    setFrame(2, R.drawable.s_ctrl_31);
                else if (frameCounter >= 16 && frameCounter < 18) {
                    setFrame(3, R.drawable.s_ctrl_32);
                    // The special punch sends 250 at counter 16, this fighter's heaviest strike;
                    // 16 is not among its six skipped values.
                    if (frameCounter == 16 && opponent.attack(250))
                        this.hitStreak = 0;
                } else if (frameCounter >= 18 && frameCounter < 20)
                    setFrame(4, R.drawable.s_ctrl_33);
                else if (frameCounter >= 20 && frameCounter < 30)
                    setFrame(3, R.drawable.s_ctrl_34);

            } else {
                // frame for default STANDing state
                frameCounter = 0L;
                // Any other state, STAND included, resets frameCounter so the next move animates
                // from 0.
                setFrame(-1, R.drawable.s_ctrl_05);
            }
        }
        // this else block is for bouncing back the fighter if any attack hits them
        // this is for the animation while the fighter is taking a hit
        else if (state.equals(ActionState.STAND) && moves.size() == 0 && hit && health > 0) {

            // hitTimer counts five calls: the first four show frame 100, and the fifth clears hit
            // and restores the standing frame.
            stepTimer += 1L;
            hitTimer += 1;

            if (hitTimer >= 5) {
                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.s_ctrl_05);
            } else setFrame(100, 2130837899);
        }
    }

}
