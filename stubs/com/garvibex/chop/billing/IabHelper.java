// Stand-in for the Play billing client: no store is reached. Every purchase flow ends unpaid,
// with a failed result delivered on the UI thread; consumeAsync consumes the purchase it is handed.
package com.garvibex.chop.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    /**
     * Both arguments are ignored and no store connection is set up.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final PurchaseFinishedListener listener, String payload) {
        // Here, as in consumeAsync, a disposed helper returns silently, while the Play billing
        // helper throws IllegalStateException.
        if (disposed) {
            return;
        }
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing unavailable: no store, " + sku + " not bought");
        uiHandler.post(() -> listener.onPurchaseFinished(result, null));
    }

    /** No purchase flow is ever pending, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        if (disposed) {
            return;
        }
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK,
                "Successful consume of sku " + purchase.getSku());
        uiHandler.post(() -> listener.onConsumeFinished(purchase, result));
    }

    public void dispose() {
        disposed = true;
    }
}
