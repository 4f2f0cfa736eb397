package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab: the signed-in user's card, policy counts and daily sign-in, by user type. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	@Test
	public void customerSeesHisCardAndPolicyCountsAndSignsInForPoints() throws Exception {
		Programs.server().state().user("100001").lastSignDate = null;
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
		Programs.idle(1500);
		assertEquals("已签到", MeRun.text(main, R.id.tv_sign));
		assertEquals(String.valueOf(points + 5), MeRun.text(main, R.id.id_textview_my_jifen));
		assertEquals(String.valueOf(points + 5), Programs.server().state().user("100001").balancePoint);
	}

	@Test
	public void agentSeesHisPerformanceRowInsteadOfPoints() throws Exception {
		MainActivity main = MeRun.signedIn("13800000002", "Agent1234");

		assertEquals("测****", MeRun.text(main, R.id.id_textview_my_tel));
		assertEquals(View.GONE, main.findViewById(R.id.ll_jifen).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_fhb).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_madels).getVisibility());
	}
}
