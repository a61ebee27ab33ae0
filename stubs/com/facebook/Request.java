/*
 * Stand-in for the Facebook SDK's Request: the two Graph API requests the game makes, for the
 * logged-in user and for their friends. They are answered from the session's account on the main
 * thread, as the SDK's callbacks are; a session that is not open gets no user (null).
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users);
	}

	private final Session mSession;
	private final GraphUserCallback mUserCallback;
	private final GraphUserListCallback mListCallback;

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		mSession = session;
		mUserCallback = userCallback;
		mListCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	public void executeAsync() {
		// No network here; the Facebook SDK sends this request to the Graph API.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Session.Account account = mSession.mAccount;
				if (mUserCallback != null) {
					mUserCallback.onCompleted(account == null ? null : account.user);
				} else {
					mListCallback.onCompleted(account == null ? null : new ArrayList<GraphUser>(account.friends));
				}
			}
		});
	}
}
