/*
 * Tests drive the Adstir ad plug-in through configDeveloperInfo, showAds and hideAds under
 * Robolectric, then find the shown ads by scanning the activity's window views. Each test
 * configures a media id and frame number, calls showAds with a size enum and a position, and idles
 * the main looper. It then checks the ad's gravity, scale or pixel size, or the error logged under
 * the AdsAdstir tag.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.plugin.AdPluginAdlantisTest.info;
import static org.cocos2dx.plugin.AdPluginAdlantisTest.windowViews;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ad_stir.webview.AdstirMraidView;
import com.galridex.kabedon.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The Adstir plug-in, created and driven as cocos2d-x's plug-in framework does. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginAdstirTest {

	private Activity activity;
	private AdsAdstir adstir;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		adstir = new AdsAdstir(activity);
		adstir.configDeveloperInfo(info("AdstirMediaID", "media", "AdstirFrameNo", "1"));
	}

	/**
	 * An ad counts as shown only when it is the sole child of a window-level FrameLayout, so an
	 * emptied or removed container drops out of the list.
	 */
	private List<AdstirMraidView> shown() {
		List<AdstirMraidView> ads = new ArrayList<AdstirMraidView>();
		for (FrameLayout layout : windowViews(activity, FrameLayout.class)) {
			if (layout.getChildCount() == 1 && layout.getChildAt(0) instanceof AdstirMraidView) {
				ads.add((AdstirMraidView) layout.getChildAt(0));
			}
		}
		return ads;
	}

	@Test
	public void phoneBannerShowsAtPosAndHideRemovesIt() {
		adstir.showAds(info("AdstirSizeEnum", "1"), AdsWrapper.POS_BOTTOM);
		// Runs any pending main-looper tasks before the window views are inspected.
		ShadowLooper.idleMainLooper();
		List<AdstirMraidView> ads = shown();
		assertEquals(1, ads.size());
		View parent = (View) ads.get(0).getParent();
		// POS_BOTTOM must reach the window's layout params as Gravity.BOTTOM.
		assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) parent.getLayoutParams()).gravity);
		assertEquals(1.0f, ads.get(0).getScaleX(), 0);
		adstir.hideAds(info());
		ShadowLooper.idleMainLooper();
		assertTrue(shown().isEmpty());
	}

	@Test
	public void badSizeOrFrameNumberIsLoggedAndShowsNothing() {
		// A non-numeric size enum must add no view and log an error instead.
		adstir.showAds(info("AdstirSizeEnum", "large"), AdsWrapper.POS_BOTTOM);
		ShadowLooper.idleMainLooper();
		assertTrue(shown().isEmpty());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("AdsAdstir").get(0).type);

		// Reconfiguring without AdstirFrameNo makes the next show fail, so the second AdsAdstir
		// log entry is expected to be an error too.
		adstir.configDeveloperInfo(info("AdstirMediaID", "media"));
		adstir.showAds(info("AdstirSizeEnum", "1"), AdsWrapper.POS_BOTTOM);
		ShadowLooper.idleMainLooper();
		assertTrue(shown().isEmpty());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("AdsAdstir").get(1).type);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void tabletBannerIsEnlargedAndScaled() {
		adstir.showAds(info("AdstirSizeEnum", "2"), AdsWrapper.POS_TOP);
		ShadowLooper.idleMainLooper();
		AdstirMraidView ad = shown().get(0);
		// Size enum 2 on an xhdpi screen is expected to give this scale and pixel size.
		assertEquals(1.1375f, ad.getScaleX(), 1e-6);
		assertEquals(1094, ad.getLayoutParams().width);
		assertEquals(171, ad.getLayoutParams().height);
	}
}
