/*
 * Shows the user's effective orders as a single-column, pull-to-refresh list that loads ten at a
 * time. A refresh resets page and asks orderOp for offset 0, and load-more raises page and asks
 * for offset page*10; each request is tagged "refresh" or "loadMore". Results do not come back as
 * return values but as OrderListQueryEvent objects in actionPerformed, which passes them to
 * updateListView. updateListView appends them to orderList, the same list OrderEffectiveAdapter
 * shows. onRefresh reads orderOp, so initListener must have set it before the first refresh fires.
 */
package com.lorvirel.app.main.account.orders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.account.view.MyOrderDetailActivity;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EffectiveOrderFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView iv_no_data_tip;
    private List<Order> orderList = null;
    private OrderEffectiveAdapter orderEffectiveAdapter;
    /**
     * Zero-based page index that becomes an offset of page*10 on load-more, so after two
     * load-mores the offset sent is "20". A failed load-more rolls it back by one.
     */
    private int page;
    private OrderOpInterface orderOp;

    @Override
    public void initViews() {
        mRecyclerView = findView(R.id.rl_order_effective);
        mRefreshLayout = findView(R.id.sr_refresh);
        iv_no_data_tip = findView(R.id.iv_no_data_tip);
        orderList = new ArrayList<>();
        initRefresh();
    }

    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_no_data:
                orderList.clear();
                // Empties the list and queries again with the current page value as the offset,
                // tagged "refresh", so updateListView treats an empty answer as "no orders".
                orderOp.orderListQuerys("", page + "", "10", "user", "refresh");
                break;
        }
    }

    @Override
    public void initData() {
        // A span count of 1 with orientation 1 (RecyclerView.VERTICAL) makes the grid a plain
        // vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(),1,1,false));
        // The adapter is handed orderList itself, so the fragment edits that list in place and
        // then calls notifyDataSetChanged rather than passing the adapter new data.
        orderEffectiveAdapter = new OrderEffectiveAdapter(getActivity(), R.layout.items_recycler_order_effective, orderList);
        mRecyclerView.setAdapter(orderEffectiveAdapter);
        SpacesItemDecoration decoration=new SpacesItemDecoration(DensityUtil.dip2px(getActivity(),4),DensityUtil.dip2px(getActivity(),4),DensityUtil.dip2px(getActivity(),10));
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request makes the reply replace the shown rows rather than
                // extend them.
                page=0;
                orderList.clear();
                orderEffectiveAdapter.notifyDataSetChanged();
                orderOp.orderListQuerys("", page + "", "10", "user", "refresh");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raises page before the request, so the first load-more from page 0 asks for 10
                // rows starting at offset "10".
                page++;
                orderOp.orderListQuerys("",page*10+"","10","user","loadMore");
            }
        });

        orderEffectiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        orderEffectiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LorviRelLog.logError("setOnItemClickListener");
                // position indexes orderList directly, which holds because the adapter displays
                // that same list.
                MyOrderDetailActivity.gotoMyOrderDetailActivity(getActivity(),orderList.get(position).getOrderId());
            }
        });
        iv_no_data_tip.setText("您暂无已生效订单");
    }

    @Override
    public void initListener() {
        // The fragment reads no result from orderOp calls; their outcomes arrive through the
        // listener registered in initEventListener.
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(getActivity()), getActivity());
        findView(R.id.iv_no_data).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH:
                OrderListQueryEvent orderEvent = (OrderListQueryEvent) event;

                LorviRelLog.logError("Effective");
                if (orderEvent.isOk) {
                    // Only events whose source is "user" change this list, but the spinners below
                    // are stopped for every finished list query.
                    if ("user".equals(orderEvent.source)) {
                        updateListView(orderEvent.status,orderEvent.getOrderList());
                    }
                } else {
                    // Undoes the increment from onLoadMore, so the next load-more retries the same
                    // offset instead of skipping ten rows.
                    if ("user".equals(orderEvent.source) && "loadMore".equals(orderEvent.status)) {
                        page--;
                    }
                    ToastUtil.toast(getActivity(), orderEvent.message);
                }
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                break;
        }
    }

    /**
     * Appends orders and notifies the adapter only when there is something new. status picks the
     * toast for an empty answer: "refresh" reports no effective orders, "loadMore" reports no more
     * data, and any other value shows nothing. The view is then switched by the size of the whole
     * list, not the size of this page.
     */
    public void updateListView(String status, Vector<Order> orders) {
        if (orders != null && orders.size() > 0) {
            orderList.addAll(orders);
            orderEffectiveAdapter.notifyDataSetChanged();
        }
        if("refresh".equals(status)) {
            if (orders == null || orders.size() <= 0) {
                ToastUtil.toast("您暂无已生效订单");
            }
        }else if("loadMore".equals(status)) {
            if (orders == null || orders.size() <= 0) {
                ToastUtil.toast("暂无更多数据");
            }
        }
        // With no rows, the refresh layout and its pull gesture are hidden and iv_no_data is
        // shown; a tap on iv_no_data is handled in viewOnClick and queries again.
        if(orderList.size()==0){
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        }else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }

    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_effective;
    }


    private void initRefresh() {
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getActivity().getResources().getColor(R.color.aiqi_bg_gray));
        // Starts the first load through the onRefresh listener installed in initData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
    }

}
