/*
 * Tests the profile screens of a customer (user 100001), an agent and a staff user, each signed in
 * against the stub server. profile() signs in, opens the "me" tab and taps the avatar to reach the
 * screen a test asks for. Tests that change data assert on the server's User objects and reset the
 * changed fields in finally, so other tests see the stored values. Screens started for a result
 * are driven by hand: the started intent is read from the shadow, the next screen is launched with
 * Programs.start, and results are fed back with receiveResult or returnResult. Picker dialogs are
 * operated by walking their view trees with find, findText, setWheel, pick and confirm.
 */
package com.lorvirel.app.main.service.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.orders.SignedInUser;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.pk.activity.PKRankingActivity;
import com.lorvirel.run.Programs;
import com.lorvirel.stubserver.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Profile screens: masked fields, binding an agent (number, QR scan), the avatar, editing one field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	/**
	 * Returns all visible texts as one string, which assertions use both for contains checks and
	 * as the failure message.
	 */
	static String texts(Activity a) {
		return Programs.visibleTexts(a).toString();
	}

	/** The profile screen the "me" tab's avatar opens for the user. */
	static <T extends Activity> T profile(String mobile, String password, Class<T> screen) throws Exception {
		// The "me" tab must be selected before the avatar iv_image_user_head can be found and
		// tapped.
		MainActivity main = SignedInUser.login(mobile, password);
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		return SignedInUser.open(main, main.findViewById(R.id.iv_image_user_head), screen);
	}

	/** Hands the result of the screen that finished back to the one that started it, as Android does. */
	static void returnResult(Activity caller, Intent started, Activity finished) {
		// Takes the result code and intent that the finished screen set and delivers them to the
		// caller. The list-screen assertions after each edit depend on this hand-off.
		ShadowActivity done = shadowOf(finished);
		shadowOf(caller).receiveResult(started, done.getResultCode(), done.getResultIntent());
		Programs.idle(1500);
	}

	static User customer() {
		// Returns the server's User object for the customer, which the tests change and then
		// restore.
		return Programs.server().state().user("100001");
	}

	@Test
	public void customerBindsAnAgentByNumberAndSeesTheBindingAgain() throws Exception {
		// The user is fetched before the try block, so the finally block can undo the binding even
		// when an assertion fails.
		User u = customer();
		try {
			ClientUserInfoActivity info = profile("13800000001", "Test1234", ClientUserInfoActivity.class);
			// masked fields
			assertTrue(texts(info), texts(info).contains("测***") && texts(info).contains("手机号 138******001")
					&& texts(info).contains("证件号 110******1234") && texts(info).contains("证件类型 居民身份证"));
			((EditText) info.findViewById(R.id.et_clerk_agentid)).setText("I00000020");
			// Checking the typed agent number opens a confirmation dialog with the agent's name.
			info.findViewById(R.id.tv_clerk_agentid_bind).performClick();
			Programs.idle(1500);
			Dialog confirm = ShadowDialog.getLatestDialog();
			assertEquals("校验成功，您好！测试业务员", ((TextView) confirm.findViewById(R.id.id_textview_info)).getText().toString());
			// Only pressing OK in the dialog binds the agent; the server user then holds isBinded
			// "Y" and the number.
			confirm.findViewById(R.id.tv_button_ok).performClick();
			Programs.idle(1500);
			assertTrue(texts(info), texts(info).contains("工         号        I00000020"));
			// Once the binding is done, the block for entering an agent number is hidden.
			assertEquals(View.GONE, info.findViewById(R.id.id_linearlayout_clerk_info).getVisibility());
			assertEquals("Y", u.isBinded);
			assertEquals("I00000020", u.empNo);

			// The title-left button leaves the screen, and a new ClientUserInfoActivity is started
			// so the binding is shown from freshly loaded data.
			info.findViewById(R.id.id_linearlayout_title_left).performClick();
			Programs.idle(300);
			ClientUserInfoActivity again = (ClientUserInfoActivity) Programs.start(new Intent(info, ClientUserInfoActivity.class));
			Programs.idle(1000);
			assertTrue(texts(again), texts(again).contains("工         号        I00000020"));
		} finally {
			// Clears the binding fields so later tests start with an unbound customer.
			u.isBinded = "N";
			u.empNo = null;
			u.empName = null;
		}
	}

	@Test
	public void aScannedOrTypedNumberIsCheckedForTheProfileAloneAndAnUnknownOneIsRefused() throws Exception {
		User u = customer();
		try {
			MainActivity main = SignedInUser.login("13800000001", "Test1234");
			// a PK ranking screen left open uses the same event codes for its own events
			PKRankingActivity.gotoActivity(main, ((MainApplication) main.getApplication()).getUser_2());
			// follow is given a 5000 limit here, more than the 3000 used elsewhere for opening
			// screens.
			Programs.follow(main, PKRankingActivity.class, 5000);
			Programs.idle(1500);
			main.findViewById(R.id.ll_main_my).performClick();
			Programs.idle(500);
			// The profile is opened while the ranking screen stays alive, so both screens are
			// listening when the check runs.
			ClientUserInfoActivity info = SignedInUser.open(main, main.findViewById(R.id.iv_image_user_head), ClientUserInfoActivity.class);
			((EditText) info.findViewById(R.id.et_clerk_agentid)).setText("I09999999");
			info.findViewById(R.id.tv_clerk_agentid_bind).performClick();
			Programs.idle(1500);
			// An unknown number gets a toast and no confirmation dialog.
			assertEquals("未查询到该工号对应的人员", ShadowToast.getTextOfLatestToast());

			info.findViewById(R.id.tv_clerk_agentid_scaning).performClick();
			// The scan screen is only recorded as started; its START_TYPE extra "Clent" marks a
			// scan for the customer profile.
			ShadowActivity.IntentForResult scan = shadowOf(info).getNextStartedActivityForResult();
			assertEquals("Clent", scan.intent.getStringExtra("START_TYPE"));
			// the scan screen answers with result code 500 and the code it read
			shadowOf(info).receiveResult(scan.intent, 500, new Intent().putExtra("result", "I00000020"));
			Programs.idle(1500);
			// The scanned number goes through the same check and confirmation dialog as a typed
			// one.
			Dialog confirm = ShadowDialog.getLatestDialog();
			assertEquals("校验成功，您好！测试业务员", ((TextView) confirm.findViewById(R.id.id_textview_info)).getText().toString());
			confirm.findViewById(R.id.tv_button_ok).performClick();
			Programs.idle(1500);
			assertEquals("I00000020", u.empNo);
		} finally {
			u.isBinded = "N";
			u.empNo = null;
			u.empName = null;
		}
	}

	@Test
	public void aPictureFromTheAlbumIsCroppedAndBecomesTheAvatar() throws Exception {
		User u = customer();
		// The old picture key is kept so that the finally block can restore it.
		String before = u.userPicture;
		try {
			ClientUserInfoActivity info = profile("13800000001", "Test1234", ClientUserInfoActivity.class);
			info.findViewById(R.id.tv_user_update).performClick();
			// Tapping update shows a popup; its rl_photo option starts an ACTION_PICK request for
			// a picture.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_photo).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// A 300-pixel red PNG is written to the cache directory, and its file Uri is returned
			// as the picked image.
			File picked = new File(info.getCacheDir(), "picked.png");
			writePng(picked, Color.RED, 300);
			shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			// The pick result leads straight to a crop request, asked for an output width of 150.
			ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
			assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
			assertEquals(150, crop.intent.getIntExtra("outputX", 0));
			// the crop screen writes the square it cut where it was asked to
			Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The 150-pixel blue square is written to the path given in EXTRA_OUTPUT.
			writePng(new File(out.getPath()), Color.BLUE, 150);
			// The result carries no data, so the app must read the cropped image from the output
			// file.
			shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
			Programs.idle(2000);
			assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
			// The server user now has a new picture key, and the server holds a file under that
			// key.
			assertNotNull(u.userPicture);
			assertTrue(u.userPicture, !u.userPicture.equals(before));
			assertNotNull(Programs.server().state().file(u.userPicture));
		} finally {
			u.userPicture = before;
		}
	}

	@Test
	public void agentSeesHisMaskedProfileAndHisNumberWithItsCode() throws Exception {
		// This agent account opens ClerkUserInfoActivity, not the customer screen.
		ClerkUserInfoActivity info = profile("13800000002", "Agent1234", ClerkUserInfoActivity.class);
		assertTrue(texts(info), texts(info).contains("测****") && texts(info).contains("手机号 138******002")
				&& texts(info).contains("工         号        I00000002"));
		ImageView qr = (ImageView) info.findViewById(R.id.iv_clerk_qrcode);
		// The agent's QR code is drawn as a bitmap.
		assertTrue(qr.getDrawable() instanceof BitmapDrawable);

		// scanning a customer's share code opens the sharer's page
		info.findViewById(R.id.tv_scaning).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(info).getNextStartedActivityForResult();
		// The START_TYPE "Share" marks a scan for someone else's share code; the result "100001"
		// is the customer's id.
		assertEquals("Share", scan.intent.getStringExtra("START_TYPE"));
		shadowOf(info).receiveResult(scan.intent, 500, new Intent().putExtra("result", "100001"));
		Programs.idle(1500);
		Intent page = shadowOf(info).getNextStartedActivity();
		assertEquals(BrowerX5Activity.class.getName(), page.getComponent().getClassName());
		// The sharer's page opens in BrowerX5Activity, with the scanned id as shareUserId in its
		// URL.
		assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("recommend.shtml?shareUserId=100001"));
	}

	@Test
	public void staffFillsHisIdTypeAndBirthdayWithThePickersAndAFilledFieldIsRefused() throws Exception {
		// The birthday is cleared before the test so that the field is empty and editable; the old
		// value is restored in finally.
		User u = Programs.server().state().user("100003");
		String birthday = u.birthday;
		u.birthday = null;
		try {
			// The staff user signs in with the number I00000003 as the login name.
			ClerkUserInfoActivity info = profile("I00000003", "Staff1234", ClerkUserInfoActivity.class);
			// without a picture of his own his avatar is the default one
			assertTrue(Programs.drawn(info.findViewById(R.id.iv_user_head_bg)));
			// iv_info_update opens the list of editable fields.
			AccountUpdateInfoActivity list = SignedInUser.open(info, info.findViewById(R.id.iv_info_update), AccountUpdateInfoActivity.class);

			list.findViewById(R.id.rl_userinfo_id_type).performClick();
			ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
			// The edit screen is launched from the captured intent, so its result can later be
			// handed back with returnResult.
			UserInfoUpdateActivity edit = (UserInfoUpdateActivity) Programs.start(started.intent);
			Programs.idle(300);
			edit.findViewById(R.id.rl_common).performClick();
			// Picks option 0 on the first wheel and confirms; the screen must show that ID type's
			// name, and the server must store idType "01".
			pick(ShadowDialog.getLatestDialog(), 0);
			assertEquals("居民身份证", ((TextView) edit.findViewById(R.id.et_olddate_select)).getText().toString());
			edit.findViewById(R.id.tv_save).performClick();
			Programs.idle(1500);
			assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
			assertEquals("01", u.idType);
			returnResult(list, started.intent, edit);
			assertTrue(texts(list), texts(list).contains("居民身份证"));

			list.findViewById(R.id.rl_userinfo_birthday).performClick();
			started = shadowOf(list).getNextStartedActivityForResult();
			edit = (UserInfoUpdateActivity) Programs.start(started.intent);
			Programs.idle(300);
			edit.findViewById(R.id.rl_common).performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			// Wheels 0, 1 and 2 hold the year, month and day labels, each chosen by its displayed
			// text.
			setWheel(picker, 0, "1988年");
			setWheel(picker, 1, "6月");
			setWheel(picker, 2, "15日");
			confirm(picker);
			edit.findViewById(R.id.tv_save).performClick();
			Programs.idle(1500);
			// The birthday reaches the server in the form year-month-day, e.g. "1988-06-15".
			assertEquals("1988-06-15", u.birthday);
			returnResult(list, started.intent, edit);
			assertTrue(texts(list), texts(list).contains("1988-06-15"));

			// a field that holds a value can no longer be changed
			list.findViewById(R.id.rl_userinfo_birthday).performClick();
			// No edit screen is started; the app only shows a toast that the field cannot be
			// changed.
			Programs.idle(300);
			assertEquals("对不起，该信息不允许修改", ShadowToast.getTextOfLatestToast());

			// re-entering the list shows what the server keeps
			list.finish();
			// A new list screen, opened from the same profile, must show both saved values.
			AccountUpdateInfoActivity again = SignedInUser.open(info, info.findViewById(R.id.iv_info_update), AccountUpdateInfoActivity.class);
			assertTrue(texts(again), texts(again).contains("居民身份证") && texts(again).contains("1988-06-15"));
		} finally {
			// The ID type is cleared and the original birthday is put back for other tests.
			u.idType = null;
			u.birthday = birthday;
		}
	}

	@Test
	public void aNewMobileIsSavedOnlyWithTheSmsCodeSentToIt() throws Exception {
		User u = Programs.server().state().user("100003");
		// The old number is kept so that the finally block can put it back.
		String mobile = u.mobileNo;
		try {
			ClerkUserInfoActivity info = profile("I00000003", "Staff1234", ClerkUserInfoActivity.class);
			AccountUpdateInfoActivity list = SignedInUser.open(info, info.findViewById(R.id.iv_info_update), AccountUpdateInfoActivity.class);
			list.findViewById(R.id.rl_userinfo_mobile).performClick();
			ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
			UserInfoUpdateActivity edit = (UserInfoUpdateActivity) Programs.start(started.intent);
			Programs.idle(300);
			((EditText) edit.findViewById(R.id.et_olddate)).setText("13800000099");
			// The SMS code is requested for the new number, not for the current one.
			edit.findViewById(R.id.id_textview_get_opt).performClick();
			Programs.idle(1500);
			assertEquals("短信验证码已发出", ShadowToast.getTextOfLatestToast());
			String code = Programs.server().lastSmsCode("13800000099");
			// Any six digits other than the sent code will do: if the server sent "000000",
			// "111111" is typed, otherwise "000000", so the two never match.
			String wrong = code.equals("000000") ? "111111" : "000000";
			((EditText) edit.findViewById(R.id.id_edittext_opt_code)).setText(wrong);
			edit.findViewById(R.id.id_btn_register_submit).performClick();
			Programs.idle(1500);
			assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
			// The wrong code must leave the server's number unchanged.
			assertEquals(mobile, u.mobileNo);
			((EditText) edit.findViewById(R.id.id_edittext_opt_code)).setText(code);
			edit.findViewById(R.id.id_btn_register_submit).performClick();
			Programs.idle(1500);
			assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
			assertEquals("13800000099", u.mobileNo);
			returnResult(list, started.intent, edit);
			// The list shows the new number masked, with only its first three and last three
			// digits.
			assertTrue(texts(list), texts(list).contains("138******099"));
		} finally {
			// Puts the original number back for other tests.
			u.mobileNo = mobile;
		}
	}

	static void writePng(File f, int color, int size) throws Exception {
		// Creates the parent folders so that the output stream can open a file in a new directory,
		// such as the crop output path.
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// Fills a size×size ARGB_8888 bitmap with one color; the stream is closed only if compress
		// succeeds.
		b.eraseColor(color);
		FileOutputStream o = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}

	/** Turns wheel i of the picker to the text and keeps it there. */
	static void setWheel(Dialog picker, int i, String text) {
		// Takes the i-th NumberPicker in tree order and sets it to the position of the displayed
		// value that equals the text. For example, with values "1987年" and "1988年", the text
		// "1988年" gives setValue(1). If no value matches, the wheel is left unchanged.
		NumberPicker wheel = (NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class, i);
		String[] values = wheel.getDisplayedValues();
		for (int v = 0; v < values.length; v++) {
			if (values[v].equals(text)) {
				wheel.setValue(v);
			}
		}
	}

	static void pick(Dialog picker, int option) {
		((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class, 0)).setValue(option);
		confirm(picker);
	}

	static void confirm(Dialog picker) {
		// Finds the confirm button by its label text, with no visibility check; if the label is
		// missing, ok is null and the click throws.
		View ok = findText(picker.getWindow().getDecorView(), "确定");
		ok.performClick();
		Programs.idle(300);
	}

	static View find(View v, Class<?> type, int index) {
		// A one-element array holds the count, so that all recursive calls share and lower the
		// same counter.
		int[] n = {index};
		return find(v, type, n);
	}

	static View find(View v, Class<?> type, int[] n) {
		// Each view of the type lowers the counter, and the view that finds it at 0 is returned.
		// For index 2: the first match takes it from 2 to 1, the second from 1 to 0, and the third
		// sees 0 and is returned.
		if (type.isInstance(v) && n[0]-- == 0) {
			return v;
		}
		// The search does not enter a NumberPicker, so its inner views are neither counted nor
		// searched.
		if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type, n);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static View findText(View v, String text) {
		// Matches exact text on hidden views too, unlike the visible-only search in the service
		// tab tests. It also skips a NumberPicker's inner views, so a wheel's own text cannot
		// match.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
