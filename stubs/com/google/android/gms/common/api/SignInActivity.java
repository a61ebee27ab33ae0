/*
 * Stand-in for Google Play services' sign-in screen: the user signs in with the device's account
 * (the first one a test added) and the screen returns RESULT_OK. With no account on the device it
 * returns RESULT_CANCELED, as when the user backs out.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GoogleApiClient.sAccounts.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			GoogleApiClient.sSignedIn = GoogleApiClient.sAccounts.get(0);
			setResult(RESULT_OK);
		}
		finish();
	}
}
