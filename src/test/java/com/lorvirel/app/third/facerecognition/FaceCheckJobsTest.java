/*
 * Runs a page's face check from start to finish under Robolectric. A JavaScript call from a
 * browser page opens the face screen, a tap starts the live check, a picture is taken, and the
 * comparison's result travels back. The faceCheck helper runs those steps for the pass test and
 * the give-up test. The recreation test repeats them by hand so it can destroy and rebuild the
 * face screen between the tap and the picture. Each result is read either from the last URL the
 * page loaded or from the result the face screen itself set.
 */
package com.lorvirel.app.third.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.app.third.facerecognition.view.MenuActivity;
import com.lorvirel.run.Programs;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A web page asks for a face check of the customer and gets the result back. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckJobsTest {

	/**
	 * The request the page hands to getVerifaceComparation. %s takes the client name, so the pass
	 * test and the give-up test differ only in the name they pass: "测试客户" or "别人".
	 */
	static final String FACE_JSON = "{\"idNo\":\"110101199001011234\",\"sexCode\":\"1\",\"idType\":\"0\","
			+ "\"birthday\":\"1990-01-01\",\"businessNo\":\"P0000001\",\"clientName\":\"%s\",\"businessType\":\"51\",\"branchCode\":\"8601\"}";

	/** The page's face check: the face screen, the camera, the comparison; returns the face screen. */
	static Activity faceCheck(BrowerX5Activity browser, String clientName) throws Exception {
		// The call goes through the page's own bridge, so the face screen has to be the next
		// activity the browser starts, which the following lines check.
		AppUser.call(AppUser.page(browser), "getVerifaceComparation", String.format(FACE_JSON, clientName));
		Activity face = AppUser.next(browser);
		assertTrue(String.valueOf(face), face instanceof MenuActivity);
		// The waits before the tap and after the picture let the screen's posted work and the
		// comparison's reply run; with shorter waits the screen may not be finishing yet.
		Programs.idle(1000);
		face.findViewById(R.id.menu_checkLive).performClick();
		AppUser.takePicture(face);
		Programs.idle(1500);
		return face;
	}

	@Test
	public void pageGetsThePassedFaceCheckBack() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		Activity face = faceCheck(browser, "测试客户");
		// A finishing face screen means the comparison ended with a result set, and going back
		// hands that result to the browser, which passes it to the page as a JavaScript call.
		assertTrue(face.isFinishing());
		AppUser.back(face);
		WebView page = AppUser.page(browser);
		String js = shadowOf(page).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: verifaceComparationResult(") && js.contains("\"flag\":\"Y\""));
	}

	@Test
	public void faceCheckGoesOnWhenTheScreenWasRecreatedBehindTheCamera() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		AppUser.call(AppUser.page(browser), "getVerifaceComparation", String.format(FACE_JSON, "测试客户"));
		Activity face = AppUser.next(browser);
		Programs.idle(1000);
		face.findViewById(R.id.menu_checkLive).performClick();
		// Android drops the face screen while the camera app is in front and makes it again on return
		Instrumentation screen = InstrumentationRegistry.getInstrumentation();
		// Save state, then destroy, then rebuild with the same intent: this mimics Android
		// recreating the screen while another app is in front.
		Bundle state = new Bundle();
		screen.callActivityOnSaveInstanceState(face, state);
		screen.callActivityOnDestroy(face);
		ActivityController<MenuActivity> again = Robolectric.buildActivity(MenuActivity.class, face.getIntent());
		// The rebuilt screen gets the browser as its calling activity, as the dropped one had, so
		// its setResult has a receiver.
		shadowOf(again.get()).setCallingActivity(browser.getComponentName());
		// setup(state) runs create, start and resume with the saved bundle, so the rebuilt screen
		// must pick up the started check from that bundle alone.
		again.setup(state);
		Programs.idle(1000);
		AppUser.takePicture(again.get());
		Programs.idle(1500);
		// The result is read straight from the rebuilt screen, because no back step carries it to
		// the page here.
		assertEquals(MenuActivity.RESULT_FACE, shadowOf(again.get()).getResultCode());
		String result = shadowOf(again.get()).getResultIntent().getStringExtra(MenuActivity.EXTRA_FACE_RESULT);
		assertTrue(result, result.contains("\"flag\":\"Y\""));
	}

	@Test
	public void pageGetsTheFailedFaceCheckWhenTheUserGivesUp() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		Activity face = faceCheck(browser, "别人");
		// The mismatch message comes up as the newest dialog, and its negative button is the user
		// giving up.
		android.app.AlertDialog retry = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("身份信息与公安信息不一致", shadowOf(retry).getMessage().toString());
		retry.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		// After giving up, going back must still deliver a result to the page, this time with flag
		// N.
		Programs.idle(300);
		AppUser.back(face);
		String js = shadowOf(AppUser.page(browser)).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: verifaceComparationResult(") && js.contains("\"flag\":\"N\""));
	}
}
