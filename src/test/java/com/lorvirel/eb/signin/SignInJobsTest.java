/*
 * Drives the daily sign-in through MainActivity against the backend that Programs.server() starts,
 * and checks both the SignIn instance's state and the points on the backend's user record. Each
 * test logs in one fixed user and calls stopSignInQueryServer on that user's SignIn instance. It
 * then sets lastSignDate on the backend record to choose the case and clicks through the "my" tab.
 * Programs.idle gives the background requests time to post back before anything is asserted.
 */
package com.lorvirel.eb.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in from the "my" tab: the server adds the points once a day; a second one fails. */
@RunWith(EbTestRunner.class)
public class SignInJobsTest {

	@Before
	public void setUp() {
		// Starting the server first (once per JVM) also points the program at it through the
		// lorvirel.server system property. removeAllListener clears listeners that earlier tests
		// left on the shared EventsHandler.
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
	}

	@Test
	public void signInOncePerDay() {
		com.lorvirel.eb.account.entity.User user = EbAccounts.login("13800000004", "Test1234");
		SignIn.getIntance(user, RuntimeEnvironment.getApplication()).stopSignInQueryServer();
		User account = Programs.server().state().user("100004");
		// With no lastSignDate the backend counts the user as not signed in today, so the first
		// click below can add points.
		account.lastSignDate = null;
		// The backend keeps balancePoint as a string, so it is parsed in order to check the exact
		// gain.
		int before = Integer.parseInt(account.balancePoint);
		Activity main = Programs.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Programs.idle(1500);
		// The "my" tab has to be shown before the label inside it can be clicked.
		main.findViewById(R.id.id_linearlayout_button_my).performClick();
		Programs.idle(300);
		// The sign-in label (hidden once the user info shows) starts the sign-in.
		main.findViewById(R.id.id_textview_no_login).performClick();
		Programs.idle(1500);
		assertTrue(user.isSignInState());
		// One accepted sign-in adds exactly 5 points, for example 100 becomes 105.
		assertEquals(before + 5, Integer.parseInt(account.balancePoint));
		SignIn.getIntance(user, main).stopSignInQueryServer();
		// Clearing the local flag makes the app send a second request, so the backend's once-a-day
		// rule is what refuses it; the points stay at before + 5.
		user.setSignInState(false);
		main.findViewById(R.id.id_textview_no_login).performClick();
		Programs.idle(1500);
		assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 5, Integer.parseInt(account.balancePoint));
	}

	@Test
	public void theMainScreenLearnsTheDaysSignInFromTheServerAndSendsNoSecondOne() {
		com.lorvirel.eb.account.entity.User user = EbAccounts.login("13800000004", "Test1234");
		SignIn.getIntance(user, RuntimeEnvironment.getApplication()).stopSignInQueryServer();
		// signed in today already (on another device)
		Programs.server().state().user("100004").lastSignDate = com.lorvirel.stubserver.Json.today();
		// Clears toasts left from before, so the null check at the end reflects this test's click
		// alone.
		ShadowToast.reset();
		Activity main = Programs.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Programs.idle(1500);
		// The main screen's start-up query is enough to set isSignIn from the backend's
		// lastSignDate of today.
		assertTrue(SignIn.getIntance(user, main).isSignIn);
		main.findViewById(R.id.id_linearlayout_button_my).performClick();
		Programs.idle(300);
		main.findViewById(R.id.id_textview_no_login).performClick();
		Programs.idle(1500);
		// No toast at all, neither success nor failure, means the click sent no sign-in.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		SignIn.getIntance(user, main).stopSignInQueryServer();
	}
}
