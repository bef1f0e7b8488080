/*
 * Reuses Lizzy Lizard's pacing loop with more health and a shorter combo period, and kicks then
 * back kicks where the base class kicks then punches.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;

/**
 * Level 10: the stronger Lizzy Lizard, with 850 health; kicks then back kicks every 45 ticks.
 */
public class LizzyLizardHardOpponent extends LizzyLizardOpponent
{
    private static final String TAG = LizzyLizardHardOpponent.class.getSimpleName();

    public LizzyLizardHardOpponent(String name, Bitmap sprite, int frameRate, int frameInterval,
            int screenWidth, int screenHeight, int barGap)
    {
        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
        // These run after super, so they replace the base class's 800, and 45 replaces its field
        // default of 60.
        health = 850;
        maxHealth = 850;
        comboPeriod = 45;
    }

    @Override
    protected void queueCombo()
    {
        moves.add(new ListenerBinding(ActionState.KICK, 12));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
        moves.add(new ListenerBinding(ActionState.BACK_KICK, 12));
        moves.add(new ListenerBinding(ActionState.STAND, 1));
    }
}
