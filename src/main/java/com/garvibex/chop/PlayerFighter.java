/*
 * Drives a scripted opponent with 1000 health by counting calls to advance(). The first count
 * queues a stand. Each time the count reaches 55, it restarts at 1 and queues a punch, a stand, a
 * high kick and a stand. draw() shows the sprite, the bars and the HUD, plus a popup anchored
 * inside the sprite's rectangle.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Level 13: has 1000 health; punches then high kicks every 55 ticks.
 */
public class PlayerFighter extends ScriptedFighter
{
    private static final String TAG = PlayerFighter.class.getSimpleName();

    public PlayerFighter(String name, Bitmap sprite, int frameRate, int frameInterval,
            int screenWidth, int screenHeight, int barGap)
    {
        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
        health = 1000;
        maxHealth = 1000;
    }

    @Override
    public final void advance(double fps)
    {
        frameCounter++;
        tickCounter++;

        // With fps below 9, a counter landing on a multiple of 5 is moved one past it.
        if (fps < 9)
        {
            // The bump can take 55 straight to 56, which the >= test below still catches.
            if (tickCounter % 5 == 0)
            {
                tickCounter++;
            }
        }

        // This is checked before the reset, so the opening stand is queued once, not after each
        // combo.
        if (tickCounter == 1)
        {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        else if (tickCounter >= 55)
        {
            tickCounter = 1;

            moves.add(new ListenerBinding(ActionState.PUNCH, 8));
            moves.add(new ListenerBinding(ActionState.STAND, 1));
            moves.add(new ListenerBinding(ActionState.HIGH_KICK, 12));
            moves.add(new ListenerBinding(ActionState.STAND, 1));
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        if (canvas != null && currentFrame != null)
        {
            // The sprite is hidden once the opposing fighter's health reaches 0, while the bars
            // and the HUD still draw.
            if (opponent == null || opponent.getHealth() > 0)
            {
                // Drawn with the fitted rectangle rather than at the raw frame size.
                drawSprite(canvas);
            }

            drawBarBorder(canvas);
            drawHud(canvas);

            drawSecondaryPopup(canvas,
                    destRect.left + (int)Math.round( (destRect.right - destRect.left) * 0.6 ),
                    destRect.top + (int)Math.round( (destRect.bottom - destRect.top) * 0.22 ));
        }
    }
}
