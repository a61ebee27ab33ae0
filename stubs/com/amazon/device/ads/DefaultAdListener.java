/*
 * Stand-in for the Amazon Mobile Ads SDK's DefaultAdListener: ad events, doing nothing unless
 * overridden.
 */
package com.amazon.device.ads;

public class DefaultAdListener {

	public void onAdLoaded(Ad ad, AdProperties adProperties) {
	}

	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	public void onAdExpanded(Ad ad) {
	}

	public void onAdCollapsed(Ad ad) {
	}
}
