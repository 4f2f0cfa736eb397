package com.lorvirel.app.main.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.run.Programs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the account jobs' tests: the app's start from its launcher, the services it
 * starts, an intent that brings a running screen to the front, the end of the process, a finger
 * drawing on a view, and the way in through the login screen.
 */
public final class MeRun {
	private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

	private MeRun() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts an activity the way Android would (created, started, resumed, shown) and keeps it for endProcess. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			running.add(c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The process ends: every screen still alive is destroyed. */
	public static void endProcess() {
		for (ActivityController<? extends Activity> c : running) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already paused, stopped or destroyed
				try {
					c.destroy();
				} catch (RuntimeException ignored) {
				}
			}
		}
		running.clear();
		Programs.idle(200);
	}

	/** The user comes back to a screen another one covered: it is paused, stopped, restarted and resumed. */
	public static void returnTo(Activity a) {
		for (ActivityController<? extends Activity> c : running) {
			if (c.get() == a) {
				c.pause().stop().restart().resume();
			}
		}
		Programs.idle(300);
	}

	/** Starts the launcher; on the first run the user agrees to both dialogs and leaves the guide page. */
	public static Activity startApp() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity welcome = start(launch);
		runServices();
		Programs.idle(1500);
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit) != null) {
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
			Programs.idle(200);
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
			Programs.idle(200);
			WebView guide = (WebView) welcome.findViewById(R.id.id_webview_main);
			Object page = shadowOf(guide).getJavascriptInterface("androidAppJsObj");
			Method startPage = page.getClass().getMethod("startPage");
			startPage.setAccessible(true);
			startPage.invoke(page);
		}
		return welcome;
	}

	/** Runs the services the program asked Android to start. */
	public static void runServices() {
		Intent next;
		while ((next = shadowOf(app()).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
				Robolectric.buildService(cls, next).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The next screen the given one (or the application) started, or null. */
	public static Intent nextStarted(Activity from) {
		Intent next = shadowOf(app()).getNextStartedActivity();
		if (next == null && from != null) {
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	/** Android's part for an intent: a running screen of that class comes to the front (onNewIntent), else a new one starts. */
	public static Activity open(Intent intent, Activity runningOne) {
		if (runningOne != null && !runningOne.isFinishing() && runningOne.getClass().getName().equals(intent.getComponent().getClassName())
				&& (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			runningOne.setIntent(intent);
			ReflectionHelpers.callInstanceMethod(Activity.class, runningOne, "onNewIntent", ClassParameter.from(Intent.class, intent));
			return runningOne;
		}
		return start(intent);
	}

	/** Waits for the screen the given one starts, and opens it. */
	public static Activity follow(Activity from, Activity runningOne, long millis) {
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		while ((next == null || next.getComponent() == null) && System.currentTimeMillis() < end) {
			Programs.idle(100);
			next = nextStarted(from);
		}
		if (next == null || next.getComponent() == null) {
			throw new AssertionError("nothing started from " + from);
		}
		return open(next, runningOne);
	}

	/** Follows the screens the program starts on its own until one of class target is on top. */
	public static Activity reach(Activity from, Class<? extends Activity> target, long millis) {
		Activity current = from;
		long end = System.currentTimeMillis() + millis;
		while (!target.isInstance(current) && System.currentTimeMillis() < end) {
			Programs.idle(100);
			Intent next = nextStarted(current);
			if (next != null && next.getComponent() != null) {
				current = start(next);
			}
		}
		return current;
	}

	/** Signs in on the login screen as the user types, and returns the main screen it goes back to. */
	public static Activity signIn(Activity login, String name, String password, Activity main) {
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText(name);
		((EditText) login.findViewById(R.id.id_edittext_password)).setText(password);
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		return follow(login, main, 15000);
	}

	/** The app started from its launcher to its main screen, with the "me" tab shown. */
	public static MainActivity meTab() throws Exception {
		EventsHandler.getIntance().removeAllListener();
		running.clear();
		Activity main = reach(startApp(), MainActivity.class, 20000);
		Programs.idle(300);
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		return (MainActivity) main;
	}

	/** The app started from its launcher to its main screen, signed in from the "me" tab's login entry; the "me" tab shown. */
	public static MainActivity signedIn(String name, String password) throws Exception {
		MainActivity main = meTab();
		main.findViewById(R.id.id_textview_no_login).performClick();
		signIn(follow(main, main, 5000), name, password, main);
		Programs.idle(1500);
		return main;
	}

	/** A finger drawing through the cells (0-8, row by row) of a nine-dot pattern view. */
	public static void draw(View v, int... cells) {
		int w = v.getWidth(), h = v.getHeight();
		float side = Math.min(w - v.getPaddingLeft() - v.getPaddingRight(), h - v.getPaddingTop() - v.getPaddingBottom());
		float cell = side / 3f;
		float left = v.getPaddingLeft() + (w - v.getPaddingLeft() - v.getPaddingRight() - side) / 2f;
		float top = v.getPaddingTop() + (h - v.getPaddingTop() - v.getPaddingBottom() - side) / 2f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			float x = left + cell * (cells[i] % 3) + cell / 2f;
			float y = top + cell * (cells[i] / 3) + cell / 2f;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == cells.length - 1) {
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 20, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		Programs.idle(300);
	}

	/** The "me" tab fragment's own view (the main screen's title bar holds views with the same ids). */
	public static View meView(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("mMyFragment").getView();
	}

	/** Taps a view of the "me" tab and returns the screen it starts, idled. */
	public static Activity tapMe(MainActivity main, int id) {
		meView(main).findViewById(id).performClick();
		Activity next = follow(main, null, 5000);
		Programs.idle(1000);
		return next;
	}

	/** Taps a view and returns the screen it starts, idled. */
	public static Activity tap(Activity from, int id) {
		from.findViewById(id).performClick();
		Activity next = follow(from, null, 5000);
		Programs.idle(1000);
		return next;
	}

	/** Taps the list or grid cell (of any list on the screen) that shows the given text, as a user does. */
	public static void tapCell(Activity a, String text) {
		View cell = find(a.getWindow().getDecorView(), text, false);
		if (cell == null) {
			throw new AssertionError("no cell " + text + " in " + texts(a));
		}
		android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) cell.getParent();
		int position = grid.getPositionForView(cell);
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
	}

	/** The cell (a direct child of a list) that holds a visible text view with the text. */
	private static View find(View v, String text, boolean inList) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (inList && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text, inList || v instanceof android.widget.AdapterView);
				if (found != null) {
					return v instanceof android.widget.AdapterView ? g.getChildAt(i) : found;
				}
			}
		}
		return null;
	}

	public static String texts(Activity a) {
		return Programs.visibleTexts(a).toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
