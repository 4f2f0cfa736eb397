/*
 * Builds the health tab of the main screen from module data. The tab has a four-tile grid, a
 * two-tile records row, a three-tile tests row, an auto-scrolling top banner and a vertical list
 * of news images. Each tile's size comes from the icon width and height stored in its module, and
 * the tiles show bundled drawables. initViews binds views and the application; initEventListener
 * needs that application to request any section ModuleOp has not flagged as loaded, and module
 * update events redraw only the matching section. Tile clicks open a signed web URL only for a
 * logged-in user whose per-user flag was set by a package-order result.
 */
package com.lorvirel.app.main.versionswitch.healthy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.healthy.event.PackageOrderEvent;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.healthy.view.fragment.HealthyFragment;
import com.lorvirel.app.main.healthy.op.PackageOrderHttpPostOp;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;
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

public class HealthyVersionFragment extends BaseFragment {

    /**
     * Sends package-order requests for the current user; the answer comes back as an event to
     * actionPerformed, which stores the per-user flag that the tile clicks check.
     */
    private PackageOrderHttpPostOp packorder;
    private MainApplication application;
    private MainSharedPrefrerencesOP MainSpOp;
    private ModulesOpInterface modulesOpInterface;
    private MainVersionActivity activity;
    /**
     * Set in onResume while the health tab is shown and stored as the enter time; onPause uses it
     * as the start of the viewing window.
     */
    public long currentTimp;
    /**
     * End of the viewing window, taken in onPause just before the view info is saved.
     */
    public long jumpTime;
    //控件
    private ImageView iv_registration, iv_inquiry_online, iv_disease_myself, iv_disease_library,
            iv_appointment, iv_apply, iv_mouth_test, iv_child_test, iv_pressure_test;
    /**
     * Banner carousel whose height is reset from the first banner module each time the banner data
     * is applied.
     */
    private MZBannerView mz_banner;
    private LinearLayout ll_health_news;
    /**
     * Replaced on every showHealthTopbanner call; only initMzBannerView passes it to the banner,
     * so later refreshes keep the creator given at setup.
     */
    private MZHolderCreator mMZHolderCreator;
    /**
     * 模块数据
     */
    private Vector<Module> healthFourGrid, healthTopads, healthBotmFiles, healthTestItems, healthAds;

    private String healthAdviceUrl;

    /**
     * Becomes true only after initMzBannerView has set up a non-empty banner; while false, the
     * next banner data goes through full setup instead of refreshData.
     */
    private boolean falg = false;

    /**
     * Read from the application in initData; null means no login, so tile clicks open the login
     * screen instead of a health page.
     */
    private User user;


    /**
     * Must run before initEventListener and initData, which read the application, the activity and
     * the bound views through these fields.
     */
    @Override
    public void initViews() {
        activity = (MainVersionActivity) getActivity();
        application = (MainApplication) getActivity().getApplication();
        packorder = new PackageOrderHttpPostOp();
        MainSpOp = MainSharedPrefrerencesOP.getInstance(activity);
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

    /**
     * Clicks go to whole tile containers, not the image views, and all of them route to
     * viewOnClick through this fragment.
     */
    @Override
    public void initListener() {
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

    /**
     * Each tile branch does the same checks: the section vector must exist, a user must be logged
     * in, and the per-user health-data flag must be true before a signed URL is opened; a false
     * flag re-sends the package order instead.
     */
    @Override
    public void viewOnClick(View v) {
        // Holds the URL that is both opened and written to the behavior log, so the log records
        // exactly the page that was requested.
        String str = "";
        int id = v.getId();
        //快捷预约
        if (id == R.id.ll_registration) {
            // A null vector means the section has not been loaded yet, so the click is ignored
            // rather than falling back to the default path.
            if (healthFourGrid == null) {
                return;
            }
            if (user != null) {
                // This flag is written only by actionPerformed, after a package-order result with
                // status 200; until such a result arrives the click just retries the order.
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthFourGrid 模块
                    if (healthFourGrid.get(0) != null) {
                        // The module's run URL is used when the slot holds a module; a null slot
                        // falls back to the fixed path, and both go through getLoginUrl so the
                        // user's identity travels with the request.
                        str = getLoginUrl(user, healthFourGrid.get(0).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/fastorder/hospital");
                    }
                    // Signed health pages open with mode 0, while the news links below use mode 2.
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    // The log entry pairs the enter time stored by onResume with the section
                    // label, the opened URL, the click time and the tile label.
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能",
                            str, System.currentTimeMillis() + "", "1", "click", "预约挂号", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }
            } else {
                LoginActivity.gotoLoginActivity(activity);
            }

            //在线问诊
        } else if (id == R.id.ll_inquiry_online) {
            if (healthFourGrid == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthFourGrid 模块
                    if (healthFourGrid.get(1) != null) {
                        str = getLoginUrl(user, healthFourGrid.get(1).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/privatedoctor/toPrivateDoctorList");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能",
                            str, System.currentTimeMillis() + "", "1", "click", "在线问诊", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }

            } else {
                LoginActivity.gotoLoginActivity(activity);
            }
        } else if (id == R.id.ll_disease_myself) {
            if (healthFourGrid == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthFourGrid 模块
                    if (healthFourGrid.get(2) != null) {
                        str = getLoginUrl(user, healthFourGrid.get(2).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/guide/body");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能",
                            str, System.currentTimeMillis() + "", "1", "click", "疾病自查", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }
            } else {
                LoginActivity.gotoLoginActivity(activity);
            }
        } else if (id == R.id.ll_disease_library) {
            //疾病库
            if (healthFourGrid == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthFourGrid 模块
                    if (healthFourGrid.get(3) != null) {
                        str = getLoginUrl(user, healthFourGrid.get(3).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/guide/disease");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "重点功能",
                            str, System.currentTimeMillis() + "", "1", "click", "疾病库", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }

            } else {
                LoginActivity.gotoLoginActivity(activity);
            }

        } else if (id == R.id.ll_appointment) {
            if (healthBotmFiles == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthBotmFiles 模块
                    if (healthBotmFiles.get(0) != null) {
                        str = getLoginUrl(user, healthBotmFiles.get(0).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/my/order/list");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康档案",
                            str, System.currentTimeMillis() + "", "1", "click", "我的预约", "click");


                } else {
                    packorder.packageOrder(user.getUserId());
                }
            } else {
                LoginActivity.gotoLoginActivity(activity);
            }


        } else if (id == R.id.ll_apply) {
            if (healthBotmFiles == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthBotmFiles 模块
                    if (healthBotmFiles.get(1) != null) {
                        str = getLoginUrl(user, healthBotmFiles.get(1).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/my/consult/list");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康档案",
                            str, System.currentTimeMillis() + "", "1", "click", "我的申请", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }

            } else {
                LoginActivity.gotoLoginActivity(activity);
            }


        } else if (id == R.id.ll_mouth_test) {
            if (healthTestItems == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthTestItems 模块
                    if (healthTestItems.get(0) != null) {
                        str = getLoginUrl(user, healthTestItems.get(0).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/business/health/assement/send/kqcr");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康测评",
                            str, System.currentTimeMillis() + "", "1", "click", "口腔溃疡测评", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }

            } else {
                LoginActivity.gotoLoginActivity(activity);
            }


        } else if (id == R.id.ll_health_pressure) {
            if (healthTestItems == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthTestItems 模块
                    if (healthTestItems.get(1) != null) {
                        str = getLoginUrl(user, healthTestItems.get(1).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/business/health/assement/send/sgc");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康测评",
                            str, System.currentTimeMillis() + "", "1", "click", "少儿生长测评", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }

            } else {
                LoginActivity.gotoLoginActivity(activity);
            }

        } else if (id == R.id.ll_pressure_test) {

            if (healthTestItems == null) {
                return;
            }
            if (user != null) {
                if (ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId())) {
                    // 加载 healthTestItems 模块
                    if (healthTestItems.get(2) != null) {
                        str = getLoginUrl(user, healthTestItems.get(2).getModuleRunUrl());
                    } else {
                        str = getLoginUrl(user, "/business/health/assement/send/jiaolv");
                    }
                    WebViewLoading.gotoWebViewLoading(activity, str, 0);
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康测评",
                            str, System.currentTimeMillis() + "", "1", "click", "压力测评", "click");

                } else {
                    packorder.packageOrder(user.getUserId());
                }

            } else {
                LoginActivity.gotoLoginActivity(activity);
            }

        } else if (id == R.id.tv_query_more) {
            // Opens the news index directly, with no login wrapper or user check; the value logged
            // in str uses the .shtml form of the same path.
            String url = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.html";
            str = BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/health/index.shtml";
            WebViewLoading.gotoWebViewLoading(activity, url, 2);
            BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康资讯",
                    str, System.currentTimeMillis() + "", "1", "click", "查看更多", "click");

        }
    }


    /**
     * 请求数据
     */
    @Override
    public void initData() {
        // The module vectors come from ModuleOp's cache, so sections that have no data yet stay
        // unchanged until a module update event redraws them.
        LorviRelLog.logError("mHealthyFragment-initData()");

        //从application获取用户数据
        user = ((MainApplication) activity.getApplication()).getUser_2();

        // Each show method is independent; one empty section does not stop the others from
        // drawing.
        showHealthFourGrid();
        showHealthTopbanner();
        showHealthBotmFiles();
        showHealTestItems();
        showHealNews();
        // Asks again for the package state on each initData, so a logged-in user's health-data
        // flag is refreshed before tiles are clicked.
        if (user != null) {
            packorder.packageOrder(user.getUserId());
        }
    }

    /**
     * Rebuilds the news list from scratch on each call; removeAllViews comes first so that
     * repeated update events do not pile up duplicate rows.
     */
    private void showHealNews() {
        healthAds = ModuleOp.getIntance().getHealthScrollText(activity);
        if (healthAds == null) {
            return;
        }
        ll_health_news.removeAllViews();
        for (int i = 0; i < healthAds.size(); i++) {
            // Every row except the last shows a divider; with three items, i = 0 and 1 pass true
            // and i = 2 passes false.
            if ((i + 1) != healthAds.size()) {
                ll_health_news.addView(getShowAdLinearLayout(healthAds.get(i), true));
            } else {
                ll_health_news.addView(getShowAdLinearLayout(healthAds.get(i), false));
            }

        }


    }

    /**
     * The tests row images are bundled drawables; each module only supplies the aspect ratio used
     * to size its tile.
     */
    private void showHealTestItems() {
        // The count 3 matches the three test tiles; slots 0 to 2 are read below and in
        // viewOnClick.
        healthTestItems = HealthyFragment.padded(ModuleOp.getIntance().getHealthTestItems(activity), 3);
        if (healthTestItems == null) {
            return;
        }
        if (healthTestItems.get(0) != null) {
            // Only the first tile passes true, which gives it a left margin; the other two get
            // right margins from setLayoutParams.
            setLayoutParams(healthTestItems.get(0), iv_mouth_test, true);
            //        加载图片
            Glide.with(activity).load(R.drawable.healthblock_3_1_version).into(iv_mouth_test);
        }if (healthTestItems.get(1) != null) {
            setLayoutParams(healthTestItems.get(1), iv_child_test, false);
            //        加载图片
            Glide.with(activity).load(R.drawable.healthblock_3_2_version).into(iv_child_test);
        }if (healthTestItems.get(2) != null) {
            setLayoutParams(healthTestItems.get(2), iv_pressure_test, false);
            //        加载图片
            Glide.with(activity).load(R.drawable.healthblock_3_3_version).into(iv_pressure_test);
        }

    }

    /**
     * The records row has two tiles, sized by setLayoutParams2, with no margins applied.
     */
    private void showHealthBotmFiles() {
        // The count 2 matches the two record tiles read at slots 0 and 1.
        healthBotmFiles = HealthyFragment.padded(ModuleOp.getIntance().getHealthBotmFiles(activity), 2);
        if (healthBotmFiles == null) {
            return;
        }
        if (healthBotmFiles.get(0) != null) {
            setLayoutParams2(healthBotmFiles.get(0), iv_appointment);
            //        加载图片
            Glide.with(activity).load(R.drawable.healthblock_2_1_version).into(iv_appointment);
        }if (healthBotmFiles.get(1) != null) {
            setLayoutParams2(healthBotmFiles.get(1), iv_apply);
            //        加载图片
            Glide.with(activity).load(R.drawable.healthblock_2_2_version).into(iv_apply);
        }
    }

    /**
     * 头视图
     */
    private void showHealthTopbanner() {
        // A null vector leaves the banner exactly as it was.
        healthTopads = ModuleOp.getIntance().getHealthTopBanner(activity);
        if (healthTopads == null) {
            return;
        }
        // Each holder created here owns one page view, so every banner page gets its own image
        // view.
        mMZHolderCreator = new MZHolderCreator<ViewPagerHolder>() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return new ViewPagerHolder();
            }
        };
        if (!falg) {
            // initMzBannerView sets falg only when the list has at least one entry, so an empty
            // first list leaves falg false and the next update tries full setup again.
            initMzBannerView(healthTopads);
        } else {
            // Later updates pause the carousel, resize it from the new first module, and rebind
            // the click listener to the new vector so that page indexes match the data passed to
            // refreshData.
            mz_banner.pause();
            if (healthTopads.size() > 0) {
                setmMZBannerViewParams(healthTopads.get(0));
            }
            setBannerPageClickListener(healthTopads);
            mz_banner.refreshData(healthTopads);
        }
    }

    /**
     * The grid is drawn only when both the data and all four image views exist; either check
     * failing returns without touching any tile.
     */
    private void showHealthFourGrid() {
        // The count 4 matches the four grid tiles at slots 0 to 3.
        healthFourGrid = HealthyFragment.padded(ModuleOp.getIntance().getHealthFourGrid(activity), 4);
        if (healthFourGrid == null) {
            return;
        }
        if (iv_registration == null || iv_inquiry_online == null || iv_disease_myself == null || iv_disease_library == null) {
            return;
        }
        if (healthFourGrid.get(0) != null) {
            // Left-column tiles (slots 0 and 2) pass true and right-column tiles (slots 1 and 3)
            // pass false, giving mirrored outer margins.
            setLayoutParams(healthFourGrid.get(0), iv_registration, true);
            Glide.with(activity).load(R.drawable.healthblock_1_1_version).into(iv_registration);
        }if (healthFourGrid.get(1) != null) {
            setLayoutParams(healthFourGrid.get(1), iv_inquiry_online, false);
            Glide.with(activity).load(R.drawable.healthblock_1_2_version).into(iv_inquiry_online);
        }if (healthFourGrid.get(2) != null) {
            setLayoutParams(healthFourGrid.get(2), iv_disease_myself, true);
            Glide.with(activity).load(R.drawable.healthblock_1_3_version).into(iv_disease_myself);
        }if (healthFourGrid.get(3) != null) {
            setLayoutParams(healthFourGrid.get(3), iv_disease_library, false);
            Glide.with(activity).load(R.drawable.healthblock_1_4_version).into(iv_disease_library);
        }
    }

    /**
     * 设定参数 healthFourGrid  healthTestItems
     *
     * @param module
     * @param ImageView
     */
    private void setLayoutParams(com.lorvirel.app.module.entity.Module module, View ImageView, boolean b) {
        AppEnvironment environment = AppEnvironment.getIntance(activity);
        ViewGroup.LayoutParams vL = ImageView.getLayoutParams();
        vL.width = environment.screen_width / 2 - DensityUtil.dip2px(13);
        vL.height = Integer.parseInt(module.getModuleIconHeight()) * vL.width / Integer.parseInt(module.getModuleIconWidth());
        ViewGroup.MarginLayoutParams margin;
        // Reuses the existing margin parameters when the parent supplied them; otherwise it wraps
        // the plain parameters so margins can still be set.
        if (vL instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) vL);
        } else {
            margin = new ViewGroup.MarginLayoutParams(vL);
        }
        // true gives 7dp on the left, false gives 7dp on the right, and both get 5dp at the
        // bottom.
        if (b) {
            margin.setMargins(DensityUtil.dip2px((float) 7), 0, 0, DensityUtil.dip2px((float) 5));
        } else {
            margin.setMargins(0, 0, DensityUtil.dip2px((float) 7), DensityUtil.dip2px((float) 5));
        }
        ImageView.setLayoutParams(margin);
    }

    /**
     * Width is half the screen plus 5dp, with height scaled by the icon ratio using integer
     * division. At 1080 px with 5dp = 15 px, width = 555; a 320x160 icon gives 88800 / 320 = 277,
     * truncated from 277.5.
     */
    private void setLayoutParams2(com.lorvirel.app.module.entity.Module module, View ImageView) {
        AppEnvironment environment = AppEnvironment.getIntance(activity);
        ViewGroup.LayoutParams vL = ImageView.getLayoutParams();
        vL.width = environment.screen_width / 2 + DensityUtil.dip2px(5);
        vL.height = Integer.parseInt(module.getModuleIconHeight()) * vL.width / Integer.parseInt(module.getModuleIconWidth());
        ImageView.setLayoutParams(vL);
    }

    /**
     * The banner fills the parent's width, and its height is scaled from the full pixel width
     * reported by BitmapUtil. A 750x300 icon on a 1080 px display gives 300 * 1080 / 750 = 432.
     */
    private void setmMZBannerViewParams(com.lorvirel.app.module.entity.Module module) {
        ViewGroup.LayoutParams vL = mz_banner.getLayoutParams();
        vL.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vL.height = Integer.parseInt(module.getModuleIconHeight())*BitmapUtil.getWidthPixels(activity)/ Integer.parseInt(module.getModuleIconWidth());
        mz_banner.setLayoutParams(vL);
    }

    /**
     * The page index given by the banner is used directly as an index into the captured vector, so
     * the listener must be rebound whenever the banner receives a different vector.
     */
    private void setBannerPageClickListener(final Vector<com.lorvirel.app.module.entity.Module> ads) {
        mz_banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                com.lorvirel.app.module.entity.Module module = ads.elementAt(i);
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "banner",
                        module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
                // Navigation is left to ModuleOp.moduleRun, which also receives the user, possibly
                // null.
                ModuleOp.moduleRun(activity, module, user);
            }
        });
    }

    /**
     * Pages rotate every 3000 ms; with an empty list nothing is set and the banner stays
     * unstarted.
     */
    private void initMzBannerView(final Vector<com.lorvirel.app.module.entity.Module> ads) {
        if (ads.size() > 0) {
            setmMZBannerViewParams(ads.get(0));
            mz_banner.setDelayedTime(3 * 1000);
            mz_banner.setPages(ads, mMZHolderCreator);
            setBannerPageClickListener(ads);
            mz_banner.start();
            falg = true;


        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On being shown again, the logged-in user is tagged with the health source label.
        if (!hidden && user != null) {
            user.setSource("健康");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        // Time is logged only while the activity shows the health tab, so hiding this fragment
        // behind another tab records no view window.
        if (MainVersionActivity.SHOW_TYPE_HEALTH == activity.getShowType()) {
            jumpTime = System.currentTimeMillis();
            // Saves the window from currentTimp to jumpTime only when the stored enter-time flag
            // for that start time is true.
            if (ApplicationSharedPreferences.getEnterTimeFlag("" + currentTimp)) {
                BehaviorSaveUtils.saveViewInfo(currentTimp, jumpTime, "健康", "healthyepage", user);
            }
            LorviRelLog.logError("onPause");
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // The enter time is stored as a string so that the click handlers can read it back through
        // getEnterTime for their log entries.
        super.onResume();
        if (MainVersionActivity.SHOW_TYPE_HEALTH == activity.getShowType()) {
            LorviRelLog.logError("onResume");
            currentTimp = System.currentTimeMillis();
            ApplicationSharedPreferences.setEnterTime(currentTimp + "");
            LorviRelLog.logError("onResume---currentTimp" + currentTimp);
        }

    }

    @Override
    public void initEventListener() {
        // The HTTP module loader is wrapped by LocalProxy; its results come back as module update
        // events to actionPerformed.
        modulesOpInterface = (ModulesOpInterface) LocalProxy.
                newInstance(new ModulesHttpPostOp(getActivity()), getActivity());

        // Registration is what routes package-order and module-update events to actionPerformed.
        EventsHandler.getIntance().registerListener(this);

        // Without a module version nothing is requested, and sections draw only from whatever
        // ModuleOp already holds.
        if (application.getModuleVersion() != null) {
            // Each section is requested only while ModuleOp's loaded flag for it is false. The
            // names passed here must match the case labels in actionPerformed, or the finished
            // update will not redraw anything.
            if (!ModuleOp.getIntance().flaghealthFourGrid) {
                modulesOpInterface.getResourceModuleDate("healthFourGrid", application.getModuleVersion().getHealthFourGrid());
            }

            if (!ModuleOp.getIntance().flagHealthTopBanner) {
                modulesOpInterface.getResourceModuleDate("healthTopBanner", application.getModuleVersion().getHealthTopBanner());
            }

            if (!ModuleOp.getIntance().flaghealthBotmFiles) {
                modulesOpInterface.getResourceModuleDate("healthBotmFiles", application.getModuleVersion().getHealthBotmFiles());
            }
            if (!ModuleOp.getIntance().flaghealthTestItems) {
                modulesOpInterface.getResourceModuleDate("healthTestItems", application.getModuleVersion().getHealthTestItems());
            }
            if (!ModuleOp.getIntance().flagHealthScrollText) {
                modulesOpInterface.getResourceModuleDate("healthScrollText", application.getModuleVersion().getHealthScrollText());
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent event1) {
        switch (event1.getEventType()) {
            // 套餐订购结果
            case ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT:
                // This local variable shadows the packorder field for the rest of the case.
                PackageOrderEvent packorder = (PackageOrderEvent) event1;
                LorviRelLog.e("sino", "PackageOrderEvent:code=" + packorder.statusCode + ",response=" + packorder.responseCode);
                // Only a status of 200 changes the flag: response code "0" or "2" sets it true and
                // any other code sets it false; other statuses keep the previous value.
                if (200 == packorder.statusCode) {
                    if ("0".equals(packorder.responseCode) || "2".equals(packorder.responseCode)) {
                        ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), true);
                    } else {
                        ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), false);
                    }
                }

                break;
            // 模块更新完成
            case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT:
                // Redraws just the section named by the finished update; a name that matches no
                // case is ignored.
                String mainModuleName = ((ModuleUpdateFinishEvent) event1).mainModule.getMainModuleName();
                switch (mainModuleName) {

                    case "healthFourGrid": {
                        showHealthFourGrid();
                    }
                    break;
                    case "healthTopBanner": {
                        showHealthTopbanner();

                    }
                    break;
                    case "healthBotmFiles": {
                        showHealthBotmFiles();
                    }
                    break;
                    case "healthTestItems": {
                        showHealTestItems();
                    }
                    break;
                    case "healthScrollText": {
                        showHealNews();
                    }
                    break;

                }
        }
    }


    /**
     * Each banner page inflates its own layout and keeps the image view that onBind fills.
     */
    public class ViewPagerHolder implements MZViewHolder<Module> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item1, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, Module id) {
            // The banner image is loaded from the module's icon URL, unlike the tiles, which use
            // bundled drawables.
            Glide.with(activity).load(id.getModuleIconUrl()).into(mImageView);
        }
    }


    /***
     * 登录加密
     */
    public String getLoginUrl(User user, String url) {
        String uid = user.getUserId();
        String uName = user.getClientName();
        BusinessCryptoUtils bc = new BusinessCryptoUtils("HEALTHY_SYMMETRICAL_KEY_PLACEHOLDER");
        JSONObject json = new JSONObject();
        try {
            json.put("id", uid);
            json.put("name", uName);

        } catch (JSONException e) {
            // A JSON failure is only printed, and the method still goes on to encrypt whatever
            // fields were set.
            e.printStackTrace();
        }
        String encode = null;
        try {
            encode = bc.encrypt(json.toString());
            String code = System.currentTimeMillis() + "";
            String info = encode + code;
            String sign = DigestUtils.md5Hex(info);
            String encodeInfo = URLEncoder.encode(encode);
            LorviRelLog.logInfo("timestamp" + code);
            // The target path travels in the t parameter, so the health server decides which page
            // to open after checking the sign against the timestamp.
            return HttpPostOp.HEALTH_URL + "?partnerid=" + "HEALTHY_PARTNER_ID_PLACEHOLDER" + "&info=" + encodeInfo + "&timestamp=" + code + "&t=" + URLEncoder.encode(url) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 资讯下滚动加载(新的显示方式）
     *
     * @return
     */
    private LinearLayout getShowAdLinearLayout(final com.lorvirel.app.module.entity.Module module, boolean b) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.linearlayout_ad, null);
        LinearLayout ll_ad = (LinearLayout) view.findViewById(R.id.id_linearlayout_ad);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview_ad);
        View viewLine = view.findViewById(R.id.view_line);

        int screenWidth = AppEnvironment.getIntance(activity).screen_width;

        int modelHeight = Integer.parseInt(module.getModuleIconHeight());
        int modelwitch = Integer.parseInt(module.getModuleIconWidth());

        //适配后高
        int imHeight = modelHeight * (screenWidth - DensityUtil.dip2px(30)) / modelwitch;


        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, imHeight);
        linearParams.setMargins(0, 0, 0, DensityUtil.dip2px(15));
        imageView.setLayoutParams(linearParams);


        if (module != null) {
            // The request options are built from the module's own icon size, with the same parsed
            // width and height values used for the height calculation above.
            Glide.with(activity).load(module.getModuleIconUrl())
                    .apply(GlideUtils.getRequestOptions(
                            Integer.parseInt(module.getModuleIconWidth()), Integer.parseInt(module.getModuleIconHeight())))
                    .into(imageView);
        }
        // The flag passed in by showHealNews controls whether the divider under this row is shown.
        if (b) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

        // The row opens the module's run URL with mode 2, without a login wrapper, and logs the
        // click under the news section.
        ll_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewLoading.gotoWebViewLoading(activity, module.getModuleRunUrl(), 2);
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "健康资讯",
                        module.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", module.getModuleDesc(), "click");
            }
        });
        return ll_ad;

    }


    @Override
    public int getRootLayoutId() {
        // Layout inflated as this fragment's root, which holds every view id looked up in
        // initViews and initListener.
        return R.layout.activity_main_ver_healthy;
    }
}
