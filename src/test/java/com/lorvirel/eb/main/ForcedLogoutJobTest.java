/*
 * Checks that the main screen ends a session once the server has accepted a newer log-in for the
 * same account. The test stores a seed user's name and password, relaunches MainActivity so those
 * credentials sign it in, then logs the same account in again by posting straight to the server's
 * /login endpoint. Returning to the main screen must then show the forced-logout toast, move on to
 * Login2Activity, clear the application's user and empty the stored password.
 */
package com.lorvirel.eb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The main screen signs the user out when the server says the account has signed in on another device. */
@RunWith(EbTestRunner.class)
public class ForcedLogoutJobTest {

	@Before
	public void fresh() {
		// Runs before every test, so the null-toast check further down starts with no earlier
		// toast or signed-in user.
		EbSteps.freshProcess();
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	@Test
	public void signingInOnAnotherDeviceSignsThisOneOut() throws Exception {
		// The last-login name and password are written after firstRun so the relaunch below signs
		// this seed user in; the userId check confirms it.
		EbSteps.firstRun();
		ApplicationSharedPreferences.setLastLoginUserName("13800000001");
		ApplicationSharedPreferences.setLastLoginUserPassword("Test1234");
		Activity main = EbSteps.relaunch(MainActivity.class);
		assertEquals("100001", ((MainApplication) main.getApplication()).getUser_2().getUserId());
		// back on the main screen while still the newest sign-in: nothing happens
		EbSteps.returnTo(main);
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// A second log-in of the same account, made outside the app, makes this device's session
		// no longer the newest.
		anotherDeviceSignsIn("13800000001", "Test1234");
		EbSteps.returnTo(main);
		// Polls at most 50 times at 100 ms each, about five seconds in all, and stops at the first
		// toast, because the check's answer arrives asynchronously.
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Programs.idle(100); // the check's answer, on a busy machine
		}
		assertEquals("对不起！您的账号在其他设备登录，您被迫下线。", ShadowToast.getTextOfLatestToast());
		// The sign-out must go all the way: next screen is the log-in screen, no user is held and
		// the remembered password is the empty string.
		Activity login = EbSteps.next(main);
		assertTrue(String.valueOf(login), login instanceof Login2Activity);
		assertNull(((MainApplication) main.getApplication()).getUser_2());
		assertEquals("", ApplicationSharedPreferences.getLastLoginUserPassword());
	}

	/** The gateway log-in of another client of the same account. */
	private static void anotherDeviceSignsIn(String name, String password) throws Exception {
		// Builds the gateway's login action as JSON, then sends it URL-encoded as the value of one
		// form field named body, matching the form content type set below.
		String json = "{\"action\":\"login\",\"params\":{\"username\":\"" + name + "\",\"password\":\"" + password + "\"}}";
		HttpURLConnection c = (HttpURLConnection) new URL(Programs.server().url() + "/login").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("body=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		// Reading the status sends the request, and 200 means the server took the second log-in;
		// closing the input stream releases the connection.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
