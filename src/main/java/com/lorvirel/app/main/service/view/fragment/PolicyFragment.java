/*
 * Builds the policy-service page as a vertical list of rows, one per sub-module returned by
 * ModuleOp.getServer. Each row has a Glide-loaded icon, a title and a non-scrolling grid of
 * modules. Tapping a grid item starts VisteredActivity for the module described as "保单回访"; any
 * other module is run through ModuleOp.moduleRun with the current user and recorded through
 * BehaviorSaveUtils. The scroll listener only toggles isShow on each change of direction and logs
 * it.
 */
package com.lorvirel.app.main.service.view.fragment;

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
import com.lorvirel.app.main.service.adapter.PolicyGridViewAdapter;
import com.lorvirel.app.main.service.view.callback.view.VisteredActivity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

public class PolicyFragment extends BaseFragment implements CustomScrollView
    .OnScrollListener {

    private Activity activity;

    // 判断是否显示广告栏 标记
    boolean isShow = false;
    // 滚动条布局
    private CustomScrollView scrollView;
    // 动态列表容器
    private LinearLayout llContainer;
    private User user;
	/**
	 * Set in initViews and read by initData, so initViews must run first.
	 */
	private MainApplication application;

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_policy_list;
    }

    @Override
    public void initViews() {
        activity = getActivity();
		application = (MainApplication) getActivity().getApplication();
		scrollView = (CustomScrollView) findView(R.id.policy_scrollview);
        llContainer = (LinearLayout) findView(R.id.policy_ll_listcontainer);

        // isShow changes only when the direction reverses, so each change is logged once, not on
        // every scroll step.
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
    public void viewOnClick(View view) {

    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void initData() {
		// The user is read again on each call, so grid clicks from rows built in this pass use the
		// user current at build time.
		user = application.getUser_2();
        Vector<SubModule> vector_modules = ModuleOp.getIntance().getServer(activity);
        // A null or empty result returns before removeAllViews, so rows built earlier stay on
        // screen.
        if (vector_modules != null && vector_modules.size() > 0) {
            // Clearing first keeps repeated initData calls from stacking duplicate rows.
            llContainer.removeAllViews();
            for (int i = 0; i < vector_modules.size(); i++) {
                final SubModule sub_module = vector_modules.get(i);
                View view = LayoutInflater.from(activity).inflate(R.layout.linearlayout_policy_list_item, null);
                ImageView prolicy_iv_menu_icon = (ImageView) view.findViewById(R.id.prolicy_iv_menu_icon);
                TextView prolicy_tv_menu_name = (TextView) view.findViewById(R.id.prolicy_tv_menu_name);
                NoScrollGridView noScrollgridview = (NoScrollGridView) view.findViewById(R.id.policy_gridview);

                // A null sub-module is skipped entirely and its inflated view is never added.
                if (sub_module != null) {
                    prolicy_iv_menu_icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(activity).load(sub_module.getTitlePicUrl()).into(prolicy_iv_menu_icon);

                    prolicy_tv_menu_name.setText(sub_module.getTitleName());
                    Vector<Module> modules = sub_module.getModuleList();
                    // A row whose module list is null or empty is still added, with a title and
                    // icon but no grid adapter.
                    if (modules != null && modules.size() > 0) {
                        noScrollgridview.setAdapter(new PolicyGridViewAdapter(activity, modules));
                        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The special case is matched on the module description text. The
                                // return skips both moduleRun and the behavior log.
                                if (modules.get(position) != null && "保单回访".equals(modules.get(position).getModuleDesc())) {
                                    VisteredActivity.gotoVisteredActivity(activity);
                                    return;
                                }

                                // modules is captured by the anonymous listener, so it must stay
                                // effectively final. The position indexes the same vector that
                                // feeds the adapter.
                                ModuleOp.moduleRun(activity, modules.get(position), user);
                                LorviRelLog.logError("当前按钮： " + ApplicationSharedPreferences.getEnterTime() + " "
                                        + modules.get(position).getModuleRunUrl() + "  " + modules.get(position).getModuleDesc());
                                // Records the click with the enter time, the module's run URL, the
                                // current time in milliseconds and the description with "_policy"
                                // appended.
                                BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "保单服务",
                                        modules.get(position).getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", modules.get(position).getModuleDesc() + "_policy", "click");
                            }
                        });
                    }
                    llContainer.addView(view);
                }
            }
        }
    }

    @Override
    public void initListener() {
        // Hands the fragment itself to the scroll view. Its onScrollUp and onScrollDown do the
        // same work as the anonymous listener set in initViews.
        scrollView.setOnScrollListener(this);
    }
    @Override
    public void actionPerformed(ActionEvent actionevent) {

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

}
