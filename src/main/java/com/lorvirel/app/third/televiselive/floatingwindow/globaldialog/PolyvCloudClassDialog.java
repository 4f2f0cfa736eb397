/*
 * Shows a caller-supplied view as a draggable global dialog that snaps to an edge, using the
 * SimpleGlobalDialog hooks. initFloatView sizes the window from the screen metrics. The dialog
 * also holds activity lifecycle callbacks that record created activities as soft references and
 * drop them when destroyed. clear() unregisters these callbacks from the Application of the
 * constructor's activity.
 */
package com.lorvirel.app.third.televiselive.floatingwindow.globaldialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.easefun.polyv.foundationsdk.utils.PolyvScreenUtils;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PolyvCloudClassDialog  extends SimpleGlobalDialog<View> {

    private View mView;
    Activity context;

    public PolyvCloudClassDialog(Activity context, View view) {
        super(context, view);
        mView=view;
        this.context=context;
    }

    @Override
    protected View getLayoutId() {
        return mView;
    }

    @Override
    protected void initFloatView() {

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Integer arithmetic gives the height as 16/9 of the width. On a 1080-pixel-wide screen
        // the width is 360 and the height is 360*16/9 = 640.
        int folatWidth=screenWidth/3;
        int folatHight=folatWidth*16/9;
        LorviRelLog.logError(" POLYV folatWidth="+folatWidth+" folatHight="+folatHight);
        // The position is half the screen width across, and half of what is left of the screen
        // height after subtracting PolyvScreenUtils.getHeight() down. The computed height is
        // passed before the width.
        setWindowManagerParams(screenWidth / 2, (screenHight-PolyvScreenUtils.getHeight())/ 2, folatHight,folatWidth );

    }


    public View getView(){
        return mView;
    }

    @Override
    protected boolean isAdsorbView() {
        return true;
    }

    @Override
    protected boolean canMoveOrTouch() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void clear() {
        super.clear();
        context.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        // After clear the callbacks field is null.
        lifecycleCallbacks = null;
    }

    /**
     * Soft references keep this list from holding destroyed activities in memory.
     */
    private final List<SoftReference<Activity>> activities = new ArrayList<>();
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(new SoftReference<>(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (SoftReference<Activity> activityReference : activities) {
                // Matches by identity and skips entries whose activity was already reclaimed.
                if (activityReference != null && activityReference.get() != null && activityReference.get() == activity) {
                    activities.remove(activityReference);
                    // Stopping right after the removal is required, because continuing the
                    // for-each over a modified ArrayList throws ConcurrentModificationException.
                    break;
                }
            }
        }
    };


}
