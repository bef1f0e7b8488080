/*
 * Drives the belt menu with the same taps and frame steps a player would use. menu() starts the
 * story at level 4 and opens the menu. The tests check prices, menu-fight selection, purchase
 * failures and the purchase listener's payload check, through saved gold, belts, toasts and
 * alerts.
 */
package com.garvibex.chop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.garvibex.chop.billing.IabHelper;
import com.garvibex.chop.billing.IabResult;
import com.garvibex.chop.billing.Purchase;
import com.garvibex.chop.billing.PurchaseFinishedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The belt menu, menu fights and buying gold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ScreenShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /** Opens the belt menu with the menu key once the story has started. */
    private static AppHost.Running menu() {
        AppHost.Running app = StoryTest.play(4);
        app.menuKey();
        assertTrue(StoryTest.screens(app).isEnabled());
        // One frame is stepped so the opened menu is drawn before the first tap.
        app.step(1);
        return app;
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void menuKeyOpensBeltMenuWhereThePurchaseIconBuysTheYellowBeltFor1000Gold() {
        AppHost.Running app = menu();
        app.tap(60, 260);
        app.step(1);
        app.tap(197, 76);
        GamePrefs prefs = new GamePrefs(app.activity);
        // 2950 less 1000 leaves 1950.
        assertEquals(1950, prefs.getCoins());
        assertTrue(prefs.hasYellowBelt());
        assertEquals("Purchased Yellow Belt!", ShadowToast.getTextOfLatestToast());

        // Leaves exactly 1000 gold for the second purchase.
        prefs.saveCoins(1000);
        app.step(16);
        app.tap(197, 76);
        assertFalse("1000 gold is not enough", new GamePrefs(app.activity).hasOrangeBelt());
        app.tap(490, 250);
        BeltMenu belts = AppHost.Running.get(app.view, "menuScreen");
        assertTrue("back to the main menu", AppHost.Running.<Boolean>get(belts, "mainMenuShown"));
    }

    @Test
    public void arrowsPickAMenuFightTheLabelStartsItAndTheMenuReturnsAfterTheWin() {
        AppHost.Running app = menu();
        BeltMenu belts = AppHost.Running.get(app.view, "menuScreen");
        // A fresh menu offers fight 3, shown with the three drawable; the arrow tap lowers it to
        // 2.
        assertEquals(3, belts.getFightLevel());
        assertTrue(AppHost.Running.<Bitmap>get(belts, "fightNumberBitmap").sameAs(app.view.decodeBitmap(R.drawable.three)));
        app.tap(450, 150);
        assertEquals(2, belts.getFightLevel());
        app.tap(490, 210);
        assertFalse(StoryTest.screens(app).isEnabled());

        // The label's tap also ends the intro that the story had pending: the round banner comes.
        app.step(1);
        app.tap(400, 240);
        app.step(2);
        // The level loaded is 2, read straight from GameView's private field.
        assertEquals(2, AppHost.Running.<Integer>get(app.view, "currentLevel").intValue());
        ScriptedFighter opponent = StoryTest.opponent(app);
        assertEquals(AdvancedFighter3.class, opponent.getClass());
        // Two knockouts win the fight, and 252 more frames carry it through to the menu's return.
        StoryTest.knockOut(app, opponent);
        StoryTest.knockOut(app, opponent);
        app.step(252);
        assertTrue("menu returns", StoryTest.screens(app).isEnabled());
    }

    @Test
    public void buyingGoldEndsUnpaidWithThePurchaseErrorAndTheCoinsStay() {
        AppHost.Running app = menu();
        app.tap(60, 190);
        app.step(1);
        // Two taps at the same spot, a frame apart, end in the error alert; the tap at 60,250
        // comes after it.
        app.tap(60, 190);
        app.step(1);
        assertTrue(alertMessage().startsWith("Error: Error purchasing"));
        app.tap(60, 250);
        app.step(1);
        // Gold stays at the default of 2950, so nothing was credited.
        assertEquals(2950, new GamePrefs(app.activity).getCoins());
    }

    @Test
    public void aPurchaseHandedToTheAppIsConsumedAndCreditedOnlyWithItsPayload() {
        AppHost.Running app = new AppHost.Running();
        // The listener is read from the activity's private field and called directly, as billing
        // would call it on completion.
        PurchaseFinishedListener purchases = AppHost.Running.get(app.activity, "purchaseListener");
        IabResult paid = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "paid");

        purchases.onPurchaseFinished(paid, new Purchase("gold_7000", "11aa22"));
        app.step(1);
        // 7000 on top of 2950 gives 9950, and the alert confirms the amount.
        assertEquals(9950, new GamePrefs(app.activity).getCoins());
        assertEquals("You purchased 7000 gold", alertMessage());

        purchases.onPurchaseFinished(paid, new Purchase("gold_1000", "forged"));
        app.step(1);
        // The second purchase's payload is rejected: gold stays at 9950 and the alert reports
        // failed verification.
        assertEquals(9950, new GamePrefs(app.activity).getCoins());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(alertMessage().contains("Authenticity verification failed"));
    }
}
