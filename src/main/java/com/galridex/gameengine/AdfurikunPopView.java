/*
 * Drives interstitial ads through static SDK calls. addAdfurikunPopView stores the activity and
 * app key, then registers an interstitial setting for that key on the UI thread.
 * showAdfurikunPopup registers the same setting again and shows it with a new listener. Both show
 * and hide post through the activity saved by addAdfurikunPopView, so that call must come first.
 * The nested listener only logs callbacks, except that a skip finalizes all interstitials.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

public class AdfurikunPopView {
	
	private static final String LOG_TAG = "AdfurikunPopView";
	
	public static boolean a = false;
	public static int scaleConstant = 75;
	
	public static Activity myActivity;
	public static int myViewCount = 0;
	public static boolean showAdfurikunFlag = false;
	
	/**
	 * Set on the instance, while myActivity is static; showAdfurikunPopup reads both, so it should
	 * run on the same instance that called addAdfurikunPopView.
	 */
	public String adfuriID;
	
	SampleAdListener myListener = new SampleAdListener();
	
	public void addAdfurikunPopView(final String AdfurikunID, final Activity mainActivity) {
	
		
		Log.v("scaleX", "adding=" );
	
		DisplayMetrics m_displaymetrics = new DisplayMetrics();
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
		
		final float scalePosX = (float)m_displaymetrics.widthPixels/640.0f;
		final float scalePosY = (float)m_displaymetrics.heightPixels/960.0f;
		
		Log.v("width", "width=" + m_displaymetrics.widthPixels);
		Log.v("width", "height=" + m_displaymetrics.heightPixels);
		Log.v("scaleX", "scaleX=" + scalePosX);
		Log.v("scaleX", "scaleY=" + scalePosY);
		
		adfuriID = AdfurikunID;
		
		myActivity = mainActivity;
		
		
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				
				Log.v("scaleX", "AdfurikunIntersAd=" );
				// The value 1 passed here matches the value that showAdfurikunPopup passes to
				// showIntersAd.
				AdfurikunIntersAd.addIntersAdSetting(myActivity, adfuriID, "", 1,10000, "", "");	
				Log.v("scaleX", "addddddd=" + adfuriID );
				
			}});
		
   }
	
	public void showAdfurikunPopup(final int num)
	{
		myActivity.runOnUiThread(new Runnable() {
			public void run() {
		
		    	 //Adごとの設定を使って広告を出力する場合
				AdfurikunIntersAd.addIntersAdSetting(myActivity, adfuriID, "", 1,10000, "", "");	
				 // A new listener is passed on each show, so callbacks for that show arrive there
				 // and not at myListener.
				 AdfurikunIntersAd.showIntersAd(myActivity, 1, new SampleAdListener());
		    	
		    }});
    }
	
	public void hideAdfurikun(final int num)
	{
		myActivity.runOnUiThread(new Runnable() {
			public void run() {
		    }});
    }
	
	
	 //AdfurikunIntersAdへの処理を扱うListener
    class SampleAdListener implements OnAdfurikunIntersAdFinishListener{

    	//広告画面が終了した場合に呼び出される
    	public void onAdfurikunIntersAdClose(int arg0) {
    		Log.v(LOG_TAG, "Close: " + arg0);
    	}

    	//広告画面のコンテンツが終了した場合に呼び出される
    	public void onAdfurikunIntersAdCustomClose(int arg0) {
    		Log.v(LOG_TAG, "AdCustomClose: " + arg0);
    	}

    	//広告インタースティシャルで何らかのエラーが発生した場合に呼び出される
    	public void onAdfurikunIntersAdError(int arg0, int arg1) {
    		Log.v(LOG_TAG, "IntersAdError: " + arg0 + "   arg1: " + arg1);
    	}

    	//広告画面の動画再生が終了した場合に呼び出される
    	public void onAdfurikunIntersAdMaxEnd(int arg0) {
    		Log.v(LOG_TAG, "MaxEnd: " + arg0);
    	}


    	//広告画面がスキップされた場合に呼び出される
    	public void onAdfurikunIntersAdSkip(int arg0) {
    		Log.v(LOG_TAG, "Skip: " + arg0);
    		// After a skip ends every interstitial, the next showAdfurikunPopup still works
    		// because it adds the setting again before showing.
    		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
    	}

    }
}
