/*
 * Checks eb's account centre. Before each test the process is made fresh, user 100001's stored
 * password hash is saved from the stub server, and the user signs in and opens the centre from the
 * services tab. After each test every screen is closed and the hash is put back, so the password
 * change does not leak into later tests. One test checks the masked user data and signing out. The
 * other tries a wrong old password, a mismatched confirmation and then a valid change.
 */
package com.lorvirel.eb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountCenterActivity;
import com.lorvirel.eb.account.activity.AccountPassswordModifyActivity;
import com.lorvirel.eb.account.activity.AccountUserInfoActivity;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.Crypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** eb's account centre, from the services tab: the user's data, a new password, signing out. */
@RunWith(EbTestRunner.class)
public class AccountCentreJobsTest {
	private MainActivity main;
	private Activity centre;
	private String savedPassword;

	@Before
	public void start() throws Exception {
		EbSteps.freshProcess();
		// Kept so close() can restore it after changesThePasswordWithTheOldOne rewrites it on the
		// server.
		savedPassword = Programs.server().state().user("100001").passwordMd5;
		main = EbSteps.signedIn("13800000001", "Test1234");
		EbSteps.click(main, R.id.id_linearlayout_button_servers);
		EbSteps.click(main, R.id.id_linearlayout_server1);
		centre = EbSteps.next(main);
		assertTrue(String.valueOf(centre), centre instanceof AccountCenterActivity);
	}

	@After
	public void close() {
		EbSteps.closeAll();
		Programs.server().state().user("100001").passwordMd5 = savedPassword;
	}

	@Test
	public void showsTheUsersDataAndSignsOut() throws Exception {
		// The mobile number is shown masked, with only its first three and last three digits.
		assertTrue(Programs.visibleTexts(centre).toString(), Programs.visibleTexts(centre).contains("138******001"));
		EbSteps.click(centre, R.id.id_relativelayout_account_userinfo);
		Activity info = EbSteps.next(centre);
		assertTrue(String.valueOf(info), info instanceof AccountUserInfoActivity);
		List<String> texts = Programs.visibleTexts(info);
		// The info screen must show name, sex, birthday and masked ID number and mobile.
		assertTrue(texts.toString(), texts.contains("测试客户") && texts.contains("男") && texts.contains("1990-01-01")
				&& texts.contains("110******1234") && texts.contains("138******001"));

		EbSteps.click(centre, R.id.id_button_signout);
		// Signing out clears the app's user and the saved last-login password, finishes the centre
		// and starts MainActivity.
		assertNull(((MainApplication) centre.getApplication()).getUser_2());
		assertEquals("", ApplicationSharedPreferences.getLastLoginUserPassword());
		assertTrue(centre.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changesThePasswordWithTheOldOne() throws Exception {
		EbSteps.click(centre, R.id.id_relativelayout_account_login_password);
		Activity modify = EbSteps.next(centre);
		assertTrue(String.valueOf(modify), modify instanceof AccountPassswordModifyActivity);
		// a wrong old password: the server's answer
		EbSteps.type(modify, R.id.id_edittext_old_password, "Wrong1234");
		EbSteps.type(modify, R.id.id_edittext_new_password, "Change123");
		EbSteps.type(modify, R.id.id_edittext_confirm_password, "Change123");
		EbSteps.click(modify, R.id.id_button_confirm_password);
		// The wrong old password only fails on the server, so the test waits before reading the
		// alert.
		Programs.idle(1500);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("原密码错误", shadowOf(alert).getMessage().toString());
		// the new password twice, not the same
		EbSteps.type(modify, R.id.id_edittext_old_password, "Test1234");
		// With the old password right but the confirmation differing, the screen rejects it
		// without waiting, so the alert is read at once.
		EbSteps.type(modify, R.id.id_edittext_confirm_password, "Change124");
		EbSteps.click(modify, R.id.id_button_confirm_password);
		assertEquals(modify.getString(R.string.STR_REGISTER_PASSWORD_DIFFERENT), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		EbSteps.type(modify, R.id.id_edittext_confirm_password, "Change123");
		EbSteps.click(modify, R.id.id_button_confirm_password);
		Programs.idle(1500);
		// Success shows a toast, closes the screen, saves the new password as the last login
		// password and changes the server's hash to the MD5 of Change123.
		assertEquals(modify.getString(R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS), ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());
		assertEquals("Change123", ApplicationSharedPreferences.getLastLoginUserPassword());
		assertEquals(Crypto.md5Hex("Change123"), Programs.server().state().user("100001").passwordMd5);
	}
}
