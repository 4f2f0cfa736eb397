/*
 * Builds the policy service page from the server module vector that ModuleOp returns. For each
 * SubModule it inflates a section with an icon, a title and a grid of that sub-module's modules. A
 * grid tap either opens VisteredActivity, for the module described as 保单回访, or runs the module
 * through ModuleOp.moduleRun, then logs the tap and saves a click behaviour. Scrolling up or down
 * only flips isShow and writes a log line.
 */
package com.lorvirel.app.main.versionswitch.service;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.CustomScrollView;
import com.lorvirel.app.common.view.NoScrollGridView;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.service.view.callback.view.VisteredActivity;
import com.lorvirel.app.main.versionswitch.service.adapter.PolicyGridViewAdapter2;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

public class PolicyVersionFragment extends BaseFragment implements CustomScrollView.OnScrollListener {
    private Activity activity;
    private User user;
    private MainApplication application;
    private CustomScrollView scrollView;
    private LinearLayout llContainer;
    /**
     * True after a downward scroll and false after an upward one; each change is logged only when
     * the state actually flips.
     */
    boolean isShow = false;


    @Override
    public void initViews() {
        activity = getActivity();
        application = (MainApplication) getActivity().getApplication();
        scrollView = (CustomScrollView) findView(R.id.policy_scrollview);
        llContainer = (LinearLayout) findView(R.id.policy_ll_listcontainer);
        // This anonymous listener applies the same toggle as the fragment's own onScrollUp and
        // onScrollDown, which initListener registers as well.
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollUp() {
                if (isShow) {
                    LorviRelLog.e("", "隐藏广告");
                    isShow = false;
                }
            }

            @Override
            public void onScrollDown() {
                if (!isShow) {
                    LorviRelLog.e("", "显示广告");
                    isShow = true;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Re-read on every initData. The grid click listeners read this field at tap time, so they
        // use the latest user.
        user = application.getUser_2();
        final Vector<SubModule> serverVector = ModuleOp.getIntance().getServer(activity);
        if (serverVector != null && serverVector.size() > 0) {
            // Old sections are removed only when the new vector has entries; with a null or empty
            // vector the previous sections stay on screen.
            llContainer.removeAllViews();
            for (int i = 0; i < serverVector.size(); i++) {
                final SubModule subModule = serverVector.get(i);
                View view = LayoutInflater.from(activity).inflate(R.layout.linearlayout_policy_list_item2, null);
                ImageView ivIcon = view.findViewById(R.id.prolicy_iv_menu_icon);
                TextView tvmenuName = view.findViewById(R.id.prolicy_tv_menu_name);
                NoScrollGridView noScrollGridView = view.findViewById(R.id.policy_gridview);
                // A null sub-module gets no section, because its inflated view is never added to
                // the container.
                if (subModule != null) {
                    ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(activity).load(subModule.getTitlePicUrl()).into(ivIcon);
                    tvmenuName.setText(subModule.getTitleName());
                    final Vector vector = subModule.getModuleList();
                    if (vector != null && vector.size() > 0) {
                        noScrollGridView.setAdapter(new PolicyGridViewAdapter2(activity,vector));
                        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                                // The module is matched on its description. The early return skips
                                // both moduleRun and the behaviour logging for this entry.
                                if (vector.get(position) != null && "保单回访".equals(((com.lorvirel.app.module.entity.Module) vector.get(position)).getModuleDesc())) {
                                    VisteredActivity.gotoVisteredActivity(activity);
                                    return;
                                }
                                ModuleOp.moduleRun(activity, (com.lorvirel.app.module.entity.Module) vector.get(position), user);
                                LorviRelLog.logError("当前按钮： "
                                        + ApplicationSharedPreferences.getEnterTime() + " " + ((com.lorvirel.app.module.entity.Module) vector.get(position)).getModuleRunUrl() + "  " + ((com.lorvirel.app.module.entity.Module) vector.get(position)).getModuleDesc());
                                // Saves the click with the module's run URL, the current
                                // millisecond timestamp and its description with "_policy"
                                // appended.
                                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
                                        "保单服务", ((com.lorvirel.app.module.entity.Module) vector.get(position)).getModuleRunUrl(), ""
                                                + System.currentTimeMillis(), "1", "click",
                                        ((com.lorvirel.app.module.entity.Module) vector.get(position)).getModuleDesc() + "_policy", "click");
                            }
                        });
                    }
                    // The section is added even when its module vector is empty, so it shows only
                    // the icon and title.
                    llContainer.addView(view);
                }
            }
        }
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void initListener() {
        // Registers the fragment itself as the scroll listener, using the same toggle logic as the
        // anonymous listener set in initViews.
        scrollView.setOnScrollListener(this);
    }

    @Override
    public void onScrollUp() {
        if (isShow) {
            LorviRelLog.e("", "隐藏广告");
            isShow = false;
        }
    }

    @Override
    public void onScrollDown() {
        if (!isShow) {
            LorviRelLog.e("", "显示广告");
            isShow = true;
        }
    }

    @Override
    public void viewOnClick(View view) {

    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_policy_list;
    }
}
