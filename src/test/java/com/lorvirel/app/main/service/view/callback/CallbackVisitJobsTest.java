/*
 * Drives the customer's call-back visit through its screens against the test backend, then checks
 * the state the backend ends with. The @Before step sets the visit status of every policy row that
 * has a visit object back to "0", so the visits can be run again. The main test walks the screens
 * in order: the list, the SMS check, the visit screen, the face check, the questions and the
 * signature. Each screen is reached with AppUser.next from the one before it. The test ends by
 * reading P0000001's visit status from the same policies table. Private helpers read the lines of
 * text out of the generated PDF, draw one stroke on a view, and click a button found by its text.
 */
package com.lorvirel.app.main.service.view.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.service.view.callback.json.SubmitPaperInfosNewReqinfo;
import com.lorvirel.app.main.service.view.callback.view.CallbackActivity1;
import com.lorvirel.app.main.service.view.callback.view.VisterMsgActivity;
import com.lorvirel.app.main.service.view.callback.view.VisteredActivity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.app.third.facerecognition.view.MenuActivity;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The policy call-back visit: the customer's visit list, the SMS check, the face check, the
 * questionnaire, the signed visit record and the submission.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallbackVisitJobsTest {

	/** The seed policies P0000001 and P0000002 are to visit again (other tests may have visited them). */
	@Before
	public void policiesToVisit() {
		// The loop changes the JsonObjects the table hands back, so a status left by an earlier
		// test is undone. Rows without a visit object are skipped, not given one.
		for (JsonObject p : Programs.server().state().table("policies")) {
			if (p.has("visit")) {
				p.getAsJsonObject("visit").addProperty("status", "0");
			}
		}
	}

	/**
	 * The full path for a customer. Row 0 of the list must be P0000001. The SMS code is taken from
	 * the backend's last code for the customer's number. The face check returns to the visit
	 * screen, and both questions take their first answer. At the end the backend must hold visit
	 * status "3" for P0000001.
	 */
	@Test
	public void customerRunsACallBackVisitToItsSubmission() throws Exception {
		MainActivity main = AppUser.customer();
		VisteredActivity.gotoVisteredActivity(main);
		Activity list = AppUser.next(main);
		// The adapter is read only after idling, so the rows the list loads are in it.
		Programs.idle(1500);
		ListView policies = (ListView) list.findViewById(R.id.lv_vistered_listview);
		// getView with a null convertView builds row 0 straight from the adapter, without the
		// ListView having laid it out.
		View row = policies.getAdapter().getView(0, null, policies);
		assertEquals("P0000001", ((TextView) row.findViewById(R.id.tv_policyNo)).getText().toString());
		row.findViewById(R.id.tv_textViewButtonOk).performClick();
		Programs.idle(1500);

		Activity sms = AppUser.next(list);
		assertTrue(sms instanceof VisterMsgActivity);
		// The code is requested first and then read from the backend's record of what it sent, so
		// the code submitted matches the one sent.
		sms.findViewById(R.id.tv_getOpt).performClick();
		Programs.idle(1500);
		((TextView) sms.findViewById(R.id.et_sms_code)).setText(Programs.server().lastSmsCode("13800000001"));
		sms.findViewById(R.id.tv_submit).performClick();
		Programs.idle(1500);

		Activity visit = AppUser.next(sms);
		assertTrue(visit instanceof CallbackActivity1);
		// the instruction step shows neither the questions nor the ID-card capture
		java.util.List<String> step = Programs.visibleTexts(visit);
		// The list of visible texts is also the failure message, so a failing check prints every
		// text that was on screen.
		assertTrue(step.toString(), step.contains("开始回访") && !step.contains("国徽面") && !step.contains("头像面") && !step.contains("上传") && !step.contains("确定"));
		visit.findViewById(R.id.tv_callback_instruction_bt).performClick();
		Programs.idle(1500);

		Activity face = AppUser.next(visit);
		assertTrue(face instanceof MenuActivity);
		Programs.idle(1000);
		// The live check is started and a picture is taken. The face screen must already be
		// finishing before it is backed out of, which hands control back to the visit screen.
		face.findViewById(R.id.menu_checkLive).performClick();
		AppUser.takePicture(face);
		Programs.idle(1500);
		assertTrue(face.isFinishing());
		AppUser.back(face);
		Programs.idle(1500);

		LinearLayout questions = (LinearLayout) visit.findViewById(R.id.ll_callback_questions);
		// Exactly two question rows are expected, and each row's RadioGroup gets its first option
		// clicked.
		assertEquals(2, questions.getChildCount());
		for (int i = 0; i < questions.getChildCount(); i++) {
			RadioGroup answers = (RadioGroup) questions.getChildAt(i).findViewById(R.id.rg_question_check);
			answers.getChildAt(0).performClick();
		}
		// The main looper's clock moves on 31 seconds before the question button is pressed, so
		// main-thread work posted with a delay of up to that long has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		visit.findViewById(R.id.tv_callback_question_bt).performClick();
		Programs.idle(500);

		Activity sign = AppUser.next(visit);
		assertTrue(sign instanceof VistetSignatureActivity);
		// The check box and then signa are clicked. After the idle, the before-read panel must be
		// visible and its PDF view drawn with a nonzero height.
		sign.findViewById(R.id.ll_check).performClick();
		sign.findViewById(R.id.signa).performClick();
		Programs.idle(2000);
		assertEquals(View.VISIBLE, sign.findViewById(R.id.rl_before_read).getVisibility());
		assertTrue(Programs.drawn(((ViewGroup) sign.findViewById(R.id.fl_pdf)).getChildAt(0)));
		assertTrue(sign.findViewById(R.id.fl_pdf).isShown() && sign.findViewById(R.id.fl_pdf).getHeight() > 0);
		// The record is read from tmp.pdf in external storage, and its text must hold the product
		// name that is checked here.
		String record = pdfText(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "tmp.pdf"));
		assertTrue(record, record.contains("测试终身寿险"));
		sign.findViewById(R.id.config).performClick();
		sign.findViewById(R.id.tv_sign_content).performClick();
		Activity pad = AppUser.next(sign);
		// The pad's drawing view is the first child of the first child of the content root, so
		// this lookup depends on that view order.
		signOn(((ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
		clickText(pad, "确定");
		AppUser.back(pad);
		// Uploading switches the screen to the after-read panel. That panel is checked for
		// visibility, for a height and for a drawn page.
		sign.findViewById(R.id.upload).performClick();
		Programs.idle(2000);
		assertEquals(View.VISIBLE, sign.findViewById(R.id.rl_after_read).getVisibility());
		// the signed record is seen: its pager has a height and draws its page
		View signed = sign.findViewById(R.id.fl_after_pdf);
		assertTrue(signed.isShown() && signed.getHeight() > 0 && Programs.drawn(((ViewGroup) signed).getChildAt(0)));
		sign.findViewById(R.id.after_config).performClick();
		AppUser.back(sign);
		Programs.idle(2000);

		assertEquals(View.VISIBLE, visit.findViewById(R.id.ll_success).getVisibility());
		JsonObject policy = null;
		// The loop keeps the last row whose policyNo equals P0000001, and the visit status is then
		// checked on that row.
		for (JsonObject p : Programs.server().state().table("policies")) {
			if ("P0000001".equals(p.get("policyNo").getAsString())) {
				policy = p;
			}
		}
		assertEquals("3", policy.getAsJsonObject("visit").get("status").getAsString());
	}

	/**
	 * Two failing submissions. The first, made before any code was requested, must show no toast.
	 * The second uses a code that differs from the one sent; it must show the error toast, start
	 * no screen and leave the SMS screen open.
	 */
	@Test
	public void wrongSmsCodeKeepsTheVisitAtTheSmsCheck() throws Exception {
		MainActivity main = AppUser.customer();
		VisteredActivity.gotoVisteredActivity(main);
		Activity list = AppUser.next(main);
		Programs.idle(1500);
		ListView policies = (ListView) list.findViewById(R.id.lv_vistered_listview);
		policies.getAdapter().getView(0, null, policies).findViewById(R.id.tv_textViewButtonOk).performClick();
		Programs.idle(1500);
		Activity sms = AppUser.next(list);
		// a code asked for before none was sent does nothing
		((TextView) sms.findViewById(R.id.et_sms_code)).setText("123456");
		sms.findViewById(R.id.tv_submit).performClick();
		Programs.idle(1000);
		// getTextOfLatestToast gives null when no toast has been shown, so this checks that the
		// early submit produced no message at all.
		assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		sms.findViewById(R.id.tv_getOpt).performClick();
		Programs.idle(1500);
		String code = Programs.server().lastSmsCode("13800000001");
		((TextView) sms.findViewById(R.id.et_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
		sms.findViewById(R.id.tv_submit).performClick();
		Programs.idle(1500);
		assertEquals("验证码错误，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(sms).getNextStartedActivity());
		assertTrue(!sms.isFinishing());
	}

	/** The list was empty when the screen opened; a policy to visit that comes later shows on return. */
	@Test
	public void policiesComingAfterAnEmptyListAreShownOnReturn() throws Exception {
		// Every policy's visit object is removed and kept in the map, keyed by its row, so the
		// list screen opens with nothing to visit.
		java.util.Map<JsonObject, com.google.gson.JsonElement> visits = new java.util.HashMap<>();
		for (JsonObject p : Programs.server().state().table("policies")) {
			if (p.has("visit")) {
				visits.put(p, p.remove("visit"));
			}
		}
		MainActivity main = AppUser.customer();
		VisteredActivity.gotoVisteredActivity(main);
		Activity list = AppUser.next(main);
		Programs.idle(1500);
		// The visits are put back only after the list has loaded and shown its empty state. The
		// pause and resume through Instrumentation must then load the list again, or the no-data
		// view would stay visible.
		visits.forEach((p, visit) -> p.add("visit", visit));
		assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_data).getVisibility());
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
		Programs.idle(1500);
		assertEquals(View.GONE, list.findViewById(R.id.rl_no_data).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.lv_vistered_listview).getVisibility());
	}

	/**
	 * Builds the request object directly and checks three fields of the JSON that getJson
	 * produces. The second, third and seventh constructor arguments come back as userId (an empty
	 * value kept as ""), issuingStatus "2" and isCanVisit "Y".
	 */
	@Test
	public void submittedAnswersCarryTheCallersVisitValues() throws Exception {
		java.util.HashMap<String, Integer> answers = new java.util.HashMap<>();
		answers.put("Q1", 1);
		// as CallbackActivity1 submits the questionnaire after the signature
		org.json.JSONObject sent = new org.json.JSONObject(SubmitPaperInfosNewReqinfo.getJson(RuntimeEnvironment.getApplication(),
				new SubmitPaperInfosNewReqinfo("F1", "", "2", "PAPER1", "P0000001", answers, "Y", "1")));
		assertEquals("", sent.getString("userId"));
		assertEquals("2", sent.getString("issuingStatus"));
		assertEquals("Y", sent.getString("isCanVisit"));
	}

	/** The text lines of a PDF set in STSong-Light with UniGB-UCS2-H (two UCS-2 bytes a character); "" in another font. */
	private static String pdfText(java.io.File pdf) throws Exception {
		// ISO-8859-1 maps each byte to exactly one char, so the regex can scan the raw file and
		// the hex strings come through unchanged.
		String raw = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
		StringBuilder text = new StringBuilder();
		// Only text operators written as plain bytes in the file are found. Each "<hex> Tj" gives
		// one line, decoded as UTF-16BE, so for example 8 hex digits make 4 bytes and 2
		// characters.
		java.util.regex.Matcher line = java.util.regex.Pattern.compile("<([0-9A-Fa-f]*)> Tj").matcher(raw);
		// The font check sits in the loop condition, so a file without that font entry yields no
		// lines, and the method returns "".
		while (raw.contains("/BaseFont /STSong-Light /Encoding /UniGB-UCS2-H") && line.find()) {
			text.append(new String(java.util.HexFormat.of().parseHex(line.group(1)), "UTF-16BE")).append('\n');
		}
		return text.toString();
	}

	/** A finger's stroke across the signature pad. */
	private static void signOn(View pad) {
		// All three events share the down time t, and their event times are t, t+50 and t+100 ms.
		// Together they make one down-move-up gesture from (10,10) through (60,40) to (120,80).
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 80, 0));
	}

	/**
	 * Clicks only the first touchable TextView whose whole text equals the given text, idles 300
	 * ms and returns. If none matches, it fails with an AssertionError naming the text and the
	 * activity.
	 */
	private static void clickText(Activity activity, String text) {
		for (View v : activity.getWindow().getDecorView().getTouchables()) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				Programs.idle(300);
				return;
			}
		}
		throw new AssertionError("no " + text + " on " + activity);
	}
}
