// Stand-in for the ad service's banner view: no ad network is reached; it shows a plain box
// that says it is an ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private AdRequest request;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        // TextView sizes are raw pixels, while the ad service sizes its banners in dp.
        setWidth(size.width);
        setHeight(size.height);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setText("Ad: " + adUnitId);
    }

    /** Loads the banner for a request; the stand-in keeps the request and stays shown. */
    public void loadAd(AdRequest request) {
        this.request = request;
        setVisibility(VISIBLE);
    }

    /** Destroys the banner. */
    public void destroy() {
        request = null;
        setVisibility(GONE);
    }
}
