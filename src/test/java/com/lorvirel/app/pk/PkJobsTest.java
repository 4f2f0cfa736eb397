/*
 * Tests of the PK quiz against the test backend reached through Programs.server(), whose pkMatches
 * table lives on between tests. The first test logs in a trainee, opens the quiz through a web
 * page's bridge and plays one round. It then compares the finish screen, ranking and history with
 * the match the backend recorded. Next it adds rows to pkMatches to drive the history, the
 * five-a-day limit and the ticker, and removes the rows it added. The second test shows the
 * history dialog with its own data and re-creates the ranking screen to check the dialog keeps its
 * rows.
 */
package com.lorvirel.app.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.pk.activity.PKAnswerActivity;
import com.lorvirel.app.pk.activity.PKAnswerFinishAcitivty;
import com.lorvirel.app.pk.activity.PKAnswerReadyActivity;
import com.lorvirel.app.pk.activity.PKIndexActivity;
import com.lorvirel.app.pk.activity.PKRankingActivity;
import com.lorvirel.app.pk.dialog.PKHistoryDialog;
import com.lorvirel.app.pk.entiry.HistoricalRecordInfo;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A trainee opens the PK quiz from a page, plays a round against a rival to its result, sees the ranking and has five rounds a day. */
@RunWith(RobolectricTestRunner.class)
public class PkJobsTest {

	@Test
	public void traineePlaysAPkRoundAndSeesTheRanking() throws Exception {
		MainActivity main = AppUser.login("13800000005", "Recruit1234");
		// The match lookup below picks this trainee's rounds by this serial as the challenger.
		assertEquals("TT03", MienLocalManager.getInstance(main).getPkSerial());
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/newcomerclass/trainingcourse/html/index.html");
		AppUser.call(AppUser.page(browser), "gotoPkAnswerIndex");
		Activity index = AppUser.next(browser);
		assertTrue(String.valueOf(index), index instanceof PKIndexActivity);
		Programs.idle(1500);
		index.findViewById(R.id.id_iv_pk_index_start_game).performClick();
		Programs.idle(1500);
		Activity ready = AppUser.next(index);
		assertTrue(String.valueOf(ready), ready instanceof PKAnswerReadyActivity);
		ready.findViewById(R.id.id_pk_answer_ready_start).performClick();
		// Advances the main looper's clock so work the start click posted with a delay runs before
		// the answer screen is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Activity answer = AppUser.next(ready);
		assertTrue(String.valueOf(answer), answer instanceof PKAnswerActivity);
		String answered = "";
		// Bounded by 90 seconds of real time. Each pass moves the clock 250 ms and taps option A
		// once per question, using the question's index text to tell a new question from one
		// already answered. If the screen never finishes, next returns no finish screen and the
		// instanceof check fails.
		long end = System.currentTimeMillis() + 90000;
		while (!answer.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Programs.idle(250);
			String question = ((TextView) answer.findViewById(R.id.id_tv_pk_question_index)).getText().toString();
			View optionA = answer.findViewById(R.id.id_rl_pk_answer_one);
			if (optionA.getVisibility() == View.VISIBLE && !question.equals(answered)) {
				optionA.performClick();
				answered = question;
			}
		}
		Activity result = AppUser.next(answer);
		assertTrue(String.valueOf(result), result instanceof PKAnswerFinishAcitivty);
		Programs.idle(1000);
		// Keeps the last finished TT03 row in table order. If there is none, match stays null and
		// the score check throws.
		JsonObject match = null;
		for (JsonObject m : Programs.server().state().table("pkMatches")) {
			if ("TT03".equals(m.get("challenger").getAsString()) && m.has("finished")) {
				match = m;
			}
		}
		assertEquals(match.get("score").getAsString(),
				((TextView) result.findViewById(R.id.id_tv_pk_finish_points_left)).getText().toString());
		assertEquals("测试学员", ((TextView) result.findViewById(R.id.id_tv_pk_finish_name_left)).getText().toString());
		// One round played today leaves four of the five daily chances.
		assertEquals("培训期间每日考勤后可有5次PK答题机会，今日还有4次",
				((TextView) result.findViewById(R.id.id_tv_pk_finish_msg)).getText().toString());
		// a round played on an earlier day: the history lists both rounds
		JsonObject earlier = match.deepCopy();
		// The copy gets its own pkNo and an earlier time. Inserted at index 0, it should list
		// first in the history, with the played round second.
		earlier.addProperty("pkNo", "PK-earlier");
		earlier.addProperty("time", "2020-01-02 10:00:00");
		Programs.server().state().table("pkMatches").add(0, earlier);
		index.findViewById(R.id.id_ll_pk_index_ranking).performClick();
		Activity ranking = AppUser.next(index);
		assertTrue(String.valueOf(ranking), ranking instanceof PKRankingActivity);
		Programs.idle(1500);
		assertTrue(Programs.visibleTexts(ranking).toString(), Programs.visibleTexts(ranking).contains("测试学员"));
		ranking.findViewById(R.id.id_pk_ranking_go_history).performClick();
		Programs.idle(500);
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
		assertEquals(2, rows.getChildCount());
		assertEquals("2020-01-02 10:00:00", ((TextView) rows.getChildAt(0).findViewById(R.id.id_tv_pk_history_item_time)).getText().toString());
		assertEquals(match.get("score").getAsString(), ((TextView) rows.getChildAt(1).findViewById(R.id.id_tv_pk_history_item_points)).getText().toString());
		// five rounds a day: with four played today the fifth starts, with five the sixth is refused
		List<JsonObject> matches = Programs.server().state().table("pkMatches");
		// Each pass adds one more copy dated today, so today's count equals i. Start is clicked
		// only at i = 4, where the fifth round opens the ready screen, and at i = 5, where no
		// screen starts and a toast refuses the round.
		for (int i = 2; i <= 5; i++) {
			JsonObject played = match.deepCopy();
			played.addProperty("pkNo", "PK-today-" + i);
			matches.add(played);
			if (i >= 4) {
				index.findViewById(R.id.id_iv_pk_index_start_game).performClick();
				Programs.idle(1500);
				// The intent may be null, so the check for i = 4 compares class names through a
				// null-safe expression.
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (i == 4) {
					assertEquals(PKAnswerReadyActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
				} else {
					assertEquals(null, next);
					assertEquals("今日挑战次数已用完", ShadowToast.getTextOfLatestToast());
				}
			}
		}
		// the rounds this test added today are undone (the backend lives on between tests)
		matches.removeIf(m -> m.get("pkNo").getAsString().startsWith("PK-today-") || !m.has("finished"));
		// the ticker of the PK screen opened again names the trainee of each won round: 学员丙 won one round and lost one
		for (String outcome : new String[] { "Y", "N" }) {
			// TT04 gets one won and one lost copy. The expected ticker names 学员丙 once, so only won
			// rounds are listed.
			JsonObject other = match.deepCopy();
			other.addProperty("pkNo", "PK-TT04-" + outcome);
			other.addProperty("challenger", "TT04");
			other.addProperty("result", outcome);
			matches.add(other);
		}
		AppUser.call(AppUser.page(browser), "gotoPkAnswerIndex");
		Activity again = AppUser.next(browser);
		Programs.idle(1500);
		String won = "成功考勤，一局赢了100积分.          ";
		// The played match and its earlier copy both carry the match's result and remain in the
		// table. If that result is a win, the trainee is named twice.
		String mine = "Y".equals(match.get("result").getAsString()) ? "测试学员" + won + "测试学员" + won : "";
		assertEquals("学员丙" + won + mine, ((TextView) again.findViewById(R.id.id_tv_pk_index_message)).getText().toString());
		// Removes only the TT04 rows; the played match and its earlier copy stay.
		matches.removeIf(m -> m.get("pkNo").getAsString().startsWith("PK-TT04-"));
	}

	@Test
	public void historyKeepsItsRecordsWhenTheSystemRecreatesIt() throws Exception {
		AppUser.login("13800000005", "Recruit1234");
		// Built directly without an intent, since only the dialog's survival across re-creation is
		// under test.
		ActivityController<PKRankingActivity> ranking = Robolectric.buildActivity(PKRankingActivity.class).setup();
		Programs.idle(1500);
		HistoricalRecordInfo round = new HistoricalRecordInfo();
		round.setPkTime("2020-01-02 10:00:00");
		round.setScore("80");
		HistoricalRecordInfo history = new HistoricalRecordInfo();
		history.setHistoricalRecordList(new java.util.ArrayList<>(java.util.Collections.singletonList(round)));
		// The dialog gets its one row from the test, not the backend, so the count after
		// re-creation must come from the dialog itself.
		PKHistoryDialog dialog = PKHistoryDialog.newInstance(ranking.get());
		dialog.setData(history);
		dialog.showDialog();
		Programs.idle(300);
		// the device turns: the system re-creates the screen and the dialog
		ranking.recreate();
		Programs.idle(1500);
		// After re-creation the dialog is found again by its TAG in the new screen's fragment
		// manager. It must still show the single row with score 80.
		PKHistoryDialog again = (PKHistoryDialog) ranking.get().getSupportFragmentManager().findFragmentByTag(PKHistoryDialog.TAG);
		ViewGroup rows = (ViewGroup) again.getDialog().findViewById(R.id.ll_content);
		assertEquals(1, rows.getChildCount());
		assertEquals("80", ((TextView) rows.getChildAt(0).findViewById(R.id.id_tv_pk_history_item_points)).getText().toString());
	}
}
