/*
 * Builds the client-version home page as a fragment. It binds the layout's views, then gives each
 * home section (top banner, popup dialogs, service list, activities, product tiles, hot products,
 * live broadcasts) its own helper object. Each helper is built once and then refreshed in place
 * through setDataWithUser. A refresh happens on each initData call, or when a
 * module-update-finished event names that section's module. initEventListener registers the
 * fragment for those events and requests module resources whose ModuleOp flag is still false. A
 * scroll listener fades the title bar in while scrolling and switches the title text colour at the
 * top and past the banner height.
 */
package com.lorvirel.app.main.versionswitch;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.HorizontalListView;
import com.lorvirel.app.common.view.ObservableScrollView;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.main.homepage.java.HomeHotProducts;
import com.lorvirel.app.main.homepage.java.HomePopubDialogs;
import com.lorvirel.app.main.homepage.java.HomeServices;
import com.lorvirel.app.main.homepage.java.HomeTeleviseLive;
import com.lorvirel.app.main.homepage.java.HomeTopBanners;
import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.ModulesOpInterface;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.handlerevent.ModuleUpdateFinishEvent;
import com.lorvirel.app.module.impl.ModulesHttpPostOp;

import pl.droidsonroids.gif.GifImageView;

public class HomepageVersionClentFragment extends BaseFragment {
    private MZBannerView mMZBannerView;
    private View view_bg;
    private HorizontalListView horizontalListView;
    private ObservableScrollView scrollView;
    private RelativeLayout rlTitle;
    private TextView tv_home_clent;
    /**
     * Running sum of scroll deltas, used as the numerator of the title bar's alpha. It is reset to
     * 0 whenever the scroll view reports a position at or above the top.
     */
    private int mzHeight = 0;
    /**
     * Set in initData to 121dp in pixels. It is the scroll position past which the title text
     * turns gray, and it sets the fade distance together with the title's measured height.
     */
    private int bannerHeight;

    private LinearLayout ll_huodong_clent;
    private LinearLayout ll_huodong_orther;
    private GalleryView gv_huodong_clent;
    private GalleryView gv_huodong_orther;
    private RelativeLayout ll_user_home_product;
    private LinearLayout ll_salse_home_product;
    private LinearLayout ll_staff_home_product;
    private LinearLayout hotProductLL;
    private LinearLayout ll_more;
    private RelativeLayout rl_televise_live;
    private LinearLayout ll_televise_live;
    private LinearLayout ll_live_more;
    private MainApplication application;
    private ModulesOpInterface modulesOpInterface;
    /**
     * Section helpers stay null until their first creation, in initData or actionPerformed. After
     * that the same instance is refreshed rather than rebuilt, so these fields show which sections
     * already exist.
     */
    private HomePopubDialogs homePopubDialog = null;
    private HomeTopBanners homeTopBanners = null;
    private HomeServices homeServices = null;
    private HomeHuodongsVersion homeHuodongs = null;
    private HomeHotProducts homeHotProducts = null;
    private HomeTeleviseLive homeTeleviseLive = null;
    private HomeProductsVersion homeProductsVersion = null;
    /**
     * The three client GIF views are passed in order to HomeProductsVersion, together with
     * ll_user_home_product, as the product tiles.
     */
    private GifImageView iv_home_product_client1, iv_home_product_client2, iv_home_product_client3;


    private ImageView iv_home_product_sale1, iv_home_product_sale2, iv_home_product_sale3,
            iv_home_product_staff1, iv_home_product_staff2, iv_home_product_staff3;

    @Override
    public void initViews() {
        // The cast requires the hosting Application to be a MainApplication. The reference is kept
        // so initEventListener can read module versions from it.
        application = (MainApplication) getActivity().getApplication();
        tv_home_clent = findView(R.id.tv_home_clent);
        rlTitle = findView(R.id.id_linearlayout_title);
        scrollView = findView(R.id.sl_mian_staff_floating);
        mMZBannerView = findView(R.id.mz_view_pager);
        view_bg = findView(R.id.view_home_clent_title_bg);
        horizontalListView = findView(R.id.view_staff_hlistview_horizontal);
        ll_huodong_clent = findView(R.id.ll_home_huodong_clent);
        ll_huodong_orther = findView(R.id.ll_home_huodong_orther);
        gv_huodong_clent = findView(R.id.tv_home_huodong_content_clent);
        gv_huodong_orther = findView(R.id.tv_home_huodong_content_orther);
        ll_user_home_product = findView(R.id.ll_client_home_product);
        ll_salse_home_product = findView(R.id.ll_salse_home_product);
        ll_staff_home_product = findView(R.id.ll_staff_home_product);

        iv_home_product_client1 = findView(R.id.home_product_client1);
        iv_home_product_client2 = findView(R.id.home_product_client2);
        iv_home_product_client3 = findView(R.id.home_product_client3);

        iv_home_product_sale1 = findView(R.id.home_product_sale1);
        iv_home_product_sale2 = findView(R.id.home_product_sale2);
        iv_home_product_sale3 = findView(R.id.home_product_sale3);

        iv_home_product_staff1 = findView(R.id.home_product_staff1);
        iv_home_product_staff2 = findView(R.id.home_product_staff2);
        iv_home_product_staff3 = findView(R.id.home_product_staff3);

        hotProductLL = findView(R.id.ll_main_hot_product);
        ll_more = findView(R.id.iv_hot_product_home_right);

        rl_televise_live = findView(R.id.rl_live_title);
        ll_televise_live = findView(R.id.ll_main_live);
        ll_live_more = findView(R.id.iv_live_home_right);
        // The title text is forced to bold 22sp in code, whatever the layout XML sets.
        tv_home_clent.setTypeface(Typeface.DEFAULT_BOLD);
        tv_home_clent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

        // The banner is only touched when the layout provides it.
        if (mMZBannerView != null) {
            mMZBannerView.notifyDataSetChanged();
        }
        // Taller title area on these device models
        if ("ANA-AN00".equals(system_Model) || "ELS-AN00".equals(system_Model)
                || "ANA-TN00".equals(system_Model) || "ELS-TN00".equals(system_Model)) {
            View linearLayout = findView(R.id.rl_title);
            // New LayoutParams carry no RelativeLayout rules. So on these models the title area
            // keeps only MATCH_PARENT width and a fixed 120dp height, and any positioning rules
            // from the XML are dropped.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(120));
            linearLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_homepage_clent_version;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void viewOnClick(View v) {

    }

    @Override
    public void onDestroy() {
        if (mMZBannerView != null) {
            mMZBannerView.notifyDataSetChanged();
        }
        if (homeProductsVersion != null) {
            // Only the products helper has a destory call here, made before super.onDestroy while
            // the fragment's state is still intact.
            homeProductsVersion.destory();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        LorviRelLog.logError("clentFragment onResume");
        // Every section follows the same pattern: create the helper on the first call, call
        // setDataWithUser on later calls. This keeps repeated initData calls from stacking
        // duplicate helpers on the same views. The "1" argument is the same for every helper here
        // and in actionPerformed.
        if (homeTopBanners == null) {
            homeTopBanners = new HomeTopBanners(this.getActivity(), mMZBannerView, view_bg, "1");
        } else {
            homeTopBanners.setDataWithUser("1");
        }
        if (homePopubDialog == null) {
            homePopubDialog = new HomePopubDialogs(this.getActivity(), "1");
        } else {
            homePopubDialog.setDataWithUser("1");
        }
        if (homeServices == null) {
            homeServices = new HomeServices(this.getActivity(), horizontalListView, "1", true);
        } else {
            homeServices.setDataWithUser();
        }
        if (homeHuodongs == null) {
            homeHuodongs = new HomeHuodongsVersion(this.getActivity(), ll_huodong_clent, gv_huodong_clent);
        } else {
            homeHuodongs.setDataWithUser();
        }
        if (homeProductsVersion == null) {
            homeProductsVersion = new HomeProductsVersion(this.getActivity(), ll_user_home_product, iv_home_product_client1,
                    iv_home_product_client2, iv_home_product_client3);
        } else {
            homeProductsVersion.setDataWithUser();
        }
        if (homeHotProducts == null) {
            homeHotProducts = new HomeHotProducts(this.getActivity(), hotProductLL, ll_more, "1");
        } else {
            homeHotProducts.setDataWithUser();
        }
        if (homeTeleviseLive == null) {
            homeTeleviseLive = new HomeTeleviseLive(this.getActivity(), rl_televise_live, ll_televise_live, ll_live_more, "1", true);
        } else {
            homeTeleviseLive.setDataWithUser();
        }

        // Converted from dp with DensityUtil. For example, on a screen where one dp is three
        // pixels this gives 363.
        bannerHeight = DensityUtil.dip2px(121);
        // This uses scrollView and rlTitle, so it relies on initViews having bound them before
        // initData runs.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldy) {
                // Deltas are only accumulated while both positions are non-negative, so negative
                // positions reported at the top are ignored. Both branches do the same thing: add
                // dy (negative when scrolling up) and recompute the alpha.
                if (y >= 0 && oldy >= 0) {
                    int dy = y - oldy;
                    if (dy <= 0) {//模拟滚动变化（透明度变化，平移变化等）
                        mzHeight += dy;
                        // Alpha is mzHeight divided by the gap between bannerHeight and the
                        // title's height. For example, with bannerHeight 363 and a title measuring
                        // 163, the gap is 200. Scrolling down by 100 gives alpha 0.5, and by 200
                        // gives 1.0. Larger sums pass values above 1 unchanged.
                        rlTitle.setAlpha((float) mzHeight / (bannerHeight - rlTitle.getMeasuredHeight()));
                    } else if (dy > 0) {
                        mzHeight += dy;
                        rlTitle.setAlpha((float) mzHeight / (bannerHeight - rlTitle.getMeasuredHeight()));
                    }
                }

                // Reaching the top clears the accumulated sum, so drift from skipped or negative
                // deltas does not carry over. The title becomes fully transparent and its text
                // white.
                if (y <= 0) {
                    mzHeight = 0;
                    rlTitle.setAlpha(0.0f);
                    tv_home_clent.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
                // Between 0 and bannerHeight no colour is set, so the text keeps whichever colour
                // was applied last.
                if (y >= bannerHeight) {
                    tv_home_clent.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }

            }
        });
    }

    @Override
    public void initEventListener() {
        // All resource requests below go through this proxy, which wraps the HTTP-post module
        // operations for the current activity.
        modulesOpInterface = (ModulesOpInterface) LocalProxy.newInstance(new ModulesHttpPostOp(this.getActivity()), this.getActivity());
        // Registration is what routes module events to actionPerformed.
        EventsHandler.getIntance().registerListener(this);
        // Without module version data no resources are requested at all, so sections rely on
        // whatever their helpers already load.
        if (application.getModuleVersion() != null) {
            // Each request is sent only while its flag on the ModuleOp singleton is false. Each
            // passes the module name together with that module's version from the application.
            // These names match the cases handled in actionPerformed.
            if (!ModuleOp.getIntance().flagHomeTopBanner) {
                modulesOpInterface.getResourceModuleDate("homeTopBanner", application.getModuleVersion().getHomeTopBanner());
            }
            if (!ModuleOp.getIntance().flagPopupScreenAd) {
                modulesOpInterface.getResourceModuleDate("popupScreenAd", application.getModuleVersion().getPopupScreenAd());
            }
            if (!ModuleOp.getIntance().flagSalemanAlert) {
                modulesOpInterface.getResourceModuleDate("salemanAlert", application.getModuleVersion().getSalemanAlert());
            }
            if (!ModuleOp.getIntance().flagHomeHotProduct) {
                modulesOpInterface.getResourceModuleDate("homeHotProduct", application.getModuleVersion().getHomeHotProduct());
            }
            if (!ModuleOp.getIntance().flagHomeServer) {
                modulesOpInterface.getResourceModuleDate("agentServiceItem", application.getModuleVersion().getAgentServiceItem());
            }
            if (!ModuleOp.getIntance().flagHomeProduct) {
                modulesOpInterface.getResourceModuleDate("homeProduct", application.getModuleVersion().getHomeProduct());
            }
            if (!ModuleOp.getIntance().flagServerItems) {
                modulesOpInterface.getResourceModuleDate("serverItems", application.getModuleVersion().getServerItems());
            }
        }

    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        switch (actionEvent.getEventType()) {
            // module update finished
            case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT:
                // The cast assumes every event of this type is a ModuleUpdateFinishEvent.
                MainModule mainModule = ((ModuleUpdateFinishEvent) actionEvent).mainModule;
                LorviRelLog.logError("MODULE_UPDATE_FINISH_EVENT HomepageFragment1->" + mainModule.getMainModuleName());
                // The module name selects which section to rebuild or refresh. Names without a
                // case, including any for the activities or live sections, are ignored. Those two
                // sections are refreshed only by initData.
                switch (mainModule.getMainModuleName()) {
                    case "homeTopBanner":
                        if (homeTopBanners == null) {
                            homeTopBanners = new HomeTopBanners(this.getActivity(), mMZBannerView, view_bg, "1");
                        } else {
                            homeTopBanners.setDataWithUser("1");
                        }
                        break;
                    // Both popup modules feed the same dialog helper, so either finishing
                    // refreshes it.
                    case "popupScreenAd":
                    case "salemanAlert":
                        if (homePopubDialog == null) {
                            homePopubDialog = new HomePopubDialogs(this.getActivity(), "1");
                        } else {
                            homePopubDialog.setDataWithUser("1");
                        }
                        break;
                    case "agentServiceItem":
                    // Both service-related modules refresh the single service list helper.
                    case "serverItems":
                        if (homeServices == null) {
                            homeServices = new HomeServices(this.getActivity(), horizontalListView, "1", true);
                        } else {
                            homeServices.setDataWithUser();
                        }
                        break;
                    case "homeProduct":
                        if (homeProductsVersion == null) {
                            homeProductsVersion = new HomeProductsVersion(this.getActivity(), ll_user_home_product, iv_home_product_client1,
                                    iv_home_product_client2, iv_home_product_client3);
                        } else {
                            homeProductsVersion.setDataWithUser();
                        }
                        break;
                    case "homeHotProduct":
                        if (homeHotProducts == null) {
                            homeHotProducts = new HomeHotProducts(this.getActivity(), hotProductLL, ll_more, "1");
                        } else {
                            homeHotProducts.setDataWithUser();
                        }
                        break;
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs and delegates; no section is refreshed when visibility changes.
        LorviRelLog.logError("clentFragment " + "onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

}
