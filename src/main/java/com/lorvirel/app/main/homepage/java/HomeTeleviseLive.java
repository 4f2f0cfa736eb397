/*
 * Builds the home screen's list of live broadcasts for the logged-in user and sends taps on a row
 * to the live player. The constructor registers this object for events and reads the user from the
 * application. When a user exists, it asks the proxied account operation for live info. The answer
 * comes back through actionPerformed, which renders rows with updateView and keeps the list in
 * televiseLives. A subscribe-finished event marks the entry at updateIndex as subscribed and
 * re-renders from that stored list, so it relies on a list having arrived first.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TimeUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.TeleviseLive;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetLiveInfosEvent;
import com.lorvirel.app.main.account.event.SubscribeLiveEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.LiveLoginUtils;

import java.util.Vector;

/**
 * Acts as the listener for account events from the shared EventsHandler and as the click listener
 * for the "more" entry.
 */
public class HomeTeleviseLive implements ActionEventListener, View.OnClickListener{
    private Context context;
    private LinearLayout ll_televise_live,ll_live_more;
    private AccountOpInterface accountOp;
    private RelativeLayout rl_televise_live;
    private User user;
    /**
     * Holds the last list accepted from a live-info event; it is null until such an event arrives
     * with isOk and permission "Y".
     */
    public Vector<TeleviseLive> televiseLives;
    /**
     * Index into televiseLives of the entry that a subscribe-finished event marks with subscribe
     * "Y"; this class only reads it.
     */
    public int updateIndex;
    private String  userType;
    /**
     * Chooses which row layout getTeleviseLiveLinearLayout inflates.
     */
    private boolean  isBigVersion;

    public HomeTeleviseLive(Context context, RelativeLayout rl_televise_live, LinearLayout ll_televise_live,
                            LinearLayout ll_live_more, String userType, boolean isBigVersion){
        this.context = context;
        this.rl_televise_live = rl_televise_live;
        this.ll_televise_live = ll_televise_live;
        this.ll_live_more = ll_live_more;
        this.userType = userType;
        this.isBigVersion = isBigVersion;
        // initEvent must come first, because setDataWithUser calls accountOp, which is only
        // created there.
        initEvent();
        setDataWithUser();
    }

    private void initEvent(){
        accountOp = (AccountOpInterface)LocalProxy.newInstance(new AccountHttpPostOp(context, this), context);
        // Without this registration actionPerformed never receives the live-info or subscribe
        // results.
        EventsHandler.getIntance().registerListener(this);
        ll_live_more.setOnClickListener(this);
    }

    /**
     * Can be called again to re-read the user from the application and refresh the list; the row
     * click handlers read this same field when tapped.
     */
    public void setDataWithUser() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        showTeleviseLive();
    }

    private void showTeleviseLive() {
        LorviRelLog.logError("showTeleviseLive  user="+user);
        // With no user the "more" entry and the container are hidden and any old rows are cleared,
        // so no request is made.
        if (user == null){
            ll_live_more.setVisibility(View.GONE);
            rl_televise_live.setVisibility(View.GONE);
            ll_televise_live.removeAllViews();
            return;
        }
        ll_live_more.setVisibility(View.VISIBLE);
        // Nothing is drawn here; rows appear only when the matching finish event reaches
        // actionPerformed.
        accountOp.getLiveInfos();
    }

    private void updateView(Vector<TeleviseLive> televiseLives){
        // With a null or empty list the container is still shown, and the existing rows are
        // removed.
        if (televiseLives == null || televiseLives.size() <= 0){
            rl_televise_live.setVisibility(View.VISIBLE);
            ll_televise_live.removeAllViews();
            return;
        }
        rl_televise_live.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch on each call, so calling this again with the same list
        // does not duplicate them.
        ll_televise_live.removeAllViews();
        for (int i = 0; i < televiseLives.size(); i++) {
            // Only the final row gets isLast true, which hides its divider line; for a list of 3
            // entries, indexes 0 and 1 keep the line and index 2 loses it.
            if (i == televiseLives.size() - 1){
                ll_televise_live.addView(getTeleviseLiveLinearLayout(televiseLives.get(i), true, i));
            }else{
                ll_televise_live.addView(getTeleviseLiveLinearLayout(televiseLives.get(i), false, i));
            }
        }
    }

    /**
     * Inflates one row, fills image, time, title, author and position, and status, and attaches
     * the tap handler. It returns the view with id linearlayout_main_televise_live, which is also
     * the view that gets the click listener.
     */
    private RelativeLayout getTeleviseLiveLinearLayout(final TeleviseLive televiseLive,
                                                       boolean isLast, int i){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if(isBigVersion){
            view = inflater.inflate(R.layout.linearlayout_main_telelive_live_version, null);
        }else {
            view = inflater.inflate(R.layout.linearlayout_main_telelive_live, null);
        }
        final RelativeLayout linearlayout_televise_live_item = (RelativeLayout) view
                .findViewById(R.id.linearlayout_main_televise_live);
        ImageView iv_live_nike = (ImageView) view
                .findViewById(R.id.iv_live_nike);
        Glide.with(MainApplication.context).load(televiseLive.getPicUrl()).into(iv_live_nike);
        TextView tv_time = (TextView) view
                .findViewById(R.id.tv_time);
        tv_time.setText(televiseLive.getStartDate());
        TextView tv_title = (TextView) view
                .findViewById(R.id.tv_title);
        tv_title.setText(televiseLive.getTitle());
        TextView tv_position = (TextView) view.findViewById(R.id.tv_position);
        StringBuilder sb = new StringBuilder();
        // Author and position are joined by four spaces, so "A" and "B" show as "A    B". A null
        // value is appended as the text "null".
        sb.append(televiseLive.getAuthor()).append("    ").append(televiseLive.getPosition());
        tv_position.setText(sb.toString());
        TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
        // Status codes map to labels: "0" waiting, "1" live, "2" ended, "3" playback, each with
        // its own background. Any other value leaves tv_status as the layout defines it.
        if ("0".equals(televiseLive.getStatus())){
            tv_status.setBackgroundResource(R.drawable.shape_red_live2);
            tv_status.setText("等待中");

        }else if ("1".equals(televiseLive.getStatus())){
            tv_status.setBackgroundResource(R.drawable.shape_red_live1);
            tv_status.setText("直播中");
        }else if ("2".equals(televiseLive.getStatus())){
            tv_status.setBackgroundResource(R.drawable.shape_red_live4);
            tv_status.setText("直播结束");
        }else if ("3".equals(televiseLive.getStatus())){
            tv_status.setBackgroundResource(R.drawable.shape_red_live3);
            tv_status.setText("回放中");
        }
        if (isLast){
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        ((RelativeLayout)view.findViewById(
                R.id.linearlayout_main_televise_live)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A false result from TimeUtil.isFastClick rejects the tap with a "do not
                        // click repeatedly" toast, before any other check.
                        if(!TimeUtil.isFastClick()){
                            ToastUtil.toast("请勿重复点击");
                            return;
                        }
                        // Reads the user field at tap time, so a later setDataWithUser that found
                        // no user makes old rows show a "login expired" toast instead of opening
                        // the player.
                        if (user == null){
                            ToastUtil.toast("登录失效，请退出后重新登录");
                            return;
                        }

                        // The behavior record is saved for every accepted tap, including those
                        // whose status matches none of the branches below and so open nothing.
                        BehaviorSaveUtils.saveEvent(
                                ApplicationSharedPreferences.getEnterTime(),"直播","跳转直播间"
                                        +televiseLive.getChannelNo(),System.currentTimeMillis()+"",
                                "1","click","直播","click");
                        // For statuses "0", "1" and "2" the call is the same. isOld "N" selects
                        // the _new user id, secret and app id. Any other value, null included,
                        // selects the older set. The video id is passed as "" and the flag as
                        // false.
                        if("0".equals(televiseLive.getStatus())){//等待状态
                            if("N".equals(televiseLive.getIsOld())){
                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID_new,BaseConstant.POLY_LIVE_APPSECREET_new,
                                        televiseLive.getChannelNo(),"",BaseConstant.POLY_LIVE_APPID_new,false,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }else{ //老直播通道

                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID,BaseConstant.POLY_LIVE_APPSECREET,
                                        televiseLive.getChannelNo(),"",BaseConstant.POLY_LIVE_APPID,false,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }
                        }else if("1".equals(televiseLive.getStatus())){//直播状态
                            if("N".equals(televiseLive.getIsOld())){
                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID_new,BaseConstant.POLY_LIVE_APPSECREET_new,
                                        televiseLive.getChannelNo(),"",BaseConstant.POLY_LIVE_APPID_new,false,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }else{ //老直播通道
                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID,BaseConstant.POLY_LIVE_APPSECREET,
                                        televiseLive.getChannelNo(),"",BaseConstant.POLY_LIVE_APPID,false,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }
                        }else if("2".equals(televiseLive.getStatus())){//直播结束状态
                            if("N".equals(televiseLive.getIsOld())){
                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID_new,BaseConstant.POLY_LIVE_APPSECREET_new,
                                        televiseLive.getChannelNo(),"",BaseConstant.POLY_LIVE_APPID_new,false,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }else{ //老直播通道

                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID,BaseConstant.POLY_LIVE_APPSECREET,
                                        televiseLive.getChannelNo(),"",BaseConstant.POLY_LIVE_APPID,false,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }
                        }else if("3".equals(televiseLive.getStatus())){//回放状态
                            // Playback differs from the other statuses: it passes a null secret,
                            // the entry's video id and the flag true. It still picks the _new or
                            // older credentials by isOld in the same way.
                            if("N".equals(televiseLive.getIsOld())){
                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID_new,null,
                                        televiseLive.getChannelNo(),televiseLive.getVideoId(),BaseConstant.POLY_LIVE_APPID_new,true,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }else{ //老直播通道
                                LiveLoginUtils.getInstance().checkToken(
                                        BaseConstant.POLY_LIVE_USERID,null,
                                        televiseLive.getChannelNo(),televiseLive.getVideoId(),BaseConstant.POLY_LIVE_APPID,true,
                                        televiseLive.getLiveKey(),televiseLive.getWatchTime(),televiseLive.getTitle());

                            }
                        }
                    }
                });
        return linearlayout_televise_live_item;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        int actionType = event.getEventType();
        switch (actionType) {
            case AccountEvent.CLIENT_EVENT_TELEVISE_LIVE_FINISH:
                GetLiveInfosEvent getLiveInfosEvent = (GetLiveInfosEvent) event;
                // A list is rendered only when the request succeeded and permission is "Y". It is
                // stored after rendering, so the subscribe branch later re-renders from this same
                // list.
                if (getLiveInfosEvent.isOk && "Y".equals(getLiveInfosEvent.permission)) {
                    updateView(getLiveInfosEvent.televiseLives);
                    televiseLives = getLiveInfosEvent.televiseLives;
                }else{
                    // On failure or without permission the container is only made visible; its
                    // existing rows are neither cleared nor rebuilt.
                    rl_televise_live.setVisibility(View.VISIBLE);
                }
                break;
            case AccountEvent.CLIENT_EVENT_SUBSCRIBE_LIVE_FINISH:
                SubscribeLiveEvent subscribeLiveEvent = (SubscribeLiveEvent) event;
                if (subscribeLiveEvent.isOk){
                    ToastUtil.toast("预约成功");
                    // The entry at updateIndex is updated in place and written back, then the
                    // whole list is redrawn so its row reflects the change. No redraw happens when
                    // isOk is false.
                    TeleviseLive televiseLive = televiseLives.get(updateIndex);
                    televiseLive.setSubscribe("Y");
                    televiseLives.set(updateIndex,televiseLive);
                    updateView(televiseLives);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is iv_live_home_right opens the in-app browser page; a click from
        // any other registered view falls through and does nothing.
        switch (v.getId()){
            case R.id.iv_live_home_right:
                BrowerX5Activity.gotoBrowerX5Activity(MainActivity.activity,
                        BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/member/learnInfo/html/index.html?liveFlag=Y",
                        "3");
                break;
        }
    }
}
