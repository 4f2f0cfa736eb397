/*
 * Shows a live channel's introduction. loadDataAhead binds the views, configures the X5 web view
 * and requests details for the channel given to setChannel. On success, setData fills the title,
 * publisher, cover, counters and status, and loads the HTML description. When the start time lies
 * ahead, setData splits the remaining seconds into day, hour, minute and second fields and starts
 * a one-second CountDownTimer that decrements them and redraws the delay label. Those countdown
 * fields are static, so every instance of this fragment shares them, and onDestroyView cancels the
 * timer.
 */
package com.lorvirel.app.third.televiselive.request;

import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.commonui.base.PolyvBaseFragment;
import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.webview.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

public class PolyvLiveIntroduceFragment extends PolyvBaseFragment {
    private TextView tv_live_title;
    private TextView tv_title_info;
    private ImageView iv_title_icon;
    private TextView tv_like_count;
    private TextView tv_watcher_count;
    private TextView tv_live_time;
    private TextView tv_live_status;
    private TextView tv_delay_time;
    private X5WebView xb_content;
    /**
     * The channel id sent with the detail request. setChannel has to run before loadDataAhead for
     * a channel to be sent.
     */
    private String channel;
    private CountDownTimer countDownTimer ;
    /**
     * Seconds from now until the live start, set in setData. startTime2 multiplies it by 1000 for
     * the timer.
     */
    private long time;

    @Override
    public int layoutId() {
        return R.layout.fragment_live_introduct;
    }

    @Override
    public void loadDataDelay(boolean isFirst) {
        LorviRelLog.logError("loadDataDelay");
    }

    private void initView() {
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        tv_title_info = (TextView) findViewById(R.id.tv_title_info);
        iv_title_icon = (ImageView) findViewById(R.id.iv_title_icon);
        tv_like_count = (TextView) findViewById(R.id.tv_like_count);
        tv_watcher_count = (TextView) findViewById(R.id.tv_watcher_count);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_live_status = (TextView) findViewById(R.id.tv_live_status);
        tv_delay_time = (TextView) findViewById(R.id.tv_delay_time);
        xb_content = (X5WebView) findViewById(R.id.wb_content);
    }

    @Override
    public void loadDataAhead() {
        LorviRelLog.logError("loadDataAhead");
        // The views are bound before the request because its callback writes to them through
        // setData.
        initView();
        initWebView();
        requestLiveClassDetailApi(channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick from writing to views that are being torn down. Nulling the
        // field lets a later startTime2 build a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    private void initWebView() {
       WebSettings settings = xb_content.getSettings();
        settings.setUseWideViewPort(true);//关键点
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 屏幕自适应网页,如果没有这个方法，则 WebView 将以默认大小显示图片
        // JavaScript is enabled for the description HTML that setData loads.
        settings.setJavaScriptEnabled(true);
    }

    public void setData(PolyvLiveClassDetailVO l) {
        tv_live_title.setText(l.getData().getName()); //直播间标题
        tv_title_info.setText(l.getData().getPublisher());
        Glide.with(getActivity()).load(l.getData().getCoverImage()).into(iv_title_icon);
        tv_like_count.setText(l.getData().getLikes()+""); //直播間點贊數
        tv_watcher_count.setText(l.getData().getPageView()+""); //直播間瀏覽數
        tv_live_time.setText("直播时间      "+l.getData().getStartTime());
        // Only the exact status Y counts as live. Any other value, including null, shows the
        // waiting text.
        tv_live_status.setText("Y".equals(l.getData().getStatus() )?"正在直播中":"等待直播中");
        //开启计时器

        long ts = System.currentTimeMillis();  //当前时间
        // The pattern needs a full date and time. A start time in another shape fails to parse and
        // is caught below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            String str = l.getData().getStartTime().toString();
            // A start time of 0 gets no countdown, and the delay label is hidden.
            if("0".equals(str)) {
                tv_delay_time.setVisibility(View.GONE);
            }else {
                // 开始时间可能以 "/" 分隔日期
                str = str.replace("/", "-");
                LorviRelLog.logError("tr="+str);
                Long  l1 = dateFormat.parse(str).getTime();
                // Whole seconds until the start. For example, a start 90,500 ms ahead gives 90,
                // because long division truncates.
                time = (l1 - ts) / 1000;
                // Only a future start gets a countdown. A start at or before now hides the label.
                if (time > 0) {
                    initData(time);
                    startTime2();
                } else {
                    tv_delay_time.setVisibility(View.GONE);
                }
                LorviRelLog.logError("ts=" + ts + " tss=" + l1 + "  time=" + time);
            }
        }catch (Exception e){
            LorviRelLog.logError("e="+e);
        }
        String ss = l.getData().getDesc();
        // Protocol-relative links inside quoted attributes are rewritten to https.
        ss =ss.replace("\"//","\"https://");
        // The description is passed base64-encoded with the base64 encoding argument, so its
        // characters need no URL escaping. NO_PADDING leaves out trailing = characters.
        xb_content.loadData(Base64.encodeToString(ss.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
    }

    private  void startTime2() {
        // The timer is built once, and an existing one is restarted from its original duration
        // instead.
        if (countDownTimer == null) {
            // time 以秒计，CountDownTimer 需要毫秒
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Each tick first removes one second from the static fields, then formats
                    // them.
                    startCount();
                    tv_delay_time.setText("距离直播开始还有： "+day+"天"+hour+"小时"+minute+"分钟"+second+"秒");
                    // With no days left the day part is dropped, so hour 1, minute 2, second 5
                    // shows only hours, minutes and seconds.
                    if (day <= 0) {
                        tv_delay_time.setText("距离直播开始还有： "+ hour+"小时"+minute+"分钟"+second+"秒");
                    } else if ((day > 0) || (hour > 0)) {
                        if (((day > 0) || (hour > 0)) || ((minute > 0))) {
                            return;
                        }
                        tv_delay_time.setText("距离直播开始还有： " + second+"秒");
                    } else {
                        tv_delay_time.setText("距离直播开始还有： "+ minute+"分钟" +second+"秒");
                    }
                }

                @Override
                public void onFinish() {
                    // Runs when the duration elapses and switches the label to the live text.
                    tv_delay_time.setText("直播中");
                }
            }.start();
        } else {
            countDownTimer.start();
        }
    }

    //倒计时
    private static long day;
    private static long hour;
    private static long minute;
    private static long second;
    /**
     * Each flag is set by initData when its unit is reached during the split. startCount borrows
     * from a larger unit only while that unit's flag is set.
     */
    private static boolean dayNotAlready;
    private static boolean hourNotAlready;
    private static boolean minuteNotAlready;
    private static boolean secondNotAlready;
    //初始化倒计时
    private static void initData(long time1) {
        // Resets all eight static fields so a previous countdown leaves nothing behind.
        day = hour = minute = second = 0;
        dayNotAlready = hourNotAlready = minuteNotAlready = secondNotAlready = false;
        // Example: 90061 seconds gives minute 1501 and second 1, then hour 25 and minute 1, and
        // since 25 is over 24, day 1 and hour 1.
        if (time1 > 0) {
            secondNotAlready = true;
            second = time1;
            if (second >= 60) {
                minuteNotAlready = true;
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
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
     * 开始倒计时
     */
    public static void startCount() {
        // Removes one second and borrows from the next larger unit when the smaller one is zero.
        // For example, second 0 with minute 3 becomes minute 2, second 59.
        if (secondNotAlready) { //开始倒计时
            if (second > 0) {
                second--;
                // When the last second runs out and no larger unit is tracked, the second flag is
                // cleared and counting stops.
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                    return;
                }
            } else if (minuteNotAlready) {
                if (minute > 0) {
                    minute--;
                    second = 59;
                    if (minute == 0 && !hourNotAlready) {
                        minuteNotAlready = false;
                        return;
                    }
                } else if (hourNotAlready) {
                    if (hour > 0) {
                        hour--;
                        minute = 59;
                        second = 59;
                        if (hour == 0 && !dayNotAlready) {
                            hourNotAlready = false;
                            return;
                        }
                    } else if (dayNotAlready) {
                        // A day borrow sets the smaller units to their maxima, so day 1 with zeros
                        // becomes day 0, 23:59:59, and the day flag clears.
                        day--;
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

    /**
     * 根据channelId 获取直播标题
     *
     * @param channelId
     */
    private void requestLiveClassDetailApi(String channelId) {
        // The subscription goes into the inherited disposables container. Success fills the screen
        // through setData, and failure is only logged.
        disposables.add(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId)
                .subscribe(new Consumer<PolyvLiveClassDetailVO>() {
                    @Override
                    public void accept(PolyvLiveClassDetailVO polyvLiveClassDetailVO) throws Exception {
                        setData(polyvLiveClassDetailVO);
                        LorviRelLog.logError("requestLiveClassDetailApi="+polyvLiveClassDetailVO.getData().getName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LorviRelLog.logError("requestLiveClassDetailApiaaagagg");
                    }
                }));

    }
}
