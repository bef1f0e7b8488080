/*
 * Plays a computer-driven fighter from a queue of timed moves. advance keeps two counters. It
 * queues a short pause when tickCounter reaches 1, and a random batch of combos once tickCounter
 * passes 80. updateAi pops the next binding whenever stepTimer passes the current move's duration,
 * then picks the image from frameCounter. attack is how this fighter takes a blow: it counts
 * consecutive hits taken, and each blow this fighter lands clears that count.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Computer-controlled fighter. advance() fills the move queue on a timer, updateAi() plays each
 * move for the steps given by its binding's duration, and attack() keeps a combo count.
 */
public class ComputerFighter extends ScriptedFighter {
    
    
    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------
    

    // states
    
    private int comboCount = 0;
    
    
    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------
    
    
    private void queuePunchCombo() {
        
        // A binding's duration becomes stepDuration when it is popped. The one-step STAND goes through
        // the default branch of updateAi, which resets frameCounter, so the next attack's
        // animation starts from its first frame.
        moves.add(new ListenerBinding(ActionState.PUNCH, 11));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }
    
    
    /**
     * Queues a kick for 16 steps, then a one-step STAND so that the next attack's frames start
     * from 0 again.
     */
    private void queueKickCombo() {
        
        moves.add(new ListenerBinding(ActionState.KICK, 16));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }
    
    
    /**
     * A long idle gap of 41 updateAi calls, counting the call that pops it.
     */
    private void queueStand() {
        
        moves.add(new ListenerBinding(ActionState.STAND, 40));
    }
    
    
    /**
     * Counts one tick per call, and the tick value decides when moves are queued.
     */
    @Override
    public final void advance(final double fps) {
        
        ++frameCounter;
        ++tickCounter;
        
        // Below 9 fps every multiple of 5 is skipped. Going from 2 to 81 then takes 64 calls
        // instead of 80, so a move cycle comes round a fifth sooner.
        if (fps < 9.0 && tickCounter % 5 == 0 && tickCounter != 1) {
            ++tickCounter;
        }
        
        // tickCounter only lands on 1 by counting up from 0, which updateAi sets when the opponent
        // is down. The reset below sets it to 1 in a call that skips this branch.
        if (tickCounter == 1) {
        
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        else if (tickCounter > 80) {

            tickCounter = 1;
            
            // r runs from 0 to 9. Values 0-3 (40%) queue a punch combo and a long pause, 4-7 (40%)
            // a kick combo alone, and 8-9 (20%) punch, kick, punch and a pause.
            final int r = random.nextInt(10);
            
            if (r < 4) {
                
                queuePunchCombo();
                queueStand();
            }
            else if (r < 8) {
                
                queueKickCombo();
            }
            else {
                
                // This batch fills 14 + 19 + 14 + 41 = 88 updateAi calls, counting each popping
                // call. With one updateAi per advance, it can still be playing when the next batch
                // is queued 80 ticks later.
                queuePunchCombo();
                queueKickCombo();
                queuePunchCombo();
                queueStand();
            }
        }
    }
    
    
    /**
     * Takes a blow. The first four successful calls pass false to dealDamage and each adds to
     * comboCount. At 4, the next call passes true and, if it succeeds, starts the count again; a
     * failed call leaves the count unchanged.
     */
    @Override
    public final boolean attack(final int damage) {
        
        boolean hit;
        
        if (comboCount >= 4) {
            
            if ((hit = dealDamage(damage, true))) {
                
                comboCount = 0;
            }
        }
        else {
            
            if ((hit = dealDamage(damage, false))) {
                
                ++comboCount;
            }
        }

        return hit;
   }
    
    
    @Override
    public final void draw(final Canvas canvas) {
        
        // Drawing needs a canvas and a current frame, and the sprite is hidden once the opponent
        // has no health.
        if (canvas == null || currentFrame == null) {
            return;
        }

        final int y = height - currentFrame.getHeight() + this.height;
        
        if (opponent.getHealth() > 0) {
            drawSprite(canvas);
        }

        drawBarBorder(canvas);
        drawHud(canvas);
        // The popup point is 60% across and 22% down destRect: a 400 by 300 rectangle at (100, 50)
        // gives (340, 116).
        drawSecondaryPopup(
                canvas,
                destRect.left+ (int) Math.round((destRect.right - destRect.left) * 0.6),
                destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22));
    }
    
    
    /**
     * Plays one step of the current move: the hit pose if it applies, otherwise the pop of the
     * next binding and then the image for frameCounter.
     */
    @Override
    public final void updateAi(final double fps) {

        // hit while standing with no queued moves: show the hit reaction
        
        if (
                state.equals(ActionState.STAND) &&
                moves.size() == 0 &&
                hit &&
                health > 0) {

            // stepTimer still counts here, so time spent in the hit pose counts toward the current
            // step's duration.
            ++stepTimer;
            ++hitTimer;

            // The hit pose lasts four calls, with hitTimer at 1 to 4. On the fifth call the flag
            // clears and computer_stand00 returns.
            if (hitTimer >= 5) {

                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.computer_stand00);
            }
            else {

                setFrame(100, 2130837855);
            }
        }

        else {

            // A hit taken while moving or with moves queued is dropped here, so the pose never
            // shows for it later.
            hit = false;
            ++stepTimer;

            // With duration d, a move runs d + 1 calls: the popping call, then stepTimer 1 to d,
            // and at d + 1 the next binding is popped. An empty queue falls back to STAND.
            if (stepTimer > stepDuration) {

                stepTimer = 0;

                if (moves.size() > 0) {

                    final ListenerBinding binding = moves.pop();
                
                    state = binding.state;
                    stepDuration = binding.duration;
                }
                else {
                    
                    state = ActionState.STAND;
                }
            }

            // Zeroing tickCounter makes the next advance call reach 1 and queue a 10-step STAND.
            if (opponent.getHealth() <= 0) {

                frameCounter = 0;
                tickCounter = 0;
                state = ActionState.STAND;
            }
            else if (health <= 0) {

                state = ActionState.KNOCKEDOUT;
                frameCounter = 0;
                // computer_stand10 is set before the state returns to STAND. stepDuration 20 makes
                // the next pop wait until stepTimer passes 20.
                setFrame(-2, R.drawable.computer_stand10);
                state = ActionState.STAND;
                stepDuration = 20;
            }
            else if (state.equals(ActionState.PUNCH)) {

                // Below 9 fps frames 0 and 4 are jumped. Each comboCount roll is tied to an
                // exact frame value, and that value must stay out of the skip list or the roll
                // never fires.
                if (fps < 9.0) {

                    if (frameCounter == 0 || frameCounter == 4) {

                        ++frameCounter;
                    }
                }

                // A value of 0 or anything above 10 sets no image, so the previous image stays on
                // screen.
                if (
                        frameCounter == 1 ||
                        frameCounter == 2 ||
                        frameCounter == 3) {
                    setFrame(1, R.drawable.computer_stand01);
                }
                else if (frameCounter == 4 || frameCounter == 5) {
                    setFrame(2, R.drawable.computer_stand02);
                }
                else if (frameCounter == 6 || frameCounter == 7) {
                    setFrame(3, R.drawable.computer_stand03);
                    
                    // If opponent.attack(10) succeeds on the first impact frame, comboCount
                    // goes back to zero.
                    if (frameCounter == 6 && opponent.attack(10)) {
                        comboCount = 0;
                    }
                }
                else if (frameCounter == 8) {
                    setFrame(4, R.drawable.computer_stand04);
                }
                else if (frameCounter == 9) {
                    setFrame(5, R.drawable.computer_stand05);
                }
                else if (frameCounter == 10) {
                    setFrame(6, R.drawable.computer_stand06);
                }
            }

            else if (state.equals(ActionState.KICK)) {

                if (fps < 9.0) {

                    if (frameCounter == 0 || frameCounter == 4 || frameCounter == 12) {

                        ++frameCounter;
                    }
                }

                // Below 9 fps the skipped values are 0, 4 and 12, which never include 10, so the
                // damage-50 kick still lands.
                if (frameCounter < 8) { // ready!
                    setFrame(1, R.drawable.computer_stand07);
                }
                else if (
                        frameCounter == 8 ||
                        frameCounter == 9) {
                    setFrame(2, R.drawable.computer_stand08);
                }
                else if (
                        frameCounter == 10 ||
                        frameCounter == 11) { // kick
                    setFrame(3, R.drawable.computer_stand09);
                    
                    // Damage 50 is dealt on the first kick value only, and a landed kick clears
                    // comboCount.
                    if (frameCounter == 10 && opponent.attack(50)) {
                        comboCount = 0;
                    }
                }
                else if (frameCounter == 12 || frameCounter == 13) {
                    setFrame(4, R.drawable.computer_stand08);
                }
                else if (
                        frameCounter == 14 ||
                        frameCounter == 15) { // ready again
                    setFrame(5, R.drawable.computer_stand07);
                }
            }

            else if (state.equals(ActionState.SPECIAL_PUNCH)) {

                if (fps < 9.0) {

                    // Frame 18 is also jumped, so below 9 fps the last image shows for fewer
                    // calls.
                    if (
                            frameCounter == 0 ||
                            frameCounter == 4 ||
                            frameCounter == 12 ||
                            frameCounter == 18) {

                        ++frameCounter;
                    }
                }

                if (frameCounter < 7) {
                    setFrame(1, R.drawable.computer_stand11);
                }
                else if (frameCounter >= 7 && frameCounter < 13) {
                    setFrame(2, R.drawable.computer_stand12);
                }
                else if (frameCounter >= 13 && frameCounter < 20) {
                    setFrame(3, R.drawable.computer_stand13);
                    
                    // Damage 35 is dealt on value 14 only, which is outside the skip list.
                    if (frameCounter == 14 && opponent.attack(35)) {
                        comboCount = 0;
                    }
                }
            }
            else if (state.equals(ActionState.FLUTTER)) {

                if (fps < 9.0) {

                    if (
                            frameCounter == 0 ||
                            frameCounter == 4 ||
                            frameCounter == 7 ||
                            frameCounter == 12) {

                        ++frameCounter;
                    }
                }

                // Flutter makes no attack call; it only changes image at 6 and 10.
                if (frameCounter < 6) {
                    setFrame(1, R.drawable.computer_stand14);
                }
                else if (frameCounter >= 6 && frameCounter < 10) {
                    setFrame(2, R.drawable.computer_stand15);
                }
                else if (frameCounter >= 10 && frameCounter < 15) {
                    setFrame(3, R.drawable.computer_stand16);
                }
            }
            else {

                // Any other state, STAND included, zeroes frameCounter and shows the standing
                // image.
                frameCounter = 0;
                setFrame(-1, R.drawable.computer_stand00);
            }
        }
    }
    
    public ComputerFighter(
            final String name,
            final Bitmap sprite,
            final int frameRate,
            final int frameInterval,
            final int screenWidth,
            final int screenHeight,
            final int barGap) {

        super(name, sprite, 600, 460, screenWidth, screenHeight, barGap);

        // Health and maxHealth start at 500.
        health = 500;
        maxHealth = 500;
    }
}
