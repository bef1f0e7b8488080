/*
 * Runs a fighter whose advance picks one of four move sequences about every 75 ticks, one of them
 * a three-strike CHARGE. Its updateAi turns the current step and frameCounter into images and
 * strikes. It also overrides attack, the call through which the opponent damages it.
 * consecutiveHits counts blows that land on this fighter and is cleared whenever this fighter's
 * own opening strike lands, so the fifth blow in an unanswered run is dealt with the extra flag.
 * queueAttack is the overridable hook behind the most frequent choice.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ChargeFighter extends ScriptedFighter
{
	private static final String TAG = ChargeFighter.class.getSimpleName();
	/**
	 * Blows landed on this fighter since its own last landed strike or since the last flagged
	 * blow.
	 */
	private int consecutiveHits;

	public ChargeFighter(String name, Bitmap sprite, int frameRate,
			int frameInterval, int screenWidth, int screenHeight, int barGap)
	{
		super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight,
				barGap);
		consecutiveHits = 0;
		health = 1100;
		maxHealth = health;
	}

	@Override
	public final void advance(double fps)
	{
		frameCounter += 1L;
		tickCounter += 1L;
		if (random.nextInt(20) == 0) {
			tickCounter -= 1L;
		}
		if ((fps < 9.0D) && (tickCounter % 5L == 0L)
				&& (tickCounter != 1L)) {
			tickCounter += 1L;
		}
		if (tickCounter == 1L) {
			moves.add(new ListenerBinding(ActionState.STAND, 10));
			return;
		}
		// Past 75 ticks, i is drawn from 0 to 10. 0 to 4 (5 in 11) call queueAttack, 5 or 6 (2 in
		// 11) queue taunt then special punch, 7 or 8 (2 in 11) queue taunt then charge, and 9 or
		// 10 (2 in 11) queue a punch.
		if (tickCounter > 75L) {
			tickCounter = 1L;
			int i = random.nextInt(11);
			if (i < 5) {
				queueAttack();
				return;
			}
			if ((i >= 5) && (i <= 6)) {
				moves.add(new ListenerBinding(ActionState.TAUNT, 14));
				// The one-tick STAND sends updateAi through its default branch, which zeroes
				// frameCounter so the special punch starts at frame 0 rather than where the taunt
				// ended.
				moves.add(new ListenerBinding(ActionState.STAND, 1));
				moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH, 14));
				moves.add(new ListenerBinding(ActionState.STAND, 10));
				return;
			}
			if ((i == 7) || (i == 8)) {
				moves.add(new ListenerBinding(ActionState.TAUNT, 14));
				moves.add(new ListenerBinding(ActionState.STAND, 1));
				// The 35 ticks match the charge frame table, which runs frames 0 to 34 with
				// strikes at 12, 20 and 28; the 30-tick stand after it is this cycle's longest
				// pause.
				moves.add(new ListenerBinding(ActionState.CHARGE, 35));
				moves.add(new ListenerBinding(ActionState.STAND, 30));
				return;
			}
			moves.add(new ListenerBinding(ActionState.PUNCH, 16));
			moves.add(new ListenerBinding(ActionState.STAND, 10));
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if ((canvas == null) || (sprite == null)) {
			return;
		}
		if (opponent.getHealth() > 0)
		{
			drawSprite(canvas);
		}
		drawBarBorder(canvas);
		drawHud(canvas);

		drawSecondaryPopup(
				canvas,
				destRect.left
						+ (int) Math
								.round((destRect.right - destRect.left) * 0.6D),
				destRect.top
						+ (int) Math
								.round((destRect.bottom - destRect.top) * 0.22D));
	}

	// Every fifth landed hit is dealt with the extra flag set.
	@Override
	public final boolean attack(int damage)
	{
		boolean landed;
		// Counts 0 to 3 deal damage unflagged; the call made at count 4 passes true as the second
		// dealDamage argument and, if it lands, restarts the count at 0.
		if (consecutiveHits >= 4)
		{
			landed = dealDamage(damage, true);

			// A blow that does not land leaves the count unchanged in either branch.
			if (landed) 
			{
				consecutiveHits = 0;
			}
		}
		else
		{
			landed = dealDamage(damage, false);

			if (landed) 
			{
				consecutiveHits += 1;
			}
		}
		return landed;
	}
	  
	@Override
	public final void updateAi(double fps)
	{
		// The idle hit reaction shows the hit image for four calls and restores the stand image on
		// the fifth; a hit during any move or queued step is dropped below.
		if ((state.equals(ActionState.STAND)) && (moves.size() == 0) && (hit) && (health > 0))
		{
			stepTimer += 1L;
			hitTimer += 1;
			if (hitTimer >= 5)
			{
				hit = false;
				hitTimer = 0;
				setFrame(1, R.drawable.bf1_stand);
				return;
			}
			setFrame(100, R.drawable.bf1_hit);
			return;
		}
		hit = false;
		stepTimer += 1L;
		// Popping a step sets both the new state and how many calls it lasts.
		if (stepTimer > stepDuration)
		{
			stepTimer = 0L;
			if (moves.size() > 0)
			{
				ListenerBinding step = moves.pop();
				state = step.state;
				stepDuration = step.duration;
			} 
			else
			{
				state = ActionState.STAND;
			}
		}

		if (opponent.getHealth() <= 0)
		{
			frameCounter = 0L;
			tickCounter = 0L;
			state = ActionState.STAND;
			return;
		}
		else if (health <= 0)
		{
			// KNOCKEDOUT is overwritten by STAND at once, so each later call re-enters this branch
			// and shows the dead image while health stays at or below 0.
			state = ActionState.KNOCKEDOUT;
			frameCounter = 0L;
			setFrame(-2, R.drawable.bf1_dead);
			state = ActionState.STAND;
			stepDuration = 20L;
			return;
		}
		else if (state.equals(ActionState.PUNCH))
		{
			if ((fps < 9.0D)
					&& ((frameCounter == 0L) || (frameCounter == 2L) || (frameCounter == 5L))) {
				frameCounter += 1L;
			}

			if (frameCounter < 10L)
			{
				setFrame(1, R.drawable.bf1_prepare_punch);
			} else if ((frameCounter >= 10L) && (frameCounter < 12L))
			{
				setFrame(2, R.drawable.bf1_punch_prep2);
			} else if ((frameCounter >= 12L) && (frameCounter < 14L))
			{
				setFrame(3, R.drawable.bf1_punch);
				// A landed 45-damage punch on frame 12 clears consecutiveHits, so blows taken
				// afterwards start a fresh count toward the flagged fifth.
				if ((frameCounter == 12L) && (opponent.attack(45))) {
					consecutiveHits = 0;
				}
			} else if ((frameCounter >= 14L) && (frameCounter < 16L))
			{
				setFrame(4, R.drawable.bf1_end_punch2);
			}

		}
		else if (state.equals(ActionState.CHARGE))
		{
			// Below 9 fps, seven frames get an extra step, trimming the 35-frame charge for slow
			// devices.
			if ((fps < 9.0D)
					&& ((frameCounter == 0L) || (frameCounter == 2L)
							|| (frameCounter == 7L) || (frameCounter == 11L)
							|| (frameCounter == 15L) || (frameCounter == 26L) || (frameCounter == 32L))) {
				frameCounter += 1L;
			}

			if (frameCounter < 10L)
			{
				setFrame(1, R.drawable.bf1_prepare_punch);
			} else if ((frameCounter >= 10L) && (frameCounter < 12L))
			{
				setFrame(2, R.drawable.bf1_punch_prep2);
			} else if ((frameCounter >= 12L) && (frameCounter < 14L))
			{
				setFrame(3, R.drawable.bf1_punch2);
				// Only this opening strike clears consecutiveHits when it lands; the results of
				// the strikes at frames 20 and 28 are ignored.
				if ((frameCounter == 12L) && (opponent.attack(45))) {
					consecutiveHits = 0;
				}
			} else if ((frameCounter >= 14L) && (frameCounter < 20L))
			{
				setFrame(4, R.drawable.bf1_end_punch2);
			} else if ((frameCounter >= 20L) && (frameCounter < 22L))
			{
				setFrame(5, R.drawable.bf1_punch2);
				if (frameCounter == 20L) {
					opponent.attack(45);
				}
			} else if ((frameCounter >= 22L) && (frameCounter < 28L))
			{
				setFrame(6, R.drawable.bf1_end_punch2);
			} else if ((frameCounter >= 28L) && (frameCounter < 30L))
			{
				setFrame(7, R.drawable.bf1_punch2);
				if (frameCounter == 28L) {
					opponent.attack(45);
				}
			} else if ((frameCounter >= 30L) && (frameCounter < 35L))
			{
				setFrame(8, R.drawable.bf1_end_punch2);
			}

		}
		else if (state.equals(ActionState.TAUNT))
		{
			if ((fps < 9.0D)
					&& ((frameCounter == 0L) || (frameCounter == 2L)
							|| (frameCounter == 9L) || (frameCounter == 12L))) {
				frameCounter += 1L;
			}

			// TAUNT frames run 0 to 13, matching the 14-tick TAUNT steps queued in advance.
			if (frameCounter < 5L)
			{
				setFrame(1, R.drawable.bf1_taunt2);
			} else if ((frameCounter >= 5L) && (frameCounter < 7L))
			{
				setFrame(2, R.drawable.bf1_taunt3);
			} else if ((frameCounter >= 7L) && (frameCounter < 8L))
			{
				setFrame(3, R.drawable.bf1_taunt4);
			} else if ((frameCounter >= 8L) && (frameCounter < 12L))
			{
				setFrame(4, R.drawable.bf1_taunt5);
			} else if ((frameCounter >= 12L) && (frameCounter < 14L))
			{
				setFrame(5, R.drawable.bf1_taunt6);
			}

		}
		else if (state.equals(ActionState.KICK))
		{
			if ((fps < 9.0D)
					&& ((frameCounter == 0L) || (frameCounter == 7L)
							|| (frameCounter == 10L) || (frameCounter == 12L))) {
				frameCounter += 1L;
			}

			if (frameCounter < 3L)
			{
				setFrame(1, R.drawable.bf1_kick_prep1);
			} else if ((frameCounter >= 3L) && (frameCounter < 5L))
			{
				setFrame(2, R.drawable.bf1_kick_prep2);
			} else if ((frameCounter >= 5L) && (frameCounter < 7L))
			{
				setFrame(3, R.drawable.bf1_kick_prep3);
				// The kick deals 55 on frame 5 alone, though its image spans frames 5 to 8.
				if ((frameCounter == 5L) && (opponent.attack(55))) {
					consecutiveHits = 0;
				}
			} else if ((frameCounter >= 7L) && (frameCounter < 9L))
			{
				setFrame(4, R.drawable.bf1_kick_prep3);
			} else if ((frameCounter >= 9L) && (frameCounter < 11L))
			{
				setFrame(5, R.drawable.bf1_kick_end);
			} else if ((frameCounter >= 11L) && (frameCounter < 13L))
			{
				setFrame(6, R.drawable.bf1_kick_end2);
			}

		}
		else if (state.equals(ActionState.SPECIAL_PUNCH))
		{
			if ((fps < 9.0D)
					&& ((frameCounter == 0L) || (frameCounter == 2L)
							|| (frameCounter == 7L) || (frameCounter == 12L)))
			{
				frameCounter += 1L;
			}

			if (frameCounter < 6L)
			{
				setFrame(1, R.drawable.bf1_special_punch3);
			} else if ((frameCounter >= 6L) && (frameCounter < 10L))
			{
				setFrame(3, R.drawable.bf1_special_punch5);
			} else if ((frameCounter >= 10L) && (frameCounter < 12L))
			{
				// The 120-damage strike fires on frame 10, before the image for frames 10 and 11
				// is set.
				if ((frameCounter == 10L) && (opponent.attack(120))) {
					consecutiveHits = 0;
				}
				setFrame(4, R.drawable.bf1_special_punch6);
			} else if ((frameCounter >= 12L) && (frameCounter < 14L))
			{
				setFrame(5, R.drawable.bf1_special_punch7);
			}
		}
		else
		{
	      // STAND and any unlisted state hold frameCounter at 0 so the next move starts from frame
	      // 0.
	      frameCounter = 0L;
	      setFrame(-1, R.drawable.bf1_stand);
		}
	}
  
  
  /**
   * Queues the pattern used for 5 of every 11 cycles: a 13-tick kick, whose frame table covers 0
   * to 12, then a 10-tick stand.
   */
  public void queueAttack()
  {
    this.moves.add(new ListenerBinding(ActionState.KICK, 13));
    this.moves.add(new ListenerBinding(ActionState.STAND, 10));
  }
}
