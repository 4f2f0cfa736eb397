/*
 * Builds the health tab from server-configured module lists: a four-tile grid, a top banner
 * carousel, two bottom tiles, three test tiles and a vertical list of news rows. initData renders
 * each section from lists cached in the ModuleOp singleton, initEventListener requests any section
 * whose ModuleOp flag is false, and actionPerformed redraws the one section named by a
 * module-update-finished event. Tile taps need a user and a per-user stored flag that the
 * package-order query result sets; with the flag a signed login URL opens in a web view, without
 * it the query is sent again. onResume and onPause record visit start and end times for behavior
 * logging while the health tab is the one shown.
 */
package com.lorvirel.app.main.healthy.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.BusinessCryptoUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.GlideUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.common.view.coolview.MZHolderCreator;
import com.lorvirel.app.common.view.coolview.MZViewHolder;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.healthy.event.PackageOrderEvent;
import com.lorvirel.app.main.healthy.op.PackageOrderHttpPostOp;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.webview.WebViewLoading;
import com.lorvirel.app.module.ModuleEvent;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.ModulesOpInterface;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.handlerevent.ModuleUpdateFinishEvent;
import com.lorvirel.app.module.impl.ModulesHttpPostOp;

import java.net.URLEncoder;
import java.util.Vector;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthyFragment extends BaseFragment {

    /**
     * Carousel fed from healthTopads; its height follows the first ad's icon aspect ratio.
     */
    private MZBannerView mz_banner;
    private ImageView iv_apply;
    private ImageView iv_appointment;
    private ImageView iv_registration;
    private ImageView iv_inquiry_online;
    private ImageView iv_disease_myself;
    private ImageView iv_disease_library;
    private ImageView iv_mouth_test;
    private ImageView iv_child_test;
    private ImageView iv_pressure_test;
    private LinearLayout ll_health_news;
    private MainActivity activity;

    private MainApplication application;
    /**
     * News rows from the healthScrollText module list, rebuilt into ll_health_news by
     * showHealNews.
     */
    private Vector<Module> healthAds;
    /**
     * Padded to at least three entries: index 0 drives ll_mouth_test, index 1 ll_health_pressure
     * and index 2 ll_pressure_test; a null slot means the server sent fewer items.
     */
    private Vector<Module> healthTestItems;
    /**
     * Padded to at least two entries: index 0 backs the appointment tile and index 1 the apply
     * tile.
     */
    private Vector<Module> healthBotmFiles;
    /**
     * Padded to at least four entries, one per grid tile in the order registration, inquiry,
     * self-check, library.
     */
    private Vector<Module> healthFourGrid;
    /**
     * Banner list, kept unpadded because the carousel takes any number of pages.
     */
    private Vector<Module> healthTopads;
    private String healthAdviceUrl;
    private ModulesOpInterface modulesOpInterface;
    /**
     * Recreated on every showHealthTopbanner call that has data; the banner uses it to make one
     * ViewPagerHolder per page.
     */
    private MZHolderCreator mMZHolderCreator;

    /**
     * Sends the package-order query; its answer comes back as a PackageOrderEvent in
     * actionPerformed.
     */
    private PackageOrderHttpPostOp packorder;
    /**
     * Read from the application in initData; null means nobody is logged in, and taps then open
     * the login screen.
     */
    private User user;
    /**
     * Start of the current visit, set in onResume only while the health tab is shown and used as
     * the start time in onPause.
     */
    public long currentTimp;//储存当前时间
    /**
     * End of the visit, set in onPause just before the visit record is saved.
     */
    public long jumpTime;


    @Override
    public void initViews() {
        // The host must be a MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) getActivity();
        application = (MainApplication) getActivity().getApplication();
        // initData and every tile tap call this object, so it has to exist before they run.
        packorder = new PackageOrderHttpPostOp();
        iv_registration = (ImageView) findView(R.id.iv_registration);
        iv_inquiry_online = (ImageView) findView(R.id.iv_inquiry_online);
        iv_disease_myself = (ImageView) findView(R.id.iv_disease_myself);
        iv_disease_library = (ImageView) findView(R.id.iv_disease_library);
        mz_banner = (MZBannerView) findView(R.id.mz_view_pager);
        iv_appointment = (ImageView) findView(R.id.iv_appointment);
        iv_apply = (ImageView) findView(R.id.iv_apply);
        iv_mouth_test = (ImageView) findView(R.id.iv_mouth_test);
        iv_child_test = (ImageView) findView(R.id.iv_child_test);
        iv_pressure_test = (ImageView) findView(R.id.iv_pressure_test);
        ll_health_news = (LinearLayout) findView(R.id.ll_health_news);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main_healthy;
    }


    @Override
    public void initListener() {
        // Listeners go on the tile containers rather than the images, so the whole tile is
        // tappable; each id here has its own case in viewOnClick.
        findView(R.id.ll_registration).setOnClickListener(this);
        findView(R.id.ll_inquiry_online).setOnClickListener(this);
        findView(R.id.ll_disease_myself).setOnClickListener(this);
        findView(R.id.ll_disease_library).setOnClickListener(this);
        findView(R.id.ll_appointment).setOnClickListener(this);
        findView(R.id.ll_apply).setOnClickListener(this);
        findView(R.id.ll_mouth_test).setOnClickListener(this);
        findView(R.id.ll_health_pressure).setOnClickListener(this);
        findView(R.id.ll_pressure_test).setOnClickListener(this);
        findView(R.id.tv_query_more).setOnClickListener(this);
    }

    @Override
    public void viewOnClick(View v) {
        // Each tile case except tv_query_more follows the same steps: return while its module list
        // is still null; open login when there is no user; when the stored flag for this user is
        // set, build a signed URL from the module at a fixed index, or from a built-in path when
        // padding left that slot null, open it in mode 0 and log a behavior event. For example, a
        // grid list of three entries padded to four leaves index 3 null, so the library tile uses
        // "/guide/disease".
        switch (v.getId()) {
            case R.id.ll_registration:
                if (healthFourGrid == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthFourGrid.get(0) != null) {
                            loginUrl = getLoginUrl(user, healthFourGrid.get(0).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/fastorder/hospital");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", loginUrl, System.currentTimeMillis() + "", "1", "click", "预约挂号", "click");
                    } else {
                        // Without the flag the tap only sends the query again; the page opens on a
                        // later tap once actionPerformed has stored a positive result.
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_inquiry_online:
                if (healthFourGrid == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthFourGrid.get(1) != null) {
                            loginUrl = getLoginUrl(user, healthFourGrid.get(1).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/privatedoctor/toPrivateDoctorList");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", loginUrl, System.currentTimeMillis() + "", "1", "click", "在线问诊", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_disease_myself:
                if (healthFourGrid == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthFourGrid.get(2) != null) {
                            loginUrl = getLoginUrl(user, healthFourGrid.get(2).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/guide/body");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", loginUrl, System.currentTimeMillis() + "", "1", "click", "疾病自查", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_disease_library:
                if (healthFourGrid == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthFourGrid.get(3) != null) {
                            loginUrl = getLoginUrl(user, healthFourGrid.get(3).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/guide/disease");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能", loginUrl, System.currentTimeMillis() + "", "1", "click", "疾病库", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            // The bottom tiles read healthBotmFiles and log under their own category, but
            // otherwise match the grid tiles.
            case R.id.ll_appointment:
                if (healthBotmFiles == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthBotmFiles.get(0) != null) {
                            loginUrl = getLoginUrl(user, healthBotmFiles.get(0).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/my/order/list");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康档案", loginUrl, System.currentTimeMillis() + "", "1", "click", "我的预约", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_apply:
                if (healthBotmFiles == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthBotmFiles.get(1) != null) {
                            loginUrl = getLoginUrl(user, healthBotmFiles.get(1).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/my/consult/list");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康档案", loginUrl, System.currentTimeMillis() + "", "1", "click", "我的申请", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            // The test tiles read healthTestItems at indexes 0, 1 and 2.
            case R.id.ll_mouth_test:
                if (healthTestItems == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthTestItems.get(0) != null) {
                            loginUrl = getLoginUrl(user, healthTestItems.get(0).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/business/health/assement/send/kqcr");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康测评", loginUrl, System.currentTimeMillis() + "", "1", "click", "口腔溃疡测评", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }

                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            // This container uses index 1, the same module whose icon showHealTestItems puts into
            // iv_child_test.
            case R.id.ll_health_pressure:
                if (healthTestItems == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthTestItems.get(1) != null) {
                            loginUrl = getLoginUrl(user, healthTestItems.get(1).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/business/health/assement/send/sgc");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康测评", loginUrl, System.currentTimeMillis() + "", "1", "click", "少儿生长测评", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_pressure_test:
                if (healthTestItems == null) {
                    return;
                }
                if (user != null) {
                    if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                        String loginUrl = "";
                        if (healthTestItems.get(2) != null) {
                            loginUrl = getLoginUrl(user, healthTestItems.get(2).getModuleRunUrl());
                        } else {
                            loginUrl = getLoginUrl(user, "/business/health/assement/send/jiaolv");
                        }
                        WebViewLoading.gotoWebViewLoading(getActivity(), loginUrl, 0);
                        //添加用户行为记录
                        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康测评", loginUrl, System.currentTimeMillis() + "", "1", "click", "压力测评", "click");
                    } else {
                        packorder.packageOrder(user.getUserId());
                    }
                } else {
                    LoginActivity.gotoLoginActivity(getActivity());
                }
                break;
            // The "more" link needs no login or module data and opens a fixed page in mode 2.
            case R.id.tv_query_more:
                WebViewLoading.gotoWebViewLoading(getActivity(),
                        BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html", 2);
                //添加用户行为记录-查看更多
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康资讯", BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.shtml", System.currentTimeMillis() + "", "1", "click", "查看更多", "click");

                break;

        }

    }

    @Override
    public void initData() {
        LorviRelLog.logError("mHealthyFragment-initData()");
        // The user is read again on each initData, so a login made since the last call is seen
        // here.
        user = ((MainApplication) getActivity().getApplication()).getUser_2();
        // Sections draw from cached data first; fresher data arrives later through actionPerformed
        // and redraws the matching section.
        showHealthFourGrid();
        showHealthTopbanner();
        showHealthBotmFiles();
        showHealTestItems();
        showHealNews();
        // Sending the query at start lets the per-user flag be stored before the first tile tap.
        if (user != null) {
            packorder.packageOrder(user.getUserId());
        }
    }

    private void showHealNews() {
        healthAds = ModuleOp.getIntance().getHealthScrollText(getActivity());
        if (healthAds == null) {
            return;
        }

        // Clearing first stops rows from piling up when an update event calls this method again.
        ll_health_news.removeAllViews();
        for (int count = 0; count < healthAds.size(); count++) {
            // Every row but the last shows its divider line; with three ads, rows 0 and 1 show it
            // and row 2 hides it.
            if (count + 1 != healthAds.size()) {
                ll_health_news.addView(getShowAdLinearLayout(healthAds.get(count),true));
            } else {
                ll_health_news.addView(getShowAdLinearLayout(healthAds.get(count),false));
            }
        }
    }

    private void showHealTestItems() {
        // Padding makes indexes 0 to 2 safe to read; missing slots are null and skipped, and
        // entries beyond the third are ignored.
        healthTestItems = padded(ModuleOp.getIntance().getHealthTestItems(getActivity()), 3);
        if (healthTestItems == null) {
            return;
        }
        if (healthTestItems.get(0) != null) {
            // The first test tile gets left-column margins and the other two get right-column
            // margins.
            setLayoutParams(healthTestItems.get(0), iv_mouth_test, true);
            Glide.with(activity).load(healthTestItems.get(0).getModuleIconUrl()).into(iv_mouth_test);
        }
        if (healthTestItems.get(1) != null) {
            setLayoutParams(healthTestItems.get(1), iv_child_test, false);
            Glide.with(activity).load(healthTestItems.get(1).getModuleIconUrl()).into(iv_child_test);
        }
        if (healthTestItems.get(2) != null) {
            setLayoutParams(healthTestItems.get(2), iv_pressure_test, false);
            Glide.with(activity).load(healthTestItems.get(2).getModuleIconUrl()).into(iv_pressure_test);
        }
    }

    private void showHealthBotmFiles() {
        // Padded to two so both get calls below can read a slot even when the server sent one item
        // or none.
        healthBotmFiles = padded(ModuleOp.getIntance().getHealthBotmFiles(getActivity()), 2);
        if (healthBotmFiles == null) {
            return;
        }
        if (healthBotmFiles.get(0) != null) {
            setLayoutParams2(healthBotmFiles.get(0), iv_appointment);
            Glide.with(activity).load(healthBotmFiles.get(0).getModuleIconUrl()).into(iv_appointment);
        }
        if (healthBotmFiles.get(1) != null) {
            setLayoutParams2(healthBotmFiles.get(1), iv_apply);
            Glide.with(activity).load(healthBotmFiles.get(1).getModuleIconUrl()).into(iv_apply);
        }
    }

    private void showHealthTopbanner() {
        healthTopads = ModuleOp.getIntance().getHealthTopBanner(getActivity());
        if (healthTopads == null) {
            return;
        }
        mMZHolderCreator = new MZHolderCreator<ViewPagerHolder>() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return new ViewPagerHolder();
            }
        };
        // falg becomes true only inside initMzBannerView, and only when the list is non-empty, so
        // an empty first list leaves the next call still on the first-time path.
        if (!falg) {
            initMzBannerView(healthTopads);
        } else if (healthTopads.size() > 0) {
            //刷新之前，先暂停自动轮播
            mz_banner.pause();
            // On refresh the banner is resized from the new first ad and the click listener is
            // bound again, so page positions index the new list rather than the old one.
            setmMZBannerViewParams(healthTopads.get(0));
            setBannerPageClickListener(healthTopads);
            mz_banner.refreshData(healthTopads);
        }

    }

    /*首次加载banner*/
    private void initMzBannerView(Vector<Module> ads) {
        if (ads.size() > 0) {
            setmMZBannerViewParams(ads.get(0));
            // Auto-scroll waits 3000 ms between pages.
            mz_banner.setDelayedTime(3000);
            mz_banner.setPages(ads, mMZHolderCreator);
            setBannerPageClickListener(ads);
            mz_banner.start();
            // Later updates now go through refreshData instead of setPages.
            falg = true;
        }
    }

    private void showHealthFourGrid() {
        healthFourGrid = padded(ModuleOp.getIntance().getHealthFourGrid(getActivity()), 4);
        if (healthFourGrid == null) {
            return;
        }
        // Any missing tile view stops the whole grid from drawing, so no tile is half set up.
        if (iv_registration == null) {
            return;
        }
        if (iv_inquiry_online == null) {
            return;
        }
        if (iv_disease_myself == null) {
            return;
        }
        if (iv_disease_library == null) {
            return;
        }
        // Tiles 0 and 2 take the left column (isLeft true) and tiles 1 and 3 the right.
        if (healthFourGrid.get(0) != null) {
            setLayoutParams(healthFourGrid.get(0), iv_registration, true);
            Glide.with(activity).load(healthFourGrid.get(0).getModuleIconUrl()).into(iv_registration);
        }
        if (healthFourGrid.get(1) != null) {
            setLayoutParams(healthFourGrid.get(1), iv_inquiry_online, false);
            Glide.with(activity).load(healthFourGrid.get(1).getModuleIconUrl()).into(iv_inquiry_online);
        }
        if (healthFourGrid.get(2) != null) {
            setLayoutParams(healthFourGrid.get(2), iv_disease_myself, true);
            Glide.with(activity).load(healthFourGrid.get(2).getModuleIconUrl()).into(iv_disease_myself);
        }
        if (healthFourGrid.get(3) != null) {
            setLayoutParams(healthFourGrid.get(3), iv_disease_library, false);
            Glide.with(activity).load(healthFourGrid.get(3).getModuleIconUrl()).into(iv_disease_library);
        }
    }

    /**
     * Sizes a grid or test tile to half the screen minus 13dp and keeps the icon's aspect ratio.
     * For example, with a 1080 px screen and 13dp as 39 px, the width is 501; a 340x200 icon gives
     * 200*501/340 = 294 after integer division. Multiplying before dividing keeps that precision.
     * Icon sizes that are not numeric throw NumberFormatException, and a width of zero throws
     * ArithmeticException.
     */
    private void setLayoutParams(Module module, View v, boolean isLeft) {
        LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = AppEnvironment.getIntance(getActivity()).screen_width / 2 - DensityUtil.dip2px(13);
        layoutParams.height = Integer.parseInt(module.getModuleIconHeight()) * layoutParams.width / Integer.parseInt(module.getModuleIconWidth());
        ViewGroup.MarginLayoutParams marginly = null;
        // When the current params cannot hold margins, they are wrapped in new MarginLayoutParams
        // built from them, so the width and height set above carry over.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginly = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginly = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        if (isLeft) {
            // A left tile gets 7dp on its outer left side, a right tile 7dp on its outer right
            // side, and both get 5dp below.
            marginly.setMargins(DensityUtil.dip2px(7), 0, 0, DensityUtil.dip2px(5));
        } else {
            marginly.setMargins(0, 0, DensityUtil.dip2px(7), DensityUtil.dip2px(5));
        }
        v.setLayoutParams(marginly);
    }

    /**
     * Returns the same instance when the list is null or already long enough. A shorter list is
     * copied and then grown with setSize, which fills the new slots with null, so the cached
     * Vector in ModuleOp stays unchanged. For example, [a, b] with size 4 gives [a, b, null,
     * null].
     */
    public static Vector<Module> padded(Vector<Module> modules, int size) {
        if (modules == null || modules.size() >= size) {
            return modules;
        }
        Vector<Module> copy = new Vector<Module>(modules);
        copy.setSize(size);
        return copy;
    }

    /**
     * Bottom tiles are half the screen plus 5dp wide with no margin changes; a 1080 px screen with
     * 5dp as 15 px gives 555, and a 555x200 icon gives a height of 200.
     */
    private void setLayoutParams2(Module module, View v) {
        LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = AppEnvironment.getIntance(getActivity()).screen_width / 2 + DensityUtil.dip2px(5);
        layoutParams.height = Integer.parseInt(module.getModuleIconHeight()) * layoutParams.width / Integer.parseInt(module.getModuleIconWidth());
        v.setLayoutParams(layoutParams);
    }

    /*MZBannerView的相关View修改*/
    private void setmMZBannerViewParams(Module module) {
        LayoutParams layoutParams = mz_banner.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // The height scales the first ad's icon to the full pixel width; a 750x300 icon on a 1080
        // px screen gives 300*1080/750 = 432.
        layoutParams.height = Integer.parseInt(module.getModuleIconHeight()) * BitmapUtil.getWidthPixels(activity) / Integer.parseInt(module.getModuleIconWidth());
        mz_banner.setLayoutParams(layoutParams);
    }

    /*banner点击事件*/
    private void setBannerPageClickListener(final Vector<Module> ads) {
        // The listener keeps the list it was given, so each refresh installs a new listener for
        // the new list.
        mz_banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes the captured list directly, so it must be a page index into
                // that same list.
                Module ad = ads.elementAt(position);

                //添加使用记录--banner频道
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "banner", ad.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", ad.getModuleDesc(), "click");
                // The user may be null here; ModuleOp.moduleRun receives it as it is.
                ModuleOp.moduleRun(getActivity(), ad, user);

            }
        });
    }


    /**
     * An inner class so that onBind can reach the fragment's activity for Glide; createView keeps
     * the page's image view and onBind loads that page's icon into it.
     */
    public class ViewPagerHolder implements MZViewHolder<Module> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item1, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Module module) {
            // 数据绑定
            Glide.with(HealthyFragment.this.activity).load(module.getModuleIconUrl()).into(mImageView);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        //用户行为记录--健康来源
        if (!hidden) {
            if (user != null) {
                user.setSource("健康");
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        // Only visits made while the health tab is showing are recorded, and the enter-time flag
        // stored for currentTimp decides whether the record is saved.
        if (MainActivity.SHOW_TYPE_HEALTH == activity.getShowType()) {
            jumpTime = System.currentTimeMillis();//储存当前时间
            //上传用户行为记录--健康下线日志
            if (ApplicationSharedPreferences.getEnterTimeFlag(currentTimp + "")) {
                BehaviorSaveUtils.saveViewInfo(currentTimp, jumpTime, "健康", "healthyepage", user);
            }
            LorviRelLog.logError("onPause");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The start time goes into both the field and preferences, because behavior events read it
        // back through getEnterTime.
        super.onResume();
        if (MainActivity.SHOW_TYPE_HEALTH == activity.getShowType()) {
            LorviRelLog.logError("onResume");
            currentTimp = System.currentTimeMillis();//存储的时候是上线的时间
            ApplicationSharedPreferences.setEnterTime("" + currentTimp);

            LorviRelLog.logError("onResume---currentTimp" + currentTimp);
        }
    }

    @Override
    public void initEventListener() {
        // Module requests go through the LocalProxy wrapper, and registering with EventsHandler is
        // what routes update and order events to actionPerformed.
        modulesOpInterface = (ModulesOpInterface) LocalProxy.newInstance
                (new ModulesHttpPostOp(getActivity()), getActivity());
        EventsHandler.getIntance().registerListener(this);

        // With no module version known, nothing is requested and the sections keep whatever
        // ModuleOp already holds.
        if (application.getModuleVersion() != null) {
            // Each section is requested only when its ModuleOp flag is false, with the version the
            // application holds for it; the names passed match the cases in actionPerformed.
            if (ModuleOp.getIntance().flaghealthFourGrid == false) {
                //获取模块数据
                modulesOpInterface.getResourceModuleDate("healthFourGrid",
                        application.getModuleVersion().getHealthFourGrid());
            }

            if (ModuleOp.getIntance().flagHealthTopBanner == false) {
                modulesOpInterface.getResourceModuleDate("healthTopBanner",
                        application.getModuleVersion().getHealthTopBanner());
            }

            if (ModuleOp.getIntance().flaghealthBotmFiles == false) {
                modulesOpInterface.getResourceModuleDate("healthBotmFiles",
                        application.getModuleVersion().getHealthBotmFiles());
            }

            if (ModuleOp.getIntance().flaghealthTestItems == false) {
                modulesOpInterface.getResourceModuleDate("healthTestItems",
                        application.getModuleVersion().getHealthTestItems());
            }

            if (ModuleOp.getIntance().flagHealthScrollText == false) {
                modulesOpInterface.getResourceModuleDate("healthScrollText",
                        application.getModuleVersion().getHealthScrollText());
            }

        }
    }


    /**
     * Marks that the banner has had its first setPages and start; see showHealthTopbanner.
     */
    private boolean falg = false;


    @Override
    public void actionPerformed(ActionEvent event) {
        int type = event.getEventType();
        switch (type) {
            case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT:
                //模块数据更新完成的回调事件
                ModuleUpdateFinishEvent moduleevent = (ModuleUpdateFinishEvent) event;
                String moduleDataName = moduleevent.mainModule.getMainModuleName();
                // The module name selects the one section to redraw; any other name is ignored.
                switch (moduleDataName) {
                    case "healthFourGrid":
                        showHealthFourGrid();
                        break;
                    case "healthTopBanner":
                        showHealthTopbanner();
                        break;
                    case "healthBotmFiles":
                        showHealthBotmFiles();
                        break;
                    case "healthTestItems":
                        showHealTestItems();
                        break;
                    case "healthScrollText":
                        showHealNews();
                        break;
                }
                break;
            case ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT://套餐订单查询结果
                PackageOrderEvent packageOrderEvent = (PackageOrderEvent) event;
                LorviRelLog.e("sino", "PackageOrderEvent:code=" + packageOrderEvent.statusCode + ",response=" + packageOrderEvent.responseCode);
                // Only an HTTP 200 changes the stored flag: response codes "0" and "2" set it true
                // and any other code sets it false, while a non-200 answer keeps the previous
                // value.
                if (200 == packageOrderEvent.statusCode) {
                    if ("0".equals(packageOrderEvent.responseCode) || "2".equals(packageOrderEvent.responseCode)) {
                        ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), true);
                    } else {
                        ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), false);
                    }
                }
                break;
            default:
                break;
        }
    }


    //登陆生成Url
    public String getLoginUrl(User user, String url) {
        String key = "YOUR_CRYPTO_KEY";
        BusinessCryptoUtils crypto = new BusinessCryptoUtils(key);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", user.getUserId());
            jsonObject.put("name", user.getClientName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String encodeInfo = crypto.encrypt(jsonObject.toString());
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signSource = encodeInfo + timestamp;
            String sign = DigestUtils.md5Hex(signSource);
            encodeInfo = URLEncoder.encode(encodeInfo);
            LorviRelLog.logInfo("timestamp" + timestamp);
            return HttpPostOp.HEALTH_URL + "?partnerid=YOUR_PARTNER_ID" + "&info=" + encodeInfo + "&timestamp=" + timestamp
                    + "&t=" + URLEncoder.encode(url) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*生成新的展示view*/
    private LinearLayout getShowAdLinearLayout(final Module module,boolean isFirst) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.linearlayout_ad, null);
        LinearLayout adLinear = (LinearLayout) view.findViewById(R.id.id_linearlayout_ad);
        ImageView adImageView = (ImageView) view.findViewById(R.id.id_imageview_ad);
        View viewLine =view.findViewById(R.id.view_line);
        int value = Integer.parseInt(module.getModuleIconHeight()) * (AppEnvironment.getIntance(activity).screen_width - DensityUtil.dip2px(30));
        int adHeight = value / Integer.parseInt(module.getModuleIconWidth());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
        params.setMargins(0, 0, 0, DensityUtil.dip2px(15));
        adImageView.setLayoutParams(params);
        if (module != null) {
            Glide.with(activity).load(module.getModuleIconUrl()).apply(GlideUtils
                    .getRequestOptions(Integer.parseInt(module.getModuleIconWidth()),Integer
                            .parseInt(module.getModuleIconHeight()))).into(adImageView);
        }
        if(isFirst){
            viewLine.setVisibility(View.VISIBLE);
        }
        else viewLine.setVisibility(View.GONE);
        adLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row opens its run URL in mode 2 with no login check and logs it under
                // the news category.
                WebViewLoading.gotoWebViewLoading(getActivity(), module.getModuleRunUrl(), 2);
                //添加用户行为记录-健康资讯
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康资讯", module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
            }
        });
        return adLinear;
    }

}
