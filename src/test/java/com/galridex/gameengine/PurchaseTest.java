/*
 * Drives in-game purchase through CommonFunction, with IabHelper's switches deciding whether
 * billing exists and whether the user pays. finishStartedScreen plays the purchase screen and
 * hands its result back. The game must then see a paid item exactly once, and nothing when setup,
 * payment or consume fails.
 */
package com.galridex.gameengine;

import static com.galridex.gameengine.ScreenResults.finishStartedScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.vending.billing.util.IabHelper;
import com.galridex.kabedon.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** In-game purchase as the native game drives it through CommonFunction. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		// No billing service on the device, nobody pays, nothing bought.
		IabHelper.setBillingAvailable(false);
		IabHelper.setUserPays(false);
		// These static flags survive between cases; clearing them keeps an earlier paid item from
		// being reported here.
		InGamePurchase.LoginGooglePlay = false;
		InGamePurchase.IsPaymentItem = false;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Idles the looper after init so setup's posted work has run before the item ID starts the
	 * purchase.
	 */
	private void buy(String sku) {
		CommonFunction.initInGamePurchase("app-key");
		ShadowLooper.idleMainLooper();
		CommonFunction.setIGPItemID(sku);
	}

	@Test
	public void paidItemIsConsumedAndReportedOnce() throws Exception {
		IabHelper.setBillingAvailable(true);
		IabHelper.setUserPays(true);
		buy("coins_100");
		finishStartedScreen(activity);

		assertTrue(CommonFunction.isPaymentProduct());
		assertEquals("coins_100", CommonFunction.getPaymentProductByItemID());
		// Reading the item ID reports the purchase once: afterwards isPaymentProduct is false
		// again.
		assertFalse(CommonFunction.isPaymentProduct());
	}

	@Test
	public void failedSetupStartsNoPurchase() {
		IabHelper.setUserPays(true);
		buy("coins_100");
		// Setup fails without billing, so no purchase screen is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(CommonFunction.isPaymentProduct());
	}

	@Test
	public void unpaidPurchaseIsNotReported() throws Exception {
		IabHelper.setBillingAvailable(true);
		// Billing works but the user does not pay, so the screen's result brings no item.
		buy("coins_100");
		finishStartedScreen(activity);
		assertFalse(CommonFunction.isPaymentProduct());
	}

	@Test
	public void failedConsumeIsNotReported() throws Exception {
		IabHelper.setBillingAvailable(true);
		IabHelper.setUserPays(true);
		buy("coins_100");
		// Consuming needs the network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Payment succeeds here, but the consume step fails offline, so the item is never
		// reported.
		finishStartedScreen(activity);
		assertFalse(CommonFunction.isPaymentProduct());
	}
}
