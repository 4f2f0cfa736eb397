/*
 * Shows a paged class PK ranking list under a header that holds the current user's avatar, name,
 * score and rank, plus links to past results and a gift page. initViews builds the list, adapter
 * and header; initData fills the header from the User passed in the Intent and fires three
 * requests through pkOp. Replies come back as events to actionPerformed, which is registered in
 * initEventListener and removed in onDestroy. The index field is the ranking page shared between
 * the load-more, refresh and reply code, and pkOp must exist (initData) before any click or
 * load-more uses it.
 */
package com.lorvirel.app.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.pk.adapter.PkRankingAdapter;
import com.lorvirel.app.pk.dialog.PKHistoryDialog;
import com.lorvirel.app.pk.entiry.ClassPkRankingInfo;
import com.lorvirel.app.pk.entiry.HistoricalRecordInfo;
import com.lorvirel.app.pk.entiry.PersonalPkInfo;
import com.lorvirel.app.pk.event.GetClassPkRankingEvent;
import com.lorvirel.app.pk.event.GetHistoricalRecordEvent;
import com.lorvirel.app.pk.event.GetPersonalPkRankingEvent;
import com.lorvirel.app.pk.op.PKHttpPostOp;
import com.lorvirel.app.pk.op.PKOpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * PK排行榜页面
 */

public class PKRankingActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Rows given to the adapter when it is built; actionPerformed clears or appends to this same
     * list and then calls notifyDataSetChanged.
     */
    private List<ClassPkRankingInfo> classPkRankingInfoList;

    private PkRankingAdapter pkRankingAdapter;

    private View header;

    private PKOpInterface pkOp;

    private PKHistoryDialog historyDialog;

    /**
     * One-based ranking page: set to 1 on start and on refresh, raised by onLoadMore before the
     * request, and lowered again when a later page fails or comes back empty. Example: loading
     * page 3 returns no rows, so index goes from 3 back to 2 and the next load-more asks for page
     * 3 again.
     */
    private int index;

    /**
     * Stays null until the history request succeeds; until then the history link only shows a
     * toast.
     */
    private HistoricalRecordInfo historicalRecordInfo;

    private PersonalPkInfo personalPkInfo;

    /**
     * Class key for the ranking request; traineeNo below keys the history and personal requests.
     */
    private String trainNo;

    private String traineeNo;

    private String trainName;

    /**
     * Null when no "user" extra was passed, which initData treats as not logged in.
     */
    private User user;

    /**
     * header 控件
     */
    ImageView ivMyHead;
    TextView tvMyPoints;
    TextView tvMyRankItem;
    ImageView ivMyHeadItem;
    TextView tvMyBranchItem;
    TextView tvMyPointsItem;
    TextView tvHistory;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pk_ranking;
    }

    @Override
    public void initListener() {
        // Uses header, so initViews must have inflated it before this runs or this line throws.
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        header.findViewById(R.id.id_iv_pk_ranking_get_gift).setOnClickListener(this);
        findViewById(R.id.rl_refresh_data).setOnClickListener(this);
    }

    @Override
    public void initViews() {

        // Filled by gotoActivity; the value may be absent or null for a guest.
        if (getIntent().getSerializableExtra("user") != null) {
            user = (User) getIntent().getSerializableExtra("user");
        }

        index = 1;

        mRefreshLayout = findViewById(R.id.refreshlayout_pk_rank);
        // Only pull-up paging is on; pull-down refresh is off, so onRefresh stays empty and a full
        // reload goes through the rl_refresh_data click instead.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView = findViewById(R.id.id_recycleview_pk_ranking);
        classPkRankingInfoList = new ArrayList<>();

        pkRankingAdapter = new PkRankingAdapter(classPkRankingInfoList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pkRankingAdapter);

        // Inflated against the RecyclerView for layout params but not attached; addHeaderView
        // places it above the ranking rows.
        header = LayoutInflater.from(this).inflate(R.layout.layout_pk_rank_header, recyclerView, false);
        ivMyHead = header.findViewById(R.id.id_iv_pk_ranking_head);
        tvMyPoints = header.findViewById(R.id.id_pk_ranking_points);
        tvMyRankItem = header.findViewById(R.id.id_tv_pk_ranking_self_rank);
        ivMyHeadItem = header.findViewById(R.id.id_iv_pk_ranking_self_head);
        tvMyBranchItem = header.findViewById(R.id.id_tv_pk_ranking_self_branchs);
        tvMyPointsItem = header.findViewById(R.id.id_tv_pk_ranking_self_points);
        tvHistory = header.findViewById(R.id.id_pk_ranking_go_history);
        tvHistory.setOnClickListener(this);
        pkRankingAdapter.addHeaderView(header);
        pkRankingAdapter.openLoadAnimation();
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initData() {
        // Name falls back to the mobile number, and the avatar falls back to the placeholder
        // drawable; showPersonalInfo may later replace the avatar.
        if (user != null) {//普通客户和登录客户
            if (!TextUtils.isEmpty(user.getClientName())) {
                tvMyBranchItem.setText(user.getClientName());
            } else {
                tvMyBranchItem.setText(user.getMobile());
            }
            if (!TextUtils.isEmpty(user.getUserPicture())) {
                // The image URL is the upload base prefix plus the user's picture path, cropped to
                // a circle, loaded into both header avatars.
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + user.getUserPicture()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMyHead);
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + user.getUserPicture()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMyHeadItem);
            } else {
                ivMyHead.setBackgroundResource(R.drawable.my_no_login);
                ivMyHeadItem.setBackgroundResource(R.drawable.my_no_login);
            }
        } else {//未登录
            tvMyBranchItem.setText("");
            ivMyHead.setBackgroundResource(R.drawable.my_no_login);
            ivMyHeadItem.setBackgroundResource(R.drawable.my_no_login);
        }

        // Both keys come from local storage; an empty key is still sent as is.
        trainNo = MienLocalManager.getInstance(this).getTrainNo();
        traineeNo = MienLocalManager.getInstance(this).getPkSerial();
        // Calls on pkOp return nothing here; each result arrives later as an ActionEvent in
        // actionPerformed.
        pkOp = (PKOpInterface) LocalProxy.newInstance(new PKHttpPostOp(this, this), this);
        // One wait dialog covers all three requests, but only the ranking reply closes it, whether
        // it succeeds or fails.
        showWait();
        pkOp.getClassPkRanking(trainNo, index);
        pkOp.getHistoricalRecord(traineeNo);
        pkOp.getPersonalPkRanking(traineeNo);
    }

    @Override
    public void viewOnClick(View view) {

        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.id_pk_ranking_go_history:
                // The dialog gets the last stored history, so a failed refresh of the history
                // keeps showing the earlier data.
                if (historicalRecordInfo != null) {
                    historyDialog = PKHistoryDialog.newInstance(this);
                    historyDialog.setData(historicalRecordInfo);
                    historyDialog.showDialog();
                } else {
                    ToastUtil.toast("暂无历史战绩");
                }
                break;
            case R.id.id_iv_pk_ranking_get_gift:
                String H5_URL=BaseConstant.PROXY_IP_HEAD + "/SL_EFS/third/requestWdkjRedirect.do?channel=eapp";
                BrowerX5Activity.gotoBrowerX5Activity(PKRankingActivity.this, H5_URL, "3");
                break;
            case R.id.rl_refresh_data:
                // Back to page 1 so the ranking reply replaces the list instead of appending to
                // it.
                index = 1;
                showWait();
                pkOp.getClassPkRanking(trainNo, index);
                pkOp.getHistoricalRecord(traineeNo);
                pkOp.getPersonalPkRanking(traineeNo);
                break;
                default:
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The reply handler reads index to choose between replace and append, so index must
        // already name the requested page.
        index++;
        pkOp.getClassPkRanking(trainNo, index);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        switch (actionEvent.getEventType()) {
            //PK排行榜
            case AccountEvent.ACCOUNT_EVENT_getClassPkRanking:
                waitClose();
                GetClassPkRankingEvent getClassPkRankingEvent = (GetClassPkRankingEvent) actionEvent;
                // Only ends the footer animation when a load-more is running, so first loads and
                // refreshes leave it alone.
                if (mRefreshLayout.getState() == RefreshState.Loading) {
                    mRefreshLayout.finishLoadMore();
                }
                if (getClassPkRankingEvent.isOk) {
                    ClassPkRankingInfo classPkRankingInfo = getClassPkRankingEvent.classPkRankingInfo;
                    trainName = classPkRankingInfo.getTrainName();
                    classPkRankingInfo.getTotalPkRanking();
                    // Page 1 replaces all rows (a null list leaves the list empty); a later page
                    // appends, and a null or empty later page undoes the increment so paging does
                    // not skip ahead.
                    if (1 == index) {
                        classPkRankingInfoList.clear();
                        if (classPkRankingInfo.getTotalPkRanking() != null) {
                            classPkRankingInfoList.addAll(classPkRankingInfo.getTotalPkRanking());
                        }
                    } else {

                        if (classPkRankingInfo.getTotalPkRanking() == null || classPkRankingInfo.getTotalPkRanking().size() == 0) {
                            index--;
                        } else {
                            classPkRankingInfoList.addAll(classPkRankingInfo.getTotalPkRanking());
                        }
                    }
                    // Runs for every successful reply, including an empty later page.
                    pkRankingAdapter.notifyDataSetChanged();
                } else if (index > 1) {
                    // A failed later page undoes the increment made in onLoadMore, so the next
                    // load-more asks for the same page again.
                    index--;
                }
                break;
            //历史战绩
            case AccountEvent.ACCOUNT_EVENT_getHistoricalRecord:
                GetHistoricalRecordEvent historicalRecordEvent = (GetHistoricalRecordEvent) actionEvent;
                if (historicalRecordEvent.isOk) {
                    historicalRecordInfo = historicalRecordEvent.historicalRecordInfo;
                } else {
                    // A failed history request shows the server message and keeps any earlier
                    // historicalRecordInfo.
                    ToastUtil.toast(historicalRecordEvent.message);
                }
                break;
            //个人PK信息
            case AccountEvent.ACCOUNT_EVENT_getPersonalPkRanking:
                GetPersonalPkRankingEvent getPersonalPkRankingEvent = (GetPersonalPkRankingEvent) actionEvent;
                if (getPersonalPkRankingEvent.isOk) {
                    // The personal reply fills only the header, not the list rows.
                    personalPkInfo = getPersonalPkRankingEvent.personalPkInfo;
                    showPersonalInfo(personalPkInfo);
                } else {
                    ToastUtil.toast(getPersonalPkRankingEvent.message);
                }
                break;
            default:
        }
    }

    /**
     * 设置个人的PK信息
     */
    private void showPersonalInfo(PersonalPkInfo personalPkInfo) {
        if (personalPkInfo != null && personalPkInfo.getPersonalPkRanking() != null) {
            header.findViewById(R.id.id_ll_pk_ranking_item_self).setVisibility(View.VISIBLE);
            // A negative total score is shown as not ranked: for example -1 shows "0" points and
            // "未上榜" in place of a rank number.
            if (personalPkInfo.getPersonalPkRanking().getTotalScore() < 0) {
                tvMyPoints.setText("0");
                tvMyRankItem.setText("未上榜");
                tvMyPointsItem.setText("0");
            } else {
                tvMyPoints.setText("" + personalPkInfo.getPersonalPkRanking().getTotalScore());
                tvMyRankItem.setText("" + personalPkInfo.getPersonalPkRanking().getRanking());
                tvMyPointsItem.setText("" + personalPkInfo.getPersonalPkRanking().getTotalScore());
            }
            // The ranking photo replaces the avatar from initData only when the photo ID is
            // non-empty; otherwise the earlier image or placeholder stays.
            if (!TextUtils.isEmpty(personalPkInfo.getPersonalPkRanking().getPhotoId1())) {
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + personalPkInfo.getPersonalPkRanking().getPhotoId1()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMyHead);
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + personalPkInfo.getPersonalPkRanking().getPhotoId1()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMyHeadItem);
            }
        } else {
            // With no personal ranking the self row is hidden, but the top score and avatar keep
            // their earlier values.
            header.findViewById(R.id.id_ll_pk_ranking_item_self).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventListener so replies stop reaching this screen
        // once it is destroyed.
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * 界面跳转
     */
    public static void gotoActivity(Context context, User user) {
        // The User goes in as a Serializable extra that initViews reads back with
        // getSerializableExtra; null opens the guest view.
        Intent intent = new Intent();
        intent.putExtra("user", user);
        intent.setClass(context, PKRankingActivity.class);
        context.startActivity(intent);
        return;
    }
}
