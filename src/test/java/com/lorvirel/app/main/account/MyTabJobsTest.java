/*
 * Checks the "me" tab under Robolectric for three seeded accounts. For a customer it checks the
 * masked phone, the point balance and the policy counts, then the daily sign-in, which must add
 * five points both on screen and in the backend's user record. It also walks the member grids,
 * where every cell must start ModuleUrlActivity. A staff user's tap must start a performance-query
 * URL carrying his flags, and an agent's layout must hide the points row and show the performance
 * rows. Each test signs in through MeRun and waits with Programs.idle so that queued work and
 * backend replies land before the assertions.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.webview.ModuleUrlActivity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The "me" tab: the signed-in user's card, policy counts, daily sign-in and member grid, by user type. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

	@BeforeClass
	public static void backend() {
		// Touches the shared backend once before any test; the tests later read and change its
		// state through this same call.
		Programs.server();
	}

	@Test
	public void customerSeesHisCardAndPolicyCountsAndSignsInForPoints() throws Exception {
		// Clearing the last sign date lets the sign-in tap below count as a fresh sign-in,
		// whatever earlier tests did to this shared user.
		Programs.server().state().user("100001").lastSignDate = null;
		// The balance is read before the tap so the later checks are relative: with 120 points,
		// the screen and the record must both read 125 afterwards.
		int points = Integer.parseInt(Programs.server().state().user("100001").balancePoint);
		MainActivity main = MeRun.signedIn("13800000001", "Test1234");

		assertEquals("测***", MeRun.text(main, R.id.id_textview_my_tel));
		assertEquals(String.valueOf(points), MeRun.text(main, R.id.id_textview_my_jifen));
		assertEquals("3", MeRun.text(main, R.id.tv_all_policy));
		assertEquals("2", MeRun.text(main, R.id.tv_safe_guard));
		assertEquals("1", MeRun.text(main, R.id.tv_no_effective));
		assertEquals("1", MeRun.text(main, R.id.tv_wait_continu));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_jifen).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_fhb).getVisibility());

		main.findViewById(R.id.ll_sign).performClick();
		// Waits for the sign-in reply before reading the label and balance.
		Programs.idle(1500);
		assertEquals("已签到", MeRun.text(main, R.id.tv_sign));
		assertEquals(String.valueOf(points + 5), MeRun.text(main, R.id.id_textview_my_jifen));
		// The backend record is checked as well, so a change made only on screen would fail here.
		assertEquals(String.valueOf(points + 5), Programs.server().state().user("100001").balancePoint);

		// the grids hold the backend's member items (the start's module update), and each cell opens its page
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		assertTrue(MeRun.texts(main), Programs.visibleTexts(main).containsAll(Arrays.asList("积分商城", "我的勋章")));
		// Both grids are walked over every item their adapters report, and each click must be
		// followed by a started intent whose component is ModuleUrlActivity.
		for (int id : new int[] { R.id.id_grdiview_my_jifen, R.id.id_grdiview_my_other }) {
			GridView grid = (GridView) MeRun.meView(main).findViewById(id);
			for (int i = 0; i < grid.getCount(); i++) {
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
				Programs.idle(300);
				Intent page = MeRun.nextStarted(main);
				assertEquals(ModuleUrlActivity.class.getName(), page.getComponent().getClassName());
			}
		}
	}

	@Test
	public void staffOpensThePerformanceQueryWithHisManagerFlagAndBranch() throws Exception {
		MainActivity main = MeRun.signedIn("13800000003", "Staff1234");
		main.findViewById(R.id.ll_neiqing).performClick();
		Programs.idle(300);
		String url = MeRun.nextStarted(main).getStringExtra("url");
		// The expected suffix fixes the order of the two query parameters as well as their values
		// for this staff user.
		assertTrue(url, url.endsWith("?isManager=N&branchCode=8601"));
	}

	@Test
	public void agentSeesHisPerformanceRowInsteadOfPoints() throws Exception {
		MainActivity main = MeRun.signedIn("13800000002", "Agent1234");

		assertEquals("测****", MeRun.text(main, R.id.id_textview_my_tel));
		// For an agent the points row is hidden and the performance and medals rows show, the
		// reverse of the customer's ll_jifen and ll_fhb checks.
		assertEquals(View.GONE, main.findViewById(R.id.ll_jifen).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_fhb).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_madels).getVisibility());
	}
}
