// Stand-in for the Play billing client's purchase listener.
package com.garvibex.chop.billing;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
