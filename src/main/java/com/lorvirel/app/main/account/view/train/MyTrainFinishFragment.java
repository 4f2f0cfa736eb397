/*
 * Shows a pull-to-refresh, pageable single-column list of finished training records for one
 * employee, five rows per page. The refresh and load-more listeners send a query through accountOp
 * tagged with the source "myTrainFinish" and a "refresh" or "loadMore" status. The reply comes
 * back as an event in actionPerformed, which stops the matching spinner and passes the page
 * through handler to setData. setData appends the page to arrayList, the list the adapter
 * displays, and switches between the list and the no-data image. The employee id and trainee type
 * come from the fragment arguments and are sent with every query.
 */
package com.lorvirel.app.main.account.view.train;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class MyTrainFinishFragment extends BaseFragment {
    /**
     * One-based number of the page last asked for: reset to 1 on refresh, raised by load-more, and
     * lowered again by a failed load-more for this source.
     */
    private int index = 1;
    /**
     * Message code for a delivered page, used for both refresh and load-more replies.
     */
    private final static int Refresh_finish = 0x20;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Rows the adapter shows; this same list object is handed to the adapter, so it is changed in
     * place and the adapter notified, never replaced.
     */
    private ArrayList<PeopleTrain> arrayList;
    /**
     * Page from the latest reply, read by setData.
     */
    private ArrayList<PeopleTrain> curList;
    private MyTrainAdapter myTrainAdapter;
    private String emplId;
    private String traineeType;
    private AccountOpInterface accountOp;

    /**
     * actionPerformed calls handleMessage directly rather than through sendMessage, so setData
     * runs at once on the thread that delivered the event.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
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
     * Appends curList only when it has rows, then shows the list or the no-data image by the total
     * count. Example: a refresh that returns zero rows leaves arrayList empty after the clear in
     * onRefresh, so the refresh layout is hidden and iv_no_data shown.
     */
    private void setData() {
        if (curList != null && curList.size() > 0) {
            arrayList.addAll(curList);
            myTrainAdapter.notifyDataSetChanged();
        }
        if (arrayList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments, emplId and traineeType stay null and are sent that way with every
        // query.
        if (bundle!=null){
            emplId = bundle.getString(MyTrainActivity.INTENT_emplId);
            traineeType = bundle.getString(MyTrainActivity.INTENT_traineeType);
        }
        LorviRelLog.logInfo("emplId="+emplId+" traineeType="+traineeType);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.layout_train_study_refresh);


        mRecyclerView = (RecyclerView) findView(R.id.rl_train_study);
    }

    @Override
    public void initData() {
        // Must exist before the adapter is built, since the adapter keeps this same list.
        arrayList = new ArrayList<>();
        // Starts the first refresh without a pull; the refresh callback uses myTrainAdapter and
        // accountOp, so both must be set by the time it fires.
        initRefresh();

        //设置recyclerView布局方式为纵向列表
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1,
                OrientationHelper.VERTICAL, false));
        myTrainAdapter = new MyTrainAdapter(R.layout.items_recycler_my_train, arrayList, getActivity());
        mRecyclerView.setAdapter(myTrainAdapter);
        // Spacings of 4, 4 and 15 dp, converted to pixels for the screen density.
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 4), DensityUtil.dip2px(getActivity(), 15));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                // The list is cleared before the reply arrives, and the adapter is told at once.
                arrayList.clear();
                myTrainAdapter.notifyDataSetChanged();
                // Asks for page 1 with five rows; "myTrainFinish" and "refresh" come back on the
                // reply event and are how actionPerformed routes it.
                accountOp.queryTrainingListByEmpNo(emplId,index,5, "end", "myTrainFinish", "refresh", traineeType);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is not rolled back when the page comes back empty, so the next
                // load-more asks for the page after it. A failed page is asked for again.
                index++;
                // Same query for the next page, tagged "loadMore" so the reply stops the footer
                // and an empty page raises the no-more-data toast.
                accountOp.queryTrainingListByEmpNo(emplId,index,5, "end", "myTrainFinish", "loadMore", traineeType);
            }
        });
    }

    @Override
    public void initEventListener() {
    }

    @Override
    public void initListener() {
        // The query op is a LocalProxy around an AccountHttpPostOp given this fragment; its
        // results arrive as events, not return values.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(getActivity(), this), getActivity());
        // Registration is what routes the result events to actionPerformed.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_LIST_RESULT:
                QueryTrainingListByEmpNoEvent event1 = (QueryTrainingListByEmpNoEvent) event;
                // The source test is a substring check against "myTrainFinish", so a reply tagged
                // exactly "myTrainFinish" passes, while one with a different or longer source
                // falls to the else branch.
                if (event1.isOk && "myTrainFinish".contains(event1.source)) {
                    if ("refresh".equals(event1.loadStatus)) {
                        // arrayList was already cleared in onRefresh, so the delivered page takes
                        // the place of the old rows.
                        mRefreshLayout.finishRefresh();
                        Message message = Message.obtain();
                        message.what = Refresh_finish;
                        message.obj = event1.peopleTrains;
                        handler.handleMessage(message);
                    } else if ("loadMore".equals(event1.loadStatus)) {
                        mRefreshLayout.finishLoadMore();
                        // A null or empty page only raises the toast; index keeps its advanced
                        // value and setData is not called.
                        if (event1.peopleTrains == null || event1.peopleTrains.size() <= 0) {
                            ToastUtil.toast("亲！没有更多数据了哦");
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = Refresh_finish;
                        message.obj = event1.peopleTrains;
                        handler.handleMessage(message);
                    }

                } else {
                    // Reached when the request failed or the source is not part of
                    // "myTrainFinish"; either way the message is toasted and the matching spinner
                    // stopped.
                    ToastUtil.toast(event1.message);
                    if ("refresh".equals(event1.loadStatus)) {
                        mRefreshLayout.finishRefresh();
                    } else if ("loadMore".equals(event1.loadStatus)) {
                        mRefreshLayout.finishLoadMore();
                        // Only a failed load-more for this source steps index back. Example: index
                        // goes from 2 to 3, that request fails, index returns to 2, and the next
                        // load-more asks for page 3 again.
                        if (!event1.isOk && "myTrainFinish".contains(event1.source)) {
                            index--;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets a Material header, a scaling ball footer and transparent colors; autoRefresh then calls
     * onRefresh to load the first page.
     */
    private void initRefresh() {
        mRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getResources().getColor(R.color.transparent));
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void viewOnClick(View viewOnClick) {

    }
    @Override
    public int getRootLayoutId() {
        // This layout must hold layout_train_study_refresh, rl_train_study and iv_no_data, which
        // findView looks up.
        return R.layout.fragment_my_train_finish;
    }
}
