/*
 * Stand-in for the Facebook SDK's Session: the log-in of a Facebook user, one active session per
 * process. Nobody is logged in unless a test puts an account on the device with addAccount and the
 * login screen (LoginActivity) has run; the device then keeps that log-in (user and access token)
 * until closeAndClearTokenInformation, so later sessions open without the login screen. State
 * changes reach the session's callbacks on the main thread.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, Exception exception);
	}

	/** A Facebook account on this device: the user and their friends. */
	static class Account {
		final GraphUser user;
		final List<GraphUser> friends;

		Account(GraphUser user, List<GraphUser> friends) {
			this.user = user;
			this.friends = friends;
		}
	}

	// Request code of the login screen.
	static final int LOGIN_REQUEST_CODE = 0x6b1;

	// The accounts on this device; the login screen logs in the first.
	static List<Account> sAccounts = new ArrayList<Account>();
	// The log-in the device keeps: whose it is and its access token.
	static Account sLogin = null;
	static String sToken = null;

	static Session sActive = null;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	private boolean mOpening = false;
	Account mAccount = null;
	private String mToken = null;

	/** For tests: puts an account on the device, the user with these friends. */
	public static void addAccount(GraphUser user, GraphUser... friends) {
		sAccounts.add(new Account(user, new ArrayList<GraphUser>(Arrays.asList(friends))));
	}

	public static Session getActiveSession() {
		return sActive;
	}

	static void setActiveSession(Session session) {
		sActive = session;
	}

	/**
	 * Opens a new active session: at once when the device keeps a log-in, else through the login
	 * screen when allowed. Without either it returns null and the active session stays as it was.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		if (sLogin == null && !allowLoginUI) {
			return null;
		}
		Session session = new Session();
		session.addCallback(callback);
		sActive = session;
		if (sLogin != null) {
			session.open();
		} else {
			session.mOpening = true;
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_REQUEST_CODE);
		}
		return session;
	}

	/** Takes the login screen's result. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || !mOpening) {
			return;
		}
		mOpening = false;
		if (resultCode == Activity.RESULT_OK) {
			open();
		} else {
			changed(new Exception("Log in was cancelled."));
		}
	}

	public boolean isOpened() {
		return mAccount != null;
	}

	public String getAccessToken() {
		return mToken;
	}

	/** Closes the session and forgets the device's log-in. */
	public void closeAndClearTokenInformation() {
		mAccount = null;
		mToken = null;
		sLogin = null;
		sToken = null;
		changed(null);
	}

	public void addCallback(StatusCallback callback) {
		if (!mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		mCallbacks.remove(callback);
	}

	private void open() {
		mAccount = sLogin;
		mToken = sToken;
		changed(null);
	}

	private void changed(final Exception exception) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks)) {
					callback.call(Session.this, exception);
				}
			}
		});
	}
}
