/*
 * Runs a computer-controlled fighter that chooses among five attack patterns at random on a
 * 70-tick cycle, each queued on moves with a STAND entry after it. advance counts ticks and rolls
 * a 30 percent dodge while the opponent is mid-action. It fills moves only when moves is empty.
 * updateAi pops entries once stepTimer passes stepDuration, turns state and frameCounter into a
 * sprite frame, and calls opponent.attack on the frame where each blow lands. Below 9 fps both
 * methods skip chosen counters.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BasicFighter3
  extends ScriptedFighter
{
  private static final String TAG = BasicFighter3.class.getSimpleName();
  
  public BasicFighter3(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    // The frameRate and frameInterval parameters are not passed on; the superclass gets 550 and
    // 400 in those positions for every instance.
    super(name, sprite, 550, 400, screenWidth, screenHeight, barGap);
  }
  
  @Override
  public final void advance(double fps)
  {
    this.frameCounter += 1L;
    this.tickCounter += 1L;
    // may dodge once while the opponent is neither standing nor dodging
    if ((this.moves.size() == 0) && (!this.opponent.state.equals(ActionState.STAND)) && (!this.opponent.state.equals(ActionState.DODGE)))
    {
      if (!this.paused)
      {
        // paused is set before rolling, so only one roll happens while the condition holds. It is
        // cleared below once moves fills or the opponent stands or dodges.
        this.paused = true;
        // nextInt(100) returns 0 to 99, so 30 of the 100 values queue a dodge.
        if (this.random.nextInt(100) < 30)
        {
          this.moves.add(new ListenerBinding(ActionState.DODGE, 15));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
          // Gives updateAi an extra step at once, so the dodge can be popped this tick if
          // stepTimer has already passed stepDuration.
          updateAi(fps);
        }
      }
    }
    else
    {
      this.paused = false;
    }
    // Below 9 fps a multiple of 5 counts twice, shortening the 70-tick wait. 70 is excluded so the
    // threshold is crossed on the following call, not by the jump.
    if ((fps < 9.0D) && (this.tickCounter % 5L == 0L) && (this.tickCounter != 1L) && (this.tickCounter != 70L)) {
      this.tickCounter += 1L;
    }
    if (this.tickCounter == 1L)
    {
      this.moves.add(new ListenerBinding(ActionState.STAND, 10));
    }
    else if (this.tickCounter > 70L)
    {
      // The counter resets even when moves is not empty, so a busy fighter waits a full new window
      // before it can pick again.
      this.tickCounter = 1L;
      // i is drawn on every reset, even if it goes unused. Five bands of 5 values over 0–24 give
      // each pattern a 20 percent chance.
      int i = this.random.nextInt(25);
      if (this.moves.isEmpty())
      {
        if (i < 5)
        {
          // Each attack duration equals the number of rows in its frame table: 15 for PUNCH, 19
          // for KICK and SPIN, 9 for TAUNT, 39 for SPECIAL_SPIN and 21 for KICK2.
          this.moves.add(new ListenerBinding(ActionState.PUNCH, 15));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
        }
        else if (i < 10)
        {
          this.moves.add(new ListenerBinding(ActionState.KICK, 19));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
        }
        else if (i < 15)
        {
          this.moves.add(new ListenerBinding(ActionState.SPIN, 19));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
        }
        else if (i < 20)
        {
          this.moves.add(new ListenerBinding(ActionState.TAUNT, 9));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
          // The taunt leads into the triple spin, which is followed by a 10-step recovery instead
          // of one step.
          this.moves.add(new ListenerBinding(ActionState.SPECIAL_SPIN, 39));
          this.moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        else
        {
          this.moves.add(new ListenerBinding(ActionState.KICK2, 21));
          this.moves.add(new ListenerBinding(ActionState.STAND, 1));
        }
      }
    }
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    if ((canvas != null) && (this.sprite != null))
    {
      // The sprite draws when there is no opponent, or while the opponent still has health.
      if ((this.opponent == null) || (this.opponent.getHealth() > 0)) {
        drawSprite(canvas);
      }
      drawBarBorder(canvas);
      drawHud(canvas);
      int popupX = this.destRect.left + (int)Math.round(0.6D * (this.destRect.right - this.destRect.left));
      int popupY = this.destRect.top + (int)Math.round(0.22D * (this.destRect.bottom - this.destRect.top));
      drawSecondaryPopup(canvas, popupX, popupY);
    }
  }
  
  @Override
  public final boolean attack(int damage)
  {
    // Passes damage on and returns the superclass result unchanged; the override only marks the
    // method final here.
    return super.attack(damage);
  }
  
  /**
   * Moves the state machine one step and sets the sprite frame. A popped entry's duration becomes
   * stepDuration, and the state changes only once stepTimer exceeds it, so an entry holds for
   * duration + 1 calls.
   */
  @Override
  public final void updateAi(double fps)
  {
    // Hit reaction runs only while idle, alive and flagged. It returns early, so no entry is
    // popped until the fifth call clears the flag.
    if ((this.state.equals(ActionState.STAND)) && (this.moves.size() == 0) && (this.hit) && (this.health > 0))
    {
      this.stepTimer += 1L;
      this.hitTimer += 1;
      if (this.hitTimer >= 5)
      {
        this.hit = false;
        this.hitTimer = 0;
        setFrame(1, 2130837546);
      }
      else
      {
        setFrame(100, 2130837523);
      }
      return;
    }
    // The flag is dropped whenever the reaction path is not taken, so a hit registered during a
    // move shows no reaction.
    this.hit = false;
    this.stepTimer += 1L;
    // An entry popped with duration 19 holds while stepTimer counts 1 through 20. frameCounter is
    // not reset here; the final else branch resets it.
    if (this.stepTimer > this.stepDuration)
    {
      this.stepTimer = 0L;
      if (this.moves.size() > 0)
      {
        ListenerBinding binding = this.moves.pop();
        this.state = binding.state;
        this.stepDuration = binding.duration;
      }
      else
      {
        this.state = ActionState.STAND;
      }
    }
    // While the opponent is down the counters are zeroed on every call and no frame is set, so
    // advance sees tick 1 again.
    if (this.opponent.getHealth() <= 0)
    {
      this.frameCounter = 0L;
      this.tickCounter = 0L;
      this.state = ActionState.STAND;
      return;
    }
    if (this.health <= 0)
    {
      this.state = ActionState.KNOCKEDOUT;
      this.frameCounter = 0L;
      // tickCounter is zeroed too, so the next advance queues the opening pause. The method
      // returns with state STAND, and the next pop waits 21 calls.
      this.tickCounter = 0L;
      setFrame(-2, 2130837539);
      this.state = ActionState.STAND;
      this.stepDuration = 20L;
      return;
    }
    if (this.state.equals(ActionState.TAUNT))
    {
      // at low rates, selected frames are skipped
      if ((fps < 9.0D) && ((this.frameCounter == 1L) || (this.frameCounter == 5L))) {
        this.frameCounter += 1L;
      }
      // Counters 0–8 show four frames, which fill the duration of 9.
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L)) {
        setFrame(0, 2130837552);
      } else if ((this.frameCounter == 3L) || (this.frameCounter == 4L)) {
        setFrame(1, 2130837553);
      } else if ((this.frameCounter == 5L) || (this.frameCounter == 6L)) {
        setFrame(2, 2130837554);
      } else if ((this.frameCounter == 7L) || (this.frameCounter == 8L)) {
        setFrame(3, 2130837555);
      }
    }
    else if (this.state.equals(ActionState.PUNCH))
    {
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 3L))) {
        this.frameCounter += 1L;
      }
      // Frames 1 and 2 share a resource, so counters 0–7 hold one image before the strike.
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L) || (this.frameCounter == 3L) || (this.frameCounter == 4L)) {
        setFrame(1, 2130837541);
      } else if ((this.frameCounter == 5L) || (this.frameCounter == 6L) || (this.frameCounter == 7L)) {
        setFrame(2, 2130837541);
      } else if ((this.frameCounter == 8L) || (this.frameCounter == 9L)) {
        setFrame(3, 2130837542);
      } else if ((this.frameCounter == 10L) || (this.frameCounter == 11L))
      {
        setFrame(4, 2130837543);
        // 10 damage lands only on counter 10, the first of frame 4's two calls.
        if (this.frameCounter == 10L) {
          this.opponent.attack(10);
        }
      }
      else if (this.frameCounter == 12L)
      {
        setFrame(5, 2130837544);
      }
      else if ((this.frameCounter == 13L) || (this.frameCounter == 14L))
      {
        setFrame(6, 2130837545);
      }
    }
    else if (this.state.equals(ActionState.SPIN))
    {
      // The skip at 14 lands directly on 15, so the hit counter is still reached at low fps.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 5L) || (this.frameCounter == 14L))) {
        this.frameCounter += 1L;
      }
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L) || (this.frameCounter == 3L) || (this.frameCounter == 4L)) {
        setFrame(1, 2130837547);
      } else if ((this.frameCounter == 5L) || (this.frameCounter == 6L) || (this.frameCounter == 7L) || (this.frameCounter == 8L) || (this.frameCounter == 9L) || (this.frameCounter == 10L)) {
        setFrame(2, 2130837547);
      } else if ((this.frameCounter == 11L) || (this.frameCounter == 12L)) {
        setFrame(3, 2130837548);
      } else if ((this.frameCounter == 13L) || (this.frameCounter == 14L)) {
        setFrame(4, 2130837549);
      } else if ((this.frameCounter == 15L) || (this.frameCounter == 16L))
      {
        setFrame(5, 2130837550);
        if (this.frameCounter == 15L) {
          this.opponent.attack(14);
        }
      }
      else if ((this.frameCounter == 17L) || (this.frameCounter == 18L))
      {
        setFrame(6, 2130837551);
      }
    }
    else if (this.state.equals(ActionState.SPECIAL_SPIN))
    {
      // The first 19 counters match SPIN. Counters 19–28 and 29–38 then repeat frames 2–6, with
      // hits at 15, 25 and 35 for up to 30 damage.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 5L) || (this.frameCounter == 14L) || (this.frameCounter == 20L) || (this.frameCounter == 22L) || (this.frameCounter == 28L) || (this.frameCounter == 30L) || (this.frameCounter == 38L))) {
        this.frameCounter += 1L;
      }
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L) || (this.frameCounter == 3L) || (this.frameCounter == 4L)) {
        setFrame(1, 2130837547);
      } else if ((this.frameCounter == 5L) || (this.frameCounter == 6L) || (this.frameCounter == 7L) || (this.frameCounter == 8L) || (this.frameCounter == 9L) || (this.frameCounter == 10L)) {
        setFrame(2, 2130837547);
      } else if ((this.frameCounter == 11L) || (this.frameCounter == 12L)) {
        setFrame(3, 2130837548);
      } else if ((this.frameCounter == 13L) || (this.frameCounter == 14L)) {
        setFrame(4, 2130837549);
      } else if ((this.frameCounter == 15L) || (this.frameCounter == 16L))
      {
        setFrame(5, 2130837550);
        if (this.frameCounter == 15L) {
          this.opponent.attack(10);
        }
      }
      else if ((this.frameCounter == 17L) || (this.frameCounter == 18L))
      {
        setFrame(6, 2130837551);
      }
      else if ((this.frameCounter == 19L) || (this.frameCounter == 20L))
      {
        setFrame(2, 2130837547);
      }
      else if ((this.frameCounter == 21L) || (this.frameCounter == 22L))
      {
        setFrame(3, 2130837548);
      }
      else if ((this.frameCounter == 23L) || (this.frameCounter == 24L))
      {
        setFrame(4, 2130837549);
      }
      else if ((this.frameCounter == 25L) || (this.frameCounter == 26L))
      {
        setFrame(5, 2130837550);
        if (this.frameCounter == 25L) {
          this.opponent.attack(10);
        }
      }
      else if ((this.frameCounter == 27L) || (this.frameCounter == 28L))
      {
        setFrame(6, 2130837551);
      }
      else if ((this.frameCounter == 29L) || (this.frameCounter == 30L))
      {
        setFrame(2, 2130837547);
      }
      else if ((this.frameCounter == 31L) || (this.frameCounter == 32L))
      {
        setFrame(3, 2130837548);
      }
      else if ((this.frameCounter == 33L) || (this.frameCounter == 34L))
      {
        setFrame(4, 2130837549);
      }
      else if ((this.frameCounter == 35L) || (this.frameCounter == 36L))
      {
        setFrame(5, 2130837550);
        if (this.frameCounter == 35L) {
          this.opponent.attack(10);
        }
      }
      else if ((this.frameCounter == 37L) || (this.frameCounter == 38L))
      {
        setFrame(6, 2130837551);
      }
    }
    else if (this.state.equals(ActionState.KICK2))
    {
      // Frames 3–6 each last one counter here, so the kick snaps faster than KICK before its hit
      // on counter 15.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 5L) || (this.frameCounter == 14L))) {
        this.frameCounter += 1L;
      }
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L) || (this.frameCounter == 3L) || (this.frameCounter == 4L)) {
        setFrame(1, 2130837526);
      } else if ((this.frameCounter == 5L) || (this.frameCounter == 6L) || (this.frameCounter == 7L) || (this.frameCounter == 8L) || (this.frameCounter == 9L) || (this.frameCounter == 10L)) {
        setFrame(2, 2130837526);
      } else if (this.frameCounter == 11L) {
        setFrame(3, 2130837528);
      } else if (this.frameCounter == 12L) {
        setFrame(4, 2130837530);
      } else if (this.frameCounter == 13L) {
        setFrame(5, 2130837532);
      } else if (this.frameCounter == 14L) {
        setFrame(6, 2130837534);
      } else if ((this.frameCounter == 15L) || (this.frameCounter == 16L))
      {
        setFrame(7, 2130837535);
        if (this.frameCounter == 15L) {
          // 14 damage lands once, on counter 15.
          this.opponent.attack(14);
        }
      }
      else if (this.frameCounter == 17L)
      {
        setFrame(8, 2130837536);
      }
      else if (this.frameCounter == 18L)
      {
        setFrame(9, 2130837537);
      }
      else if (this.frameCounter == 19L)
      {
        setFrame(10, 2130837538);
      }
      else if (this.frameCounter == 20L)
      {
        setFrame(11, 2130837525);
      }
    }
    else if (this.state.equals(ActionState.KICK))
    {
      // Uses the same counter layout and hit counter as SPIN, with its own resources.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 5L) || (this.frameCounter == 14L))) {
        this.frameCounter += 1L;
      }
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L) || (this.frameCounter == 3L) || (this.frameCounter == 4L)) {
        setFrame(1, 2130837524);
      } else if ((this.frameCounter == 5L) || (this.frameCounter == 6L) || (this.frameCounter == 7L) || (this.frameCounter == 8L) || (this.frameCounter == 9L) || (this.frameCounter == 10L)) {
        setFrame(2, 2130837524);
      } else if ((this.frameCounter == 11L) || (this.frameCounter == 12L)) {
        setFrame(3, 2130837527);
      } else if ((this.frameCounter == 13L) || (this.frameCounter == 14L)) {
        setFrame(4, 2130837529);
      } else if ((this.frameCounter == 15L) || (this.frameCounter == 16L))
      {
        setFrame(5, 2130837531);
        if (this.frameCounter == 15L) {
          this.opponent.attack(14);
        }
      }
      else if ((this.frameCounter == 17L) || (this.frameCounter == 18L))
      {
        setFrame(6, 2130837533);
      }
    }
    else if (this.state.equals(ActionState.DODGE))
    {
      // frameCounter keeps counting during a dodge. The STAND entry queued after it resets the
      // counter.
      setFrame(1000, 2130837522);
    }
    else
    {
      // Zeroing the counter here is why every pattern ends with STAND: the next attack then starts
      // its table at counter 0.
      this.frameCounter = 0L;
      setFrame(-1, 2130837546);
    }
  }
}
