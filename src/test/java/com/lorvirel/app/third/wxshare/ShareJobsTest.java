/*
 * Checks a page's share to a WeChat friend and WeChat's reply. installWeChat makes the package
 * manager report WeChat as installed with a share activity, so the app sends its request. The test
 * reads that request from the next started activity. weChatAnswers then builds the reply through
 * the SDK's channel and runs WXEntryActivity with it, after which the page must have loaded
 * wxShareResult('1').
 */
package com.lorvirel.app.third.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import android.os.Bundle;

import com.lorvirel.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** A page shares a link to a WeChat friend; WeChat's answer comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	/** The device has WeChat: a package that takes shared images. */
	public static void installWeChat() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.versionName = "8.0.0";
		wx.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3, 4})};
		pm.installPackage(wx);
		ComponentName share = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		pm.addActivityIfNotPresent(share);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// addDataType declares a checked exception; a fixed valid type should not raise it, so
			// one is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		pm.addIntentFilterForActivity(share, filter);
	}

	@Test
	public void pageSharesToAWeChatFriendAndGetsTheResult() throws Exception {
		MainActivity main = AppUser.customer();
		installWeChat();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/product/index.html?code=P301");
		// The share's JSON leaves both image fields empty and points share_url at 127.0.0.1.
		AppUser.call(AppUser.page(browser), "getShareFriend", "{\"param\":{\"shareFriend\":{\"share_title\":\"测试医疗险\","
				+ "\"share_content\":\"住院医疗保障\",\"image_small\":\"\",\"share_url\":\"http://127.0.0.1/p\",\"image_base64\":\"\"}}}");
		Programs.idle(2000);
		// The next started activity is the request to WeChat, and its extras carry the title and
		// URL under the SDK's keys.
		Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		assertEquals("测试医疗险", toWeChat.getStringExtra("_wxobject_title"));
		assertEquals("http://127.0.0.1/p", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));

		// errCode 0 is the SDK's success code, and the page is expected to get wxShareResult('1')
		// for it.
		weChatAnswers(toWeChat, 0);
		String js = shadowOf(AppUser.page(browser)).getLastLoadedUrl();
		assertEquals("javascript:wxShareResult('1')", js);
	}

	/**
	 * WeChat's part (an app of the device): after the user shares, WeChat hands its answer to the
	 * asking app's wxapi.WXEntryActivity through the SDK's own channel.
	 */
	static void weChatAnswers(Intent request, int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		// The request's transaction is copied into the response so the answer matches the request
		// it replies to.
		resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
		args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
		// The request's content is reused with sendreq replaced by sendresp, marking it as a
		// reply.
		args.content = request.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
		args.bundle = bundle;
		// send must report true, and the intent it started becomes the entry activity's input.
		assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		answer.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		// The entry activity is built and run with the answer; finishing within 300 ms shows it
		// handled the reply and closed.
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		Programs.idle(300);
		assertTrue(entry.isFinishing());
	}
}
