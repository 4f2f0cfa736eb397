/*
 * Controls the home page's floating promotional icon, the title bar fade and the tab label colours
 * for a user type passed in as a string code. The constructor runs initEvent first, which fixes
 * the banner height at 121 dp and attaches touch and scroll listeners. setDataWithUser then hides
 * the icon, picks a module from the common-activity list by type, and shows it if it qualifies.
 * The shown module is kept in floatImage for the click handler, which launches its URL and records
 * the event. When the icon view is null, no listeners are attached and no module is loaded.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.util.Vector;

public class HomeFloatAnimation implements View.OnClickListener {
    private Context context;
    private ObservableScrollView scrollView;
    private RelativeLayout rlTitle;
    private ElasticImageView float_image;
    private User user;
    /**
     * Last module shown on the icon; only showFloatImage sets it, and runFloatModule reads it.
     */
    private Module floatImage = null;
    private Vector<Module> moduleVectors;
    /**
     * Accumulated scroll offset since the view was last at the top; it drives the title alpha.
     */
    private int mzHeight = 0;
    private int bannerHeight ;
    private TextView tv_home_clent, tv_home_agent, tv_home_staff,tv_home_people,tv_home_multivariate;
    private String userType;

    /**
     * Codes for the userType argument; selectModule maps each one to a substring searched for in
     * module codes.
     */
    private final static String AGENT = "1";
    private final static String CLIENT = "2";
    private final static String AGENTPRO="3";
    private final static String AGENTSI="4";

    public HomeFloatAnimation(Context context, ObservableScrollView scrollView, RelativeLayout rlTitle, ElasticImageView float_image, TextView tv_home_clent, TextView tv_home_agent, TextView tv_home_staff, TextView tv_home_people, TextView tv_home_multivariate, String userType) {
        this.context = context;
        this.scrollView = scrollView;
        this.rlTitle = rlTitle;
        this.float_image = float_image;
        this.tv_home_agent=tv_home_agent;
        this.tv_home_clent=tv_home_clent;
        this.tv_home_staff=tv_home_staff;
        this.tv_home_people=tv_home_people;
        this.tv_home_multivariate=tv_home_multivariate;
        this.userType=userType;
        initEvent();
        setDataWithUser(userType);
    }

    private void initEvent() {
        // Without the icon view, bannerHeight stays 0 and neither the touch listener nor the
        // scroll listener is attached.
        if(float_image==null){
            return;
        }
        float_image.setOnClickListener(this);
        bannerHeight= DensityUtil.dip2px(121);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LorviRelLog.logInfo("onTouchEvent: ActionDown");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LorviRelLog.logInfo("onTouchEvent: ACTION_MOVE");
                        float_image.startAnimation();
                        break;
                    case MotionEvent.ACTION_UP:
                        LorviRelLog.logInfo("onTouchEvent: ACTION_UP");
                        float_image.finishAnimation();
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // it.
                return false;
            }
        });

        // fade the title bar and switch tab text colours as the content scrolls over the banner
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

                // Alpha is mzHeight over the banner height less the title's measured height. At 3x
                // density, 121 dp is 363 px, so with a 120 px title, 121 px of scroll gives 121 /
                // 243, about 0.5.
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

                // At the top the sum resets, the title hides and all five tab labels turn white.
                // Once y reaches the banner height they turn gray, and between the two they keep
                // their last colour.
                if (y <= 0) {
                    mzHeight = 0;
                    rlTitle.setAlpha(0);
                    tv_home_clent.setTextColor(context.getResources().getColor(R.color.white));
                    tv_home_agent.setTextColor(context.getResources().getColor(R.color.white));
                    tv_home_staff.setTextColor(context.getResources().getColor(R.color.white));
                    tv_home_people.setTextColor(context.getResources().getColor(R.color.white));
                    tv_home_multivariate.setTextColor(context.getResources().getColor(R.color.white));
                }

                if (y >= bannerHeight) {
                    tv_home_clent.setTextColor(context.getResources().getColor(R.color.gray));
                    tv_home_agent.setTextColor(context.getResources().getColor(R.color.gray));
                    tv_home_staff.setTextColor(context.getResources().getColor(R.color.gray));
                    tv_home_people.setTextColor(context.getResources().getColor(R.color.gray));
                    tv_home_multivariate.setTextColor(context.getResources().getColor(R.color.gray));
                }


            }
        });
    }

    public void setDataWithUser(String userTypes) {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        if(float_image==null){
            return;
        }
        // Hiding the icon first means every early return below, including an unrecognised type,
        // leaves the icon hidden.
        float_image.setVisibility(View.GONE);
        moduleVectors = ModuleOp.getIntance().getCommonActivity(context);
        if (moduleVectors == null) {
            return;
        }

        if (moduleVectors.size() < 1) {
            return;
        }
        String type;
        if (AGENT.equals(userTypes)) {
            type = AGENT;
        } else if (CLIENT.equals(userTypes)) {
            type = CLIENT;
        } else if (AGENTPRO.equals(userTypes)) {
            type = AGENTPRO;
        } else if (AGENTSI.equals(userTypes)) {
            type = AGENTSI;
        } else {
            return;
        }
        showFloatImage(selectModule(type));
    }

    /**
     * Returns the first module in list order that has sell time 2 and a non-empty code containing
     * the substring for the type. Type 1 looks for CLIENT, 2 for AGENT, 3 for STAFF and 4 for
     * I001, and the method returns null when none matches. Because matching is by substring, a
     * code such as AGENTCLIENT satisfies both types 1 and 2.
     */
    private Module selectModule(String type) {
        for (int i = 0; i < moduleVectors.size(); i++) {
            Module module = moduleVectors.get(i);
            if ("2".equals(module.getModuleSellTime()) && AGENT.equals(type) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("CLIENT"))
                return module;
            if ("2".equals(module.getModuleSellTime()) && CLIENT.equals(type) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("AGENT"))
                return module;
            if ("2".equals(module.getModuleSellTime()) && AGENTPRO.equals(type) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("STAFF"))
                return module;
            if ("2".equals(module.getModuleSellTime()) && AGENTSI.equals(type) && !TextUtils.isEmpty(module.getModuleCode()) && module.getModuleCode().contains("I001"))
                return module;
        }
        return null;
    }


    private void showFloatImage(Module module) {
        // A null or non-numeric icon size, or a zero width, throws inside this block; it is
        // printed and the icon is hidden.
        try {

            // A module with id 1 stays hidden even when it matched the type.
            if (module == null || "1".equals(module.getModuleId())) {
                float_image.setVisibility(View.GONE);
                return;
            }
            if ("2".equals(module.getModuleSellTime())) {
                float_image.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = float_image.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(60);
                // Height keeps the icon's aspect ratio at a fixed 60 dp width. An icon 100 wide
                // and 150 high at 180 px width gives 150 * 180 / 100 = 270 px.
                layoutParams.height = Integer.parseInt(module.getModuleIconHeight()) * layoutParams.width / Integer.parseInt(module.getModuleIconWidth());
                float_image.setLayoutParams(layoutParams);
                // Glide is given the application context held in MainApplication.context, so the
                // load follows the application's lifecycle rather than an activity's.
                Glide.with(MainApplication.context)
                        .load(module.getModuleIconUrl())
                        .into(float_image);
                floatImage = module;
            } else {
                float_image.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
