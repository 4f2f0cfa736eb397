/*
 * Checks the customer's personal-info screen and binding an agent by employee number against the
 * test server. Each test signs in through EbAccounts, opens the screen from a blank activity,
 * types an employee number and taps bind. A known number goes through a confirm dialog and marks
 * the user bound, both on the User object and in the server's state. An unknown number shows a
 * message and leaves the user unbound.
 */
package com.lorvirel.eb.customermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Personal info of a customer and binding an agent by employee number. */
@RunWith(EbTestRunner.class)
public class CustomerInfoJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity open(User user) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// gotoActivity only records the start on the blank caller, so the intent is taken from the
		// caller's shadow and started here. The idle then gives the screen 300 ms to load its
		// data.
		ClientUserInfoActivity.gotoActivity(caller);
		Activity info = Programs.start(shadowOf(caller).getNextStartedActivity());
		Programs.idle(300);
		return info;
	}

	@Test
	public void infoAndBindAgent() {
		User user = EbAccounts.login("13800000004", "Test1234");
		Activity info = open(user);
		List<String> texts = Programs.visibleTexts(info);
		assertTrue(texts.toString(), texts.contains("测试客户丁"));
		assertTrue(texts.toString(), texts.contains("女"));
		// The phone number is shown masked, keeping three digits at each end.
		assertTrue(texts.toString(), texts.contains("138******004"));
		((EditText) info.findViewById(R.id.et_clerk_agentid)).setText("I00000020");
		info.findViewById(R.id.tv_clerk_agentid_bind).performClick();
		Programs.idle(1500);
		// Binding a known number asks for confirmation in a dialog. After OK, the screen shows the
		// agent's name.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_button_ok).performClick();
		Programs.idle(1500);
		texts = Programs.visibleTexts(info);
		assertTrue(texts.toString(), texts.contains("姓名：测试业务员"));
		// The binding is checked in two places: on the signed-in User and in the test server's
		// record for user 100004.
		assertEquals("Y", user.getIsBinded());
		assertEquals("Y", Programs.server().state().user("100004").isBinded);
	}

	@Test
	public void unknownEmployeeNumber() {
		User user = EbAccounts.login("13800000001", "Test1234");
		Activity info = open(user);
		((EditText) info.findViewById(R.id.et_clerk_agentid)).setText("I99999999");
		info.findViewById(R.id.tv_clerk_agentid_bind).performClick();
		Programs.idle(1500);
		List<String> texts = Programs.visibleTexts(info);
		// An unknown number shows the not-found message, and the user's bound value stays N.
		assertTrue(texts.toString(), texts.contains("未查询到该工号对应的人员"));
		assertEquals("N", user.getIsBinded());
	}
}
