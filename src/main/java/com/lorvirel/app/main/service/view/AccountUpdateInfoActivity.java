/*
 * Shows the signed-in user's profile fields, masking some of them, and lets the user open an edit
 * screen for one field at a time. initData reads the user from the application and fills the text
 * views. A row click passes the field key and its current value to startActivity, which opens
 * UserInfoUpdateActivity only for the mobile number or for a field that is still empty. When that
 * screen returns, onActivityResult asks accountOp for the user info again, and the finish event
 * handled in actionPerformed stores the new user in the application and reruns initData.
 */
package com.lorvirel.app.main.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.bean.IdType;
import com.lorvirel.app.common.database.bean.Sex;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetMyInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;

/**
 * 客户个人信息修改选择修改项
 */

public class AccountUpdateInfoActivity extends BaseActivity {
    /**
     * These fields hold the values last shown; sex stays "" when the user has no sex code.
     */
    public String sex = "";
    public String birthday;
    public String id_type;
    public String idno;
    public String mobile;
    public String clinename;

    private TextView tex_sex;
    private TextView tex_birthday;
    private TextView tex_idType;
    private TextView tex_idno;
    private TextView tex_mobile;
    private TextView tex_clinename;


    /**
     * Stays null until initData finds a user, and while it is null every row click in viewOnClick
     * does nothing.
     */
    private User user;
    private MainApplication application;
    /**
     * Created in initEventListener; onActivityResult calls it, so that setup must already have
     * run.
     */
    public  AccountOpInterface accountOp;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_account_update_info;
    }

    @Override
    public void initViews() {
        tex_clinename= findView(R.id.id_textview_userinfo_name);
        tex_sex = findView(R.id.id_textview_userinfo_sex);
        tex_birthday = findView(R.id.id_textview_userinfo_birthday);
        tex_idno = findView(R.id.id_textview_userinfo_id);
        tex_idType = findView(R.id.id_textview_userinfo_id_type);
        tex_mobile = findView(R.id.id_textview_userinfo_mobile);
        // Kept so actionPerformed can store the refreshed user without looking up the application
        // again.
        application = (MainApplication) getApplication();
    }

    @Override
    public void viewOnClick(View v) {
        // Each row passes its own key together with the user's raw current value; startActivity
        // then decides whether editing is allowed.
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.rl_userinfo_name:
                if (user != null) {
                    startActivity("userName", user.getClientName());
                }
                break;
            case R.id.rl_userinfo_id_type:
                if (user != null) {
                    startActivity("idType", user.getIdType());
                }
                break;
            case R.id.rl_userinfo_id:
                if (user != null) {
                    startActivity("idNo", user.getIdNo());
                }
                break;
            case R.id.rl_userinfo_sex:
                if (user != null) {
                    startActivity("sexCode", user.getSexCode());
                }
                break;
            case R.id.rl_userinfo_birthday:
                if (user != null) {
                    startActivity("birthday", user.getBirthday());
                }
                break;
            case R.id.rl_userinfo_mobile:
                if (user != null) {
                    startActivity("mobile", user.getMobileNo());
                }
                break;
            default:

        }
    }

    @Override
    public void initData() {
        // initData writes to the text views found in initViews, so it must run after them; when no
        // user is found, the views keep whatever they showed before.
        user = ((MainApplication)getApplication()).getUser_2();
        if(user != null) {

            // A null or empty sex code hides the sex text; any other code is mapped to display
            // text by Sex.getSexDesc.
            if(user.getSexCode() == null || user.getSexCode().equals("")){
                sex = "";
                tex_sex.setVisibility(View.GONE);
            }else {
                sex = Sex.getSexDesc(user.getSexCode());
                tex_sex.setVisibility(View.VISIBLE);
            }
            tex_sex.setText(sex);

            birthday = user.getBirthday();
            if(birthday != null)
                tex_birthday.setText(birthday);
            else
                tex_birthday.setText("");


            idno = user.getIdNo();
            // The ID number is masked only when it is non-empty, while the mobile number and name
            // below are masked whenever they are non-null, even when empty.
            if(idno != null && !idno.equals("")) {
                tex_idno.setText(EncryptUtil.encryptIdcard(idno));
            }else {
                tex_idno.setText("");
            }

            id_type = user.getIdType();
            if(id_type != null && !id_type.equals("")) {
                tex_idType.setText(IdType.getIdTypeDesc(id_type));
            } else {
                tex_idType.setText("");
            }

            mobile = user.getMobileNo();
            if(mobile != null) {
                tex_mobile.setText(EncryptUtil.encryptMobile(mobile));
            }else {
                tex_mobile.setText("");
            }

            clinename = user.getClientName();
            if(clinename != null) {
                tex_clinename.setText(EncryptUtil.encryptClentName(clinename));
            }else {
                tex_clinename.setText("");
            }

        }

    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.rl_userinfo_name).setOnClickListener(this);
        findViewById(R.id.rl_userinfo_id_type).setOnClickListener(this);
        findViewById(R.id.rl_userinfo_id).setOnClickListener(this);
        findViewById(R.id.rl_userinfo_sex).setOnClickListener(this);
        findViewById(R.id.rl_userinfo_birthday).setOnClickListener(this);
        findViewById(R.id.rl_userinfo_mobile).setOnClickListener(this);
    }

    @Override
    public void initEventListener() {
        // Every accountOp call goes through the object that LocalProxy.newInstance builds around
        // an AccountHttpPostOp.
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this),this);
        // Registered here and removed in onDestroy, so finish events reach this screen only while
        // it exists.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        EventsHandler.getIntance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()){
            // result of the "get my info" request
            case AccountEvent.CLIENT_EVENT_GET_MY_INFO_FINISH:{
                GetMyInfoEvent event1 = (GetMyInfoEvent)event;
                LorviRelLog.logError("HomepageFragment1 GetMyInfoEvent");
                // On a failed result nothing changes, and the screen keeps the values from the
                // previous user.
                if(event1.isOk){
                    this.user = event1.getUser();
                    application.setUser(event1.getUser());
                    initData();
                }
                break;
            }
            default:
                break;
        }
    }

    private void startActivity(String key,String data) {
        // The mobile number can always be edited, but any other field only while its current value
        // is null or empty. For example, an empty idNo opens the edit screen, while a filled one
        // only shows a toast.
        boolean flag = "mobile".equals(key);
        if(flag||TextUtils.isEmpty(data)) {
            Intent intent = new Intent(AccountUpdateInfoActivity.this, UserInfoUpdateActivity.class);
            intent.putExtra("changType", key);
            intent.putExtra("oldData", data);
            // Request code 111 is the value that onActivityResult checks for.
            startActivityForResult(intent, 111);
        }else {
            ToastUtil.toast("对不起，该信息不允许修改");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The info is refetched for any result code, including a cancelled edit, and the request
        // uses the user held by this screen.
        if (requestCode == 111) {
            LorviRelLog.logError(" onActivityResult");
            accountOp.getMyInfo(user);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }





    /**
     * No extras are needed, because the screen takes its data from the application.
     */
    public static void gotoActivity(Context context){
        Intent intent = new Intent(context,AccountUpdateInfoActivity.class);
        context.startActivity(intent);
    }
}
