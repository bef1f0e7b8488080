/*
 * A heavy fighter with 3350 health that counts its own successful hits and queues single kicks,
 * punches, a lone taunt or a taunt followed by a special. advance raises frameCounter and
 * tickCounter and, once tickCounter passes 75, picks a move at random and appends ListenerBindings
 * to moves. updateAi pops them when the current step's stepDuration runs out, picks the animation
 * band from frameCounter and calls opponent.attack on set frames. attack feeds comboCount, which a
 * true result from opponent.attack resets. queueTauntSpecial is left overridable while queuePunch
 * and queueKick are final.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Defines a basic fighter by implementing the general requirements for all opponents
 */
public class HeavyOpponent extends ScriptedFighter {
    private static final String TAG = HeavyOpponent.class.getSimpleName();
    /**
     * Counts calls to attack that dealDamage reports as successful; protected so subclasses'
     * updateAi branches can reset it.
     */
    protected int comboCount = 0;


    /**
     * Defines the opponent with bitmap spritesheet and bounding box
     *
     * @param name     String name of the opponent
     * @param sprite   Bitmap spritesheet of the opponent
     */
    public HeavyOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
        // Health starts full at 3350; subclass constructors overwrite both fields after this runs.
        this.maxHealth = this.health = 3350;
    }

    /*
    * Method which controls when to interrupt the current AI action with a new action
    * */
    @Override
    public void advance(double fps) {

        this.frameCounter++;
        this.tickCounter++;

        // Add additional control over AI via roll
        if (this.random.nextInt(20) == 0) {
            // A 1-in-20 roll cancels this call's tick, stretching the wait between moves at
            // random.
            this.tickCounter--;
        }

        // Skip every fifth tick while fps is below 9
        if (fps < 9) {
            if ((this.tickCounter % 5) == 0 && this.tickCounter != 1) {
                // Each landing on a multiple of 5 counts twice, so from 1 the counter passes 75
                // after about 60 calls rather than 75, rolls aside.
                this.tickCounter++;
            }
        }

        if (this.tickCounter == 1) {
            // Reached when updateAi has zeroed tickCounter, or when a roll cancels the step just
            // after a reset to 1.
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        } else if (this.tickCounter > 75) {
            this.tickCounter = 1;
            // Outcomes 0 to 4 queue a kick (5 in 10), 5 and 6 the taunt and special (2 in 10), 7 a
            // lone taunt (1 in 10), and 8 and 9 a punch (2 in 10).
            switch (this.random.nextInt(10)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    queueKick();
                    break;
                case 5:
                case 6:
                    queueTauntSpecial();
                    break;
                case 7:
                    // The taunt is queued with no STAND after it; a TAUNT of 15 lasts 16 calls.
                    moves.add(new ListenerBinding(ActionState.TAUNT, 15));
                    break;
                default:
                    queuePunch();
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
                // Only the sprite depends on this.opponent's health; bar border, HUD and popup
                // draw whenever canvas and sprite exist.
                this.drawSprite(canvas);
            }
            this.drawBarBorder(canvas);
            this.drawHud(canvas);
            // The popup anchor is 60% across and 22% down destRect, each offset rounded to whole
            // pixels.
            this.drawSecondaryPopup(canvas,
                    destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.6),
                    destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22));

        }
    }

    @Override
    public boolean attack(int damage) {
        boolean success = false;
        // After four successful hits comboCount is 4, so the next call passes true to dealDamage
        // and a success sets it back to 0; failures leave the count alone. Example: land, land,
        // fail, land, land gives counts 1, 2, 2, 3, 4, and the sixth call takes this branch.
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
            // Only reached while idle in STAND with an empty queue, alive and flagged hit;
            // stepTimer keeps counting through it.
            this.stepTimer++;
            this.hitTimer++;
            // hitTimer counts these idle calls; the fifth shows the hurt frame and clears the
            // flag, the four before it show the stand frame.
            if (this.hitTimer >= 5) {
                this.hit = false;
                this.hitTimer = 0;
                this.setFrame(1, R.drawable.bastichu_hurt);
            } else {
                this.setFrame(100, R.drawable.bastichu_stand);
            }
        } else {
            // Clearing hit here means a flag raised mid-move or with moves queued never plays the
            // hurt reaction later.
            this.hit = false;
            this.stepTimer++;
            // A step lasts stepDuration + 1 calls. The popped duration becomes the new stepDuration.
            if (this.stepTimer > this.stepDuration) {
                this.stepTimer = 0;
                if (this.moves.size() > 0) {
                    ListenerBinding stateBind = this.moves.pop();
                    this.state = (stateBind).state;
                    this.stepDuration = stateBind.duration;
                } else {
                    // An empty queue drops back to STAND, and the last else branch below then
                    // zeroes frameCounter.
                    this.state = ActionState.STAND;
                }
            }

            // Lose here
            if (this.opponent.getHealth() <= 0) {
                this.frameCounter = 0;
                // With tickCounter at 0, advance's next step reaches 1 and queues a new STAND of
                // 10.
                this.tickCounter = 0;
                this.state = ActionState.STAND;
            } else if (this.health <= 0) {
                this.state = ActionState.KNOCKEDOUT;
                this.frameCounter = 0;
                // stepDuration 20 holds the next pop until stepTimer passes 20; stepTimer is not
                // reset here.
                this.setFrame(-2, R.drawable.bastichu_ko);
                this.state = ActionState.STAND;
                this.stepDuration = 20;
            } else if (this.state.equals(ActionState.PUNCH)) {

                if (fps < 9) {
                    // 0, 2, 5 and 15 are skipped; the roll frame 12 is not among them, so the
                    // punch can still strike.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 10) {
                    this.setFrame(1, R.drawable.bastichu_punch1);
                } else if (this.frameCounter >= 10 && this.frameCounter < 12) {
                    this.setFrame(2, R.drawable.bastichu_punch2);
                } else if (this.frameCounter >= 12 && this.frameCounter < 14) {
                    this.setFrame(3, R.drawable.bastichu_punch3);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 12) {
                        // A true result restarts comboCount, pushing back the fifth-hit branch of
                        // this class's attack.
                        if (opponent.attack(25)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 14 && this.frameCounter < 16) {
                    this.setFrame(4, R.drawable.bastichu_punch4);
                } else if (this.frameCounter >= 16 && this.frameCounter < 18) {
                    this.setFrame(5, R.drawable.bastichu_punch5);
                }
            } else if (this.state.equals(ActionState.TAUNT)) {

                if (fps < 9) {
                    // 14 lies in the last band 12 to 14, which then shows one value less; TAUNT
                    // steps from this class are 15 long.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 14) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 3) {
                    this.setFrame(1, R.drawable.bastichu_taunt);
                } else if (this.frameCounter >= 3 && this.frameCounter < 6) {
                    this.setFrame(2, R.drawable.bastichu_taunt2);
                } else if (this.frameCounter >= 6 && this.frameCounter < 9) {
                    this.setFrame(3, R.drawable.bastichu_taunt3);
                } else if (this.frameCounter >= 9 && this.frameCounter < 12) {
                    this.setFrame(4, R.drawable.bastichu_taunt4);
                } else if (this.frameCounter >= 12 && this.frameCounter < 15) {
                    this.setFrame(5, R.drawable.bastichu_taunt5);
                }
            } else if (this.state.equals(ActionState.KICK)) {

                if (fps < 9) {
                    // The value 22 falls in the last band, so with fps below 9 the kick's
                    // final frame shows one tick less.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15 || this.frameCounter == 22) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 10) {
                    this.setFrame(1, R.drawable.bastichu_roundkick1);
                } else if (this.frameCounter >= 10 && this.frameCounter < 11) {
                    this.setFrame(2, R.drawable.bastichu_roundkick2);
                } else if (this.frameCounter >= 11 && this.frameCounter < 13) {
                    this.setFrame(3, R.drawable.bastichu_roundkick3);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 11) {
                        // First of two kick strikes, 25 each at 11 and 18; only this one can reset
                        // comboCount.
                        if (opponent.attack(25)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 13 && this.frameCounter < 17) {
                    // Same roundkick3 image as the band before, so that pose holds from 11 through
                    // 16.
                    this.setFrame(4, R.drawable.bastichu_roundkick3);
                } else if (this.frameCounter >= 17 && this.frameCounter < 19) {
                    this.setFrame(5, R.drawable.bastichu_roundkick4);

                    // Roll without resetting the combo
                    if (this.frameCounter == 18) {
                        opponent.attack(25);
                    }
                } else if (this.frameCounter >= 19 && this.frameCounter < 24) {
                    this.setFrame(6, R.drawable.bastichu_roundkick5);
                }
            } else if (this.state.equals(ActionState.SPECIAL_PUNCH)) {

                if (fps < 9) {
                    // 18 lies in the last band 17 to 19, which then shows one value less; the roll
                    // frame 15 is not in the list and stays reachable.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 18) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 10) {
                    this.setFrame(1, R.drawable.bastichu_specialpunch1);
                } else if (this.frameCounter >= 10 && this.frameCounter < 13) {
                    this.setFrame(2, R.drawable.bastichu_specialpunch2);
                } else if (this.frameCounter >= 13 && this.frameCounter < 15) {
                    this.setFrame(3, R.drawable.bastichu_specialpunch3);
                } else if (this.frameCounter >= 15 && this.frameCounter < 17) {
                    this.setFrame(4, R.drawable.bastichu_specialpunch4);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 15) {
                        if (opponent.attack(50)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 17 && this.frameCounter < 20) {
                    this.setFrame(5, R.drawable.bastichu_specialpunch5);
                }

            } else {
                // STAND and any state without a branch zero frameCounter, so the next attack's
                // bands start from 0.
                this.frameCounter = 0;
                this.setFrame(-1, R.drawable.bastichu_stand);
            }
        }
    }

    public final void queuePunch() {
        // A PUNCH of 18 lasts 19 calls, covering bands up to 17; no STAND is queued after it.
        moves.add(new ListenerBinding(ActionState.PUNCH, 18));
    }

    public final void queueKick() {
        // A KICK of 24 lasts 25 calls, covering bands up to 23.
        moves.add(new ListenerBinding(ActionState.KICK, 24));
    }

    public void queueTauntSpecial() {
        // The one-long STAND between taunt and special zeroes frameCounter in updateAi, so the
        // special's bands start from 0; BossOpponent overrides this method.
        moves.add(new ListenerBinding(ActionState.TAUNT, 15));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
        moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 20));
    }

}
