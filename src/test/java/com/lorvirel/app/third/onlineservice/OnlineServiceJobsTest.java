/*
 * Drives the online service chat through the app's own screens. A profile page's gotoRobotservice
 * call opens the chat, send types text and taps send, and messages reads back what the list holds.
 * The tests cover the greeting, a robot answer saved on the device, a face code in a message, a
 * reopened chat that shows earlier messages, and the header of the pull-down list. Two more tests
 * cover the floating button on a recreated main screen and ChatFileOp keeping chat session data
 * per user. Every helper waits a fixed time after acting, so the checks assume replies arrive
 * within those waits.
 */
package com.lorvirel.app.third.onlineservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.homepage.HomeRun;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.app.third.onlineservice.activity.OnlineServiceActivity;
import com.lorvirel.app.third.onlineservice.floatdialog.FloatLayout;
import com.lorvirel.app.third.onlineservice.http.ChatFileOp;
import com.lorvirel.app.third.onlineservice.java.ChatDetail;
import com.lorvirel.app.third.onlineservice.view.ChatCustomListView;
import com.lorvirel.run.Programs;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** A customer opens the online service from a page, is welcomed, asks a question and gets the robot's answer. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceJobsTest {

	/** The texts of the chat's messages, in order. */
	static List<String> messages(Activity chat) {
		// The adapter may hold items other than ChatDetail; only ChatDetail texts are collected,
		// so the result lists chat messages only.
		ListAdapter adapter = ((ChatCustomListView) chat.findViewById(R.id.chat_listview)).getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ChatDetail) {
				texts.add(((ChatDetail) item).getTextContent());
			}
		}
		return texts;
	}

	/** The customer opens the chat from his profile page; returns it once its greeting has had time to arrive. */
	private static Activity openChat() throws Exception {
		BrowerX5Activity browser = AppUser.browser(AppUser.customer(), "/SL_EFS/mweb/member/setting/userInfo.html");
		AppUser.call(AppUser.page(browser), "gotoRobotservice");
		Activity chat = AppUser.next(browser);
		// A 4 s idle gives the greeting time to show before any test reads the list.
		Programs.idle(4000);
		return chat;
	}

	/** Types the text into the chat box, taps send and waits for the reply. */
	private static void send(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.id_et_chat_comment)).setText(text);
		chat.findViewById(R.id.id_tv_chat_send).performClick();
		// send always waits 4 s, so a reply slower than that is not in the list when it is read.
		Programs.idle(4000);
	}

	@Test
	public void customerChatsWithTheServiceAndGetsAnswers() throws Exception {
		Activity chat = openChat();
		assertTrue(String.valueOf(chat), chat instanceof OnlineServiceActivity);
		assertTrue(messages(chat).toString(), messages(chat).contains("您好，我是在线客服，请问有什么可以帮您？"));
		send(chat, "怎么查询保单");
		List<String> shown = messages(chat);
		// The robot's answer must be the last message and the question the one just before it, so
		// the order in which they were shown is checked too.
		assertEquals(shown.toString(), "您可以在“服务”页的“保单查询”中查看名下保单。", shown.get(shown.size() - 1));
		assertEquals("怎么查询保单", shown.get(shown.size() - 2));
		List<String> seen = Programs.visibleTexts(chat);
		// Visible texts are checked as well as the adapter, so this proves the question is
		// actually drawn and that neither 消息 nor 消息内容 is shown.
		assertTrue(seen.toString(), seen.contains("怎么查询保单") && !seen.contains("消息") && !seen.contains("消息内容"));
		// the conversation is kept on the device
		List<String> kept = new ArrayList<String>();
		// LitePal's findAll reads every saved ChatDetail row, so both the question and the answer
		// must have been written to the device store.
		for (ChatDetail d : DataSupport.findAll(ChatDetail.class)) {
			kept.add(d.getTextContent());
		}
		assertTrue(kept.toString(), kept.contains("怎么查询保单") && kept.contains("您可以在“服务”页的“保单查询”中查看名下保单。"));
	}

	@Test
	public void chatPulledDownALittleAndBackAboveItsStartHidesItsHeaderAgain() throws Exception {
		Activity chat = openChat();
		ChatCustomListView list = (ChatCustomListView) chat.findViewById(R.id.chat_listview);
		View header = (View) list.findViewById(R.id.head_progressBar).getParent();
		// The header's top padding before any touch is its hidden value, and it is compared after
		// the gesture.
		int hidden = header.getPaddingTop();
		// scrolled to the top of the chat, one finger goes down, a little down, then back above where it started
		list.scrollListBy(-list.getHeight());
		// Each pair is an action and a y: down at 300, move to 303 (3 px down), then move to 270,
		// which is 30 px above the start, all at x 100.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 303 }, { MotionEvent.ACTION_MOVE, 270 } }) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
		}
		// Padding and state are read before the chat is torn down, and the asserts come after
		// teardown, so the chat is destroyed even when an assert fails.
		int shown = header.getPaddingTop();
		int state = list.mState;
		chat.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
		assertEquals(hidden, shown);
		assertEquals(ChatCustomListView.DONE, state);
	}

	@Test
	public void customerSeesHisMessageWithAFace() throws Exception {
		Activity chat = openChat();
		send(chat, "谢谢[微笑]");
		List<String> seen = Programs.visibleTexts(chat);
		chat.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
		boolean shown = false;
		for (String text : seen) {
			// The flag is true if any single visible text starts with 谢谢 and no longer contains
			// the literal [微笑], meaning the code was shown as something else.
			shown |= text.startsWith("谢谢") && !text.contains("[微笑]");
		}
		assertTrue(seen.toString(), shown);
	}

	@Test
	public void customerComingBackSeesTheWholeEarlierChat() throws Exception {
		MainActivity main = AppUser.customer();
		BrowerX5Activity browser = AppUser.browser(main, "/SL_EFS/mweb/member/setting/userInfo.html");
		AppUser.call(AppUser.page(browser), "gotoRobotservice");
		Activity chat = AppUser.next(browser);
		Programs.idle(4000);
		// Two questions are sent, each followed by its own 4 s wait, so both answers are in place
		// before the chat is left.
		for (String question : new String[] { "怎么查询保单", "忘记密码怎么办" }) {
			send(chat, question);
		}
		// the customer leaves the chat and comes back to it later
		Instrumentation screen = InstrumentationRegistry.getInstrumentation();
		// Finishing and then destroying ends the first chat fully, so the second gotoRobotservice
		// opens a new chat that has to load the earlier conversation.
		chat.finish();
		screen.callActivityOnDestroy(chat);
		AppUser.call(AppUser.page(browser), "gotoRobotservice");
		Activity again = AppUser.next(browser);
		List<String> shown = messages(again);
		again.finish();
		screen.callActivityOnDestroy(again);
		assertTrue(shown.toString(), shown.contains("忘记密码怎么办") && shown.contains("忘记密码可在登录页点击“忘记密码”，通过短信验证码重置。"));
	}

	@Test
	public void mainScreenMadeAnewGetsTheFloatingButtonOnItsOwnWindow() throws Exception {
		MainActivity first = HomeRun.loggedIn("13800000001", "Test1234");
		// Window focus is given by hand on each main screen, and a short idle lets whatever runs
		// on focus finish.
		first.onWindowFocusChanged(true);
		Programs.idle(300);
		first.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(first);
		Activity again = Programs.start(new Intent(first, MainActivity.class));
		again.onWindowFocusChanged(true);
		Programs.idle(300);
		boolean shown = false;
		// The window manager's shadow lists every view added to it, and the test passes only if
		// one is a FloatLayout whose context is the new screen rather than the destroyed first
		// one.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(again.getSystemService(WindowManager.class))).getViews()) {
			shown |= v instanceof FloatLayout && v.getContext() == again;
		}
		assertTrue(shown);
	}

	@Test
	public void secondUserOnTheDeviceGetsNoChatSessionOfTheFirst() throws Exception {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		User first = new User();
		first.setUserId("100001");
		app.setUser(first);
		// Session id S1 and a not-first flag are saved while user 100001 is set.
		new ChatFileOp().saveSessionId("S1");
		new ChatFileOp().saveIsFirst(false);
		User second = new User();
		second.setUserId("100002");
		app.setUser(second);
		// With user 100002 set, ChatFileOp returns an empty session id and true for first, so the
		// first user's values do not carry over.
		assertEquals("", new ChatFileOp().getSessionId());
		assertTrue(new ChatFileOp().getIsFirst());
	}
}
