package com.galridex.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** For the sign-in and purchase tests: plays the screen that the game opened for a result. */
public class ScreenResults {

	/**
	 * Runs the next screen that activity started for a result and hands its result back to
	 * activity, as Android does when that screen finishes; then runs what was posted.
	 */
	public static void finishStartedScreen(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create().get();
		shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Runs what handling the result posted, such as follow-up callbacks, before the test
		// checks state.
		ShadowLooper.idleMainLooper();
	}
}
