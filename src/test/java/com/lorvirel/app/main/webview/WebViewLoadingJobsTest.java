/*
 * Tests that open the health news in the app's simple web screen and check how the screen reacts
 * to its page. healthNews reaches the screen from the main screen, and webViewOf finds its WebView
 * inside the window's view tree. Each test plays the WebView engine's part itself. It calls the
 * screen's WebViewClient or WebChromeClient callbacks, pushes history entries on the Robolectric
 * shadow, or calls the page bridge through AppUser.call. It then checks what the screen did,
 * mostly through the shadow's last loaded URL, its goBack count or the intents the screen started.
 */
package com.lorvirel.app.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.service.view.callback.CallbackVisitJobsTest;
import com.lorvirel.app.main.service.view.callback.ElecSignatureJobsTest;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The health news open in the app's simple web screen, which shows the page's title and its share button and dials for the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoadingJobsTest {

	/**
	 * Searches depth first and returns the first WebView met in child order. It returns null when
	 * the tree holds none, and also for a null view, since instanceof is false for null.
	 */
	static WebView webViewOf(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Opens the health section, then its "more" link, and returns the screen that link starts, as
	 * built by AppUser.next (null if nothing was started).
	 */
	static Activity healthNews(MainActivity main) {
		main.findViewById(R.id.ll_main_health).performClick();
		Programs.idle(500);
		main.findViewById(R.id.tv_query_more).performClick();
		return AppUser.next(main);
	}

	@Test
	public void healthNewsPageShowsItsTitleAndDials() throws Exception {
		MainActivity main = AppUser.customer();
		Activity news = healthNews(main);
		assertTrue(String.valueOf(news), news instanceof WebViewLoading);
		WebView page = webViewOf(news.getWindow().getDecorView());
		String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html";
		assertEquals(url, shadowOf(page).getLastLoadedUrl());

		// the WebView engine's part: the page's title arrives, then the page has loaded
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "健康资讯");
		// The title is delivered before the page finishes, which is the order the assertions below
		// were written against.
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		Programs.idle(300);
		assertEquals("健康资讯", ((TextView) news.findViewById(R.id.tv_webview_name)).getText().toString());

		assertEquals(View.VISIBLE, news.findViewById(R.id.tv_webview_share).getVisibility());
		// no file rows until a page asks for a file; 分享 opens the panel with its share buttons
		java.util.List<String> texts = Programs.visibleTexts(news);
		// Checks the panel rows are absent before the share click, so their presence afterwards
		// shows the click opened them.
		assertTrue(texts.toString(), !texts.contains("拍照") && !texts.contains("相册") && !texts.contains("取消") && !texts.contains("微信好友"));
		news.findViewById(R.id.tv_webview_share).performClick();
		Programs.idle(300);
		texts = Programs.visibleTexts(news);
		assertTrue(texts.toString(), texts.contains("微信好友") && texts.contains("朋友圈") && texts.contains("取消") && !texts.contains("拍照"));

		// The page's script calls the bridge method "call" with a number. The screen is expected
		// to start a dial intent with that number as a tel: URI, not place the call.
		AppUser.call(page, "call", "95500");
		Programs.idle(300);
		Intent dial = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95500", dial.getDataString());
	}

	@Test
	public void backControlGoesBackInThePageAndKeepsTheScreen() throws Exception {
		Activity news = healthNews(AppUser.customer());
		WebView page = webViewOf(news.getWindow().getDecorView());
		// the WebView engine's part: the page, then a link the user followed, are in its history
		shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
		shadowOf(page).pushEntryToHistory(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/detail.html");
		news.findViewById(R.id.ll_webview_back).performClick();
		Programs.idle(300);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertTrue(!news.isFinishing());
	}

	@Test
	public void linkToAnotherHostLeavesTheScreen() throws Exception {
		Activity news = healthNews(AppUser.customer());
		WebView page = webViewOf(news.getWindow().getDecorView());
		// A true return means the view does not load the URL itself; the screen hands it to
		// another app with an ACTION_VIEW intent.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.2/pay.html"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(news).getNextStartedActivity().getAction());
		// the page's own links still load in the view
		assertTrue(!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/detail.html"));
	}

	@Test
	public void pageGetsTheElectronicSignature() throws Exception {
		// This class has no @Before, so this test runs the visit tests' setup itself before
		// signing.
		new CallbackVisitJobsTest().policiesToVisit();
		Activity news = healthNews(AppUser.customer());
		WebView page = webViewOf(news.getWindow().getDecorView());
		ElecSignatureJobsTest.signOnPage(news, page);

		String js = shadowOf(page).getLastLoadedUrl();
		// The screen returns the signature to the page by loading a javascript: URL, so the last
		// loaded URL holds that call and its JSON argument.
		assertTrue(js, js.startsWith("javascript: getElectronicSignature('{") && js.contains("\"flag\":\"Y\""));
	}
}
