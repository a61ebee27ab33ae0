package com.obteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the Google Play games connection of one activity. It connects when the activity starts and
 * drops the connection when it stops. A connection that fails because the user has not signed in
 * is kept until the game asks for sign-in; the sign-in screen then opens, and its result, handed in
 * through onActivityResult, connects again. The listener hears how each attempt ended.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	// The clients a helper can use; the games client is the only one.
	public static final int CLIENT_GAMES = 0x01;

	// Request code of the sign-in screen.
	static final int RC_RESOLVE = 9001;

	private Activity mActivity;
	private GoogleApiClient mGoogleApiClient;
	private GameHelperListener mListener;

	// The last failed connection, kept until the user asks to sign in.
	private ConnectionResult mConnectionResult = null;
	// The user asked to sign in, so a failed connection opens the sign-in screen.
	private boolean mUserInitiatedSignIn = false;
	// The sign-in screen is open: its result connects, not the activity's next start.
	private boolean mExpectingResolution = false;

	public GameHelper(Activity activity, int clientsToUse) {
		// clientsToUse can only be CLIENT_GAMES, so there is nothing to choose.
		mActivity = activity;
	}

	/**
	 * Must run before onStart and every other call, which all use mGoogleApiClient.
	 */
	public void setup(GameHelperListener listener) {
		mListener = listener;
		mGoogleApiClient = new GoogleApiClient(mActivity, this, this);
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void onStart(Activity act) {
		mActivity = act;
		// While the sign-in screen is up, the connect comes from onActivityResult, not from this
		// start.
		if (!mExpectingResolution) {
			mGoogleApiClient.connect();
		}
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		// Already connected: success is reported at once and no screen opens.
		if (mGoogleApiClient.isConnected()) {
			mListener.onSignInSucceeded();
			return;
		}
		mUserInitiatedSignIn = true;
		if (mConnectionResult != null) {
			resolveConnectionResult();
		} else {
			// Not tried yet, or still connecting: a failure opens the sign-in screen.
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Clearing the default account keeps the connect at the next onStart from signing the same
	 * player back in.
	 */
	public void signOut() {
		mGoogleApiClient.clearDefaultAccount();
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results for other request codes are not this helper's and are ignored.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		// Both flags clear whatever the outcome, so a later failure only reaches the listener
		// until the user asks again.
		mExpectingResolution = false;
		mUserInitiatedSignIn = false;
		if (responseCode == Activity.RESULT_OK) {
			// Signed in: connect again as that user.
			mGoogleApiClient.connect();
		} else {
			// The user backed out of the sign-in screen.
			mListener.onSignInFailed();
		}
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(mActivity)
				.setMessage(message)
				.setNeutralButton(android.R.string.ok, null)
				.create()
				.show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// The kept failure is dropped, so a later sign-in starts a new connect instead of
		// resolving an old result.
		mConnectionResult = null;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		mConnectionResult = result;
		// A failure opens the sign-in screen only after beginUserInitiatedSignIn; otherwise the
		// listener hears of it.
		if (mUserInitiatedSignIn) {
			resolveConnectionResult();
		} else {
			mListener.onSignInFailed();
		}
	}

	/**
	 * Callers reach this only with mConnectionResult set.
	 */
	private void resolveConnectionResult() {
		mExpectingResolution = true;
		mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
	}
}
