/*
 * Base for the Adlantis ad adapters. It stores the publisher ID from developer info and supplies
 * shared logging, version strings and empty point methods. The context and debug flag are static,
 * so each new adapter replaces the context that all of them use, and setDebugMode on one switches
 * logging for all.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONObject;

abstract class AdsAdlantisPlugin implements InterfaceAds  {

	protected static Context mContext = null;
	protected static boolean bDebug = false;
	
	protected String mPublishID = "";

	public AdsAdlantisPlugin(Context context) {
		mContext = context;
	}
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
        try {
            // A missing key leaves mPublishID null, and subclasses pass it to the SDK as it is.
            mPublishID = devInfo.get("AdlantisPublisherID");
            LogD("init AppInfo : " + mPublishID);
            
        } catch (Exception e) {
            LogE("initAppInfo, The format of appInfo is wrong", e);
        }
	}

	@Override
	public void queryPoints() {
	}

	@Override
	public void spendPoints(int points) {
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "1.5.5";
	}

	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

    protected void LogD(String msg) {
        if (bDebug) {
            // The tag is the runtime subclass name, so each adapter logs under its own class.
            Log.d(getClass().getName(), msg);
        }
    }

    protected void LogE(String msg, Exception e) {
        Log.e(getClass().getName(), msg, e);
        e.printStackTrace();
    }
    
    /**
     * Both overloads ignore param and return the display density.
     */
    public float getScale(String param) {
        return mContext.getResources().getDisplayMetrics().density;
    }
    
    public float getScale(JSONObject param) {
        return mContext.getResources().getDisplayMetrics().density;
    }
    
}
