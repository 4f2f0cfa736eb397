/*
 * Drives the home page's floating icon and the fade of the title bar. The constructor attaches a
 * touch listener to the scroll view: moving a finger starts the icon's elastic animation and
 * lifting it finishes the animation. It also attaches a scroll listener that sets the title bar's
 * alpha from the accumulated scroll. It then calls setDataWithUser, which picks the user's module
 * from the common-activity list and shows or hides the icon. The shown module is kept so that a
 * tap on the icon can launch its URL and record a click event.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.common.view.ElasticImageView;
import com.lorvirel.app.common.view.ObservableScrollView;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class HomeBottomAnimation  implements View.OnClickListener {
    private Context context;
    private ObservableScrollView scrollView;
    private View rlTitle;
    private ElasticImageView float_image;
    private User user;
    /**
     * Module currently shown on the icon; only showFloatImage sets it, and the click handler reads
     * it.
     */
    private Module floatImage = null;
    private Vector<Module> moduleVectors;
    /**
     * Running sum of the scroll steps since the view was last at the top.
     */
    private int mzHeight = 0;
    private int bannerHeight ;

    public HomeBottomAnimation(Context context, ObservableScrollView scrollView, View rlTitle, ElasticImageView float_image) {
        this.context = context;
        this.scrollView = scrollView;
        this.rlTitle = rlTitle;
        this.float_image = float_image;
        initEvent();
        setDataWithUser();
    }

    private MainSharedPrefrerencesOP MainSpOp;
    private void initEvent() {
        float_image.setOnClickListener(this);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float_image.startAnimation();

                        break;
                    case MotionEvent.ACTION_UP:
                        LorviRelLog.logInfo("onTouchEvent: ACTION_UP");
                        float_image.finishAnimation();
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls.
                return false;
            }
        });

        // fade the title bar in as the content scrolls over the banner
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

                // Alpha is mzHeight divided by the fade span, which is the banner height less the
                // title bar's measured height. With a 400 px banner, a 100 px title and 150 px
                // scrolled, alpha is 150 / 300 = 0.5. Both branches add the signed step, so
                // scrolling back up lowers it.
                if (y >= 0 && oldY >= 0) {
                    int dy = y - oldY;
                    if (dy <= 0) {
                        mzHeight += dy;
                        rlTitle.setAlpha(mzHeight / (float) (bannerHeight - rlTitle.getMeasuredHeight()));
                    } else if (dy > 0) {
                        mzHeight += dy;
                        rlTitle.setAlpha(mzHeight / (float) (bannerHeight - rlTitle.getMeasuredHeight()));
                    }
                }

                // Reaching the top clears the sum, so later steps start again from zero, and hides
                // the title bar.
                if (y <= 0) {
                    mzHeight = 0;
                    rlTitle.setAlpha(0);
                }

            }
        });
    }


    public void setDataWithUser() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();

        MainSpOp = MainSharedPrefrerencesOP.getInstance(context);
        bannerHeight= MainSpOp.getBannerHeight("bannerHeight");
        moduleVectors = ModuleOp.getIntance().getCommonActivity(context);
        // With no module list, or an empty one, the icon's visibility is left as it was.
        if (moduleVectors == null) {
            return;
        }

        if (moduleVectors.size() < 1) {
            return;
        }


        String type = "CLIENT";
        if (user == null) {
            type = "CLIENT";
        } else if ("1".equals(user.getUserType())) {
            type = "CLIENT";
        } else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
            type = "AGENT";
        }

        showFloatImage(selectModule(type));
    }

    /**
     * Scans in list order and returns the first module whose code equals type or is AGENTCLIENT,
     * so an AGENTCLIENT entry ahead of the exact match wins. Returns null when neither appears.
     */
    private Module selectModule(String type) {
        Module module = null;
        for (int i = 0; i < moduleVectors.size(); i++) {
            module = moduleVectors.get(i);
            if (type.equals(module.getModuleCode())) {
                return module;
            } else if ("AGENTCLIENT".equals(module.getModuleCode())) {
                return module;
            }
        }
        return null;
    }

    private void showFloatImage(Module module) {
        // The icon shows only for a non-null module whose id is not 1 and whose sell time is 2.
        if (module == null || "1".equals(module.getModuleId())) {
            float_image.setVisibility(View.GONE);
            return;
        }

        if ("2".equals(module.getModuleSellTime())) {
            float_image.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = float_image.getLayoutParams();
            // Width is fixed at 60 dp and height keeps the icon's aspect ratio, multiplying before
            // dividing. An icon 100 wide and 150 high at 180 px width gives 150 * 180 / 100 = 270
            // px.
            layoutParams.width = DensityUtil.dip2px(60);
            try {
                int iconWidth = Integer.parseInt(module.getModuleIconWidth());
                if (iconWidth != 0) {
                    layoutParams.height = Integer.parseInt(module.getModuleIconHeight()) * layoutParams.width / iconWidth;
                }
            } catch (NumberFormatException e) {
                LorviRelLog.logInfo("showFloatImage: invalid icon size");
            }
            float_image.setLayoutParams(layoutParams);
            Glide.with(context)
                    .load(module.getModuleIconUrl())
                    .into(float_image);
            floatImage = module;
        } else {
            float_image.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_id:
                runFloatModule();
                break;
        }
    }



    private void runFloatModule() {
        if (floatImage != null) {
            // Launches only when the module has a run URL and run type RUN_URL, then logs the
            // click with the URL and description. Otherwise a placeholder toast is shown. Before
            // any module has been shown, a tap does nothing.
            if (!TextUtils.isEmpty(floatImage.getModuleRunUrl()) && "RUN_URL".equals(floatImage.getModuleRunType())) {
                ModuleOp.moduleUrlRun(context, floatImage, user);

                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "悬浮窗-首页", floatImage.getModuleRunUrl(), "" + System.currentTimeMillis(), "1", "click", floatImage.getModuleDesc(), "click");
            } else {
                ToastUtil.toast("敬请期待！");
            }
        }
    }
}
