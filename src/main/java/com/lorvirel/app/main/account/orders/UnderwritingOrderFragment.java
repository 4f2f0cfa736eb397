/*
 * Shows the signed-in user's underwriting orders as a single-column list that loads in pages of
 * ten, with pull-to-refresh and load-more. Requests go out through orderOp.queryManualItemList,
 * and the rows come back later as an event in actionPerformed, which hands them to updateListView.
 * The base class is expected to call initViews, then initData, then initListener. initViews builds
 * orderList and starts the first refresh, initData wires the adapter and listeners, and
 * initListener creates orderOp, which the refresh listener needs. The page counter and orderList
 * are shared by the refresh, load-more and event paths.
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
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.OrderEvent;
import com.lorvirel.app.main.account.event.QueryManualItemListEvent;
import com.lorvirel.app.main.account.op.OrderHttpPostOp;
import com.lorvirel.app.main.account.op.OrderOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Description:核保订单
 *
 */
public class UnderwritingOrderFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private OrderOpInterface orderOp;
    private OrderUnderwritingAdapter orderEffectiveAdapter;
    /**
     * Zero-based page index; the offset sent to the server is page * 10, so page 2 requests offset
     * "20". A failed load-more decrements it again so a retry asks for the same offset.
     */
    private int page;
    /**
     * The adapter is given this exact list, and every change is made in place followed by
     * notifyDataSetChanged, so the field must not be reassigned after initData.
     */
    private List<Order> orderList = null;
    private User user;
    private TextView iv_no_data_tip;


    @Override
    public void initViews() {
        this.mRecyclerView = (RecyclerView) findView(R.id.rl_order_effective);
        this.mRefreshLayout = (SmartRefreshLayout) findView(R.id.sr_refresh);
        this.iv_no_data_tip = (TextView) findView(R.id.iv_no_data_tip);
        // Created here because initData passes this same instance to the adapter.
        orderList = new ArrayList<>();
        initRefresh();
    }

    @Override
    public void initData() {
        // May be null; the click handler checks for null before reading the user type.
        user = ((MainApplication) getActivity().getApplication()).getUser_2();
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1, GridLayoutManager.VERTICAL, false));
        orderEffectiveAdapter = new OrderUnderwritingAdapter(getActivity(), user,
                R.layout.items_recycler_order_effective, this.orderList);
        mRecyclerView.setAdapter(orderEffectiveAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 4.0F), DensityUtil.dip2px(getActivity(), 4.0F), DensityUtil.dip2px(getActivity(), 10.0F));
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to the first page and empties the list before the request, so the
                // result replaces the old rows instead of being appended after them.
                page = 0;
                orderList.clear();
                orderEffectiveAdapter.notifyDataSetChanged();
                // Arguments are offset "0" and page size "10", plus source "user" and status
                // "refresh", which come back in the result event so actionPerformed can tell the
                // two actions apart.
                orderOp.queryManualItemList("", "0", "10","user","refresh");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; actionPerformed undoes this if the
                // load-more fails.
                page++;
                orderOp.queryManualItemList("", page * 10 + "", "10","user","loadMore");
            }
        });
        orderEffectiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LorviRelLog.logError("setOnItemChildClickListener");
                // A policy number of "9" opens a fixed page, and only when the user type is "1".
                // Numbers "3" or "5" open the order's own perfectUrl. Any other value does
                // nothing.
                if ("9".equals(orderList.get(position).getPolicyNo())) {
                    if (user != null && "1".equals(user.getUserType())) {
                        BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/underwritingLetter/html/index.html", "3");
                    }
                } else if ("3".equals(orderList.get(position).getPolicyNo()) || "5".equals(orderList.get(position).getPolicyNo())) {
                    BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + orderList.get(position).getPerfectUrl(), "3");
                }
            }
        });
        iv_no_data_tip.setText("您暂无核保订单");
    }
    @Override
    public void initListener() {
        // The operation object is wrapped by LocalProxy rather than used directly.
        orderOp = (OrderOpInterface) LocalProxy.newInstance(new OrderHttpPostOp(getActivity()), getActivity());
    }

    @Override
    public void initEventListener() {
        // Registration is paired with removeListener in onDestroy, so events stop reaching this
        // fragment once it is destroyed.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void viewOnClick(View v) {
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case OrderEvent.CLIENT_EVENT_QUERY_MANUALITEM_LIST_FINISH://核保项目详情
                QueryManualItemListEvent queryManualItemListEvent = (QueryManualItemListEvent) event;
                if (queryManualItemListEvent.isOk) {
                    // Only results tagged with source "user" change the list; other successful
                    // results are ignored, though the spinners below are still stopped.
                    if("user".equals(queryManualItemListEvent.source)){
                        updateListView(queryManualItemListEvent.status, queryManualItemListEvent.getOrderList());
                    }
                } else {
                    if ("user".equals(queryManualItemListEvent.source) && "loadMore".equals(queryManualItemListEvent.status)) {
                        // Rolls back the increment made in onLoadMore, so the next load-more asks
                        // for the same page again.
                        page--;
                    }
                    ToastUtil.toast(getActivity(), queryManualItemListEvent.message);
                }
                // Both calls are made whatever the action was, so the header or footer spinner is
                // stopped after either a refresh or a load-more.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                break;

        }
    }

    /**
     * Appends a non-empty batch to orderList, shows a toast chosen by status when the batch is
     * null or empty, and then switches between the list and the empty-state view.
     */
    public void updateListView(String status, Vector<Order> vector) {
        if (vector != null) {
            if (vector.size() > 0) {
                orderList.addAll(vector);
                orderEffectiveAdapter.notifyDataSetChanged();
            }
        }
        if ("refresh".equals(status)) {
            if (vector == null || vector.size() <= 0) {
                ToastUtil.toast("您暂无核保中订单");
            }
        } else if ("loadMore".equals(status)) {
            if (vector == null || vector.size() <= 0) {
                ToastUtil.toast("暂无更多数据");
            }
        }
        // The empty check looks at the accumulated list, not at this batch. An empty load-more
        // after earlier pages therefore keeps the list visible.
        if (orderList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getActivity().getResources().getColor(R.color.aiqi_bg_gray));
        // Starts the first load by triggering the refresh listener, which runs the same path as a
        // pull-down.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_order_effective;
    }
}
