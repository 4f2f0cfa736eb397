/*
 * Tests of eb's registration. Each test starts with EbSteps.freshProcess and firstRun, and closes
 * every screen afterwards. openRegister goes through the log-in screen, and mobileAndCode fills in
 * the mobile and graphic code, asks for the SMS code and ticks the agreement. The graphic and SMS
 * codes are read from the test server's session and SMS records, not from the screen. The tests
 * register a new mobile through to a signed-in MainActivity, check the alerts for an existing
 * mobile and a wrong code, check the tip for unequal passwords, and check that a destroyed
 * register screen starts no countdown when forgot password sends an SMS.
 */
package com.lorvirel.eb.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.http.ThreadSafeHttpClient;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.login.LoginJobsTest;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.register.activity.RegisterMobileNoActivity2;
import com.lorvirel.eb.register.activity.RegisterPasswordSetActivity2;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.Session;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** eb's registration: mobile, graphic code, SMS code and agreement, then the password; signed in at the end. */
@RunWith(EbTestRunner.class)
public class RegisterJobsTest {
	private MainActivity main;

	@Before
	public void start() throws Exception {
		EbSteps.freshProcess();
		main = EbSteps.firstRun();
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	/** The "my" tab's "log in / register", then the log-in screen's "register". */
	private Activity openRegister() {
		Activity login = LoginJobsTest.openLogin(main);
		EbSteps.click(login, R.id.id_button_regiter);
		Activity register = EbSteps.next(login);
		assertTrue(String.valueOf(register), register instanceof RegisterMobileNoActivity2);
		Programs.idle(800);
		return register;
	}

	/** The digits the graphic code image of eb's session shows. */
	private static String graphicCode() {
		// Each cookie value of the app's HTTP client is tried as a server session id, so the code
		// found is the one issued to the app's own session; with no such session or no captcha
		// attribute the result is null.
		for (Cookie c : ((DefaultHttpClient) ThreadSafeHttpClient.getHttpClient()).getCookieStore().getCookies()) {
			Session s = Programs.server().state().session(c.getValue());
			if (s != null && s.attrs.get("captcha") != null) {
				return s.attrs.get("captcha").toString();
			}
		}
		return null;
	}

	/** Mobile and graphic code, "get code"; the SMS code the server sent (or null), the agreement ticked. */
	private static String mobileAndCode(Activity register, String mobile) {
		EbSteps.type(register, R.id.edittext_mobile_no, mobile);
		EbSteps.type(register, R.id.edittext_photos_no, graphicCode());
		Programs.idle(500);
		register.findViewById(R.id.button_check_code).performClick();
		Programs.idle(1500);
		((CheckBox) register.findViewById(R.id.id_checkbox_protocol)).setChecked(true);
		return Programs.server().lastSmsCode(mobile);
	}

	private static String lastAlert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown yet.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void registersANewMobileAndIsSignedIn() throws Exception {
		Activity register = openRegister();
		String code = mobileAndCode(register, "13900000123");
		assertNotNull("SMS code sent", code);
		EbSteps.type(register, R.id.edittext_check_code, code);
		EbSteps.click(register, R.id.button_next);
		Programs.idle(1000);
		Activity password = EbSteps.next(register);
		assertTrue(String.valueOf(password), password instanceof RegisterPasswordSetActivity2);
		EbSteps.type(password, R.id.id_edittext_set_password, "New12345");
		EbSteps.type(password, R.id.id_edittext_confirm_password, "New12345");
		EbSteps.click(password, R.id.id_button_regiter);
		Programs.idle(2500);
		// Registering is expected to sign in and return to MainActivity, taken here as the next
		// started screen.
		Activity after = EbSteps.next(password);
		assertTrue(String.valueOf(after), after instanceof MainActivity);
		com.lorvirel.eb.account.entity.User user = ((MainApplication) main.getApplication()).getUser_2();
		assertEquals("13900000123", user.getMobileNo());
		// The signed-in user's id must equal the one the server gave the new mobile, and the
		// mobile must be saved as the last log-in name.
		assertEquals(Programs.server().state().userByMobile("13900000123").userId, user.getUserId());
		assertEquals("13900000123", ApplicationSharedPreferences.getLastLoginUserName());
	}

	@Test
	public void registeredMobileWrongCodeAndPasswordRulesAreShown() throws Exception {
		Activity register = openRegister();
		// 13800000001 is already registered, so the code request ends in this alert.
		mobileAndCode(register, "13800000001");
		assertEquals("该手机号已注册", lastAlert());

		String code = mobileAndCode(register, "13900000124");
		// Picks a code that cannot be the real one: 111111 if the sent code is 000000, else
		// 000000. A null code here would throw.
		EbSteps.type(register, R.id.edittext_check_code, code.equals("000000") ? "111111" : "000000");
		EbSteps.click(register, R.id.button_next);
		Programs.idle(1000);
		assertEquals("验证码错误，请重新输入", lastAlert());

		EbSteps.type(register, R.id.edittext_check_code, code);
		EbSteps.click(register, R.id.button_next);
		Programs.idle(1000);
		Activity password = EbSteps.next(register);
		EbSteps.type(password, R.id.id_edittext_set_password, "New12345");
		EbSteps.type(password, R.id.id_edittext_confirm_password, "New12346");
		// There is no idle after the click; the mismatch tip is asserted at once, so it must be
		// set while the click is handled.
		EbSteps.click(password, R.id.id_button_regiter);
		assertEquals(password.getString(R.string.STR_REGISTER_PASSWORD_DIFFERENT),
				((android.widget.TextView) password.findViewById(R.id.textview_registe_tip)).getText().toString());
	}

	@Test
	public void aClosedRegisterScreenStartsNoCodeCountdownForTheForgotPasswordSms() {
		Activity login = LoginJobsTest.openLogin(main);
		// A separate register screen is built, closed with its back button and destroyed, while
		// the log-in screen stays open.
		ActivityController<RegisterMobileNoActivity2> closed = Robolectric.buildActivity(RegisterMobileNoActivity2.class).setup();
		closed.get().findViewById(R.id.id_text_back).performClick();
		closed.pause().stop().destroy();
		// "forgot password" for an account without identity data: its SMS code is sent at once
		EbSteps.click(login, R.id.id_textview_forget_password);
		Activity page = EbSteps.next(login);
		EbSteps.type(page, R.id.id_edittext_mobile_no, "13800000003");
		EbSteps.click(page, R.id.id_button_next);
		Programs.idle(1500);
		assertNotNull(Programs.server().lastSmsCode("13800000003"));
		// valtimer2 on the destroyed screen staying null shows that the SMS sent for forgot
		// password started no countdown there.
		assertNull(closed.get().valtimer2);
	}
}
