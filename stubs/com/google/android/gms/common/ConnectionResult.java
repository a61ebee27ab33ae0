/*
 * Stand-in for Google Play services' ConnectionResult: why a connection failed. The stand-in's only
 * failure is that the user has not signed in, and its resolution is the sign-in screen.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.SignInActivity;

public class ConnectionResult {

	/** Opens the sign-in screen; its result comes back to the activity with requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, SignInActivity.class), requestCode);
	}
}
