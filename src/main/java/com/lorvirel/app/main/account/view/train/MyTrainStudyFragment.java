/*
 * Shows the trainee's ongoing training list as a vertical list with pull-to-refresh and load-more.
 * The automatic first refresh, or any pull, clears the list and requests page 1. Load-more
 * requests the next page. Both ask for five items per page through the proxied account operation.
 * Results come back as events in actionPerformed, which ends the refresh or load animation and
 * hands the page to handler, whose setData appends it to arrayList, the list the adapter shares.
 * The index field is the page cursor shared by both listeners and is rolled back when a load-more
 * fails.
 */
package com.lorvirel.app.main.account.view.train;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.QueryTrainingListByEmpNoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.ArrayList;

public class MyTrainStudyFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list shared with myTrainAdapter; it is changed in place and never reassigned after
     * initData, so the adapter keeps showing it.
     */
    private ArrayList<PeopleTrain> arrayList;//全部数据
    /**
     * Last page received; setData appends it to arrayList.
     */
    private ArrayList<PeopleTrain> curList;//临时的集合
    /**
     * Page number of the latest request: 1 after a refresh, raised before each load-more and
     * lowered again if that load-more fails.
     */
    private int index =1;
    private MyTrainAdapter myTrainAdapter;
    /**
     * Only message code handler acts on; any other code goes to the default Handler handling.
     */
    private static final int Refresh_finish=0x10;
    private String emplId;
    private String traineeType;

    private AccountOpInterface accountOp;

    /**
     * Turns a Refresh_finish message into setData with the page list taken from msg.obj;
     * actionPerformed calls handleMessage directly, so this runs at once on the calling thread
     * instead of through the message queue.
     */
    public Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Refresh_finish:
                    curList = (ArrayList<PeopleTrain>) msg.obj;
                    setData();
                    break;
                default:
                    super.handleMessage(msg);
            }

        }
    };

    /**
     * Appends curList, notifies the adapter, then toggles visibility: a refresh that returns an
     * empty list leaves arrayList at size 0, so the refresh layout is hidden and iv_no_data shown;
     * a load-more only gets here with a non-empty page.
     */
    private void setData() {//显示刷新的数据
        if(curList!=null&&curList.size()>0){
            arrayList.addAll(curList);
            myTrainAdapter.notifyDataSetChanged();
        }

        if(arrayList.size()==0){
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        }else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }

    }

    @Override
    public void initViews() {
        // Arguments are optional; without them emplId and traineeType stay null and are still
        // passed to every query.
        Bundle bundle = getArguments();
        if (bundle != null) {
            emplId = bundle.getString(MyTrainActivity.INTENT_emplId);
            traineeType = bundle.getString(MyTrainActivity.INTENT_traineeType);
        }
        LorviRelLog.logInfo("emplId=" + emplId + " traineeType=" + traineeType);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.layout_train_study_refresh);
        mRecyclerView = (RecyclerView) findView(R.id.rl_train_study);
    }

    @Override
    public void initData() {
        // Must exist before the adapter is built on it and before the automatic refresh delivers
        // its first page.
        arrayList = new ArrayList<>();
        initRefresh();//第一次加载数据
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(),1, GridLayoutManager.VERTICAL,false));
        myTrainAdapter = new MyTrainAdapter(R.layout.items_recycler_my_train,arrayList,getActivity());
        mRecyclerView.setAdapter(myTrainAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(),4),
                DensityUtil.dip2px(getActivity(),4),
                DensityUtil.dip2px(getActivity(),15));
        mRecyclerView.addItemDecoration(decoration);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新
                // Refresh restarts paging: the shared list is cleared and the adapter notified
                // before page 1 is requested, so old rows vanish first; accountOp must already be
                // set by initListener when this fires.
                index = 1;
                arrayList.clear();
                myTrainAdapter.notifyDataSetChanged();
                accountOp.queryTrainingListByEmpNo(emplId,index,5,"ongoing","myTrainStudy","refresh",traineeType);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//加载
                // Advance the cursor before asking: after pages 1 and 2, index becomes 3; if that
                // load fails it drops back to 2, so the next attempt asks for page 3 again.
                index ++;
                accountOp.queryTrainingListByEmpNo(emplId,index,5,"ongoing","myTrainStudy","loadMore",traineeType);
            }
        });
    }

    @Override
    public void initListener() {
        // Wraps the HTTP operation in LocalProxy with this fragment passed in; query results reach
        // actionPerformed through the listener registered below.
        accountOp= (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(getActivity(),this),getActivity());//代理实例化
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_train_study;
    }

    @Override
    public void viewOnClick(View v) {

    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()){
            case AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_LIST_RESULT://正在学习的数据回调
                QueryTrainingListByEmpNoEvent event1 = (QueryTrainingListByEmpNoEvent) event;
                // Accept only successful results whose source is contained in the text
                // "myTrainStudy", the tag both queries in this fragment send.
                if(event1.isOk&&"myTrainStudy".contains(event1.source)){//代表网络请求成功
                    // Refresh results are passed on even when empty, so setData can switch to the
                    // no-data image.
                    if ("refresh".equals(event1.loadStatus)) {//加载完成
                        mRefreshLayout.finishRefresh();
                        Message message = Message.obtain();
                        message.what = Refresh_finish;
                        message.obj = event1.peopleTrains;
                        handler.handleMessage(message);

                    } else if ("loadMore".equals(event1.loadStatus)) {
                        mRefreshLayout.finishLoadMore();
                        // An empty load-more page only shows a toast; arrayList is left unchanged
                        // and index stays advanced.
                        if (event1.peopleTrains == null || event1.peopleTrains.size() <= 0){
                            ToastUtil.toast("亲！没有更多数据了哦");
                        }else {
                            Message message = Message.obtain();
                            message.what = Refresh_finish;
                            message.obj = event1.peopleTrains;
                            handler.handleMessage(message);
                        }
                    }
                }else {
                    // Reached on failure or on a result from another source; the page counter is
                    // rolled back only for this fragment's failed load-more.
                    ToastUtil.toast(event1.message);
                    if("refresh".equals(event1.loadStatus)){
                        mRefreshLayout.finishRefresh();
                    }else if ("loadMore".equals(event1.loadStatus)){
                        mRefreshLayout.finishLoadMore();
                        if (!event1.isOk && event1.source != null && "myTrainStudy".contains(event1.source)) {
                            index--;
                        }
                    }
                }
            default:
                break;
        }
    }

    private void initRefresh() {
        // Header serves pull-to-refresh and footer serves load-more; autoRefresh at the end starts
        // the first page load through the refresh listener.
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));//初始化下拉加载
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getResources().getColor(R.color.transparent));
        mRefreshLayout.autoRefresh();//自动刷新

    }


}
