/*
 * Plays WeChat's reply to pay and share requests without the WeChat app. weChatReplies packs a
 * BaseResp into a bundle and sends it with the SDK's MMessageActV2 to the app's wxapi entry class.
 * It then launches the activity that the manifest maps that entry to and requires that activity to
 * finish. Each test first opens the pay page in ModuleUrlActivity, then checks the JavaScript call
 * that reaches that page's WebView.
 */
package com.lorvirel.eb.wxpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat's pay and share results reach the page that asked, through the wxapi entry activities. */
@RunWith(EbTestRunner.class)
public class WeChatResultJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	/** What WeChat does: starts <package>.wxapi.NAME with the result; Android resolves the alias to its activity. */
	@SuppressWarnings("unchecked")
	private void weChatReplies(String entry, BaseResp resp) throws Exception {
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		// The SDK's handleIntent checks this token key and value before it reads the response out
		// of the bundle.
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = app.getPackageName() + ".wxapi." + entry;
		args.bundle = bundle;
		// The content carries the app's own APP_ID, so the reply matches the id the app registered
		// with the SDK.
		args.content = "weixin://sendresp?appid=" + Constants.APP_ID;
		MMessageActV2.send(app, args);
		// send starts the entry from the application context; Robolectric only records that start,
		// so it is picked up here and run by hand.
		Intent sent = shadowOf(app).getNextStartedActivity();
		ActivityInfo info = app.getPackageManager().getActivityInfo(sent.getComponent(), 0);
		// For an activity-alias, targetActivity names the real class; for a plain activity it is
		// null and name is the class itself.
		String target = info.targetActivity != null ? info.targetActivity : info.name;
		Activity entryActivity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(target), sent).setup().get();
		Programs.idle(100);
		// The entry activity finishing shows that it handled the response and closed.
		assertEquals(true, entryActivity.isFinishing());
	}

	private WebView page() {
		Intent page = new Intent(app, ModuleUrlActivity.class).putExtra("url", Programs.server().url() + "/pay.html").putExtra("formMainMenu", 0);
		return (WebView) Programs.start(page).findViewById(R.id.id_webview);
	}

	@Test
	public void payResultReachesThePage() throws Exception {
		WebView webView = page();
		PayResp resp = new PayResp();
		// ERR_USER_CANCEL is -2, which is why the page receives '-2' followed by errStr.
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		resp.errStr = "cancel";
		resp.prepayId = "wx0001";
		weChatReplies("WXPayEntryActivity", resp);
		// The last URL loaded into the page's WebView is the javascript: call the app made with
		// the result.
		assertEquals("javascript:wxPayResult('-2','cancel')", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void shareResultReachesThePage() throws Exception {
		WebView webView = page();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		// A failed share still reaches the page; the app passes '0' for this code.
		resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
		weChatReplies("WXEntryActivity", resp);
		assertEquals("javascript:wxShareResult('0')", shadowOf(webView).getLastLoadedUrl());
	}
}
