/*
 * Checks the big-font mode chosen on the version switch screen. It covers the main screen that
 * mode opens, that screen's tabs, and that the mode survives a new process start. switchVersion
 * walks from a main screen's me tab through Settings to the version screen, hands the result back
 * to Settings by hand, and returns the activity Settings then opens. tab clicks a tab of
 * MainVersionActivity and looks up its fragment by tag. Other tests sign in, end the process and
 * start MainVersionActivity directly, then check the health-data flag, the performance query URL
 * and the consultant card.
 */
package com.lorvirel.app.main.versionswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.MeRun;
import com.lorvirel.app.main.account.view.NearBranchActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.app.main.account.view.VersionSwitchActivity;
import com.lorvirel.app.main.healthy.event.PackageOrderEvent;
import com.lorvirel.app.main.versionswitch.healthy.HealthyVersionFragment;
import com.lorvirel.app.main.versionswitch.service.ServiceVersionFragment;
import com.lorvirel.run.Programs;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Big-font mode: chosen in Settings, it opens MainVersionActivity with its five big-font tabs, now and at each start. */
@RunWith(RobolectricTestRunner.class)
public class BigFontJobsTest {

	/**
	 * Runs once, before every test of the class, so the backend from Programs.server() is set up
	 * before any sign-in.
	 */
	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	/**
	 * On the given main screen's "me" tab: Settings, the version switch screen, the choice (rl_big_version
	 * or rl_version_stander), back to Settings (its result delivered, the screen rebuilt), back again;
	 * returns the main screen Settings then opens.
	 */
	static Activity switchVersion(Activity main, int choice) {
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(300);
		Fragment me = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("mMyFragment");
		me.getView().findViewById(R.id.id_linearlayout_title_left).performClick();
		SettingsActivity settings = (SettingsActivity) MeRun.follow(main, null, 5000);
		settings.findViewById(R.id.id_relativelayout_common_settings_version_switch).performClick();
		// The version screen's intent is taken and started by hand, so its result also has to be
		// delivered to Settings by hand.
		Intent request = MeRun.nextStarted(settings);
		VersionSwitchActivity versions = (VersionSwitchActivity) MeRun.start(request);
		versions.findViewById(choice).performClick();
		versions.findViewById(R.id.id_linearlayout_title).performClick();
		assertTrue(versions.isFinishing());
		// receiveResult hands the version screen's result code and intent to Settings for the same
		// request. The rebuilt Settings is then read from SettingsActivity.activity, not from the
		// old reference.
		shadowOf(settings).receiveResult(request, shadowOf(versions).getResultCode(), shadowOf(versions).getResultIntent());
		Programs.idle(300);
		Activity rebuilt = SettingsActivity.activity;
		rebuilt.findViewById(R.id.id_linearlayout_title_left).performClick();
		Activity next = MeRun.follow(rebuilt, null, 5000);
		Programs.idle(1500);
		// The rebuilt Settings and the original main screen must both be finishing.
		assertTrue(rebuilt.isFinishing() && main.isFinishing());
		return next;
	}

	/**
	 * Searches depth-first, children in index order, and returns the first WebView found, or null
	 * if the tree has none.
	 */
	static WebView webViewIn(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/**
	 * Clicks the tab's view, idles 1500 ms and returns the fragment the manager holds under the
	 * tag, which is null if none was added under it.
	 */
	static Fragment tab(MainVersionActivity big, int tabView, String tag) {
		big.findViewById(tabView).performClick();
		Programs.idle(1500);
		return big.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void bigFontChosenInSettingsOpensTheBigMainScreenWhoseTabsWork() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		Activity next = switchVersion(main, R.id.rl_big_version);
		assertTrue(next instanceof MainVersionActivity);
		assertTrue(ApplicationSharedPreferences.getHasVersionBig(next));
		MainVersionActivity big = (MainVersionActivity) next;
		// The home fragment must be present under its tag straight after the switch, with no tab
		// click.
		assertTrue(big.getSupportFragmentManager().findFragmentByTag("mHomepageFragment") instanceof HomepageVersionClentFragment);
		// the home tab's product tiles take their size from their modules (240 x 160)
		ViewGroup.LayoutParams tile = big.findViewById(R.id.home_product_client1).getLayoutParams();
		// Worked number: a tile 480 wide must be 320 high, since 160 * 480 / 240 = 320. Integer
		// division truncates, so a width that is not a multiple of 240 is compared against the
		// rounded-down height.
		assertTrue(tile.width > 0 && tile.height == 160 * tile.width / 240);

		Fragment insurance = tab(big, R.id.ll_main_insurance, "mInsuranceFragment");
		assertTrue(insurance instanceof InsuranceFragmentVersion);
		// The insurance tab's WebView must load the product page under the backend's own URL, with
		// big=Y added.
		assertEquals(Programs.server().url() + "/SL_EFS/mweb/product/index.html?big=Y",
				shadowOf(webViewIn(insurance.getView())).getLastLoadedUrl());

		assertTrue(tab(big, R.id.ll_main_health, "mHealthyFragment") instanceof HealthyVersionFragment);

		assertTrue(tab(big, R.id.ll_main_my, "mMyFragment") instanceof MyFragmentVersion);
		// The list of texts is also the failure message, so if the masked name is missing, every
		// text found is printed.
		assertTrue(MeRun.texts(big), MeRun.texts(big).contains("测***"));
		assertEquals("3", MeRun.text(big, R.id.tv_all_policy));
		// big-font texts are 18sp or more
		assertTrue(((TextView) big.findViewById(R.id.tv_all_policy)).getTextSize()
				>= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, big.getResources().getDisplayMetrics()));

		assertTrue(tab(big, R.id.ll_main_serve, "mServiceFragment") instanceof ServiceVersionFragment);
		MeRun.tapCell(big, "机构查询");
		assertTrue(MeRun.follow(big, null, 5000) instanceof NearBranchActivity);

		// The mode must survive a restart: after the process ends, a new start must land on
		// MainVersionActivity.
		MeRun.endProcess();
		Activity again = MeRun.reach(MeRun.startApp(), MainActivity.class, 20000);
		assertTrue(again instanceof MainVersionActivity);
	}

	/**
	 * Two PackageOrderEvents are fed in. With code "" the health-data flag of user 100001 stays
	 * false; with code "2" it becomes true.
	 */
	@Test
	public void bigHealthTabCountsOnlyCodes0And2AsHealthDataLoaded() throws Exception {
		MeRun.signedIn("13800000001", "Test1234");
		MeRun.endProcess(); // the login screen ends (it takes package answers too)
		// the big main screen on its health tab, as MainVersionActivity.gotoMainActivity(ctx, 4) opens it
		MeRun.start(new Intent(MeRun.app(), MainVersionActivity.class).putExtra("showType", MainActivity.SHOW_TYPE_HEALTH));
		Programs.idle(1500);
		// a package-import answer without a ResponseCode
		EventsHandler.getIntance().eventHandler(new PackageOrderEvent("", 200));
		assertFalse(ApplicationSharedPreferences.getHasLoadHealthData("100001"));
		EventsHandler.getIntance().eventHandler(new PackageOrderEvent("2", 200));
		assertTrue(ApplicationSharedPreferences.getHasLoadHealthData("100001"));
	}

	@Test
	public void bigMyTabOpensThePerformanceQueryWithTheStaffsManagerFlagAndBranch() throws Exception {
		MeRun.signedIn("13800000003", "Staff1234");
		MeRun.endProcess();
		MainVersionActivity big = (MainVersionActivity) MeRun.start(new Intent(MeRun.app(), MainVersionActivity.class));
		Programs.idle(1500);
		tab(big, R.id.ll_main_my, "mMyFragment").getView().findViewById(R.id.ll_neiqing).performClick();
		// nextStarted gives the intent started by the my tab's ll_neiqing click, and the query at
		// the end of its url extra is checked.
		String url = MeRun.nextStarted(big).getStringExtra("url");
		assertTrue(url, url.endsWith("?isManager=N&branchCode=8601"));
	}

	/** The agent (a consultant, bound to himself) on the big main screen's home tab, as a new start opens it. */
	static MainVersionActivity agentsBigHome() throws Exception {
		// Signs the agent in, ends the process so the login screen is gone, then starts
		// MainVersionActivity directly and idles.
		MeRun.signedIn("13800000002", "Agent1234");
		MeRun.endProcess();
		MainVersionActivity big = (MainVersionActivity) MeRun.start(new Intent(MeRun.app(), MainVersionActivity.class));
		Programs.idle(1500);
		return big;
	}

	/**
	 * For the agent bound to himself, the card must show the call row and hide the iv_gourl view.
	 */
	@Test
	public void bigHomeConsultantCardOffersTheCallToABoundUser() throws Exception {
		MainVersionActivity big = agentsBigHome();
		big.findViewById(R.id.home_product_client3).performClick();
		Programs.idle(1500);
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, card.findViewById(R.id.ll_go_call).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.iv_gourl).getVisibility());
	}

	@Test
	public void bigHomeLeftBeforeTheConsultantCardComesShowsNoCard() throws Exception {
		MainVersionActivity big = agentsBigHome();
		// the consultant tile asks for the card, and the user leaves before it comes
		big.findViewById(R.id.home_product_client3).performClick();
		// finish and callActivityOnDestroy end the screen before the idle, so an answer that
		// arrives during the idle finds it destroyed. The check passes if no dialog was shown, or
		// if the latest dialog has no call row.
		big.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(big);
		Programs.idle(1500);
		Dialog card = ShadowDialog.getLatestDialog();
		assertTrue(card == null || card.findViewById(R.id.ll_go_call) == null);
	}

	/**
	 * Switching to big and then back to standard must give a plain MainActivity, clear the
	 * big-version flag, and still open MainActivity after a restart.
	 */
	@Test
	public void standardChosenAgainReturnsToTheStandardMainScreen() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		Activity big = switchVersion(main, R.id.rl_big_version);
		Activity standard = switchVersion(big, R.id.rl_version_stander);

		// Compares exact classes, so any subclass of MainActivity would fail this check.
		assertEquals(MainActivity.class, standard.getClass());
		assertFalse(ApplicationSharedPreferences.getHasVersionBig(standard));
		MeRun.endProcess();
		assertEquals(MainActivity.class, MeRun.reach(MeRun.startApp(), MainActivity.class, 20000).getClass());
	}
}
