/*
 * Exercises the home tab from the app's launch, as a guest and as seed users of the client, agent,
 * staff and recruit kinds, against the backend reached through Programs.server(). Tests read the
 * backend's state tables or module lists, sometimes change a module list for the length of one
 * test and restore it in finally, and check the started intents, dialogs, toasts and view
 * visibility. The @Before step deletes earlier check-ins and punches, because the backend state
 * lives on between tests and several assertions count rows exactly. Thread-counting helpers
 * compare counts taken before and after, since threads left by other tests may still be running.
 */
package com.lorvirel.app.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.MeRun;
import com.lorvirel.app.main.homepage.checkingin.CheckingInActivity;
import com.lorvirel.app.main.homepage.checkingin.CheckingInActivity1;
import com.lorvirel.app.main.homepage.exclusive.ChickingInOnlineActivity;
import com.lorvirel.app.main.homepage.view.AddHomeServerActivity;
import com.lorvirel.app.main.homepage.view.fragment.HomepageFragment;
import com.lorvirel.app.main.homepage.exclusive.ExclusiveMessageDetailActivity;
import com.lorvirel.app.main.homepage.exclusive.ExclusiveMessageMoreActivity;
import com.lorvirel.app.main.homepage.exclusive.InClassTestExclusiveActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.third.onlineservice.floatdialog.FloatLayout;
import com.lorvirel.app.third.qrcode.CaptureQrcodeScanActivity;
import com.lorvirel.app.third.televiselive.PolyvCloudClassHomeActivity;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.Seed;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The home tab's jobs from the app's start, per role, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/** Today's check-ins and punches of the seed users these tests use are undone (the backend lives on between tests). */
	@Before
	public void noCheckInsYet() {
		// Both removals match on the userId field, so only the rows of the seed users these tests
		// punch or check in as are deleted, and the exact row counts asserted later start from
		// zero.
		Programs.server().state().table("checkIns").removeIf(r -> "100005".equals(r.get("userId").getAsString()));
		Programs.server().state().table("punches").removeIf(r -> "100002".equals(r.get("userId").getAsString()));
	}

	/**
	 * Maps the banner view's data list to module codes in their order, so toString gives a form
	 * such as "[HOME_BANNER_1, HOME_BANNER_2]" to compare against.
	 */
	private static List<String> bannerCodes(Activity main) {
		List<String> codes = new ArrayList<String>();
		for (Object m : ((MZBannerView<?>) main.findViewById(R.id.mz_view_pager)).getmDatas()) {
			codes.add(((Module) m).getModuleCode());
		}
		return codes;
	}

	/** Taps a service tile (its icon takes the tap) by the text under it. */
	private static void tapTile(Activity main, String text) {
		((View) HomeRun.text(main.getWindow().getDecorView(), text).getParent()).findViewById(R.id.id_item_image).performClick();
		// The short idle lets the click start its screen or dialog before the caller reads it.
		Programs.idle(300);
	}

	private static String url(Intent intent) {
		return intent.getStringExtra("url");
	}

	/** The backend's pop-up advert for the user's role is up; tapping it opens its page, whose URL is returned. */
	private static String popupPage(Activity main) {
		// The latest dialog must exist and still be showing; otherwise the assertion fails before
		// its image is tapped.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup != null && popup.isShowing());
		popup.findViewById(R.id.imageView_back).performClick();
		Programs.idle(300);
		return url(HomeRun.nextStarted(main));
	}

	/** The floating button the backend's commonActivity modules make is on the screen. */
	private static boolean floatingButtonShown() {
		// The floating button is added through the WindowManager rather than into the activity's
		// views, so Robolectric's window-manager shadow is searched for a FloatLayout.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews()) {
			if (v instanceof FloatLayout) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void guestSeesTheServersBannersAndTilesAndTheyOpenTheirTargets() throws Exception {
		MainActivity main = HomeRun.launch();
		// the CMS versions are newer than the app's bundled modules: the home shows the server's
		assertEquals("[HOME_BANNER_1, HOME_BANNER_2]", bannerCodes(main).toString());
		List<String> texts = Programs.visibleTexts(main);
		// Tiles are checked by their visible titles: the two client services are shown, and the
		// agent-only 业务查询 is not.
		assertTrue(texts.toString(), texts.contains("保单查询") && texts.contains("保全变更") && !texts.contains("业务查询"));
		// the entries take room on the screen (not clipped to nothing)
		assertTrue(HomeRun.text(main.getWindow().getDecorView(), "保单查询").getGlobalVisibleRect(new android.graphics.Rect()));
		// The pager's first child is whichever banner page it placed first, so either banner's URL
		// is accepted below.
		ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mz_view_pager)).getChildAt(0);
		pager.getChildAt(0).findViewById(R.id.normal_banner_image).performClick();
		Programs.idle(300);
		Intent page = HomeRun.nextStarted(main);
		assertEquals(ModuleUrlActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(url(page), url(page).equals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/index.html")
				|| url(page).equals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html"));
		// a tile that needs a login sends the guest to the login screen
		tapTile(main, "保全变更");
		assertEquals(LoginActivity.class.getName(), HomeRun.nextStarted(main).getComponent().getClassName());
		// the last tile lists every service
		tapTile(main, "全部功能");
		// The full service list opens as its own screen, which is followed and read.
		Activity all = Programs.follow(main, AddHomeServerActivity.class, 3000);
		Programs.idle(500);
		assertTrue(Programs.visibleTexts(all).toString(), Programs.visibleTexts(all).contains("保全变更"));
		// signed in from the me tab in the same session, the home tiles open their pages
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		MeRun.meView(main).findViewById(R.id.id_textview_no_login).performClick();
		// The guest signs in on the login screen started from the me tab, in the same launch and
		// without a restart, so the home tab must update for the new user.
		MeRun.signIn(MeRun.follow(main, main, 5000), "13800000001", "Test1234", main);
		Programs.idle(1500);
		main.findViewById(R.id.ll_main_main).performClick();
		Programs.idle(500);
		tapTile(main, "保单查询");
		page = HomeRun.nextStarted(main);
		assertEquals(ModuleUrlActivity.class.getName(), page.getComponent().getClassName());
		// Only the start of the URL is fixed, leaving room for query parameters.
		assertTrue(url(page), url(page).startsWith(BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml"));
	}

	@Test
	public void liveBannerGivingOnlyItsRoomOpensThatLiveRoom() throws Exception {
		// The live module list of the backend is edited, and a copy is kept so the finally block
		// can put the seeded banners back.
		List<Seed.ModuleItem> banners = Programs.server().state().module("homeTopBanner").subTypes.get(0).content;
		List<Seed.ModuleItem> seeded = new ArrayList<Seed.ModuleItem>(banners);
		Seed.ModuleItem live = new Seed.ModuleItem();
		live.moduleId = "106";
		live.moduleCode = "HOME_BANNER_LIVE";
		live.moduleRunType = "RUN_LOCAL";
		live.moduleReserve3 = "L0001";
		// With the list cleared, the live banner is the only page, so the first pager child is the
		// live banner.
		banners.clear();
		banners.add(live);
		try {
			MainActivity main = HomeRun.launch();
			ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mz_view_pager)).getChildAt(0);
			pager.getChildAt(0).findViewById(R.id.normal_banner_image).performClick();
			Programs.idle(1500);
			Intent room = HomeRun.nextStarted(main);
			assertEquals(PolyvCloudClassHomeActivity.class.getName(), room.getComponent().getClassName());
			// The room number given in moduleReserve3 must be passed on in the live room's extras.
			assertTrue(room.getExtras().toString(), room.getExtras().toString().contains("L0001"));
		} finally {
			banners.clear();
			banners.addAll(seeded);
		}
	}

	@Test
	public void callTileWithoutThePhonePermissionAsksForItInsteadOfCalling() throws Exception {
		// A call tile is appended to the server's service tiles for this test only and removed
		// again in finally.
		List<Seed.ModuleItem> tiles = Programs.server().state().module("serverItems").subTypes.get(0).content;
		Seed.ModuleItem call = new Seed.ModuleItem();
		call.moduleId = "406";
		call.moduleName = "客服电话";
		call.moduleDesc = "客服电话";
		call.moduleSellTime = "CLIENT";
		call.moduleCode = "SERVER_PHONE_CALL";
		call.moduleRunType = "RUN_LOCAL";
		call.moduleOrder = 3;
		tiles.add(call);
		try {
			MainActivity main = HomeRun.launch();
			tapTile(main, "客服电话");
			// Tapping the tile raises a confirm dialog, and its OK button is pressed.
			ShadowDialog.getLatestDialog().findViewById(R.id.id_button_ok).performClick();
			Programs.idle(300);
			Intent next = HomeRun.nextStarted(main);
			// Without the phone permission, nothing is started, or at least no ACTION_CALL intent.
			assertTrue(String.valueOf(next), next == null || !Intent.ACTION_CALL.equals(next.getAction()));
			assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
			// once it is granted, the same steps place the call
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
			tapTile(main, "客服电话");
			ShadowDialog.getLatestDialog().findViewById(R.id.id_button_ok).performClick();
			assertEquals(Intent.ACTION_CALL, HomeRun.nextStarted(main).getAction());
		} finally {
			tiles.remove(call);
		}
	}

	@Test
	public void guestWhoSignsInGetsTheLiveListsMoreEntry() throws Exception {
		MainActivity main = HomeRun.launch();
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		MeRun.meView(main).findViewById(R.id.id_textview_no_login).performClick();
		MeRun.signIn(MeRun.follow(main, main, 5000), "13800000001", "Test1234", main);
		Programs.idle(1500);
		main.findViewById(R.id.ll_main_main).performClick();
		Programs.idle(500);
		// the "more" entry the guest's home hid is back for the signed-in user, and opens the lessons page
		View more = main.findViewById(R.id.iv_live_home_right);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Programs.idle(300);
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?liveFlag=Y", url(HomeRun.nextStarted(main)));
	}

	@Test
	public void clientHomeShowsHotProductsAndTheLiveClassAndItsProductTileSwitchesToTheHealthTab() throws Exception {
		MainActivity main = HomeRun.loggedIn("13800000001", "Test1234");
		// The client's pop-up advert leads to the activity page.
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/activity/index.html", popupPage(main));
		// the window gets the focus (the host's part): the floating button of the backend's commonActivity modules
		main.onWindowFocusChanged(true);
		Programs.idle(300);
		// The floating button appears only after the focus change is delivered by hand above.
		assertTrue(floatingButtonShown());
		assertEquals("[HOME_BANNER_1, HOME_BANNER_2]", bannerCodes(main).toString());
		// The agent area stays hidden for a client user.
		assertEquals(View.GONE, main.findViewById(R.id.ll_home_agent).getVisibility());
		// the server's two hot products; one opens its product page
		ViewGroup hot = (ViewGroup) main.findViewById(R.id.ll_main_hot_product);
		// The two hot-product rows come from the server, and the first opens product P301.
		assertEquals(2, hot.getChildCount());
		hot.getChildAt(0).performClick();
		Programs.idle(300);
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/index.html?code=P301", url(HomeRun.nextStarted(main)));
		View live = HomeRun.text(main.getWindow().getDecorView(), "新人第一课");
		// Climbs from the class title up to the live row's container, whose tap opens the room; if
		// no ancestor had that id, the loop would run off the view tree.
		while (live.getId() != R.id.linearlayout_main_televise_live) {
			live = (View) live.getParent();
		}
		live.performClick();
		Programs.idle(1500);
		// the live list's class opens its live room
		Intent room = HomeRun.nextStarted(main);
		assertEquals(PolyvCloudClassHomeActivity.class.getName(), room.getComponent().getClassName());
		assertTrue(room.getExtras().toString(), room.getExtras().toString().contains("L0001"));
		// The client product tile is on screen before the tap, and after it the health tab's
		// registration tile is on screen while that tile is not.
		assertTrue(main.findViewById(R.id.home_product_client1).isShown());
		main.findViewById(R.id.home_product_client1).performClick();
		Programs.idle(500);
		// the health tab is on screen and the home tab is not
		assertTrue(main.findViewById(R.id.ll_registration).isShown());
		assertTrue(!main.findViewById(R.id.home_product_client1).isShown());
	}

	@Test
	public void agentHomeTileOpensTheAttendancePunchThatTheServerRecords() throws Exception {
		// The location permissions are granted before the punch screen opens, so it can punch
		// without asking for them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MainActivity main = HomeRun.loggedIn("13800000002", "Agent1234");
		// The agent's pop-up advert leads to the business-query page, and the agent area and agent
		// banner replace the client ones.
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html", popupPage(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_agent).getVisibility());
		assertEquals("[AGENT_BANNER_1]", bannerCodes(main).toString());
		assertTrue(Programs.visibleTexts(main).contains("业务查询"));
		tapTile(main, "考勤打卡");
		Activity punch = Programs.follow(main, CheckingInActivity.class, 3000);
		Programs.idle(2000);
		// the seeded office hours split the day at noon
		boolean morning = Integer.parseInt(new SimpleDateFormat("HH").format(new Date())) < 12;
		punch.findViewById(morning ? R.id.iv_am_check : R.id.iv_pm_check).performClick();
		Programs.idle(2000);
		assertEquals(View.VISIBLE, punch.findViewById(morning ? R.id.tv_am_check_time : R.id.tv_pm_check_time).getVisibility());
		List<JsonObject> punches = Programs.server().state().table("punches");
		// Exactly one punch row exists only because @Before removed this user's earlier punches.
		assertEquals(1, punches.size());
		assertEquals("100002", punches.get(0).get("userId").getAsString());
	}

	/** The clock threads of the given punch screen that still run. */
	private static int clocks(Class<?> screen) {
		// Counts live threads whose class is the screen's nested TimeThread, for example
		// "…CheckingInActivity$TimeThread", so each punch screen is counted separately.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t.isAlive() && t.getClass().getName().equals(screen.getName() + "$TimeThread") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void leavingAnAttendancePunchScreenStopsItsClock() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MainActivity main = HomeRun.loggedIn("13800000002", "Agent1234");
		for (Class<? extends Activity> screen : Arrays.asList(CheckingInActivity.class, CheckingInActivity1.class)) {
			int before = clocks(screen);
			// Each punch screen is started directly, without the home tile.
			main.startActivity(new Intent(main, screen));
			Activity punch = Programs.follow(main, screen, 3000);
			Programs.idle(2000);
			// the server's time has come and the screen's clock ticks
			assertEquals(screen.getName(), before + 1, clocks(screen));
			punch.finish();
			// finish() only marks the activity as finishing; callActivityOnDestroy runs its
			// onDestroy, where the clock is expected to stop.
			InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(punch);
			// a clock sleeps a second between ticks
			for (int i = 0; i < 30 && clocks(screen) > before; i++) {
				Programs.idle(100);
			}
			assertEquals(screen.getName(), before, clocks(screen));
		}
	}

	/** The timer threads that still run. */
	private static int timers() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer runs its tasks on a thread of class java.util.TimerThread, so live
			// Timers are counted by that class name.
			n += t.isAlive() && t.getClass().getName().equals("java.util.TimerThread") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theOlderHomePageStopsItsGalleryTimerWhenItGoesAway() throws Exception {
		MainActivity main = HomeRun.launch();
		int before = timers();
		// the older home page (no tab opens it), hosted on the main screen and then taken away
		HomepageFragment home = new HomepageFragment();
		// The fragment is added with only a tag and no container, and commitNow runs its start
		// synchronously before the timer count is read.
		main.getSupportFragmentManager().beginTransaction().add(home, "olderHome").commitNow();
		Programs.idle(300);
		assertEquals(before + 1, timers());
		// Removing the fragment must end its Timer; the loop below allows three seconds for the
		// thread to exit.
		main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
		for (int i = 0; i < 30 && timers() > before; i++) {
			Programs.idle(100);
		}
		assertEquals(before, timers());
	}

	@Test
	public void staffHomeShowsTheStaffTabWhoseLinkOpensThePolicyQuery() throws Exception {
		// This staff user signs in with an id instead of a mobile number, and the staff area and
		// staff banner are shown.
		MainActivity main = HomeRun.loggedIn("I00000003", "Staff1234");
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_staff).getVisibility());
		assertEquals("[STAFF_BANNER_1]", bannerCodes(main).toString());
		// the sales card's figure: the champion's premium of his last day of sales, in 万元
		String dayPrem = ((TextView) main.findViewById(R.id.tv_home_totalprem_staff)).getText().toString().trim();
		// The trimmed figure must be digits and dots followed by 万元, such as "1.25万元".
		assertTrue(dayPrem, dayPrem.matches("[0-9.]+万元"));
		main.findViewById(R.id.ll_home_service_policy_query).performClick();
		Programs.idle(300);
		Intent page = HomeRun.nextStarted(main);
		assertEquals(BrowerX5Activity.class.getName(), page.getComponent().getClassName());
		// The policy link opens the browser screen on the exact policy list URL with version=1.0.
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", url(page));
	}

	@Test
	public void tStaffHomeShowsTheHonourWebTab() throws Exception {
		MainActivity main = HomeRun.loggedIn("13800000006", "Staff1234");
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_multivariate).getVisibility());
		ViewGroup frame = (ViewGroup) main.findViewById(R.id.fl_main_homepage_multivariate).findViewById(R.id.webView1);
		// The X5 view's system WebView is read through its Robolectric shadow to get the last URL
		// loaded.
		WebView web = ((com.tencent.smtt.sdk.WebView) frame.getChildAt(0)).getSystemWebView();
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/activity/2021/honorList/index.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void recruitAreaShowsTheClassAndMessagesWhichOpenTheirPages() throws Exception {
		MainActivity main = HomeRun.loggedIn("13800000005", "Recruit1234");
		List<String> texts = Programs.visibleTexts(main);
		assertTrue(texts.toString(), texts.contains("新人风采班") && texts.contains("【开班通知】欢迎加入新人风采班"));
		((View) HomeRun.text(main.getWindow().getDecorView(), "【开班通知】欢迎加入新人风采班").getParent()).performClick();
		// Tapping the message row opens the message detail screen, which shows the message body.
		Activity detail = Programs.follow(main, ExclusiveMessageDetailActivity.class, 3000);
		assertTrue(Programs.visibleTexts(detail).contains("请在开班两天内发布个人风采。"));
		// Opening the message records this user's id in the message's readBy list on the server.
		assertTrue(Programs.server().state().table("trainings").toString().contains("\"readBy\":[\"100005\"]"));
		main.findViewById(R.id.ll_get_more).performClick();
		Activity more = Programs.follow(main, ExclusiveMessageMoreActivity.class, 3000);
		Programs.idle(1500);
		// The "more" screen lists the same message once its load has had time to finish.
		assertTrue(Programs.visibleTexts(more).toString(), Programs.visibleTexts(more).contains("请在开班两天内发布个人风采。"));
	}

	@Test
	public void qrCheckInFromTheRecruitAreaIsRecordedForTheScannedClass() throws Exception {
		MainActivity main = HomeRun.loggedIn("13800000005", "Recruit1234");
		main.findViewById(R.id.ll_cultivate_checking).performClick();
		Activity checkIn = Programs.follow(main, ChickingInOnlineActivity.class, 3000);
		Programs.idle(1500);
		// The check-in screen greets the recruit by the account's name.
		assertTrue(Programs.visibleTexts(checkIn).contains("测试学员"));
		checkIn.findViewById(R.id.iv_start_scan).performClick();
		// The scan screen is started for a result, which the test answers itself in place of a
		// camera, with START_TYPE "People".
		Intent scan = shadowOf(checkIn).getNextStartedActivityForResult().intent;
		assertEquals(CaptureQrcodeScanActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("People", scan.getStringExtra("START_TYPE"));
		// the camera reads the class's code: its number and the time it stays valid
		String validUntil = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 600000));
		shadowOf(checkIn).receiveResult(scan, 500,
				new Intent().putExtra("result", "{\"trainNo\":\"T0002\",\"validateTime\":\"" + validUntil + "\"}"));
		Programs.idle(2000);
		assertEquals(View.VISIBLE, checkIn.findViewById(R.id.rl_scan_after).getVisibility());
		List<JsonObject> checkIns = Programs.server().state().table("checkIns");
		// Exactly one check-in row is recorded, for T0002, because @Before cleared this user's
		// rows.
		assertEquals(1, checkIns.size());
		assertEquals("T0002", checkIns.get(0).get("trainNo").getAsString());
	}

	@Test
	public void expiredOrForeignClassCodesAreRefused() throws Exception {
		MainActivity main = HomeRun.loggedIn("13800000005", "Recruit1234");
		main.findViewById(R.id.ll_cultivate_checking).performClick();
		Activity checkIn = Programs.follow(main, ChickingInOnlineActivity.class, 3000);
		Programs.idle(1000);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Two refused codes: T0002 expired a minute ago gives 二维码已失效, and T0001 is still valid for
		// ten minutes but is not the user's class, giving 您不是该班级学员.
		String[][] codes = {
				{"T0002", time.format(new Date(System.currentTimeMillis() - 60000)), "二维码已失效"},
				{"T0001", time.format(new Date(System.currentTimeMillis() + 600000)), "您不是该班级学员"}};
		for (String[] code : codes) {
			checkIn.findViewById(R.id.iv_start_scan).performClick();
			Intent scan = shadowOf(checkIn).getNextStartedActivityForResult().intent;
			shadowOf(checkIn).receiveResult(scan, 500,
					new Intent().putExtra("result", "{\"trainNo\":\"" + code[0] + "\",\"validateTime\":\"" + code[1] + "\"}"));
			Programs.idle(1500);
			assertEquals(code[2], ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, checkIn.findViewById(R.id.rl_scan_after).getVisibility());
		}
		// Neither refusal may leave a check-in row for this user.
		assertEquals(0, Programs.server().state().table("checkIns").stream().filter(r -> "100005".equals(r.get("userId").getAsString())).count());
	}

	@Test
	public void onlineClassroomOpensTheInClassScreenOnTheClassChannel() throws Exception {
		MainActivity main = HomeRun.loggedIn("13800000005", "Recruit1234");
		main.findViewById(R.id.ll_cultivate_online_classroom).performClick();
		Programs.idle(1000);
		Intent inClass = HomeRun.nextStarted(main);
		assertEquals(InClassTestExclusiveActivity.class.getName(), inClass.getComponent().getClassName());
		// The online classroom passes the class's live channel L0001 as the channelid extra.
		assertEquals("L0001", inClass.getStringExtra("channelid"));
	}
}
