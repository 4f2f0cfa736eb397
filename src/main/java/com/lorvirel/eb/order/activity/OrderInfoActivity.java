/*
 * Shows the details of one Order passed in the launching Intent under the "Order" key. onCreate
 * reads it, wires the back button, looks up the views, and then initView picks a status panel and
 * fills the text fields. Status codes 4 and 5 show the success panel and hide the failure panel.
 * Codes 6 and 8 do the opposite. Codes 1, 2 and 7, and any unlisted value, leave both panels as
 * the layout defines them. gotoOrderInfoActivity is the launch helper, and onResume and onPause
 * report to the analytics agent.
 */
package com.lorvirel.eb.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.app.main.account.entiry.Order;
import com.umeng.analytics.MobclickAgent;

public class OrderInfoActivity extends WaitingActivity implements View.OnClickListener {
	private RelativeLayout relativeLayoutSuccessful;
	private RelativeLayout relativeLayoutFailed;
	/**
	 * Status codes compared in initView; code 3 has no constant, so it leaves the panels untouched
	 * like any other unlisted value.
	 */
	private final int FILLED_IN = 1;// 完成订单填写
	private final int WAITTING_FOR_PAY = 2;// 等待用户支付
	private final int SUCCEED_TO_PAY = 4; // 支付成功
	private final int ORDER_COMPLETED = 5; // 订单完成
	private final int CANCLE = 6;
	private final int WAITTING_FOR_PAY_COMFIRM = 7;
	private final int CLIENT_CANCLE = 8; // 客户中途取消

	private Order order;
	private TextView textViewOrderDesc;
	private TextView textViewOrderAmount;
	private TextView textViewOrderId;
	private TextView textViewOrderAppDate;
	/**
	 * Set to this in initView, and onClick finishes through it; this works because no click is
	 * delivered before onCreate has returned.
	 */
	private OrderInfoActivity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.activity_order_info);
		((MainApplication) getApplication()).addActivity(this);

		this.order = (Order) getIntent().getSerializableExtra("Order");
		registwidget();
		// Must run before initView, because initView and its helpers write to the view fields
		// found here and would otherwise hit null.
		findView();
		initView(order);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			// The back control closes this screen and returns to the one that launched it.
			activity.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: gotoOrderInfoActivity
	 * @Description: 跳转到订单详情页面
	 * @param currentContext
	 * @return void
	 */
	public static void gotoOrderInfoActivity(Context currentContext, Order order) {
		Intent intent = new Intent();
		// The key must match the "Order" key read in onCreate, or the new screen gets null and
		// fails in initView.
		intent.putExtra("Order", order);
		intent.setClass(currentContext, OrderInfoActivity.class);
		currentContext.startActivity(intent);
	}

	private void registwidget() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}

	private void findView() {
		textViewOrderDesc = (TextView) findViewById(R.id.id_textview_order_info_order_desc);
		textViewOrderAmount = (TextView) findViewById(R.id.id_textview_order_info_orderamount);
		textViewOrderAppDate = (TextView) findViewById(R.id.id_textview_order_info_createdtime);
		textViewOrderId = (TextView) findViewById(R.id.id_textview_order_info_orderid);
		relativeLayoutSuccessful = (RelativeLayout) findViewById(R.id.id_relativelayout_order_info_successful);
		relativeLayoutFailed = (RelativeLayout) findViewById(R.id.id_relativelayout_order_info_failed);
	}

	private void initView(Order order) {
		activity = this;
		int orderStatus = order.getOrderStatus();
		// For example, status 5 calls showSuccessfulInfo, while status 2 matches a case that
		// changes no panel.
		switch (orderStatus) {
		case FILLED_IN:// 完成订单填写
			break;
		case WAITTING_FOR_PAY:// 等待用户支付
			break;
		case SUCCEED_TO_PAY: // 支付成功
			showSuccessfulInfo();
			break;
		case ORDER_COMPLETED: // 订单完成
			showSuccessfulInfo();
			break;
		case WAITTING_FOR_PAY_COMFIRM:

			break;
		case CANCLE:
			showFailedInfo();
			break;
		case CLIENT_CANCLE:
			showFailedInfo();
			break;
		}
		// 设置控件值
		initOrderInfo(order);
	}

	/**
	 * The amount goes through String.valueOf because a bare int given to setText would be read as
	 * a string resource id rather than shown as text.
	 */
	private void initOrderInfo(Order order) {
		textViewOrderDesc.setText(order.getOrderDesc());
		textViewOrderAmount.setText(String.valueOf(order.getOrderAmount()));
		textViewOrderId.setText(order.getOrderId());
		textViewOrderAppDate.setText(order.getCreatedDateAndTime());
	}

	private void showSuccessfulInfo() {
		// Both panels are set on each call, so afterwards exactly one of them is visible.
		relativeLayoutSuccessful.setVisibility(View.VISIBLE);
		relativeLayoutFailed.setVisibility(View.GONE);
	}

	private void showFailedInfo() {
		relativeLayoutFailed.setVisibility(View.VISIBLE);
		relativeLayoutSuccessful.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**********友盟统计******begin*************/
		MobclickAgent.onResume(this); 
		/**********友盟统计******end*************/
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**********友盟统计******begin*************/
		MobclickAgent.onPause(this);
		/**********友盟统计******end*************/
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
