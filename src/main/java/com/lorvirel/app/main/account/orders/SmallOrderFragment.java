/*
 * Shows small orders as a paged single-column list with pull-to-refresh and load-more. The refresh
 * and load-more listeners send orderListQuerys with source "small". The result comes back as an
 * event to actionPerformed, which hands it to updateListView to clear or append rows and to switch
 * the empty image. Taps on an item's child view act on the order's status code, and a tap on
 * status "01" runs a pay-time check whose answer also arrives as an event.
 */
package com.lorvirel.app.main.account.orders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckPayTimeEvent;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.view.MyOrderDetailActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.ShareContent;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;
import com.lorvirel.app.third.wxshare.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SmallOrderFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The list handed to the adapter. updateListView changes it and then notifies the adapter, and
     * the click handlers index it by adapter position.
     */
    private List<Order> orderList = null;//数据集合
    /**
     * Page index of the last list request; a refresh resets it to 0.
     */
    private int page;
    private SmartRefreshLayout mRefreshLayout;
    private OrderOpInterface orderOp;
    private OrderSmallAdapter orderEffectiveAdapter;
    private ShareUtil shareUtil;


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_effective;
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) findView(R.id.rl_order_effective);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.sr_refresh);
        orderList = new ArrayList<>();
        shareUtil = new ShareUtil(getActivity());

        initRefresh();
    }

    @Override
    public void viewOnClick(View v) {

    }

    @Override
    public void initData() {
        // Span count 1 with orientation 1 (vertical) makes this a single-column vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 1, 1, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        orderEffectiveAdapter = new OrderSmallAdapter(getActivity(), R.layout.items_recycler_order_small, orderList);
        mRecyclerView.setAdapter(orderEffectiveAdapter);
        // The spacing values are given in dp and converted to pixels for the current screen.
        SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 10));
        mRecyclerView.addItemDecoration(mSpacesItemDecoration);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                // Example: refresh sends page "0", and later load-mores send "1", "2" and so on.
                // The page number is raised before each load-more and lowered again if it fails.
                // actionPerformed only takes source "small", and updateListView branches on the
                // same "refresh" and "loadMore" strings sent here.
                orderOp.orderListQuerys("Y", page + "", "10","small","refresh");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                orderOp.orderListQuerys("Y", page + "", "10","small","loadMore");
            }
        });

        // Child taps branch on status. "01" calls checkPayTime, whose result opens the pay page in
        // actionPerformed. "03" shares only when share content exists. "04" opens the notice page,
        // and any other status does nothing.
        orderEffectiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LorviRelLog.logError("setOnItemChildClickListener");
                if("01".equals(orderList.get(position).getNewStatus())){
                    orderOp.checkPayTime(orderList.get(position).getOrderId(),"orders");
                }else  if("03".equals(orderList.get(position).getNewStatus())){
                    //分享跳转第三方
                    if(orderList.get(position).getShareContent() != null){
                        shareToFriend(orderList.get(position).getShareContent());
                    }

                }else  if("04".equals(orderList.get(position).getNewStatus())){
                    //投保前必看
                    BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant. MICRO_ORDER_NOTICE_URL, "3");
                }
            }
        });

        // A tap on the whole item opens the detail screen, except for status "03", which shows a
        // toast instead.
        orderEffectiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LorviRelLog.logError("setOnItemClickListener");
                //等待回复状态不能跳转详情
                if(!"03".equals(orderList.get(position).getNewStatus())){
                    MyOrderDetailActivity.gotoMyOrderDetailActivity(getActivity(),orderList.get(position).getOrderId());
                }else {
                    ToastUtil.toast("请通知客户尽快完成确认");
                }
            }
        });

    }

    @Override
    public void initListener() {
        // Built over the hosting activity; it must exist before any refresh or load-more listener
        // fires.
        orderOp = (OrderOpInterface)
                LocalProxy.newInstance(new OrderHttpPostOp(getActivity())
                        , getActivity());
    }






    @Override
    public void initEventListener() {
        //查询订单
        EventsHandler.getIntance().registerListener( SmallOrderFragment.this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // A list-query event updates this list only when its source is "small". The spinners stop,
        // and a failure shows its toast, for every list-query event whatever its source.
        switch (e.getEventType()) {
            case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH:
                OrderListQueryEvent event = (OrderListQueryEvent) e;
                LorviRelLog.logError("small");
                if (event.isOk) {
                    if("small".equals(event.source)){
                        updateListView(event.status,event.getOrderList());
                    }

                } else {
                    if("small".equals(event.source) && "loadMore".equals(event.status)){
                        // Example: a load-more for page 3 fails, page drops back to 2, and the
                        // next load-more asks for page 3 again. A failed refresh leaves page at 0.
                        page--;
                    }
                    ToastUtil.toast(getActivity(), "获取订单数据失败");
                }
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                break;

            case AccountEvent.ACCOUNT_EVENT_CHECK_PAY_TIME:
                CheckPayTimeEvent mCheckPayTimeEvent = (CheckPayTimeEvent) e;
                if(mCheckPayTimeEvent.isOk){
                    // The order id from the event is appended to the pay URL.
                    BrowerX5Activity.gotoBrowerX5Activity(getActivity(),BaseConstant. MICRO_ORDER_PAY_URL + mCheckPayTimeEvent.orderId, "3");
                }else {
                    ToastUtil.toast(mCheckPayTimeEvent.message);
                }
                break;
        }
    }

    /**
     * Example: a refresh that returns 0 orders clears the list, toasts that there are no small
     * orders, hides the refresh layout and shows iv_no_data. A load-more that returns 0 orders
     * keeps the existing rows and only toasts that there is no more data.
     */
    public void updateListView(String status,Vector<Order> orders) {
        //刷新时从第一页重新加载，先清空旧数据
        if("refresh".equals(status)){
            orderList.clear();
            orderEffectiveAdapter.notifyDataSetChanged();
        }
        if(orders != null && orders.size() > 0){
            orderList.addAll(orders);
            orderEffectiveAdapter.notifyDataSetChanged();
        }

        if("refresh".equals(status)){
            if(orders == null || orders.size() <=0 ){
                ToastUtil.toast("您暂无小额订单");
            }

        }else if("loadMore".equals(status)){
            if(orders == null || orders.size() <=0 ){
                ToastUtil.toast("暂无更多数据");
            }
        }

        // Whether the empty view shows depends on the whole list, not on the last page received.
        if(orderList.size() ==0){
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        }else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header, footer and background colour, then autoRefresh starts the first load
     * through the refresh listener.
     */
    private void initRefresh(){
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getActivity().getResources().getColor(R.color.aiqi_bg_gray));
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initEventListener.
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * Sends the share on a new thread. Nothing is sent when url is null or empty, and any
     * exception is reported with a toast.
     */
    private void shareToFriend(final ShareContent shareFriend){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!TextUtils.isEmpty(shareFriend.url)){
                        boolean res = shareUtil.sendShareToWxFriendsReq(getActivity(),shareFriend.title,shareFriend.url,shareFriend.content,shareFriend.jpgUrl);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();
    }
}
