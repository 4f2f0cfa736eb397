/*
 * Builds the home page's top image carousel from the home-top-banner modules, choosing which
 * modules to show from the signed-in user's type, binding flag and employee number.
 * setDataWithUser loads the user and the modules, then either filters at once or requests cert
 * info and waits for actionPerformed, which passes the returned status through updateView into the
 * same filter. The filter refills the shared topBannerAd vector and hands it to
 * showHomeTopBannerAd. That method sets pages up once through initMzBannerView and afterwards
 * refreshes, resizes or hides the existing view. ViewPagerHolder renders each page as a stretched
 * image loaded by Glide.
 */
package com.lorvirel.app.main.homepage.java;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.common.view.coolview.MZHolderCreator;
import com.lorvirel.app.common.view.coolview.MZViewHolder;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetCertInfoEvent;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.service.op.CustomerMgHttpPostOp;
import com.lorvirel.app.main.service.op.CustomerMgOpInterface;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

/**
 * @Description: 首页头部的广告
 */

public class HomeTopBanner implements ActionEventListener {

    private Context context;
    private MZBannerView<Module> mMZBannerView;
    private MZHolderCreator mMZHolderCreator;
    /**
     * Becomes true once initMzBannerView has given the view its pages; from then on
     * showHomeTopBannerAd refreshes or hides the view instead of setting pages again.
     */
    private boolean falg = false;
    /**
     * Filtered result reused across passes: each branch clears and refills it, and the click
     * listener indexes into this same vector.
     */
    private Vector<Module> topBannerAd;
    /**
     * Unfiltered module list, kept so a later cert-info result can filter it again with the staff
     * check switched on or off.
     */
    private Vector<Module> homeTopBanner;
    private User user;
    private MainSharedPrefrerencesOP MainSpOp;
    private CustomerMgOpInterface accountOp1;



    public HomeTopBanner(Context context, MZBannerView<Module> mMZBannerView) {
        this.context = context;
        this.mMZBannerView = mMZBannerView;
        topBannerAd = new Vector<Module>();
        // Each call returns a new holder, so every holder keeps its own ImageView between
        // createView and onBind.
        mMZHolderCreator = new MZHolderCreator<ViewPagerHolder>() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return new ViewPagerHolder();
            }
        };

        // Runs last, because the filter it may trigger needs topBannerAd and the holder creator to
        // exist already.
        setDataWithUser();
    }

    public void setDataWithUser() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        homeTopBanner = ModuleOp.getIntance().getHomeTopBanner(context);
        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);
        accountOp1 = (CustomerMgOpInterface) LocalProxy.newInstance(new CustomerMgHttpPostOp(MainActivity.activity, this), MainActivity.activity);
        // The listener is registered before getCertInfo is issued, so actionPerformed is in place
        // when the result event is delivered; each call of this public method registers again.
        EventsHandler.getIntance().registerListener(this);//注册事件监听
        LorviRelLog.logError("HomeTopBanner ==GetCertInfoEvent ");
        if (user != null && accountOp1 != null) {
            accountOp1.getCertInfo();//结果在actionPerformed中处理
        } else {
            // With no user or no op, filtering runs at once with the staff check off, so HOMES_
            // and AGENTS_ modules are left out.
            showHomeTopBannerAdWithUser(homeTopBanner, false);
        }
    }

    /**
     * 根据用户的类型展示banner
     */
    private void showHomeTopBannerAdWithUser(Vector<Module> homeTopBanner, boolean isStaffCheck) {
        // The first matching branch wins; a missing user or user type "1" gets the HOME_ modules
        // and top tip offset 10.
        if (user == null || "1".equals(user.getUserType())) {
            if(homeTopBanner!=null && homeTopBanner.size()>0){
                topBannerAd.clear();
                for (int i=0;i<homeTopBanner.size();i++) {
                    if (isStaffCheck) {
                        // contains matches anywhere in the code, and "HOMES_B" does not contain
                        // "HOME_", so only the staff check adds HOMES_ modules; codes HOME_A,
                        // HOMES_B, AGENT_C give [HOME_A] without it and [HOME_A, HOMES_B] with it.
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && (homeTopBanner.get(i).getModuleCode().contains("HOME_") || homeTopBanner.get(i).getModuleCode().contains("HOMES_"))) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    } else {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("HOME_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }
                }
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
            }
            // Saved as "01" even when the list was empty and nothing was shown.
            ApplicationSharedPreferences.setUserType("01");
        } else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().equals("I001")) {
            // Returns before the user type "02" is saved, unlike the "01" branches, which save it
            // even on an empty list.
            if(homeTopBanner==null || homeTopBanner.size()<=0){
                return;
            }
            topBannerAd.clear();
            for (int i=0;i<homeTopBanner.size();i++) {
                if (isStaffCheck) {
                    if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && (homeTopBanner.get(i).getModuleCode().contains("AGENT_") || homeTopBanner.get(i).getModuleCode().contains("AGENTS_"))) {
                        topBannerAd.add(homeTopBanner.get(i));
                    }
                } else {
                    if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("AGENT_")) {
                        topBannerAd.add(homeTopBanner.get(i));
                    }
                }
            }
            showHomeTopBannerAd(topBannerAd);
            mMZBannerView.setTipTop(55);
            ApplicationSharedPreferences.setUserType("02");
        } else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
            if(homeTopBanner==null || homeTopBanner.size()<=0){
                return;
            }
            topBannerAd.clear();
            for (int i=0;i<homeTopBanner.size();i++) {
                // This branch ignores isStaffCheck: it never takes AGENTS_ modules and skips
                // AGENT_ modules whose sell-time field equals "I001".
                if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && (homeTopBanner.get(i).getModuleCode().contains("AGENT_")  && !"I001".equals(homeTopBanner.get(i).getModuleSellTime()))) {
                    topBannerAd.add(homeTopBanner.get(i));
                }
            }
            showHomeTopBannerAd(topBannerAd);
            mMZBannerView.setTipTop(55);
            ApplicationSharedPreferences.setUserType("02");
        } else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("H")) {
            // Bound type "2" users whose employee number starts with "H" get HOME_ and HGENT_
            // modules, plus HOMES_ under the staff check, and the "01" offset 10.
            if(homeTopBanner!=null && homeTopBanner.size()>0){
                topBannerAd.clear();
                for (int i=0;i<homeTopBanner.size();i++) {
                    if (isStaffCheck) {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && (homeTopBanner.get(i).getModuleCode().contains("HOME_") || homeTopBanner.get(i).getModuleCode().contains("HOMES_") || homeTopBanner.get(i).getModuleCode().contains("HGENT_"))) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    } else {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && (homeTopBanner.get(i).getModuleCode().contains("HOME_") || homeTopBanner.get(i).getModuleCode().contains("HGENT_"))) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }
                }
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
            }
            ApplicationSharedPreferences.setUserType("01");
        } else {
            // Every other user, such as an unbound type "2" user or another employee prefix, falls
            // back to the same filter as the first branch.
            if(homeTopBanner!=null && homeTopBanner.size()>0){
                topBannerAd.clear();
                for (int i=0;i<homeTopBanner.size();i++) {
                    if (isStaffCheck) {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && (homeTopBanner.get(i).getModuleCode().contains("HOME_") || homeTopBanner.get(i).getModuleCode().contains("HOMES_"))) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    } else {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("HOME_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }
                }
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
            }
            ApplicationSharedPreferences.setUserType("01");
        }

    }


    @SuppressLint("SimpleDateFormat")
    private void showHomeTopBannerAd(Vector<Module> moduleList) {
        if (moduleList != null && moduleList.size() > 0) {
            if (falg) {
                mMZBannerView.pause();
                mMZBannerView.setVisibility(View.VISIBLE);
                // Only the first module sets the banner's height; the click listener is rebound so
                // page indexes match the new list.
                setmMZBannerViewParams(moduleList.get(0));
                setBannerPageClickListener(moduleList);
                mMZBannerView.refreshData(moduleList);
            } else {
                initMzBannerView(moduleList);
            }
        } else if (falg) {
            // No module matched after pages were shown, so the old pages are hidden.
            mMZBannerView.pause();
            // When falg is still false and nothing matched, nothing is done and the view is left
            // as laid out.
            mMZBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置轮播图的宽高
     *
     * @param imgModuleVo
     */
    private void setmMZBannerViewParams(Module imgModuleVo) {
        ViewGroup.LayoutParams lp = mMZBannerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer math keeps the icon's aspect ratio across the screen width, multiplying before
        // dividing; a 750x300 icon on a 1080-pixel screen gives 300 * 1080 / 750 = 432.
        lp.height = Integer.parseInt(imgModuleVo.getModuleIconHeight()) * BitmapUtil.getWidthPixels(context) / Integer.parseInt(imgModuleVo.getModuleIconWidth());
        // The computed height is also stored under "bannerHeight" in the shared preferences.
        MainSpOp.savaBannerHeight("bannerHeight", lp.height);
        mMZBannerView.setLayoutParams(lp);
    }

    /**
     * 设置Banner的点击事件
     *
     * @param ads
     */
    private void setBannerPageClickListener(final Vector<Module> ads) {
        mMZBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The index resolves against the passed vector, which is the topBannerAd field, so
                // it reads whatever the latest filter pass left there.
                Module imgModuleVo = ads.elementAt(i);
                //点击行为收集
                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "banner", imgModuleVo.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", imgModuleVo.getModuleDesc(), "click");

                // Runs the module's action with the user read at the last setDataWithUser call.
                ModuleOp.moduleRun(context, imgModuleVo, user);
            }
        });
    }

    /**
     * 更新banner
     */
    private void updateView(String isStaffCheck) {
        // Only "1" and "0" do anything; any other status leaves both the banner and the saved
        // staff-check flag unchanged.
        if ("1".equals(isStaffCheck)) {
            showHomeTopBannerAdWithUser(homeTopBanner, true);
            ApplicationSharedPreferences.setIsStaffCheck("1");
        } else if ("0".equals(isStaffCheck)) {
            showHomeTopBannerAdWithUser(homeTopBanner, false);
            ApplicationSharedPreferences.setIsStaffCheck("0");
        }
    }

    private void initMzBannerView(Vector<Module> moduleList) {
        if (moduleList.size() > 0) {
            setmMZBannerViewParams(moduleList.get(0));
            // Pages advance every 3000 ms.
            mMZBannerView.setDelayedTime(3 * 1000);
            mMZBannerView.setPages(moduleList, mMZHolderCreator);
            setBannerPageClickListener(moduleList);
            mMZBannerView.start();
            // Set only after pages exist, so the next non-empty pass takes the refresh path in
            // showHomeTopBannerAd.
            falg = true;
        }
    }


    public class ViewPagerHolder implements MZViewHolder<Module> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item, null);
            // The ImageView is kept so onBind can load into the view this holder created.
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Module module) {
            // FIT_XY stretches the image to the view, whose height was already sized from the
            // first module's icon ratio.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide is bound to MainActivity.activity, not to the context passed in.
            Glide.with(MainActivity.activity).load(module.getModuleIconUrl()).into(mImageView);
        }
    }


    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        switch (actionEvent.getEventType()) {
            // Only the cert-info finish event is handled; every other event type falls through the
            // switch untouched.
            case AccountEvent.CLIENT_EVENT_NEI_QING_INFO_FINISH:
                GetCertInfoEvent certInfoEvent = (GetCertInfoEvent) actionEvent;
                LorviRelLog.logError("HomeTopBanner ==GetCertInfoEvent ");
                if (certInfoEvent.isOk) {
                    updateView(certInfoEvent.status);
                } else {
                    // A failed lookup is treated as status "0", so filtering runs without the
                    // staff-only HOMES_ and AGENTS_ modules.
                    updateView("0");
                }
                break;
        }
    }
}
