/*
 * Screen for a check-in calendar detail that only inflates activity_checking_in_calendar_detail
 * and passes a transparent color to hintTitleView in initViews; every other BaseActivity hook here
 * is left empty.
 */
package com.lorvirel.app.main.homepage.checkingin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;

public class CheckingInCalendarDetailActivity extends BaseActivity {
    @Override
    public void initEventListener() {

    }

    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void actionPerformed(ActionEvent action) {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_checking_in_calendar_detail;
    }

    @Override
    public void viewOnClick(View view) {

    }

    /**
     * Launches the screen with an explicit Intent and no extras; callers should pass an Activity
     * context, since FLAG_ACTIVITY_NEW_TASK is not added.
     */
    public static void gotoCheckingInCalendarDetailActivity(Context context) {
        Intent intent = new Intent(context, CheckingInCalendarDetailActivity.class);
        context.startActivity(intent);
    }
}
