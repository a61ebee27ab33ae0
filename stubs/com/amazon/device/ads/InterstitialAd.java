/*
 * Stand-in for the Amazon Mobile Ads SDK's InterstitialAd. loadAd loads with no network and tells
 * the listener, posted to the main looper; showAd shows a loaded ad once, as a dialog holding a
 * solid coloured placeholder and a Close button.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class InterstitialAd implements Ad {

	private final Activity activity;
	private DefaultAdListener listener = new DefaultAdListener();
	private boolean loading = false;
	private boolean loaded = false;

	public InterstitialAd(Activity activity) {
		this.activity = activity;
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loading = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loading = false;
				AdError error = AdRegistration.loadError();
				if (error != null) {
					listener.onAdFailedToLoad(InterstitialAd.this, error);
					return;
				}
				loaded = true;
				listener.onAdLoaded(InterstitialAd.this, new AdProperties(AdProperties.AdType.INTERSTITIAL));
			}
		});
	}

	public boolean isLoading() {
		return loading;
	}

	public void showAd() {
		if (!loaded) {
			return;
		}
		loaded = false;
		final Dialog dialog = new Dialog(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		View placeholder = new View(activity);
		placeholder.setBackgroundColor(Color.rgb(255, 153, 0));
		layout.addView(placeholder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.show();
	}
}
