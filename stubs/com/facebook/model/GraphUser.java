/*
 * Stand-in for the Facebook SDK's GraphUser: a Facebook user, by id and name.
 */
package com.facebook.model;

public class GraphUser {

	private final String mId;
	private final String mName;

	public GraphUser(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}
}
