/*
 * Drives a web page's electronic-signature request through the native screens, then checks what
 * the page gets back. The @Before step reuses CallbackVisitJobsTest's reset of the policies' visit
 * status. signOnPage does the customer's part in order: first the face check the page asks for,
 * then the two ID photos, then reading and signing the record. The test reads the JSON the app
 * sends back in a javascript: URL. It expects flag "Y" and an idFileId that the backend has
 * stored.
 */
package com.lorvirel.app.main.service.view.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.service.view.callback.view.CallbackActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's electronic signature: after its face check, the page asks for the signature; the
 * customer takes both ID photos, reads and signs the visit record, and the page gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ElecSignatureJobsTest {

	/**
	 * The payload the page passes to showElecSignature: one outJson object holding the policy
	 * fields, the client fields and two answers in answerMap.
	 */
	public static final String SIGNATURE = "{\"outJson\":{\"productName\":\"测试终身寿险\",\"policyNo\":\"P0000001\","
			+ "\"effectDate\":\"2024-03-01\",\"policyPrice\":\"1200.00\",\"clientName\":\"测试客户\",\"birthday\":\"1990-01-01\","
			+ "\"phone\":\"13800000001\",\"idNo\":\"110101199001011234\",\"idType\":\"0\",\"userId\":\"100001\",\"sex\":\"1\","
			+ "\"answerMap\":[\"是\",\"是\"]}}";

	@Before
	public void policiesToVisit() {
		// A CallbackVisitJobsTest instance is created only to call its reset, so both classes
		// reset the same rows in the same way.
		new CallbackVisitJobsTest().policiesToVisit();
	}

	@Test
	public void pageGetsTheSignatureOfTheCustomer() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/visit/index.html");
		WebView page = AppUser.page(browser);
		signOnPage(browser, page);

		String js = shadowOf(page).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: getElectronicSignature('"));
		// The result is the text after the first single quote and before the last one in the
		// javascript: URL.
		JSONObject result = new JSONObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
		assertEquals("Y", result.getString("flag"));
		assertTrue(Programs.server().state().file(result.getString("idFileId")) != null);
	}

	/**
	 * What the customer does for a page's e-signature: the page's face check first (the photo the
	 * signature screen shows), then the signature it asks for: both ID photos, reading and signing
	 * the visit record. Ends with the result handed back to the page's screen.
	 */
	public static void signOnPage(Activity screen, WebView page) throws Exception {
		AppUser.call(page, "getVerifaceComparation", "{\"idNo\":\"110101199001011234\",\"sexCode\":\"1\","
				+ "\"idType\":\"0\",\"birthday\":\"1990-01-01\",\"businessNo\":\"P0000001\",\"clientName\":\"测试客户\","
				+ "\"businessType\":\"51\",\"branchCode\":\"8601\"}");
		Activity face = AppUser.next(screen);
		face.findViewById(R.id.menu_checkLive).performClick();
		AppUser.takePicture(face);
		// The face screen is backed out of only when it was started for a result. Otherwise it is
		// left as it is.
		if (AppUser.isForResult(face)) {
			AppUser.back(face);
		}
		// Waits 1100 ms of SystemClock time before the page makes its next bridge call.
		SystemClock.sleep(1100);

		AppUser.call(page, "showElecSignature", SIGNATURE);
		Activity photos = AppUser.next(screen);
		assertTrue(String.valueOf(photos), photos instanceof CallbackActivity);
		// Both ID sides are taken the same way: the side's view opens a camera screen, a picture
		// is taken and the camera screen is backed out of.
		for (int side : new int[] {R.id.tv_guohui, R.id.tv_touxiang}) {
			photos.findViewById(side).performClick();
			Activity camera = AppUser.next(photos);
			AppUser.takePicture(camera);
			AppUser.back(camera);
		}
		photos.findViewById(R.id.tv_upload).performClick();
		Programs.idle(2000);

		Activity sign = AppUser.next(photos);
		assertTrue(String.valueOf(sign), sign instanceof VistetSignatureActivity);
		sign.findViewById(R.id.ll_check).performClick();
		sign.findViewById(R.id.signa).performClick();
		Programs.idle(2000);
		sign.findViewById(R.id.config).performClick();
		sign.findViewById(R.id.tv_sign_content).performClick();
		Activity pad = AppUser.next(sign);
		// Unlike CallbackVisitJobsTest.signOn, this stroke is only a down and an up, 50 ms apart,
		// with no move between them.
		View board = ((ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 90, 60, 0));
		// Every touchable TextView with that text is clicked, not just the first, and no idle
		// follows.
		for (View v : pad.getWindow().getDecorView().getTouchables()) {
			if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
		AppUser.back(pad);
		sign.findViewById(R.id.upload).performClick();
		Programs.idle(2000);
		assertEquals(View.VISIBLE, sign.findViewById(R.id.rl_after_read).getVisibility());
		sign.findViewById(R.id.after_config).performClick();
		AppUser.back(sign);
		// Backing out of the signature screen must have left the photo screen finishing before
		// that screen is backed out of too.
		assertTrue(photos.isFinishing());
		AppUser.back(photos);
	}
}
