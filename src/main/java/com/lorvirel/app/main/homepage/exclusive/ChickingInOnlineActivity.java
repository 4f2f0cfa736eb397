/*
 * Shows the signed-in user's profile and lets them check in by scanning a QR code, but only inside
 * four fixed daily windows, with a countdown to the current window's end. initListener wires the
 * clicks, builds the account proxy and registers for events; initData then asks for recruit info
 * and the server time. The server time reply goes through setCountData, which matches the time of
 * day against the windows and posts message 2 to start the countdown; each tick, startCount steps
 * the static hour, minute and second units down and onTick formats them. A scan result is posted
 * as SCAN_FINISH, and parse sends the check-in. A successful check-in event posts message 1, which
 * swaps the before-scan layout for the after-scan one.
 */
package com.lorvirel.app.main.homepage.exclusive;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.lorvirel.app.common.utils.TimeUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.CheckInEvent;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.event.ServerTimeEvent;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;
import com.lorvirel.app.third.qrcode.CaptureQrcodeScanActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ChickingInOnlineActivity extends BaseActivity {

    /**
     * Handler message codes; 0x10 (16) and 0x20 (32) stay distinct from the plain codes 1 (show
     * the after-scan layout) and 2 (start the countdown) that share the same switch.
     */
    private static final int SCAN_FINISH = 0x000010;
    private static final int GET_TIME_FINISH = 0x000020;
    /**
     * Set true when the server time falls inside a check-in window, and back to false when the
     * countdown finishes.
     */
    private boolean isCanCheck = false;
    private TextView tv_name;
    private TextView tv_student_number;
    private TextView tv_countdown;
    private ImageView iv_head_photo;
    private AccountOpInterface accountOp;
    private SimpleDateFormat dateFormat;
    /**
     * Bounds of the four daily windows, re-parsed on each setCountData call with the HH:mm:ss
     * pattern so that they share a day with currentTime.
     */
    private Date date1Start;
    private Date date1End;
    private Date date2Start;
    private Date date2End;
    private Date date3Start;
    private Date date3End;
    private Date date4Start;
    private Date date4End;
    /**
     * currentTime is the server time of day and endTime is the end bound of the window it falls
     * in; countDown subtracts the two.
     */
    private Date currentTime;
    private Date endTime;
    FaceOpInterface faceOp;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left in the current window, fixed when countDown runs and used to size a newly built
     * timer.
     */
    private long time;
    /**
     * The countdown state is static, so every instance of this activity shares it and it outlives
     * the activity. initData clears every unit and flag before setting the units that the
     * remaining time reaches.
     */
    private static boolean dayNotAlready = false;
    /**
     * Each NotAlready flag marks a unit that can still lend to the unit below it; startCount
     * borrows only from flagged units and clears a flag once its unit reaches 0 with nothing above
     * to lend.
     */
    private static long day ;
    private static boolean hourNotAlready = false;
    private static long hour ;
    private static boolean minuteNotAlready = false;
    private static long minute ;
    private static boolean secondNotAlready = false;
    private static long second ;

    /**
     * A no-argument Handler uses the looper of the constructing thread, here the main thread, so
     * posted view changes run on the UI thread; SCAN_FINISH and GET_TIME_FINISH carry a String in
     * obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case SCAN_FINISH:
                    String data = (String) msg.obj;
                    parse(data);
                    break;
                case GET_TIME_FINISH:
                    String currentTimeStr = (String) msg.obj;
                    setCountData(currentTimeStr);
                    break;
                case 1:
                    findView(R.id.rl_scan_before).setVisibility(View.GONE);
                    findView(R.id.rl_scan_after).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    countDown();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Example: server time 11:00:00 in the 11:00–12:30 window gives 5400000 ms / 1000 = 5400
     * seconds. A time exactly on a window end gives 0, and no timer starts.
     */
    private void countDown() {
        time = (endTime.getTime() - currentTime.getTime()) / 1000;
        if(time > 0){
            initData(time);
            startTime2();
        }
    }
    /**
     * An empty time string is ignored, which leaves isCanCheck false and starts no countdown.
     */
    private void setCountData(String currentTimeStr) {
        if(TextUtils.isEmpty(currentTimeStr)){
            return;
        }
        try {
            // Takes characters 11 to 18, which is the eight-character HH:mm:ss part when the
            // server sends yyyy-MM-dd HH:mm:ss; a shorter string throws and ends in the catch.
            String currentTimeStringTmp = currentTimeStr.substring(11,19);
            date1Start = dateFormat.parse("07:30:00");
            date1End = dateFormat.parse("10:30:00");
            date2Start = dateFormat.parse("11:00:00");
            date2End = dateFormat.parse("12:30:00");
            date3Start = dateFormat.parse("13:30:00");
            date3End = dateFormat.parse("15:00:00");
            date4Start = dateFormat.parse("15:30:00");
            date4End = dateFormat.parse("18:00:00");
            // Parsed with the same pattern as the bounds, so all of these dates fall on the same
            // day and only the time of day decides the comparisons.
            currentTime = dateFormat.parse(currentTimeStringTmp);
            // The windows are checked in order and the first match wins. A time in a gap, such as
            // 10:45:00, or outside 07:30–18:00 matches none, so isCanCheck stays false and no
            // countdown starts.
            if(isEffectiveDate(currentTime,date1Start,date1End)){
                isCanCheck = true;
                endTime = date1End;
                handler.sendEmptyMessage(2);
            }else if (isEffectiveDate(currentTime,date2Start,date2End)){
                isCanCheck = true;
                endTime = date2End;
                handler.sendEmptyMessage(2);
            }else if (isEffectiveDate(currentTime,date3Start,date3End)){
                isCanCheck = true;
                endTime = date3End;
                handler.sendEmptyMessage(2);
            }else if (isEffectiveDate(currentTime,date4Start,date4End)){
                isCanCheck = true;
                endTime = date4End;
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            ToastUtil.toast("data error");
            e.printStackTrace();
        }
    }

    /**
     * Inclusive at both ends: equality with either bound is tested first in milliseconds, then
     * strict after/before on Calendars covers the interior. Example: 10:30:00 against
     * 07:30:00–10:30:00 returns true.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        boolean isEffective;
        long nowTimeLong = nowTime.getTime();
        long startTimeLong = startTime.getTime();
        long endTimeLong = endTime.getTime();
        if (nowTimeLong == startTimeLong || nowTimeLong == endTimeLong) {
            isEffective = true;
            return isEffective;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            isEffective = true;
            return isEffective;
        } else {
            isEffective = false;
            return isEffective;
        }
    }
    /**
     * The scanned text must be JSON with string fields "trainNo" and "validateTime". If either is
     * missing, the JSONException is printed and the user is shown an error toast.
     */
    private void parse(String data) {
        if(TextUtils.isEmpty(data)){
            ToastUtil.toast("解析数据为空");
            return;
        }
        try {
            JSONObject jsonObject  = new JSONObject(data);
            String trainNo = jsonObject.getString("trainNo");
            String validateTime = jsonObject.getString("validateTime");
            // The check-in request is sent only when TimeUtil.isFastClick() returns true;
            // otherwise the scan is dropped with no message.
            if(TimeUtil.isFastClick()){
                accountOp.checkIn(trainNo,validateTime);
                // The wait shown here is closed by waitClose when CLIENT_EVENT_CHECK_IN_FINISH
                // reaches actionPerformed, whether the check-in succeeds or fails.
                showWait();
            }
        } catch (Exception e) {
            ToastUtil.toast("二维码数据错误");
            e.printStackTrace();
        }
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_student_number = (TextView) findView(R.id.tv_student_number);
        tv_countdown = (TextView) findView(R.id.tv_countdown);
        iv_head_photo = (ImageView) findView(R.id.iv_head_photo);
    }

    @Override
    public void viewOnClick(View view) {
        switch (view.getId()){
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.iv_start_scan:
                // The scanner replies through onActivityResult, which checks only the result code
                // and not request code 500.
                Intent intent = new Intent(this,CaptureQrcodeScanActivity.class);
                intent.putExtra("START_TYPE","People");
                startActivityForResult(intent,500);
                break;

        }
    }

    @Override
    public void initData() {
        // accountOp is assigned only in initListener, so that method must have run before this
        // call, or the call throws a NullPointerException.
        accountOp.getRecruitInfo();
        // dateFormat must exist before the server time reply reaches setCountData, which parses
        // with it.
        dateFormat = new SimpleDateFormat("HH:mm:ss");
        // 服务器时间（10213）决定可签到时段和倒计时
        faceOp = (FaceOpInterface) LocalProxy.newInstance(new FaceHttpPostOp(this, this), this);
        // Sends today's local date; the answer arrives in actionPerformed as
        // CLIENT_EVENT_SERVER_TIME_FINISH.
        faceOp.serverTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.iv_start_scan).setOnClickListener(this);
        // The account proxy is built around the static MainActivity.activity rather than this
        // screen; this screen reads the results in actionPerformed through the EventsHandler
        // registration on the next line.
        accountOp = (AccountOpInterface)LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        switch (action.getEventType()){
            case AccountEvent.CLIENT_EVENT_CHECK_IN_FINISH:
                CheckInEvent checkInEvent = (CheckInEvent) action;
                waitClose();
                // On success, message 1 swaps the before-scan layout for the after-scan one; on
                // failure, the server message is toasted and the scan layout stays.
                if(checkInEvent.isOk){
                    handler.sendEmptyMessage(1);
                }else {
                    ToastUtil.toast(checkInEvent.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH:
                GetRecruitInfoEvent getRecruitInfoEvent = (GetRecruitInfoEvent) action;
                if(getRecruitInfoEvent.isOk){
                    updateView(getRecruitInfoEvent.recruitInfo);
                }else {
                    ToastUtil.toast(getRecruitInfoEvent.message);
                }
                break;
            case FaceEvent.CLIENT_EVENT_SERVER_TIME_FINISH:
                ServerTimeEvent serverTimeEvent = (ServerTimeEvent) action;
                // Only an error code of 0 is used; handleMessage is called directly, so
                // setCountData runs inside this callback instead of being queued.
                if(serverTimeEvent.error == 0){
                    Message msg = Message.obtain();
                    msg.what = GET_TIME_FINISH;
                    msg.obj = serverTimeEvent.currentTime;
                    handler.handleMessage(msg);
                }
                break;
        }
    }

    /**
     * A null user shows the not-logged-in image. With a picture path, the prefix plus that path
     * loads as a circle crop; without one, sex code "1" or "2" picks a default drawable, and any
     * other code leaves the image as it is.
     */
    private void updateView(User user) {
        if(user != null){
            if(!TextUtils.isEmpty(user.getUserPicture())){
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED+user.getUserPicture()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_photo);
            }else {
                if(user.getSexCode() != null){
                    if(user.getSexCode().equals("1")){
                        iv_head_photo.setBackgroundResource(R.drawable.my_user_man);
                    }else if(user.getSexCode().equals("2")){
                        iv_head_photo.setBackgroundResource(R.drawable.my_user_women);
                    }
                }
            }
            // With a client name, the second line shows the phone number; without one, the phone
            // number becomes the name and the second line is cleared.
            if(!TextUtils.isEmpty(user.getClientName())){
                tv_name.setText(user.getClientName());
                tv_student_number.setText("电话："+user.getMobile());
            }else {
                tv_name.setText(user.getMobile());
                tv_student_number.setText("");
            }
        }else {
            iv_head_photo.setBackgroundResource(R.drawable.my_no_login);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent makes getStringExtra throw, and the catch turns that into the
        // empty-data toast; other result codes are ignored.
        if (resultCode == CaptureQrcodeScanActivity.RESULT_SCAN) {
            try {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    Message msg = Message.obtain();
                    msg.what = SCAN_FINISH;
                    msg.obj = result;
                    // Posted through the handler, so parse runs only after this callback returns.
                    handler.sendMessage(msg);
                } else {
                    ToastUtil.toast("扫描失败，稍后重试");
                }
            } catch (Exception e) {
                ToastUtil.toast("扫描失败，获取数据为空");
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_chicking_in_online;
    }

    public static void gotoChickingInOnlineActivity(Context context) {
        Intent intent = new Intent(context, ChickingInOnlineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing to the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    //计时器
    private void startTime2() {
        // An existing timer is restarted with the duration fixed when it was built, so a later
        // value of time does not change its length.
        if(countDownTimer == null){
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                // 每隔一秒更新倒计时
                @Override
                public void onTick(long millisUntilFinished) {

                    LorviRelLog.logError("millisUntilFinished=" + millisUntilFinished+" time="+time);

                    // The units are stepped down before drawing. With 5400 seconds, the first tick
                    // shows 01 : 29 : 59.
                    startCount();

                    tv_countdown.setText(hour+" : "+minute
                            +" : "+second);

                    // With no days left, an hour under 10 is zero-padded, along with a minute or
                    // second under 10; an hour of 10 or more is shown unpadded, and the method
                    // returns either way.
                    if (day <= 0) {
                        if (hour < 10) {
                            if (minute < 10) {
                                if (second < 10) {
                                    tv_countdown.setText("0"+hour+" : 0"+minute
                                            +" : 0"+second);
                                } else {
                                    tv_countdown.setText("0"+hour+" : 0"+minute
                                            +" : "+second);
                                }
                            } else {
                                if (second < 10) {
                                    tv_countdown.setText("0"+hour+" : "+minute
                                            +" : 0"+second);
                                } else {
                                    tv_countdown.setText("0"+hour+" : "+minute
                                            +" : "+second);
                                }
                            }
                        } else {
                            tv_countdown.setText(hour+" : "+minute
                                    +" : "+second);
                        }
                        return;
                    }
                    if (day <= 0&&hour <= 0) {
                        if (minute < 10) {
                            if (second < 10) {
                                tv_countdown.setText("00:0"+minute+":0"+second);
                            } else {
                                tv_countdown.setText("00:0"+minute+":"+second);
                            }
                        } else {
                            if (second < 10) {
                                tv_countdown.setText("00:"+minute+":0"+second);
                            } else {
                                tv_countdown.setText("00:"+minute+":"+second);
                            }
                        }
                        return;
                    }

                    if (day <= 0&&hour <= 0&&minute <= 0) {

                        if (second < 10) {
                            tv_countdown.setText("00:00:0:"+second);
                        } else {
                            tv_countdown.setText("00:00:"+second);
                        }
                    }

                }

                // 倒计时结束时要做的处理
                @Override
                public void onFinish() {
                    LorviRelLog.logError("onFinish= time="+time);
                    // The end of the window shows all zeros and clears isCanCheck.
                    tv_countdown.setText("00:00:00");
                    isCanCheck = false;
                }
            }.start();

        }else {
            countDownTimer.start();
        }

    }

    /**
     * Splits seconds into units after clearing all of them. Example: 5400 sets second=5400, then
     * minute=90 and second=0, then hour=1 and minute=30, with the second, minute and hour flags
     * set.
     */
    private static void initData(long time) {

        dayNotAlready = false;
        day = 0;
        hourNotAlready = false;
        hour = 0;
        minuteNotAlready = false;
        minute = 0;
        secondNotAlready = false;
        second = 0;
        if (time > 0) {
            secondNotAlready = true;
            second = time;
            if (second >= 60) {
                minuteNotAlready = true;
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    // Only more than 24 hours moves into day; exactly 24 hours stays as hour 24
                    // with no day.
                    if (hour > 24) {
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
    }

    /**
     * Steps one second down by borrowing: second drops first; at 0, one minute is taken and second
     * becomes 59; at minute 0, one hour is taken, and so on. Example: 1 h 30 m 0 s becomes 1 h 29
     * m 59 s.
     */
    public static void startCount() {

        if (secondNotAlready) {
            if (second > 0) {
                second = second - 1;
                // Clearing the flag once second reaches 0 with no minutes to lend makes every
                // later call leave all units at 0.
                if (second == 0&&!minuteNotAlready) {
                    secondNotAlready = false;
                }

            } else if (minuteNotAlready) {
                if (minute > 0) {
                    minute = minute - 1;
                    second = 59;
                    if (minute == 0&&!hourNotAlready) {
                        minuteNotAlready = false;
                    }

                } else if (hourNotAlready) {
                    if (hour > 0) {
                        hour = hour - 1;
                        minute = 59;
                        second = 59;
                        if (hour == 0&&!dayNotAlready) {
                            hourNotAlready = false;
                        }

                    } else if (dayNotAlready) {
                        day = day - 1;
                        hour = 23;
                        minute = 59;
                        second = 59;
                        if (day == 0) {
                            dayNotAlready = false;
                        }
                    }
                }
            }

        }
    }
}
