/*
 * Runs a computer-controlled fighter that picks attacks on a timer and plays each one as a counted
 * animation. advance steps frameCounter and tickCounter on every tick. Once tickCounter passes 80,
 * advance queues a randomly chosen sequence of ListenerBinding steps in moves. updateAi takes the
 * next step once stepTimer exceeds the current stepDuration, turns frameCounter into a sprite
 * frame for that state, and calls opponent.attack on strike counts. attackCount links attack and
 * defence: hits taken raise it, and a strike that lands resets it.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ComboOpponent extends ScriptedFighter
{
  /**
   * Counts hits that landed on this fighter since its last landed strike, running from 0 to 4.
   * attack raises it and resets it on the fifth hit, and each connecting strike in updateAi sets
   * it back to 0.
   */
  private int attackCount = 0;

  public ComboOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, 575, 140, screenWidth, screenHeight, barGap);
    health = 650;
    maxHealth = 650;
  }

  /**
   * Queues four steps: a 20-tick SPIN, a one-tick STAND, a 20-tick PUNCH and a closing 30-tick
   * STAND. Each duration is compared against stepTimer, so every step holds for one call more than
   * its number.
   */
  private void queueCombo()
  {
    this.moves.add(new ListenerBinding(ActionState.SPIN, 20));
    this.moves.add(new ListenerBinding(ActionState.STAND, 1));
    this.moves.add(new ListenerBinding(ActionState.PUNCH, 20));
    this.moves.add(new ListenerBinding(ActionState.STAND, 30));
  }

  @Override
  public final void advance(double fps)
  {
    this.frameCounter = (1L + this.frameCounter);
    this.tickCounter = (1L + this.tickCounter);
    // On slow frame rates the AI timer runs a little faster to keep pace
    if ((fps < 9.0D) && (this.tickCounter % 5L == 0L) && (this.tickCounter != 1L))
      this.tickCounter = (1L + this.tickCounter);
    // tickCounter equals 1 here only when counting restarts from zero, as after updateAi resets it
    // while the opponent is down. That tick only queues a 10-tick STAND.
    if (this.tickCounter == 1L)
    {
      this.moves.add(new ListenerBinding(ActionState.STAND, 10));
      return;
    }
    // Past 80 the counter restarts at 1 and a roll picks the next sequence. Below 9 fps about four
    // calls cover five counts, so starting from 1 the threshold is crossed after 64 calls instead
    // of 80.
    if (this.tickCounter > 80L)
    {
      this.tickCounter = 1L;
      int i = this.random.nextInt(11);
      // Rolls 3 through 7 queue a 32-tick SPECIAL_PUNCH and a 20-tick STAND. Rolls above 8 queue a
      // kick and then a special punch. Every other roll, including 8 and anything under 3, falls
      // through to queueCombo.
      if (i >= 3)
      {
        if ((i >= 3) && (i <= 7))
        {
          this.moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 32));
          this.moves.add(new ListenerBinding(ActionState.STAND, 20));
          return;
        }
        if (i > 8)
        {
          this.moves.add(new ListenerBinding(ActionState.KICK, 25));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
          this.moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 32));
          this.moves.add(new ListenerBinding(ActionState.STAND, 40));
          return;
        }
      }
      queueCombo();
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
    if ((canvas != null) && (this.currentFrame != null))
    {
      if (opponent.getHealth() > 0)
        drawSprite(canvas);
      drawBarBorder(canvas);
      drawHud(canvas);
      drawSecondaryPopup(canvas, this.destRect.left + (int)Math.round((this.destRect.right - this.destRect.left) * 0.6D), this.destRect.top + (int)Math.round((this.destRect.bottom - this.destRect.top) * 0.22D));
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
      // The flinch lasts five calls: hitTimer counts 1 to 4 on frame index 100, and the fifth call
      // clears hit and goes back to index 1. stepTimer keeps advancing during the flinch.
      if (this.hitTimer >= 5)
      {
        this.hit = false;
        this.hitTimer = 0;
        setFrame(1, 2130837854);
      }
      else
      {
        setFrame(100, 2130837852);
      }
      return;
    }
    // A hit flag set outside the idle case is dropped here. A hit therefore flinches only if this
    // fighter is standing with an empty queue when updateAi runs.
    this.hit = false;
    this.stepTimer = (1L + this.stepTimer);
    // stepTimer restarts at 0 and must exceed the duration, so a 20-tick PUNCH holds for 21 calls.
    // When the queue is empty the fighter falls back to STAND.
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
    // A downed opponent freezes this fighter standing and zeroes both counters, so the next
    // advance queues the opening STAND again.
    if (opponent.getHealth() <= 0)
    {
      this.frameCounter = 0L;
      this.tickCounter = 0L;
      this.state = ActionState.STAND;
    }
    else if (health <= 0)
    {
      // With its own health gone it shows frame -2 and ends the call as STAND with a 20-tick step.
      // This repeats on every call while health stays at or below 0, and the flinch block never
      // runs in that case.
      this.state = ActionState.KNOCKEDOUT;
      this.frameCounter = 0L;
      setFrame(-2, 2130837835);
      this.state = ActionState.STAND;
      this.stepDuration = 20L;
    }
    else if (this.state.equals(ActionState.PUNCH))
    {
      // Below 9 fps the counter jumps over 0, 4, 9 and 17, so the punch finishes in fewer calls.
      // The strike count 15 is not among them, so the 105-damage blow still fires once per punch.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 9L) || (this.frameCounter == 17L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter < 4L)
      {
        setFrame(1, 2130837837);
      }
      else if ((this.frameCounter >= 4L) && (this.frameCounter < 8L))
      {
        setFrame(2, 2130837838);
      }
      else if ((this.frameCounter >= 8L) && (this.frameCounter < 12L))
      {
        setFrame(3, 2130837839);
      }
      else if ((this.frameCounter >= 12L) && (this.frameCounter < 15L))
      {
        setFrame(5, 2130837841);
      }
      else if ((this.frameCounter >= 15L) && (this.frameCounter < 16L))
      {
        setFrame(6, 2130837842);
        // A landed strike resets attackCount, which ends the run of hits taken that would send the
        // next one through dealDamage with true.
        if ((this.frameCounter == 15L) && (opponent.attack(105)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 16L) && (this.frameCounter < 20L))
      {
        setFrame(7, 2130837843);
      }
    }
    else if (this.state.equals(ActionState.SPIN))
    {
      // SPIN has no strike count. At low fps it skips 0, 4, 9, 12 and 16, and from count 19 on no
      // setFrame call is made.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 9L) || (this.frameCounter == 12L) || (this.frameCounter == 16L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter < 3L)
      {
        setFrame(1, 2130837848);
      }
      else if ((this.frameCounter >= 3L) && (this.frameCounter < 7L))
      {
        setFrame(2, 2130837849);
      }
      else if ((this.frameCounter >= 7L) && (this.frameCounter < 10L))
      {
        setFrame(3, 2130837850);
      }
      else if ((this.frameCounter >= 10L) && (this.frameCounter < 13L))
      {
        setFrame(4, 2130837851);
      }
      else if ((this.frameCounter >= 13L) && (this.frameCounter < 16L))
      {
        setFrame(5, 2130837852);
      }
      else if ((this.frameCounter >= 16L) && (this.frameCounter < 19L))
      {
        setFrame(6, 2130837853);
      }
    }
    else if (this.state.equals(ActionState.KICK))
    {
      // The kick has two strikes. The first, 60 damage at count 15, resets attackCount if it
      // lands. The second, 25 damage at count 19, has its result ignored, so it never touches
      // attackCount.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 9L) || (this.frameCounter == 22L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter < 5L)
      {
        setFrame(1, 2130837830);
      }
      else if ((this.frameCounter >= 5L) && (this.frameCounter < 10L))
      {
        setFrame(2, 2130837831);
      }
      else if ((this.frameCounter >= 10L) && (this.frameCounter < 15L))
      {
        setFrame(3, 2130837832);
      }
      else if ((this.frameCounter >= 15L) && (this.frameCounter < 17L))
      {
        setFrame(4, 2130837833);
        if ((this.frameCounter == 15L) && (opponent.attack(60)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 17L) && (this.frameCounter < 19L))
      {
        setFrame(3, 2130837832);
      }
      else if ((this.frameCounter >= 19L) && (this.frameCounter < 20L))
      {
        setFrame(5, 2130837833);
        if (this.frameCounter == 19L)
          opponent.attack(25);
      }
      else if ((this.frameCounter >= 20L) && (this.frameCounter < 24L))
      {
        setFrame(5, 2130837833);
      }
    }
    else if (this.state.equals(ActionState.SPECIAL_PUNCH))
    {
      // The 170-damage strike fires at count 25, after three wind-up ranges. The low-fps skips at
      // 0, 4, 9, 21 and 28 never include 25.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 9L) || (this.frameCounter == 21L) || (this.frameCounter == 28L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter < 8L)
      {
        setFrame(1, 2130837844);
      }
      else if ((this.frameCounter >= 8L) && (this.frameCounter < 17L))
      {
        setFrame(2, 2130837845);
      }
      else if ((this.frameCounter >= 17L) && (this.frameCounter < 25L))
      {
        setFrame(3, 2130837846);
      }
      else if ((this.frameCounter >= 25L) && (this.frameCounter < 27L))
      {
        setFrame(4, 2130837847);
        if ((this.frameCounter == 25L) && (opponent.attack(170)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 27L) && (this.frameCounter < 32L))
      {
        setFrame(5, 2130837846);
      }
    }
    else
    {
      // Any other state, STAND included, holds the idle frame and pins frameCounter at 0. An
      // attack that follows a STAND step therefore starts its ranges from the first frame.
      this.frameCounter = 0L;
      setFrame(-1, 2130837854);
    }
  }
}
