/*
 * Places banner ad views over the host activity and shows or hides them by a 1-based slot number.
 * addAdfurikun turns a position in a 640-wide design space into screen pixels. On the UI thread it
 * wraps a new ad view in its own layout, starts rotation, hides the view and records it in the
 * next of four static slots. showAdfurikun and hideAdfurikun post through the activity saved by
 * the latest addAdfurikun, so at least one add must come first.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

public class Adfurikun {
	
	public static boolean a = false;
	
	public static int scaleConstant = 75;
	
	public static Activity myActivity;
	/**
	 * Filled in creation order; from the fifth add on, the view still goes on screen but is not
	 * recorded, so these methods cannot show it.
	 */
	public static AdfurikunLayout myAdfurikunViewArray[] = new AdfurikunLayout[4];
	public static int myViewCount = 0;
	public static boolean showAdfurikunFlag = false;
	
	public void addAdfurikun(final String AdfurikunID, final Activity mainActivity, int posx, int posy) {
		DisplayMetrics m_displaymetrics = new DisplayMetrics();
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
		
		// Scales the 75-unit ad side by screen width over 320, e.g. a width of 720 gives 2.25 and
		// a 168 px square.
		final float scaleSize = (float)m_displaymetrics.widthPixels/320.0f;
		final float scalePosX = (float)m_displaymetrics.widthPixels/640.0f;
		final float scalePosY = (float)m_displaymetrics.heightPixels/960.0f;
		
		Log.v("width", "width=" + m_displaymetrics.widthPixels);
		Log.v("width", "height=" + m_displaymetrics.heightPixels);
		Log.v("scaleX", "scaleX=" + scalePosX);
		Log.v("scaleX", "scaleY=" + scalePosY);
		
		final float height = m_displaymetrics.heightPixels;
		final float width = m_displaymetrics.widthPixels;
		
		final int xPos = posx;
		final int yPos = posy;
		
		final String adfuriID = AdfurikunID;
		
		myActivity = mainActivity;
		
        mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Setup the layout
				LinearLayout.LayoutParams paramsMat1;
				
				paramsMat1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				LinearLayout.LayoutParams paramsMat2;
				paramsMat2 = new LinearLayout.LayoutParams((int)(scaleConstant*scaleSize),(int)(scaleConstant*scaleSize));
				// xPos and yPos are the ad's centre, with yPos counted up from the bottom edge,
				// and both axes use scalePosX. For example, width 720, height 1280, xPos 320 and
				// yPos 100 give a left margin of 276 and a top margin of 1083.
				paramsMat2.setMargins((int)(xPos*scalePosX-scaleConstant*scaleSize/2.0f),(int)(height-yPos*scalePosX-scaleConstant*scaleSize/2.0f), 0, 0);
				
				// Create layout
	    		LinearLayout root1 = new LinearLayout(myActivity);

	    		// Create the AdfurikunLayout programmatically.
	        	AdfurikunLayout adfurikunView1 = new AdfurikunLayout(myActivity);
	        	// Set the Adfurikun-control ID.
				adfurikunView1.setAdfurikunAppKey(adfuriID);
				// Enabled changing ad automatically and periodic.
				adfurikunView1.startRotateAd();
				// Add ad View
	            root1.addView(adfurikunView1, paramsMat2);
	            // Each call adds one more full layer over the existing content.
	            myActivity.addContentView(root1, paramsMat1);
				adfurikunView1.onResume();
	            // Starts hidden until showAdfurikun names its slot.
	            adfurikunView1.setVisibility(View.INVISIBLE);
            
	            if(myViewCount<4)
	            	myAdfurikunViewArray[myViewCount++] = adfurikunView1;
			}
		});
    }
	
	
	public void showAdfurikun(final int num)
	{
		myActivity.runOnUiThread(new Runnable() {
			public void run() {
				// num is 1-based; 0 or less would index out of range.
				if(num<=4){
					// Slots not yet filled are skipped, e.g. showAdfurikun(3) after two adds does
					// nothing.
					if(myAdfurikunViewArray[num-1]!=null){
						myAdfurikunViewArray[num-1].setVisibility(View.VISIBLE);
					}
				}
		    }});
    }
	
	public void hideAdfurikun(final int num)
	{
		myActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(num<=4){
					if(myAdfurikunViewArray[num-1]!=null)
						myAdfurikunViewArray[num-1].setVisibility(View.INVISIBLE);
				}
		    }});
    }
	
}
