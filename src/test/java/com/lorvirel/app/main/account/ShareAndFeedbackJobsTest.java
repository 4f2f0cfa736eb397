/*
 * Checks two account features. The share entry on the me tab must show a QR code whose decoded
 * text is the backend's register page with the signed-in user's id as shareUserId. Feedback sent
 * from the service tab must be stored in the backend's feedback table with its question type and
 * user id. Feedback under ten characters must instead be refused with a toast and nothing stored.
 * feedback() reaches the form by tapping the service tab's cell and following the screen it
 * starts.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.view.AdviceFeedBackActivity;
import com.lorvirel.app.main.account.view.ShowQRcodeActivity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sharing the app with my QR code (me tab), and feedback (service tab). */
@RunWith(RobolectricTestRunner.class)
public class ShareAndFeedbackJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	@Test
	public void shareAppShowsMyQrCodeOfTheRegisterPage() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		Activity qr = MeRun.tapMe(main, R.id.ll_my_share_app);
		Programs.idle(1000);

		assertTrue(qr instanceof ShowQRcodeActivity);
		assertEquals("我的二维码", MeRun.text(qr, R.id.textview_qr_code_title));
		// The bitmap is taken from the image view's drawable and decoded by Programs.qrText, so
		// the check is on the code's content, not its pixels.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.id_common_qrcode_show_imageView_qrCode)).getDrawable()).getBitmap();
		String text = Programs.qrText(code);
		// startsWith lets further query parameters follow the user id.
		assertTrue(text, text.startsWith(Programs.server().url() + "/SL_EFS/mweb/member/mRegister/regist.html?shareUserId=100001"));
	}

	static AdviceFeedBackActivity feedback(MainActivity main) {
		main.findViewById(R.id.ll_main_serve).performClick();
		Programs.idle(1000);
		MeRun.tapCell(main, "建议反馈");
		Activity feedback = MeRun.follow(main, null, 5000);
		Programs.idle(300);
		return (AdviceFeedBackActivity) feedback;
	}

	@Test
	public void feedbackIsSentWithItsTypeAndThanked() throws Exception {
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");
		AdviceFeedBackActivity feedback = feedback(main);
		feedback.findViewById(R.id.id_relativelayout_more_feedback_question_type).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		// Choosing the zf radio button is expected to store question type "03".
		types.findViewById(R.id.id_radiobutton_question_type_zf).performClick();
		types.findViewById(R.id.id_button_ok).performClick();
		assertEquals("支付问题", MeRun.text(feedback, R.id.id_textview_more_feedback_question_type));
		((EditText) feedback.findViewById(R.id.id_edittext_feedback_detail)).setText("支付页面打开后一直转圈无法付款");
		feedback.findViewById(R.id.id_button_feedback_submit).performClick();
		Programs.idle(1500);

		List<JsonObject> sent = Programs.server().state().table("feedback");
		// The last row is taken as this submission, since the table may keep rows from other
		// tests.
		JsonObject last = sent.get(sent.size() - 1);
		assertEquals("03", last.get("questionType").getAsString());
		assertEquals("100001", last.get("userId").getAsString());
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) result.findViewById(R.id.id_textview_msg)).getText().toString().startsWith("您的意见已提交。"));
	}

	@Test
	public void feedbackShorterThanTenCharactersIsNotSent() throws Exception {
		MainActivity main = MeRun.meTab();
		AdviceFeedBackActivity feedback = feedback(main);
		// The row count before submitting; an equal count afterwards means nothing was sent.
		int before = Programs.server().state().table("feedback").size();
		((EditText) feedback.findViewById(R.id.id_edittext_feedback_detail)).setText("太慢了");
		feedback.findViewById(R.id.id_button_feedback_submit).performClick();
		Programs.idle(500);

		assertEquals("问题内容最少写入10个字", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Programs.server().state().table("feedback").size());
	}
}
