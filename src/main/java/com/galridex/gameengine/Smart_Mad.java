/*
 * Shows a SmartMad SDK banner ad inside a vertical LinearLayout laid over the activity's content.
 * initSmartMad must be called first: it stores the activity, then on the UI thread builds the
 * holder layout, configures the ad manager and adds a hidden banner. hideAds and ShowSmartMadAds
 * only switch the banner's visibility on the UI thread. The activity, holder and banner are
 * static, so all instances share one banner. The Gravity field chooses between top and bottom
 * placement.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.smartmad.ads.android.SMAdBannerView;
import cn.smartmad.ads.android.SMAdInterstitial;
import cn.smartmad.ads.android.SMAdManager;

public class Smart_Mad {

	/**
	 * Read inside initSmartMad's UI-thread task, so it must be set before that task runs. It sets
	 * the gravity of both the holder layout and the banner.
	 */
	public static String Gravity="bottom";
	private static Activity activity = null;
	public static LinearLayout fLayout;
	/**
	 * Null until initSmartMad's posted task has run, which is why hideAds checks it.
	 */
	static SMAdBannerView smAdBannerView;
    static SMAdInterstitial smAdInterstitial;
	
	/**
	 * Does nothing until initSmartMad has stored an activity. INVISIBLE keeps the banner's layout
	 * space.
	 */
	public void hideAds(){
		if (activity != null) {
			
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (smAdBannerView != null){
						smAdBannerView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}
	
	public void ShowSmartMadAds(){
		if (activity != null) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// This already runs on the UI thread, so the task posted by hideAds runs at
					// once, before the next line makes the banner visible.
					hideAds();
					smAdBannerView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
		
	public void initSmartMad(final String SM_APP_ID,final String AdSpaceId,final Activity act,final boolean debug){
        // Stored before posting, so the show and hide methods start acting at once, even though
        // the banner exists only after the posted task runs.
        activity=act;
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				setupView(Gravity);
				SMAdManager.setApplicationId(activity,SM_APP_ID);
				SMAdManager.setAdRefreshInterval(30); // 広告の表示間隔を設定
				if(debug)
					SMAdManager.setDebuMode(true);
				else
					SMAdManager.setDebuMode(false);
				SMAdManager.enableAdPrecache(activity, AdSpaceId, 1);
				// The banner starts invisible and appears only when ShowSmartMadAds is called.
				smAdBannerView = new SMAdBannerView(activity, AdSpaceId, 0);
				smAdBannerView.setVisibility(View.INVISIBLE);
				if(Gravity == "top")
					smAdBannerView.setGravity(android.view.Gravity.TOP|android.view.Gravity.CENTER_HORIZONTAL);
				else
					smAdBannerView.setGravity(android.view.Gravity.BOTTOM|android.view.Gravity.CENTER_HORIZONTAL);
				// The banner takes the full width and its own height.
				fLayout.addView(smAdBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				
			}
		});
	}
	
	/**
	 * Needs activity set and must run on the UI thread. Each call replaces fLayout and adds
	 * another full-window holder.
	 */
	private void setupView(String gravity) {
		fLayout = new LinearLayout(activity.getApplicationContext());
		fLayout.setOrientation(LinearLayout.VERTICAL);
		if(gravity == "top")
			fLayout.setGravity(android.view.Gravity.TOP|android.view.Gravity.CENTER);
		else
			fLayout.setGravity(android.view.Gravity.BOTTOM|android.view.Gravity.CENTER);
			
		// The holder layout covers the whole window above the existing content.
		activity.addContentView(fLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
}
