/*
 * A boss fighter that reuses HeavyOpponent's combo counting and its queueKick and queuePunch
 * helpers, with 2000 health, a 65-tick move timer and longer kick and special animations. advance
 * raises frameCounter and tickCounter and, each time tickCounter passes 65, randomly appends a
 * kick, a punch or a taunt with special to moves. updateAi pops those ListenerBindings once the
 * current step's stepDuration runs out, picks the animation band from frameCounter and calls
 * opponent.attack on fixed frames. frameCounter is shared between the two: advance raises it and
 * updateAi zeroes it whenever the state has no attack branch, so each attack's bands count from
 * its first frame.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Defines a basic fighter by implementing the general requirements for all opponents
 */
public class BossOpponent extends HeavyOpponent {
    private static final String TAG = BossOpponent.class.getSimpleName();


    /**
     * Defines the opponent with bitmap spritesheet and bounding box
     *
     * @param name     String name of the opponent
     * @param sprite   Bitmap spritesheet of the opponent
     */
    public BossOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap) {
        // The frameRate and frameInterval arguments are ignored; 475 and 400 are passed up instead.
        super(name, sprite, 475, 400, screenWidth, screenHeight, barGap);
        // Both fields become 2000 after HeavyOpponent's constructor has set them to 3350, so this
        // value is the one that holds.
        this.maxHealth = this.health = 2000;
    }

    /*
     * Method which controls when to interrupt the current AI action with a new action
     * */
    @Override
    public final void advance(double fps) {

        // frameCounter only grows here; updateAi zeroes it for STAND or any state without its own
        // branch, so during an attack it counts ticks since that attack began.
        this.frameCounter++;
        this.tickCounter++;

        // Add additional control over AI via roll
        if (this.random.nextInt(20) == 0) {
            // On a 1-in-20 roll the tick just added is taken back, so that call makes no progress
            // toward 65 and the gap between moves varies.
            this.tickCounter--;
        }

        // Skip every fifth tick while fps is below 9
        if (fps < 9) {
            if ((this.tickCounter % 5) == 0 && this.tickCounter != 1) {
                // Landing on 5, 10 and so on up to 65 adds an extra step, so from 1 the counter
                // passes 65 after about 52 calls instead of 65, ignoring rolls.
                this.tickCounter++;
            }
        }

        // tickCounter equals 1 here after updateAi has zeroed it because the opponent is down, or
        // when a roll takes back the step right after a reset.
        if (this.tickCounter == 1) {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        } else if (this.tickCounter > 65) {
            // Resetting to 1 rather than 0 means the next call moves on to 2, so this reset by
            // itself does not queue the STAND above.
            this.tickCounter = 1;
            // Out of ten outcomes, 0 to 4 and 7 queue a kick (6 in 10), 5 and 6 the taunt and
            // special (2 in 10), and 8 and 9 reach default for a punch (2 in 10).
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
                    queueKick();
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
    public final void draw(Canvas canvas) {
        if (canvas != null && sprite != null) {
            // Add check to only draw alive opponent
            if (this.opponent.getHealth() > 0) {
                // The sprite is left out once this.opponent's health is 0 or less, while bar
                // border, HUD and popup still draw.
                this.drawSprite(canvas);
            }
            this.drawBarBorder(canvas);
            this.drawHud(canvas);
            // The popup sits 60% across and 22% down destRect: with left 100, top 50, width 200
            // and height 300 that gives x 100 + 120 = 220 and y 50 + 66 = 116.
            this.drawSecondaryPopup(canvas,
                    destRect.left + (int) Math.round((destRect.right - destRect.left) * 0.6),
                    destRect.top + (int) Math.round((destRect.bottom - destRect.top) * 0.22));

        }
    }

    @Override
    public final boolean attack(int damage) {
        // HeavyOpponent's attack does the combo counting; final keeps any subclass from changing
        // it.
        return super.attack(damage);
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
            // Hurt path runs only while idle in STAND with nothing queued and still alive;
            // stepTimer keeps counting so a move queued later can pop at once if the old step has
            // run out.
            this.stepTimer++;
            this.hitTimer++;
            // For four calls the stand frame shows; on the fifth hitTimer reaches 5, the hurt
            // frame shows and both hit and hitTimer clear.
            if (this.hitTimer >= 5) {
                this.hit = false;
                this.hitTimer = 0;
                this.setFrame(1, R.drawable.bastichu_hurt);
            } else {
                this.setFrame(100, R.drawable.bastichu_stand);
            }
        } else {
            // A hit flag set while moving or with moves queued is dropped here, so the hurt
            // reaction plays only from an idle stand.
            this.hit = false;
            this.stepTimer++;
            // A step lasts stepDuration + 1 calls: a KICK of 24 from queueKick runs 25 calls, and
            // the popped duration becomes the next limit.
            if (this.stepTimer > this.stepDuration) {
                this.stepTimer = 0;
                if (this.moves.size() > 0) {
                    ListenerBinding stateBind = this.moves.pop();
                    this.state = (stateBind).state;
                    this.stepDuration = stateBind.duration;
                } else {
                    // With nothing queued the fighter falls back to STAND, which the last else
                    // branch turns into the standing frame and a zeroed frameCounter.
                    this.state = ActionState.STAND;
                }
            }

            // Lose here
            if (this.opponent.getHealth() <= 0) {
                // Zeroing tickCounter lets advance's next step reach 1 and queue a STAND of 10
                // again.
                this.frameCounter = 0;
                this.tickCounter = 0;
                this.state = ActionState.STAND;
            } else if (this.health <= 0) {
                // The KO frame is set and frameCounter zeroed; the state kept afterwards is STAND,
                // and stepDuration 20 holds the next pop until stepTimer passes 20.
                this.state = ActionState.KNOCKEDOUT;
                this.frameCounter = 0;
                this.setFrame(-2, R.drawable.bastichu_ko);
                this.state = ActionState.STAND;
                this.stepDuration = 20;
            } else if (this.state.equals(ActionState.PUNCH)) {

                if (fps < 9) {
                    // Skipping 0, 2, 5 and 15 leaves the roll frame 12 reachable while each later
                    // band is reached up to four values sooner.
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
                        // A true result from opponent.attack restarts this fighter's comboCount,
                        // pushing back the fifth-hit branch of HeavyOpponent.attack.
                        if (opponent.attack(80)) {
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
                    // Bands are three values wide from 3 up to 14, matching TAUNT steps of 15; 13
                    // lies in the last band, which therefore shows one value less.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 13) {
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
                    // The roll frames 11 and 18 are not in this list; 23 lies in the last band 19
                    // to 23, so with fps below 9 that band shows one value less.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15 || this.frameCounter == 23) {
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
                        // The kick strikes twice, at 11 and at 18, for 35 each, so a full kick can
                        // deal up to 70.
                        if (opponent.attack(35)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 13 && this.frameCounter < 17) {
                    // This band reuses the roundkick3 image of the band before, so that pose holds
                    // from 11 through 16.
                    this.setFrame(4, R.drawable.bastichu_roundkick3);
                } else if (this.frameCounter >= 17 && this.frameCounter < 19) {
                    this.setFrame(5, R.drawable.bastichu_roundkick4);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 18) {
                        if (opponent.attack(35)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 19 && this.frameCounter < 24) {
                    this.setFrame(6, R.drawable.bastichu_roundkick5);
                }
            } else if (this.state.equals(ActionState.SPECIAL_PUNCH)) {

                if (fps < 9) {
                    // With fps below 9, eight values are jumped over, ending the special up
                    // to eight ticks sooner. The roll frames 14, 26 and 35 are not in the list.
                    if (this.frameCounter == 0 || this.frameCounter == 2 || this.frameCounter == 5 || this.frameCounter == 15 || this.frameCounter == 20 || this.frameCounter == 22 || this.frameCounter == 30 || this.frameCounter == 38) {
                        this.frameCounter++;
                    }
                }
                // Bands run up to 41, matching the SPECIAL_PUNCH step of 42 queued by
                // queueTauntSpecial; the rolls at 14, 26 and 35 land 130, 35 and 35, up to 200 in
                // all.
                if (this.frameCounter < 10) {
                    this.setFrame(1, R.drawable.bastichu_specialpunch1);
                } else if (this.frameCounter >= 10 && this.frameCounter < 12) {
                    this.setFrame(2, R.drawable.bastichu_specialpunch2);
                } else if (this.frameCounter >= 12 && this.frameCounter < 14) {
                    this.setFrame(3, R.drawable.bastichu_specialpunch3);
                } else if (this.frameCounter >= 14 && this.frameCounter < 16) {
                    this.setFrame(4, R.drawable.bastichu_specialpunch4);

                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 14) {
                        if (opponent.attack(130)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 16 && this.frameCounter < 26) {
                    // After the first strike, frames 5 and 4 alternate, and each return to frame 4
                    // carries one more 35 roll on its first value.
                    this.setFrame(5, R.drawable.bastichu_specialpunch5);

                } else if (this.frameCounter >= 26 && this.frameCounter < 28) {
                    this.setFrame(4, R.drawable.bastichu_specialpunch4);
                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 26) {
                        if (opponent.attack(35)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 28 && this.frameCounter < 35) {
                    this.setFrame(5, R.drawable.bastichu_specialpunch5);

                } else if (this.frameCounter >= 35 && this.frameCounter < 37) {
                    this.setFrame(4, R.drawable.bastichu_specialpunch4);
                    // Sometimes reset combo for opp if we positive block
                    if (this.frameCounter == 35) {
                        if (opponent.attack(35)) {
                            this.comboCount = 0;
                        }
                    }
                } else if (this.frameCounter >= 37 && this.frameCounter < 42) {
                    this.setFrame(5, R.drawable.bastichu_specialpunch5);
                }
            } else {
                // Any state without its own branch, STAND included, lands here and zeroes
                // frameCounter, so the next attack starts from its first band.
                this.frameCounter = 0;
                this.setFrame(-1, R.drawable.bastichu_stand);
            }
        }
    }

    @Override
    public final void queueTauntSpecial() {
        // Replaces HeavyOpponent's version: the special runs 42 instead of 20 to cover its longer
        // band table, and no STAND is queued after it.
        moves.add(new ListenerBinding(ActionState.TAUNT, 15));
        // This one-long STAND lasts two calls and passes through updateAi's last else branch,
        // zeroing frameCounter so the special starts at its first band.
        moves.add(new ListenerBinding(ActionState.STAND, 1));
        moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 42));
    }

}
