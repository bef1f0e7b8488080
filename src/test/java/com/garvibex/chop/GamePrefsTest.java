/*
 * Checks GamePrefs defaults and persistence: a fresh install has level 2 and 2950 gold,
 * incrementLevel() returns and stores the new level, and each belt is stored on its own.
 */
package com.garvibex.chop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePrefsTest {

    @Test
    public void levelStartsAtTwoAndIncrementsCoinsStartAt2950BeltsKeptApart() {
        // The activity is only built, not created; it serves as the context for the preferences.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        GamePrefs prefs = new GamePrefs(activity);
        assertEquals(2, prefs.getLevel());
        assertEquals(3, prefs.incrementLevel());
        // A fresh GamePrefs reads 3, so the increment was stored, not just returned.
        assertEquals(3, new GamePrefs(activity).getLevel());
        assertEquals(2950, prefs.getCoins());

        prefs.earnOrangeBelt();
        assertTrue(prefs.hasOrangeBelt());
        assertFalse(prefs.hasYellowBelt());
        assertFalse(prefs.hasBlueBelt());
        prefs.clearOrangeBelt();
        assertFalse(prefs.hasOrangeBelt());
    }
}
