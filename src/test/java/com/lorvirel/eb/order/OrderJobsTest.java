/*
 * One test seeds two orders for user 100001, one on the 5th of last month and one today. It then
 * walks the MEMBER_MY_ORDERS tile through the month tabs into an order's detail. Another test
 * inserts an order with an empty amount for user 100004, checks that the list screen stays open
 * and removes that row afterwards. The expected texts follow the seeded fields: insName in the
 * list, orderId and the amount in the detail.
 */
package com.lorvirel.eb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.order.activity.OrderInfoActivity;
import com.lorvirel.eb.order.activity.OrderListQueryActivity;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** My orders: the member tile MEMBER_MY_ORDERS, the month tabs, and an order's detail. */
@RunWith(EbTestRunner.class)
public class OrderJobsTest {
	private Application app;

	@Before
	public void setUp() {
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void ordersOfThisAndLastMonthAndDetail() {
		Calendar lastMonth = Calendar.getInstance();
		// Fixing the day at 5 gives a day that exists in every month, so stepping back one month
		// always lands well inside the previous month rather than on a clamped month end.
		lastMonth.set(Calendar.DAY_OF_MONTH, 5);
		lastMonth.add(Calendar.MONTH, -1);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String[][] placed = {{"E0000001", day.format(lastMonth.getTime()), "测试家财险", "88.00"},
				{"E0000002", day.format(Calendar.getInstance().getTime()), "测试宠物险", "66.00"}};
		for (String[] o : placed) {
			// Seeding only when the orderId is missing keeps repeated runs against the same server
			// state from adding duplicate orders.
			if (Programs.server().state().find("orders", "orderId", o[0]) == null) {
				JsonObject order = new JsonObject();
				order.addProperty("orderId", o[0]);
				order.addProperty("userId", "100001");
				order.addProperty("kind", "effective");
				order.addProperty("orderStatus", 5);
				order.addProperty("insName", o[2]);
				order.addProperty("payPrem", o[3]);
				order.addProperty("createTime", o[1]);
				Programs.server().state().insert("orders", order);
			}
		}
		EbAccounts.login("13800000001", "Test1234");
		Module tile = new Module();
		tile.setModuleCode("MEMBER_MY_ORDERS");
		tile.setModuleRunType("RUN_LOCAL");
		tile.setModuleNeedLogin(1);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the queue of started activities lets nextLoaded pick up the screen this tile
		// run launches, not an intent left from an earlier step.
		shadowOf(app).clearNextStartedActivities();
		ModuleOp.moduleRun(caller, tile, ((com.lorvirel.eb.application.MainApplication) app).getUser_2());
		Activity orders = EbSteps.nextLoaded(caller);
		assertTrue(orders instanceof OrderListQueryActivity);
		List<String> texts = Programs.visibleTexts(orders);
		// this month's tab shows this month's order, the one of last month is under its own tab
		assertTrue(texts.toString(), texts.contains("测试宠物险") && !texts.contains("测试家财险"));
		// The second tab holds last month's orders; after it opens, the order from the 5th of last
		// month must show, together with the status text 已完成.
		orders.findViewById(R.id.id_linearlayout_order_info_second_parent).performClick();
		Programs.idle(200);
		texts = Programs.visibleTexts(orders);
		assertTrue(texts.toString(), texts.contains("测试家财险"));
		assertTrue(texts.toString(), texts.contains("已完成"));
		((LinearLayout) orders.findViewById(R.id.id_linearlayout_order_info_second)).getChildAt(0).performClick();
		Activity info = EbSteps.nextLoaded(orders);
		assertTrue(info instanceof OrderInfoActivity);
		texts = Programs.visibleTexts(info);
		assertTrue(texts.toString(), texts.contains("E0000001"));
		// The detail is asserted to show "88.0" for the seeded payPrem "88.00", not the string as
		// stored.
		assertTrue(texts.toString(), texts.contains("88.0"));
	}

	@Test
	public void anOrderWithoutItsAmountLeavesTheListOpen() {
		JsonObject order = new JsonObject();
		order.addProperty("orderId", "E0000004");
		order.addProperty("userId", "100004");
		order.addProperty("kind", "effective");
		order.addProperty("orderStatus", 2);
		order.addProperty("insName", "测试待报价");
		// The empty payPrem is the case under test: the list must cope with an order that has no
		// amount.
		order.addProperty("payPrem", "");
		order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
		Programs.server().state().insert("orders", order);
		// The try/finally removes the inserted row even when an assertion fails, so later tests do
		// not see this empty-amount order.
		try {
			EbAccounts.login("13800000004", "Test1234");
			Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
			OrderListQueryActivity.gotoOrderListQueryActivity(caller);
			Activity orders = Programs.start(shadowOf(caller).getNextStartedActivity());
			Programs.idle(2500);
			// Still not finishing after 2.5 seconds of idle time means the list loaded the order
			// and did not close itself.
			assertTrue(!orders.isFinishing());
		} finally {
			Programs.server().state().table("orders").remove(order);
		}
	}
}
