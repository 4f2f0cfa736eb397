/*
 * Exercises the message screens reached from the main screen's bell icon. Notices arrive through
 * push, which runs the ThirdReceiver intent service directly with one JSON body per message; the
 * tests then open the list screen, read row texts through rows and collect, and click rows or
 * their delete parts. The first test walks the activity and notice tabs, deleting one notice from
 * its row and the other from its detail screen until the empty view shows. The second checks that
 * each stored notice gets its own notification keyed by msgId, and that a notice deleted afterward
 * opens a page whose text tap starts nothing.
 */
package com.lorvirel.eb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.pullmessage.PullMessageInfoActivity;
import com.lorvirel.eb.common.pullmessage.PullMessageListActivity;
import com.lorvirel.eb.common.pullmessage.ThirdReceiver;
import com.lorvirel.eb.database.PullMessageService;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages behind the home screen's bell: the activity messages of the module database and the
 * notices the push service stored (here delivered by the test in the push SDK's place).
 */
@RunWith(EbTestRunner.class)
public class MessagesJobsTest {

	@Before
	public void fresh() {
		EbSteps.freshProcess();
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	/** The host's part: the push SDK hands one message to the program's push service. */
	private static void push(String json) {
		// The JSON goes in the extra named body; handleIntent runs on the calling thread, and the
		// 300 ms idle gives work it hands off time to run.
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ThirdReceiver.class);
		i.putExtra("body", json);
		Robolectric.buildIntentService(ThirdReceiver.class, i).create().handleIntent();
		Programs.idle(300);
	}

	/**
	 * Renders each adapter position with a freshly built view, no convertView, and gathers the
	 * texts of all rows in row order; an empty adapter gives an empty list.
	 */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			collect(list.getAdapter().getView(p, null, list), texts);
		}
		return texts;
	}

	/**
	 * Walks the view tree depth first and adds a TextView's text only when it is non-empty, so
	 * blank labels never show up; buttons count too, being TextViews.
	 */
	private static void collect(View v, List<String> texts) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static void tapRow(ListView list, int position) {
		// Clicks through the list's own item-click path with a freshly built row, passing the
		// position as the id as well, then idles so the reaction settles.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Programs.idle(300);
	}

	@Test
	public void activityMessagesAndPushedNoticesAreListedOpenedAndDeleted() throws Exception {
		MainActivity main = EbSteps.signedIn("13800000001", "Test1234");
		// Two news notices with distinct msg_id values and news ids N0001 and N0002; both are
		// stored before the bell is tapped.
		push("{\"msg_id\":\"M0001\",\"title\":\"系统升级通知\",\"ticker\":\"系统升级\",\"text\":\"周末系统升级\","
				+ "\"extra\":{\"method\":\"getNews\",\"show\":\"Y\",\"parame1\":\"N0001\",\"msgType\":\"01\"}}");

		push("{\"msg_id\":\"M0002\",\"title\":\"端午放假通知\",\"ticker\":\"放假\",\"text\":\"端午放假\","
				+ "\"extra\":{\"method\":\"getNews\",\"show\":\"Y\",\"parame1\":\"N0002\",\"msgType\":\"01\"}}");

		EbSteps.click(main, R.id.id_imageview_main_message);
		Activity list = EbSteps.next(main);
		assertTrue(String.valueOf(list), list instanceof PullMessageListActivity);
		// a customer sees activities and notices, no orders
		assertEquals(View.GONE, list.findViewById(R.id.rb_message_order).getVisibility());
		ListView activities = (ListView) list.findViewById(R.id.slv_message_listview_operative);
		// Row 0 is tapped next; its page must be ModuleUrlActivity with the activity index page
		// under /SL_EFS/mweb.
		assertTrue(rows(activities).toString(), rows(activities).contains("会员日活动"));
		tapRow(activities, 0);
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(ModuleUrlActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/SL_EFS/mweb/activity/index.html"));

		((RadioButton) list.findViewById(R.id.rb_message_news)).setChecked(true);
		// Checking the news radio button is what brings the notices list into view.
		ListView notices = (ListView) list.findViewById(R.id.slv_message_listview_news);
		assertEquals(View.VISIBLE, notices.getVisibility());
		assertTrue(rows(notices).toString(), rows(notices).contains("系统升级通知"));
		// each row shows one 删除, and tapping it (a touch goes to its clickable parent) deletes that notice
		int p = rows(notices).indexOf("端午放假通知") > rows(notices).indexOf("系统升级通知") ? 1 : 0;
		View row = notices.getAdapter().getView(p, null, notices);
		List<String> texts = new ArrayList<String>();
		collect(row, texts);
		assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "删除"));
		View tapped = row.findViewById(R.id.tv_message_item_right_delete);
		// Climbs from the delete label to the nearest ancestor with a click listener, as a real
		// touch would reach it; the next assertion pins that ancestor to the item's right-hand
		// layout.
		while (!tapped.hasOnClickListeners()) {
			tapped = (View) tapped.getParent();
		}
		assertEquals(R.id.rl_message_item_right, tapped.getId());
		tapped.performClick();
		Programs.idle(300);
		// Only the upgrade notice is left, so row 0 is the one opened next.
		assertEquals(1, notices.getAdapter().getCount());
		assertTrue(rows(notices).toString(), !rows(notices).contains("端午放假通知"));
		tapRow(notices, 0);
		Activity info = EbSteps.next(list);
		assertTrue(String.valueOf(info), info instanceof PullMessageInfoActivity);
		// the text the server's getNews gave for the pushed news id
		assertEquals("本应用将于周末进行系统升级，届时部分服务暂停。",
				((TextView) info.findViewById(R.id.id_textview_pullmessage_text)).getText().toString());

		// Deleting from the detail screen finishes it; after switching tabs away and back to news,
		// the list has no notices and its empty view must be visible.
		EbSteps.click(info, R.id.id_button_del);
		assertTrue(info.isFinishing());
		EbSteps.returnTo(list);
		((RadioButton) list.findViewById(R.id.rb_message_operative)).setChecked(true);
		((RadioButton) list.findViewById(R.id.rb_message_news)).setChecked(true);
		assertEquals(View.VISIBLE, list.findViewById(R.id.rl_message_none).getVisibility());
	}

	/** Each pushed notice's notification opens its own notice; one deleted meanwhile opens a page a tap leaves alone. */
	@Test
	public void eachNotificationOpensItsOwnNotice() throws Exception {
		EbSteps.signedIn("13800000001", "Test1234");
		push("{\"msg_id\":\"M0001\",\"title\":\"系统升级通知\",\"ticker\":\"系统升级\",\"text\":\"周末系统升级\","
				+ "\"extra\":{\"method\":\"getNews\",\"show\":\"Y\",\"parame1\":\"N0001\",\"msgType\":\"01\"}}");
		// Same title and news id as the first push but a different msg_id, so notifications have
		// to be told apart by msgId rather than by content.
		push("{\"msg_id\":\"M0002\",\"title\":\"系统升级通知\",\"ticker\":\"系统升级\",\"text\":\"周末系统升级\","
				+ "\"extra\":{\"method\":\"getNews\",\"show\":\"Y\",\"parame1\":\"N0001\",\"msgType\":\"01\"}}");
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Map<String, Intent> opens = new HashMap<String, Intent>();
		// Keeps only notifications whose saved intent targets the notice detail screen, keyed by
		// the msgId extra; a repeated key would overwrite, so the set check also proves the two
		// ids differ.
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			Intent i = shadowOf(n.contentIntent).getSavedIntent();
			if (PullMessageInfoActivity.class.getName().equals(i.getComponent().getClassName())) {
				opens.put(i.getStringExtra("msgId"), i);
			}
		}
		assertEquals(new java.util.HashSet<String>(Arrays.asList("M0001", "M0002")), opens.keySet());

		// The notice is removed from the database after its notification exists, so the detail
		// screen opens with no stored message behind it.
		new PullMessageService(app).deletePullMessage("M0002");
		Activity info = EbSteps.start(opens.get("M0002"));
		EbSteps.click(info, R.id.id_textview_pullmessage_text);
		assertEquals(null, shadowOf(info).getNextStartedActivity());
	}
}
