/*
 * Drives a 1350-health opponent that counters. advance queues a punch-heavy pattern after about 75
 * ticks. attack takes hits through dealDamage, deals every fifth landed hit as strong, and queues
 * a kick when two calls in a row carry the same damage. updateAi pops queued moves and animates
 * them, hitting the opponent on set frames. The queue helpers put a one-step STAND after every
 * move, which lets updateAi's stand branch zero frameCounter before the next move starts.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CounterFighter	extends ScriptedFighter
{
	private static final String logTag = CounterFighter.class.getSimpleName();
	/**
	 * Holds the damage of the previous attack call, landed or not. It starts at 0, so the first
	 * call queues a kick only when its damage is 0.
	 */
	private int lastInput = 0;
	/**
	 * Counts landed hits taken since the last strong hit or since this fighter last struck.
	 */
	protected int comboCount = 0;
	
	public CounterFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
	{
	    super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
	    health = 1350;
	    maxHealth = 1350;
	}
	
	@Override
	public void advance(double fps)
	{
	  frameCounter += 1L;
	  tickCounter += 1L;
	  // On average one call in 20 undoes the tick, which delays the next pattern by a call.
	  if (random.nextInt(20) == 0)
	  {
		  tickCounter -= 1L;
	  }
	  // Below 9 fps a tick on a multiple of 5 jumps one further, so patterns come sooner.
	  if (fps < 9.0D) {
	    if ((tickCounter % 5L == 0L) && (tickCounter != 1L))
	    {
	    	tickCounter += 1L;
	    }
	  }
	  // The count is 1 on the first call after it is zeroed, or after a reset followed by a random
	  // undo, and a 10-step stand is queued.
	  if (tickCounter == 1L) {
	    moves.add(new ListenerBinding(ActionState.STAND, 10));
	  } else if (tickCounter > 75L) {
	    // From 1 it takes 75 calls to pass 75, or 60 below 9 fps, where the 15 multiples of 5 up
	    // to 75 are skipped.
	    tickCounter = 1L;
	    // Values 0-4 queue a lone punch. 5-6 queue the taunt-and-special chain, 7 a taunt then a
	    // punch, and 8-9 a punch.
	    int i = random.nextInt(10);
	    if (i < 5) 
	    {
	      queuePunch();
	    } 
	    else 
	    {
	    	if ((i >= 5) && (i <= 6))
	    	{
	          queueTauntSpecial();
	          // Returning here skips the punch that every other non-zero-to-four case queues after
	          // the if chain.
	          return;
	        } 
	        else if (i == 7) 
	        {
	          queueTaunt();
	        }
	      queuePunch();
	    }
	  }
	}
	 @Override
	 public void draw(Canvas canvas)
	  {
	    if ((canvas != null) && (sprite != null))
	    {
	      // Once the opponent is down the sprite is hidden, but the bars, HUD and popup still draw
	      // at 60% across and 22% down destRect.
	      if (opponent.getHealth() > 0)
	      {
	        drawSprite(canvas);
	      }

	      drawBarBorder(canvas);
	      drawHud(canvas);
	      drawSecondaryPopup(canvas, 
	        destRect.left + (int)Math.round((destRect.right - destRect.left) * 0.6), 
	        destRect.top + (int)Math.round((destRect.bottom - destRect.top) * 0.22));
	    }
	  }
	 
	 // Repeating the same action twice in a row provokes a kick
	 @Override
	 public final boolean attack(int damage)
	  {
	    boolean success = false;
	    // A comboCount of 4 means four landed hits since the last reset, so the fifth is dealt
	    // strong and the count restarts. A refused hit leaves the count unchanged.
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
	    // The comparison uses every call's damage, landed or not. For example, two 30s in a row
	    // queue a kick, and a third 30 queues another.
	    if (damage == lastInput)
	    {
	      queueKick();
	    }
	    lastInput = damage;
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
	        setFrame(1, 2130838039);
	      }
	      else
	      {
	        setFrame(100, 2130838024);
	      }
	    }
	    else
	    {
	      // Outside stun the flag is dropped, so a hit taken in the middle of a move never starts
	      // a stun later.
	      hit = false;
	      stepTimer += 1L;
	      // A step lasts duration + 1 calls, e.g. 13 calls for a SPECIAL_PUNCH of 12.
	      if (stepTimer > stepDuration)
	      {
	        stepTimer = 0L;
	        if (moves.size() > 0)
	        {
	          // The one-step STAND after each move runs the final else branch, which zeroes
	          // frameCounter so this move's frames count up from near 0.
	          ListenerBinding action = moves.pop();
	          state = action.state;
	          stepDuration = action.duration;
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
	        state = ActionState.KNOCKEDOUT;
	        frameCounter = 0L;

        setFrame(-2, 2130838032);
	        state = ActionState.STAND;
	        stepDuration = 20L;
	      }
	      else if (state.equals(ActionState.PUNCH))
	      {
	        // Below 9 fps 0, 2 and 5 are skipped. The 45 hit lands once, at frame 11, and the
	        // frames reach 16, inside the 17-step duration.
	        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 5L))) 
	        {
				frameCounter += 1L;
	        }  
	        if (frameCounter < 9L)
	        {
	          setFrame(1, 2130838034);
	        }
	        else if ((frameCounter >= 9L) && (frameCounter < 11L))
	        {
	          setFrame(2, 2130838035);
	        }
	        else if ((frameCounter >= 11L) && (frameCounter < 13L))
	        {
	          setFrame(3, 2130838036);
	          if (frameCounter == 11L) 
	          {
	            // Landing a blow resets comboCount, so the strong hit in attack needs five landed
	            // hits taken with no reply in between.
	            if (opponent.attack(45)) 
	            {
	              comboCount = 0;
	            }
	          }
	        }
	        else if ((frameCounter >= 13L) && (frameCounter < 15L))
	        {
	          setFrame(4, 2130838037);
	        } 
	        else if ((frameCounter >= 15L) && (frameCounter < 17L))
	        {
	          setFrame(5, 2130838038);
	        }
	      }
	      else if (state.equals(ActionState.TAUNT))
	      {
	        // The taunt deals no damage. Its frames run to 17 within the 18-step duration, and
	        // below 9 fps five values are skipped.
	        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 7L) || (frameCounter == 12L) || (frameCounter == 15L))) 
	        {
				frameCounter += 1L;
	        }  
	        if (frameCounter < 5L)
	        {
	          setFrame(1, 2130838045);
	        }
	        else if ((frameCounter >= 5L) && (frameCounter < 10L))
	        {
	          setFrame(2, 2130838046);
	        }
	        else if ((frameCounter >= 10L) && (frameCounter < 14L))
	        {
	          setFrame(3, 2130838047);
	        }
	        else if ((frameCounter >= 14L) && (frameCounter < 16L))
	        {
	          setFrame(4, 2130838048);
	        }
	        else if ((frameCounter >= 16L) && (frameCounter < 18L))
	        {
	          setFrame(5, 2130838049);
	        }
	      }
	      else if (state.equals(ActionState.KICK))
	      {
	        // This kick is the hardest single blow here, at 75 damage on frame 5. Frames 7 and 8
	        // keep the frame-3 image.
	        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 8L))) 
	        {
				frameCounter += 1L;
	        }  
	        if (frameCounter < 3L)
	        {
	          setFrame(1, 2130838027);
	        }
	        else if ((frameCounter >= 3L) && (frameCounter < 5L))
	        {
	          setFrame(2, 2130838028);
	        }
	        else if ((frameCounter >= 5L) && (frameCounter < 7L))
	        {
	          setFrame(3, 2130838029);
	          if (frameCounter == 5L) 
	          {
	            if (opponent.attack(75))
	            {
	              comboCount = 0;
	            }
	          }
	        }
	        else if ((frameCounter >= 7L)   && (frameCounter < 9L))
	        {
	          setFrame(4, 2130838029);
	        }
	        else if ((frameCounter >= 9L)   && (frameCounter < 11L))
	        {
	          setFrame(5, 2130838030);
	        }
	        else if ((frameCounter >= 11L) && (frameCounter < 13L))
	        {
	          setFrame(6, 2130838031);
	        }
	      }
	      else if (state.equals(ActionState.SPECIAL_PUNCH))
	      {
	        // Below 9 fps 0, 2 and 6 are skipped, leaving the hit frame 7. The 45 hit fits within
	        // the 12-step duration.
	        if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 6L))) 
	        {
				frameCounter += 1L;
	        }  
	        if (frameCounter < 5L)
	        {
	          setFrame(1, 2130838040);
	        }
	        else if ((frameCounter >= 5L) && (frameCounter < 7L))
	        {
	          setFrame(2, 2130838041);
	        }
	        else if ((frameCounter >= 7L) && (frameCounter < 8L))
	        {
	          setFrame(3, 2130838042);
	          if (frameCounter == 7L) 
	          {
	            if (opponent.attack(45)) 
	            {
	              comboCount = 0;
	            }
	          }
	        }
	        else if ((frameCounter >= 8L) && (frameCounter < 10L))
	        {
	          setFrame(4, 2130838043);
	        }
	        else if ((frameCounter >= 10L) && (frameCounter < 12L))
	        {
	          setFrame(5, 2130838044);
	        }
	      }
	      else
	      {
	        // STAND, and any state without a branch above, rewinds frameCounter and shows the
	        // stand frame.
	        frameCounter = 0L;
	        setFrame(-1, 2130838039);
	      }
	    }
	  }
	
	/**
	 * A step lasts its duration plus one updateAi call, so a punch takes 18 calls and its trailing
	 * STAND takes 2.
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
	 * Queues the taunt and then the special punch, each followed by its own one-step STAND, for
	 * 19, 2, 13 and 2 calls.
	 */
	public final void queueTauntSpecial()
	  {
	    moves.add(new ListenerBinding(ActionState.TAUNT, 18));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	    moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 12));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	  }
	 
	  public final void queueTaunt()
	  {
	    moves.add(new ListenerBinding(ActionState.TAUNT, 18));
	    moves.add(new ListenerBinding(ActionState.STAND, 1));
	  }
}
