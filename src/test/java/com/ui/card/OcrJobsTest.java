/*
 * Exercises the OCR screen that a web page opens through its getOcrScanInfo call. Each test logs
 * in a customer with AppUser, opens the user-info page in the browser and makes the call with a
 * scanType and a nowDate. The test then drives OcrScanInfoActivity with scan, once for each side
 * or document. On confirm the screen finishes and the result goes back to the page as a
 * javascript: URL, whose single string argument is parsed as JSON. The refusal case is reached
 * with a nowDate (2031.01.01) later than the card's validityTo (2030-01-01).
 */
package com.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page has the customer's ID card (both sides) or HK/Macau pass read and gets the card's data back. */
@RunWith(RobolectricTestRunner.class)
public class OcrJobsTest {

	/** The id-card camera's part: the picture of the card, taken with its shutter. */
	static void scan(Activity screen, int button) {
		// Pressing the scan button opens the camera screen, which AppUser.next returns.
		screen.findViewById(button).performClick();
		Activity camera = AppUser.next(screen);
		// The shutter is found by its label among the camera screen's touchable views rather than
		// by id, and every match is clicked.
		for (View v : camera.getWindow().getDecorView().getTouchables()) {
			if (v instanceof TextView && "拍照".equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
		// Gives the picture and its reading time to post back on the main looper before the camera
		// screen is closed.
		Programs.idle(1000);
		AppUser.back(camera);
		Programs.idle(1500);
	}

	@Test
	public void pageGetsTheIdCardReadByOcr() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		// In these tests scanType 01 is the ID card case and 03 the HK/Macau pass case.
		AppUser.call(AppUser.page(browser), "getOcrScanInfo", "{\"scanType\":\"01\",\"isNeedUpLoad\":\"N\",\"nowDate\":\"2025.06.01\"}");
		Activity ocr = AppUser.next(browser);
		assertTrue(String.valueOf(ocr), ocr instanceof OcrScanInfoActivity);
		scan(ocr, R.id.tv_ocr_frontage);
		// The front side alone already fills in the name.
		assertEquals("测试客户", ((TextView) ocr.findViewById(R.id.tv_ocrmenu_name)).getText().toString());
		scan(ocr, R.id.tv_ocr_reverse);
		ocr.findViewById(R.id.tv_ocr_ok).performClick();
		assertTrue(ocr.isFinishing());
		AppUser.back(ocr);

		String js = shadowOf(AppUser.page(browser)).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript: submitOcrScanResult(\""));
		// The text between the first '(' and the last ')' is a JSON string literal. nextValue
		// unquotes it into JSON text, which is then parsed into the card, for example
		// ("{\"flag\":\"Y\"}") becomes {"flag":"Y"}.
		JSONObject card = new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).nextValue());
		assertEquals("Y", card.getString("flag"));
		assertEquals("110101199001011234", card.getString("idNo"));
		// The page gets the date with dashes, while nowDate was sent with dots.
		assertEquals("2030-01-01", card.getString("validityTo"));
	}

	@Test
	public void pageGetsTheHkMacauPassReadByOcr() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		AppUser.call(AppUser.page(browser), "getOcrScanInfo", "{\"scanType\":\"03\",\"isNeedUpLoad\":\"N\",\"nowDate\":\"2025.06.01\"}");
		Activity ocr = AppUser.next(browser);
		// a pass scan shows the pass's fields and buttons alone
		assertTrue(ocr.findViewById(R.id.tv_gat_number).isShown() && ocr.findViewById(R.id.tv_ocr_gat_scan).isShown());
		// isShown is false when the view or any ancestor is hidden, so this proves the ID card and
		// bank card controls are out of sight for a pass scan.
		for (int other : new int[] {R.id.tv_ocrmenu_number, R.id.tv_ocr_frontage, R.id.tv_ocr_ok, R.id.tv_ocrbank_no, R.id.tv_ocr_yhk_scan}) {
			assertTrue(!ocr.findViewById(other).isShown());
		}
		scan(ocr, R.id.tv_ocr_gat_scan);
		ocr.findViewById(R.id.tv_ocr_gat_ok).performClick();
		assertTrue(ocr.isFinishing());
		AppUser.back(ocr);

		String js = shadowOf(AppUser.page(browser)).getLastLoadedUrl();
		JSONObject pass = new JSONObject((String) new JSONTokener(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).nextValue());
		assertEquals("C00000001", pass.getString("idNo"));
		// the end of the validity range the pass shows
		assertEquals("2030-01-01", pass.getString("validityTo"));
	}

	@Test
	public void expiredIdCardIsRefused() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		AppUser.call(AppUser.page(browser), "getOcrScanInfo", "{\"scanType\":\"01\",\"isNeedUpLoad\":\"N\",\"nowDate\":\"2031.01.01\"}");
		Activity ocr = AppUser.next(browser);
		// Confirming before any scan gives the scan-first toast. After the front alone the card's
		// date is still missing, because it comes from the back side.
		ocr.findViewById(R.id.tv_ocr_ok).performClick();
		Programs.idle(200);
		assertEquals("请先扫描", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		scan(ocr, R.id.tv_ocr_frontage);
		ocr.findViewById(R.id.tv_ocr_ok).performClick();
		Programs.idle(200);
		assertEquals("对不起，证件日期为空，请重新扫描！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		scan(ocr, R.id.tv_ocr_reverse);
		ocr.findViewById(R.id.tv_ocr_ok).performClick();
		Programs.idle(300);
		// The expiry tip shows in a dialog, read through the latest dialog that Robolectric
		// tracked, and the screen stays open.
		TextView tip = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_checktip_tip);
		assertEquals("对不起！您的证件已失效。请更换有效证件。", tip.getText().toString());
		assertTrue(!ocr.isFinishing());
	}
}
