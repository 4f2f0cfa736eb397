/*
 * Shows a pull-to-refresh, pageable single-column list of training messages for one employee,
 * twelve rows per page, opened through gotoActivity with the employee id. The refresh and
 * load-more listeners send a query through accountOp tagged "refresh" or "loadMore". The reply
 * arrives as an event in actionPerformed, which stops the matching spinner and hands the page
 * through handler to setData. setData appends the page to the Vector the adapter displays and
 * switches between the list and the no-data image. Replies are matched by event type and status
 * only, with no source check.
 */
package com.lorvirel.app.main.account.view.train;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.PeopleMessage;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.QueryTrainMessByEmpNoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.Vector;

public class MyTrainMessageActivity extends BaseActivity {
    /**
     * Message code for a delivered page from either refresh or load-more.
     */
    private final static int Refresh_finish = 0x40;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MyTrainMessageAdapter myTrainMessageAdapter;
    /**
     * Rows the adapter shows; the adapter receives this same Vector, so pages are added to it in
     * place and the adapter is notified.
     */
    private Vector<PeopleMessage> arrayList;
    /**
     * One-based page number last asked for: reset by refresh, raised by load-more, and lowered
     * again when a load-more reply fails.
     */
    private int index = 1;
    private String emplId;
    /**
     * Page from the latest reply, read by setData.
     */
    private Vector<PeopleMessage> curList;
    private AccountOpInterface accountOp;

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        emplId = getIntent().getStringExtra(MyTrainActivity.INTENT_emplId);
        mRecyclerView = (RecyclerView) findView(R.id.rl_exclusive_message);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.layout_exclusive_message_refresh);
        // Must exist before initRefresh, because the refresh it starts clears this Vector and the
        // adapter is later built around it.
        arrayList = new Vector<>();
        // Starts the first refresh here in initViews, before initData sets the adapter and
        // listeners; the callback relies on myTrainMessageAdapter and accountOp being set by the
        // time it runs.
        initRefresh();
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()){
            // The left title view closes the screen.
            case R.id.id_linearlayout_title_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        //设置recyclerView布局方式为纵向列表
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1,
                OrientationHelper.VERTICAL, false));
        myTrainMessageAdapter = new MyTrainMessageAdapter(R.layout.items_recycler_message_my_train, arrayList, this);
        mRecyclerView.setAdapter(myTrainMessageAdapter);
        // Spacings of 4, 4 and 15 dp, converted to pixels for the screen density.
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 15));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                // The list is cleared before the reply arrives, and the adapter is told at once.
                arrayList.clear();
                myTrainMessageAdapter.notifyDataSetChanged();
                // Asks for page 1 with twelve rows; the "refresh" tag comes back on the reply as
                // staus.
                accountOp.queryTrainMessByEmpNo(emplId, index, 12, "refresh");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number stays advanced even when that page comes back empty. It is
                // stepped back if the request fails.
                index++;
                // Same query for the next page; the "loadMore" tag makes the reply stop the footer
                // and lets a failure step index back.
                accountOp.queryTrainMessByEmpNo(emplId, index, 12, "loadMore");
            }
        });
        // The listener body is empty, so taps on item child views do nothing.
        myTrainMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Passes the employee id under the extra key from MyTrainActivity, which initViews reads back.
     */
    public static void gotoActivity(Context context, String emplId) {
        Intent intent = new Intent(context, MyTrainMessageActivity.class);
        intent.putExtra(MyTrainActivity.INTENT_emplId, emplId);
        context.startActivity(intent);
    }

    @Override
    public void initEventListener() {
    }

    @Override
    public void initListener() {
        // This activity is the click listener, so viewOnClick handles taps on the title view.
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        // The query op is a LocalProxy around an AccountHttpPostOp given this activity; results
        // arrive as events once the next line registers this activity.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_MESSAGE_RESULT:
                QueryTrainMessByEmpNoEvent event1 = (QueryTrainMessByEmpNoEvent) event;
                // Any successful training-message result is taken as this screen's, since no
                // source is checked.
                if (event1.isOk) {
                    if ("refresh".equals(event1.staus)) {
                        mRefreshLayout.finishRefresh();
                        Message message = Message.obtain();
                        message.what = Refresh_finish;
                        message.obj = event1.peopleMessages;
                        // Called directly rather than posted, so setData runs at once on the
                        // thread that delivered the event.
                        handler.handleMessage(message);
                    } else if ("loadMore".equals(event1.staus)) {
                        mRefreshLayout.finishLoadMore();
                        // A null or empty page only raises the toast; index keeps its advanced
                        // value and setData is not called.
                        if (event1.peopleMessages == null || event1.peopleMessages.size() <= 0) {
                            ToastUtil.toast("亲！没有更多数据了哦");
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = Refresh_finish;
                        message.obj = event1.peopleMessages;
                        handler.handleMessage(message);
                    }

                } else {
                    ToastUtil.toast(event1.message);
                    if ("refresh".equals(event1.staus)) {
                        mRefreshLayout.finishRefresh();
                    } else if ("loadMore".equals(event1.staus)) {
                        mRefreshLayout.finishLoadMore();
                        // Example: load-more raises index from 2 to 3, the request fails, index
                        // returns to 2, and the next load-more asks for page 3 again.
                        index--;
                    }
                }
                break;
        }
    }

    /**
     * Declared after its users but created with the instance, so it already exists when the first
     * event arrives.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Refresh_finish:
                    curList = (Vector<PeopleMessage>) msg.obj;
                    setData();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Appends curList only when it has rows, then shows the list or the no-data image by the total
     * count. Example: a refresh that returns no messages leaves the Vector empty, so the refresh
     * layout is hidden and iv_no_data shown.
     */
    private void setData() {
        if (curList != null && curList.size() > 0) {
            arrayList.addAll(curList);
            myTrainMessageAdapter.notifyDataSetChanged();
        }
        if (arrayList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }
    }

    /**
     * Sets a Material header, a scaling ball footer and transparent colors; autoRefresh then calls
     * onRefresh to load the first page without a pull.
     */
    private void initRefresh() {
        mRefreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getResources().getColor(R.color.transparent));
        mRefreshLayout.autoRefresh();
    }

    @Override
    public int getRootLayoutId() {
        // This layout must hold rl_exclusive_message, layout_exclusive_message_refresh, iv_no_data
        // and the left title view, which findView looks up.
        return R.layout.activity_my_train_message;
    }
}
