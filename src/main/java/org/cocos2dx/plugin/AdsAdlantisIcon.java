/*
 * Places Adlantis icon ads as separate window views at positions given in JSON, then loads them
 * together as one set. Callers first call add once per icon, which builds iconSet and iconlist,
 * then call showAds to start a load. The listener callbacks move the flags from requesting to
 * showing or failed and report results through AdsWrapper. hideAds removes every view and drops
 * the set, but it defers while a load is in flight. View work runs in runnables posted to the main
 * thread, while hideAds(Hashtable) reads isRequesting on the caller's thread.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.util.ArrayList;
import java.util.Hashtable;

import jp.adlantis.android.AdRequestNotifier;
import jp.adlantis.android.AdlantisIconAdSet;
import jp.adlantis.android.AdlantisIconView;
import jp.adlantis.android.IconAdListener;

import org.json.JSONObject;

public class AdsAdlantisIcon extends AdsAdlantisPlugin {

	/**
	 * Holds the most recently constructed instance, which the listener passes to AdsWrapper as the
	 * source of each result.
	 */
	private static AdsAdlantisIcon mAdapter = null;
	private AdlantisIconAdSet iconSet = null;
	private WindowManager mWm = null;
	private ArrayList<AdlantisIconView> iconlist = null;
	/**
	 * Set after iconSet.load() inside the posted runnable, and cleared by whichever callback ends
	 * the load.
	 */
	private boolean isRequesting = false;
	private boolean isShowing = false;
	/**
	 * Records a hide asked for during a load; the callback that ends the load runs it.
	 */
	private boolean isNeedToHide = false;
	/**
	 * Set when a load fails and cleared only by hideAds(), so after a failure both add and
	 * canCallShowAds refuse until a hide.
	 */
	private boolean isFailed = false;
	
	/**
	 * Returns true only when no load is pending, nothing is shown, no hide is queued and no
	 * failure is outstanding; add tests the same four flags.
	 */
	public boolean canCallShowAds(){
		if(!isRequesting && !isShowing && !isNeedToHide && !isFailed){
			return true;
		}
		return false;
	}
	
	public AdsAdlantisIcon(Context context) {
		super(context);
		mAdapter = this;
	}
	
	@Override
	public void showAds(Hashtable<String, String> adsInfo, int pos) {
		showIconAd();
	}
	
	private void showIconAd(){
		LogD("showIconAd");
		// With no earlier accepted add, iconSet is null and the posted runnable does nothing, so
		// no callback fires and isRequesting stays false.
		if(iconSet == null) LogD("No icon is added");
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
        		if(iconSet != null){
        			iconSet.load();
        			isRequesting = true;
        		}
            }
		});
	}
	
	/**
	 * iconInfo needs the string keys x, y, showText and isTablet, plus textColor when showText is
	 * yes. A missing or unparsable value is caught below and logged, and that icon is skipped.
	 * While any flag blocks, the call is silently ignored.
	 */
	public void add(final JSONObject iconInfo){
		
		LogD("add:"+iconInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	if(!isRequesting && !isShowing && !isNeedToHide && !isFailed){
            		if(iconSet == null){
            			// The first accepted add creates the set and attaches the listener; later
            			// adds reuse it until hideAds() sets it to null.
            			iconSet = new AdlantisIconAdSet(mContext, mPublishID);
            			iconSet.addRequestListener(new AdlantisIconAdListener());
            		}

            		try {		            	
		            	float x = Float.valueOf(iconInfo.getString("x"));
		            	float y = Float.valueOf(iconInfo.getString("y"));
		            	
		            	boolean showText = false;
		            	// Only "yes", in any case, turns text on; every other value leaves it off.
		            	if(iconInfo.getString("showText").equalsIgnoreCase("yes")){
		            		showText = true;
		            	}
	
		            	boolean isTablet = false;
		            	if(iconInfo.getString("isTablet").equalsIgnoreCase("yes")){
		            		isTablet = true;
		            	}
		            	
		            	int textColor = Color.BLACK;
		            	if (showText) {
		            		String textColorStr = iconInfo.getString("textColor");
		            		// Color.parseColor throws on an unrecognised colour string, and the
		            		// catch below handles it.
		            		textColor = Color.parseColor(textColorStr);
		            	}	
		            	
						AdlantisIconView iconView = new AdlantisIconView((Activity)mContext);
						iconView.setTextColor(textColor);
						
						LayoutParams lp = new LayoutParams();
						DisplayMetrics m_displaymetrics = mContext.getResources().getDisplayMetrics();
						
						float dpi = mContext.getApplicationContext().getResources().
				        		   getDisplayMetrics().density;
						
				        // For example, density 2.0 gives 728 / 640 = 1.1375, so a 100 px icon
				        // becomes about 113 px on tablets.
				        float scaleFactor = 728.0f / (320.0f * dpi);
				        
						if(!isTablet){
		            		lp.width = AdlantisIconView.getIconWidth(mContext);
		            		lp.height = showText ? AdlantisIconView.getTextIconHeight(mContext) : AdlantisIconView.getIconHeight(mContext);
						}else{		
		            		iconView.setScaleX(scaleFactor);
		            		iconView.setScaleY(scaleFactor);
		            		lp.width = (int)(AdlantisIconView.getIconWidth(mContext) * scaleFactor);
		            		lp.height = (int)((showText ? AdlantisIconView.getTextIconHeight(mContext) : AdlantisIconView.getIconHeight(mContext)) * scaleFactor);
		            		
		            		// On tablets the view's Y is offset by the difference between the
		            		// text-icon height and the plain icon height.
		            		iconView.setY(iconView.getY() + (AdlantisIconView.getTextIconHeight(mContext)-AdlantisIconView.getIconHeight(mContext)));
						}

						LogD("x="+x+";y="+y);
						if(!isTablet){
							// x and y lie on a 640-wide design grid scaled by screen width, and
							// half the size is subtracted so the point marks the icon's centre.
							// Example: x=320 with widthPixels 1080 gives 540 - lp.width/2. The
							// (int) cast applies to x before the multiply, so any fraction is
							// dropped first.
							lp.x = ((int)x*m_displaymetrics.widthPixels/640) - lp.width/2;
							lp.y = ((int)y*m_displaymetrics.widthPixels/640) - lp.height/2;
						}else{
							// Tablets use a 960 grid scaled by heightPixels for both axes; for
							// example, x=480 with heightPixels 1200 gives 600 - lp.width/2.
							lp.x = ((int)x*m_displaymetrics.heightPixels/960) - lp.width/2;
							lp.y = ((int)y*m_displaymetrics.heightPixels/960) - lp.height/2;
						}
						// With LEFT|BOTTOM gravity, lp.x is measured from the left edge and lp.y
						// upward from the bottom edge.
						lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
						
						LogD("lp.x="+lp.x+";lp.y="+lp.y);
						
						lp.type = LayoutParams.TYPE_APPLICATION_PANEL;
						// Not focusable, so the icon window does not take key focus from the app;
						// the translucent format keeps transparent pixels see-through.
						lp.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
						lp.format = PixelFormat.TRANSLUCENT;
						
						if(mWm == null){
		        			mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		        		}
						
						mWm.addView(iconView, lp);
						
		            	// The view is added to the window before it joins the set. iconlist keeps
		            	// its own reference so hideAds() can remove each view from the window
		            	// manager.
		            	iconSet.add(iconView);
		            	
		            	if(iconlist == null){
		            		iconlist = new ArrayList<AdlantisIconView>();
		            	}
		            	iconlist.add(iconView);
            		}catch(Exception exception) {
            			LogE("icon info error ", exception);
            		}
            	}
            }
		});

	}

	private class AdlantisIconAdListener implements IconAdListener {

		@Override
		public void onFailedToReceiveAd(AdRequestNotifier adRequestNotifier) {

			// Code 6 with a fixed message is reported for every failure; the notifier is never
			// inspected.
			int errorNo = 6;
			String errorMsg = "Unknow error";
			
			LogD("failed to receive ad : " + errorNo + " , " + errorMsg);
			AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
			
			isRequesting = false;
			isShowing = false;
			// This blocks further add and show checks until hideAds() clears it.
			isFailed = true;

			// A hide requested while loading is applied once the request ends.
			if(isNeedToHide){
				hideAds();
				isNeedToHide = false;
			}
		}

		@Override
		public void onReceiveAd(AdRequestNotifier adRequestNotifier) {

			LogD("onReceiveAd invoked");
			AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");

			isRequesting = false;
			// Both onReceiveAd overloads run the same steps; the count variant only appends
			// adCount to the message.
			isShowing = true;

			if(isNeedToHide){
				hideAds();
				isNeedToHide = false;
		    }
		}

		@Override
		public void onTouchAd(AdRequestNotifier adRequestNotifier) {
			
		}

		@Override
		public void onReceiveAd(AdRequestNotifier adRequestNotifier, int adCount) {

			LogD("onReceiveAd invoked");
			AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success! count:" + adCount);
			
			isRequesting = false;	
			isShowing = true;

			if(isNeedToHide){
				hideAds();
				isNeedToHide = false;
		    }
		}
	}

	@Override
    public void hideAds(Hashtable<String, String> adsInfo) {
		// While a request is in flight the hide is only recorded and runs once the request ends,
		// from onReceiveAd or onFailedToReceiveAd. After a failure, isRequesting is already false,
		// so the hide runs at once.
		if(isRequesting){
			isNeedToHide = true;
		}else{
			hideAds();
		}
    }	
	
	/**
	 * isShowing and isFailed are cleared at once on the calling thread, and the views are removed
	 * later on the main thread; isRequesting is left unchanged. Both iconlist and iconSet end up
	 * null, so the next add starts a fresh set.
	 */
	public void hideAds(){
		isShowing = false;
		isFailed = false;
		
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
        		if (iconSet != null) {
        			LogD("hide Ads");
        			
        			// add attached each view to mWm, so each one is removed from the window before
        			// the set is emptied.
        			if(mWm != null && iconlist != null){
	        			for (int i = 0; i < iconlist.size(); i++) {
	        				AdlantisIconView iconView = iconlist.get(i);
	        				mWm.removeView(iconView);
	    				}
        			}
        			
        			if(iconlist != null){
        				iconlist.clear();
        			}
        			iconlist = null;
        			
        			iconSet.removeAll();
        			iconSet = null;

        		}
            }
		});
	}	
}
