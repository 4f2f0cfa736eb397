/*
 * Builds the account page of the main screen: login state, points and sign-in, policy counters,
 * medals, training, a walking entry and two grids of configurable service modules, with taps
 * routed to web pages, activities, dialogs or the health tab. initViews binds the views, creates
 * the account request proxy, registers for events and then fires the account requests through
 * refreashData, while initData renders whatever user the application currently holds. Request
 * results come back through actionPerformed, which updates views directly or, for sign-in and
 * medals, by posting to mHandler. The user field, newDate and the two module vectors are shared by
 * rendering, click handling and event code.
 */
package com.lorvirel.app.main.versionswitch;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.NoScrollGridView;
import com.lorvirel.app.common.view.ObservableScrollView;
import com.lorvirel.app.main.account.adapter.MyGridViewAdapter;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetContinuePolicysNumEvent;
import com.lorvirel.app.main.account.event.GetJxWalkStatusEvent;
import com.lorvirel.app.main.account.event.GetMyInfoEvent;
import com.lorvirel.app.main.account.event.GetPointInfoEvent;
import com.lorvirel.app.main.account.event.GetPolicyNumEvent;
import com.lorvirel.app.main.account.event.GetSaleCountEvent;
import com.lorvirel.app.main.account.event.GetUserMadelsEvent;
import com.lorvirel.app.main.account.event.QueryTaxStatementEvent;
import com.lorvirel.app.main.account.event.QueryTrainingListByEmpNoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.account.orders.OrdersActivity;
import com.lorvirel.app.main.account.view.SettingsActivity;
import com.lorvirel.app.main.account.view.ShowQRcodeActivity;
import com.lorvirel.app.main.account.view.train.MyTrainActivity;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.view.ClerkUserInfoActivity;
import com.lorvirel.app.main.service.view.ClientUserInfoActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.ModulesOpInterface;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;
import com.lorvirel.app.module.handlerevent.ModuleUpdateFinishEvent;
import com.lorvirel.app.module.impl.ModulesHttpPostOp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * The fragment passes itself as click listener for every view wired in initListener and as event
 * listener in initViews; the event registration is removed again in onDestroy.
 */
public class MyFragmentVersion extends BaseFragment {

    /**
     * Each adapter is built on one of the two module vectors below, so the grids show whatever
     * those vectors hold after notifyDataSetChanged.
     */
    private MyGridViewAdapter jiFenAdapter;
    private MyGridViewAdapter otherAdapter;
    private TextView tv_user_number;
    private ImageView iv_user_config;
    private TextView tv_user_apoint;
    private TextView tv_all_policy, tv_safe_guard, tv_no_effective, tv_wait_continu, tv_grade, tv_account;
    /**
     * Reassigned on every sign-in tap, so the date updateSignView writes comes from the same
     * instant as the newDate that was just compared.
     */
    private Calendar calendar;
    private ProgressBar progress_bar_h;
    private NoScrollGridView gv_jifen;
    private NoScrollGridView gv_other;
    private LinearLayout ll_other, ll_neiqing, ll_fhb, ll_my_jifen;
    private ImageView iv_user_head;
    private ImageView iv_sign;
    private TextView tv_sign;
    /**
     * These two vectors are the very instances given to the adapters; they are cleared and
     * refilled in place, so replacing them with new objects would leave the grids showing the old
     * lists. Grid click handlers also index them by position.
     */
    private Vector<Module> jiFenVectors;
    private Vector<Module> otherVectors;
    /**
     * Shown as the dialog text in showCallingDialog and dialled as a tel: URI by
     * CallingClickListener.
     */
    public static final String PHONE_NUMBER = "400-000-0000";
    private MainSharedPrefrerencesOP MainSpOp;
    private TextView tv_madels_count;
    /**
     * Copied from the user on each tap of the performance entry and appended to its URL as query
     * parameters.
     */
    private String isManager;
    private String branchCode;
    public static final int UPDATE_SALE_VIEW = 0x00000010;
    /**
     * Message codes for mHandler; UPDATE_SIGN_VIEW carries the balance as a String in msg.obj and
     * UPDATE_MADELS_COUNTS_VIEW carries the medal count as an Integer.
     */
    public static final int UPDATE_SIGN_VIEW = 0x00000020;
    public static final int UPDATE_MADELS_COUNTS_VIEW = 0x00000040;
    /**
     * Null means logged out. Reloaded from the application in initData and refreashData, replaced
     * when the info event succeeds, and read by nearly every click branch to decide between acting
     * and sending the user to login.
     */
    private User user;
    /**
     * Built in initViews as a LocalProxy around AccountHttpPostOp; its calls return nothing here,
     * and their results arrive later as events in actionPerformed.
     */
    AccountOpInterface accountOp;
    private ModulesOpInterface modulesOpInterface;
    /**
     * Starts as an empty Module and is replaced by the first module of the order section when
     * getModuleDateFromDb finds one.
     */
    private Module orderModule;
    private ObservableScrollView sl_my_title;
    private RelativeLayout rl_setting;
    private ImageView iv_setting, iv_online;

    /**
     * Half of the banner height stored in MainSharedPrefrerencesOP, set in initData; the scroll
     * listener uses it both as the icon switch threshold and in the title bar alpha.
     */
    private int bannerHeight;
    /**
     * Running sum of scroll deltas that drives the title bar alpha; reset to zero whenever the
     * scroll position reaches the top.
     */
    private int mzHeight = 0;
    /**
     * Recomputed on each tap of the key-function entry: "Y" when a white mobile is stored, "N"
     * otherwise.
     */
    private String whiteFlag = "N";
    private TextView tvJifenPoint;
    /**
     * Today as year-month-day with a 1-based month and no zero padding; compared as a string with
     * the sign date stored in ApplicationSharedPreferences to decide whether today is already
     * signed.
     */
    private String newDate;
    private ImageView iv_my_health;
    private TextView tv_my_health;
    private TextView tv_my_train_time;
    private TextView tv_my_train_title;
    /**
     * Picture path delivered by the medals event; updateMadelsCount appends it to the upload base
     * address and stores it on the user.
     */
    private String userPicture;
    /**
     * Empty until the walking status event supplies a run URL; while empty, taps on the walking
     * entry do nothing.
     */
    private String healthUrl = "";
    private TextView tvMyPoints;

    private MainVersionActivity activity;
    private MainApplication application;
    /**
     * currentTimp is the page enter time set in onResume and jumpTime the leave time set in
     * onPause, both in milliseconds; together they are passed to BehaviorSaveUtils.saveViewInfo.
     */
    public long currentTimp;
    public long jumpTime;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main_my_version;
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment; sign-in and medal results are posted here so those view updates run on that
     * thread in the order the events arrived.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_SIGN_VIEW: {
                    // The casts must match what actionPerformed places in msg.obj: a String
                    // balance for sign-in and an Integer count for medals.
                    String balancePoint = (String) msg.obj;
                    updateSignView(balancePoint);
                    break;
                }
                case UPDATE_MADELS_COUNTS_VIEW: {
                    Integer madelCounts = (Integer) msg.obj;
                    updateMadelsCount(madelCounts);
                    break;
                }
            }

        }
    };

    /**
     * Does nothing at all while logged out. The medal area shows when the user has a branch code,
     * or else when the employee number starts with "I"; for example an empty branch code with
     * employee number "I7" still shows the count, while an empty branch code and an empty number
     * hide it.
     */
    private void updateMadelsCount(int madelCounts) {
        if (null != user) {
            if (!TextUtils.isEmpty(user.getBranchCode())) {
                findView(R.id.ll_madels).setVisibility(View.VISIBLE);
                tv_madels_count.setText(madelCounts + "");
            } else if (!TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
                findView(R.id.ll_madels).setVisibility(View.VISIBLE);
                tv_madels_count.setText(madelCounts + "");
            } else {
                findView(R.id.ll_madels).setVisibility(View.GONE);
            }

            // The picture step runs only when the medals event delivered a non-empty path; the
            // head image is loaded into a circle through Glide.
            if (!TextUtils.isEmpty(userPicture)) {
                Glide.with(activity)
                        .load(BaseConstant.ONLIEN_UPLOAD_FILED + userPicture)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_user_head);
                // The picture is stored on the user, the user is handed to the application, and
                // the field is then read back through getUser_2 so this fragment holds the object
                // the application returns.
                user.setUserPicture(userPicture);
                application.setUser(user);
                user = application.getUser_2();
            }
        }
    }

    /**
     * Marks today as signed after a successful sign-in. The date comes from the Calendar that last
     * set newDate, so it always equals newDate, and every later "already signed" check compares
     * against that same string.
     */
    private void updateSignView(String balancePoint) {
        String signDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        // The "+5" animation starts before the label is set below; the balance is written now and
        // written again when the animation ends.
        setJiFenAnnimotion(balancePoint);

        // Persisting this string is what marks today as done for the checks in initData, showDiag,
        // onHiddenChanged and the sign-in tap.
        ApplicationSharedPreferences.setSignDate(signDate);

        tv_sign.setText("已签到");
        iv_sign.setBackgroundResource(R.drawable.my_yiqiandao);
        if (!TextUtils.isEmpty(balancePoint)) {
            tv_user_apoint.setText(balancePoint);
        } else {
            tv_user_apoint.setText("...");
        }
    }

    @Override
    public void initViews() {
        // The host must be MainVersionActivity; any other host makes this cast fail.
        activity = (MainVersionActivity) getActivity();
        // The fragment is handed to AccountHttpPostOp along with the activity, and the proxy wraps
        // the op so every account request below goes through LocalProxy.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(activity, this), activity);

        // Registering before refreashData runs at the end of this method means the fragment is
        // already listening when the account requests it fires report back.
        EventsHandler.getIntance().registerListener(this);
        application = (MainApplication) getActivity().getApplication();
        rl_setting = (RelativeLayout) findView(R.id.rl_setting);
        sl_my_title = (ObservableScrollView) findView(R.id.sl_my_title);
        iv_setting = (ImageView) findView(R.id.iv_setting);
        iv_online = (ImageView) findView(R.id.iv_online);
        iv_user_head = (ImageView) findView(R.id.iv_image_user_head);
        tv_user_number = (TextView) findView(R.id.id_textview_my_tel);
        iv_user_config = (ImageView) findView(R.id.iv_user_config);
        tv_user_apoint = (TextView) findView(R.id.id_textview_my_jifen);
        tvJifenPoint = (TextView) findView(R.id.id_textview_my_jifen_getPoint);
        iv_sign = (ImageView) findView(R.id.iv_sign);
        tv_sign = (TextView) findView(R.id.tv_sign);
        tv_madels_count = (TextView) findView(R.id.tv_madels_count);

        ll_neiqing = (LinearLayout) findView(R.id.ll_neiqing);
        tv_all_policy = (TextView) findView(R.id.tv_all_policy);
        tv_safe_guard = (TextView) findView(R.id.tv_safe_guard);
        tv_no_effective = (TextView) findView(R.id.tv_no_effective);
        tv_wait_continu = (TextView) findView(R.id.tv_wait_continu);
        gv_jifen = (NoScrollGridView) findView(R.id.id_grdiview_my_jifen);
        gv_other = (NoScrollGridView) findView(R.id.id_grdiview_my_other);
        ll_other = (LinearLayout) findView(R.id.ll_other);
        ll_my_jifen = (LinearLayout) findView(R.id.ll_my_jifen);

        progress_bar_h = (ProgressBar) findView(R.id.progress_bar_h);
        tv_account = (TextView) findView(R.id.tv_account);
        tv_grade = (TextView) findView(R.id.tv_grade);
        iv_my_health = (ImageView) findView(R.id.iv_my_health);
        tv_my_health = (TextView) findView(R.id.tv_my_health);
        tv_my_train_title = (TextView) findView(R.id.tv_my_train_title);
        tv_my_train_time = (TextView) findView(R.id.tv_my_train_time);

        // Both vectors start empty and are filled by getModuleDateFromDb; the adapters are
        // attached now so the grids exist even before any module data arrives.
        orderModule = new Module();
        jiFenVectors = new Vector<Module>();

        otherVectors = new Vector<Module>();
        jiFenAdapter = new MyGridViewAdapter(activity, jiFenVectors);
        otherAdapter = new MyGridViewAdapter(activity, otherVectors);
        gv_jifen.setAdapter(jiFenAdapter);
        gv_other.setAdapter(otherAdapter);

        // These three titles are matched against SubModule title names to decide which grid each
        // section fills; getModuleDateFromDb returns early until they are set here.
        strTitleOrder = activity.getResources().getString(R.string.STR_MY_ORDER);
        strTitleScore = activity.getResources().getString(R.string.STR_MY_SCORE);
        strTitleOther = activity.getResources().getString(R.string.STR_MY_OTHER);
        tvMyPoints = (TextView) findView(R.id.id_tv_frag_my_points);
        LorviRelLog.logError("system_Model=" + system_Model);
        // For these exact model strings the title bar is made 80dp tall and both title groups get
        // a 54dp top margin; all other models keep the layout file values.
        if ("ANA-AN00".equals(system_Model) || "ELS-AN00".equals(system_Model) || "ANA-TN00".equals(system_Model)
                || "ELS-TN00".equals(system_Model) || "PDPM00".equals(system_Model)) {
            findView(R.id.rl_my_title).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(80.0f)));

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) findView(R.id.id_linearlayout_title_left).getLayoutParams();
            layoutParams1.topMargin = DensityUtil.dip2px(54f);
            findView(R.id.id_linearlayout_title_left).setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) findView(R.id.id_linearlayout_title_right).getLayoutParams();
            layoutParams2.topMargin = DensityUtil.dip2px(54f);
            findView(R.id.id_linearlayout_title_right).setLayoutParams(layoutParams2);
        }

        // Captures the current moment so newDate reflects the day the view was built.
        calendar = Calendar.getInstance();
        // The month is Calendar.MONTH + 1 because Calendar months start at zero, and neither month
        // nor day is zero-padded. Sign-in state is a plain string comparison, so this format must
        // stay identical to the one written in updateSignView. newDate is computed here and is
        // refreshed when the sign-in entry is tapped.
        newDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        // Called last because it needs accountOp and the bound views, and its showDiag step sets
        // the sign-in and counter views created above.
        refreashData();
    }

    @Override
    public void initData() {
        LorviRelLog.logError("mMyFragment-initData()");
        // If getUser_2 throws, a toast is shown and rendering continues with the previous user
        // value; the return is reached only if showing the toast itself throws.
        try {
            user = application.getUser_2();
        } catch (Exception e) {
            try {
                ToastUtil.toast("系统异常，请退出后重新登录！");
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        // Every rendering step below sits in one try block, so an exception part way stops the
        // remaining steps, including module loading and the scroll listener, and is only printed.
        try {
            // Logged-out view: the login prompt is shown, the user block hidden, the head set to
            // the no-login image and all three policy counters set to "0" through updatePolicyNum.
            if (null == user) {
                if (findView(R.id.id_textview_no_login) != null) {
                    findView(R.id.id_textview_no_login).setVisibility(View.VISIBLE);
                }
                if (findView(R.id.ll_user_login) != null) {
                    findView(R.id.ll_user_login).setVisibility(View.GONE);
                }
                if (iv_user_head != null) {
                    iv_user_head.setImageResource(R.drawable.my_no_login);
                }
                updatePolicyNum("0", "0", "0");
            } else {
                findView(R.id.id_textview_no_login).setVisibility(View.GONE);
                findView(R.id.ll_user_login).setVisibility(View.VISIBLE);
                // A non-empty client name is shown through EncryptUtil.encryptClentName with the
                // config icon; otherwise the mobile number is shown masked by dealMyMobileNo and
                // the icon hidden.
                if (!TextUtils.isEmpty(user.getClientName())) {
                    tv_user_number.setText(EncryptUtil.encryptClentName(user.getClientName()));
                    iv_user_config.setVisibility(View.VISIBLE);
                    iv_user_config.setBackgroundResource(R.drawable.my_config);
                } else {
                    tv_user_number.setText(dealMyMobileNo(user.getMobileNo()));
                    iv_user_config.setVisibility(View.GONE);
                }

                // The icon is reset to wrap content with a 5dp left margin on every render; the
                // second grade branch below then overrides its height to 20dp.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(5.0f), 0, 0, 0);
                iv_user_config.setLayoutParams(params);

                if (!TextUtils.isEmpty(user.getBalancePoint())) {
                    tv_user_apoint.setText(user.getBalancePoint());
                } else {
                    tv_user_apoint.setText("...");
                }
                // Sex code "1" gives the male head, "2" the female head, any other code the
                // no-login image, and a null code the male head.
                if (user.getSexCode() != null) {
                    if (user.getSexCode().equals("1")) {
                        iv_user_head.setBackgroundResource(R.drawable.my_user_man);
                    } else if (user.getSexCode().equals("2")) {
                        iv_user_head.setBackgroundResource(R.drawable.my_user_women);
                    } else {
                        iv_user_head.setBackgroundResource(R.drawable.my_no_login);
                    }
                } else {
                    iv_user_head.setBackgroundResource(R.drawable.my_user_man);
                }

                // Picks one of three header layouts. This first branch covers any user with a
                // branch code, or a bound type "2" user whose employee number is exactly "I001";
                // it shows the grade panel instead of points, with grade text "M24" and an amount
                // animated from 0 to 5000.
                if (!TextUtils.isEmpty(user.getBranchCode()) || (("2").equals(user.getUserType())
                        && !TextUtils.isEmpty(user.getEmpNo())
                        && "Y".equals(user.getIsBinded()) && user.getEmpNo().startsWith("I")
                        && "I001".equals(user.getEmpNo()))) {
                    findView(R.id.ll_jifen).setVisibility(View.GONE);
                    findView(R.id.ll_fhb).setVisibility(View.VISIBLE);
                    // Counts from 0 to 5000 over 3000 ms, writing each value to the amount text
                    // and the progress bar.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 5000);
                    valueAnimator.setDuration(3000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            tv_account.setText(animation.getAnimatedValue().toString());
                            // Progress is the value as a percentage of 10000: 2500 gives 2500 *
                            // 1.00 / 10000 * 100 = 25.0, cast to 25, so this animation finishes at
                            // 50.
                            double i = Integer.parseInt(animation.getAnimatedValue().toString()) * 1.00 / 10000 * 100;
                            progress_bar_h.setProgress((int) i);
                        }
                    });
                    valueAnimator.start();
                    iv_user_config.setBackgroundResource(R.drawable.my_grade_bg);
                    iv_user_config.setVisibility(View.VISIBLE);
                    tv_grade.setVisibility(View.VISIBLE);
                    findView(R.id.progress_bar_h).setVisibility(View.VISIBLE);
                    tv_grade.setText("M24");
                } else if (("2").equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded())
                        && user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
                    findView(R.id.ll_jifen).setVisibility(View.GONE);
                    findView(R.id.ll_fhb).setVisibility(View.VISIBLE);
                    iv_user_config.setBackgroundResource(R.drawable.my_grade_bg);
                    tv_grade.setVisibility(View.VISIBLE);
                    iv_user_config.setVisibility(View.VISIBLE);
                    findView(R.id.progress_bar_h).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(user.getPhoenixLevel()) || "0".equals(user.getPhoenixLevel())) {
                        iv_user_config.setVisibility(View.GONE);
                        tv_grade.setVisibility(View.GONE);
                    }
                    tv_grade.setText(("M") + user.getPhoenixLevel());
                    // Sums of 10000 or more are written directly at full progress; smaller sums
                    // animate from 0, so a sum of 4200 ends at 4200 * 1.00 / 10000 * 100 = 42.
                    if (user.getInstdpremSum() >= 10000) {
                        tv_account.setText(("") + user.getInstdpremSum());
                        progress_bar_h.setProgress(100);
                    } else {
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, user.getInstdpremSum());
                        valueAnimator.setDuration(3000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                tv_account.setText(animation.getAnimatedValue().toString());
                                double i = Integer.parseInt(animation.getAnimatedValue().toString()) * 1.00 / 10000 * 100;
                                progress_bar_h.setProgress((int) i);
                            }
                        });
                        valueAnimator.start();
                    }
                    RelativeLayout.LayoutParams paramsA = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(20.0f));
                    paramsA.setMargins(DensityUtil.dip2px(5.0f), 0, 0, 0);
                    iv_user_config.setLayoutParams(paramsA);
                } else {
                    findView(R.id.ll_jifen).setVisibility(View.VISIBLE);
                    findView(R.id.ll_fhb).setVisibility(View.GONE);
                    findView(R.id.progress_bar_h).setVisibility(View.GONE);
                    tv_grade.setVisibility(View.GONE);
                }
            }

            // Restores the signed look when the stored sign date equals today's newDate; nothing
            // here sets the unsigned look.
            if (null != user) {
                String signDate = ApplicationSharedPreferences.getSignDate();
                if (newDate.equals(signDate)) {
                    tv_sign.setText("已签到");
                    iv_sign.setBackgroundResource(R.drawable.my_yiqiandao);
                }
            }

            // Authenticated users see the study information entry and the rest the health entry;
            // viewOnClick applies the same test when this entry is tapped.
            if (null != user) {
                if ("Y".equals(user.getIsAuthentication())) {
                    tv_my_health.setText("学习资讯");
                    iv_my_health.setBackgroundResource(R.drawable.my_polyv_detial);
                } else {
                    tv_my_health.setText("健康管理");
                    iv_my_health.setBackgroundResource(R.drawable.my_health);
                }
            }
            // The grids are refilled before the backgrounds are chosen, because the background
            // depends on the item count: more than two items selects my_policy_bg3, two or fewer
            // my_policy_bg1.
            getModuleDateFromDb();
            if (null != otherVectors && otherVectors.size() > 2) {
                ll_other.setBackgroundResource(R.drawable.my_policy_bg3);
            } else {
                ll_other.setBackgroundResource(R.drawable.my_policy_bg1);
            }
            if (jiFenVectors.size() > 2) {
                ll_my_jifen.setBackgroundResource(R.drawable.my_policy_bg3);
            } else {
                ll_my_jifen.setBackgroundResource(R.drawable.my_policy_bg1);
            }
            // The stored banner height is halved before use; for example a stored 600 gives a
            // threshold of 300.
            MainSpOp = MainSharedPrefrerencesOP.getInstance(getActivity());
            bannerHeight = MainSpOp.getBannerHeight("bannerHeight");
            bannerHeight = bannerHeight / 2;
            // The title bar fades in with scrolling. With a threshold of 300 and a measured title
            // bar of 100, an accumulated mzHeight of 50 gives alpha 50 / (300 - 100) = 0.25.
            sl_my_title.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // Deltas are accumulated only when both the new and old positions are
                    // non-negative, so overscroll above the top does not add to mzHeight.
                    if (y >= 0 && oldy >= 0) {
                        int dy = y - oldy;
                        if (dy <= 0) {
                            mzHeight = dy + mzHeight;
                            rl_setting.setAlpha((float) mzHeight / (bannerHeight - rl_setting.getMeasuredHeight()));
                        } else if (dy > 0) {
                            mzHeight = dy + mzHeight;
                            rl_setting.setAlpha((float) mzHeight / (bannerHeight - rl_setting.getMeasuredHeight()));
                        }
                    }

                    // At or above the top the sum is reset, the bar made fully transparent and the
                    // light icons restored; at or past the threshold the dark icons are used.
                    if (y <= 0) {
                        mzHeight = 0;
                        rl_setting.setAlpha(0);
                        iv_online.setBackgroundResource(R.drawable.my_online1);
                        iv_setting.setBackgroundResource(R.drawable.my_setting1);
                    }
                    if (y >= bannerHeight) {
                        iv_online.setBackgroundResource(R.drawable.my_online);
                        iv_setting.setBackgroundResource(R.drawable.my_setting);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once in initViews from string resources and used only to match section titles in
     * getModuleDateFromDb.
     */
    private String strTitleOrder;
    private String strTitleScore;
    private String strTitleOther;

    /**
     * Reads the member items from ModuleOp and walks each section; sections with a null module
     * list are skipped and titles that match none of the three strings are ignored. A null or
     * empty result leaves both grids as they were.
     */
    private void getModuleDateFromDb() {
        if (null == strTitleOrder || null == strTitleScore) {
            return;
        }

        if (null == strTitleOther) {
            return;
        }
        Vector<SubModule> vectorSubModules = ModuleOp.getIntance().getMemberItems(activity);
        if (null != vectorSubModules && vectorSubModules.size() > 0) {
            for (int i = 0; i < vectorSubModules.size(); i++) {
                SubModule subModule = vectorSubModules.get(i);
                if (null == subModule || null == subModule.getModuleList()) {
                    continue;
                }
                // The order section only supplies its first module to orderModule; an empty order
                // list leaves orderModule unchanged.
                if (strTitleOrder.equals(subModule.getTitleName())) {
                    if (subModule.getModuleList().size() > 0) {
                        orderModule = subModule.getModuleList().get(0);
                        continue;
                    }
                } else if (strTitleScore.equals(subModule.getTitleName())) {
                    // The score grid is cleared and refilled in place so its adapter keeps the
                    // same backing vector.
                    jiFenVectors.removeAllElements();
                    jiFenVectors.addAll(subModule.getModuleList());
                    if (!jiFenVectors.isEmpty()) {
                        LorviRelLog.e("getModuleId", jiFenVectors.get(0).toString());
                    }
                    jiFenAdapter.notifyDataSetChanged();
                } else if (strTitleOther.equals(subModule.getTitleName())) {
                    // The other grid is cleared before filtering, so when getOtherModule returns
                    // null for an empty section the grid ends up empty.
                    otherVectors.removeAllElements();
                    Vector<Module> listModul = getOtherModule(user, subModule.getModuleList());
                    if (null != listModul && listModul.size() > 0) {
                        otherVectors.addAll(listModul);
                    }
                    otherAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * 获取其他分类数据
     *
     * @param mUser
     * @param vectorModule
     * @return
     */
    public Vector<Module> getOtherModule(User mUser, Vector<Module> vectorModule) {
        // Returns null rather than an empty vector for a null or empty input, which the caller
        // checks before adding.
        if (null == vectorModule) {
            return null;
        }
        if (vectorModule.size() == 0) {
            return null;
        }
        Vector<Module> moduleVector = new Vector<>();
        // Logged-out users, and any user matching no branch below, get every named module except
        // "代理人", "我的福利" and "展业助手"; a module with a null name is dropped in every branch.
        if (mUser == null) {
            for (int i = 0; i < vectorModule.size(); i++) {
                if ((null != vectorModule.get(i).getModuleName()) && !("代理人").equals(vectorModule.get(i).getModuleName()) && !("我的福利").equals(vectorModule.get(i).getModuleName())
                        && !("展业助手").equals(vectorModule.get(i).getModuleName())) {
                    moduleVector.add(vectorModule.get(i));
                }
            }
        } else if ((null != mUser.getUserType() && ("2".equals(this.user.getUserType()) && ("Y").equals(this.user.getIsBinded())))) {
            for (int i = 0; i < vectorModule.size(); i++) {
                if ((null != vectorModule.get(i).getModuleName()) && !("代理人").equals(vectorModule.get(i).getModuleName()) && !("我的福利").equals(vectorModule.get(i).getModuleName())) {
                    if ("展业助手".equals(vectorModule.get(i).getModuleName()) && !TextUtils.isEmpty(this.user.getEmpNo())
                            && this.user.getEmpNo().startsWith("H")) {
                        vectorModule.get(i).setModuleName("二开工具");
                    }
                    moduleVector.add(vectorModule.get(i));
                }
            }
        } else if (null != mUser.getUserType() && ("1".equals(mUser.getUserType())) && ("Y").equals(this.user.getIsBinded())) {
            for (int i = 0; i < vectorModule.size(); i++) {
                if ((null != vectorModule.get(i).getModuleName()) && !("展业助手").equals(vectorModule.get(i).getModuleName())) {
                    moduleVector.add(vectorModule.get(i));
                }
            }
        } else if (("5").equals(this.user.getUserType()) && ("Y").equals(this.user.getIsBinded())) {
            Module subModel = new Module();
            subModel.setModuleName("小额保险");
            subModel.setModuleIconUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/images/individual_icon_3_3.png");
            subModel.setModuleRunUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html");
            subModel.setModuleRunType("RUN_URL");
            subModel.setModuleShowTitle("1");
            subModel.setModuleNeedLogin(1);
            moduleVector.add(subModel);
            for (int i = 0; i < vectorModule.size(); i++) {
                if ((null != vectorModule.get(i).getModuleName()) && !("代理人").equals(vectorModule.get(i).getModuleName()) && !("我的福利").equals(vectorModule.get(i).getModuleName())
                        && !("展业助手").equals(vectorModule.get(i).getModuleName())) {
                    moduleVector.add(vectorModule.get(i));
                }
            }
        } else if (("6").equals(this.user.getUserType()) && ("Y").equals(this.user.getIsBinded())) {
            Module subModel = new Module();
            subModel.setModuleName("小额保险");
            subModel.setModuleIconUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/images/individual_icon_3_3.png");
            subModel.setModuleRunUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/sZmedical.html");
            subModel.setModuleRunType("RUN_URL");
            subModel.setModuleShowTitle("1");
            subModel.setModuleNeedLogin(1);
            moduleVector.add(subModel);
            for (int i = 0; i < vectorModule.size(); i++) {
                if ((null != vectorModule.get(i).getModuleName()) && !("代理人").equals(vectorModule.get(i).getModuleName()) && !("我的福利").equals(vectorModule.get(i).getModuleName())
                        && !("展业助手").equals(vectorModule.get(i).getModuleName())) {
                    moduleVector.add(vectorModule.get(i));
                }
            }
        } else {
            for (int i = 0; i < vectorModule.size(); i++) {
                if ((null != vectorModule.get(i).getModuleName()) && !("代理人").equals(vectorModule.get(i).getModuleName()) && !("我的福利").equals(vectorModule.get(i).getModuleName())
                        && !("展业助手").equals(vectorModule.get(i).getModuleName())) {
                    moduleVector.add(vectorModule.get(i));
                }
            }
        }
        return moduleVector;
    }


    /**
     * When the fragment becomes visible again the points badge is refreshed, the score adapter is
     * told the signed text if today's date is stored, and the user's source is tagged; newDate is
     * not recomputed here.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        LorviRelLog.logError("onHiddenChanged--- " + isHidden);
        if (!isHidden) {
            showMyPoints();
            if (user != null && null != jiFenAdapter) {
                String signDate = ApplicationSharedPreferences.getSignDate();
                if (newDate.equals(signDate)) {
                    jiFenAdapter.setName("已签到");
                }
                user.setSource("我的");
            }

        }
        super.onHiddenChanged(isHidden);
    }

    @Override
    public void onPause() {
        // Page duration is recorded only while the main activity shows the My page, and only when
        // ApplicationSharedPreferences reports an enter-time flag for the stored currentTimp.
        if (MainVersionActivity.SHOW_TYPE_MY == activity.getShowType()) {
            jumpTime = System.currentTimeMillis();
            //点击进入时间数据不为空才保存
            if (ApplicationSharedPreferences.getEnterTimeFlag(currentTimp + "")) {
                BehaviorSaveUtils.saveViewInfo(currentTimp, jumpTime, "我的", "mypage", user);
            }
            LorviRelLog.logError("onPause");
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, even when another page of the main activity is
        // showing.
        showMyPoints();
        if (MainVersionActivity.SHOW_TYPE_MY == activity.getShowType()) {
            LorviRelLog.logError("onResume");
            // The enter time is kept both in the field, for onPause, and in
            // ApplicationSharedPreferences, which the click handlers read when logging behavior
            // events.
            currentTimp = System.currentTimeMillis();
            ApplicationSharedPreferences.setEnterTime(currentTimp + "");
            LorviRelLog.logError("onResume---currentTimp" + currentTimp);
        }


    }

    /**
     * Logged in, it only restores the signed look for today; logged out, it shows unsigned, hides
     * medals and loads the no-login head through Glide. In both cases the four policy counters are
     * reset to "0" until the policy and renewal events fill them.
     */
    private void showDiag() {

        if (null != user) {
            String signDate = ApplicationSharedPreferences.getSignDate();
            if (newDate.equals(signDate)) {
                tv_sign.setText("已签到");
                iv_sign.setBackgroundResource(R.drawable.my_yiqiandao);
            }
        } else {
            tv_sign.setText("未签到");
            iv_sign.setBackgroundResource(R.drawable.my_weiqiandao);
            findView(R.id.ll_madels).setVisibility(View.GONE);
            Glide.with(getActivity())
                    .load(R.drawable.my_no_login)
                    .into(iv_user_head);
        }
        tv_wait_continu.setText("0");
        tv_all_policy.setText("0");
        tv_safe_guard.setText("0");
        tv_no_effective.setText("0");
    }

    /**
     * Called when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerListener call in initViews so the event handler stops delivering
        // to this fragment.
        EventsHandler.getIntance().removeListener(this);
    }

    @Override
    public void initListener() {
        // All these views share this fragment as listener and are told apart by id in viewOnClick.
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
        findView(R.id.id_textview_no_login).setOnClickListener(this);
        findView(R.id.ll_jifen).setOnClickListener(this);
        findView(R.id.ll_my_all_order).setOnClickListener(this);
        findView(R.id.ll_health_manager).setOnClickListener(this);
        findView(R.id.ll_sign).setOnClickListener(this);
        findView(R.id.ll_neiqing).setOnClickListener(this);
        findView(R.id.tv_query_all_policy).setOnClickListener(this);
        findView(R.id.ll_all_policy).setOnClickListener(this);
        findView(R.id.ll_safe_guard).setOnClickListener(this);
        findView(R.id.ll_no_effective).setOnClickListener(this);
        findView(R.id.ll_wait_continu).setOnClickListener(this);
        findView(R.id.id_textview_my_jifen_activity).setOnClickListener(this);
        findView(R.id.ll_my_share_app).setOnClickListener(this);
        findView(R.id.ll_my_gzwx).setOnClickListener(this);
        findView(R.id.ll_my_lxdh).setOnClickListener(this);
        findView(R.id.ll_madels).setOnClickListener(this);
        findView(R.id.iv_image_user_head).setOnClickListener(this);
        findView(R.id.ll_fhb).setOnClickListener(this);
        findView(R.id.ll_my_train).setOnClickListener(this);
        findView(R.id.ll_my_health_walk).setOnClickListener(this);
        // The position indexes jiFenVectors directly, which matches the grid because the adapter
        // is backed by that same vector; the logged event label is "积分服务" plus the position.
        gv_jifen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Module module = jiFenVectors.get(i);
                ModuleOp.moduleRun(activity, module, user);
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "积分服务" + i, module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");

            }
        });
        gv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Module module = otherVectors.get(i);

                // The module with this name is not run directly: queryTaxStatement is sent, and
                // its result event decides which page opens; no behavior event is logged for it.
                if ((("纳税人声明").equals(module.getModuleName()))) {
                    accountOp.queryTaxStatement();
                } else {
                    ModuleOp.moduleRun(activity, module, user);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "其他服务" + i, module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
                }
            }
        });
    }

    /**
     * 积分加动画
     *
     * @param balancePoint
     */
    private void setJiFenAnnimotion(final String balancePoint) {
        // Shrinks the "+5" label from full size to zero on both axes around a pivot 120dp left and
        // 25dp above its origin, converted to pixels, while fading it out.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                -DensityUtil.dip2px(120.0f), -DensityUtil.dip2px(25.0f));

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        // The set passes true so both animations share its interpolator, and its 3000 ms duration
        // is applied to both.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(3000);
        tvJifenPoint.setAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The label is made visible only when the animation starts and hidden again when
                // it ends, so it is seen just during the 3000 ms.
                tvJifenPoint.setText("+5");
                tvJifenPoint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvJifenPoint.setVisibility(View.GONE);
                // The balance is written again only once the "+5" label has finished its 3000 ms
                // fade; an empty one keeps the placeholder.
                if (!TextUtils.isEmpty(balancePoint)) {
                    tv_user_apoint.setText(balancePoint);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvJifenPoint.startAnimation(animationSet);
    }

    @Override
    public void viewOnClick(View v) {
        // Most entries first log a behavior event stamped with the stored enter time and then
        // navigate; entries that need a user either toast a login prompt or open LoginActivity
        // when logged out.
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left://设置
                SettingsActivity.gotoSettingsActivity(activity);
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "跳转设置界面", System.currentTimeMillis() + "", "1", "click", "设置", "click");
                break;
            case R.id.id_linearlayout_title_right://在线客服
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "人工客服", System.currentTimeMillis() + "", "1", "click", "在线客服", "click");
                BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/lorviRel_robot/src/index.html", "3");
                break;
            case R.id.id_textview_no_login://登陆界面
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "跳转登陆界面", System.currentTimeMillis() + "", "1", "click", "登陆", "click");
                LoginActivity.gotoLoginActivity(activity);
                break;
            case R.id.ll_health_manager:
                // Authenticated users open the study page in the browser; the others are switched
                // to the health tab, which needs both showViewWithType and selectFragment on the
                // main activity.
                if (null != user && "Y".equals(user.getIsAuthentication())) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的-学习资讯", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?liveFlag=Y", System.currentTimeMillis() + "", "1", "click", "学习资讯", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?liveFlag=Y", "3");

                } else {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "便捷功能", "跳转健康界面", System.currentTimeMillis() + "", "1", "click", "健康管理", "click");
                    activity.showViewWithType(MainVersionActivity.SHOW_TYPE_HEALTH);
                    activity.selectFragment(MainVersionActivity.SHOW_TYPE_HEALTH);
                }
                break;
            case R.id.ll_my_share_app://分享APP
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "实用工具", "跳转分享APP界面", System.currentTimeMillis() + "", "1", "click", "分享APP", "click");
                ShowQRcodeActivity.gotoShowQRCodeActivity(activity, "my_qr_code");
                break;
            case R.id.ll_my_gzwx://关注微信
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "实用工具", "弹窗", System.currentTimeMillis() + "", "1", "click", "关注微信", "click");
                showWeiXinDialog();
                break;
            case R.id.ll_my_lxdh://联系电话
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "实用工具", "弹窗", System.currentTimeMillis() + "", "1", "click", "联系电话", "click");
                showCallingDialog();
                break;
            case R.id.tv_query_all_policy://查看全部保单
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", System.currentTimeMillis() + "", "1", "click", "查看全部保单", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.ll_all_policy:
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", System.currentTimeMillis() + "", "1", "click", "全部保单", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }

                break;
            case R.id.ll_safe_guard:
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0&queryType=isValid_Y", System.currentTimeMillis() + "", "1", "click", "保障中", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0&queryType=isValid_Y", "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }

                break;
            case R.id.ll_no_effective:
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0&queryType=isValid_N", System.currentTimeMillis() + "", "1", "click", "已失效", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0&queryType=isValid_N", "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.ll_wait_continu://待续保
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/order/continue.html", System.currentTimeMillis() + "", "1", "click", "待续保", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/order/continue.html", "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            // The query is appended by plain concatenation without encoding, so a null manager
            // flag or branch code appears in the URL as the text null.
            case R.id.ll_neiqing:
                if (null != user) {
                    String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/neiQinModule/index.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "营销天地", url, System.currentTimeMillis() + "", "1", "click", "个险业绩查询", "click");
                    isManager = user.getIsManager();
                    branchCode = user.getBranchCode();
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url + "?isManager=" + isManager + "&branchCode=" + branchCode, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.id_textview_my_jifen_activity://更多积分活动
                if (null != user) {
                    String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/point/index/index.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "积分服务", url, System.currentTimeMillis() + "", "1", "click", "更多积分活动", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url, "3");
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.ll_sign://签到
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "便捷功能", "发送签到请求", System.currentTimeMillis() + "", "1", "click", "签到", "click");
                // Calendar and newDate are refreshed first so the check compares against the
                // current day; if that day is already stored a toast is shown, otherwise
                // getPointInfo is sent and a success event with flag "Y" leads to updateSignView.
                if (null != user) {
                    calendar = Calendar.getInstance();
                    newDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    String signDate = ApplicationSharedPreferences.getSignDate();
                    if (newDate.equals(signDate)) {
                        ToastUtil.toast(activity, "您已签到");
                    } else {
                        accountOp.getPointInfo();
                    }
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.iv_image_user_head://跳转个人资料
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "跳转用户信息界面", System.currentTimeMillis() + "", "1", "click", "头像", "click");
                    // User type "2" and "6" open the clerk info screen; type "1" and every other
                    // type open the client info screen.
                    if (("1").equals(user.getUserType())) {
                        ClientUserInfoActivity.gotoActivity(activity);
                    } else if (("2").equals(user.getUserType()) || ("6").equals(user.getUserType())) {
                        ClerkUserInfoActivity.gotoActivity(activity);
                    } else {
                        ClientUserInfoActivity.gotoActivity(activity);
                    }
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.ll_my_all_order:
                if (null != user) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "便捷功能", "跳转订单界面", System.currentTimeMillis() + "", "1", "click", "全部订单", "click");
                    OrdersActivity.gotoOrdersActivity(activity);
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.ll_jifen://展示我的积分详情
                if (null != user) {
                    String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/point/index/index.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", url, System.currentTimeMillis() + "", "1", "click", "我的积分", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            // The medal wall opens without a login check or a behavior event.
            case R.id.ll_madels://勋章墙
                String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/activity/2019/medal/html/index.html";
                BrowerX5Activity.gotoBrowerX5Activity(activity, url, "3");
                break;
            case R.id.ll_fhb://重点功能
                // whiteFlag becomes "Y" when a white mobile is stored; function03 and function04
                // come from MainSpOp, which is assigned in initData. The logged URL carries both
                // function values but not whiteFlag.
                if (TextUtils.isEmpty(MainSpOp.getWhiteMobile())) {
                    whiteFlag = "N";
                } else {
                    whiteFlag = "Y";
                }
                BrowerX5Activity.gotoBrowerX5ActivitySetSource(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03=" + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04() + "&whiteFlag=" + whiteFlag, "3", "首页");
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03=" + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04(), System.currentTimeMillis() + "", "1", "click", "保单管理", "click");
                break;
            case R.id.ll_my_train:
                MyTrainActivity.gotoActivity(activity);
                break;
            case R.id.ll_my_health_walk:
                // Does nothing until the walking status event has set healthUrl.
                if (!TextUtils.isEmpty(healthUrl)) {
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(activity, BaseConstant.PROXY_IP_HEAD + healthUrl, "3", "我的");
                }
                break;
            default:
                // Reached by any id not handled above.
                ToastUtil.toast("敬请期待");
                break;
        }
    }

    private void showWeiXinDialog() {
        // Reuses the calling dialog layout with a new title and message; the HTML markup colors
        // and bolds the account name in the message.
        final AlertDialog popupWindow = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);
        Window window = popupWindow.getWindow();
        TextView tv_tel_info_text = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView tv_title_text = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView tv_ok = (TextView) window.findViewById(R.id.id_button_ok);
        TextView tv_cannel = (TextView) window.findViewById(R.id.id_button_cannel);
        tv_title_text.setText("关注微信");
        tv_tel_info_text.setText(Html.fromHtml("微信号<font color=#9C2D33><b>S95000</b></font>已经复制，请在微信里粘贴并搜索，更多精彩内容等你发现！"));
        tv_cannel.setText("取消");
        tv_ok.setText("去微信");
        // One listener serves both buttons and tells them apart by view id; the clipboard text is
        // set later, inside openWeiXin.
        PopupClickListener popupClickListener = new PopupClickListener(popupWindow);
        tv_ok.setOnClickListener(popupClickListener);
        tv_cannel.setOnClickListener(popupClickListener);
    }

    private void showTipDialog() {
        // Builds a dialog with a fixed hotline message whose buttons are handled by
        // TipClickListener.
        final AlertDialog popupWindow = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);
        Window window = popupWindow.getWindow();
        TextView tv_tel_info_text = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView tv_title_text = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView tv_ok = (TextView) window.findViewById(R.id.id_button_ok);
        TextView tv_cannel = (TextView) window.findViewById(R.id.id_button_cannel);
        tv_title_text.setText("温馨提示");
        tv_cannel.setText("取消");
        tv_ok.setText("拨号");
        tv_tel_info_text.setText("您好，有任何疑问欢迎致电示例保险全国统一客服热线95000，谢谢！");
        TipClickListener tipClickListener = new TipClickListener(popupWindow);
        tv_ok.setOnClickListener(tipClickListener);
        tv_cannel.setOnClickListener(tipClickListener);
    }

    private void showCallingDialog() {
        // Only the buttons and message are set, so the title stays whatever the shared layout
        // defines; the message is PHONE_NUMBER.
        final AlertDialog popupWindow = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);
        Window window = popupWindow.getWindow();
        TextView tv_tel_info_text = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView tv_title_text = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView tv_ok = (TextView) window.findViewById(R.id.id_button_ok);
        TextView tv_cannel = (TextView) window.findViewById(R.id.id_button_cannel);
        tv_cannel.setText("取消");
        tv_ok.setText("确认");
        tv_tel_info_text.setText(PHONE_NUMBER);
        CallingClickListener callingClickListener = new CallingClickListener(popupWindow);
        tv_ok.setOnClickListener(callingClickListener);
        tv_cannel.setOnClickListener(callingClickListener);
    }


    /**
     * Holds the dialog it closes; after the first dismiss the reference is nulled, so a second tap
     * on either button does not call dismiss again.
     */
    class PopupClickListener implements View.OnClickListener {
        AlertDialog popupWindow;

        public PopupClickListener(AlertDialog popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_button_cannel:
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                case R.id.id_button_ok://确定
                    // Opening the external app requires a logged-in user; without one, the tap
                    // goes to LoginActivity instead. The dialog is closed either way.
                    if (user != null) {
                        openWeiXin(activity);
                    } else {
                        LoginActivity.gotoLoginActivity(activity);
                    }
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the hotline dialog; ACTION_DIAL only opens the dialer with the number filled in, so
     * no call permission is needed.
     */
    class TipClickListener implements View.OnClickListener {
        AlertDialog popupWindow;

        public TipClickListener(AlertDialog popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_button_cannel:
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                case R.id.id_button_ok://拨号
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95000"));
                    activity.startActivity(intent);
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Like TipClickListener but dials PHONE_NUMBER and starts the dialer through the fragment
     * rather than the activity.
     */
    class CallingClickListener implements View.OnClickListener {
        AlertDialog popupWindow;

        public CallingClickListener(AlertDialog popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_button_cannel:
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                case R.id.id_button_ok://拨号
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUMBER));
                    startActivity(intent);
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initEventListener() {
        // Module requests go through their own LocalProxy around ModulesHttpPostOp.
        modulesOpInterface = (ModulesOpInterface) LocalProxy.newInstance(new ModulesHttpPostOp(getActivity()), getActivity());

        // Member items are requested only when the application knows a module version and
        // ModuleOp.flagMemberItems is false; completion arrives as a module update event that
        // reruns getModuleDateFromDb.
        if (application.getModuleVersion() != null && !ModuleOp.getIntance().flagMemberItems) {
            modulesOpInterface.getResourceModuleDate("memberItems", application.getModuleVersion().getMemberItems());
        }
    }


    private void refreashData() {

        if (null != application) {
            // The user is always reread from the application, so after a logout this sets it to
            // whatever the application now holds.
            user = application.getUser_2();
        }
        if (null != user) {
            // Five account requests are fired back to back; each result arrives separately in
            // actionPerformed, in no order enforced here.
            accountOp.getMyInfo(user);
            accountOp.getUserMadels();
            accountOp.getPolicyNum();
            accountOp.getContinuePolicysNum();
            accountOp.getJxWalkStatus();
            // Training lookup takes the first matching rule: authenticated or branch users query
            // by emplId with mode "2", employees by employee number and mobile with mode "1", and
            // valid recruits by mobile with mode "3"; anyone else has the training block hidden.
            if (("Y".equals(user.getIsAuthentication())) || !TextUtils.isEmpty(user.getBranchCode())) {
                if (TextUtilsAll.isEmpty(user.getEmplId())) {
                    ToastUtil.toast("queryTrainingList EmplId is null");
                } else {
                    accountOp.queryTrainingListByEmpNo(user.getEmplId(), 1, 1, "recently", "myFragment", "refreshData", "2");
                }

            } else if (null != user && ((!TextUtils.isEmpty(user.getEmpNo())
                    && "2".equals(user.getUserType())) || ("6").equals(user.getUserType()) && ("Y").equals(user.getIsBinded()))
            ) {
                if (TextUtilsAll.isEmpty(user.getEmpNo())) {
                    ToastUtil.toast("queryTrainingList EmpNo is null");
                } else {
                    // The key joins employee number and mobile with a dash, so employee number
                    // "E1" and mobile "m1" give "E1-m1".
                    accountOp.queryTrainingListByEmpNo(user.getEmpNo() + "-" + user.getMobile(), 1, 1, "recently", "myFragment", "refreshData", "1");
                }
            } else if ("Y".equals(user.getIsValidRecruit())) {
                if (TextUtilsAll.isEmpty(user.getMobile())) {
                    ToastUtil.toast("queryTrainingList Mobile is null");
                } else {
                    accountOp.queryTrainingListByEmpNo(user.getMobile(), 1, 1, "recently", "myFragment", "refreshData", "3");
                }
            } else {
                findView(R.id.ll_my_train).setVisibility(View.GONE);
            }

        } else {
            // Logged out, both the training and walking blocks are hidden.
            findView(R.id.ll_my_train).setVisibility(View.GONE);
            findView(R.id.ll_my_health_walk).setVisibility(View.GONE);
        }
        // Runs for both outcomes so the sign-in look, medals, head and counters match the current
        // login state.
        showDiag();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Message msg;
        // Every case casts the event to the type that goes with its code, so a code must never be
        // reused for another event class.
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_GET_MY_INFO_FINISH://获取个人信息
                GetMyInfoEvent getMyInfoEvent = (GetMyInfoEvent) event;
                LorviRelLog.logError("MyFragment  GetMyInfoEvent");
                // On success the new user replaces the field and the application copy, then
                // initData rerenders the whole page from it.
                if (getMyInfoEvent.isOk) {
                    user = getMyInfoEvent.getUser();
                    application.setUser(getMyInfoEvent.getUser());
                    initData();
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_POLICY_NUM_FINISH://获取保单数
                GetPolicyNumEvent PolicyNumEvent = (GetPolicyNumEvent) event;
                if (PolicyNumEvent.isOk) {
                    updatePolicyNum(PolicyNumEvent.isValid_YSum, PolicyNumEvent.isValid_NSum, PolicyNumEvent.all);
                } else {
                    ToastUtil.toast(activity, PolicyNumEvent.message);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_GET_MADELS_COUNT_FINISH://获取勋章
                GetUserMadelsEvent getUserMadelsEvent = (GetUserMadelsEvent) event;
                if (getUserMadelsEvent.isOk) {
                    // userPicture is stored before posting because updateMadelsCount reads it when
                    // the message runs.
                    userPicture = getUserMadelsEvent.userPicture;
                    msg = Message.obtain();
                    msg.what = UPDATE_MADELS_COUNTS_VIEW;
                    msg.obj = getUserMadelsEvent.madelsCounts;
                    mHandler.sendMessage(msg);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_LIST_RESULT://查询培训列表
                QueryTrainingListByEmpNoEvent queryTrainingListByEmpNoEvent = (QueryTrainingListByEmpNoEvent) event;
                if (queryTrainingListByEmpNoEvent.isOk) {
                    showMyTrain(queryTrainingListByEmpNoEvent.peopleTrains, queryTrainingListByEmpNoEvent.hasTraining);
                } else {
                    ToastUtil.toast(queryTrainingListByEmpNoEvent.message);
                    findView(R.id.ll_my_train).setVisibility(View.GONE);
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_POINT_INFO_FINISH://获取积分余额
                GetPointInfoEvent getPointInfoEvent = (GetPointInfoEvent) event;
                // Only success with flag "Y" counts as signed; otherwise no date is stored and the
                // next tap sends the request again.
                if (getPointInfoEvent.isOk && "Y".equals(getPointInfoEvent.flag)) {
                    msg = Message.obtain();
                    msg.what = UPDATE_SIGN_VIEW;
                    msg.obj = getPointInfoEvent.balancePoint;
                    mHandler.sendMessage(msg);
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_SALECOUNT_FINISH://获取销售数量
                GetSaleCountEvent getSaleCountEvent = (GetSaleCountEvent) event;
                // Sale counts are only logged here; no view changes.
                if (getSaleCountEvent.isOk && "Y".equals(getSaleCountEvent.flag)) {
                    LorviRelLog.e("sino", "GetSaleCountEvent  saleCountList=" + getSaleCountEvent.saleCount);
                }
                break;
            case AccountEvent.CLIENT_EVENT_QUERY_TAX_STATEMENT_FINISH://纳税人声明
                QueryTaxStatementEvent queryTaxStatementEvent = (QueryTaxStatementEvent) event;
                if (queryTaxStatementEvent.isOk) {
                    // Show types "0" and "1" give a prompt and open the returned page, "2" opens
                    // it directly, and any other value does nothing.
                    if ("0".equals(queryTaxStatementEvent.showType)) {
                        ToastUtil.toast("请先绑定基本信息并添加保单");
                        BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + queryTaxStatementEvent.gotoUrl, "3");
                    } else if ("1".equals(queryTaxStatementEvent.showType)) {
                        ToastUtil.toast("请先绑定基本信息并添加保单");
                        BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + queryTaxStatementEvent.gotoUrl, "3");
                    } else if ("2".equals(queryTaxStatementEvent.showType)) {//2-直接跳转
                        BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + queryTaxStatementEvent.gotoUrl, "3");
                    }
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_CONTINUE_POLICY_FINISH://待续保信息
                GetContinuePolicysNumEvent continuePolicysNumEvent = (GetContinuePolicysNumEvent) event;
                if (continuePolicysNumEvent.isOk) {
                    // An empty renewal sum is shown as "0"; a failed request toasts its message
                    // and leaves the counter as it was.
                    if (TextUtils.isEmpty(continuePolicysNumEvent.continueSum)) {
                        tv_wait_continu.setText("0");
                    } else {
                        tv_wait_continu.setText(continuePolicysNumEvent.continueSum);
                    }
                } else {
                    ToastUtil.toast(activity, continuePolicysNumEvent.message);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_GET_JX_WALK_RESULT://健步走状态
                GetJxWalkStatusEvent getJxWalkStatusEvent = (GetJxWalkStatusEvent) event;
                LorviRelLog.logInfo("GetJxWalkStatusEvent  --");
                // The walking entry shows only for a successful result with a non-empty run URL,
                // which is also kept for the tap.
                if (getJxWalkStatusEvent.isOk) {
                    if (!TextUtils.isEmpty(getJxWalkStatusEvent.runUrl)) {
                        healthUrl = getJxWalkStatusEvent.runUrl;
                        findView(R.id.ll_my_health_walk).setVisibility(View.VISIBLE);
                    } else {
                        findView(R.id.ll_my_health_walk).setVisibility(View.GONE);
                    }
                } else {
                    findView(R.id.ll_my_health_walk).setVisibility(View.GONE);
                }
                break;
            case LoginEvent.LOGOUT_STATUS_UPDATE_EVENT://退出登录
                LorviRelLog.logError("LOGOUT_STATUS_UPDATE_EVENT mMyFragment");
                // Rereads the user from the application, so a logout empties the field and
                // showDiag switches the page to the logged-out look.
                refreashData();
                break;
            case LoginEvent.USER_INFO_STATUS_UPDATE_EVENT:
                //更新勋章
                LorviRelLog.logError("USER_INFO_STATUS_UPDATE_EVENT mMyFragment");
                // A user info update only re-requests medals, which also refreshes the head
                // picture through updateMadelsCount.
                if (null != accountOp) {
                    accountOp.getUserMadels();
                }
                break;
            case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT://模块更新完成
                ModuleUpdateFinishEvent moduleUpdateFinishEvent = (ModuleUpdateFinishEvent) event;
                String mainModuleName = moduleUpdateFinishEvent.mainModule.getMainModuleName();
                // Only the "memberItems" module updates reload the grids; other module names are
                // ignored.
                switch (mainModuleName) {
                    case "memberItems":
                        getModuleDateFromDb();
                        break;
                }

                break;
        }
    }

    /**
     * 展示我的培训
     *
     * @param peopleTrain
     */
    private void showMyTrain(ArrayList<PeopleTrain> peopleTrain, String hasTraining) {
        // The training block shows only when hasTraining is "Y"; then the first training is shown,
        // or the no-data text when the list is null or empty.
        if ("Y".equals(hasTraining)) {
            findView(R.id.ll_my_train).setVisibility(View.VISIBLE);
            if (null != peopleTrain && peopleTrain.size() > 0) {
                findView(R.id.tv_my_train_no_data).setVisibility(View.GONE);
                findView(R.id.ll_my_train_content).setVisibility(View.VISIBLE);
                tv_my_train_title.setText(peopleTrain.get(0).getTrainName());
                // The start date must be epoch milliseconds as a string; an unparsable value shows
                // the error text and an empty one leaves the previous time text in place.
                if (!TextUtils.isEmpty(peopleTrain.get(0).getStartDate())) {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        String data = simpleDateFormat.format(Long.parseLong(peopleTrain.get(0).getStartDate()));
                        tv_my_train_time.setText(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_my_train_time.setText("数据异常");
                    }
                }
            } else {
                findView(R.id.tv_my_train_no_data).setVisibility(View.VISIBLE);
                findView(R.id.ll_my_train_content).setVisibility(View.GONE);
            }
        } else {
            findView(R.id.ll_my_train).setVisibility(View.GONE);
        }
    }

    //更新有效和无效的保单数
    private void updatePolicyNum(String isValid_YSum, String isValid_NSum, String all) {

        if (TextUtils.isEmpty(all)) {
            tv_all_policy.setText("0");
        } else {
            tv_all_policy.setText(all);
        }
        if (TextUtils.isEmpty(isValid_YSum)) {
            tv_safe_guard.setText("0");
        } else {
            tv_safe_guard.setText(isValid_YSum);
        }
        if (TextUtils.isEmpty(isValid_NSum)) {
            tv_no_effective.setText("0");
        } else {
            tv_no_effective.setText(isValid_NSum);
        }
    }


    /**
     * Masks the middle of a number: "12345678901" becomes "123" + "****" + "8901". Null, empty, or
     * six characters or fewer give an empty string.
     */
    private String dealMyMobileNo(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        if (src.length() <= 6) {
            return "";
        }
        return src.substring(0, 3) + "****" + src.substring(src.length() - 4);
    }


    /**
     * 打开微信
     *
     * @param context
     */
    public static void openWeiXin(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("示例保险");
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(context, "检查到您手机没有安装微信，请安装后使用该功能！");
        }

    }

    /**
     * The badge is hidden first, so it stays hidden when the view is missing, the user or user id
     * is null, or the stored order count for that id is zero or less.
     */
    private void showMyPoints() {
        if (tvMyPoints == null) {
            return;
        }
        tvMyPoints.setVisibility(View.GONE);
        if (user == null || (user != null && user.getUserId() == null)) {
            return;
        }
        int points = ApplicationSharedPreferences.getOrderCount(user.getUserId());
        if (points > 0) {
            tvMyPoints.setText(points + "");
            tvMyPoints.setVisibility(View.VISIBLE);
        }
    }

}
