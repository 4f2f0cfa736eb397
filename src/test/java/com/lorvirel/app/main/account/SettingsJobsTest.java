/*
 * Covers sign-out from Settings and the update check, which reads the backend's newest and adapt
 * versions and shows an update dialog either from Settings or when the main screen starts. Each
 * test edits the backend's seed.app fields, and the After method resets them to 5.0.0 with empty
 * content so no offer carries over to the next test. The forced-update test stubs the package
 * manager so that the downloaded package carries the installed app's signature. It then goes
 * through the unknown-sources permission screen before the installer intent appears.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;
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

/** Settings from the "me" tab: sign out, and the update check (Settings and main screen) with its download dialog and the installer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	@After
	public void serverVersionBack() {
		// With both versions at 5.0.0, updateCheckSaysTheAppIsUpToDate expects the up-to-date
		// toast.
		Programs.server().state().seed.app.newestVersion = "5.0.0";
		Programs.server().state().seed.app.adaptVersion = "5.0.0";
		Programs.server().state().seed.app.updateContent = "";
	}

	static SettingsActivity settings(MainActivity main) {
		return (SettingsActivity) MeRun.tapMe(main, R.id.id_linearlayout_title_left);
	}

	static Dialog checkForUpdate(SettingsActivity settings) {
		// Tapping the version row starts the check. After the wait the latest dialog is returned,
		// and callers that expect only a toast ignore it.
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
		// With no user signed in, the all-policies count reads 0.
		assertEquals("0", MeRun.text(main, R.id.tv_all_policy));
	}

	@Test
	public void updateCheckOffersTheNewerVersionWhichTheUserMayPutOff() throws Exception {
		// Only newestVersion is raised, so the offer can still be closed.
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
	public void forcedUpdateCannotBePutOffAndItsPackageGoesToTheInstaller() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		// Raising adaptVersion to the newest version as well makes the update one that cannot be
		// closed: the dialog stays up and a toast explains why.
		Programs.server().state().seed.app.adaptVersion = "5.1.0";
		SettingsActivity settings = settings(MeRun.meTab());
		Dialog dialog = checkForUpdate(settings);
		dialog.findViewById(R.id.iv_close).performClick();
		Programs.idle(100);
		assertTrue(dialog.isShowing());
		assertEquals("APP功能升级，若不更新暂无法使用，感谢理解~", ShadowToast.getTextOfLatestToast());

		// The stub is set before the download so that the signature check after it matches.
		File apk = signedLikeTheApp(settings);

		dialog.findViewById(R.id.tv_submit).performClick();
		Programs.idle(2000);
		// The download must have written a non-empty package.
		assertTrue(apk.length() > 0);
		dialog.findViewById(R.id.tv_load).performClick();
		// Without the unknown-sources permission only its settings screen opens; back with it granted, the package goes to the installer.
		boolean allowAsked = false;
		// Drains every started intent. None of them may be the install VIEW yet, and one must open
		// the unknown-sources settings screen.
		for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null; ) {
			assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
			allowAsked |= Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction());
		}
		assertTrue(allowAsked);
		// Granting the permission and returning to Settings is expected to resume the install.
		shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
		MeRun.returnTo(settings);
		Intent install;
		// Skips intents until the VIEW one. If none comes, getNextStartedActivity returns null and
		// the loop stops with a NullPointerException, failing the test.
		do {
			install = shadowOf(settings).getNextStartedActivity();
		} while (!Intent.ACTION_VIEW.equals(install.getAction()));
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package URI is served through the app's FileProvider authority.
		assertEquals("com.lorvirel.app.fileprovider", install.getData().getAuthority());
		assertFalse(dialog.isShowing());
	}

	/** The host's package manager: the installed app and the downloaded package carry one signature. */
	private static File signedLikeTheApp(Context context) {
		File apk = new File(FileManager.getDownLoadAppFilePath());
		// One Signature object is set on both the installed app and the archive, so the two
		// signatures are equal.
		Signature key = new Signature(new byte[] {1, 2, 3});
		// getInternalMutablePackageInfo changes the installed app's info in place.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {key};
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.signatures = new Signature[] {key};
		// Registers the archive info for exactly the download path, so a lookup of that file
		// reports the app's own package name and signature.
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
		return apk;
	}

	@Test
	public void packageFailingTheSignatureCheckSaysTheDownloadFailed() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		SettingsActivity settings = settings(MeRun.meTab());
		Dialog dialog = checkForUpdate(settings);
		// Without signedLikeTheApp here, the package does not pass the signature check and the
		// download is reported as failed.
		dialog.findViewById(R.id.tv_submit).performClick();
		Programs.idle(2000);
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenOffersTheNewerVersionAtStartToo() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		MeRun.meTab();
		// the offer, beside the home's pop-up advert
		Dialog dialog = null;
		// The main screen may show several dialogs; the last shown one that has a version label is
		// taken.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown.findViewById(R.id.tv_version_code) != null ? shown : dialog;
		}
		assertTrue(dialog.isShowing());
		assertEquals("更新版本 android 5.1.0", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
	}

	@Test
	public void mainScreenDownloadsTheUpdateWithStorageAccessAlone() throws Exception {
		Programs.server().state().seed.app.newestVersion = "5.1.0";
		// Only the storage permissions are granted, to show they are enough for the download.
		shadowOf(MeRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File apk = signedLikeTheApp(MeRun.app());
		// Deleting any earlier package makes apk.length() > 0 prove that this download wrote it,
		// since a missing file reports length 0.
		apk.delete();
		MeRun.meTab();
		Dialog dialog = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown.findViewById(R.id.tv_version_code) != null ? shown : dialog;
		}
		dialog.findViewById(R.id.tv_submit).performClick();
		Programs.idle(2000);
		assertTrue(apk.length() > 0);
	}

	@Test
	public void updateCheckSaysTheAppIsUpToDate() throws Exception {
		SettingsActivity settings = settings(MeRun.meTab());
		checkForUpdate(settings);
		assertEquals("您当前为最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
