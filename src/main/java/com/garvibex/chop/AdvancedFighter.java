/*
 * Drives a tougher SpecialFighter variant with 1050 health. advance counts ticks and, after about
 * 70, queues a randomly chosen pattern of taunts, kicks, punches and idles onto moves. updateAi
 * pops those bindings one step at a time and picks a sprite frame for the current state from
 * frameCounter, striking the opponent on set frames. attack keeps the inherited fifth-hit rule and
 * adds a kick reply. frameCounter is raised in advance and zeroed by updateAi whenever no move
 * branch runs, so animation timing depends on both methods running.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AdvancedFighter
  extends SpecialFighter
{
  private static final String logTag = AdvancedFighter.class.getSimpleName();
  
  public AdvancedFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    // The frameRate and frameInterval arguments are ignored; 575 and 385 are passed up instead.
    super(name, sprite, 575, 385, screenWidth, screenHeight, barGap);
    health = 1050;
    maxHealth = 1050;
  }
  
  @Override
  public final void advance(double fps)
  {
    // frameCounter paces the current move's animation in updateAi, while tickCounter paces when
    // the next pattern is queued.
    frameCounter += 1L;
    tickCounter += 1L;
    // On average one call in 20 undoes the tick, so the gap between patterns grows by a call for
    // each undo.
    if (random.nextInt(20) == 0) {
      tickCounter -= 1L;
    }
    // Below 9 frames a second, a tick on a multiple of 5 jumps one further, so patterns come
    // sooner.
    if (fps < 9.0D)
    {
      if ((tickCounter % 5L == 0L) && (tickCounter != 1L)) {
        tickCounter += 1L;
      }
    }
    // The count is 1 on the first call after it is zeroed, and also when a reset to 1 below is
    // followed by a random undo; in both cases a 10-step stand is queued.
    if (tickCounter == 1L)
    {
    	moves.add(new ListenerBinding(ActionState.STAND, 10));
    }
    else if (tickCounter > 70L)
    {
      // From 1 it takes 70 calls to pass 70. Below 9 fps it takes 56, because the 14 multiples of
      // 5 up to 70 are skipped.
      tickCounter = 1L;
      // Values 0-4 come half the time, 5-6 and 8-9 a fifth each, and 7 a tenth.
      int i = random.nextInt(10);
      if (i < 5) {
        queueTaunt();
        queueKick();
        queuePunch();
        queueIdle();
        queueIdle();
      } else if ((i >= 5) && (i <= 6)) {
        queueTaunt();
        queueTauntSpecial();
        queueIdle();
      } else if (i == 7) {
        queueTaunt();
        queuePunch();
        queuePunch();
        queuePunch();
        queueIdle();
        queueIdle();
      } else {
        queuePunch();
        queuePunch();
        queueIdle();
      }
    }
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    if ((canvas != null) && (sprite != null))
    {
      // Once the opponent is down the sprite is hidden, but the bars, HUD and popup still draw.
      if (opponent.getHealth() > 0) {
        drawSprite(canvas);
      }
      drawBarBorder(canvas);
      drawHud(canvas);
      // The popup sits 60% across and 22% down destRect; for example, left 100, right 300, top 50
      // and bottom 250 give x 220 and y 94.
      drawSecondaryPopup(
      canvas, 
        destRect.left + (int)Math.round((destRect.right - destRect.left) * 0.6), 
        destRect.top  + (int)Math.round((destRect.bottom - destRect.top) * 0.22));
    }
  }
  
  // Answers action 15 with a kick
  @Override
  public final boolean attack(int damage)
  {
    // The fifth-hit strong blow and the comboCount bookkeeping come from SpecialFighter.attack.
    // The kick below is queued whether or not this hit landed.
    boolean success = super.attack(damage);
    if (damage == 15) {
      queueKick();
    }
    return success;
  }
  
  @Override
  public final void updateAi(double fps)
  {
    // Stun runs only while standing with nothing queued and health left. It lasts five calls: the
    // stun frame shows on calls 1 to 4 and the stand frame returns on the fifth. stepTimer keeps
    // counting during stun, so the first pop check afterwards may fire at once.
    if ((state.equals(ActionState.STAND)) && (moves.size() == 0) && (hit) && (health > 0))
    {
      stepTimer += 1L;
      hitTimer++;
      if (hitTimer >= 5)
      {
        hit = false;
        hitTimer = 0;
        setFrame(1, 2130838010);
      }
      else
      {
        setFrame(100, 2130837996);
      }
    }
    else
    {
      // Outside stun the flag is dropped, so a hit taken in the middle of a move never starts a
      // stun later.
      hit = false;
      stepTimer += 1L;
      // A step lasts duration + 1 calls, e.g. 18 for a PUNCH of 17.
      if (stepTimer > stepDuration)
      {
        stepTimer = 0L;
        if (moves.size() > 0)
        {
          // Each queue helper follows its move with a one-step STAND. The final else branch zeroes
          // frameCounter during that STAND, so the popped move counts its frames up from near 0.
          ListenerBinding binding = moves.pop();
          state = binding.state;
          stepDuration = binding.duration;
        }
        else
        {
          state = ActionState.STAND;
        }
      }
      // Zeroing tickCounter makes the next advance usually queue a fresh 10-step stand.
      if (opponent.getHealth() <= 0)
      {
        frameCounter = 0L;
        tickCounter = 0L;
        state = ActionState.STAND;
      }
      else if (health <= 0)
      {
        // KNOCKEDOUT is replaced by STAND before the method returns. The 20-step duration holds
        // off the next pop for 21 calls.
        state = ActionState.KNOCKEDOUT;
        frameCounter = 0L;
        setFrame(-2, 2130838003);
        state = ActionState.STAND;
        stepDuration = 20L;
      }
      else if (state.equals(ActionState.PUNCH))
      {
        // Low-fps bumps at 0, 2 and 5 skip those values and must stay off the hit frame 11.
        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 5L))) {
    		  frameCounter += 1L;
        }
        if (frameCounter < 10L) {
          setFrame(1, 2130838005);
        }
        else if ((frameCounter >= 10L) && (frameCounter < 12L)) {
          setFrame(2, 2130838006);
          if(frameCounter == 11L){
              // Landing this blow resets comboCount, so the strong hit in attack needs five landed
              // hits taken with no strike back in between.
              if(opponent.attack(40)){
            	  comboCount = 0;
              }
          }
        }
        else if ((frameCounter >= 12L) && (frameCounter < 14L)) {
          setFrame(3, 2130838007);
        }
        else if ((frameCounter >= 14L) && (frameCounter < 15L)) {
          setFrame(4, 2130838008);
        }
        else if ((frameCounter >= 15L) && (frameCounter < 17L)) {
          setFrame(5, 2130838009);
        }
      }
      else if (state.equals(ActionState.TAUNT))
      {
        // TAUNT deals no damage. Its frames run to 19, inside the 20-step duration set by the
        // inherited queue helpers.
        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 5L) || (frameCounter == 9L) || (frameCounter == 19L))) {
			frameCounter += 1L;
        }
        if (frameCounter < 3L) {
          setFrame(1, 2130838017);
        }
        else if ((frameCounter >= 3L) && (frameCounter < 14L)) {
          setFrame(2, 2130838018);
        }
        else if ((frameCounter >= 14L) && (frameCounter < 16L)) {
          setFrame(3, 2130838019);
        }
        else if ((frameCounter >= 16L) && (frameCounter < 18L)) {
          setFrame(4, 2130838020);
        }
        else if ((frameCounter >= 18L) && (frameCounter < 20L)) {
          setFrame(5, 2130838021);
        }
      }
      else if (state.equals(ActionState.KICK))
      {
        // Below 9 fps only 0 is skipped. The single 45 hit lands at frame 7.
        if ((fps< 9.0D) && (frameCounter == 0L)) {
			frameCounter += 1L;
        }
        if (frameCounter < 5L) {
          setFrame(1, 2130837998);
        }
        else if ((frameCounter >= 5L) && (frameCounter< 7L)) {
          setFrame(2, 2130837999);
        }
        else if ((frameCounter >= 7L) && (frameCounter< 8L)) {
          setFrame(3, 2130838000);
          if(frameCounter == 7L){
        	  if(opponent.attack(45)){
        		  comboCount = 0;
        	  }
          }
        }
        else if ((frameCounter >= 8L) && (frameCounter < 10L)) {
          // Frames 8 and 9 keep the frame-3 image.
          setFrame(4, 2130838000);
        }
        else if ((frameCounter >= 10L) && (frameCounter < 11L)) {
          setFrame(5, 2130838001);
        }
        else if ((frameCounter >= 11L) && (frameCounter < 13L)) {
          setFrame(6, 2130838002);
        }
      }
      else if (state.equals(ActionState.SPECIAL_PUNCH))
      {
        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 5L) || (frameCounter == 8L))) {
			frameCounter += 1L;
        }
        if (frameCounter < 12L) {
          setFrame(1, 2130838011);
        }
        else if ((frameCounter >= 12L) && (frameCounter < 14L)) {
          setFrame(2, 2130838012);
        }
        else if ((frameCounter >= 14L) && (frameCounter < 16L)) {
          setFrame(3, 2130838013);
          if(frameCounter == 14L){
        	  // The 100 blow at frame 14 ignores its result, so only the 45 blow at frame 16 can
        	  // reset comboCount.
        	  opponent.attack(100);
          }
        }
        else if ((frameCounter >= 16L) && (frameCounter < 18L)) {
          setFrame(4, 2130838014);
          if(frameCounter == 16L){
        	  if(opponent.attack(45)){
        		  comboCount = 0;
        	  }
          }
        }
        else if ((frameCounter >= 18L) && (frameCounter < 20L)) {
          setFrame(5, 2130838015);
        }
        else if ((frameCounter >= 20L) && (frameCounter < 23L)) {
          setFrame(6, 2130838016);
        }
      }
      else
      {
        // STAND, and any state without a branch above, rewinds frameCounter and shows the stand
        // frame.
        frameCounter = 0L;
        setFrame(-1, 2130838010);
      }
    }
  }
}
