/*
 * Walks the branch finder as a user would. A Module with code SERVER_BRANCH_QUERY, run through
 * ModuleOp.moduleRun from a bare activity, opens NearBranchActivity for the city stored with
 * setLocationCity. The search icon lists the backend's branches for that city, and a row leads
 * through a confirm dialog to a call intent. The city picker then opens a new list for another
 * city. Robolectric records startActivity without launching anything, so each next screen is taken
 * from a shadow's started-activity queue and brought up with Programs.start. The second test
 * closes an older list only after a new one is open and checks that the new one still gets its
 * results.
 */
package com.lorvirel.eb.tools.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.tools.near.activity.CitySelectActivity;
import com.lorvirel.eb.tools.near.activity.NearBranchActivity;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The branch finder from the service tile SERVER_BRANCH_QUERY: the located city's branches, a call, another city. */
@RunWith(EbTestRunner.class)
public class BranchJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void branchesOfTheCityAndCall() {
		// The stored location city is the one the new list shows and searches.
		ApplicationSharedPreferences.setLocationCity("测试市");
		Module tile = new Module();
		tile.setModuleCode("SERVER_BRANCH_QUERY");
		tile.setModuleRunType("RUN_LOCAL");
		// A bare Activity is enough as the caller; its shadow records the intent that moduleRun
		// starts.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ModuleOp.moduleRun(caller, tile, null);
		Activity near = Programs.start(shadowOf(caller).getNextStartedActivity());
		assertTrue(near instanceof NearBranchActivity);
		assertEquals("测试市", ((TextView) near.findViewById(R.id.id_textview_cityname)).getText().toString());
		near.findViewById(R.id.id_imageview_branch_sousuo).performClick();
		// Gives the background search time to post its result to the main looper.
		Programs.idle(1500);
		List<String> texts = Programs.visibleTexts(near);
		assertTrue(texts.toString(), texts.contains("测试分公司"));
		assertTrue(texts.toString(), texts.contains("测试市测试路100号"));
		// The first child of the branch list is the first result row.
		LinearLayout row = (LinearLayout) ((LinearLayout) near.findViewById(R.id.id_linearlayout_branch_list)).getChildAt(0);
		// The row's child with id 0 is the one whose click asks to call; id 0 is set explicitly,
		// since a view without an id has View.NO_ID (-1).
		row.findViewById(0).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		// Only confirming the dialog with id_button_ok starts the ACTION_CALL intent, and it is
		// recorded on the near activity.
		call.findViewById(R.id.id_button_ok).performClick();
		Intent dial = shadowOf(near).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:01000000001", dial.getDataString());

		near.findViewById(R.id.id_linearlayout_cityname).performClick();
		Activity cities = Programs.start(shadowOf(near).getNextStartedActivity());
		assertTrue(cities instanceof CitySelectActivity);
		// The picker's second city is taken so the list changes city; its label is compared with
		// the new screen's city name instead of a fixed value.
		cities.findViewById(R.id.id_textview_city_2).performClick();
		Activity other = Programs.start(shadowOf(cities).getNextStartedActivity());
		String city = ((TextView) other.findViewById(R.id.id_textview_cityname)).getText().toString();
		assertEquals(((TextView) cities.findViewById(R.id.id_textview_city_2)).getText().toString(), city);
		other.findViewById(R.id.id_imageview_branch_sousuo).performClick();
		Programs.idle(1500);
		// The backend has no branches for that city, so the list shows its empty message.
		assertTrue(Programs.visibleTexts(other).contains("抱歉，无网点信息。"));
	}

	@Test
	public void theNewListGetsItsBranchesWhenTheOldOneClosesAfterIt() {
		ApplicationSharedPreferences.setLocationCity("测试市");
		ActivityController<NearBranchActivity> old = Robolectric.buildActivity(NearBranchActivity.class).setup();
		// The new list is started from a running list; the old one is torn down only afterwards,
		// so its destroy steps run while the new list is live, and the search below must still
		// show the branch.
		NearBranchActivity.gotoNearBranchActivity(old.get(), "测试市");
		Activity near = Programs.start(shadowOf(old.get()).getNextStartedActivity());
		old.pause().stop().destroy();
		near.findViewById(R.id.id_imageview_branch_sousuo).performClick();
		Programs.idle(1500);
		assertTrue(Programs.visibleTexts(near).toString(), Programs.visibleTexts(near).contains("测试分公司"));
	}
}
