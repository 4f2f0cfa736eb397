/*
 * Tests the service tab for a signed-in customer. serviceTab signs in through SignedInUser.login
 * and switches to the tab. One test finds a grid entry by its visible text, climbs to its item
 * view, and clicks it through the grid's AdapterView. The other opens the finance market, checks
 * the wealth policy figures and the browser intent of the first product, then checks the empty
 * block of the investment-linked list. Each check reads the screen through Programs.visibleTexts
 * or by finding views, and reads started activities through the Robolectric shadow.
 */
package com.lorvirel.app.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.orders.SignedInUser;
import com.lorvirel.app.main.account.view.AdviceFeedBackActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.run.Programs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service tab: the policy-service grid and the finance market. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ServiceTabJobsTest {

	@BeforeClass
	public static void backend() {
		// Called once before any test; serviceTab then signs in against this server.
		Programs.server();
	}

	/**
	 * Returns all visible texts as one string, which assertions use both for contains checks and
	 * as the failure message.
	 */
	static String texts(Activity a) {
		return Programs.visibleTexts(a).toString();
	}

	static MainActivity serviceTab() throws Exception {
		MainActivity main = SignedInUser.login("13800000001", "Test1234");
		// ll_main_serve is the tab button that switches MainActivity to the service tab.
		main.findViewById(R.id.ll_main_serve).performClick();
		Programs.idle(1500);
		return main;
	}

	@Test
	public void aPolicyServiceEntryOfTheGridOpensItsScreen() throws Exception {
		MainActivity main = serviceTab();
		assertTrue(texts(main), texts(main).contains("保单服务") && texts(main).contains("建议反馈"));
		// findText skips hidden views, so it returns the grid entry the user can actually see.
		View entry = findText(main.getWindow().getDecorView(), "建议反馈");
		View parent = entry;
		// The climb stops at the direct child of the AdapterView, which is the item view that
		// performItemClick expects. If no ancestor is an AdapterView, the climb reaches the view
		// root, and the cast to View fails.
		while (!(parent.getParent() instanceof AdapterView)) {
			parent = (View) parent.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) parent.getParent();
		// getPositionForView works from any descendant of an item, so the text view itself can be
		// passed.
		int position = grid.getPositionForView(entry);
		grid.performItemClick(parent, position, grid.getItemIdAtPosition(position));
		Programs.idle(500);
		// Clicking the entry must start AdviceFeedBackActivity.
		assertEquals(AdviceFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void financeMarketShowsTheCustomersWealthPoliciesAndTheirFigures() throws Exception {
		MainActivity main = serviceTab();
		// tv_service_lccx opens the finance market list.
		main.findViewById(R.id.tv_service_lccx).performClick();
		Programs.idle(2000);
		// The product name, two amounts and the rate must all be on screen for the customer's
		// wealth policies.
		assertTrue(texts(main), texts(main).contains("测试年金险") && texts(main).contains("5200.35") && texts(main).contains("200.35") && texts(main).contains("3.5%"));
		ListView products = (ListView) main.findViewById(R.id.listview_my_finaning);
		// Clicks row 0 with id 0; getChildAt(0) is the first row that is laid out.
		products.performItemClick(products.getChildAt(0), 0, 0);
		Programs.idle(300);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(BrowerX5Activity.class.getName(), detail.getComponent().getClassName());
		// The product page opens in BrowerX5Activity, with a URL in the extras that carries the
		// product code A001.
		assertTrue(detail.getExtras().toString(), detail.getExtras().toString().contains("/SL_EFS/mweb/product/index.html?code=A001"));

		// no investment-linked policy: the "none bought" block
		main.findViewById(R.id.textview_insurance_investment).performClick();
		Programs.idle(1500);
		// The empty block appears, the total label is reset, and the amount shows "0.00".
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_no_buy_finaning).getVisibility());
		assertEquals("持有金额（元）", ((TextView) main.findViewById(R.id.textview_totle_amount)).getText().toString());
		assertEquals("0.00", ((TextView) main.findViewById(R.id.textview_buy_amount)).getText().toString());
	}

	/**
	 * Searches depth first and returns the first TextView whose text equals the given text
	 * exactly. contentEquals compares a styled CharSequence by its characters. isShown also
	 * requires every ancestor to be visible. Returns null when nothing matches.
	 */
	static View findText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
