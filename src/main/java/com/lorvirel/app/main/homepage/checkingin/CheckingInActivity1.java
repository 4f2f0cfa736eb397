/*
 * Runs a daily attendance screen with a morning and an evening punch. A server time reply seeds a
 * local clock, which a background thread advances once a second through the main-thread handler.
 * The AMap client supplies one location fix per request, and the account service supplies today's
 * record and punch windows. Replies come back to actionPerformed as events: the record fills the
 * two punch rows and the windows, the server time starts the clock, and a punch reply marks a row
 * done. A punch is sent only when location, group and address ids and the clock are all known and
 * the current hour and minute fall inside that punch's window.
 */
package com.lorvirel.app.main.homepage.checkingin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.Checking;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.AppAttendancePunchEvent;
import com.lorvirel.app.main.account.event.AppAttendanceRecordingEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.event.ServerTimeEvent;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen state is split between views and fields. The two flags gate the punch buttons, the Date
 * fields hold the punch windows, and currentSecond is the running clock in epoch milliseconds.
 */
public class CheckingInActivity1 extends BaseActivity {
    private ImageView iv_am_check, iv_pm_check;
    private TextView tv_pm_check_time, tv_am_check_time;
    private TextView tv_pm_check_address, tv_am_check_address;
    private TextView tv_am_time, tv_pm_time;
    private TextView tv_address, tv_sele_address;
    private TextView tv_epName;
    /**
     * format0 is rebuilt on every tick as HH:mm:ss. format1 is HH:mm and serves both to show punch
     * times and to parse window bounds, so its pattern sets the minute-level granularity of every
     * window check.
     */
    private SimpleDateFormat format0, format1;
    private LinearLayout ll_huiyi,ll_data;
    private RelativeLayout rl_daka;

    private User user;
    private AccountOpInterface accountOp;
    private Checking checking;
    /**
     * Before any record arrives, only the morning punch is allowed. updateView sets both flags to
     * true, and each one turns false once its row is shown as done.
     */
    private boolean amCanCheck = true, pmCanCheck = false;
    /**
     * groupId comes from the attendance record; address is the reverse-geocoded text of the latest
     * successful fix.
     */
    private String groupId, address;
    private String addressId;
    private String traineeType;
    private Date nowTime;
    /**
     * Holds epoch milliseconds of the server-seeded clock. It stays null until a server time
     * string parses successfully.
     */
    private Long currentSecond;
    /**
     * What codes for handler messages; 0x01 is the per-second tick posted by TimeThread.
     */
    private final static int CHECKING_FINISH = 0x10;
    private final static int GET_TIME_FINISH = 0x08;
    /**
     * Parsed from "HH:mm" strings, so each one sits on the epoch day in the default time zone and
     * carries only a time of day.
     */
    private Date date1Start, date1End, date2Start, date2End;
    private Date currentTime;
    private FaceOpInterface faceOp;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, which is where view updates must happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_TIME_FINISH:
                    setCountData((String) msg.obj);
                    break;
                case 0x01:
                    // Advances the local clock by one second per tick. For example, 08:59:59
                    // becomes 09:00:00, and the same text goes to both clock labels.
                    currentSecond = currentSecond + 1000;
                    format0 = new SimpleDateFormat("HH:mm:ss");
                    String str = format0.format(currentSecond);
                    tv_am_time.setText(str);
                    tv_pm_time.setText(str);
                    break;
                case CHECKING_FINISH:
                    // obj is the "AM"/"PM" tag returned by the punch reply. Any other value
                    // changes nothing.
                    String timp = (String) msg.obj;
                    //打卡
                    if ("AM".equals(timp)) {
                        iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                        tv_am_time.setVisibility(View.GONE);
                        amCanCheck = false;
                        // The shown punch time comes from the local clock at the moment the reply
                        // is handled, and the shown address is the last located one, not a value
                        // from the reply.
                        String time2 = format1.format(currentSecond);
                        tv_am_check_time.setText(time2);
                        tv_am_check_time.setVisibility(View.VISIBLE);
                        tv_am_check_address.setText(address);
                        tv_am_check_address.setVisibility(View.VISIBLE);
                    } else if ("PM".equals(timp)) {
                        iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                        tv_pm_time.setVisibility(View.GONE);
                        pmCanCheck = false;
                        String time2 = format1.format(currentSecond);
                        tv_pm_check_time.setText(time2);
                        tv_pm_check_time.setVisibility(View.VISIBLE);
                        tv_pm_check_address.setText(address);
                        tv_pm_check_address.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * 设置时间
     */
    private void setCountData(String serverTimeStr) {
        // With an empty or null reply, the clock is never started and punches report the
        // system-time failure.
        if (TextUtils.isEmpty(serverTimeStr)) return;
        try {
            SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            nowTime = sdf0.parse(serverTimeStr);
            DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.CHINA);
            // Seeds the clock. On a parse failure, the catch below leaves currentSecond unchanged.
            currentSecond = nowTime.getTime();
            // Starts a new ticker on each call; the ticks then arrive at the handler as 0x01
            // messages.
            TimeThread timeThread = new TimeThread();
            timeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a tick about once a second until the screen is destroyed (isAlive turns false in
     * BaseActivity.onDestroy). Views are not touched here because this is not the UI thread.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            // The loop condition is re-read after each one-second sleep. An interrupt is printed
            // and the loop simply continues.
            while (isAlive) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 0x01;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Held so the cancel button in showDialog can dismiss it and clear the reference.
     */
    private AlertDialog myDialog;
    // 对话框提示内容
    public static final String PERMISSION_STORAGE_MSG = "使用打卡需要开启以下权限";
    // 权限的请求id
    public static final int PERMISSION_STORAGE_CODE = 10009;
    // 需要申请的权限
    public  static final String [] PERMISSION_STORAGE = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Despite its name, this checks only ACCESS_COARSE_LOCATION, the single entry in
     * PERMISSION_STORAGE.
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    //参数为权限组
    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    //用于权限的使用
    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    public void initSimple() {
        //如果有权限则不做提示 -true
        if (hasStoragePermission(this)) {
            return;
        }
        // Shows the rationale and asks for the location permission. The @AfterPermissionGranted
        // annotation makes EasyPermissions call this method again once that request code is
        // granted, and the method then returns at the check above.
        EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
    }


    @Override
    public void initViews() {
        // Binds views and builds the location client. startLocation and the handler's use of
        // format1 both depend on what is set here.
        hintTitleView(R.color.transparent);
        tv_address = findView(R.id.tv_address);
        tv_sele_address = findView(R.id.tv_sele_address);
        tv_am_check_time = findView(R.id.tv_am_check_time);
        tv_am_check_address = findView(R.id.tv_am_check_address);
        tv_am_time = findView(R.id.tv_am_time);
        tv_pm_check_time = findView(R.id.tv_pm_check_time);
        tv_pm_check_address = findView(R.id.tv_pm_check_address);
        tv_pm_time = findView(R.id.tv_pm_time);
        iv_am_check = findView(R.id.iv_am_check);
        iv_pm_check = findView(R.id.iv_pm_check);
        tv_epName = findView(R.id.tv_epName);
        ll_huiyi = (LinearLayout) findView(R.id.ll_huiyi);
        rl_daka = (RelativeLayout) findView(R.id.rl_daka);
        ll_data = (LinearLayout) findView(R.id.ll_data);

        // Creates locationClient, which startLocation dereferences, so this must run before
        // initData triggers a fix.
        initLocation();
        format1 = new SimpleDateFormat("HH:mm");

        //验证权限
        initSimple();
    }

    /**
     * Handles taps for all listeners registered in initListener. The two punch branches share the
     * same gates: flag, then location and ids, then clock, then window.
     */
    @Override
    public void viewOnClick(View view) {
        String msg = "";
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.ll_info:
                showDialog();
                break;
            case R.id.ll_calendar:
                msg = "敬请期待！";
                ToastUtil.toast(msg);

                break;
            case R.id.iv_refresh:
                startLocation();
                break;
            case R.id.iv_pm_check://打下班卡
                if (pmCanCheck) {
                    // groupId and addressId come from updateView, while address, latitude and
                    // longitude come from a successful location fix. A missing value from either
                    // source blocks the punch.
                    if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(address)
                            || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(latitude)
                            || TextUtils.isEmpty(longitude)) {
                        msg = "获取定位数据失败";
                        ToastUtil.toast(msg);
                    } else {
                        try {
                            // This unboxes currentSecond. If no server time was parsed, the
                            // NullPointerException is caught below and only printed, so no toast
                            // appears.
                            if (currentSecond>0) {
                                Date date = new Date(currentSecond);
                                String str = format1.format(date);
                                // Reduces the clock to its hour and minute on the epoch day so it
                                // compares against the windows. For example, 17:31:45 becomes
                                // "17:31", and 17:30–18:00 accepts it. Seconds are dropped, so
                                // 18:00:59 still equals the end bound.
                                currentTime = format1.parse(str);
                                if (isEffectiveDate(currentTime, date2Start, date2End)) {
                                    //满足打卡条件,调用打卡接口
                                    accountOp.appAttendancePunch(addressId, groupId, longitude, latitude, address, "PM");
                                    // The wait indicator is closed in actionPerformed when the
                                    // punch reply arrives, whether it succeeds or fails.
                                    showWait();
                                } else {
                                    msg = "对不起，请在规定时间内打卡";
                                    ToastUtil.toast(msg);
                                }
                            } else {
                                msg = "获取系统时间失败";
                                ToastUtil.toast(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    msg = "对不起，现在不能打卡";
                    ToastUtil.toast(msg);
                }
                break;
            case R.id.iv_am_check://打上班卡
                // Mirrors the evening branch, but uses the date1 window and sends "AM".
                if (amCanCheck) {
                    if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(address)
                            || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(latitude)
                            || TextUtils.isEmpty(longitude)) {
                        msg = "获取定位数据失败";
                        ToastUtil.toast(msg);
                    } else {
                        try {
                            if (currentSecond>0) {
                                Date date = new Date(currentSecond);
                                String str = format1.format(date);
                                currentTime = format1.parse(str);
                                // Null window bounds (no record yet, or an updateView that failed
                                // first) throw inside isEffectiveDate and are swallowed by the
                                // catch below.
                                if (isEffectiveDate(currentTime, date1Start, date1End)) {
                                    //满足打卡条件,调用打卡接口
                                    accountOp.appAttendancePunch(addressId, groupId, longitude, latitude, address, "AM");
                                    showWait();
                                } else {
                                    msg = "对不起，请在规定时间内打卡";
                                    ToastUtil.toast(msg);
                                }
                            } else {
                                msg = "获取系统时间失败";
                                ToastUtil.toast(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    msg = "对不起，现在不能打卡";
                    ToastUtil.toast(msg);
                }
                break;
            case R.id.ll_left:
                chargeTitleBar(true);
                break;
            case R.id.ll_right:
                chargeTitleBar(false);
                break;
        }
    }

    /**
     * Switches between the clock-in tab (true) and the meeting tab (false) by swapping title
     * colours, underline colours and which panels are visible.
     */
    private void chargeTitleBar(boolean isleft) {
        if (isleft) {
            ((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(R.color.black));
            findView(R.id.line_left).setBackgroundResource(R.color.text2);
            ((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_right).setBackgroundResource(R.color.white);
            ll_huiyi.setVisibility(View.GONE);
            rl_daka.setVisibility(View.VISIBLE);
            findView(R.id.rl_address).setVisibility(View.VISIBLE);

        } else {
            ((TextView) findView(R.id.tv_left)).setTextColor(getResources().getColor(R.color.titleBar1));
            findView(R.id.line_left).setBackgroundResource(R.color.white);
            ((TextView) findView(R.id.tv_right)).setTextColor(getResources().getColor(R.color.black));
            findView(R.id.line_right).setBackgroundResource(R.color.text2);
            ll_huiyi.setVisibility(View.VISIBLE);
            rl_daka.setVisibility(View.GONE);
            // Every switch to the meeting tab re-sends the four meeting requests. Longitude and
            // latitude are passed as they stand, so they are null until a fix has succeeded.
            findView(R.id.rl_address).setVisibility(View.GONE);
            //查询会议内容
            accountOp.getTrainingByTraineeEmpNo(traineeType);
            //会议签到
            accountOp.addCheckInByLocation(traineeType, "2002038994",longitude,latitude);
            //查询签到记录
            accountOp.queryCheckInRecord("2002038993");
            //查询签到规则
            accountOp.queryCheckInRule("2002038993");
        }


    }


    /**
     * Shows the rule popup only after a record has been loaded. It displays the branch name, the
     * work start–end span and the branch address.
     */
    private void showDialog() {
        if (checking == null) return;
        myDialog = new DialogManager(this).createCommonDialog(R.layout.popup_checking);
        Window window = myDialog.getWindow();
        // A fully transparent background lets only the popup layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

        TextView tv_banrch = (TextView) window.findViewById(R.id.tv_banrch);
        TextView tv_time = (TextView) window.findViewById(R.id.tv_time);
        TextView tv_address = (TextView) window.findViewById(R.id.tv_address);
        ImageView iv_cancel = (ImageView) window.findViewById(R.id.tv_cancel);
        tv_banrch.setText(checking.getBranchName());
        tv_time.setText(checking.getWorkStart() + "-" + checking.getWorkEnd());
        tv_address.setText(checking.getAddressList().getBranchAddress());

        // Dismisses and clears the reference, so the next showDialog builds a fresh dialog.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                myDialog = null;
            }
        });


    }

    /**
     * Works out traineeType and decides whether the user may punch. accountOp is assigned in
     * initListener, so that must already have run.
     */
    @Override
    public void initData() {
        user = ((MainApplication) getApplication()).getUser_2();
        // With no user or no branch code, a valid recruit ("Y") gets "3" and everyone else gets
        // "4"; a branch code gives "2".
        if (user == null || TextUtils.isEmpty(user.getBranchCode())) {
            if (user != null && "Y".equals(user.getIsValidRecruit())) {
                traineeType = "3";
            } else {
                traineeType = "4";
            }
        } else {
            traineeType = "2";
        }
        // Punching is allowed only for userType "2" with a bound, non-empty employee number that
        // starts with "I" and is not "I001". For example, "I123" qualifies, while "I001" or "P123"
        // do not.
        if (user != null && "2".equals(user.getUserType())
                && !TextUtils.isEmpty(user.getEmpNo())
                && "Y".equals(user.getIsBinded())
                && (user.getEmpNo().startsWith("I"))
                && !"I001".equals(user.getEmpNo())
                ) {
            //调用定位
            startLocation();
            //查询打卡记录
            accountOp.appAttendanceRecording();
            if (!TextUtils.isEmpty(user.getEmpName())) {
                tv_epName.setText(user.getEmpName());
            }
            // Overrides whatever the branch-code checks chose, so eligible punchers always send
            // "1" from the meeting tab.
            traineeType = "1";
        } else {
            // Ineligible users never get a location request or an attendance query, and the
            // clock-in area stays hidden.
            String msg = "对不起，您无法使用打卡功能";
            ToastUtil.toast(msg);
            findView(R.id.rl_daka).setVisibility(View.GONE);
        }


    }

    /**
     * Creates the two service proxies and registers this screen for events. Replies from both
     * services arrive later in actionPerformed.
     */
    @Override
    public void initListener() {
        faceOp = (FaceOpInterface) LocalProxy.newInstance(new FaceHttpPostOp(this, this), this);
        // The server time reply comes back as a ServerTimeEvent and seeds the local clock.
        faceOp.serverTime(" 2019-08-06");
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), this);
        // Without this registration, none of the replies would reach actionPerformed.
        EventsHandler.getIntance().registerListener(this);
        findView(R.id.ll_calendar).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.iv_refresh).setOnClickListener(this);
        findView(R.id.iv_pm_check).setOnClickListener(this);
        findView(R.id.iv_am_check).setOnClickListener(this);
        findView(R.id.ll_info).setOnClickListener(this);
        findView(R.id.ll_left).setOnClickListener(this);
        findView(R.id.ll_right).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {


    }

    /**
     * Dispatches service replies by event type. A failed attendance record leaves the screen as it
     * was, and a failed server time leaves the clock unset.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.event_type) {
            case AccountEvent.CLIENT_EVENT_APP_RECORDING_FINISH:
                AppAttendanceRecordingEvent e1 = (AppAttendanceRecordingEvent) event;
                if (e1.isOk) {
                    this.checking = e1.checking;
                    updateView();
                }
                break;
            case AccountEvent.CLIENT_EVENT_APP_CHECK_FINISH:
                AppAttendancePunchEvent e2 = (AppAttendancePunchEvent) event;
                // Closed first so the wait indicator goes away on both success and failure.
                waitClose();
                if (e2.isOk) {
                    ToastUtil.toast("打卡成功");
                    Message message = Message.obtain();
                    message.what = CHECKING_FINISH;
                    message.obj = e2.timp;
                    // Calling handleMessage directly runs the row update right away on the thread
                    // delivering the event, not through the handler's queue.
                    handler.handleMessage(message);
                } else {
                    ToastUtil.toast(e2.message);
                }
                break;
            case FaceEvent.CLIENT_EVENT_SERVER_TIME_FINISH:
                ServerTimeEvent e = (ServerTimeEvent) event;
                if (e.error == 0) {
                    Message message = Message.obtain();
                    message.what = GET_TIME_FINISH;
                    message.obj = e.currentTime;
                    // Also handled synchronously, so setCountData starts the ticker before this
                    // method returns.
                    handler.handleMessage(message);
                }
                break;
        }
    }

    /**
     * Rebuilds both punch rows from the record, then parses the four window bounds. Any failure on
     * the way, such as a missing address list, a non-numeric time or a bad window string, hides
     * the clock-in area.
     */
    private void updateView() {
        if (checking == null) {
            findView(R.id.rl_daka).setVisibility(View.GONE);
            String msg = "获取打卡信息失败";
            ToastUtil.toast(msg);
            return;
        }
        try {
            tv_sele_address.setText("(查看考勤规则) " + checking.getAddressList().getBranchName());
            groupId = checking.getGroupId();
            addressId = checking.getAddressList().getAddressId();
            findView(R.id.rl_daka).setVisibility(View.VISIBLE);
            // Both punches start allowed again, and each one is turned off below once a matching
            // record is found.
            amCanCheck = true;
            pmCanCheck = true;
            // The row a record fills is chosen by its status, not by which list holds it: "S"
            // fills the morning row and "E" fills the evening row. A status that is neither leaves
            // the row as reset.
            if (checking.getDetailListAm() == null && checking.getDetailListpm() == null) {
                //都没有打卡
                iv_am_check.setBackgroundResource(R.drawable.sino_clock_before);
                tv_am_time.setVisibility(View.VISIBLE);
                amCanCheck = true;
                iv_pm_check.setBackgroundResource(R.drawable.sino_clock_after);
                tv_pm_time.setVisibility(View.VISIBLE);
                pmCanCheck = true;
            } else if (checking.getDetailListAm() != null && checking.getDetailListpm() == null) {
                //上午打过卡
                if ("S".equals(checking.getDetailListAm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListAm().getTime());
                    // The record's time string is read as epoch milliseconds and shown as HH:mm.
                    String time = format1.format(dateLong);
                    tv_am_check_time.setText(time);
                    tv_am_check_time.setVisibility(View.VISIBLE);
                    tv_am_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_after);
                    tv_pm_time.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListAm().getStatus())) {
                    // An "E" record in the morning list marks the evening punch done and leaves
                    // the morning punch open.
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListAm().getTime());
                    String time = format1.format(dateLong);
                    tv_pm_check_time.setText(time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);
                    tv_pm_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_before);
                    tv_am_time.setVisibility(View.VISIBLE);
                }

            } else if (checking.getDetailListpm() != null && checking.getDetailListAm() == null) {
                //下午打过卡
                if ("S".equals(checking.getDetailListpm().getStatus())) {
                    // An "S" record in the evening list fills the morning row, following the
                    // status rule.
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListpm().getTime());
                    String time = format1.format(dateLong);
                    tv_am_check_time.setText(time);
                    tv_am_check_time.setVisibility(View.VISIBLE);
                    tv_am_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_after);
                    tv_pm_time.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListpm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListpm().getTime());
                    String time = format1.format(dateLong);
                    tv_pm_check_time.setText(time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);
                    tv_pm_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_before);
                    tv_am_time.setVisibility(View.VISIBLE);
                }

            } else {
                // Both lists are present and each is applied in turn. If both carry the same
                // status, the evening-list record is applied last and its time and address are
                // what remain shown.
                if ("S".equals(checking.getDetailListAm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListAm().getTime());
                    String time = format1.format(dateLong);
                    tv_am_check_time.setText(time);
                    tv_am_check_time.setVisibility(View.VISIBLE);
                    tv_am_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListAm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListAm().getTime());
                    String time = format1.format(dateLong);
                    tv_pm_check_time.setText(time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);
                    tv_pm_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);
                }
                if ("S".equals(checking.getDetailListpm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListpm().getTime());
                    String time = format1.format(dateLong);
                    tv_am_check_time.setText(time);
                    tv_am_check_time.setVisibility(View.VISIBLE);
                    tv_am_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListpm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    Long dateLong = Long.parseLong(checking.getDetailListpm().getTime());
                    String time = format1.format(dateLong);
                    tv_pm_check_time.setText(time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);
                    tv_pm_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);
                }
            }

            // The window strings must be in HH:mm form. If one fails to parse, the bounds before
            // it are already updated and the ones after it keep their old values.
            date1Start = format1.parse(checking.getStartWorkStart());
            date1End = format1.parse(checking.getStartWorkEnd());

            date2Start = format1.parse(checking.getEndWorkStart());
            date2End = format1.parse(checking.getEndWorkEnd());
        }catch (Exception e){
            ToastUtil.toast("数据异常");
            findView(R.id.rl_daka).setVisibility(View.GONE);
        }

    }

    /**
     * 判断当前时间是否在有效期内
     *
     * @param nowTime   当前时间
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Matching either bound exactly counts as inside, so the window is inclusive. For example,
        // with a window of 08:30–09:00, a time of 09:00 returns true here. A window whose start is
        // later than its end matches only at its two bounds.
        if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Strictly between the two bounds. All three dates share the epoch day, so only the time
        // of day decides.
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens this screen from any Context with no extras, since all its data is loaded after
     * creation.
     */
    public static void gotoCheckingInActivity(Context context) {
        Intent intent = new Intent(context, CheckingInActivity1.class);
        context.startActivity(intent);
    }


    //定位客户端
    private AMapLocationClient locationClient = null;
    //定位参数
    private AMapLocationClientOption locationOption = null;

    /**
     * Stored as text built from the fix's doubles and sent as-is with punches and check-ins. They
     * are null until the first successful fix.
     */
    private String longitude;//经度
    private String latitude;//纬度
    /**
     * Receives the single fix started by each startLocation call. Success updates the coordinates,
     * the address and the address label.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    longitude = loc.getLongitude() + "";
                    latitude = loc.getLatitude() + "";
                    address = loc.getAddress();
                    tv_address.setText(address);
                    sb.append("经度：" + loc.getLongitude() + "\n" +
                            " 纬度：" + loc.getLatitude() + "\n" +
                            " 地址：" + address + "\n");
                } else {
                    //定位失败
                    String str = loc.getErrorInfo();
                    // On failure the error text is toasted, and the previous coordinates and
                    // address stay in place, so an earlier fix can still be used for punching.
                    ToastUtil.toast(str);
                }

                //解析定位结果，
                String result = sb.toString();

                // The log line is empty after "定位信息：" when the fix failed, because sb is only
                // filled on success.
                LorviRelLog.logError("定位信息：" + result);
            } else {
                LorviRelLog.logError("定位信息：" + "定位失败，loc is null");
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // Built on the application context, then given the options and the listener. The client
        // only fetches a location when startLocation runs.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds the request settings: high-accuracy mode with network tried before GPS, a 30000
        // ms network timeout, a reverse-geocoded address, and a single fix per start.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        // Single-shot mode is why each refresh tap or initData call yields at most one listener
        // callback.
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is called on the class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * Maps GPS status codes 0 to 4 to readable text. Any other code gives an empty string.
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Clearing the fields after the first call makes any later call do nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the location client before the base class tears down the screen.
        destroyLocation();
        super.onDestroy();
    }

    /**
     * 每个热门产品对应的布局
     */
    private RelativeLayout getHotProductLinearLayout(PeopleTrain mc) {
        // Inflates the item with no parent and returns its root RelativeLayout. The PeopleTrain
        // argument is not read.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.linearlayout_main_hot_product, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.linearlayout_main_hot_product);
        LinearLayout imgLL = (LinearLayout) view.findViewById(R.id.ll_linelayout_hot_product_imageView);
        // The click listener has an empty body, so tapping the item has no effect.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return layout;
    }

    @Override
    public int getRootLayoutId() {
        // The layout inflated for this screen; every findView id used here must exist in it.
        return R.layout.activity_checking_in1;
    }

}
