/*
 * A scripted fighter whose script, after an opening stand, repeats one punch and a one-update
 * stand. Frames, timing and damage come from ScriptedFighter.updateAi, and blows taken go through
 * FighterBase unchanged.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Brawler extends ScriptedFighter
{
    private static final String TAG = Brawler.class.getSimpleName();

    public Brawler(String name, Bitmap sprite, int frameRate, int frameInterval,
                   int screenWidth, int screenHeight, int barGap)
    {
        super(name, sprite, 550, 400, screenWidth, screenHeight, barGap);
    }

    @Override
    public final void advance(double fps)
    {
        frameCounter++;
        tickCounter++;

        // With fps below 9, a counter landing on a multiple of 5 is moved one past it.
        if (fps < 9)
        {
            if (tickCounter % 5 == 0)
            {
                tickCounter++;
            }
        }

        // Count 1 is reached only on the first call, because the reset below sets the counter to 1
        // without queuing here. Later cycles run 2..65, so a punch is queued every 64 calls.
        if (tickCounter == 1)
        {
            moves.add(new ListenerBinding(ActionState.STAND, 10));
        }
        else if (tickCounter >= 65)
        {
            tickCounter = 1;

            moves.add(new ListenerBinding(ActionState.PUNCH, 8));
            moves.add(new ListenerBinding(ActionState.STAND, 1));
        }
    }

    /**
     * FighterBase.draw draws currentFrame at its native size; this version scales it into destRect
     * through drawSprite instead.
     */
    @Override
    public final void draw(Canvas canvas)
    {
        if (canvas != null && currentFrame != null)
        {
            int y = height - currentFrame.getHeight() - height / 12;

            if (opponent == null || opponent.getHealth() > 0)
            {
                drawSprite(canvas);
            }

            drawBarBorder(canvas);
            drawHud(canvas);

            drawSecondaryPopup(canvas,
                    destRect.left + (int)Math.round( (destRect.right - destRect.left) * 0.6 ),
                    destRect.top + (int)Math.round( (destRect.bottom - destRect.top) * 0.22 ));
        }
    }

    @Override
    public final boolean attack(int hitPoints)
    {
        return super.attack(hitPoints);
    }
}
