/*
 * Exercises signing in and out against the backend that Programs.server() provides. Before each
 * test, signedOutMeTab clears event listeners, the current user, the saved name and password and
 * the cookies, then builds MainActivity on its me tab; after each test that controller is paused,
 * stopped and destroyed. Tests open LoginActivity from the tab and fill the form with
 * typeAndLogin. They then check the user held by MainApplication, the saved preferences and the
 * intent that brings MainActivity back to the front on a given tab. Some tests change the server's
 * state to act as another device or an ended session, and reach private fields of LoginFreshServer
 * and EventsHandler by reflection.
 */
package com.lorvirel.app.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.WelcomeActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.app.main.login.op.LoginFreshServer;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.login.view.LoginByCodeActivity;
import com.lorvirel.app.main.login.view.WelcomeLoginActivity;
import com.lorvirel.app.main.rigster.view.RegisterActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's log-in and log-out jobs, from its main screen's "me" tab, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Controller of the current test's main screen. It is set in signedOut, reused by backOnMain
	 * through newIntent, and torn down in close.
	 */
	private ActivityController<MainActivity> main;

	@BeforeClass
	public static void backend() {
		// Runs once before any test, so the backend is in place before the first MainActivity is
		// built.
		Programs.server();
	}

	@Before
	public void signedOut() {
		main = signedOutMeTab();
	}

	/** Signed out, the main screen on its "me" tab, as MainActivity.gotoMainActivity(ctx, SHOW_TYPE_MY) starts it. */
	public static ActivityController<MainActivity> signedOutMeTab() {
		// Listeners left by screens or services of earlier tests are dropped, so this test's
		// events reach only its own objects.
		EventsHandler.getIntance().removeAllListener();
		app().setUser(null);
		// Empty saved credentials keep a start from logging in with an account saved by an earlier
		// test; startLogsInWithTheSavedAccount depends on this being the only saved account.
		ApplicationSharedPreferences.setLastLoginUserName("");
		ApplicationSharedPreferences.setLastLoginUserPassword("");
		CookieUtil.clearCookie();
		// The showType extra selects the me tab; setup runs the activity through create, start and
		// resume.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("showType", MainActivity.SHOW_TYPE_MY)).setup();
		Programs.idle(500);
		return main;
	}

	@After
	public void close() {
		// Ends the main screen's lifecycle, so it does not keep listening into the next test.
		main.pause().stop().destroy();
	}

	private static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	/** A view of the "me" tab. */
	private View me(int id) {
		// The me tab is the fragment tagged mMyFragment. Searching its view avoids matching the
		// same id elsewhere on the main screen. A missing fragment or view fails with
		// NullPointerException.
		return main.get().getSupportFragmentManager().findFragmentByTag("mMyFragment").getView().findViewById(id);
	}

	/** The "me" tab's "not logged in" text opens the log-in screen (the main screen goes to the back). */
	private Activity openLogin() {
		me(R.id.id_textview_no_login).performClick();
		// follow waits up to 3000 ms for the started LoginActivity. The main screen is then paused
		// and stopped by hand, as when another screen covers it, so a later resume runs its resume
		// logic.
		Activity login = Programs.follow(main.get(), LoginActivity.class, 3000);
		main.pause().stop();
		return login;
	}

	private static void typeAndLogin(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText(name);
		((EditText) login.findViewById(R.id.id_edittext_password)).setText(password);
		// The agreement check is tapped first because the login button will not proceed without
		// it, as wrongInputShowsTheMessages shows with its toast.
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
	}

	/** The screen opened last is the main screen (brought to the front) on the given tab. */
	private void backOnMain(Activity from, int tab) {
		// The intent the finishing screen started last. A screen that started nothing gives null
		// here and fails with NullPointerException; a missing showType extra reads as 0.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(tab, next.getIntExtra("showType", 0));
		assertTrue(from.isFinishing());
		// The existing controller receives the intent through newIntent and is then started and
		// resumed, as when an activity is brought to the front, instead of building a second
		// MainActivity. getShowType then confirms the tab it switched to.
		main.newIntent(next).start().resume();
		Programs.idle(1500);
		assertEquals(tab, main.get().getShowType());
	}

	/**
	 * Text of the form's inline error line, where validation and server refusals are shown instead
	 * of a toast.
	 */
	private String errorShown(Activity login) {
		return ((TextView) login.findViewById(R.id.tv_login_clerk_error_info)).getText().toString();
	}

	@Test
	public void logInWithPassword() {
		Activity login = openLogin();
		// the password field hides what is typed; the eye's first tap shows it
		EditText password = (EditText) login.findViewById(R.id.id_edittext_password);
		// The password field starts masked, the eye icon has a background, and one tap on the eye
		// removes the mask.
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertFalse(login.findViewById(R.id.id_imageview_password_show1).getBackground() == null);
		login.findViewById(R.id.id_imageview_password_show1).performClick();
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		typeAndLogin(login, "13800000001", "Test1234");
		// Account 13800000001 is user 100001 in the backend, and the name is kept in preferences
		// for the next start.
		assertEquals("100001", app().getUser_2().getUserId());
		assertEquals("13800000001", ApplicationSharedPreferences.getLastLoginUserName());
		backOnMain(login, MainActivity.SHOW_TYPE_MAIN);
		// Once logged in, the me tab hides its not-logged-in text.
		assertEquals(View.GONE, me(R.id.id_textview_no_login).getVisibility());
	}

	@Test
	public void logInWithSmsCode() {
		Activity login = openLogin();
		login.findViewById(R.id.id_tv_login_by_code).performClick();
		Activity byCode = Programs.follow(login, LoginByCodeActivity.class, 3000);
		((EditText) byCode.findViewById(R.id.id_edittext_mobile)).setText("13800000002");
		byCode.findViewById(R.id.id_tv_get_code).performClick();
		Programs.idle(1500);
		// The code the backend recorded for that number after get code was tapped.
		String code = Programs.server().lastSmsCode("13800000002");
		((EditText) byCode.findViewById(R.id.id_edittext_code)).setText(code.equals("000000") ? "111111" : "000000");
		byCode.findViewById(R.id.iv_select).performClick();
		byCode.findViewById(R.id.id_button_login).performClick();
		Programs.idle(2000);
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		((EditText) byCode.findViewById(R.id.id_edittext_code)).setText(code);
		byCode.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		assertEquals("100002", app().getUser_2().getUserId());
		// A successful code login also finishes the password screen behind it; backOnMain then
		// checks the code screen itself.
		assertTrue(login.isFinishing());
		backOnMain(byCode, MainActivity.SHOW_TYPE_MAIN);
	}

	@Test
	public void logInWithSmsCodeAfterReadingItInAnotherApp() {
		Activity login = openLogin();
		login.findViewById(R.id.id_tv_login_by_code).performClick();
		// Built with its own controller from the recorded intent, instead of followed, so the test
		// can drive its lifecycle.
		ActivityController<LoginByCodeActivity> byCode = Robolectric.buildActivity(LoginByCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		((EditText) byCode.get().findViewById(R.id.id_edittext_mobile)).setText("13800000002");
		byCode.get().findViewById(R.id.id_tv_get_code).performClick();
		Programs.idle(1500);
		// the user reads the SMS in another app and comes back while the code's countdown runs
		byCode.pause().stop().restart().resume();
		((EditText) byCode.get().findViewById(R.id.id_edittext_code)).setText(Programs.server().lastSmsCode("13800000002"));
		byCode.get().findViewById(R.id.iv_select).performClick();
		byCode.get().findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		// The login still works after the stop, restart and resume cycle, using the code requested
		// before it.
		assertEquals("100002", app().getUser_2().getUserId());
		assertEquals("13800000002", ApplicationSharedPreferences.getLastLoginUserName());
	}

	@Test
	public void signOutInSettings() {
		Activity login = openLogin();
		typeAndLogin(login, "13800000001", "Test1234");
		backOnMain(login, MainActivity.SHOW_TYPE_MAIN);
		// Switches to the me tab, whose left title item opens the settings screen.
		main.get().findViewById(R.id.ll_main_my).performClick();
		me(R.id.id_linearlayout_title_left).performClick();
		Activity settings = Programs.follow(main.get(), SettingsActivity.class, 3000);
		settings.findViewById(R.id.id_button_signout).performClick();
		Programs.idle(1000);
		// Signing out clears the in-memory user and the saved password.
		assertNull(app().getUser_2());
		assertEquals("", ApplicationSharedPreferences.getLastLoginUserPassword());
		// Settings brings the main screen back on the me tab, which shows the not-logged-in text
		// again.
		backOnMain(settings, MainActivity.SHOW_TYPE_MY);
		assertEquals(View.VISIBLE, me(R.id.id_textview_no_login).getVisibility());
	}

	@Test
	public void signedInElsewhereSignsOutOnResume() {
		Activity login = openLogin();
		typeAndLogin(login, "13800000001", "Test1234");
		backOnMain(login, MainActivity.SHOW_TYPE_MAIN);
		// The server's record of user 100001 now names another device, as when the account signs
		// in on a second phone.
		Programs.server().state().user("100001").deviceName = "another-phone";
		// Pausing and resuming makes the main screen run its resume-time check against the server.
		main.pause().resume();
		Programs.idle(1500);
		assertNull(app().getUser_2());
		Dialog offline = ShadowDialog.getLatestDialog();
		assertEquals(main.get().getString(R.string.login_offline), ((TextView) offline.findViewById(R.id.view1)).getText().toString());
		// Started intents are read in order. The first one restarts the main screen on the me tab;
		// the second, recorded after the dialog's submit, opens LoginActivity.
		assertEquals(MainActivity.SHOW_TYPE_MY, shadowOf(main.get()).getNextStartedActivity().getIntExtra("showType", 0));
		offline.findViewById(R.id.tv_submit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passportLoginForAWebPage() throws Exception {
		Activity login = openLogin();
		typeAndLogin(login, "13800000001", "Test1234");
		backOnMain(login, MainActivity.SHOW_TYPE_MAIN);
		main.get().findViewById(R.id.ll_main_my).performClick();
		me(R.id.id_linearlayout_title_right).performClick();
		Activity web = Programs.follow(main.get(), BrowerX5Activity.class, 3000);
		// mWebView is a static field of BrowerX5Activity; its system WebView carries the page
		// bridge.
		android.webkit.WebView page = BrowerX5Activity.mWebView.getSystemWebView();
		Object bridge = shadowOf(page).getJavascriptInterface("androidAppJsObj");
		java.lang.reflect.Method call = bridge.getClass().getMethod("gotoPassPortLogin", String.class, String.class);
		call.setAccessible(true);
		// Calls the bridge as the page would, with SHOP and 0 as its two arguments.
		call.invoke(bridge, "SHOP", "0");
		Programs.idle(3000);
		String result = shadowOf(page).getLastLoadedUrl();
		// The app answers the page by loading a javascript: URL that calls passPortResult with a
		// quoted token.
		assertTrue(result, result.startsWith("javascript: passPortResult('"));
		// The token is the text between the first and the last single quote. For example,
		// javascript: passPortResult('abc') gives abc.
		String token = result.substring(result.indexOf('\'') + 1, result.lastIndexOf('\''));
		// The backend maps the token back to user 100001, so it was issued for the signed-in user.
		assertEquals("100001", Programs.server().state().userOfAccessToken(token));
		web.finish();
	}

	/** Runs the service's 600-second timer task once, as if the time had passed. */
	private static void tenMinutesLater(LoginFreshServer service) throws Exception {
		// The private field timerTask600S is read by reflection, and its task is run on the test
		// thread instead of waiting for the timer. A renamed field makes getDeclaredField throw
		// NoSuchFieldException.
		java.lang.reflect.Field task = LoginFreshServer.class.getDeclaredField("timerTask600S");
		task.setAccessible(true);
		((java.util.TimerTask) task.get(service)).run();
		Programs.idle(1500);
	}

	/** The login-status service the app bound, as Android creates it (it listens for the sign-out event). */
	private static LoginFreshServer boundLoginFreshServer() throws Exception {
		// EventsHandler keeps its registrations in a private list. Each entry holds its object in
		// a field named listener, and the first LoginFreshServer found is returned.
		java.lang.reflect.Field list = EventsHandler.class.getDeclaredField("list");
		list.setAccessible(true);
		for (Object named : (java.util.List<?>) list.get(EventsHandler.getIntance())) {
			java.lang.reflect.Field listener = named.getClass().getDeclaredField("listener");
			listener.setAccessible(true);
			if (listener.get(named) instanceof LoginFreshServer) {
				return (LoginFreshServer) listener.get(named);
			}
		}
		// No registered LoginFreshServer means the app never bound the service during login.
		throw new AssertionError("LoginFreshServer not bound");
	}

	@Test
	public void loginStatusCheckStopsOnceSignedOut() throws Exception {
		// Robolectric creates and binds the services the app binds only when asked to.
		System.setProperty("robolectric.bindRealServices", "true");
		// The property is cleared in finally, even when login fails, so later tests get
		// Robolectric's default of not binding real services.
		try {
			Activity login = openLogin();
			typeAndLogin(login, "13800000001", "Test1234");
		} finally {
			System.clearProperty("robolectric.bindRealServices");
		}
		LoginFreshServer fresh = boundLoginFreshServer();
		// A timer run while the session is live leaves the service running.
		tenMinutesLater(fresh);
		assertFalse(shadowOf(fresh).isStoppedBySelf());
		// With every session of 100001 ended on the server, the next timer run makes the service
		// stop itself.
		Programs.server().state().endSessionsOf("100001");
		tenMinutesLater(fresh);
		assertTrue(shadowOf(fresh).isStoppedBySelf());
	}

	@Test
	public void startLogsInWithTheSavedAccount() {
		Activity login = openLogin();
		typeAndLogin(login, "13800000001", "Test1234");
		// Drops the in-memory user while the name and password saved by this login stay, so the
		// start below can only log in from preferences.
		app().setUser(null);
		// The next start of the app (not its first run).
		ApplicationSharedPreferences.setLastVersion(app(), AppEnvironment.getIntance(app()).app_version);
		// Starts from the launcher intent. With the current version already recorded, the app
		// takes the non-first-run path, logs in with the saved account and opens MainActivity.
		Activity welcome = Programs.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		Programs.idle(3000);
		assertEquals("100001", app().getUser_2().getUserId());
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logInFromTheWelcomeAdvert() {
		// The screen WelcomeActivity opens for result (LOGIN_FINISH) when its advert needs a login.
		Activity login = Programs.start(new Intent(app(), WelcomeLoginActivity.class));
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText("13800000001");
		((EditText) login.findViewById(R.id.id_edittext_password)).setText("Wrong999");
		// A wrong password first: the inline error text is shown.
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		assertEquals("密码错误，请重新输入", errorShown(login));
		((EditText) login.findViewById(R.id.id_edittext_password)).setText("Test1234");
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		assertEquals("100001", app().getUser_2().getUserId());
		// On success the screen sets LOGIN_FINISH as its result and finishes, handing control back
		// to the screen that opened it for result.
		assertEquals(WelcomeActivity.LOGIN_FINISH, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void welcomeLoginOpensRegisterAndForgotPassword() {
		Activity login = Programs.start(new Intent(app(), WelcomeLoginActivity.class));
		login.findViewById(R.id.id_button_regiter).performClick();
		// Each tap records one started intent, and they are read in the order of the taps.
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.id_textview_forget_password).performClick();
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(BrowerX5Activity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/SL_EFS/mweb/member/setting/findPassWord.html?version=1.0"));
	}

	@Test
	public void logInWithStaffNumber() {
		Activity login = openLogin();
		// A staff number is accepted in the mobile field and logs in as user 100003.
		typeAndLogin(login, "I00000003", "Staff1234");
		assertEquals("100003", app().getUser_2().getUserId());
		backOnMain(login, MainActivity.SHOW_TYPE_MAIN);
	}

	@Test
	public void wrongInputShowsTheMessages() {
		Activity login = openLogin();
		// The form checks in a fixed order: first the privacy agreement, shown as a toast; then an
		// empty mobile and an empty password, shown inline; then the server's wrong-password and
		// unknown-account answers.
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(100);
		assertEquals("请先阅读并同意隐私条款！", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		assertEquals("手机号不能为空！", errorShown(login));
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText("13800000001");
		login.findViewById(R.id.id_button_login).performClick();
		assertEquals("密码不能为空！", errorShown(login));
		((EditText) login.findViewById(R.id.id_edittext_password)).setText("Wrong999");
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		// A refused password leaves no user set.
		assertNull(app().getUser_2());
		assertEquals("密码错误，请重新输入", errorShown(login));
		((EditText) login.findViewById(R.id.id_edittext_mobile)).setText("13899999999");
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		// An unknown number gets its own message, and the error icon is visible.
		assertEquals("账号不存在，请先注册", errorShown(login));
		assertEquals(View.VISIBLE, login.findViewById(R.id.iv_login_showerror).getVisibility());
	}
}
