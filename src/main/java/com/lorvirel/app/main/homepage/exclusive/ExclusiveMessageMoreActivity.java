/*
 * Lists training messages in pages of 12, with pull-to-refresh and load-more. Each gesture sets
 * the page counter index and calls accountOp.queryTrainMessage with a "refresh" or "loadMore" tag.
 * The answer arrives later in actionPerformed as a QueryTrainMessageMoreEvent that carries the
 * same tag. On success the page passes through handler to setData, which appends it to arrayList,
 * the list given to the adapter, and switches between the list and the empty-state image. Tapping
 * a row's child view opens a web page chosen by message type.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.PeopleMessage;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.QueryTrainMessageMoreEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.java.SpacesItemDecoration;

import java.util.Vector;

public class ExclusiveMessageMoreActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private PeopleExclusiveMessageMoreAdapter peopleExclusiveMessageMoreAdapter;
    /**
     * Holds the last page received; handler sets it just before calling setData.
     */
    private Vector<PeopleMessage> curList;
    /**
     * Holds all rows shown so far. Item clicks index into it by adapter position, so it must stay
     * in step with what the adapter displays.
     */
    private Vector<PeopleMessage> arrayList;
    private AccountOpInterface accountOp;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int index =1;
    /**
     * Message.what value that handler routes to setData.
     */
    private final static int Refresh_finish = 16;//加载消息列表成功

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);

        mRecyclerView = findView(R.id.rl_exclusive_message);
        mRefreshLayout = findView(R.id.layout_exclusive_message_refresh);
        arrayList = new Vector<>();
        // initRefresh ends with autoRefresh, which triggers the refresh listener set in initData.
        // That listener and accountOp must be in place by the time it fires.
        initRefresh();
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // A span count of 1 makes the grid a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 1, GridLayoutManager.VERTICAL, false));
        peopleExclusiveMessageMoreAdapter = new PeopleExclusiveMessageMoreAdapter(R.layout.items_recycler_message_more, arrayList, this);
        mRecyclerView.setAdapter(peopleExclusiveMessageMoreAdapter);
        // The three spacings are given in dp and converted to pixels for the screen density.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 15));
        mRecyclerView.addItemDecoration(decoration);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and drops all accumulated rows before the request.
                // The adapter is notified right away so it matches the emptied list.
                index = 1;
                arrayList.clear();
                peopleExclusiveMessageMoreAdapter.notifyDataSetChanged();
                accountOp.queryTrainMessage(index, 12, "more", "refresh");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request. If the load-more fails,
                // actionPerformed steps index back so the same page is requested again.
                index++;
                accountOp.queryTrainMessage(index, 12, "more", "loadMore");
            }
        });

        peopleExclusiveMessageMoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Types 2 and 4 open fixed pages and report the row's pkSerial to
                // updateMessageStatus. Type 5 opens contentDetail as a path under PROXY_IP_HEAD
                // without a status update, and other types do nothing.
                if("2".equals(arrayList.get(position).getMessageType())) {
                    BrowerX5Activity.gotoBrowerX5Activity(ExclusiveMessageMoreActivity.this, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/homework/html/index.html", "3");
                    accountOp.updateMessageStatus(arrayList.get(position).getPkSerial());
                }else if("4".equals(arrayList.get(position).getMessageType())){
                    BrowerX5Activity.gotoBrowerX5Activity(ExclusiveMessageMoreActivity.this, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/onlineExam/html/index.html", "3");
                    accountOp.updateMessageStatus(arrayList.get(position).getPkSerial());
                } else if("5".equals(arrayList.get(position).getMessageType())){
                    BrowerX5Activity.gotoBrowerX5Activity(ExclusiveMessageMoreActivity.this, BaseConstant.PROXY_IP_HEAD + arrayList.get(position).getContentDetail(), "3");
                }

            }
        });
    }

    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        // accountOp is built through LocalProxy around AccountHttpPostOp. Both refresh listeners
        // call it, so it must exist before the first refresh runs.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        // Registering here lets query results reach actionPerformed.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String msg;

        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_QUERY_TRAIN_MESSAG_MORE_FINISH:
                QueryTrainMessageMoreEvent queryTrainMessageMoreEvent = (QueryTrainMessageMoreEvent) event;
                // getDataType echoes the tag passed to queryTrainMessage. This matches each reply
                // to the gesture that asked for it, so the right indicator is closed.
                if (queryTrainMessageMoreEvent.isOk) {
                    if("refresh".equals(queryTrainMessageMoreEvent.getDataType)){
                        mRefreshLayout.finishRefresh();//传入false表示刷新失败
                        Message message = Message.obtain();
                        message.what = Refresh_finish;
                        message.obj = queryTrainMessageMoreEvent.peopleMessages;
                        // handleMessage is called directly, so setData runs at once on the thread
                        // that delivered the event instead of being queued on the handler's
                        // looper.
                        handler.handleMessage(message);
                    }else if("loadMore".equals(queryTrainMessageMoreEvent.getDataType)){
                        mRefreshLayout.finishLoadMore();//传入false表示加载失败
                        // An empty or null page here never reaches setData and only shows the
                        // no-more-data toast. A refresh always goes through setData, so an emptied
                        // list can switch to the no-data image.
                        if(queryTrainMessageMoreEvent.peopleMessages != null && queryTrainMessageMoreEvent.peopleMessages.size() > 0){
                            Message message = Message.obtain();
                            message.what = Refresh_finish;
                            message.obj = queryTrainMessageMoreEvent.peopleMessages;
                            handler.handleMessage(message);
                        }else{
                            ToastUtil.toast("亲！没有更多数据了哦");
                        }
                    }
                    return;
                }
                msg = queryTrainMessageMoreEvent.message;
                if("loadMore".equals(queryTrainMessageMoreEvent.getDataType)){
                    // Undoes the increment from onLoadMore: if page 3 fails, index returns to 2,
                    // so the next load-more asks for page 3 again.
                    index--;
                }
                // Both indicators are closed as failed, whichever gesture started the request.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                ToastUtil.toast(msg);
                break;
        }
    }

    private void initRefresh() {
        MaterialHeader materialHeader = new MaterialHeader(this);
        mRefreshLayout.setRefreshHeader(materialHeader.setShowBezierWave(true));
        BallPulseFooter ballPulseFooter = new BallPulseFooter(this);
        mRefreshLayout.setRefreshFooter(ballPulseFooter.setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setPrimaryColors(getResources().getColor(R.color.transparent));
        mRefreshLayout.autoRefresh();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Refresh_finish:
                    // obj is the peopleMessages Vector taken from the event, cast back here.
                    curList = (Vector) msg.obj;
                    setData();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private void setData(){
        // A null or empty page adds nothing but still updates the empty-state views below.
        if(curList != null && curList.size() > 0){
            arrayList.addAll(curList);
            peopleExclusiveMessageMoreAdapter.notifyDataSetChanged();
        }

        // Visibility depends on the whole list, not the last page. After a refresh that returns no
        // rows, the list is hidden and iv_no_data is shown.
        if(arrayList.size() == 0){
            mRefreshLayout.setVisibility(View.GONE);
            findView(R.id.iv_no_data).setVisibility(View.VISIBLE);
        }else{
            mRefreshLayout.setVisibility(View.VISIBLE);
            findView(R.id.iv_no_data).setVisibility(View.GONE);
        }
    }

    public static void gotoExclusiveMessageMoreActivity(Context mContext){
        Intent intent = new Intent(mContext, ExclusiveMessageMoreActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_exclusive_message_more;
    }
}
