/*
 * Shows the end screen of a PK quiz round: both players' names, avatars and scores, the outcome,
 * and how many challenges are left today, and lets the user start another round. initViews reads
 * the challenge result, the user and the rival from the Intent extras, shows a wait indicator and
 * asks pkOp whether the trainee may still challenge. The reply arrives in actionPerformed, which
 * sets remainingTimes and redraws the buttons and message. Starting again chains searchPkRival and
 * then getPkSubject behind a loading dialog. On success it opens the ready screen and finishes
 * this one.
 */
package com.lorvirel.app.pk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.pk.entiry.ChallengeData;
import com.lorvirel.app.pk.entiry.PkRivalInfo;
import com.lorvirel.app.pk.event.GetPkSubjectEvent;
import com.lorvirel.app.pk.event.IsAbleToChallengeEvent;
import com.lorvirel.app.pk.event.SearchPkRivalEvent;
import com.lorvirel.app.pk.op.PKHttpPostOp;
import com.lorvirel.app.pk.op.PKOpInterface;

public class PKAnswerFinishAcitivty extends BaseActivity {
    private PKOpInterface pkOp;
    private User user;
    /**
     * Only "Y" (win) and "D" (tie) get their own display, and any other value shows the loss
     * layout. It is never null, because initData only overwrites it with a non-empty result.
     */
    private String finType="N";
    private String trainNo;
    private String traineeNo;
    private Dialog pkloadingDialog;
    private View pkLoadingView;
    private RelativeLayout rlSuccess;
    private ImageView ivNoSuccess,ivGoIndex,ivAgain,ivGoWall;
    private TextView tvFailMsg,tvSuccessMsg,tvBottomMsg;
    private ImageView ivHeadLeft,ivHeadRight;
    private TextView tvNameLeft,tvNameRight;
    private TextView tvPointsLeft,tvPointsRight;
    private PkRivalInfo pkRivalInfo;
    private RequestOptions options;
    /**
     * Stays 0 until the isAbleToChallenge reply sets it, so until then startGame refuses to start
     * a round and only the back-to-index button is offered.
     */
    private int remainingTimes;
    private ChallengeData challengeData;

    @Override
    public void initViews() {
        trainNo = MienLocalManager.getInstance(this).getTrainNo();
        traineeNo = MienLocalManager.getInstance(this).getPkSerial();
        // Results of the calls made through this object are handled as events in actionPerformed,
        // keyed by the AccountEvent types.
        pkOp = (PKOpInterface) LocalProxy.newInstance(new PKHttpPostOp(this,this),this);
        options = new RequestOptions().transform(new CircleCrop());
        // Each extra is optional. A missing one leaves its field null, and initData and
        // setHeadInfo fall back to defaults for that case.
        if (getIntent().getSerializableExtra("challengeData")!=null) {
            challengeData = (ChallengeData) getIntent().getSerializableExtra("challengeData");
        }

        if (getIntent().getSerializableExtra("user")!=null) {
            user = (User) getIntent().getSerializableExtra("user");
        }
        if (getIntent().getSerializableExtra("pkRivalInfo")!=null) {
            pkRivalInfo = (PkRivalInfo) getIntent().getSerializableExtra("pkRivalInfo");
        }
        tvBottomMsg = (TextView) findViewById(R.id.id_tv_pk_finish_msg);
        // Placeholder text that is shown until the remaining-count reply replaces it in showView
        // or with the server message.
        tvBottomMsg.setText("培训期间每日考勤后可有5次PK答题机会，今日用完，明日继续。");
        rlSuccess = (RelativeLayout) findViewById(R.id.id_rl_pk_finish_success);
        ivNoSuccess = (ImageView) findViewById(R.id._iv_pk_finish_no_success);
        tvSuccessMsg = (TextView) findViewById(R.id.id_tv_pk_finish_success_msg);
        tvFailMsg = (TextView) findViewById(R.id.id_tv_pk_finish_fail_msg);
        tvFailMsg.setText("离奖励只差0.01毫米的距离\n摆好姿势再来一局~");
        ivGoIndex = (ImageView) findViewById(R.id.png_pk_answer_back_index);
        ivAgain = (ImageView) findViewById(R.id.id_iv_pk_answer_again);
        ivGoWall = (ImageView) findViewById(R.id.id_iv_pk_answer_go_points);

        ivHeadLeft = (ImageView) findViewById(R.id.id_iv_pk_finish_head_left);
        tvNameLeft = (TextView) findViewById(R.id.id_tv_pk_finish_name_left);
        tvPointsLeft = (TextView) findViewById(R.id.id_tv_pk_finish_points_left);

        ivHeadRight = (ImageView) findViewById(R.id.id_iv_pk_finish_head_right);
        tvNameRight = (TextView) findViewById(R.id.id_tv_pk_finish_name_right);
        tvPointsRight = (TextView) findViewById(R.id.id_tv_pk_finish_points_right);
        // The wait indicator shown here is closed by waitClose when the isAbleToChallenge reply
        // arrives.
        showWait();
        pkOp.isAbleToChallenge(traineeNo);
    }

    @Override
    public void initData() {
        setHeadInfo();
        // Missing or empty scores are shown as "0", and finType changes only for a non-empty
        // result. For example, result "D", score "80" and oppoScore "" give a tie with 80 on the
        // left and 0 on the right. The outcome itself is drawn only later, by showFinishInfo.
        if (challengeData != null && challengeData.getChallengeResult() != null) {
            if (!TextUtils.isEmpty(challengeData.getChallengeResult().getResult()))
                finType = challengeData.getChallengeResult().getResult();
            if (TextUtils.isEmpty(challengeData.getChallengeResult().getScore())) {
                tvPointsLeft.setText("0");
            } else {
                tvPointsLeft.setText(challengeData.getChallengeResult().getScore()+"");
            }
            if (!TextUtils.isEmpty(challengeData.getChallengeResult().getOppoScore()))
                tvPointsRight.setText(challengeData.getChallengeResult().getOppoScore()+"");
            else
                tvPointsRight.setText("0");
        } else {
            tvPointsLeft.setText("0");
            tvPointsRight.setText("0");
        }
    }

    private void setHeadInfo() {
        // Without rival info neither side's name or avatar is set here.
        if (pkRivalInfo != null) {
            PkRivalInfo.PersonalData personalData = pkRivalInfo.getPersonalData();
            PkRivalInfo.PkRivalMessage pkRivalMessage = pkRivalInfo.getPkRivalMessage();
            if (personalData != null) {//本人
                tvNameLeft.setText(personalData.getRecruitName() + "");
                // Own avatar: the uploaded photo when there is one. Otherwise a default chosen by
                // sex code, where codes other than "1" or "2" leave the image as it is. The
                // no-login image is used only when there is no user at all.
                if (!TextUtils.isEmpty(personalData.getPhotoId1())) {
                    Glide.with(this).asBitmap()
                            .load( BaseConstant.ONLIEN_UPLOAD_FILED + personalData.getPhotoId1())
                            .apply(options)
                            .into(ivHeadLeft);
                } else if (user != null) {
                    if (user.getSexCode() != null) {
                        if (user.getSexCode().equals("1")) ivHeadLeft.setImageResource(R.drawable.my_user_man);
                        else if (user.getSexCode().equals("2")) ivHeadLeft.setImageResource(R.drawable.my_user_women);
                    }
                } else {
                    ivHeadLeft.setImageResource(R.drawable.my_no_login);
                }
            }
            if (pkRivalMessage != null) {//对手
                tvNameRight.setText(pkRivalMessage.getRecruitName()+"");
                if (!TextUtils.isEmpty(pkRivalMessage.getPhotoId1())) {
                    Glide.with(this).asBitmap()
                            .load( BaseConstant.ONLIEN_UPLOAD_FILED + pkRivalMessage.getPhotoId1())
                            .apply(options)
                            .into(ivHeadRight);
                } else if ("N".equals(pkRivalMessage.getIsRobot())) {
                    ivHeadRight.setImageResource(R.drawable.my_no_login);
                } else {
                    ivHeadRight.setImageResource(R.drawable.my_user_women);
                }
            }
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        ivGoIndex.setOnClickListener(this);
        ivAgain.setOnClickListener(this);
        ivGoWall.setOnClickListener(this);
    }



    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.png_pk_answer_back_index:
                finish();
                break;
            case R.id.id_iv_pk_answer_again:
                startGame();
                break;
            case R.id.id_iv_pk_answer_go_points:
                // Opens the in-app browser on a page under PROXY_IP_HEAD with the extra argument
                // "3".
                BrowerX5Activity.gotoBrowerX5Activity(this,BaseConstant.PROXY_IP_HEAD + "/SL_EFS/third/requestWdkjRedirect.do?channel=eapp", "3");
                break;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pk_finish;
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }
    //显示挑战结果
    private void showFinishInfo() {
        // Both buttons are hidden first so that exactly one is visible afterwards: "again" while
        // challenges remain, otherwise "back to index".
        ivGoIndex.setVisibility(View.GONE);
        ivAgain.setVisibility(View.GONE);
        if (remainingTimes > 0) ivAgain.setVisibility(View.VISIBLE);
        else ivGoIndex.setVisibility(View.VISIBLE);
        // The tie and default branches share one layout and differ only in the image drawn into
        // ivNoSuccess.
        switch (finType) {
            case "Y":
                rlSuccess.setVisibility(View.VISIBLE);
                tvSuccessMsg.setVisibility(View.VISIBLE);
                ivNoSuccess.setVisibility(View.GONE);
                tvFailMsg.setVisibility(View.GONE);
                break;
            case "D":
                rlSuccess.setVisibility(View.GONE);
                tvSuccessMsg.setVisibility(View.GONE);
                ivNoSuccess.setVisibility(View.VISIBLE);
                ivNoSuccess.setBackgroundResource(R.drawable.png_pk_answer_finish_tie);
                tvFailMsg.setVisibility(View.VISIBLE);
                break;
            default:
                rlSuccess.setVisibility(View.GONE);
                tvSuccessMsg.setVisibility(View.GONE);
                ivNoSuccess.setVisibility(View.VISIBLE);
                ivNoSuccess.setBackgroundResource(R.drawable.png_pk_answer_finish_fail);
                tvFailMsg.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void startGame() {
        // This guard also blocks a round when the isAbleToChallenge request failed, because
        // remainingTimes then keeps its initial 0.
        if (remainingTimes > 0) {
            showPKLoading();
            pkOp.searchPkRival(traineeNo,trainNo);
        } else {
            ToastUtil.toast("今天挑战机会已用完，明天继续");
        }
    }


    private void showPKLoading() {
        // Built once and reused on later rounds. It is not cancelable, so only a 3072 reply without
        // a rival or the 3073 reply dismisses it.
        if (pkloadingDialog == null) {
            pkloadingDialog = new Dialog(this, R.style.LoadingDialog);
            pkLoadingView = LayoutInflater.from(this).inflate(R.layout.dialog_pk_loading, null);
            pkloadingDialog.setCancelable(false);
            pkloadingDialog.setContentView(pkLoadingView, new LinearLayout.LayoutParams(-1, -1));
        }
        // The head and name are refilled on every call even though the dialog is reused, so they
        // always reflect the current user.
        ImageView ivBg = pkLoadingView.findViewById(R.id.id_iv_pk_loading_bg);
        TextView tvName = pkLoadingView.findViewById(R.id.id_tv_pk_loading_name);
        ImageView ivHead = pkLoadingView.findViewById(R.id.id_iv_pk_loading_head);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUserPicture())) {
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + user.getUserPicture())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHead);
            } else ivHead.setImageResource(R.drawable.my_no_login);

            // Falls back to the mobile number when the client name is empty.
            tvName.setText(!TextUtils.isEmpty(user.getClientName()) ?  user.getClientName() : user.getMobile());
        } else ivHead.setImageResource(R.drawable.my_no_login);

        //开启动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        // Clearing first restarts the animation from its beginning when the reused dialog is shown
        // again.
        ivBg.clearAnimation();
        ivBg.startAnimation(animation);
        pkloadingDialog.show();
    }

    private void showView() {
        String msg = "培训期间每日考勤后可有5次PK答题机会，今日用完，明日继续。";
        // With remainingTimes 3, the message reports 3 chances left today. With 0 or less, it
        // keeps the used-up text.
        if (remainingTimes > 0) msg = "培训期间每日考勤后可有5次PK答题机会，今日还有" + remainingTimes + "次";
        tvBottomMsg.setText(msg);
        showFinishInfo();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_isAbleToChallenge:
                // Closes the wait indicator opened in initViews, whether the request succeeded or
                // failed.
                waitClose();
                IsAbleToChallengeEvent event1 = (IsAbleToChallengeEvent) event;
                if (event1.isOk) {
                    remainingTimes = event1.remainingTimes;
                    showView();
                } else {
                    // On failure only the server message is shown. The outcome panel is not
                    // redrawn and remainingTimes stays 0.
                    tvBottomMsg.setText(event1.message);
                }
                break;
            // Reply to searchPkRival. On success with a rival it chains to getPkSubject and keeps
            // the loading dialog open until 3073.
            case AccountEvent.ACCOUNT_EVENT_searchPkRival:
                SearchPkRivalEvent rivalEvent = (SearchPkRivalEvent) event;
                if (rivalEvent.isOk) {
                    // The new rival replaces the one passed in, because it is what getPkSubject
                    // and the ready screen need.
                    pkRivalInfo = rivalEvent.pkRivalInfo;
                    if (pkRivalInfo != null && pkRivalInfo.getPkRivalMessage() != null) {
                        pkOp.getPkSubject(pkRivalInfo.getPkRivalMessage().getPkNo(), trainNo);
                    } else {
                        pkloadingDialog.dismiss();
                    }
                } else {
                    pkloadingDialog.dismiss();
                    ToastUtil.toast(rivalEvent.message);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_getPkSubject:
                // The loading dialog is closed before either outcome is handled, so a failed
                // subject request returns the user to this screen with a toast.
                pkloadingDialog.dismiss();
                GetPkSubjectEvent subjectEvent = (GetPkSubjectEvent) event;
                if (subjectEvent.isOk) {
                    LorviRelLog.logInfoByClass("PKIndex","" +subjectEvent.pkSubjectInfo.toString());
                    PKAnswerReadyActivity.gotoActivity(this,pkRivalInfo,subjectEvent.pkSubjectInfo,user);
                    // This screen is closed so it is not left behind the new round.
                    finish();
                } else {
                    ToastUtil.toast(subjectEvent.message);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventListener so that no further events are delivered
        // to this destroyed activity.
        EventsHandler.getIntance().removeListener(this);
    }


    /**
     * Puts the three extras under the keys initViews reads back; any of them may be null, which
     * the screen treats as absent.
     */
    public static void gotoActivity(Context context, ChallengeData challengeData, User user, PkRivalInfo pkRivalInfo) {
        Intent intent = new Intent();
        intent.setClass(context, PKAnswerFinishAcitivty.class);
        intent.putExtra("challengeData",challengeData);
        intent.putExtra("pkRivalInfo", pkRivalInfo);
        intent.putExtra("user",user);
        context.startActivity(intent);
    }
}
