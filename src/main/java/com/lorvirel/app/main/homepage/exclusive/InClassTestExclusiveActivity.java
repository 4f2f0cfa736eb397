/*
 * Runs a live in-class quiz screen. It joins a chat room and turns socket events into Handler
 * message codes that switch the screen between questionnaire, quick-answer and waiting states. It
 * submits each quick answer with the time it took. Chat listeners and a one-second Timer run off
 * the main thread and only post codes to the handler, which makes all the view changes. Start-up
 * is chained: recruit info is fetched first, its result event logs into the chat and loads
 * history, and the newest matching history entry is checked for lottery participation before a
 * promotional dialog may be shown.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyv.cloudclass.chat.PolyvChatManager;
import com.easefun.polyv.cloudclass.chat.PolyvConnectStatusListener;
import com.easefun.polyv.cloudclass.chat.PolyvNewMessageListener;
import com.easefun.polyv.cloudclass.chat.PolyvNewMessageListener2;
import com.easefun.polyv.cloudclass.chat.event.PolyvEventHelper;
import com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory;
import com.easefun.polyv.cloudclass.model.PolyvSocketMessageVO;
import com.easefun.polyv.cloudclass.model.answer.PolyvJSQuestionVO;
import com.easefun.polyv.cloudclass.model.answer.PolyvQuestionnaireSocketVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.commonui.utils.PolyvChatEventBus;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.rx.PolyvRxBaseTransformer;
import com.easefun.polyv.foundationsdk.rx.PolyvRxBus;
import com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.RoundProgressBar;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.event.HasJoinLotteryEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.exclusive.java.PolicyAnswerQuickly;
import com.lorvirel.app.main.homepage.exclusive.java.PolicyAnswerQuicklyAgan;
import com.lorvirel.app.main.homepage.exclusive.java.PolicySubmitAnswerQuickly;
import com.lorvirel.app.main.homepage.exclusive.java.PolyvCostomerMessage;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.chat.PolyvChatBaseFragment;
import com.lorvirel.app.third.televiselive.view.InClassTestAnswerView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.spring.SimpleReboundListener;
import com.ufreedom.floatingview.spring.SpringHelper;
import com.ufreedom.floatingview.transition.BaseFloatingPathTransition;
import com.ufreedom.floatingview.transition.FloatingPath;
import com.ufreedom.floatingview.transition.PathPosition;
import com.ufreedom.floatingview.transition.YumFloating;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for chat-driven quizzes, rush answers and custom promotional messages; it also listens
 * for account results through actionPerformed.
 */
public class InClassTestExclusiveActivity extends BaseActivity {

    /**
     * Intent extra keys written by gotoInClassTestExclusiveActivity and read back in
     * initialParams.
     */
    private static final String CHANNELID_KEY = "channelid";
    private static final String USERID_KEY = "userId";
    private PolyvChatManager chatManager = PolyvChatManager.getInstance();
    private InClassTestAnswerView answerView;
    private AlertDialog alertDialog;
    private AlertDialog alertCostomerDialog;
    private String channelId;
    private String polvUserId;
    /**
     * Set to 1 by the answer view's isFinishAnswerSelect callback; while it is 1 the back button
     * asks for confirmation instead of finishing.
     */
    private int isCanGoBack;
    private ViewGroup answerContainer;
    /**
     * Starts as the device serial and is replaced by the user's id in initialParams when a user is
     * stored.
     */
    private String studentUserId = "" + Build.SERIAL;
    private String studentNickName = "默认用户";
    private static final String DEFAULT_NICKNAME = "POLYV";
    private TextView tv_tips_message;
    private TextView tv_add_homeserver_name;
    private User user;
    private ImageView iv_answer_bg;
    private AccountOpInterface accountOp;
    private User user1;
    private RoundProgressBar roundProgressBar;
    private TextView id_tv_pk_answer_time;
    private RelativeLayout rl_time;
    /**
     * Id of the current rush round, taken from START_ANSWER_QUICKLY or GET_ANSWER_QUICKLY_STATUS
     * and sent back with the submitted answer.
     */
    private String quicklyId;
    /**
     * Seconds left in the running countdown; message 11 decreases it once per timer tick.
     */
    private int times;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set when the answer button is shown; the click handler subtracts it from endTime to get the
     * answer time in milliseconds.
     */
    private Long startTime;
    private Long endTime;
    private String secondBranchName;
    private String fourthBranchName;
    private PolicyAnswerQuickly policyAnswerQuickly;
    /**
     * Round length in seconds from the latest rush event, used as the countdown start by messages
     * 3 and 4.
     */
    private int OverTime;
    private PolicyAnswerQuicklyAgan policyAnswerQuicklyAgan;
    private ImageView ok;
    private PolyvCostomerMessage polyvCostomerMessage;

    /**
     * Codes for custom chat messages, set well above the small numeric codes the handler also
     * switches on, so the two never collide.
     */
    private static final int CUSTOMER_MESSAGE = 1000;
    private static final int CUSTOMER_MESSAGE_HISTORY = 1001;

    //数据弹动的动画
    private Floating mFloating;
    private int mScreenHeight;
    private int mScreenWidth;
    private ImageView mIcPlaneView;//开炮弹出的数据
    private ImageView mIcPlaneView1;//开炮的炮弹

    //创建一个handler，给UI发信号的
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reached 5000 ms after a tap on the second plane image; it shows the answer
                // button without starting a countdown.
                case 7://开炮
                    setDialogPaoParm();
                    startTime = System.currentTimeMillis();//开始抢答时的时间戳
                    findViewById(R.id.ok).setVisibility(View.VISIBLE);
                    findViewById(R.id.answer_layout).setVisibility(View.GONE);
                    break;
                // Start or resume of a rush round: the countdown starts from OverTime, the button
                // moves to a random spot, and the answer view is hidden so only the button can be
                // tapped.
                case 3:
                    tv_tips_message.setVisibility(View.GONE);
                    showTimeDialog(OverTime);
                    setDialogPaoParm();
                    startTime = System.currentTimeMillis();//开始抢答时的时间戳
                    findViewById(R.id.ok).setVisibility(View.VISIBLE);
                    findViewById(R.id.answer_layout).setVisibility(View.GONE);
                    break;
                // Posted once per second by the timer. With times at 3, three ticks take it to 0,
                // which ends the round and restores the answer view and tip text.
                case 11:
                    times--;
                    if (times <= 0) { //倒计时结束
                        stopTimer();
                        ToastUtil.toast("抢答已结束");
                        rl_time.setVisibility(View.GONE);
                        findViewById(R.id.ok).setVisibility(View.GONE);
                        findViewById(R.id.answer_layout).setVisibility(View.VISIBLE);
                        tv_tips_message.setVisibility(View.VISIBLE);
                    } else {
                        id_tv_pk_answer_time.setText(times + "");
                        roundProgressBar.setProgress(times);
                    }
                    break;
                // Questionnaire start: changes the background colour and hides the rush area and
                // tip.
                case 1:
                    iv_answer_bg.setBackgroundResource(R.color.text2);
                    findViewById(R.id.rl_answer_qian).setVisibility(View.GONE);
                    tv_tips_message.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_add_homeserver_name.setText("查看试题");
                    break;
                // Shared by "questionnaire stopped" and "answer submitted" from the answer view;
                // it only relabels the entry text.
                case 8:
                    tv_tips_message.setVisibility(View.VISIBLE);
                    tv_tips_message.setText("您已完成抢答，下一轮抢答还未开始呦~");
                    findViewById(R.id.ok).setVisibility(View.GONE);
                    findViewById(R.id.answer_layout).setVisibility(View.VISIBLE);
                    stopTimer();
                    rl_time.setVisibility(View.GONE);
                    break;
                // Posted 500 ms after a plane tap; the countdown starts one second shorter than
                // OverTime, so with OverTime 10 it shows 9.
                case 4:
                    showTimeDialog(OverTime - 1);
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case CUSTOMER_MESSAGE:
                    String mess = (String) msg.obj;
                    paseMessage(mess, false);
                    break;
                case CUSTOMER_MESSAGE_HISTORY:
                    String mess1 = (String) msg.obj;
                    paseMessage(mess1, true);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles a custom chat message whose content field is itself a JSON string. History messages
     * only trigger a lottery check on the server, and that check's result comes back through
     * actionPerformed and calls this method again with isHistory false. Live messages open the
     * promotional dialog only when all three fields are present and eventKey matches the fixed
     * key.
     */
    private void paseMessage(String mess, boolean isHistory) {
        try {
            String imgUrl, eventKey, runUrl;
            polyvCostomerMessage = PolyvGsonUtil.fromJson(PolyvCostomerMessage.class, mess);
            JSONObject jsonObject = new JSONObject(polyvCostomerMessage.getContent());
            imgUrl = jsonObject.isNull("imgUrl") ? "" : jsonObject.getString("imgUrl");
            eventKey = jsonObject.isNull("eventKey") ? "" : jsonObject.getString("eventKey");
            runUrl = jsonObject.isNull("runUrl") ? "" : jsonObject.getString("runUrl");
            if (isHistory) {
                // A history entry without eventId is dropped silently, since the lottery check
                // needs the id.
                String eventId = jsonObject.isNull("eventId") ? "" : jsonObject.getString("eventId");
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                // The whole raw message travels with the request and returns as historyMsg in
                // HasJoinLotteryEvent, so it can be shown later without being stored here.
                accountOp.hasJoinLottery(mess, eventId);
            } else if (TextUtils.isEmpty(imgUrl)) {
                ToastUtil.toast("imgUrl is null");
            } else if (TextUtils.isEmpty(eventKey)) {
                ToastUtil.toast("eventKey is null");
            } else if (TextUtils.isEmpty(runUrl)) {
                ToastUtil.toast("runUrl is null");
            } else {
                if ("efs_live_interaction_eventKey".equals(eventKey)) {
                    showActivityDialog(imgUrl, runUrl);
                }
            }
        } catch (Exception e) {
            // A parse failure, either of the outer message or of its content string, ends here and
            // the raw text is shown in a toast.
            e.printStackTrace();
            //error convert costomer message from json
            ToastUtil.toast("message=" + mess);
        }
    }

    /**
     * Moves the rush button to a random spot so that users can't keep a finger waiting over it;
     * the height set last, 80 dp, is the one applied.
     */
    private void setDialogPaoParm() {
        if (ok == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ok
                .getLayoutParams(); //取控件当前的布局参数
        params.height = DensityUtil.dip2px(179);// 控件的高强制设成179
        params.height = DensityUtil.dip2px(80);// 控件的高强制设成80
        Random random = new Random();
        // nextInt(150) gives 0 to 149, so the left margin is 10 to 159 dp; the top margin below is
        // 15 to 564 dp.
        int leftRandom = random.nextInt(150);
        int leftMargin = DensityUtil.dip2px(leftRandom + 10);
        int topRandom = random.nextInt(550);
        int topMargin = DensityUtil.dip2px(topRandom + 15);

        LorviRelLog.logInfo("life=" + leftMargin + " top=" + topMargin);

        params.setMargins(leftMargin, topMargin, 0, 0);
        ok.setLayoutParams(params); //使设置好的布局参数应用到控件
    }

    /**
     * Calls stopTimer first because a TimerTask that was cancelled or already scheduled cannot be
     * scheduled again; clearing both fields makes the null checks below build fresh ones.
     */
    private void startTimeOut() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(11);
                }
            };
        }
        // First tick one second after start, then one per second; each tick only posts code 11
        // because the timer thread must not touch views.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancelling the Timer ends its thread; both fields are cleared so startTimeOut can rebuild
     * them, and calling this twice is harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * A zero or negative length does nothing, so no countdown appears when OverTime - 1 reaches 0
     * on the plane path.
     */
    private void showTimeDialog(int OverTime) {
        if (OverTime > 0) {
            times = OverTime;
            rl_time.setVisibility(View.VISIBLE);
            id_tv_pk_answer_time.setText(times + "");
            roundProgressBar.setProgress(times);
            // The maximum equals the start value, so the ring starts full and shrinks by 1/times
            // each tick.
            roundProgressBar.setMax(times);
            startTimeOut();
        }
    }

    private CompositeDisposable disposables;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_in_class_test_exclusive;
    }

    @Override
    public void initViews() {
        // Must exist before reqChatHistory adds its subscription, and onDestroy disposes it.
        disposables = new CompositeDisposable();
        hintTitleView(R.color.transparent);
        // Runs before loginChatRoom because that method passes polvUserId, read here from the
        // intent, to the chat manager.
        initialParams();

        loginChatRoom();
        iv_answer_bg = findView(R.id.iv_answer_bg);
        tv_tips_message = findView(R.id.tv_tips_message);
        tv_add_homeserver_name = findView(R.id.tv_add_homeserver_name);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.id_pk_answer_tsprogress);
        id_tv_pk_answer_time = (TextView) findViewById(R.id.id_tv_pk_answer_time);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        ok = (ImageView) findViewById(R.id.ok);
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                if (1 == isCanGoBack) {
                    showTipDiaog();
                } else {
                    finish();
                }
                break;
            case R.id.ok:
                // Any exception here, including one from a missing startTime, is only printed, and
                // then neither the socket message nor the result dialog is sent.
                try {
                    endTime = System.currentTimeMillis();
                    PolicySubmitAnswerQuickly policySubmitAnswerQuickly = new PolicySubmitAnswerQuickly();
                    policySubmitAnswerQuickly.setEVENT("SUBMIT_ANSWER_QUICKLY");
                    policySubmitAnswerQuickly.setQuicklyId(quicklyId);
                    // Elapsed milliseconds between showing the button and the tap, for example
                    // 75300 for a tap 75.3 s later; this same value drives the time shown in
                    // showConfigDialog.
                    long dex = (int) (endTime - startTime);
                    policySubmitAnswerQuickly.setUseTime(dex);
                    if (user1 != null) {
                        secondBranchName = user1.getPhoenixLevel();
                        fourthBranchName = user1.getEmblemLevel();
                        // Strips a fixed list of organisation suffix words from the branch name,
                        // so "X分公司" becomes "X". An empty name falls back to the fixed head-office
                        // text.
                        secondBranchName = !TextUtils.isEmpty(secondBranchName) ? secondBranchName.replace("分公司", "").replace("中心支公司", "").replace("支公司", "").replace("营销服务部", "").replace("示例保险", "").replace("范例保险", "").replace("保险股份有限公司", "") : "总公司";
                        if (!TextUtils.isEmpty(fourthBranchName)) {
                            fourthBranchName = fourthBranchName.replace("分公司", "").replace("中心支公司", "").replace("支公司", "").replace("营销服务部", "").replace("示例保险", "").replace("范例保险", "").replace("保险股份有限公司", "");
                        }
                    }
                    // Sent as "second.fourth"; with no fourth name this is "second.", and both
                    // names keep their values from earlier taps.
                    policySubmitAnswerQuickly.setOrganization((secondBranchName != null ? secondBranchName : "总公司") + "." + (fourthBranchName != null ? fourthBranchName : ""));
                    chatManager.sendScoketMessage("message", policySubmitAnswerQuickly);
                    showConfigDialog(dex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Screen size is read here for animations; initialAnswer must run before any chat event
        // can post code 2, since that callback reaches the answer view.
        mFloating = new Floating(this);
        mScreenWidth = AppEnvironment.getIntance(InClassTestExclusiveActivity.this).screen_width;
        mScreenHeight = AppEnvironment.getIntance(InClassTestExclusiveActivity.this).screen_height;
        initialAnswer();
        initFloat();
        // Needs accountOp, which initListener creates, so initListener must have run before
        // initData. The result arrives in actionPerformed, which starts the chat login.
        accountOp.getRecruitInfo();
    }

    //添加浮球数据
    private void initFloat() {
        mIcPlaneView = (ImageView) findViewById(R.id.icPlane);
        mIcPlaneView1 = (ImageView) findViewById(R.id.icPlane1);
        mIcPlaneView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.sendEmptyMessageDelayed(4, 500);
                handler.sendEmptyMessageDelayed(5, 2000);
                handler.sendEmptyMessageDelayed(6, 3500);
                handler.sendEmptyMessageDelayed(7, 5000);
            }
        });
    }

    /**
     * Floating transition whose path and spring settings are picked by dex: 4 curves up and then
     * shifts left, 5 curves down, and any other value curves up-right and then rises.
     */
    class PlaneFloating extends BaseFloatingPathTransition {
        int dex;

        public PlaneFloating(int dex) {
            this.dex = dex;
        }

        @Override
        public FloatingPath getFloatingPath() {
            Path path = new Path();
            path.moveTo(0, 0);

            if (4 == dex) {
                // Quadratic curve from the origin through control (100, -100) to (0, -150),
                // followed by a 50-pixel line to the left.
                path.quadTo(100, -100, 0, -150); //画一段二次贝塞尔曲线
                path.rLineTo(-50, 0); //画一段指定长度和方向的线
            } else if (5 == dex) {
                path.quadTo(100, -100, 0, 150); //画一段二次贝塞尔曲线
                path.rLineTo(0, 0); //画一段指定长度和方向的线
            } else {
                path.quadTo(100, -100, 150, -150); //画一段二次贝塞尔曲线
                path.rLineTo(0, -50); //画一段指定长度和方向的线
            }
            return FloatingPath.create(path, false);

        }

        /**
         * Moves the floating view along the path over 1000 ms while a spring drives its scale;
         * when the move ends the view is reset to the origin, made transparent and cleared.
         */
        @Override
        public void applyFloating(final YumFloating yumFloating) {
            // Init Animator.
            ValueAnimator animator = ValueAnimator.ofFloat(getStartPathPosition(),
                    getEndPathPosition());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Apply translation on the yumFloating.
                    float value = (float) animation.getAnimatedValue();
                    // The animated value runs from the start path position to the end path
                    // position, and getFloatingPosition turns it into x/y on the path.
                    PathPosition pathPosition = getFloatingPosition(value);
                    yumFloating.setTranslationX(pathPosition.x);
                    yumFloating.setTranslationY(pathPosition.y);
                }
            });
            // Start Animator, and recycle floatingView.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    yumFloating.setTranslationX(0);
                    yumFloating.setTranslationY(0);
                    yumFloating.setAlpha(0);
                    yumFloating.clear();
                }
            });

            if (4 == dex) {
                // spring effect.
                SpringHelper.createWithBouncinessAndSpeed(0.0f, 1f, 24, 25)
                        .reboundListener(new SimpleReboundListener() {
                            @Override
                            public void onReboundUpdate(double scale) {
                                yumFloating.setScaleX((float) scale);
                                yumFloating.setScaleY((float) scale);
                            }
                        }).start(yumFloating);

            } else if (5 == dex) {
                SpringHelper.createWithBouncinessAndSpeed(0.0f, 0.9f, 22, 25)
                        .reboundListener(new SimpleReboundListener() {
                            @Override
                            public void onReboundUpdate(double scale) {
                                yumFloating.setScaleX((float) scale);
                                yumFloating.setScaleY((float) scale);
                            }
                        }).start(yumFloating);
            } else {
                SpringHelper.createWithBouncinessAndSpeed(0.0f, 0.8f, 20, 25)
                        .reboundListener(new SimpleReboundListener() {
                            @Override
                            public void onReboundUpdate(double scale) {
                                yumFloating.setScaleX((float) scale);
                                yumFloating.setScaleY((float) scale);
                            }
                        }).start(yumFloating);
            }

            animator.setDuration(1000);
            animator.start();
        }
    }

    @Override
    public void initListener() {
        // Calls are routed through LocalProxy around the HTTP implementation, and results come
        // back as events to actionPerformed, enabled by the registration on the next line.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initEventListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            // Logs into the chat whether or not recruit info loaded; on failure the nickname from
            // initialParams is kept. History is requested right after login.
            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH: {
                GetRecruitInfoEvent recEvent = (GetRecruitInfoEvent) event;
                if (recEvent.isOk && recEvent.recruitInfo != null) {
                    user1 = recEvent.recruitInfo;
                    studentNickName = user1.getClientName();
                } else {
                    ToastUtil.toast(recEvent.message);
                }
                chatManager.login(studentUserId, channelId, studentNickName, imageurl);
                reqChatHistory();
                break;
            }
            case AccountEvent.ACCOUNT_EVENT_hasJoinLottery: {
                HasJoinLotteryEvent lotteryEvent = (HasJoinLotteryEvent) event;
                if (lotteryEvent.isOk) {
                    // A null flag or any value other than "Y" counts as not yet joined, and the
                    // stored history message is then shown as a live message.
                    if (lotteryEvent.hasJoinLottery == null || !"Y".equals(lotteryEvent.hasJoinLottery)) {
                        //如果没有参加抽奖则显示
                        paseMessage(lotteryEvent.historyMsg, false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Entry point: puts the two ids in the extras that initialParams reads back.
     */
    public static void gotoInClassTestExclusiveActivity(Context context,
                                                        String channelId, String polvUserId) {
        Intent intent = new Intent(context, InClassTestExclusiveActivity.class);
        intent.putExtra(CHANNELID_KEY, channelId);
        intent.putExtra(USERID_KEY, polvUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (answerView != null) {
            answerView.destroy();
            answerView = null;
        }
        if (chatManager != null)
            chatManager.destroy();
        stopTimer();
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Picks the chat identity: the stored user's id, with the client name as nickname, or, if that
     * name is empty, a fixed prefix plus EncryptUtil.encryptMobile of the mobile number.
     */
    private void initialParams() {
        Intent intent = getIntent();
        channelId = intent.getStringExtra(CHANNELID_KEY);
        polvUserId = intent.getStringExtra(USERID_KEY);
        user = ((MainApplication) this.getApplicationContext()).getUser_2();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getClientName())) {
                studentNickName = user.getClientName();
                studentUserId = user.getUserId();
            } else {
                studentUserId = user.getUserId();
                studentNickName = "E动示例" + EncryptUtil.encryptMobile(user.getMobile());
            }
        }
    }

    private void loginChatRoom() {
        // Clears the chat event bus so that posts from an earlier session don't reach this screen.
        PolyvChatEventBus.clear();

        chatManager.setAccountId(polvUserId);
        chatManager.addConnectStatusListener(new PolyvConnectStatusListener() {
            @Override
            public void onConnectStatusChange(int status, @Nullable Throwable throwable) {
                PolyvChatEventBus.get().post(new PolyvChatBaseFragment.ConnectStatus(status, throwable));
            }
        });

        // Forwards every raw message with its socket type to the chat event bus, apart from the
        // quiz handling in the next listener.
        chatManager.addNewMessageListener(new PolyvNewMessageListener2() {
            @Override
            public void onNewMessage(String message, String event, String socketType) {
                PolyvChatEventBus.get().post(new PolyvChatBaseFragment.EventMessage(message, event, socketType));
            }

            @Override
            public void onDestroy() {
            }
        });
        chatManager.addNewMessageListener(new PolyvNewMessageListener() {
            @Override
            public void onDestroy() {
            }

            @Override
            public void onNewMessage(String json, String event) {
                LorviRelLog.logError("onNewMessage =" + json);
                if ("START_QUESTIONNAIRE".equals(event)) {
                    //问卷开始
                    handler.sendEmptyMessage(1);

                } else if ("STOP_QUESTIONNAIRE".equals(event)) {
                    //问卷结束
                    handler.sendEmptyMessage(2);

                } else if ("START_ANSWER_QUICKLY".equals(event)) {
                    //开始抢答
                    policyAnswerQuickly = PolyvGsonUtil.fromJson(PolicyAnswerQuickly.class, json);
                    OverTime = policyAnswerQuickly.getOverTime();
                    quicklyId = policyAnswerQuickly.getQuicklyId();
                    handler.sendEmptyMessage(3);
                    LorviRelLog.logError("PolicyAnswerQuickly=" + policyAnswerQuickly.getEVENT() + " " + policyAnswerQuickly.getQuicklyId() + " " + policyAnswerQuickly.getSessionId());

                } else if ("STOP_ANSWER_QUICKLY".equals(event)) {
                    //抢答结束
                    handler.sendEmptyMessage(8);
                } else if ("GET_ANSWER_QUICKLY_STATUS".equals(event)) {
                    //获取抢答状态，继续抢答
                    policyAnswerQuicklyAgan = PolyvGsonUtil.fromJson(PolicyAnswerQuicklyAgan.class, json);
                    OverTime = policyAnswerQuicklyAgan.getOverTime();
                    quicklyId = policyAnswerQuicklyAgan.getQuicklyId();
                    handler.sendEmptyMessage(3);
                } else if ("CUSTOMER_MESSAGE".equals(event)) {
                    //自定义消息
                    if (!TextUtils.isEmpty(json)) {
                        Message message = Message.obtain();
                        message.obj = json;
                        message.what = CUSTOMER_MESSAGE;
                        handler.sendMessage(message);
                    }
                }
                LorviRelLog.logInfo("addNewMessageListener=" + json + "  event=" + event);
                // Every event, quiz-related or not, is also re-posted on the Rx bus as a socket
                // message object.
                PolyvRxBus.get().post(new PolyvSocketMessageVO(json, event));
            }
        });
        // Avatar URL used by the chat login in actionPerformed, so it must be set before the
        // recruit-info result arrives.
        imageurl = HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png";
        chatManager.userType = "student";
    }

    String imageurl;

    /**
     * Wires the answer view's callbacks: answers relabel the entry text, questionnaire answers go
     * both to the chat socket and to accountOp.submitTest, and selection state sets isCanGoBack.
     */
    private void initialAnswer() {
        answerView = (InClassTestAnswerView) findViewById(R.id.answer_layout);
        answerView.setAnswerJsCallback(new InClassTestAnswerView.AnswerCallback() {
            @Override
            public void callOnHasAnswer(PolyvJSQuestionVO answerVO) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void callOnHasQuestionnaireAnswer(PolyvQuestionnaireSocketVO answer, String submitUrl) {
                PolyvCommonLog.d("InClassTestExclusiveActivity", "发送调查问卷答案" + answer + "customQuestionnaireId=" + submitUrl);
                // Fills in the sender fields on the questionnaire answer before sending it over
                // the socket.
                answer.setNick(studentNickName);
                answer.setRoomId(channelId);
                answer.setUserId(chatManager.userId);
                chatManager.sendScoketMessage("message", answer);
                //提交调查问卷答案
                accountOp.submitTest(submitUrl);
            }

            @Override
            public void isFinishAnswerSelect(int dex) {
                LorviRelLog.logError("dex=" + dex);
                isCanGoBack = dex;
            }
        });
    }

    /**
     * Exit confirmation shown while a question is being answered; confirming dismisses the dialog
     * and finishes, cancelling only dismisses it.
     */
    private void showTipDiaog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(InClassTestExclusiveActivity.this).create();
                Window window = alertDialog.getWindow();
                // Transparent window background so only the custom layout's own shape shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                alertDialog.show();
                // The content view is set after show() so it replaces the layout AlertDialog
                // installs when it is first shown.
                alertDialog.setContentView(R.layout.popup_exits);
                TextView id_textview_popup_ok = (TextView) window.findViewById(R.id.id_textview_popup_ok);
                TextView id_textview_popup_cannel = (TextView) window.findViewById(R.id.id_textview_popup_cannel);
                TextView tv_showrate = (TextView) window.findViewById(R.id.tv_showrate);
                tv_showrate.setText(" 正在答题中，您确定要退出么？");
                id_textview_popup_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != alertDialog) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                        finish();
                    }
                });
                id_textview_popup_cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != alertDialog) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }
                });
            }
        });
    }

    /**
     * Shows the answer time. Closing it either way posts code 8, which stops the countdown and
     * returns to the waiting tip.
     */
    private void showConfigDialog(final long dex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(InClassTestExclusiveActivity.this).create();
                Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                alertDialog.show();
                alertDialog.setContentView(R.layout.popup_quicky_anrawery);
                TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
                ImageView iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
                TextView tv_showrate = (TextView) window.findViewById(R.id.tv_showrate);
                try {
                    // 75300 ms gives 75.3 s, above 60, so minutes = 1 and the rest formats to
                    // "15.30", shown as 1 min 15.30 s. Exactly 60 s stays in the seconds branch.
                    double seconds = dex / 1000d;
                    if (seconds > 60) {
                        int minutes = (int) (seconds / 60d);
                        DecimalFormat sf = new DecimalFormat("#.00");
                        String s = sf.format(seconds - 60 * minutes);
                        tv_showrate.setText("您抢答用时 " + minutes + " 分 " + s + " 秒");
                    } else {
                        DecimalFormat sf = new DecimalFormat("#.00");
                        String secondsText = sf.format(seconds);
                        // Pattern "#.00" prints no integer digit below 1, so 450 ms formats as
                        // ".45"; the else branch adds the leading 0 to give "0.45".
                        if (seconds >= 1) {
                            tv_showrate.setText("您抢答用时 " + secondsText + " 秒");

                        } else {
                            tv_showrate.setText("您抢答用时 0" + secondsText + " 秒");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != alertDialog) {
                            alertDialog.dismiss();
                        }
                        handler.sendEmptyMessage(8);
                        alertDialog = null;
                    }
                });
                iv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != alertDialog) {
                            alertDialog.dismiss();
                        }
                        handler.sendEmptyMessage(8);
                        alertDialog = null;
                    }
                });
            }
        });
    }

    /**
     * Shows a promotional image that opens runUrl in the in-app browser when tapped; it returns
     * early if a promo dialog is already showing, so repeated messages don't stack.
     */
    private void showActivityDialog(final String imgUrl, final String runUrl) {
        if (this == null) {
            return;
        }
        if (alertCostomerDialog != null && alertCostomerDialog.isShowing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertCostomerDialog = new AlertDialog.Builder(InClassTestExclusiveActivity.this).create();
                Window window = alertCostomerDialog.getWindow();

                alertCostomerDialog.show();
                alertCostomerDialog.setContentView(R.layout.popup_banner_gogogo);
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
                ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
                ViewGroup.LayoutParams layoutParams = imageView_back.getLayoutParams();
                // The image is the screen width minus 50 dp, and its height keeps a 750:822 ratio:
                // a 1030 px width gives 1030*822/750 = 1128 px, with the multiply first so integer
                // division loses little.
                layoutParams.width = AppEnvironment.getIntance(InClassTestExclusiveActivity.this).screen_width - DensityUtil.dip2px(50);
                layoutParams.height = layoutParams.width * 822 / 750;
                imageView_back.setLayoutParams(layoutParams);
                Glide.with(MainApplication.context).load(imgUrl).into(imageView_back);
                imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != alertCostomerDialog) {
                            alertCostomerDialog.dismiss();
                        }
                        alertCostomerDialog = null;
                    }
                });
                imageView_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrowerX5Activity.gotoBrowerX5Activity(MainActivity.activity, runUrl, "3");
                        if (null != alertCostomerDialog) {
                            alertCostomerDialog.dismiss();
                            alertCostomerDialog = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads chat history, finds the newest entry from uid "2" off the main thread, and posts it to
     * the handler as a history custom message, which goes on to the lottery check.
     */
    private void reqChatHistory() {
        disposables.add(PolyvApiManager
                .getPolyvApichatApi()
                .getChatHistory(chatManager.roomId, 1, 100, 1)
                .map(new Function<ResponseBody, JSONArray>() {
                    @Override
                    public JSONArray apply(ResponseBody responseBody) throws Exception {
                        return new JSONArray(responseBody.string());
                    }
                })
                .compose(new PolyvRxBaseTransformer<JSONArray>())
                .map(new Function<JSONArray, JSONArray>() {
                    @Override
                    public JSONArray apply(JSONArray publicHistory) throws Exception {
                        return publicHistory;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<JSONArray, String>() {
                    @Override
                    public String apply(JSONArray jsonArray) throws Exception {
                        return acceptHistorySpeak(jsonArray, chatManager.userId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Throwing here sends the stream to the error consumer instead of making
                        // the request; that error is not an IOException, so it is only logged.
                        if (TextUtils.isEmpty(chatManager.roomId) || TextUtils.isEmpty(chatManager.userId)) {
                            throw new IllegalArgumentException("roomId or userId is empty");
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String msg) throws Exception {
                        // An empty string means no matching entry was found, and nothing is
                        // posted.
                        if (!TextUtils.isEmpty(msg)) {
                            //历史消息咨询抽奖信息
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = CUSTOMER_MESSAGE_HISTORY;
                            handler.sendMessage(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only network failures show the retry toast; parse and argument errors
                        // are logged.
                        if (throwable instanceof IOException) {
                            ToastUtil.toast("加载历史信息失败，请重试！");
                        } else {
                            LorviRelLog.logError("getChatHistory" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Returns the JSON text of the newest entry whose user uid is "2", or "" if there is none.
     * Times 5, 9 and 7 in that order pick 5, then 9, and 7 leaves 9 in place; on equal times the
     * later entry wins.
     */
    private String acceptHistorySpeak(JSONArray jsonArray, String userId) {
        String msg = "";
        PolyvSpeakHistory cache = new PolyvSpeakHistory();

        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not objects, or that have no user object, are skipped instead of
            // failing the scan.
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj != null) {
                JSONObject user = obj.optJSONObject("user");
                if (user != null) {
                    String uid = user.optString("uid");
                    JSONObject content = obj.optJSONObject("content");
                    if ("2".equals(uid)) {
                        PolyvSpeakHistory speak = PolyvEventHelper.gson.fromJson(obj.toString(), PolyvSpeakHistory.class);
                        if (cache.getTime() <= speak.getTime()) {
                            cache = speak;
                        }
                        if (cache.getTime() <= speak.getTime()) {
                            msg = obj.toString();
                        }
                    }
                }
            }
        }
        LorviRelLog.logErrorByClass("InClassTestActivity", "lastMsg--" + msg);
        return msg;
    }

    private void fromHistoryMessage(String msg) {
    }
}
