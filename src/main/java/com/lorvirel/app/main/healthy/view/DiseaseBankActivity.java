/*
 * Activity whose every BaseActivity hook has an empty body, so it sets up no views, listeners,
 * events or data of its own.
 */
package com.lorvirel.app.main.healthy.view;

import android.view.View;

import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;

public class DiseaseBankActivity extends BaseActivity {
    @Override
    public int getRootLayoutId() {
        // Reports 0 as its root layout id.
        return 0;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEventListener() {

    }

    @Override
    public void viewOnClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }
}
