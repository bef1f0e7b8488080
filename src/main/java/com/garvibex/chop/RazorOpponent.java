/*
 * Scripts a computer-controlled fighter that fights in timed combos and counters one attack
 * strength. Once per tick cycle, advance appends a random combo of ListenerBinding steps to moves,
 * each combo ending in a long STAND. updateAi takes a step whenever stepTimer passes stepDuration,
 * picks the sprite frame from frameCounter for the current state, and strikes through
 * opponent.attack on one frame of each attack. attack applies incoming damage, keeps hitStreak and
 * may queue a round-house. The one-step STAND after every attack lets updateAi's default branch
 * reset frameCounter before the next animation.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

// concrete opponent GAI: Razor
public class RazorOpponent extends ScriptedFighter {
    private static final String TAG = RazorOpponent.class.getSimpleName();

    // counts successful hits taken in a row; reset when this fighter's own attack lands
    private int hitStreak = 0;

    // frameRate and frameInterval are ignored in favour of fixed values
    public RazorOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        // The passed frameRate and frameInterval never reach the base class; every Razor starts at 530, 425.
        super(name, sprite, 530, 425, screenWidth, screenHeight, barGap);
        // health is set to 900 first, and maxHealth copies it, so both hold 900 when the fighter
        // is built.
        health = 900;
        maxHealth = health;
    }

    /**
     * Queues a 15-step KICK and then a one-step STAND. The STAND sends updateAi through its
     * default branch, which zeroes frameCounter so the following attack starts from frame 1.
     */
    private void queueKick() {
        moves.add(new ListenerBinding(ActionState.KICK, 15));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    /**
     * The punch follows the same pattern: 15 steps of PUNCH, then a one-step STAND that resets
     * frameCounter.
     */
    private void queuePunch() {
        moves.add(new ListenerBinding(ActionState.PUNCH, 15));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    /**
     * Every combo in advance ends with this 30-step STAND, a pause before the queue runs dry.
     */
    private void queueIdle() {
        moves.add(new ListenerBinding(ActionState.STAND, 30));
    }

    /**
     * State transition machine
     */
    @Override
    public final void advance(double fps) {
        // frameCounter only rises here. updateAi reads it to choose frames and resets it whenever
        // the state is not an attack.
        frameCounter++;
        tickCounter++;

        // take an extra tick when fps is low
        if (fps < 9 && tickCounter % 5 == 0 && tickCounter != 1) {
            // At low fps every multiple of 5 is skipped. Going from 1 to 151 then takes 120 calls
            // instead of 150, because the 30 multiples of 5 from 5 to 150 are passed over.
            tickCounter++;
        }

        // choose the next move bindings
        if (tickCounter == 1) {
            // This branch runs only when tickCounter was 0 before this call, for example after
            // updateAi zeroes it. The cycle reset below sets 1 and the next call makes it 2, so
            // this opening STAND of 10 is not repeated every cycle.
            moves.add(new ListenerBinding(ActionState.STAND, 10));

        } else if (tickCounter > 150) {
            tickCounter = 1;
            // n is uniform over 0 to 9. Values 0 to 2 give punch-kick-kick, 7 or 8 give three
            // punches, and 6 or 9 give the jump-kick combo. The remaining 3, 4 and 5 give
            // punch-kick-punch, so that combo and punch-kick-kick each come up 3 times in 10.
            int n = random.nextInt(10);
            if (n < 3) {
                // combo punch-kick-kick
                queuePunch();
                queueKick();
                queueKick();
                queueIdle();

            } else if (n == 7 || n == 8) {
                // combo punch
                queuePunch();
                queuePunch();
                queuePunch();
                queueIdle();

            } else if (n == 9 || n == 6) {
                queuePunch();
                queuePunch();
                // The JUMP_KICK step is held for 28 steps. updateAi's jump-kick table runs to
                // frameCounter 27 and strikes at 15.
                moves.add(new ListenerBinding(ActionState.JUMP_KICK, 28));
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                queueIdle();

            } else {
                // combo punch-kick-punch
                queuePunch();
                queueKick();
                queuePunch();
                // This branch is reached for n equal to 3, 4 or 5.
                queueIdle();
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

        // The sprite is drawn only while the opponent has health left. The bars, HUD and popup are
        // still drawn once the opponent is down.
        if (opponent.getHealth() > 0) {
            drawSprite(canvas);
        }

        // paint any hud information on the canvas that the user might want to see
        drawBarBorder(canvas);
        // The popup below sits at 60% of the sprite's width and 22% of its height from its
        // top-left corner. A destRect from (0, 0) to (150, 100) gives (round(90.0), round(22.0)) =
        // (90, 22).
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
        // The method returns dealDamage's result. hitStreak counts the hits taken since this
        // fighter last landed a strike or took a flagged hit.
        boolean hit;

        // after four hits in a row the damage is dealt with the flag set
        if (hitStreak >= 4) {
            // Once four hits in a row have landed, the next one passes true; if it lands, the
            // streak restarts at 0. For example, hits landing at streaks 0, 1, 2 and 3 bring it to
            // 4, so the fifth consecutive hit is the flagged one.
            hit = super.dealDamage(offense, true);
            if (hit) hitStreak = 0;

        } else {
            hit = super.dealDamage(offense, false);
            // A miss leaves hitStreak alone, so only landed hits count.
            if (hit) hitStreak++;
        }

        // leg sweep!
        if (offense == 14) {
            // The counter is queued whenever offense is exactly 14, whether or not the hit landed.
            // It is a one-step STAND, a 19-step ROUND_HOUSE, and a one-step STAND that resets
            // frameCounter afterwards. These steps join whatever combo steps are already in moves.
            moves.add(new ListenerBinding(ActionState.STAND, 1));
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

            // Outside the idle case, hit is dropped at once, so a hit taken while a move is
            // playing or queued never shows the hit frame.
            hit = false;
            stepTimer++;
            // A step with duration d lasts through the d calls after the one that set it.
            // stepTimer counts 1 to d and the switch happens when it reaches d + 1. The closing
            // 30-step idle STAND therefore holds for 30 further calls.
            if (stepTimer > stepDuration) {
                stepTimer = 0;
                if (moves.size() > 0) {
                    // Each binding carries the state and its tick count in duration.
                    ListenerBinding binding = moves.pop();
                    state = binding.state;
                    stepDuration = binding.duration;
                } else {
                    // With nothing queued, the fighter stays in STAND. stepTimer keeps restarting
                    // each time it passes the last stepDuration.
                    state = ActionState.STAND;
                }
            }

            // The opponent's knockout is checked before this fighter's own, so it takes priority
            // in the same call. No frame is set, so the last one stays. Zeroing tickCounter means
            // the next advance call sees 1 and queues a STAND of 10 again.
            if (opponent.getHealth() <= 0) {
                frameCounter = 0;
                tickCounter = 0;
                state = ActionState.STAND;

            } else if (health <= 0) {
                // This branch runs on every call while health is at or below 0. It sets the death
                // frame, zeroes frameCounter, leaves state as STAND at the end of the call, and
                // sets stepDuration to 20, which holds off the next pop from moves.
                state = ActionState.KNOCKEDOUT;
                frameCounter = 0;
                setFrame(-2, R.drawable.razor_death);
                state = ActionState.STAND;
                stepDuration = 20;

            } else if (state.equals(ActionState.JUMP_KICK)) {

                // skip ahead on certain frames when fps is low
                if (fps < 9 && (frameCounter == 0 || frameCounter == 2 || frameCounter == 7 || frameCounter == 12 || frameCounter == 18 || frameCounter == 24 || frameCounter == 27)) {
                    // At low fps each listed value gets one extra step; for example, 12 becomes
                    // 13, so jumpkick1 shows straight away. The striking value 15 is never
                    // skipped. A skip from 27 gives 28, which matches no branch, leaving the
                    // previous frame.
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
                    // frameCounter values 5 through 8 hold jump05 for four steps at the top of the
                    // jump.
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
                    // Values 15 and 16 share razor3, but only 15 strikes with 70, so a jump kick
                    // can hit at most once. A landed strike clears hitStreak.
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

                // The low-fps skip values 0, 4, 7, 12 and 16 exclude 9, so the sweep still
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
                    // The sweep strikes with 120 on value 9 only. Value 10 holds shotokan9 for a
                    // second step without striking again.
                    setFrame(9, R.drawable.razor_shotokan9);
                    // leg sweep happens here
                    if (frameCounter == 9 && opponent.attack(120)) hitStreak = 0;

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
                    // Values 11 to 18 replay the wind-up images in reverse, ending on shotokan1.
                    setFrame(17, R.drawable.razor_shotokan1);
                }

            } else if (state.equals(ActionState.PUNCH)) {

                // skip ahead on certain frames when fps is low
                if (fps < 9 && (frameCounter == 0 || frameCounter == 10 || frameCounter == 14)) {
                    // A low-fps skip from 14 gives 15, which matches no branch, so punch1 is not
                    // shown again in that case.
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
                    // The jab strikes with 20 on value 7 alone; value 8 only holds punch7 one step
                    // longer.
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
                    // A low-fps skip from 7 lands on 8, the striking frame, so the kick still
                    // strikes.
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
                    // The kick strikes with 40 at its extended frame, value 8. A landed kick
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
                // The default branch covers STAND and any other state. Resetting frameCounter here
                // is what makes each attack queued after a STAND step begin at frame 1, or jump
                // straight from 0 to 1 at low fps.
                frameCounter = 0;
                setFrame(-1, R.drawable.razor1);
            }
        }

    }

}
