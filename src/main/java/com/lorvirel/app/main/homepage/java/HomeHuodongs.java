/*
 * Drives the home page's rotating banner strip for one user type. It shows the panel that matches
 * the type, fills that panel's GalleryView from a per-type list cache, and asks the account
 * operation for fresh templates. When the banner-finished event arrives, the new list is written
 * to the same cache key and the gallery is refilled from it. A Timer sends message 3 every 3
 * seconds to a Handler, which advances the visible gallery, and a click opens the URL of the item
 * currently shown. The bannerTemplates list is shared by display, clicks and auto-scroll, and
 * destory stops the timer and unregisters the listener.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.main.account.entiry.BannerTemplate;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetBannerTemplateEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeHuodongs implements View.OnClickListener,ActionEventListener {
    private LinearLayout ll_home_huodong_clent;
    private LinearLayout ll_home_huodong_orther;
    //个人
    private GalleryView tv_home_huodong_content_clent;
    //代理和员工
    private GalleryView tv_home_huodong_content_orther;
    private Context context;
    private String userType;
    private String url;

    private AccountOpInterface accountOp;
    /**
     * Holds the list currently shown in the gallery. Each cache load replaces it rather than
     * appending to it, and it becomes null if the cache returns null, which every reader checks.
     */
    private ArrayList<BannerTemplate> bannerTemplates=new ArrayList<BannerTemplate>();

    /**
     * The timer thread only produces ticks; the task forwards them to the handler, so scrolling
     * runs on the thread that created the handler.
     */
    private Timer HealthTimeAdvice;
    private MyAdviceHealthTimerTask HealthTimerTaskAdvice;
    private HealthAdviceHandler HealthAdviceHandler;


    public  HomeHuodongs(Context context,LinearLayout ll_home_huodong_clent,LinearLayout ll_home_huodong_orther,GalleryView tv_home_huodong_content_clent,GalleryView tv_home_huodong_content_orther,String userType){
        this.context=context;
        this.ll_home_huodong_clent=ll_home_huodong_clent;
        this.ll_home_huodong_orther=ll_home_huodong_orther;
        this.tv_home_huodong_content_clent=tv_home_huodong_content_clent;
        this.tv_home_huodong_content_orther=tv_home_huodong_content_orther;
        this.userType=userType;

        // The timer starts before the handler exists; the first tick comes after 3000 ms, and the
        // task skips sending while the handler field is null. The no-argument Handler binds to the
        // constructing thread's Looper, so this constructor needs a thread that has one, such as
        // the main thread.
        HealthTimeAdvice=new Timer();
        HealthTimerTaskAdvice=new MyAdviceHealthTimerTask();
        HealthTimeAdvice.schedule(HealthTimerTaskAdvice,3000,3000);
        HealthAdviceHandler=new HealthAdviceHandler();

        // initEvent must run first because it creates accountOp, which showHomeHuodong uses. In
        // the reverse order the request would throw a NullPointerException and be swallowed by the
        // catch there.
        initEvent();
        setDataWithUser();



    }

    //设置点角色
    public void setDataWithUser(){
        showHomeHuodong();
    }

    /**
     * Picks the panel by userType, requests fresh templates, and then shows the cached ones at
     * once, so the strip is filled before the network answer arrives. Any userType other than "1",
     * "2" or "3" leaves both panels as they are and sends no request.
     */
    private void showHomeHuodong(){
        try {
            if("1".equals(userType)){
                //个人用户
                ll_home_huodong_clent.setVisibility(View.VISIBLE);
                ll_home_huodong_orther.setVisibility(View.GONE);
                tv_home_huodong_content_clent.setlayoutParams(90,0.23f);
                accountOp.getBannerTemplate(userType);
                initSaleAnimation("1");
            }else if("2".equals(userType)){
                //代理
                ll_home_huodong_clent.setVisibility(View.GONE);
                ll_home_huodong_orther.setVisibility(View.VISIBLE);
                tv_home_huodong_content_orther.setlayoutParams(63,0.23f);
                accountOp.getBannerTemplate(userType);
                initSaleAnimation("2");
            }else if ("3".equals(userType)){
                //员工
                ll_home_huodong_clent.setVisibility(View.GONE);
                ll_home_huodong_orther.setVisibility(View.VISIBLE);
                tv_home_huodong_content_orther.setlayoutParams(63,0.23f);
                accountOp.getBannerTemplate(userType);
                initSaleAnimation("3");
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    //按角色加载缓存的轮播消息并开始滚动
    private void  initSaleAnimation(String userType){
        // The parameter shadows the field, so the branch follows the type passed in; on event
        // callbacks that is the event's type. Each branch loads its own cache key
        // ("saleTemplates", "userTemplates" or "staffTemplates"). The client panel gets gblue text
        // and the other panel gets gblack1. A null or empty cache leaves the gallery untouched.
        if("2".equals(userType)){
            if(bannerTemplates!=null){
                bannerTemplates.clear();
            }
            bannerTemplates= DataInfoCache.loadListCache(context,"saleTemplates");
            if(bannerTemplates!=null&&bannerTemplates.size()>0){
                tv_home_huodong_content_orther.addGalleryData(bannerTemplates);
                tv_home_huodong_content_orther.setTextViewColor(context.getResources().getColor(R.color.gblack1));
                // The first scroll is posted 10 ms later on the view's queue instead of being run
                // directly after addGalleryData.
                tv_home_huodong_content_orther.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_home_huodong_content_orther.startSmooth();
                    }
                },10);
            }
        }else if("1".equals(userType)){
            if(bannerTemplates!=null){
                bannerTemplates.clear();
            }
            bannerTemplates= DataInfoCache.loadListCache(context,"userTemplates");
            if(bannerTemplates!=null&&bannerTemplates.size()>0){
                tv_home_huodong_content_clent.addGalleryData(bannerTemplates);
                tv_home_huodong_content_clent.setTextViewColor(context.getResources().getColor(R.color.gblue));
                tv_home_huodong_content_clent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_home_huodong_content_clent.startSmooth();

                    }
                }, 10);
            }
        }else if("3".equals(userType)){
            if(bannerTemplates!=null){
                bannerTemplates.clear();
            }
            bannerTemplates= DataInfoCache.loadListCache(context,"staffTemplates");
            if(bannerTemplates!=null&&bannerTemplates.size()>0){
                tv_home_huodong_content_orther.addGalleryData(bannerTemplates);
                tv_home_huodong_content_orther.setTextViewColor(context.getResources().getColor(R.color.gblack1));
                tv_home_huodong_content_orther.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_home_huodong_content_orther.startSmooth();

                    }
                },10);
            }
        }

    }

    private void initEvent() {
        // AccountHttpPostOp is built with this instance and wrapped by LocalProxy. Registering
        // with EventsHandler is what routes the banner-finished event to actionPerformed.
        accountOp= (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(context,this),context);
        EventsHandler.getIntance().registerListener(this);


        ll_home_huodong_clent.setOnClickListener(this);
        ll_home_huodong_orther.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // Both cases index bannerTemplates with the gallery's current position. The two line up
        // because the gallery was filled from this same list in initSaleAnimation. A null or empty
        // list ignores the click.
        switch (v.getId()){
            case R.id.ll_home_huodong_clent:
                //个人
                if (bannerTemplates!=null&&bannerTemplates.size()>0) {
                    //记录点击行为
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "\u8f6e\u64ad\u56fe","\u9996\u9875\u6d3b\u52a8\u8f6e\u64ad\u6d88\u606f", System.currentTimeMillis() + "", "1", "click", bannerTemplates.get(tv_home_huodong_content_clent.getCurrentPosition()).getBrannerText()+"_activity_sale", "click");

                    // Opens the shown item's URL right after recording the click, using the same
                    // position for both.
                    BrowerX5Activity.gotoBrowerX5Activity(context, bannerTemplates.get(tv_home_huodong_content_clent.getCurrentPosition()).getBrannerUrl(),"3");
                }
                break;
            case R.id.ll_home_huodong_orther:
                //代理和员工
                if (bannerTemplates!=null&&bannerTemplates.size()>0) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "\u8f6e\u64ad\u56fe","\u9996\u9875\u6d3b\u52a8\u8f6e\u64ad\u6d88\u606f", System.currentTimeMillis() + "", "1", "click", bannerTemplates.get(tv_home_huodong_content_orther.getCurrentPosition()).getBrannerText()+"_activity_sale", "click");

                    BrowerX5Activity.gotoBrowerX5Activity(context, bannerTemplates.get(tv_home_huodong_content_orther.getCurrentPosition()).getBrannerUrl(),"3");
                }
                break;

        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the banner-finished event is handled. The cache key comes from the event's
        // userType, not the field, and the gallery is refilled by reading that cache back. A
        // failed result or a null list leaves both the cache and the banners on screen unchanged.
        switch (event.getEventType()){
            case AccountEvent.CLIENT_EVENT_GET_BANNER_TEMPLATE_FINISH:
                GetBannerTemplateEvent getBannerTemplateEvent= (GetBannerTemplateEvent) event;
                if(getBannerTemplateEvent.isOk&&getBannerTemplateEvent.bannerTemplates!=null){
                    if("1".equals(getBannerTemplateEvent.userType)){
                        DataInfoCache.saveListCache(context,getBannerTemplateEvent.bannerTemplates,"userTemplates");
                        initSaleAnimation(getBannerTemplateEvent.userType);
                    }else if("2".equals(getBannerTemplateEvent.userType)){
                        DataInfoCache.saveListCache(context,getBannerTemplateEvent.bannerTemplates,"saleTemplates");
                        initSaleAnimation(getBannerTemplateEvent.userType);
                    }else if("3".equals(getBannerTemplateEvent.userType)){
                        DataInfoCache.saveListCache(context,getBannerTemplateEvent.bannerTemplates,"staffTemplates");
                        initSaleAnimation(getBannerTemplateEvent.userType);

                    }

                }

                break;
        }

    }

    /**
     * Call this when the owning screen goes away. The handler is nulled before the timer is
     * cancelled, so a tick that is already running sees null and sends nothing, and removing what
     * 3 drops ticks already queued. Context is nulled, so the instance must not be reused
     * afterwards.
     */
    public void destory(){
        if (HealthAdviceHandler!=null){
            HealthAdviceHandler.removeMessages(3);
            HealthAdviceHandler=null;
        }
        if (HealthTimerTaskAdvice!=null){
            HealthTimerTaskAdvice.cancel();
        }
        if (HealthTimeAdvice!=null){
            HealthTimeAdvice.purge();
            HealthTimeAdvice.cancel();
        }
        HealthTimerTaskAdvice=null;
        HealthTimeAdvice=null;
        context=null;
        EventsHandler.getIntance().removeListener(this);
    }

    class MyAdviceHealthTimerTask extends TimerTask {
        @Override
        public void run() {
            // Copies the field to a local, so a null set by destory between the check and the send
            // cannot cause a NullPointerException.
            Handler handler=HealthAdviceHandler;
            if (handler!=null){
                handler.sendEmptyMessage(3);
            }

        }
    }

    class  HealthAdviceHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            // Advances only when there are at least two items, since a single item has nothing to
            // rotate to. Types "2" and "3" share the other panel's gallery.
            if (bannerTemplates!=null&&bannerTemplates.size()>1){
                if ("2".equals(userType)){
                    tv_home_huodong_content_orther.startSmooth();
                }else if("3".equals(userType)){
                    tv_home_huodong_content_orther.startSmooth();

                }else if("1".equals(userType)){
                    tv_home_huodong_content_clent.startSmooth();
                }
            }



        }
    }
}
