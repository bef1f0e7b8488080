/*
 * Runs a computer-controlled fighter built on AdvancedFighter3 that can also walk, dodge and
 * flutter, besides attacking. On each tick advance steps frameCounter and tickCounter, calls
 * updateDodge, and queues randomly chosen attack sequences through the add…Sequence helpers. It
 * queues only once tickCounter passes 65 and no more than one step is still waiting. updateAi pops
 * the next ListenerBinding when stepTimer exceeds stepDuration, then turns frameCounter into one
 * sprite frame per count for the current state. Strike counts call opponent.attack, and a landed
 * strike clears attackCount, the run of consecutive hits taken that attack keeps.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;

public class WalkingOpponent extends AdvancedFighter3
{
  /**
   * Changed by 5 on every updateAi call in a walking state: it goes down for WALK_LEFT and up for
   * WALK_RIGHT.
   */
  private int walkOffset = 0;
  /**
   * Consecutive landed hits taken, from 0 to 4. attack resets it on the fifth hit, and a landed
   * strike of this fighter's own sets it to 0.
   */
  private int attackCount = 0;

  public WalkingOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, 550, 400, screenWidth, screenHeight, barGap);
    health = 600;
    maxHealth = 600;
  }

  @Override
  public final void advance(double fps)
  {
    this.frameCounter = (1L + this.frameCounter);
    this.tickCounter = (1L + this.tickCounter);
    updateDodge(fps, 20);
    // On slow frame rates the AI timer runs a little faster to keep pace
    if ((fps < 9.0D) && (this.tickCounter % 5L == 0L) && (this.tickCounter != 1L))
      this.tickCounter = (1L + this.tickCounter);
    // A count of 1 here means tickCounter restarted from zero, as when updateAi zeroes it after
    // the opponent falls. That call only queues a 10-tick STAND.
    if (this.tickCounter == 1L)
    {
      this.moves.add(new ListenerBinding(ActionState.STAND, 10));
      return;
    }
    // New sequences are queued only when at most one step is waiting. While the queue is longer,
    // tickCounter keeps climbing past 65, and the roll happens on the first call after the queue
    // shrinks. At low fps, starting from 1, the count passes 65 after 52 calls.
    if ((this.moves.size() <= 1) && (this.tickCounter > 65L))
    {
      this.tickCounter = 1L;
      int roll = this.random.nextInt(17);
      // Rolls under 5 pick the jump-kick sequence. 5 or 6 pick a punch, 7 or 8 a kick, 9 or 10 a
      // kick then a punch, 11 or 12 two punches then two kicks, and 13 or 14 two kicks. Any higher
      // roll falls to a single punch.
      if (roll < 5)
      {
        addJumpKickSequence();
      }
      else if ((roll == 5) || (roll == 6))
      {
        addPunchSequence();
      }
      else if ((roll == 7) || (roll == 8))
      {
        addKickSequence();
      }
      else if ((roll == 9) || (roll == 10))
      {
        addKickSequence();
        addPunchSequence();
      }
      else if ((roll == 11) || (roll == 12))
      {
        addPunchSequence();
        addPunchSequence();
        addKickSequence();
        addKickSequence();
      }
      else if ((roll == 13) || (roll == 14))
      {
        addKickSequence();
        addKickSequence();
      }
      else
      {
        addPunchSequence();
      }
    }
  }

  @Override
  public final boolean attack(int damage)
  {
    boolean landed;
    if (this.attackCount >= 4)
    {
      landed = dealDamage(damage, true);
      if (landed)
        this.attackCount = 0;
    }
    else
    {
      landed = dealDamage(damage, false);
      if (landed)
        this.attackCount = (1 + this.attackCount);
    }
    return landed;
  }

  @Override
  public final void updateAi(double fps)
  {
    // Flinch while standing idle after being hit
    if ((this.state.equals(ActionState.STAND)) && (this.moves.size() == 0) && (this.hit) && (health > 0))
    {
      this.stepTimer = (1L + this.stepTimer);
      this.hitTimer = (1 + this.hitTimer);
      // hitTimer counts calls on frame index 100. On the fifth call the flinch ends, hit clears,
      // and frame index 1 is shown.
      if (this.hitTimer >= 5)
      {
        this.hit = false;
        this.hitTimer = 0;
        setFrame(1, 2130837646);
      }
      else
      {
        setFrame(100, 2130837680);
      }
      return;
    }
    // hit is cleared whenever the idle-flinch conditions fail, so a hit taken mid-move is not
    // replayed afterwards.
    this.hit = false;
    this.stepTimer = (1L + this.stepTimer);
    // The timer restarts at 0 and must pass the duration, so a 10-tick STAND holds for 11 calls.
    // With nothing queued the state drops to STAND.
    if (this.stepTimer > this.stepDuration)
    {
      this.stepTimer = 0L;
      if (this.moves.size() > 0)
      {
        ListenerBinding nextMove = this.moves.pop();
        this.state = nextMove.state;
        this.stepDuration = nextMove.duration;
      }
      else
      {
        this.state = ActionState.STAND;
      }
    }
    // Once the opponent is down, both counters are zeroed and the fighter stands.
    if (opponent.getHealth() <= 0)
    {
      this.frameCounter = 0L;
      this.tickCounter = 0L;
      this.state = ActionState.STAND;
    }
    else if (health <= 0)
    {
      // At or below 0 health the knockout frame is shown on every call, and the step settles on
      // STAND for 20 ticks.
      this.state = ActionState.KNOCKEDOUT;
      this.frameCounter = 0L;
      setFrame(-2, 2130837666);
      this.state = ActionState.STAND;
      this.stepDuration = 20L;
    }
    else if (this.state.equals(ActionState.JUMP_KICK))
    {
      // Below 9 fps nine counts are jumped over to shorten the 34-count jump kick. 22, the strike
      // count, is not one of them.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 7L) || (this.frameCounter == 10L) || (this.frameCounter == 16L) || (this.frameCounter == 18L) || (this.frameCounter == 20L) || (this.frameCounter == 25L) || (this.frameCounter == 28L)))
        this.frameCounter = (1L + this.frameCounter);
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L))
      {
        setFrame(1, 2130837646);
      }
      else if ((this.frameCounter == 2L) || (this.frameCounter == 3L))
      {
        setFrame(2, 2130837650);
      }
      else if ((this.frameCounter == 4L) || (this.frameCounter == 5L))
      {
        setFrame(3, 2130837651);
      }
      else if ((this.frameCounter >= 6L) && (this.frameCounter <= 13L))
      {
        // Counts 6 to 13 hold frame index 4 for eight counts before the kick unfolds.
        setFrame(4, 2130837652);
      }
      else if (this.frameCounter == 14L)
      {
        setFrame(5, 2130837653);
      }
      else if (this.frameCounter == 15L)
      {
        setFrame(6, 2130837654);
      }
      else if (this.frameCounter == 16L)
      {
        setFrame(7, 2130837655);
      }
      else if (this.frameCounter == 17L)
      {
        setFrame(8, 2130837656);
      }
      else if (this.frameCounter == 18L)
      {
        setFrame(9, 2130837657);
      }
      else if (this.frameCounter == 19L)
      {
        setFrame(10, 2130837647);
      }
      else if (this.frameCounter == 20L)
      {
        setFrame(11, 2130837648);
      }
      else if ((this.frameCounter == 21L) || (this.frameCounter == 22L))
      {
        setFrame(12, 2130837649);
        // Counts 21 and 22 share frame index 12, but the 40-damage strike fires only on 22, so it
        // hits once per jump kick.
        if ((this.frameCounter == 22L) && (opponent.attack(40)))
          this.attackCount = 0;
      }
      else if (this.frameCounter == 23L)
      {
        // From count 23 on, the second argument to setFrame replays the earlier sequence
        // backwards, ending at count 33 on the value used at count 0.
        setFrame(13, 2130837648);
      }
      else if (this.frameCounter == 24L)
      {
        setFrame(14, 2130837647);
      }
      else if (this.frameCounter == 25L)
      {
        setFrame(15, 2130837657);
      }
      else if (this.frameCounter == 26L)
      {
        setFrame(16, 2130837656);
      }
      else if (this.frameCounter == 27L)
      {
        setFrame(17, 2130837655);
      }
      else if (this.frameCounter == 28L)
      {
        setFrame(18, 2130837654);
      }
      else if (this.frameCounter == 29L)
      {
        setFrame(19, 2130837653);
      }
      else if (this.frameCounter == 30L)
      {
        setFrame(20, 2130837652);
      }
      else if (this.frameCounter == 31L)
      {
        setFrame(21, 2130837651);
      }
      else if (this.frameCounter == 32L)
      {
        setFrame(22, 2130837650);
      }
      else if (this.frameCounter == 33L)
      {
        setFrame(23, 2130837646);
      }
    }
    else if (this.state.equals(ActionState.ROUND_HOUSE))
    {
      // At low fps, counts 0, 4, 8, 11, 22 and 25 are jumped over. None of them is the strike
      // count 19.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 8L) || (this.frameCounter == 11L) || (this.frameCounter == 22L) || (this.frameCounter == 25L)))
        this.frameCounter = (1L + this.frameCounter);
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L))
      {
        setFrame(1, 2130837676);
      }
      else if ((this.frameCounter == 3L) || (this.frameCounter == 4L))
      {
        setFrame(2, 2130837677);
      }
      else if ((this.frameCounter == 5L) || (this.frameCounter == 6L))
      {
        setFrame(3, 2130837678);
      }
      else if ((this.frameCounter >= 7L) && (this.frameCounter <= 14L))
      {
        setFrame(4, 2130837679);
      }
      else if (this.frameCounter == 15L)
      {
        setFrame(5, 2130837680);
      }
      else if (this.frameCounter == 16L)
      {
        setFrame(6, 2130837681);
      }
      else if (this.frameCounter == 17L)
      {
        setFrame(7, 2130837682);
      }
      else if (this.frameCounter == 18L)
      {
        setFrame(8, 2130837683);
      }
      else if (this.frameCounter == 19L)
      {
        setFrame(9, 2130837684);
        // Count 19 is a single count, so the 45-damage strike needs no extra equality check to
        // fire only once.
        if (opponent.attack(45))
          this.attackCount = 0;
      }
      else if (this.frameCounter == 20L)
      {
        // Counts 20 to 27 step the second argument back down the values used for counts 3 to 18,
        // so the kick retracts along the same frames.
        setFrame(10, 2130837683);
      }
      else if (this.frameCounter == 21L)
      {
        setFrame(11, 2130837682);
      }
      else if (this.frameCounter == 22L)
      {
        setFrame(12, 2130837681);
      }
      else if (this.frameCounter == 23L)
      {
        setFrame(13, 2130837680);
      }
      else if (this.frameCounter == 24L)
      {
        setFrame(14, 2130837679);
      }
      else if (this.frameCounter == 25L)
      {
        setFrame(15, 2130837678);
      }
      else if (this.frameCounter == 26L)
      {
        setFrame(16, 2130837677);
      }
      else if (this.frameCounter == 27L)
      {
        setFrame(17, 2130837676);
      }
    }
    else if (this.state.equals(ActionState.WALK_LEFT))
    {
      // walkOffset moves on every call in this state, whatever frame is showing. The animation has
      // no low-fps skipping and covers counts 0 to 15.
      this.walkOffset -= 5;
      if (this.frameCounter == 0L)
      {
        setFrame(1, 2130837696);
      }
      else if (this.frameCounter == 1L)
      {
        setFrame(2, 2130837697);
      }
      else if (this.frameCounter == 2L)
      {
        setFrame(3, 2130837698);
      }
      else if (this.frameCounter == 3L)
      {
        setFrame(4, 2130837699);
      }
      else if (this.frameCounter == 4L)
      {
        setFrame(5, 2130837700);
      }
      else if (this.frameCounter == 5L)
      {
        setFrame(6, 2130837686);
      }
      else if (this.frameCounter == 6L)
      {
        setFrame(7, 2130837687);
      }
      else if (this.frameCounter == 7L)
      {
        setFrame(8, 2130837688);
      }
      else if (this.frameCounter == 8L)
      {
        setFrame(9, 2130837689);
      }
      else if (this.frameCounter == 9L)
      {
        setFrame(10, 2130837690);
      }
      else if (this.frameCounter == 10L)
      {
        setFrame(11, 2130837691);
      }
      else if (this.frameCounter == 11L)
      {
        setFrame(12, 2130837692);
      }
      else if (this.frameCounter == 12L)
      {
        setFrame(13, 2130837685);
      }
      else if (this.frameCounter == 13L)
      {
        setFrame(14, 2130837693);
      }
      else if (this.frameCounter == 14L)
      {
        setFrame(15, 2130837694);
      }
      else if (this.frameCounter == 15L)
      {
        setFrame(16, 2130837695);
        // Only the last walk count, 15, calls setActive(true).
        setActive(true);
      }
    }
    else if (this.state.equals(ActionState.WALK_RIGHT))
    {
      // Walking right calls setActive(false) on every call, before any frame is chosen.
      setActive(false);
      this.walkOffset += 5;
      if (this.frameCounter == 0L)
      {
        setFrame(1, 2130837712);
      }
      else if (this.frameCounter == 1L)
      {
        setFrame(2, 2130837713);
      }
      else if (this.frameCounter == 2L)
      {
        setFrame(3, 2130837714);
      }
      else if (this.frameCounter == 3L)
      {
        setFrame(4, 2130837715);
      }
      else if (this.frameCounter == 4L)
      {
        setFrame(5, 2130837716);
      }
      else if (this.frameCounter == 5L)
      {
        setFrame(6, 2130837702);
      }
      else if (this.frameCounter == 6L)
      {
        setFrame(7, 2130837703);
      }
      else if (this.frameCounter == 7L)
      {
        setFrame(8, 2130837704);
      }
      else if (this.frameCounter == 8L)
      {
        setFrame(9, 2130837705);
      }
      else if (this.frameCounter == 9L)
      {
        setFrame(10, 2130837706);
      }
      else if (this.frameCounter == 10L)
      {
        setFrame(11, 2130837707);
      }
      else if (this.frameCounter == 11L)
      {
        setFrame(12, 2130837708);
      }
      else if (this.frameCounter == 12L)
      {
        setFrame(13, 2130837701);
      }
      else if (this.frameCounter == 13L)
      {
        setFrame(14, 2130837709);
      }
      else if (this.frameCounter == 14L)
      {
        setFrame(15, 2130837710);
      }
      else if (this.frameCounter == 15L)
      {
        setFrame(16, 2130837711);
      }
    }
    else if (this.state.equals(ActionState.FLUTTER))
    {
      // Flutter shows a single frame with index 0 and pins frameCounter at 0 for as long as the
      // state lasts.
      setFrame(0, 2130838059);
      this.frameCounter = 0L;
    }
    else if (this.state.equals(ActionState.PUNCH))
    {
      // At low fps the 13-count punch jumps over 0, 4 and 10, and never over its strike count 6.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 10L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter == 0L)
      {
        setFrame(1, 2130837669);
      }
      else if (this.frameCounter == 1L)
      {
        setFrame(2, 2130837670);
      }
      else if (this.frameCounter == 2L)
      {
        setFrame(3, 2130837671);
      }
      else if (this.frameCounter == 3L)
      {
        setFrame(4, 2130837672);
      }
      else if (this.frameCounter == 4L)
      {
        setFrame(5, 2130837673);
      }
      else if (this.frameCounter == 5L)
      {
        setFrame(6, 2130837674);
      }
      else if (this.frameCounter == 6L)
      {
        setFrame(7, 2130837675);
        // A 24-damage strike at count 6. Counts 7 to 12 then step back through the earlier frames.
        if (opponent.attack(24))
          this.attackCount = 0;
      }
      else if (this.frameCounter == 7L)
      {
        setFrame(8, 2130837675);
      }
      else if (this.frameCounter == 8L)
      {
        setFrame(9, 2130837673);
      }
      else if (this.frameCounter == 9L)
      {
        setFrame(10, 2130837672);
      }
      else if (this.frameCounter == 10L)
      {
        setFrame(11, 2130837671);
      }
      else if (this.frameCounter == 11L)
      {
        setFrame(12, 2130837670);
      }
      else if (this.frameCounter == 12L)
      {
        setFrame(13, 2130837669);
      }
    }
    else if (this.state.equals(ActionState.KICK))
    {
      // At low fps the kick jumps over counts 0, 4, 10 and 12, and keeps its strike at 7.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 10L) || (this.frameCounter == 12L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter == 0L)
      {
        setFrame(1, 2130837658);
      }
      else if (this.frameCounter == 1L)
      {
        setFrame(2, 2130837659);
      }
      else if (this.frameCounter == 2L)
      {
        setFrame(3, 2130837660);
      }
      else if (this.frameCounter == 3L)
      {
        setFrame(4, 2130837661);
      }
      else if (this.frameCounter == 4L)
      {
        setFrame(5, 2130837662);
      }
      else if (this.frameCounter == 5L)
      {
        setFrame(6, 2130837663);
      }
      else if (this.frameCounter == 6L)
      {
        setFrame(7, 2130837664);
      }
      else if (this.frameCounter == 7L)
      {
        setFrame(8, 2130837665);
        // A 20-damage strike. Counts 8 to 13 replay the earlier frames in reverse.
        if (opponent.attack(20))
          this.attackCount = 0;
      }
      else if (this.frameCounter == 8L)
      {
        setFrame(9, 2130837664);
      }
      else if (this.frameCounter == 9L)
      {
        setFrame(10, 2130837663);
      }
      else if (this.frameCounter == 10L)
      {
        setFrame(11, 2130837662);
      }
      else if (this.frameCounter == 11L)
      {
        setFrame(12, 2130837661);
      }
      else if (this.frameCounter == 12L)
      {
        setFrame(13, 2130837660);
      }
      else if (this.frameCounter == 13L)
      {
        // Count 13 reuses frame index 13 with the value that count 1 used.
        setFrame(13, 2130837659);
      }
    }
    else if (this.state.equals(ActionState.DODGE))
    {
      // Dodging holds one frame and leaves frameCounter running.
      setFrame(13, 2130837645);
    }
    else
    {
      // Any other state, STAND included, shows the idle frame and keeps frameCounter at 0, so the
      // next move begins at its first count.
      this.frameCounter = 0L;
      setFrame(-1, 2130837646);
    }
  }
}
