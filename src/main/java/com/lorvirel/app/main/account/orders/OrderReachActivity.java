/*
 * Searches the signed-in user's orders by the text in the search box across four tabs (effective,
 * underwriting, incomplete and small orders), paging results into one shared RecyclerView. A tab
 * click or a search request calls reqOrders, which asks orderOp for the matching list. Each reply
 * comes back as an event to actionPerformed, which tags the orders with their tab through
 * dealOrder and merges them into orderList through updateListView. The small-order tab fetches one
 * batch and then filters it locally by month and status with two pickers; these are built only
 * after the server-time reply supplies the three month strings. Item taps then act according to
 * the tab each order was tagged with.
 */
package com.lorvirel.app.main.account.orders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DateUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckPayTimeEvent;
import com.lorvirel.app.main.account.event.GotoCashEvent;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.event.QueryManualItemListEvent;
import com.lorvirel.app.main.account.event.QueryUnfinishedOrderEvent;
import com.lorvirel.app.main.account.event.ServerTimeQueryEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.view.MyOrderDetailActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ShareContent;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;
import com.lorvirel.app.third.wxshare.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * The base class drives the lifecycle through initViews, initData, initListener and
 * initEventListener, and routes clicks from views registered with setOnClickListener(this) to
 * viewOnClick.
 */
public class OrderReachActivity extends BaseActivity {

    /**
     * Tab ids: they select the request in reqOrders, are written into each Order's orderType by
     * dealOrder, and are compared again in the item click listeners.
     */
    public static final int SHOW_TYPE_effective = 1;
    public static final int SHOW_TYPE_underwriting = 2;
    public static final int SHOW_TYPE_incomplete = 3;
    public static final int SHOW_TYPE_small = 4;

    private OrderReachActivity activity;
    private ShareUtil shareUtil;


    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private OrderSearchAdapter orderSearchAdapter;

    private EditText etSearch;
    private ImageView ivBtnSearch, ivBtnClean;

    private TextView tv_effective, tv_underwriting, tv_incomplete, tv_small;
    private View view_effective, view_underwriting, view_incomplete, view_small;
    private View footView;
    private LinearLayout llSmallPicker ;
    private TextView tvOrderCount ,tvDatePick, tvStatusPick;

    /**
     * Backing list for the adapter: refresh replies replace its contents, load-more replies append
     * to them, and click handlers index into it by adapter position.
     */
    private Vector<Order> orderList;
    /**
     * Copy of the latest small-tab batch, kept so updateSmallPolicy can re-filter by month and
     * status without another request.
     */
    private Vector<Order> smallOrderList;
    private OrderOpInterface orderOp;
    private User user;
    private int showType0;

    /**
     * Page counters, one per paged tab. Load-more raises a counter and sends counter*10 as the
     * start offset; a failed load-more reply lowers it again.
     */
    private int effectivePage = 0; //生效中
    private int unfinishPage = 0; //未完成
    private int unwritePage = 0; //未有效

    /**
     * Tab currently shown. showBottomBg compares against it to skip reloading a tab that is
     * already selected.
     */
    private int currShowType = SHOW_TYPE_effective;

    @Override
    public void initViews() {
        activity = this;
        shareUtil = new ShareUtil(this);

        // The caller picks the starting tab through gotoOrderReachActivity; without the extra the
        // effective tab is used.
        currShowType = getIntent().getIntExtra("showType",SHOW_TYPE_effective);
        LorviRelLog.logInfoByClass(MTAG,"currShowType--"+ currShowType);

        orderList = new Vector<Order>();
         llSmallPicker = (LinearLayout) findView(R.id.ll_small_picker);
        tvOrderCount = (TextView)findView(R.id.id_tv_small_order_count);
        tvDatePick = (TextView)findView(R.id.tv_date_pick);
        tvStatusPick = (TextView)findView(R.id.tv_status_pick);
        findView(R.id.ll_date_pick).setOnClickListener(this);
        findView(R.id.ll_status_pick).setOnClickListener(this);

        etSearch = (EditText) findView(R.id.tv_reach);
        ivBtnSearch = (ImageView) findView(R.id.iv_btn_search);
        ivBtnClean = (ImageView) findView(R.id.iv_btn_clean);

        tv_effective = (TextView) findView(R.id.tv_effective);
        tv_underwriting = (TextView) findView(R.id.tv_underwriting);
        tv_incomplete = (TextView) findView(R.id.tv_incomplete);
        tv_small = (TextView) findView(R.id.tv_small);

        view_effective = findView(R.id.view_effective);
        view_underwriting = findView(R.id.view_underwriting);
        view_incomplete = findView(R.id.view_incomplete);
        view_small = findView(R.id.view_small);


        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_search);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setPrimaryColors(getResources().getColor(R.color.aiqi_bg_gray));


        recyclerView = (RecyclerView) findView(R.id.recycler_search);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderSearchAdapter = new OrderSearchAdapter(this, orderList,user);
        recyclerView.setAdapter(orderSearchAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 10));
        recyclerView.addItemDecoration(decoration);

        // Inflated once and reused: showBottomBg removes it on every tab switch and adds it back
        // only for the small tab.
        footView = getSmallFootView();

        // Here the argument equals this.currShowType, so showBottomBg only highlights the starting
        // tab and returns before clearing or requesting anything.
        showBottomBg(currShowType);
    }

    /**
     * Builds the small-tab footer with full width and wrap-content height, because inflating with
     * a null parent leaves it without layout params.
     */
    private View getSmallFootView() {
        View view =null;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.small_foot_view,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Handles clicks for the back button, the four tab rows, the search icons and the two picker
     * rows registered in initViews and initListener.
     */
    @Override
    public void viewOnClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.ll_effective:
                showBottomBg(SHOW_TYPE_effective);
                break;
            case R.id.ll_underwriting:
                showBottomBg(SHOW_TYPE_underwriting);
                break;
            case R.id.ll_incomplete:
                showBottomBg(SHOW_TYPE_incomplete);
                break;
            case R.id.ll_small:
                showBottomBg(SHOW_TYPE_small);
                break;
            // Clearing the search empties the list, shows the search icon again and then also
            // closes this screen.
            case R.id.iv_btn_clean:
                etSearch.setText("");
                orderList.clear();
                orderSearchAdapter.notifyDataSetChanged();


                ivBtnSearch.setVisibility(View.VISIBLE);
                ivBtnClean.setVisibility(View.GONE);
                finish();
                break;
            case R.id.iv_btn_search:
                break;
            case R.id.ll_date_pick:
                // The pickers exist only after initPick has run with all three month strings set,
                // so before the server-time reply these taps do nothing.
                if (datePickerView != null) {
                    datePickerView.show();
                }
                break;
            case R.id.ll_status_pick:
                if (statusPickView != null) {
                    statusPickView.show();
                }
                break;
        }
    }

    /**
     * Resets every tab to its plain style, then highlights the chosen one. The list is reloaded
     * only when the chosen tab differs from the current one.
     */
    private void showBottomBg(int currShowType) {
        // Removed first so the footer never stays under a non-small tab and is never added twice.
        orderSearchAdapter.removeFooterView(footView);
        resetBottomBg();
        // the selected tab is already shown: nothing to reload
        boolean alreadyShown = false;
        switch (currShowType) {
            case SHOW_TYPE_effective:
                if (this.currShowType == SHOW_TYPE_effective) {
                    alreadyShown = true;
                }
                tv_effective.setTextColor(getResources().getColor(R.color.F23438));
                view_effective.setBackgroundColor(getResources().getColor(R.color.F23438));
                break;
            case SHOW_TYPE_underwriting:
                if (this.currShowType == SHOW_TYPE_underwriting) {
                    alreadyShown = true;
                }
                tv_underwriting.setTextColor(getResources().getColor(R.color.F23438));
                view_underwriting.setBackgroundColor(getResources().getColor(R.color.F23438));
                break;
            case SHOW_TYPE_incomplete:
                if (this.currShowType == SHOW_TYPE_incomplete) {
                    alreadyShown = true;
                }
                tv_incomplete.setTextColor(getResources().getColor(R.color.F23438));
                view_incomplete.setBackgroundColor(getResources().getColor(R.color.F23438));
                break;
            case SHOW_TYPE_small:
                if (this.currShowType == SHOW_TYPE_small) {
                    alreadyShown = true;
                }
                tv_small.setTextColor(getResources().getColor(R.color.F23438));
                view_small.setBackgroundColor(getResources().getColor(R.color.F23438));
                // The picker row and footer are shown even when the small tab is already current,
                // because resetBottomBg has just hidden the picker row.
                llSmallPicker.setVisibility(View.VISIBLE);
                orderSearchAdapter.addFooterView(footView);
                break;
        }
        if(alreadyShown){
            return;
        }
        // Switching tabs drops the previous tab's rows right away, so stale orders never show
        // under the new tab while the request is pending.
        this.currShowType = currShowType;
        orderList.clear();
        orderSearchAdapter.notifyDataSetChanged();

        // A request is sent only when the search box has non-blank text; with an empty box the new
        // tab stays empty.
        if (etSearch.getText() != null && !"".equals(etSearch.getText().toString().trim())) {
            etSearch.getText().toString().trim();
            reqOrders(this.currShowType,true);

        }
    }

    /**
     * Hides the small-tab picker row and gives all four tab titles and underlines their unselected
     * colours.
     */
    private void resetBottomBg() {
        llSmallPicker.setVisibility(View.GONE);
        tv_effective.setTextColor(getResources().getColor(R.color.gblack1));
        view_effective.setBackgroundColor(getResources().getColor(R.color.white));

        tv_underwriting.setTextColor(getResources().getColor(R.color.gblack1));
        view_underwriting.setBackgroundColor(getResources().getColor(R.color.white));

        tv_incomplete.setTextColor(getResources().getColor(R.color.gblack1));
        view_incomplete.setBackgroundColor(getResources().getColor(R.color.white));

        tv_small.setTextColor(getResources().getColor(R.color.gblack1));
        view_small.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Loads the user and builds the order operation behind LocalProxy. Its first call asks for the
     * server time, whose reply in actionPerformed supplies the months used by the small-tab
     * pickers.
     */
    @Override
    public void initData() {
        user = ((MainApplication) getApplication()).getUser_2();
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(this, this), this);
        orderOp.ServerTimeQuery();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_effective).setOnClickListener(this);
        findViewById(R.id.ll_underwriting).setOnClickListener(this);
        findViewById(R.id.ll_incomplete).setOnClickListener(this);
        findViewById(R.id.ll_small).setOnClickListener(this);
        ivBtnSearch.setOnClickListener(this);
        ivBtnClean.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action starts a refresh of the current tab, or shows a toast
                // asking for the policyholder's name when the box is blank.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {

                    if (etSearch.getText() == null || "".equals(etSearch.getText().toString().trim())) {
                        ToastUtil.toast("请输入搜索投保人姓名");
                    } else {
                        reqOrders(currShowType,true);

                    }
                }


                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
                return false;
            }
        });

        // Swaps the search icon for the clear icon once the box has text, and back when it is
        // emptied.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    ivBtnSearch.setVisibility(View.VISIBLE);
                    ivBtnClean.setVisibility(View.GONE);


                } else {
                    ivBtnSearch.setVisibility(View.GONE);
                    ivBtnClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh with a blank box only stops the spinner; otherwise it drops the
                // rows and reloads page zero of the current tab.
                if (etSearch.getText() == null || "".equals(etSearch.getText().toString().trim())) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    orderList.clear();
                    reqOrders(currShowType,true);

                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more follows the same blank-box rule and otherwise asks reqOrders for the
                // next page of the current tab.
                if (etSearch.getText() == null || "".equals(etSearch.getText().toString().trim())) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    reqOrders(currShowType,false);

                }
            }
        });

        // Button and row taps inside an item are handled only for orders tagged as small orders;
        // taps on other order types are ignored here.
        orderSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                LorviRelLog.logError("setOnItemClickListener" + view.getId());
                Order order = orderList.get(position);
                if(SHOW_TYPE_small == order.getOrderType()){
                    switch (view.getId()) {
                        case R.id.item_order_micro_btn:

                            // The micro button depends on newStatus: "01" first checks the pay
                            // time (its reply, matched by the "orderReach" source, opens the pay
                            // page), "03" shares the order and "04" opens a fixed web page.
                            if ("01".equals(order.getNewStatus())) {
                                orderOp.checkPayTime(order.getOrderId(),"orderReach");
                            }else  if("03".equals(order.getNewStatus())){
                                if(order.getShareContent() !=null){
                                    shareToFriend(order.getShareContent());
                                }

                            }else  if("04".equals(order.getNewStatus())){
                                BrowerX5Activity.gotoBrowerX5Activity(activity,
                                        BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html?whiteFlag=N", "3");

                            }

                            break;
                        case R.id.item_order_share_pay_btn:
                            // The share-pay button shares only orders whose newStatus is "01" and
                            // which carry share content.
                            if ("01".equals(order.getNewStatus())) {
                                if(order.getShareContent() !=null){
                                    shareToFriend(order.getShareContent());
                                }
                            }
                            break;
                        case R.id.rl_small_layout:
                            // Tapping the row opens the order detail only for newStatus "02"; for
                            // any other status a toast asks to have the customer confirm soon.
                            if ("02".equals(order.getNewStatus())) {
                                MyOrderDetailActivity.gotoMyOrderDetailActivity(OrderReachActivity.this.activity, order.getOrderId());
                            }else{
                                ToastUtil.toast("请通知客户尽快完成确认");
                            }
                            break;


                    }

                }
            }
        });

        // Whole-row taps dispatch on the tab the order was tagged with in dealOrder, not on the
        // tab currently shown; small orders fall through to default and are handled by the
        // child-click listener.
        orderSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LorviRelLog.logError("setOnItemClickListener" + view.getId());
                Order order = orderList.get(position);

                switch (order.getOrderType()) {

                    case SHOW_TYPE_effective://生效中

                        MyOrderDetailActivity.gotoMyOrderDetailActivity(OrderReachActivity.this.activity, order.getOrderId());
                        break;
                    case SHOW_TYPE_incomplete://未完成
                        LorviRelLog.logError("setOnItemChildClickListener--incomplete");
                        // For incomplete orders, orderStatusDesc "03" opens the order's perfectUrl
                        // and "01" requests a charge by bizPk. That reply triggers a reload in
                        // actionPerformed. A missing value gives a toast.
                        if ("03".equals(order.getOrderStatusDesc())) {
                            if (!TextUtils.isEmpty(order.getPerfectUrl())) {
                                BrowerX5Activity.gotoBrowerX5Activity(OrderReachActivity.this.activity,
                                        BaseConstant.PROXY_IP_HEAD+order.getPerfectUrl(), "3");
                            } else {
                                ToastUtil.toast("perfectUrl  is null");
                            }
                        } else if ("01".equals(order.getOrderStatusDesc())) {
                            if (!TextUtils.isEmpty(order.getBizPk())) {
                                orderOp.gotoCash(order.getBizPk());
                            } else {
                                ToastUtil.toast("bizPk  is null");
                            }
                        }
                        break;
                    case SHOW_TYPE_underwriting://核保函
                        LorviRelLog.logError("setOnItemChildClickListener");
                        // For underwriting orders, policyNo "9" opens a fixed letter page only for
                        // users whose type is "1"; values "3" and "5" open the order's perfectUrl.
                        if ("9".equals(order.getPolicyNo())) {
                            if (user!=null && "1".equals(user.getUserType())) {
                                BrowerX5Activity.gotoBrowerX5Activity(OrderReachActivity.this.activity,
                                        BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/member/underwritingLetter/html/index.html", "3");
                            }
                        } else if ("3".equals(order.getPolicyNo()) ||"5".equals(order.getPolicyNo()) ) {
                            BrowerX5Activity.gotoBrowerX5Activity(OrderReachActivity.this.activity,
                                    BaseConstant.PROXY_IP_HEAD+order.getPerfectUrl(), "3");
                        }
                        break;
                    default:
                        break;


                }
            }
        });


    }

    /**
     * Sends the share request on a new background thread. Nothing is sent when the share URL is
     * empty, and any exception raised during the send ends in a failure toast.
     */
    private void shareToFriend(final ShareContent shareFriend) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(shareFriend.url)) {
                        boolean res = shareUtil.sendShareToWxFriendsReq(activity, shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();

    }

    @Override
    public void initEventListener() {
        // Registers this activity so the reply events from orderOp reach actionPerformed.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_reach;
    }

    /**
     * Sends the request for one tab with the search text as the filter. The "refresh" or
     * "loadMore" tag is echoed back in the reply to tell updateListView whether to replace or
     * append; the "user" or "small" source tells actionPerformed which tab the reply belongs to.
     */
    private void reqOrders(int currShowType,boolean isRefresh) {
        // The wait dialog is closed by waitClose in actionPerformed when the matching reply
        // arrives.
        showWait();
        String condition = etSearch.getText().toString();
        switch (currShowType) {

            case SHOW_TYPE_effective:
                if (isRefresh) {
                    effectivePage = 0;
                    orderOp.orderListQuerys("",  effectivePage + "", "10", "user", "refresh", condition);
                } else {
                    effectivePage = effectivePage + 1;
                    // Example: after two load-mores effectivePage is 2, so the request starts at
                    // offset "20" with page size "10".
                    orderOp.orderListQuerys("",  effectivePage * 10 + "", "10", "user", "loadMore", condition);
                }
                break;
            case SHOW_TYPE_underwriting:
                if (isRefresh) {
                    unwritePage = 0;
                    orderOp.queryManualItemList("", unwritePage + "", "10", "user", "refresh", condition);
                } else {
                    unwritePage = unwritePage + 1;
                    orderOp.queryManualItemList("", unwritePage * 10 + "", "10", "user", "loadMore", condition);
                }
                break;
            case SHOW_TYPE_incomplete:
                if (isRefresh) {
                    unfinishPage = 0;
                    // The incomplete-order query takes numeric page size and offset instead of
                    // strings, but follows the same paging rule.
                    orderOp.queryUnfinishedOrder(10, unfinishPage, "refresh", condition);
                } else {
                    unfinishPage = unfinishPage + 1;
                    orderOp.queryUnfinishedOrder(10, unfinishPage * 10, "loadMore", condition);
                }
                break;
            case SHOW_TYPE_small:
                // The small tab has no paging: it always asks for the first 10 matching orders
                // with the "small" source and the "refresh" tag.
                orderOp.orderListQuerys("Y", "0", "10", "small", "refresh", condition);
                break;
        }


    }

    /**
     * Merges one reply into orderList, toggles between the list and the empty view, and for the
     * small tab refreshes the local copy and reapplies the current filters.
     */
    private void updateListView(String status, Vector<Order> proOrderList) {
        int count = 0;
        if(proOrderList!=null){
            count = proOrderList.size();
        }

        // An empty refresh reply keeps the rows already shown and only shows a toast; a non-empty
        // one replaces them all.
        if ("refresh".equals(status)) {
            if (proOrderList.size() >0){
                orderList.clear();
                orderList.addAll(proOrderList);
                orderSearchAdapter.notifyDataSetChanged();

            }else {
                ToastUtil.toast("您暂无已生效订单");
            }
        } else if ("loadMore".equals(status)) {
            if (proOrderList.size() > 0) {
                orderList.addAll(proOrderList);
                orderSearchAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.toast("暂无更多数据");
            }
        }
        if (smallOrderList == null) {
            smallOrderList = new Vector<>();
        }
        smallOrderList.clear();
        // The small-order copy and its count label are reset on every reply, then refilled below
        // only when the small tab is shown and the list is not empty.
        tvOrderCount.setText("0份");

        if (orderList.size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            findView(R.id.ll_order_empty).setVisibility(View.VISIBLE);
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty).setVisibility(View.GONE);
            if (SHOW_TYPE_small == currShowType) {
                if (smallOrderList == null) {
                    smallOrderList = new Vector<>();
                }

                // Because small-tab replies are always refreshes, orderList here holds exactly the
                // latest batch, which updateSmallPolicy then narrows by the remembered flags.
                smallOrderList.addAll(orderList);
                updateSmallPolicy(currDateFlag,currStatusFlag);
            }

        }
    }

    /**
     * Writes the tab id into every order so later taps know which tab an order came from. A null
     * or empty list is passed through unchanged.
     */
    private Vector<Order> dealOrder(Vector<Order> proOrderList, int orderType) {
        if (proOrderList != null) {
            if(proOrderList.size()==0){
                return proOrderList;
            }
            for (Order order : proOrderList) {
                order.setOrderType(orderType);
            }
        }
        return proOrderList;
    }

    /**
     * Handles the replies to the requests above. Each list reply closes the wait dialog and stops
     * both the refresh and load-more spinners, whether it succeeded or not.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        switch (ae.getEventType()) {

            case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH:
               OrderListQueryEvent queryEvent = (OrderListQueryEvent) ae;
                LorviRelLog.logError("Effective");

                // Small-tab replies are told apart by their "small" source. Other successful
                // replies are shown only when their source is "user", and a failed load-more rolls
                // back the effective-tab page counter.
                if ("small".equals(queryEvent.source)){
                    if (queryEvent.isOk) {
                        String status =queryEvent.status;
                        Vector<Order> proOrderList = queryEvent.getOrderList();
                        updateListView(status,dealOrder(proOrderList,SHOW_TYPE_small));
                    }else {
                        ToastUtil.toast("获取订单数据失败");
                    }
                }else {

                    if (queryEvent.isOk) {
                        if ("user".equals(queryEvent.source)) {
                            String status =queryEvent.status;
                                 Vector<Order> proOrderList = queryEvent.getOrderList();

                            updateListView(status,dealOrder(proOrderList, SHOW_TYPE_effective));
                        }

                    } else {
                          if ("loadMore".equals(queryEvent.status)) {
                              effectivePage--;
                          }
                          ToastUtil.toast(queryEvent.message);
                    }

                }
                     waitClose();
                this.smartRefreshLayout.finishLoadMore();
                this.smartRefreshLayout.finishRefresh();
                break;
            // Incomplete-order reply: success is merged as incomplete orders, and a failed
            // load-more lowers unfinishPage so the same page is asked for again next time.
            case OrderEvent.CLIENT_EVENT_QUERY_UNFINISH_ORDER_FINISH:
                QueryUnfinishedOrderEvent uoe = (QueryUnfinishedOrderEvent) ae;
                if (uoe.isOk) {

                    updateListView(uoe.status,dealOrder(uoe.getOrderList(), SHOW_TYPE_incomplete));

                } else {
                    if ("loadMore".equals(uoe.status)) {
                        unfinishPage--;
                    }
                    ToastUtil.toast(uoe.message);
                }
                waitClose();
                this.smartRefreshLayout.finishLoadMore();
                this.smartRefreshLayout.finishRefresh();
                break;

            case OrderEvent.CLIENT_EVENT_QUERY_MANUALITEM_LIST_FINISH:
                QueryManualItemListEvent qme = (QueryManualItemListEvent) ae;

                if (qme.isOk) {
                    // Underwriting replies are shown only when their source is "user"; a failed
                    // load-more lowers unwritePage.
                    if ("user".equals(qme.source)) {

                        updateListView(qme.status,dealOrder(qme.getOrderList(), SHOW_TYPE_underwriting));
                    }


                } else {
                    if ("loadMore".equals(qme.status)) {
                        unwritePage--;
                    }
                    ToastUtil.toast(qme.message);
                }
                waitClose();
                this.smartRefreshLayout.finishLoadMore();
                this.smartRefreshLayout.finishRefresh();
                break;

            case OrderEvent.CLIENT_EVENT_SERVER_TIME_QUERY_FINISH:
                ServerTimeQueryEvent tqe = (ServerTimeQueryEvent) ae;
                Date currentDateStr = tqe.getDate();
                // Derives the current month and the two previous months from the server date
                // rather than the device clock, then builds the pickers from them.
                currentDate = DateUtils.getMonthOfCountMonth(currentDateStr);
                oneMonthAgo = DateUtils.getMonthOfOneMonthAgo(currentDateStr);
                twoMonAgo = DateUtils.getMonthOfTwoMonthAgo(currentDateStr);
                initPick();

                break;
            case AccountEvent.ACCOUNT_EVENT_CHECK_PAY_TIME:
                CheckPayTimeEvent checkPayTimeEvent = (CheckPayTimeEvent) ae;
                // Only pay-time checks sent from this screen, with source "orderReach", are
                // handled; on success the pay page opens with the order id appended.
                if("orderReach".equals(checkPayTimeEvent.source)){
                    if(checkPayTimeEvent.isOk){
                        BrowerX5Activity.gotoBrowerX5Activity(OrderReachActivity.this,
                                BaseConstant.MICRO_ORDER_PAY_URL+ checkPayTimeEvent.orderId, "3");
                    }else{
                        ToastUtil.toast(checkPayTimeEvent.message);
                    }

                }
                break;
            case OrderEvent.CLIENT_EVENT_GOTO_CASH_FINISH:
                GotoCashEvent gotoCashEvent = (GotoCashEvent) ae;
                if(gotoCashEvent.isOk){
                    ToastUtil.toast("已通知扣款");
                    // After a successful charge request the current tab is reloaded from page zero
                    // so order statuses are fresh.
                    orderList.clear();
                    reqOrders(currShowType,true);
                }else{
                    ToastUtil.toast(gotoCashEvent.message);
                }
                break;


        }
    }
    /**
     * 日期选择
     */
    private OptionsPickerView datePickerView;
    /**
     * 状态选择
     */
    private OptionsPickerView statusPickView;
    /**
     * Picker entries; each PickBean's flag is the value handed to updateSmallPolicy when that
     * entry is chosen.
     */
    private List<PickBean> dateBeans;
    private List<PickBean> statusBeans;
    /**
     * Month strings from the server-time reply. They are compared with smallFormat output, so a
     * filter can only match when they use the same year-month form.
     */
    private String currentDate,oneMonthAgo,twoMonAgo;

    /**
     * Builds the month picker (this month, last month, two months ago, last three months) and the
     * status picker (four statuses plus all). Each picker changes one filter and keeps the other
     * one's current flag.
     */
    private void initPick() {
        if(dateBeans ==null){
            dateBeans = new ArrayList<>();
        }
        dateBeans.clear();
        // Without all three month strings no picker is built, and the date and status picker taps
        // stay no-ops.
        if(currentDate==null||oneMonthAgo==null||twoMonAgo==null){
            return;
        }
        // Display text swaps the dash for the year character and appends the month character; the
        // flag "0", "1" or "2" selects the matching month case in updateSmallPolicy.
        dateBeans.add(new PickBean("0",currentDate.replace("-","年")+"月"));
        dateBeans.add(new PickBean("1",oneMonthAgo.replace("-","年")+"月"));
        dateBeans.add(new PickBean("2",twoMonAgo.replace("-","年")+"月"));
        // The empty flag means no month filter, which updateSmallPolicy handles by keeping every
        // order that has a create time.
        dateBeans.add(new PickBean("","最近三个月"));
        if(statusBeans ==null){
            statusBeans = new ArrayList<>();
        }
        statusBeans.clear();
        // Status flags are compared with each order's newStatus in getOrdersByStatus; the empty
        // flag keeps every status.
        statusBeans.add(new PickBean("01","待支付"));
        statusBeans.add(new PickBean("02","生效中"));
        statusBeans.add(new PickBean("03","待确认"));
        statusBeans.add(new PickBean("04","订单关闭"));
        statusBeans.add(new PickBean("","全部"));

        statusPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = statusBeans.get(options1).getPickerViewText();
                tvStatusPick.setText(tx);
                LorviRelLog.logInfoByClass("smallOrderF",statusBeans.get(options1).toString());
                updateSmallPolicy(currDateFlag,statusBeans.get(options1).flag);
            }
        }).setOutSideCancelable(false).build();//设置不可触摸外部消失
        statusPickView.setPicker(statusBeans);
        // Preselects the last entry, "all", to match the initial empty currStatusFlag.
        statusPickView.setSelectOptions(statusBeans.size()-1);


        datePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = dateBeans.get(options1).getPickerViewText();
                tvDatePick.setText(tx);
                LorviRelLog.logInfoByClass("smallOrderF",dateBeans.get(options1).toString());
                // Passes the chosen month flag together with the current status flag, so a month
                // change keeps the selected status.
                updateSmallPolicy(dateBeans.get(options1).flag,currStatusFlag);
            }
        }).setOutSideCancelable(false).build();//设置不可触摸外部消失
        datePickerView.setPicker(dateBeans);
        // Preselects the last entry, "last three months", to match the initial empty currDateFlag.
        datePickerView.setSelectOptions(dateBeans.size()-1);
    }
    /**
     * Formats create times as year-month in the device's default time zone, so orders are bucketed
     * by local calendar month.
     */
    private SimpleDateFormat smallFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Active small-tab filters. Both start empty (no filter) and are replaced on every
     * updateSmallPolicy call.
     */
    private String currDateFlag="";
    private String currStatusFlag="";
    /**
     * Filters the small-order batch first by creation month and then by status, updates the count
     * label and the empty view, and hands the result to the adapter.
     */
    private void updateSmallPolicy(String dateFlag, String statusFlag) {
        // The flags are stored before any early return, so a picker choice made while no batch is
        // loaded still applies to the next batch.
        this.currDateFlag = dateFlag;
        this.currStatusFlag = statusFlag;
        if(smallOrderList==null){
            return;
        }
        // An empty batch shows the empty view with a zero count and leaves the adapter untouched.
        if(smallOrderList.size()==0){
            tvOrderCount.setText("0份");
            smartRefreshLayout.setVisibility(View.GONE);
            findView(R.id.ll_order_empty).setVisibility(View.VISIBLE);
            return;
        }else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty).setVisibility(View.GONE);
        }



        Vector<Order> dateOrders = new Vector<>();
        Vector<Order> orders = new Vector<>();
        if (smallOrderList.size() > 0) {

            for (int i = 0; i < smallOrderList.size(); i++) {

                // Orders without a create time are left out under every month filter, including
                // "all".
                if(smallOrderList.get(i).getCreateTime()==null){
                    continue;
                }
                // createTime is parsed as epoch milliseconds; an order whose value does not parse
                // is printed and left out of the result.
                try {
                    // Example: with flag "1" an order is kept only when its create time formats to
                    // the same year-month string as oneMonthAgo. An unknown flag keeps nothing.
                    switch (dateFlag){
                        case "0":
                            if(currentDate == null){
                                continue;
                            }
                            if( currentDate.equals(smallFormat.format(new Date(Long.parseLong(smallOrderList.get(i).getCreateTime()))))){
                                dateOrders.add(smallOrderList.get(i));
                            }
                            break;
                        case "1":
                            if(oneMonthAgo == null){
                                continue;
                            }
                            if( oneMonthAgo.equals(smallFormat.format(new Date(Long.parseLong(smallOrderList.get(i).getCreateTime()))))){
                                dateOrders.add(smallOrderList.get(i));
                            }
                            break;
                        case "2":
                            if(twoMonAgo == null){
                                continue;
                            }
                            if( twoMonAgo.equals(smallFormat.format(new Date(Long.parseLong(smallOrderList.get(i).getCreateTime()))))){
                                dateOrders.add(smallOrderList.get(i));
                            }
                            break;
                        case "":
                            dateOrders.add(smallOrderList.get(i));
                            break;
                        default:
                            continue;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            orders.clear();
            // The status filter reads currStatusFlag, which was already set from statusFlag at the
            // top of this method.
            orders.addAll(getOrdersByStatus( dateOrders,currStatusFlag));
        }
        // The count label shows how many orders survive both filters, followed by the unit
        // character.
        tvOrderCount.setText(orders.size()+"份");
        if (orders.size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            findView(R.id.ll_order_empty).setVisibility(View.VISIBLE);
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.ll_order_empty).setVisibility(View.GONE);
        }

        // The adapter shows the filtered orders, while smallOrderList keeps the whole batch for
        // the next filter change.
        orderSearchAdapter.replaceData(orders);
    }

    /**
     * Returns the orders whose newStatus equals statusFlag. A null or empty input is returned as
     * is, and an empty flag returns the input unfiltered.
     */
    private Vector<Order> getOrdersByStatus( Vector<Order> orders,String statusFlag) {
        Vector<Order> orderList =null;
        if(orders==null||orders.size()==0){
            return orders;
        }
        orderList = new Vector<Order>();
        if("".equals(statusFlag)){
            return orders;
        }
        for (Order order:orders){
            if(statusFlag.equals(order.getNewStatus())){
                orderList.add(order);
            }
        }
        return orderList;
    }

    /**
     * Picker entry: content is the text the picker shows, and flag is the filter value passed on
     * when the entry is selected.
     */
    private class PickBean implements IPickerViewData {
        public String flag;
        public String content;

        public PickBean(String flag, String content) {
            this.flag = flag;
            this.content = content;
        }

        @Override
        public String toString() {
            return "PickBean{" +
                    "flag='" + flag + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            return this.content;
        }
    }


    /**
     * Opens this screen on the given tab; the extra is read back in initViews under the same
     * "showType" key.
     */
    public static void gotoOrderReachActivity(Context context, int showType) {
        Intent intent = new Intent(context, OrderReachActivity.class);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }
}
