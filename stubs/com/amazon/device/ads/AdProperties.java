/*
 * Stand-in for the Amazon Mobile Ads SDK's AdProperties: what kind of ad was loaded.
 */
package com.amazon.device.ads;

public class AdProperties {

	public enum AdType { BANNER, INTERSTITIAL }

	private final AdType adType;

	AdProperties(AdType adType) {
		this.adType = adType;
	}

	public AdType getAdType() {
		return adType;
	}
}
