/*
 * Shows and hides one Adstir banner, wrapping the AdstirMraidView in a FrameLayout that is added
 * as a window view. configDeveloperInfo must run first, because showAds parses the frame number
 * from it and the size enum from adsInfo. Any parse failure is caught and logged, and then nothing
 * is posted. View work runs on the main thread, where each show removes the previous layout and
 * view before building new ones, so at most one banner stays attached.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ad_stir.webview.AdstirMraidView;

import java.util.Hashtable;

public class AdsAdstir implements InterfaceAds {
    private static final String LOG_TAG = "AdsAdstir";
    
    /**
     * These are the size codes read from AdstirSizeEnum; only the tablet code changes the layout,
     * and any other value gives the plain banner.
     */
    private static final int ADSTIR_SIZE_BANNER_PHONE = 1;
    private static final int ADSTIR_SIZE_BANNER_TABLET = 2;

    /**
     * Static, so every instance uses the last constructed context; the constructor casts it, so a
     * context that is not an Activity throws ClassCastException.
     */
    private static Activity mContext  = null;
    private static boolean bDebug = false;
    
    private AdstirMraidView adView = null;
    private FrameLayout parentLayout = null;
    private String mAppID = "";
    private String mAppNo = "";
    private WindowManager mWm = null;
    
    public AdsAdstir(Context context) {
        mContext = (Activity)context;
    }
    
	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
        try {
            // Missing keys leave null. mAppNo is parsed by showBannerAd, inside the try in showAds.
            mAppID = devInfo.get("AdstirMediaID");
            mAppNo = devInfo.get("AdstirFrameNo");
        } catch (Exception e) {
            LogE("init AppInfo, The format of appInfo is wrong", e);
        }
	}
	
	@Override
	public void showAds(Hashtable<String, String> adsInfo, int pos) {
        try {
            String strSize = adsInfo.get("AdstirSizeEnum");
            int sizeEnum = Integer.parseInt(strSize);
            showBannerAd(sizeEnum, pos);        	
        } catch (Exception e) {
            LogE("Error when show Ads ( " + adsInfo.toString() + " )", e);
        }
	}

	@Override
	public void hideAds(Hashtable<String, String> adsInfo) {
        try {
            hideBannerAd();
        } catch (Exception e) {
            LogE("Error when hide Ads ( " + adsInfo.toString() + " )", e);
        }
	}

	private void showBannerAd(final int sizeEnum, final int pos) {
        // Parsed on the caller's thread before posting, so a null or non-numeric frame number
        // throws NumberFormatException into the catch in showAds.
        final int appNo = Integer.parseInt(mAppNo);
        
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                	if(mWm != null){
                		mWm.removeView(parentLayout);
                	}

                	parentLayout.removeAllViews();
                	parentLayout = null;
                	
                	adView.removeAllViews();
                    adView = null;
                }
                
            	// The 320x50 size is requested for both phone and tablet; tablets only scale the
            	// view.
            	adView = new AdstirMraidView(mContext, mAppID, appNo,AdstirMraidView.AdSize.Size320x50,30L);
            	
        		parentLayout = new FrameLayout(mContext);
        				
        		// In the phone case these params fill the parent FrameLayout unchanged.
        		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        				FrameLayout.LayoutParams.MATCH_PARENT,
        				FrameLayout.LayoutParams.MATCH_PARENT);

        		if (sizeEnum == ADSTIR_SIZE_BANNER_TABLET) {
		            float dpi = mContext.getResources().getDisplayMetrics().density;
		            // Example at density 2.0: scaleFactor is 728 / 640 = 1.1375, and the params
		            // below become 1094 by 171 px.
		            float scaleFactor = 728.0f / (320.0f * dpi);
		            
                    //for tablet
            		params.width = (int)(320.0f*1.71f*dpi);
            		params.height = (int)(50.0f*1.71f*dpi);
            		adView.setScaleX(scaleFactor);
            		adView.setScaleY(scaleFactor);

            		// The offsets use integer halves of the params. With density 2.0, X is (547 -
            		// 320) * 1.1375 ≈ 258.2 and Y is (85 - 50) * 1.1375 ≈ 39.8.
            		adView.setX((params.width/2-320.0f*dpi/2.0f)*scaleFactor);
            		adView.setY((params.height/2-50.0f*dpi/2.0f)*scaleFactor);
        		}
        		
        		parentLayout.addView(adView,params);

        		if(mWm == null){
        			mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        		}
        		
        		// The layout, not adView, is added to the window, so hiding must remove
        		// parentLayout.
        		AdsWrapper.addAdView(mWm,parentLayout,pos);
            }
		});
	}
	
	private void hideBannerAd() {
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // adView and parentLayout are always set and cleared together, so checking adView
                // alone is enough to know parentLayout is non-null.
                if (adView != null) {
                	if(mWm != null){
                		mWm.removeView(parentLayout);
                	}
                	
                	parentLayout.removeAllViews();
                	parentLayout = null;
                	
                	adView.removeAllViews();
                    adView = null;
                }
            }
		});
	}	
	
	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

	@Override
	public String getSDKVersion() {
		return "2.0.0";
	}

	@Override
	public void queryPoints() {
		LogD("Adstir not support query points!");
	}

	@Override
	public void spendPoints(int points) {
		LogD("Adstir not support query points!");
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }
}
