/*
 * Checks in a single test that the signed-in customer's home screen lists exactly one live class,
 * titled 新人第一课. Tapping it opens the live room activity, whose visible texts must include 暂无直播 and
 * the class title.
 */
package com.lorvirel.app.third.televiselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.third.AppUser;
import com.lorvirel.run.Programs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer opens a live class from the home screen's live list; the live room says there is no live stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

	@Test
	public void customerOpensALiveRoomFromTheLiveList() throws Exception {
		MainActivity main = AppUser.customer();
		// The wait lets the home screen fill its live list before the child count is checked.
		Programs.idle(1500);
		ViewGroup lives = (ViewGroup) main.findViewById(R.id.ll_main_live);
		assertEquals(1, lives.getChildCount());
		assertEquals("新人第一课", ((TextView) lives.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		lives.getChildAt(0).performClick();
		Programs.idle(1500);
		Activity room = AppUser.next(main);
		assertTrue(String.valueOf(room), room instanceof PolyvCloudClassHomeActivity);
		Programs.idle(1500);
		// Prints the live room's visible texts to the test output before they are asserted.
		System.out.println("room: " + Programs.visibleTexts(room));
		assertTrue(Programs.visibleTexts(room).toString(), Programs.visibleTexts(room).contains("暂无直播"));
		assertTrue(Programs.visibleTexts(room).toString(), Programs.visibleTexts(room).contains("新人第一课"));
	}
}
