package com.galridex.gameengine;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

/**
 * Holds one bottom banner and one interstitial shared through static fields; init must run before
 * the other methods are used.
 */
public class Amazon {
    /** Logging tag. */
    private static final String LOG_TAG = "AmazonAds";

    /**
     * A banner ad that is displayed at the bottom of the screen.
     */
    public static AdLayout adView;

    /** An interstitial ad that is shown based on user actions. */
    private static InterstitialAd dialogAd;

    /** The layout that contains the banner ad. */
    public static LinearLayout fLayout;
    
    /** Need reference to the Activity to lay out Ad Banner. */
    private static Activity activity;
    
	/**
	 * All view work is posted to the UI thread, so callers may invoke this from any thread.
	 */
	public void init(final String AN_APP_KEY, final Activity act, final boolean debug) {
    	activity = act;
    	

        activity.runOnUiThread(new Runnable() {
			public void run() {
				// Setup the layout that holds the banner.
		        setupView(Gravity.BOTTOM);
		        
				// Create a banner ad.
		        adView = new AdLayout(act, AdSize.SIZE_320x50);
		        // Both ads share the same listener class; only the interstitial's own load shows it.
		        adView.setListener(new SampleAdListener());
		
		        // Create an interstitial ad.
		        dialogAd = new InterstitialAd(act);
		        dialogAd.setListener(new SampleAdListener());
		        
		        try {
			        // Logging and testing follow the debug flag.
			        AdRegistration.enableLogging(debug);  // Log messages to logging facility
			        AdRegistration.enableTesting(debug);
			        AdRegistration.setAppKey(AN_APP_KEY);
			    }
			    catch (Exception e)
			    {
			        Log.e(LOG_TAG, "Exception thrown: " + e.toString());
			        // On a registration failure the banner is never attached or loaded, yet adView
			        // is already set, so later calls act on a detached view.
			        return;
			    }
		        
		        // Do not show banner on start up.
		        adView.setVisibility(View.INVISIBLE);
		
		        // Initiate the ad request for banner.
		        fLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        adView.loadAd();
			}
		});
	}
    
    /**
     * Show AN banner.
     */
    public void showBanner() {
    	// Calls before init do nothing, since activity is still null.
    	if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// When the banner is already activated it is hidden first, but that hide is
					// posted later and runs after the following setVisibility, leaving the banner
					// invisible.
					if (!adView.isActivated()) {
		        		adView.loadAd();
		        	} else {
		        		hideBanner();
		        	}
		        	adView.setVisibility(View.VISIBLE);
				}
			});
    	}
    }
    
    /**
     * Hide AN banner.
     */
    public void hideBanner() {
    	if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (adView != null) {
						adView.setVisibility(View.INVISIBLE);
					}
				}
			});
        }
    }
    
    /**
     * Show AN dialog.
     */
    public void showDialog() {
    	if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Only starts loading; the interstitial is actually shown from onAdLoaded once
					// loading has finished.
					dialogAd.loadAd();
				}
			});
        }
    }

    /** Create the layout that holds the banner and add it to the activity.
     * 
     * @param pGravity The gravity that specifies where the views will be displayed in the y axis.
     */
    private void setupView(final int pGravity) {
    	
    	fLayout = new LinearLayout(activity.getApplicationContext());
    	fLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	if (pGravity == Gravity.TOP)
    		fLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    	else
    		fLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    	
        // The holder fills the whole window and is laid over the existing content rather than
        // replacing it.
        activity.addContentView(fLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * This class provides callback methods that are called when an ad is successfully loaded or
     * when it fails to load.
     */
    class SampleAdListener extends DefaultAdListener {

        /*
         * This event is called once an ad loads successfully.
         */
        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            Log.i(LOG_TAG, adProperties.getAdType().toString() + " ad loaded successfully.");

            // You must load the dialog before you can show it
            if (ad == dialogAd && !dialogAd.isLoading()) {
                dialogAd.showAd();
            }
        }

        /*
         * This event is called if an ad fails to load.
         */
        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: "
                    + error.getMessage());
        }

        /*
         * This event is called after a rich media ad expands.
         */
        @Override
        public void onAdExpanded(Ad ad) {
            Log.i(LOG_TAG, "Ad expanded.");
        }

        /*
         * This event is called after a rich media ad has collapsed from an expanded state.
         */
        @Override
        public void onAdCollapsed(Ad ad) {
            Log.i(LOG_TAG, "Ad collapsed.");
        }
    }
	
}
