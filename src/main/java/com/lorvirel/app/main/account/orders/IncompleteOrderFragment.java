/*
 * Lists the user's unfinished orders ten at a time and lets a row's status button either open a
 * page to amend the order or start a charge. Pull-to-refresh and load-more call
 * orderOp.queryUnfinishedOrder with a size of 10, an offset (0, or page*10) and a "refresh" or
 * "loadMore" tag. The results return as QueryUnfinishedOrderEvent in actionPerformed, which
 * appends them through updateListView to orderList, the list OrderIncompleteAdapter displays. A
 * successful gotoCash comes back as GotoCashEvent and reloads the list from offset 0.
 */
package com.lorvirel.app.main.account.orders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.event.GotoCashEvent;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.QueryUnfinishedOrderEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class IncompleteOrderFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView iv_no_data_tip;
    private List<Order> orderList = null;
    private OrderIncompleteAdapter orderEffectiveAdapter;
    /**
     * Zero-based page index. Load-more raises it and then requests offset page*10, and a failed
     * load-more lowers it again.
     */
    private int page;
    private OrderOpInterface orderOp;

    @Override
    public void viewOnClick(View v) {

    }

    @Override
    public void initViews() {
        mRecyclerView = findView(R.id.rl_order_effective);
        mRefreshLayout = findView(R.id.sr_refresh);
        iv_no_data_tip = findView(R.id.iv_no_data_tip);
        orderList = new ArrayList<>();
        initRefresh();
    }

    private void initRefresh() {
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getActivity().getResources().getColor(R.color.aiqi_bg_gray));
        // Starts the first query through the onRefresh listener installed in initData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        // A span count of 1 with orientation 1 gives a single-column vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1, 1, false));
        orderEffectiveAdapter = new OrderIncompleteAdapter(getActivity(), R.layout.items_recycler_order_effective, orderList);
        mRecyclerView.setAdapter(orderEffectiveAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 10));
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request makes the reply replace the shown rows; the offset
                // sent is 0.
                page = 0;
                orderList.clear();
                orderEffectiveAdapter.notifyDataSetChanged();
                orderOp.queryUnfinishedOrder(10, page, "refresh");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // For example, from page 1 this sets page to 2 and asks for 10 rows starting at
                // offset 20.
                orderOp.queryUnfinishedOrder(10, page * 10, "loadMore");
            }
        });

        // Fires for taps on tv_order_status, which the adapter registers for each row. position
        // indexes orderList, the adapter's own list.
        orderEffectiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LorviRelLog.logError("setOnItemChildClickListener");
                // Status "03" opens the amend page: perfectUrl is appended to
                // BaseConstant.PROXY_IP_HEAD and loaded in BrowerX5Activity. An empty perfectUrl
                // only shows a toast.
                if ("03".equals(orderList.get(position).getOrderStatusDesc())) {
                    if (!TextUtils.isEmpty(orderList.get(position).getPerfectUrl())) {
                        BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD+orderList.get(position).getPerfectUrl(), "3");
                    } else {
                        ToastUtil.toast("perfectUrl  is null");
                    }
                } else if ("01".equals(orderList.get(position).getOrderStatusDesc())) {
                    if (!TextUtils.isEmpty(orderList.get(position).getBizPk())) {
                        orderOp.gotoCash(orderList.get(position).getBizPk());
                    } else {
                        ToastUtil.toast("bizPk  is null");
                    }
                }
            }
        });
        iv_no_data_tip.setText("您暂无未完成订单");
    }

    @Override
    public void initListener() {
        // orderOp must be set before the first onRefresh, which reads it.
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(getActivity()), getActivity());
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case OrderEvent.CLIENT_EVENT_QUERY_UNFINISH_ORDER_FINISH:
                QueryUnfinishedOrderEvent incompleteEvent = (QueryUnfinishedOrderEvent) event;
                // No source check is made here, so every finished unfinished-order query updates
                // this list.
                if (incompleteEvent.isOk) {
                    updateListView(incompleteEvent.status, incompleteEvent.getOrderList());
                } else {
                    // Takes back the increment made in onLoadMore, so a retry requests the same
                    // offset.
                    if ("loadMore".equals(incompleteEvent.status)) {
                        page--;
                    }
                    ToastUtil.toast(incompleteEvent.message);
                }
                // Both spinners are stopped whichever action started the query, including the
                // reload after a charge, which is sent without autoRefresh.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                break;
            case OrderEvent.CLIENT_EVENT_GOTO_CASH_FINISH:
                GotoCashEvent cashEvent = (GotoCashEvent) event;
                if (cashEvent.isOk) {
                    ToastUtil.toast("已通知扣款");
                    // A charge can change order statuses, so the list is emptied and reloaded from
                    // offset 0 as a "refresh". The reply is handled by the query case above.
                    page = 0;
                    orderList.clear();
                    orderEffectiveAdapter.notifyDataSetChanged();
                    orderOp.queryUnfinishedOrder(10, page, "refresh");
                } else {
                    ToastUtil.toast(cashEvent.message);
                }
                break;
        }
    }


    /**
     * Appends the page, then shows a toast for an empty answer according to status: "refresh"
     * means no unfinished orders and "loadMore" means nothing more. Finally it swaps the refresh
     * layout for iv_no_data when orderList as a whole is empty.
     */
    public void updateListView(String status, Vector<Order> orders) {
        if (orders != null && orders.size() > 0) {
            orderList.addAll(orders);
            orderEffectiveAdapter.notifyDataSetChanged();
        }

        if ("refresh".equals(status)) {
            if (orders == null || orders.size() <= 0) {
                ToastUtil.toast("您暂无未完成订单");
            }
        } else if ("loadMore".equals(status)) {
            if (orders == null || orders.size() <= 0) {
                ToastUtil.toast("暂无更多数据");
            }
        }
        // An empty orderList hides the refresh layout along with its pull gesture.
        if (orderList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }

    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_effective;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initEventListener.
        EventsHandler.getIntance().removeListener(this);
    }
}
