/*
 * Drives a home-screen block that shows either a sales-ranking card with an activity gallery, or a
 * client-only gallery, depending on the logged-in user. The constructor wires click and event
 * listeners, then starts a repeating Timer, then loads data. Requests sent through accountOp come
 * back as events in actionPerformed, which cache the results and redraw, so cached values appear
 * first and fresh ones replace them. Each timer tick posts a message to a Handler, which advances
 * whichever gallery isSale selects. destory must be called to stop the timer and unregister the
 * listener.
 */
package com.lorvirel.app.main.homepage.java;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.GifView;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.common.view.huxi.BreatheInterpolator;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.BannerTemplate;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetBannerTemplateEvent;
import com.lorvirel.app.main.account.event.QuerySalesFirstEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页销售精英榜
 */

public class HomeSalesFirst implements View.OnClickListener, ActionEventListener {
    private Context context;
    private RelativeLayout linearLayout;
    private GifView gifImageView;
    private LinearLayout relativeLayout;
    private TextView tv_sales_name, tv_sales_empName, tv_sales_totalPrem;
    /**
     * Ranking page path, relative to BaseConstant.PROXY_IP_HEAD. It is first read from the
     * preference cache in showHomeSalesFirst, then replaced when a query-sales-first event
     * succeeds.
     */
    private String url;
    private GalleryView tv_client;
    private AccountOpInterface accountOp;
    private User user;
    /**
     * Shared by both galleries: it holds whichever list initSaleAnimation loaded last, and onClick
     * indexes it with the current gallery position.
     */
    private ArrayList<BannerTemplate> bannerTemplates = new ArrayList<>();
    private Timer HealthTimeAdvice;
    private MyAdviceHealthTimerTask HealthTimerTaskAdvice;
    private HealthAdviceHandler HealthAdviceHandler;
    private LinearLayout ll_huodong, relativeLayout_client;
    private GalleryView tv_huodong;
    private View view_line;
    private LinearLayout ll_sales_first;
    private MainSharedPrefrerencesOP MainSpOp;
    /**
     * Size of gifImageView as recorded by the global-layout listener in setParmLayout; both stay 0
     * until that listener has fired once.
     */
    private int height = 0, width = 0;
    /**
     * True only while the sales view is shown; the timer Handler uses it to pick tv_huodong over
     * tv_client.
     */
    private boolean isSale = false;

    public HomeSalesFirst(Context context, RelativeLayout linearLayout, GifView gifImageView,
                          LinearLayout relativeLayout, LinearLayout ll_sales_first, TextView tv_sales_empName, TextView tv_sales_name, TextView tv_sales_totalPrem,
                          LinearLayout relativeLayout_client, GalleryView tv_client, LinearLayout ll_huodong, GalleryView tv_huodong, View view_line) {
        this.context = context;
        this.linearLayout = linearLayout;
        this.gifImageView = gifImageView;
        this.tv_sales_empName = tv_sales_empName;
        this.tv_sales_name = tv_sales_name;
        this.relativeLayout = relativeLayout;
        this.tv_sales_totalPrem = tv_sales_totalPrem;
        this.relativeLayout_client = relativeLayout_client;
        this.tv_client = tv_client;
        this.ll_huodong = ll_huodong;
        this.tv_huodong = tv_huodong;
        this.view_line = view_line;
        this.ll_sales_first = ll_sales_first;
        // initEvent must run before setDataWithUser, because it assigns accountOp and registers
        // this listener, and setDataWithUser immediately sends requests through accountOp whose
        // finish events this object must receive.
        initEvent();
        HealthTimeAdvice = new Timer();
        HealthTimerTaskAdvice = new MyAdviceHealthTimerTask();
        // The first tick comes after 3000 ms and then every 3000 ms, on the Timer's own background
        // thread.
        HealthTimeAdvice.schedule(HealthTimerTaskAdvice, 3 * 1000, 3 * 1000);
        // Created without a Looper argument, so the Handler binds to the constructing thread's
        // Looper and handleMessage runs there.
        HealthAdviceHandler = new HealthAdviceHandler();

        setDataWithUser();
        gifImageView.setMovieResource(R.drawable.home_sales_first1);
    }


    /**
     * 设置 首页数据
     */
    public void setDataWithUser() {
        // May be null; showHomeSalesFirst treats a null user like a client.
        user = ((MainApplication) context.getApplicationContext()).getUser_2();  //获取用户信息
        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);  //获取本地缓存
        //获取用户信息，判断是否隐藏排名
        showHomeSalesFirst();
        // The ranking is requested whatever the user type; the code expects the answer as a
        // CLIENT_EVENT_QUERY_SALES_FIRST_FINISH event in actionPerformed.
        accountOp.querySalesFirst("1");
    }

    private void showHomeSalesFirst() {
        // The sales view needs all four conditions together. For example, type "2", bound "Y" and
        // empNo "A123" fails the "I" prefix test and falls through to the last branch, which shows
        // the client layout.
        if (user == null || "1".equals(user.getUserType())) {  //获取用户信息 为空 为客户
            linearLayout.setVisibility(View.GONE);
            relativeLayout_client.setVisibility(View.VISIBLE);
            ll_huodong.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            // Each branch calls initSaleAnimation right after requesting templates, so the cached
            // list shows at once and the fresh one is loaded when its event arrives.
            accountOp.getBannerTemplate("1");
            initSaleAnimation("1");
            isSale = false;
        } else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) &&
                !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
            linearLayout.setVisibility(View.VISIBLE);
            relativeLayout_client.setVisibility(View.GONE);
            ll_huodong.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            //先显示缓存的排名
            updateView(MainSpOp.getBranchName(), MainSpOp.getEmpName(), MainSpOp.getTotalPrem());
            url = MainSpOp.getUrl();
            accountOp.getBannerTemplate("2");
            initSaleAnimation("2");
            isSale = true;
            setParmLayout();
        } else {  //不显示排名
            linearLayout.setVisibility(View.GONE);
            relativeLayout_client.setVisibility(View.VISIBLE);
            ll_huodong.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            accountOp.getBannerTemplate("1");
            initSaleAnimation("1");
            isSale = false;
        }
    }

    private void setParmLayout() {
        try {
            RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) ll_sales_first.getLayoutParams();
            String model = AppEnvironment.getIntance(context).model;
            // Any model string containing "MI" gets a fixed 37 dp top margin and skips the size
            // measurement.
            if (!TextUtils.isEmpty(model) && model.contains("MI")) {
                paramsLine.setMargins(0, DensityUtil.dip2px(37), 0, 0);
            } else {
                // The listener fires on a later layout pass and removes itself after recording the
                // size once. So the check below sees only a size recorded by an earlier pass; on
                // the first call both values are 0 and the 30 dp default is used.
                gifImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        gifImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        width = gifImageView.getWidth();
                        height = gifImageView.getHeight();
                        LorviRelLog.logError("height=" + height + "  width=" + width);
                    }
                });
                if (height == 0 || width == 0) {
                    paramsLine.setMargins(0, DensityUtil.dip2px(30), 0, 0);
                    LorviRelLog.logError("height=" + "ssss");
                } else {
                    //按宽高比计算上边距
                    int topmarg = width * 283 / (height * 33);
                    LorviRelLog.logError("height=" + height + "  width=" + width + " topmarg=" + topmarg);
                    paramsLine.setMargins(0, DensityUtil.dip2px(topmarg), 0, 0);
                }
            }
            ll_sales_first.setLayoutParams(paramsLine);
        } catch (Exception e) {
            // Any failure, such as a layout-params cast error, falls back to the same 30 dp top
            // margin as the unmeasured case.
            RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) ll_sales_first.getLayoutParams();
            paramsLine.setMargins(0, DensityUtil.dip2px(30), 0, 0);
            ll_sales_first.setLayoutParams(paramsLine);
        }
    }

    /**
     * Call this from the hosting fragment's onDestroy. It stops the Timer thread that advances the
     * galleries and unregisters from EventsHandler.
     */
    public void destory() {
        HealthTimeAdvice.cancel();
        EventsHandler.getIntance().removeListener(this);
    }

    /**
     * 初始化 事件
     */
    private void initEvent() {
        // accountOp is built from an AccountHttpPostOp given this object and
        // MainActivity.activity; its requests are answered through the EventsHandler registration
        // on the next line.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        EventsHandler.getIntance().registerListener(this);
        linearLayout.setOnClickListener(this);
        ll_huodong.setOnClickListener(this);
        relativeLayout_client.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Local variable that shadows the field; the ranking case reads the field explicitly
        // through this.url.
        String url = "";
        switch (v.getId()) {
            case R.id.ll_salse_home_first:
                // Does nothing until a ranking path is known, either from the preference cache or
                // from a successful query.
                if (!TextUtils.isEmpty(this.url)) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "精英榜",
                            BaseConstant.PROXY_IP_HEAD + this.url, "" + System.currentTimeMillis(), "1",
                            "click", "精英榜", "click");
                    url = BaseConstant.PROXY_IP_HEAD + this.url;
                    BrowerX5Activity.gotoBrowerX5Activity(context, url, "3");
                }
                break;
            case R.id.ll_home_top_banner_huodong:
                // Indexes bannerTemplates with the gallery's current position, so the list must be
                // the one that tv_huodong was filled with; initSaleAnimation keeps the two in
                // step.
                if (bannerTemplates != null && bannerTemplates.size() > 0) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "轮播图",
                            "首页banner轮播消息", "" + System.currentTimeMillis(), "1",
                            "click", bannerTemplates.get(tv_huodong.getCurrentPosition()).getBrannerText() + "_activity_sale", "click");
                    url = bannerTemplates.get(tv_huodong.getCurrentPosition()).getBrannerUrl();
                    BrowerX5Activity.gotoBrowerX5Activity(context, url, "3");
                }
                break;
            case R.id.ll_home_sale_huodong:
                if (bannerTemplates != null && bannerTemplates.size() > 0) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "轮播图",
                            "首页用户轮播消息", "" + System.currentTimeMillis(), "1",
                            "click", bannerTemplates.get(tv_client.getCurrentPosition()).getBrannerText() + "_activity_user", "click");
                    url = bannerTemplates.get(tv_client.getCurrentPosition()).getBrannerUrl();
                    BrowerX5Activity.gotoBrowerX5Activity(context, url, "3");
                }
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_GET_BANNER_TEMPLATE_FINISH:  //获取轮播图模板
                GetBannerTemplateEvent evt = (GetBannerTemplateEvent) event;
                // Failed or empty-list results leave the cache and galleries as they were; a
                // userType other than "1" or "2" is ignored.
                if (evt.isOk && evt.bannerTemplates != null) {
                    if ("1".equals(evt.userType)) {
                        DataInfoCache.saveListCache(context, evt.bannerTemplates, "userTemplates");
                        // Reloads from the cache just written instead of using evt.bannerTemplates
                        // directly, so the gallery and field always come from the same cache key.
                        initSaleAnimation(evt.userType);
                    } else if ("2".equals(evt.userType)) {
                        DataInfoCache.saveListCache(context, evt.bannerTemplates, "saleTemplates");
                        initSaleAnimation(evt.userType);
                    }
                }
                break;
            case AccountEvent.CLIENT_EVENT_QUERY_SALES_FIRST_FINISH:  //查询精英榜
                QuerySalesFirstEvent salesFirstEvent = (QuerySalesFirstEvent) event;
                if (salesFirstEvent.isOk) {
                    // Refreshes the screen and also persists every value, so the next
                    // showHomeSalesFirst shows this ranking before its own query returns.
                    updateView(salesFirstEvent.branchName, salesFirstEvent.empName, salesFirstEvent.totalPrem);
                    MainSpOp.setBranchName(salesFirstEvent.branchName);
                    MainSpOp.setEmpName(salesFirstEvent.empName);
                    MainSpOp.setTotalPrem(salesFirstEvent.totalPrem);
                    MainSpOp.setUrl(salesFirstEvent.url);
                    // Assigned even if salesFirstEvent.url is empty, which leaves the ranking card
                    // inert in onClick.
                    url = salesFirstEvent.url;
                }
                break;
        }
    }

    /**
     * 初始化 轮播图
     *
     * @param userType
     */
    private void initSaleAnimation(String userType) {
        if ("2".equals(userType)) {
            if (bannerTemplates != null) {
                // Empties the previous list object before the field is replaced by the cached list
                // for "saleTemplates", which is the key actionPerformed writes for user type "2".
                bannerTemplates.clear();
            }
            bannerTemplates = DataInfoCache.loadListCache(context, "saleTemplates");
            // If the cache holds nothing for this key, the gallery is left untouched, and the
            // field may be null, which onClick and the Handler both check for.
            if (bannerTemplates != null && bannerTemplates.size() > 0) {
                tv_huodong.addGalleryData(bannerTemplates);
                tv_huodong.setTextViewColor(context.getResources().getColor(R.color.gblack));
                // Starting the scroll is posted with a 10 ms delay onto the view's message queue
                // instead of being called inline.
                tv_huodong.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_huodong.startSmooth();
                    }
                }, 10);
            }
        } else if ("1".equals(userType)) {
            if (bannerTemplates != null) {
                bannerTemplates.clear();
            }
            // Uses the "userTemplates" key, matching what actionPerformed stores for user type
            // "1".
            bannerTemplates = DataInfoCache.loadListCache(context, "userTemplates");
            if (bannerTemplates != null && bannerTemplates.size() > 0) {
                tv_client.addGalleryData(bannerTemplates);
                tv_client.setTextViewColor(context.getResources().getColor(R.color.gblue));
                tv_client.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_client.startSmooth();
                    }
                }, 10);
            }
        }


    }


    /**
     * 更新 排名视图
     *
     * @param branchName
     * @param empName
     * @param totalPrem
     */
    private void updateView(String branchName, String empName, String totalPrem) {
        // Replaces the suffix with a separator; for example "上海分公司" becomes "上海 • ".
        if (!TextUtils.isEmpty(branchName) && branchName.contains("分公司")) {
            String branchNameEnd = branchName.replace("分公司", " • ");
            tv_sales_empName.setText(branchNameEnd);
        }
        // Checked after the first test, so a name containing "总公司" always ends as "总公司 • ". Empty
        // or null names leave the text unchanged.
        if (!TextUtils.isEmpty(branchName) && branchName.contains("总公司")) {
            tv_sales_empName.setText("总公司" + " • ");
        }
        if (!TextUtils.isEmpty(empName)) {
            tv_sales_name.setText(empName);
        }
        if (!TextUtils.isEmpty(totalPrem)) {
            coutreTotalPrem(totalPrem);
        }
    }

    /**
     * 更新 总数额
     *
     * @param totalPrem
     */
    private void coutreTotalPrem(String totalPrem) {
        // Drops any fractional part and formats the whole amount in units of ten thousand. Amounts
        // below 10000 fall through every branch and leave the text unchanged, and so do values
        // that are not numeric or do not fit in an int, because the parse exception is only
        // printed.
        if (totalPrem.contains(".")) {
            // The regex escapes the dot to split on a literal period. For example, "1234567.89"
            // gives "1234567", and 1234567 / 10000 = 123, shown as "123 万元".
            String[] totalPremStr = totalPrem.split("\\.");
            try {
                int i = Integer.parseInt(totalPremStr[0]);

                if (i >= 1000000) {
                    int iTotalPrem = i / 10000;
                    tv_sales_totalPrem.setText(iTotalPrem + " 万元");
                } else if (i >= 100000 && i < 1000000) {
                    // For example, 234567 gives 23.4567, shown as "23.5 万元". String.format uses
                    // the default locale, so the decimal separator follows the device setting.
                    double dTotalPrem = 1.0 * (Integer.parseInt(totalPremStr[0])) / 10000;
                    tv_sales_totalPrem.setText(String.format("%.1f", dTotalPrem) + " 万元");
                } else if (i >= 10000 && i < 100000) {
                    // For example, 12345 gives 1.2345, shown as "1.23 万元".
                    double dTotalPrem = 1.0 * (Integer.parseInt(totalPremStr[0])) / 10000;
                    tv_sales_totalPrem.setText(String.format("%.2f", dTotalPrem) + " 万元");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Same thresholds as the dotted branch, applied to the whole string. For example,
                // "56789" gives "5.68 万元".
                int i = Integer.valueOf(totalPrem);

                if (i >= 1000000) {
                    int iTotalPrem = i / 10000;
                    tv_sales_totalPrem.setText(iTotalPrem + " 万元");
                } else if (i >= 100000 && i < 1000000) {
                    double dTotalPrem = 1.0 * Integer.parseInt(totalPrem) / 10000;
                    tv_sales_totalPrem.setText(String.format("%.1f", dTotalPrem) + " 万元");
                } else if (i >= 10000 && i < 100000) {
                    double dTotalPrem = 1.0 * Integer.parseInt(totalPrem) / 10000;
                    tv_sales_totalPrem.setText(String.format("%.2f", dTotalPrem) + " 万元");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void startAlphaBreathAnimation() {
        // Scales relativeLayout between 0.95 and 1.15 on both axes together. A repeat count of -1
        // repeats indefinitely, and each cycle lasts 3000 ms, shaped by BreatheInterpolator.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(relativeLayout, "scaleX", 0.95f, 1.15f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(relativeLayout, "scaleY", 0.95f, 1.15f);
        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(3000);
        animatorSet.setInterpolator(new BreatheInterpolator());
        animatorSet.start();
    }


    //定时切换轮播
    class MyAdviceHealthTimerTask extends TimerTask {
        @Override
        public void run() {
            // The message only wakes the Handler; its value 3 is not read in handleMessage.
            HealthAdviceHandler.sendEmptyMessage(3);
        }
    }

    class HealthAdviceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A single banner, or none, is not advanced, so the gallery stays on its only item.
            if (bannerTemplates == null || bannerTemplates.size() <= 1) {
                return;
            }
            // Advances only the gallery of the view currently shown, so each tick scrolls one
            // gallery.
            if (isSale) {
                tv_huodong.startSmooth();
            } else {
                tv_client.startSmooth();
            }
        }
    }
}
