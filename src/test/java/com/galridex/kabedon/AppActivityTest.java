/*
 * Starts the whole AppActivity with Robolectric and checks what the game sees of it. The first
 * start joins the GL view, plugin wrapper and billing service. Later cases cover the rate prompt
 * kept in shared preferences, back-key handling for the in-game web view, device facts, the ad
 * dialog, the icon strip, the in-game browser and sharing. Most UI actions post work, so the main
 * looper is idled before their results are checked.
 */
package com.galridex.kabedon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galridex.gameengine.CommonFunction;
import com.galridex.gameengine.MyWebView;
import com.galridex.gameengine.WebViewIcon;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Builds the activity and takes it through create, start and resume, as a launch does.
	 */
	private AppActivity start() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * The preferences the rate prompt keeps its launch count, first-launch date and never-again
	 * flag in.
	 */
	private SharedPreferences ratePrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("appirater", Context.MODE_PRIVATE);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startUpJoinsThePartsAndBindsBilling() {
		AppActivity activity = start();

		// A launch counts itself, so the first start leaves the count at 1.
		assertEquals(1, ratePrefs().getLong("launch_count", 0));
		// The plugin wrapper must hold the same GL surface view the engine uses.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), ReflectionHelpers.getStaticField(PluginWrapper.class, "sGLSurfaceView"));
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isAttachedToWindow());
		// Billing is bound at startup: its connection is the first one bound, with the billing
		// bind action.
		assertSame(CommonFunction.IGPurchase.mServiceConn,
				shadowOf(activity.getApplication()).getBoundServiceConnections().get(0));
		assertEquals("com.android.vending.billing.InAppBillingService.BIND",
				shadowOf(activity.getApplication()).getNextStartedService().getAction());
		// A first launch is not enough for the rate prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptAfterEnoughLaunchesAndDaysOpensTheStore() {
		// 4 days in milliseconds: 4 × 24 × 60 × 60 × 1000 = 345,600,000, with a long factor so the
		// product stays long.
		long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
		// Six earlier launches plus this start, with a first launch four days back, are enough for
		// the prompt.
		ratePrefs().edit().putLong("launch_count", 6).putLong("date_firstlaunch", fourDaysAgo).commit();
		AppActivity activity = start();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Kabedon", shadowOf(dialog).getTitle().toString());
		// Rate opens the store page for this package and sets the flag that stops further prompts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.galridex.kabedon",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(ratePrefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void ratePromptLaterAsksAgainLaterAndNoNeverAgain() {
		long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
		ratePrefs().edit().putLong("launch_count", 6).putLong("date_firstlaunch", fourDaysAgo).commit();
		start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// Forgets earlier dialogs, so the null check below sees only the next start.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Later restarts the count: after the next start it reads 1, too few for the prompt.
		assertEquals(1, ratePrefs().getLong("launch_count", 0));

		ratePrefs().edit().putLong("launch_count", 6).putLong("date_firstlaunch", fourDaysAgo).commit();
		start();
		// No means never again: even with the count and date restored, the next start shows no
		// prompt.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		ShadowAlertDialog.reset();
		ratePrefs().edit().putLong("launch_count", 6).putLong("date_firstlaunch", fourDaysAgo).commit();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backKeyClosesTheFocusedWebViewOnly() {
		AppActivity activity = start();
		CommonFunction.initWebView();
		CommonFunction.OpenURL("http://example.com/page", true);
		idle();
		WebView webView = MyWebView.getInstance().myWebView;

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Keys other than back are not taken by the activity.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// The user taps the page: Robolectric's WebView provider refuses focus, so the focus is
		// given as the real provider's requestFocus gives it.
		ReflectionHelpers.callInstanceMethod(View.class, webView, "handleFocusGainInternal",
				ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
		assertTrue(webView.isFocused());
		// Even with the web view focused, other keys pass through and the page stays up.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(View.VISIBLE, webView.getVisibility());

		// Back is consumed while the web view has focus; the view is hidden and focus returns to
		// the GL surface.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		idle();
		assertEquals(View.INVISIBLE, webView.getVisibility());
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());

		CommonFunction.OpenURL("http://example.com/page", true);
		idle();
		// The reopened page has no focus, so back leaves it visible.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		idle();
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void deviceFacts() {
		start();
		assertEquals("com.galridex.kabedon", CommonFunction.getPackageName());
		assertEquals(Locale.getDefault().getDisplayName(), CommonFunction.getApplicationLanguage());
		assertEquals("1.0", CommonFunction.getPackageVersion());
		assertEquals(Build.VERSION.RELEASE, CommonFunction.getOSVersion());
		ShadowBuild.setModel("Model-With-A-Name-Longer-Than-Twenty-Five");
		// Model names are cut to 25 characters; shorter names come back whole.
		assertEquals("Model-With-A-Name-Longer-", CommonFunction.getModelName());
		ShadowBuild.setModel("Short");
		assertEquals("Short", CommonFunction.getModelName());
		// Current time in seconds, allowed to differ by one second.
		assertEquals(System.currentTimeMillis() / 1000, CommonFunction.getCurrentTime(), 1);
		assertFalse(CommonFunction.isTablet());
		// An xlarge screen counts as a tablet.
		RuntimeEnvironment.setQualifiers("+xlarge");
		assertTrue(CommonFunction.isTablet());

		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		// Looks the package up by name: an installed one is found and an unknown one is not.
		assertTrue(CommonFunction.isAppInstalled("com.example.other"));
		assertFalse(CommonFunction.isAppInstalled("com.example.none"));
	}

	@Test
	public void adDialogInstallOpensTheLinkAndCancelCloses() {
		AppActivity activity = start();
		// Arguments are title, message, cancel label, install label and a link given without a
		// scheme.
		CommonFunction.showDialogAds("New game", "Try it", "Cancel", "Install", "example.com/app");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New game", shadowOf(dialog).getTitle().toString());
		assertEquals("Try it", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Install opens the link in a view intent, with an http scheme added in front.
		assertEquals("http://example.com/app", browser.getDataString());

		CommonFunction.showDialogAds("New game", "Try it", "Cancel", "Install", "example.com/app");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog; nothing is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void iconStripShowsHidesMovesAndOpensLinksInTheBrowser() {
		AppActivity activity = start();
		CommonFunction.initWebViewIcon();
		WebViewIcon icon = WebViewIcon.getInstance();
		// The strip's page carries the package name and the language code as query parameters, and
		// it starts hidden.
		assertEquals("http://ads.example/ad/android/house_top/?pn=com.galridex.kabedon&l=en", shadowOf(icon).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, icon.getVisibility());
		CommonFunction.showWebViewIcon();
		assertEquals(View.VISIBLE, icon.getVisibility());
		CommonFunction.hideWebViewIcon();
		assertEquals(View.INVISIBLE, icon.getVisibility());

		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
		// Gravity 1 puts the strip at the top, 0 at the bottom; both keep it centred horizontally.
		CommonFunction.setWebViewGravity(1);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
		CommonFunction.setWebViewGravity(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);

		// A link the strip loads is taken over and opened in a browsable view intent instead of
		// inside the strip.
		assertTrue(shadowOf(icon).getWebViewClient().shouldOverrideUrlLoading(icon, "http://example.com/game"));
		idle();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://example.com/game", browser.getDataString());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
	}

	@Test
	public void inGameWebViewShowsPagesAndHides() {
		AppActivity activity = start();
		CommonFunction.initWebView();
		CommonFunction.OpenURL("http://example.com/news", true);
		idle();
		WebView webView = MyWebView.getInstance().myWebView;
		assertEquals("http://example.com/news", shadowOf(webView).getLastLoadedUrl());
		assertTrue(CommonFunction.isWebViewVisible());
		// With true the page opens in the in-game web view, so no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		CommonFunction.hideWebView();
		idle();
		assertFalse(CommonFunction.isWebViewVisible());

		// With false the page goes to an outside activity instead.
		CommonFunction.OpenURL("http://example.com/store", false);
		assertEquals("http://example.com/store", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareOpensAChooserWithTitleAndText() {
		AppActivity activity = start();
		CommonFunction.setGameShareInfo("My score", "I scored 10", "http://example.com/game", "icon.png");
		CommonFunction.showGameShare();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("My score", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the message and the link joined by one space; the icon does not
		// appear in it.
		assertEquals("I scored 10 http://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
