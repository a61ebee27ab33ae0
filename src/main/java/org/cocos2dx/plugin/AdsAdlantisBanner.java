/*
 * Shows and hides one Adlantis banner that is attached as a window-level view. Both showAds and
 * hideAds post their work to the main thread, and only that thread reads and writes adView and
 * mWm. Each show first tears down any banner already present, so repeated shows leave at most one
 * view attached.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.view.WindowManager;

import java.util.Hashtable;

import jp.adlantis.android.AdlantisView;

public class AdsAdlantisBanner extends AdsAdlantisPlugin {

	private AdlantisView adView = null;
	private WindowManager mWm = null;
	
	public AdsAdlantisBanner(Context context) {
		super(context);
	}

	@Override
	public void showAds(Hashtable<String, String> adsInfo, int pos) {
		showBannerAd(pos);
	}

	/**
	 * pos is passed unchanged to AdsWrapper.addAdView, which places the view in the window.
	 */
	private void showBannerAd(final int pos) {

		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                	if(mWm != null){
                		mWm.removeView(adView);
                	}
                	
                	adView.clearAds();
                	adView = null;
                }
                
            	adView = new AdlantisView(mContext);
        		adView.setPublisherID(mPublishID);

        		// The window manager is fetched once and kept, so hideAds can remove the view
        		// through the same manager.
        		if(mWm == null){
        			mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        		}
        		
        		AdsWrapper.addAdView(mWm,adView,pos);
        		
            }
		});
	}
	
	@Override
    public void hideAds(Hashtable<String, String> adsInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                	if(mWm != null){
                		mWm.removeView(adView);
                	}
                	adView.clearAds();
                	adView = null;
                }
            }
		});
    }	
}
