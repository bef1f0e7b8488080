/*
 * Handles the end of a purchase flow. It returns if the billing helper is gone and shows an error
 * on a failed result or a failed payload check; otherwise it acts on the product id. Gold products
 * go to the helper for asynchronous consumption with the activity's consume listener, and the game
 * product calls toggleOption.
 */
package com.garvibex.chop;

import android.util.Log;

import com.garvibex.chop.billing.IabResult;
import com.garvibex.chop.billing.Purchase;
import com.garvibex.chop.billing.PurchaseFinishedListener;

//in-app billing: handles a finished purchase
final class PurchaseFinishedHandler implements
PurchaseFinishedListener {
private MainActivity activity;

PurchaseFinishedHandler(MainActivity activity) {
	this.activity = activity;
}

@Override
public final void onPurchaseFinished(IabResult result, Purchase purchase) {
	Log.d(MainActivity.TAG, "Purchase finished: " + result
			+ ", purchase: " + purchase);

	// quit if the billing helper has been disposed of
	if (this.activity.iabHelper == null)
		return;

	boolean success = result.isSuccess();
	if (!success) {
		this.activity.showError("Error purchasing: " + result);
		return;
	}
	// The payload is checked only after a successful result, and a failed check stops before any
	// product is handled.
	if (!MainActivity.verifyPayload(purchase)) {
		this.activity.showError("Error purchasing. Authenticity verification failed.");
		return;
	}

	Log.d(MainActivity.TAG, "Purchase successful.");

	if (purchase.getSku().equals("gold_1000") || 
			purchase.getSku().equals("gold_7000")) {
		// gold is consumable, so consume it
		Log.d(MainActivity.TAG, "Purchase is gold. Starting gold consumption.");
		this.activity.iabHelper.consumeAsync(purchase, this.activity.consumeListener);
	}
	if (purchase.getSku().equals("purchase_10")) {
		//buy the game
		Log.d(MainActivity.TAG, "Purchase is game.");
			
		this.activity .toggleOption();		
	}	
}
}
