/*
 * Drives the boss fighter one update call at a time. The state names the move and stateFrames
 * names the step within it; each step sets one sprite image. Each attacking move calls
 * opponent.attack on a single step, with a fixed damage of 19 to 50. While the boss is hit and
 * still has health, a short hit pose runs instead and leaves the move's counter untouched, so the
 * move resumes where it left off. Below 9 fps some listed steps are skipped, so moves take fewer
 * calls. Health starts at 900.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public final class Boss extends KarateFighter {

    private static final String logTag =
        MediumFighter.class.getSimpleName();
    
    
    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------
    
    
    @Override
    public final void draw(final Canvas canvas) {
            
        // Nothing is drawn without a canvas or a current frame. The sprite is hidden once an
        // opponent exists with no health left, but the effects, bars, HUD, button and popup are
        // still drawn.
        if (canvas == null || currentFrame == null) {
            return;
        }

        final int y = height - currentFrame.getHeight() + this.height;
        
        if (opponent == null || opponent.getHealth() > 0) {
            drawSprite(canvas);
        }
        
        drawEffects(canvas);
        drawBarBorder(canvas);
        drawHud(canvas);
        drawButton(canvas);
        // The popup sits 22% across and 18% down the destination rectangle: a 400 by 300 rectangle
        // at (100, 50) gives (188, 104).
        drawPopup(
                canvas,
                destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.22),
                destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.18));
    }
    
    
    /**
     * Advances the boss by one step, and fps below 9 turns on step skipping. The hit check comes
     * first, so while the hit pose shows, no move branch runs and no step is counted.
     */
    @Override
    public final void update(final double fps) {

        if (hit && health > 0) {

            // hitTimer counts calls in the hit pose. It reaches 1 and 2 with boss_stand00 shown,
            // then at 3 both hit and the timer clear and boss_stand12 returns. The pose lasts two
            // calls and the third restores the standing image.
            ++hitTimer;

            if (hitTimer >= 3) {

                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.boss_stand12);
            }
            else {

                setFrame(100, R.drawable.boss_stand00);
            }
        }
        else {

            // With the opponent down, the move freezes on its current image. The counter at the
            // end of this method still runs, so a frozen move falls back to STAND after enough
            // calls.
            if (opponent != null && opponent.getHealth() <= 0) {
                // opponent is down: keep the current frame
            }
            else if (health <= 0) {

                // This is set again on every call while health is zero or below, and stateFrames
                // goes back to 0. The closing increment then leaves the counter at 1, so the
                // 20-step limit never lifts the knockout.
                state = ActionState.KNOCKEDOUT;
                stateFrames = 0;
                setFrame(-2, R.drawable.boss_stand11);
                hit = false;
            }
            else if (state.equals(ActionState.PUNCH)) {

                // Below 9 fps step 0 is jumped, so the punch opens on boss_punch002.
                if (fps < 9.0 && stateFrames == 0) {
    
                    ++stateFrames;
                }
                
                // Each stateFrames value shows for one call because the increment at the end of
                // the method moves it on. At 9 fps or more the punch runs eight calls: steps 0 to
                // 6, then the reset at 7.
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.boss_punch000);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.boss_punch002);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.boss_punch003);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.boss_punch004);

                    // Damage 19 is dealt on step 3 only. When opponent.attack reports a hit,
                    // effects.rollSparkle picks the sound: true plays the swing sound at 0.9
                    // volume on both channels, and false plays the hit sound.
                    if (opponent != null && opponent.attack(19)) {

                        if (effects.rollSparkle()) {
                            
                            soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1);
                        }
                        else {
                            
                            playHitSound();
                        }
                    }
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.boss_punch004);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.boss_punch003);
                }
                else if (stateFrames == 6) {
                    setFrame(8, R.drawable.boss_punch000);
                }
                else {

                    // Past the last step, the punch ends and the base sprite returns. Because the
                    // state is now STAND, the closing increment is skipped and stateFrames stays 0
                    // for the next move.
                    Log.d(logTag, "counter = " + stateFrames);

                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }
            else if (state.equals(ActionState.DODGE)) {

                // Frames 0 and 7 are jumped below 9 fps. The sequence steps out to
                // boss_stand008 at frame 5 and is back by frame 10.
                if (fps < 9.0 && (stateFrames == 0 || stateFrames == 7)) {

                    ++stateFrames;
                }

                if (stateFrames == 0) {
                    setFrame(2, R.drawable.boss_stand003);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.boss_stand004);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.boss_stand005);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.boss_stand006);
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.boss_stand007);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.boss_stand008);
                }
                else if (stateFrames == 6) {
                    // Steps 6 and 7 both pass 8 as the first setFrame argument with different
                    // images. Below 9 fps step 7 is jumped, so boss_stand006 is not shown on the
                    // way back.
                    setFrame(8, R.drawable.boss_stand007);
                }
                else if (stateFrames == 7) {
                    setFrame(8, R.drawable.boss_stand006);
                }
                else if (stateFrames == 8) {
                    setFrame(9, R.drawable.boss_stand005);
                }
                else if (stateFrames == 9) {
                    setFrame(10, R.drawable.boss_stand004);
                }
                else if (stateFrames == 10) {
                    setFrame(11, R.drawable.boss_stand003);
                }
                else {

                    Log.d(logTag, "counter = " + stateFrames);

                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }

            else if (state.equals(ActionState.RIGHT_DOWN)) {

                // Below 9 fps this move opens on boss_stand01.
                if (fps < 9.0 && stateFrames == 0) {
    
                    ++stateFrames;
                }
                
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.boss_stand00A);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.boss_stand01);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.boss_stand02);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.boss_stand02a);

                    // Damage 20 lands on step 3, with the same sound choice as the punch.
                    if (opponent != null && opponent.attack(20)) {

                        if (effects.rollSparkle()) {
                            
                            soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1);
                        }
                        else {
                            
                            playHitSound();
                        }
                    }
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.boss_stand02a);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.boss_stand02);
                }
                else if (stateFrames == 6) {
                    setFrame(8, R.drawable.boss_stand00B);
                }
                else if (stateFrames == 7) {
                    setFrame(9, 2130838141);
                }
                else {

                    // This is reached at step 8, so the move takes nine calls at 9 fps or more.
                    Log.d(logTag, "counter = " + stateFrames);

                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }

            else if (state.equals(ActionState.ROUND_HOUSE)) {

                // Frames 0, 3 and 10 are jumped below 9 fps. This kick ends after frame 11,
                // one frame sooner than Opponent's.
                if (
                        fps < 9.0 && 
                        (stateFrames == 0 ||
                        stateFrames == 10 ||
                        stateFrames == 3)) {

                    ++stateFrames;
                }

                // Below 9 fps the shown steps are 1, 2, 4 to 9 and 11, with the reset on the tenth
                // call. At 9 fps or more the kick takes thirteen calls.
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.f_falcon1);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.f_falcon2);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.f_falcon3);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.f_falcon4);
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.f_falcon5);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.f_falcon6);
                }
                else if (stateFrames == 6) {
                    setFrame(8, R.drawable.f_falcon7);
                }
                else if (stateFrames == 7) {
                    // Steps 6 and 7 both show f_falcon7, holding the kick at full extension.
                    // Damage 35 lands on the second of them, with the hit sound only and no
                    // sparkle roll.
                    setFrame(8, R.drawable.f_falcon7);

                    if (opponent != null && opponent.attack(35)) {

                        playHitSound();
                    }
                }
                else if (stateFrames == 8) {
                    setFrame(9, R.drawable.f_falcon5);
                }
                else if (stateFrames == 9) {
                    setFrame(10, R.drawable.f_falcon4);
                }
                else if (stateFrames == 10) {
                    setFrame(11, R.drawable.f_falcon3);
                }
                else if (stateFrames == 11) {
                    setFrame(12, R.drawable.f_falcon2);
                }
                else {

                    Log.d(logTag, "counter = " + stateFrames);

                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }

            else if (state.equals(ActionState.JUMP_KICK)) {

                // A jump kick can only start while effects are active. With stateFrames at 0 and
                // effects inactive, the move is dropped; the state is then STAND, so the closing
                // increment is skipped and the counter stays 0.
                if (
                        !effects.isActive() &&
                        stateFrames == 0) {

                    state = ActionState.STAND;
                }
                else {

                    // From here, effects.setIdle is called on every step of the kick.
                    effects.setIdle();

                    // was hit since the jump kick started
                    if (
                            stateFrames < 5 && stateFrames > 0 &&
                            healthAtJump != health) {

                        // Any change of health from the value stored at step 0, seen on steps 1 to
                        // 4, cancels the kick before its damage step 6. From step 5 on, a change
                        // no longer cancels it.
                        stateFrames = 0;
                        state = ActionState.STAND;
                    }
                    else {

                        // Frame 0 stays out of this skip list because frame 0 records healthAtJump
                        // for the check above. Frames 1 and 9 are jumped below 9 fps.
                        if (fps < 9.0 && (stateFrames == 1 || stateFrames == 9)) {

                            ++stateFrames;
                        }

                        if (stateFrames == 0) {
                            setFrame(2, R.drawable.f_jump1);
                            // Stored here so that later steps can tell whether this fighter lost
                            // health during the jump.
                            healthAtJump = health;
                        }
                        else if (stateFrames == 1) {
                            setFrame(3, R.drawable.f_jump2);
                        }
                        else if (stateFrames == 2) {
                            setFrame(4, R.drawable.f_jump3);
                        }
                        else if (stateFrames == 3) {
                            setFrame(5, R.drawable.f_jump4);
                        }
                        else if (stateFrames == 4) {
                            setFrame(6, R.drawable.f_jump5);
                        }
                        else if (stateFrames == 5) {
                            setFrame(7, R.drawable.f_jump6);
                        }
                        else if (stateFrames == 6) {
                            setFrame(6, R.drawable.f_jump7);

                            // Damage 50 lands on step 6, with the kick sound.
                            if (opponent != null && opponent.attack(50)) {

                                playKickSound();
                            }
                        }
                        else if (stateFrames == 7) {
                            setFrame(8, R.drawable.f_jump7);
                        }
                        else if (stateFrames == 8) {
                            setFrame(9, R.drawable.f_jump5);
                        }
                        else if (stateFrames == 9) {
                            setFrame(10, R.drawable.f_jump3);
                        }
                        else if (stateFrames == 10) {
                            setFrame(11, R.drawable.f_jump2);
                        }
                        else {

                            Log.d(logTag, "counter = " + stateFrames);

                            stateFrames = 0;
                            state = ActionState.STAND;
                            currentFrame = sprite;
                        }
                    }
                }
            }
            else {

                // Any state without a branch here, such as a walk or KNOCKEDOUT once health is
                // back above zero, goes straight to STAND.
                state = ActionState.STAND;
                currentFrame = sprite;
            }

            if (!state.equals(ActionState.STAND)) {

                // Of the branches above, only the opponent-down one lets stateFrames keep growing.
                // This cap is what ends a frozen move: starting from 0, it reaches 21 and resets
                // after 21 calls.
                ++stateFrames;

                if (stateFrames > 20) {

                    stateFrames = 0;
                    state = ActionState.STAND;
                }
            }
        }
    }


    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------

    
    public Boss(
            final String name,
            final Bitmap sprite,
            final GameView view,
            final int frameRate,
            final int frameInterval,
            final int screenWidth,
            final int screenHeight,
            final int barGap) {

        super(name, sprite, view, 500, 400, screenWidth, screenHeight, barGap);

        // Health and maxHealth both start at 900, above Opponent's 700.
        health = 900;
        maxHealth = 900;
    }
}
