/*
 * Stand-in for the Smart-Mad SDK's SMAdManager: keeps the application id, refresh interval, debug
 * mode and the ad spaces to precache. Nothing is fetched: banners show a placeholder.
 */
package cn.smartmad.ads.android;

import android.content.Context;

import java.util.HashMap;

public class SMAdManager {

	static String applicationId;
	static int adRefreshInterval;
	static boolean debugMode;
	static final HashMap<String, Integer> precache = new HashMap<String, Integer>();

	public static void setApplicationId(Context context, String appId) {
		applicationId = appId;
	}

	public static void setAdRefreshInterval(int seconds) {
		adRefreshInterval = seconds;
	}

	public static void setDebuMode(boolean debug) {
		debugMode = debug;
	}

	public static void enableAdPrecache(Context context, String adSpaceId, int count) {
		precache.put(adSpaceId, count);
	}
}
