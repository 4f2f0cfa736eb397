/*
 * Checks eb's forgot-password flow for user 100004 and others on the stub server. Before each test
 * the app is started fresh and the login screen is opened from the My tab, and user 100004's hash
 * is saved for close() to restore. mobilePage enters a mobile; which screen comes next depends on
 * the account. Accounts with identity data go to the five-item identity check, and others go
 * straight to the SMS code. identity fills that check and newPassword fills the code and the new
 * password. lastAlert reads the newest alert's message.
 */
package com.lorvirel.eb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountFindPasswordFiveInfoActivity;
import com.lorvirel.eb.account.activity.AccountFindPasswordMobileActivity;
import com.lorvirel.eb.account.activity.AccountFindPasswordOtpActivity;
import com.lorvirel.eb.account.activity.AccountFindPasswordSetPasswordActivity;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** eb's "forgot password": mobile, the identity check where the account has one, the SMS code, the new password. */
@RunWith(EbTestRunner.class)
public class FindPasswordJobsTest {
	private MainActivity main;
	private Activity login;
	private String savedPassword;

	@Before
	public void start() throws Exception {
		EbSteps.freshProcess();
		savedPassword = Programs.server().state().user("100004").passwordMd5;
		main = EbSteps.firstRun();
		EbSteps.click(main, R.id.id_linearlayout_button_my);
		EbSteps.click(main, R.id.id_textview_no_login);
		// The login screen stays under later screens, so the first test can sign in on it after
		// the reset.
		login = EbSteps.next(main);
		assertTrue(String.valueOf(login), login instanceof Login2Activity);
	}

	@After
	public void close() {
		EbSteps.closeAll();
		Programs.server().state().user("100004").passwordMd5 = savedPassword;
	}

	/**
	 * Each call starts again from the login screen's forgot link, checks the page opens without
	 * 错误提示, enters the mobile and waits 1.5 s for the server's answer.
	 */
	private Activity mobilePage(String mobile) {
		EbSteps.click(login, R.id.id_textview_forget_password);
		Activity page = EbSteps.next(login);
		assertTrue(String.valueOf(page), page instanceof AccountFindPasswordMobileActivity);
		assertTrue(Programs.visibleTexts(page).toString(), !Programs.visibleTexts(page).contains("错误提示"));
		EbSteps.type(page, R.id.id_edittext_mobile_no, mobile);
		EbSteps.click(page, R.id.id_button_next);
		Programs.idle(1500);
		return page;
	}

	/**
	 * sex is the view id of the radio button to check, male or female.
	 */
	private static void identity(Activity page, String name, String idNo, int sex) {
		EbSteps.type(page, R.id.id_edittext_clientname, name);
		EbSteps.type(page, R.id.id_edittext_id_no, idNo);
		((RadioButton) page.findViewById(sex)).setChecked(true);
		EbSteps.click(page, R.id.id_button_next);
		Programs.idle(1500);
	}

	/**
	 * Enters the code, opens the set-password screen, types both passwords and waits for the reset
	 * to finish.
	 */
	private static Activity newPassword(Activity otp, String code, String pass1, String pass2) {
		EbSteps.type(otp, R.id.id_edittext_opt_code, code);
		EbSteps.click(otp, R.id.id_button_check_otp);
		Activity set = EbSteps.next(otp);
		assertTrue(String.valueOf(set), set instanceof AccountFindPasswordSetPasswordActivity);
		assertTrue(Programs.visibleTexts(set).toString(), !Programs.visibleTexts(set).contains("错误提示"));
		EbSteps.type(set, R.id.id_edittext_set_password, pass1);
		EbSteps.type(set, R.id.id_edittext_confirm_password, pass2);
		EbSteps.click(set, R.id.id_button_reset_password);
		Programs.idle(1500);
		return set;
	}

	private static String lastAlert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has been shown.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void identityCheckAndSmsCodeSetANewPasswordThatSignsIn() throws Exception {
		Activity page = mobilePage("13800000004");
		Activity five = EbSteps.next(page);
		assertTrue(String.valueOf(five), five instanceof AccountFindPasswordFiveInfoActivity);
		assertTrue(Programs.visibleTexts(five).toString(), !Programs.visibleTexts(five).contains("错误提示"));
		// For this ID number, 110101199204041233, the field fills with 1992-04-04, taken from its
		// eight digits 19920404.
		identity(five, "测试客户丁", "110101199204041233", R.id.id_radiobutton_female);
		// the birthday comes from the ID number
		assertEquals("1992-04-04", ((TextView) five.findViewById(R.id.id_edittext_birthday)).getText().toString());
		Activity otp = EbSteps.next(five);
		assertTrue(String.valueOf(otp), otp instanceof AccountFindPasswordOtpActivity);
		// Services are started, and 1.2 s later the resend button shows a countdown ending in
		// 秒后重新发送验证码.
		EbSteps.startServices();
		Programs.idle(1200);
		assertTrue(((TextView) otp.findViewById(R.id.id_button_reget_otp)).getText().toString().endsWith("秒后重新发送验证码"));
		// The code is read from the stub server's record of the last SMS sent to this mobile.
		String code = Programs.server().lastSmsCode("13800000004");
		assertNotNull(code);
		Activity set = newPassword(otp, code, "Reset1234", "Reset1234");
		assertEquals(set.getString(R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS), ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());

		// the new password signs in
		EbSteps.type(login, R.id.id_edittext_mobile, "13800000004");
		EbSteps.type(login, R.id.id_edittext_password, "Reset1234");
		EbSteps.click(login, R.id.id_button_login);
		Programs.idle(1500);
		assertEquals("100004", ((MainApplication) main.getApplication()).getUser_2().getUserId());
	}

	@Test
	public void theLaunchHelperOpensTheIdentityCheckForTheGivenUser() throws Exception {
		com.lorvirel.eb.account.entity.User user = new com.lorvirel.eb.account.entity.User();
		user.setUserId("100004");
		user.setMobileNo("13800000004");
		// The static launcher is given a user that has only an id and a mobile, and the check must
		// still reach the OTP screen.
		AccountFindPasswordFiveInfoActivity.gotoAccountFindPasswordFiveInfoActivity(login, user);
		Activity five = EbSteps.next(login);
		assertTrue(String.valueOf(five), five instanceof AccountFindPasswordFiveInfoActivity);
		identity(five, "测试客户丁", "110101199204041233", R.id.id_radiobutton_female);
		Activity otp = EbSteps.next(five);
		assertTrue(String.valueOf(otp), otp instanceof AccountFindPasswordOtpActivity);
	}

	@Test
	public void anotherIdTypeIsPickedFromItsLabelAndPassesWithTheTypedBirthday() throws Exception {
		// The server record is switched to ID type 99 and number E12345678, and it is restored in
		// finally so other tests see the original.
		User customer = Programs.server().state().user("100004");
		String idType = customer.idType;
		String idNo = customer.idNo;
		customer.idType = "99";
		customer.idNo = "E12345678";
		try {
			Activity page = mobilePage("13800000004");
			Activity five = EbSteps.next(page);
			EbSteps.click(five, R.id.id_textview_id_type);
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(picker);
			((RadioButton) picker.findViewById(R.id.id_radiobutton_id_type_qtzj)).setChecked(true);
			picker.findViewById(R.id.id_button_ok).performClick();
			EbSteps.type(five, R.id.id_edittext_birthday, "1992-04-04");
			identity(five, "测试客户丁", "E12345678", R.id.id_radiobutton_female);
			Activity otp = EbSteps.next(five);
			assertTrue(String.valueOf(otp), otp instanceof AccountFindPasswordOtpActivity);
		} finally {
			customer.idType = idType;
			customer.idNo = idNo;
		}
	}

	@Test
	public void unknownMobileWrongIdentityAndWrongCodeAreRefused() throws Exception {
		mobilePage("13900000999");
		assertEquals("该号码未注册", lastAlert());

		Activity page = mobilePage("13800000004");
		Activity five = EbSteps.next(page);
		// The right name and number with male instead of female fails with 验证失败.
		identity(five, "测试客户丁", "110101199204041233", R.id.id_radiobutton_male);
		assertEquals("验证失败", lastAlert());

		// an account without identity data gets its SMS code at once
		Activity page2 = mobilePage("13800000003");
		Activity otp = EbSteps.next(page2);
		assertTrue(String.valueOf(otp), otp instanceof AccountFindPasswordOtpActivity);
		String code = Programs.server().lastSmsCode("13800000003");
		// Always submits a code other than the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		newPassword(otp, code.equals("000000") ? "111111" : "000000", "Reset1234", "Reset1234");
		assertEquals("验证码错误，请重新输入", lastAlert());
		User staff = Programs.server().state().user("100003");
		// User 100003's hash must still be MD5 of Staff1234, showing the refused code changed
		// nothing.
		assertEquals(com.lorvirel.stubserver.Crypto.md5Hex("Staff1234"), staff.passwordMd5);
	}
}
