/*
 * Exercises the orders screen reached from the me tab's all-orders row. It covers the effective,
 * underwriting and incomplete tabs, an agent's small-order tab, order detail, pull-to-refresh and
 * load-more paging, search by applicant, and starting a charge on an incomplete order. orders()
 * signs in, opens the me tab and then the screen, and tabList reaches a tab's RecyclerView through
 * its fragment tag. Tests that add or change backend rows restore them in finally blocks so later
 * tests see the seeded data. The tall screen qualifier gives room for the rows looked up by
 * adapter position to be laid out.
 */
package com.lorvirel.app.main.account.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.view.MyOrderDetailActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My orders (me tab, "all orders"): the four tabs, detail, load more, search, payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrdersJobsTest {

	@BeforeClass
	public static void backend() {
		// Touches the shared backend before any test runs.
		Programs.server();
	}

	static OrdersActivity orders(String mobile, String password) throws Exception {
		MainActivity main = SignedInUser.login(mobile, password);
		main.findViewById(R.id.ll_main_my).performClick();
		Programs.idle(500);
		return SignedInUser.open(main, main.findViewById(R.id.ll_my_all_order), OrdersActivity.class);
	}

	static String texts(Activity a) {
		// The string of the visible texts, used both for contains checks and as the failure
		// message.
		return Programs.visibleTexts(a).toString();
	}

	@Test
	public void customerSeesEachTabOfHisOrdersAndAnOrderDetail() throws Exception {
		OrdersActivity orders = orders("13800000001", "Test1234");
		assertTrue(texts(orders), texts(orders).contains("测试意外险") && texts(orders).contains("测试医疗险"));
		assertFalse(texts(orders), texts(orders).contains("您暂无已生效订单"));
		assertEquals("a customer has no small-order tab", View.GONE, orders.findViewById(R.id.ll_small).getVisibility());

		// newest first: O0000002 (accident), then O0000001 (medical, policy P0000001)
		RecyclerView list = tabList(orders, "effectiveFragment");
		// the order, with the share content of the server's reply, goes through an Intent as the order screens pass it
		Parcel parcel = Parcel.obtain();
		// Writing the Intent to a parcel and reading it back puts the Order and its share content
		// through Java serialization, so any field that cannot be serialized fails here.
		new Intent().putExtra("Order", ((OrderEffectiveAdapter) list.getAdapter()).getItem(1)).writeToParcel(parcel, 0);
		// Rewinds the parcel, since after writing its position sits at the end.
		parcel.setDataPosition(0);
		Order read = (Order) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("Order");
		assertEquals("测试医疗险", read.getShareContent().getTitle());
		// Position 1 is the medical order O0000001, whose detail must show its policy, plan and
		// customer.
		SignedInUser.tapRow(list, 1);
		MyOrderDetailActivity detail = (MyOrderDetailActivity) Programs.follow(orders, MyOrderDetailActivity.class, 5000);
		Programs.idle(1500);
		assertTrue(texts(detail), texts(detail).contains("P0000001") && texts(detail).contains("O0000001")
				&& texts(detail).contains("住院医疗保障 一年") && texts(detail).contains("测试客户"));

		orders.findViewById(R.id.ll_underwriting).performClick();
		Programs.idle(1500);
		assertTrue(texts(orders), texts(orders).contains("测试重疾险") && texts(orders).contains("待完善资料"));
		orders.findViewById(R.id.ll_incomplete).performClick();
		Programs.idle(1500);
		assertTrue(texts(orders), texts(orders).contains("测试年金险") && texts(orders).contains("去修改")
				&& texts(orders).contains("发起扣款"));
	}

	@Test
	public void recreatedScreenShowsTheEffectiveTabAlone() throws Exception {
		orders("13800000001", "Test1234");
		// A second screen is built directly so it can be recreated through its controller.
		ActivityController<OrdersActivity> screen = Robolectric.buildActivity(OrdersActivity.class).setup();
		Programs.idle(1500);
		screen.get().findViewById(R.id.ll_underwriting).performClick();
		Programs.idle(1500);
		// After recreation the effective tab shows again, not the underwriting tab chosen before,
		// and only one tab's orders show at a time.
		screen.recreate();
		Programs.idle(1500);
		OrdersActivity orders = screen.get();
		assertTrue(texts(orders), texts(orders).contains("测试医疗险") && !texts(orders).contains("测试重疾险"));
		orders.findViewById(R.id.ll_underwriting).performClick();
		Programs.idle(1500);
		assertTrue(texts(orders), texts(orders).contains("测试重疾险") && !texts(orders).contains("测试医疗险"));
	}

	@Test
	public void tappingARowWhileTheEffectiveListRefreshesKeepsTheScreenAndTheListComesBack() throws Exception {
		OrdersActivity orders = orders("13800000001", "Test1234");
		RecyclerView list = tabList(orders, "effectiveFragment");
		// The row is taken before the refresh starts, so the click goes to a row the refresh may
		// be replacing.
		View row = list.findViewHolderForAdapterPosition(0).itemView;
		pullDown((View) list.getParent());
		row.performClick();
		Programs.idle(1500);
		// Both seeded effective orders are back after the refresh.
		assertEquals(2, list.getAdapter().getItemCount());
	}

	/** Pulls the list down from its top, as a user does to refresh; the refresh starts on release. */
	static void pullDown(View layout) {
		// All events share one down time and the layout's horizontal centre. y starts at 10 and
		// moves 40 per step over 20 steps, reaching 810 at release, 800 in all. Event times
		// advance 10 ms per move, and the release comes at 300.
		long t = android.os.SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10f + i * 40, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 810f, 0));
	}

	@Test
	public void agentSeesTheSmallOrdersHeSoldAndEmptyTabs() throws Exception {
		OrdersActivity orders = orders("13800000002", "Agent1234");
		assertTrue(texts(orders), texts(orders).contains("您暂无已生效订单"));
		orders.findViewById(R.id.ll_incomplete).performClick();
		Programs.idle(1500);
		assertTrue(texts(orders), texts(orders).contains("您暂无未完成订单"));
		orders.findViewById(R.id.ll_small).performClick();
		Programs.idle(2000);
		assertTrue(texts(orders), texts(orders).contains("2份") && texts(orders).contains("去支付"));
		// the micro order waiting for payment: its pay time is checked, then the pay page opens
		findByText(orders.getWindow().getDecorView(), "去支付").performClick();
		Programs.idle(1500);
		// The pay page must be a BrowerX5Activity whose extras hold the pay URL for M0000001.
		Intent pay = shadowOf(orders).getNextStartedActivity();
		assertEquals(BrowerX5Activity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getExtras().toString(), pay.getExtras().toString().contains("pay.html?orderId=M0000001"));
	}

	@Test
	public void theSmallOrderListTellsTheAgentWhenAnUnpaidOrderCloses() throws Exception {
		OrdersActivity orders = orders("13800000002", "Agent1234");
		// The small-order fragment is added directly, so its list loads without tapping the tab.
		orders.getSupportFragmentManager().beginTransaction().add(R.id.fl_order_content, new SmallOrderFragment()).commitNow();
		Programs.idle(2000);
		// M0000001 awaits payment and has no completion time; it was created on 2024-05-10
		assertTrue(texts(orders), texts(orders).contains("订单将于2024-05-10号晚24时进行关闭，请尽快完成支付。"));
	}

	static View findByText(View v, String text) {
		// Only shown TextViews match, so hidden views with the same text are skipped;
		// contentEquals compares the text whatever CharSequence type it is. The search is
		// depth-first and returns the first match, or null.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findByText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void pullingUpTheEffectiveListLoadsTheNextPage() throws Exception {
		List<JsonObject> table = Programs.server().state().table("orders");
		List<JsonObject> added = new ArrayList<>();
		// Adds twelve effective orders for the agent. With a first page of 10, the first pull up
		// brings the count to 12, and a second pull finds no more and shows the toast.
		for (int i = 1; i <= 12; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("orderId", "OPAGE" + (100 + i));
			o.addProperty("userId", "100002");
			o.addProperty("kind", "effective");
			o.addProperty("insName", "翻页险" + i);
			o.addProperty("itemDesc", "翻页 " + i);
			o.addProperty("payPrem", "1.00");
			o.addProperty("createTime", "2023-01-" + (10 + i));
			o.addProperty("completionTime", "2023-01-" + (10 + i));
			added.add(o);
		}
		table.addAll(added);
		// finally removes the added rows so other tests see the seeded table.
		try {
			OrdersActivity orders = orders("13800000002", "Agent1234");
			RecyclerView list = tabList(orders, "effectiveFragment");
			assertEquals(10, list.getAdapter().getItemCount());
			SignedInUser.pullUp((View) list.getParent(), list);
			assertEquals(12, list.getAdapter().getItemCount());
			// "翻页 1" has the earliest createTime of the twelve, so with newest first it shows only
			// once the second page has loaded.
			assertTrue(texts(orders), texts(orders).contains("翻页 1"));
			SignedInUser.pullUp((View) list.getParent(), list);
			assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		} finally {
			table.removeAll(added);
		}
	}

	@Test
	public void searchByApplicantFindsTheOrdersOrShowsNone() throws Exception {
		OrdersActivity orders = orders("13800000001", "Test1234");
		assertTrue(texts(orders), texts(orders).contains("搜索") && !texts(orders).contains("已失联"));
		OrderReachActivity reach = SignedInUser.open(orders, orders.findViewById(R.id.rl_reach), OrderReachActivity.class);
		EditText box = (EditText) reach.findViewById(R.id.tv_reach);
		box.setText("无此人");
		// Submits through the keyboard's search action, as the screen's editor listener receives
		// it.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Programs.idle(1500);
		assertEquals(View.VISIBLE, reach.findViewById(R.id.ll_order_empty).getVisibility());
		// A search with no match shows the empty view and the effective tab's empty toast.
		assertEquals("您暂无已生效订单", ShadowToast.getTextOfLatestToast());
		box.setText("测试客户");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Programs.idle(1500);
		assertTrue(texts(reach), texts(reach).contains("测试医疗险") && texts(reach).contains("测试意外险"));
		// On the search screen the tabs split the found orders as they do on the main orders
		// screen.
		reach.findViewById(R.id.ll_underwriting).performClick();
		Programs.idle(1500);
		assertTrue(texts(reach), texts(reach).contains("测试重疾险") && !texts(reach).contains("测试意外险"));
	}

	@Test
	public void payingAnIncompleteOrderTakesItOffTheIncompleteTab() throws Exception {
		JsonObject order = Programs.server().state().find("orders", "orderId", "U0000001");
		// deepCopy keeps the order's fields so the finally block can restore them into the same
		// object the backend holds.
		JsonObject before = order.deepCopy();
		try {
			OrdersActivity orders = orders("13800000001", "Test1234");
			orders.findViewById(R.id.ll_incomplete).performClick();
			Programs.idle(1500);
			RecyclerView list = tabList(orders, "incompleteFragment");
			assertEquals(2, list.getAdapter().getItemCount());
			// newest first: U0000002 (to complete), then U0000001 (to pay)
			list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_status).performClick();
			Programs.idle(1500);
			// After the charge notice the incomplete tab drops from 2 orders to 1.
			assertEquals("已通知扣款", ShadowToast.getTextOfLatestToast());
			assertEquals(1, list.getAdapter().getItemCount());
			assertFalse(texts(orders), texts(orders).contains("发起扣款"));
		} finally {
			// Clears every key, iterating over a copy of the key set so the set is not changed
			// while being walked, then re-adds the saved fields. Fields the payment added are
			// dropped as well.
			for (String k : new ArrayList<>(order.keySet())) {
				order.remove(k);
			}
			for (String k : before.keySet()) {
				order.add(k, before.get(k));
			}
		}
	}

	static RecyclerView tabList(OrdersActivity orders, String tag) {
		// Both tab tags used here resolve to a list with the rl_order_effective id, so one lookup
		// serves them.
		return (RecyclerView) orders.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rl_order_effective);
	}
}
