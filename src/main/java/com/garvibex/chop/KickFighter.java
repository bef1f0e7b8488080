/*
 * Reuses ChargeFighter's behaviour with 1600 health and a heavier attack pattern: two 30-tick
 * kicks split by a one-tick stand, which resets frameCounter so the second kick replays from its
 * first frame.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;

public class KickFighter
  extends ChargeFighter
{
  private static final String TAG = KickFighter.class.getSimpleName();
  
  public KickFighter(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
  {
    super(name, sprite, 475, 400, screenWidth, screenHeight, barGap);
    this.health = 1600;
    this.maxHealth = this.health;
  }
  
  @Override
  public final void queueAttack()
  {
    this.moves.add(new ListenerBinding(ActionState.KICK, 30));
    this.moves.add(new ListenerBinding(ActionState.STAND, 1));
    this.moves.add(new ListenerBinding(ActionState.KICK, 30));
    this.moves.add(new ListenerBinding(ActionState.STAND, 10));
  }
}
