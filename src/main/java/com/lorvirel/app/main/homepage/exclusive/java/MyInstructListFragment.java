/*
 * Lists the user's trainings in a single-column RecyclerView inside a pull-to-refresh layout and
 * opens MyInstructDetailActivity for a tapped row. Pull-to-refresh and load-more both call
 * getTrainById. The reply arrives as an event in actionPerformed, which replaces the whole list,
 * and a Handler message then stops both spinners and redraws the adapter. The first load comes
 * from the automatic refresh started in initRefresh.
 */
package com.lorvirel.app.main.homepage.exclusive.java;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetTrainByIdEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.exclusive.MyInstructDetailActivity;
import com.lorvirel.app.main.homepage.exclusive.MyInstructListAdapter;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心我的集训列表
 */
public class MyInstructListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;//表格
    private SmartRefreshLayout mRefreshLayout;//刷新
    private MyInstructListAdapter myInstructListAdapter;

    /**
     * The list handed to the adapter in initData. Each reply clears and refills it in place rather
     * than assigning a new list, and item clicks index into it by position.
     */
    private List<PeopleTrain> arrayList;
    /**
     * Assigned in initListener and called from the refresh callbacks, so it must be set before the
     * first refresh fires.
     */
    private AccountOpInterface accountOp;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_instruct_list;
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) findView(R.id.rl_instruct_list);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.layout_instruct_refresh);
        arrayList = new ArrayList<>();
        // initRefresh ends with autoRefresh, whose request goes through the OnRefreshListener
        // installed later, in initData.
        initRefresh();
    }

    @Override
    public void initData() {

        //集训
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1, GridLayoutManager.VERTICAL, false));
        // Rows use items_recycler_my_instruct over arrayList. The one-column vertical grid set
        // just above lays them out like a plain vertical list.
        myInstructListAdapter = new MyInstructListAdapter(R.layout.items_recycler_my_instruct,arrayList);
        mRecyclerView.setAdapter(myInstructListAdapter);
        //item间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(),4), DensityUtil.dip2px(getActivity(),4), DensityUtil.dip2px(getActivity(),15));
        // The three spacing values are converted from dp to pixels for the screen density: 4, 4
        // and 15 dp.
        mRecyclerView.addItemDecoration(decoration);

        //监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh and load-more send the same request with no page argument, so load-more
                // reloads the full list instead of appending a page.
                accountOp.getTrainById();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                accountOp.getTrainById();
            }
        });

        //监听
        myInstructListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Fires for the rl_itme child registered in MyInstructListAdapter.convert. No header
            // view is added here, so position indexes arrayList directly.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到集训详情
                MyInstructDetailActivity.gotoMyInstructDetailActivity(getActivity(),arrayList.get(position));
            }
        });
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void viewOnClick(View view) {

    }

    @Override
    public void initListener() {

        // Binds the HTTP operations to MainActivity.activity and this fragment. The fragment also
        // registers with EventsHandler so the train-list reply reaches actionPerformed.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        switch (actionEvent.getEventType()) {
            case AccountEvent.CLIENT_EVENT_GET_TRAIN_BY_ID_FINISH:
                GetTrainByIdEvent getTrainByIdEvent = (GetTrainByIdEvent) actionEvent;
                if (getTrainByIdEvent.isOk) {
                    // A successful reply replaces the previous rows entirely. On failure the old
                    // rows stay and the server message is toasted.
                    arrayList.clear();
                    arrayList.addAll(getTrainByIdEvent.arrayList);
                }else{
                    ToastUtil.toast(getTrainByIdEvent.message);
                }
                // Sent on success and failure alike, so the spinners stop whichever way the
                // request ends; the view work runs in handler rather than here.
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * Created with the Looper of the thread that constructs the fragment, so handleMessage runs on
     * that thread. Code 1 is the only message it acts on.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:

                    // Both finish calls are made because one request serves refresh and load-more,
                    // and the reply does not say which gesture started it.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    myInstructListAdapter.notifyDataSetChanged();

                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }
        }

    };

    /**
     * 初始化刷新与加载控件
     */
    private void initRefresh() {
        // Sets a Material header with a Bezier wave for pull-to-refresh, a ball-pulse footer that
        // scales in for load-more, and a transparent primary color.
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getResources().getColor(R.color.transparent));
        // Starts a refresh without user input, which gives the screen its first load.
        mRefreshLayout.autoRefresh();
    }

}
