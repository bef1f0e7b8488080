/*
 * A scripted fighter with 500 health that queues one of four randomly chosen attack patterns every
 * 70 calls to advance. It animates them in its own updateAi with its own frames and damage: 12 for
 * a punch, 50 for a kick and 100 for a sword attack, while flutter only animates. While it stands
 * idle after a blow lands, it shows a hurt pose for a few updates. It also counts the blows it
 * takes, so every fifth in a row can be doubled. setOpponent must be called before draw or
 * updateAi, since both read the opponent without a null check.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Samurai extends ScriptedFighter
{
    private static final String TAG = Samurai.class.getSimpleName();
    /**
     * Blows taken since the Samurai last landed one itself. updateAi resets it when
     * opponent.attack returns true, and a landed critical resets it too.
     */
    private int comboCount = 0;

    public Samurai(String name, Bitmap sprite, int frameRate, int frameInterval,
                   int screenWidth, int screenHeight, int barGap)
    {
        // health and maxHealth are raised after super, so the HUD bar measures against 500.
        super(name, sprite, 600, 240, screenWidth, screenHeight, barGap);
        this.health = 500;
        this.maxHealth = 500;
    }

    /**
     * Each helper appends the attack and then a one-update STAND. That STAND zeroes frameCounter
     * in updateAi, so the next attack's animation starts from count 0.
     */
    private void queuePunchCombo()
    {
        moves.add(new ListenerBinding(ActionState.PUNCH, 15));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    private void queueFlutterCombo()
    {
        moves.add(new ListenerBinding(ActionState.FLUTTER, 12));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    private void queueKickCombo()
    {
        moves.add(new ListenerBinding(ActionState.KICK, 17));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }

    @Override
    public final void advance(double fps)
    {
        frameCounter++;
        tickCounter++;

        if (fps < 9)
        {
            if (tickCounter % 5 == 0 && tickCounter != 1)
            {
                tickCounter++;
            }
        }

        // After each reset the counter runs 2..71, so a new pattern is queued every 70 calls; the
        // first call only queues a 10-update stand.
        if (tickCounter == 1)
        {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        else if (tickCounter > 70)
        {
            tickCounter = 1;

            //~27% punch combo
            //40% kick combo
            //~7% flutter, kick, punch, kick combo
            //~27% flutter then sword
            int rnd = random.nextInt(15);
            // nextInt(15) gives 0..14: values 0-3 pick the punch, 4-9 the kick, 10 the long combo
            // and 11-14 flutter then sword.
            if (rnd < 4)
            {
                queuePunchCombo();
            }
            else if (rnd < 10)
            {
                queueKickCombo();
            }
            else if (rnd < 11)
            {
                queueFlutterCombo();
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                queueKickCombo();
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                queuePunchCombo();
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                queueKickCombo();
            }
            else if (rnd < 15)
            {
                queueFlutterCombo();
                moves.add(new ListenerBinding(ActionState.STAND, 1));
                moves.add(new ListenerBinding(ActionState.SWORD_ATTACK, 8));
            }

        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        if (canvas != null && currentFrame != null)
        {
            int y = height - currentFrame.getHeight() - height / 12;

            if (opponent.getHealth() > 0)
            {
                drawSprite(canvas);
            }

            drawBarBorder(canvas);
            drawHud(canvas);

            drawSecondaryPopup(canvas,
                    destRect.left + (int)Math.round( (destRect.right - destRect.left) * 0.6 ),
                    destRect.top + (int)Math.round( (destRect.bottom - destRect.top) * 0.22 ));
        }
    }

    // Every fifth landed hit is a critical one
    @Override
    public final boolean attack(int hitPoints)
    {
        boolean hit;

        // After four landed blows, the next one is requested as double damage. dealDamage doubles
        // it only when this fighter is flipped, and the counter resets only if that blow lands.
        if (comboCount >= 4)
        {
            hit = super.dealDamage(hitPoints, true);
            if (hit)
            {
                comboCount = 0;
            }
        }
        else
        {
            hit = super.dealDamage(hitPoints, false);
            if (hit)
            {
                comboCount++;
            }
        }
        return hit;
    }

    @Override
    public final void updateAi(double fps)
    {
        // The hurt pose shows only while the Samurai stands alive with nothing queued and hit set.
        // hitTimer counts 1..4 with the hurt frame; on the fifth call the code clears hit and goes
        // back to walk1.
        if (state.equals(ActionState.STAND) && moves.size() == 0 && hit && health > 0)
        {
            stepTimer++;
            hitTimer++;
            if (hitTimer >= 5)
            {
                hit = false;
                hitTimer = 0;
                setFrame(1, R.drawable.walk1);
            }
            else
            {
                // Index 100 keeps the hurt image from being decoded again on each of these calls.
                setFrame(100, R.drawable.hurt);
            }
        }
        else
        {
            // Any other case clears hit, so a blow taken during a move never shows the hurt pose
            // afterwards.
            hit = false;

            stepTimer++;
            // Same queue step as ScriptedFighter.updateAi: a move with duration d is held for d +
            // 1 calls.
            if (stepTimer > stepDuration)
            {
                stepTimer = 0;
                if (moves.size() > 0)
                {
                    ListenerBinding binding = moves.pop();
                    state = binding.state;
                    stepDuration = binding.duration;
                }
                else
                {
                    state = ActionState.STAND;
                }
            }

            // Once the opponent is down, both counters and the state are held at 0 and STAND,
            // without picking a new frame.
            if (opponent.getHealth() <= 0)
            {
                frameCounter = 0;
                tickCounter = 0;

                this.state = ActionState.STAND;
            }
            else if (health <= 0)
            {
                this.state = ActionState.KNOCKEDOUT;
                frameCounter = 0;

                setFrame(-2, R.drawable.fallen);


                this.state = ActionState.STAND;
                stepDuration = 20;
            }
            else if (state.equals(ActionState.PUNCH))
            {
                // With fps below 9, counts 0 and 4 are skipped, shortening the block and
                // guard holds.
                if ( fps < 9 && (frameCounter == 0 || frameCounter == 4) )
                {
                    frameCounter++;
                }

                // Counts 0 and above 10 pick no frame, so the last one stays. With a duration of
                // 15 the punch is held for 16 calls.
                if (frameCounter == 1 || frameCounter == 2 || frameCounter == 3)
                {
                    setFrame(1, R.drawable.blockup);
                }
                else if (frameCounter == 4 || frameCounter == 5)
                {
                    setFrame( 2, R.drawable.guard );
                }
                else if (frameCounter == 6 || frameCounter == 7)
                {
                    setFrame( 3, R.drawable.stabmid );
                    if (frameCounter == 6)
                    {
                        // The opponent takes 12 points once, at count 6. Landing it resets
                        // comboCount, so the Samurai's own blows break a run toward a critical.
                        if (opponent.attack(12))
                        {
                            comboCount = 0;
                        }
                    }
                }
                else if (frameCounter == 8)
                {
                    setFrame( 4, R.drawable.walk4 );
                }
                else if (frameCounter == 9)
                {
                    setFrame( 5, R.drawable.walk5 );
                }
                else if (frameCounter == 10)
                {
                    setFrame( 6, R.drawable.walk6 );
                }
            }
            else if (state.equals(ActionState.KICK))
            {
                // With fps below 9, counts 0, 4 and 12 are skipped.
                if ( fps < 9 && (frameCounter == 0 || frameCounter == 4 || frameCounter == 12) )
                {
                    frameCounter++;
                }

                // With duration 17 the kick is held for 18 calls, enough for counts up to 15; the
                // 50 points land once, at count 10.
                if (frameCounter < 8)
                {
                    setFrame(1, R.drawable.blockmid);
                }
                else if (frameCounter == 8 || frameCounter == 9)
                {
                    setFrame( 2, R.drawable.block );
                }
                else if (frameCounter == 10 || frameCounter == 11)
                {
                    setFrame( 3, R.drawable.stabbed );
                    if (frameCounter == 10)
                    {
                        if (opponent.attack(50))
                        {
                            comboCount = 0;
                        }
                    }
                }
                else if (frameCounter == 12 || frameCounter == 13)
                {
                    setFrame( 4, R.drawable.block );
                }
                else if (frameCounter == 14 || frameCounter == 15)
                {
                    setFrame( 5, R.drawable.blockmid );
                }
            }
            else if (state.equals(ActionState.SWORD_ATTACK))
            {
                if ( fps < 9 && (frameCounter == 0 || frameCounter == 2) )
                {
                    frameCounter++;
                }

                // The sword deals 100 once, at count 6; counts of 8 and above pick no frame, so
                // hit3 stays.
                if (frameCounter < 5)
                {
                    setFrame(1, R.drawable.hit1);
                }
                else if (frameCounter >= 5 && frameCounter < 6)
                {
                    setFrame( 2, R.drawable.hit2 );
                }
                else if (frameCounter >= 6 && frameCounter < 8)
                {
                    setFrame( 3, R.drawable.hit3 );
                    if (frameCounter == 6)
                    {
                        if (opponent.attack(100))
                        {
                            comboCount = 0;
                        }
                    }
                }
            }
            else if (state.equals(ActionState.FLUTTER))
            {
                // Flutter only animates and deals no damage. With fps below 9, counts 0, 5
                // and 9 are skipped.
                if ( fps < 9 && (frameCounter == 0 ||
                                      frameCounter == 5 || frameCounter == 9) )
                {
                    frameCounter++;
                }
                // Counts of 12 and above pick no frame, so summon2 stays.
                if (frameCounter < 4)
                {
                    setFrame(1, R.drawable.ready);
                }
                else if (frameCounter >= 4 && frameCounter < 8)
                {
                    setFrame( 2, R.drawable.summon1 );
                }
                else if (frameCounter >= 8 && frameCounter < 12)
                {
                    setFrame( 3, R.drawable.summon2 );
                }
            }
            else
            {
                // STAND and any other state zero frameCounter and show walk1 under index -1. That
                // index differs from every move's first index, so the next move always decodes its
                // first frame.
                frameCounter = 0;

                setFrame(-1, R.drawable.walk1);
            }
        }
    }
}
