/*
 * Shows a paged like-ranking list for the stored trainNo in a pull-to-refresh RecyclerView.
 * Pulling down, the automatic refresh at start, or tapping the empty placeholder resets pageNum to
 * 1 and asks mienHttpPostOp for a page, while pulling up increments pageNum and asks for the next
 * one. Results return as a QueryLikeRankingEvent delivered to actionPerformed, which reads the
 * current pageNum to decide whether to replace or append rows. The event listener is registered in
 * initView and removed in onDestroy.
 */
package com.lorvirel.app.main.mien.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.adapter.RankMienAdapter;
import com.lorvirel.app.main.mien.entiry.LikeRankingInfo;
import com.lorvirel.app.main.mien.event.QueryLikeRankingEvent;
import com.lorvirel.app.main.mien.op.MienHttpPostOp;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.mien.op.MienOpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */

public class RankingMienFragment extends BaseMienFragment implements ActionEventListener, OnRefreshLoadMoreListener, View.OnClickListener {
    private AppBarLayout appbar;

    /**
     * Handed to the adapter once, then cleared and refilled in place by actionPerformed before
     * each notifyDataSetChanged.
     */
    private List<LikeRankingInfo> rankInfoList;
    private RankMienAdapter rankMienAdapter;

    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    private SmartRefreshLayout refreshLayout;
    private String trainNo;

    /**
     * 1-based number of the last requested page; actionPerformed replaces the list when it is 1 or
     * less and appends otherwise, and steps it back when a later page fails or comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private MienOpInterface mienHttpPostOp;


    public static RankingMienFragment newInstance() {
        Bundle args = new Bundle();
        RankingMienFragment fragment = new RankingMienFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mien_ranking, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {

        appbar = (AppBarLayout) rootView.findViewById(R.id.appbar);

        // The query call returns nothing here; its result arrives as an event, so the registration
        // on the next line must happen before autoRefresh at the end issues the first query.
        mienHttpPostOp = (MienOpInterface) LocalProxy.newInstance(new MienHttpPostOp(_mActivity, this), _mActivity);
        EventsHandler.getIntance().registerListener(this);
        rankInfoList = new ArrayList<>();
        llNoData = (LinearLayout) rootView.findViewById(R.id.id_ll_ranking_no_data);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshlayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableAutoLoadMore(false);//是否在列表不满一页时候开启上拉加载功能

        refreshLayout.setOnRefreshLoadMoreListener(this);


        rankMienAdapter = new RankMienAdapter(rankInfoList);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.id_recycleview_mien_rank);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(rankMienAdapter);

        // Read once when the view is built, so every later query uses this value.
        trainNo = MienLocalManager.getInstance(_mActivity).getTrainNo();

        // The placeholder stays up until a successful first page with at least one row arrives.
        llNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);


        llNoData.setOnClickListener(this);

        // Starts the refresh animation and triggers onRefresh, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_ranking_no_data:
                // Reloads page 1 under a wait dialog without entering the refreshing state, which
                // is why actionPerformed checks that state before finishing a refresh.
                pageNum = 1;
                _mActivity.showWait();
                mienHttpPostOp.queryLikeRanking(trainNo, pageNum, pageSize);
                break;
            default:
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so the result is treated as an append; after page 1, this
        // asks for page 2 with 10 rows.
        pageNum++;
        mienHttpPostOp.queryLikeRanking(trainNo, pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        mienHttpPostOp.queryLikeRanking(trainNo, pageNum, pageSize);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            // like ranking query result
            case AccountEvent.CLIENT_EVENT_queryLikeRanking:
                QueryLikeRankingEvent queryDrawLotteryEvent = (QueryLikeRankingEvent) event;
                // Runs for every result, success or failure, even when onClick showed no wait
                // dialog.
                _mActivity.waitClose();
                if (queryDrawLotteryEvent.isOk) {
                    List<LikeRankingInfo> likeRankingInfoList = queryDrawLotteryEvent.likeRankingInfoList;
                    if (pageNum <= 1) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        }
                        // Page 1 replaces all rows; an empty or null list shows the placeholder
                        // instead of the list.
                        rankInfoList.clear();
                        if (likeRankingInfoList != null && likeRankingInfoList.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            rankInfoList.addAll(likeRankingInfoList);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        rankMienAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishLoadMore();
                        if (likeRankingInfoList != null && likeRankingInfoList.size() != 0) {
                            rankInfoList.addAll(likeRankingInfoList);
                            rankMienAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page means no more rows; stepping back lets the next
                            // pull-up ask for the same page again, e.g. an empty page 3 leaves
                            // pageNum at 2.
                            pageNum--;
                        }
                    }

                } else {
                    // On failure the message is toasted and the running animation is ended as
                    // failed; a failed later page also rolls pageNum back so it can be retried.
                    ToastUtil.toast(queryDrawLotteryEvent.message);
                    if (pageNum <= 1) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh(false);
                        }
                    } else {
                        refreshLayout.finishLoadMore(false);
                        pageNum--;
                    }
                }
                break;
            default:
                break;
        }
    }
}
