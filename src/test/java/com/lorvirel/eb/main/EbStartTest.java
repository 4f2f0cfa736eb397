package com.lorvirel.eb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Starts the eb program as a user does, from its own manifest: the launcher, then the screens that
 * follow on their own, up to its main screen and its tabs. Prints what the main screen shows and
 * saves target/screens/eb-main.png. Run alone: mvn -q test -Dtest=EbStartTest
 */
@RunWith(EbTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EbStartTest {

	@Before
	public void fresh() {
		EbSteps.freshProcess();
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	@Test
	public void firstRunGoesThroughTheGuideToTheMainScreenAndItsTabs() throws Exception {
		Activity welcome = EbSteps.launch();
		Programs.idle(1500);
		WebView guide = (WebView) welcome.findViewById(R.id.id_webview_main);
		assertEquals("file:///android_asset/yindao/index.html", shadowOf(guide).getLastLoadedUrl());
		EbSteps.js(guide, "startPage");
		Activity main = EbSteps.follow(welcome, MainActivity.class, 10000);
		assertTrue("reached " + main.getClass().getName(), main instanceof MainActivity);
		EbSteps.startServices();
		Programs.idle(2500);
		main.findViewById(R.id.rl_main_mask).performClick();
		List<String> texts = Programs.visibleTexts(main);
		File png = Programs.screenshot(main, "eb-main");
		System.out.println("eb main screen: " + texts + "\nscreenshot: " + png.getAbsolutePath());
		// the home service grid comes from the backend's modules
		assertTrue(texts.toString(), texts.contains("会员推荐"));
		// so do the four product tiles, each opening its product's page
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		EbSteps.click(main, R.id.id_imageview_product_04);
		String product = shadowOf(main).getNextStartedActivity().getStringExtra("url");
		assertTrue(product, product.endsWith("/SL_EFS/mweb/product/index.html?code=L001"));

		EbSteps.click(main, R.id.id_linearlayout_button_financing);
		assertTrue(Programs.visibleTexts(main).toString(), Programs.visibleTexts(main).contains("每天步行六千步有益健康"));
		EbSteps.click(main, R.id.id_linearlayout_button_servers);
		assertTrue(Programs.visibleTexts(main).toString(), Programs.visibleTexts(main).contains("账户中心"));
		EbSteps.click(main, R.id.id_linearlayout_button_my);
		List<String> my = Programs.visibleTexts(main);
		assertTrue(my.toString(), my.contains("登录/注册"));
		// the layout it shares with the app's "me" tab: eb's own items from the modules, none of the app's
		assertTrue(my.toString(), my.contains("设置") && !my.contains("全部保单"));
		EbSteps.click(main, R.id.id_linearlayout_button_main);
		assertTrue(Programs.visibleTexts(main).contains("会员推荐"));
		// the menu: a guest's first entry is "log in"
		EbSteps.click(main, R.id.id_imageview_main_menu);
		android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.id_linearlayout_popup1).performClick();
		assertEquals(Login2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the points page needs a signed-in user: a guest is sent to log in
		EbSteps.click(main, R.id.id_linearlayout_button_integral);
		assertEquals(Login2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartsGoStraightToTheMainScreenSignedInWithStoredCredentials() throws Exception {
		EbSteps.firstRun();
		// a returning guest: no guide page
		Activity main = EbSteps.relaunch(MainActivity.class);
		assertTrue("reached " + main.getClass().getName(), main instanceof MainActivity);
		assertEquals(null, ((MainApplication) main.getApplication()).getUser_2());
		// the backend's pop-up advert of the time of day (its morning or afternoon one)
		android.app.AlertDialog popup = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup != null && popup.isShowing() && popup.findViewById(R.id.imageView_back) != null);
		// its close control is seen
		assertTrue(Programs.drawn(popup.findViewById(R.id.imageView_delete)));

		// credentials an earlier log-in stored: the start signs in with them
		ApplicationSharedPreferences.setLastLoginUserName("13800000001");
		ApplicationSharedPreferences.setLastLoginUserPassword("Test1234");
		main = EbSteps.relaunch(MainActivity.class);
		assertTrue("reached " + main.getClass().getName(), main instanceof MainActivity);
		assertEquals("100001", ((MainApplication) main.getApplication()).getUser_2().getUserId());
		EbSteps.click(main, R.id.id_linearlayout_button_my);
		assertTrue(Programs.visibleTexts(main).toString(), Programs.visibleTexts(main).contains("138****0001"));
		// signed in, the points tab opens the points page of the server
		EbSteps.click(main, R.id.id_linearlayout_button_integral);
		String points = shadowOf((WebView) main.findViewById(R.id.id_webview)).getLastLoadedUrl();
		assertTrue(points, points.startsWith(Programs.server().url()) && points.contains("/point/index/newIndex.shtml"));

		// a stored password that no longer matches: the start goes on as a guest
		ApplicationSharedPreferences.setLastLoginUserPassword("Wrong1234");
		main = EbSteps.relaunch(MainActivity.class);
		assertTrue("reached " + main.getClass().getName(), main instanceof MainActivity);
		assertEquals(null, ((MainApplication) main.getApplication()).getUser_2());
	}

	@Test
	public void anUpdateTheServerOffersIsDownloadedWhileTheStartGoesOn() throws Exception {
		com.lorvirel.stubserver.Seed.AppInfo app = Programs.server().state().seed.app;
		String newest = app.newestVersion;
		app.newestVersion = "5.1.0";
		// the device's shared storage, where the package is downloaded
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		try {
			Activity welcome = EbSteps.launch();
			Programs.idle(1500);
			android.app.AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本 5.1.0", shadowOf(offer).getTitle().toString());
			offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			Programs.idle(300);
			EbSteps.startServices();
			Programs.idle(2000);
			// the package the server's update points at was downloaded, but it is installed only when
			// it is signed like the running app, which the replacement's file is not: the download
			// is reported as failed and the file deleted
			assertEquals("下载失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			java.io.File apk = new java.io.File(com.lorvirel.eb.common.file.FileManager.getDownLoadAppFilePath());
			assertTrue(apk.getPath(), !apk.exists());
			// meanwhile the start went on: the first-run guide
			assertEquals("file:///android_asset/yindao/index.html",
					shadowOf((WebView) welcome.findViewById(R.id.id_webview_main)).getLastLoadedUrl());
		} finally {
			app.newestVersion = newest;
		}
	}

	@Test
	public void laterStartsShowTheWelcomeAdvertWithSkipAndAskAGuestToLogInToOpenIt() throws Exception {
		EbSteps.firstRun();
		Activity welcome = EbSteps.relaunch(com.lorvirel.eb.welcome.WelcomeActivity.class);
		Programs.idle(2000);
		assertEquals(android.view.View.VISIBLE, welcome.findViewById(R.id.rl_welcome_ad).getVisibility());
		EbSteps.click(welcome, R.id.iv_welcome_skip);
		Activity main = EbSteps.next(welcome);
		assertTrue(String.valueOf(main), main instanceof MainActivity);

		// the advert needs a signed-in user: a guest is asked to log in; the dialog's close control shows and closes it
		welcome = EbSteps.relaunch(com.lorvirel.eb.welcome.WelcomeActivity.class);
		Programs.idle(2000);
		EbSteps.click(welcome, R.id.iv_welcome_bg);
		android.app.Dialog login = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.ImageView close = (android.widget.ImageView) login.findViewById(R.id.iv_login_back);
		assertTrue(close.getDrawable() != null);
		close.performClick();
		assertTrue(!login.isShowing());
		main = EbSteps.next(welcome);
		assertTrue(String.valueOf(main), main instanceof MainActivity);

		// a guest logs in on the dialog, then the advert opens
		welcome = EbSteps.relaunch(com.lorvirel.eb.welcome.WelcomeActivity.class);
		Programs.idle(2000);
		EbSteps.click(welcome, R.id.iv_welcome_bg);
		login = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) login.findViewById(R.id.et_login_mobile)).setText("13800000001");
		((android.widget.EditText) login.findViewById(R.id.et_login_password)).setText("Test1234");
		login.findViewById(R.id.id_button_login).performClick();
		Programs.idle(2000);
		assertEquals("100001", ((MainApplication) welcome.getApplication()).getUser_2().getUserId());
		android.content.Intent ad = shadowOf(welcome).getNextStartedActivity();
		assertEquals(com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity.class.getName(), ad.getComponent().getClassName());
		assertTrue(ad.getStringExtra("url"), ad.getStringExtra("url").endsWith("/SL_EFS/mweb/activity/index.html"));
	}
}
