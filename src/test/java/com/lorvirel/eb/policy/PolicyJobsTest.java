/*
 * Tests of the native policy suite for account 13800000001, entered by calling PolicyEntryPre
 * directly with query setting 0 from a blank caller activity. policyMenu() signs in, clears the
 * started activities and returns the PolicyActivity menu. Each test clicks one menu entry and
 * follows the next loaded screen: the policy query by year into a detail, the policy values with a
 * rates dialog, and the accidental cover level. The expected texts are those of the server's
 * seeded policies.
 */
package com.lorvirel.eb.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.policy.activity.PolicyActivity;
import com.lorvirel.eb.policy.activity.PolicyDetailActivity;
import com.lorvirel.eb.policy.activity.PolicyEntryPre;
import com.lorvirel.eb.policy.activity.PolicyQueryActivity;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The native "my policies" suite, entered through PolicyEntryPre as a signed-in customer. */
@RunWith(EbTestRunner.class)
public class PolicyJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Collects the trimmed text of every TextView under view, depth first in layout order. It is
	 * used for the rates dialog, whose views are not part of the values activity.
	 */
	private static List<String> texts(View view) {
		List<String> out = new java.util.ArrayList<String>();
		if (view instanceof android.widget.TextView) {
			out.add(((android.widget.TextView) view).getText().toString().trim());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	private Activity policyMenu() {
		User user = EbAccounts.login("13800000001", "Test1234");
		// Clearing the started activities first lets nextLoaded find the menu launched by this
		// entry call rather than an older intent.
		shadowOf(app).clearNextStartedActivities();
		// eb routes no tile to the native suite (see README): the entry is called from a screen.
		Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		PolicyEntryPre.EntryPolicyActivityPre(caller, user, 0);
		Activity menu = EbSteps.nextLoaded(caller);
		assertTrue(menu.getClass().getName(), menu instanceof PolicyActivity);
		return menu;
	}

	@Test
	public void policyListByYearAndDetail() {
		Activity menu = policyMenu();
		menu.findViewById(R.id.id_text_policy_query).performClick();
		Activity query = EbSteps.nextLoaded(menu);
		assertTrue(query instanceof PolicyQueryActivity);
		query.findViewById(R.id.id_text_time_info).performClick();
		Programs.idle(200);
		android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		com.lorvirel.eb.common.date.WheelView wheel = (com.lorvirel.eb.common.date.WheelView) pop.getContentView().findViewById(R.id.year);
		int curYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		// The index assumes the year wheel puts the current year at position 100, one year per
		// step, so subtracting the years since 2024 selects 2024; for example, with the current
		// year 2026 the index is 98.
		wheel.setCurrentItem(100 - (curYear - 2024));
		pop.getContentView().findViewById(R.id.id_button_ok).performClick();
		Programs.idle(300);
		List<String> texts = Programs.visibleTexts(query);
		assertTrue(texts.toString(), texts.contains("2024"));
		assertTrue(texts.toString(), texts.contains("测试终身寿险"));
		LinearLayout rows = (LinearLayout) query.findViewById(R.id.id_linearlayout_policys_info);
		// The first row is opened; the detail that follows must show policy P0000001 with its
		// customer and beneficiary names.
		rows.getChildAt(0).performClick();
		Activity detail = EbSteps.nextLoaded(query);
		assertTrue(detail instanceof PolicyDetailActivity);
		texts = Programs.visibleTexts(detail);
		assertTrue(texts.toString(), texts.contains("P0000001"));
		assertTrue(texts.toString(), texts.contains("测试客户"));
		assertTrue(texts.toString(), texts.contains("测试受益人"));
	}

	@Test
	public void policyValuesAndRates() {
		Activity menu = policyMenu();
		menu.findViewById(R.id.id_text_policy_value).performClick();
		Activity values = EbSteps.nextLoaded(menu);
		List<String> texts = Programs.visibleTexts(values);
		assertTrue(texts.toString(), texts.contains("测试年金险"));
		assertTrue(texts.toString(), texts.contains("5000.00"));
		assertTrue(texts.toString(), texts.contains("200.35"));
		values.findViewById(R.id.id_textview_rate).performClick();
		// The rates arrive by request, so the test idles 1.5 seconds before reading the latest
		// dialog.
		Programs.idle(1500);
		android.app.Dialog rates = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		List<String> rateTexts = texts(rates.getWindow().getDecorView());
		assertTrue(rateTexts.toString(), rateTexts.contains("3.60%"));
	}

	@Test
	public void accidentalCoverLevel() {
		Activity menu = policyMenu();
		menu.findViewById(R.id.id_text_policy_accidental_value).performClick();
		Activity accidental = EbSteps.nextLoaded(menu);
		// Only this field is checked: the cover level text view must read exactly 15.
		assertEquals("15", ((android.widget.TextView) accidental.findViewById(R.id.id_text_feiji)).getText().toString());
	}
}
