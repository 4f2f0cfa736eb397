/*
 * Drives the "my training" screens of the me tab under Robolectric against the backend reached
 * through Programs.server(). Each test logs a seed user in through SignedInUser.login, taps the me
 * tab, opens MyTrainActivity from it and then checks visible texts, list sizes and the intents the
 * screens start. The paging test adds five class rows to the server's "trainings" table before
 * logging in and removes them in a finally block, because that table is shared state that outlives
 * a single test.
 */
package com.lorvirel.app.main.account.view.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.orders.SignedInUser;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My training (me tab): the classes under study, the finished ones, the class messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TrainingJobsTest {

	/**
	 * Runs once before any test of the class, so the backend exists before the first login.
	 */
	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	/**
	 * Joins the activity's visible texts into one string, which serves both as the text searched
	 * with contains and as the assertion message, so a failure prints what the screen showed.
	 */
	static String texts(Activity a) {
		return Programs.visibleTexts(a).toString();
	}

	@Test
	public void traineeSeesHisClassesAndTheirMessages() throws Exception {
		MainActivity main = SignedInUser.login("13800000002", "Agent1234");
		// The me tab is tapped on the returned main screen so that its training entry ll_my_train
		// exists and can be tapped by SignedInUser.open.
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		MyTrainActivity train = SignedInUser.open(main, main.findViewById(R.id.ll_my_train), MyTrainActivity.class);
		// The study list shows the current class, and the finished class appears only after the
		// finished tab is chosen at the next steps.
		assertTrue(texts(train), texts(train).contains("新人培训班") && !texts(train).contains("往期培训班"));
		// the class detail (time table) opens from the row
		train.findViewById(R.id.rl_content_detail).performClick();
		Programs.idle(300);
		// getNextStartedActivity takes the started intent from Robolectric's queue, so the detail
		// page is checked by its intent and never actually runs.
		Intent detail = shadowOf(train).getNextStartedActivity();
		assertEquals(BrowerX5Activity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getExtras().toString(), detail.getExtras().toString().contains("timetables.html?trainNo=T0001"));
		train.findViewById(R.id.ll_train_finish).performClick();
		Programs.idle(1500);
		assertTrue(texts(train), texts(train).contains("往期培训班"));
		MyTrainMessageActivity messages = SignedInUser.open(train, train.findViewById(R.id.iv_my_train_message), MyTrainMessageActivity.class);
		assertTrue(texts(messages), texts(messages).contains("欢迎加入新人培训班") && texts(messages).contains("本周五进行结业考试"));
	}

	@Test
	public void recruitIsGreetedByNameHasNoFinishedClassYetAndReadsHisClassMessages() throws Exception {
		MainActivity main = SignedInUser.login("13800000005", "Recruit1234");
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		MyTrainActivity train = SignedInUser.open(main, main.findViewById(R.id.ll_my_train), MyTrainActivity.class);
		assertTrue(texts(train), texts(train).contains("Hi,测试学员"));
		assertTrue(((RecyclerView) train.findViewById(R.id.rl_train_study)).getAdapter().getItemCount() > 0);
		train.findViewById(R.id.ll_train_finish).performClick();
		Programs.idle(1500);
		// Searches the attached fragments for the finished-classes one; if none is attached,
		// finished stays null and the first assertion below throws a NullPointerException.
		View finished = null;
		for (android.support.v4.app.Fragment f : train.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyTrainFinishFragment) {
				finished = f.getView();
			}
		}
		// With no finished class for this user, the empty-data image shows and the refresh layout
		// holding the list is hidden.
		assertEquals(View.VISIBLE, finished.findViewById(R.id.iv_no_data).getVisibility());
		assertEquals(View.GONE, finished.findViewById(R.id.layout_train_study_refresh).getVisibility());
		MyTrainMessageActivity messages = SignedInUser.open(train, train.findViewById(R.id.iv_my_train_message), MyTrainMessageActivity.class);
		assertTrue(((RecyclerView) messages.findViewById(R.id.rl_exclusive_message)).getAdapter().getItemCount() > 0);
	}

	@Test
	public void pullingUpTheClassListLoadsTheNextPage() throws Exception {
		// The table is the backend's live list, so rows added to it are served to the app's
		// requests and must be taken out again in the finally block.
		List<JsonObject> table = Programs.server().state().table("trainings");
		JsonObject template = Programs.server().state().find("trainings", "trainNo", "T0001");
		List<JsonObject> added = new ArrayList<>();
		for (int i = 1; i <= 5; i++) {
			// Each deep copy of the seeded T0001 row keeps all of its fields; only the class
			// number, name and start date change, and the class messages are replaced by an empty
			// array.
			JsonObject t = template.deepCopy();
			t.addProperty("trainNo", "TP00" + i);
			t.addProperty("trainName", "翻页培训班" + i);
			t.addProperty("startDate", "2023-0" + i + "-01");
			t.add("messages", new JsonArray());
			added.add(t);
		}
		table.addAll(added);
		try {
			MainActivity main = SignedInUser.login("13800000002", "Agent1234");
			main.findViewById(R.id.ll_main_my).performClick();
			Programs.idle(500);
			MyTrainActivity train = SignedInUser.open(main, main.findViewById(R.id.ll_my_train), MyTrainActivity.class);
			RecyclerView list = (RecyclerView) train.findViewById(R.id.rl_train_study);
			// By these assertions the user's study list holds six rows with five per page: the
			// first load shows 5, the first pull adds the remaining 1 to make 6, and the second
			// pull finds nothing more and shows the toast.
			assertEquals(5, list.getAdapter().getItemCount());
			SignedInUser.pullUp((View) list.getParent(), list);
			assertEquals(6, list.getAdapter().getItemCount());
			SignedInUser.pullUp((View) list.getParent(), list);
			assertEquals("亲！没有更多数据了哦", ShadowToast.getTextOfLatestToast());
		} finally {
			// removeAll matches by JsonObject equality, which compares contents; the seeded T0001
			// row differs from every copy in trainNo, so it stays.
			table.removeAll(added);
		}
	}
}
