/*
 * Home screen of PK quiz matching: it shows a scrolling message ticker and the remaining challenge
 * count, and runs rival matching. initData reads the train number and PK serial from
 * MienLocalManager, builds proxied PK and account operation objects, and requests the ticker
 * messages and the user's info. onResume asks for the challenge count. Every reply comes back as
 * an ActionEvent handled in actionPerformed. Starting a game is a chain: startGame opens the
 * loading dialog and searches for a rival, the rival reply requests subjects with the rival's
 * pkNo, and the subject reply closes the dialog and opens PKAnswerReadyActivity with rival,
 * subjects and user.
 */
package com.lorvirel.app.pk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.exclusive.ChickingInOnlineActivity;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.pk.entiry.PkMessage;
import com.lorvirel.app.pk.entiry.PkRivalInfo;
import com.lorvirel.app.pk.event.GetPKMessageEvent;
import com.lorvirel.app.pk.event.GetPkSubjectEvent;
import com.lorvirel.app.pk.event.IsAbleToChallengeEvent;
import com.lorvirel.app.pk.event.SearchPkRivalEvent;
import com.lorvirel.app.pk.op.PKHttpPostOp;
import com.lorvirel.app.pk.op.PKOpInterface;

/**
 * PK答题 在线匹配 主界面
 */
public class PKIndexActivity extends BaseActivity {
    private TextView titleView,tvAwardTitle,tvNotice;
    /**
     * Recreated on every showMessageList call, so the ticker holds only the latest message list.
     */
    private StringBuffer stringBuffer;
    /**
     * traineeNo holds the PK serial from MienLocalManager and is the id sent with the rival search
     * and the challenge-count query.
     */
    private String traineeNo,trainNo;
    /**
     * Works as three states: above zero allows a game, zero means today's chances are used, and -1
     * (set on a failed count query) opens the sign-in dialog. It starts at 0, so a tap before the
     * first count reply shows the used-up toast.
     */
    private int remainingTimes;
    private Dialog signDialog, pkloadingDialog;
    private View pkLoadingView;
    /**
     * Holds the rival from the search reply until the subject reply arrives, when it is forwarded
     * to the ready screen.
     */
    private PkRivalInfo pkRivalInfo;
    /**
     * Stays null until the recruit info reply succeeds; it is forwarded as-is, so later screens
     * may receive null.
     */
    private User user;
    private String userPicture,recruitName;

    private PKOpInterface pkOp;
    private AccountOpInterface accountOp;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pk_index;
    }

    @Override
    public void initViews() {
        titleView=(TextView)findViewById(R.id.id_tv_pk_index_message);
        tvAwardTitle=(TextView)findViewById(R.id.id_tv_pk_index_award_title);
        tvNotice=(TextView)findViewById(R.id.id_tv_pk_index_award_warn);
        initSignDialog();
    }

    @Override
    public void initData() {
        trainNo= MienLocalManager.getInstance(this).getTrainNo();
        traineeNo= MienLocalManager.getInstance(this).getPkSerial();

        // The PK operation object is bound to this activity, while the account one is given
        // MainActivity.activity as its context.
        pkOp=(PKOpInterface) LocalProxy.newInstance(new
                PKHttpPostOp(this,this),this);
        accountOp=(AccountOpInterface) LocalProxy.newInstance(new
                AccountHttpPostOp(MainActivity.activity,this),MainActivity.activity);
        // Results of both requests arrive asynchronously through actionPerformed, not as return
        // values.
        pkOp.getPKMessage(trainNo);//答题信息

        //用户信息查询
        accountOp.getRecruitInfo();
    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.id_iv_pk_index_start_game).setOnClickListener(this);
        findViewById(R.id.id_ll_pk_index_challenge).setOnClickListener(this);
        findViewById(R.id.id_ll_pk_index_ranking).setOnClickListener(this);
        findViewById(R.id.id_tv_pk_index_rule).setOnClickListener(this);

    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.id_iv_pk_index_start_game:
                startGame();
                break;
            case R.id.id_ll_pk_index_challenge:
                //开始挑战游戏
                startGame();
                break;
            case R.id.id_ll_pk_index_ranking:
                //查看排名
                PKRankingActivity.gotoActivity(this,user);
                break;
            case R.id.id_tv_pk_index_rule:
                break;
        }
    }

    /**
     * 点击开始游戏
     */
    private void startGame(){
        // Example: a count of 2 starts the search, 0 shows the toast, and -1 after a failed
        // attendance check shows the sign-in dialog.
        if (remainingTimes>0){
            showPKLoading();
            pkOp.searchPkRival(traineeNo,trainNo);
        }else if (remainingTimes==0){
            ToastUtil.toast("今天挑战机会已用完，明天继续");
        }else {
            signDialog.show();
        }
    }

    @Override
    protected void onResume() {
        //查询可用挑战次数
        if (pkOp != null) {
             // The null check skips the query until initData has created pkOp; every later return
             // to this screen, such as coming back from the attendance screen the sign-in dialog
             // opens, asks for the count again.
             pkOp.isAbleToChallenge(traineeNo);
        }
        super.onResume();

    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // PK replies are told apart by event-type constants declared on AccountEvent, and each
        // case casts the event to its concrete class.
        switch (event.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_getPkMessage://更新动态消息
                 GetPKMessageEvent getPKMessageEvent=(GetPKMessageEvent) event;
                if (getPKMessageEvent.isOk){
                    showMessageList(getPKMessageEvent.pkMessage);
                }else {
                    ToastUtil.toast(getPKMessageEvent.message);
                }
               break;
            case AccountEvent.ACCOUNT_EVENT_isAbleToChallenge://挑战查询
                IsAbleToChallengeEvent isAbleToChallengeEvent=(IsAbleToChallengeEvent) event;
                if(isAbleToChallengeEvent.isOk){
                     // The server's count is stored as is, so the next startGame uses it; the
                     // notice text switches between the count and the used-up message.
                     remainingTimes=isAbleToChallengeEvent.remainingTimes;
                     if (remainingTimes>0){//可以挑战
                         tvNotice.setText("成功考勤可参与PK答题\n今天剩余挑战机会"+remainingTimes+"次");
                     }else {//次数用完
                          tvNotice.setText("成功考勤可参与PK答题\n今天挑战机会已用完，明天继续");
                     }
                }else {//挑战失败（考勤不合格）
                     // Forcing -1 routes the next start tap to the sign-in dialog instead of a
                     // search, and the server message explains why.
                     remainingTimes=-1;
                     tvNotice.setText(isAbleToChallengeEvent.message);
                }
                break;
            // Step one of matching: a successful rival search with a rival immediately asks for
            // that match's subjects using the rival's pkNo. The loading dialog stays open until the
            // 3073 reply.
            case AccountEvent.ACCOUNT_EVENT_searchPkRival://获取匹配的对手信息
                SearchPkRivalEvent searchPkRivalEvent=(SearchPkRivalEvent) event;
                if (searchPkRivalEvent.isOk){
                    pkRivalInfo=searchPkRivalEvent.pkRivalInfo;
                    if (pkRivalInfo!=null && pkRivalInfo.getPkRivalMessage()!=null){
                        String pkNo=pkRivalInfo.getPkRivalMessage().getPkNo();
                        pkOp.getPkSubject(pkNo,trainNo);
                    }else {
                        pkloadingDialog.dismiss();
                    }
                }else {
                    pkloadingDialog.dismiss();
                    ToastUtil.toast(searchPkRivalEvent.message);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_getPkSubject://获取对战题目
                // The loading dialog closes before the result is checked, so it disappears on both
                // success and failure.
                pkloadingDialog.dismiss();
                 GetPkSubjectEvent getPkSubjectEvent=(GetPkSubjectEvent) event;
                if (getPkSubjectEvent.isOk){
                    LorviRelLog.logInfoByClass("PKIndex",""+getPkSubjectEvent.pkSubjectInfo.toString());
                    // Uses the rival saved from the search reply; the argument order (rival,
                    // subject, user) matches PKAnswerReadyActivity.gotoActivity.
                    PKAnswerReadyActivity.gotoActivity(this,pkRivalInfo,getPkSubjectEvent.pkSubjectInfo,user);
                }else {
                    ToastUtil.toast(getPkSubjectEvent.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH://用户信息查询
                    GetRecruitInfoEvent recruitInfoEvent=(GetRecruitInfoEvent) event;
                // A failed or empty reply leaves any earlier user value in place and only shows
                // the message.
                if(recruitInfoEvent.isOk&&recruitInfoEvent.recruitInfo!=null){
                    user=recruitInfoEvent.recruitInfo;
                }else {
                    ToastUtil.toast(recruitInfoEvent.message);
                }
                break;
        }
    }


    /**
     * 显示消息列表
     * @param pkMessage
     */
    private void showMessageList(PkMessage pkMessage){
        // Builds one long line, one sentence per list entry, each followed by spaces that separate
        // entries in the scrolling text; a null or empty list yields a single placeholder
        // sentence.
        stringBuffer=new StringBuffer();
        if (pkMessage != null && pkMessage.getPkMessageList() != null && pkMessage.getPkMessageList().size() > 0) {
            for (int i = 0; i < pkMessage.getPkMessageList().size(); i++) {
                stringBuffer.append(pkMessage.getPkMessageList().get(i) + "成功考勤，一局赢了100积分.          ");
            }
        } else {
            stringBuffer.append("暂无答题数据          ");
        }
        titleView.setText(stringBuffer.toString());
        // A TextView set to marquee ellipsizing scrolls only while selected, so this call starts
        // the ticker.
        titleView.setSelected(true);//标题设置选中  即获得了焦点
    }

    /**
     * 初始化签到Dialog
     */
    private void initSignDialog(){
        // Built once from initViews and reused by every startGame call that finds remainingTimes
        // negative.
        signDialog = new Dialog(this, R.style.LoadingDialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_pk_sign, null);
        signDialog.setCancelable(true);
        signDialog.setContentView(rootView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.findViewById(R.id.id_iv_pk_sign_go_sign).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ToastUtil.toast("去签到");
                        //考勤
                        ChickingInOnlineActivity.gotoChickingInOnlineActivity(PKIndexActivity.this);
                    signDialog.dismiss();
                }
            });
        rootView.findViewById(R.id.id_iv_pk_loading_bg_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        signDialog.dismiss();
                    }
                });


    }
    /**
     * 展示pk答题准备界面
     */
    private void showPKLoading(){
       // The dialog and its view are inflated once and reused; the child views are looked up on
       // every show because user info may have arrived since the previous one.
       if (pkloadingDialog==null){
           pkloadingDialog = new Dialog(this, R.style.LoadingDialog);

           pkLoadingView= LayoutInflater.from(this).inflate
                   (R.layout.dialog_pk_loading, null);
           pkloadingDialog.setCancelable(true);
           pkloadingDialog.setContentView(pkLoadingView,
                   new LinearLayout.LayoutParams(
                           ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.MATCH_PARENT));
       }
        ImageView bgView=(ImageView) pkLoadingView.findViewById(R.id.id_iv_pk_loading_bg);
        TextView tvNmae =(TextView) pkLoadingView.findViewById(R.id.id_tv_pk_loading_name);
        ImageView headImg=(ImageView) pkLoadingView.findViewById(R.id.id_iv_pk_loading_head);

        if (user!=null){
            if (!TextUtils.isEmpty(user.getUserPicture())){
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + user.getUserPicture()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImg);
            }else {
                headImg.setImageResource(R.drawable.my_no_login);
            }
            // The displayed name falls back to the mobile number when the client name is empty.
            tvNmae.setText(!TextUtils.isEmpty(user.getClientName())?user.getClientName():user.getMobile());
        }else {
            headImg.setImageResource(R.drawable.my_no_login);
        }
        //添加动画并展示动画
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        // Clearing and restarting makes the background animation begin from its start on each
        // show.
        bgView.clearAnimation();
        bgView.startAnimation(animation);

        pkloadingDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
    }
    /**
     * 进入PK答题主界面
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PKIndexActivity.class);
        context.startActivity(intent);
    }

}
