package com.lorvirel.trackdatalibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Analytics: the first launch with a logged-in user learns from the backend that tracking is on; from the next launch
 * the app reports its start and the tracked clicks to the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

	/** The tracking SDK is built once per process: a new process starts without it. */
	@Before
	public void newProcess() throws Exception {
		SensorsDataAPI.aapplication = RuntimeEnvironment.getApplication();
		set(SensorsDataAPI.class, "INSTANCE", null);
		set(SensorsDataPrivate.class, "mLifecycleRegistered", false);
		set(SensorsDataPrivate.class, "mStartedActivityCount", 0);
		SensorsDataPrivate.mConfigList = null;
	}

	private static void set(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static List<String> collected(String logType) {
		List<String> out = new ArrayList<String>();
		for (JsonObject r : Programs.server().state().reports("dataCollect")) {
			if (logType.equals(r.get("logType").getAsString())) {
				out.add(r.toString());
			}
		}
		return out;
	}

	@Test
	public void nextLaunchReportsTheStartAndTheTrackedClicks() throws Exception {
		AppUser.customer();
		assertEquals("Y", ApplicationSharedPreferences.getHasStartServer());
		int starts = collected("1").size();
		int clicks = collected("2").size();

		// the next launch of the app
		((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
		Programs.idle(1500);
		MainActivity main = AppUser.main();
		Programs.idle(1000);
		// one start record for each app id MainApplication passes to init, each from its own thread: in any order
		for (String appId : new String[] { "android.elife", "bigScreen.ELife" }) {
			String since = collected("1").subList(starts, collected("1").size()).toString();
			for (int waited = 0; !since.contains("\"appId\":\"" + appId + "\"") && waited < 5000; waited += 100) {
				Programs.idle(100);
				since = collected("1").subList(starts, collected("1").size()).toString();
			}
			assertTrue(appId + " in " + since, since.contains("\"appId\":\"" + appId + "\""));
		}

		main.findViewById(R.id.ll_main_serve).performClick();
		Programs.idle(1000);
		assertEquals(clicks + 1, collected("2").size());
		String click = collected("2").get(clicks);
		assertTrue(click, click.contains("\"eventName\":\"服务\"") && click.contains("\"pageId\":\"main\""));
	}
}
