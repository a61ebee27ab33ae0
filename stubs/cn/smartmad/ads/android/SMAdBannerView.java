/*
 * Stand-in for the Smart-Mad SDK's SMAdBannerView: a banner for one ad space that loads with no
 * network and shows a solid coloured 320x50 dp placeholder.
 */
package cn.smartmad.ads.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class SMAdBannerView extends LinearLayout {

	final String adSpaceId;
	final int animation;

	public SMAdBannerView(Context context, String adSpaceId, int animation) {
		super(context);
		this.adSpaceId = adSpaceId;
		this.animation = animation;
		float density = getResources().getDisplayMetrics().density;
		View placeholder = new View(context);
		placeholder.setBackgroundColor(Color.rgb(0, 153, 204));
		addView(placeholder, new LayoutParams((int) (320 * density), (int) (50 * density)));
	}
}
