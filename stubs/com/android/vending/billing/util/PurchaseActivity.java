/*
 * Stand-in for the store's purchase screen: when the user pays (a test's IabHelper.setUserPays),
 * the item becomes theirs and the screen returns RESULT_OK with the item's sku; otherwise it
 * returns RESULT_CANCELED, as when the user backs out.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

	static final String EXTRA_SKU = "sku";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (IabHelper.sUserPays) {
			String sku = getIntent().getStringExtra(EXTRA_SKU);
			IabHelper.sOwned.add(sku);
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_SKU, sku));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
