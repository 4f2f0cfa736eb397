/*
 * Shows a paged list of playback entries for one channel and, when a child view of an item is
 * clicked, tells the host activity to play that entry. loadDataAhead sets things up in order:
 * initView finds the views and resets paging, initRefresh styles the layout and calls autoRefresh,
 * and initData attaches the adapter and registers the listeners. Pull-to-refresh sets page to 1
 * and load-more increments it. Both call requestLivePlaybackListApi, whose result goes to
 * updateData, which replaces or appends depending on flag. setChannel must be called before the
 * first refresh, because every request sends the channel field as it stands.
 */
package com.lorvirel.app.third.televiselive.request;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.commonui.base.PolyvBaseFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.televiselive.PolyvCloudClassHomeActivity;
import com.lorvirel.app.third.televiselive.PolyvLiveIntroductionHelper;
import com.lorvirel.app.third.televiselive.java.MyRecyclerViewAdapter;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放界面
 */
public class PolyvLivePlayBackFragment extends PolyvBaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;//刷新
    private MyRecyclerViewAdapter pageContentAdapter;

    /**
     * updateData changes this list in place and then notifies the adapter it was handed to, so the
     * field is not reassigned after initView.
     */
    private List<PolyvLiveClassPlaybackList.DataBean.ContentsBean> contentsBeanVector;

    /**
     * The page number is 1-based. It is sent as a string, and the error handler lowers it again
     * when a load-more fails.
     */
    private int page;

    //每页请求条数
    private int pageSize;

    private String channel;

    /**
     * These three hold the ids of the item clicked last; they are read from the list at the
     * clicked position.
     */
    private String videoId;
    private String channelId;
    private String userId;

    /**
     * Both response callbacks read this flag to decide between replacing the list (refresh) and
     * appending to it (load more).
     */
    private boolean flag = false;//true 刷新  false加载更多

    @Override
    public int layoutId() {
        return R.layout.fragment_live_playback;
    }


    @Override
    public void loadDataAhead() {
        LorviRelLog.logError("loadDataAhead");
        initView();
        //设置刷新样式
        initRefresh();
        initData();
    }

    @Override
    public void loadDataDelay(boolean isVisibleToUser) {

    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    /**
     * 初始化
     */
    private void initView() {
        // <editor-fold defaultstate="collapsed" desc="findViewById">
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_live_playback);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_shopping_swipe_refresh);
        // </editor-fold>
        // <editor-fold defaultstate="collapsed" desc="初始化变量">
        contentsBeanVector = new ArrayList<>();

        page = 1;
        // With a page size of 12, each request asks for 12 entries, and page n covers entries
        // 12(n-1)+1 to 12n.
        pageSize = 12;
        // </editor-fold>
    }

    public void initData() {

        //设置适配器
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1, GridLayoutManager.VERTICAL, false));//线性布局
        pageContentAdapter = new MyRecyclerViewAdapter(getActivity(), R.layout.items_recycler_live_playback, contentsBeanVector);
        mRecyclerView.setAdapter(pageContentAdapter);

        //设置item修饰
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 5));
        mRecyclerView.addItemDecoration(decoration);

        //设置刷新和加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, and updateData then clears the
                // list before it adds the results.
                page = 1;
                requestLivePlaybackListApi(channel, page + "", pageSize + "");
                flag = true;
            }
        });
        //加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; if the request fails, the error
                // handler steps it back so the same page is asked for again.
                page++;
                requestLivePlaybackListApi(channel, page + "", pageSize + "");
                flag = false;
            }
        });


        pageContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids come from the entry at the clicked adapter position. channelId is turned
                // into a String by concatenating it with an empty string.
                videoId = contentsBeanVector.get(position).getVideoPoolId();
                channelId = "" + contentsBeanVector.get(position).getChannelId();
                userId = contentsBeanVector.get(position).getUserId();
                LorviRelLog.logError("videoId=" + videoId + "  channelId=" + channel + "  userId=" + userId);
                ((PolyvCloudClassHomeActivity) getActivity()).updateVideo(videoId, channelId, userId);
            }
        });

    }


    private void initRefresh() {
        //设置 Header 为 MaterialHeader
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
//设置 Footer 为 球脉冲
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getActivity().getResources().getColor(R.color.white));//设置主题颜色
        // autoRefresh only starts the layout's refresh. The request itself is made by the
        // onRefresh listener that initData registers.
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    /**
     * The parameters shadow the fields of the same names, so the error handler uses
     * PolyvLivePlayBackFragment.this.page to reach the field.
     */
    private void requestLivePlaybackListApi(String channelId, String page, String pageSize) {
        // The subscription is added to the inherited disposables, so it can be disposed of
        // together with the fragment.
        disposables.add(PolyvLiveIntroductionHelper.getInstance().requestLivePlaybackListApi(channelId, page, pageSize)
                .subscribe(new Consumer<PolyvLiveClassPlaybackList>() {
                    @Override
                    public void accept(PolyvLiveClassPlaybackList polyvLiveClassPlaybackList) throws Exception {
                        updateData(polyvLiveClassPlaybackList);
                        LorviRelLog.logError("PolyvLiveClassPlaybackList=" + polyvLiveClassPlaybackList.getData().getEndRow());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LorviRelLog.logError("PolyvLiveClassPlaybackList");
                        // Both animations are stopped, because the failed call could have come
                        // from either gesture.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The page is rolled back only for a failed load-more. For example, if
                        // page 3 fails it goes back to 2, and the next load-more asks for 3 again.
                        if (!flag && PolyvLivePlayBackFragment.this.page > 1) {
                            PolyvLivePlayBackFragment.this.page--;
                        }
                    }
                }));
    }


    private void updateData(PolyvLiveClassPlaybackList polyvLiveClassPlaybackList) {

        // Both indicators are stopped first, so a null result still ends the spinner.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (polyvLiveClassPlaybackList != null) {
            if (flag) {
                contentsBeanVector.clear();
                contentsBeanVector.addAll(polyvLiveClassPlaybackList.getData().getContents());
                pageContentAdapter.notifyDataSetChanged();
            } else {
                contentsBeanVector.addAll(polyvLiveClassPlaybackList.getData().getContents());
                pageContentAdapter.notifyDataSetChanged();
            }
        }
    }

}
