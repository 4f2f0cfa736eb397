/*
 * A three-tab screen listing a user's orders. The left tab shows a paged list of orders, the
 * centre tab a paged list of manually entered items, and the right tab the "sale" orders grouped
 * into three expandable month sections. Each request goes through the orderOp proxy, and its
 * result comes back as an event in actionPerformed. That method posts a Message to handler, whose
 * cases swap the rows into the backing Vectors and refresh the adapters or the month sections.
 * initData needs orderOp from initListener and the views from initViews, and the month grouping
 * needs the server-time result before a sale result can be bucketed.
 */
package com.lorvirel.app.main.account.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DateUtils;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.app.common.view.pullview.PullableListView;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckPayTimeEvent;
import com.lorvirel.app.main.account.event.GetMicroInsuranceCountEvent;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.event.QueryDhpDialogConfigEvent;
import com.lorvirel.app.main.account.event.QueryManualItemListEvent;
import com.lorvirel.app.main.account.event.ServerTimeQueryEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The screen keeps one row Vector per tab and one pull-to-refresh layout per list. It keeps a page
 * counter for each paged tab and three month buckets filled from the sale list.
 */
public class MyOrderListSaleActivity extends BaseActivity {

    /**
     * These are Message.what codes posted by actionPerformed and dispatched by handler. They pair
     * each result kind with its display method, and their values only have to differ from one
     * another.
     */
    private static final int REFRESH_FINISH       = 1;
    private static final int LOADMORE_FINISH      = 2;
    private static final int REFRESH_FINISH_small = 3;
    private static final int REFRESH_FINISH_center = 4;
    private static final int LOADMORE_FINISH_center = 5;

    /**
     * This static reference is set in initViews and cleared in onDestroy. Adapters, toasts,
     * dialogs and browser launches use it as their Context, so it is null outside that window.
     */
    public  static MyOrderListSaleActivity activity;


    /**
     * This is the shared event bus. It is registered in initEventListener and unregistered in
     * onDestroy, so this activity gets actionPerformed callbacks only between those two calls.
     */
    private EventsHandler eventshandler = null;

    /**
     * This holds the full sale list last received. updateSmallPolicy splits it into child_first,
     * child_second and child_third, and its emptiness decides whether the right tab shows its
     * empty view.
     */
    private Vector<Order> orders_right = null;
    /**
     * These are the rows behind MyAdapterCenter. showFreshDataCenter replaces them and
     * showLoadMoreCentert appends to them.
     */
    private Vector<Order> orders_center = null;
    /**
     * These are the rows behind MyAdapter. showFreshData replaces them and showLoadMore appends to
     * them.
     */
    private Vector<Order> orders = null;


    private PullableListView listView, listView_center;
    private PullToRefreshLayout pull_refresh, pull_refresh_center;

    private User user;

    private MyAdapter myAdapter;

    private MyAdapterCenter myAdapterCenter;

    /**
     * The field is true whenever the next tap on the right tab should fetch the sale list. Any
     * order-list result resets it to true, and a right-tab tap that sends a query sets it to
     * false.
     */
    private boolean isFirst;

    /**
     * The field is true only while the left tab is the selected one (chargeTitleBar index 0).
     */
    private boolean showFlag = true;
    /**
     * This records which month section ("01", "02" or "03") was last tapped. viewOnClick passes it
     * to showOrderMonthList to rebuild that section.
     */
    private String monthType="";

    /**
     * Each flag is true while its month section is collapsed, so the next tap expands it. They
     * start true because the sections start hidden.
     */
    private boolean firstFlag=true;
    private boolean secondFlag=true;
    private boolean thirdFlag=true;
    private LinearLayout ll_content_right_first,ll_content_right_second,ll_content_right_third;

    private TextView tv_first_date,tv_second_date,tv_third_date,tv_first_count,tv_second_count,tv_third_count;

    /**
     * The value is half the screen height in pixels, computed in initViews.
     */
    private  int listHeight;

    /**
     * This is the application object. It supplies the encrypt flag and public key, and each
     * request checks them to choose between the Rsa variant and the plain variant.
     */
    private MainApplication mainApplication;

    /**
     * These are the page counters for the left and centre lists. A refresh resets a counter to 1,
     * and each non-empty load-more page adds one. The next load-more asks for offset counter*10.
     */
    private int rownum = 1;
    private int rownum_center = 1;

    /**
     * Result lists arrive here as Message.obj. The display methods therefore run on the thread
     * that created this Handler, the one that constructed the activity, rather than inside
     * actionPerformed.
     */
    private Handler handler =  new Handler() {
        @Override
        public void handleMessage(Message myMessage) {

            // Each case casts obj back to Vector<Order>, because actionPerformed always stores
            // getOrderList() there. An unknown what falls through to the base Handler.
            switch(myMessage.what){
                case REFRESH_FINISH:
                    showFreshData((Vector<Order>)myMessage.obj);
                    break;
                case LOADMORE_FINISH:
                    showLoadMore((Vector<Order>)myMessage.obj);
                    break;
                case REFRESH_FINISH_small:
                    updateSmallPolicy((Vector<Order>)myMessage.obj);
                    break;
                case REFRESH_FINISH_center:
                    showFreshDataCenter((Vector<Order>)myMessage.obj);
                    break;
                case LOADMORE_FINISH_center:
                    showLoadMoreCentert((Vector<Order>)myMessage.obj);
                    break;

                default:
                    super.handleMessage(myMessage);
            }
        }
    };

    /**
     * This "yyyy-MM" formatter turns a completion time into a month key. The key is compared
     * against currentDate, oneMonthAgo and twoMonAgo when bucketing sale orders.
     */
    SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM");

    /***************************************
     * 上面三个小标题
     **************************************/
    private Vector<Order> child_first;
    /**
     * These are the month buckets for the right tab: the current month, one month back and two
     * months back. Each is rebuilt by updateSmallPolicy and rendered by showOrderMonthList.
     */
    private Vector<Order> child_second;
    private Vector<Order> child_third;
    /**
     * These are month strings derived from the server time in actionPerformed. They stay null
     * until that result arrives, and while they are null updateSmallPolicy puts no order into any
     * bucket.
     */
    private String currentDate;
    private String oneMonthAgo;
    private String twoMonAgo;

    /**
     * This is the request proxy built in initListener. Every network call on this screen goes
     * through it, and its results come back as events rather than return values.
     */
    private OrderOpInterface orderOp;

    /**
     * A button in a month row sets this flag before leaving for payment or a web page. onResume
     * then fetches the first sale page once and clears the flag, so the right tab reflects any
     * change made elsewhere.
     */
    private boolean isNeedMicroRefresh=false;

    private TextView tvMyPoints;

    /**
     * The centre tab fetches on its first tap only. No shown code sets this back to true, so later
     * centre loads come from pulling or from tapping the empty view.
     */
    private boolean isFirstCenter = true;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_my_order_list_sale;
    }

    /**
     * This wires click listeners, looks up the views, creates the empty Vectors and measures the
     * screen. Vectors are created here so that adapters and handlers never see null lists.
     */
    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);

        // The static reference must be set before any adapter inflates a row or any toast is
        // shown, because both use it as Context.
        activity = this;
        // The first month section is the default target for showOrderMonthList. isFirst starts
        // true so the first right-tab tap fetches the sale list.
        monthType="01";
        isFirst =true;

        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);

        findView(R.id.ll_order_empty_left).setOnClickListener(this);
        findView(R.id.ll_order_empty_right).setOnClickListener(this);
        findView(R.id.ll_order_empty_center).setOnClickListener(this);

        findView(R.id.ll_left).setOnClickListener(this);
        findView(R.id.ll_right).setOnClickListener(this);
        findView(R.id.ll_center).setOnClickListener(this);

        findView(R.id.id_linearlayout_order_info_first_parent).setOnClickListener(this);
        findView(R.id.id_linearlayout_order_info_second_parent).setOnClickListener(this);
        findView(R.id.id_linearlayout_order_info_third_parent).setOnClickListener(this);

        listView = (PullableListView)findView(R.id.lv_policy_listview);
        listView_center = (PullableListView)findView(R.id.lv_policy_listview_center);

        pull_refresh = (PullToRefreshLayout)findView(R.id.pull_refresh);
        pull_refresh_center = (PullToRefreshLayout)findView(R.id.pull_refresh_center);


        /***********************************
         * 头部三个标题
         **********************************/
        ll_content_right_first = (LinearLayout) findView(R.id.id_linearlayout_order_info_first);
        ll_content_right_second = (LinearLayout) findView(R.id.id_linearlayout_order_info_second);
        ll_content_right_third = (LinearLayout) findView(R.id.id_linearlayout_order_info_third);

        tv_first_date = (TextView) findView(R.id.id_textview_order_month_first);
        tv_second_date = (TextView) findView(R.id.id_textview_order_month_second);
        tv_third_date = (TextView) findView(R.id.id_textview_order_month_third);

        tv_first_count = (TextView) findView(R.id.tv_item_count_first);
        tv_second_count = (TextView) findView(R.id.tv_item_count_second);
        tv_third_count = (TextView) findView(R.id.tv_item_count_third);

        tvMyPoints = (TextView) findView(R.id.id_tv_order_list_points);
        /*************************************/

        orders = new Vector<>();
        orders_right = new Vector<>();

        orders_center = new Vector<>();

        child_first = new Vector<>();
        child_second = new Vector<>();
        child_third = new Vector<>();


        // This reads the default display's metrics to size the list area from the physical screen
        // height.
        WindowManager wm = (WindowManager) this.getSystemService( Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Multiplying before dividing keeps integer precision. For a 1920-pixel-high screen,
        // 1920*640/1280 = 960, which is exactly half.
        listHeight = dm.heightPixels*640/1280;

        mainApplication = (MainApplication) getApplication();

    }

    /**
     * This returns from a month-row action with a fresh first page of the sale list. It is skipped
     * if orderOp has not been built yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request so that a second resume does not repeat the
        // fetch.
        if(isNeedMicroRefresh && orderOp != null){
            isNeedMicroRefresh = false;
            if(mainApplication != null && "Y".equals(mainApplication.getEncryptFlag()) ){
                orderOp.orderListQuerysRsa(true, mainApplication.getEncryptPublicKey(), "Y", "0", "10", "sale", "refresh");
            }else {
                orderOp.orderListQuerys("Y", "0", "10", "sale", "refresh");
            }
        }
    }

    /**
     * This routes taps for back, the three tab headers, the three month sections and the three
     * empty-state views. Tab and empty-view taps issue the same queries as the pull listeners,
     * choosing the Rsa variant when the encrypt flag is "Y".
     */
    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            //onclick first
            case R.id.id_linearlayout_order_info_first_parent:
                // The month sections toggle independently. Tapping one only sets monthType, flips
                // that section's flag and rebuilds that section's rows.
                monthType="01";
                // When expanding, the arrow switches to "up" only if the bucket has rows. An empty
                // bucket keeps the "down" arrow and shows a toast, yet the flag still flips, so
                // the next tap collapses it.
                if(firstFlag){

                    ll_content_right_first.setVisibility(View.VISIBLE);

                    if (child_first.size()>0) {
                        findView(R.id.iv_item_bg_down_first).setBackgroundResource(R.drawable.order_yuanjiao_up);
                    }else {
                        ToastUtil.toast(activity,"暂无相关订单");
                    }

                    firstFlag=false;
                }else {

                    ll_content_right_first.setVisibility(View.GONE);
                    findView(R.id.iv_item_bg_down_first).setBackgroundResource(R.drawable.order_yuanjiao_down);
                    firstFlag=true;
                }

                // Rows are rebuilt on both expand and collapse, so an expanded section always
                // shows the bucket as it was at the moment of the tap.
                showOrderMonthList(monthType);

                break;
            //onclick second
            case R.id.id_linearlayout_order_info_second_parent:

                monthType="02";
                if(secondFlag){
                    ll_content_right_second.setVisibility(View.VISIBLE);
                    if (child_second.size()>0) {
                        findView(R.id.iv_item_bg_down_second).setBackgroundResource(R.drawable.order_yuanjiao_up);
                    }else {
                        ToastUtil.toast(activity,"暂无相关订单");
                    }

                    secondFlag=false;

                }else {

                    ll_content_right_second.setVisibility(View.GONE);
                    findView(R.id.iv_item_bg_down_second).setBackgroundResource(R.drawable.order_yuanjiao_down);
                    secondFlag=true;
                }

                showOrderMonthList(monthType);

                break;

            //onclick third
            case R.id.id_linearlayout_order_info_third_parent:

                monthType="03";
                if(thirdFlag){
                    ll_content_right_third.setVisibility(View.VISIBLE);
                    if (child_third.size()>0) {
                        findView(R.id.iv_item_bg_down_third).setBackgroundResource(R.drawable.order_yuanjiao_up);
                    }else {
                        ToastUtil.toast(activity,"暂无相关订单");
                    }

                    thirdFlag=false;

                }else {

                    ll_content_right_third.setVisibility(View.GONE);
                    findView(R.id.iv_item_bg_down_third).setBackgroundResource(R.drawable.order_yuanjiao_down);
                    thirdFlag=true;
                }
                showOrderMonthList(monthType);
                break;

            case R.id.ll_left:
                chargeTitleBar(0);

                break;

            case R.id.ll_right:
                // The sale list is fetched only if isFirst is true. isFirst returns to true after
                // every order-list result, so each tap after a result has arrived fetches again.
                if (isFirst) {
                    if (mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())) {
                        orderOp.orderListQuerysRsa(true, mainApplication.getEncryptPublicKey(), "Y", "0", "10", "sale", "refresh");
                    }else {
                        orderOp.orderListQuerys("Y", "0", "10", "sale", "refresh");
                    }
                    isFirst =false;
                }
                chargeTitleBar(1);

                break;

                case R.id.ll_center:

                    // The centre list is fetched once on the first tap and never again through
                    // this path.
                    if(isFirstCenter){
                        if(mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())){
                            orderOp.queryManualItemListRsa(true, mainApplication.getEncryptPublicKey(), "", "0", "10", "user", "refresh");
                        }else {
                            orderOp.queryManualItemList("", "0", "10", "user", "refresh");
                        }
                        isFirstCenter=false;
                    }

                    chargeTitleBar(2);


                    break;
                // Tapping an empty view retries the first page of its tab. The left retry does not
                // reset rownum, because only MyRefreshListener.onRefresh does that.
                case R.id.ll_order_empty_left:
                    if(mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())){
                        orderOp.orderListQuerysRsa(true, mainApplication.getEncryptPublicKey(), "", "0", "10", "user", "refresh");
                    }else {
                        orderOp.orderListQuerys("", "0", "10", "user", "refresh");
                    }

                    break;


            case R.id.ll_order_empty_right:
                if(mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())){
                    orderOp.orderListQuerysRsa(true, mainApplication.getEncryptPublicKey(), "Y", "0", "10", "sale", "refresh");
                }else {
                    orderOp.orderListQuerys("Y", "0", "10", "sale", "refresh");
                }

                 break;

                case R.id.ll_order_empty_center:

                    if(mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())){
                        orderOp.queryManualItemListRsa(true, mainApplication.getEncryptPublicKey(), "", "0", "10", "user", "refresh");
                    }else {
                        orderOp.queryManualItemList("", "0", "10", "user", "refresh");
                    }

                    break;
        }
    }

    /**
     * This clears one month container and adds one inflated row per order in the matching bucket.
     * Values other than "01", "02" or "03" do nothing.
     */
    private void showOrderMonthList(String monthType){
        if("01".equals(monthType)) {
            ll_content_right_first.removeAllViews();
            for (int i = 0; i < this.child_first.size(); i++) {
                ll_content_right_first.addView(getLinearLaoutMonth(child_first.get(i),ll_content_right_first));
            }
        }else
            if("02".equals(monthType)) {
                ll_content_right_second.removeAllViews();
                for (int i = 0; i < this.child_second.size(); i++) {
                    ll_content_right_second.addView(getLinearLaoutMonth(child_second.get(i),ll_content_right_second));
                }
        }else
                if("03".equals(monthType)) {
                    ll_content_right_third.removeAllViews();
                    for (int i = 0; i < this.child_third.size(); i++) {
                        ll_content_right_third.addView(getLinearLaoutMonth(child_third.get(i),ll_content_right_third));
                }
        }
    }



        /**
         * Index 0, 1 and 2 select the left, right and centre tabs. The chosen tab gets the
         * titleBar text color and underline, the others get titleBar1 text with a white line, and
         * only the chosen tab's container is visible. Any other index changes nothing.
         */
        private void chargeTitleBar(int tabIndex){

        if (tabIndex == 0) {
            ((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(R.color.titleBar));
            findView(R.id.line_left).setBackgroundResource(R.color.titleBar);

            ((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_right).setBackgroundResource(R.color.white);

            ((TextView) findView(R.id.tv_center)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_center).setBackgroundResource(R.color.white);

            findView(R.id.rl_left).setVisibility(View.VISIBLE);
            findView(R.id.rl_right).setVisibility(View.GONE);
            findView(R.id.rl_center).setVisibility(View.GONE);

            showFlag = true;
        }else if(1 == tabIndex){

            ((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_left).setBackgroundResource(R.color.white);

            ((TextView) findView(R.id.tv_center)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_center).setBackgroundResource(R.color.white);

            ((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(R.color.titleBar));
            findView(R.id.line_right).setBackgroundResource(R.color.titleBar);

            findView(R.id.rl_left).setVisibility(View.GONE);
            findView(R.id.rl_center).setVisibility(View.GONE);
            findView(R.id.rl_right).setVisibility(View.VISIBLE);
            showFlag = false;
        }else if(2 == tabIndex){
          //中间
            ((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_left).setBackgroundResource(R.color.white);

            ((TextView) findView(R.id.tv_center)).setTextColor(getResources().getColor(R.color.titleBar));
            findView(R.id.line_center).setBackgroundResource(R.color.titleBar);

            ((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_right).setBackgroundResource(R.color.white);

            findView(R.id.rl_left).setVisibility(View.GONE);
            findView(R.id.rl_center).setVisibility(View.VISIBLE);
            findView(R.id.rl_right).setVisibility(View.GONE);
            showFlag = false;
        }
    }


    /**
     * This attaches the adapters and pull listeners, starts the left list loading, asks the server
     * for the current month, and conditionally fetches the dialog config. It needs orderOp from
     * initListener, otherwise every call here would throw.
     */
    @Override
    public void initData() {

        // The user is read once here. showMyPoints, the dialog check and the count storage all use
        // this copy.
        user = ((MainApplication)getApplication()).getUser_2();

        listView.setPullable(true, true);
        listView_center.setPullable(true, true);

        // autoRefresh is expected to make the layout call its listener's onRefresh, which sends
        // the first left-list request. The listener is attached a few lines later in this same
        // method.
        pull_refresh.autoRefresh();


        // Listeners and adapters are only created when null, so calling initData again reuses the
        // existing instances instead of attaching duplicates.
        if (myRefreshListener == null) {
            myRefreshListener = new MyRefreshListener();
        }

        if (myRefreshListenerCenter == null) {
            myRefreshListenerCenter = new MyRefreshListenerCenter();
        }

        pull_refresh.setOnRefreshListener(myRefreshListener);
        pull_refresh_center.setOnRefreshListener(myRefreshListenerCenter);
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            listView.setAdapter(myAdapter);
        }

        if (myAdapterCenter == null) {
            myAdapterCenter = new MyAdapterCenter();
            listView_center.setAdapter(myAdapterCenter);
        }

        // A tap on a left-list row opens its order detail. The bounds check ignores positions past
        // the data, such as any extra footer rows of the pullable list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                if(position<orders.size()) {

                    MyOrderDetailActivity.gotoMyOrderDetailActivity(activity, orders.get(position).getOrderId());
                }
            }
        });
        // A tap on a centre row only acts for policyNo "3" or "5". Both codes open the same web
        // page built from PROXY_IP_HEAD plus the row's relationWithAppDesc, and every other code
        // ignores the tap.
        listView_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    if(position<orders_center.size()) {
                        if ("3".equals(orders_center.get(position).getPolicyNo())) {
                            BrowerX5Activity.gotoBrowerX5Activity(activity,
                                    BaseConstant.PROXY_IP_HEAD + orders_center.get(position).getRelationWithAppDesc(), "3");
                        }else
                            if ("5".equals(orders_center.get(position).getPolicyNo())) {
                            BrowerX5Activity.gotoBrowerX5Activity(activity,
                                    BaseConstant.PROXY_IP_HEAD + orders_center.get(position).getRelationWithAppDesc(), "3");
                        }

                    }

            }
        });


/***************************************
 * 服务端获取当前月份
 **************************************/

        orderOp.ServerTimeQuery();

        // The dialog config is requested only for employee numbers that start with "I" and are not
        // exactly "I001". Its result is handled in actionPerformed.
        if (user != null && user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
            orderOp.queryDhpDialogConfig();
        }

        showMyPoints();
    }

    @Override
    public void initListener() {
        // LocalProxy wraps the HTTP implementation and this activity. Every orderOp call goes
        // through that proxy, and results reach actionPerformed as events.
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(this),this);
    }

    /**
     * This registers with the singleton event bus so that request results are delivered to
     * actionPerformed.
     */
    @Override
    public void initEventListener() {
        eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
    }

    private MyRefreshListener myRefreshListener;
    private MyRefreshListenerCenter myRefreshListenerCenter;

    /**
     * This is the pull listener for the left list. A refresh asks for offset "0" with size "10"
     * and source "user". A load-more asks for the next offset from rownum with status "loadmore",
     * and actionPerformed routes that status to showLoadMore.
     */
    class MyRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            if (mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())) {
                LorviRelLog.logError("getEncryptPublicKey=" + mainApplication.getEncryptPublicKey());
                orderOp.orderListQuerysRsa(true, mainApplication.getEncryptPublicKey(), "", "0", "10", "user", "refresh");
            } else {
                orderOp.orderListQuerys("", "0", "10", "user", "refresh");
            }
            // rownum is reset when the request is sent, not when the answer arrives. A load-more
            // fired before the refresh returns would therefore ask for offset 10.
            rownum = 1;
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            if (mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())) {
                // With rownum 1 after a refresh, the first load-more asks for offset 10. If that
                // page has rows, showLoadMore raises rownum to 2, so the next load-more asks for
                // 20.
                orderOp.orderListQuerysRsa(true, mainApplication.getEncryptPublicKey(), "", (rownum * 10) + "", "10", "user", "loadmore");
            } else {
                orderOp.orderListQuerys("", (rownum * 10) + "", "10", "user", "loadmore");
            }

        }

    }

    /**
     * This is the pull listener for the centre list. It mirrors MyRefreshListener using
     * queryManualItemList and rownum_center, and actionPerformed routes its results to the centre
     * display methods.
     */
    class MyRefreshListenerCenter implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            if (mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())) {
                orderOp.queryManualItemListRsa(true, mainApplication.getEncryptPublicKey(), "", "0", "10", "user", "refresh");
            } else {
                orderOp.queryManualItemList("", "0", "10", "user", "refresh");
            }
            // As on the left, the counter resets at request time. The next load-more after a
            // refresh therefore starts at offset 10.
            rownum_center=1;
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            if (mainApplication != null && "Y".equals(mainApplication.getEncryptFlag())) {
                orderOp.queryManualItemListRsa(true, mainApplication.getEncryptPublicKey(), "", (rownum_center * 10) + "", "10", "user", "loadmore");
            } else {
                orderOp.queryManualItemList("", (rownum_center * 10) + "", "10", "user", "loadmore");
            }

        }
    }

    /**
     * This rebuilds the right tab from a new sale list. It clears all three buckets and the raw
     * list, copies the new orders in, and places each order in the first bucket whose month key
     * matches its completion month. Orders from older or unmatched months stay only in
     * orders_right.
     */
    private void updateSmallPolicy(Vector<Order> orders){
        this.child_first.clear();
        this.child_second.clear();
        this.child_third.clear();
        this.orders_right.clear();
        // A null or empty list leaves everything cleared, so the counts become 0 and the empty
        // view is shown below.
        if (null != orders && orders.size() > 0) {
            this.orders_right.addAll(orders);

            if (orders_right.size() > 0) {
                for (int i = 0; i < orders_right.size(); i++) {

                    // Orders without a completion time are counted in orders_right but are never
                    // bucketed.
                    if(orders_right.get(i).getCompletionTime() != null) {
                        try{
                            // The completion time is parsed as epoch milliseconds and formatted
                            // "yyyy-MM". The checks run in order: current month, then one month
                            // back, then two months back. Each null month string is skipped, so no
                            // order lands in a bucket before the server time has arrived.
                            if (null != currentDate && currentDate.equals(formats.format(new Date(Long.parseLong(orders_right.get(i).getCompletionTime()))))) {
                                child_first.add(orders_right.get(i));
                            } else if (null != oneMonthAgo && oneMonthAgo.equals(formats.format(new Date(Long.parseLong(orders_right.get(i).getCompletionTime()))))) {
                                child_second.add(orders_right.get(i));
                            } else if (null != twoMonAgo && twoMonAgo.equals(formats.format(new Date(Long.parseLong(orders_right.get(i).getCompletionTime()))))) {
                                child_third.add(orders_right.get(i));
                            }
                        }catch (Exception e){
                            // A non-numeric completion time throws NumberFormatException. The
                            // exception is caught here, so only that order is skipped and the loop
                            // continues.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The month labels are only updated once all three month strings are known. Each turns
        // "YYYY-MM" into "YYYY年MM月" by replacing the dash and appending the month character.
        if(null != currentDate && null != oneMonthAgo && null != twoMonAgo){
            tv_first_date.setText( currentDate.replace("-","年")+"月");
            tv_second_date.setText( oneMonthAgo.replace("-","年")+"月");
            tv_third_date.setText( twoMonAgo.replace("-","年")+"月");
        }


        // The counts are the bucket sizes, not the size of orders_right. Orders outside the three
        // months add nothing here.
        tv_first_count.setText(child_first.size() +"");
        tv_second_count.setText(child_second.size()+"");
        tv_third_count.setText(child_third.size()+"");

        // The header block hides only when no sale order came back at all. Orders from other
        // months still show the header, with all three counts possibly at 0.
        if(orders_right != null && orders_right.size() == 0) {
            findView(R.id.id_linearlayout_order_info).setVisibility(View.GONE);
            findView(R.id.ll_order_empty_right).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.id_linearlayout_order_info).setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty_right).setVisibility(View.GONE);
        }


    }

    /**
     * This replaces the left rows with a refreshed first page and notifies the adapter. It toggles
     * between the list and its empty view on the resulting size.
     */
    private void showFreshData(Vector<Order> orders){
        this.orders.clear();
        if (null != orders && orders.size() > 0) {
            this.orders.addAll(orders);
        }
        myAdapter.notifyDataSetChanged();
        if(this.orders != null && this.orders.size() == 0) {
            findView(R.id.pull_refresh).setVisibility(View.GONE);
            findView(R.id.ll_order_empty_left).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.pull_refresh).setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty_left).setVisibility(View.GONE);
        }

    }

    /**
     * This appends a further page to the left list. rownum only advances for a non-empty page, so
     * an empty page leaves the next offset unchanged and a later load-more asks for the same page
     * again.
     */
    private void showLoadMore(Vector<Order> orders){
        if (null != orders && orders.size() > 0) {
            this.orders.addAll(orders);
            rownum++;
            myAdapter.notifyDataSetChanged();
        }
        // The empty view is chosen from the accumulated rows, so an empty extra page never hides a
        // list that already has rows.
        if(this.orders != null && this.orders.size() == 0) {
            findView(R.id.pull_refresh).setVisibility(View.GONE);
            findView(R.id.ll_order_empty_left).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.pull_refresh).setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty_left).setVisibility(View.GONE);
        }

    }

    /**
     * This is the centre-list counterpart of showFreshData, working on orders_center and the
     * centre empty view.
     */
    private void showFreshDataCenter(Vector<Order> orders){
        this.orders_center.clear();
        if (null != orders && orders.size() > 0) {
            this.orders_center.addAll(orders);
        }
        myAdapterCenter.notifyDataSetChanged();
        if(this.orders_center != null && this.orders_center.size() == 0) {
            findView(R.id.pull_refresh_center).setVisibility(View.GONE);
            findView(R.id.ll_order_empty_center).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.pull_refresh_center).setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty_center).setVisibility(View.GONE);
        }

    }

    /**
     * This is the centre-list counterpart of showLoadMore. rownum_center advances only when the
     * page has rows.
     */
    private void showLoadMoreCentert(Vector<Order> orders){
        if (null != orders && orders.size() > 0) {
            this.orders_center.addAll(orders);
            rownum_center++;
            myAdapterCenter.notifyDataSetChanged();
        }
        if(this.orders_center != null && this.orders_center.size() == 0) {
            findView(R.id.pull_refresh_center).setVisibility(View.GONE);
            findView(R.id.ll_order_empty_center).setVisibility(View.VISIBLE);
        }else{
            findView(R.id.pull_refresh_center).setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty_center).setVisibility(View.GONE);
        }

    }

    /**
     * This handles each request result by its event type. List results finish the matching pull
     * indicator and hand their rows to handler, the server time sets the month keys, the count
     * result updates the badge, and the config result opens the dialog.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {

                // This case handles both "user" and "sale" order-list results, told apart by
                // obj.source. Left-list results are further split by obj.status into refresh and
                // load-more.
                case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH: {
                    waitClose();
                    // Any order-list result re-arms isFirst, whether it succeeded or failed and
                    // whichever source sent it.
                    isFirst =true;
                    OrderListQueryEvent obj = (OrderListQueryEvent) event;
                    if (obj.isOk) {
                        if ("user".equals(obj.source)){
                            if ("refresh".equals(obj.status)){
                                // The pull indicator is finished with success before the rows are
                                // posted. The rows themselves are swapped in when handler
                                // processes the message.
                                pull_refresh.refreshFinish(0);
                                Message refresh_finish = Message.obtain();
                                refresh_finish.what = REFRESH_FINISH;
                                refresh_finish.obj = obj.getOrderList();
                                handler.sendMessage(refresh_finish);

                            }else if("loadmore".equals(obj.status)){
                                pull_refresh.loadmoreFinish(0);
                                Message refresh_finish = Message.obtain();
                                refresh_finish.what = LOADMORE_FINISH;
                                refresh_finish.obj = obj.getOrderList();
                                handler.sendMessage(refresh_finish);

                            }
                        } else if ("sale".equals(obj.source)) {
                            // Sale results have no pull indicator or paging. They always replace
                            // the three month buckets through REFRESH_FINISH_small.
                            Message refresh_finish = Message.obtain();
                            refresh_finish.what = REFRESH_FINISH_small;
                            refresh_finish.obj = obj.getOrderList();
                            // Each successful sale result also requests the micro-insurance count.
                            // Its answer later refreshes the badge in showMyPoints.
                            orderOp.getMicroInsuranceCount(this);
                            handler.sendMessage(refresh_finish);
                        }
                    }else {
                        // On failure both refresh and load-more are finished with a failure code,
                        // so whichever indicator was active on the left list stops. A failed sale
                        // query ends the left indicators as well.
                        pull_refresh.refreshFinish(1);
                        pull_refresh.loadmoreFinish(1);
                        ToastUtil.toast(MyOrderListSaleActivity.activity,"获取订单数据失败");
                    }

                    break;
                }


            // This mirrors the order-list case for the centre tab. Only source "user" is handled,
            // and failure stops both centre indicators.
            case OrderEvent.CLIENT_EVENT_QUERY_MANUALITEM_LIST_FINISH:{
                waitClose();
                QueryManualItemListEvent obj = (QueryManualItemListEvent) event;
                if (obj.isOk) {
                    if ("user".equals(obj.source)){
                        if ("refresh".equals(obj.status)){
                            pull_refresh_center.refreshFinish(0);
                            Message refresh_finish = Message.obtain();
                            refresh_finish.what = REFRESH_FINISH_center;
                            refresh_finish.obj = obj.getOrderList();
                            handler.sendMessage(refresh_finish);

                        }else if("loadmore".equals(obj.status)){
                            pull_refresh_center.loadmoreFinish(0);
                            Message refresh_finish = Message.obtain();
                            refresh_finish.what = LOADMORE_FINISH_center;
                            refresh_finish.obj = obj.getOrderList();
                            handler.sendMessage(refresh_finish);

                        }
                    }
                } else {
                    pull_refresh_center.refreshFinish(1);
                    pull_refresh_center.loadmoreFinish(1);
                    ToastUtil.toast(MyOrderListSaleActivity.activity,"获取订单数据失败");
                }
                break;
            }


            // This sets the three month keys from the server's date through DateUtils. Bucketing
            // only matches orders if those keys use the same "yyyy-MM" form as the formats
            // formatter. No screen refresh happens here, so buckets change only on the next sale
            // result.
            case OrderEvent.CLIENT_EVENT_SERVER_TIME_QUERY_FINISH: {

                ServerTimeQueryEvent obj = (ServerTimeQueryEvent) event;

                currentDate =  DateUtils.getMonthOfCountMonth(obj.getDate());

                oneMonthAgo =  DateUtils.getMonthOfOneMonthAgo(obj.getDate());

                twoMonAgo = DateUtils.getMonthOfTwoMonthAgo(obj.getDate());
                break;
            }

            // This is the result of checkPayTime, sent from the "01" row button after showWait. It
            // closes the wait view, then opens the payment page for that order id or toasts the
            // server message.
            case AccountEvent.ACCOUNT_EVENT_CHECK_PAY_TIME:{

                CheckPayTimeEvent obj = (CheckPayTimeEvent) event;
                waitClose();
                if (obj.isOk) {
                    BrowerX5Activity.gotoBrowerX5Activity(MyOrderListSaleActivity.activity,
                            BaseConstant.MICRO_ORDER_PAY_URL +obj.orderId , "3");
                }else {
                    ToastUtil.toast(obj.message);
                }


                break;
            }

            // The count is stored per user id, so showMyPoints reads the value for the same user.
            // Nothing is stored if the user or their id is missing.
            case AccountEvent.ACCOUNT_EVENT_getMicroInsuranceCount:{
                GetMicroInsuranceCountEvent obj = (GetMicroInsuranceCountEvent) event;
                if(obj.isOk && user != null && user.getUserId()!=null){
                    ApplicationSharedPreferences.setOrderCount(user.getUserId(), obj.orderCount);
                    showMyPoints();
                }
                break;
            }

            
            // This opens the promotional dialog with the returned url and num only when the config
            // request succeeded.
            case AccountEvent.ACCOUNT_EVENT_QUERY_DHP_DIALOG_CONFIG:{
                QueryDhpDialogConfigEvent obj = (QueryDhpDialogConfigEvent) event;
                if(obj.isOk){
                    showBigWin2020Dialog(obj.url,obj.num);
                }
                break;
            }
            
            

            // A generic error only closes the wait view. Pull indicators and list contents stay as
            // they were.
            case ActionEvent.ERROR_EVENT:
                waitClose();
                break;

        }

    }

    /**
     * This is the adapter for the left list, backed directly by the orders field. It uses a view
     * holder stored in the row's tag, so recycled rows skip the lookups.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders.size();
        }

        /**
         * getItem returns the position boxed as an Integer, not the Order, and getItemId is always
         * 0. Item clicks therefore look rows up in orders by position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final OrderList holder;

            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // saved with setTag is reused.
            if (convertView == null) {
                convertView = View.inflate(MyOrderListSaleActivity.activity, R.layout.linearlayout_my_order_list_item, null);
                holder = new OrderList();

                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_toubao = (TextView) convertView.findViewById(R.id.tv_toubao);
                holder.tv_beibao = (TextView) convertView.findViewById(R.id.tv_beibao);
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                convertView.setTag(holder);
            } else {
                holder = (OrderList) convertView.getTag();
            }


            // A non-empty completion time must be a decimal string of epoch milliseconds, and it
            // is shown as "yyyy-MM-dd". An empty one blanks the date, so a recycled row does not
            // keep the previous row's date.
            if(!TextUtils.isEmpty(orders.get(position).getCompletionTime())){
                Date date = new Date(Long.parseLong(orders.get(position).getCompletionTime()));
                holder.tv_date.setText(format.format(date));
            }else {
                holder.tv_date.setText("");
            }

            holder.tv_name.setText(orders.get(position).getItemDesc());
            holder.tv_toubao.setText(orders.get(position).getAppName());
            holder.tv_beibao.setText(orders.get(position).getInsName());

            // An empty amount or the literal text "null" shows "0 元". Any other value is shown as
            // given, followed by 元.
            if(!TextUtils.isEmpty(orders.get(position).getItemAmount()) && !"null".equals(orders.get(position).getItemAmount())){
                holder.tv_amount.setText(orders.get(position).getItemAmount()+"元");
            }else {
                holder.tv_amount.setText("0 "+"元");
            }

            return convertView;
        }

        final class OrderList {
            public TextView tv_date;
            public TextView tv_name;
            public TextView tv_toubao;
            public TextView tv_beibao;
            public TextView tv_amount;
        }
    }

    /**
     * This is the adapter for the centre list, backed by orders_center. Its row layout adds a
     * status label whose text and background come from the row's policyNo code.
     */
    class MyAdapterCenter extends BaseAdapter {

        @Override
        public int getCount() {
            return orders_center.size();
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
         * The binding matches MyAdapter apart from the status block. The status is always set,
         * blank and without background for unknown codes, so recycled rows never keep a stale
         * status.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final OrderList holder;

            if (convertView == null) {
                convertView = View.inflate(MyOrderListSaleActivity.activity, R.layout.linearlayout_my_order_list_item_hb, null);
                holder = new OrderList();

                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_toubao = (TextView) convertView.findViewById(R.id.tv_toubao);
                holder.tv_beibao = (TextView) convertView.findViewById(R.id.tv_beibao);
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder. iv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder. ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
                convertView.setTag(holder);
            } else {
                holder = (OrderList) convertView.getTag();
            }


            if(!TextUtils.isEmpty(orders_center.get(position).getCompletionTime())){
                Date date = new Date(Long.parseLong(orders_center.get(position).getCompletionTime()));
                holder.tv_date.setText(format.format(date));
            }else {
                holder.tv_date.setText("");
            }

            // The codes are checked in order. "8" is 审核中, "3" or "5" is 待完善资料, "1" is 审核通过, "2" is
            // 拒保 and "7" is 已关闭. Only "3" and "5" are also clickable in the item-click listener in
            // initData.
            if( "8".equals(orders_center.get(position).getPolicyNo())){
                holder.iv_status.setText("审核中");
                holder.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround);
            }else if( "3".equals(orders_center.get(position).getPolicyNo()) ||
                    "5".equals(orders_center.get(position).getPolicyNo())){
                holder.iv_status.setText("待完善资料");
                holder.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround);
            }else if( "1".equals(orders_center.get(position).getPolicyNo())){
                holder.iv_status.setText("审核通过");
                holder.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround2);
            }else if( "2".equals(orders_center.get(position).getPolicyNo())){
                holder.iv_status.setText("拒保");
                holder.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround1);
            }else if( "7".equals(orders_center.get(position).getPolicyNo())){
                holder.iv_status.setText("已关闭");
                holder.ll_status.setBackgroundResource(R.drawable.shape_yellow_bround);
            }else{
                holder.iv_status.setText("");
                holder.ll_status.setBackgroundResource(0);
            }



            holder.tv_name.setText(orders_center.get(position).getItemDesc());
            holder.tv_toubao.setText(orders_center.get(position).getAppName());
            holder.tv_beibao.setText(orders_center.get(position).getInsName());

            if(!TextUtils.isEmpty(orders_center.get(position).getItemAmount()) && !"null".equals(orders_center.get(position).getItemAmount())){
                holder.tv_amount.setText(orders_center.get(position).getItemAmount()+"元");
            }else {
                holder.tv_amount.setText("0 "+"元");
            }

            return convertView;
        }

        class OrderList {
            public TextView tv_date;
            public TextView tv_name;
            public TextView tv_toubao;
            public TextView tv_beibao;
            public TextView tv_amount;
            public TextView iv_status;
            public LinearLayout ll_status;
        }
    }

    /**
     * This "yyyy-MM-dd" formatter is shared by both adapters and the month rows to render
     * completion times.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * This builds one row of a month section. It fills the title, the two names, the amount and
     * the date, and chooses status text, color, warning and action button from the order's
     * newStatus. A tap on the row opens the order detail, and a tap on the button goes to payment
     * or to the notice page.
     */
    private View getLinearLaoutMonth(final Order order, LinearLayout ll_content_right) {

        if(order == null){
            return null;
        }

        // The row is inflated with a null parent, so the layout's own root parameters are not
        // applied. The width is set explicitly to MATCH_PARENT on the inner layout below.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = layoutInflater.inflate(R.layout.item_my_order_micro, null);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.item_micro_order_ll);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView item_order_micro_status = (TextView) convertView.findViewById(R.id.item_order_micro_status);
        TextView item_order_micro_toubao = (TextView) convertView.findViewById(R.id.item_order_micro_toubao);
        TextView item_order_micro_beibao = (TextView) convertView.findViewById(R.id.item_order_micro_beibao);
        TextView item_order_micro_baofei = (TextView) convertView.findViewById(R.id.item_order_micro_baofei);
        TextView item_order_micro_date = (TextView) convertView.findViewById(R.id.item_order_micro_date);
        TextView item_order_micro_title = (TextView) convertView.findViewById(R.id.item_order_micro_title);
        TextView item_order_micro_btn = (TextView) convertView.findViewById(R.id.item_order_micro_btn);
        TextView item_order_micro_warn = (TextView) convertView.findViewById(R.id.item_order_micro_warn);
        ImageView item_order_micro_warn_icon = (ImageView) convertView.findViewById(R.id.item_order_micro_warn_icon);

        item_order_micro_title.setText(order.getItemDesc());
        item_order_micro_toubao.setText(order.getAppName());
        item_order_micro_beibao.setText(order.getInsName());
        item_order_micro_btn.setVisibility(View.GONE);
        item_order_micro_warn.setVisibility(View.GONE);
        item_order_micro_warn_icon.setVisibility(View.GONE);

        // An empty amount shows "0元". Otherwise the value is shown as given, followed by 元.
        item_order_micro_baofei.setText(TextUtils.isEmpty(order.getItemAmount())?"0元":(order.getItemAmount()+"元"));

        // Without a completion time the date text is left as the layout defines it.
        if(!TextUtils.isEmpty(order.getCompletionTime())){
            Date date = new Date(Long.parseLong(order.getCompletionTime()));
            item_order_micro_date.setText(format.format(date));
        }


        // A row tap opens the order detail and records a click behaviour event with the session
        // enter time and the current time in milliseconds.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = order.getOrderId();
                MyOrderDetailActivity.gotoMyOrderDetailActivity(MyOrderListSaleActivity.activity, orderId);

                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"R.id_linearlayout_my_order_list_item",
                        "我的保单",System.currentTimeMillis()+"",
                        "1","click","保单详情", "click");
            }
        });



        int green = getResources().getColor(R.color.color_order_status_green);
        int red = getResources().getColor(R.color.color_order_status_red);
        int yellow = getResources().getColor(R.color.color_order_status_yellow);
        // The button, warning text and warning icon start hidden and are shown only for "01", "03"
        // and "04". "02" just shows a green status. Other codes keep the layout's default status
        // text.
        if ("01".equals(order.getNewStatus())) { //待付款
            item_order_micro_btn.setVisibility(View.VISIBLE);
            item_order_micro_btn.setText("去支付");

            item_order_micro_status.setText("待支付");

            item_order_micro_warn.setVisibility(View.VISIBLE);
            item_order_micro_warn_icon.setVisibility(View.VISIBLE);
            item_order_micro_warn.setText("订单将于今晚24时进行关闭，请尽快完成支付！");
            item_order_micro_status.setTextColor(getResources().getColor(R.color.color_order_status_red));

        } else if ("02".equals(order.getNewStatus())) { //生效
            item_order_micro_status.setText("生效中");

            item_order_micro_status.setTextColor(getResources().getColor(R.color.color_order_status_green));
        } else if ("03".equals(order.getNewStatus())) { //待确认
            item_order_micro_btn.setVisibility(View.VISIBLE);
            item_order_micro_btn.setText("去通知");
            item_order_micro_status.setText("待确认");

            item_order_micro_warn_icon.setVisibility(View.VISIBLE);
            item_order_micro_warn.setVisibility(View.VISIBLE);
            item_order_micro_warn.setText("请通知用户尽快完成确认动作！");

            item_order_micro_status.setTextColor(getResources().getColor(R.color.color_order_status_yellow));
        } else if ("04".equals(order.getNewStatus())) { //订单关闭
            item_order_micro_btn.setVisibility(View.VISIBLE);
            item_order_micro_btn.setText("重新确认");

            item_order_micro_status.setText("订单关闭");

            item_order_micro_warn.setVisibility(View.VISIBLE);
            item_order_micro_warn_icon.setVisibility(View.VISIBLE);
            item_order_micro_warn.setText("订单已关闭，请客户重新完成确认动作！");
            item_order_micro_status.setTextColor(getResources().getColor(R.color.color_order_status_red));

        }


        // The button is visible only for the statuses above. "01" starts a pay-time check whose
        // result arrives as ACCOUNT_EVENT_CHECK_PAY_TIME, while "03" and "04" open the same notice
        // page.
        item_order_micro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before leaving, so onResume refreshes the sale list on return.
                // It is set for every status reaching this listener, including a pay check that
                // ends in a toast.
                isNeedMicroRefresh =true;

                if("01".equals(order.getNewStatus())){//点击支付
                    showWait();
                    orderOp.checkPayTime(order.getOrderId(), "orders");

                }else if("03".equals(order.getNewStatus())){//点击通知
                    BrowerX5Activity.gotoBrowerX5Activity(MyOrderListSaleActivity.activity,
                            BaseConstant.MICRO_ORDER_NOTICE_URL, "3");

                }else if("04".equals(order.getNewStatus())){//点击重新确认
                    BrowerX5Activity.gotoBrowerX5Activity(MyOrderListSaleActivity.activity,
                            BaseConstant.MICRO_ORDER_NOTICE_URL, "3");

                }
            }
        });

        return convertView;
    }

    /**
     * This unregisters from the event bus so that results arriving after destruction are not
     * delivered here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(eventshandler != null){
            eventshandler.removeListener(this);
        }
        // Clearing the static reference lets the destroyed instance be collected. Any later use of
        // activity as a Context would then see null.
        activity = null;
    }

    /**
     * This starts the screen with an explicit intent and no extras. Everything the screen shows is
     * fetched after it opens.
     */
    public static void gotoMyOrderListSaleActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderListSaleActivity.class);
        context.startActivity(intent);
    }

    /**
     * The badge starts hidden and is shown only when the count stored for the current user is
     * above zero. A count of 0, or no user id, keeps it hidden.
     */
    private void showMyPoints() {
        tvMyPoints.setVisibility(View.GONE);
        if (user != null && user.getUserId() != null) {
            int ponits = ApplicationSharedPreferences.getOrderCount(user.getUserId());
            if (ponits > 0) {
                tvMyPoints.setText(ponits+"");
                tvMyPoints.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This holds the currently shown promotional dialog, so each button can dismiss it. It is
     * nulled on close, so a second dismissal is skipped.
     */
    private AlertDialog alertDialog;
    /**
     * This shows the promotional dialog built by DialogManager. When num is above 0 the "put"
     * panel is visible, otherwise the "get" panel. Both panel buttons open PROXY_IP_HEAD plus url,
     * if url is non-empty, and then close the dialog.
     */
    private void showBigWin2020Dialog(final String url, final int num){

        // The dialog is built on the UI thread through the static activity reference, because this
        // method can be reached from actionPerformed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DialogManager dialogManager = new DialogManager(activity);
                alertDialog = dialogManager.createCommonDialog1(R.layout.dialog_bigwin_2021);
                Window window = alertDialog.getWindow();

                ImageView iv_cancel = (ImageView) window.findViewById(R.id.iv_cancel);
                LinearLayout ll_put = (LinearLayout) window.findViewById(R.id.ll_put);
                LinearLayout ll_get = (LinearLayout) window.findViewById(R.id.ll_get);
                // Exactly one of the two panels is visible, chosen by whether num is positive.
                // Zero and negative values both pick the "get" panel.
                if(num>0){
                    ll_put.setVisibility(View.VISIBLE);
                    ll_get.setVisibility(View.GONE);
                }else {
                    ll_put.setVisibility(View.GONE);
                    ll_get.setVisibility(View.VISIBLE);
                }
                TextView tv_put = (TextView) window.findViewById(R.id.tv_put);
                TextView tv_get = (TextView) window.findViewById(R.id.tv_get);


                // The close icon dismisses without navigating. The field is cleared in any case,
                // so later button taps skip the dismiss.
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(alertDialog!=null){
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }
                });


                // An empty url only closes the dialog. A non-empty url opens the web page first
                // and then closes the dialog.
                tv_put.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(url)){

                            BrowerX5Activity.gotoBrowerX5Activity(MyOrderListSaleActivity.activity,  BaseConstant.PROXY_IP_HEAD + url, "3");
                        }

                        if(alertDialog!=null){
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                });

                tv_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(url)){
                            BrowerX5Activity.gotoBrowerX5Activity(MyOrderListSaleActivity.activity, BaseConstant.PROXY_IP_HEAD + url, "3");
                        }
                        if(alertDialog!=null){
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                });
            }
        });
    }
}
