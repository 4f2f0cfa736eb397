/*
 * Shows the signed-in user's orders in three month tabs and opens a payment page or an order
 * detail screen when a row is tapped. Loading takes two calls, both answered through the shared
 * EventsHandler: onCreate asks for the server date, and that reply sets the date range for the
 * order list query. When the list reply arrives, OrderListAdapterUtil splits it into month titles
 * (parents) and per-month order lists (children), and showOrderList fills the rows of the selected
 * tab. isExpand holds the selected tab index, and both rendering and tap handling read it to pick
 * the list in children.
 */
package com.lorvirel.eb.order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.DateUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.OrderStatusInfoByMouth;
import com.lorvirel.eb.order.event.OrderEvent;
import com.lorvirel.eb.order.event.OrderInfoQueryEvent;
import com.lorvirel.eb.order.event.OrderListQueryEvent;
import com.lorvirel.eb.order.event.ServerTimeQueryEvent;
import com.lorvirel.eb.order.op.OrderHttpPostOp;
import com.lorvirel.eb.order.op.OrderOpInterface;
import com.lorvirel.eb.order.util.OrderListAdapterUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Receives query replies through actionPerformed and clicks on rows, tab headers and the return
 * button through onClick.
 */
public class OrderListQueryActivity extends WaitingActivity implements ActionEventListener,View.OnClickListener {
	
	/**
	 * Index of the selected tab and of its list in children: 0 is the first tab, 1 the second, 2
	 * the third.
	 */
	private int isExpand;
	/**
	 * Server date from the time query reply; stays null until that reply arrives, and
	 * getShowOrderListData only builds the lists when it is set.
	 */
	private Date today = null;
	
	private User user;
	
	private OrderOpInterface orderOp;
	
	/** 界面的控件 */
    private RelativeLayout linearLayoutOrderListTitleThisMonth;
    private RelativeLayout linearLayoutOrderListTitleLastMonth;
    private RelativeLayout linearLayoutOrderListTitleLastTwoMonth;

    private ScrollView scrollViewOrderListThisMonth;
    private LinearLayout linearLayoutOrderListThisMonth;
    private ScrollView scrollViewOrderListLastMonth;
    private LinearLayout linearLayoutOrderListLastMonth;
    private ScrollView scrollViewOrderListLastTwoMonth;
    private LinearLayout linearLayoutOrderListLastTwoMonth;
    
    private TextView textViewThisMonth;
    private TextView textViewLastMonth;
    private TextView textViewLastTwoMonth;
	
	//依赖关系
	private List<OrderStatusInfoByMouth> parents;
	/**
	 * One order list per tab, in the same order as parents, so children.get(isExpand) is the list
	 * on screen.
	 */
	private List<List<Order>> children;
	/**
	 * Holds the whole list from the last reply; getListDatas splits it into parents and children.
	 */
	private Vector<Order> showOrderList;
	private OrderListAdapterUtil orderListAdapterUtil;
	
	/**
	 * Status filter passed to the list query; initView sets it to the empty string.
	 */
	private String orderStatus;
	private String orderDateStart;
	private String orderDateEnd;
	
	/** 监听事件 */
    private EventsHandler eventshandler = null;
    
    private static OrderListQueryActivity activity = null;
    
    //订单状态
    private final int WAITTING_FOR_PAY = 2;
    /**
     * Status codes compared with Order.getOrderStatus(); rows with 2 or 7 go to the payment page
     * when tapped, and rows with any other status go to the detail screen.
     */
    private final int FAILED_TO_PAY = 3;
    private final int SUCCEED_TO_PAY = 4;
    private final int ORDER_COMPLETED = 5;
    private final int CANCLE = 6;
    private final int WAITTING_FOR_PAY_COMFIRM = 7;
    private final int CLIENT_CANCLE = 8;
    private final int DELETE = 9;
    
		
	public OrderListQueryActivity() {
        this.today = null;
        this.isExpand = 0;
        this.eventshandler = null;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_order_query);
        
        ((MainApplication) this.getApplication()).addActivity(this); // 添加已打开的activity
        
        // The listener is registered before initView sends the first query, so the server date
        // reply is not missed.
        this.eventshandler = EventsHandler.getIntance();
        this.eventshandler.registerListener(this);
        
        // initView starts the server date query and shows the wait indicator; the reply comes in
        // later through actionPerformed.
        initView();
        
        showWidget();
        
        // Tab headers get their click listener only in showTitleList, after the list reply, so
        // tapping a header before then does nothing.
        findViewById(R.id.id_button_return).setOnClickListener(this);
	}
     
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		//因为是单例，退出Activity时
		if (eventshandler != null) {
			eventshandler.removeListener(this);
        }
		// Cleared only if the static field still points at this instance, so a newer instance set
		// by its own initView keeps its reference.
		if (activity == this) {
			activity = null;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onStart() {
		super.onStart();
		
	}


	@Override
	protected void onStop() {
		super.onStop();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_button_return:
				finish();
				break;
			default:
				break;
		}
		// Any click that is not on a tab header, the return button included, goes on to
		// OrderListOnClick, which acts only when the view id equals a row index.
		if (v.getId()==R.id.id_linearlayout_order_info_first_parent
				||v.getId()==R.id.id_linearlayout_order_info_second_parent
				||v.getId()==R.id.id_linearlayout_order_info_third_parent) {
			OrderListTitleOnClick(v);
		} else {
			OrderListOnClick(v);
		}
	}
	
	/** 监听事件 */
	private void OrderListTitleOnClick(View v) {
		// Each case stores the tab index before calling showOrderList, which reads isExpand, then
		// highlights that header and shows only that tab's scroll view.
		switch (v.getId()) {
			case R.id.id_linearlayout_order_info_first_parent:
				isExpand = 0;
				showOrderList();
				linearLayoutOrderListTitleThisMonth.setBackgroundResource(R.drawable.bg_order_info_02);
				linearLayoutOrderListTitleLastMonth.setBackgroundResource(R.drawable.bg_order_info_01);
				linearLayoutOrderListTitleLastTwoMonth.setBackgroundResource(R.drawable.bg_order_info_01);
				scrollViewOrderListThisMonth.setVisibility(View.VISIBLE);
				scrollViewOrderListLastMonth.setVisibility(View.GONE);
				scrollViewOrderListLastTwoMonth.setVisibility(View.GONE);
				break;
			case R.id.id_linearlayout_order_info_second_parent:
				isExpand = 1;
				showOrderList();
				linearLayoutOrderListTitleThisMonth.setBackgroundResource(R.drawable.bg_order_info_01);
				linearLayoutOrderListTitleLastMonth.setBackgroundResource(R.drawable.bg_order_info_02);
				linearLayoutOrderListTitleLastTwoMonth.setBackgroundResource(R.drawable.bg_order_info_01);
				scrollViewOrderListThisMonth.setVisibility(View.GONE);
				scrollViewOrderListLastMonth.setVisibility(View.VISIBLE);
				scrollViewOrderListLastTwoMonth.setVisibility(View.GONE);
				break;
			case R.id.id_linearlayout_order_info_third_parent:
				isExpand = 2;
				showOrderList();
				linearLayoutOrderListTitleThisMonth.setBackgroundResource(R.drawable.bg_order_info_01);
				linearLayoutOrderListTitleLastMonth.setBackgroundResource(R.drawable.bg_order_info_01);
				linearLayoutOrderListTitleLastTwoMonth.setBackgroundResource(R.drawable.bg_order_info_02);
				scrollViewOrderListThisMonth.setVisibility(View.GONE);
				scrollViewOrderListLastMonth.setVisibility(View.GONE);
				scrollViewOrderListLastTwoMonth.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Row views get ids 0, 1, 2 and so on from showOrderList, so the counter id always equals j.
	 * For example, the third row has id 2 and maps to children.get(isExpand).get(2).
	 */
	private void OrderListOnClick(View v) {
		int id = -1;
		if (children ==null || children.size() <= 0) {
			return;
		}
		// Reads the selected tab's list, so a click is matched only against the rows of the tab on
		// screen.
		for (int j = 0; j < children.get(isExpand).size(); j++) {
			id++;
			if (v.getId() == id) {
				Order order = children.get(isExpand).get(j);
				int orderStatus = order.getOrderStatus();
				if (orderStatus == WAITTING_FOR_PAY
						|| orderStatus == WAITTING_FOR_PAY_COMFIRM) {
					gotoPayHtml(order.getPayPath());
				} else {
					OrderInfoActivity.gotoOrderInfoActivity(this, order);
				}
			}
		}
	}
	

	
	/** 监听事件 */
	 @Override
     public void actionPerformed(ActionEvent e) {
         // Every case except the server date reply closes the wait indicator; the date reply
         // leaves it open because the list query is still running.
         switch (e.getEventType()) {
         case ActionEvent.ERROR_EVENT: //关闭菊花
             waitClose();
             break;
         case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH://订单列表查询
        	 // The list reply replaces showOrderList and rebuilds the titles and rows; with no
        	 // server date stored, only a toast is shown.
        	 waitClose();
        	 OrderListQueryEvent itemQueryEvent = (OrderListQueryEvent)e;
        	 Vector<Order> list = itemQueryEvent.getOrderList();
        	 setShowOrderList(list);
        	 showOrderListQueryActivity();
             break;
         case OrderEvent.CLIENT_EVENT_ORDER_INFO_QUERY_FINISH://订单查询
        	 waitClose();
        	 OrderInfoQueryEvent orderInfoQueryEvent = (OrderInfoQueryEvent)e;
        	
        	 String itemId  = orderInfoQueryEvent.getOrderInfo().getCartItem().getItemDetail().getAPPP_RODUCT();
        	 String orderId = orderInfoQueryEvent.getOrderInfo().getOrderId().toString();
        	 String orderAmount = orderInfoQueryEvent.getOrderInfo().getOrderAmount().toString();
        	 break;
         // Step one of loading: the server date fixes the query range. It starts at the first day
         // of the month two months back, as DateUtil returns it, and ends at the server date. The
         // wait indicator stays open here until the list reply (5003) or a type 0 event closes it.
         case OrderEvent.CLIENT_EVENT_SERVER_TIME_QUERY_FINISH://获取服务器时间
        	 ServerTimeQueryEvent serverTimeQueryEvent = (ServerTimeQueryEvent)e;
        	 
        	 orderDateStart = DateUtil.getFirstDayOfTwoMonthAgo(serverTimeQueryEvent.getDate());
      		 orderDateEnd = new SimpleDateFormat(DateUtil.DATE_FORMAT).format(serverTimeQueryEvent.getDate());
      		 today = serverTimeQueryEvent.getDate();
      		 
             orderOp.OrderListQuery(user.getUserId(), orderDateStart, orderDateEnd, orderStatus);
        	 break;
         default:
             break;
         }
     }
	 
	 /**
	  * Sends the server date query first and creates the list holders after it, so the holders
	  * exist by the time a reply is delivered through actionPerformed.
	  */
	 private void initView() {
		 // Kept in a static field, so it points at the most recently created instance until that
		 // instance is destroyed.
		 activity = this;
		 user = ((MainApplication) this.getApplication()).getUser_2();
		 orderStatus = "";
		 showWait();//打开菊花
		 // Queries go through the object returned by LocalProxy.newInstance, which wraps the HTTP
		 // implementation; replies are delivered as events, not return values.
		 OrderOpInterface tmp = new OrderHttpPostOp(this);
		 orderOp =(OrderOpInterface) LocalProxy.newInstance(tmp, this);
		 orderOp.ServerTimeQuery();
		 orderListAdapterUtil = new OrderListAdapterUtil();
		 parents = new ArrayList<OrderStatusInfoByMouth>();
		 showOrderList = new Vector<Order>();
		 children = new ArrayList<List<Order>>();
	 }
	 
	 /**
	  * Looks up the three tab containers, their scroll views, headers and title texts;
	  * showOrderList and OrderListTitleOnClick use these fields.
	  */
	 private void showWidget() {
		 linearLayoutOrderListThisMonth = (LinearLayout)findViewById(R.id.id_linearlayout_order_info_first);
		 linearLayoutOrderListLastMonth = (LinearLayout)findViewById(R.id.id_linearlayout_order_info_second);
		 linearLayoutOrderListLastTwoMonth = (LinearLayout)findViewById(R.id.id_linearlayout_order_info_third);
		 
		 scrollViewOrderListThisMonth = (ScrollView)findViewById(R.id.id_scrollview_order_info_first);
		 scrollViewOrderListLastMonth = (ScrollView)findViewById(R.id.id_scrollview_order_info_second);
		 scrollViewOrderListLastTwoMonth = (ScrollView)findViewById(R.id.id_scrollview_order_info_third);
		 
		 linearLayoutOrderListTitleThisMonth = (RelativeLayout)findViewById(R.id.id_linearlayout_order_info_first_parent);
		 linearLayoutOrderListTitleLastMonth = (RelativeLayout)findViewById(R.id.id_linearlayout_order_info_second_parent);
		 linearLayoutOrderListTitleLastTwoMonth = (RelativeLayout)findViewById(R.id.id_linearlayout_order_info_third_parent);
		 
		 textViewThisMonth = (TextView)findViewById(R.id.id_textview_order_month_first);
		 textViewLastMonth = (TextView)findViewById(R.id.id_textview_order_month_second);
		 textViewLastTwoMonth = (TextView)findViewById(R.id.id_textview_order_month_third);
	 }
	 
	 /**
	  * Keeps the vector from the reply event itself, not a copy.
	  */
	 private void setShowOrderList(Vector<Order> list) {
		 this.showOrderList = list;
	 }
	 
	 /**
	  * Starts this screen with an explicit intent and no extras, so each launch runs the full
	  * two-step load again.
	  */
	 public static void gotoOrderListQueryActivity(Context c) {

		Intent intent = new Intent();
		intent.setClass(c, OrderListQueryActivity.class);
		c.startActivity(intent);
	}
	 
	 /**
	  * The steps run in order: the lists must be built before the titles read parents and before
	  * rows are drawn from children.
	  */
	 private void showOrderListQueryActivity() {
    	//获取列表数据
    	getShowOrderListData();
    	
    	//显示列表
    	showTitleList();
    	showOrderList();
	}
	 
	 
	 /**
	  * Clears all three containers first, so only the selected tab ever holds rows and switching
	  * tabs rebuilds the list from children.
	  */
	 private void showOrderList() {
		 //清空
		 linearLayoutOrderListThisMonth.removeAllViews();
		 linearLayoutOrderListLastMonth.removeAllViews();
		 linearLayoutOrderListLastTwoMonth.removeAllViews();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMertics = new DisplayMetrics();
		display.getMetrics(outMertics);
		int height = outMertics.heightPixels;
		// Scroll height is 520/1280 of the screen height; for example, a 1920 px screen gives 1920
		// * 520 / 1280 = 780 px.
		int listHeight = height * 520 / 1280;
			 
		 int id = 0;
		 
		// If the lists were never built, all containers stay empty and only an error is logged.
		if (children == null || children.size() <= 0) {
			LorviRelLog.logError("OrderListQueryActivity获取不到订单列表数据");
			return;
		}
		 
		// An empty or null month gets a single placeholder view instead of rows.
		if (children.get(isExpand) == null || children.get(isExpand).size() <= 0) {
			LinearLayout emptyLinearLayout = getEmptyLinearLayout();
			switch (isExpand) {
			case 0:
				linearLayoutOrderListThisMonth.addView(emptyLinearLayout);
				break;
			case 1:
				linearLayoutOrderListLastMonth.addView(emptyLinearLayout);
				break;
			case 2:
				linearLayoutOrderListLastTwoMonth.addView(emptyLinearLayout);
				break;
			}
			
			return;
		}
		

		// The row id grows by one for each row starting at 0, which is the index OrderListOnClick
		// matches against.
		for (int j = 0; j < children.get(isExpand).size(); j++) {
			RelativeLayout relativelayout = getOrderInfoLinearLayout(children.get(isExpand).get(j), id);
			id++;
			switch (isExpand) {
			case 0:
				linearLayoutOrderListThisMonth.addView(relativelayout);
				break;
			case 1:
				linearLayoutOrderListLastMonth.addView(relativelayout);
				break;
			case 2:
				linearLayoutOrderListLastTwoMonth.addView(relativelayout);
				break;
			}
			
			
			// After each row is added, each scroll view wraps its content while its container
			// holds fewer than 5 rows and takes the fixed listHeight from the fifth row onward.
			// The two hidden containers are empty, so they always wrap.
			if (linearLayoutOrderListThisMonth.getChildCount() < 5) {
				scrollViewOrderListThisMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				scrollViewOrderListThisMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, listHeight));
			}
			
			if (linearLayoutOrderListLastMonth.getChildCount() < 5) {
				scrollViewOrderListLastMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				scrollViewOrderListLastMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, listHeight));
			}
			
			if (linearLayoutOrderListLastTwoMonth.getChildCount() < 5) {
				scrollViewOrderListLastTwoMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				scrollViewOrderListLastTwoMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, listHeight));
			}
		}
	}
	 
	 /**
	  * Inflates one row with no parent, gives it the row index as its view id and this activity as
	  * its click listener. A null order still yields a clickable blank row. Text fields whose
	  * values are null keep the layout's defaults.
	  */
	 @SuppressLint("ResourceAsColor")
	 private RelativeLayout getOrderInfoLinearLayout(Order order, int id) {
		LayoutInflater linearlayoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		View view = linearlayoutinflater.inflate(R.layout.linearlayout_order_info, null); 
		RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.id_linearlayout_order_info);
	    relativelayout.setId(id);
	    relativelayout.setOnClickListener(this);
	    if (order == null) {
	    	return relativelayout;
	    }
	    
	    //产品名称
	    if (order.getOrderDesc() != null) {
	    	TextView textview = (TextView)view.findViewById(R.id.id_textview_order_productname); 
	    	textview.setText(order.getOrderDesc());
	    }
	    
	    //下单日期
	    if (order.getCreatedTime() != null) {
	    	TextView textview = (TextView)view.findViewById(R.id.id_textview_order_creat_date); 
	    	textview.setText(order.getCreatedTime());
	    }
	    
	    //金额
	    if (order.getOrderAmount() != 0) {
	    	TextView textview = (TextView)view.findViewById(R.id.id_textview_order_prem); 
	    	textview.setText(String.valueOf(order.getOrderAmount()) + "元");
	    } else {
	    	TextView textview = (TextView)view.findViewById(R.id.id_textview_order_prem); 
	    	textview.setText("0.0" + "元");
	    }
	    
	    // Codes 2 and 7 share the waiting-for-payment text, 4 and 5 the completed text, and 6 and
	    // 8 the cancelled text. For 3, 9 or any other code, the status text is left as the layout
	    // default.
	    switch (order.getOrderStatus()) {
		case WAITTING_FOR_PAY:
	    	TextView textview = (TextView)view.findViewById(R.id.id_textview_order_status);  
			textview.setText(R.string.STR_ORDER_STATUS_WAITTING_FOR_PAY);
			break;
		// This case only logs an error and sets no status text.
		case FAILED_TO_PAY:
    		LorviRelLog.logErrorByClass("OrderListQueryActivity", "出错，不应该出现删除状态的订单");
			break;
		case SUCCEED_TO_PAY:
	    	TextView textviewOrderStatus = (TextView)view.findViewById(R.id.id_textview_order_status);  
			textviewOrderStatus.setText(R.string.STR_ORDER_STATUS_ORDER_COMPLETED);
			break;
		case ORDER_COMPLETED:
	    	TextView textviewCompleted = (TextView)view.findViewById(R.id.id_textview_order_status);   
	    	textviewCompleted.setText(R.string.STR_ORDER_STATUS_ORDER_COMPLETED);
			break;
		case CANCLE:
	    	TextView textviewCancle = (TextView)view.findViewById(R.id.id_textview_order_status);  
			textviewCancle.setText(R.string.STR_ORDER_STATUS_CANCLE);
			break;
		case WAITTING_FOR_PAY_COMFIRM:
	    	TextView textviewComfirm = (TextView)view.findViewById(R.id.id_textview_order_status);  
			textviewComfirm.setText(R.string.STR_ORDER_STATUS_WAITTING_FOR_PAY);
			break;
		case CLIENT_CANCLE:
	    	TextView textviewFaild = (TextView)view.findViewById(R.id.id_textview_order_status);  
			textviewFaild.setText(R.string.STR_ORDER_STATUS_CANCLE);
			break;
		case DELETE:
    		LorviRelLog.logErrorByClass("OrderListQueryActivity", "出错，不应该出现删除状态的订单");
			break;
		}
	    
	    return relativelayout;
		
	}
	 
	 /**
	  * Inflates the placeholder shown when the selected month has no orders.
	  */
	 private LinearLayout getEmptyLinearLayout() {
		LayoutInflater linearlayoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		View view = linearlayoutinflater.inflate(R.layout.linearlayout_order_empty, null); 
		LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.id_linearlayout_order_empty);
		return linearlayout;
		
	}
	 
	 /**
	  * Expects getListDatas to have put at least three entries in parents, since index 0, 1 and 2
	  * are read here.
	  */
	 private void showTitleList() {
	    linearLayoutOrderListTitleThisMonth.setOnClickListener(this);
	    linearLayoutOrderListTitleLastMonth.setOnClickListener(this);
	    linearLayoutOrderListTitleLastTwoMonth.setOnClickListener(this);
	    
	    // Title texts come from parents in tab order: index 0 is the first tab.
	    textViewThisMonth.setText(parents.get(0).getMonth());
	    textViewLastMonth.setText(parents.get(1).getMonth());
	    textViewLastTwoMonth.setText(parents.get(2).getMonth());
	}
	 
	 /**
	  * Without the server date, parents and children keep their previous contents and a toast
	  * reports the failure.
	  */
	 private void getShowOrderListData() {
		 if (today != null) {
			 orderListAdapterUtil.getListDatas(parents, children, showOrderList, today);
		} else {
			Toast.makeText(this, "获取服务器日期失败", Toast.LENGTH_SHORT).show();
		}
    }
	 
	 //支付
		private void gotoPayHtml(String payPath) {
			if (payPath != null && payPath.length() > 0) {
				ModuleUrlActivity.gotoModuleUrlActivity(this, payPath, 1);
			} else {
				Toast.makeText(this, "支付无法完成", Toast.LENGTH_SHORT).show();
			}
			
		}
}
