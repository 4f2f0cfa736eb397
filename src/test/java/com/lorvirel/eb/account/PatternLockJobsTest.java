/*
 * Drives the gesture-lock flow through the app's screens under Robolectric. lockedStart signs in,
 * sets a pattern through the account centre and relaunches into the lock screen, and three of the
 * five tests start from that locked screen. Before each test the process state is reset and the
 * static shown flag on PatternUnLockerServer is cleared; after each test every screen is closed.
 * The tests check the masked phone number, the miss counter, unlocking to the main screen, locking
 * again after a screen-off broadcast, sign-out after five misses, and the password screen's lock
 * switch with and without a signed-in user.
 */
package com.lorvirel.eb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountCenterActivity;
import com.lorvirel.eb.account.activity.AccountPasswordActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock: switched on in the account centre with a new pattern, then asked for at the next start. */
@RunWith(EbTestRunner.class)
public class PatternLockJobsTest {

	@Before
	public void fresh() {
		EbSteps.freshProcess();
		// The flag is static, so it would keep its value from an earlier test unless it is reset
		// here.
		PatternUnLockerServer.patternPasswordShowed = false;
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	/** Signs in, switches the lock on in the account centre, draws the pattern 0-1-2-5 twice; then starts again. */
	private static PatternUnLockerActivity lockedStart() throws Exception {
		// Signing in with phone 13800000002 gives the user whose id is later checked as 100002.
		MainActivity main = EbSteps.signedIn("13800000002", "Agent1234");
		EbSteps.click(main, R.id.id_linearlayout_button_servers);
		EbSteps.click(main, R.id.id_linearlayout_server1);
		// EbSteps.next returns the screen the given one started, and the assertion's message
		// prints whatever was actually started.
		Activity centre = EbSteps.next(main);
		assertTrue(String.valueOf(centre), centre instanceof AccountCenterActivity);
		EbSteps.click(centre, R.id.id_imageview_account_switch);
		Activity set = EbSteps.next(centre);
		assertTrue(String.valueOf(set), set instanceof PatternUnLockerSettingActivity);
		// The pattern is given as cell indexes. The same four cells are drawn twice: the first
		// draw brings the toast asking for the pattern again, and the second brings the success
		// toast.
		EbSteps.draw(set.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		assertEquals("请再输入一次密码", ShadowToast.getTextOfLatestToast());
		EbSteps.draw(set.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		assertEquals("密码设置成功,请记住密码.", ShadowToast.getTextOfLatestToast());
		// Saving the pattern finishes the setting screen and starts nothing new, so the account
		// centre is back in front.
		assertTrue(set.isFinishing());
		// back to the account centre, with the lock shown on
		assertEquals(null, EbSteps.next(set));

		// Relaunching stands for the next start of the app, which must open on the lock screen
		// rather than the main screen.
		Activity lock = EbSteps.relaunch(PatternUnLockerActivity.class);
		assertTrue(String.valueOf(lock), lock instanceof PatternUnLockerActivity);
		return (PatternUnLockerActivity) lock;
	}

	@Test
	public void patternSetInTheAccountCentreIsAskedForAtTheNextStart() throws Exception {
		PatternUnLockerActivity lock = lockedStart();
		// The lock screen shows the phone number with only its first three and last three digits,
		// and it offers no skip entry.
		assertTrue(Programs.visibleTexts(lock).toString(), Programs.visibleTexts(lock).contains("138******002"));
		assertFalse(Programs.visibleTexts(lock).contains("跳过"));
		// 登录其他账户 asks first; 取消 keeps the lock
		EbSteps.click(lock, R.id.id_textview_locker_forget);
		// The forget link first opens a confirm dialog. Cancelling it must close the dialog and
		// leave the lock screen in place.
		Dialog forget = ShadowDialog.getLatestDialog();
		assertEquals("忘记手势密码，是否退出并重新登录？", com.lorvirel.app.main.account.PatternLockJobsTest.line(forget));
		forget.findViewById(R.id.id_button_cannel).performClick();
		assertFalse(forget.isShowing());
		// A three-cell pattern is wrong. After one miss the tip reports four tries left, which
		// matches the five-miss limit in fiveWrongPatternsSignTheUserOut.
		EbSteps.draw(lock.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2);
		assertEquals("密码错误，还可以输入4次", ((TextView) lock.findViewById(R.id.id_textview_locker_tips)).getText().toString());
		// The right pattern finishes the lock screen and opens the main screen, and the signed-in
		// user is still 100002.
		EbSteps.draw(lock.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		Activity main = EbSteps.next(lock);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		assertTrue(lock.isFinishing());
		assertEquals("100002", ((MainApplication) lock.getApplication()).getUser_2().getUserId());
	}

	@Test
	public void afterTheScreenWasOffThePatternIsAskedForAgain() throws Exception {
		PatternUnLockerActivity lock = lockedStart();
		EbSteps.draw(lock.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		Activity main = EbSteps.next(lock);
		// the lock service the main screen starts for a user with the lock on
		EbSteps.startServices();
		RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF));
		Activity again = EbSteps.next(main);
		assertTrue(String.valueOf(again), again instanceof PatternUnLockerActivity);
		assertTrue(Programs.visibleTexts(again).toString(), Programs.visibleTexts(again).contains("138******002"));
	}

	@Test
	public void fiveWrongPatternsSignTheUserOut() throws Exception {
		PatternUnLockerActivity lock = lockedStart();
		for (int i = 0; i < 5; i++) {
			// The bottom-row pattern 8-7-6 never matches 0-1-2-5. Five misses in a row bring up a
			// dialog instead of another tip.
			EbSteps.draw(lock.findViewById(R.id.id_view_patternunlockerview), 8, 7, 6);
		}
		Dialog tips = ShadowDialog.getLatestDialog();
		assertEquals("手势密码已输错5次，请重新登录", com.lorvirel.app.main.account.PatternLockJobsTest.line(tips));
		tips.findViewById(R.id.id_button_ok).performClick();
		// Gives the sign-out that follows OK time to run before the next screen is read.
		Programs.idle(300);
		Activity login = EbSteps.next(lock);
		assertTrue(String.valueOf(login), login instanceof Login2Activity);
		// Signing out clears the in-memory user and sets both the saved last password and the
		// stored lock value for user 100002 to empty.
		assertNull(((MainApplication) lock.getApplication()).getUser_2());
		assertEquals("", ApplicationSharedPreferences.getLastLoginUserPassword());
		assertEquals("", ApplicationSharedPreferences.getLockerPasswordNum(lock, "100002"));
	}

	@Test
	public void theLockSwitchOfThePasswordScreenAsksForANewPatternWhileTheLockIsOff() throws Exception {
		MainActivity main = EbSteps.signedIn("13800000002", "Agent1234");
		Activity screen = EbSteps.start(new android.content.Intent(main, AccountPasswordActivity.class));
		EbSteps.click(screen, R.id.id_imageview_account_switch);
		Activity set = EbSteps.next(screen);
		assertTrue(String.valueOf(set), set instanceof PatternUnLockerSettingActivity);
		// With the lock off, tapping the switch starts the setting screen and records status 1 for
		// user 100002.
		assertEquals(1, ApplicationSharedPreferences.getLockerStatus(screen, "100002"));
	}

	@Test
	public void theLockSwitchOfThePasswordScreenDoesNothingWithNoUser() throws Exception {
		// The screen is started from the application with nobody signed in, so the switch must
		// start nothing and keep the password screen open.
		Activity screen = EbSteps.start(new android.content.Intent(RuntimeEnvironment.getApplication(), AccountPasswordActivity.class));
		EbSteps.click(screen, R.id.id_imageview_account_switch);
		assertNull(EbSteps.next(screen));
		assertFalse(screen.isFinishing());
	}
}
