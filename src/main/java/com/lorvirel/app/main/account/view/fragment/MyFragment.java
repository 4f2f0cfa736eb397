/*
 * Drives the account tab of MainActivity: it binds the profile header, the policy counters, the
 * sign-in button, the training card and two module grids, and fills them from the User held by
 * MainApplication. initViews finds the views, registers with EventsHandler and calls refreashData.
 * refreashData fires several AccountOpInterface requests, and their results arrive as events in
 * actionPerformed, which updates views directly or posts to mHandler. initData redraws everything
 * from the current user, reloads the grids from ModuleOp, and runs again after each successful
 * my-info result. Taps go through viewOnClick, which mostly logs a BehaviorSaveUtils event and
 * opens an activity or a web page, and checks for a non-null user before many targets.
 */
package com.lorvirel.app.main.account.view.fragment;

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
import com.lorvirel.app.main.MainActivity;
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
import com.lorvirel.app.module.entity.SubModule;
import com.lorvirel.app.module.handlerevent.ModuleUpdateFinishEvent;
import com.lorvirel.app.module.impl.ModulesHttpPostOp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class MyFragment extends BaseFragment {

    /**
     * Request facade built by LocalProxy around AccountHttpPostOp. Each call made on it is
     * answered later by an event handled in actionPerformed, not by a return value.
     */
    AccountOpInterface accountOp;

    private ObservableScrollView sl_my_title;
    private RelativeLayout rl_setting;
    private ImageView iv_online;
    private ImageView iv_setting;
    private ImageView iv_user_head;//用户头像
    private TextView tv_user_number;//用户手机号
    private ImageView iv_user_config;//用户等级
    private TextView tv_user_apoint;//用户积分
    private TextView tvJifenPoint;//积分变化

    private ImageView iv_sign;
    private TextView tv_sign;

    private TextView tv_madels_count;

    private LinearLayout ll_neiqing;
    /**
     * Shown as the dialog text and dialled by the confirm button in showCallingDialog.
     */
    public static final String PHONE_NUMBER = "400-555-0100";

    //保单服务 数量
    private TextView tv_all_policy;
    private TextView tv_safe_guard;//保障
    private TextView tv_no_effective;//失效
    private TextView tv_wait_continu;//待续保

    private NoScrollGridView gv_jifen, gv_other;//一工具按钮
    private MainActivity activity;
    private LinearLayout ll_other, ll_my_jifen;//一工具按钮
    private MainApplication application;

    private LinearLayout ll_fhb;

    /**
     * The logged-in account, or null when logged out; most click targets and initData branches
     * test it. It is re-read from application in refreashData and initData, and replaced when a
     * my-info result arrives.
     */
    private User user;

    /**
     * Running sum of vertical scroll deltas, used as the numerator of the title bar alpha; it is
     * reset to 0 whenever the scroll position reaches the top.
     */
    private int mzHeight = 0;
    /**
     * Half of the stored banner height, set in initData. The title bar reaches full alpha once
     * mzHeight covers this value minus the bar's own measured height.
     */
    private int bannerHeight;
    private ProgressBar progress_bar_h;
    private TextView tv_account;
    private TextView tv_grade;
    private ImageView iv_my_health;
    private TextView tv_my_health;

    /**
     * Starts as an empty Module and is replaced by the first module found under the order title in
     * getModuleDateFromDb.
     */
    private com.lorvirel.app.module.entity.Module orderModule;
    /**
     * These two vectors are the live backing lists of jiFenAdapter and otherAdapter. They are
     * cleared and refilled in place, followed by notifyDataSetChanged, rather than replaced, and
     * the grid click listeners index into them by position.
     */
    private Vector<com.lorvirel.app.module.entity.Module> jiFenVectors;
    private Vector<com.lorvirel.app.module.entity.Module> otherVectors;
    private MyGridViewAdapter jiFenAdapter;
    private MyGridViewAdapter otherAdapter;
    private String strTitleOrder;
    private String strTitleScore;
    private String strTitleOther;

    private TextView tvMyPoints;
    /**
     * Snapshot behind the year-month-day key in newDate; it is taken again on each sign tap so
     * that updateSignView stores the date of that tap.
     */
    private Calendar calendar;

    /**
     * mHandler dispatches on UPDATE_SIGN_VIEW and UPDATE_MADELS_COUNTS_VIEW.
     */
    public static final int UPDATE_SALE_VIEW = 0x10;
    public static final int UPDATE_SIGN_VIEW = 0x20;
    public static final int UPDATE_MADELS_COUNTS_VIEW = 0x40;
    private String userPicture;
    private TextView tv_my_train_title;
    private TextView tv_my_train_time;
    /**
     * Recomputed on each ll_fhb tap, Y when a white mobile is stored and N otherwise, and sent as
     * a query parameter.
     */
    private String whiteFlag = "N";
    /**
     * Relative path taken from the walk status result; while it is empty, a tap on the
     * ll_my_health_walk row does nothing.
     */
    private String healthUrl = "";

    private String branchCode;
    private String isManager;
    /**
     * Today as year-month-day with no zero padding, compared against the stored sign date to
     * decide whether the sign button shows as done. The month is Calendar.MONTH plus 1 because
     * that field counts from 0, so month index 2 becomes 3.
     */
    private String newDate;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. actionPerformed posts sign and medal results through it, so
     * updateSignView and updateMadelsCount run on that thread. The casts expect msg.obj to be a
     * String for the sign code and an Integer for the medal code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SIGN_VIEW:
                    updateSignView((String) msg.obj);
                    break;
                case UPDATE_MADELS_COUNTS_VIEW:
                    updateMadelsCount((Integer) msg.obj);
                    break;
            }
        }
    };

    /**
     * Does nothing when user is null. The medal row is shown when the user has a branch code or,
     * without one, an employee number starting with I; otherwise it is hidden. When the medal
     * response carried a picture path, the head image is loaded through Glide with a circle crop
     * from the upload base plus that path. The path is then written into the user, which is pushed
     * to application and read back from there.
     */
    private void updateMadelsCount(int madelsCount) {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getBranchCode())) {
                findView(R.id.ll_madels).setVisibility(View.VISIBLE);
                tv_madels_count.setText(madelsCount + "");
            } else {
                if (!TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
                    findView(R.id.ll_madels).setVisibility(View.VISIBLE);
                    tv_madels_count.setText(madelsCount + "");
                } else {
                    findView(R.id.ll_madels).setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(userPicture)) {
                Glide.with(activity).load(BaseConstant.ONLIEN_UPLOAD_FILED + userPicture)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_head);
                user.setUserPicture(userPicture);
                application.setUser(user);//缓存住，防止切换tab后信息丢失
                user = application.getUser_2();//判空处理
            }
        }
    }

    /**
     * Runs after a successful point-info result. It plays the +5 animation, stores today's key as
     * the sign date so later comparisons with newDate see the day as signed, switches the button
     * to its signed state and shows the new balance, or an ellipsis when the server sent none.
     */
    private void updateSignView(String newPoints) {
        // Reads the Calendar last captured (in initViews or on the sign tap), so the stored sign
        // date matches newDate.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String signDate = year + "-" + month + "-" + day;
        setJiFenAnnimotion(newPoints);
        ApplicationSharedPreferences.setSignDate(signDate);
        tv_sign.setText("已签到");
        iv_sign.setBackgroundResource(R.drawable.my_yiqiandao);
        if (!TextUtils.isEmpty(newPoints)) {
            tv_user_apoint.setText(newPoints);
        } else {
            tv_user_apoint.setText("...");
        }
    }

    /**
     * Assigned in initData; the ll_fhb click reads the function and white-mobile values from it,
     * so that click depends on initData having run.
     */
    private MainSharedPrefrerencesOP MainSpOp;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main_my;
    }

    /**
     * One-time setup: casts the host to MainActivity, builds accountOp through LocalProxy,
     * registers this fragment for events (removed again in onDestroy), binds the views, attaches
     * both grids to adapters over the shared vectors and reads the three module titles. It
     * captures today into newDate before calling refreashData, so newDate is set before any result
     * event compares against it.
     */
    @Override
    public void initViews() {
        activity = (MainActivity) getActivity();
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(activity, this), activity);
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
        //保单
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
        orderModule = new com.lorvirel.app.module.entity.Module();
        jiFenVectors = new Vector<>();
        otherVectors = new Vector<>();
        jiFenAdapter = new MyGridViewAdapter(activity, jiFenVectors);
        otherAdapter = new MyGridViewAdapter(activity, otherVectors);
        gv_jifen.setAdapter(jiFenAdapter);
        gv_other.setAdapter(otherAdapter);
        //模块名称过来
        strTitleOrder = activity.getResources().getString(R.string.STR_MY_ORDER);
        strTitleScore = activity.getResources().getString(R.string.STR_MY_SCORE);
        strTitleOther = activity.getResources().getString(R.string.STR_MY_OTHER);

        tvMyPoints = (TextView) findView(R.id.id_tv_frag_my_points);

        //部分机型标题栏适配
        LorviRelLog.logError("system_Model=" + system_Model);
        // On these listed device models the title bar is forced to 80dp high and both title groups
        // get a 54dp top margin; every other model keeps the values from the layout file.
        if ("ANA-AN00".equals(system_Model) || "ELS-AN00".equals(system_Model) || "ANA-TN00".equals(system_Model)
                || "ELS-TN00".equals(system_Model) || "PDPM00".equals(system_Model)) {
            findView(R.id.rl_my_title).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(80)));
            RelativeLayout.LayoutParams rllp_left = (RelativeLayout.LayoutParams) findView(R.id.id_linearlayout_title_left).getLayoutParams();
            rllp_left.topMargin = DensityUtil.dip2px(54);
            findView(R.id.id_linearlayout_title_left).setLayoutParams(rllp_left);
            RelativeLayout.LayoutParams rllp_right = (RelativeLayout.LayoutParams) findView(R.id.id_linearlayout_title_right).getLayoutParams();
            rllp_right.topMargin = DensityUtil.dip2px(54);
            findView(R.id.id_linearlayout_title_right).setLayoutParams(rllp_right);
        }
        calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        newDate = year + "-" + month + "-" + day;
        refreashData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so the event bus stops calling actionPerformed
        // once the fragment is destroyed.
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * Redraws the screen from the user in application, and runs again after every successful
     * my-info result. It reads application, newDate, the views and the module vectors set up in
     * initViews, so initViews must have run first. Most of the body sits in one try whose catch
     * only prints the stack trace, so a failure partway leaves the remaining views as they were.
     */
    @Override
    public void initData() {
        LorviRelLog.logError("mMyFragment-initData()");
        try {
            // If reading the user throws, a toast asks the user to log in again and the method
            // carries on with user as it was; only a failure of the toast itself returns early.
            user = application.getUser_2();//判空处理
        } catch (Exception e) {
            try {
                ToastUtil.toast("系统异常，请退出后重新登录！");
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            // Logged-out branch: shows the login prompt, hides the user block, sets the no-login
            // head image and zeroes the three policy counters.
            if (user == null) {
                if (findView(R.id.id_textview_no_login) != null)
                    findView(R.id.id_textview_no_login).setVisibility(View.VISIBLE);
                if (findView(R.id.ll_user_login) != null)
                    findView(R.id.ll_user_login).setVisibility(View.GONE);
                if (iv_user_head != null)
                    iv_user_head.setImageResource(R.drawable.my_no_login);

                updatePolicyNum("0", "0", "0");
            } else {
                findView(R.id.id_textview_no_login).setVisibility(View.GONE);
                findView(R.id.ll_user_login).setVisibility(View.VISIBLE);

                // With a client name, the header shows the EncryptUtil rendering of that name plus
                // a config badge; otherwise it shows the masked mobile from dealMyMobileNo and
                // hides the badge.
                if (!TextUtils.isEmpty(user.getClientName()))//展业要求
                {
                    tv_user_number.setText(EncryptUtil.encryptClentName(user.getClientName()));
                    iv_user_config.setVisibility(View.VISIBLE);
                    iv_user_config.setBackgroundResource(R.drawable.my_config);
                } else {
                    tv_user_number.setText(dealMyMobileNo(user.getMobileNo()));
                    iv_user_config.setVisibility(View.GONE);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtil.dip2px(5), 0, 0, 0);

                iv_user_config.setLayoutParams(layoutParams);

                //用户个人积分
                if (!TextUtils.isEmpty(user.getBalancePoint())) {
                    tv_user_apoint.setText(user.getBalancePoint());
                } else {
                    tv_user_apoint.setText("...");
                }
                // Sex code 1 selects the man background and 2 the woman background; any other
                // non-null code uses the no-login image, and a null code uses the man image.
                if (user.getSexCode() != null) {
                    if (user.getSexCode().equals("1")) {
                        //男
                        iv_user_head.setBackgroundResource(R.drawable.my_user_man);
                    } else if (user.getSexCode().equals("2")) {
                        //女
                        iv_user_head.setBackgroundResource(R.drawable.my_user_women);
                    } else {
                        iv_user_head.setBackgroundResource(R.drawable.my_no_login);
                    }
                } else {
                    iv_user_head.setBackgroundResource(R.drawable.my_user_man);
                }
                //用户id 等级   progress_bar_h
                if (!TextUtils.isEmpty(user.getBranchCode()) || "2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
                        && "Y".equals(user.getIsBinded()) && user.getEmpNo().startsWith("I") && "I001".equals(user.getEmpNo())) {
                    findView(R.id.ll_jifen).setVisibility(View.GONE);
                    findView(R.id.ll_fhb).setVisibility(View.VISIBLE);
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 5000);
                    valueAnimator.setDuration(3000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            tv_account.setText(valueAnimator.getAnimatedValue().toString());
                            // Progress is the animated amount as a percentage of 10000: 2500 gives
                            // 25.0, cast to 25, so the fixed end value of 5000 stops the bar at
                            // 50.
                            double pecent = Integer.parseInt(valueAnimator.getAnimatedValue().toString()) * 1.0 / 10000 * 100;
                            progress_bar_h.setProgress((int) pecent);
                        }
                    });
                    valueAnimator.start();
                    iv_user_config.setBackgroundResource(R.drawable.my_grade_bg);
                    iv_user_config.setVisibility(View.VISIBLE);
                    tv_grade.setVisibility(View.VISIBLE);
                    findView(R.id.progress_bar_h).setVisibility(View.VISIBLE);
                    tv_grade.setText("M24");
                } else if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo())
                        && "Y".equals(user.getIsBinded()) && user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
                    findView(R.id.ll_jifen).setVisibility(View.GONE);
                    findView(R.id.ll_fhb).setVisibility(View.VISIBLE);
                    iv_user_config.setBackgroundResource(R.drawable.my_grade_bg);
                    tv_grade.setVisibility(View.VISIBLE);
                    iv_user_config.setVisibility(View.VISIBLE);
                    findView(R.id.progress_bar_h).setVisibility(View.VISIBLE);
                    //没有等级时不显示等级标识
                    if (TextUtils.isEmpty(user.getPhoenixLevel()) || "0".equals(user.getPhoenixLevel())) {
                        iv_user_config.setVisibility(View.GONE);
                        tv_grade.setVisibility(View.GONE);
                    }
                    tv_grade.setText("M" + user.getPhoenixLevel());
                    // A sum of 10000 or more fills the bar at once and shows the raw number. A
                    // smaller sum animates from 0, so 7300 ends at progress 73.
                    if (user.getInstdpremSum() >= 10000) {
                        tv_account.setText("" + user.getInstdpremSum());
                        progress_bar_h.setProgress(100);
                    } else {
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, user.getInstdpremSum());
                        valueAnimator.setDuration(3000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                tv_account.setText(valueAnimator.getAnimatedValue().toString());
                                double pecent = Integer.parseInt(valueAnimator.getAnimatedValue().toString()) * 1.0 / 10000 * 100;
                                progress_bar_h.setProgress((int) pecent);
                            }
                        });
                        valueAnimator.start();
                    }
                    RelativeLayout.LayoutParams gradeLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            DensityUtil.dip2px(20));
                    gradeLayoutParams.setMargins(DensityUtil.dip2px(5), 0, 0, 0);
                    iv_user_config.setLayoutParams(gradeLayoutParams);
                } else {
                    // All other users keep the ll_jifen row and have ll_fhb, the progress bar and
                    // the grade hidden.
                    findView(R.id.ll_jifen).setVisibility(View.VISIBLE);
                    findView(R.id.ll_fhb).setVisibility(View.GONE);
                    findView(R.id.progress_bar_h).setVisibility(View.GONE);
                    tv_grade.setVisibility(View.GONE);

                }
            }

            // Marks the sign button as done when the stored sign date equals today's key; when
            // they differ, the button is left in whatever state it already had.
            if (user != null) {
                String signDate = ApplicationSharedPreferences.getSignDate();
                if (newDate.equals(signDate)) {
                    tv_sign.setText("已签到");
                    iv_sign.setBackgroundResource(R.drawable.my_yiqiandao);
                }
            }

            //展业帮手
            if (user != null) {
                // Authenticated users see this entry as learning info, and the ll_health_manager
                // click makes the same Y test to choose its target.
                if ("Y".equals(user.getIsAuthentication())) {
                    tv_my_health.setText("学习资讯");
                    iv_my_health.setBackgroundResource(R.drawable.my_polyv_detial);
                } else {
                    tv_my_health.setText("健康管理");
                    iv_my_health.setBackgroundResource(R.drawable.my_health);
                }
            }

            // The grids are reloaded before their backgrounds are chosen, because the choice
            // depends on the refilled sizes: more than two items selects my_policy_bg3, and two or
            // fewer selects my_policy_bg1.
            getModuleDateFromDb();
            if (otherVectors != null && otherVectors.size() > 2) {
                ll_other.setBackgroundResource(R.drawable.my_policy_bg3);
            } else {
                ll_other.setBackgroundResource(R.drawable.my_policy_bg1);
            }
            if (jiFenVectors.size() > 2) {
                ll_my_jifen.setBackgroundResource(R.drawable.my_policy_bg3);
            } else {
                ll_my_jifen.setBackgroundResource(R.drawable.my_policy_bg1);
            }
            MainSpOp = MainSharedPrefrerencesOP.getInstance(getActivity());
            // Half of the banner height stored under the key bannerHeight. It sets both the fade
            // range and the scroll position at which the title icons switch.
            bannerHeight = MainSpOp.getBannerHeight("bannerHeight") / 2;
            sl_my_title.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // Deltas are added only when both positions are non-negative. Alpha is
                    // mzHeight divided by the fade range: with bannerHeight 400 and a 100 pixel
                    // bar, an mzHeight of 150 gives 150 / 300 = 0.5.
                    if (y >= 0 && oldy >= 0) {
                        int dy = y - oldy;
                        if (dy <= 0) {
                            mzHeight = mzHeight + dy;
                            rl_setting.setAlpha((float) mzHeight / (float) (bannerHeight - rl_setting.getMeasuredHeight()));
                        } else if (dy > 0) {
                            mzHeight = mzHeight + dy;
                            rl_setting.setAlpha((float) mzHeight / (float) (bannerHeight - rl_setting.getMeasuredHeight()));
                        }
                    }
                    // At or above the top, the accumulator is reset and the bar becomes
                    // transparent with the my_online1 and my_setting1 icons; from bannerHeight
                    // downward the other icon pair is used.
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
     * Pulls the member-items submodules from ModuleOp and routes each one by its title name. The
     * order title keeps only its first module in orderModule, the score title replaces
     * jiFenVectors wholesale, and the other title refills otherVectors through getOtherModule for
     * the current user. A null or empty submodule list leaves all three untouched, and a submodule
     * whose title matches none of the three is skipped.
     */
    private void getModuleDateFromDb() {
        if (strTitleOrder == null || strTitleScore == null || strTitleOther == null) return;
        Vector<SubModule> subModuleVector = ModuleOp.getIntance().getMemberItems(activity);
        if (subModuleVector != null && subModuleVector.size() > 0) {
            SubModule module = null;
            for (int i = 0; i < subModuleVector.size(); i++) {
                module = subModuleVector.get(i);
                if (module != null && module.getModuleList() != null) {
                    if (strTitleOrder.equals(module.getTitleName())) {//订单
                        if (module.getModuleList().size() > 0)//只需要显示列表中的第一个既可
                        {
                            orderModule = module.getModuleList().get(0);
                        }
                    } else if (strTitleScore.equals(module.getTitleName()))//积分
                    {
                        jiFenVectors.removeAllElements();//清除列表数据
                        jiFenVectors.addAll(module.getModuleList());
                        if (jiFenVectors.size() > 0) {
                            LorviRelLog.e("getModuleId", jiFenVectors.get(0).toString());
                        }
                        jiFenAdapter.notifyDataSetChanged();
                    } else if (strTitleOther.equals(module.getTitleName())) {//其它
                        otherVectors.removeAllElements();//清除列表数据
                        // getOtherModule returns null for a null or empty list, and in that case
                        // otherVectors stays empty after the clear.
                        Vector<com.lorvirel.app.module.entity.Module> modules = getOtherModule(user, module.getModuleList());
                        if (modules != null && modules.size() > 0) {
                            otherVectors.addAll(modules);
                        }
                        otherAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 温馨提示：根据用户来去隐藏模块
     *
     * @param vectors
     */
    public Vector<com.lorvirel.app.module.entity.Module> getOtherModule(User user, Vector<com.lorvirel.app.module.entity.Module> vectors) {
        // Returns a new vector filtered from the input in its original order, or null when the
        // input is null or empty. Every branch drops modules whose name is null. The branch below
        // is chosen by login state, user type and whether isBinded is Y; types 5 and 6 also get a
        // newly built entry placed first.
        if (vectors == null) {
            return null;
        }
        if (vectors.size() == 0) {
            return null;
        }
        Vector<com.lorvirel.app.module.entity.Module> data = new Vector<>();
        if (user == null)//用户没登录：隐藏代理人、我的福利、展业助手
        {
            for (int i = 0; i < vectors.size(); i++) {
                if (vectors.get(i).getModuleName() != null && !"代理人".equals(vectors.get(i).getModuleName())
                        && !"我的福利".equals(vectors.get(i).getModuleName()) && !"展业助手".equals(vectors.get(i).getModuleName())) {
                    data.add(vectors.get(i));
                }
            }
        } else if (user.getUserType() != null && "2".equals(this.user.getUserType()) && "Y".equals(this.user.getIsBinded())) { //用户类型2且已绑定：隐藏代理人、我的福利
            for (int i = 0; i < vectors.size(); i++) {
                if (vectors.get(i).getModuleName() != null && !"代理人".equals(vectors.get(i).getModuleName())
                        && !"我的福利".equals(vectors.get(i).getModuleName())) {
                    if ("展业助手".equals(vectors.get(i).getModuleName())){
                        if (!TextUtils.isEmpty(this.user.getEmpNo())){
                            //如果员工编号以H开始
                            if (this.user.getEmpNo().startsWith("H")){
                                vectors.get(i).setModuleName("二开工具");
                            }
                        }
                    }
                    data.add(vectors.get(i));
                }
            }
        } else if (user.getUserType() != null && "1".equals(user.getUserType()) && "Y".equals(this.user.getIsBinded())) { //用户类型1且已绑定：隐藏展业助手
            for (int i = 0; i < vectors.size(); i++) {
                if (vectors.get(i).getModuleName() != null
                        && !"展业助手".equals(vectors.get(i).getModuleName())) {
                    data.add(vectors.get(i));
                }
            }
        } else if ("5".equals(this.user.getUserType()) && "Y".equals(this.user.getIsBinded())) { //用户类型5且已绑定：增加小额保险
            com.lorvirel.app.module.entity.Module module = new com.lorvirel.app.module.entity.Module();
            module.setModuleName("小额保险");
            module.setModuleIconUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/images/individual_icon_3_3.png");
            module.setModuleRunUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/index.html");
            module.setModuleRunType("RUN_URL");
            module.setModuleShowTitle("1");
            module.setModuleNeedLogin(1);
            data.add(module);
            for (int i = 0; i < vectors.size(); i++) {
                if (vectors.get(i).getModuleName() != null
                        && !"代理人".equals(vectors.get(i).getModuleName())
                        && !"我的福利".equals(vectors.get(i).getModuleName())
                        && !"展业助手".equals(vectors.get(i).getModuleName())) {
                    data.add(vectors.get(i));
                }
            }
        } else if ("6".equals(this.user.getUserType()) && "Y".equals(this.user.getIsBinded())) { //用户类型6且已绑定：增加小额保险
            com.lorvirel.app.module.entity.Module module = new com.lorvirel.app.module.entity.Module();
            module.setModuleName("小额保险");
            module.setModuleIconUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/images/individual_icon_3_3.png");
            module.setModuleRunUrl(BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/xiaoebaoxian/sZmedical.html");
            module.setModuleRunType("RUN_URL");
            module.setModuleShowTitle("1");
            module.setModuleNeedLogin(1);
            data.add(module);
            for (int i = 0; i < vectors.size(); i++) {
                if (vectors.get(i).getModuleName() != null
                        && !"代理人".equals(vectors.get(i).getModuleName())
                        && !"我的福利".equals(vectors.get(i).getModuleName())
                        && !"展业助手".equals(vectors.get(i).getModuleName())) {
                    data.add(vectors.get(i));
                }
            }
        } else //其余情况：隐藏代理人、我的福利、展业助手
        {
            for (int i = 0; i < vectors.size(); i++) {
                if (vectors.get(i).getModuleName() != null && !"代理人".equals(vectors.get(i).getModuleName()) && !"我的福利".equals(vectors.get(i).getModuleName()) && !"展业助手".equals(vectors.get(i).getModuleName())) {
                    data.add(vectors.get(i));
                }
            }
        }
        return data;
    }


    /**
     * Runs when the tab is shown or hidden. On show, it refreshes the order count badge and, for a
     * logged-in user, sets the score adapter's item name to the signed label if today is already
     * signed. The user's source is tagged only when jiFenAdapter exists, because the tag sits
     * inside that check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LorviRelLog.logError("onHiddenChanged--- " + hidden);
        if (!hidden) {
            showMyPoints();
            if (user != null) {
                if (jiFenAdapter != null) {
                    String signDate = ApplicationSharedPreferences.getSignDate();
                    if (newDate.equals(signDate)) {
                        jiFenAdapter.setName("已签到");
                    }
                    //需要设置访问来源为我的
                    user.setSource("我的");
                }

            }
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Page-view timing pair: currentTimp is stamped in onResume and also saved as the enter time,
     * jumpTime is stamped in onPause, and both go to BehaviorSaveUtils as the span of the visit.
     */
    public long jumpTime;
    public long currentTimp;

    @Override
    public void onPause() {
        // Timing runs only while the host's show type is 5, and the view is saved only when
        // getEnterTimeFlag reports true for the enter time recorded in onResume.
        if (5 == activity.getShowType()) {
            jumpTime = System.currentTimeMillis();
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

        // Runs on every resume, whatever the show type, so the order badge follows the stored
        // count.
        showMyPoints();
        if (5 == activity.getShowType()) {
            LorviRelLog.logError("onResume");
            currentTimp = System.currentTimeMillis();
            ApplicationSharedPreferences.setEnterTime(currentTimp + "");
            LorviRelLog.logError("onResume---currentTimp" + currentTimp);
        }
    }

    /**
     * A logged-in user gets the signed state if today matches the stored date. A logged-out user
     * gets the unsigned button, a hidden medal row and the no-login head image. In both cases the
     * four policy counters are set to 0, and later policy and continuation results overwrite them.
     */
    private void showDiag() {
        if (user != null) {
            String signDate = ApplicationSharedPreferences.getSignDate();
            if (newDate.equals(signDate)) {
                tv_sign.setText("已签到");
                iv_sign.setBackgroundResource(R.drawable.my_yiqiandao);
            }
        } else {
            tv_sign.setText("未签到");
            iv_sign.setBackgroundResource(R.drawable.my_weiqiandao);
            findView(R.id.ll_madels).setVisibility(View.GONE);
            Glide.with(activity).load(R.drawable.my_no_login).into(iv_user_head);
        }

        tv_wait_continu.setText("0");
        tv_all_policy.setText("0");
        tv_safe_guard.setText("0");
        tv_no_effective.setText("0");
    }


    /**
     * Sends all header, policy, tool and card taps to viewOnClick, with this fragment as the
     * listener; the two grids get their own item listeners.
     */
    @Override
    public void initListener() {

        findView(R.id.id_linearlayout_title_left).setOnClickListener(this); //设置
        findView(R.id.id_linearlayout_title_right).setOnClickListener(this);//客服
        findView(R.id.id_textview_no_login).setOnClickListener(this); //跳转登录界面
        findView(R.id.ll_jifen).setOnClickListener(this);
        findView(R.id.ll_my_all_order).setOnClickListener(this);//我的订单
        findView(R.id.ll_health_manager).setOnClickListener(this);
        findView(R.id.ll_sign).setOnClickListener(this);
        findView(R.id.ll_neiqing).setOnClickListener(this);
        //保单服务
        findView(R.id.tv_query_all_policy).setOnClickListener(this);
        findView(R.id.ll_all_policy).setOnClickListener(this);
        findView(R.id.ll_safe_guard).setOnClickListener(this);
        findView(R.id.ll_no_effective).setOnClickListener(this);
        findView(R.id.ll_wait_continu).setOnClickListener(this);
        //更多积分活动
        findView(R.id.id_textview_my_jifen_activity).setOnClickListener(this);

        //分享APP
        findView(R.id.ll_my_share_app).setOnClickListener(this);
        //关注微信
        findView(R.id.ll_my_gzwx).setOnClickListener(this);
        //联系电话
        findView(R.id.ll_my_lxdh).setOnClickListener(this);
        //勋章徽章
        findView(R.id.ll_madels).setOnClickListener(this);
        findView(R.id.iv_image_user_head).setOnClickListener(this);
        findView(R.id.ll_fhb).setOnClickListener(this);
        findView(R.id.ll_my_train).setOnClickListener(this);
        findView(R.id.ll_my_health_walk).setOnClickListener(this);
        /**
         * 积分服务的点击事件
         */
        gv_jifen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same vector the adapter shows. ModuleOp runs the module for
                // the current user, and then the click is logged with the module's run URL and
                // description.
                com.lorvirel.app.module.entity.Module module = jiFenVectors.get(position);
                ModuleOp.moduleRun(activity, module, user);
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "积分服务" + position, module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
            }
        });
        /**
         * 其他服务的点击事件
         */
        gv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                com.lorvirel.app.module.entity.Module module = otherVectors.get(position);
                // The tax statement entry is matched by display name. Instead of running the
                // module, it starts a query whose result is handled in actionPerformed, and the
                // tap is not logged here.
                if ("纳税人声明".equals(module.getModuleName())) {
                    accountOp.queryTaxStatement();
                } else {
                    ModuleOp.moduleRun(activity, module, user);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "其他服务" + position, module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
                }
            }
        });
    }

    /**
     * 添加签到加积分的显示动画
     *
     * @param newPoints
     */
    private void setJiFenAnnimotion(String newPoints) {
        // Shrinks tvJifenPoint from full size to nothing around a pivot 120dp left of and 25dp
        // above its origin while fading it out, both over 3 seconds. The label always reads +5,
        // whatever the server returned. newPoints is written to the balance at the end, and an
        // empty value leaves the balance unchanged.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.0f, 1f, 0.0f, -DensityUtil.dip2px(120), -DensityUtil.dip2px(25));
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);             //淡出效果
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(3000);
        tvJifenPoint.setAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvJifenPoint.setText("+5");
                tvJifenPoint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvJifenPoint.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newPoints)) {
                    tv_user_apoint.setText(newPoints);
                }
            }
        });
        tvJifenPoint.startAnimation(animationSet);
    }

    /**
     * Dispatches by view id. Most branches log a click through BehaviorSaveUtils and then
     * navigate. Targets that need an account either show a please-login toast or open
     * LoginActivity when user is null, and ids without a case get a coming-soon toast.
     */
    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_textview_no_login:
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "跳转登陆界面", System.currentTimeMillis() + "", "1", "click", "登陆", "click");
                //未登录状态 跳转到登录界面
                LoginActivity.gotoLoginActivity(activity);
                break;

            case R.id.ll_my_train:
                MyTrainActivity.gotoActivity(activity);
                break;

            case R.id.id_linearlayout_title_left:
                //设置
                SettingsActivity.gotoSettingsActivity(activity);
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "跳转设置界面", System.currentTimeMillis() + "", "1", "click", "设置", "click");
                break;
            case R.id.id_linearlayout_title_right://客服
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "人工客服", System.currentTimeMillis() + "", "1", "click", "在线客服", "click");
                BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/lorviRel_robot/src/index.html", "3");
                break;
            case R.id.ll_jifen:
                if (user != null) {
                    String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/point/index/index.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", url, System.currentTimeMillis() + "", "1", "click", "我的积分", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            // Uses MainSpOp, which is assigned in initData. The logged URL leaves out whiteFlag,
            // while the opened URL includes it.
            case R.id.ll_fhb:
                whiteFlag = TextUtils.isEmpty(MainSpOp.getWhiteMobile()) ? "N" : "Y";
                //跳转绩效助手
                String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03="
                        + MainSpOp.getFunction03() + "&function04=" + MainSpOp.getFunction04()
                        + "&whiteFlag=" + whiteFlag;
                BrowerX5Activity.gotoBrowerX5ActivitySetSource(activity, url, "3", "首页");
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/businessQuery/index.html?function03=" + MainSpOp.getFunction03()
                        + "&function04=" + MainSpOp.getFunction04(), System.currentTimeMillis() + "", "1", "click", "保单管理", "click");
                break;
            case R.id.ll_my_all_order:
                if (user == null) {
                    LoginActivity.gotoLoginActivity(activity);
                } else {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "便捷功能", "跳转订单界面", System.currentTimeMillis() + "", "1", "click", "全部订单", "click");
                    OrdersActivity.gotoOrdersActivity(activity);
                }
                break;
            case R.id.ll_health_manager:
                //已认证用户打开学习资讯，否则切换到健康管理
                if (user != null && "Y".equals(user.getIsAuthentication())) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的-学习资讯", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?liveFlag=Y", System.currentTimeMillis() + "", "1", "click", "学习资讯", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?liveFlag=Y", "3");
                } else {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "便捷功能", "跳转健康界面", System.currentTimeMillis() + "", "1", "click", "健康管理", "click");
                    // Switches the host to tab 4 instead of starting a new activity.
                    activity.showViewWithType(4);
                    activity.selectFragment(4);
                }
                break;
            case R.id.ll_sign:
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "便捷功能", "发送签到请求", System.currentTimeMillis() + "", "1", "click", "签到", "click");
                if (user != null) {
                    // Today's key is recomputed at tap time, so a screen left open past midnight
                    // signs for the new day. A second tap on the same day stops at the toast
                    // without sending a request. The point-info result then drives updateSignView
                    // through mHandler.
                    calendar = Calendar.getInstance();
                    newDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    String signDate = ApplicationSharedPreferences.getSignDate();
                    if (newDate.equals(signDate)) {
                        ToastUtil.toast(activity, "您已签到");
                        return;
                    }
                    accountOp.getPointInfo();
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.ll_neiqing:
                if (user != null) {
                    String url2 = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/zhanyezhushou/neiQinModule/index.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "营销天地", url2, System.currentTimeMillis() + "", "1", "click", "个险业绩查询", "click");
                    // isManager and branchCode are copied into fields and appended as query
                    // parameters; string concatenation appends a null value as the text null.
                    isManager = user.getIsManager();
                    branchCode = user.getBranchCode();
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url2 + "?isManager=" + isManager + "&branchCode=" + branchCode, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.ll_all_policy:
                if (user != null) {
                    String urlAll = BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", urlAll, System.currentTimeMillis() + "", "1", "click", "全部保单", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, urlAll, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.ll_safe_guard:
                if (user != null) {
                    String urlSafe = BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0&queryType=isValid_Y";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", urlSafe, System.currentTimeMillis() + "", "1", "click", "保障中", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, urlSafe, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.ll_no_effective:
                if (user != null) {
                    String urlNo = BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0&queryType=isValid_N";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", urlNo, System.currentTimeMillis() + "", "1", "click", "已失效", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, urlNo, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.ll_wait_continu:
                if (user != null) {
                    String waitUrl = "";
                    waitUrl = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/order/continue.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", waitUrl, System.currentTimeMillis() + "", "1", "click", "待续保", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, waitUrl, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.tv_query_all_policy:
                if (user != null) {
                    String url1 = BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务", url1, System.currentTimeMillis() + "", "1", "click", "查看全部保单", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url1, "3");
                } else {
                    ToastUtil.toast(activity, "对不起，请先登录");
                }
                break;
            case R.id.id_textview_my_jifen_activity://更多积分活动
                if (user != null) {
                    String url1 = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/point/index/index.html";
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "积分服务", url1, System.currentTimeMillis() + "", "1", "click", "更多积分活动", "click");
                    BrowerX5Activity.gotoBrowerX5Activity(activity, url1, "3");
                } else {
                    LoginActivity.gotoLoginActivity(activity);
                }
                break;
            case R.id.iv_image_user_head:
                if (user != null) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "我的头部", "跳转用户信息界面", System.currentTimeMillis() + "", "1", "click", "头像", "click");
                    // Types 2 and 6 open the clerk info screen; type 1 and every other type open
                    // the client info screen.
                    if ("1".equals(user.getUserType())) {
                        ClientUserInfoActivity.gotoActivity(activity);
                    } else if ("2".equals(user.getUserType()) || "6".equals(user.getUserType()))
                    {
                        ClerkUserInfoActivity.gotoActivity(activity);
                    } else
                    {
                        ClientUserInfoActivity.gotoActivity(activity);
                    }
                } else {
                    LoginActivity.gotoLoginActivity(activity);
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
            case R.id.ll_madels://勋章徽章
                BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/activity/2019/medal/html/index.html", "3");
                break;
            case R.id.ll_my_lxdh://联系电话
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "实用工具", "弹窗", System.currentTimeMillis() + "", "1", "click", "联系电话", "click");
                showCallingDialog();
                break;
            case R.id.ll_my_health_walk://健康走
                // Does nothing until a walk status result has supplied a non-empty path.
                if (!TextUtils.isEmpty(healthUrl)) {
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(activity, BaseConstant.PROXY_IP_HEAD + healthUrl, "3", "我的");
                }
                break;
            default:
                ToastUtil.toast("敬请期待");
                break;
        }
    }

    /**
     * Fills the shared service-call layout with the follow text: the id_button_ok view is labelled
     * as the go button and id_button_cannel as cancel. Both buttons share one listener, which
     * dismisses the dialog and clears its reference. The go button opens the app only for a
     * logged-in user and otherwise sends the user to login.
     */
    private void showWeiXinDialog() {
        final AlertDialog weiXinDialog = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);

        Window window = weiXinDialog.getWindow();
        class PopupClickListener implements View.OnClickListener {
            AlertDialog popupWindow;

            public PopupClickListener(AlertDialog popWin) {
                this.popupWindow = popWin;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_button_cannel://取消
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                    case R.id.id_button_ok://去微信
                        if (user != null) {
                            openWeiXin(activity);
                        } else {
                            LoginActivity.gotoLoginActivity(activity);
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                }
            }
        }

        TextView tvContent = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView tvTitle = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView btCannel = (TextView) window.findViewById(R.id.id_button_ok);
        TextView btDail = (TextView) window.findViewById(R.id.id_button_cannel);
        tvTitle.setText("关注微信");
        tvContent.setText(Html.fromHtml("微信号<font color=#9C2D33><b>S00000</b></font>已经复制，请在微信里粘贴并搜索，更多精彩内容等你发现！"));
        btDail.setText("取消");
        btCannel.setText("去微信");
        PopupClickListener listener = new PopupClickListener(weiXinDialog);
        btCannel.setOnClickListener(listener);
        btDail.setOnClickListener(listener);
    }

    /**
     * Same layout and listener pattern as the follow dialog, but confirming starts an ACTION_DIAL
     * intent through the activity with the hotline from the text. That intent opens the dialler
     * and does not place the call.
     */
    private void showTipDialog() {
        final AlertDialog videoDailog = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);

        Window window = videoDailog.getWindow();

        class PopupClickListener implements View.OnClickListener {
            AlertDialog popupWindow;

            public PopupClickListener(AlertDialog popWin) {
                this.popupWindow = popWin;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_button_cannel://取消
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                    case R.id.id_button_ok://确定
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0199"));
                        activity.startActivity(intent);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                }
            }
        }

        TextView tvContent = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView tvTitle = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView btCannel = (TextView) window.findViewById(R.id.id_button_ok);
        TextView btDail = (TextView) window.findViewById(R.id.id_button_cannel);
        tvTitle.setText("温馨提示");
        btDail.setText("取消");
        btCannel.setText("拨号");
        tvContent.setText("您好，有任何疑问欢迎致电示例保险公司全国统一客服热线400-555-0199，谢谢！");
        PopupClickListener listener = new PopupClickListener(videoDailog);
        btCannel.setOnClickListener(listener);
        btDail.setOnClickListener(listener);
    }

    /**
     * Shows PHONE_NUMBER and dials it with ACTION_DIAL on confirm, started through the fragment's
     * own startActivity rather than through the activity; the title keeps whatever text the layout
     * defines.
     */
    private void showCallingDialog() {
        final AlertDialog callDailog = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);

        Window window = callDailog.getWindow();

        class PopupClickListener implements View.OnClickListener {
            AlertDialog popupWindow;

            public PopupClickListener(AlertDialog popWin) {
                this.popupWindow = popWin;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_button_cannel://取消
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                    case R.id.id_button_ok://确定
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUMBER));
                        startActivity(intent);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        popupWindow = null;
                        break;
                }
            }
        }

        TextView tvContent = (TextView) window.findViewById(R.id.id_textview_tel_info);
        TextView tvTitle = (TextView) window.findViewById(R.id.id_textview_title_text);
        TextView btCannel = (TextView) window.findViewById(R.id.id_button_ok);
        TextView btDail = (TextView) window.findViewById(R.id.id_button_cannel);
        btDail.setText("取消");
        btCannel.setText("确认");
        tvContent.setText(PHONE_NUMBER);
        PopupClickListener listener = new PopupClickListener(callDailog);
        btCannel.setOnClickListener(listener);
        btDail.setOnClickListener(listener);
    }


    private ModulesOpInterface modulesOpInterface;

    /**
     * Builds the module request facade and asks for member items only when the application has a
     * module version and ModuleOp's flagMemberItems is false. The answer arrives as a module
     * update event for memberItems, which reloads the grids.
     */
    @Override
    public void initEventListener() {
        modulesOpInterface = (ModulesOpInterface) LocalProxy.newInstance(new ModulesHttpPostOp(getActivity()), getActivity());
        if (application.getModuleVersion() != null && !ModuleOp.getIntance().flagMemberItems) {
            modulesOpInterface.getResourceModuleDate("memberItems", application.getModuleVersion().getMemberItems());
        }
    }

    /**
     * Re-reads the user and, when logged in, fires the info, medal, policy count, continuation
     * count and walk status requests; each answer is handled in actionPerformed. When logged out,
     * it hides the training and walk cards. showDiag runs last in both cases.
     */
    private void refreashData() {
        if (application != null)
            user = application.getUser_2();
        if (user != null) {
            accountOp.getMyInfo(user);
            accountOp.getUserMadels();
            accountOp.getPolicyNum();
            accountOp.getContinuePolicysNum();
            accountOp.getJxWalkStatus();//健康走

            //查询训练计划
            if ("Y".equals(user.getIsAuthentication()) || !TextUtils.isEmpty(user.getBranchCode())) {
                if (TextUtilsAll.isEmpty(user.getEmplId())) {
                    ToastUtil.toast("queryTrainingList EmplId is null");
                } else
                    accountOp.queryTrainingListByEmpNo(user.getEmplId(), 1, 1, "recently", "myFragment", "refreshData", "2");
            } else {
                if (user != null && (!TextUtils.isEmpty(user.getEmpNo()) &&
                        "2".equals(user.getUserType())
                        || "6".equals(user.getUserType()) && "Y".equals(user.getIsBinded()))) {
                    if (TextUtilsAll.isEmpty(user.getEmpNo())) {
                        ToastUtil.toast("queryTrainingList EmpNo is null");
                    } else
                        accountOp.queryTrainingListByEmpNo(user.getEmpNo() + "-" + user.getMobile(), 1, 1, "recently", "myFragment", "refreshData", "1");
                } else if ("Y".equals(user.getIsValidRecruit())) {
                    if (TextUtilsAll.isEmpty(user.getMobile())) {
                        ToastUtil.toast("queryTrainingList Mobile is null");
                    } else
                        accountOp.queryTrainingListByEmpNo(user.getMobile(), 1, 1, "recently", "myFragment", "refreshData", "3");
                } else {
                    findView(R.id.ll_my_train).setVisibility(View.GONE);
                }
            }
        } else {
            findView(R.id.ll_my_train).setVisibility(View.GONE);
            findView(R.id.ll_my_health_walk).setVisibility(View.GONE);
        }
        showDiag();
    }

    /**
     * Receives each event posted on the EventsHandler bus while registered, and ignores types that
     * fall through to default. A logout re-runs refreashData, and a user info update only queries
     * the medals again.
     */
    @Override
    public void actionPerformed(ActionEvent theEvent) {
        switch (theEvent.getEventType()) {
            case LoginEvent.LOGOUT_STATUS_UPDATE_EVENT://退出
                LorviRelLog.logError("LOGOUT_STATUS_UPDATE_EVENT mMyFragment");
                refreashData();
                break;
            case LoginEvent.USER_INFO_STATUS_UPDATE_EVENT://更新用户信息
                LorviRelLog.logError("USER_INFO_STATUS_UPDATE_EVENT mMyFragment");
                if (accountOp != null) {
                    accountOp.getUserMadels();
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_MY_INFO_FINISH://获取用户信息
                GetMyInfoEvent getMyInfoEvent = (GetMyInfoEvent) theEvent;
                LorviRelLog.logError("MyFragment  GetMyInfoEvent");
                // A successful info response replaces both the field and the application copy
                // before initData redraws, so the read of application inside initData sees the new
                // user.
                if (getMyInfoEvent.isOk) {
                    user = getMyInfoEvent.getUser();
                    application.setUser(getMyInfoEvent.getUser());
                    initData();
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_GET_JX_WALK_RESULT://健康走状态
                GetJxWalkStatusEvent getJxWalkStatusEvent = (GetJxWalkStatusEvent) theEvent;
                LorviRelLog.logInfo("GetJxWalkStatusEvent  --");
                if (getJxWalkStatusEvent.isOk) {
                    // A successful status with a run URL stores the path and shows the walk row;
                    // an empty URL or a failed request hides the row.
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
            case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT://模块更新成功
                // Only the memberItems module set reloads the grids here; any other module name is
                // ignored.
                switch (((ModuleUpdateFinishEvent) theEvent).mainModule.getMainModuleName()) {
                    case "memberItems":
                        getModuleDateFromDb();
                        break;
                    default:
                        break;
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_GET_MADELS_COUNT_FINISH://查询用户的勋章数量、头像等信息
                GetUserMadelsEvent getUserMadelsEvent = (GetUserMadelsEvent) theEvent;
                if (getUserMadelsEvent.isOk) {
                    // The picture path is stored in a field first because updateMadelsCount reads
                    // userPicture, not the message; only the count travels in msg.obj.
                    userPicture = getUserMadelsEvent.userPicture;
                    Message msg = Message.obtain();
                    msg.what = UPDATE_MADELS_COUNTS_VIEW;
                    msg.obj = getUserMadelsEvent.madelsCounts;
                    mHandler.sendMessage(msg);

                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_SALECOUNT_FINISH:
                GetSaleCountEvent getSaleCountEvent = (GetSaleCountEvent) theEvent;
                if (getSaleCountEvent.isOk && "Y".equals(getSaleCountEvent.flag)) {
                    // Only logs the sale count; nothing on screen changes.
                    LorviRelLog.e("sino", "GetSaleCountEvent  saleCountList=" + getSaleCountEvent.saleCount);

                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_POINT_INFO_FINISH:
                GetPointInfoEvent getPointInfoEvent = (GetPointInfoEvent) theEvent;
                // Only a successful result with flag Y moves the sign flow forward; otherwise the
                // button stays unsigned and no date is stored.
                if (getPointInfoEvent.isOk && "Y".equals(getPointInfoEvent.flag)) {
                    Message msg = Message.obtain();
                    msg.what = UPDATE_SIGN_VIEW;
                    msg.obj = getPointInfoEvent.balancePoint;
                    mHandler.sendMessage(msg);
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_POLICY_NUM_FINISH:
                GetPolicyNumEvent getPolicyNumEvent = (GetPolicyNumEvent) theEvent;
                if (getPolicyNumEvent.isOk) {
                    // The event fields are passed as the valid, invalid and total counts, in the
                    // parameter order of updatePolicyNum.
                    updatePolicyNum(getPolicyNumEvent.isValid_YSum, getPolicyNumEvent.isValid_NSum, getPolicyNumEvent.all);
                } else {
                    ToastUtil.toast(activity, getPolicyNumEvent.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_QUERY_TAX_STATEMENT_FINISH:
                QueryTaxStatementEvent queryTaxStatementEvent = (QueryTaxStatementEvent) theEvent;
                if (queryTaxStatementEvent.isOk) {
                    // Show types 0 and 1 both show a bind-first toast before opening the returned
                    // path, type 2 opens it without a toast, and any other type does nothing.
                    if ("0".equals(queryTaxStatementEvent.showType)) {
                        ToastUtil.toast("请先绑定基本信息并添加保单");
                        BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + queryTaxStatementEvent.gotoUrl, "3");
                    } else if ("1".equals(queryTaxStatementEvent.showType)) {
                        ToastUtil.toast("请先绑定基本信息并添加保单");
                        BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + queryTaxStatementEvent.gotoUrl, "3");
                    } else if ("2".equals(queryTaxStatementEvent.showType)) {
                        BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + queryTaxStatementEvent.gotoUrl, "3");

                    }
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_CONTINUE_POLICY_FINISH:
                GetContinuePolicysNumEvent getContinuePolicysNumEvent = (GetContinuePolicysNumEvent) theEvent;
                if (getContinuePolicysNumEvent.isOk) {
                    // An empty continuation sum shows 0; a failed request keeps the previous value
                    // and shows the server message as a toast.
                    if (TextUtils.isEmpty(getContinuePolicysNumEvent.continueSum)) {
                        tv_wait_continu.setText("0");
                    } else {
                        tv_wait_continu.setText(getContinuePolicysNumEvent.continueSum);
                    }
                } else {
                    ToastUtil.toast(activity, getContinuePolicysNumEvent.message);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_QUERY_TRAINING_LIST_RESULT:
                QueryTrainingListByEmpNoEvent queryTrainingListByTypeEvent = (QueryTrainingListByEmpNoEvent) theEvent;
                if (queryTrainingListByTypeEvent.isOk) {
                    showMyTrain(queryTrainingListByTypeEvent.peopleTrains, queryTrainingListByTypeEvent.hasTraining);
                } else {
                    // A failed training query shows its message as a toast and hides the card.
                    ToastUtil.toast(queryTrainingListByTypeEvent.message);
                    findView(R.id.ll_my_train).setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The card is shown only when hasTraining is Y. The first training in the list supplies the
     * title and, when present, the start time, which is read as epoch milliseconds and formatted
     * down to the minute. A non-numeric value shows 数据异常 instead, and a null or empty list shows
     * the no-data text.
     */
    private void showMyTrain(ArrayList<PeopleTrain> peopleTrainArrayList, String hasTraining) {
        if ("Y".equals(hasTraining)) {
            findView(R.id.ll_my_train).setVisibility(View.VISIBLE);
            if (peopleTrainArrayList != null && peopleTrainArrayList.size() > 0) {
                findView(R.id.tv_my_train_no_data).setVisibility(View.GONE);
                findView(R.id.ll_my_train_content).setVisibility(View.VISIBLE);
                tv_my_train_title.setText(peopleTrainArrayList.get(0).getTrainName());
                if (!TextUtils.isEmpty(peopleTrainArrayList.get(0).getStartDate())) {
                    try {
                        String startDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Long.parseLong(peopleTrainArrayList.get(0).getStartDate()));
                        tv_my_train_time.setText(startDate);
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

    /**
     * Each empty or null count shows 0 instead of a blank field.
     */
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
     * Keeps the first three and last four characters with four asterisks between them, so
     * 12345678901 becomes 123****8901. Input that is empty or 6 characters or fewer yields an
     * empty string. At 7 characters the kept parts cover every digit: 1234567 becomes 123****4567.
     */
    private String dealMyMobileNo(String mobile) {
        String no = "";
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            no = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        return no;
    }

    /**
     * 跳转微信
     * com.tencent.mm 是微信的包名
     * com.tencent.mm.ui.LauncherUI
     * 是微信的启动页
     */
    public static void openWeiXin(Context context) {
        // Starts the named package's launcher activity in a new task; FLAG_ACTIVITY_NEW_TASK lets
        // this work when the context is not an activity. The clipboard is written only after the
        // start returns, because a missing app throws ActivityNotFoundException first, which leads
        // to the install toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = "示例保险公司";
            myClipboard.setText(text);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.toast(context, "检查到您手机没有安装微信，请安装后使用该功能！");
        }
    }

    /**
     * Returns at once if the badge view has not been bound yet. Otherwise it hides the badge, then
     * shows the stored order count for the user id only when that count is above 0.
     */
    private void showMyPoints() {
        if (tvMyPoints == null) return;
        tvMyPoints.setVisibility(View.GONE);

        if (user != null && user.getUserId() != null) {
            int count = ApplicationSharedPreferences.getOrderCount(user.getUserId());
            if (count > 0) {
                tvMyPoints.setText(count + "");
                tvMyPoints.setVisibility(View.VISIBLE);
            }
        }
    }
}
