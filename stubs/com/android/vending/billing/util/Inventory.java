/*
 * Stand-in for the in-app billing library's Inventory: the items the user owns, by sku.
 */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	/** The purchase of sku, or null when the user does not own it. */
	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
