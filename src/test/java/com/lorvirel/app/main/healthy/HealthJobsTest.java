/*
 * Checks the health tab against the backend. A logged-in seed user sees the server's health
 * banner, opening the tab leaves the user's row in the "healthPackages" table, and the
 * registration tile starts WebViewLoading with a signed partner URL. A guest can open the health
 * news item and the "more" link, but the mouth-test tile starts the login screen instead.
 * openHealthTab taps the tab and idles for 2.5 seconds so the tab's requests finish before the
 * views are read.
 */
package com.lorvirel.app.main.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.homepage.HomeRun;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.webview.WebViewLoading;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** The health tab: the server's tiles, and a tile opening the partner page once the health package is ordered. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {

	/**
	 * Returns the same main screen it was given, so a test can wrap the launch or login call in
	 * it.
	 */
	private static MainActivity openHealthTab(MainActivity main) {
		main.findViewById(R.id.ll_main_health).performClick();
		Programs.idle(2500);
		return main;
	}

	@Test
	public void healthTileOpensThePartnerPageForTheOrderedPackage() throws Exception {
		MainActivity main = openHealthTab(HomeRun.loggedIn("13800000001", "Test1234"));
		// the tab's banner (the nearest one around its tiles) shows the server's health banner
		View tab = main.findViewById(R.id.ll_registration);
		// Walks up from the registration tile until an ancestor holds a banner pager, so the
		// banner found belongs to the health tab and not to another tab's banner elsewhere on the
		// main screen.
		while (tab.findViewById(R.id.mz_view_pager) == null) {
			tab = (View) tab.getParent();
		}
		// The first entry of the banner's data list is read as a Module, and its module code
		// identifies which server banner is shown.
		Module banner = (Module) ((MZBannerView<?>) tab.findViewById(R.id.mz_view_pager)).getmDatas().get(0);
		assertEquals("HEALTH_BANNER_1", banner.getModuleCode());
		// opening the tab ordered the user's health package at the partner
		assertTrue(Programs.server().state().table("healthPackages").toString().contains("\"userId\":\"100001\""));
		main.findViewById(R.id.ll_registration).performClick();
		Programs.idle(300);
		Intent page = HomeRun.nextStarted(main);
		assertEquals(WebViewLoading.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		// URLEncoder percent-encodes the inner page address for the t parameter, so "/" becomes
		// "%2F", "?" becomes "%3F" and "=" becomes "%3D", and the sign parameter must follow it.
		assertTrue(url, url.startsWith(BaseConstant.HEALTH_URL + "?partnerid=")
				&& url.contains("&t=" + URLEncoder.encode(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html?t=1") + "&sign="));
	}

	@Test
	public void guestReadsTheHealthNewsWhileTheTilesAskForALogin() throws Exception {
		MainActivity main = openHealthTab(HomeRun.launch());
		// the server's health news item, which opens its page; "more" opens the health pages
		ViewGroup news = (ViewGroup) main.findViewById(R.id.ll_health_news);
		// The server's news list yields exactly one item view.
		assertEquals(1, news.getChildCount());
		news.getChildAt(0).performClick();
		Programs.idle(300);
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html", HomeRun.nextStarted(main).getStringExtra("url"));
		main.findViewById(R.id.tv_query_more).performClick();
		Programs.idle(300);
		// The "more" link opens the same health index page as the news item.
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html", HomeRun.nextStarted(main).getStringExtra("url"));
		main.findViewById(R.id.ll_mouth_test).performClick();
		Programs.idle(300);
		// The mouth-test tile needs a login, so the guest is sent to the login screen instead of
		// the tile's page.
		assertEquals(LoginActivity.class.getName(), HomeRun.nextStarted(main).getComponent().getClassName());
	}
}
