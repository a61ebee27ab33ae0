/*
 * Stand-in for the PlayHaven SDK's PlayHaven: configure keeps the token and secret, refusing a
 * configuration without them.
 */
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {

	static String token;
	static String secret;

	public static void configure(Context context, String token, String secret) throws PlayHavenException {
		if (token == null || token.isEmpty() || secret == null || secret.isEmpty()) {
			throw new PlayHavenException("Token and secret are required");
		}
		PlayHaven.token = token;
		PlayHaven.secret = secret;
	}
}
