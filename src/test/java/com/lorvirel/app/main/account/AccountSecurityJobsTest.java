/*
 * Drives the account-security screens through Robolectric as a user would, tapping views and
 * typing into fields. It checks each outcome both in the app (toasts, notice dialogs, finishing
 * screens, the application's current user) and in the stub server's State. Every test starts from
 * the signed-out main screen that LoginJobsTest.signedOutMeTab returns, and that screen is
 * destroyed afterwards. Most tests add their own user to the server under a distinct mobile, log
 * in through logIn and open the settings screen. Values the user would read elsewhere, such as SMS
 * codes and the graphic code, are taken straight from the stub server's state and sessions.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.http.OkhttpUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.view.AccountFindPasswordFiveInfoActivity;
import com.lorvirel.app.main.account.view.AccountFindPasswordMobileActivity;
import com.lorvirel.app.main.account.view.AccountFindPasswordOtpActivity;
import com.lorvirel.app.main.account.view.AccountFindPasswordSetPasswordActivity;
import com.lorvirel.app.main.account.view.AccountPassswordModifyActivity;
import com.lorvirel.app.main.account.view.CancellationActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.view.AccountUpdateInfoActivity;
import com.lorvirel.app.main.service.view.ClientUserInfoActivity;
import com.lorvirel.app.main.service.view.UserInfoUpdateActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.login.LoginJobsTest;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.Crypto;
import com.lorvirel.stubserver.Session;
import com.lorvirel.stubserver.State;
import com.lorvirel.stubserver.User;

import okhttp3.Cookie;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account's security jobs: change the password, change the mobile, cancel the account (from
 * the settings of the "me" tab) and recover a forgotten password, against the backend replacement.
 * Each test works on an account of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {
	/**
	 * The current test's main screen; it is set before each test and torn down after it, and
	 * logIn, settings and me all act on it.
	 */
	private ActivityController<MainActivity> main;

	@BeforeClass
	public static void backend() {
		// Called once before any test for its effect; the returned server is not kept here.
		Programs.server();
	}

	@Before
	public void signedOut() {
		// Each test gets a fresh main-screen controller from LoginJobsTest.signedOutMeTab.
		main = LoginJobsTest.signedOutMeTab();
	}

	@After
	public void close() {
		// Ends the main screen's lifecycle in Android's order: pause, then stop, then destroy.
		main.pause().stop().destroy();
	}

	private static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	private static State server() {
		return Programs.server().state();
	}

	/** A customer account with this mobile and password (as registration leaves it). */
	private static void account(String mobile, String password) {
		// The server keeps only the MD5 hex of the password, so a later log-in with the plain
		// password must hash to the same value. Mobiles must differ between tests, because users
		// are looked up by mobile.
		User u = new User();
		u.userId = server().newUserId();
		u.mobileNo = mobile;
		u.passwordMd5 = Crypto.md5Hex(password);
		server().addUser(u);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private View me(int id) {
		// Searches only the view of the fragment tagged "mMyFragment", so the "me" tab must
		// already have been created. If that fragment is missing, findFragmentByTag gives null and
		// this throws a NullPointerException.
		return main.get().getSupportFragmentManager().findFragmentByTag("mMyFragment").getView().findViewById(id);
	}

	/** Logs in from the "me" tab and comes back to the main screen. */
	private void logIn(String mobile, String password) {
		// The "me" tab is selected first, because me() needs that fragment's view before its
		// not-logged-in entry can be tapped.
		main.get().findViewById(R.id.ll_main_my).performClick();
		me(R.id.id_textview_no_login).performClick();
		Activity login = Programs.follow(main.get(), LoginActivity.class, 3000);
		type(login, R.id.id_edittext_mobile, mobile);
		type(login, R.id.id_edittext_password, password);
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		// On success the log-in screen starts the main screen. That intent is delivered to the
		// existing controller with newIntent and resumed, so the same MainActivity is kept and no
		// second one is built.
		main.newIntent(shadowOf(login).getNextStartedActivity()).resume();
		Programs.idle(1500);
	}

	/** The settings screen, from the "me" tab's title. */
	private Activity settings() {
		main.get().findViewById(R.id.ll_main_my).performClick();
		// Settings is reached from the "me" tab's left title view, so the tab is selected first.
		me(R.id.id_linearlayout_title_left).performClick();
		return Programs.follow(main.get(), SettingsActivity.class, 3000);
	}

	private static String smsSentTo(String mobile) {
		// Stands in for the SMS the user would receive: it is the code the stub server last
		// recorded for this mobile.
		return Programs.server().lastSmsCode(mobile);
	}

	@Test
	public void changePasswordThenLogInWithIt() {
		account("13900000201", "Before123");
		logIn("13900000201", "Before123");
		Activity settings = settings();
		settings.findViewById(R.id.id_relativelayout_common_settings_update_pwd).performClick();
		Activity modify = Programs.follow(settings, AccountPassswordModifyActivity.class, 3000);
		// The modify screen must open without an error notice; if it fails, the message lists
		// every visible text.
		assertTrue(Programs.visibleTexts(modify).toString(), !Programs.visibleTexts(modify).toString().contains("错误提示"));
		type(modify, R.id.id_edittext_old_password, "Before123");
		type(modify, R.id.id_edittext_new_password, "After1234");
		type(modify, R.id.id_edittext_confirm_password, "After1234");
		modify.findViewById(R.id.id_button_confirm_password).performClick();
		Programs.idle(1500);
		// Success shows the reset-success string as a toast and finishes the modify screen,
		// leaving settings beneath it.
		assertEquals(modify.getString(R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS), ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());

		// Signing out from settings starts the main screen, and that intent goes to the existing
		// controller. Logging in again with the new password then shows that the server accepts
		// it.
		settings.findViewById(R.id.id_button_signout).performClick();
		Programs.idle(1000);
		main.newIntent(shadowOf(settings).getNextStartedActivity());
		logIn("13900000201", "After1234");
		// The application's current user must be the one the server holds under this mobile.
		assertEquals(server().userByMobile("13900000201").userId, app().getUser_2().getUserId());
	}

	/** The message of the notice dialog the screen shows last. */
	private static String notice() {
		// The short idle lets the click's dialog appear before the latest one is read. If no
		// dialog was shown, getLatestAlertDialog gives null and this line throws.
		Programs.idle(100);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void changePasswordShowsWhatIsWrong() {
		account("13900000202", "Before123");
		logIn("13900000202", "Before123");
		Activity settings = settings();
		settings.findViewById(R.id.id_relativelayout_common_settings_update_pwd).performClick();
		Activity modify = Programs.follow(settings, AccountPassswordModifyActivity.class, 3000);
		// With every field empty, the notice shown is the empty-password one.
		modify.findViewById(R.id.id_button_confirm_password).performClick();
		assertEquals(modify.getString(R.string.STR_REGISTER_PASSWORD_CANNOT_NULL), notice());
		type(modify, R.id.id_edittext_old_password, "Wrong1234");
		type(modify, R.id.id_edittext_new_password, "After1234");
		// The old password is wrong and the confirmation differs. The mismatch notice comes first,
		// without any idle, so the wrong old password is not reported yet.
		type(modify, R.id.id_edittext_confirm_password, "After1235");
		modify.findViewById(R.id.id_button_confirm_password).performClick();
		assertEquals(modify.getString(R.string.STR_REGISTER_PASSWORD_DIFFERENT), notice());
		type(modify, R.id.id_edittext_confirm_password, "After1234");
		modify.findViewById(R.id.id_button_confirm_password).performClick();
		Programs.idle(1500);
		// The server's answer about the old password appears only once the local checks pass, and
		// the modify screen stays open.
		assertEquals("原密码错误", notice());
		assertTrue(!modify.isFinishing());
	}

	@Test
	public void cancelTheAccount() {
		account("13900000203", "Cancel123");
		logIn("13900000203", "Cancel123");
		Activity settings = settings();
		settings.findViewById(R.id.rl_cancellation).performClick();
		Activity cancel = Programs.follow(settings, CancellationActivity.class, 3000);
		// step 1 shows only step 1
		java.util.List<String> step1 = Programs.visibleTexts(cancel);
		assertTrue(step1.toString(), step1.contains("下一步") && !step1.contains("提交") && !step1.contains("发送验证码") && !step1.contains("注销成功"));
		cancel.findViewById(R.id.tv_confirm_next).performClick();
		// A mobile other than the logged-in one is refused with a toast when the code is
		// requested.
		type(cancel, R.id.et_account, "13900000001");
		cancel.findViewById(R.id.tv_send_sms).performClick();
		Programs.idle(200);
		assertEquals("只能注销当前登录账号", ShadowToast.getTextOfLatestToast());
		type(cancel, R.id.et_account, "13900000203");
		cancel.findViewById(R.id.tv_send_sms).performClick();
		Programs.idle(1500);
		// After a successful send, the send button turns into a countdown that starts at 60
		// seconds.
		assertEquals("60秒", text(cancel, R.id.tv_send_sms));
		type(cancel, R.id.et_sms_code, smsSentTo("13900000203"));
		cancel.findViewById(R.id.tv_submit).performClick();
		Programs.idle(2000);
		// Cancelling ends on a finish panel inside the same screen. The account is then gone both
		// from the app and from the server, and the settings screen beneath is finishing.
		assertEquals(View.VISIBLE, cancel.findViewById(R.id.rl_finish).getVisibility());
		assertNull(app().getUser_2());
		assertNull(server().userByMobile("13900000203"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void cancellationWhileSignedOutOnlySaysWhichAccountMayGo() {
		// With no user logged in, the typed mobile is refused with the same toast.
		Activity settings = settings();
		settings.findViewById(R.id.rl_cancellation).performClick();
		Activity cancel = Programs.follow(settings, CancellationActivity.class, 3000);
		cancel.findViewById(R.id.tv_confirm_next).performClick();
		type(cancel, R.id.et_account, "13900000001");
		cancel.findViewById(R.id.tv_send_sms).performClick();
		Programs.idle(200);
		assertEquals("只能注销当前登录账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeTheMobile() {
		account("13900000204", "Mobile123");
		logIn("13900000204", "Mobile123");
		Activity settings = settings();
		settings.findViewById(R.id.id_relativelayout_common_settings_account_info).performClick();
		Activity info = Programs.follow(settings, ClientUserInfoActivity.class, 3000);
		assertTrue(Programs.drawn(info.findViewById(R.id.iv_user_head_bg)));
		info.findViewById(R.id.iv_info_update).performClick();
		Activity items = Programs.follow(info, AccountUpdateInfoActivity.class, 3000);
		// a row without a value names its field
		TextView name = (TextView) items.findViewById(R.id.id_textview_userinfo_name);
		// The text and the hint are joined with a bar, so an empty text with the hint 姓名 gives
		// "|姓名".
		assertEquals("|姓名", name.getText() + "|" + name.getHint());
		items.findViewById(R.id.rl_userinfo_mobile).performClick();
		// The update screen is started for a result. Its request is peeked without being removed,
		// before follow opens the screen, so the result can be handed to items later.
		Intent request = shadowOf(items).peekNextStartedActivityForResult().intent;
		Activity update = Programs.follow(items, UserInfoUpdateActivity.class, 3000);
		// The new mobile goes into et_olddate. The SMS code is sent to the new number and read
		// back for that number.
		type(update, R.id.et_olddate, "13900000205");
		update.findViewById(R.id.id_textview_get_opt).performClick();
		Programs.idle(1500);
		type(update, R.id.id_edittext_opt_code, smsSentTo("13900000205"));
		update.findViewById(R.id.id_btn_register_submit).performClick();
		Programs.idle(2000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(update.isFinishing());
		// The server now holds the user under the new mobile, with the same id as the app's
		// current user.
		assertEquals(server().userByMobile("13900000205").userId, app().getUser_2().getUserId());
		// The result for the kept request is handed to items by hand, with code 111 and no data.
		// After that, the app's current user carries the new mobile.
		shadowOf(items).receiveResult(request, 111, null);
		Programs.idle(1500);
		assertEquals("13900000205", app().getUser_2().getMobileNo());
	}

	/** The digits the graphic code image of the app's session shows. */
	private static String graphicCode() {
		// Matches each cookie value in the app's OkHttp cookie store against the server's
		// sessions. The first session with a captcha attribute supplies the code; if no session
		// has one, the result is null.
		for (Cookie c : OkhttpUtil.sharedPrefsCookiePersistor.loadAll()) {
			Session s = server().session(c.value());
			if (s != null && s.attrs.get("captcha") != null) {
				return s.attrs.get("captcha").toString();
			}
		}
		return null;
	}

	@Test
	public void recoverAForgottenPassword() {
		account("13900000206", "Forgot123");
		main.get().findViewById(R.id.ll_main_my).performClick();
		me(R.id.id_textview_no_login).performClick();
		Activity login = Programs.follow(main.get(), LoginActivity.class, 3000);
		// The log-in screen hands this job to the web page.
		login.findViewById(R.id.id_textview_forget_password).performClick();
		// Forgot-password first opens the web view screen; only its target class and the URL's
		// ending are checked.
		Intent page = shadowOf(login).getNextStartedActivity();
		assertEquals(BrowerX5Activity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/SL_EFS/mweb/member/setting/findPassWord.html?version=1.0"));

		// The app's own screens for the same job: mobile, SMS code, new password.
		AccountFindPasswordMobileActivity.gotoAccountFindPasswordMobileActivity(login);
		Activity mobile = Programs.follow(login, AccountFindPasswordMobileActivity.class, 3000);
		Programs.idle(1000);
		type(mobile, R.id.id_edittext_mobile_no, "13900000206");
		// The idle before this line lets the screen request its graphic code, which graphicCode
		// then reads from the server session.
		type(mobile, R.id.edittext_photos_no, graphicCode());
		Programs.idle(1000);
		mobile.findViewById(R.id.id_button_next).performClick();
		Programs.idle(2000);
		Activity otp = Programs.follow(mobile, AccountFindPasswordOtpActivity.class, 3000);
		type(otp, R.id.id_edittext_opt_code, smsSentTo("13900000206"));
		otp.findViewById(R.id.id_button_check_otp).performClick();
		Programs.idle(1500);
		Activity set = Programs.follow(otp, AccountFindPasswordSetPasswordActivity.class, 3000);
		type(set, R.id.id_edittext_set_password, "Reset1234");
		type(set, R.id.id_edittext_confirm_password, "Reset1234");
		set.findViewById(R.id.id_button_reset_password).performClick();
		Programs.idle(1500);
		assertEquals(set.getString(R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS), ShadowToast.getTextOfLatestToast());
		// Success finishes both the set-password screen and the mobile screen that began the
		// chain.
		assertTrue(set.isFinishing() && mobile.isFinishing());

		// Back on the log-in screen, which is still open, the reset password must log the user in.
		type(login, R.id.id_edittext_mobile, "13900000206");
		type(login, R.id.id_edittext_password, "Reset1234");
		login.findViewById(R.id.iv_select).performClick();
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(3000);
		assertEquals(server().userByMobile("13900000206").userId, app().getUser_2().getUserId());
	}

	@Test
	public void forgottenPasswordCheckTakesTheIdNumberBeforeTheName() {
		// The screen receives an app-side User, not the stub server's User, carrying only an id
		// and a mobile.
		com.lorvirel.app.main.account.entiry.User user = new com.lorvirel.app.main.account.entiry.User();
		user.setUserId("100004");
		user.setMobileNo("13800000004");
		Activity check = Programs.start(new Intent(app(), AccountFindPasswordFiveInfoActivity.class).putExtra("user", user));
		type(check, R.id.id_edittext_id_no, "110101199204041233");
		// With only the ID number filled, next stays disabled. Adding the name enables it, so
		// filling the ID number first still works.
		assertTrue(!check.findViewById(R.id.id_button_next).isEnabled());
		type(check, R.id.id_edittext_clientname, "测试客户丁");
		assertTrue(check.findViewById(R.id.id_button_next).isEnabled());
	}

	@Test
	public void forgottenPasswordCheckTakesAnotherIdTypePickedFromItsLabel() {
		// User 100004 already exists on the server. Its ID type and number are changed for this
		// test and restored in finally, because later tests read the same server state.
		User customer = server().user("100004");
		String idType = customer.idType;
		String idNo = customer.idNo;
		customer.idType = "99";
		customer.idNo = "E12345678";
		try {
			com.lorvirel.app.main.account.entiry.User user = new com.lorvirel.app.main.account.entiry.User();
			user.setUserId("100004");
			user.setMobileNo("13800000004");
			Activity check = Programs.start(new Intent(app(), AccountFindPasswordFiveInfoActivity.class).putExtra("user", user));
			// The ID type is picked by tapping its label, which opens a picker dialog. The qtzj
			// radio button is ticked there and confirmed with ok.
			check.findViewById(R.id.id_textview_id_type).performClick();
			Programs.idle(300);
			android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			((android.widget.RadioButton) picker.getWindow().findViewById(R.id.id_radiobutton_id_type_qtzj)).setChecked(true);
			picker.getWindow().findViewById(R.id.id_button_ok).performClick();
			type(check, R.id.id_edittext_clientname, "测试客户丁");
			type(check, R.id.id_edittext_id_no, "E12345678");
			type(check, R.id.id_edittext_birthday, "1992-04-04");
			((android.widget.RadioButton) check.findViewById(R.id.id_radiobutton_female)).setChecked(true);
			// With this ID type, the birthday and sex are filled as well. A match on the server
			// moves on to the OTP screen.
			check.findViewById(R.id.id_button_next).performClick();
			Programs.idle(2000);
			Activity otp = Programs.follow(check, AccountFindPasswordOtpActivity.class, 3000);
			assertTrue(String.valueOf(otp), otp instanceof AccountFindPasswordOtpActivity);
		} finally {
			customer.idType = idType;
			customer.idNo = idNo;
		}
	}
}
