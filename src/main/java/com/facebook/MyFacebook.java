package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's Facebook log-in. It opens the session (showing the login screen only when the game
 * allows it), fetches the user and their friends once the session is open, and answers the game's
 * questions about them. The activity's lifecycle calls are handed on to the SDK's helper.
 */
public class MyFacebook {

	/**
	 * One instance serves the whole game; the tests set it back to null so each run builds a fresh
	 * one.
	 */
	private static MyFacebook sInstance = null;

	private Activity mActivity;
	private UiLifecycleHelper mUiHelper;

	private String mUserID = "";
	private String mUserName = "";
	private List<GraphUser> mFriends = new ArrayList<GraphUser>();

	/**
	 * The same callback goes to the helper and to openActiveSession, so any state change refreshes
	 * the user when the session is open and clears it otherwise.
	 */
	private final Session.StatusCallback mCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, Exception exception) {
			if (session.isOpened()) {
				requestUserAndFriends(session);
			} else {
				clearUser();
			}
		}
	};

	public static MyFacebook getInstance() {
		if (sInstance == null) {
			sInstance = new MyFacebook();
		}
		return sInstance;
	}

	/**
	 * Must run before the lifecycle calls and before opening a session, since they all use
	 * mUiHelper or mActivity.
	 */
	public void init(Activity activity) {
		mActivity = activity;
		mUiHelper = new UiLifecycleHelper(mCallback);
	}

	public void onCreate(Bundle savedInstanceState) {
		mUiHelper.onCreate(savedInstanceState);
	}

	public void onStart() {
		mUiHelper.onStart();
	}

	public void onStop() {
		mUiHelper.onStop();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mUiHelper.onActivityResult(requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle outState) {
		mUiHelper.onSaveInstanceState(outState);
	}

	public void openSessionWithAllowLoginUI(boolean allowLoginUI) {
		Session.openActiveSession(mActivity, allowLoginUI, mCallback);
	}

	/**
	 * The user is cleared at once, so the getters answer empty even before the session callback
	 * runs.
	 */
	public void logout() {
		Session.getActiveSession().closeAndClearTokenInformation();
		clearUser();
	}

	public boolean isLogin() {
		return Session.getActiveSession().isOpened();
	}

	public String getFacebookID() {
		return mUserID;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getAccessToken() {
		Session session = Session.getActiveSession();
		return session.isOpened() ? session.getAccessToken() : "";
	}

	public int getFriendCount() {
		return mFriends.size();
	}

	/**
	 * index runs from 0 to getFriendCount() - 1; anything else throws IndexOutOfBoundsException.
	 */
	public String getFriendID(int index) {
		return mFriends.get(index).getId();
	}

	public String getFriendName(int index) {
		return mFriends.get(index).getName();
	}

	/** The friend's place in the friends list, or -1 when the user has no such friend. */
	public int findFriendID(String id) {
		for (int i = 0; i < mFriends.size(); i++) {
			if (mFriends.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The two requests finish on their own and in either order. Until one completes, and whenever
	 * it returns null, its fields keep their previous values.
	 */
	private void requestUserAndFriends(Session session) {
		Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user) {
				if (user != null) {
					mUserID = user.getId();
					mUserName = user.getName();
				}
			}
		}).executeAsync();
		Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> users) {
				if (users != null) {
					mFriends = users;
				}
			}
		}).executeAsync();
	}

	private void clearUser() {
		mUserID = "";
		mUserName = "";
		mFriends = new ArrayList<GraphUser>();
	}
}
