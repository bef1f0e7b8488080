/*
 * Runs a computer-controlled fighter on the same step-queue scheme as the combo fighter, with
 * different timing, damage and animation ranges. advance waits until tickCounter passes 110 and
 * then queues one attack step, picked at random. updateAi pops steps when stepTimer exceeds
 * stepDuration, picks sprite frames from frameCounter, and calls opponent.attack on strike counts.
 * attack and the strikes share attackCount: landed hits taken raise it, and a landed strike clears
 * it.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SpinningOpponent extends ScriptedFighter
{
  /**
   * Counts consecutive landed hits taken, from 0 to 4. A landed strike of this fighter's own sets
   * it back to 0.
   */
  private int attackCount = 0;

  public SpinningOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, 575, 380, screenWidth, screenHeight, barGap);
    health = 700;
    maxHealth = 700;
  }

  /**
   * The fallback attack: one 23-tick PUNCH step, which holds for 24 updateAi calls.
   */
  private void queueAttack()
  {
    this.moves.add(new ListenerBinding(ActionState.PUNCH, 23));
  }

  @Override
  public final void advance(double fps)
  {
    this.frameCounter = (1L + this.frameCounter);
    this.tickCounter = (1L + this.tickCounter);
    // On slow frame rates the AI timer runs a little faster to keep pace
    if ((fps < 9.0D) && (this.tickCounter % 5L == 0L) && (this.tickCounter != 1L))
      this.tickCounter = (1L + this.tickCounter);
    // This case occurs when tickCounter restarts from zero, for example after updateAi zeroes it
    // while the opponent is down. It queues a 10-tick STAND.
    if (this.tickCounter == 1L)
    {
      this.moves.add(new ListenerBinding(ActionState.STAND, 10));
      return;
    }
    // Below 9 fps four calls cover five counts, so starting from 1 the counter passes 110 after 88
    // calls rather than 110.
    if (this.tickCounter > 110L)
    {
      this.tickCounter = 1L;
      int i = this.random.nextInt(11);
      // Rolls 3 to 7 queue a 33-tick SPECIAL_PUNCH and rolls above 8 queue a 24-tick KICK. Any
      // other roll, 8 or anything under 3, queues the PUNCH.
      if (i >= 3)
      {
        if ((i >= 3) && (i <= 7))
        {
          this.moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 33));
          return;
        }
        if (i > 8)
        {
          this.moves.add(new ListenerBinding(ActionState.KICK, 24));
          return;
        }
      }
      queueAttack();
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
      // Five calls of flinch: frame index 100 while hitTimer is below 5, then hit clears and index
      // 1 returns.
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
    // Clearing hit here means a hit taken while the fighter is busy or has queued steps never
    // produces a flinch.
    this.hit = false;
    this.stepTimer = (1L + this.stepTimer);
    // A step with duration d lasts d + 1 calls, because the timer restarts at 0 and must exceed d.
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
    // The opponent's defeat freezes this fighter and zeroes both counters.
    if (opponent.getHealth() <= 0)
    {
      this.frameCounter = 0L;
      this.tickCounter = 0L;
      this.state = ActionState.STAND;
    }
    else if (health <= 0)
    {
      // At or below 0 health the knockout frame is shown each call, and the state settles on STAND
      // with a 20-tick step.
      this.state = ActionState.KNOCKEDOUT;
      this.frameCounter = 0L;
      setFrame(-2, 2130837835);
      this.state = ActionState.STAND;
      this.stepDuration = 20L;
    }
    else if (this.state.equals(ActionState.PUNCH))
    {
      // The strike comes at count 17, later than the combo fighter's, because counts 12 to 14 hold
      // frame index 3 a second time. The low-fps skips at 0, 4, 9 and 21 leave 17 reachable, so
      // the 95-damage blow fires once.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 9L) || (this.frameCounter == 21L)))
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
        setFrame(3, 2130837839);
      }
      else if ((this.frameCounter >= 15L) && (this.frameCounter < 17L))
      {
        setFrame(5, 2130837841);
      }
      else if ((this.frameCounter >= 17L) && (this.frameCounter < 18L))
      {
        setFrame(6, 2130837842);
        if ((this.frameCounter == 17L) && (opponent.attack(95)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 18L) && (this.frameCounter < 22L))
      {
        setFrame(7, 2130837843);
      }
    }
    else if (this.state.equals(ActionState.SPIN))
    {
      // This spin runs to count 34, with frame index 5 held for ten counts from 20 to 29. Eight
      // counts are skipped below 9 fps to shorten it.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 9L) || (this.frameCounter == 12L) || (this.frameCounter == 16L) || (this.frameCounter == 22L) || (this.frameCounter == 28L) || (this.frameCounter == 32L)))
        this.frameCounter = (1L + this.frameCounter);
      if (this.frameCounter < 5L)
      {
        setFrame(1, 2130837848);
      }
      else if ((this.frameCounter >= 5L) && (this.frameCounter < 10L))
      {
        setFrame(2, 2130837849);
      }
      else if ((this.frameCounter >= 10L) && (this.frameCounter < 15L))
      {
        setFrame(3, 2130837850);
      }
      else if ((this.frameCounter >= 15L) && (this.frameCounter < 20L))
      {
        setFrame(4, 2130837851);
      }
      else if ((this.frameCounter >= 20L) && (this.frameCounter < 30L))
      {
        setFrame(5, 2130837852);
      }
      else if ((this.frameCounter >= 30L) && (this.frameCounter < 35L))
      {
        setFrame(6, 2130837853);
      }
    }
    else if (this.state.equals(ActionState.KICK))
    {
      // Both kick strikes deal 55, at counts 15 and 19, and either one resets attackCount when it
      // lands.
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
      else if ((this.frameCounter >= 15L) && (this.frameCounter < 16L))
      {
        setFrame(4, 2130837833);
        if ((this.frameCounter == 15L) && (opponent.attack(55)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 16L) && (this.frameCounter < 19L))
      {
        setFrame(3, 2130837832);
      }
      else if ((this.frameCounter >= 19L) && (this.frameCounter < 20L))
      {
        setFrame(5, 2130837833);
        if ((this.frameCounter == 19L) && (opponent.attack(55)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 20L) && (this.frameCounter < 24L))
      {
        setFrame(6, 2130837834);
      }
    }
    else if (this.state.equals(ActionState.SPECIAL_PUNCH))
    {
      // The 145-damage strike fires only at count 25. None of the low-fps skips at 0, 4, 9, 21 and
      // 28 lands on it.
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
        if ((this.frameCounter == 25L) && (opponent.attack(145)))
          this.attackCount = 0;
      }
      else if ((this.frameCounter >= 27L) && (this.frameCounter < 32L))
      {
        setFrame(5, 2130837846);
      }
    }
    else
    {
      // Idle and any unlisted state keep frameCounter at 0, so the next attack's ranges begin at
      // their first frame.
      this.frameCounter = 0L;
      setFrame(-1, 2130837854);
    }
  }
}
