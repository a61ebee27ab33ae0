/*
 * Stand-in for the Facebook SDK's UiLifecycleHelper: ties the active Session to an activity. It
 * makes a session when there is none, lets the session's changes reach the callback while the
 * activity is started, and hands the login screen's result to the session.
 */
package com.facebook;

import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Session.StatusCallback mCallback;

	public UiLifecycleHelper(Session.StatusCallback callback) {
		mCallback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session());
		}
	}

	public void onStart() {
		Session.getActiveSession().addCallback(mCallback);
	}

	public void onStop() {
		Session.getActiveSession().removeCallback(mCallback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult(requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle outState) {
		// The session and the device's log-in outlive the activity in this process, so the
		// stand-in has nothing to keep in the activity's saved state.
	}
}
