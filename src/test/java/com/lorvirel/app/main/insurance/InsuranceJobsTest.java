/*
 * Drives the insurance tab of the main screen under Robolectric. The app is brought to
 * MainActivity either by HomeRun.launch or by MeRun, and then the tab button is clicked. The tab's
 * page is reached by taking the first child of the webView1 frame as a Tencent WebView and asking
 * for its system WebView. That WebView's shadow records loaded URLs, reload calls and JavaScript
 * interfaces. The bridge registered as androidAppJsObj is driven through call, standing in for the
 * page's own JavaScript.
 */
package com.lorvirel.app.main.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.MeRun;
import com.lorvirel.app.main.homepage.HomeRun;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The insurance tab: the product shop page, its refresh and its page bridge. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

	/**
	 * Invokes a public no-argument method of the bridge by name and returns its result.
	 * setAccessible lets the call go through even when the bridge's own class is not accessible
	 * from this package. A wrong name throws NoSuchMethodException and fails the test.
	 */
	private static Object call(Object bridge, String name) throws Exception {
		Method m = bridge.getClass().getMethod(name);
		m.setAccessible(true);
		return m.invoke(bridge);
	}

	@Test
	public void insuranceTabShowsTheProductShopAndReloadsItWhenShownAgain() throws Exception {
		MainActivity main = HomeRun.launch();
		main.findViewById(R.id.ll_main_insurance).performClick();
		Programs.idle(500);
		ViewGroup frame = (ViewGroup) main.findViewById(R.id.webView1);
		// Only the wrapped system WebView has a Robolectric shadow, so every URL, reload and
		// bridge check goes through it.
		WebView web = ((com.tencent.smtt.sdk.WebView) frame.getChildAt(0)).getSystemWebView();
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/index.html", shadowOf(web).getLastLoadedUrl());
		// The count is taken before the tab switch, so the assertion below only needs coming back
		// to add a reload.
		int reloads = shadowOf(web).getReloadInvocations();
		main.findViewById(R.id.ll_main_main).performClick();
		Programs.idle(300);
		main.findViewById(R.id.ll_main_insurance).performClick();
		Programs.idle(300);
		assertTrue(shadowOf(web).getReloadInvocations() > reloads);
		// the page's bridge: the tab's name, a login request, and closing a sub-page back to the shop
		Object bridge = shadowOf(web).getJavascriptInterface("androidAppJsObj");
		assertEquals("保险", call(bridge, "getPreName"));
		call(bridge, "loginReq");
		Programs.idle(300);
		// nextStarted checks the application's queue first and then the activity's, because the
		// start may be recorded on either.
		assertEquals(LoginActivity.class.getName(), HomeRun.nextStarted(main).getComponent().getClassName());
		// A detail page is loaded so that close has a sub-page to leave; afterwards the last
		// loaded URL must be the shop index again.
		web.loadUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/detail.html?code=P301");
		call(bridge, "close");
		Programs.idle(300);
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/product/index.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pageThatAskedForALoginIsReloadedOnceWhenTheUserComesBack() throws Exception {
		MainActivity main = (MainActivity) MeRun.reach(MeRun.startApp(), MainActivity.class, 20000);
		main.findViewById(R.id.ll_main_insurance).performClick();
		Programs.idle(500);
		ViewGroup frame = (ViewGroup) main.findViewById(R.id.webView1);
		WebView web = ((com.tencent.smtt.sdk.WebView) frame.getChildAt(0)).getSystemWebView();
		call(shadowOf(web).getJavascriptInterface("androidAppJsObj"), "loginReq");
		Programs.idle(300);
		// Counted after the login request, so the single reload expected below comes from
		// returning to the main screen.
		int reloads = shadowOf(web).getReloadInvocations();
		// back from the login screen the page reloads with the new session; back again later it keeps its state
		MeRun.returnTo(main);
		assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
		MeRun.returnTo(main);
		// A second return adds no reload: one login request yields one reload.
		assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
		MeRun.endProcess();
	}
}
