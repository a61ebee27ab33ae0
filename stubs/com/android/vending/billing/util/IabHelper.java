/*
 * Stand-in for the in-app billing library's IabHelper: sets billing up, runs a purchase through the
 * store's purchase screen (PurchaseActivity), lists what the user owns and consumes it. What this
 * device's billing answers is set by tests only. By default the device has no billing service, so
 * setup fails as it does on such a device, and the user pays for nothing on the purchase screen.
 * Listing owned items answers from the store's copy on the device; consuming needs the network.
 * Results reach the listeners on the main thread.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// The billing service's response codes.
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// This device's billing: whether it has the billing service, whether the user pays on the
	// purchase screen, and the items the user owns.
	static boolean sBillingAvailable = false;
	static boolean sUserPays = false;
	static Set<String> sOwned = new HashSet<String>();

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	/** For tests: puts the billing service on the device, or takes it away. */
	public static void setBillingAvailable(boolean available) {
		sBillingAvailable = available;
	}

	/** For tests: whether the user pays on the purchase screen. */
	public static void setUserPays(boolean pays) {
		sUserPays = pays;
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		// The key checks the store's signatures; the stand-in's purchases carry none.
		mContext = ctx;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sBillingAvailable) {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
				} else {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable on device."));
				}
			}
		});
	}

	/** Opens the purchase screen for sku; its result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// This stub does not check setup, unlike the library's IabHelper, which throws
		// IllegalStateException until setup has finished.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent(act, PurchaseActivity.class).putExtra(PurchaseActivity.EXTRA_SKU, sku),
				requestCode);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
					new Purchase(data.getStringExtra(PurchaseActivity.EXTRA_SKU)));
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
		}
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = new Inventory();
				for (String sku : sOwned) {
					inventory.addPurchase(new Purchase(sku));
				}
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						inventory);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				if (network == null || !network.isConnected()) {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE,
							"Error consuming sku " + purchase.getSku()));
				} else if (!sOwned.remove(purchase.getSku())) {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
							"Error consuming sku " + purchase.getSku()));
				} else {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
							+ purchase.getSku()));
				}
			}
		});
	}
}
