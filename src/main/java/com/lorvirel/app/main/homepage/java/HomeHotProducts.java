/*
 * Builds the home page's hot-product rows for a user type given by the caller and keeps their sale
 * counts current. The constructor creates a proxied account op, registers with the global event
 * handler and calls setDataWithUser. That method loads the user and the stored hot-product
 * modules, renders the rows whose sell-time field carries the marker for the type, and requests
 * sale counts for every module that has an id. A successful sale-count finish event updates the
 * module database, reloads the modules and renders again with the same type. Row taps run the
 * module and log a click, and the "more" control opens the insurance tab in whichever main
 * activity is active, or the login screen.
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
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetSaleCountEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;
import com.lorvirel.app.module.ModuleDBService;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 首页热销产品，按用户类型显示
 */
public class HomeHotProducts implements ActionEventListener, OnClickListener {

    /**
     * Must be a MainVersionActivity or a MainActivity, matching the stored version flag, when the
     * more control is tapped.
     */
    private Context context;
    private LinearLayout hotProductLL;
    private LinearLayout ll_more;
    private AccountOpInterface accountOp;
    /**
     * Fixed at construction; only "1", "2" and "3" produce rows.
     */
    private String userType;

    public HomeHotProducts(Context context, LinearLayout homeHotProductLayout, LinearLayout ll_more, String userType) {

        this.context = context;
        this.hotProductLL = homeHotProductLayout;
        this.ll_more = ll_more;
        this.userType = userType;

        initEvent();

        setDataWithUser();
    }

    private void initEvent() {
        // The op receives the passed context and this as the listener for its finish event.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(context, this), context);
        EventsHandler.getIntance().registerListener(this);
        ll_more.setOnClickListener(this);
    }

    /**
     * Set on each load and read by the row click handlers and onClick; null for a guest.
     */
    private User user;
    private Vector<SubModule> subModuleVector;

    public void setDataWithUser() {
        this.user = ((MainApplication) context.getApplicationContext()).getUser_2();
        subModuleVector = ModuleOp.getIntance().getHomeHotProduct(context);
        showHomeHotProduct();
        //获取服务器上的销售量
        getProductSaleCount();
    }

    /**
     * 显示首页热销产品
     */
    private void showHomeHotProduct() {
        if (subModuleVector == null)
            return;

        // An empty vector returns before get(0), leaving the existing rows untouched.
        if (subModuleVector.size() == 0)
            return;

        // Any other userType, including null, renders nothing and leaves whatever rows the layout
        // already holds.
        if ("1".equals(userType)) {
            showUserHotProductFlag("1");
        } else if ("2".equals(userType)) {
            //代理人
            showUserHotProductFlag("2");
        } else if ("3".equals(userType)) {
            showUserHotProductFlag("3");
        }
    }


    /**
     * Filters on the module's sell-time field, not its code: "1" needs "CLENT", "2" needs "AGENT"
     * and "3" needs "STAFF". A module whose field holds several markers shows for each matching
     * type, and one with an empty field shows for none.
     */
    private void showUserHotProductFlag(String flag) {
        if (subModuleVector.get(0) != null) {
            // Cleared before adding, so a redraw after a count update replaces rows instead of
            // duplicating them.
            hotProductLL.removeAllViews();
            for (int i = 0; i < subModuleVector.get(0).getModuleList().size(); i++) {

                if ("1".equals(flag) && !TextUtils.isEmpty(subModuleVector.get(0).getModuleList().get(i).getModuleSellTime()) && subModuleVector.get(0).getModuleList().get(i).getModuleSellTime().contains("CLENT")) {
                    hotProductLL.addView(getHotProductLinearLayout(subModuleVector.get(0).getModuleList().get(i)));
                } else if ("2".equals(flag) && !TextUtils.isEmpty(subModuleVector.get(0).getModuleList().get(i).getModuleSellTime()) && subModuleVector.get(0).getModuleList().get(i).getModuleSellTime().contains("AGENT")) {
                    hotProductLL.addView(getHotProductLinearLayout(subModuleVector.get(0).getModuleList().get(i)));
                } else if ("3".equals(flag) && !TextUtils.isEmpty(subModuleVector.get(0).getModuleList().get(i).getModuleSellTime()) && subModuleVector.get(0).getModuleList().get(i).getModuleSellTime().contains("STAFF")) {
                    hotProductLL.addView(getHotProductLinearLayout(subModuleVector.get(0).getModuleList().get(i)));
                }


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
        // Icon 300 high by 750 wide on a 1080px screen, with 30dp at 90px, gives (324000 - 90) /
        // 750 = 431px. Both icon sizes must parse as integers, and the width must be non-zero.
        int height = ((Integer.parseInt(module.getModuleIconHeight()) * AppEnvironment.getIntance(context).screen_width)
                - DensityUtil.dip2px(30)) / Integer.parseInt(module.getModuleIconWidth());
        LorviRelLog.logInfo("height="+height);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(-1, height);
        tParams.setMargins(0, 0, 0, DensityUtil.dip2px(2));

        final LinearLayout ll_product_imageView = (LinearLayout) view.findViewById(R.id.ll_linelayout_hot_product_imageView);
        // The label's layout params are cast to RelativeLayout.LayoutParams just below, so its
        // parent in the inflated layout must be a RelativeLayout.
        TextView tv_sell_count = (TextView) view.findViewById(R.id.tv_linearlayout_sell_count);
        //参数一：左边距，参数二：上边距，参数三：右边距，参数四：下边距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_sell_count.getLayoutParams();
        // The top margin scales with the row height: 431 / 6.5 is about 66.3, which dip2px
        // converts as a dp value, so taller banners push the label lower.
        lp.setMargins(DensityUtil.dip2px(15), DensityUtil.dip2px( (float)(height / 6.5)), 0, 0);
        tv_sell_count.setLayoutParams(lp);
        //动态设置控件的实际大小
        ImageView iv = new ImageView(context);
        // Loads through the application context rather than the context held by this object.
        Glide.with(MainApplication.context).load(module.getModuleIconUrl())
                .apply(GlideUtils.getRequestOptions(Integer.parseInt(module.getModuleIconWidth()), Integer.parseInt(module.getModuleIconHeight())))
                .into(iv);
        ll_product_imageView.addView(iv, tParams);

        // An empty or "0" count hides the label; otherwise the count is shown followed by "人已买".
        if (!TextUtils.isEmpty(module.getModuleSellCounts()) && !"0".equals(module.getModuleSellCounts())) {
            tv_sell_count.setText(module.getModuleSellCounts() + "人已买");
        } else {
            tv_sell_count.setVisibility(View.GONE);
        }


        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the module with the user captured at the last load.
                ModuleOp.moduleRun(context, module, user);
                //行为数据统计
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "热销产品", module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
            }
        });

        return rl;
    }

    // 客户端模块销售量更新
    private List<String> productCodeList;

    private void getProductSaleCount() {
        if (productCodeList == null) {
            productCodeList = new ArrayList<String>();
        }
        productCodeList.clear();
        // The size check guards get(0) against an empty vector.
        if (subModuleVector != null && subModuleVector.size()>0 && subModuleVector.get(0).getModuleList().size() > 0) {
            for (int i = 0; i < subModuleVector.get(0).getModuleList().size(); i++) {
                // Blank ids are skipped, so the request carries only ids that have a value.
                if (!TextUtilsAll.isEmpty(subModuleVector.get(0).getModuleList().get(i).getModuleId())) {
                    productCodeList.add(subModuleVector.get(0).getModuleList().get(i).getModuleId());
                }
            }
        }
        // No request is sent when no module has an id, so no finish event follows.
        if(productCodeList.size()>0)
            accountOp.getSaleCount(productCodeList);
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            // 客户端模块销售量更新
            case AccountEvent.CLIENT_EVENT_GET_SALECOUNT_FINISH:
                GetSaleCountEvent ev = (GetSaleCountEvent) event;
                // Only ok responses flagged "Y" touch the database; otherwise the current rows
                // stay.
                if (ev.isOk && "Y".equals(ev.flag)) {
                    ModuleDBService moduleDBService = new ModuleDBService(context);
                    if (moduleDBService.updateHomeProductSaleCountAll(ev.saleCount)) {
                        // Redraws with the same userType and sends no new count request, so
                        // handling this event cannot loop.
                        subModuleVector = ModuleOp.getIntance().getHomeHotProduct(context);
                        showHomeHotProduct();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this id is acted on; the more control reaches this branch only if its id
            // matches.
            case R.id.iv_hot_product_home_right:
                //首页更多热销产品
                if (user != null) {
                    // The stored version flag decides which activity class the context is cast to,
                    // so the context must be of that class.
                    if (ApplicationSharedPreferences.getHasVersionBig(context)) {
                        ((MainVersionActivity) context).showViewWithType(MainActivity.SHOW_TYPE_INSURANCE);
                        ((MainVersionActivity) context).selectFragment(MainActivity.SHOW_TYPE_INSURANCE);
                    }else {
                        ((MainActivity) context).showViewWithType(MainActivity.SHOW_TYPE_INSURANCE);
                        ((MainActivity) context).selectFragment(MainActivity.SHOW_TYPE_INSURANCE);
                    }
                } else {
                    // Guests go to login rather than to the insurance tab.
                    LoginActivity.gotoLoginActivity(context);
                }
                break;
        }
    }

}
