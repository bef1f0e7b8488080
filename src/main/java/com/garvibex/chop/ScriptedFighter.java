/*
 * Drives a fighter from a queue of timed moves rather than from input. advance is called once per
 * update; it bumps frameCounter and tickCounter, and in this base it only queues an opening
 * 10-update stand, while subclasses override it to queue attacks. updateAi pops the next move when
 * the current one has run out, then maps frameCounter to a frame for the current state and calls
 * opponent.attack at one fixed count per attack. frameCounter is shared between the two: the STAND
 * branch zeroes it, so each attack counts from the last stand.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;

import java.util.LinkedList;

/**
 * Plays a FIFO queue of moves. Each ListenerBinding holds a state and how many updates it lasts
 * (duration). advance() queues moves and steps frameCounter; updateAi() pops moves and picks frames.
 */
public class ScriptedFighter extends FighterBase
{
    private static final String TAG = ScriptedFighter.class.getSimpleName();
    protected boolean paused = false;
    protected long frameCounter = 0;
    protected long tickCounter = 0;
    protected long stepTimer;
    /**
     * Starts at 0, so the first updateAi call pops the first queued move at once.
     */
    protected long stepDuration;
    /**
     * add appends at the tail and pop takes from the head.
     */
    protected LinkedList<ListenerBinding> moves = new LinkedList<>();


    public ScriptedFighter(String name, Bitmap sprite, int frameRate, int frameInterval,
                           int screenWidth, int screenHeight, int barGap)
    {
        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
    }

    public void advance(double fps)
    {
        frameCounter++;
        tickCounter++;

        // True on the first call, and again whenever the opponent's defeat or a knockout in
        // updateAi has reset tickCounter to 0, which queues the stand again.
        if (tickCounter == 1)
        {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
    }

    /**
     * Takes the next queued move when the current one has run out and
     * sets the animation frame for the current state.
     */
    public void updateAi(double fps)
    {
        stepTimer++;
        // A move popped with duration d is held for d + 1 calls: stepTimer counts 1..d with no
        // change and pops again once it exceeds d. With an empty queue the fighter falls back to
        // STAND.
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

        // opponent is read without a null check, so setOpponent must precede the first call.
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
            tickCounter = 0;

            setFrame(-2, R.drawable.knockedout);

            this.state = ActionState.STAND;
            stepDuration = 20;
        }
        else if (state.equals(ActionState.FLUTTER))
        {
            setFrame(0, R.drawable.flutter1);
            frameCounter = 0;
        }
        else if (state.equals(ActionState.PUNCH))
        {
            // When fps is below 9, count 0 is skipped so the move starts one frame further
            // on.
            if ( fps < 9 && frameCounter == 0 )
            {
                frameCounter++;
            }

            // Counts 0..6 map to punch1..punch7; the opponent takes 10 points once, at count 4,
            // and the return value is ignored.
            if (frameCounter == 0)
            {
                setFrame(1, R.drawable.punch1 );
            }
            else if (frameCounter == 1)
            {
                setFrame( 2, R.drawable.punch2 );
            }
            else if (frameCounter == 2)
            {
                setFrame( 3, R.drawable.punch3 );
            }
            else if (frameCounter == 3)
            {
                setFrame( 4, R.drawable.punch4 );
            }
            else if (frameCounter == 4)
            {
                setFrame( 5, R.drawable.punch5 );

                if (frameCounter == 4)
                {
                    opponent.attack(10);
                }
            }
            else if (frameCounter == 5)
            {
                setFrame( 6, R.drawable.punch6 );
            }
            else if (frameCounter == 6)
            {
                setFrame( 7, R.drawable.punch7 );
            }
        }
        else if (state.equals(ActionState.KICK))
        {
            if ( fps < 9 && frameCounter == 0 )
            {
                frameCounter++;
            }

            // kick6 holds for counts 5 and 6, and the 14 points land at count 6.
            if (frameCounter == 0)
            {
                setFrame(1, R.drawable.kick1);
            }
            else if (frameCounter == 1)
            {
                setFrame(2, R.drawable.kick2);
            }
            else if (frameCounter == 2)
            {
                setFrame(3, R.drawable.kick3);
            }
            else if (frameCounter == 3)
            {
                setFrame(4, R.drawable.kick4);
            }
            else if (frameCounter == 4)
            {
                setFrame(5, R.drawable.kick5);
            }
            else if (frameCounter >= 5 && frameCounter < 7)
            {
                setFrame(6, R.drawable.kick6);

                if (frameCounter == 6)
                {
                    opponent.attack(14);
                }
            }
            else if (frameCounter == 7)
            {
                setFrame( 7, R.drawable.kick7 );
            }
            else if (frameCounter == 8)
            {
                setFrame( 8, R.drawable.kick8 );
            }
        }
        else if (state.equals(ActionState.HIGH_KICK))
        {
            if ( fps < 9 && frameCounter == 0 )
            {
                frameCounter++;
            }

            // HIGH_KICK shows frames only from count 1, reuses kick6 for counts 5 and 6, and deals
            // 14 at count 5.
            if (frameCounter == 1)
            {
                setFrame(1, R.drawable.kick1);
            }
            else if (frameCounter == 2)
            {
                setFrame(2, R.drawable.kick2);
            }
            else if (frameCounter == 3)
            {
                setFrame(3, R.drawable.kick3);
            }
            else if (frameCounter == 4)
            {
                setFrame(4, R.drawable.kick4);
            }
            else if (frameCounter == 5)
            {
                setFrame(5, R.drawable.kick6);

                if (frameCounter == 5)
                {
                    opponent.attack(14);
                }
            }
            else if (frameCounter == 6)
            {
                setFrame(6, R.drawable.kick6);
            }
            else if (frameCounter == 7)
            {
                setFrame( 7, R.drawable.kick7 );
            }
            else if (frameCounter == 8)
            {
                setFrame( 8, R.drawable.kick8 );
            }
        }
        else if (state.equals(ActionState.BACK_KICK))
        {
            if ( fps < 9 && frameCounter == 0 )
            {
                frameCounter++;
            }

            // BACK_KICK deals 30 at count 7, the second count of the bkick6 hold.
            if (frameCounter == 1)
            {
                setFrame(1, R.drawable.bkick1);
            }
            else if (frameCounter == 2)
            {
                setFrame(2, R.drawable.bkick2);
            }
            else if (frameCounter == 3)
            {
                setFrame(3, R.drawable.bkick3);
            }
            else if (frameCounter == 4)
            {
                setFrame(4, R.drawable.bkick4);
            }
            else if (frameCounter == 5)
            {
                setFrame(5, R.drawable.bkick5);
            }
            else if (frameCounter >= 6 && frameCounter < 8)
            {
                setFrame(6, R.drawable.bkick6);

                if (frameCounter == 7)
                {
                    opponent.attack(30);
                }
            }
            else if (frameCounter == 8)
            {
                setFrame( 7, R.drawable.bkick7 );
            }
            else if (frameCounter == 9)
            {
                setFrame( 8, R.drawable.bkick8 );
            }
        }
        else
        {
            // Any other state, STAND included, zeroes frameCounter and shows stand1 under index
            // -1.
            frameCounter = 0;

            setFrame(-1, R.drawable.stand1);
        }
    }

    @Override
    public final void resetState()
    {
        // The queue is cleared first, so the next updateAi cannot pop a move that was queued
        // before the reset.
        moves.clear();
        super.resetState();
    }

}
