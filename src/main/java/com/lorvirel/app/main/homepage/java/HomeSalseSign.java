/*
 * Controls the home page sign-in row and the banner gallery beside it. The row is shown only for
 * bound users of type "2" whose employee number starts with "I", and its label shows whether the
 * date saved at the last sign-in equals today. Tapping the label while unsigned sends
 * getPointInfo, and the reply through actionPerformed marks the day as signed. Banners load from a
 * list cache first and are refreshed by getBannerTemplate, whose reply is cached and reloaded. A
 * Timer thread posts to a Handler every 3 seconds to step the gallery, and destory must be called
 * to stop it.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.BannerTemplate;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetBannerTemplateEvent;
import com.lorvirel.app.main.account.event.GetPointInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class HomeSalseSign implements View.OnClickListener, ActionEventListener{

    private GalleryView galleryView;
    private TextView textView;
    private LinearLayout linearLayout;
    private User user;
    private ArrayList<BannerTemplate> bannerTemplates = new ArrayList<>();
    private Calendar calendar;
    private String newDate;
    private AccountOpInterface accountOp;
    private Context context;
    /**
     * Built in the constructor with no Looper argument, so gallery steps run on the constructing
     * thread's Looper rather than on the Timer thread.
     */
    private HealthAdviceHandler HealthAdviceHandler;
    private Timer HealthTimeAdvice;
    private MyAdviceHealthTimerTask HealthTimerTaskAdvice;

    public HomeSalseSign(Context context, LinearLayout ll_sign_container, TextView tv_sign, GalleryView view_gallery) {
        this.context = context;
        linearLayout = ll_sign_container;
        textView = tv_sign;
        galleryView = view_gallery;
        initEvent();
        HealthTimeAdvice = new Timer();
        HealthTimerTaskAdvice = new MyAdviceHealthTimerTask();
        // The task first runs 3000 ms after this call and then every 3000 ms, each time on the
        // Timer's own thread.
        HealthTimeAdvice.schedule(HealthTimerTaskAdvice, 3000, 3000);
        HealthAdviceHandler = new HealthAdviceHandler();
        setDataWithUser();
    }
    private void initSaleAnimation(){
        // Reloads the whole list from the cache key "bannerTemplates", replacing the field; if the
        // result is null or empty the gallery is left as it is.
        bannerTemplates = DataInfoCache.loadListCache(context, "bannerTemplates");
        if(bannerTemplates!=null&&bannerTemplates.size()>0) {
            galleryView.addGalleryData(bannerTemplates);
            // Posting the start 10 ms later puts it on the gallery's message queue instead of
            // running it inside this call.
            galleryView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    galleryView.startSmooth();
                }
            }, 10);
        }
    }
    private void initEvent() {
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        EventsHandler.getIntance().registerListener(this);
        textView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
    }

    public void setDataWithUser() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        calendar = Calendar.getInstance();
        // Built as year-month-day with a 1-based month and no zero padding; it must match the
        // format saved in actionPerformed for the signed check to hold.
        newDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        showHomeSign();
        // The banner request is sent whether or not the sign-in row is visible.
        accountOp.getBannerTemplate("2");
    }

    private void showHomeSign() {
        // All conditions must hold: a user exists, the type is "2", the bound flag is "Y", and the
        // employee number is non-empty and starts with "I".
        if (user != null && !"1".equals(user.getUserType()) && "2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
            linearLayout.setVisibility(View.VISIBLE);
            initSaleAnimation();
            if (newDate.equals(ApplicationSharedPreferences.getSignDate())) {
                textView.setText("已签到");
            } else {
                textView.setText("未签到");
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_sign:
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "R.id_tv_home_sign", "发送签到请求", System.currentTimeMillis() + "", "1", "click", "签到", "click");

                // The signed state is read back from the label text, so a second tap on the same
                // day only shows a toast and sends no request.
                if ("已签到".equals(textView.getText().toString())) {
                    ToastUtil.toast(context, "您今日已经签到");
                    return;
                }else {
                    accountOp.getPointInfo();
                }
                break;
            case R.id.view_gallery:
                // The banner at the gallery's current position opens only when the list is
                // non-empty and that banner's URL is not empty; the user's source is passed on to
                // the browser.
                if (bannerTemplates != null && bannerTemplates.size() > 0 && !TextUtils.isEmpty(bannerTemplates.get(galleryView.getCurrentPosition()).getBrannerUrl())) {
                    BrowerX5Activity.gotoBrowerX5ActivitySetSource(context, bannerTemplates.get(galleryView.getCurrentPosition()).getBrannerUrl(), "3", user.getSource());
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "R.id_tv_home_view_gallery", bannerTemplates.get(galleryView.getCurrentPosition()).getBrannerUrl(), System.currentTimeMillis() + "", "1", "click", "轮播提示", "click");
                    LorviRelLog.logError("current=" + galleryView.getCurrentPosition());
                }
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_GET_POINT_INFO_FINISH:
                GetPointInfoEvent getPointInfoEvent = (GetPointInfoEvent) event;
                // Only an OK reply with flag "Y" counts as signed in. The date saved is the date
                // at the time of the reply, in the same format as setDataWithUser.
                if (getPointInfoEvent.isOk && "Y".equals(getPointInfoEvent.flag)) {
                    textView.setText("已签到");
                    Calendar signCalendar = Calendar.getInstance();
                    ApplicationSharedPreferences.setSignDate(signCalendar.get(Calendar.YEAR) + "-" + (signCalendar.get(Calendar.MONTH) + 1) + "-" + signCalendar.get(Calendar.DAY_OF_MONTH));
                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_BANNER_TEMPLATE_FINISH:
                GetBannerTemplateEvent getBannerTemplateEvent = (GetBannerTemplateEvent) event;
                // Only a successful reply with a list is cached; initSaleAnimation then reads that
                // cache back, so the gallery shows what was just stored.
                if (getBannerTemplateEvent.isOk && getBannerTemplateEvent.bannerTemplates != null) {
                    DataInfoCache.saveListCache(context, getBannerTemplateEvent.bannerTemplates, "bannerTemplates");
                    initSaleAnimation();
                }
                break;
        }
    }

    /**
     * Call this from the hosting screen's onDestroy. It stops the Timer thread that advances the
     * gallery.
     */
    public void destory() {
        HealthTimeAdvice.cancel();
    }

    /**
     * Periodically asks the handler to advance the banner gallery.
     */
    class MyAdviceHealthTimerTask extends TimerTask {
        @Override
        public void run() {
            HealthAdviceHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Ignores the message code and steps the gallery only when there is more than one banner, so a
     * single banner stays still.
     */
    class HealthAdviceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(galleryView!=null&&bannerTemplates!=null&&bannerTemplates.size()>1){
                galleryView.startSmooth();
            }
        }
    }

}
