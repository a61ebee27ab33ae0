/*
 * Stand-in for the Adfurikun SDK's AdfurikunLayout, an ad view for one app key. It loads with no
 * network when resumed: a solid coloured placeholder fills the view.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {

	String appKey;
	boolean rotating = false;

	public AdfurikunLayout(Context context) {
		super(context);
	}

	public void setAdfurikunAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void startRotateAd() {
		rotating = true;
	}

	public void onResume() {
		setBackgroundColor(Color.rgb(102, 187, 106));
	}
}
