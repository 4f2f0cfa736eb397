package com.lorvirel.app.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.homepage.HomeRun;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video module (a home tile) opens the app's video screen, which shows the page's title and plays its video full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoWebJobsTest {

	@Test
	public void videoModulePlaysFullScreenAndComesBack() throws Exception {
		MainActivity main = HomeRun.launch();
		// the home's service tile of the backend's video module
		((View) HomeRun.text(main.getWindow().getDecorView(), "微课堂").getParent()).findViewById(R.id.id_item_image).performClick();
		Activity video = AppUser.next(main);
		assertTrue(String.valueOf(video), video instanceof VideoX5WebActivity);
		WebView page = WebViewLoadingJobsTest.webViewOf(video.findViewById(R.id.webView1));
		assertEquals(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/fundeVideoFiles/index.html", shadowOf(page).getLastLoadedUrl());

		// the WebView engine's part: the title arrives, then the page's video goes full screen and back
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "理财课堂");
		Programs.idle(200);
		assertEquals("理财课堂", ((TextView) video.findViewById(R.id.tv_webview_name)).getText().toString());
		View player = new View(video);
		final boolean[] hidden = {false};
		shadowOf(page).getWebChromeClient().onShowCustomView(player, new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
				hidden[0] = true;
			}
		});
		assertNotNull(player.getParent());
		assertNull(video.findViewById(R.id.webView1));
		shadowOf(page).getWebChromeClient().onHideCustomView();
		assertTrue(hidden[0]);
		assertNull(player.getParent());
		assertNotNull(video.findViewById(R.id.webView1));
	}
}
