/*
 * Drives the banner, icon and interstitial ad plug-ins inside an AppActivity. It finds what they
 * show among the views added to the activity's window manager, and what they report in
 * "AdsWrapper" log lines. Each result is checked only after the main looper has been idled.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.galridex.kabedon.AppActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import jp.adlantis.android.AdlantisIconView;
import jp.adlantis.android.AdlantisView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The Adlantis plug-ins, created and driven as cocos2d-x's plug-in framework does. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginAdlantisTest {

	/**
	 * Empty table passed wherever a call takes no parameters.
	 */
	private static final Hashtable<String, String> NONE = new Hashtable<String, String>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Takes key, value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	static Hashtable<String, String> info(String... keysAndValues) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			info.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return info;
	}

	static <T extends View> List<T> windowViews(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The ad views are added straight to the window manager, not to the activity's layout, so
		// they are found through its shadow.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			if (type.isInstance(view)) {
				found.add(type.cast(view));
			}
		}
		return found;
	}

	private static int gravity(View view) {
		// Cast to WindowManager.LayoutParams, the params the plug-ins add their views with.
		return ((WindowManager.LayoutParams) view.getLayoutParams()).gravity;
	}

	private static boolean reported(int code, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsWrapper")) {
			// Matches on the end of the line only, so the start of the line may be anything.
			if (item.msg.endsWith(" result " + code + ": " + msg)) {
				return true;
			}
		}
		return false;
	}

	private AdsAdlantisIcon icons(String publisherID) {
		AdsAdlantisIcon icons = new AdsAdlantisIcon(activity);
		// With a null ID the config is empty, and the tests expect that request to fail with code
		// 6.
		icons.configDeveloperInfo(publisherID == null ? NONE : info("AdlantisPublisherID", publisherID));
		return icons;
	}

	private static JSONObject icon(int x, int y, String showText, String isTablet) throws Exception {
		// Coordinates are passed as strings.
		return new JSONObject().put("x", "" + x).put("y", "" + y).put("showText", showText).put("isTablet", isTablet).put("textColor", "#ff0000");
	}

	@Test
	public void bannerShowsOneAtPosAndHideRemovesIt() {
		AdsAdlantisBanner banner = new AdsAdlantisBanner(activity);
		banner.configDeveloperInfo(info("AdlantisPublisherID", "publisher"));
		banner.showAds(NONE, AdsWrapper.POS_BOTTOM);
		// The second show replaces the first, leaving one banner at the last position, TOP.
		banner.showAds(NONE, AdsWrapper.POS_TOP);
		ShadowLooper.idleMainLooper();
		List<AdlantisView> shown = windowViews(activity, AdlantisView.class);
		assertEquals(1, shown.size());
		assertEquals(Gravity.TOP, gravity(shown.get(0)));
		banner.hideAds(NONE);
		ShadowLooper.idleMainLooper();
		assertTrue(windowViews(activity, AdlantisView.class).isEmpty());
	}

	@Test
	public void iconsAddedFromJsonLoadOnShowAndHide() throws Exception {
		AdsAdlantisIcon icons = icons("publisher");
		icons.add(icon(320, 100, "yes", "no"));
		icons.add(icon(320, 100, "no", "yes"));
		icons.showAds(NONE, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(reported(0, "Ads request received success! count:2"));

		List<AdlantisIconView> shown = windowViews(activity, AdlantisIconView.class);
		assertEquals(2, shown.size());
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams phone = (WindowManager.LayoutParams) shown.get(0).getLayoutParams();
		assertEquals(AdlantisIconView.getTextIconHeight(activity), phone.height);
		// The icon is centred on x in a 640-wide layout: on a 480-pixel-wide screen, x 320 maps to
		// 240 minus half the icon's width.
		assertEquals(320 * screen.widthPixels / 640 - phone.width / 2, phone.x);
		assertEquals(Gravity.LEFT | Gravity.BOTTOM, phone.gravity);
		// A tablet icon is scaled so that 320 dp spans 728 pixels. Its width scales with it, and x
		// is taken on a 960-high layout against heightPixels.
		float scale = 728.0f / (320.0f * screen.density);
		WindowManager.LayoutParams tablet = (WindowManager.LayoutParams) shown.get(1).getLayoutParams();
		assertEquals(scale, shown.get(1).getScaleX(), 1e-6);
		assertEquals((int) (AdlantisIconView.getIconWidth(activity) * scale), tablet.width);
		assertEquals(320 * screen.heightPixels / 960 - tablet.width / 2, tablet.x);

		icons.hideAds(NONE);
		ShadowLooper.idleMainLooper();
		assertTrue(windowViews(activity, AdlantisIconView.class).isEmpty());
		// After hiding, show may be called again.
		assertTrue(icons.canCallShowAds());
	}

	@Test
	public void iconHideWhileRequestInFlightRunsOnceAdArrivesOrFails() throws Exception {
		// without a publisher ID the request fails
		for (String publisherID : new String[] {"publisher", null}) {
			final AdsAdlantisIcon icons = icons(publisherID);
			icons.add(icon(100, 100, "no", "no"));
			icons.showAds(NONE, 0);
			// An array, because the runnable cannot assign a local variable.
			final int[] shownAtHide = new int[1];
			// Posted after showAds, so the hide runs on the main looper once the icon is already
			// on screen, before the load has finished.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					icons.hideAds(NONE);
					shownAtHide[0] = windowViews(activity, AdlantisIconView.class).size();
				}
			});
			ShadowLooper.idleMainLooper();
			assertEquals(1, shownAtHide[0]);
			assertTrue(windowViews(activity, AdlantisIconView.class).isEmpty());
			assertTrue("nothing left showing", icons.canCallShowAds());
		}
		assertTrue(reported(0, "Ads request received success! count:1"));
		assertTrue(reported(6, "Unknow error"));
	}

	@Test
	public void iconFailureTakesNoIconsUntilHidden() throws Exception {
		AdsAdlantisIcon icons = icons(null);
		icons.add(icon(100, 100, "no", "no"));
		icons.showAds(NONE, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(reported(6, "Unknow error"));
		// After a failed request, adding an icon places nothing new until hideAds is called.
		icons.add(icon(200, 100, "no", "no"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, windowViews(activity, AdlantisIconView.class).size());

		icons.hideAds(NONE);
		ShadowLooper.idleMainLooper();
		assertTrue(windowViews(activity, AdlantisIconView.class).isEmpty());
		icons.add(icon(200, 100, "no", "no"));
		ShadowLooper.idleMainLooper();
		// After hiding, an added icon is placed again.
		assertEquals(1, windowViews(activity, AdlantisIconView.class).size());
	}

	@Test
	public void interstitialShowsReportsAndHidesOrFails() {
		AdsAdlantisInterstitial ad = new AdsAdlantisInterstitial(activity);
		ad.configDeveloperInfo(info("AdlantisPublisherID", "publisher"));
		ad.showAds(NONE, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(reported(0, "Ads request received success!"));
		// A successful show reports code 0, then code 1, and leaves a dialog open.
		assertTrue(reported(1, "Ads view shown!"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ad.hideAds(NONE);
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(reported(2, "Ads view dismissed!"));

		AdsAdlantisInterstitial unconfigured = new AdsAdlantisInterstitial(activity);
		// With no publisher ID, the request reports code 6.
		unconfigured.configDeveloperInfo(NONE);
		unconfigured.showAds(NONE, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(reported(6, "Unknow error"));
	}
}
