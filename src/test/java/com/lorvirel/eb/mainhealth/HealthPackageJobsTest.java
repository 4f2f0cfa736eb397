/*
 * Checks that opening MainActivity for a signed-in user orders the health package and records per
 * user id that health data was loaded. The flag for user 100004 is false after login and true
 * after 2.5 s idle, and the server's state then holds a healthPackages record for that user.
 */
package com.lorvirel.eb.mainhealth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The health package order MainActivity sends on resume for a signed-in user; its answer is kept per user. */
@RunWith(EbTestRunner.class)
public class HealthPackageJobsTest {

	@Before
	public void setUp() {
		// Touches the server first and drops every event listener, so only listeners registered in
		// this test get events.
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
	}

	@Test
	public void packageOrderOnResumeMarksHealthDataLoaded() {
		EbAccounts.login("13800000004", "Test1234");
		assertFalse(ApplicationSharedPreferences.getHasLoadHealthData("100004"));
		Programs.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Programs.idle(2500);
		assertTrue(ApplicationSharedPreferences.getHasLoadHealthData("100004"));
		assertNotNull(Programs.server().state().find("healthPackages", "userId", "100004"));
	}
}
