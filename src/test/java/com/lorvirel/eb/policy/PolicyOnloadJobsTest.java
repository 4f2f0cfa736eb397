/*
 * Tests of adding policies to an account. For account 13800000004 the entry opens a pre-screen,
 * then FirstPolicyOnloadActivity, where identity data, an SMS code and a confirmation of the found
 * policies are entered. Account 13800000001 adds more policies from the query list, and query
 * setting 1 makes the entry ask for an SMS code first. Identity checks, SMS codes and each
 * policy's owner are read back from the server state, and onloadUserOf shows which user a policy
 * was added to. enter() clears started activities, calls PolicyEntryPre from a blank caller and
 * returns the next loaded screen.
 */
package com.lorvirel.eb.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.policy.activity.FirstPolicyOnloadActivity;
import com.lorvirel.eb.policy.activity.PolicyActivity;
import com.lorvirel.eb.policy.activity.PolicyEntryPre;
import com.lorvirel.eb.policy.activity.PolicyOnloadActivity;
import com.lorvirel.eb.policy.activity.PolicyOnloadPreActivity;
import com.lorvirel.eb.policy.activity.PolicyQueryActivity;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Loading policies onto the account: first time (identity, SMS code, found policies), more later, and the SMS check on entry. */
@RunWith(EbTestRunner.class)
public class PolicyOnloadJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity enter(User user, int querySetting) {
		shadowOf(app).clearNextStartedActivities();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PolicyEntryPre.EntryPolicyActivityPre(caller, user, querySetting);
		return EbSteps.nextLoaded(caller);
	}

	/**
	 * Searches depth first and clicks the first TextView whose text equals the given one exactly.
	 * It returns performClick's result, so a view that does not handle the click lets the search
	 * continue, and false means nothing matching was clicked.
	 */
	private static boolean clickText(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String onloadUserOf(String policyNo) {
		JsonObject p = Programs.server().state().find("policies", "policyNo", policyNo);
		// Returns null when the policy has no onloadUserId; a policy number missing from the table
		// makes find return null and this line throw.
		return p.has("onloadUserId") ? p.get("onloadUserId").getAsString() : null;
	}

	@Test
	public void firstOnloadByIdentityAndSmsCode() {
		User user = EbAccounts.login("13800000004", "Test1234");
		// With query setting 0, account 13800000004 is expected to land on PolicyOnloadPreActivity
		// rather than on the menu.
		Activity pre = enter(user, 0);
		assertTrue(pre.getClass().getName(), pre instanceof PolicyOnloadPreActivity);
		pre.findViewById(R.id.id_button_onload).performClick();
		Activity onload = EbSteps.nextLoaded(pre);
		assertTrue(onload instanceof FirstPolicyOnloadActivity);
		((EditText) onload.findViewById(R.id.id_edittext_clientname)).setText("测试客户丁");
		((EditText) onload.findViewById(R.id.id_edittext_id_no)).setText("110101199204041233");
		((EditText) onload.findViewById(R.id.id_edittext_mobile_no)).setText("13800000004");
		onload.findViewById(R.id.id_radiobutton_female).performClick();
		onload.findViewById(R.id.id_textview_birthday).performClick();
		Programs.idle(200);
		// The date picker popup is accepted unchanged with its 确定 button; the field is then
		// expected to read 1992-4-4.
		clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "确定");
		Programs.idle(200);
		assertEquals("1992-4-4", ((android.widget.TextView) onload.findViewById(R.id.id_textview_birthday)).getText().toString());
		onload.findViewById(R.id.id_button_next).performClick();
		Programs.idle(2000);
		// The code is read from the server's record of the last SMS to this mobile, so the test
		// does not depend on how codes are generated.
		String code = Programs.server().lastSmsCode("13800000004");
		((EditText) onload.findViewById(R.id.id_edittext_opt_code)).setText(code);
		onload.findViewById(R.id.id_button_check_otp).performClick();
		Programs.idle(2000);
		List<String> texts = Programs.visibleTexts(onload);
		assertTrue(texts.toString(), texts.contains("P0000004"));
		onload.findViewById(R.id.id_button_ok).performClick();
		Programs.idle(2000);
		// Confirming must make user 100004 the owner of P0000004 on the server, set the onload
		// flag on the same User object that login returned, and close the screen.
		assertEquals("100004", onloadUserOf("P0000004"));
		assertTrue(user.getUserPolicyOnloadState());
		assertTrue(onload.isFinishing());
	}

	@Test
	public void wrongIdentityIsRefused() {
		User user = EbAccounts.login("13800000004", "Test1234");
		// The screen is started directly, skipping the entry path, so only the identity check is
		// tested.
		Activity onload = Programs.start(new Intent(app, FirstPolicyOnloadActivity.class));
		((EditText) onload.findViewById(R.id.id_edittext_clientname)).setText("别人");
		((EditText) onload.findViewById(R.id.id_edittext_id_no)).setText("110101199204041233");
		((EditText) onload.findViewById(R.id.id_edittext_mobile_no)).setText("13800000004");
		((android.widget.TextView) onload.findViewById(R.id.id_textview_birthday)).setText("1992-4-4");
		// Only the name differs from the data the first test accepts; the birthday is put straight
		// into its text view, skipping the picker.
		onload.findViewById(R.id.id_button_next).performClick();
		Programs.idle(2000);
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您填写的身份信息与账户不符", shadowOf(dialog).getMessage().toString());
		// 下一步 still being visible means the screen stayed on its identity step.
		assertTrue(Programs.visibleTexts(onload).contains("下一步"));
	}

	@Test
	public void anotherMobileIsCheckedBySmsToThatMobile() {
		EbAccounts.login("13800000004", "Test1234");
		Activity onload = Programs.start(new Intent(app, FirstPolicyOnloadActivity.class));
		((EditText) onload.findViewById(R.id.id_edittext_clientname)).setText("测试客户丁");
		((EditText) onload.findViewById(R.id.id_edittext_id_no)).setText("110101199204041233");
		((EditText) onload.findViewById(R.id.id_edittext_mobile_no)).setText("13900000004");
		onload.findViewById(R.id.id_radiobutton_female).performClick();
		((android.widget.TextView) onload.findViewById(R.id.id_textview_birthday)).setText("1992-4-4");
		// The typed mobile 13900000004 differs from the signed-in account's 13800000004, and the
		// birthday is set straight in its text view.
		onload.findViewById(R.id.id_button_next).performClick();
		Programs.idle(2000);
		// After next, the send-mobile text view is expected to be absent from the screen.
		assertEquals(null, onload.findViewById(R.id.id_textview_send_mobile_no));
		((EditText) onload.findViewById(R.id.id_edittext_mobile_no)).setText("13900000004");
		// The mobile is typed again and a new code is requested; the server must then hold a code
		// for 13900000004, the typed mobile, not for the account's own.
		onload.findViewById(R.id.id_button_reget_otp).performClick();
		Programs.idle(2000);
		assertTrue(Programs.server().lastSmsCode("13900000004") != null);
	}

	@Test
	public void morePoliciesFromTheList() {
		User user = EbAccounts.login("13800000001", "Test1234");
		Activity menu = enter(user, 0);
		menu.findViewById(R.id.id_text_policy_query).performClick();
		Activity query = EbSteps.nextLoaded(menu);
		query.findViewById(R.id.id_textview_policy_onload).performClick();
		Activity onload = EbSteps.nextLoaded(query);
		assertTrue(onload instanceof PolicyOnloadActivity);
		List<String> texts = Programs.visibleTexts(onload);
		assertTrue(texts.toString(), texts.contains("P0000003"));
		onload.findViewById(R.id.id_button_ok).performClick();
		Programs.idle(2000);
		assertEquals("100001", onloadUserOf("P0000003"));
		// After confirming, the next loaded screen is the policy query list again.
		assertTrue(EbSteps.nextLoaded(onload) instanceof PolicyQueryActivity);
	}

	@Test
	public void theListShowsNoEffectDateAsTheEndDate() {
		// Removing the owner puts P0000003 back among the policies that can be added, whether or
		// not morePoliciesFromTheList has already claimed it in the same server state.
		Programs.server().state().find("policies", "policyNo", "P0000003").remove("onloadUserId");
		EbAccounts.login("13800000001", "Test1234");
		Activity onload = Programs.start(new Intent(app, PolicyOnloadActivity.class));
		Programs.idle(1500);
		// The state date column is expected to show 2020-01-01 while the end date column stays
		// empty.
		assertEquals("2020-01-01", ((android.widget.TextView) onload.findViewById(R.id.id_textview_policy_state_date)).getText().toString());
		// the list gives each policy its effect date alone
		assertEquals("", ((android.widget.TextView) onload.findViewById(R.id.id_textview_policy_end_date)).getText().toString());
	}

	@Test
	public void smsCheckOnEntry() {
		User user = EbAccounts.login("13800000001", "Test1234");
		Activity check = enter(user, 1);
		((EditText) check.findViewById(R.id.id_edittext_opt_code)).setText("000000".equals(Programs.server().lastSmsCode("13800000001")) ? "111111" : "000000");
		check.findViewById(R.id.id_button_check_otp).performClick();
		Programs.idle(300);
		// A wrong code must start no activity; the correct code, typed next, leads to
		// PolicyActivity.
		assertEquals(null, shadowOf(check).getNextStartedActivity());
		((EditText) check.findViewById(R.id.id_edittext_opt_code)).setText(Programs.server().lastSmsCode("13800000001"));
		check.findViewById(R.id.id_button_check_otp).performClick();
		assertTrue(EbSteps.nextLoaded(check) instanceof PolicyActivity);
	}
}
