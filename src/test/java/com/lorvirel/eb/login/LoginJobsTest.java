/*
 * Runs eb's log-in screen after a fresh first run. Each test reaches Login2Activity through the
 * "my" tab, fills the mobile and password fields, and reads the error bar the screen shows. A
 * success must sign the user in on MainApplication, store the credentials in
 * ApplicationSharedPreferences and show the masked number on the tab. Wrong input must leave no
 * user.
 */
package com.lorvirel.eb.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** eb's log-in screen, reached from the "my" tab's "log in / register". */
@RunWith(EbTestRunner.class)
public class LoginJobsTest {
	private MainActivity main;

	@Before
	public void start() throws Exception {
		// freshProcess clears listeners, cookies and toasts left by earlier tests before firstRun
		// takes the launcher through the guide to the main screen.
		EbSteps.freshProcess();
		main = EbSteps.firstRun();
	}

	@After
	public void close() {
		// Destroys every activity EbSteps started, newest first, so the next test's first run does
		// not meet this test's screens.
		EbSteps.closeAll();
	}

	/** The "my" tab's "log in / register". */
	public static Activity openLogin(MainActivity main) {
		EbSteps.click(main, R.id.id_linearlayout_button_my);
		EbSteps.click(main, R.id.id_textview_no_login);
		Activity login = EbSteps.next(main);
		assertTrue(String.valueOf(login), login instanceof Login2Activity);
		return login;
	}

	/**
	 * Returns the error bar's text, or null when the bar is hidden, as after a log-in the server
	 * accepted. The 1500 ms idle lets the server reply arrive first, and one activity can take
	 * several tries in a row.
	 */
	private static String logIn(Activity login, String mobile, String password) {
		EbSteps.type(login, R.id.id_edittext_mobile, mobile);
		EbSteps.type(login, R.id.id_edittext_password, password);
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(1500);
		View bar = login.findViewById(R.id.ll_clerk_error_info);
		return bar.getVisibility() == View.VISIBLE ? ((TextView) login.findViewById(R.id.tv_clerk_error_info)).getText().toString() : null;
	}

	@Test
	public void logsInAndTheMyTabShowsTheAccount() throws Exception {
		Activity login = openLogin(main);
		assertNull(logIn(login, "13800000001", "Test1234"));
		assertEquals(main.getString(R.string.STR_LOGIN_SUCCESS), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals("100001", ((MainApplication) main.getApplication()).getUser_2().getUserId());
		assertEquals("13800000001", ApplicationSharedPreferences.getLastLoginUserName());
		assertEquals("Test1234", ApplicationSharedPreferences.getLastLoginUserPassword());
		EbSteps.returnTo(main);
		// The tab shows the number masked: 13800000001 keeps its first three and last four digits,
		// giving 138****0001.
		assertTrue(Programs.visibleTexts(main).toString(), Programs.visibleTexts(main).contains("138****0001"));
	}

	@Test
	public void wrongInputIsShownAtTheFieldAndNobodyIsSignedIn() throws Exception {
		Activity login = openLogin(main);
		// The first three tries fail on the screen's own checks (empty number, a seven-digit
		// number, empty password); the next two reach the server, and each also shows its own
		// error icon.
		assertEquals("手机号不能为空！", logIn(login, "", "Test1234"));
		assertEquals("手机号格式不对！", logIn(login, "1380000", "Test1234"));
		assertEquals("密码不能为空！", logIn(login, "13800000001", ""));
		// the server's answers
		assertEquals("密码错误，请重新输入", logIn(login, "13800000001", "Wrong1234"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.iv_login_showerror2).getVisibility());
		assertEquals("账号不存在，请先注册", logIn(login, "13900000009", "Test1234"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.iv_login_showerror).getVisibility());
		// None of the failed tries may leave a user on MainApplication.
		assertNull(((MainApplication) main.getApplication()).getUser_2());
	}
}
