package com.lorvirel.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorvirel.app.R;

import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * Starts the app as a user does: the launcher, then the screens that follow on their own, up to the
 * main screen. Prints what the screen shows and saves target/screens/app-main.png.
 * Run alone: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	@Test
	public void launcherReachesTheMainScreenWithItsTabs() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Programs.start(launch);
		Programs.idle(1500);
		// First run: the user agrees to both privacy dialogs, then the guide page starts the app.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		Programs.idle(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
		Programs.idle(200);
		WebView guide = (WebView) welcome.findViewById(R.id.id_webview_main);
		assertEquals("file:///android_asset/yindao/index.html", shadowOf(guide).getLastLoadedUrl());
		Object page = shadowOf(guide).getJavascriptInterface("androidAppJsObj");
		page.getClass().getMethod("startPage").invoke(page);
		Activity main = Programs.follow(welcome, MainActivity.class, 20000);
		assertTrue("reached " + main.getClass().getName(), main instanceof MainActivity);
		Programs.idle(500);
		List<String> texts = Programs.visibleTexts(main);
		File png = Programs.screenshot(main, "app-main");
		System.out.println("app main screen: " + texts + "\nscreenshot: " + png.getAbsolutePath());
		assertTrue(texts.toString(), texts.size() > 0);
	}
}
