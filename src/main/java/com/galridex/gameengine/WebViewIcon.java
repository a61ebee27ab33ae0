/*
 * A WebView that loads an icon page from a fixed address, with the package name and a language
 * code added as query parameters, and sends every link the page follows to an external browsable
 * activity. The constructor records the instance for getInstance. init must then be called with
 * the activity and gravity: it loads the page, wraps the view in a full-window FrameLayout through
 * the overridden addView, and leaves the view invisible. setGravity, show and hide post their view
 * changes to that activity's UI thread. The icon's width wraps its content and its height follows
 * the screen height.
 */
package com.galridex.gameengine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewIcon extends WebView{
	/**
	 * Holds the most recently constructed instance. getInstance returns null until a constructor
	 * has run.
	 */
	private static WebViewIcon _instance = null;

	private Activity myMainActivity;
	private FrameLayout myIconLayout;

	private int myGravity;
	private boolean myLoadedFlag = false;
	/**
	 * These fields are static, so they are shared by every instance. init fills them, and addView
	 * and setGravity read them when they build layout params.
	 */
	private static DisplayMetrics m_displaymetrics = new DisplayMetrics();
    private static int myflParamsWidth;
    private static int myflParamsHeight;
	
	public WebViewIcon(Context context) {
		super(context);
		_instance = this;
	}
	
	public static WebViewIcon getInstance(){
		return _instance;
	}
	
	public void init(Activity mainActivity, int gravity) {
		myMainActivity = mainActivity;
		
		// 画面の大きさを取得
		myMainActivity.getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
		
		// アイコンの高さは画面の高さに基づく
		myflParamsWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Height scales with screen height against a 1136-pixel reference. On a 1920-pixel screen,
        // 110 * 1920 / 1136 gives 185 pixels.
        myflParamsHeight = (int)(110.f * m_displaymetrics.heightPixels / 1136.f);
        
		// This must be set before addView below, which reads it for both layouts.
		myGravity = gravity;
		
		this.getSettings().setJavaScriptEnabled(true);
		try {
			String lang = Locale.getDefault().toString();
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run. If it did, no page would load, but the view would still be wrapped and hidden.
			String url = "http://ads.example/ad/android/house_top/?pn="+URLEncoder.encode(Cocos2dxHelper.getCocos2dxPackageName(),"UTF-8");
			// Locale strings such as "ja_JP" begin with the language code, so any Japanese locale
			// gets l=ja and every other locale gets l=en.
			if(lang.startsWith("ja")){
				url += "&l=ja";
			}else {
				url += "&l=en";
			}

			this.loadUrl(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Wraps this view in a full-screen FrameLayout added to the activity (see addView). The
		// view then starts invisible until show is called.
		this.addView(this);
		this.setVisibility(View.INVISIBLE);		
	
		// Set after the view is wrapped, not when the page finishes loading. show checks this
		// flag.
		myLoadedFlag = true;
		
		// WebView内で遷移しないようにする
		this.setWebViewClient(new WebViewClient(){
			
			// Returning true keeps the WebView on its own page. The link is opened outside it
			// through a task posted to the UI thread.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				final String fUrl = url;
				myMainActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						openExternal(fUrl);

					}
				});
				
				// 再遷移させない
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				// Any load whose URL lacks the icon page's prefix is stopped and handed off. This
				// catches navigations that shouldOverrideUrlLoading did not intercept.
				if(!url.startsWith("http://ads.example/ad/android/house_top/?pn=")) {
					view.stopLoading();
					
					final String fUrl = url;
					myMainActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							openExternal(fUrl);
						}
					});
				}
			}
		});
				
		
	}
	
	/**
	 * Clearing the component and selector lets the system pick any activity that handles a
	 * browsable VIEW intent for the URL. startActivity throws ActivityNotFoundException if there
	 * is none.
	 */
	private void openExternal(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		myMainActivity.startActivity(intent);
	}
	
	@Override
	public void addView(View v) {
		// Only a view without a parent is wrapped, so repeat calls do nothing. Because this
		// override replaces addView(View), such calls never add a child inside the WebView.
		if(v.getParent() == null){
			myIconLayout = new FrameLayout(myMainActivity);
			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fParams.gravity = myGravity;
			myIconLayout.setLayoutParams(fParams);

			FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth, myflParamsHeight);
			tParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
			

			myIconLayout.addView(v, tParams);
			// The holder is added on top of the activity's existing content.
			myMainActivity.addContentView(myIconLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}
	
	public void setGravity(int g) {
		myGravity = g;
		setGravity();
	}
	
	/**
	 * Child layout params take effect when the child is added, so the view is removed and re-added
	 * with the new gravity. This needs init to have run, or myIconLayout is null.
	 */
	public void setGravity() {
		myMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				fParams.gravity = myGravity;
				myIconLayout.setLayoutParams(fParams);

				FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(myflParamsWidth, myflParamsHeight);
				tParams.gravity = myGravity | Gravity.CENTER_HORIZONTAL;
				
				myIconLayout.removeView(WebViewIcon.this);
				myIconLayout.addView(WebViewIcon.this, tParams);
				myIconLayout.requestLayout();
				
			}
		});
	}
	
	public void show() {
		myMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// After init, myLoadedFlag is already true, so the loop is skipped.
					while (!myLoadedFlag){
						wait(50);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				

				WebViewIcon.this.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void hide() {
		myMainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// INVISIBLE keeps the holder and the view's layout space in place.
				WebViewIcon.this.setVisibility(View.INVISIBLE);
			}
		});
	}
}
