/*
 * Follows a page's face-check request through its screens. The page calls getVerifaceComparation
 * on the bridge, the web activity starts MenuActivity, and the menu's live-check control starts
 * FaceMainActivity. A captured photo is then handed to the CameraFragment callback, and the result
 * comes back into the page as a JavaScript call. The other two tests feed events straight into
 * EventsHandler.eventHandler with a chosen activity as the listener, to check that a destroyed
 * screen shows no dialog for a late reply.
 */
package com.lorvirel.eb.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.FaceCompareUserInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;
import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.model.ParamInfo;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** A page asks for a face check: the menu, the capture screen, the server's comparison, the result back in the page. */
@RunWith(EbTestRunner.class)
public class FaceCheckJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Finds the method with getMethod by name and a single String parameter, so it must be public;
	 * unlike a page, this does not check the JavascriptInterface annotation.
	 */
	private static void callBridge(WebView webView, String name, String arg) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("androidAppJsObj");
		Method m = bridge.getClass().getMethod(name, String.class);
		m.setAccessible(true);
		m.invoke(bridge, arg);
	}

	/** The capture device's part: the face engine hands the fragment's caller a photo. */
	private static void faceCaptured(FaceMainActivity face, GResult result) throws Exception {
		// The fragment is looked up in the sampleFragment slot, so FaceMainActivity must already
		// be created; its private mCameraBack field is read by reflection and its result called,
		// as the engine would after a capture.
		CameraFragment fragment = (CameraFragment) face.getSupportFragmentManager().findFragmentById(R.id.sampleFragment);
		Field callback = CameraFragment.class.getDeclaredField("mCameraBack");
		callback.setAccessible(true);
		((CameraFragment.ICameraCallback) callback.get(fragment)).result(result);
	}

	@Test
	public void pageAsksForFaceCheckAndGetsTheResult() throws Exception {
		EbAccounts.login("13800000001", "Test1234");
		// The page is opened directly with its url and formMainMenu extras, not through a tile.
		Intent page = new Intent(app, ModuleUrlActivity.class).putExtra("url", Programs.server().url() + "/visit.html").putExtra("formMainMenu", 0);
		Activity web = Programs.start(page);
		WebView webView = (WebView) web.findViewById(R.id.id_webview);
		// One JSON string carries the client's identity and business fields; the client name in it
		// is what the menu is later checked to show.
		callBridge(webView, "getVerifaceComparation", "{\"idNo\":\"110101199001011234\",\"sexCode\":\"1\",\"idType\":\"0\","
				+ "\"birthday\":\"1990-01-01\",\"businessNo\":\"P0000001\",\"clientName\":\"测试客户\",\"businessType\":\"01\",\"branchCode\":\"8601\"}");
		Programs.idle(200);
		Activity menu = Programs.start(shadowOf(web).getNextStartedActivity());
		assertTrue(menu instanceof MenuActivity);
		// 1500 ms lets the menu's server requests return before its texts and the live-check
		// control are checked.
		Programs.idle(1500);
		List<String> texts = Programs.visibleTexts(menu);
		assertTrue(texts.toString(), texts.toString().contains("测试客户"));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_checkLive).getVisibility());
		menu.findViewById(R.id.menu_checkLive).performClick();
		FaceMainActivity face = (FaceMainActivity) Programs.start(shadowOf(menu).getNextStartedActivity());
		Programs.idle(300);
		GResult photo = new GResult();
		photo.setReturnCode(0);
		photo.setSingleImgBase64("/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/wAALCAABAAEBAREA/8QAFAABAAAAAAAAAAAAAAAAAAAACf/EABQQAQAAAAAAAAAAAAAAAAAAAAD/2gAIAQEAAD8AKp//2Q==");
		faceCaptured(face, photo);
		// 2000 ms lets the comparison reply arrive; the capture screen must then finish, and the
		// page's last load must be a verifaceComparationResult call whose JSON carries flag Y.
		Programs.idle(2000);
		assertTrue(face.isFinishing());
		String loaded = shadowOf(webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("javascript: verifaceComparationResult('"));
		assertTrue(loaded, loaded.contains("\"flag\":\"Y\""));
	}

	/**
	 * Builds a comparison-result event with the given flag and hands it straight to the activity's
	 * handler, cast to ActionEventListener, so the test picks which screen receives it.
	 */
	private static void compared(FaceMainActivity face, String flag) {
		EventsHandler.getIntance().setActionEvent(new CheckClientInfoEvent(0, "比对未通过", "1", "NCIIC", "C0001", flag));
		EventsHandler.getIntance().eventHandler((ActionEventListener) face);
	}

	/** Retry opens a new capture screen before the failed one is gone; only the open screen answers a comparison. */
	@Test
	public void onlyTheOpenCaptureScreenAnswersTheComparison() {
		Intent capture = new Intent(app, FaceMainActivity.class).putExtra("paramsObject", new ParamInfo());
		ActivityController<FaceMainActivity> first = Robolectric.buildActivity(FaceMainActivity.class, capture).setup();
		// A failed comparison shows a dialog on the first screen; its positive button starts the
		// retry screen.
		compared(first.get(), "N");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Programs.idle(100);
		// The first screen is paused before the retry screen is built and destroyed only after it,
		// so both exist while the retry screen is created.
		first.pause();
		ActivityController<FaceMainActivity> retry = Robolectric.buildActivity(FaceMainActivity.class, shadowOf(first.get()).getNextStartedActivity()).setup();
		first.stop().destroy();
		compared(retry.get(), "N");
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again.isShowing());
		retry.pause().stop().destroy();
		// After the retry screen is destroyed, a further failed result must not raise a new
		// dialog: the latest dialog is still the same object.
		compared(retry.get(), "N");
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The menu is left before the parameters fail to arrive: no dialog comes up on it. */
	@Test
	public void aClosedMenuShowsNoLateFailure() {
		((MainApplication) app).SetFaceCompareUserInfo(new FaceCompareUserInfo("110101199001011234", "1", "0", "1990-01-01", "P0000001", "测试客户", "01", "8601"));
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		Programs.idle(1500);
		menu.get().onBackPressed();
		menu.pause().stop().destroy();
		// A -1 code with a null result is delivered only after the menu is destroyed; a null
		// latest dialog means no alert dialog came up at any point in this test.
		EventsHandler.getIntance().setActionEvent(new GetControlParametersEvent(-1, null));
		EventsHandler.getIntance().eventHandler((ActionEventListener) menu.get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
