package com.garvibex.chop;

import android.graphics.Bitmap;

public class KickFighter
  extends ChargeFighter
{
  private static final String TAG = KickFighter.class.getSimpleName();
  
  public KickFighter(String msg, Bitmap bitmap, int x, int y, int w, int h, int frames)
  {
    super(msg, bitmap, 475, 400, w, h, frames);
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
