/*
 * Drives each ad SDK the way the native game does, through CommonFunction's static calls on an
 * activity built by Robolectric. Most calls post their view work to the main looper, so each case
 * idles it before checking visibility, attachment or the dialog on screen. Static state the SDK
 * wrappers keep between cases is reset first, so slot numbers and dialogs start from nothing.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galridex.kabedon.AppActivity;
import com.playhaven.android.view.FullScreen;

import java.util.Arrays;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Ad SDK jobs as the native game drives them through CommonFunction. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkCommonFunctionTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		// Drops any controller a previous case left, so initAidSDK starts from nothing.
		CommonFunction.myAidSdkController = null;
		Adfurikun.myViewCount = 0;
		// Adfurikun keeps its views in a static array with a running count; zeroing both makes the
		// next addAdfurikun fill slot 0 again.
		Arrays.fill(Adfurikun.myAdfurikunViewArray, null);
		// Closes any interstitial an earlier case left up, so it cannot count as this case's
		// dialog.
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Only a dialog that is still showing counts; a dismissed or never-shown one gives null.
	 */
	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Depth-first search of the view tree for a Button whose text matches exactly; the first match
	 * in child order wins, and null means none.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void amazonBannerShowsAndHidesAndInterstitialShowsOnceLoaded() {
		CommonFunction.initAmazon("amazon-key", false);
		idle();
		assertTrue(Amazon.adView.isAttachedToWindow());
		// The banner is attached at init but kept invisible until the game asks to show it.
		assertEquals(View.INVISIBLE, Amazon.adView.getVisibility());
		assertNull("the banner's load shows no interstitial", shownDialog());
		CommonFunction.showAmazon();
		idle();
		assertEquals(View.VISIBLE, Amazon.adView.getVisibility());
		CommonFunction.hideAmazon();
		idle();
		assertEquals(View.INVISIBLE, Amazon.adView.getVisibility());
		CommonFunction.showAmazonDialog();
		// The interstitial is shown only after its load completes, which happens once the looper
		// runs.
		assertNull("shown only once loaded", shownDialog());
		idle();
		assertTrue(shownDialog() != null);
	}

	@Test
	public void amazonInterstitialThatFailsToLoadIsNotShown() {
		// An empty key makes the interstitial load fail, so the later show has nothing to display.
		CommonFunction.initAmazon("", false);
		CommonFunction.showAmazonDialog();
		idle();
		assertNull(shownDialog());
	}

	@Test
	public void smartMadBannerShowsAndHides() {
		CommonFunction.initSmartMad("app-id", "space-id", false);
		idle();
		assertTrue(Smart_Mad.smAdBannerView.isAttachedToWindow());
		assertEquals(View.INVISIBLE, Smart_Mad.smAdBannerView.getVisibility());
		CommonFunction.showSmartMad();
		idle();
		assertEquals(View.VISIBLE, Smart_Mad.smAdBannerView.getVisibility());
		CommonFunction.hideSmartMad();
		idle();
		assertEquals(View.INVISIBLE, Smart_Mad.smAdBannerView.getVisibility());
	}

	@Test
	public void adfurikunAddsHiddenSquareAtDesignPositionAndShowsIt() {
		CommonFunction.initAdfurikun();
		// Adds a view at design position (320, 480); the checks expect a square placed so that x
		// 320 lands on the screen's horizontal centre, within 1 pixel.
		CommonFunction.addAdfurikun("adfurikun-id", 320, 480);
		idle();
		View view = Adfurikun.myAdfurikunViewArray[0];
		assertTrue(view.isAttachedToWindow());
		assertEquals(View.INVISIBLE, view.getVisibility());
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(params.width, params.height);
		assertEquals(width / 2, params.leftMargin + params.width / 2, 1);
		// Views are numbered from 1 for the game, so view 1 is array slot 0.
		CommonFunction.showAdfurikun(1);
		idle();
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void adfurikunEachOfFourViewsShowsAndHides() {
		CommonFunction.initAdfurikun();
		for (int i = 0; i < 4; i++) {
			// Adds four views at x 0, 100, 200 and 300, which fill slots 0 to 3.
			CommonFunction.addAdfurikun("adfurikun-id", 100 * i, 100);
		}
		idle();
		for (int n = 1; n <= 4; n++) {
			View view = Adfurikun.myAdfurikunViewArray[n - 1];
			CommonFunction.showAdfurikun(n);
			idle();
			assertEquals("view " + n, View.VISIBLE, view.getVisibility());
			CommonFunction.hideAdfurikun(n);
			idle();
			assertEquals("view " + n, View.INVISIBLE, view.getVisibility());
		}
	}

	@Test
	public void adfurikunInterstitialShows() {
		CommonFunction.initAdfurikunInterstitial("adfurikun-inters-id");
		CommonFunction.showAdfurikunInterstitial();
		idle();
		assertTrue(shownDialog() != null);
	}

	@Test
	public void adfurikunInterstitialShowsAgainAfterASkipFinalizesAll() {
		CommonFunction.initAdfurikunInterstitial("adfurikun-inters-id");
		CommonFunction.showAdfurikunInterstitial();
		idle();
		Dialog first = shownDialog();
		// Skip closes the interstitial and finalizes all of them, so the next show must build a
		// new dialog instead of reusing the first.
		button(first.getWindow().getDecorView(), "Skip").performClick();
		idle();
		assertFalse(first.isShowing());
		CommonFunction.showAdfurikunInterstitial();
		idle();
		assertTrue(shownDialog() != null && shownDialog() != first);
	}

	@Test
	public void aidShowsItsDialogWhilePreloading() {
		CommonFunction.initAidSDK("aid-code");
		CommonFunction.startAidSDKLoading();
		CommonFunction.showAidSDKDialog();
		idle();
		assertTrue(shownDialog() != null);
		// Stops the preload started above, so nothing is left loading after the case.
		CommonFunction.stopAidSDKLoading();
	}

	@Test
	public void aidDialogIsNotShownAgainWhileUp() {
		CommonFunction.initAidSDK("aid-code");
		CommonFunction.showAidSDKDialog();
		CommonFunction.showAidSDKDialog();
		idle();
		// getShownDialogs counts every dialog shown so far: the second call while one is up adds
		// none, and the call after dismiss adds one.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		shownDialog().dismiss();
		CommonFunction.showAidSDKDialog();
		idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void gameFeatShowsItsWall() {
		CommonFunction.showGameFeat("site-id");
		idle();
		assertTrue(shownDialog() != null);
	}

	@Test
	public void playHavenStartsFullScreenPlacement() {
		CommonFunction.showPlayHaven("token", "secret", "main_menu");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void playHavenConfigurationErrorIsCaught() {
		// An empty token and secret raise a configuration error, which is caught; nothing is
		// started and no exception reaches the caller.
		CommonFunction.showPlayHaven("", "", "main_menu");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
