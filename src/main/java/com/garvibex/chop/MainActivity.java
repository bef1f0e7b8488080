/*
 * Hosts the game. onCreate sets up a full-screen landscape GameView, clears the stored belt flags,
 * overlays a level-specific ad banner unless the stored paid flag is set, and creates the
 * IabHelper. The buy methods hand that helper the purchase listener built in the constructor,
 * onActivityResult passes results back to it, and onDestroy releases the banner, the music and the
 * helper. The share methods turn a level into a belt colour and open a message at most once per
 * activity instance, while the add and toggle methods update GamePrefs.
 */
package com.garvibex.chop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garvibex.chop.billing.ConsumeFinishedListener;
import com.garvibex.chop.billing.IabHelper;
import com.garvibex.chop.billing.Purchase;
import com.garvibex.chop.billing.PurchaseFinishedListener;

public class MainActivity extends Activity
{
  static final String TAG = MainActivity.class.getSimpleName();
  private AdView adView;
  IabHelper iabHelper;
  private boolean tweetShared;
  private boolean mailShared;
  private PurchaseFinishedListener purchaseListener;
  ConsumeFinishedListener consumeListener;
  
  /**
   * The listeners are built once per activity and reused, so every purchase flow reports to the
   * same handler instances.
   */
  public MainActivity() 
  {
      new AdsListener ( this );
      this.purchaseListener = new PurchaseFinishedHandler ( this );
      this.consumeListener = new ConsumeFinishedHandler ( this );
  }
  
  /**
   * Accepts a purchase only when its developer payload equals the literal both buy methods pass to
   * launchPurchaseFlow.
   */
  static boolean verifyPayload(Purchase purchase)
  {
    return purchase.getDeveloperPayload().equals("11aa22");
  }
  
  /**
   * Maps levels to belts in bands: 0 to 2 white, 3 to 6 yellow, 7 to 10 orange, 11 to 14 blue, 15
   * to 18 purple, 19 to 22 red, 23 to 26 green, 27 to 32 brown, above 32 black; level 12 gives
   * blue.
   */
  private static String beltColorName(int level)
  {
    if ((level == 0) || (level == 1) || (level == 2)) {
      return "white";
    }
    if ((level == 3) || (level == 4) || (level == 5) || (level == 6)) {
      return "yellow";
    }
    if ((level == 7) || (level == 8) || (level == 9) || (level == 10)) {
      return "orange";
    }
    if ((level == 11) || (level == 12) || (level == 13) || (level == 14)) {
      return "blue";
    }
    if ((level == 15) || (level == 16) || (level == 17) || (level == 18)) {
      return "purple";
    }
    if ((level == 19) || (level == 20) || (level == 21) || (level == 22)) {
      return "red";
    }
    if ((level == 23) || (level == 24) || (level == 25) || (level == 26)) {
      return "green";
    }
    if ((level == 27) || (level == 28) || (level == 29) || (level == 30) || (level == 31) || (level == 32)) {
      return "brown";
    }
    if (level > 32) {
      return "black";
    }
    // Only negative levels reach this line, so they read as white.
    return "white";
  }
  
  private void showBanner(String adUnitId)
  {
    // A full-screen RelativeLayout is added on top of the existing content through addContentView,
    // so the banner floats over the game in the bottom-right corner instead of replacing it; each
    // call adds another layer.
    RelativeLayout layout = new RelativeLayout(this);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.adView = new AdView(this, AdSize.BANNER, adUnitId);
    this.adView.setLayoutParams(params);
    layout.addView(this.adView);
    AdRequest request = new AdRequest();
    // Requests from the emulator and the listed test devices are served test ads rather than live
    // ones.
    request.addTestDevice(AdRequest.TEST_EMULATOR);
    request.addTestDevice("YOUR_TEST_DEVICE_ID_1");
    request.addTestDevice("YOUR_TEST_DEVICE_ID_2");
    this.adView.loadAd(request);
  }
  
  public final void buyGold1000()
  {
    Log.d(TAG, "Buy gold button clicked.");
    Log.d(TAG, "Launching purchase flow for gold.");
    // Both gold purchases share request code 70001, and the payload passed here is the one
    // verifyPayload checks.
    this.iabHelper.launchPurchaseFlow(this, "gold_1000", 70001, this.purchaseListener, "11aa22");
  }
  
  public final void shareOnTwitter(int level)
  {
    if (!this.tweetShared)
    {
      // The flag is set before the intent starts, so only the first call on this activity instance
      // opens the tweet page, even if the user backs out.
      this.tweetShared = true;
      // The belt colour is spliced into the text parameter, and the store page is appended as the
      // url parameter.
      Uri uri = Uri.parse("https://twitter.com/intent/tweet?text=I earned a " + beltColorName(level) + " belt on the game: Karate Chop - Fight Club.  Check it out.  " + "&url=https://play.google.com/store/apps/details?id=com.garvibex.chop");
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(uri);
      startActivity(intent);
    }
  }
  
  final void showError(String message)
  {
    Log.e(TAG, "**** TrivialDrive Error: " + message);
    showAlert("Error: " + message);
  }
  
  public final void buyGold7000()
  {
    Log.d(TAG, "Buy gold button clicked.");
    Log.d(TAG, "Launching purchase flow for gold.");
    this.iabHelper.launchPurchaseFlow(this, "gold_7000", 70001, this.purchaseListener, "11aa22");
  }
  
  public final void shareByEmail(int level)
  {
    if (!this.mailShared)
    {
      this.mailShared = true;
      String color = beltColorName(level);
      Intent intent = new Intent("android.intent.action.SENDTO");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.SUBJECT", "android phone game - Karate Chop - Fight Club");
      String message = "I earned a " + color + " belt on Karate Chop - Fight Club.  You should check out this game.  ";
      intent.putExtra("android.intent.extra.TEXT", message + "Check out the phone game here: https://play.google.com/store/apps/details?id=com.garvibex.chop");
      // A mailto URI with no address leaves the recipient for the user to fill in.
      intent.setData(Uri.parse("mailto:"));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }
  }
  
  final void showAlert(String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    // A null listener makes OK simply dismiss the dialog.
    builder.setNeutralButton("OK", null);
    Log.d(TAG, "Showing alert dialog: " + message);
    builder.create().show();
  }
  
  final void addGold1000()
  {
    GamePrefs prefs = new GamePrefs(this);
    // Reads and rewrites the stored total, so 250 coins become 1250.
    prefs.saveCoins(prefs.getCoins() + 1000);
  }
  
  final void addGold7000()
  {
    GamePrefs prefs = new GamePrefs(this);
    prefs.saveCoins(prefs.getCoins() + 7000);
  }
  
  final void toggleOption()
  {
    // Always stores paid as true and never clears it; onCreate checks isPaid on later launches
    // before showing a banner.
    new GamePrefs(this).savePaid(true);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    // With the helper gone, as after onDestroy, results are dropped without reaching super; a
    // result the helper claims also skips super.
    if (this.iabHelper != null)
    {
      if (!this.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
      } else {
        Log.d(TAG, "onActivityResult handled by IABUtil.");
      }
    }
  }
  
  @Override
  public void onBackPressed()
  {
    Log.d(TAG, "on back pressed");
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "on Create...");
    // Window features must be requested before setContentView, so these calls come first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    GamePrefs gamePrefs = new GamePrefs(this);
    // All seven belt flags are cleared on every launch.
    gamePrefs.clearBlueBelt();
    gamePrefs.clearBrownBelt();
    gamePrefs.clearGreenBelt();
    gamePrefs.clearOrangeBelt();
    gamePrefs.clearPurpleBelt();
    gamePrefs.clearRedBelt();
    gamePrefs.clearYellowBelt();
    
    setContentView(new GameView(this));
    Log.d(TAG, "View added");
    // Lifts the thread policy so disk and network work on the main thread is not penalised.
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    // Each level shows its own banner unless the game was paid for.
    int level = gamePrefs.getLevel();
    // Levels 1 to 17 have their own unit IDs; any other level, including 0 and anything above 17,
    // uses the default unit.
    if (level == 1) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_1");
      }
    } else if (level == 2) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_2");
      }
    } else if (level == 3) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_3");
      }
    } else if (level == 4) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_4");
      }
    } else if (level == 5) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_5");
      }
    } else if (level == 6) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_6");
      }
    } else if (level == 7) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_7");
      }
    } else if (level == 8) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_8");
      }
    } else if (level == 9) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_9");
      }
    } else if (level == 10) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_10");
      }
    } else if (level == 11) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_11");
      }
    } else if (level == 12) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_12");
      }
    } else if (level == 13) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_13");
      }
    } else if (level == 14) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_14");
      }
    } else if (level == 15) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_15");
      }
    } else if (level == 16) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_16");
      }
    } else if (level == 17) {
      if (!gamePrefs.isPaid()) {
        showBanner("YOUR_AD_UNIT_ID_17");
      }
    } else if (!gamePrefs.isPaid()) {
      showBanner("YOUR_AD_UNIT_ID_DEFAULT");
    }
    Log.d(TAG, "Creating IAB helper.");
    // onActivityResult forwards to this helper only while it is non-null, and onDestroy disposes
    // of it.
    this.iabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
    this.iabHelper.enableDebugLogging(false);
    Log.d(TAG, "Starting setup.");
  }

  @Override
  protected void onDestroy()
  {
    // The banner is destroyed first; then the song is stopped and the helper disposed and nulled
    // so a late onActivityResult skips it.
    if (this.adView != null) {
      this.adView.destroy();
    }
    Log.d(TAG, "Destroying...");
    super.onDestroy();
    MusicPlayer.stopSong();
    Log.d(TAG, "Destroying helper.");
    if (this.iabHelper != null)
    {
      this.iabHelper.dispose();
      this.iabHelper = null;
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStop()
  {
    Log.d(TAG, "Stopping...");
    super.onStop();
  }
}
