/*
 * Stand-in for the in-app billing service's interface (IInAppBillingService, made from its AIDL).
 * The game only turns the bound service's binder into this interface and calls none of its
 * methods; with no billing service on the device the binder, and so the interface, is null.
 */
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {

	public static abstract class Stub {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Gives null for a remote binder, unlike generated AIDL, which wraps it in a proxy.
			return (IInAppBillingService) obj.queryLocalInterface(DESCRIPTOR);
		}
	}
}
