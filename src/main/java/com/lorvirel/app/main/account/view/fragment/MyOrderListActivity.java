/*
 * Shows the user's orders in two tabbed panes, each a pull-to-refresh list with its own Vector,
 * adapter and page counter. Pull gestures, tab taps and empty-placeholder taps send queries
 * through orderOp. Results come back later as events to actionPerformed, which ends the pull
 * gesture and posts the page to handler. The handler then replaces or appends rows and switches
 * between the list and its empty placeholder. The left pane auto-refreshes in initData, while the
 * right pane loads on the first tap of its tab; the Vectors from initViews must exist before the
 * adapters read them, and orderOp from initListener before any query runs.
 */
package com.lorvirel.app.main.account.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.app.common.view.pullview.PullableListView;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.event.QueryManualItemListEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.view.MyOrderDetailActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

//我的订单列表
public class MyOrderListActivity extends BaseActivity {
	private MyAdapter myAdapter;
	private MyRefreshListener myRefreshListener;
	private MyRefreshListenerRight myRefreshListenerRight;
	/**
	 * Routes each result page by msg.what to one of the four show methods. msg.obj is cast
	 * unchecked to Vector<Order>, so senders must put a Vector<Order> or null there. The
	 * no-argument Handler binds to the looper of the thread that creates the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_FINISH:// 刷新
				showFreshData((Vector<Order>) msg.obj);
				break;
			case LOADMORE_FINISH:// 加载
				showLoadMore((Vector<Order>) msg.obj);
				break;
			case REFRESH_FINISH_right://刷新
				showFreshDataRight((Vector<Order>) msg.obj);
				break;
			case LOADMORE_FINISH_right://加载
				showLoadMoreRight((Vector<Order>) msg.obj);
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};
	/**
	 * Becomes true once a tab tap has sent the right pane's first query, so later taps only switch
	 * tabs.
	 */
	private boolean isFirst;

	/**
	 * Replaces the left list with a first page. A null or empty result empties the list. The empty
	 * placeholder shows only when no rows remain at all.
	 */
	private void showFreshData(Vector<Order> orderList) {
		orders.clear();
		if (orderList != null && orderList.size() > 0) {
			orders.addAll(orderList);
		}
		myAdapter.notifyDataSetChanged();
		if (orders != null && orders.size() == 0) {
			findView(R.id.pull_refresh).setVisibility(View.GONE);
			findView(R.id.ll_order_empty).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.pull_refresh).setVisibility(View.VISIBLE);
			findView(R.id.ll_order_empty).setVisibility(View.GONE);
		}
	}
	/**
	 * Appends a further page to the left list. A null or empty page adds nothing and leaves rownum
	 * unchanged, so the next load-more asks for the same offset again.
	 */
	private void showLoadMore(Vector<Order> orderList) {
		if (orderList != null && orderList.size() > 0) {
			orders.addAll(orderList);
			// The counter rises by one for any non-empty page, whatever its size. A page of 4 rows
			// still moves the next offset up by 10.
			rownum++;
			myAdapter.notifyDataSetChanged();
		}
		if (orders != null && orders.size() == 0) {
			findView(R.id.pull_refresh).setVisibility(View.GONE);
			findView(R.id.ll_order_empty).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.pull_refresh).setVisibility(View.VISIBLE);
			findView(R.id.ll_order_empty).setVisibility(View.GONE);
		}
	}

	/**
	 * Right-pane twin of showFreshData, using orders_right, myAdapterRight and the _right views.
	 */
	private void showFreshDataRight(Vector<Order> orderList) {
		orders_right.clear();
		if (orderList != null && orderList.size() > 0) {
			orders_right.addAll(orderList);
		}
		myAdapterRight.notifyDataSetChanged();
		if (orders_right != null && orders_right.size() == 0) {
			findView(R.id.pull_refresh_right).setVisibility(View.GONE);
			findView(R.id.ll_order_empty_right).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.pull_refresh_right).setVisibility(View.VISIBLE);
			findView(R.id.ll_order_empty_right).setVisibility(View.GONE);
		}
	}
	/**
	 * Right-pane twin of showLoadMore. rownum_right advances only when a non-empty page arrives.
	 */
	private void showLoadMoreRight(Vector<Order> orderList) {
		if (orderList != null && orderList.size() > 0) {
			orders_right.addAll(orderList);
			rownum_right++;
			myAdapterRight.notifyDataSetChanged();
		}
		if (orders_right != null && orders_right.size() == 0) {
			findView(R.id.pull_refresh_right).setVisibility(View.GONE);
			findView(R.id.ll_order_empty_right).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.pull_refresh_right).setVisibility(View.VISIBLE);
			findView(R.id.ll_order_empty_right).setVisibility(View.GONE);
		}
	}

	/**
	 * Message codes for handler. The _right codes route to the right pane's show methods, so all
	 * four values must stay distinct.
	 */
	private static final int REFRESH_FINISH = 1;
	private static final int LOADMORE_FINISH = 2;
	private static final int REFRESH_FINISH_right = 3;
	private static final int LOADMORE_FINISH_right = 4;

	/**
	 * Kept so that onDestroy can unregister this activity.
	 */
	private EventsHandler eventshandler = null;
	/**
	 * Built in initListener as a LocalProxy around OrderHttpPostOp. Query calls give no data back
	 * directly; each result arrives as an event in actionPerformed.
	 */
	private OrderOpInterface orderOp;
	/**
	 * Rows for the left pane. MyAdapter and the item-click listener index it directly by list
	 * position.
	 */
	private Vector<Order> orders;
	private Vector<Order> orders_right;
	private PullableListView listView;//左
	private PullableListView listView_right;//右
	private PullToRefreshLayout pull_refresh;//左
	private PullToRefreshLayout pull_refresh_right;//右
	/**
	 * Page counter for the left pane. It starts at 1, meaning the first page at offset 0, and
	 * onRefresh resets it to 1.
	 */
	private int rownum = 1;
	private int rownum_right = 1;

	@Override
	public void initViews() {
		hintTitleView(R.color.transparent);
		activity = this;
		findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findView(R.id.ll_order_empty).setOnClickListener(this);
		findView(R.id.ll_order_empty_right).setOnClickListener(this);
		listView = (PullableListView) findView(R.id.lv_policy_listview);
		listView_right=(PullableListView) findView(R.id.lv_policy_listview_right);
		pull_refresh =(PullToRefreshLayout) findView(R.id.pull_refresh);
		pull_refresh_right =(PullToRefreshLayout) findView(R.id.pull_refresh_right);
		orders=new Vector<Order>();
		orders_right=new Vector<Order>();
	}

	/**
	 * Handles taps. Every query here asks for offset "0" and size "10" with source "user" and
	 * status "refresh". actionPerformed acts only on results with source "user", and their status
	 * decides whether rows are replaced or appended.
	 */
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.ll_left:
			chargeTitleBar(true);
			break;
		case R.id.ll_right:
			if(!isFirst){
				// The first visit to the right tab triggers its initial load. Later visits only
				// switch the visible pane.
				orderOp.queryManualItemList("", "0", "10", "user", "refresh");
				isFirst=true;
			}
			chargeTitleBar(false);
			break;
		case R.id.ll_order_empty:
			orderOp.orderListQuerys("", "0", "10", "user", "refresh");
			break;
		case R.id.ll_order_empty_right:
			orderOp.queryManualItemList("", "0", "10", "user", "refresh");
			break;
		default:
			break;
		}
	}

	/**
	 * The active tab gets the titleBar colour on its label and underline. The inactive tab gets
	 * titleBar1 on its label and a white underline. Only the active pane's data container is
	 * visible.
	 */
	private void chargeTitleBar(boolean isLeft) {
		if (isLeft) {
			((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(
					R.color.titleBar));
			findView(R.id.line_left).setBackgroundResource(
					R.color.titleBar);
			((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(
					R.color.titleBar1));
			findView(R.id.line_right).setBackgroundResource(
					R.color.white);
			findView(R.id.rl_data_left).setVisibility(View.VISIBLE);
			findView(R.id.rl_data_right).setVisibility(View.GONE);
		} else {
			((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(
					R.color.titleBar1));
			findView(R.id.line_left).setBackgroundResource(
					R.color.white);
			((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(
					R.color.titleBar));
			findView(R.id.line_right).setBackgroundResource(
					R.color.titleBar);
			findView(R.id.rl_data_left).setVisibility(View.GONE);
			findView(R.id.rl_data_right).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enables pulling in both directions and starts the left pane's auto-refresh. It then attaches
	 * the refresh listeners and adapters, creating each only while its field is null. It also sets
	 * the item-click handlers.
	 */
	@Override
	public void initData() {
		// 设置可下拉刷新和上拉加载
		listView.setPullable(true, true);
		listView_right.setPullable(true, true);
		pull_refresh.autoRefresh();
		if (myRefreshListener == null) {
			myRefreshListener = new MyRefreshListener();
		}
		if (myRefreshListenerRight == null) {
			myRefreshListenerRight = new MyRefreshListenerRight();
		}
		pull_refresh.setOnRefreshListener(myRefreshListener);
		pull_refresh_right.setOnRefreshListener(myRefreshListenerRight);
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			listView.setAdapter(myAdapter);
		}
		if(myAdapterRight == null){
			myAdapterRight = new MyAdapterRight();
			listView_right.setAdapter(myAdapterRight);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				// Taps at positions outside the current data are ignored, so orders is never
				// indexed past its end.
				if(position < orders.size()){
					MyOrderDetailActivity.gotoMyOrderDetailActivity(activity, orders.get(position).getOrderId());
				}
			}
		});
		listView_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(position < orders_right.size()){
					// Only rows with policyNo "3" or "5" open a page on tap; MyAdapterRight labels
					// these 待完善资料. The URL is PROXY_IP_HEAD followed by getRelationWithAppDesc.
					// Taps on rows with any other status do nothing.
					if("3".equals(orders_right.get(position).getPolicyNo())){
						BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + orders_right.get(position).getRelationWithAppDesc(), "3");
					}
					
					if("5".equals(orders_right.get(position).getPolicyNo())){
						BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + orders_right.get(position).getRelationWithAppDesc(), "3");
					}
				}
			}
			
		});
	}
	public void initListener() {
		// Wraps OrderHttpPostOp in LocalProxy. Every query in this class goes through this field,
		// so it must be set before the refresh listeners or click handlers fire.
		orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(this), this);
		findView(R.id.ll_left).setOnClickListener(this);
		findView(R.id.ll_right).setOnClickListener(this);
	}
	public void initEventListener() {
		// Registers for result events. onDestroy makes the matching removeListener call.
		eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent action) {
		switch (action.getEventType()) {
		case ActionEvent.ERROR_EVENT:
			// A generic error only closes the wait indicator. Neither pane's pull gesture is ended
			// here.
			waitClose();
			break;
			case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH:
				waitClose();
				OrderListQueryEvent event1=(OrderListQueryEvent)action;
				if (event1.isOk) {
					if("user".equals(event1.source)){
						if("refresh".equals(event1.status)){
							pull_refresh.refreshFinish(0);
							Message msg=Message.obtain();
							msg.what=REFRESH_FINISH;
							msg.obj=event1.getOrderList();
							// The rows change later, when handler processes the message on its
							// looper, after refreshFinish has already run.
							handler.sendMessage(msg);
						}else if("loadmore".equals(event1.status)){
							pull_refresh.loadmoreFinish(0);
							Message msg=Message.obtain();
							msg.what=LOADMORE_FINISH;
							msg.obj=event1.getOrderList();
							handler.sendMessage(msg);
						}
					}
				} else {
					pull_refresh.refreshFinish(1);
					pull_refresh.loadmoreFinish(1);
					ToastUtil.toast(activity, "获取订单数据失败");
				}
				break;
			case OrderEvent.CLIENT_EVENT_QUERY_MANUALITEM_LIST_FINISH:
				waitClose();
				QueryManualItemListEvent event2=(QueryManualItemListEvent)action;
				if(event2.isOk){
					if("user".equals(event2.source)){
						if("refresh".equals(event2.status)){
							pull_refresh_right.refreshFinish(0);
							Message msg=Message.obtain();
							msg.what=REFRESH_FINISH_right;
							msg.obj=event2.getOrderList();
							handler.sendMessage(msg);
						}else if("loadmore".equals(event2.status)){
							pull_refresh_right.loadmoreFinish(0);
							Message msg=Message.obtain();
							msg.what=LOADMORE_FINISH_right;
							msg.obj=event2.getOrderList();
							handler.sendMessage(msg);
						}
					}
				}else{
					pull_refresh_right.refreshFinish(1);
					pull_refresh_right.loadmoreFinish(1);
					ToastUtil.toast(activity, "获取订单数据失败");
				}
				break;
			}
	}

	/**
	 * Set in initViews and cleared in onDestroy. The adapters inflate rows with it and item clicks
	 * start screens from it, so it holds this activity only between those two calls.
	 */
	public static MyOrderListActivity activity;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers a destroy that happens before initEventListener has registered anything.
		if (eventshandler != null) {
			eventshandler.removeListener(this);
		}
		activity = null;
	}

	/**
	 * Starts this screen from the given Context without passing any extras.
	 */
	public static void gotoMyOrderListActivity(final Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MyOrderListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Gesture callbacks for the left pane, querying the order list.
	 */
	class MyRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			orderOp.orderListQuerys("", "" + 0, "" + 10, "user","refresh");
			// After this reset, the first load-more following a refresh requests offset 10.
			rownum=1;
		}
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The counter advances only when a non-empty page arrives, see showLoadMore. With
			// rownum 1 it requests "10" with a size of "10", and the next load-more after that
			// page requests "20".
			orderOp.orderListQuerys("",""+rownum*10, "" + 10, "user","loadmore");
		}
	}

	/**
	 * Gesture callbacks for the right pane, querying the manual item list instead of the order
	 * list.
	 */
	class MyRefreshListenerRight implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			orderOp.queryManualItemList("","0","10", "user", "refresh");
			rownum_right=1;
		}
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Same paging as the left pane: the offset is rownum_right*10, and the counter
			// advances in showLoadMoreRight once a non-empty page arrives.
			orderOp.queryManualItemList("",""+rownum_right*10, "" + 10, "user","loadmore");
		}
	}
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_my_order_list;
	}

	/**
	 * Adapter that builds left-pane rows from orders. getItem returns the position itself rather
	 * than an Order, and getItemId is always 0, so callers read orders directly.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * View holder stored as the row's tag, so a recycled row skips the findViewById lookups.
		 */
		class OrderList {
			public TextView tv_date;
			public TextView tv_name;
			public TextView tv_toubao;
			public TextView tv_beibao;
			public TextView tv_amount;
			public ImageView iv_status;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderList orderList;
			// A new row is inflated only when the list offers no recycled view. Otherwise the
			// holder is taken back from the tag.
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.linearlayout_my_order_list_item, null);
				orderList = new OrderList();
				orderList.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				orderList.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				orderList.tv_toubao = (TextView) convertView
						.findViewById(R.id.tv_toubao);
				orderList.tv_beibao = (TextView) convertView
						.findViewById(R.id.tv_beibao);
				orderList.tv_amount = (TextView) convertView
						.findViewById(R.id.tv_amount);
				convertView.setTag(orderList);
			} else {
				orderList = (OrderList) convertView.getTag();
			}
			
			// getCompletionTime is parsed as epoch milliseconds and shown as yyyy-MM-dd. When it
			// is empty, the date text is cleared.
			if (!TextUtils.isEmpty(orders.get(position).getCompletionTime())) {
				// A non-numeric completion time makes Long.parseLong throw NumberFormatException,
				// and getView does not catch it.
				Date date = new Date(Long.parseLong(orders.get(position).getCompletionTime()));
				orderList.tv_date.setText(format.format(date));
			} else {
				orderList.tv_date.setText("");
			}
			orderList.tv_name.setText(orders.get(position).getItemDesc());
			orderList.tv_toubao.setText(orders.get(position).getAppName());
			orderList.tv_beibao.setText(orders.get(position).getInsName());
			
			// An empty amount or the literal text "null" shows "0 元". Any other value gets 元
			// appended, so "1200" shows as "1200元".
			if(TextUtils.isEmpty(orders.get(position).getItemAmount()) || "null".equals(orders.get(position).getItemAmount())){
				orderList.tv_amount.setText("0 元");
			}else{
				orderList.tv_amount.setText(orders.get(position).getItemAmount() + "元");
			}
			return convertView;
		}
	}
	/**
	 * Adapter for right-pane rows. It differs from MyAdapter by using the _hb layout and showing a
	 * status badge chosen from policyNo.
	 */
	class MyAdapterRight extends BaseAdapter {

		@Override
		public int getCount() {
			return orders_right.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Here iv_status is a TextView bound to R.id.tv_status, and ll_status is the container
		 * whose background draws the badge.
		 */
		class OrderList {
			public TextView tv_date;
			public TextView tv_name;
			public TextView tv_toubao;
			public TextView tv_beibao;
			public TextView tv_amount;
			public TextView iv_status;
			public LinearLayout ll_status;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderList orderList;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.linearlayout_my_order_list_item_hb, null);
				orderList = new OrderList();
				orderList.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				orderList.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				orderList.tv_toubao = (TextView) convertView
						.findViewById(R.id.tv_toubao);
				orderList.tv_beibao = (TextView) convertView
						.findViewById(R.id.tv_beibao);
				orderList.tv_amount = (TextView) convertView
						.findViewById(R.id.tv_amount);
				orderList.iv_status = (TextView) convertView
						.findViewById(R.id.tv_status);
				orderList.ll_status = (LinearLayout) convertView
						.findViewById(R.id.ll_status);
				convertView.setTag(orderList);
			} else {
				orderList = (OrderList) convertView.getTag();
			}
			
			// Same date handling as the left adapter, including the NumberFormatException on a
			// non-numeric time.
			if (!TextUtils.isEmpty(orders_right.get(position).getCompletionTime())) {
				Date date = new Date(Long.parseLong(orders_right.get(position).getCompletionTime()));
				orderList.tv_date.setText(format.format(date));
			} else {
				orderList.tv_date.setText("");
			}
			// Maps policyNo to a status label and badge. "3" and "5" share one label. Any other
			// value clears the status text and background.
			if("8".equals(orders_right.get(position).getPolicyNo())){
				orderList.iv_status.setText("审核中");
				orderList.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround);
			}else if("3".equals(orders_right.get(position).getPolicyNo()) || "5".equals(orders_right.get(position).getPolicyNo())){
				orderList.iv_status.setText("待完善资料");
				orderList.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround);
			}else if("1".equals(orders_right.get(position).getPolicyNo())){
				orderList.iv_status.setText("审核通过");
				orderList.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround2);
			}else if("2".equals(orders_right.get(position).getPolicyNo())){
				orderList.iv_status.setText("拒保");
				orderList.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround1);
			}else if("7".equals(orders_right.get(position).getPolicyNo())){
				orderList.iv_status.setText("已关闭");
				orderList.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround);
			}else{
				orderList.iv_status.setText("");
				// Resource 0 removes the background. Without it, a recycled row would keep the
				// previous row's badge.
				orderList.ll_status.setBackgroundResource(0);
			}
			orderList.tv_name.setText(orders_right.get(position).getItemDesc());
			orderList.tv_toubao.setText(orders_right.get(position).getAppName());
			orderList.tv_beibao.setText(orders_right.get(position).getInsName());
			
			if(TextUtils.isEmpty(orders_right.get(position).getItemAmount()) || "null".equals(orders_right.get(position).getItemAmount())){
				orderList.tv_amount.setText("0 元");
			}else{
				orderList.tv_amount.setText(orders_right.get(position).getItemAmount() + "元");
			}
			return convertView;
		}
	}


	/**
	 * Adapter for the right pane, created once in initData.
	 */
	private MyAdapterRight myAdapterRight;

	/**
	 * Formats completion dates for both adapters, using the default locale and time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
}
