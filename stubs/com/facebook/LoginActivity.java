/*
 * Stand-in for the Facebook SDK's login screen: the user logs in with the device's account (the
 * first one a test added), the device keeps that log-in with a new access token, and the screen
 * returns RESULT_OK. With no account on the device it returns RESULT_CANCELED, as when the user
 * backs out.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Session.sAccounts.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Session.sLogin = Session.sAccounts.get(0);
			Session.sToken = UUID.randomUUID().toString();
			setResult(RESULT_OK);
		}
		finish();
	}
}
