/*
 * Drives a 1300-health opponent in two phases, switched by the inherited defeated flag. Before
 * defeat, advance queues a random pattern after about 60 ticks. attack passes every accepted hit
 * on as 2 damage, and updateAi animates punches, kicks, taunts and special punches, striking on
 * set frames. After setDefeated, the queue is cleared the first time, and advance queues punches
 * instead of patterns. attack then passes damage through, with 16 raised to 150, and updateAi
 * switches to a second set of punch, knockout and stand frames.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class BasicFighter
  extends BossFighter
{
  private static final String logTag = BasicFighter.class.getSimpleName();
  /**
   * Latches true on the first setDefeated call.
   */
  private boolean queueCleared = false;
  
  /**
   * The frameRate and frameInterval arguments are ignored; 550 and 500 are passed up instead.
   */
  public BasicFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, 550, 500, screenWidth, screenHeight, barGap);
    health = 1300;
    maxHealth = 1300;
  }
  
	@Override
	public final void advance(double fps) 
	{
		// frameCounter paces the current move's animation in updateAi, while tickCounter paces
		// when the next pattern is queued.
		frameCounter += 1L;
		tickCounter  += 1L;
		
		// On average one call in 20 undoes the tick, so the gap between patterns varies by a call
		// for each undo.
		if (random.nextInt(20) == 0) {
			tickCounter -= 1L;
		}
		
		// Below 9 frames a second, a tick on a multiple of 5 jumps one further, e.g. 10 becomes 11, so
		// patterns come sooner.
		if (fps < 9.0D) 
		{
			if ((tickCounter % 5L == 0L) && (tickCounter != 1L)) {
			  tickCounter += 1L;
			}
		}
		
		// The count is 1 on the first call after it is zeroed, or when the reset below is followed
		// by a random undo, and a 10-step stand is queued.
		if (tickCounter == 1L) 
		{
		  moves.add(new ListenerBinding(ActionState.STAND, 10));
		}
		else if (tickCounter > 60L) 
		{
			// Random patterns are chosen only before defeat.
			if (!defeated) 
	    {
				// From 1 it takes 60 calls to pass 60, or 48 below 9 fps, where 5 through 60 are
				// skipped.
				tickCounter = 1L;
				// Values 0-4 come half the time, 5-6 a fifth, and 7 and 8 a tenth each. A 9 queues
				// nothing, so that cycle is only the reset.
				int i = random.nextInt(10);
				if (i < 5) {
					queueTaunt();
					this.queueKick();
					this.queuePunch();
					this.queueKick();
					this.queueRest();
				}
				else if ((i >= 5) && (i <= 6)) {
					queueTaunt();
					queuePunch();
					queueSpecialPunch();
					queueSpecialPunch();
					queueRest();
				}
				else if (i == 7) {
					queueTaunt();
					queueKick();
					queuePunch();
					queueSpecialPunch();
					queueRest();
				}
				else if (i == 8) {
					queueTaunt();
					queueKick();
					queuePunch();
					queuePunch();
					queueRest();
				}
			}
			else
			{
				this.queuePunch();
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
      // The popup sits 60% across and 22% down destRect; for example, a 200 by 200 rect at 100, 50
      // gives 220, 94.
      drawSecondaryPopup(
    		  canvas, 
    		  destRect.left + (int)Math.round((destRect.right - destRect.left) * 0.6),
          destRect.top +  (int)Math.round((destRect.bottom - destRect.top) * 0.22));
    }
  }
  
  @Override
  public final boolean attack(int damage)
  {
    boolean returnValue = false;
    // Hits are refused while inactive, out of health, or in the LEFT or DODGE states. Any hit past
    // this guard reports true, whatever the inherited attack returns.
    if ((isActive()) && (health > 0) && (!getState().equals(ActionState.LEFT)) && (!getState().equals(ActionState.DODGE)))
    {
      Log.d(logTag, "action = " + opponent.getState());
      if (defeated)
      {
        // After defeat, damage 16 becomes 150 and other values pass through unchanged.
        if (damage == 16) {
          super.attack(150);
        } else {
          super.attack(damage);
        }
      }
      else {
        // Before defeat every accepted hit is passed on as 2, whatever its size; for example, a 35
        // counts as 2.
        super.attack(2);
      }
      returnValue = true;
    }
    return returnValue;
  }
  
  @Override
  public final void setDefeated()
  {
    super.setDefeated();
    // Drop the queued moves only the first time
    if (!this.queueCleared)
    {
      // Clearing drops whatever pre-defeat pattern is still pending, so the punches queued by
      // advance after defeat are not held behind it.
      moves.clear();
      queueCleared = true;
    }
  }
  
  @Override
  public final void updateAi(double fps)
  {
    // Stun applies only before defeat and only while standing with nothing queued. After defeat,
    // every call takes the move path below.
    if ((!defeated) && (state.equals(ActionState.STAND)) && (moves.size() == 0) && (hit) && (health > 0)) {
    	stepTimer += 1L;
      // Stun lasts five calls: the stun frame shows on calls 1 to 4 and the stand frame returns on
      // the fifth.
      hitTimer++;
      if (hitTimer >= 5)
      {
        hit = false;
        hitTimer = 0;
        setFrame(1, 2130837971);
      }
      else
      {
        setFrame(100, 2130837955);
      }
    }
    else
    {
      // Outside stun the flag is dropped, so a hit taken in the middle of a move never starts a
      // stun later.
      hit = false;
      stepTimer += 1L;
      // A step lasts duration + 1 calls. stepTimer restarts at 0 on pop, and the next pop comes once it
      // exceeds stepDuration, e.g. 18 calls for a duration of 17.
      if (stepTimer > stepDuration)
      {
    	  stepTimer = 0L;
        if (moves.size() > 0)
        {
          // The final else branch zeroes frameCounter whenever no move branch runs, so a move
          // popped after a stand counts its frames up from near 0.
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
        // KNOCKEDOUT is replaced by STAND before the method returns. The knockout frame depends on
        // the phase, and the 20-step duration holds off the next pop for 21 calls.
        state = ActionState.KNOCKEDOUT;
        frameCounter = 0L;
        if (!defeated) {
          setFrame(-2, 2130837964);
        } else {
          setFrame(-2, 2130837986);
        }
        state = ActionState.STAND;
        stepDuration = 20L;
      }
      else if (state.equals(ActionState.PUNCH))
      {
        // There are two punch animations: before defeat a 35 hit at frame 6, and after it a 15 hit
        // at frame 8 with longer wind-up frames.
        if (!defeated)
        {
          // Below 9 fps, 0 and 7 are bumped by one before the checks below, so those values are
          // never seen. A bump value must never equal the hit frame 6.
          if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 7L))) {
			  frameCounter += 1L;
          }
   
          if (frameCounter < 5L) {
            setFrame(1, 2130837966);
          }
          else if ((frameCounter >= 5L) && (frameCounter < 10L)) {
            setFrame(2, 2130837967);
            if (frameCounter == 6L)
            {
              if (opponent.attack(35)) {
            	  hitStreak = 0;
              }
            }
          }
          else if ((frameCounter >= 10L) && (frameCounter < 13L)) {
            setFrame(3, 2130837968);
          }
          else if ((frameCounter >= 13L) && (frameCounter < 15L)) {
            setFrame(4, 2130837969);
          }
          else if ((frameCounter >= 15L) && (frameCounter < 18L)) {
            setFrame(5, 2130837970);
          }
        }
        else
        {
          // Below 9 fps the defeated punch skips 0, 12 and 16, none of which is its hit frame 8.
          if ((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 12L) || (frameCounter == 16L))) {
			  frameCounter += 1L;
          }
          if (frameCounter < 3L) {
            setFrame(1, 2130837987);
          }
          else if ((frameCounter >= 3L) && (frameCounter < 7L)) {
            setFrame(2, 2130837988);
          }
          else if ((frameCounter >= 7L) && (frameCounter < 10L)) {
            setFrame(3, 2130837989);
            if (frameCounter == 8L)
            {
              if (opponent.attack(15)) {
            	  hitStreak = 0;
              }
            }
          }
          else if ((frameCounter >= 10L) && (frameCounter < 15L)) {
            setFrame(4, 2130837990);
          }
          else if ((frameCounter >= 15L) && (frameCounter < 18L)) {
            setFrame(5, 2130837991);
          }
        }
      }
      else if (state.equals(ActionState.TAUNT))
      {
        // Frame 14 is skipped at any frame rate, while 0 and 7 are skipped only below 9 fps. The
        // taunt deals no damage.
        if (((fps < 9.0D) && ((frameCounter == 0L) || (frameCounter == 7L))) || (frameCounter == 14L)) {
			frameCounter += 1L;
        }
        if (frameCounter < 4L) {
          setFrame(1, 2130837980);
        }
        else if ((frameCounter >= 4L) && (frameCounter < 8L)) {
          setFrame(2, 2130837981);
        }
        else if ((frameCounter >= 8L) && (frameCounter < 12L)) {
          setFrame(3, 2130837982);
        }
        else if ((frameCounter >= 12L) && (frameCounter < 13L)) {
          setFrame(4, 2130837983);
        }
        else if ((frameCounter >= 13L) && (frameCounter < 16L)) {
          setFrame(5, 2130837984);
        }
      }
      else if (state.equals(ActionState.KICK))
      {
        // Below 9 fps only 0 is skipped. The single 35 hit lands at frame 7, and frames 9 and 10
        // keep the frame-3 image.
        if ((fps < 9.0D) && (frameCounter == 0L)) {
			frameCounter += 1L;
        }
        if (frameCounter < 5L) {
          setFrame(1, 2130837959);
        }
        else if ((frameCounter >= 5L) && (frameCounter < 7L)) {
          setFrame(2, 2130837960);
        }
        else if ((frameCounter >= 7L) && (frameCounter < 9L)) {
          setFrame(3, 2130837961);
          if (frameCounter == 7L)
          {
            if (opponent.attack(35)) {
            	hitStreak = 0;
            }
          }
        }
        else if ((frameCounter >= 9L) && (frameCounter < 11L)) {
          setFrame(4, 2130837961);
        }
        else if ((frameCounter >= 11L) && (frameCounter < 12L)) {
          setFrame(5, 2130837962);
        }
        else if ((frameCounter >= 12L) && (frameCounter < 13L)) {
          setFrame(6, 2130837963);
        }
      }
      else if (state.equals(ActionState.SPECIAL_PUNCH))
      {
        // Below 9 fps only 0 is skipped. The single 180 hit lands at frame 9, and the frames from
        // 10 to 12 finish the swing.
        if ((fps < 9.0D) && (frameCounter == 0L)) {
			frameCounter += 1L;
        }
        if (frameCounter < 3L) {
          setFrame(1, 2130837972);
        }
        else if ((frameCounter >= 3L) && (frameCounter < 5L)) {
          setFrame(2, 2130837973);
        }
        else if ((frameCounter >= 5L) && (frameCounter < 6L)) {
          setFrame(3, 2130837974);
        }
        else if ((frameCounter >= 5L) && (frameCounter < 7L)) {
          setFrame(4, 2130837975);
        }
        else if ((frameCounter >= 7L) && (frameCounter < 9L)) {
          setFrame(5, 2130837976);
        }
        else if ((frameCounter >= 9L) && (frameCounter < 10L)) {
          setFrame(6, 2130837977);
          if (frameCounter == 9L)
          {
            if (opponent.attack(180)) {
            	hitStreak = 0;
            }
          }
        }
        else if ((frameCounter >= 10L) && (frameCounter < 11L)) {
          setFrame(3, 2130837974);
        } else if ((frameCounter >= 11L) && (frameCounter < 12L)) {
          setFrame(4, 2130837978);
        } else if ((frameCounter >= 12L) && (frameCounter < 13L)) {
          setFrame(5, 2130837979);
        }
      }
      else
      {
        // STAND, and any state without a branch above, rewinds frameCounter and shows the stand
        // frame for the current phase.
        frameCounter = 0L;
        if (!defeated) {
          setFrame(-1, 2130837971);
        } else {
          setFrame(-1, 2130837992);
        }
      }
    }
  }
}
