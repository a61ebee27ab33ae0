/*
 * Drives the Facebook log-in the way the native game does, through CommonFunction's static calls,
 * on a real AppActivity built by Robolectric. The login screen is played by finishStartedScreen,
 * whose result reaches the activity and from there MyFacebook's session callback. That callback
 * fills the user and friends on open and clears them otherwise. Each case starts from a device
 * with no accounts and a fresh MyFacebook.
 */
package com.facebook;

import static com.galridex.gameengine.ScreenResults.finishStartedScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.model.GraphUser;
import com.galridex.gameengine.CommonFunction;
import com.galridex.kabedon.AppActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Facebook as the native game drives it through CommonFunction. */
@RunWith(RobolectricTestRunner.class)
public class SignInFacebookTest {

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() {
		// Nobody is logged in and the device has no account.
		Session.sAccounts = new ArrayList<Session.Account>();
		Session.sLogin = null;
		Session.sToken = null;
		Session.sActive = null;
		// MyFacebook keeps a static singleton that outlives each case, so it is dropped here;
		// getInstance then builds one whose ID, name and friends start empty instead of holding an
		// earlier case's user.
		ReflectionHelpers.setStaticField(MyFacebook.class, "sInstance", null);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void loginAnswersForTheUserAndTheirFriendsUntilLogout() throws Exception {
		// The first user added is the one who logs in and the rest become their friends in order,
		// so friend 0 is "200" and friend 1 is "300".
		Session.addAccount(new GraphUser("100", "Aiko"), new GraphUser("200", "Ben"), new GraphUser("300", "Chie"));
		CommonFunction.initFacebook(true);
		// The login screen covers the game, which starts again before it gets the result.
		controller.pause().stop().restart().resume();
		// Plays the login screen and hands its result back, which opens the session; by the time
		// the looper has been idled, the callback's user and friends requests have filled
		// MyFacebook.
		finishStartedScreen(activity);

		assertTrue(CommonFunction.isFacebookLogin());
		assertEquals("100", CommonFunction.getFacebookID());
		assertEquals("Aiko", CommonFunction.getFacebookUserName());
		// getAccessToken gives the session's token only while the session is open, so it must
		// match the token the session holds.
		assertEquals(Session.sToken, CommonFunction.getFacebookAccessToken());
		assertEquals(2, CommonFunction.getFacebookFriendCount());
		assertEquals("300", CommonFunction.getFacebookFriendID(1));
		assertEquals("Ben", CommonFunction.getFacebookFriendName(0));
		// findFriendID searches the list in order: "300" sits at index 1, and an ID with no match
		// falls through to -1.
		assertEquals(1, CommonFunction.findFacebookFriendID("300"));
		assertEquals(-1, CommonFunction.findFacebookFriendID("999"));

		CommonFunction.logoutFacebook();
		// Runs whatever the session close posted before checking that everything is empty again.
		ShadowLooper.idleMainLooper();
		assertFalse(CommonFunction.isFacebookLogin());
		assertEquals("", CommonFunction.getFacebookID());
		assertEquals("", CommonFunction.getFacebookAccessToken());
		// clearUser swaps in a new empty list, so the count drops to 0 rather than keeping the old
		// friends.
		assertEquals(0, CommonFunction.getFacebookFriendCount());
	}

	@Test
	public void withoutLoginUiNothingOpensUntilTheUserHasLoggedIn() throws Exception {
		Session.addAccount(new GraphUser("100", "Aiko"));
		// Without the login UI and with no kept token, opening does nothing visible: no screen
		// starts and the session stays closed.
		CommonFunction.initFacebook(false);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(CommonFunction.isFacebookLogin());

		CommonFunction.initFacebook(true);
		finishStartedScreen(activity);
		// The next start of the game opens the kept log-in without the login screen.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The token kept from the earlier login lets this open succeed without any screen.
		CommonFunction.initFacebook(false);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(CommonFunction.isFacebookLogin());
		assertEquals("Aiko", CommonFunction.getFacebookUserName());
	}

	@Test
	public void cancelledLoginLeavesTheUserLoggedOut() throws Exception {
		// No account was added, so the login screen ends without opening the session; the callback
		// then clears the user.
		CommonFunction.initFacebook(true);
		finishStartedScreen(activity);
		assertFalse(CommonFunction.isFacebookLogin());
		assertEquals("", CommonFunction.getFacebookID());
		assertEquals(0, CommonFunction.getFacebookFriendCount());
	}
}
