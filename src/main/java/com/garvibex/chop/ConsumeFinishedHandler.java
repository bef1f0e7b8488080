/*
 * Receives the result of consuming a gold purchase and credits the player. It returns early if the
 * activity's billing helper is gone; on success it matches the product id, adds 1000 or 7000 gold
 * and tells the player, and on a failed result it shows an error instead.
 */
package com.garvibex.chop;

import android.util.Log;

import com.garvibex.chop.billing.ConsumeFinishedListener;
import com.garvibex.chop.billing.IabResult;
import com.garvibex.chop.billing.Purchase;

final class ConsumeFinishedHandler implements
ConsumeFinishedListener {
private MainActivity activity;

ConsumeFinishedHandler(MainActivity activity) {
	this.activity = activity;
}

@Override
public final void onConsumeFinished(Purchase purchase, IabResult result) {
	Log.d(MainActivity.TAG, "Consumption finished. Purchase: " + purchase
			+ ", result: " + result);

	// quit if the billing helper has been disposed of
	if (this.activity.iabHelper == null) {
		return;
	}

	if (result.isSuccess()) {
		// A successful consumption of any other product id is logged but credits nothing.
		if (purchase.getSku().equals("gold_1000")) {
			Log.d(MainActivity.TAG, "Consumption successful. Provisioning.");
			
			//apply action
			
			this.activity.addGold1000();
			this.activity.showAlert("You purchased 1000 gold");
			
		} else if (purchase.getSku().equals("gold_7000")) {
			Log.d(MainActivity.TAG, "Consumption successful. Provisioning.");
			
			//apply action
			
			this.activity.addGold7000();
			this.activity.showAlert("You purchased 7000 gold");
		}
	}
	else {
		//result is false/error
		this.activity.showError("Error while consuming: " + result);
	}
	
	Log.d(MainActivity.TAG, "End consumption flow.");
}
}
