package com.lorvirel.app.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.service.view.callback.CallbackVisitJobsTest;
import com.lorvirel.app.main.service.view.callback.ElecSignatureJobsTest;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A module page in the app's plain web screen gets the customer's face check and e-signature back. */
@RunWith(RobolectricTestRunner.class)
public class ModuleUrlJobsTest {

	@Before
	public void policiesToVisit() {
		new CallbackVisitJobsTest().policiesToVisit();
	}

	@Test
	public void modulePageGetsTheFaceCheckAndTheSignature() throws Exception {
		MainActivity main = AppUser.customer();
		String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/visit/index.html";
		ModuleUrlActivity.gotoModuleUrlActivity(main, url, 0);
		Activity screen = AppUser.next(main);
		assertTrue(String.valueOf(screen), screen instanceof ModuleUrlActivity);
		assertEquals(url, shadowOf(ModuleUrlActivity.mWebView).getLastLoadedUrl());

		ElecSignatureJobsTest.signOnPage(screen, ModuleUrlActivity.mWebView);
		String js = shadowOf(ModuleUrlActivity.mWebView).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: getElectronicSignature('"));
		assertEquals("Y", new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''))).getString("flag"));

		// a plan page of the micro-insurance server: its title bar shows the back control with its word, not the close
		android.webkit.WebView page = ModuleUrlActivity.mWebView;
		shadowOf(page).performSuccessfulPageLoadClientCallbacks();
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BaseConstant.PROXY_IP_HEAD + "/SL_MSPSERVER/pub/mPlan/index.html");
		Programs.idle(300);
		assertTrue(screen.findViewById(R.id.iv_module_goback).isShown() && !screen.findViewById(R.id.iv_module_close).isShown());
		// each control's word follows it: seen with the back control, of no size with the hidden close
		ViewGroup bar = (ViewGroup) screen.findViewById(R.id.ll_webview_title);
		TextView back = (TextView) bar.getChildAt(bar.indexOfChild(screen.findViewById(R.id.iv_module_goback)) + 1);
		TextView close = (TextView) bar.getChildAt(bar.indexOfChild(screen.findViewById(R.id.iv_module_close)) + 1);
		assertEquals("返回|关闭", back.getText() + "|" + close.getText());
		assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
		assertEquals(0, close.getWidth() * close.getHeight());
	}

	@Test
	public void firstModulePageGoesBackAfterASecondOneIsClosed() throws Exception {
		MainActivity main = AppUser.customer();
		String url = BaseConstant.PROXY_IP_HEAD + "/SL_MSPSERVER/pub/mPlan/index.html";
		ModuleUrlActivity.gotoModuleUrlActivity(main, url, 0);
		ActivityController<ModuleUrlActivity> first = Robolectric.buildActivity(ModuleUrlActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		android.webkit.WebView page = ModuleUrlActivity.mWebView;
		// the WebView engine's part: the page, then a link the user followed, have loaded
		for (String loaded : new String[] { url, BaseConstant.PROXY_IP_HEAD + "/SL_MSPSERVER/pub/mPlan/detail.html" }) {
			shadowOf(page).pushEntryToHistory(loaded);
			shadowOf(page).getWebViewClient().onPageStarted(page, loaded, null);
			shadowOf(page).getWebViewClient().onPageFinished(page, loaded);
		}
		// a second module screen (the face check's agreement) opens over it, and the user closes it again
		ModuleUrlActivity.gotoModuleUrlActivity(first.get(), "file:///android_asset/protocol/Protocol.html", 0);
		first.pause();
		ActivityController<ModuleUrlActivity> second = Robolectric.buildActivity(ModuleUrlActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		first.stop();
		second.pause();
		first.restart().start().resume();
		second.stop().destroy();
		// the back control of the first screen goes back in its page
		first.get().findViewById(R.id.iv_module_goback).performClick();
		Programs.idle(300);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertTrue(!first.get().isFinishing());
	}
}
