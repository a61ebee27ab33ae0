/*
 * Stand-in for Google Play Games' Games entry point: the leaderboards and achievements of the
 * account a connected client signed in as. Scores and achievements are kept on that account
 * (GoogleApiClient.Account); the screens are placeholder activities.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;

public final class Games {

	public static final class Leaderboards {

		/** A leaderboard keeps the player's best (highest) score. */
		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Map<String, Long> scores = apiClient.getAccount().scores;
			Long best = scores.get(leaderboardId);
			// Higher always wins here; Play Games leaderboards may rank lower scores first
			// instead.
			if (best == null || score > best) {
				scores.put(leaderboardId, score);
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent(apiClient.getContext(), LeaderboardsActivity.class);
		}
	}

	public static final class Achievements {

		public static void unlock(GoogleApiClient apiClient, String id) {
			apiClient.getAccount().unlocked.add(id);
		}

		/** Steps only grow: a lower count leaves the achievement as it is. */
		public static void setSteps(GoogleApiClient apiClient, String id, int numSteps) {
			Map<String, Integer> steps = apiClient.getAccount().steps;
			Integer now = steps.get(id);
			if (now == null || numSteps > now) {
				steps.put(id, numSteps);
			}
		}

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent(apiClient.getContext(), AchievementsActivity.class);
		}
	}
}
