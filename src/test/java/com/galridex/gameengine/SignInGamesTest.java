/*
 * Drives Google Play Games through CommonFunction, which sits on GameHelper, with a
 * GoogleApiClient whose accounts and signed-in user are static. signIn asks for sign-in, which
 * opens the sign-in screen; finishStartedScreen returns that screen's result to GameHelper's
 * onActivityResult. That connects on success and reports failure otherwise. Scores, achievements
 * and both screens are then checked signed in, offline, without an account and after sign-out.
 */
package com.galridex.gameengine;

import static com.galridex.gameengine.ScreenResults.finishStartedScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.galridex.kabedon.AppActivity;
import com.galridex.kabedon.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.AchievementsActivity;
import com.google.android.gms.games.LeaderboardsActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Google Play Games as the native game drives it through CommonFunction. */
@RunWith(RobolectricTestRunner.class)
public class SignInGamesTest {

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() {
		// Nobody is signed in and the device has no account.
		ReflectionHelpers.setStaticField(GoogleApiClient.class, "sAccounts", new ArrayList<Object>());
		// No signed-in user, so any connection fails until a sign-in succeeds.
		ReflectionHelpers.setStaticField(GoogleApiClient.class, "sSignedIn", null);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		CommonFunction.initPlayServices();
		// Runs the connection attempt that setup starts, so each case begins with it finished.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Plays the whole user sign-in: the request opens the sign-in screen, and its result reaches
	 * GameHelper.
	 */
	private void signIn() throws Exception {
		CommonFunction.signInGooglePlayServices();
		finishStartedScreen(activity);
	}

	/**
	 * The message of the latest alert while it is showing, otherwise null.
	 */
	private String lastAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	@Test
	public void signedInPlayerKeepsScoresAndAchievementsAndOpensTheScreens() throws Exception {
		// The account records scores by board, unlocked achievement IDs and steps by achievement.
		GoogleApiClient.Account account = GoogleApiClient.addAccount();
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());
		signIn();
		assertTrue(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.addRanking(1200, "board");
		CommonFunction.addAchievement("first_win");
		CommonFunction.addAchievementWithPercentage("half_way", 50);
		assertEquals(Long.valueOf(1200), account.scores.get("board"));
		assertTrue(account.unlocked.contains("first_win"));
		// The percentage is stored as the achievement's steps, so 50 reads back as 50.
		assertEquals(Integer.valueOf(50), account.steps.get("half_way"));

		CommonFunction.showLeaderboard("board");
		assertEquals(LeaderboardsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		CommonFunction.showAchievements();
		assertEquals(AchievementsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Stop drops the connection, start brings it back as the same player.
		controller.stop();
		// onStop disconnects, so the player reads as signed out while stopped.
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());
		controller.restart();
		ShadowLooper.idleMainLooper();
		// onStart connects again, and since the account is still signed in no sign-in screen
		// opens.
		assertTrue(CommonFunction.hasSignedInGooglePlayServices());

		// Sign-out clears the default account and disconnects, so the next start's connection
		// fails quietly.
		CommonFunction.signOutGooglePlayServices();
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());
		controller.stop();
		controller.restart();
		ShadowLooper.idleMainLooper();
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());
	}

	@Test
	public void withoutAnAccountSignInFailsAndBothScreensAskToSignIn() throws Exception {
		signIn();
		// With no account the sign-in screen does not return OK, so GameHelper reports failure.
		assertFalse(CommonFunction.hasSignedInGooglePlayServices());

		CommonFunction.showLeaderboard("board");
		assertEquals(activity.getString(R.string.leaderboards_not_available), lastAlert());
		CommonFunction.showAchievements();
		assertEquals(activity.getString(R.string.achievements_not_available), lastAlert());
		// Neither screen opens when signed out; only the alerts appear.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkBothScreensSayNoConnection() throws Exception {
		GoogleApiClient.addAccount();
		signIn();
		// Signed in but offline: both screens show the no-connection message instead of opening.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		CommonFunction.showLeaderboard("board");
		assertEquals(activity.getString(R.string.leaderboards_no_connection), lastAlert());
		CommonFunction.showAchievements();
		assertEquals(activity.getString(R.string.achievements_no_connection), lastAlert());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void scoresAndAchievementsAreDroppedWhenSignedOut() throws Exception {
		GoogleApiClient.Account account = GoogleApiClient.addAccount();
		signIn();
		CommonFunction.signOutGooglePlayServices();

		CommonFunction.addRanking(1200, "board");
		CommonFunction.addAchievement("first_win");
		CommonFunction.addAchievementWithPercentage("half_way", 50);
		// While signed out, scores and achievements are dropped and the account stays empty.
		assertTrue(account.scores.isEmpty());
		assertTrue(account.unlocked.isEmpty());
		assertTrue(account.steps.isEmpty());
	}
}
