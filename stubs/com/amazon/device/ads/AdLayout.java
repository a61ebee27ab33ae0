/*
 * Stand-in for the Amazon Mobile Ads SDK's AdLayout, a banner view. loadAd loads with no network:
 * a solid coloured placeholder of the banner's size takes the ad's place, and the listener hears
 * onAdLoaded (or onAdFailedToLoad without an app key), posted to the main looper.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {

	private final AdSize adSize;
	private DefaultAdListener listener = new DefaultAdListener();

	public AdLayout(Context context, AdSize adSize) {
		super(context);
		this.adSize = adSize;
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AdError error = AdRegistration.loadError();
				if (error != null) {
					listener.onAdFailedToLoad(AdLayout.this, error);
					return;
				}
				if (getChildCount() == 0) {
					float density = getResources().getDisplayMetrics().density;
					View placeholder = new View(getContext());
					placeholder.setBackgroundColor(Color.rgb(255, 153, 0));
					addView(placeholder, new LayoutParams((int) (adSize.width * density),
							(int) (adSize.height * density), Gravity.CENTER));
				}
				listener.onAdLoaded(AdLayout.this, new AdProperties(AdProperties.AdType.BANNER));
			}
		});
	}
}
