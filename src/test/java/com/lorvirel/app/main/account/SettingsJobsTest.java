package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings from the "me" tab: sign out, and the update check (Settings and main screen) with its download dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	@After
	public void serverVersionBack() {
		Programs.server().state().seed.app.newestVersion = "5.0.0";
		Programs.server().state().seed.app.adaptVersion = "5.0.0";
		Programs.server().state().seed.app.updateContent = "";
	}

	static SettingsActivity settings(MainActivity main) {
		return (SettingsActivity) MeRun.tapMe(main, R.id.id_linearlayout_title_left);
	}

	static Dialog checkForUpdate(SettingsActivity settings) {
		settings.findViewById(R.id.id_relativelayout_common_settings_version).performClick();
		Programs.idle(1500);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void signOutReturnsToTheSignedOutMeTab() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		SettingsActivity settings = settings(main);
		settings.findViewById(R.id.id_button_signout).performClick();
		Activity back = MeRun.follow(settings, main, 5000);
		Programs.idle(1500);

		assertTrue(back == main && settings.isFinishing());
		assertNull(((MainApplication) main.getApplication()).getUser_2());
		assertEquals(View.VISIBLE, MeRun.meView(main).findViewById(R.id.id_textview_no_login).getVisibility());
		assertEquals("0", MeRun.text(main, R.id.tv_all_policy));
	}

	@Test
	public void updateCheckOffersTheNewerVersionWhichTheUserMayPutOff() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		Programs.server().state().seed.app.updateContent = "修复问题";
		SettingsActivity settings = settings(MeRun.meTab());
		Dialog dialog = checkForUpdate(settings);

		assertTrue(dialog.isShowing());
		assertEquals("更新版本 android 5.1.0", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
		assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());
		dialog.findViewById(R.id.iv_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void forcedUpdateCannotBePutOffAndItsDownloadNeedsHttps() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		Programs.server().state().seed.app.adaptVersion = "5.1.0";
		SettingsActivity settings = settings(MeRun.meTab());
		Dialog dialog = checkForUpdate(settings);
		dialog.findViewById(R.id.iv_close).performClick();
		Programs.idle(100);
		assertTrue(dialog.isShowing());
		assertEquals("APP功能升级，若不更新暂无法使用，感谢理解~", ShadowToast.getTextOfLatestToast());

		// The package address is always asked for over https, which the plain-http backend does not speak.
		dialog.findViewById(R.id.tv_submit).performClick();
		Programs.idle(2000);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_setep2).getVisibility());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(FileManager.getDownLoadAppFilePath()).exists());
		dialog.findViewById(R.id.tv_load).performClick();
		Programs.idle(100);
		assertEquals("请等待...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenOffersTheNewerVersionAtStartToo() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		MeRun.meTab();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("更新版本 android 5.1.0", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
	}

	@Test
	public void updateCheckSaysTheAppIsUpToDate() throws Exception {
		SettingsActivity settings = settings(MeRun.meTab());
		checkForUpdate(settings);
		assertEquals("您当前为最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
