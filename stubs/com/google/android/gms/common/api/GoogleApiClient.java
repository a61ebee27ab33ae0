/*
 * Stand-in for Google Play services' GoogleApiClient: the connection to Google Play for the account
 * the user has signed in with on this device. There is no account on the device unless a test adds
 * one with addAccount. Connecting fails with a "sign in" result (ConnectionResult) until the user
 * has signed in on the sign-in screen (SignInActivity); from then on it connects as that account
 * until clearDefaultAccount. The account keeps what the game leaves on it (see Games).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	/** A Google account on this device, with the scores and achievements the game has left on it. */
	public static class Account {
		// Leaderboard id to the best score.
		public final Map<String, Long> scores = new HashMap<String, Long>();
		public final Set<String> unlocked = new HashSet<String>();
		// Achievement id to its steps.
		public final Map<String, Integer> steps = new HashMap<String, Integer>();
	}

	// The accounts on this device; the sign-in screen signs in with the first.
	static List<Account> sAccounts = new ArrayList<Account>();
	// The account the user signed in with, kept until clearDefaultAccount.
	static Account sSignedIn = null;

	private final Context mContext;
	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mFailedListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Account mAccount = null;
	private boolean mConnecting = false;

	/** For tests: puts an account on the device. */
	public static Account addAccount() {
		Account account = new Account();
		sAccounts.add(account);
		return account;
	}

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks,
			OnConnectionFailedListener failedListener) {
		mContext = context;
		mCallbacks = callbacks;
		mFailedListener = failedListener;
	}

	public Context getContext() {
		return mContext;
	}

	/** The account this client is connected as. */
	public Account getAccount() {
		return mAccount;
	}

	public boolean isConnected() {
		return mAccount != null;
	}

	/** Connects on the main thread, as the service answers; nothing to do when connected or connecting. */
	public void connect() {
		if (mAccount != null || mConnecting) {
			return;
		}
		mConnecting = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mConnecting) {
					// Disconnected meanwhile.
					return;
				}
				mConnecting = false;
				if (sSignedIn != null) {
					mAccount = sSignedIn;
					mCallbacks.onConnected(null);
				} else {
					mFailedListener.onConnectionFailed(new ConnectionResult());
				}
			}
		});
	}

	public void disconnect() {
		mConnecting = false;
		mAccount = null;
	}

	/** Forgets the account the user signed in with: the next connection asks to sign in again. */
	public void clearDefaultAccount() {
		sSignedIn = null;
	}
}
