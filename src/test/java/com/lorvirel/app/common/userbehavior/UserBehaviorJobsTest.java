/*
 * Checks end to end that health-tab activity recorded by UserBehaviorService stays on the device
 * and reaches the stub backend in one report when the screen turns off.
 */
package com.lorvirel.app.common.userbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.webview.WebViewLoading;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

/** What the user did on the health tab is kept on the device and uploaded when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorJobsTest {

	@Test
	public void behaviourOfTheHealthTabReachesTheBackendWhenTheScreenGoesOff() throws Exception {
		MainActivity main = AppUser.customer();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// getNextStartedService pops queued start requests in order, so other services started at
		// login are skipped until the behaviour service's intent appears.
		while (service != null && !UserBehaviorService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Robolectric does not run started services by itself, so the service is created and
		// started by hand with its own intent.
		Robolectric.buildService(UserBehaviorService.class, service).create().startCommand(0, 1);
		// Counting existing reports first lets the test demand exactly one new upload regardless
		// of earlier ones.
		int before = Programs.server().state().reports("userBehavior").size();

		main.findViewById(R.id.ll_main_health).performClick();
		Programs.idle(500);
		// The user opens the health news, comes back, and opens them again.
		for (int i = 0; i < 2; i++) {
			main.findViewById(R.id.tv_query_more).performClick();
			Activity news = AppUser.next(main);
			assertTrue(String.valueOf(news), news instanceof WebViewLoading);
			Instrumentation screen = InstrumentationRegistry.getInstrumentation();
			// Pausing and resuming main by hand around finishing the news screen plays the user's
			// return to the tab.
			screen.callActivityOnPause(main);
			news.finish();
			screen.callActivityOnResume(main);
			Programs.idle(300);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Programs.idle(2000);

		List<JsonObject> reports = Programs.server().state().reports("userBehavior");
		// Two visits and one screen-off must produce a single report holding the tapped label and
		// 100001.
		assertEquals(before + 1, reports.size());
		String sent = reports.get(reports.size() - 1).toString();
		assertTrue(sent, sent.contains("查看更多") && sent.contains("100001"));
	}
}
