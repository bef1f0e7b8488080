/*
 * Drives a 1050-health opponent and serves as the base for AdvancedFighter, which reuses its queue
 * helpers and its attack. advance queues a random pattern of kicks, punches, taunt-and-special
 * chains and idles after about 80 ticks. updateAi pops each queued binding once the current step's
 * duration runs out, picks sprite frames for the state from frameCounter, and strikes the opponent
 * on set frames. attack takes hits through dealDamage, with every fifth landed one strong. The
 * helpers add each move followed by a one-step STAND, during which updateAi rewinds frameCounter.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SpecialFighter	extends ScriptedFighter
{
	 private static final String logTag = SpecialFighter.class.getSimpleName();
	 /**
	  * Counts landed hits taken since the last strong hit or since this fighter last struck.
	  * AdvancedFighter's blows reset it too.
	  */
	 protected int comboCount = 0;
	  
	  public SpecialFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
	  {
	    super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
	    health = 1050;
	    maxHealth = 1050;
	  }
	  
	  @Override
	  public void advance(double fps)
	  {
	    // frameCounter paces the current move's animation in updateAi, while tickCounter paces
	    // when the next pattern is queued.
	    frameCounter += 1L;
	    tickCounter += 1L;
	    // On average one call in 20 undoes the tick, delaying the next pattern by a call.
	    if (random.nextInt(20) == 0) {
	      tickCounter -= 1L;
	    }
	    // Below 9 fps a tick on a multiple of 5 jumps one further; for example, 10 becomes 11.
	    if (fps < 9.0D)
	    {
	      if ((tickCounter % 5L == 0L) && (tickCounter != 1L)) {
			  tickCounter += 1L;
	      }
	    }
	    // The count is 1 on the first call after it is zeroed, or after a reset followed by a
	    // random undo, and a 10-step stand is queued.
	    if (tickCounter == 1L)
	    {
	      moves.add(new ListenerBinding(ActionState.STAND, 10));
	    }
	    else if (tickCounter > 80L)
	    {
	      // From 1 it takes 80 calls to pass 80, or 64 below 9 fps, where 16 multiples of 5 are
	      // skipped.
	      tickCounter = 1L;
	      // Values 0-4 queue kick, punch, kick and idle. 5-6 queue the taunt-and-special chain and
	      // an idle. 7-8 queue three punches and an idle, and 9 queues one punch and an idle.
	      int i = random.nextInt(10);
	      if (i < 5) {
	        queueKick();
	        queuePunch();
	        queueKick();
	        queueIdle();
	      } else if ((i >= 5) && (i <= 6)) {
	        queueTauntSpecial();
	        queueIdle();
	      } else {
	        if ((i == 7) || (i == 8))
	        {
	          queuePunch();
	          queuePunch();
	        }
	        queuePunch();
	        queueIdle();
	      }
	    }
	  }
	  
	  @Override
	  public void draw(Canvas canvas)
	  {
	    if ((canvas != null) && (sprite != null))
	    {
	      // Once the opponent is down the sprite is hidden, but the bars, HUD and popup still
	      // draw.
	      if (opponent.getHealth() > 0) {
	        drawSprite(canvas);
	      }
	      drawBarBorder(canvas);
	      drawHud(canvas);
	      // The popup sits 60% across and 22% down destRect; for example, left 100, right 300, top
	      // 50 and bottom 250 give 220, 94.
	      drawSecondaryPopup(canvas, 
	    		  destRect.left + (int)Math.round((destRect.right - destRect.left) * 0.6),
	          destRect.top + (int)Math.round((destRect.bottom - destRect.top) * 0.22));
	    }
	  }
	  
	  // Every fifth successful hit is dealt as a strong one
	  @Override
	  public boolean attack(int damage)
	  {
	    boolean success = false;
	    // comboCount at 4 means four landed hits since the last reset, so the fifth goes to
	    // dealDamage as strong and restarts the count. A refused hit changes nothing.
	    if (comboCount >= 4)
	    {
	      success = dealDamage(damage, true);
	      if (success) {
	        comboCount = 0;
	      }
	    }
	    else
	    {
	      success = dealDamage(damage, false);
	      if (success) {
	        comboCount += 1;
	      }
	    }
	    return success;
	  }
	 
	  @Override
	  public void updateAi(double fps)
	  {
	    // Stun runs only while standing with nothing queued and health left. The stun frame shows
	    // on calls 1 to 4, and the stand frame returns on the fifth.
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
	      // Outside stun the flag is dropped, so a hit taken in the middle of a move never starts
	      // a stun later.
	      hit = false;
	      stepTimer += 1L;
	      // A step lasts duration + 1 calls, e.g. 18 for a PUNCH of 17.
	      if (stepTimer > stepDuration)
	      {
	        stepTimer = 0L;
	        if (moves.size() > 0)
	        {
	          // The STAND after each move runs the final else branch, which zeroes frameCounter so
	          // this move's frames count up from near 0.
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
	        // KNOCKEDOUT is replaced by STAND before the method returns. The 20-step duration
	        // holds off the next pop for 21 calls.
	        state =ActionState.KNOCKEDOUT;
	        frameCounter = 0L;
		    setFrame(-2, 2130838003);
	        state = ActionState.STAND;
	        stepDuration = 20L;
	      }
	      else if (state.equals(ActionState.PUNCH))
	      {
	        // Below 9 fps 0, 2 and 5 are skipped. The 40 hit lands once, at frame 11.
	        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 5L))) {
				frameCounter += 1L;
	        }
	        if (frameCounter < 10L) {
	          setFrame(1, 2130838005);
	        }
	        else if ((frameCounter >= 10L) && (frameCounter < 12L)) {
	          setFrame(2, 2130838006);
	          if (frameCounter == 11L) {
	            // Landing a blow resets comboCount, so the strong hit in attack needs five landed
	            // hits taken with no reply in between.
	            if(opponent.attack(40)) {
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
	        // The taunt deals no damage. Its frames run to 19 within the 20-step duration.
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
	        // Below 9 fps only 0 is skipped. The 45 hit lands at frame 7, and frames 8 and 9 keep
	        // the frame-3 image.
	        if ((fps < 9.0D) && (frameCounter == 0L)) {
				frameCounter += 1L;
	        }
	        if (frameCounter < 5L) {
	          setFrame(1, 2130837998);
	        }
	        else if ((frameCounter >= 5L) && (frameCounter < 7L)) {
	          setFrame(2, 2130837999);
	        }
	        else if ((frameCounter >= 7L) && (frameCounter < 8L)) {
	          setFrame(3, 2130838000);
	          if (frameCounter == 7L)
	          {
	            if (opponent.attack(45)) {
	              comboCount = 0;
	            }
	          }
	        }
	        else if ((frameCounter >= 8L) && (frameCounter < 10L)) {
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
	        // The special punch strikes twice. The 80 blow at frame 14 ignores its result, and
	        // only the 35 blow at frame 16 can reset comboCount. The frames reach 22 within the
	        // 23-step duration.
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
	          if (frameCounter == 14L) {
	            this.opponent.attack(80);
	          }
	        }
	        else if ((frameCounter >= 16L) && (frameCounter < 18L)) {
	          setFrame(4, 2130838014);
	          if (frameCounter == 16L)
	          {
	            if (opponent.attack(35)) {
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
	        // STAND, and any state without a branch above, rewinds frameCounter and shows the
	        // stand frame.
	        frameCounter = 0L;
	        setFrame(-1, 2130838010);
	      }
	    }
	  }

	  /**
	   * An idle has no trailing step. Its 35-step STAND holds the fighter for 36 updateAi calls.
	   */
	  public final void queueIdle()
	  {
	    moves.add(new ListenerBinding(ActionState.STAND, 35));
	  }
	  
	  /**
	   * A step lasts its duration plus one call, so a punch takes 18 calls and its trailing STAND
	   * takes 2.
	   */
	  public final void queuePunch()
	  {
	    moves.add(new ListenerBinding(ActionState.PUNCH, 17));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	  }
	  
	  public final void queueKick()
	  {
	    moves.add(new ListenerBinding(ActionState.KICK, 13));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	  }
	  
	  /**
	   * Queues the taunt and then the special punch, each followed by a one-step STAND, for 21, 2,
	   * 24 and 2 calls.
	   */
	  public final void queueTauntSpecial()
	  {
	    moves.add(new ListenerBinding(ActionState.TAUNT, 20));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	    moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 23));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	  }
	  
	  public final void queueTaunt()
	  {
	    moves.add(new ListenerBinding(ActionState.TAUNT, 20));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	  }
}
