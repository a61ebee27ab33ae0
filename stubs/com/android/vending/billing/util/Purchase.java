/*
 * Stand-in for the in-app billing library's Purchase: one item the user bought, by sku.
 */
package com.android.vending.billing.util;

public class Purchase {

	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
