/*
 * Runs the app under Robolectric with ScreenShadow as its display. The first test fires the
 * surface callbacks, lets time pass and checks exact pixel colours in posted frames to see the
 * title's three buttons appear. It then checks the banner and that losing the surface finishes the
 * activity. The other two reach the title through StoryTest.titleShown, tap one button and check
 * that exactly one intent is started.
 */
package com.garvibex.chop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start, sharing, the ad banner and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ScreenShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndShareTest {
    /**
     * Opaque ARGB fill colours of the Play, Email and Twitter buttons, all sampled at x = 370, the
     * buttons' shared centre column.
     */
    private static final int PLAY = 0xFF2E7D32;
    private static final int EMAIL = 0xFF1565C0;
    private static final int TWITTER = 0xFF00838F;

    @Test
    public void renderThreadDrawsTheTitleAndItsButtonsAfterSevenSecondsAndLeavingFinishes() throws Exception {
        AppHost.Running app = new AppHost.Running();
        app.screen.create();
        // At 3000 ms the title is up but Play must not be drawn yet; another 4800 ms brings the
        // total to 7800, past the seven seconds after which the buttons show.
        app.runFor(3000);
        Bitmap early = app.screen.lastFrame();
        assertNotNull(early);
        // The playing MediaPlayer is held in a private static field, so reflection is the only way
        // the test can check that the title music started.
        Field song = MusicPlayer.class.getDeclaredField("player");
        song.setAccessible(true);
        assertTrue("title music", ((MediaPlayer) song.get(null)).isPlaying());
        assertTrue(early.getPixel(370, 250) != PLAY);
        app.runFor(4800);
        Bitmap frame = app.screen.lastFrame();
        assertEquals(PLAY, frame.getPixel(370, 250));
        assertEquals(EMAIL, frame.getPixel(370, 180));
        assertEquals(TWITTER, frame.getPixel(370, 320));

        // Searched from the root view down, so the banner is found wherever it sits in the
        // window's hierarchy.
        AdView ad = findAd(app.view.getRootView());
        assertNotNull("banner shown while unpaid", ad);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // Losing the surface alone must finish the activity; the lifecycle is then driven to
        // destroy so that the banner's and the billing helper's teardown can be checked.
        app.screen.destroy();
        assertTrue(app.activity.isFinishing());
        app.controller.pause().stop().destroy();
        assertEquals(View.GONE, ad.getVisibility());
        assertNull(app.activity.iabHelper);
    }

    @Test
    public void emailButtonSendsOneMailNamingTheSavedBelt() {
        // A saved level of 2 must give a mail text naming the white belt; the Twitter test uses 11
        // for the blue belt.
        AppHost.Running app = StoryTest.titleShown(2);
        app.tap(370, 180);
        // Frames are stepped so the tap takes effect before the started intents are read.
        app.step(3);
        Intent mail = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("white belt"));
        // A second started activity would mean one tap was handled twice.
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    @Test
    public void twitterButtonOpensOneTweetNamingTheSavedBelt() {
        AppHost.Running app = StoryTest.titleShown(11);
        app.tap(370, 320);
        app.step(3);
        Intent tweet = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=I earned a blue belt"));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first AdView it reaches, or null when the tree holds
     * none.
     */
    private static AdView findAd(View view) {
        if (view instanceof AdView) {
            return (AdView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdView found = findAd(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
