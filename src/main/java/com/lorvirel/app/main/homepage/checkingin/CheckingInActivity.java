/*
 * Runs the attendance punch screen, where eligible staff clock in (AM slot) and out (PM slot) at a
 * branch. Setup asks for location permission, builds a one-shot location client, requests the
 * server time and loads the day's attendance record. Results come back as events to
 * actionPerformed: server time starts a per-second clock, and the record fills groupId, addressId,
 * the punch windows and the two slot states. A tap on a slot checks those shared fields and the
 * clock against its window before sending a punch. Success then marks that slot done through the
 * handler.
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
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 考勤打卡
 */
public class CheckingInActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public static final int PERMISSION_STORAGE_CODE = 10003;
    /**
     * Rationale text shared by the system request and the settings dialog shown after a denial.
     */
    public static final String PERMISSION_STORAGE_MSG = "开启定位才可进行考勤打卡喔";

    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};


    private FaceOpInterface faceOp;
    private AccountOpInterface accountOp;

    /**
     * currentTime holds only the HH:mm part of the clock when a punch is tapped; nowTime is the
     * parsed server time the clock starts from.
     */
    private Date currentTime, nowTime;
    /**
     * Server clock in epoch milliseconds, null until the server-time event arrives and then moved
     * forward 1000 per tick; punch checks and the shown punch time both read it.
     */
    private Long currentSecond;

    /**
     * sdf1 ("HH:mm", set in initViews) formats shown times and strips dates so that punch times
     * and windows compare as times of day.
     */
    private SimpleDateFormat sdf1;
    private SimpleDateFormat sdf2;

    private TextView tv_address, tv_sele_address;
    private ImageView iv_am_check, iv_pm_check;
    private TextView tv_am_check_time, tv_pm_check_time, tv_am_check_address, tv_pm_check_address, tv_am_time, tv_pm_time;
    private TextView tv_epName;

    private User user;

    /**
     * Slot gates: before the record arrives only AM is open; updateView reopens both and closes
     * them from the record, and CHECKING_FINISH closes one after a successful punch.
     */
    private boolean amCanCheck = true;
    private boolean pmCanCheck = false;

    /**
     * Coordinates and address come from the location listener, groupId and addressId from
     * updateView; a punch needs all five non-empty.
     */
    private String longitude, latitude, address, addressId, groupId;
    private Checking checking;

    /**
     * Punch windows parsed with sdf1 from the record, so each sits on the epoch date; AM uses
     * date1*, PM uses date2*. They stay null until a record parses.
     */
    private Date date1Start, date1End, date2Start, date2End;
    private AlertDialog myDialog;

    /**
     * Message codes for the handler; code 1 is the per-second clock tick.
     */
    private static final int GET_TIME_FINISH = 8;
    private static final int CHECKING_FINISH = 16;

    /**
     * Built with the no-arg constructor while the activity is constructed, so it uses that
     * thread's looper and queued ticks from TimeThread update views there. GET_TIME_FINISH and
     * CHECKING_FINISH are delivered by calling handleMessage directly, so they run at once inside
     * actionPerformed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick moves the server clock forward one second locally instead of
                    // asking the server again; the same text goes to both live clocks.
                    currentSecond = currentSecond + 1000;
                    sdf2 = new SimpleDateFormat("HH:mm:ss");
                    String time = sdf2.format(currentSecond);
                    tv_am_time.setText(time);
                    tv_pm_time.setText(time);
                    break;
                case GET_TIME_FINISH:
                    String sd = (String) msg.obj;
                    setCountData(sd);
                    break;
                case CHECKING_FINISH:
                    String timp = (String) msg.obj;
                    if ("AM".equals(timp)) {
                        iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                        tv_am_time.setVisibility(View.GONE);
                        amCanCheck = false;
                        // The shown punch time is the local clock when the success event is
                        // handled, and the address is the latest location fix, not values returned
                        // with the event.
                        String am_checkTime = sdf1.format(currentSecond);
                        tv_am_check_time.setText(am_checkTime);
                        tv_am_check_time.setVisibility(View.VISIBLE);
                        tv_am_check_address.setText(address);
                        tv_am_check_address.setVisibility(View.VISIBLE);
                    } else if ("PM".equals(timp)) {
                        iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                        tv_pm_time.setVisibility(View.GONE);
                        pmCanCheck = false;
                        String pm_checkTime = sdf1.format(currentSecond);
                        tv_pm_check_time.setText(pm_checkTime);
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
     * Empty input returns early and leaves currentSecond null, so later punches cannot pass the
     * time check. A string whose time part is 08:30:15 sets currentSecond to that instant, and the
     * first tick then shows 08:30:16; a parse failure is only printed.
     */
    private void setCountData(String sd) {
        if (TextUtils.isEmpty(sd)) {
            return;
        }

        try {
            // Parsed in the default time zone, the same zone sdf1 uses, so the clock and the punch
            // windows line up.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            nowTime = sdf.parse(sd);

            DateFormat.getDateInstance(DateFormat.FULL, Locale.CHINA);
            currentSecond = nowTime.getTime();
            new TimeThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one tick each second until the screen is destroyed (isAlive turns false in
     * BaseActivity.onDestroy). An interrupt is only logged and the loop goes on. Every call to
     * setCountData starts another one of these threads.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (isAlive);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_checking_in;
    }

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);

        tv_address = (TextView) findView(R.id.tv_address);
        tv_sele_address = (TextView) findView(R.id.tv_sele_address);

        tv_am_check_time = (TextView) findView(R.id.tv_am_check_time);
        tv_am_check_address = (TextView) findView(R.id.tv_am_check_address);
        tv_am_time = (TextView) findView(R.id.tv_am_time);

        tv_pm_check_time = (TextView) findView(R.id.tv_pm_check_time);
        tv_pm_check_address = (TextView) findView(R.id.tv_pm_check_address);
        tv_pm_time = (TextView) findView(R.id.tv_pm_time);

        iv_am_check = (ImageView) findView(R.id.iv_am_check);
        iv_pm_check = (ImageView) findView(R.id.iv_pm_check);

        tv_epName = (TextView) findView(R.id.tv_epName);

        // The permission request comes before the location client is built; location itself starts
        // only from initData or the refresh button.
        initSimple();
        initLocation();

        // sdf1 must exist before updateView or any punch runs, since both format and parse with
        // it.
        sdf1 = new SimpleDateFormat("HH:mm");
    }

    @Override
    public void initEventListener() {

    }

    /**
     * Each failing branch sets ret and msg, and one toast is shown at the end; branches that send
     * a punch show the wait dialog instead.
     */
    @Override
    public void viewOnClick(View view) {
        boolean ret = false;
        String msg = "";
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.ll_info:
                showDialog();
                break;
            case R.id.ll_calendar:
                // The calendar entry only shows a placeholder toast.
                ret = true;
                msg = "敬请期待！";
                break;
            case R.id.iv_refresh:
                startLocation();
                break;
            case R.id.iv_am_check:
                if (amCanCheck) {

                    // Fields from the location fix and from the record are checked together, so a
                    // missing record and a failed fix give the same message.
                    if (TextUtils.isEmpty(groupId)
                            || TextUtils.isEmpty(address)
                            || TextUtils.isEmpty(addressId)
                            || TextUtils.isEmpty(latitude)
                            || TextUtils.isEmpty(longitude)) {
                        ret = true;
                        msg = "获取定位数据失败";
                    } else {
                        try {
                            // If the server time never arrived, currentSecond is null, unboxing
                            // throws, the catch only prints it, and no toast appears.
                            if (currentSecond > 0) {
                                Date longDate = new Date(currentSecond);
                                // Formatting and re-parsing with HH:mm drops the date, so
                                // currentTime lands on the same epoch day as the windows. A clock
                                // at 08:45:30 becomes 08:45 and falls inside an 08:00–09:00
                                // window.
                                String time = sdf1.format(longDate);
                                currentTime = sdf1.parse(time);

                                if (isEffectiveDate(currentTime, date1Start, date1End)) {
                                    String timp = "AM";

                                    // The outcome arrives later as CLIENT_EVENT_APP_CHECK_FINISH
                                    // in actionPerformed, which closes the wait dialog and carries
                                    // "AM" back as timp.
                                    accountOp.appAttendancePunch(addressId, groupId, longitude, latitude, address, timp);

                                    showWait();
                                } else {
                                    ret = true;
                                    msg = "对不起，请在规定时间内打卡";
                                }
                            } else {
                                ret = true;
                                msg = "获取系统时间失败";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ret = true;
                    msg = "对不起，现在不能打卡";
                }
                break;
            case R.id.iv_pm_check:
                // Mirrors the AM branch, but with pmCanCheck, the date2 window and "PM" as the
                // slot tag.
                if (pmCanCheck) {

                    if (TextUtils.isEmpty(groupId)
                            || TextUtils.isEmpty(address)
                            || TextUtils.isEmpty(addressId)
                            || TextUtils.isEmpty(latitude)
                            || TextUtils.isEmpty(longitude)) {
                        ret = true;
                        msg = "获取定位数据失败";
                    } else {
                        try {
                            if (currentSecond > 0) {
                                Date longDate = new Date(currentSecond);
                                String time = sdf1.format(longDate);
                                currentTime = sdf1.parse(time);

                                if (isEffectiveDate(currentTime, date2Start, date2End)) {
                                    String timp = "PM";
                                    accountOp.appAttendancePunch(addressId, groupId, longitude, latitude, address, timp);

                                    showWait();
                                } else {
                                    ret = true;
                                    msg = "对不起，请在规定时间内打卡";
                                }
                            } else {
                                ret = true;
                                msg = "获取系统时间失败";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ret = true;
                    msg = "对不起，现在不能打卡";
                }
                break;
        }

        if (ret) {
            ToastUtil.toast(msg);
        }
    }

    /**
     * Does nothing until a record is loaded; getAddressList must be non-null, as the branch
     * address is read from it.
     */
    private void showDialog() {
        if (checking == null) {
            return;
        }

        // The dialog is kept in myDialog so the cancel button can dismiss it; cancel also clears
        // the field.
        myDialog = new DialogManager(this).createCommonDialog(R.layout.popup_checking);
        Window window = myDialog.getWindow();
        // A fully transparent window background leaves only the popup layout's own drawing
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        TextView tv_banrch = (TextView) window.findViewById(R.id.tv_banrch);
        TextView tv_time = (TextView) window.findViewById(R.id.tv_time);
        TextView tv_address = (TextView) window.findViewById(R.id.tv_address);
        ImageView tv_cancel = (ImageView) window.findViewById(R.id.tv_cancel);

        tv_banrch.setText(checking.getBranchName());
        tv_time.setText(checking.getWorkStart() + "-" + checking.getWorkEnd());
        tv_address.setText(checking.getAddressList().getBranchAddress());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }

                myDialog = null;
            }
        });
    }

    @Override
    public void initData() {
        // Eligible users have userType "2", are bound ("Y"), and have an employee number that
        // starts with "I" but is not "I001". So "I002" passes while "I001" and "E005" fail. Only
        // eligible users start location and load the record; everyone else gets a toast and a
        // hidden punch area.
        user = ((MainApplication) this.getApplication()).getUser_2();
        if (user != null
                && "2".equals(user.getUserType())
                && !TextUtils.isEmpty(user.getEmpNo())
                && "Y".equals(user.getIsBinded())
                && user.getEmpNo().startsWith("I") && !"I001".equals(user.getEmpNo())) {
            startLocation();

            // Needs accountOp, which initListener sets; the reply arrives as
            // CLIENT_EVENT_APP_RECORDING_FINISH and leads to updateView.
            accountOp.appAttendanceRecording();

            if (!TextUtils.isEmpty(user.getEmpName())) {
                tv_epName.setText(user.getEmpName());
            }
        } else {
            ToastUtil.toast("对不起，您无法使用打卡功能");
            findView(R.id.rl_daka).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Both ops are wrapped by LocalProxy with this activity, and their results come back as
        // events to actionPerformed once the activity is registered below.
        faceOp = (FaceOpInterface) LocalProxy.newInstance(new FaceHttpPostOp(this, this), this);

        String dataTime = " 2019-08-06";
        // Requests the server time with a fixed string; the CLIENT_EVENT_SERVER_TIME_FINISH reply
        // starts the clock.
        faceOp.serverTime(dataTime);

        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), CheckingInActivity.this);
        // Without this registration actionPerformed never receives the punch, record or time
        // results.
        EventsHandler.getIntance().registerListener(this);

        findView(R.id.ll_calendar).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.iv_refresh).setOnClickListener(this);
        findView(R.id.iv_pm_check).setOnClickListener(this);
        findView(R.id.iv_am_check).setOnClickListener(this);
        findView(R.id.ll_info).setOnClickListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Message msg;
        switch (event.event_type) {
            case AccountEvent.CLIENT_EVENT_APP_CHECK_FINISH:
                AppAttendancePunchEvent punchEvent = (AppAttendancePunchEvent) event;
                waitClose();
                if (punchEvent.isOk) {
                    ToastUtil.toast("打卡成功");
                    msg = Message.obtain();
                    msg.what = CHECKING_FINISH;
                    msg.obj = punchEvent.timp;
                    // Called directly rather than queued, so the slot is marked done before
                    // actionPerformed returns.
                    handler.handleMessage(msg);
                } else {
                    ToastUtil.toast(punchEvent.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_APP_RECORDING_FINISH:
                AppAttendanceRecordingEvent recordingEvent = (AppAttendanceRecordingEvent) event;
                // A failed reply leaves checking and the view as they were, because updateView is
                // not called.
                if (recordingEvent.isOk) {
                    checking = recordingEvent.checking;

                    updateView();
                }
                break;
            case FaceEvent.CLIENT_EVENT_SERVER_TIME_FINISH:
                ServerTimeEvent timeEvent = (ServerTimeEvent) event;
                // A non-zero error leaves the clock unstarted, so punches stay blocked by the time
                // check.
                if (timeEvent.error == 0) {
                    msg = Message.obtain();
                    msg.what = GET_TIME_FINISH;
                    msg.obj = timeEvent.currentTime;
                    handler.handleMessage(msg);
                }
                break;
        }
    }

    /**
     * Null record hides the punch area. Status "S" always fills the AM slot and "E" the PM slot,
     * whichever detail entry carries it; other statuses leave that slot open. Any exception
     * (missing address list, non-numeric time, bad window) toasts and hides the punch area.
     */
    private void updateView() {
        if (checking == null) {
            findView(R.id.rl_daka).setVisibility(View.GONE);
            ToastUtil.toast("获取打卡信息失败");
            return;
        }

        try {
            tv_sele_address.setText("(查看考勤规则) " + checking.getAddressList().getBranchName());

            groupId = checking.getGroupId();
            addressId = checking.getAddressList().getAddressId();

            findView(R.id.rl_daka).setVisibility(View.VISIBLE);

            // Both slots reopen on every refresh; the branches below only close them.
            amCanCheck = true;
            pmCanCheck = true;
            // Four cases follow: no detail entries, AM entry only, PM entry only, or both.
            if (checking.getDetailListAm() == null && checking.getDetailListpm() == null) {
                iv_am_check.setBackgroundResource(R.drawable.sino_clock_before);
                tv_am_time.setVisibility(View.VISIBLE);
                amCanCheck = true;

                iv_pm_check.setBackgroundResource(R.drawable.sino_clock_after);
                tv_pm_time.setVisibility(View.VISIBLE);
                pmCanCheck = true;
            } else if (checking.getDetailListAm() != null && checking.getDetailListpm() == null) {

                if ("S".equals(checking.getDetailListAm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    // Detail time is epoch milliseconds as a string; a non-numeric value makes
                    // Long.parseLong throw and ends in the catch.
                    String a_time = sdf1.format(Long.parseLong(checking.getDetailListAm().getTime()));
                    tv_am_check_time.setText(a_time);
                    tv_am_check_time.setVisibility(View.VISIBLE);

                    tv_am_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);


                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_after);
                    tv_pm_time.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListAm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    String p_time = sdf1.format(Long.parseLong(checking.getDetailListAm().getTime()));
                    tv_pm_check_time.setText(p_time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);

                    tv_pm_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);


                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_before);
                    tv_am_time.setVisibility(View.VISIBLE);
                }
            } else if (checking.getDetailListpm() != null && checking.getDetailListAm() == null) {
                // Same status mapping as the AM-only case, but read from the PM entry.
                if ("S".equals(checking.getDetailListpm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    String a_time = sdf1.format(Long.parseLong(checking.getDetailListpm().getTime()));
                    tv_am_check_time.setText(a_time);
                    tv_am_check_time.setVisibility(View.VISIBLE);

                    tv_am_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);


                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_after);
                    tv_pm_time.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListpm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    String p_time = sdf1.format(Long.parseLong(checking.getDetailListpm().getTime()));
                    tv_pm_check_time.setText(p_time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);

                    tv_pm_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);


                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_before);
                    tv_am_time.setVisibility(View.VISIBLE);
                }
            } else {
                // With both entries, each is applied in turn, so when both carry the same status
                // the PM entry's time and address are the ones left showing.
                if ("S".equals(checking.getDetailListAm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    String a_time = sdf1.format(Long.parseLong(checking.getDetailListAm().getTime()));
                    tv_am_check_time.setText(a_time);
                    tv_am_check_time.setVisibility(View.VISIBLE);

                    tv_am_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListAm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    String p_time = sdf1.format(Long.parseLong(checking.getDetailListAm().getTime()));
                    tv_pm_check_time.setText(p_time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);

                    tv_pm_check_address.setText(checking.getDetailListAm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);
                }


                if ("S".equals(checking.getDetailListpm().getStatus())) {
                    iv_am_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_am_time.setVisibility(View.GONE);
                    amCanCheck = false;
                    String a_time = sdf1.format(Long.parseLong(checking.getDetailListpm().getTime()));
                    tv_am_check_time.setText(a_time);
                    tv_am_check_time.setVisibility(View.VISIBLE);

                    tv_am_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_am_check_address.setVisibility(View.VISIBLE);
                } else if ("E".equals(checking.getDetailListpm().getStatus())) {
                    iv_pm_check.setBackgroundResource(R.drawable.sino_clock_done);
                    tv_pm_time.setVisibility(View.GONE);
                    pmCanCheck = false;
                    String p_time = sdf1.format(Long.parseLong(checking.getDetailListpm().getTime()));
                    tv_pm_check_time.setText(p_time);
                    tv_pm_check_time.setVisibility(View.VISIBLE);

                    tv_pm_check_address.setText(checking.getDetailListpm().getAddress());
                    tv_pm_check_address.setVisibility(View.VISIBLE);
                }
            }

            // Windows are parsed last and must be HH:mm strings; if an earlier step throws, they
            // keep their previous values (null on first load).
            date1Start = sdf1.parse(checking.getStartWorkStart());
            date1End = sdf1.parse(checking.getStartWorkEnd());
            date2Start = sdf1.parse(checking.getEndWorkStart());
            date2End = sdf1.parse(checking.getEndWorkEnd());
        } catch (Exception e) {
            ToastUtil.toast("数据异常");
            findView(R.id.rl_daka).setVisibility(View.GONE);
        }
    }

    /**
     * Inclusive at both ends: the equality test covers the ends because after and before are
     * strict. For 08:00–09:00, 09:00 and 08:59 pass and 09:01 fails. A window whose start is later
     * than its end matches only its two end times.
     */
    public boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static launcher; starts the screen from any Context with no extras.
     */
    public static void gotoCheckingInActivity(Context mContext) {
        Intent it = new Intent(mContext, CheckingInActivity.class);
        mContext.startActivity(it);
    }

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // With the once-location option each startLocation gives one callback. Success
            // replaces the coordinates and address used by punches; failure keeps the old values
            // and toasts the error info. Either way a summary is logged.
            String ret = "";
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    // Coordinates are kept as decimal strings by concatenation because the punch
                    // request takes strings.
                    longitude = loc.getLongitude() + "";
                    latitude = loc.getLatitude() + "";
                    address = loc.getAddress();

                    tv_address.setText(address);

                    sb.append("经度：" + longitude + "\n");
                    sb.append(" 纬度：" + latitude + "\n");
                    sb.append(" 地址：" + address + "\n");
                } else {
                    //定位失败
                    ToastUtil.toast(loc.getErrorInfo());
                }

                ret = "定位信息：" + sb.toString();
            } else {
                ret = "定位信息：定位失败，loc is null";
            }
            // The summary goes through the error-level logger even on success.
            LorviRelLog.logError(ret);
        }

    };


    /**
     * 获取GPS状态的字符串
     *
     * @param statusCode GPS状态码
     */
    private String getGPSStatusString(int statusCode) {
        // Codes 0 to 4 map to messages; any other code returns an empty string.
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

    @Override
    protected void onDestroy() {
        // The location client is released before super.onDestroy.
        destroyLocation();
        super.onDestroy();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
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
        // The null guard makes repeat calls harmless, but startLocation and stopLocation have no
        // guard and must not run after this.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    public void initSimple() {
        // Asks only when a location permission is missing; after a grant, the annotation makes
        // EasyPermissions call this again, the check passes and nothing more happens.
        if (!EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions fire the annotated method and the granted or denied
        // callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LorviRelLog.logError("onPermissionsGranted requestCode=" + requestCode + " perms=" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial under this request code opens the settings dialog with the same rationale.
        if (PERMISSION_STORAGE_CODE == requestCode) {
            LorviRelLog.logError("somePermissionPermanentlyDenied");
            new AppSettingsDialog.Builder(this)
                    .setRationale(PERMISSION_STORAGE_MSG)
                    .setTitle("必需权限")
                    .build().show();
        }
    }
}
