/*
 * Reaches the branch search from the service tab through the MeRun helpers. It then picks a city
 * in CitySelectActivity, either by touching a letter on its SideBar index or by tapping a fixed
 * city view. Each test checks the branch rows or the no-branch panel that NearBranchActivity then
 * shows. Every test starts the app afresh with MeRun.meTab.
 */
package com.lorvirel.app.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.view.SideBar;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.view.CitySelectActivity;
import com.lorvirel.app.main.account.view.NearBranchActivity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The branch finder (service tab): a city picked with the letter index, then its branches. */
@RunWith(RobolectricTestRunner.class)
public class BranchJobsTest {

	@BeforeClass
	public static void backend() {
		Programs.server();
	}

	/**
	 * Opens the service tab, taps the cell showing 机构查询 and opens the screen that starts; the cast
	 * expects that screen to be a NearBranchActivity.
	 */
	static NearBranchActivity branches(MainActivity main) {
		main.findViewById(R.id.ll_main_serve).performClick();
		Programs.idle(1000);
		MeRun.tapCell(main, "机构查询");
		// With runningOne null, MeRun.open always builds a new screen, even for an intent that
		// asks to reorder one to the front.
		Activity near = MeRun.follow(main, null, 5000);
		Programs.idle(300);
		return (NearBranchActivity) near;
	}

	static void touchLetter(SideBar bar, String letter) {
		int index = java.util.Arrays.asList(SideBar.LETTERS).indexOf(letter);
		// Aims at the middle of the letter's slot, where the bar's inner height is split into one
		// equal slot per letter. For example, with 26 letters, an inner height of 520 and a top
		// padding of 0, index 6 gives y = 520 × 6.5 / 26 = 130. A letter not in LETTERS gives
		// index -1, which is a point above the bar.
		float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * (index + 0.5f) / SideBar.LETTERS.length;
		long t = SystemClock.uptimeMillis();
		// A down and then an up at the same point, 50 ms apart, make one tap in the bar's centre
		// column.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		Programs.idle(300);
	}

	@Test
	public void cityPickedByItsLetterShowsItsBranches() throws Exception {
		NearBranchActivity near = branches(MeRun.meTab());
		CitySelectActivity cities = (CitySelectActivity) MeRun.tap(near, R.id.id_linearlayout_cityname);
		touchLetter((SideBar) cities.findViewById(R.id.id_sidrbar_suoyin), "G");
		ListView list = (ListView) cities.findViewById(R.id.id_listview_citys);
		Programs.idle(300);
		// After the jump, the first visible row should be a city starting with 广; its name is the
		// row's second child.
		View first = list.getChildAt(0);
		assertTrue(MeRun.texts(cities), ((TextView) ((LinearLayout) first).getChildAt(1)).getText().toString().startsWith("广"));
		MeRun.tapCell(cities, "广州市");
		NearBranchActivity inCity = (NearBranchActivity) MeRun.follow(cities, null, 5000);
		assertEquals("广州市", MeRun.text(inCity, R.id.id_textview_cityname));

		inCity.findViewById(R.id.id_imageview_branch_sousuo).performClick();
		Programs.idle(1500);
		LinearLayout rows = (LinearLayout) inCity.findViewById(R.id.id_linearlayout_branch_list);
		// Searching with no keyword in this city lists exactly one branch row.
		assertEquals(1, rows.getChildCount());
		assertTrue(MeRun.texts(inCity), MeRun.texts(inCity).contains("广州营业部") && MeRun.texts(inCity).contains("广州市天河路1号"));
	}

	@Test
	public void keywordWithoutMatchSaysThereIsNoBranch() throws Exception {
		NearBranchActivity near = branches(MeRun.meTab());
		CitySelectActivity cities = (CitySelectActivity) MeRun.tap(near, R.id.id_linearlayout_cityname);
		// A fixed city view is tapped instead of the letter index; the keyword typed next has no
		// match there.
		cities.findViewById(R.id.id_textview_city_3).performClick();
		NearBranchActivity inCity = (NearBranchActivity) MeRun.follow(cities, null, 5000);
		((EditText) inCity.findViewById(R.id.id_edittext_branch_key)).setText("北京路");
		inCity.findViewById(R.id.id_imageview_branch_sousuo).performClick();
		Programs.idle(1500);

		assertEquals(View.VISIBLE, inCity.findViewById(R.id.id_linearlayout_none).getVisibility());
		assertEquals("抱歉，无网点信息。", MeRun.text(inCity, R.id.id_textview_none));
	}
}
