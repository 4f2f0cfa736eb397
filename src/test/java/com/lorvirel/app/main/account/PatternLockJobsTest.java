/*
 * Drives the gesture lock end to end. A pattern drawn twice in Settings switches the lock on, and
 * a simulated process end and restart must then land on PatternUnLockerActivity. Further tests
 * cover a wrong then right pattern, the lock service reacting to screen-off, separate patterns for
 * two users of one phone, the forget-pattern path and five wrong tries signing the user out.
 * lockedStart builds the shared locked state. After each restart the EventsHandler listeners are
 * cleared so the restarted app carries none from before. Patterns are passed to MeRun.draw as cell
 * indexes.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock: set in Settings, switched on, then asked for at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockJobsTest {

	@BeforeClass
	public static void backend() {
		// Touches the shared backend before any test runs.
		Programs.server();
	}

	/** Signs in, sets the pattern 0-1-2-5 in Settings (which switches the lock on); then the app ends and starts again. */
	static PatternUnLockerActivity lockedStart() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		SettingsActivity settings = (SettingsActivity) MeRun.tapMe(main, R.id.id_linearlayout_title_left);
		Activity set = MeRun.tap(settings, R.id.id_relativelayout_common_settings_hand_password_set);
		assertTrue(set instanceof PatternUnLockerSettingActivity);
		// The pattern is drawn twice with the same cells: the first draw only asks for a repeat,
		// and the second saves it and finishes the set-up screen, as the toasts show.
		MeRun.draw(set.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		assertEquals("请再输入一次密码", ShadowToast.getTextOfLatestToast());
		MeRun.draw(set.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		assertEquals("密码设置成功,请记住密码.", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());
		MeRun.returnTo(settings); // back in Settings the lock shows on
		// The toggle's background resource id is the on-screen sign that the lock is on, read
		// after returning to Settings.
		assertEquals(R.drawable.setting_btn_toggle_selected,
				shadowOf(settings.findViewById(R.id.id_imageview_account_switch).getBackground()).getCreatedFromResId());

		// Ending the process and starting again is what brings up the lock; MeRun.reach is given
		// up to 20000 for the lock screen to appear after the start screens.
		MeRun.endProcess();
		EventsHandler.getIntance().removeAllListener(); // a new process: no listeners of the ended one
		Activity lock = MeRun.reach(MeRun.startApp(), PatternUnLockerActivity.class, 20000);
		Programs.idle(500);
		return (PatternUnLockerActivity) lock;
	}

	/** The line a lock dialog shows above its buttons. */
	public static String line(Dialog dialog) {
		// Takes the first child of the OK button's parent as the message, so it relies on the
		// layout putting the message first in that container. Returns null when the line is
		// hidden, so callers can tell a hidden line from an empty one.
		TextView line = (TextView) ((ViewGroup) dialog.findViewById(R.id.id_button_ok).getParent()).getChildAt(0);
		return line.isShown() ? line.getText().toString() : null;
	}

	@Test
	public void patternSetInSettingsIsAskedForAtTheNextStart() throws Exception {
		PatternUnLockerActivity lock = lockedStart();
		// Once a pattern exists, the lock at start offers no skip.
		assertFalse(Programs.visibleTexts(lock).contains("跳过"));

		// A three-cell pattern is wrong, and the tip counts down from five tries: 5 minus this 1
		// wrong draw leaves 4, matching fiveWrongPatternsSignTheUserOut.
		MeRun.draw(lock.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2);
		assertEquals("密码错误，还可以输入4次", MeRun.text(lock, R.id.id_textview_locker_tips));
		MeRun.draw(lock.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		// The right pattern must lead to MainActivity and finish the lock screen.
		Activity main = MeRun.follow(lock, null, 5000);
		assertTrue(main instanceof MainActivity && lock.isFinishing());
		// with the lock on, the main screen starts the lock service
		String lockService = new ComponentName(MeRun.app(), PatternUnLockerServer.class).flattenToShortString();
		assertTrue(shadowOf(MeRun.app()).getAllStartedServices().toString().contains(lockService));
		// the screen goes off: back in the app the pattern is asked for again
		MeRun.runServices();
		MeRun.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Programs.idle(300);
		// The pattern is asked for again by an activity start from the main screen, checked by
		// component name.
		Intent again = MeRun.nextStarted(main);
		assertEquals(PatternUnLockerActivity.class.getName(), again.getComponent().getClassName());
	}

	/** The signed-in user sets a new pattern in Settings, then signs out there; back on the main screen. */
	private static void setPatternAndSignOut(MainActivity main, int... cells) {
		SettingsActivity settings = (SettingsActivity) MeRun.tapMe(main, R.id.id_linearlayout_title_left);
		Activity set = MeRun.tap(settings, R.id.id_relativelayout_common_settings_hand_password_set);
		assertTrue(String.valueOf(set), set instanceof PatternUnLockerSettingActivity);
		// Two identical draws set the pattern, so the lock is on for this user before the
		// sign-out.
		MeRun.draw(set.findViewById(R.id.id_view_patternunlockerview), cells);
		MeRun.draw(set.findViewById(R.id.id_view_patternunlockerview), cells);
		MeRun.returnTo(settings);
		settings.findViewById(R.id.id_button_signout).performClick();
		// Sign-out is expected to come back to this same MainActivity instance.
		MeRun.follow(settings, main, 5000);
		Programs.idle(1000);
	}

	@Test
	public void eachUserOfThePhoneUnlocksWithHisOwnPattern() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		setPatternAndSignOut(main, 0, 1, 2, 5);
		// another user signs in on the same phone and sets his own pattern
		MeRun.meView(main).findViewById(R.id.id_textview_no_login).performClick();
		MeRun.signIn(MeRun.follow(main, main, 5000), "13800000004", "Test1234", main);
		Programs.idle(1500);
		// The second pattern shares only cell 5 with the first, so unlocking later with 0-1-2-5
		// shows the first user's pattern was kept apart from the second's.
		setPatternAndSignOut(main, 6, 7, 8, 5);
		// the first user signs in again: at the next start his own pattern opens the app
		MeRun.meView(main).findViewById(R.id.id_textview_no_login).performClick();
		MeRun.signIn(MeRun.follow(main, main, 5000), "13800000001", "Test1234", main);
		Programs.idle(1500);
		MeRun.endProcess();
		EventsHandler.getIntance().removeAllListener();
		Activity lock = MeRun.reach(MeRun.startApp(), PatternUnLockerActivity.class, 20000);
		Programs.idle(500);
		MeRun.draw(lock.findViewById(R.id.id_view_patternunlockerview), 0, 1, 2, 5);
		assertTrue(MeRun.follow(lock, null, 5000) instanceof MainActivity);
	}

	@Test
	public void forgottenPatternIsAskedForAtStartWhereSkipLeavesTheLockOff() throws Exception {
		PatternUnLockerActivity lock = lockedStart();
		// Forgetting the pattern asks for confirmation, and OK leads on to the sign-in screen.
		lock.findViewById(R.id.id_textview_locker_forget).performClick();
		Dialog forget = ShadowDialog.getLatestDialog();
		assertEquals("忘记手势密码，是否退出并重新登录？", line(forget));
		forget.findViewById(R.id.id_button_ok).performClick();
		MeRun.signIn(MeRun.follow(lock, null, 5000), "13800000001", "Test1234", null);

		MeRun.endProcess();
		EventsHandler.getIntance().removeAllListener();
		// After signing in again, the restart is expected to land on the pattern set-up screen
		// rather than the lock.
		Activity set = MeRun.reach(MeRun.startApp(), PatternUnLockerSettingActivity.class, 20000);
		// After the start's right-hand title control is tapped, the stored locker status for user
		// 100001 is expected to be 1.
		set.findViewById(R.id.id_linearlayout_title_right).performClick();
		MainActivity main = (MainActivity) MeRun.follow(set, null, 5000);
		assertEquals(1, ApplicationSharedPreferences.getLockerStatus(main, "100001"));
		// from Settings the set-up screen has its back control, not the start's skip
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		Activity settings = MeRun.tapMe(main, R.id.id_linearlayout_title_left);
		Activity again = MeRun.tap(settings, R.id.id_relativelayout_common_settings_hand_password_set);
		// Reached from Settings, the set-up screen shows its left control and keeps the right one
		// INVISIBLE, so it still takes up its space in the title bar.
		assertEquals(View.VISIBLE, again.findViewById(R.id.id_linearlayout_title_left).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.id_linearlayout_title_right).getVisibility());
	}

	@Test
	public void fiveWrongPatternsSignTheUserOut() throws Exception {
		PatternUnLockerActivity lock = lockedStart();
		// Five wrong draws use up every try.
		for (int i = 0; i < 5; i++) {
			MeRun.draw(lock.findViewById(R.id.id_view_patternunlockerview), 8, 7, 6);
		}
		Dialog tips = ShadowDialog.getLatestDialog();
		// The dialog has no cancel button, so OK and a new sign-in are the only way on.
		assertNull(tips.findViewById(R.id.id_button_cannel));
		assertEquals("手势密码已输错5次，请重新登录", line(tips));
		tips.findViewById(R.id.id_button_ok).performClick();
		Activity login = MeRun.follow(lock, null, 5000);

		assertTrue(login instanceof LoginActivity);
		// The application's user is cleared too, not just the screen changed.
		assertNull(((MainApplication) lock.getApplication()).getUser_2());
	}
}
