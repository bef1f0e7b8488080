/*
 * Runs the standard opponent one update call at a time. The state names the move and stateFrames
 * the step within it; each step sets one image. Each attack calls opponent.attack on a single
 * step, with a fixed damage of 14 to 41. A hit taken while health is above zero shows a short hit
 * pose and freezes the move's counter until the pose ends. Below 9 fps listed steps are skipped,
 * so moves finish in fewer calls. Health starts at 700.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class Opponent extends KarateFighter {

    private static final String logTag =
        Opponent.class.getSimpleName();
  
    
    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------
    
    
    @Override
    public final void update(final double fps) {

        // Advances one step per call, and fps below 9 turns on step skipping. The hit check comes
        // first, so while the pose shows, no move branch runs and stateFrames does not move; the
        // move resumes at the same step afterwards.
        if (hit && health > 0) {

            // The pose holds comp_idle while hitTimer is 1 and 2. On the third call it clears hit
            // and shows comp_punch_2.
            ++hitTimer;

            if (hitTimer >= 3) {

                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.comp_punch_2);
            }
            else {
                
                setFrame(100, R.drawable.comp_idle);
            }
        }
        else {

            // The move freezes on its last image while the closing counter keeps running, so after
            // at most 21 calls it drops to STAND.
            if (opponent != null && opponent.getHealth() <= 0) {
                
                // opponent is down: keep the current frame
            }
            else if (health <= 0) {

                // This is set again on every call while health is zero or below, and stateFrames
                // goes back to 0. The closing increment makes it 1, so the cap never ends the
                // knockout.
                state = ActionState.KNOCKEDOUT;
                stateFrames = 0;
                setFrame(-2, R.drawable.comp_drop);
                hit = false;
            }
            else if (state.equals(ActionState.PUNCH)) {

                // Below 9 fps frame 0 is jumped and the punch starts at comp_punch_1.
                // Otherwise frames 0-6 each show for one call, and at 7 the punch returns to
                // STAND.
                if (fps < 9.0 && stateFrames == 0) {
    
                    ++stateFrames;
                }
                
                // Each step shows for one call because the closing increment moves stateFrames on.
                // Steps 4 to 6 retrace the punch images back to comp_punch_0.
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.comp_punch_0);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.comp_punch_1);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.d_shadow_punch);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.comp_punch_3);
                    
                    // Damage 14 is dealt on step 3. A landed punch plays the swing sound when
                    // effects.rollSparkle returns true, and the hit sound otherwise.
                    if (opponent != null && opponent.attack(14)) {
                        
                        if (effects.rollSparkle()) {
                            
                            soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1);
                        }
                        else {
                            
                            playHitSound();
                        }
                    }
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.comp_punch_3);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.d_shadow_punch);
                }
                else if (stateFrames == 6) {
                    setFrame(8, R.drawable.comp_punch_0);
                }
                else {
                    
                    // At step 7 the punch ends on the base sprite. With the state now STAND, the
                    // closing increment is skipped and the next move starts its counter at 0.
                    Log.d(logTag, "counter = " + stateFrames);
                    
                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }
            
            else if (state.equals(ActionState.DODGE)) {
                
                // Frames 0 and 7 are jumped below 9 fps. The step out and back runs over
                // frames 0-10 with no sound.
                if (fps < 9.0 && (stateFrames == 0 || stateFrames == 7)) {
    
                    ++stateFrames;
                }
                
                // At 9 fps or more the dodge runs 12 calls: steps 0 to 10, then the reset at 11.
                // Below 9 fps it runs 10 calls.
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.d_shadow_step_00);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.d_shadow_step_01);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.d_shadow_step_02);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.d_shadow_step_03);
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.d_shadow_step_04);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.d_shadow_step_05);
                }
                else if (stateFrames == 6) {
                    // Steps 6 and 7 both pass 8 as the first setFrame argument, while the image
                    // steps back from d_shadow_step_04 to d_shadow_step_03.
                    setFrame(8, R.drawable.d_shadow_step_04);
                }
                else if (stateFrames == 7) {
                    setFrame(8, R.drawable.d_shadow_step_03);
                }
                else if (stateFrames == 8) {
                    setFrame(9, R.drawable.d_shadow_step_02);
                }
                else if (stateFrames == 9) {
                    setFrame(10, R.drawable.d_shadow_step_01);
                }
                else if (stateFrames == 10) {
                    setFrame(11, R.drawable.d_shadow_step_00);
                }
                else {
                    
                    Log.d(logTag, "counter = " + stateFrames);
                    
                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }
            
            else if (state.equals(ActionState.RIGHT_DOWN)) {

                // Below 9 fps this move opens on d_shadow_right_01.
                if (fps < 9.0 && stateFrames == 0) {
    
                    ++stateFrames;
                }
                
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.d_shadow_right_00);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.d_shadow_right_01);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.d_shadow_right_02);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.d_shadow_right_03);
                    
                    // Damage 15 lands on step 3, with the same sparkle-or-hit sound choice as the
                    // punch.
                    if (opponent != null && opponent.attack(15)) {
                        
                        if (effects.rollSparkle()) {
                            
                            soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1);
                        }
                        else {
                            
                            playHitSound();
                        }
                    }
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.d_shadow_right_03);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.d_shadow_right_02);
                }
                else if (stateFrames == 6) {
                    setFrame(8, 2130838108);
                }
                else if (stateFrames == 7) {
                    setFrame(9, 2130838106);
                }
                else {
                    
                    // This is reached at step 8: nine calls at 9 fps or more, and eight below.
                    Log.d(logTag, "counter = " + stateFrames);
                    
                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }
            
            else if (state.equals(ActionState.ROUND_HOUSE)) {
                
                // Frames 0, 3 and 10 are jumped below 9 fps. The order of the tests does not
                // matter.
                if (
                        fps < 9.0 && 
                        (stateFrames == 0 ||
                        stateFrames == 10 ||
                        stateFrames == 3)) {
    
                    ++stateFrames;
                }
                
                // The kick has thirteen steps, 0 to 12, so it takes fourteen calls with the reset.
                // Below 9 fps steps 0, 3 and 10 are jumped, leaving eleven calls.
                if (stateFrames == 0) {
                    setFrame(2, R.drawable.d_shadow_kick_00);
                }
                else if (stateFrames == 1) {
                    setFrame(3, R.drawable.d_shadow_kick_01);
                }
                else if (stateFrames == 2) {
                    setFrame(4, R.drawable.d_shadow_kick_02);
                }
                else if (stateFrames == 3) {
                    setFrame(5, R.drawable.d_shadow_kick_03);
                }
                else if (stateFrames == 4) {
                    setFrame(6, R.drawable.d_shadow_kick_04);
                }
                else if (stateFrames == 5) {
                    setFrame(7, R.drawable.d_shadow_kick_05);
                }
                else if (stateFrames == 6) {
                    setFrame(8, R.drawable.d_shadow_kick_06);
                }
                else if (stateFrames == 7) {
                    // Steps 6 and 7 both hold d_shadow_kick_06. Damage 22 lands on the second of
                    // them, with the hit sound and no sparkle roll.
                    setFrame(8, R.drawable.d_shadow_kick_06);
                    
                    if (opponent != null && opponent.attack(22)) {
                        
                        playHitSound();
                    }
                }
                else if (stateFrames == 8) {
                    // The recovery skips d_shadow_kick_05 and walks back from 04 to 00 over steps
                    // 8 to 12.
                    setFrame(9, R.drawable.d_shadow_kick_04);
                }
                else if (stateFrames == 9) {
                    setFrame(10, R.drawable.d_shadow_kick_03);
                }
                else if (stateFrames == 10) {
                    setFrame(11, R.drawable.d_shadow_kick_02);
                }
                else if (stateFrames == 11) {
                    setFrame(12, R.drawable.d_shadow_kick_01);
                }
                else if (stateFrames == 12) {
                    setFrame(13, R.drawable.d_shadow_kick_00);
                }
                else {
                    
                    Log.d(logTag, "counter = " + stateFrames);
                    
                    stateFrames = 0;
                    state = ActionState.STAND;
                    currentFrame = sprite;
                }
            }
            else if (state.equals(ActionState.JUMP_KICK)) {

                // A jump kick needs active effects to start. Otherwise it is dropped at step 0,
                // and the return skips the closing counter.
                if (
                        !effects.isActive() &&
                        stateFrames == 0) {

                    state = ActionState.STAND;
                    return;
                }
                else {

                    // Every step past the start check calls effects.setIdle.
                    effects.setIdle();
                    
                    // was hit since the jump kick started
                    
                    if (
                            stateFrames < 5 
                            && stateFrames > 0 &&
                            healthAtJump != health) {

                        // A change of health between step 0 and any step from 1 to 4 cancels the
                        // kick before its damage step. A drop from step 5 on does not cancel it.
                        stateFrames = 0;
                        state = ActionState.STAND;
                        return;
                    }
                    
                    // Frame 0 must stay out of this skip list, because frame 0 records
                    // healthAtJump for the hit check above. Frames 1 and 9 are jumped below 9 fps.
                    if (fps < 9.0 && (stateFrames == 1 || stateFrames == 9)) {

                        ++stateFrames;
                    }

                    if (stateFrames == 0) {
                        setFrame(2, R.drawable.d_shadow_jump_00);
                        // Saved for the health comparison on steps 1 to 4.
                        healthAtJump = health;
                    }
                    else if (stateFrames == 1) {
                        setFrame(3, R.drawable.d_shadow_jump_01);
                    }
                    else if (stateFrames == 2) {
                        setFrame(4, R.drawable.d_shadow_jump_02);
                    }
                    else if (stateFrames == 3) {
                        setFrame(5, R.drawable.d_shadow_jump_03);
                    }
                    else if (stateFrames == 4) {
                        setFrame(6, R.drawable.d_shadow_jump_04);
                    }
                    else if (stateFrames == 5) {
                        setFrame(7, R.drawable.d_shadow_jump_05);
                    }
                    else if (stateFrames == 6) {
                        setFrame(6, R.drawable.d_shadow_jump_06);

                        // Damage 41 lands on step 6 with the kick sound. The jump then lands over
                        // steps 7 to 10 and resets at 11.
                        if (opponent != null && opponent.attack(41)) {
                            
                            playKickSound();
                        }
                    }
                    else if (stateFrames == 7) {
                        setFrame(8, R.drawable.d_shadow_jump_06);
                    }
                    else if (stateFrames == 8) {
                        setFrame(9, R.drawable.d_shadow_jump_04);
                    }
                    else if (stateFrames == 9) {
                        setFrame(10, R.drawable.d_shadow_jump_02);
                    }
                    else if (stateFrames == 10) {
                        setFrame(11, R.drawable.d_shadow_jump_01);
                    }
                    else {
                        
                        Log.d(logTag, "counter = " + stateFrames);
                        
                        stateFrames = 0;
                        state = ActionState.STAND;
                        currentFrame = sprite;
                    }
                }
            }
            else {

                // States with no branch here, such as a walk or KNOCKEDOUT with health back above
                // zero, fall to STAND on the base sprite.
                state = ActionState.STAND;
                currentFrame = sprite;
            }

            if (!state.equals(ActionState.STAND)) {

                // Every move branch above resets by step 13, so only the opponent-down freeze
                // reaches this cap of 20.
                ++stateFrames;
                    
                if (stateFrames > 20) {

                    stateFrames = 0;
                    state = ActionState.STAND;
                }
            }       
        }
    }
    
    
    /**
     * Paints in layers: the sprite first, then the effects, bar border, HUD, button and popup over
     * it.
     */
    @Override
    public final void draw(final Canvas canvas) {
        
        // With no canvas or no current frame, nothing is drawn. The sprite itself is skipped once
        // an opponent exists with no health left.
        if (canvas == null || currentFrame == null) {
            return;
        }
        
        if (opponent == null || opponent.getHealth() > 0) {
            drawSprite(canvas);
        }
        
        drawEffects(canvas);
        drawBarBorder(canvas);
        drawHud(canvas);
        drawButton(canvas);
        // The popup is anchored 22% across and 18% down destRect, for example (188, 104) for a 400
        // by 300 rectangle at (100, 50).
        drawPopup(
                canvas,
                destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.22),
                destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.18));
    }
    
    
    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------
    
    
    public Opponent(
            final String name,
            final Bitmap sprite,
            final GameView view,
            final int frameRate,
            final int frameInterval,
            final int screenWidth,
            final int screenHeight,
            final int barGap) {
        super(name, sprite, view, 500, 400, screenWidth, screenHeight, barGap);
       
        // Health and maxHealth start at 700.
        health = 700;
        maxHealth = 700;
    }
}
