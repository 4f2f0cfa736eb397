/*
 * Renders the home page's hot-product list into a given LinearLayout and keeps its sale counts
 * current. The constructor builds a proxied account operation and registers with the global event
 * handler. It then calls setDataWithUser, which reads the current user and the stored hot-product
 * modules, builds one row per module and asks the server for sale counts. When the matching finish
 * event arrives, the counts are written to the module database, the modules are reloaded and the
 * rows rebuilt. Tapping a row runs its module and records a click event; tapping the "more"
 * control opens the insurance tab or the login screen.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.GlideUtils;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetSaleCountEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.module.ModuleDBService;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 首页热销产品
 */
public class HomeHotProduct implements ActionEventListener,OnClickListener{

    /**
     * Must be a MainActivity by the time the more control is tapped, since onClick casts it.
     */
    private Context context;
    private LinearLayout hotProductLL;
    private LinearLayout ll_more;
    private AccountOpInterface accountOp;

    public HomeHotProduct(Context context,LinearLayout homeHotProductLayout,LinearLayout ll_more) {
        this.context = context;
        this.hotProductLL = homeHotProductLayout;
        this.ll_more = ll_more;

        initEvent();

        setDataWithUser();
    }

    private void initEvent() {
        // The op is built against MainActivity.activity rather than the passed context, with this
        // as its listener; its results come back through actionPerformed once the next line has
        // registered this object.
        accountOp = (AccountOpInterface)LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity,this),MainActivity.activity);
        // From here this object receives the events the handler dispatches, and actionPerformed
        // picks out the sale-count finish.
        EventsHandler.getIntance().registerListener(this);
        ll_more.setOnClickListener(this);
    }

    /**
     * Captured at load time and read by the row click handlers and onClick, so a login after
     * construction is seen only after setDataWithUser runs again.
     */
    private User user;
    private Vector<SubModule> subModuleVector;
    /**
     * Public so callers can re-run it, for example after the user changes; each call rebuilds the
     * rows and sends a fresh sale-count request.
     */
    public void setDataWithUser(){
        this.user = ((MainApplication)context.getApplicationContext()).getUser_2();
        subModuleVector = ModuleOp.getIntance().getHomeHotProduct(context);
        showHomeHotProduct();
        //获取服务器上的销售量
        getProductSaleCount();
    }

    /**
     * 显示首页热销产品
     * 排除代理人专用的
     */
    private void showHomeHotProduct(){
        if(subModuleVector == null)
            return;

        // Guests and type "1" users get the filtered list, which hides modules whose code contains
        // "AGENT".
        if (user == null || "1".equals(user.getUserType())) {
            showUserHotProductFlag(true);
            return;
        }
        // Only a type "2" user who is bound and whose employee number starts with "I" sees the
        // full list, including agent-only modules; any other type falls through to the filtered
        // list.
        if ("2".equals(user.getUserType())
                && "Y".equals(user.getIsBinded())
                && !TextUtils.isEmpty(user.getEmpNo())
                && user.getEmpNo().startsWith("I")) {
            //代理人
            showUserHotProductFlag(false);
            return;
        }

        showUserHotProductFlag(true);
    }


    /**
     * A true flag skips agent modules. Only the first sub-module's list is used, and the layout is
     * cleared first so repeated calls replace rows rather than append them.
     */
    private void showUserHotProductFlag(boolean flag){
        if(subModuleVector.get(0)!=null){
            hotProductLL.removeAllViews();
            for(int i=0;i<subModuleVector.get(0).getModuleList().size();i++){
                if(flag){
                    if(!TextUtils.isEmpty(subModuleVector.get(0).getModuleList().get(i).getModuleCode())
                            && subModuleVector.get(0).getModuleList().get(i).getModuleCode().contains("AGENT")) continue;
                }
                hotProductLL.addView(getHotProductLinearLayout(subModuleVector.get(0).getModuleList().get(i)));

            }
        }
    }

    /**
     * 自动生成热销产品布局
     *
     * @param module
     * @return
     */
    private RelativeLayout getHotProductLinearLayout(final Module module) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.linearlayout_main_hot_product, null);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.linearlayout_main_hot_product);
        // Icon width and height must parse as integers and the width must be non-zero, or parseInt
        // or the division throws. The 30dp is subtracted from the product before dividing: height
        // 300, width 750 and a 1080px screen, with 30dp at 90px, give (324000 - 90) / 750 = 431 by
        // integer division.
        int height = ((Integer.parseInt(module.getModuleIconHeight()) * AppEnvironment.getIntance(context).screen_width)
                - DensityUtil.dip2px(30)) / Integer.parseInt(module.getModuleIconWidth());
        // -1 is MATCH_PARENT, so the image spans the row with the derived height and a 2dp bottom
        // gap.
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(-1, height);
        tParams.setMargins(0, 0, 0, DensityUtil.dip2px(2));

        final LinearLayout ll_product_imageView = (LinearLayout) view.findViewById(R.id.ll_linelayout_hot_product_imageView);
        TextView tv_sell_count = (TextView) view.findViewById(R.id.tv_linearlayout_sell_count);

        //动态设置控件的实际大小
        ImageView iv = new ImageView(context);
        Glide.with(context).load(module.getModuleIconUrl())
                .apply(GlideUtils.getRequestOptions(Integer.parseInt(module.getModuleIconWidth()), Integer.parseInt(module.getModuleIconHeight())))
                .into(iv);
        ll_product_imageView.addView(iv, tParams);

        // An empty or "0" count hides the label; "12" shows as "12人已买".
        if (!TextUtils.isEmpty(module.getModuleSellCounts()) && !"0".equals(module.getModuleSellCounts())) {
            tv_sell_count.setText(module.getModuleSellCounts() + "人已买");
        } else {
            tv_sell_count.setVisibility(View.GONE);
        }

        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the user as of the last load, which is null for a guest.
                ModuleOp.moduleRun(context, module, user);
                //行为数据统计
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"热销产品",module.getModuleRunUrl(), System.currentTimeMillis()+"","1","click", module.getModuleDesc(),"click");
            }
        });

        return rl;
    }

    // 客户端模块销售量更新
    private List<String> productCodeList;
    /**
     * The list is reused across calls and cleared first, so ids from an earlier load never reach a
     * new request.
     */
    private void getProductSaleCount() {
        if (productCodeList == null) {
            productCodeList = new ArrayList<String>();
        }
        productCodeList.clear();
        if( subModuleVector != null && subModuleVector.get(0).getModuleList().size()>0){
            for(int i=0;i<subModuleVector.get(0).getModuleList().size();i++){
                productCodeList.add(subModuleVector.get(0).getModuleList().get(i).getModuleId());
            }
        }
        // The request goes out even when no module ids were collected.
        accountOp.getSaleCount(productCodeList);
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            // 客户端模块销售量更新
            case AccountEvent.CLIENT_EVENT_GET_SALECOUNT_FINISH:
                // Only the sale-count finish event is handled; all other event types are ignored.
                GetSaleCountEvent ev = (GetSaleCountEvent) event;
                // Only a successful response flagged "Y" changes anything; otherwise the current
                // rows stay as they are.
                if (ev.isOk && "Y".equals(ev.flag)) {
                    ModuleDBService moduleDBService = new ModuleDBService(context);
                    if (moduleDBService.updateHomeProductSaleCountAll(ev.saleCount)) {
                        // Reloads and redraws without sending a new count request, so handling
                        // this event does not start another round.
                        subModuleVector = ModuleOp.getIntance().getHomeHotProduct(context);
                        showHomeHotProduct();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the id iv_hot_product_home_right is acted on, so the more control reaches this
        // branch only if it carries that id.
        switch (v.getId()) {
            case R.id.iv_hot_product_home_right:
                //首页更多热销产品
                if(user != null){
                    ((MainActivity)context).showViewWithType(MainActivity.SHOW_TYPE_INSURANCE);
                    ((MainActivity)context).selectFragment(MainActivity.SHOW_TYPE_INSURANCE);
                }else {
                    // Guests are sent to login instead of the insurance tab.
                    LoginActivity.gotoLoginActivity(context);
                }
                break;
        }
    }
}
