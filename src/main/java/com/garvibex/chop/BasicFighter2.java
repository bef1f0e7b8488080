/*
 * Runs a randomly acting fighter through two per-tick calls that share frameCounter, tickCounter,
 * the moves queue and the step timers. advance counts ticks and, about every 70 ticks, queues a
 * random move sequence. updateAi pops a queued step whenever the current one's duration runs out,
 * then turns the current state and frameCounter into the image to show and the frame on which to
 * strike. draw renders the sprite only while the opponent has health left, but always renders the
 * bars, HUD and popup.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BasicFighter2
  extends CounterFighter
{
  private static final String TAG = BasicFighter2.class.getSimpleName();
  
  public BasicFighter2(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, 565, 325, screenWidth, screenHeight, barGap);
    this.health = 1150;
    this.maxHealth = this.health;
  }
  
  @Override
  public final void advance(double fps)
  {
    this.frameCounter += 1L;
    this.tickCounter += 1L;
    // A 1-in-20 chance undoes this tick's increment, so cycle lengths vary by a few ticks.
    if (random.nextInt(20) == 0) {
      this.tickCounter -= 1L;
    }
    // Below 9 fps, landing on a multiple of 5 adds one more tick (5 becomes 6), so a cycle needs
    // fewer calls when frames are slow.
    if ((fps < 9.0D) && (this.tickCounter % 5L == 0L) && (this.tickCounter != 1L)) {
      this.tickCounter += 1L;
    }
    // Reached when the counter has just risen from 0, as after updateAi's reset when the opponent
    // is down, or when the random hold-back keeps a freshly reset 1; a 10-tick stand is queued.
    if (this.tickCounter == 1L)
    {
      this.moves.add(new ListenerBinding(ActionState.STAND, 10));
      return;
    }
    // Past 70 ticks the cycle restarts at 1 and choice is drawn from 0 to 9. A 5 or 6 (2 in 10)
    // queues the taunt special, a 7 (1 in 10) queues taunt, punch and kick, and every other value
    // (7 in 10) queues a single punch.
    if (this.tickCounter > 70L)
    {
      this.tickCounter = 1L;
      int choice = random.nextInt(10);
      if ((choice >= 5) && (choice <= 6))
      {
        queueTauntSpecial();
        return;
      }
      if (choice == 7)
      {
        queueTaunt();
        queuePunch();
        queueKick();
        return;
      }
      queuePunch();
    }
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    if ((canvas != null) && (this.sprite != null))
    {
      if (this.opponent.getHealth() > 0) {
        drawSprite(canvas);
      }
      drawBarBorder(canvas);
      drawHud(canvas);
      // The popup anchor sits 60% across and 22% down the sprite's rectangle; for left 100 and
      // right 300 its x is 100 + 120 = 220.
      drawSecondaryPopup(canvas, this.destRect.left + (int)Math.round((this.destRect.right - this.destRect.left) * 0.6D), this.destRect.top + (int)Math.round((this.destRect.bottom - this.destRect.top) * 0.22D));
    }
  }
  
  @Override
  public final void updateAi(double fps)
  {
    // A hit plays its reaction only while the fighter stands idle with an empty queue and is still
    // alive. Otherwise the flag is cleared just below, so a hit taken mid-move shows no reaction.
    if ((this.state.equals(ActionState.STAND)) && (this.moves.size() == 0) && (this.hit) && (this.health > 0))
    {
      this.stepTimer += 1L;
      this.hitTimer += 1;
      // Calls 1 to 4 show the hit image; on the fifth, hitTimer reaches 5, the flag and timer
      // clear and the stand image returns.
      if (this.hitTimer >= 5)
      {
        this.hit = false;
        this.hitTimer = 0;
        setFrame(1, R.drawable.basic_fighter2_stand);
        return;
      }
      setFrame(100, R.drawable.basic_fighter2_hit);
      return;
    }
    this.hit = false;
    this.stepTimer += 1L;
    // A step runs until stepTimer exceeds its duration, so a step of 10 lasts 11 calls. The next
    // queued step then takes over, or the fighter falls back to STAND when the queue is empty.
    if (this.stepTimer > this.stepDuration)
    {
      this.stepTimer = 0L;
      if (this.moves.size() > 0)
      {
        ListenerBinding step = this.moves.pop();
        this.state = step.state;
        this.stepDuration = step.duration;
      }
      else
      {
        this.state = ActionState.STAND;
      }
    }
    // With the opponent down, both counters drop to 0 and no frame is set, so the next advance
    // sees tickCounter reach 1 and queues a fresh stand.
    if (this.opponent.getHealth() <= 0)
    {
      this.frameCounter = 0L;
      this.tickCounter = 0L;
      this.state = ActionState.STAND;
      return;
    }
    // The state ends as STAND, not KNOCKEDOUT, so every later call lands here again and re-sets
    // the dead image while health stays at or below 0.
    if (this.health <= 0)
    {
      this.state = ActionState.KNOCKEDOUT;
      this.frameCounter = 0L;
      setFrame(-2, R.drawable.basic_fighter_dead);
      this.state = ActionState.STAND;
      this.stepDuration = 20L;
      return;
    }
    if (this.state.equals(ActionState.PUNCH))
    {
      // Below 9 fps, frames 0, 2 and 5 each get an extra step, shortening the windup before frame
      // 9.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 5L))) {
        this.frameCounter += 1L;
      }
      if (this.frameCounter < 9L)
      {
        setFrame(1, R.drawable.basic_fighter2_prepare_punch);
        return;
      }
      if ((this.frameCounter >= 9L) && (this.frameCounter < 11L))
      {
        setFrame(2, R.drawable.basic_fighter2_blocking);
        return;
      }
      if ((this.frameCounter >= 11L) && (this.frameCounter < 13L))
      {
        setFrame(3, R.drawable.basic_fighter2_punch);
        // Damage is dealt only on frame 11, so the blow lands once even though the punch image
        // spans frames 11 and 12; a landed blow resets comboCount.
        if ((this.frameCounter == 11L) && (this.opponent.attack(55))) {
          this.comboCount = 0;
        }
        return;
      }
      if ((this.frameCounter >= 13L) && (this.frameCounter < 15L))
      {
        setFrame(4, R.drawable.basic_fighter2_end_punch);
        return;
      }
      if ((this.frameCounter >= 15L) && (this.frameCounter < 17L)) {
        setFrame(5, R.drawable.basic_fighter2_end_punch2);
      }
      // Past frame 16 no image is set, so the last one stays until the step ends.
      return;
    }
    if (this.state.equals(ActionState.TAUNT))
    {
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 7L) || (this.frameCounter == 12L) || (this.frameCounter == 15L))) {
        this.frameCounter += 1L;
      }
      if (this.frameCounter < 5L)
      {
        setFrame(1, R.drawable.basic_fighter2_taunt1);
        return;
      }
      if ((this.frameCounter >= 5L) && (this.frameCounter < 10L))
      {
        setFrame(2, R.drawable.basic_fighter2_taunt2);
        return;
      }
      if ((this.frameCounter >= 10L) && (this.frameCounter < 14L))
      {
        setFrame(3, R.drawable.basic_fighter2_taunt3);
        return;
      }
      if ((this.frameCounter >= 14L) && (this.frameCounter < 16L))
      {
        setFrame(4, R.drawable.basic_fighter2_taunt4);
        return;
      }
      if ((this.frameCounter >= 16L) && (this.frameCounter < 18L)) {
        setFrame(5, R.drawable.basic_fighter2_taunt5);
      }
      return;
    }
    if (this.state.equals(ActionState.KICK))
    {
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 8L))) {
        this.frameCounter += 1L;
      }
      if (this.frameCounter < 3L)
      {
        setFrame(1, R.drawable.basic_fighter_prepare_kick);
        return;
      }
      if ((this.frameCounter >= 3L) && (this.frameCounter < 5L))
      {
        setFrame(2, R.drawable.basic_fighter_blocking2);
        return;
      }
      if ((this.frameCounter >= 5L) && (this.frameCounter < 7L))
      {
        setFrame(3, R.drawable.basic_fighter_roundkick);
        if ((this.frameCounter == 5L) && (this.opponent.attack(150))) {
          this.comboCount = 0;
        }
        return;
      }
      if ((this.frameCounter >= 7L) && (this.frameCounter < 9L))
      {
        setFrame(4, R.drawable.basic_fighter_roundkick);
        return;
      }
      if ((this.frameCounter >= 9L) && (this.frameCounter < 11L))
      {
        setFrame(5, R.drawable.basic_fighter_end_kick);
        return;
      }
      if ((this.frameCounter >= 11L) && (this.frameCounter < 13L)) {
        setFrame(6, R.drawable.basic_fighter_end_kick2);
      }
      return;
    }
    if (this.state.equals(ActionState.SPECIAL_PUNCH))
    {
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 6L))) {
        this.frameCounter += 1L;
      }
      if (this.frameCounter < 5L)
      {
        setFrame(1, R.drawable.basic_fighter2_special_punch1);
        return;
      }
      if ((this.frameCounter >= 5L) && (this.frameCounter < 7L))
      {
        setFrame(2, R.drawable.basic_fighter2_special_punch2);
        return;
      }
      if ((this.frameCounter >= 7L) && (this.frameCounter < 8L))
      {
        setFrame(3, R.drawable.basic_fighter2_special_punch3);
        if ((this.frameCounter == 7L) && (this.opponent.attack(115))) {
          this.comboCount = 0;
        }
        return;
      }
      if ((this.frameCounter >= 8L) && (this.frameCounter < 10L))
      {
        setFrame(4, R.drawable.basic_fighter2_special_punch4);
        return;
      }
      if ((this.frameCounter >= 10L) && (this.frameCounter < 12L)) {
        setFrame(5, R.drawable.basic_fighter2_special_punch5);
      }
      return;
    }
    // Any state without its own branch, STAND included, zeroes frameCounter, so the next action's
    // animation starts from its first frame.
    this.frameCounter = 0L;
    setFrame(-1, R.drawable.basic_fighter2_stand);
  }
}
