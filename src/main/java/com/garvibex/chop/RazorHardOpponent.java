/*
 * Scripts a computer-controlled fighter that plays randomly chosen combos and hits back. On a tick
 * cycle, advance appends ListenerBinding steps to moves. Each time stepTimer passes stepDuration,
 * updateAi takes one step, maps frameCounter to a sprite frame for the current state, and calls
 * opponent.attack on one frame of each strike. attack applies incoming damage, tracks hitStreak
 * and queues a round-house counter for one exact strength. Every attack step is followed by a
 * STAND step, whose default branch zeroes frameCounter so the next animation starts from its first
 * frame.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

// concrete opponent GAI: Razor
public class RazorHardOpponent extends ScriptedFighter {
    private static final String TAG = RazorHardOpponent.class.getSimpleName();

    // counts successful hits taken in a row; reset when this fighter's own attack lands
    private int hitStreak = 0;

    // frameRate and frameInterval are ignored in favour of fixed values
    public RazorHardOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        // The passed frameRate and frameInterval are ignored, and every instance starts at 530, 425.
        super(name, sprite, 530, 425, screenWidth, screenHeight, barGap);
        // maxHealth is copied only after health is assigned, so both hold 1100 when the fighter is
        // built.
        health = 1100;
        maxHealth = health;
    }

    /**
     * Queues a 15-step PUNCH and then a one-step STAND. Without that STAND, updateAi would not
     * pass through its default branch between attacks, so frameCounter would not be zeroed and the
     * next punch would begin mid-sequence.
     */
    private void queuePunch() {
        moves.add(new ListenerBinding(ActionState.PUNCH, 15));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    /**
     * State transition machine
     */
    @Override
    public final void advance(double fps) {
        // frameCounter only ever rises here. updateAi reads it to choose the animation frame and
        // resets it whenever the state is not an attack.
        frameCounter++;
        tickCounter++;

        // take an extra tick when fps is low
        if (fps < 9 && tickCounter % 5 == 0 && tickCounter != 1) {
            // At low fps every multiple of 5 is skipped, so a cycle takes fewer calls. Going from
            // 1 to 116 normally takes 115 calls, but skipping the 23 multiples of 5 from 5 to 115
            // cuts it to 92.
            tickCounter++;
        }

        // choose the next move bindings
        if (tickCounter == 1) {
            // This branch runs only when tickCounter was 0 before this call, as after updateAi
            // zeroes it. The cycle reset below sets 1, which the next call turns into 2, so this
            // opening STAND of 10 is not queued every cycle.
            moves.add(new ListenerBinding(ActionState.STAND, 10));

        } else if (tickCounter > 115) {
            tickCounter = 1;
            // n is uniform over 0 to 9. Values 0 to 4 (half the draws) give punch-punch-kick and 6
            // or 9 give the jump-kick combo. Values 5, 7 and 8 all give three punches, so that
            // combo comes up 3 times in 10.
            int n = random.nextInt(10);
            if (n < 5) {
                // combo punch-punch-kick
                queuePunch();
                queuePunch();
                // The kick gets its own trailing one-step STAND, so its animation also starts from
                // frame 1.
                moves.add(new ListenerBinding(ActionState.KICK, 15));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
            } else if (n == 7 || n == 8) {
                // combo punch
                queuePunch();
                queuePunch();
                queuePunch();


            } else if (n == 9 || n == 6) {
                queuePunch();
                queuePunch();
                // The JUMP_KICK step is held for 25 steps. updateAi's jump-kick table runs to
                // frameCounter 27 and strikes at 15.
                moves.add(new ListenerBinding(ActionState.JUMP_KICK, 25));
                moves.add(new ListenerBinding(ActionState.STAND, 1));

            } else {
                // combo punch
                queuePunch();
                queuePunch();
                // This branch is reached only for n == 5. No combo here ends with a long STAND, so
                // once moves is empty the fallback STAND in updateAi holds until the next cycle.
                queuePunch();
            }
        }
    }


    /**
     * Paints the action
     */
    @Override
    public final void draw(Canvas canvas) {
        // Nothing is painted when either canvas or sprite is null, not even the HUD.
        if (canvas == null || sprite == null) return;

        // The sprite is drawn only while the opponent still has health. The bar border, HUD and
        // popup below are drawn even after the opponent is down.
        if (opponent.getHealth() > 0) {
            drawSprite(canvas);
        }

        // paint any hud information on the canvas that the user might want to see
        drawBarBorder(canvas);
        // After the HUD, the popup is placed at 60% of the sprite's width and 22% of its height
        // from its top-left corner. For a destRect from (100, 50) to (300, 250), that is (100 +
        // round(200 * 0.6), 50 + round(200 * 0.22)) = (220, 94).
        drawHud(canvas);
        // offset the popup inside the sprite's rectangle
        drawSecondaryPopup(canvas,
                destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.6),
                destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22));

    }

    /**
     * Called when the opponent attacks this fighter
     *
     * @param offense strength of the attack
     */
    @Override
    public final boolean attack(int offense) {
        // The method returns whatever dealDamage reports. hitStreak counts the hits this fighter
        // has taken since its own last landed strike or its last flagged hit.
        boolean hit;

        // after four hits in a row the damage is dealt with the flag set
        if (hitStreak >= 4) {
            // A hit arriving when hitStreak is 4 or more passes true, and a landed one clears the
            // streak. For example, five landed hits in a row with no strike back meet streaks 0,
            // 1, 2, 3 and 4, so only the fifth passes true and then resets the count to 0.
            hit = super.dealDamage(offense, true);
            if (hit) hitStreak = 0;

        } else {
            hit = super.dealDamage(offense, false);
            // A miss leaves hitStreak unchanged, so it counts landed hits, not attempts.
            if (hit) hitStreak++;
        }

        // leg sweep!
        if (offense == 15) {
            // The counter is queued whenever offense is exactly 15, whether or not the hit landed
            // and whatever health remains. It is a 6-step STAND, then a 19-step ROUND_HOUSE, then
            // a one-step STAND that zeroes frameCounter afterwards. These steps are added to moves
            // alongside any combo already queued.
            moves.add(new ListenerBinding(ActionState.STAND, 6));
            moves.add(new ListenerBinding(ActionState.ROUND_HOUSE, 19));
            moves.add(new ListenerBinding(ActionState.STAND, 1));
        }

        return hit;
    }

    /**
     * Steps through the queued moves and sets the animation frame for the current state
     */
    @Override
    public final void updateAi(double fps) {
        // while standing idle after a hit, show the hit frame before returning to stand
        if (state.equals(ActionState.STAND) && moves.size() == 0 && hit && health > 0) {
            stepTimer++;
            hitTimer++;
            // Counting from a hitTimer of 0, calls 1 to 4 show razor_lightning1. The fifth call
            // clears hit and hitTimer and restores razor1.
            if (hitTimer >= 5) {
                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.razor1);
            } else {
                setFrame(100, R.drawable.razor_lightning1);
            }
        } else {

            // Outside the idle case, hit is cleared at once, so a hit taken while a move is
            // playing or queued never shows the hit frame.
            hit = false;
            stepTimer++;
            // A step with duration d lasts through the d calls after the one that set it.
            // stepTimer counts 1 to d, and the next step is taken when it reaches d + 1. For a
            // PUNCH of 15, that means the switch happens on the 16th call.
            if (stepTimer > stepDuration) {
                stepTimer = 0;
                if (moves.size() > 0) {
                    // state holds the new state and duration its length in ticks.
                    ListenerBinding binding = moves.pop();
                    state = binding.state;
                    stepDuration = binding.duration;
                } else {
                    // With nothing queued, state falls back to STAND. stepTimer keeps restarting
                    // each time it passes the last stepDuration.
                    state = ActionState.STAND;
                }
            }

            // The opponent's knockout is checked first, so it wins over this fighter's own
            // knockout in the same call. No frame is set here, so the last frame stays on screen.
            // tickCounter 0 makes the next advance call see 1 and queue another STAND of 10.
            if (opponent.getHealth() <= 0) {
                frameCounter = 0;
                tickCounter = 0;
                state = ActionState.STAND;

            } else if (health <= 0) {
                // This branch runs on every call while health is at or below 0. It sets the death
                // frame, zeroes frameCounter, ends the call with state as STAND, and sets
                // stepDuration to 20, which delays the next pop from moves.
                state = ActionState.KNOCKEDOUT;
                frameCounter = 0;
                setFrame(-2, R.drawable.razor_death);
                state = ActionState.STAND;
                stepDuration = 20;

            } else if (state.equals(ActionState.JUMP_KICK)) {

                // skip ahead on certain frames when fps is low
                if (fps < 9 && (frameCounter == 0 || frameCounter == 2 || frameCounter == 7 || frameCounter == 12 || frameCounter == 18 || frameCounter == 24 || frameCounter == 27)) {
                    // At low fps each listed value gets one extra step; for example, 2 becomes 3,
                    // so jump03 shows at once. The striking value 15 is not listed, so the strike
                    // still happens. A skip from 27 gives 28, which no branch below matches, so
                    // the previous frame stays.
                    frameCounter++;
                }

                if (frameCounter == 1) {
                    setFrame(1, R.drawable.razor1);

                } else if (frameCounter == 2) {
                    setFrame(2, R.drawable.razor_jump02);

                } else if (frameCounter == 3) {
                    setFrame(3, R.drawable.razor_jump03);

                } else if (frameCounter == 4) {
                    setFrame(4, R.drawable.razor_jump04);

                } else if (frameCounter == 5 || frameCounter == 6 || frameCounter == 7 || frameCounter == 8) {
                    // frameCounter values 5 through 8 all show jump05, holding that pose for four
                    // steps.
                    setFrame(5, R.drawable.razor_jump05);

                } else if (frameCounter == 9) {
                    setFrame(6, R.drawable.razor_jump06);

                } else if (frameCounter == 10) {
                    setFrame(7, R.drawable.razor_jump07);

                } else if (frameCounter == 11) {
                    setFrame(8, R.drawable.razor_jump08);

                } else if (frameCounter == 12) {
                    setFrame(9, R.drawable.razor_jump09);

                } else if (frameCounter == 13) {
                    setFrame(10, R.drawable.razor_jumpkick1);

                } else if (frameCounter == 14) {
                    setFrame(11, R.drawable.razor2);

                } else if (frameCounter == 15 || frameCounter == 16) {
                    // Values 15 and 16 share razor3, but only 15 calls opponent.attack(70), so one
                    // jump kick strikes at most once. If that strike lands, this fighter's
                    // hitStreak is cleared.
                    setFrame(12, R.drawable.razor3);
                    // holding
                    if (frameCounter == 15 && opponent.attack(70)) hitStreak = 0;

                } else if (frameCounter == 17) {
                    setFrame(13, R.drawable.razor2);

                } else if (frameCounter == 18) {
                    setFrame(14, R.drawable.razor_jumpkick1);

                } else if (frameCounter == 19) {
                    setFrame(15, R.drawable.razor_jump09);

                } else if (frameCounter == 20) {
                    setFrame(16, R.drawable.razor_jump08);

                } else if (frameCounter == 21) {
                    setFrame(17, R.drawable.razor_jump07);

                } else if (frameCounter == 22) {
                    setFrame(18, R.drawable.razor_jump06);

                } else if (frameCounter == 23) {
                    setFrame(19, R.drawable.razor_jump05);

                } else if (frameCounter == 24) {
                    setFrame(20, R.drawable.razor_jump04);

                } else if (frameCounter == 25) {
                    setFrame(21, R.drawable.razor_jump03);

                } else if (frameCounter == 26) {
                    setFrame(22, R.drawable.razor_jump02);

                } else if (frameCounter == 27) {
                    setFrame(23, R.drawable.razor1);
                }

            } else if (state.equals(ActionState.ROUND_HOUSE)) {

                // The low-fps skip values 0, 4, 7, 12 and 16 leave out 9, so the sweep still
                // strikes.
                if (fps < 9 && (frameCounter == 0 || frameCounter == 4 || frameCounter == 7 || frameCounter == 12 || frameCounter == 16)) {
                    frameCounter++;
                }

                if (frameCounter == 1) {
                    setFrame(1, R.drawable.razor_shotokan1);

                } else if (frameCounter == 2) {
                    setFrame(2, R.drawable.razor_shotokan2);

                } else if (frameCounter == 3) {
                    setFrame(3, R.drawable.razor_shotokan3);

                } else if (frameCounter == 4) {
                    setFrame(4, R.drawable.razor_shotokan4);

                } else if (frameCounter == 5) {
                    setFrame(5, R.drawable.razor_shotokan5);

                } else if (frameCounter == 6) {
                    setFrame(6, R.drawable.razor_shotokan6);

                } else if (frameCounter == 7) {
                    setFrame(7, R.drawable.razor_shotokan7);

                } else if (frameCounter == 8) {
                    setFrame(8, R.drawable.razor_shotokan8);

                } else if (frameCounter == 9 || frameCounter == 10) {
                    // The sweep strikes with 150 only on value 9. Value 10 repeats the image so
                    // the pose is held for two steps without a second strike.
                    setFrame(9, R.drawable.razor_shotokan9);
                    // leg sweep happens here
                    if (frameCounter == 9 && opponent.attack(150)) hitStreak = 0;

                } else if (frameCounter == 11) {
                    setFrame(10, R.drawable.razor_shotokan8);

                } else if (frameCounter == 12) {
                    setFrame(11, R.drawable.razor_shotokan7);

                } else if (frameCounter == 13) {
                    setFrame(12, R.drawable.razor_shotokan6);

                } else if (frameCounter == 14) {
                    setFrame(13, R.drawable.razor_shotokan5);

                } else if (frameCounter == 15) {
                    setFrame(14, R.drawable.razor_shotokan4);

                } else if (frameCounter == 16) {
                    setFrame(15, R.drawable.razor_shotokan3);

                } else if (frameCounter == 17) {
                    setFrame(16, R.drawable.razor_shotokan2);

                } else if (frameCounter == 18) {
                    // Frames 1 to 9 wind up to the sweep, and 11 to 18 play the same images back
                    // down to shotokan1.
                    setFrame(17, R.drawable.razor_shotokan1);
                }

            } else if (state.equals(ActionState.PUNCH)) {

                // skip ahead on certain frames when fps is low
                if (fps < 9 && (frameCounter == 0 || frameCounter == 10 || frameCounter == 14)) {
                    // Skipping 14 at low fps gives 15, which no branch matches, so the closing
                    // punch1 frame is not shown in that case.
                    frameCounter++;
                }

                if (frameCounter == 1) {
                    setFrame(1, R.drawable.razor_punch1);

                } else if (frameCounter == 2) {
                    setFrame(2, R.drawable.razor_punch2);

                } else if (frameCounter == 3) {
                    setFrame(3, R.drawable.razor_punch3);

                } else if (frameCounter == 4) {
                    setFrame(4, R.drawable.razor_punch4);

                } else if (frameCounter == 5) {
                    setFrame(5, R.drawable.razor_punch5);

                } else if (frameCounter == 6) {
                    setFrame(6, R.drawable.razor_punch6);

                } else if (frameCounter == 7 || frameCounter == 8) {
                    // The jab strikes with 20 on value 7 only; value 8 just holds punch7 for a
                    // second step.
                    setFrame(7, R.drawable.razor_punch7);
                    // jab happens here
                    if (frameCounter == 7 && opponent.attack(20)) hitStreak = 0;

                } else if (frameCounter == 9) {
                    setFrame(8, R.drawable.razor_punch6);

                } else if (frameCounter == 10) {
                    setFrame(9, R.drawable.razor_punch5);

                } else if (frameCounter == 11) {
                    setFrame(10, R.drawable.razor_punch4);

                } else if (frameCounter == 12) {
                    setFrame(11, R.drawable.razor_punch3);

                } else if (frameCounter == 13) {
                    setFrame(12, R.drawable.razor_punch2);

                } else if (frameCounter == 14) {
                    setFrame(13, R.drawable.razor_punch1);
                }

            } else if (state.equals(ActionState.KICK)) {

                if (fps < 9 && (frameCounter == 0 || frameCounter == 4 || frameCounter == 7 || frameCounter == 12 || frameCounter == 14)) {
                    // A low-fps skip from 7 lands directly on 8, the striking frame, so the kick
                    // still strikes.
                    frameCounter++;
                }

                if (frameCounter == 1) {
                    setFrame(1, R.drawable.razor_linekick1);

                } else if (frameCounter == 2) {
                    setFrame(2, R.drawable.razor_linekick2);

                } else if (frameCounter == 3) {
                    setFrame(3, R.drawable.razor_linekick3);

                } else if (frameCounter == 4) {
                    setFrame(4, R.drawable.razor_linekick4);

                } else if (frameCounter == 5) {
                    setFrame(5, R.drawable.razor_linekick5);

                } else if (frameCounter == 6) {
                    setFrame(6, R.drawable.razor_linekick6);

                } else if (frameCounter == 7) {
                    setFrame(7, R.drawable.razor_linekick7);

                } else if (frameCounter == 8) {
                    // The kick strikes with 40 at its extended frame, value 8, and a landed kick
                    // clears hitStreak.
                    setFrame(8, R.drawable.razor_linekick8);
                    // kick lands here
                    if (frameCounter == 8 && opponent.attack(40)) hitStreak = 0;

                } else if (frameCounter == 9) {
                    setFrame(9, R.drawable.razor_linekick7);

                } else if (frameCounter == 10) {
                    setFrame(10, R.drawable.razor_linekick6);

                } else if (frameCounter == 11) {
                    setFrame(11, R.drawable.razor_linekick5);

                } else if (frameCounter == 12) {
                    setFrame(12, R.drawable.razor_linekick4);

                } else if (frameCounter == 13) {
                    setFrame(13, R.drawable.razor_linekick3);

                } else if (frameCounter == 14) {
                    // Values 13 and 14 both pass 13 as the frame index, with different images.
                    setFrame(13, R.drawable.razor_linekick2);
                }

            } else {
                // The default branch covers STAND and any other state. Zeroing frameCounter here
                // is what lets each attack after a STAND step start at frame 1, or at low fps skip
                // straight from 0 to 1.
                frameCounter = 0;
                setFrame(-1, R.drawable.razor1);
            }
        }

    }

}
