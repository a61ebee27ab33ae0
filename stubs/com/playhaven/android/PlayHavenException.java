/*
 * Stand-in for the PlayHaven SDK's PlayHavenException: a PlayHaven call that cannot be done.
 */
package com.playhaven.android;

public class PlayHavenException extends Exception {

	public PlayHavenException(String message) {
		super(message);
	}
}
