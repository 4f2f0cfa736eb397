/*
 * Drives one home page screen. It binds the layout's views to fields, then wires four service
 * entries so that each click records a behavior event and opens a web page in BrowerX5Activity.
 * The sales ranking, huodong and product areas are handed to helper objects as groups of views.
 * initData builds those helpers on its first run and calls setDataWithUser on them afterwards, so
 * the fields from initViews must be set before initData runs. onDestroy tells the huodong helper
 * to release its resources.
 */
package com.lorvirel.app.main.homepage.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.main.homepage.java.HomeHotProducts;
import com.lorvirel.app.main.homepage.java.HomeHuodongs;
import com.lorvirel.app.main.homepage.java.HomeProducts;
import com.lorvirel.app.main.homepage.java.HomeSalesFirsts;
import com.lorvirel.app.main.homepage.java.HomeServices;
import com.lorvirel.app.main.homepage.java.HomeTeleviseLive;
import com.lorvirel.app.main.homepage.java.HomeTopBanners;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import pl.droidsonroids.gif.GifImageView;

public class HomepageStaffFragment extends BaseFragment {
    /**
     * Helper fields stay null until initData or refrshHomeProducts creates them; that null check
     * is how the code tells a first load from a reload.
     */
    private HomeTopBanners homeTopBanners = null;
    private HomeSalesFirsts homeSalesFirsts = null;
    private HomeServices homeServices = null;
    private HomeHuodongs homeHuodongs = null;
    private HomeHotProducts homeHotProducts = null;
    private HomeProducts homeProducts = null;
    private HomeTeleviseLive homeTeleviseLive = null;

    /**
     * Declared as ImageView but bound to the sales-first gif view id; it is only passed on to
     * HomeSalesFirsts.
     */
    private ImageView gifImageView;
    /**
     * The three product containers and the nine product images below all go to HomeProducts.
     */
    private LinearLayout ll_staff_home_product;
    private LinearLayout ll_salse_home_product;
    private RelativeLayout ll_user_home_product;
    private GalleryView gv_huodong_orther;
    private GalleryView gv_huodong_clent;
    private LinearLayout ll_huodong_orther;
    private LinearLayout ll_huodong_clent;
    /**
     * Agent variant of the sales-first card: name, employee name and premium text, used together
     * with ll_sales_first_agent.
     */
    private TextView tv_sales_totalPre;
    private TextView tv_sales_name;
    private TextView tv_sales_empName;
    private LinearLayout ll_sales_first_agent;

    /**
     * Staff variant of the same card, with its own background image and three text views.
     */
    private ImageView iv_staff_bg;
    private TextView tv_sales_totalPre_staff;
    private TextView tv_sales_name_staff;
    private TextView tv_sales_empName_staff;

    private LinearLayout ll_sales_first_staff;
    private RelativeLayout rl_sales_first_staff;
    private RelativeLayout rl_sales_first_agent;
    /**
     * The client images use GifImageView from the pl.droidsonroids.gif library, so they can show
     * animated images; the sale and staff images are plain ImageView.
     */
    private GifImageView iv_home_product_client1;
    private GifImageView iv_home_product_client2;
    private GifImageView iv_home_product_client3;
    private ImageView iv_home_product_sale1;
    private ImageView iv_home_product_sale2;
    private ImageView iv_home_product_sale3;
    private ImageView iv_home_product_staff1;
    private ImageView iv_home_product_staff2;
    private ImageView iv_home_product_staff3;
    private LinearLayout ll_televise_live;
    private LinearLayout ll_more;
    private LinearLayout hotProductLL;
    private LinearLayout ll_live_more;
    private RelativeLayout rl_televise_live;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_homepage_staff;
    }

    @Override
    public void initViews() {
        gifImageView = (ImageView) findView(R.id.view_gifview_sales_first);
        ll_sales_first_agent = (LinearLayout) findView(R.id.ll_sales_first_agent);
        ll_sales_first_staff = (LinearLayout) findView(R.id.ll_sales_first_staff);
        tv_sales_empName = (TextView) findView(R.id.tv_home_empname_agent);
        tv_sales_name = (TextView) findView(R.id.tv_home_name_agent);
        tv_sales_totalPre = (TextView) findView(R.id.tv_home_totalprem_agent);
        // The field names say rl, while the ids say ll_salse_*_first; the ids are the ones that
        // must match the layout.
        rl_sales_first_agent = (RelativeLayout) findView(R.id.ll_salse_agent_first);
        rl_sales_first_staff = (RelativeLayout) findView(R.id.ll_salse_staff_first);
        iv_staff_bg = (ImageView) findView(R.id.iv_staff_sales_first);
        tv_sales_empName_staff = (TextView) findView(R.id.tv_home_empname_staff);
        tv_sales_name_staff = (TextView) findView(R.id.tv_home_name_staff);
        tv_sales_totalPre_staff = (TextView) findView(R.id.tv_home_totalprem_staff);
        ll_huodong_clent = (LinearLayout) findView(R.id.ll_home_huodong_clent);
        ll_huodong_orther = (LinearLayout) findView(R.id.ll_home_huodong_orther);
        gv_huodong_clent = (GalleryView) findView(R.id.tv_home_huodong_content_clent);
        gv_huodong_orther = (GalleryView) findView(R.id.tv_home_huodong_content_orther);
        ll_user_home_product = (RelativeLayout) findView(R.id.ll_client_home_product);
        ll_salse_home_product = (LinearLayout) findView(R.id.ll_salse_home_product);
        ll_staff_home_product = (LinearLayout) findView(R.id.ll_staff_home_product);
        iv_home_product_client1 = (GifImageView) findView(R.id.home_product_client1);
        iv_home_product_client2 = (GifImageView) findView(R.id.home_product_client2);
        iv_home_product_client3 = (GifImageView) findView(R.id.home_product_client3);
        iv_home_product_sale1 = (ImageView) findView(R.id.home_product_sale1);
        iv_home_product_sale2 = (ImageView) findView(R.id.home_product_sale2);
        iv_home_product_sale3 = (ImageView) findView(R.id.home_product_sale3);
        iv_home_product_staff1 = (ImageView) findView(R.id.home_product_staff1);
        iv_home_product_staff2 = (ImageView) findView(R.id.home_product_staff2);
        iv_home_product_staff3 = (ImageView) findView(R.id.home_product_staff3);
    }

    @Override
    public void initListener() {
        findView(R.id.ll_home_service_guinness).setOnClickListener(this);
        findView(R.id.ll_home_service_policy_query).setOnClickListener(this);
        findView(R.id.ll_home_service_policy_update).setOnClickListener(this);
        findView(R.id.ll_home_service_score_shop).setOnClickListener(this);
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_service_policy_update:
                // The arguments are the session enter time, a label, the target URL, the click
                // time in milliseconds as a string, fixed flags, and the label repeated.
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单变更", BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/pos/posmenu.shtml?version=1", System.currentTimeMillis() + "", "1", "click", "保单变更", "click");
                BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/pos/posmenu.shtml?version=1", "3");
                break;
            case R.id.ll_home_service_score_shop:
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "积分商城", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/third/requestWdkjRedirect.do?channel=eapp", System.currentTimeMillis() + "", "1", "click", "积分商城", "click");
                BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + "/SL_EFS/third/requestWdkjRedirect.do?channel=eapp", "3");
                break;
            case R.id.ll_home_service_guinness:
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "培训班", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/trainingcourse/html/index.html", System.currentTimeMillis() + "", "1", "click", "培训班", "click");
                BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/trainingcourse/html/index.html", "3");
                break;
            case R.id.ll_home_service_policy_query:
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单查询", BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", System.currentTimeMillis() + "", "1", "click", "保单查询", "click");
                BrowerX5Activity.gotoBrowerX5Activity(getActivity(), BaseConstant.PROXY_IP_HEAD + "/SL_LES/mweb/mweb_html/policy/mpolicyList.shtml?version=1.0", "3");
                break;
        }
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void initData() {
        if (homeSalesFirsts == null) {
            // The agent and staff views both go in, and the helper works out which card to fill.
            homeSalesFirsts = new HomeSalesFirsts(getActivity(), rl_sales_first_agent, rl_sales_first_staff, gifImageView, iv_staff_bg, ll_sales_first_agent, ll_sales_first_staff, tv_sales_empName, tv_sales_name, tv_sales_totalPre, tv_sales_empName_staff,
                    tv_sales_name_staff, tv_sales_totalPre_staff,"3");
        } else {
            homeSalesFirsts.setDataWithUser();
        }
        if (homeHuodongs == null) {
            homeHuodongs = new HomeHuodongs(getActivity(), ll_huodong_clent, ll_huodong_orther, gv_huodong_clent, gv_huodong_orther,"3");
        } else {
            homeHuodongs.setDataWithUser();
        }
        if (homeProducts == null) {
            homeProducts = new HomeProducts(getActivity(), ll_user_home_product, ll_salse_home_product, ll_staff_home_product, iv_home_product_client1, iv_home_product_client2, iv_home_product_client3, iv_home_product_sale1, iv_home_product_sale2, iv_home_product_sale3, iv_home_product_staff1, iv_home_product_staff2, iv_home_product_staff3,"3");
        } else {
            homeProducts.setDataWithUser();
        }
    }

    /**
     * Same create-or-refresh step as the product part of initData, for callers that only need the
     * product area reloaded. If it runs before initData, it creates the helper itself, so initData
     * will then refresh that helper instead of creating another.
     */
    public void refrshHomeProducts() {
        if (homeProducts == null) {
            homeProducts = new HomeProducts(getActivity(), ll_user_home_product, ll_salse_home_product, ll_staff_home_product, iv_home_product_client1, iv_home_product_client2, iv_home_product_client3, iv_home_product_sale1, iv_home_product_sale2, iv_home_product_sale3, iv_home_product_staff1, iv_home_product_staff2, iv_home_product_staff3,"3");
        } else {
            homeProducts.setDataWithUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs at error level on every resume, so the message shows even with filtered log levels.
        LorviRelLog.logError("agentFragment onResume");
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initData ran. The helper is released
        // before super.onDestroy.
        if (homeHuodongs != null) {
            homeHuodongs.destory();
        }
        super.onDestroy();
    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }
}
