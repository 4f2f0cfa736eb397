/*
 * Shows a user's orders split into three month groups, with only one group open at a time.
 * initViews opens a wait dialog and asks only for the server time. The server-time event in
 * actionPerformed then sends the order list query. The list event hands the raw orders to
 * OrderListAdapterUtil, which fills parents and children, and then draws the month titles and the
 * open group. isExpand is the shared index (0, 1 or 2) that drawing, title clicks and row clicks
 * all use to pick the group.
 */
package com.lorvirel.app.main.account.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DateUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.OrderStatusInfoByMouth;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderInfoQueryEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.event.ServerTimeQueryEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.utils.OrderListAdapterUtil;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class OrderListQueryActivity   extends BaseActivity {
	private User user;
	
	
	/**
	 * Requests go out through this op, and their results are handled by event type in
	 * actionPerformed rather than at the call site.
	 */
	private OrderOpInterface orderOp;
	/**
	 * Holds the most recently initialised instance; it is cleared when that instance is destroyed.
	 */
	private static OrderListQueryActivity activity;
	
	
	
	private String orderDateStart;
	private String orderDateEnd;
	private String orderStatus;
	/**
	 * Holds one month header per group. showTitleList reads entries 0 to 2, so getListDatas must
	 * leave at least three here.
	 */
	private List<OrderStatusInfoByMouth> parents;
	
	/**
	 * Holds the orders of each group, in the same order as parents. isExpand selects the inner
	 * list, and a row's view id is its index in that list.
	 */
	private List<List<Order>> children;
	/**
	 * Holds the raw result of the last list query. setShowOrderList replaces it whole before
	 * getListDatas splits it by month.
	 */
	private Vector<Order> showOrderList;
	private OrderListAdapterUtil orderListAdapterUtil;
	
	/**
	 * Holds the server date. It stays null until the server-time event arrives, and
	 * getShowOrderListData will not build groups without it.
	 */
	private Date today = null;
	
	private LinearLayout linearLayoutOrderListThisMonth;
	private LinearLayout linearLayoutOrderListLastMonth;
	private LinearLayout linearLayoutOrderListLastTwoMonth;
	
	/**
	 * Selects the open group: 0 for the first containers, 1 for the second, 2 for the third. Only
	 * title clicks change it.
	 */
	private int isExpand = 0;
	
	private RelativeLayout linearLayoutOrderListTitleThisMonth;
	private RelativeLayout linearLayoutOrderListTitleLastMonth;
	private RelativeLayout linearLayoutOrderListTitleLastTwoMonth;
	private TextView textViewThisMonth;
	private TextView textViewLastMonth;
	private TextView textViewLastTwoMonth;
	private ScrollView scrollViewOrderListThisMonth;
	private ScrollView scrollViewOrderListLastMonth;
	private ScrollView scrollViewOrderListLastTwoMonth;
	
	private EventsHandler eventshandler = null;
	/**
	 * These status codes are compared with Order.getOrderStatus. A row click on 2 or 7 opens the
	 * pay page; any other status opens the order details.
	 */
	private final int WAITTING_FOR_PAY = 2;
	private final int FAILED_TO_PAY = 3;
	private final int SUCCEED_TO_PAY = 4;
	private final int ORDER_COMPLETED = 5;
	private final int CANCLE = 6;
	private final int WAITTING_FOR_PAY_COMFIRM = 7;
	private final int CLIENT_CANCLE = 8;
	private final int DELETE = 9;
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_order_query;
	}

	@Override
	public void initViews() {
		activity = this;
		
		user = ((MainApplication)getApplication()).getUser_2();
		orderStatus = "";
		// The wait stays open through the server-time reply. Only the list reply, the info reply
		// or an error event closes it.
		showWait();
		orderOp = (OrderOpInterface) LocalProxy.newInstance(
				new OrderHttpPostOp(
						this),this);
		// Only the time query is sent here. The list query needs the server date, so it is sent
		// from actionPerformed.
		orderOp.ServerTimeQuery();
		
		orderListAdapterUtil = new OrderListAdapterUtil();
		parents = new ArrayList<>();
		showOrderList = new Vector<>();
		children = new ArrayList<>();
		
		// Caches the containers, scroll views and titles that showOrderList, showTitleList and the
		// title click handler use.
		showWidget();
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	@Override
	public void viewOnClick(View v) {
		// There is no return after finish, so a back click also reaches the else branch below.
		// OrderListOnClick acts only when the id equals a row position.
		if(v.getId() == R.id.id_linearlayout_title_left) {
			finish();
		}
		
		// Any click that is not a month title is treated as a possible order row.
		if(v.getId() == R.id.id_linearlayout_order_info_first_parent ||
				v.getId() == R.id.id_linearlayout_order_info_second_parent ||
				v.getId() == R.id.id_linearlayout_order_info_third_parent){
			OrderListTitleOnClick(v);
		} else {
			OrderListOnClick(v);
		}
	}
	
	@Override
	public void initEventListener() {
		eventshandler = EventsHandler.getIntance();
		// Registering lets actionPerformed receive the query results; onDestroy removes the
		// listener again.
		eventshandler.registerListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// eventshandler is still null if initEventListener never ran.
		if(eventshandler != null) {
			eventshandler.removeListener(this);
		}
		// The static is cleared only while it still points here, so a newer instance that has
		// already replaced it keeps its reference.
		if(activity == this) {
			activity = null;
		}
	}
	
	/**
	 * Each branch sets isExpand and then redraws. showOrderList clears all three containers and
	 * fills only the chosen group, so the other groups are emptied. All three title backgrounds
	 * are reset, and only the chosen scroll view stays visible.
	 */
	private void OrderListTitleOnClick(View v) {
		
		switch (v.getId()) {
		case R.id.id_linearlayout_order_info_first_parent:
			isExpand = 0;
			showOrderList();
			linearLayoutOrderListTitleThisMonth.setBackgroundResource(R.color.gray2);
			linearLayoutOrderListTitleLastMonth.setBackgroundResource(R.color.gray2);
			linearLayoutOrderListTitleLastTwoMonth.setBackgroundResource(R.color.gray2);
			scrollViewOrderListThisMonth.setVisibility(View.VISIBLE);
			scrollViewOrderListLastMonth.setVisibility(View.GONE);
			scrollViewOrderListLastTwoMonth.setVisibility(View.GONE);
			break;
			
		case R.id.id_linearlayout_order_info_second_parent:
			isExpand = 1;
			showOrderList();
			linearLayoutOrderListTitleThisMonth.setBackgroundResource(R.color.gray2);
			linearLayoutOrderListTitleLastMonth.setBackgroundResource(R.color.gray2);
			linearLayoutOrderListTitleLastTwoMonth.setBackgroundResource(R.color.gray2);
			scrollViewOrderListThisMonth.setVisibility(View.GONE);
			scrollViewOrderListLastMonth.setVisibility(View.VISIBLE);
			scrollViewOrderListLastTwoMonth.setVisibility(View.GONE);
			break;
			
		case R.id.id_linearlayout_order_info_third_parent:
			isExpand = 2;
			showOrderList();
			linearLayoutOrderListTitleThisMonth.setBackgroundResource(R.color.gray2);
			linearLayoutOrderListTitleLastMonth.setBackgroundResource(R.color.gray2);
			linearLayoutOrderListTitleLastTwoMonth.setBackgroundResource(R.color.gray2);
			scrollViewOrderListThisMonth.setVisibility(View.GONE);
			scrollViewOrderListLastMonth.setVisibility(View.GONE);
			scrollViewOrderListLastTwoMonth.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Row view ids are matched against positions in the open group. i and j count up from 0
	 * together, so a view id of 3 selects the fourth order. An id outside 0 to size-1 does
	 * nothing. If children is empty, nothing happens.
	 */
	private void OrderListOnClick(View v) {
		if(children != null) {
			int i = -1 ;
			if(children.size() > 0) {
				for (int j = 0; j < children.get(isExpand).size(); j++) {
					i++;
					// order rows carry their list position as view id
					if(v.getId() == i ) {
						Order order =children.get(isExpand).get(j);
						int orderStatus = order.getOrderStatus();
						// An order waiting for payment or for payment confirmation opens the pay
						// page instead of the details screen.
						if(orderStatus == WAITTING_FOR_PAY || orderStatus == WAITTING_FOR_PAY_COMFIRM) {
							gotoPayHtml(order.getPayPath());
						} else {
							OrderInfoActivity.gotoOrderInfoActivity(this, order);
						}
					}
				}
			}
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		switch(actionEvent.getEventType()){
		case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH:
			waitClose();
			OrderListQueryEvent orevent = (OrderListQueryEvent)actionEvent;
			// The new list replaces the old one, and showOrderListQueryActivity then rebuilds the
			// groups and redraws.
			setShowOrderList(orevent.getOrderList());
			showOrderListQueryActivity();
			break;
		case OrderEvent.CLIENT_EVENT_ORDER_INFO_QUERY_FINISH:
			waitClose();
			OrderInfoQueryEvent oevent = (OrderInfoQueryEvent)actionEvent;
			oevent.getOrderInfo().getCartItem().getItemDetail().getAPPP_RODUCT();
			oevent.getOrderInfo().getOrderId().toString();
			oevent.getOrderInfo().getOrderAmount().toString();
			break;
		case OrderEvent.CLIENT_EVENT_SERVER_TIME_QUERY_FINISH:
			ServerTimeQueryEvent tostartdata = (ServerTimeQueryEvent)actionEvent;
			orderDateStart = DateUtils.getFirstDayOfTwoMonthAgo(tostartdata.getDate());
			orderDateEnd = new SimpleDateFormat("yyyy-MM-dd").format(tostartdata.getDate());
			// Kept for getListDatas, which groups the orders by month relative to this date.
			today = tostartdata.getDate();
			// The list query is sent only once the server date arrives. The range therefore comes
			// from the server date rather than the device clock: from the first day of two months
			// ago to today, limited to statuses "04,05". The answer returns
			// as event 5003.
			orderOp.OrderListQuery(user.getUserId(), orderDateStart, orderDateEnd, "04,05");
			break;
		// An error closes the wait and leaves the current lists as they are.
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		}
	}

	private void showWidget() {
		linearLayoutOrderListThisMonth = (LinearLayout) findViewById(R.id.id_linearlayout_order_info_first);
		linearLayoutOrderListLastMonth = (LinearLayout) findViewById(R.id.id_linearlayout_order_info_second);
		linearLayoutOrderListLastTwoMonth = (LinearLayout) findViewById(R.id.id_linearlayout_order_info_third);
		
		scrollViewOrderListThisMonth = (ScrollView) findViewById(R.id.id_scrollview_order_info_first);
		scrollViewOrderListLastMonth = (ScrollView) findViewById(R.id.id_scrollview_order_info_second);
		scrollViewOrderListLastTwoMonth = (ScrollView) findViewById(R.id.id_scrollview_order_info_third);
		
		linearLayoutOrderListTitleThisMonth = (RelativeLayout) findViewById(R.id.id_linearlayout_order_info_first_parent);
		linearLayoutOrderListTitleLastMonth = (RelativeLayout) findViewById(R.id.id_linearlayout_order_info_second_parent);
		linearLayoutOrderListTitleLastTwoMonth = (RelativeLayout) findViewById(R.id.id_linearlayout_order_info_third_parent);
		
		textViewThisMonth = (TextView) findViewById(R.id.id_textview_order_month_first);
		textViewLastMonth = (TextView) findViewById(R.id.id_textview_order_month_second);
		textViewLastTwoMonth = (TextView) findViewById(R.id.id_textview_order_month_third);
	}
	
	private void setShowOrderList(Vector<Order> orderList) {
		this.showOrderList = orderList;
	}
	
	/**
	 * 跳转到订单查询页面
	 *
	 *<li>参数：@param context
	 */
	public static void gotoOrderListQueryActivity(Context context) {
		 // Only starts the screen; data loading begins when the new instance runs initViews.
		 Intent intent = new Intent();
	     intent.setClass(context, OrderListQueryActivity.class);
	     context.startActivity(intent);
	}
	
	/**
	 * The order matters: the groups must be built before showTitleList reads parents and
	 * showOrderList reads children.
	 */
	private void showOrderListQueryActivity() {
		getShowOrderListData();
		showTitleList();
		showOrderList();
	}
	
	private void showOrderList() {
		linearLayoutOrderListThisMonth.removeAllViews();
		linearLayoutOrderListLastMonth.removeAllViews();
		linearLayoutOrderListLastTwoMonth.removeAllViews();
		
		int viewTotleNumber = 4; //listView一页显示的个数
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Uses int arithmetic with the multiplication first: heightPixels * 520 / 1280. A
        // 1920-pixel-high screen gives 998400 / 1280 = 780 pixels.
        int listMaxHeight = displayMetrics.heightPixels * (viewTotleNumber * 130) / 1280;
		
		// With no groups at all, only an error is logged, and all three containers stay empty
		// after the clears above.
		if(children == null || children.size() <= 0) {
			LorviRelLog.logError("OrderListQueryActivity获取不到订单列表数据");
		} else {
			
			// children must have an entry at isExpand, otherwise List.get throws
			// IndexOutOfBoundsException.
			if(children.get(isExpand) != null && children.get(isExpand).size() > 0) {
				int j = 0;
				
				for (int i = 0; i < children.get(isExpand).size(); i++) {

					// j always equals i here, so each row's view id is its index in the group,
					// which OrderListOnClick relies on.
					RelativeLayout linearLayout = getOrderInfoLinearLayout(children.get(isExpand).get(i),j);
					j++;
					
					switch (isExpand) {
					case 0:
						linearLayoutOrderListThisMonth.addView(linearLayout);
						break;
					case 1:
						linearLayoutOrderListLastMonth.addView(linearLayout);
						break;
					case 2:
						linearLayoutOrderListLastTwoMonth.addView(linearLayout);
						break;

					default:
						break;
					}
					
					// These checks run after every addView, so the last row decides the heights.
					// The two closed containers were just cleared, so they always stay under five
					// and wrap their content. The open one wraps up to four rows and is capped at
					// listMaxHeight from five rows on.
					if(linearLayoutOrderListThisMonth.getChildCount() < 5) {
						LinearLayout.LayoutParams pamras = null;
						pamras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						scrollViewOrderListThisMonth.setLayoutParams(pamras);
					} else {
						LinearLayout.LayoutParams pamras = null;
						pamras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listMaxHeight);
						scrollViewOrderListThisMonth.setLayoutParams(pamras);
					}
					
					if(linearLayoutOrderListLastMonth.getChildCount() < 5) {
						LinearLayout.LayoutParams pamras = null;
						pamras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						scrollViewOrderListLastMonth.setLayoutParams(pamras);
					} else {
						LinearLayout.LayoutParams pamras = null;
						pamras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listMaxHeight);
						scrollViewOrderListLastMonth.setLayoutParams(pamras);
					}
					
					if(linearLayoutOrderListLastTwoMonth.getChildCount() < 5) {
						LinearLayout.LayoutParams pamras = null;
						pamras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						scrollViewOrderListLastTwoMonth.setLayoutParams(pamras);
					} else {
						LinearLayout.LayoutParams pamras = null;
						pamras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listMaxHeight);
						scrollViewOrderListLastTwoMonth.setLayoutParams(pamras);
					}
					
				}
			} else {
				
				// An open group with no orders gets a placeholder view instead of rows.
				LinearLayout linearLayout = getEmptyLinearLayout();
				
				switch (isExpand) {
				case 0:
					linearLayoutOrderListThisMonth.addView(linearLayout);
					break;
				case 1:
					linearLayoutOrderListLastMonth.addView(linearLayout);
					break;
				case 2:
					linearLayoutOrderListLastTwoMonth.addView(linearLayout);
					break;

				default:
					break;
				}
			}
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private RelativeLayout getOrderInfoLinearLayout(Order order,int id) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rootView = inflater.inflate(R.layout.linearlayout_order_info, null);
		RelativeLayout orderInfoLayout = (RelativeLayout) rootView.findViewById(R.id.id_linearlayout_order_info);
		orderInfoLayout.setId(id);
		orderInfoLayout.setOnClickListener(this);
		if(order != null) {
			if(order.getOrderDesc() != null) {
				((TextView)rootView.findViewById(R.id.id_textview_order_productname)).setText(order.getOrderDesc());
			}
			if(order.getCreatedTime() != null) {
				((TextView)rootView.findViewById(R.id.id_textview_order_creat_date)).setText(order.getCreatedTime());
			}
			if(order.getOrderAmount() != 0) {
				((TextView)rootView.findViewById(R.id.id_textview_order_prem)).setText(String.valueOf(order.getOrderAmount()) + "元");
			} else {
				((TextView)rootView.findViewById(R.id.id_textview_order_prem)).setText("0.0" + "元");
			}
			
			int orderStatus = order.getOrderStatus();
			// Statuses 2 and 7 show the waiting-for-pay text, 4 and 5 the completed text, and 6
			// and 8 the cancelled text. Statuses 3 and 9 only log, and unknown values fall to
			// default; in all three cases the status view keeps the text it was inflated with.
			switch (orderStatus) {
			case WAITTING_FOR_PAY:
				((TextView)rootView.findViewById(R.id.id_textview_order_status)).setText(R.string.STR_ORDER_STATUS_WAITTING_FOR_PAY);
				break;
				
			case FAILED_TO_PAY:
				LorviRelLog.logErrorByClass("OrderListQueryActivity", "出错，不应该出现删除状态的订单");
				break;
				
			case SUCCEED_TO_PAY:
				((TextView)rootView.findViewById(R.id.id_textview_order_status)).setText(R.string.STR_ORDER_STATUS_ORDER_COMPLETED);
				break;
				
			case ORDER_COMPLETED:
				((TextView)rootView.findViewById(R.id.id_textview_order_status)).setText(R.string.STR_ORDER_STATUS_ORDER_COMPLETED);
				break;
				
			case CANCLE:
				((TextView)rootView.findViewById(R.id.id_textview_order_status)).setText(R.string.STR_ORDER_STATUS_CANCLE);
				break;

			case WAITTING_FOR_PAY_COMFIRM:
				((TextView)rootView.findViewById(R.id.id_textview_order_status)).setText(R.string.STR_ORDER_STATUS_WAITTING_FOR_PAY);
				break;
				
			case CLIENT_CANCLE:
				((TextView)rootView.findViewById(R.id.id_textview_order_status)).setText(R.string.STR_ORDER_STATUS_CANCLE);
				break;
				
			case DELETE:
				LorviRelLog.logErrorByClass("OrderListQueryActivity", "出错，不应该出现删除状态的订单");
				break;

			default:
				break;
			}
		}
		return orderInfoLayout;
	}
	
	private LinearLayout getEmptyLinearLayout() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rootView = inflater.inflate(R.layout.linearlayout_order_empty, null);
		return (LinearLayout) rootView.findViewById(R.id.id_linearlayout_order_empty);
	}
	
	/**
	 * Title clicks are enabled only here, after the first list reply, so the titles do nothing
	 * before data is drawn.
	 */
	private void showTitleList() {
		linearLayoutOrderListTitleThisMonth.setOnClickListener(this);
		linearLayoutOrderListTitleLastMonth.setOnClickListener(this);
		linearLayoutOrderListTitleLastTwoMonth.setOnClickListener(this);
		// parents must hold at least three entries, otherwise List.get throws
		// IndexOutOfBoundsException.
		textViewThisMonth.setText(parents.get(0).getMonth());
		textViewLastMonth.setText(parents.get(1).getMonth());
		textViewLastTwoMonth.setText(parents.get(2).getMonth());
	}
	
	private void getShowOrderListData() {
		// today is set in the server-time branch before the list query is sent, so the list reply
		// normally finds it.
		if(today != null) {
			orderListAdapterUtil.getListDatas(parents, children , showOrderList, today);
		} else {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, "获取服务器日期失败", 0).show();
		}
	}

	private void gotoPayHtml(String payPath) {
		// A null or empty pay path shows a message instead of opening the browser.
		if(payPath == null || payPath.length() <= 0) {
			Toast.makeText(this, "支付无法完成", 0).show();
		} else {
			int payType = 1;
			// The pay type is passed to the browser screen as the string "1".
			BrowerX5Activity.gotoBrowerX5Activity(this, payPath, ""+payType);
		}
	}
}
