/*
 * Drives the URL-tile path end to end under Robolectric. ModuleOp.moduleRun turns a RUN_URL module
 * into an intent, and the test starts the container activity that intent names. It then acts on
 * the WebView the way its page would: through the androidAppJsObj bridge, the view's key listener
 * and its WebViewClient. Tests that need a signed-in user call EbAccounts.login first, and
 * urlTile, openPage and openProductPage build the shared starting states. The static call helper
 * both invokes a bridge method and asserts that the page could reach it, so each bridge call here
 * also checks the JavascriptInterface annotation.
 */
package com.lorvirel.eb.dynamicmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.view.WebViewActivity;
import com.lorvirel.eb.customermanagement.ClientUserInfoActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.dynamicmodules.activity.WebViewLoading;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** A URL tile opens its page in the H5 container, whose androidAppJsObj bridge the page can call. */
@RunWith(EbTestRunner.class)
public class WebModuleJobsTest {
	private Application app;

	/**
	 * Runs before every test: Programs.server() is called before anything else, and
	 * EventsHandler's listeners from an earlier test are dropped so that events fired here reach
	 * only screens this test opens.
	 */
	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Run type RUN_URL is what sends ModuleOp.moduleRun to the URL container, and needLogin 1 is
	 * what makes a null user be sent to Login2Activity instead, as loginTileAsksAGuestToLogIn
	 * checks.
	 */
	private static Module urlTile(String url) {
		Module tile = new Module();
		tile.setModuleCode("HOME_BANNER_1");
		tile.setModuleRunType("RUN_URL");
		tile.setModuleRunUrl(url);
		tile.setModuleNeedLogin(1);
		return tile;
	}

	static Object call(Object bridge, String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				assertNotNull(name + " callable from the page", m.getAnnotation(JavascriptInterface.class));
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new AssertionError("no bridge method " + name);
	}

	@Test
	public void urlTileOpensPageWithBridge() throws Exception {
		User user = EbAccounts.login("13800000001", "Test1234");
		// The URL joins its query parts with "###"; the assertion below expects the container to
		// load "index.html?a=1&b=2", so "###" must come out as "&" before the load.
		String page = Programs.server().url() + "/SL_EFS/mweb/product/index.html?a=1###b=2";
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ModuleOp.moduleRun(caller, urlTile(page), user);
		Intent open = shadowOf(caller).getNextStartedActivity();
		assertEquals(ModuleUrlActivity.class.getName(), open.getComponent().getClassName());
		// Only create runs here, so the load asserted next must already have happened in onCreate;
		// start, resume and visible follow, and visible is what gives the back control the
		// measured width checked below.
		org.robolectric.android.controller.ActivityController<ModuleUrlActivity> controller = Robolectric.buildActivity(ModuleUrlActivity.class, open).create();
		Activity web = controller.get();
		WebView webView = (WebView) web.findViewById(R.id.id_webview);
		assertEquals(Programs.server().url() + "/SL_EFS/mweb/product/index.html?a=1&b=2", shadowOf(webView).getLastLoadedUrl());
		controller.start().resume().visible();
		// Lets posted work and server replies settle before the on-screen texts are read.
		Programs.idle(500);
		// at rest: the back control with its word, no share panel, no file rows
		java.util.List<String> texts = Programs.visibleTexts(web);
		assertTrue(texts.toString(), texts.contains("返回") && !texts.contains("取消") && !texts.contains("拍照") && !texts.contains("相册"));
		assertTrue(web.findViewById(R.id.iv_webview_back).getWidth() > 0);
		Object bridge = shadowOf(webView).getJavascriptInterface("androidAppJsObj");
		// Walks the bridge's class and each superclass up to Object and requires every public
		// declared method to carry @JavascriptInterface, so no public method is one the page
		// silently cannot call.
		for (Class<?> c = bridge.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (Modifier.isPublic(m.getModifiers())) {
					assertNotNull(m.getName(), m.getAnnotation(JavascriptInterface.class));
				}
			}
		}
		// The bridge starts ClientUserInfoActivity from the web activity itself, which is why the
		// next started intent is read from that activity.
		call(bridge, "gotoUserInfo");
		assertEquals(ClientUserInfoActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		// The request names only a shareFriend entry: the share panel and its wx row must show
		// while id_linearlayout_share_friends stays GONE.
		call(bridge, "getShare", "{\"param\":{\"shareFriend\":{\"share_title\":\"t\",\"share_content\":\"c\",\"image_small\":\"\",\"image_base64\":\"\",\"share_url\":\"http://x/y\"}}}");
		Programs.idle(200);
		assertEquals(View.VISIBLE, web.findViewById(R.id.id_linearlayout_share).getVisibility());
		assertEquals(View.VISIBLE, web.findViewById(R.id.id_linearlayout_share_wx).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.id_linearlayout_share_friends).getVisibility());
		assertTrue(Programs.visibleTexts(web).contains("微信好友"));
		// close must finish the activity; the idle gives a posted finish time to run.
		call(bridge, "close");
		Programs.idle(200);
		assertTrue(web.isFinishing());
	}

	/** The page of a URL tile, opened by a signed-in user and shown. */
	private static ModuleUrlActivity openPage() {
		// Signs in, runs a RUN_URL tile from a plain caller and fully sets up the
		// ModuleUrlActivity it starts, then idles 500 ms so the first load and server replies
		// settle.
		User user = EbAccounts.login("13800000001", "Test1234");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ModuleOp.moduleRun(caller, urlTile(Programs.server().url() + "/SL_EFS/mweb/product/index.html"), user);
		ModuleUrlActivity web = Robolectric.buildActivity(ModuleUrlActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		Programs.idle(500);
		return web;
	}

	@Test
	public void backKeyOnASecondPageGoesBackInThePage() throws Exception {
		ModuleUrlActivity web = openPage();
		WebView webView = (WebView) web.findViewById(R.id.id_webview);
		// Two history entries let the WebView go back, so the back key should step back within the
		// page instead of closing the screen.
		shadowOf(webView).pushEntryToHistory(Programs.server().url() + "/SL_EFS/mweb/product/index.html");
		shadowOf(webView).pushEntryToHistory(Programs.server().url() + "/SL_EFS/mweb/product/detail.html");
		// the key as the view hands it to its key listener
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
		// Both the down and the up event are delivered, as a real key press would be; the
		// assertion of exactly one goBack means the listener must act on only one of the two.
		keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(web.isFinishing());
	}

	@Test
	public void signatureResultWithAQuoteReachesThePageAsOneString() throws Exception {
		ModuleUrlActivity web = openPage();
		// forSinginResult is called statically, with no reference to the activity, yet its result
		// must land in this page's WebView. The JSON is placed inside a single-quoted JavaScript
		// string, so the apostrophe in the message must arrive escaped as \' or it would end the
		// argument early.
		ModuleUrlActivity.forSinginResult(new JSONObject().put("flag", "Y").put("message", "O'Neil 已签名"));
		Programs.idle(200);
		assertEquals("javascript: getElectronicSignature('{\"flag\":\"Y\",\"message\":\"O\\'Neil 已签名\"}')",
				shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
	}

	@Test
	public void linkToAnotherHostLeavesTheContainer() {
		EbAccounts.login("13800000001", "Test1234");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// This container is WebViewLoading, opened through its own gotoWebViewLoading rather than
		// through a tile.
		WebViewLoading.gotoWebViewLoading(caller, Programs.server().url() + "/SL_EFS/mweb/product/index.html", 0);
		WebViewLoading web = Robolectric.buildActivity(WebViewLoading.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		Programs.idle(500);
		WebView webView = (WebView) web.findViewById(R.id.id_webview);
		// For a link to a host other than the server's, the last loaded URL must still be the
		// starting page, meaning the view did not load that link.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.2/pay.html");
		assertEquals(Programs.server().url() + "/SL_EFS/mweb/product/index.html", shadowOf(webView).getLastLoadedUrl());
		// the page's own links still load in the view
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, Programs.server().url() + "/SL_EFS/mweb/product/detail.html");
		assertEquals(Programs.server().url() + "/SL_EFS/mweb/product/detail.html", shadowOf(webView).getLastLoadedUrl());
	}

	/** A page of the plain web container (a product's page), opened and shown. */
	private static WebViewActivity openProductPage() {
		// No sign-in here; the plain WebViewActivity is opened through gotoActivity and given 200
		// ms to settle.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewActivity.gotoActivity(caller, Programs.server().url() + "/SL_EFS/mweb/product/index.html", 0);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		Programs.idle(200);
		return web;
	}

	@Test
	public void productPageClosesThroughItsBridge() throws Exception {
		WebViewActivity web = openProductPage();
		// The plain container's bridge must also finish its activity on close.
		call(shadowOf((WebView) web.findViewById(R.id.id_webview)).getJavascriptInterface("androidAppJsObj"), "close");
		Programs.idle(200);
		assertTrue(web.isFinishing());
	}

	@Test
	public void olderPageBackClosesItselfNotTheNewerOne() throws Exception {
		// Two product pages are open at once; goBack on the older one's bridge must finish that
		// activity and leave the newer one running, so the bridge has to act on its own activity
		// rather than on the latest one.
		WebViewActivity older = openProductPage();
		WebViewActivity newer = openProductPage();
		call(shadowOf((WebView) older.findViewById(R.id.id_webview)).getJavascriptInterface("androidAppJsObj"), "goBack");
		Programs.idle(200);
		assertTrue(older.isFinishing());
		assertFalse(newer.isFinishing());
	}

	@Test
	public void loginTileAsksAGuestToLogIn() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// A null user with a needLogin tile must be sent to the log-in screen instead of the page.
		ModuleOp.moduleRun(caller, urlTile(Programs.server().url() + "/x.html"), null);
		Intent next = shadowOf(caller).getNextStartedActivity();
		assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
	}
}
