/*
 * Shows a check-visit text button only while the application holds a logged-in user, and opens a
 * fixed web page in the in-app browser when the button is tapped.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.webview.BrowerX5Activity;

public class HomeCheck implements View.OnClickListener {
    private Context context;
    private TextView tv_check;
    private User user;
    public HomeCheck(Context context, TextView tv_check) {
        this.context = context;
        this.tv_check = tv_check;
        initEvent();
        setDataWithUser();
    }

    private void initEvent() {
        tv_check.setOnClickListener(this);
    }


    public void setDataWithUser() {
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        showHomeService();
    }

    private void showHomeService() {
        // The user is re-read on each call, so calling setDataWithUser again after the user
        // changes updates the button's visibility.
        if (user==null) {
            tv_check.setVisibility(View.GONE);
        }else {
            tv_check.setVisibility(View.VISIBLE);
            tv_check.setText("生产验证回访");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_button_check:
                // The page address is a fixed path appended to BaseConstant.PROXY_IP_HEAD.
                BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/member/wxhuifang/index.shtml", "3");
                break;
        }
    }




}
