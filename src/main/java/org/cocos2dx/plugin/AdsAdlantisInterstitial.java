/*
 * Shows Adlantis interstitial ads and forwards their lifecycle to AdsWrapper with codes 0 for
 * received, 6 for failed, 1 for presented and 2 for dismissed. Each showAds builds a new ad on the
 * main thread, cancelling any earlier one, and calls show right after registering the listener.
 * hideAds only cancels the current ad and keeps the reference, so the next show cancels that ad
 * again before replacing it.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import java.util.Hashtable;

import jp.adlantis.android.AdRequestNotifier;
import jp.adlantis.android.AdlantisInterstitialAd;
import jp.adlantis.android.InterstitialAdListener;

public class AdsAdlantisInterstitial extends AdsAdlantisPlugin {

	/**
	 * The last constructed instance; the listener reports it as the source of every result.
	 */
	private static AdsAdlantisInterstitial mAdapter = null;
	private AdlantisInterstitialAd interstitialAd = null;
	
	public AdsAdlantisInterstitial(Context context) {
		super(context);
		mAdapter = this;
	}
	
	@Override
	public void showAds(Hashtable<String, String> adsInfo, int pos) {
		// adsInfo and pos are not used here.
		showInterstitial();
	}
	
	private void showInterstitial(){
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
        		if (interstitialAd != null) {
        			interstitialAd.cancel();
        			interstitialAd = null;
        		}
        		
        		interstitialAd = new AdlantisInterstitialAd(mContext, mPublishID);
        		// The listener is attached before show(), so results from this request reach
        		// AdsWrapper.
        		interstitialAd.addRequestListener(new AdlantisInterstitialAdListener());
        		interstitialAd.show();
            }
		});
	}
	
	private class AdlantisInterstitialAdListener implements InterstitialAdListener {

        @Override
        public void onFailedToReceiveAd(AdRequestNotifier arg0) {

            // A fixed code 6 and message are sent for any failure; arg0 is not read.
            int errorNo = 6;
            String errorMsg = "Unknow error";
            
            LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
            AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
            
        }

        @Override
        public void onReceiveAd(AdRequestNotifier arg0) {
            LogD("onReceiveAd invoked");
            AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
        }

        @Override
        public void onTouchAd(AdRequestNotifier arg0) {
        	
        }

        @Override
        public void onDismissScreen(AdRequestNotifier arg0) {

            LogD("onDismissScreen invoked");
            AdsWrapper.onAdsResult(mAdapter, 2, "Ads view dismissed!");
        }

        @Override
        public void onPresentScreen(AdRequestNotifier arg0) {

            LogD("onPresentScreen invoked");
            AdsWrapper.onAdsResult(mAdapter, 1, "Ads view shown!");
                        
        }
    }
	
	@Override
    public void hideAds(Hashtable<String, String> adsInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
        		if (interstitialAd != null) {
        			interstitialAd.cancel();
        		}
            }
		});
    }	
}
