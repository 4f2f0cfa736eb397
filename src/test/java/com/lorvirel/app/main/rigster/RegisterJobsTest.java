/*
 * Drives account registration end to end on Robolectric activities against the stub server that
 * Programs.server() returns. Before each test, signedOut resets the app to a signed-out state and
 * builds MainActivity on the "me" tab. openRegister reaches the register screen from there.
 * graphicCode reads the image code from the server session that matches one of the app's stored
 * cookies. mobileAndCode fills the first screen with that code and the SMS code the server
 * recorded. One test checks that the new account exists, is signed in and shows up on the main
 * screen. The other walks through each message the two register screens show for input the app or
 * server rejects.
 */
package com.lorvirel.app.main.rigster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.http.OkhttpUtil;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.rigster.view.RegisterActivity;
import com.lorvirel.app.main.rigster.view.RegisterPasswordSetActivity;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.Session;
import com.lorvirel.stubserver.State;

import okhttp3.Cookie;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Registering a new account from the log-in screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
	/**
	 * Built fresh before each test and destroyed after it; the success test also resumes it with
	 * the intent that the password screen starts.
	 */
	private ActivityController<MainActivity> main;

	@BeforeClass
	public static void backend() {
		// Runs once before any test of the class; the tests later call Programs.server() again to
		// read server state and SMS codes.
		Programs.server();
	}

	@Before
	public void signedOut() {
		// Listeners, the application user, the saved login name and password, and cookies are all
		// reset, so no earlier test's login carries over into this one.
		EventsHandler.getIntance().removeAllListener();
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(null);
		ApplicationSharedPreferences.setLastLoginUserName("");
		ApplicationSharedPreferences.setLastLoginUserPassword("");
		CookieUtil.clearCookie();
		// The showType extra opens the "me" tab, whose fragment openRegister looks up by the tag
		// "mMyFragment".
		main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("showType", MainActivity.SHOW_TYPE_MY)).setup();
		Programs.idle(500);
	}

	@After
	public void close() {
		// Runs the controller through its teardown callbacks so each test's MainActivity ends
		// before the next one is built.
		main.pause().stop().destroy();
	}

	/** The "me" tab's "not logged in" text, then the log-in screen's register button. */
	private Activity openRegister() {
		// getView() and findViewById only return non-null here because setup() attached the "me"
		// fragment; if it is missing, this line throws a NullPointerException.
		main.get().getSupportFragmentManager().findFragmentByTag("mMyFragment").getView().findViewById(R.id.id_textview_no_login).performClick();
		Activity login = Programs.follow(main.get(), LoginActivity.class, 3000);
		login.findViewById(R.id.id_button_regiter).performClick();
		// The register button on the log-in screen shares its id, id_button_regiter, with the
		// password screen's submit button that is used later.
		Activity register = Programs.follow(login, RegisterActivity.class, 3000);
		Programs.idle(1000);
		return register;
	}

	/** The digits the graphic code image of the app's session shows. */
	private static String graphicCode() {
		// Each persisted cookie value is tried as a server session id. The first session whose
		// attrs hold "captcha" wins; for example, if only the second cookie names such a session,
		// that session's captcha is returned. If none matches, the result is null and the field is
		// filled with null.
		State state = Programs.server().state();
		for (Cookie c : OkhttpUtil.sharedPrefsCookiePersistor.loadAll()) {
			Session s = state.session(c.value());
			if (s != null && s.attrs.get("captcha") != null) {
				return s.attrs.get("captcha").toString();
			}
		}
		return null;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The first screen up to the SMS code the server sent, with the agreement ticked. */
	private static void mobileAndCode(Activity register, String mobile) {
		// The graphic code must be typed before the SMS request, because the server checks it when
		// button_check_code is clicked.
		type(register, R.id.edittext_mobile_no, mobile);
		type(register, R.id.edittext_photos_no, graphicCode());
		Programs.idle(500);
		register.findViewById(R.id.button_check_code).performClick();
		Programs.idle(1500);
		// lastSmsCode is read only after the click and the idle, so it returns the code sent for
		// this request.
		type(register, R.id.edittext_check_code, Programs.server().lastSmsCode(mobile));
		((CheckBox) register.findViewById(R.id.id_checkbox_protocol)).setChecked(true);
	}

	@Test
	public void registerAndLogInWithTheNewAccount() {
		Activity register = openRegister();
		// A mobile number that is not yet registered; the assertions below look the new user up by
		// the same number.
		mobileAndCode(register, "13900000101");
		register.findViewById(R.id.button_next).performClick();
		Programs.idle(1500);
		Activity password = Programs.follow(register, RegisterPasswordSetActivity.class, 3000);
		// The first assertion argument dumps every visible text, so a failure shows what the
		// password screen displayed instead.
		assertTrue(Programs.visibleTexts(password).toString(), !Programs.visibleTexts(password).contains("错误提示"));
		type(password, R.id.id_edittext_set_password, "NewUser123");
		type(password, R.id.id_edittext_confirm_password, "NewUser123");
		password.findViewById(R.id.id_button_regiter).performClick();
		Programs.idle(4000);
		// The server must now hold a user for the number, and the application user's id must equal
		// that user's id, which shows the app is signed in as the new account.
		assertNotNull(Programs.server().state().userByMobile("13900000101"));
		assertEquals(Programs.server().state().userByMobile("13900000101").userId,
				((MainApplication) RuntimeEnvironment.getApplication()).getUser_2().getUserId());
		// Registration ends by starting MainActivity and finishing both register screens.
		Intent next = shadowOf(password).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(password.isFinishing() && register.isFinishing());
		// back on the main screen, the "me" tab shows the new account and its points
		main.pause().stop().newIntent(next).restart().resume();
		main.get().findViewById(R.id.ll_main_my).performClick();
		Programs.idle(1500);
		View me = main.get().getSupportFragmentManager().findFragmentByTag("mMyFragment").getView();
		assertEquals(View.VISIBLE, me.findViewById(R.id.ll_user_login).getVisibility());
		// A new account starts with "0" points.
		assertEquals("0", ((TextView) me.findViewById(R.id.id_textview_my_jifen)).getText().toString());
	}

	/**
	 * Both register screens show their messages in a view with this id, so the helper works for
	 * either one.
	 */
	private static String tip(Activity a) {
		return ((TextView) a.findViewById(R.id.textview_registe_tip)).getText().toString();
	}

	@Test
	public void usedMobileWrongCodeAndMismatchedPasswordsShowTheirMessages() {
		Activity register = openRegister();
		// This number is expected to be registered already, so asking for an SMS code must fail
		// with the tip checked below.
		type(register, R.id.edittext_mobile_no, "13800000001");
		type(register, R.id.edittext_photos_no, graphicCode());
		register.findViewById(R.id.button_check_code).performClick();
		Programs.idle(1500);
		assertEquals("该手机号已注册", tip(register));

		// The form is refilled for a fresh number, which also replaces the rejected mobile and
		// graphic code.
		mobileAndCode(register, "13900000102");
		String code = Programs.server().lastSmsCode("13900000102");
		// Any six digits other than the sent code will do: if the server sent "000000", "111111"
		// is typed, otherwise "000000", so the two never match.
		type(register, R.id.edittext_check_code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.button_next).performClick();
		Programs.idle(1500);
		assertEquals("验证码错误，请重新输入", tip(register));

		// Retyping the real code on the same screen must now lead on to the password screen.
		type(register, R.id.edittext_check_code, code);
		register.findViewById(R.id.button_next).performClick();
		Programs.idle(1500);
		Activity password = Programs.follow(register, RegisterPasswordSetActivity.class, 3000);
		type(password, R.id.id_edittext_set_password, "NewUser123");
		type(password, R.id.id_edittext_confirm_password, "NewUser124");
		// The tip is asserted with no idle after the click, so the mismatch is caught on the
		// screen itself.
		password.findViewById(R.id.id_button_regiter).performClick();
		assertEquals(password.getString(R.string.STR_REGISTER_PASSWORD_DIFFERENT), tip(password));
		// The two entries match, but an all-digit password like "12345678" must be rejected with
		// the format message.
		type(password, R.id.id_edittext_confirm_password, "12345678");
		type(password, R.id.id_edittext_set_password, "12345678");
		password.findViewById(R.id.id_button_regiter).performClick();
		assertEquals(password.getString(R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR), tip(password));
	}
}
