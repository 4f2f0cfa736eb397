package com.lorvirel.eb.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.ThreadSafeHttpClient;
import com.lorvirel.eb.welcome.WelcomeActivity;
import com.lorvirel.run.Programs;

import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's and the host's steps that the eb job tests share: start the program from its launcher,
 * run the services it starts, call a page's JS bridge, type into a field.
 */
public final class EbSteps {
	/** The activities started in this test, so that they can be closed as Android would (timers, services). */
	private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

	private EbSteps() {
	}

	/** Starts an activity the way Android would (created, started, resumed, shown), kept for closeAll. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			STARTED.add(c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** As Programs.follow, with the activities kept for closeAll. */
	public static Activity follow(Activity from, Class<? extends Activity> target, long millis) {
		Application app = RuntimeEnvironment.getApplication();
		Activity current = from;
		long end = System.currentTimeMillis() + millis;
		while (!target.isInstance(current) && System.currentTimeMillis() < end) {
			Programs.idle(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(current).getNextStartedActivity();
			}
			if (next != null && next.getComponent() != null) {
				current = start(next);
			}
		}
		return current;
	}

	/** The next activity the program started (from the application or the given activity), started. */
	public static Activity next(Activity from) {
		Programs.idle(300);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(from).getNextStartedActivity();
		}
		return next == null ? null : start(next);
	}

	/** As next, then waits for the screen's server replies. */
	public static Activity nextLoaded(Activity from) {
		Activity a = next(from);
		Programs.idle(1500);
		return a;
	}

	/** The user comes back to an activity another one covered: it is paused, stopped, restarted and resumed. */
	public static void returnTo(Activity a) {
		for (ActivityController<? extends Activity> c : STARTED) {
			if (c.get() == a) {
				c.pause().stop().restart().resume();
			}
		}
		Programs.idle(500);
	}

	/** Closes what the test started, newest first, as Android would when the task ends. */
	public static void closeAll() {
		for (int i = STARTED.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = STARTED.get(i);
			try {
				if (!c.get().isDestroyed()) {
					c.pause().stop().destroy();
				}
			} catch (RuntimeException e) {
				// already paused/stopped by the program itself
				try {
					c.destroy();
				} catch (RuntimeException ignored) {
				}
			}
		}
		STARTED.clear();
		Programs.idle(100);
	}

	/** What a previous test left in the process: event listeners and the HTTP client's cookies. */
	public static void freshProcess() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		((DefaultHttpClient) ThreadSafeHttpClient.getHttpClient()).getCookieStore().clear();
		ShadowToast.reset();
	}

	/** The launcher, as Android starts it. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** First run: the launcher, the guide page's "start", the main screen with the module update run. */
	public static MainActivity firstRun() throws Exception {
		Activity welcome = launch();
		Programs.idle(1500);
		js((WebView) welcome.findViewById(R.id.id_webview_main), "startPage");
		MainActivity main = (MainActivity) follow(welcome, MainActivity.class, 10000);
		startServices();
		Programs.idle(2500);
		// the first-use mask: the user taps it away
		main.findViewById(R.id.rl_main_mask).performClick();
		return main;
	}

	/** A user whose earlier log-in stored the credentials: first run, then a start that signs in with them. */
	public static MainActivity signedIn(String mobile, String password) throws Exception {
		firstRun();
		com.lorvirel.eb.common.preference.ApplicationSharedPreferences.setLastLoginUserName(mobile);
		com.lorvirel.eb.common.preference.ApplicationSharedPreferences.setLastLoginUserPassword(password);
		return (MainActivity) relaunch(MainActivity.class);
	}

	/** A later start: the program ended (its screens closed, its HTTP client gone), then the launcher up to the given screen. */
	public static Activity relaunch(Class<? extends Activity> until) throws Exception {
		closeAll();
		((DefaultHttpClient) ThreadSafeHttpClient.getHttpClient()).getCookieStore().clear();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the ended program had asked to start is gone with it
		}
		WelcomeActivity.activity = null;
		Activity welcome = launch();
		Activity next = follow(welcome, until, 10000);
		startServices();
		Programs.idle(1000);
		return next;
	}

	/** Calls a method of the page's JS bridge, as the page's script does. */
	public static void js(WebView view, String name, Object... args) throws Exception {
		Object bridge = shadowOf(view).getJavascriptInterface("androidAppJsObj");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				if (!m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
					// as WebView does since Android 4.2: only annotated methods reach the page
					throw new IllegalStateException(name + " is not callable from the page");
				}
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The host's part: runs the services the program started (Robolectric only records them). */
	@SuppressWarnings("unchecked")
	public static void startServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			Robolectric.buildService(cls, i).create().startCommand(0, 1);
		}
	}

	/** Draws a gesture over the 3x3 pattern view through the given cells (0..8, row by row). */
	public static void draw(android.view.View v, int... cells) {
		int w = v.getWidth(), h = v.getHeight();
		float side = Math.min(w - v.getPaddingLeft() - v.getPaddingRight(), h - v.getPaddingTop() - v.getPaddingBottom());
		float cell = side / 3f;
		float left = v.getPaddingLeft() + (w - v.getPaddingLeft() - v.getPaddingRight() - side) / 2f;
		float top = v.getPaddingTop() + (h - v.getPaddingTop() - v.getPaddingBottom() - side) / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			float x = left + cell * (cells[i] % 3) + cell / 2f;
			float y = top + cell * (cells[i] / 3) + cell / 2f;
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == cells.length - 1) {
				v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50 + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		Programs.idle(300);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Programs.idle(300);
	}
}
