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

import placeholder.Placeholder;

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
		Dialog dialog = Placeholder.dialog(activity, Color.rgb(255, 153, 0));
		Placeholder.button(dialog, "Close", null);
		dialog.show();
	}
}
