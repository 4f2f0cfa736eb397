package com.lorvirel.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.account.MeRun;
import com.lorvirel.app.main.login.view.WelcomeLoginActivity;

import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * Starts the app as a user does: the launcher, then the screens that follow on their own, up to the
 * main screen. Prints what the screen shows and saves target/screens/app-main.png.
 * Run alone: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	@Before
	public void newProcess() {
		EventsHandler.getIntance().removeAllListener();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void launcherReachesTheMainScreenWithItsTabs() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity welcome = Programs.start(launch);
		// the logo shows while the start works
		assertTrue(Programs.drawn(welcome.findViewById(R.id.id_img_welcome)));
		// Android runs the services the program starts (the CMS version check).
		MeRun.runServices();
		Programs.idle(1500);
		// First run: the user agrees to both privacy dialogs, then the guide page starts the app.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		Programs.idle(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
		Programs.idle(200);
		WebView guide = (WebView) welcome.findViewById(R.id.id_webview_main);
		assertEquals("file:///android_asset/yindao/index.html", shadowOf(guide).getLastLoadedUrl());
		Object page = shadowOf(guide).getJavascriptInterface("androidAppJsObj");
		page.getClass().getMethod("startPage").invoke(page);
		Activity main = Programs.follow(welcome, MainActivity.class, 20000);
		assertTrue("reached " + main.getClass().getName(), main instanceof MainActivity);
		Programs.idle(500);
		MeRun.runServices();
		Programs.idle(2500);
		List<String> texts = Programs.visibleTexts(main);
		File png = Programs.screenshot(main, "app-main");
		System.out.println("app main screen: " + texts + "\nscreenshot: " + png.getAbsolutePath());
		// the home tab shows the backend's modules (its policy services)
		assertTrue(texts.toString(), texts.contains("保单查询") && texts.contains("首页"));
	}

	@Test
	public void tabsSwitchOnTap() {
		// as WelcomeActivity.goMain() opens the main screen (MainActivity.gotoMainActivity)
		MainActivity main = (MainActivity) Programs.start(new Intent(app(), MainActivity.class).putExtra("showType", MainActivity.SHOW_TYPE_MAIN));
		Programs.idle(1000);
		int[] tabs = { R.id.ll_main_insurance, R.id.ll_main_serve, R.id.ll_main_health, R.id.ll_main_my, R.id.ll_main_main };
		int[] labels = { R.id.tv_main_insurance, R.id.tv_main_serve, R.id.tv_main_health, R.id.tv_main_my, R.id.tv_main_main };
		String[] tags = { "mInsuranceFragment", "mServiceFragment", "mHealthyFragment", "mMyFragment", "mHomepageFragment" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Programs.idle(500);
			assertTrue(Programs.visibleTexts(main).toString(), !Programs.visibleTexts(main).contains("标题栏"));
			for (int j = 0; j < tags.length; j++) {
				Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
				assertEquals(tags[j], i == j, f != null && f.isVisible());
				assertEquals(tags[j], i == j ? 0xFFFF0000 : 0xFFA7A7A7, ((TextView) main.findViewById(labels[j])).getCurrentTextColor());
			}
		}
		assertEquals(MainActivity.SHOW_TYPE_MAIN, main.getShowType());
	}

	/** The process ends and the user starts the app again: the launcher, with the services it starts run. */
	private static Activity nextStart() {
		MeRun.endProcess();
		((MainApplication) app()).setUser(null);
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// what the last run asked for and nobody opened
		}
		int dialogs = ShadowDialog.getShownDialogs().size();
		Activity welcome = MeRun.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		MeRun.runServices();
		Programs.idle(2500);
		assertEquals("no privacy dialogs", dialogs, ShadowDialog.getShownDialogs().size());
		return welcome;
	}

	@Test
	public void returningUserSeesTheWelcomeAdvertForThreeSecondsOrSkipsIt() throws Exception {
		// the first run; the module update stores the server's welcome advert for the next starts
		MeRun.reach(MeRun.startApp(), MainActivity.class, 20000);
		Programs.idle(500);
		MeRun.runServices();
		Programs.idle(2500);

		// the next start shows the advert, then the main screen after 3 s
		Activity welcome = nextStart();
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.rl_welcome_ad).getVisibility());
		assertNull(MeRun.nextStarted(welcome));
		Programs.idle(3500);
		assertEquals(MainActivity.class.getName(), MeRun.nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// "skip" leaves the advert at once, and its timer opens nothing more
		welcome = nextStart();
		welcome.findViewById(R.id.iv_welcome_skip).performClick();
		assertEquals(MainActivity.class.getName(), MeRun.nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		Programs.idle(3500);
		assertNull(MeRun.nextStarted(welcome));

		// a tap opens the advert's page, here the login first as it needs one and nobody is logged in
		welcome = nextStart();
		welcome.findViewById(R.id.iv_welcome_bg).performClick();
		assertEquals(WelcomeLoginActivity.class.getName(), MeRun.nextStarted(welcome).getComponent().getClassName());

		// a user type the advert cannot match ("01", as the older home page's HomeTopBanner stored it) goes on to the main screen
		ApplicationSharedPreferences.setUserType("01");
		assertEquals(MainActivity.class.getName(), MeRun.nextStarted(nextStart()).getComponent().getClassName());
	}
}
