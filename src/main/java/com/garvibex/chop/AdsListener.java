/*
 * Satisfies the ads listener interface; the constructor keeps nothing from the activity it is
 * given.
 */
package com.garvibex.chop;

//ads listener
final class AdsListener implements com.google.ads.AdListener {
	AdsListener(MainActivity mainActivity) {
	}
}
