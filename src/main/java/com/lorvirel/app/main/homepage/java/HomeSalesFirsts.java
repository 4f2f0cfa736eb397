/*
 * Drives the home page's sales leaderboard card for two kinds of users. A user type of "2" shows
 * the agent panel, "3" shows the staff panel, and any other value leaves both panels untouched.
 * The constructor wires the listeners before loading data, so the request proxy exists before the
 * first query. Each load first paints values cached in MainSharedPrefrerencesOP and then sends
 * querySalesFirst. The reply comes back through actionPerformed, which repaints the panel, writes
 * the new values back to the cache and keeps the detail-page URL that a click on the panel opens
 * in the in-app browser.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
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
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.QuerySalesFirstEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.webview.BrowerX5Activity;

public class HomeSalesFirsts implements View.OnClickListener, ActionEventListener{

    private RelativeLayout rl_sales_first_agent;
    private RelativeLayout rl_sales_first_staff;
    private LinearLayout ll_sales_first_agent;
    private LinearLayout ll_sales_first_staff;
    private ImageView gifImageView;
    private ImageView iv_staff_bg;
    private TextView tv_sales_empName;
    private TextView tv_sales_name;
    private TextView tv_sales_totalPre;
    private TextView tv_sales_empName_staff;
    private TextView tv_sales_name_staff;
    private TextView tv_sales_totalPre_staff;
    private User user;
    private AccountOpInterface accountOp;
    private Context context;
    private String userType;
    /**
     * Size of gifImageView in pixels, set by the layout listener in setParmLayout; both fields
     * stay 0 until that listener has run once.
     */
    private int height;
    /**
     * Relative path of the agent detail page, opened prefixed with BaseConstant.PROXY_IP_HEAD;
     * while it is empty a click does nothing. urlStaff is the staff counterpart.
     */
    private String url;
    private int width;
    private MainSharedPrefrerencesOP MainSpOp;
    private String urlStaff;

    public HomeSalesFirsts(Context context, RelativeLayout rl_sales_first_agent, RelativeLayout rl_sales_first_staff,
                           ImageView gifImageView, ImageView iv_staff_bg, LinearLayout ll_sales_first_agent, LinearLayout ll_sales_first_staff,

                           TextView tv_sales_empName, TextView tv_sales_name, TextView tv_sales_totalPre,
                           TextView tv_sales_empName_staff, TextView tv_sales_name_staff,
                           TextView tv_sales_totalPre_staff, String userType) {
        this.context = context;
        this.rl_sales_first_agent = rl_sales_first_agent;
        this.rl_sales_first_staff = rl_sales_first_staff;
        this.ll_sales_first_agent = ll_sales_first_agent;
        this.ll_sales_first_staff = ll_sales_first_staff;
        this.iv_staff_bg = iv_staff_bg;
        this.gifImageView = gifImageView;
        this.tv_sales_empName = tv_sales_empName;
        this.tv_sales_name = tv_sales_name;
        this.tv_sales_totalPre = tv_sales_totalPre;
        this.tv_sales_empName_staff = tv_sales_empName_staff;
        this.tv_sales_name_staff = tv_sales_name_staff;
        this.tv_sales_totalPre_staff = tv_sales_totalPre_staff;
        this.userType = userType;

        // initEvent must run first, because setDataWithUser ends in a query through accountOp,
        // which initEvent creates.
        initEvent();
        setDataWithUser();
    }

    /**
     * Public so the host can reload after the signed-in user changes; each call re-reads the user
     * and the cache and issues a new query.
     */
    public void setDataWithUser() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);
        showHomeSalesFirst();
    }

    private void showHomeSalesFirst() {
        LorviRelLog.logError("showHomeSalesFirst= "+user);
        try {
            // With no user nothing is shown or queried; any runtime exception below is caught and
            // logged, leaving the panels as they were.
            if (user == null) return;
            if ("2".equals(userType)) {
                ll_sales_first_staff.setVisibility(View.GONE);
                rl_sales_first_staff.setVisibility(View.GONE);
                ll_sales_first_agent.setVisibility(View.VISIBLE);
                rl_sales_first_agent.setVisibility(View.VISIBLE);
                gifImageView.setBackgroundResource(R.drawable.agent_sale_first);
                // Values cached from the last successful reply are shown at once, so the card is
                // filled before the network answers.
                updateView(MainSpOp.getBranchName(), MainSpOp.getEmpName(),MainSpOp.getTotalPrem());
                url = MainSpOp.getUrl();
                // The request type "1" here and "2" in the staff branch come back as the event's
                // userType, which actionPerformed uses to route the reply to the matching panel.
                accountOp.querySalesFirst("1");
            } else if("3".equals(userType)) {
                ll_sales_first_staff.setVisibility(View.VISIBLE);
                rl_sales_first_staff.setVisibility(View.VISIBLE);
                ll_sales_first_agent.setVisibility(View.GONE);
                rl_sales_first_agent.setVisibility(View.GONE);
                iv_staff_bg.setBackgroundResource(R.drawable.staff_xianfengbang);
                updateViewStaff(MainSpOp.getBranchNameStaff(),MainSpOp.getEmpNameStaff(),MainSpOp.getTotalPremStaff());
                urlStaff = MainSpOp.getUrlStaff();
                accountOp.querySalesFirst("2");
                // With false the method changes nothing, so the staff panel keeps its layout
                // margins; the margin logic runs only when called with true.
                setParmLayout(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sets the agent text block's top margin over the background image. Device models whose name
     * contains "MI" get a fixed 37 dp. Other models get a value derived from the image's size,
     * with 30 dp when no size is known yet or anything throws.
     */
    private void setParmLayout(boolean isAgent) {
        if(isAgent) {
            try{
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_sales_first_agent.getLayoutParams();
                String model = AppEnvironment.getIntance(context).model;
                if (!TextUtils.isEmpty(model) && model.contains("MI")) {
                    params.setMargins(0, DensityUtil.dip2px(37), 0, 0);
                    ll_sales_first_agent.setLayoutParams(params);
                }else{
                    // The listener fires on a later layout pass and then removes itself, so the
                    // width and height read below come from an earlier pass; on the first call
                    // they are still 0 and the 30 dp fallback applies.
                    gifImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            gifImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            width = gifImageView.getWidth();
                            height = gifImageView.getHeight();
                            LorviRelLog.logError("height="+height+"  width="+width);
                        }
                    });
                    int topmarg = 0;
                    if(height==0||width==0){
                        params.setMargins(0, DensityUtil.dip2px(30), 0, 0);
                        LorviRelLog.logError("height="+"ssss");
                    }else{
                        int totalheight = 283;
                        int height_view_top = 33;
                        // Integer math, truncated: width 1080 and height 300 give 1080*283 =
                        // 305640 divided by 300*33 = 9900, which is 30, so the margin becomes 30
                        // dp.
                        topmarg=width*totalheight/(height*height_view_top);
                        LorviRelLog.logError("height="+height+"  width="+width+" topmarg="+topmarg);
                        params.setMargins(0, DensityUtil.dip2px(topmarg), 0, 0);
                    }
                    ll_sales_first_agent.setLayoutParams(params);
                }
            }catch (Exception e){
                if (isAgent) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_sales_first_agent.getLayoutParams();
                    params.setMargins(0, DensityUtil.dip2px(30), 0, 0);
                    ll_sales_first_agent.setLayoutParams(params);
                }
            }
        }
    }

    private void initEvent() {
        // The op is built around MainActivity.activity, so that field must already be set when
        // this object is created. Registering with the shared EventsHandler means replies to
        // queries made elsewhere arrive here too; actionPerformed filters them by event type.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        EventsHandler.getIntance().registerListener(this);
        rl_sales_first_agent.setOnClickListener(this);
        rl_sales_first_staff.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When no URL has come from the cache or a reply yet, a click does nothing; otherwise
            // it records a behaviour event and opens the full address in the browser screen.
            case R.id.ll_salse_agent_first:
                if(!TextUtils.isEmpty(url)) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "精英榜", BaseConstant.PROXY_IP_HEAD + url, System.currentTimeMillis() + "", "1", "click", "精英榜", "click");

                    BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + url, "3");
                }
                break;
            case R.id.ll_salse_staff_first:
                if(!TextUtils.isEmpty(urlStaff)) {
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "先锋榜单", BaseConstant.PROXY_IP_HEAD + urlStaff, System.currentTimeMillis() + "", "1", "click", "先锋榜单", "click");

                    BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + urlStaff, "3");
                }
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_QUERY_SALES_FIRST_FINISH:
                QuerySalesFirstEvent salesFirstEvent = (QuerySalesFirstEvent) event;
                // Failed replies are ignored, keeping whatever is displayed and cached.
                if (salesFirstEvent.isOk) {
                    if("1".equals(salesFirstEvent.userType)) {
                        updateView(salesFirstEvent.branchName, salesFirstEvent.empName, salesFirstEvent.totalPrem);
                        MainSpOp.setBranchName(salesFirstEvent.branchName) ;
                        MainSpOp.setEmpName(salesFirstEvent.empName);
                        MainSpOp. setTotalPrem(salesFirstEvent.totalPrem);
                        // The URL is stored as received, so the cache mirrors the last successful
                        // reply.
                        MainSpOp. setUrl(salesFirstEvent.url);
                        url = salesFirstEvent.url;
                    }else if("2".equals(salesFirstEvent.userType)) {
                        // Staff replies use other fields: branchNameTwo, branchNameFour and
                        // prepremDay fill the branch, name and amount slots.
                        updateViewStaff(salesFirstEvent.branchNameTwo,salesFirstEvent.branchNameFour, salesFirstEvent.prepremDay);
                        MainSpOp. setBranchNameStaff(salesFirstEvent.branchNameTwo);
                        MainSpOp. setEmpNameStaff(salesFirstEvent.branchNameFour);
                        MainSpOp. setTotalPremStaff(salesFirstEvent.prepremDay);
                        MainSpOp. setUrlStaff(salesFirstEvent.url);
                        urlStaff = salesFirstEvent.url;
                    }
                }
                break;
        }
    }
    /**
     * Each text is set only when its value is non-empty, so an empty field leaves the previous
     * text. A branch name containing 分公司 has it replaced by a bullet, so "X分公司" becomes "X • ". A
     * name containing 总公司 sets that word and a bullet instead, and because that check runs second
     * it wins when both occur.
     */
    private void updateView(String branchName, String empName, String totalPrem) {
        LorviRelLog.logError("branchName="+branchName+" empName="+empName+"  totalPrem="+totalPrem);
        if (!TextUtils.isEmpty(branchName) && branchName.contains("分公司")) {
            tv_sales_empName.setText(branchName.replace("分公司", " • "));
        }
        if (!TextUtils.isEmpty(branchName) && branchName.contains("总公司")) {
            tv_sales_empName.setText("总公司 • ");
        }
        if (!TextUtils.isEmpty(empName)) {
            tv_sales_name.setText(empName);
        }
        if(! TextUtils.isEmpty(totalPrem)){
            coutreTotalPrem(totalPrem);
        }
    }
    /**
     * Unlike the agent view, the amount is shown as received with the 万元 suffix, with no scaling
     * or rounding.
     */
    private void updateViewStaff(String branchName, String empName, String totalPrem) {
        LorviRelLog.logError("branchNameTwo="+branchName+" branchNameFour="+empName+"  prepremDay="+totalPrem);
        if (!TextUtils.isEmpty(branchName)) {
            tv_sales_empName_staff.setText(branchName +" • ");
        }
        if (!TextUtils.isEmpty(empName)) {
            tv_sales_name_staff.setText(empName);
        }
        if(! TextUtils.isEmpty(totalPrem)){
            tv_sales_totalPre_staff.setText(totalPrem+"万元 ");
        }
    }
    /**
     * Shows an amount in units of 10000 with 万元, using only the integer part before any dot, so
     * "1234567.89" is read as 1234567. At 1000000 and up it uses integer division: 1234567 gives
     * "123 万元". From 100000 to 999999 it shows one decimal: 123456 gives "12.3 万元". From 10000 to
     * 99999 it shows two: 12345 gives "1.23 万元". Below 10000, or on text that does not parse as an
     * int, the view keeps its previous text.
     */
    private void coutreTotalPrem(String totalPrem) {
        if(totalPrem.contains(".")){
            String split[] = totalPrem.split("\\.");
            try{
                int i = Integer.parseInt(split[0]);
                if(i>=1000000){
                    tv_sales_totalPre.setText(i/10000+" 万元");
                }else if( i >= 100000){
                    double a = (1.0 * Integer.parseInt(split[0])) /10000;
                    tv_sales_totalPre.setText(String.format("%.1f",a)+" 万元");
                }else if(i >= 10000){
                    double a = (1.0 * Integer.parseInt(split[0])) /10000;
                    tv_sales_totalPre.setText(String.format("%.2f",a)+" 万元");
                }else{
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            try{
                // Integer.valueOf also throws for text outside int range, and the catch then
                // leaves the text unchanged.
                int values = Integer.valueOf(totalPrem);
                if(values>= 1000000 ){//100万
                    tv_sales_totalPre.setText(values/10000+" 万元");
                }else if(values>= 100000){//10-100万
                    double a = (1.0 * Integer.parseInt(totalPrem)) /10000;
                    tv_sales_totalPre.setText(String.format("%.1f",a)+" 万元");
                }else if(values>= 10000){//1-10万
                    double a = (1.0 * Integer.parseInt(totalPrem)) /10000;
                    tv_sales_totalPre.setText(String.format("%.2f",a)+" 万元");
                }else{
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
