/*
 * Drives a computer-controlled fighter with 600 health through a queue of timed moves. advance
 * counts ticks and may queue a dodge through updateDodge. After an idle stretch of more than 75
 * ticks with nothing queued, it picks a random attack pattern built from addJumpKickSequence,
 * addKickSequence and addPunchSequence. updateAi takes entries from moves once stepTimer runs past
 * stepDuration, maps the current state and frameCounter to a sprite frame, and calls
 * opponent.attack on the frame where a blow lands. Both methods share frameCounter, tickCounter,
 * stepTimer and the hit flag, and below 9 fps they skip chosen counters so later frames and the
 * next pattern arrive in fewer calls.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AdvancedFighter3
  extends ScriptedFighter
{
  private static final String TAG = AdvancedFighter3.class.getSimpleName();
  /**
   * Horizontal offset that changes by 5 on every walking call: it goes down while WALK_LEFT and up
   * while WALK_RIGHT, so 16 walking calls shift it by 80.
   */
  private int walkOffset = 0;
  
  public AdvancedFighter3(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
    // Health and maxHealth are set to the same value, so the fighter starts at full health.
    this.health = 600;
    this.maxHealth = 600;
  }
  
  @Override
  public void advance(double fps)
  {
    // frameCounter indexes the frame tables in updateAi, and tickCounter times the wait between
    // attack patterns.
    this.frameCounter += 1L;
    this.tickCounter += 1L;
    // The dodge check runs before pattern selection. If it queues a dodge, moves holds at least
    // one entry afterwards, so no attack pattern can be picked in the same call.
    updateDodge(fps, 15);
    // Below 9 fps a tick that is a multiple of 5 counts twice (10 becomes 11), so the 75-tick wait
    // passes in fewer calls. 75 is excluded so that tick is not pushed to 76 and over the
    // threshold in the same call.
    if ((fps < 9.0D) && (this.tickCounter % 5L == 0L) && (this.tickCounter != 1L) && (this.tickCounter != 75L)) {
      this.tickCounter += 1L;
    }
    if (this.tickCounter == 1L)
    {
      // The opening 10-step pause is queued when the tick is 1. That happens on the first call and
      // again after updateAi zeroes tickCounter.
      this.moves.add(new ListenerBinding(ActionState.STAND, 10));
    }
    else if ((this.moves.isEmpty()) && (this.tickCounter > 75L))
    {
      // Resetting to 1 rather than 0 makes the next call see tick 2, so the opening pause is not
      // queued again.
      this.tickCounter = 1L;
      // nextInt(17) yields 0 to 16. Jump kick takes 5 of the 17 values. A lone kick takes 4 (5–6
      // and the default 15–16). A lone punch takes 2, and each three-move combo takes 2.
      switch (this.random.nextInt(17))
      {
      case 0: 
      case 1: 
      case 2: 
      case 3: 
      case 4: 
        addJumpKickSequence();
        break;
      case 5: 
      case 6: 
        addKickSequence();
        break;
      case 7: 
      case 8: 
        addPunchSequence();
        break;
      case 9: 
      case 10: 
        addPunchSequence();
        addKickSequence();
        addPunchSequence();
        break;
      case 11: 
      case 12: 
        addKickSequence();
        addKickSequence();
        addPunchSequence();
        break;
      case 13: 
      case 14: 
        addPunchSequence();
        addPunchSequence();
        addKickSequence();
        break;
      default: 
        addKickSequence();
      }
    }
  }
  
  // may dodge once, with the given percent chance, while the opponent is neither standing nor dodging
  public final void updateDodge(double fps, int chance)
  {
    if ((this.moves.size() == 0) && (!this.opponent.state.equals(ActionState.STAND)) && (!this.opponent.state.equals(ActionState.DODGE)))
    {
      if (!this.paused)
      {
        // paused is set before rolling, so only one roll happens while the condition holds. It is
        // cleared below once moves fills or the opponent stands or dodges, which allows a later
        // roll.
        this.paused = true;
        // nextInt(100) returns 0 to 99, so a chance of 15 succeeds on 15 of the 100 values.
        if (this.random.nextInt(100) < chance)
        {
          this.moves.add(new ListenerBinding(ActionState.DODGE, 15));
          // The trailing one-step STAND sends updateAi through its final branch, which zeroes
          // frameCounter after the dodge.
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
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    if ((canvas != null) && (this.sprite != null))
    {
      // With the opponent at zero health the sprite is skipped, but the bar, HUD and popup still
      // draw.
      if (this.opponent.getHealth() > 0) {
        drawSprite(canvas);
      }
      drawBarBorder(canvas);
      drawHud(canvas);
      // The popup sits 60% across and 22% down destRect. For left 100 and right 300, the width is
      // 200 and popupX is 100 + 120 = 220. For top 50 and bottom 250, popupY is 50 + 44 = 94.
      int popupX = this.destRect.left + (int)Math.round(0.6D * (this.destRect.right - this.destRect.left));
      int popupY = this.destRect.top + (int)Math.round(0.22D * (this.destRect.bottom - this.destRect.top));
      drawSecondaryPopup(canvas, popupX, popupY);
    }
  }
  
  /**
   * Moves the state machine one step and sets the frame. A popped entry's duration becomes
   * stepDuration, and the state changes only after stepTimer exceeds it, so an entry holds for
   * duration + 1 calls.
   */
  @Override
  public void updateAi(double fps)
  {
    // Hit reaction runs only while idle, alive and flagged. It returns early, so no entry is
    // popped and no move frame is chosen until it ends.
    if ((this.state.equals(ActionState.STAND)) && (this.moves.size() == 0) && (this.hit) && (this.health > 0))
    {
      this.stepTimer += 1L;
      this.hitTimer += 1;
      // Calls one to four show the reaction frame, and the fifth clears the flag and restores
      // frame 1.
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
    // The flag is dropped whenever the reaction path is not taken, so a hit registered during a
    // move shows no reaction.
    this.hit = false;
    this.stepTimer += 1L;
    // With stepDuration 14, stepTimer counts 1 through 15 before the next pop. frameCounter is not
    // reset here; only the final else branch resets it.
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
    // While the opponent is down the counters are zeroed on every call and no frame is set, so the
    // last frame stays. advance then sees tick 1 again.
    if (this.opponent.getHealth() <= 0)
    {
      this.frameCounter = 0L;
      this.tickCounter = 0L;
      this.state = ActionState.STAND;
      return;
    }
    if (this.health <= 0)
    {
      // The method returns with state STAND after showing the knocked-out frame. stepDuration 20
      // makes the next pop wait 21 calls.
      this.state = ActionState.KNOCKEDOUT;
      this.frameCounter = 0L;
      setFrame(-2, 2130837666);
      this.state = ActionState.STAND;
      this.stepDuration = 20L;
      return;
    }
    if (this.state.equals(ActionState.JUMP_KICK))
    {
      // at low rates, selected frames are skipped
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 7L) || (this.frameCounter == 10L) || (this.frameCounter == 16L) || (this.frameCounter == 18L) || (this.frameCounter == 20L) || (this.frameCounter == 25L) || (this.frameCounter == 28L))) {
        this.frameCounter += 1L;
      }
      // Counters 0–33 give 34 rows, matching the duration of 34 from addJumpKickSequence; higher
      // counters set nothing. The low-fps skips at 4, 7 and 10 stay inside multi-counter groups,
      // while the skips at 16, 18, 20, 25 and 28 drop single-counter frames 7, 9, 11, 15 and 18.
      if ((this.frameCounter == 0L) || (this.frameCounter == 1L) || (this.frameCounter == 2L) || (this.frameCounter == 3L)) {
        setFrame(1, 2130837646);
      } else if ((this.frameCounter == 4L) || (this.frameCounter == 5L) || (this.frameCounter == 6L)) {
        setFrame(2, 2130837650);
      } else if ((this.frameCounter == 7L) || (this.frameCounter == 8L) || (this.frameCounter == 9L)) {
        setFrame(3, 2130837651);
      } else if ((this.frameCounter == 10L) || (this.frameCounter == 11L) || (this.frameCounter == 12L) || (this.frameCounter == 13L)) {
        setFrame(4, 2130837652);
      } else if (this.frameCounter == 14L) {
        setFrame(5, 2130837653);
      } else if (this.frameCounter == 15L) {
        setFrame(6, 2130837654);
      } else if (this.frameCounter == 16L) {
        setFrame(7, 2130837655);
      } else if (this.frameCounter == 17L) {
        setFrame(8, 2130837656);
      } else if (this.frameCounter == 18L) {
        setFrame(9, 2130837657);
      } else if (this.frameCounter == 19L) {
        setFrame(10, 2130837647);
      } else if (this.frameCounter == 20L) {
        setFrame(11, 2130837648);
      } else if ((this.frameCounter == 21L) || (this.frameCounter == 22L))
      {
        setFrame(12, 2130837649);
        // Damage 70 is applied only on counter 22, the second call of frame 12, so it lands once
        // per jump kick.
        if (this.frameCounter == 22L) {
          this.opponent.attack(70);
        }
      }
      else if (this.frameCounter == 23L)
      {
        // Frames 13–23 replay the wind-up resources in reverse, ending on frame 1's resource.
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
      // Counter 1 has no row below, so on that call the frame from counter 0 stays.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 8L) || (this.frameCounter == 11L) || (this.frameCounter == 22L) || (this.frameCounter == 25L))) {
        this.frameCounter += 1L;
      }
      if ((this.frameCounter == 0L) || (this.frameCounter == 2L) || (this.frameCounter == 3L)) {
        setFrame(1, 2130837676);
      } else if ((this.frameCounter == 4L) || (this.frameCounter == 5L) || (this.frameCounter == 6L) || (this.frameCounter == 7L)) {
        setFrame(2, 2130837677);
      } else if ((this.frameCounter == 8L) || (this.frameCounter == 9L) || (this.frameCounter == 10L)) {
        setFrame(3, 2130837678);
      } else if ((this.frameCounter == 11L) || (this.frameCounter == 12L) || (this.frameCounter == 13L) || (this.frameCounter == 14L)) {
        setFrame(4, 2130837679);
      } else if (this.frameCounter == 15L) {
        setFrame(5, 2130837680);
      } else if (this.frameCounter == 16L) {
        setFrame(6, 2130837681);
      } else if (this.frameCounter == 17L) {
        setFrame(7, 2130837682);
      } else if (this.frameCounter == 18L) {
        setFrame(8, 2130837683);
      } else if (this.frameCounter == 19L)
      {
        setFrame(9, 2130837684);
        // 40 damage lands once, on counter 19. Frames 10–17 then retrace the resources of 8 down
        // to 1.
        this.opponent.attack(40);
      }
      else if (this.frameCounter == 20L)
      {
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
      // The offset changes on every call in this state, including calls after counter 15 when no
      // new frame is set.
      this.walkOffset -= 5;
      if (this.frameCounter == 0L) {
        setFrame(1, 2130837696);
      } else if (this.frameCounter == 1L) {
        setFrame(2, 2130837697);
      } else if (this.frameCounter == 2L) {
        setFrame(3, 2130837698);
      } else if (this.frameCounter == 3L) {
        setFrame(4, 2130837699);
      } else if (this.frameCounter == 4L) {
        setFrame(5, 2130837700);
      } else if (this.frameCounter == 5L) {
        setFrame(6, 2130837686);
      } else if (this.frameCounter == 6L) {
        setFrame(7, 2130837687);
      } else if (this.frameCounter == 7L) {
        setFrame(8, 2130837688);
      } else if (this.frameCounter == 8L) {
        setFrame(9, 2130837689);
      } else if (this.frameCounter == 9L) {
        setFrame(10, 2130837690);
      } else if (this.frameCounter == 10L) {
        setFrame(11, 2130837691);
      } else if (this.frameCounter == 11L) {
        setFrame(12, 2130837692);
      } else if (this.frameCounter == 12L) {
        setFrame(13, 2130837685);
      } else if (this.frameCounter == 13L) {
        setFrame(14, 2130837693);
      } else if (this.frameCounter == 14L) {
        setFrame(15, 2130837694);
      } else if (this.frameCounter == 15L)
      {
        setFrame(16, 2130837695);
        // Set on the last left-walk frame. The WALK_RIGHT branch clears it on every call.
        setActive(true);
      }
    }
    else if (this.state.equals(ActionState.WALK_RIGHT))
    {
      setActive(false);
      this.walkOffset += 5;
      if (this.frameCounter == 0L) {
        setFrame(1, 2130837712);
      } else if (this.frameCounter == 1L) {
        setFrame(2, 2130837713);
      } else if (this.frameCounter == 2L) {
        setFrame(3, 2130837714);
      } else if (this.frameCounter == 3L) {
        setFrame(4, 2130837715);
      } else if (this.frameCounter == 4L) {
        setFrame(5, 2130837716);
      } else if (this.frameCounter == 5L) {
        setFrame(6, 2130837702);
      } else if (this.frameCounter == 6L) {
        setFrame(7, 2130837703);
      } else if (this.frameCounter == 7L) {
        setFrame(8, 2130837704);
      } else if (this.frameCounter == 8L) {
        setFrame(9, 2130837705);
      } else if (this.frameCounter == 9L) {
        setFrame(10, 2130837706);
      } else if (this.frameCounter == 10L) {
        setFrame(11, 2130837707);
      } else if (this.frameCounter == 11L) {
        setFrame(12, 2130837708);
      } else if (this.frameCounter == 12L) {
        setFrame(13, 2130837701);
      } else if (this.frameCounter == 13L) {
        setFrame(14, 2130837709);
      } else if (this.frameCounter == 14L) {
        setFrame(15, 2130837710);
      } else if (this.frameCounter == 15L) {
        setFrame(16, 2130837711);
      }
    }
    else if (this.state.equals(ActionState.FLUTTER))
    {
      setFrame(0, 2130838059);
      // Pinning the counter to 0 keeps this state on one frame for as long as it lasts.
      this.frameCounter = 0L;
    }
    else if (this.state.equals(ActionState.PUNCH))
    {
      // Skips at 0, 4 and 10 shorten the punch below 9 fps. The damage counter 6 is never skipped.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 10L))) {
        this.frameCounter += 1L;
      }
      if (this.frameCounter == 0L) {
        setFrame(1, 2130837669);
      } else if (this.frameCounter == 1L) {
        setFrame(2, 2130837670);
      } else if (this.frameCounter == 2L) {
        setFrame(3, 2130837671);
      } else if (this.frameCounter == 3L) {
        setFrame(4, 2130837672);
      } else if (this.frameCounter == 4L) {
        setFrame(5, 2130837673);
      } else if (this.frameCounter == 5L) {
        setFrame(6, 2130837674);
      } else if (this.frameCounter == 6L)
      {
        setFrame(7, 2130837675);
        // 20 damage lands once, on counter 6.
        this.opponent.attack(20);
      }
      else if (this.frameCounter == 7L)
      {
        // Frame 8 reuses frame 7's resource, holding the extended punch for one more call.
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
      // Counters 0–13 give 14 rows, matching the duration of 14 from addKickSequence.
      if ((fps < 9.0D) && ((this.frameCounter == 0L) || (this.frameCounter == 4L) || (this.frameCounter == 10L) || (this.frameCounter == 12L))) {
        this.frameCounter += 1L;
      }
      if (this.frameCounter == 0L) {
        setFrame(1, 2130837658);
      } else if (this.frameCounter == 1L) {
        setFrame(2, 2130837659);
      } else if (this.frameCounter == 2L) {
        setFrame(3, 2130837660);
      } else if (this.frameCounter == 3L) {
        setFrame(4, 2130837661);
      } else if (this.frameCounter == 4L) {
        setFrame(5, 2130837662);
      } else if (this.frameCounter == 5L) {
        setFrame(6, 2130837663);
      } else if (this.frameCounter == 6L) {
        setFrame(7, 2130837664);
      } else if (this.frameCounter == 7L)
      {
        setFrame(8, 2130837665);
        // 22 damage lands once, on counter 7.
        this.opponent.attack(22);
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
        // Index 13 is used for counters 12 and 13, each with a different resource.
        setFrame(13, 2130837659);
      }
    }
    else if (this.state.equals(ActionState.DODGE))
    {
      // frameCounter keeps counting during a dodge. The STAND entry queued after it resets the
      // counter.
      setFrame(13, 2130837645);
    }
    else
    {
      // STAND and any unhandled state zero the counter. This is why every sequence ends with a
      // STAND entry: the next attack then starts its table at counter 0.
      this.frameCounter = 0L;
      setFrame(-1, 2130837646);
    }
  }
  
  public final void addJumpKickSequence()
  {
    // The jump kick is followed by a 20-step recovery, longer than the one-step STAND after a kick
    // or punch.
    this.moves.add(new ListenerBinding(ActionState.JUMP_KICK, 34));
    this.moves.add(new ListenerBinding(ActionState.STAND, 20));
  }
  
  public final void addKickSequence()
  {
    this.moves.add(new ListenerBinding(ActionState.KICK, 14));
    this.moves.add(new ListenerBinding(ActionState.STAND, 1));
  }
  
  public final void addPunchSequence()
  {
    // Duration 13 equals the number of PUNCH rows (counters 0–12) in updateAi.
    this.moves.add(new ListenerBinding(ActionState.PUNCH, 13));
    this.moves.add(new ListenerBinding(ActionState.STAND, 1));
  }
}
