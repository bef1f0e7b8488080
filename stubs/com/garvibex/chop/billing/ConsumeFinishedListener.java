// Stand-in for the Play billing client's consume listener.
package com.garvibex.chop.billing;

public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
