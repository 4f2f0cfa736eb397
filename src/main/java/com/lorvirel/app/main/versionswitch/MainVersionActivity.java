/*
 * Subclass of MainActivity that keeps its tab setup and supplies the large-print fragments through
 * newTabFragment. A static field exposes the running instance: it is set when the views are built
 * and cleared on destroy. gotoMainActivity opens it with the requested tab in the "showType"
 * extra.
 */
package com.lorvirel.app.main.versionswitch;

import android.content.Context;
import android.content.Intent;

import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.versionswitch.healthy.HealthyVersionFragment;
import com.lorvirel.app.main.versionswitch.service.ServiceVersionFragment;

/**
 * 大字版主页面：与 MainActivity 相同的五个标签页（首页、保险、服务、健康、我的），使用大字版的 Fragment。
 */
public class MainVersionActivity extends MainActivity {

    /**
     * Non-null only from initViews until onDestroy. Readers must allow for null.
     */
    public static MainVersionActivity activity;

    @Override
    public void initViews() {
        // Assigned before super.initViews(), so the field is already set while the parent's setup
        // runs.
        activity = this;
        super.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    protected BaseFragment newTabFragment(int type) {
        // Any type without its own case, including the "my" tab, falls to the default fragment.
        switch (type) {
            case SHOW_TYPE_MAIN:
                return new HomepageVersionClentFragment();
            case SHOW_TYPE_INSURANCE:
                return new InsuranceFragmentVersion();
            case SHOW_TYPE_SERVE:
                return new ServiceVersionFragment();
            case SHOW_TYPE_HEALTH:
                return new HealthyVersionFragment();
            default:
                return new MyFragmentVersion();
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT reuses a running MainVersionActivity instead of stacking a new one.
     */
    public static void gotoMainActivity(Context context, int showType) {
        Intent intent = new Intent(context, MainVersionActivity.class);
        intent.putExtra("showType", showType);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
