/*
 * Covers FinancialQueryActivity, the wealth screen with a products tab and a my-wealth tab. A
 * guest opening it from the main screen sees the backend's products and can open a product page; a
 * signed-in seed user sees their product's name and figures and opens its page from the list. The
 * last test closes the screen with its back control, then posts a revenue event through
 * EventsHandler and checks the destroyed screen's yesterday-income text is not updated.
 */
package com.lorvirel.eb.mainhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.main.EbSteps;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.more.EbAccounts;
import com.lorvirel.eb.product.entity.BuyerInfo;
import com.lorvirel.eb.product.event.GetRevenueInfoEvent;
import com.lorvirel.eb.product.parse.GetRevenueInfoRspinfo;
import com.lorvirel.run.EbTestRunner;
import com.lorvirel.run.Programs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** My wealth: the signed-in customer's universal-life products, their figures and a product's page. */
@RunWith(EbTestRunner.class)
public class WealthJobsTest {
	private Application app;

	@Before
	public void setUp() {
		// Clears all EventsHandler listeners so only screens built in this test are registered.
		Programs.server();
		EventsHandler.getIntance().removeAllListener();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void close() {
		EbSteps.closeAll();
	}

	@Test
	public void productsTabListsTheBackendsWealthProductsWhichOpenTheirPages() throws Exception {
		MainActivity main = EbSteps.firstRun();
		// Opened from the main screen after firstRun, with no one signed in.
		FinancialQueryActivity.gotoFinancialQueryActivity(main);
		Activity wealth = EbSteps.next(main);
		// a guest sees the products tab: the backend's conductItems modules
		LinearLayout products = (LinearLayout) wealth.findViewById(R.id.linearlayout_finaning_product_content);
		// The backend's conductItems give two product rows.
		assertEquals(2, products.getChildCount());
		// only the products tab's own content is seen: no my-wealth figures, no log-in prompt
		assertTrue(products.isShown() && !wealth.findViewById(R.id.textview_totle_amount).isShown());
		assertTrue(!wealth.findViewById(R.id.id_button_login_now).isShown());
		// The first row is the product with code A001, whose page is the product index page with
		// that code.
		products.getChildAt(0).performClick();
		String page = shadowOf(wealth).getNextStartedActivity().getStringExtra("url");
		assertTrue(page, page.endsWith("/SL_EFS/mweb/product/index.html?code=A001"));
	}

	@Test
	public void myWealthListAndFigures() {
		EbAccounts.login("13800000001", "Test1234");
		// A bare Activity serves as the caller; its next started intent, the wealth screen's, is
		// started by hand.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		FinancialQueryActivity.gotoFinancialQueryActivity(caller);
		Activity wealth = Programs.start(shadowOf(caller).getNextStartedActivity());
		// 2.5 s lets the product list and the revenue figures arrive before the texts are read.
		Programs.idle(2500);
		List<String> texts = Programs.visibleTexts(wealth);
		assertTrue(texts.toString(), texts.contains("测试年金险"));
		assertTrue(texts.toString(), texts.contains("5200.35"));
		assertTrue(texts.toString(), texts.contains("200.35"));
		// the signed-in user's my-wealth tab: no log-in prompt, no products
		assertTrue(texts.toString(), !texts.contains("登录") && !texts.contains("注册"));
		assertTrue(!wealth.findViewById(R.id.linearlayout_finaning_product_content).isShown());
		ListView list = (ListView) wealth.findViewById(R.id.listview_my_finaning);
		// Row 0 is the product with code A001.
		shadowOf(list).performItemClick(0);
		android.content.Intent page = shadowOf(wealth).getNextStartedActivity();
		assertEquals(ModuleUrlActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("code=A001"));
	}

	/** Closed with back, the screen is let go and later figures no longer reach it. */
	@Test
	public void aClosedScreenIsLetGo() {
		ActivityController<FinancialQueryActivity> wealth = Robolectric.buildActivity(FinancialQueryActivity.class).setup();
		// Back is clicked before the lifecycle runs down to destroy; after that the static
		// activity reference must be null.
		wealth.get().findViewById(R.id.id_text_back).performClick();
		wealth.pause().stop().destroy();
		assertNull(FinancialQueryActivity.activity);
		// A revenue answer with finType U and yesterday's revenue 1.23 is posted by hand; a screen
		// still listening would show 1.23 in its yesterday-income text.
		GetRevenueInfoRspinfo figures = new GetRevenueInfoRspinfo();
		figures.buyerInfo = new BuyerInfo();
		figures.buyerInfo.setFinType("U");
		figures.buyerInfo.setYesterdayRevenue("1.23");
		EventsHandler.getIntance().setActionEvent(new GetRevenueInfoEvent(figures));
		EventsHandler.getIntance().eventHandler();
		assertNotEquals("1.23", ((TextView) wealth.get().findViewById(R.id.textview_yesterday_income)).getText().toString());
	}
}
