package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Defines a basic fighter by implementing the general requirements for all opponents
 */
public class BasicOpponent extends ScriptedFighter {
    private static final String TAG = BasicOpponent.class.getSimpleName();

    /**
     * The last two damage values passed to attack(). Both start at 0, so a first attack(0) already
     * counts as a third repeat and queues a kick combo.
     */
    private int previousAttack;
    private int lastAttack;
    /**
     * Counts successful hits since the last flagged one. attack() sets the dealDamage flag once
     * this reaches 4, and some attack frames in updateAi zero it after an opponent roll.
     */
    protected int comboCount = 0;

    /**
     * Defines the opponent with bitmap spritesheet and bounding box
     *
     * @param name     String name of the opponent
     * @param sprite   Bitmap spritesheet of the opponent
     */
    public BasicOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
        // Set after super() so it replaces any value the parent assigns, and the fighter starts at
        // full health.
        this.maxHealth = this.health = 1700;
    }

    /*
    * Method which controls when to interrupt the current AI action with a new action
    * */
    @Override
    public void advance(double fps) {

        // frameCounter drives the animation bands in updateAi. It grows by one here; updateAi adds
        // the skips and zeroes it.
        this.frameCounter++;
        this.tickCounter++;

        // Add additional control over AI via roll
        if (this.random.nextInt(20) == 0) {
            // One call in 20 cancels this call's increment, so the next move choice is delayed by
            // a tick at random.
            this.tickCounter--;
        }

        // Skip every fifth tick while fps is below 9
        if (fps < 9) {
            if ((this.tickCounter % 5) == 0 && this.tickCounter != 1) {
                // With fps below 9, a tick landing on a multiple of 5 counts twice. The wait
                // before the next move is about one tick in five shorter.
                this.tickCounter++;
            }
        }

        // Exactly 1 queues a 10-step stand. Resetting to 1 below does not queue it in the same
        // call. It is queued only when a later call leaves the counter at 1, for example after
        // updateAi zeroes it.
        if (this.tickCounter == 1) {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        } else if (this.tickCounter > 70) {
            this.tickCounter = 1;
            // nextInt(10) gives 0 to 9. Values 0 to 4, plus 8 and 9 through default, queue a punch
            // combo (7 in 10). Values 5 and 6 queue the taunt-special combo (2 in 10). Value 7
            // queues a taunt and then a punch combo (1 in 10).
            switch (this.random.nextInt(10)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                default:
                    queuePunchCombo();
                    break;
                case 5:
                case 6:
                    queueTauntSpecialCombo();
                    break;
                case 7:
                    queueTaunt();
                    queuePunchCombo();
                    break;
            }
        }
    }

    /**
     * Draws the character, its bar border, HUD and popup
     *
     * @param canvas Screen canvas to draw to
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas != null && sprite != null) {
            // Add check to only draw alive opponent
            if (this.opponent.getHealth() > 0) {
                this.drawSprite(canvas);
            }
            // The bar border, HUD and popup are drawn even when the sprite is skipped.
            this.drawBarBorder(canvas);
            this.drawHud(canvas);
            // The popup is anchored 60% across and 22% down destRect. For a 475×400 rect at the
            // origin that is (285, 88).
            this.drawSecondaryPopup(canvas,
                    destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.6),
                    destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22));

        }
    }

    /**
     * Every fifth successful hit is dealt with the flag set. Four successes raise comboCount to 4;
     * the next success passes true and resets it to 0. Failed hits leave the count unchanged.
     */
    @Override
    public boolean attack(int damage) {
        boolean success = false;
        if (this.comboCount >= 4) {
            success = this.dealDamage(damage, true);
            if (success) {
                this.comboCount = 0;
            }
        } else {
            success = this.dealDamage(damage, false);
            if (success) {
                this.comboCount++;
            }
        }
        // Three equal damage values in a row queue a kick combo, whether or not this hit
        // succeeded.
        if (damage == this.lastAttack && damage == this.previousAttack) {
            this.queueKickCombo();
        }
        this.previousAttack = this.lastAttack;
        this.lastAttack = damage;
        return success;
    }

    /**
     * Updates the AI state machine design for enemy animation
     *
     * @param fps Current frame rate; values below 9 speed up the animation
     */
    @Override
    public void updateAi(double fps) {

        // If we're damaged, get hurt!
        if (this.state.equals(ActionState.STAND) && this.moves.size() == 0 && this.hit && this.health > 0) {
            // The hurt reaction plays only while standing with nothing queued. Calls 1 to 4 show
            // the stand frame. The fifth call shows the hurt frame and clears hit.
            this.stepTimer++;
            this.hitTimer++;
            if (this.hitTimer >= 5) {
                this.hit = false;
                this.hitTimer = 0;
                this.setFrame(1, R.drawable.kumatakko_hurt);
            } else {
                this.setFrame(100, R.drawable.kumatakko_stand);
            }
        } else {
            // A hit flagged while a move is running or queued is cleared here, so no hurt reaction
            // follows it.
            this.hit = false;
            this.stepTimer++;
            // A step lasts stepDuration + 1 calls. The popped entry's duration becomes the new
            // stepDuration.
            // With nothing queued, the state falls back to STAND.
            if (this.stepTimer > this.stepDuration) {
                this.stepTimer = 0;
                if (this.moves.size() > 0) {
                    ListenerBinding stateBind = this.moves.pop();
                    this.state = (stateBind).state;
                    this.stepDuration = stateBind.duration;
                } else {
                    this.state = ActionState.STAND;
                }
            }

            // Lose here
            if (this.opponent.getHealth() <= 0) {
                // The opponent's defeat is checked before this fighter's health, so if both are at
                // 0 this branch is taken. It holds both counters at 0 on every call.
                this.frameCounter = 0;
                this.tickCounter = 0;
                this.state = ActionState.STAND;
            } else if (this.health <= 0) {
                this.state = ActionState.KNOCKEDOUT;
                this.frameCounter = 0;
                // Shows the KO frame, then leaves the state at STAND with a 20-step duration.
                this.setFrame(-2, R.drawable.kumatakko_ko);
                this.state = ActionState.STAND;
                this.stepDuration = 20;
            } else if (this.state.equals(ActionState.PUNCH)) {

                // With fps below 9, frameCounter jumps past each listed value, so the punch
                // ends up to four ticks sooner. A roll frame must not appear in this list, because
                // the bands below would never see that value.
                if (fps < 9) {
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15) {
                        this.frameCounter++;
                    }
                }
                // The bands stop at 17 to fit the 18-step duration queued by queuePunchCombo.
                // Change both together.
                if (this.frameCounter < 10) {
                    this.setFrame(1, R.drawable.kumatakko_handchop);
                } else if (this.frameCounter >= 10 && this.frameCounter < 12) {
                    this.setFrame(2, R.drawable.kumatakko_handchop2);
                } else if (this.frameCounter >= 12 && this.frameCounter < 14) {
                    this.setFrame(3, R.drawable.kumatakko_handchop3);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 12) {
                        // This roll runs only when frameCounter is exactly 12. A true roll zeroes
                        // comboCount and delays the opponent's next flagged hit.
                        if (opponent.attack(45)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 14 && this.frameCounter < 16) {
                    this.setFrame(4, 2130837600);
                } else if (this.frameCounter >= 16 && this.frameCounter < 18) {
                    this.setFrame(5, R.drawable.kumatakko_handchop1);
                }
            } else if (this.state.equals(ActionState.TAUNT)) {

                if (fps < 9) {
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 15) {
                        this.frameCounter++;
                    }
                }
                // The bands stop at 18 to fit the 19-step taunt duration.
                if (this.frameCounter < 3) {
                    this.setFrame(1, R.drawable.kumatakko_taunt);
                } else if (this.frameCounter >= 3 && this.frameCounter < 5) {
                    this.setFrame(2, R.drawable.kumatakko_taunt2);
                } else if (this.frameCounter >= 5 && this.frameCounter < 7) {
                    this.setFrame(3, R.drawable.kumatakko_taunt3);
                } else if (this.frameCounter >= 7 && this.frameCounter < 9) {
                    this.setFrame(4, R.drawable.kumatakko_taunt4);
                } else if (this.frameCounter >= 10 && this.frameCounter < 12) {
                    this.setFrame(5, R.drawable.kumatakko_taunt5);
                } else if (this.frameCounter >= 12 && this.frameCounter < 14) {
                    this.setFrame(6, R.drawable.kumatakko_taunt6);
                } else if (this.frameCounter >= 14 && this.frameCounter < 19) {
                    this.setFrame(7, R.drawable.kumatakko_taunt7);
                }
            } else if (this.state.equals(ActionState.KICK)) {

                if (fps < 9) {
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5) {
                        this.frameCounter++;
                    }
                }
                // The bands stop at 17 to fit the 18-step kick from queueKickCombo. The roll below
                // runs only on frame 11.
                if (this.frameCounter < 9) {
                    this.setFrame(1, R.drawable.kumatakko_roundkick);
                } else if (this.frameCounter >= 9 && this.frameCounter < 11) {
                    this.setFrame(2, R.drawable.kumatakko_roundkick2);
                } else if (this.frameCounter >= 11 && this.frameCounter < 13) {
                    this.setFrame(3, R.drawable.kumatakko_roundkick3);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 11) {
                        if (opponent.attack(140)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 13 && this.frameCounter < 14) {
                    this.setFrame(4, R.drawable.kumatakko_roundkick3);
                } else if (this.frameCounter >= 14 && this.frameCounter < 16) {
                    this.setFrame(5, R.drawable.kumatakko_roundkick4);
                } else if (this.frameCounter >= 16 && this.frameCounter < 18) {
                    this.setFrame(6, R.drawable.kumatakko_roundkick5);
                }
            } else if (this.state.equals(ActionState.SPECIAL_PUNCH)) {

                if (fps < 9) {
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 9) {
                        this.frameCounter++;
                    }
                }
                // The special punch has two roll frames, 4 and 15. Neither is among the skip
                // values above.
                if (this.frameCounter < 2) {
                    this.setFrame(1, R.drawable.kumatakko_specialpunch);
                } else if (this.frameCounter >= 2 && this.frameCounter < 4) {
                    this.setFrame(2, R.drawable.kumatakko_specialpunch1);
                } else if (this.frameCounter >= 4 && this.frameCounter < 6) {
                    this.setFrame(3, R.drawable.kumatakko_specialpunch2);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 4) {
                        if (opponent.attack(82)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 6 && this.frameCounter < 8) {
                    this.setFrame(4, 2130837606);
                } else if (this.frameCounter >= 8 && this.frameCounter < 15) {
                    this.setFrame(5, R.drawable.kumatakko_specialpunch3);
                } else if (this.frameCounter >= 15 && this.frameCounter < 17) {
                    this.setFrame(6, R.drawable.kumatakko_specialpunch4);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 15) {
                        if (opponent.attack(22)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 17 && this.frameCounter < 19) {
                    this.setFrame(7, R.drawable.kumatakko_specialpunch5);
                }
            } else {
                // STAND, and any state not handled above, lands here and zeroes frameCounter on
                // every call. The one-step STAND queued after each move is what restarts the next
                // move's bands at 0.
                this.frameCounter = 0;
                this.setFrame(-1, R.drawable.kumatakko_stand);
            }
        }
    }

    public final void queuePunchCombo() {
        // Each move is followed by a one-step STAND, so the fallback branch in updateAi zeroes
        // frameCounter before the next move.
        moves.add(new ListenerBinding(ActionState.PUNCH, 18));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    public final void queueKickCombo() {
        // This is also queued from attack() when the same damage value repeats.
        moves.add(new ListenerBinding(ActionState.KICK, 18));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    public final void queueTauntSpecialCombo() {
        // The taunt and the special punch run back to back, each followed by a one-step stand.
        moves.add(new ListenerBinding(ActionState.TAUNT, 19));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
        moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 19));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    public final void queueTaunt() {
        moves.add(new ListenerBinding(ActionState.TAUNT, 19));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

}
