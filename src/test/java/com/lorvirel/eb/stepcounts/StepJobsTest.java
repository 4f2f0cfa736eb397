/*
 * Checks the pedometer from start to end. Robolectric is given an accelerometer and MainActivity
 * is started. The StepCounterService intent is picked from the services started so far, and the
 * service is built from it and fed alternating accelerometer readings. The steps it stores for
 * today in ApplicationSharedPreferences are then compared with what the walk page's JavaScript
 * bridge returns.
 */
package com.lorvirel.eb.stepcounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The pedometer: MainActivity starts it, it counts the accelerometer's swings, and a page reads today's steps. */
@RunWith(EbTestRunner.class)
public class StepJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void stepsCountedAndReadByThePage() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without a registered accelerometer, getDefaultSensor gives null and the service has no
		// sensor to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Programs.start(new Intent(app, MainActivity.class));
		Programs.idle(500);
		Intent started = null;
		// getNextStartedService pops the recorded starts in order; the loop drains the queue and
		// keeps the last pedometer intent, skipping other services.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (StepCounterService.class.getName().equals(i.getComponent().getClassName())) {
				started = i;
			}
		}
		assertTrue("MainActivity starts the pedometer", started != null);
		// Robolectric only records startService and runs no service, so the test builds the
		// service from the captured intent and calls onCreate and then onStartCommand with flags 0
		// and start id 1.
		Robolectric.buildService(StepCounterService.class, started).create().startCommand(0, 1);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 14; i++) {
			// Fourteen readings alternate z between 6 and 14, which makes seven up-down swings;
			// the 300 ms sleeps space them in real time, because their timestamps come from
			// System.nanoTime.
			float z = i % 2 == 0 ? 6f : 14f;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { 0f, 0f, z }).setTimestamp(System.nanoTime()).build());
			Thread.sleep(300);
		}
		Programs.idle(100);
		// The key is today's date as yyyy-MM-dd in the default time zone.
		int steps = ApplicationSharedPreferences.getCurrentStep(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		// The bound is loose (at least 3 of the 7 swings), so it does not depend on the exact
		// count the service keeps.
		assertTrue("steps " + steps, steps >= 3);

		Intent page = new Intent(app, ModuleUrlActivity.class).putExtra("url", Programs.server().url() + "/walk.html").putExtra("formMainMenu", 0);
		WebView webView = (WebView) Programs.start(page).findViewById(R.id.id_webview);
		// The bridge is looked up by the name it is registered under on the WebView. Its method is
		// called by reflection, and setAccessible lets the call through even when the bridge's
		// class is not public.
		Object bridge = shadowOf(webView).getJavascriptInterface("androidAppJsObj");
		Method getStepAmount = bridge.getClass().getMethod("getStepAmount");
		getStepAmount.setAccessible(true);
		// invoke returns a boxed value, so this compares objects: getStepAmount has to give an
		// Integer equal to steps.
		assertEquals(steps, getStepAmount.invoke(bridge));
	}
}
