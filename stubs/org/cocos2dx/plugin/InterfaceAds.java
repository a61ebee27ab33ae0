/*
 * Stand-in for the cocos2d-x plug-in framework's InterfaceAds: the calls through which the
 * framework drives an ads plug-in that it has created by name.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAds {

	public void configDeveloperInfo(Hashtable<String, String> devInfo);
	public void showAds(Hashtable<String, String> adsInfo, int pos);
	public void hideAds(Hashtable<String, String> adsInfo);
	public void queryPoints();
	public void spendPoints(int points);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
