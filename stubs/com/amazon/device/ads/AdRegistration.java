/*
 * Stand-in for the Amazon Mobile Ads SDK's AdRegistration: keeps the app key and the logging and
 * testing flags. Ads load only once an app key is set.
 */
package com.amazon.device.ads;

public class AdRegistration {

	static String appKey;
	static boolean logging;
	static boolean testing;

	public static void enableLogging(boolean enable) {
		logging = enable;
	}

	public static void enableTesting(boolean enable) {
		testing = enable;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	/** Loads with no network: an ad is there whenever an app key is set, otherwise it fails. */
	static AdError loadError() {
		if (appKey == null || appKey.isEmpty()) {
			return new AdError(1, "No app key is set");
		}
		return null;
	}
}
