/*
 * Provides a static launcher that starts this screen from any Context; all of its lifecycle hooks
 * are empty, and it only supplies its layout id.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;

// 忘记密码
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras and starts it from the given Context.
     */
    public static void gotoForgetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {

    }


    @Override
    public void initData() {

    }


    @Override
    public void initListener() {

    }


    @Override
    public void initEventListener() {

    }

    @Override
    public void actionPerformed(ActionEvent event) {

    }


    @Override
    public void viewOnClick(View v) {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_forget_password;
    }
}
