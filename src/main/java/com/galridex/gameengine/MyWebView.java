/*
 * Singleton holding one JavaScript-enabled WebView that overlays the activity to show pages inside
 * the app. The constructor publishes the instance, and init creates the hidden view. openURL
 * attaches the view once, then loads the page and shows it; removeView only hides it, so the same
 * view is reused across calls.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled") 
public class MyWebView {
	    
	    /**
	     * Set by the constructor, so the most recently constructed object wins; it is null before
	     * any construction.
	     */
	    private static MyWebView _instance = null;
		
	    public WebView myWebView;  
	 	private Activity myMainActivity;
	 	
	    public static MyWebView getInstance() {
	        return _instance;
        }
	    
	    public MyWebView(Context context) {
	        _instance = this;
	    }
		
		public void init(Activity activity) {
	        myMainActivity = activity;
	        
	        myWebView = new WebView(activity);
			WebSettings settings = myWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			myWebView.setVisibility(View.INVISIBLE);
			
			// Returning false lets the WebView itself load clicked links instead of handing them
			// to another app.
			myWebView.setWebViewClient(new WebViewClient(){
		        	 public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        	  return false;
		        	 }
		         });      
		}
		
		public void addView(View view){
	        // Adding a view that already has a parent throws, so repeated openURL calls attach it
	        // only the first time; it then fills the whole activity.
	        if (view.getParent() == null) {
	        	myMainActivity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	        }        
		}
		public void removeView(){
			// Posted to the UI thread because view visibility must be changed there.
			myMainActivity.runOnUiThread(new Runnable() {
		        public void run() {
		        	myWebView.setVisibility(View.INVISIBLE);
		        }
			});	
		}
		
		public void openURL(final String link){
			myMainActivity.runOnUiThread( new Runnable() {
				public void run() {
					try{
						addView(myWebView);
						myWebView.loadUrl(link);  
						myWebView.setVisibility(View.VISIBLE);
				    }catch(Exception e){
				        e.printStackTrace();
				    }
				}
			});
		}
}
