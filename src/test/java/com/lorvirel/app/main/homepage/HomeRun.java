package com.lorvirel.app.main.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.run.Programs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/**
 * The user's way into the app for the home, insurance, health and trainee-show tests: the launcher
 * (first run: both privacy dialogs agreed, the guide page started) up to the main screen, then, if
 * asked, the login screen with a seed user. Started services are run as Android would run them
 * (Robolectric records startService only), so the CMS update service fetches the module versions.
 */
public final class HomeRun {

	private HomeRun() {
	}

	/** Creates and starts each service the program asked for since the last call. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
	}

	/** From the launcher to the main screen (its home tab), with the CMS modules loaded. */
	public static MainActivity launch() throws Exception {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Programs.start(launch);
		Programs.idle(1500);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		Programs.idle(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
		Programs.idle(200);
		runStartedServices();
		WebView guide = (WebView) welcome.findViewById(R.id.id_webview_main);
		Object page = shadowOf(guide).getJavascriptInterface("androidAppJsObj");
		Method startPage = page.getClass().getMethod("startPage");
		startPage.setAccessible(true);
		startPage.invoke(page);
		Activity main = Programs.follow(welcome, MainActivity.class, 20000);
		settle();
		return (MainActivity) main;
	}

	/** Opens the login screen from the main screen, logs in and returns the main screen it lands on. */
	public static MainActivity login(Activity main, String mobile, String password) throws Exception {
		LoginActivity.gotoLoginActivity(main);
		Activity login = Programs.follow(main, LoginActivity.class, 5000);
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.id_edittext_password)).setText(password);
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		Activity after = Programs.follow(login, MainActivity.class, 15000);
		if (((MainApplication) RuntimeEnvironment.getApplication()).getUser_2() == null) {
			throw new IllegalStateException("not logged in as " + mobile);
		}
		settle();
		return (MainActivity) after;
	}

	/** The app from its launcher, logged in as a seed user. */
	public static MainActivity loggedIn(String mobile, String password) throws Exception {
		return login(launch(), mobile, password);
	}

	private static void settle() throws Exception {
		Programs.idle(1500);
		runStartedServices();
		Programs.idle(1500);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what start-up asked for (permission requests) is left unanswered
		}
	}

	/** The first visible view under root that is a TextView showing exactly text, or null. */
	public static TextView text(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = text(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The activity Android would start next (from the application or from the activity), or null. */
	public static Intent nextStarted(Activity from) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next != null ? next : shadowOf(from).getNextStartedActivity();
	}
}
