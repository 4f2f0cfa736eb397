/*
 * Drives the trainee show screens as the seeded recruit, who logs in through HomeRun and opens
 * MienIndexActivity from the home tab. Before each test, seededShows removes the recruit's own
 * show (traineePk TT03) and likes from the backend's shows table, because that table lives on
 * between tests. Also before each test, device grants permissions, feeds ShadowAudioRecord a
 * synthetic tone and registers both playback services for binding. Tests click through views,
 * answer started-for-result intents by hand with receiveResult, and check both what the screens
 * show and what the shows table holds. Helpers find rows by their visible text and simulate a
 * pull-down drag.
 */
package com.lorvirel.app.main.mien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackService;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackServiceForAdd;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.homepage.HomeRun;
import com.lorvirel.app.main.mien.activity.AddMienActivity;
import com.lorvirel.app.main.mien.activity.MienIndexActivity;
import com.lorvirel.app.main.mien.activity.UpdateMienActivity;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * The trainee show of the recruit's class, from the recruit area of the home tab: publishing with a
 * photo and a recorded voice, the newest list with its votes and voice, the ranking and the
 * popularity deck.
 */
@RunWith(RobolectricTestRunner.class)
public class MienJobsTest {

	/** The class's shows as seeded: the recruit (TT03) has none and has liked none (the backend lives on between tests). */
	@Before
	public void seededShows() {
		// Removes every show whose traineePk is TT03, so the recruit starts without a show of
		// their own.
		List<JsonObject> shows = Programs.server().state().table("shows");
		shows.removeIf(show -> "TT03".equals(show.get("traineePk").getAsString()));
		for (JsonObject show : shows) {
			if (show.has("likedBy")) {
				// JsonArray.remove with an element drops only the first equal entry, so a like
				// recorded twice would leave one behind.
				show.getAsJsonArray("likedBy").remove(new com.google.gson.JsonPrimitive("TT03"));
			}
		}
	}

	/** What the device gives the app: a microphone that delivers sound in real time, and bound services. */
	@Before
	public void device() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted up front, so the form does not stop at permission requests; the refusal test
		// denies the microphone again itself.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		// Each read first sleeps for the time its samples last at 16000 samples per second, so
		// recording runs at about real speed: 1600 samples wait 100 ms. An interrupt ends the read
		// with 0 samples.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(size * 1000L / 16000);
				} catch (InterruptedException e) {
					return 0;
				}
				for (int i = 0; i < size; i++) {
					// A sine wave of amplitude 8000 with a period of 2π·8, about 50 samples, which
					// is roughly 318 Hz at 16000 samples per second. It restarts at zero with
					// every read.
					data[offset + i] = (short) (Math.sin(i / 8.0) * 8000);
				}
				return size;
			}
		});
		// Both players are registered so that the index and the form can bind them.
		bindable(PlaybackService.class);
		bindable(PlaybackServiceForAdd.class);
	}

	/**
	 * Creates the service through its lifecycle and tells the shadow application to hand back its
	 * onBind binder for an equal intent, so bindService on that intent connects to this instance.
	 */
	private static void bindable(Class<? extends Service> cls) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, cls);
		Service service = Robolectric.buildService(cls, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
	}

	/** The recruit opens the show from the recruit area of the home tab. */
	private static MienIndexActivity openShow() throws Exception {
		// Logs in as the seeded recruit, taps the show entry of the recruit area, and then waits
		// for the index to load its first lists.
		MainActivity main = HomeRun.loggedIn("13800000005", "Recruit1234");
		main.findViewById(R.id.ll_cultivate_style_show).performClick();
		Activity index = Programs.follow(main, MienIndexActivity.class, 3000);
		Programs.idle(2500);
		return (MienIndexActivity) index;
	}

	/** The row (list item or card) that shows the text. */
	private static View row(Activity screen, String text, int rowViewId) {
		// Finds the visible TextView showing the text, then climbs parents until one contains
		// rowViewId, giving the row that holds both. If the text is not shown, view is null and
		// the loop throws NullPointerException.
		View view = HomeRun.text(screen.getWindow().getDecorView(), text);
		while (view.findViewById(rowViewId) == null) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** A finger dragging down over the view, then lifted. */
	private static void pullDown(View view) {
		// One down at y 20, then 30 moves from y 40 to 620 in steps of 20, each event timed y ms
		// after the down, and finally an up at 620 after 700 ms; x stays at 50.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 40; y <= 620; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 620, 0));
		Programs.idle(1500);
	}

	/** The recruit's show, published earlier. */
	private static void publishOwnShow() {
		// Written straight into the backend table for TT03, reusing file id F_TT02 for the photo
		// and the voice, so the index offers edit instead of join.
		JsonObject mine = new JsonObject();
		mine.addProperty("showId", "SHOW_TT03");
		mine.addProperty("traineePk", "TT03");
		mine.addProperty("trainNo", "T0002");
		mine.addProperty("photo1FileId", "F_TT02");
		mine.addProperty("signature", "旧宣言");
		mine.addProperty("voiceFileId", "F_TT02");
		mine.addProperty("time", "2024-01-04 10:00:00");
		Programs.server().state().table("shows").add(mine);
	}

	/**
	 * Linear search of the shows table; it returns the trainee's first show, or null when there is
	 * none.
	 */
	private static JsonObject showOf(String traineePk) {
		for (JsonObject show : Programs.server().state().table("shows")) {
			if (traineePk.equals(show.get("traineePk").getAsString())) {
				return show;
			}
		}
		return null;
	}

	@Test
	public void recruitPublishesAShowWithPhotoAndVoiceSeesItListedAndPlaysItsVoice() throws Exception {
		MienIndexActivity index = openShow();
		// Without a show of their own, the recruit sees the join text.
		assertTrue(Programs.visibleTexts(index).contains("我要参加"));
		index.findViewById(R.id.id_ll_mien_index_add).performClick();
		// The form is opened for result. The test starts the recorded intent itself, so it holds
		// both screens and can pass the result back later.
		Intent addIntent = shadowOf(index).getNextStartedActivityForResult().intent;
		Activity add = Programs.start(addIntent);
		Programs.idle(1500);
		// record a voice clip, stop, and upload it
		add.findViewById(R.id.id_rl_mien_voice_add).performClick();
		Programs.idle(300);
		View recorder = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The first tap on the start button begins recording; the second, 1200 ms later, stops it
		// after the fake microphone has delivered sound.
		recorder.findViewById(R.id.id_tv_record_dialog_btn_start).performClick();
		Programs.idle(1200);
		recorder.findViewById(R.id.id_tv_record_dialog_btn_start).performClick();
		Programs.idle(300);
		recorder.findViewById(R.id.id_tv_record_dialog_btn_upload).performClick();
		Programs.idle(1500);
		assertTrue(Programs.visibleTexts(add).contains("上传成功"));
		// pick a photo in the picker
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 60 by 60 PNG is written, so the form has an actual file to load as the picked
		// photo.
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The + tile opens the photo picker for result. The picker itself never runs; its answer
		// is built with the picker's IntentBuilder and delivered with receiveResult.
		HomeRun.text(add.getWindow().getDecorView(), "+").performClick();
		Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(photo.getPath());
		shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new BGAPhotoPickerActivity.IntentBuilder(add).selectedPhotos(chosen).build());
		((EditText) add.findViewById(R.id.id_et_mien_declaration)).setText("我来了");
		add.findViewById(R.id.id_iv_mien_btn_submit).performClick();
		Programs.idle(2500);
		// The backend must now hold a show for TT03 with the typed declaration and non-empty photo
		// and voice file ids.
		JsonObject show = showOf("TT03");
		assertNotNull(show);
		assertEquals("我来了", show.get("signature").getAsString());
		assertTrue(show.get("voiceFileId").getAsString().length() > 0 && show.get("photo1FileId").getAsString().length() > 0);
		// the success dialog closes the form, which reports the new show to the index
		ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_dialog_add_mien_colse).performClick();
		// The form's result code and data are handed to the index by hand, as Android would do
		// when the form finishes.
		shadowOf(index).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		Programs.idle(2500);
		List<String> texts = Programs.visibleTexts(index);
		// After the result, the index lists the recruit's name and shows the edit button.
		assertTrue(texts.toString(), texts.contains("测试学员") && texts.contains("编辑"));
		// the voice plays from the list
		String voice = BaseConstant.ONLINE_VOICE_FILED + show.get("voiceFileId").getAsString();
		// Registers the voice URL with ShadowMediaPlayer as a 1000 ms clip with no preparation
		// delay, so the player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
		row(index, "测试学员", R.id.id_iv_mien_new_item_voice_status).findViewById(R.id.id_iv_mien_new_item_voice_status).performClick();
		Programs.idle(300);
		assertTrue(Programs.visibleTexts(index).contains("正在播放"));
		// The index's bound playback service reports that it is playing.
		assertTrue(index.mPlaybackService.isPlaying());
	}

	@Test
	public void recruitVotesForAClassmateWhoThenLeadsTheRanking() throws Exception {
		MienIndexActivity index = openShow();
		// The classmate's row is found through the vote button it contains.
		View classmate = row(index, "学员丙", R.id.id_iv_mien_new_item_btn);
		classmate.findViewById(R.id.id_iv_mien_new_item_btn).performClick();
		Programs.idle(1500);
		// Looked up again, so the checks below read the views shown after the vote.
		classmate = row(index, "学员丙", R.id.id_iv_mien_new_item_btn);
		assertEquals("1票", ((android.widget.TextView) classmate.findViewById(R.id.id_tv_mien_new_item_ballot)).getText().toString());
		assertEquals("投票成功", ((android.widget.TextView) classmate.findViewById(R.id.id_tv_mien_new_item_btn)).getText().toString());
		// The backend recorded the recruit's like on classmate TT04.
		assertTrue(showOf("TT04").get("likedBy").toString().contains("TT03"));
		index.findViewById(R.id.id_ll_mien_index_rank).performClick();
		Programs.idle(500);
		// A pull-down on the ranking's refresh layout makes it reload, after which the classmate
		// has grade 1.
		pullDown(index.findViewById(R.id.refreshlayout));
		View first = row(index, "学员丙", R.id.id_tv_mien_rank_item_grade);
		assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.id_tv_mien_rank_item_grade)).getText().toString());
	}

	@Test
	public void popularityDeckLikeCountsAfterTheTabIsTappedAgain() throws Exception {
		MienIndexActivity index = openShow();
		index.findViewById(R.id.id_ll_mien_vote_top).performClick();
		Programs.idle(1500);
		assertTrue(Programs.visibleTexts(index).contains("我是学员丙"));
		index.findViewById(R.id.id_iv_mien_top_like).performClick();
		Programs.idle(1500);
		// A like on the deck card is also stored as TT03 in TT04's likedBy.
		assertTrue(showOf("TT04").get("likedBy").toString().contains("TT03"));
		// tapping the shown tab again reloads the deck from the server
		index.findViewById(R.id.id_ll_mien_vote_top).performClick();
		Programs.idle(1500);
		// Only after the reload does the card show the new ticket count.
		View card = row(index, "我是学员丙", R.id.id_tv_mien_top_item_ticket_num);
		assertEquals("1票", ((android.widget.TextView) card.findViewById(R.id.id_tv_mien_top_item_ticket_num)).getText().toString());
	}

	@Test
	public void recruitEditsTheDeclarationOfTheirShow() throws Exception {
		publishOwnShow();
		MienIndexActivity index = openShow();
		assertTrue(Programs.visibleTexts(index).contains("编辑"));
		index.findViewById(R.id.id_ll_mien_index_add).performClick();
		Activity edit = Programs.start(shadowOf(index).getNextStartedActivityForResult().intent);
		Programs.idle(1500);
		EditText declaration = (EditText) edit.findViewById(R.id.id_et_mien_declaration);
		assertEquals("旧宣言", declaration.getText().toString());
		// Submitted once with the declaration unchanged, then again with the new text; only the
		// final text is checked on the backend.
		edit.findViewById(R.id.id_iv_mien_btn_submit).performClick();
		declaration.setText("新宣言");
		edit.findViewById(R.id.id_iv_mien_btn_submit).performClick();
		Programs.idle(1500);
		assertEquals("新宣言", showOf("TT03").get("signature").getAsString());
	}

	@Test
	public void recruitTappingTheVoiceAndEditAfterThePlayerWentAwayIsToldAndCanEdit() throws Exception {
		publishOwnShow();
		MienIndexActivity index = openShow();
		index.findViewById(R.id.id_ll_mien_index_add).performClick();
		Activity edit = Programs.start(shadowOf(index).getNextStartedActivityForResult().intent);
		Programs.idle(1500);
		// the system stops the form's player service
		for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
			if (c.getClass().getName().startsWith(UpdateMienActivity.class.getName())) {
				c.onServiceDisconnected(new ComponentName(edit, PlaybackServiceForAdd.class));
			}
		}
		edit.findViewById(R.id.id_rl_mien_voice_add).performClick();
		Programs.idle(200);
		// Without the player, tapping the voice area shows a toast saying the service is not
		// ready.
		assertEquals("相关服务暂未准备好", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.id_iv_mien_btn_submit).performClick();
		Programs.idle(200);
		// Submitting afterwards still leaves the form open, showing its submit text.
		assertTrue(Programs.visibleTexts(edit).contains("提交"));
	}

	@Test
	public void showFormAsksForPhotoAndVoiceAndCutsAnOverlongDeclaration() throws Exception {
		MienIndexActivity index = openShow();
		index.findViewById(R.id.id_ll_mien_index_add).performClick();
		Activity add = Programs.start(shadowOf(index).getNextStartedActivityForResult().intent);
		Programs.idle(1500);
		add.findViewById(R.id.id_iv_mien_btn_submit).performClick();
		Programs.idle(200);
		// An empty form is refused first for the missing photo.
		assertEquals("请选择参赛美照", ShadowToast.getTextOfLatestToast());
		HomeRun.text(add.getWindow().getDecorView(), "+").performClick();
		ArrayList<String> chosen = new ArrayList<String>();
		// The path is never written to disk; with a photo chosen, the next refusal is for the
		// missing voice.
		chosen.add(new File(RuntimeEnvironment.getApplication().getFilesDir(), "any.png").getPath());
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new BGAPhotoPickerActivity.IntentBuilder(add).selectedPhotos(chosen).build());
		add.findViewById(R.id.id_iv_mien_btn_submit).performClick();
		Programs.idle(200);
		assertEquals("请录制语音", ShadowToast.getTextOfLatestToast());
		// over 140 characters only by trailing blanks: the blanks go
		StringBuilder text = new StringBuilder();
		// 138 characters plus five blanks make 143. The form trims the text back to the 138
		// characters and shows the 140-character limit toast.
		for (int i = 0; i < 138; i++) {
			text.append('字');
		}
		EditText declaration = (EditText) add.findViewById(R.id.id_et_mien_declaration);
		declaration.setText(text + "     ");
		Programs.idle(200);
		assertEquals(text.toString(), declaration.getText().toString());
		assertEquals("字数不能超过140", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recruitWhoRefusesTheMicrophoneOnceIsAskedAgainBeforeTheFormCloses() throws Exception {
		MienIndexActivity index = openShow();
		Application app = RuntimeEnvironment.getApplication();
		// Denied after login, so only the form's own request meets the refusal.
		shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
		index.findViewById(R.id.id_ll_mien_index_add).performClick();
		Activity add = Programs.start(shadowOf(index).getNextStartedActivityForResult().intent);
		Programs.idle(500);
		// the form asks for the microphone; the user says no (not for good)
		ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
		// Setting the rationale flag marks the refusal as not permanent, which is what makes the
		// form explain and ask again instead of closing.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
		// The answer is delivered by calling the callback directly, with the code and permissions
		// of the form's own request.
		add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		Programs.idle(300);
		// After the first refusal the form stays open.
		assertFalse(add.isFinishing());
		// it asks once more, saying why; a second no closes the form
		AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(reason.isShowing());
		// The dialog's negative button is the second refusal, after which the form finishes.
		reason.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Programs.idle(300);
		assertTrue(add.isFinishing());
	}
}
