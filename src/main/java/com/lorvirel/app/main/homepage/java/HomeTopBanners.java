/*
 * Chooses which home-page top banner modules to show for the current user and drives an
 * MZBannerView carousel with an animated background color behind it. The constructor wires a
 * holder creator and calls setDataWithUser. That method loads the user and the module list,
 * filters the modules by code substrings in showHomeTopBannerAdWithUser, and hands the result to
 * showHomeTopBannerAd. The first non-empty result sets up the banner pages, size and listeners;
 * later results pause and refresh the banner instead, switched by the falg field. A scroll
 * listener classifies each settle into isScroll, and the page-change listener reads it to pick the
 * two modules whose reserve2 colors the background animates between.
 */
package com.lorvirel.app.main.homepage.java;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.coolview.MZBannerView;
import com.lorvirel.app.common.view.coolview.MZHolderCreator;
import com.lorvirel.app.common.view.coolview.MZViewHolder;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class HomeTopBanners {
    private Context context;
    /**
     * The modules chosen by the latest filter pass; RankSelect appends to this field directly,
     * while other methods take a parameter of the same name.
     */
    private Vector<Module> topBannerAd;
    /**
     * Every top-banner module as returned by ModuleOp, before filtering; reloaded on each
     * setDataWithUser call.
     */
    private Vector<Module> homeTopBanner;
    /**
     * Reloaded in setDataWithUser; banner clicks pass whatever value it holds at click time to
     * ModuleOp.moduleRun.
     */
    private User user;
    private MZBannerView<Module> mMZBannerView;
    /**
     * Creates one ViewPagerHolder per page; it must exist before the first setPages call, which
     * happens inside the constructor's setDataWithUser.
     */
    private MZHolderCreator mMZHolderCreator;
    private static final String RED = "#FF8080";//红
    private static final String BLUE = "#8080FF";//蓝
    private static final String GREEN = "#80ff80";//绿
    /**
     * Fallback start color when a module's reserve2 is empty; GREEN is the matching end fallback.
     */
    private static final String CYAN = "#700806";//酒红色
    /**
     * Replaced by every initAnimation call, so only the newest animator is referenced; each caller
     * starts it after building it.
     */
    private ValueAnimator colorAnim;
    /**
     * The view whose background color colorAnim animates.
     */
    private View view_bg;
    /**
     * Set only in the constructor; setDataWithUser filters with its own argument and does not
     * update this field.
     */
    private String userType;
    /**
     * Used to store the computed banner height under the key bannerHeight.
     */
    private MainSharedPrefrerencesOP MainSpOp;


    private long lastMillis;//上一次的时间 刻度
    private int lastPositionOffsetPixels;//上一次滑动的位置
    /**
     * Divisor for the speed test in the scroll listener, measured from the last drag event to a
     * settle event.
     */
    private long castMillis;//滑动时间差
    /**
     * Stays false until initMzBannerView has run once; afterwards showHomeTopBannerAd refreshes
     * the existing banner instead of setting it up again.
     */
    private boolean falg = false;
    private int isScroll = 0; //默认0 ,0滑动不完全(返回原位); 1:滑动完全--down; 3:滑动完全--up


    /**
     * Stores the views and the user type, then builds the holder creator before calling
     * setDataWithUser, because that call can reach setPages, which needs the creator.
     */
    public HomeTopBanners(Context context, MZBannerView<Module> mMZBannerView, View view_bg, String userType) {
        this.context = context;
        this.mMZBannerView = mMZBannerView;
        this.view_bg = view_bg;
        this.userType = userType;
        topBannerAd = new Vector<>();
        mMZHolderCreator = new MZHolderCreator<ViewPagerHolder>() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return new ViewPagerHolder();
            }
        };
        if (mMZBannerView != null) {
            mMZBannerView.notifyDataSetChanged();
        }
        setDataWithUser(userType);
    }

    /**
     * Can be called again to rebuild the banner: it re-reads the user from the application and the
     * modules from ModuleOp, then refilters and shows them with the given userType.
     */
    public void setDataWithUser(String userType) {
        // The cast requires the application object to be a MainApplication; anything else throws
        // ClassCastException.
        MainApplication mainApplication = (MainApplication) context.getApplicationContext();
        user = mainApplication.getUser_2();

        homeTopBanner = ModuleOp.getIntance().getHomeTopBanner(context);
        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);

        showHomeTopBannerAdWithUser(homeTopBanner, userType);
    }

    /**
     * Builds, but does not start, an 800 ms animation of v_bg's backgroundColor from start to end.
     * An empty start falls back to CYAN and an empty end to GREEN. So a module with an empty
     * reserve2, passed as both ends, animates from CYAN to GREEN instead of holding one color.
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    private void initAnimation(View v_bg, String start, String end) {
        if (TextUtils.isEmpty(start)) {
            start = CYAN;
        }
        if (TextUtils.isEmpty(end)) {
            end = GREEN;
        }
        colorAnim = ObjectAnimator.ofInt(v_bg, "backgroundColor", Color.parseColor(start), Color.parseColor(end));
        colorAnim.setDuration(800);
        // ArgbEvaluator blends each color channel separately; plain integer interpolation of the
        // packed values would pass through unrelated colors.
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
    }

    /**
     * Filters the modules by substrings of their codes in a fixed priority: special permission,
     * then insider rank, then the userType branches. The first two stages return early only when
     * they found something. The userType branches call showHomeTopBannerAd even with an empty
     * result, where it does nothing, and skip it when the module list is null or empty. Matching
     * uses contains, so the tag may appear anywhere in the code.
     */
    private void showHomeTopBannerAdWithUser(Vector<Module> homeTopBanner, String userType) {
        LorviRelLog.logInfo("showHomeTopBannerAd " + "showHomeTopBannerAdWithUser" + homeTopBanner);
        // A new Vector each time: the page listeners keep the list of the pages on show, which
        // stay when no module matches this user.
        topBannerAd = new Vector<>();

        // Stage one: users flagged Y for special permissions see only SPEC_ modules; if none
        // exist, control falls through with topBannerAd still empty.
        if (user != null && "Y".equals(ApplicationSharedPreferences.getSpecialPermissionsFlag(user.getUserId()))) {
            if (homeTopBanner != null && homeTopBanner.size() > 0) {
                for (int i = 0; i < homeTopBanner.size(); i++) {
                    if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("SPEC_")) {
                        topBannerAd.add(homeTopBanner.get(i));
                    }
                }
            }
            if (topBannerAd.size() > 0) {
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
                return;
            }
        }

        // Stage two: insiders with a rank code get RANK plus the first letter found, checked in
        // the order S, A, B, C, D, E, L. A code such as AS contains S and so selects RANKS. A rank
        // code with none of those letters adds nothing and falls through.
        if (user != null && "Y".equals(ApplicationSharedPreferences.getIsInsiderInfo(user.getUserId())) && !TextUtils.isEmpty(user.getRankCode())) {
            if (user.getRankCode().contains("S")) {
                RankSelect(homeTopBanner, "RANKS");
            } else if (user.getRankCode().contains("A")) {
                RankSelect(homeTopBanner, "RANKA");
            } else if (user.getRankCode().contains("B")) {
                RankSelect(homeTopBanner, "RANKB");
            } else if (user.getRankCode().contains("C")) {
                RankSelect(homeTopBanner, "RANKC");
            } else if (user.getRankCode().contains("D")) {
                RankSelect(homeTopBanner, "RANKD");
            } else if (user.getRankCode().contains("E")) {
                RankSelect(homeTopBanner, "RANKE");
            } else if (user.getRankCode().contains("L")) {
                RankSelect(homeTopBanner, "RANKL");
            }
            if (topBannerAd.size() > 0) {
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
                return;
            }
        }

        // User type 1: insiders get HOME_ and TEMP_ modules. Others are split by the first letter
        // of their employee number: H goes to HGENT_, T to TGENT_, and anything else, including a
        // null user, to HOME_.
        if ("1".equals(userType)) {
            if (user != null && "Y".equals(ApplicationSharedPreferences.getIsInsiderInfo(user.getUserId()))) {
                if (homeTopBanner != null && homeTopBanner.size() > 0) {
                    for (int i = 0; i < homeTopBanner.size(); i++) {
                        // && binds tighter than ||, so this reads (non-empty and HOME_) or
                        // (non-empty and TEMP_), with the emptiness check guarding each contains
                        // call.
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("HOME_") || !TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode())
                                && homeTopBanner.get(i).getModuleCode().contains("TEMP_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }
                    showHomeTopBannerAd(topBannerAd);
                    mMZBannerView.setTipTop(10);
                }
            } else {
                if (user != null && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("H")) {
                    if (homeTopBanner != null && homeTopBanner.size() > 0) {
                        for (int i = 0; i < homeTopBanner.size(); i++) {
                            if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("HGENT_")) {
                                topBannerAd.add(homeTopBanner.get(i));
                            }
                        }
                        showHomeTopBannerAd(topBannerAd);
                        mMZBannerView.setTipTop(10);
                    }
                } else if (user != null && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("T")) {
                    if (homeTopBanner != null && homeTopBanner.size() > 0) {
                        for (int i = 0; i < homeTopBanner.size(); i++) {
                            if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("TGENT_")) {
                                topBannerAd.add(homeTopBanner.get(i));
                            }
                        }
                        showHomeTopBannerAd(topBannerAd);
                        mMZBannerView.setTipTop(10);
                    }
                } else {
                    if (homeTopBanner != null && homeTopBanner.size() > 0) {
                        for (int i = 0; i < homeTopBanner.size(); i++) {
                            if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("HOME_")) {
                                topBannerAd.add(homeTopBanner.get(i));
                            }
                        }

                        showHomeTopBannerAd(topBannerAd);
                        mMZBannerView.setTipTop(10);
                    }
                }
            }
        } else if (user != null && "2".equals(userType)) {
            if ("2".equals(user.getUserType()) && !TextUtils.isEmpty(user.getEmpNo()) && "Y".equals(user.getIsBinded())) {
                if (user != null && "I001".equals(user.getEmpNo())) {
                    if (homeTopBanner != null && homeTopBanner.size() > 0) {
                        for (int i = 0; i < homeTopBanner.size(); i++) {
                            if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("I001_")) {
                                topBannerAd.add(homeTopBanner.get(i));
                            }
                        }
                        showHomeTopBannerAd(topBannerAd);
                        mMZBannerView.setTipTop(10);
                    }
                } else {
                    if (homeTopBanner != null && homeTopBanner.size() > 0) {
                        for (int i = 0; i < homeTopBanner.size(); i++) {
                            if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("AGENT_")) {
                                topBannerAd.add(homeTopBanner.get(i));
                            }
                        }
                        showHomeTopBannerAd(topBannerAd);
                        mMZBannerView.setTipTop(10);
                    }
                }
            } else {
                if (homeTopBanner != null && homeTopBanner.size() > 0) {
                    for (int i = 0; i < homeTopBanner.size(); i++) {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("AGENT_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }
                    showHomeTopBannerAd(topBannerAd);
                    mMZBannerView.setTipTop(10);
                }
            }
        } else if (user != null && "3".equals(userType)) {
            if (user != null && "Y".equals(ApplicationSharedPreferences.getIsInsiderInfo(user.getUserId()))) {
                if (homeTopBanner != null && homeTopBanner.size() > 0) {
                    for (int i = 0; i < homeTopBanner.size(); i++) {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("STAFF_") || !TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode())
                                && homeTopBanner.get(i).getModuleCode().contains("TEMP_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }

                    showHomeTopBannerAd(topBannerAd);
                    mMZBannerView.setTipTop(10);
                }
            } else if ("1".equals(ApplicationSharedPreferences.getIsStaffCheck())) {

                if (homeTopBanner != null && homeTopBanner.size() > 0) {
                    for (int i = 0; i < homeTopBanner.size(); i++) {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("STAFF_") || !TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode())
                                && homeTopBanner.get(i).getModuleCode().contains("STAFS_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }

                    showHomeTopBannerAd(topBannerAd);
                    mMZBannerView.setTipTop(10);
                }
            } else {

                if (homeTopBanner != null && homeTopBanner.size() > 0) {
                    for (int i = 0; i < homeTopBanner.size(); i++) {
                        if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("STAFF_")) {
                            topBannerAd.add(homeTopBanner.get(i));
                        }
                    }

                    showHomeTopBannerAd(topBannerAd);
                    mMZBannerView.setTipTop(10);
                }
            }
        } else if (user != null && "4".equals(userType)) {
            // User type 4 gets PEOPLE_ modules.
            if (homeTopBanner != null && homeTopBanner.size() > 0) {
                for (int i = 0; i < homeTopBanner.size(); i++) {
                    if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("PEOPLE_")) {
                        topBannerAd.add(homeTopBanner.get(i));
                    }
                }
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
            }
        } else {
            // Any other type, or types 2 to 4 without a user, falls back to HOME_ modules.
            if (homeTopBanner != null && homeTopBanner.size() > 0) {
                for (int i = 0; i < homeTopBanner.size(); i++) {
                    if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains("HOME_")) {
                        topBannerAd.add(homeTopBanner.get(i));
                    }
                }
                showHomeTopBannerAd(topBannerAd);
                mMZBannerView.setTipTop(10);
            }
        }
    }

    /**
     * Appends to the topBannerAd field, not a local list, every module whose code contains
     * rankCode; the caller then checks that field's size.
     */
    private void RankSelect(Vector<Module> homeTopBanner, String rankCode) {
        if (homeTopBanner != null && homeTopBanner.size() > 0) {
            for (int i = 0; i < homeTopBanner.size(); i++) {
                if (!TextUtils.isEmpty(homeTopBanner.get(i).getModuleCode()) && homeTopBanner.get(i).getModuleCode().contains(rankCode)) {
                    topBannerAd.add(homeTopBanner.get(i));
                }
            }
        }
    }

    /**
     * Shows a non-empty module list. The first time, it builds the banner through
     * initMzBannerView; later, it pauses, resizes, re-attaches the listeners to the new list and
     * refreshes the pages. Either way the background animation gets the first module's reserve2 as
     * both ends, which holds that color, or runs CYAN to GREEN when it is empty.
     */
    @SuppressLint("SimpleDateFormat")
    private void showHomeTopBannerAd(Vector<Module> topBannerAd) {
        LorviRelLog.logInfo("showHomeTopBannerAd " + topBannerAd.size());
        if (topBannerAd != null && topBannerAd.size() > 0) {
            if (!falg) {
                initMzBannerView(topBannerAd);
                initAnimation(view_bg, topBannerAd.get(0).getModuleReserve2(), topBannerAd.get(0).getModuleReserve2());
                colorAnim.start();
            } else {
                LorviRelLog.logInfo("showHomeTopBannerAd " + "refreshData" + topBannerAd.size());
                mMZBannerView.pause();
                setmMZBannerViewParams(topBannerAd.get(0));//轮播条尺寸
                // Re-attached with the new list so the page-change indexes follow it rather than
                // the list of the first setup.
                setBannerPageClickListener(topBannerAd);//轮播条滑动监听
                mMZBannerView.refreshData(topBannerAd);
                // Reads the first entry back from the banner's own data after the refresh rather
                // than from the argument.
                initAnimation(view_bg, mMZBannerView.getmDatas().get(0).getModuleReserve2(), mMZBannerView.getmDatas().get(0).getModuleReserve2());
                colorAnim.start();

                LorviRelLog.logError("banner-refreshData " + String.valueOf(mMZBannerView.getmDatas().get(0)));
            }
        }
    }

    /**
     * Sizes the banner to the width from BitmapUtil.getWidthPixels, with a height of (width minus
     * 30 dp) times 8/23 plus 80 dp, then saves that height. For example, if the width is 1080 and
     * dip2px returns 90 for 30 and 240 for 80, the height is 990 * 8 / 23 = 344 after integer
     * division, plus 240, giving 584.
     */
    private void setmMZBannerViewParams(Module module) {
        int width = 0;
        int height = 0;
        // The cast requires the banner's layout params to be LinearLayout.LayoutParams; any other
        // type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMZBannerView.getLayoutParams();
        width = BitmapUtil.getWidthPixels(context);
        layoutParams.width = width;
        LorviRelLog.logError("layoutParams.width=" + (layoutParams.width - DensityUtil.dip2px(30)));
        // Multiplying by 8 before dividing by 23 keeps the integer truncation to a single step.
        height = (width - DensityUtil.dip2px(30)) * 8 / 23;
        LorviRelLog.logError("height=" + height);
        layoutParams.height = height + DensityUtil.dip2px(80);//父类为linnerlayout传参为linearlayout.params
        LorviRelLog.logError("layoutParams.height=" + layoutParams.height);
        // Persists the full height, including the extra 80 dp, under the key bannerHeight.
        MainSpOp.savaBannerHeight("bannerHeight", layoutParams.height);
        mMZBannerView.setLayoutParams(layoutParams);
    }


    /**
     * Registers both banner listeners over the given list. The scroll listener sets isScroll on
     * each settle. The page-change listener reads that value to choose the pair of modules whose
     * reserve2 colors the background animates between, then resets it to 0.
     */
    private void setBannerPageClickListener(final Vector<Module> topBannerAd) {
        mMZBannerView.getPageChangeLisnter(new MZBannerView.PageChangeLisnter() {
            @Override
            public void pageChange(int position) {
                // isScroll 0: the pair depends on the position and the list size n. With one
                // module its color goes to itself; with two, position 0 runs module 0 to 1 and
                // position 1 runs 1 to 0. With three or more, position 0 runs n-2 to n-1, position
                // 1 runs n-1 to 0, and every other position p runs p-2 to p-1; for n = 4 and
                // position 3 that is modules 1 to 2.
                if (isScroll == 0) {//默认0 ,0滑动不完全(返回原位); 1:滑动完全--down; 3:滑动完全--up
                    if (topBannerAd.size() == 1) {
                        initAnimation(view_bg, topBannerAd.get(0).getModuleReserve2(), topBannerAd.get(0).getModuleReserve2());
                        colorAnim.start();
                    } else if (topBannerAd.size() == 2) {
                        if (position == 0) {
                            initAnimation(view_bg, topBannerAd.get(0).getModuleReserve2(), topBannerAd.get(1).getModuleReserve2());
                            colorAnim.start();
                        } else if (1 == position) {
                            initAnimation(view_bg, topBannerAd.get(1).getModuleReserve2(), topBannerAd.get(0).getModuleReserve2());
                            colorAnim.start();
                        }
                    } else {
                        if (position == 0) {
                            initAnimation(view_bg, topBannerAd.get(topBannerAd.size() - 2).getModuleReserve2(), topBannerAd.get(topBannerAd.size() - 1).getModuleReserve2());
                            colorAnim.start();
                        } else if (1 == position) {
                            initAnimation(view_bg, topBannerAd.get(topBannerAd.size() - 1).getModuleReserve2(), topBannerAd.get(0).getModuleReserve2());
                            colorAnim.start();
                        } else if (2 == position) {
                            initAnimation(view_bg, topBannerAd.get(position - 2).getModuleReserve2(), topBannerAd.get(position - 1).getModuleReserve2());
                            colorAnim.start();
                        } else if (position == topBannerAd.size() - 1) {
                            initAnimation(view_bg, topBannerAd.get(position - 2).getModuleReserve2(), topBannerAd.get(position - 1).getModuleReserve2());
                            colorAnim.start();
                        } else {
                            initAnimation(view_bg, topBannerAd.get(position - 2).getModuleReserve2(), topBannerAd.get(position - 1).getModuleReserve2());
                            colorAnim.start();
                        }
                    }
                    isScroll = 0;
                } else if (1 == isScroll) { //1:滑动完全--down;
                    if (topBannerAd.size() == 1) {
                        initAnimation(view_bg, topBannerAd.get(0).getModuleReserve2(), topBannerAd.get(0).getModuleReserve2());
                    } else {
                        if (position == 0) {
                            initAnimation(view_bg, topBannerAd.get(topBannerAd.size() - 1).getModuleReserve2(), topBannerAd.get(0).getModuleReserve2());
                        } else {
                            initAnimation(view_bg, topBannerAd.get(position - 1).getModuleReserve2(), topBannerAd.get(position).getModuleReserve2());
                        }
                    }
                    colorAnim.start();
                    isScroll = 0;
                } else if (2 == isScroll) {
                    isScroll = 0;
                } else if (3 == isScroll) { //滑动完全--up;
                    isScroll = 0;
                }
            }
        });
        mMZBannerView.setPageScrolledListener(new MZBannerView.PageScrolledListeners() {
            @Override
            public void onPageScroll(int position, float positionOffset, int positionOffsetPixels, int state) {
                // State 1 is dragging: remembers the pixel offset and the time as the baseline for
                // the next settle event.
                if (state == 1) {
                    /**  SCROLL_STATE_DRAGGING = 1;**/
                    lastPositionOffsetPixels = positionOffsetPixels;
                    lastMillis = System.currentTimeMillis();

                } else if (state == 2) {
                    /**  SCROLL_STATE_SETTLING = 2; **/
                    if ((positionOffset != 0) && (positionOffsetPixels != 0)) {
                        castMillis = System.currentTimeMillis() - lastMillis;
                        LorviRelLog.logError(" 消耗时间 dex=" + (System.currentTimeMillis() - lastMillis) + "  比例=" + (positionOffsetPixels / (System.currentTimeMillis() - lastMillis)));
                        // bili is the offset as a truncated percentage, so 0.6 becomes 60, and
                        // offsets below 0.01 give 0 and are not classified.
                        int bili = (int) (positionOffset * 100);
                        if (bili > 0) {
                            /**  offset 为 >=0 时，左滑动，= 0 滑动端点,< 0 时右滑动 **/
                            int bj = positionOffsetPixels - lastPositionOffsetPixels;
                            // When the offset grew since the drag, tjv is the speed in whole
                            // pixels per millisecond. A speed from 1 to 6 sets 1, and so does a
                            // swipe past half the page (bili 50 or more); anything else sets 3.
                            // For example, 400 pixels after 100 ms gives tjv 4 and sets 1; after
                            // 800 ms tjv is 0, so an offset of 0.3 sets 3 and 0.6 sets 1.
                            if (bj >= 0) {
                                int tjv = (int) (positionOffsetPixels / castMillis);
                                if (tjv < 7 && tjv > 0) {
                                    isScroll = 1;//1:滑动完全--down; 3:滑动完全--up
                                    return;
                                } else if (bili >= 50) {
                                    isScroll = 1;//1:滑动完全--down;
                                    return;
                                }
                                isScroll = 3;
                            } else {
                                // An offset that shrank since the drag is classified 3.
                                isScroll = 3;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * First-time setup: sizes the banner, sets a delay of 5000 between pages, installs the pages
     * with the holder creator, attaches the listeners and starts it. Setting falg last sends every
     * later showHomeTopBannerAd call to the refresh branch.
     */
    private void initMzBannerView(final Vector<Module> topBannerAd) {
        if (topBannerAd.size() > 0) {
            setmMZBannerViewParams(topBannerAd.get(0));
            mMZBannerView.setDelayedTime(5000);
            mMZBannerView.setPages(topBannerAd, mMZHolderCreator);
            setBannerPageClickListener(topBannerAd);
            mMZBannerView.start();
            falg = true;
        }
    }

    /**
     * Builds a top-to-bottom linear gradient for a module. Without reserve1 it uses the two
     * built-in colors. Otherwise reserve1 must hold two color parts joined by -, each with 0xff
     * stripped and # prepended, so 0xff112233-0xff445566 gives #112233 and #445566. A reserve1
     * without a second part throws ArrayIndexOutOfBoundsException, and text Color.parseColor
     * cannot read makes it throw IllegalArgumentException.
     */
    public static GradientDrawable getBackgroundDrawable(Module module){
        int[] mColors=new int[]{0xff5f1008,0xff9f342f};
        if(module.getModuleReserve1()!=null) {
            String[] s=module.getModuleReserve1().split("-");
            mColors[0]=Color.parseColor("#"+s[0].replace("0xff",""));
            mColors[1]=Color.parseColor("#"+s[1].replace("0xff",""));
        }
        GradientDrawable bgDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,mColors);
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgDrawable.setUseLevel(true);
        bgDrawable.setColors(mColors);
        return bgDrawable;
    }


    /**
     * An inner, non-static class, so the click handler can reach the outer context and user
     * fields. createView must run before onBind on the same holder, since onBind uses the
     * ImageView that createView stored.
     */
    public class ViewPagerHolder implements MZViewHolder<Module> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.normal_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final Module data) {
            // 数据绑定
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches the icon to fill both dimensions; loading through the application
            // context ties the Glide request to the application's lifecycle rather than an
            // activity's.
            Glide.with(MainApplication.context)
                    .load(data.getModuleIconUrl())
                    .into(mImageView);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a banner click with the session enter time, the module's run URL,
                    // the current time in milliseconds as text and the module description, before
                    // running the module.
                    BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "banner", data.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", data.getModuleDesc(), "click");
                    // Runs the module with the outer context and the user as last loaded by
                    // setDataWithUser.
                    ModuleOp.moduleRun(HomeTopBanners.this.context, data, user);
                }
            });
        }
    }

}
