/*
 * A stronger BasicOpponent with 1900 health, a 75-tick move timer and harder kick and special
 * strikes on the same kumatakko frames. advance raises frameCounter and tickCounter and, past 75,
 * queues a punch combo, a taunt with special, or a taunt then a punch combo through
 * BasicOpponent's queue helpers. updateAi pops the queued ListenerBindings step by step and calls
 * opponent.attack on set frames. attack runs BasicOpponent's combo counting first and then queues
 * a kick combo of its own when the same damage arrives twice in a row.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Defines a basic fighter by implementing the general requirements for all opponents
 */
public class StrongOpponent extends BasicOpponent {
    private static final String TAG = StrongOpponent.class.getSimpleName();
    // Other variables
    private int lastAttack;

    /**
     * Defines the opponent with bitmap spritesheet and bounding box
     *
     * @param name     String name of the opponent
     * @param sprite   Bitmap spritesheet of the opponent
     */
    public StrongOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        // The frameRate and frameInterval arguments are ignored; 475 and 400 are passed up instead.
        super(name, sprite, 475, 400, screenWidth, screenHeight, barGap);
        // Both fields become 1900 after BasicOpponent's constructor has set them to 1700.
        this.maxHealth = this.health = 1900;
    }

    /*
     * Method which controls when to interrupt the current AI action with a new action
     * */
    @Override
    public final void advance(double fps) {

        this.frameCounter++;
        this.tickCounter++;

        // Add additional control over AI via roll
        if (this.random.nextInt(20) == 0) {
            // On a 1-in-20 roll this call adds no tick, so the gap between moves varies.
            this.tickCounter--;
        }

        // Skip every fifth tick while fps is below 9
        if (fps < 9) {
            if ((this.tickCounter % 5) == 0 && this.tickCounter != 1) {
                // Multiples of 5 count twice, so from 1 the counter passes 75 after about 60 calls
                // rather than 75, rolls aside.
                this.tickCounter++;
            }
        }

        if (this.tickCounter == 1) {
            // Runs when updateAi has zeroed tickCounter, or when a roll takes back the step just
            // after a reset, and queues a STAND of 10.
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        } else if (this.tickCounter > 75) {
            this.tickCounter = 1;
            // Outcomes 0 to 4 and the default for 8 and 9 queue a punch combo (7 in 10), 5 and 6
            // the taunt and special (2 in 10), and 7 a taunt followed by a punch combo (1 in 10).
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
    public final void draw(Canvas canvas) {
        if (canvas != null && sprite != null) {
            // Add check to only draw alive opponent
            if (this.opponent.getHealth() > 0) {
                // Only the sprite depends on this.opponent's health; bar border, HUD and popup
                // draw whenever canvas and sprite exist.
                this.drawSprite(canvas);
            }
            this.drawBarBorder(canvas);
            this.drawHud(canvas);
            // Popup anchor is left plus 60% of width and top plus 22% of height, each rounded; a
            // 200 by 300 destRect gives offsets 120 and 66.
            this.drawSecondaryPopup(canvas,
                    destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.6),
                    destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22));
        }
    }

    @Override
    public final boolean attack(int damage) {
        // super.attack updates comboCount and may itself queue a kick combo when the same damage
        // arrives three times in a row.
        boolean success = super.attack(damage);
        // Compares with this class's own lastAttack: 45 then 45 queues a kick combo on the second
        // call, and a third 45 queues one here and one in super.attack.
        if (damage == this.lastAttack) {
            this.queueKickCombo();
        }
        // Stored after the check so the next call compares against this damage.
        this.lastAttack = damage;
        return success;
    }

    /**
     * Updates the AI state machine design for enemy animation
     *
     * @param fps Current frame rate; values below 9 speed up the animation
     */
    @Override
    public final void updateAi(double fps) {

        // If we're damaged, get hurt!
        if (this.state.equals(ActionState.STAND) && this.moves.size() == 0 && this.hit && this.health > 0) {
            // Idle, unqueued, alive and hit: stepTimer still counts so a move queued later can pop
            // at once if the old step has run out.
            this.stepTimer++;
            this.hitTimer++;
            // The stand frame shows for four calls; the fifth shows the hurt frame and clears hit
            // and hitTimer.
            if (this.hitTimer >= 5) {
                this.hit = false;
                this.hitTimer = 0;
                this.setFrame(1, R.drawable.kumatakko_hurt);
            } else {
                this.setFrame(100, R.drawable.kumatakko_stand);
            }
        } else {
            // A hit flag set while moving or with moves queued is cleared here without any hurt
            // reaction.
            this.hit = false;
            this.stepTimer++;
            // Steps last stepDuration + 1 calls; a PUNCH of 18 from queuePunchCombo runs 19 calls,
            // covering bands up to 17.
            if (this.stepTimer > this.stepDuration) {
                this.stepTimer = 0;
                if (this.moves.size() > 0) {
                    ListenerBinding stateBind = this.moves.pop();
                    this.state = (stateBind).state;
                    this.stepDuration = stateBind.duration;
                } else {
                    // An empty queue falls back to STAND, so the last else branch zeroes
                    // frameCounter.
                    this.state = ActionState.STAND;
                }
            }

            // Lose here
            if (this.opponent.getHealth() <= 0) {
                this.frameCounter = 0;
                // With tickCounter at 0, advance's next step reaches 1 and queues a STAND of 10.
                this.tickCounter = 0;
                this.state = ActionState.STAND;
            } else if (this.health <= 0) {
                this.state = ActionState.KNOCKEDOUT;
                this.frameCounter = 0;
                this.setFrame(-2, R.drawable.kumatakko_ko);
                this.state = ActionState.STAND;
                // The KO frame is set; stepDuration 20 keeps the next queued move back until
                // stepTimer passes 20.
                this.stepDuration = 20;
            } else if (this.state.equals(ActionState.PUNCH)) {

                // With fps below 9, these values are jumped over. Keep roll frames out of
                // the list, or their rolls never run.
                if (fps < 9) {
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 10) {
                    this.setFrame(1, R.drawable.kumatakko_handchop);
                } else if (this.frameCounter >= 10 && this.frameCounter < 12) {
                    this.setFrame(2, R.drawable.kumatakko_handchop2);
                } else if (this.frameCounter >= 12 && this.frameCounter < 14) {
                    this.setFrame(3, R.drawable.kumatakko_handchop3);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 12) {
                        // A true result restarts comboCount, delaying the fifth-hit branch of
                        // BasicOpponent.attack.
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
                    // 5 lies in band 5 to 6 and 15 in the last band 14 to 18, so each of those
                    // bands shows one value less with fps below 9.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 3) {
                    this.setFrame(1, R.drawable.kumatakko_taunt);
                } else if (this.frameCounter >= 3 && this.frameCounter < 5) {
                    this.setFrame(2, R.drawable.kumatakko_taunt2);
                } else if (this.frameCounter >= 5 && this.frameCounter < 7) {
                    this.setFrame(3, R.drawable.kumatakko_taunt3);
                } else if (this.frameCounter >= 7 && this.frameCounter < 9) {
                    this.setFrame(4, R.drawable.kumatakko_taunt4);
                } else if (this.frameCounter >= 10 && this.frameCounter < 12) {
                    // The value 9 falls between this band and the one before, so no setFrame call
                    // is made while frameCounter is 9.
                    this.setFrame(5, R.drawable.kumatakko_taunt5);
                } else if (this.frameCounter >= 12 && this.frameCounter < 14) {
                    this.setFrame(6, R.drawable.kumatakko_taunt6);
                } else if (this.frameCounter >= 14 && this.frameCounter < 19) {
                    this.setFrame(7, R.drawable.kumatakko_taunt7);
                }
            } else if (this.state.equals(ActionState.KICK)) {

                // The kick skips 15 as well, so with fps below 9 it ends one tick sooner
                // than BasicOpponent's kick.
                if (fps < 9) {
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 9) {
                    this.setFrame(1, R.drawable.kumatakko_roundkick);
                } else if (this.frameCounter >= 9 && this.frameCounter < 11) {
                    this.setFrame(2, R.drawable.kumatakko_roundkick2);
                } else if (this.frameCounter >= 11 && this.frameCounter < 13) {
                    this.setFrame(3, R.drawable.kumatakko_roundkick3);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 11) {
                        // The kick's single strike deals 180; a true result restarts comboCount.
                        if (opponent.attack(180)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 13 && this.frameCounter < 14) {
                    // Band 13 reuses the roundkick3 image, so that pose holds from 11 through 13.
                    this.setFrame(4, R.drawable.kumatakko_roundkick3);
                } else if (this.frameCounter >= 14 && this.frameCounter < 16) {
                    this.setFrame(5, R.drawable.kumatakko_roundkick4);
                } else if (this.frameCounter >= 16 && this.frameCounter < 18) {
                    this.setFrame(6, R.drawable.kumatakko_roundkick5);
                }
            } else if (this.state.equals(ActionState.SPECIAL_PUNCH)) {

                if (fps < 9) {
                    // The roll frames 4 and 15 are not in this list; 5 lies in band 4 to 5, which
                    // then shows one value less.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5) {
                        this.frameCounter++;
                    }
                }
                if (this.frameCounter < 2) {
                    this.setFrame(1, R.drawable.kumatakko_specialpunch);
                } else if (this.frameCounter >= 2 && this.frameCounter < 4) {
                    this.setFrame(2, R.drawable.kumatakko_specialpunch1);
                } else if (this.frameCounter >= 4 && this.frameCounter < 6) {
                    this.setFrame(3, R.drawable.kumatakko_specialpunch2);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 4) {
                        // First special strike, 87; only this one can reset comboCount.
                        if (opponent.attack(87)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 6 && this.frameCounter < 8) {
                    this.setFrame(4, 2130837606);
                } else if (this.frameCounter >= 8 && this.frameCounter < 15) {
                    this.setFrame(5, R.drawable.kumatakko_specialpunch3);
                } else if (this.frameCounter >= 15 && this.frameCounter < 17) {
                    this.setFrame(6, R.drawable.kumatakko_specialpunch4);

                    // Roll without resetting the combo
                    if (this.frameCounter == 15) {
                        // Second strike, 32, so one full special can deal up to 87 + 32 = 119.
                        opponent.attack(32);
                    }
                } else if (this.frameCounter >= 17 && this.frameCounter < 19) {
                    this.setFrame(7, R.drawable.kumatakko_specialpunch5);
                }
            } else {
                // STAND and any state without a branch zero frameCounter, so each attack starts at
                // its first band.
                this.frameCounter = 0;
                this.setFrame(-1, R.drawable.kumatakko_stand);
            }
        }
    }

}
