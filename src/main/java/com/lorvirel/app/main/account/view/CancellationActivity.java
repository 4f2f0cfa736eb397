/*
 * Walks the signed-in user through deleting the account in three steps: a confirm panel, a panel
 * for the account and an SMS code, and a finish panel. The typed account must equal the current
 * user's mobile number before a code is requested, and submitting sends the code to be checked.
 * Results arrive as events from the shared EventsHandler. A passed check stops the resend
 * countdown and requests the write-off, and a successful write-off switches to the finish panel
 * and logs the user out locally. While a code is pending, countdown events drive the label of the
 * resend button.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CountDownEvent;
import com.lorvirel.app.common.event.CountDownServer;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.event.LoginStatusUpdateEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.rigster.event.CheckCodeEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.event.WriteOffAccountEvent;
import com.lorvirel.app.main.rigster.json.WriteOffAccountRspinfo;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;

public class CancellationActivity extends BaseActivity {
    private LoginOpInterface loginOp;
    private User user;
    private TextView tv_name;
    private EditText et_sms_code;
    private EditText et_account;
    private MainApplication mainApplication;
    /**
     * Seconds until another code may be requested; it is reset to 60 on each successful send and
     * then taken from each countdown event.
     */
    private int resendTime = 60;
    private RegisterOpInterface registerOp;
    /**
     * Set only when a code send succeeds; until then, typing in the code field raises a reminder
     * toast.
     */
    private boolean hasSendMsg;

    public static void gotoCancellationActivity(Context context) {
        Intent intent = new Intent(context, CancellationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    public void initViews() {
        user = ((MainApplication) getApplication()).getUser_2();
        mainApplication = ((MainApplication) getApplication());
        tv_name = (TextView) findView(R.id.tv_name);
        et_account = (EditText) findView(R.id.et_account);
        et_sms_code = (EditText) findView(R.id.et_sms_code);
        hasSendMsg = false;
    }

    public void viewOnClick(View v) {
        switch (v.getId()) {
            // Back and finish both return to the main screen on its SHOW_TYPE_MY tab, choosing the
            // screen class by the stored version flag, and then close this activity.
            case R.id.id_linearlayout_title_left:
                if (ApplicationSharedPreferences.getHasVersionBig(this)) {
                    MainVersionActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MY);
                } else {
                    MainActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MY);
                }
                finish();
                break;
            case R.id.tv_send_sms:
                sendMsg();
                break;
            // Moving from step one to step two only swaps the panel and step-indicator visibility;
            // nothing is sent.
            case R.id.tv_confirm_next:
                findView(R.id.rl_confirm).setVisibility(View.GONE);
                findView(R.id.rl_submit).setVisibility(View.VISIBLE);
                findView(R.id.rl_finish).setVisibility(View.GONE);
                findView(R.id.ll_step1).setVisibility(View.GONE);
                findView(R.id.ll_step2).setVisibility(View.VISIBLE);
                findView(R.id.ll_step3).setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                checkInput();
                break;
            case R.id.tv_finish:
                if (ApplicationSharedPreferences.getHasVersionBig(this)) {
                    MainVersionActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MY);
                } else {
                    MainActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MY);
                }
                finish();
                break;
        }
    }

    private void sendMsg() {
        String et_accountStr = et_account.getText().toString();
        // The typed account must match the logged-in user's mobile number exactly; with no user,
        // any non-empty input gets the only-current-account toast. The two string arguments are
        // passed as they stand.
        if (TextUtils.isEmpty(et_accountStr)) {
            ToastUtil.toast("请先输入当前登录账号");
        } else if (user != null && et_accountStr.equals(user.getMobileNo())) {
            registerOp.sendSmsCodeV8(user.getMobileNo(), "73", "03");
        } else {
            ToastUtil.toast("只能注销当前登录账号");
        }
    }

    private void checkInput() {
        String smsCode = et_sms_code.getText().toString();
        String et_accountStr = et_account.getText().toString();
        // With no logged-in user, submit returns without any message.
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(et_accountStr)) {
            ToastUtil.toast("请先输入当前登录账号");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.toast("请输入验证码");
        } else {
            // The code is checked against the stored mobile number, not the typed text, and the
            // wait indicator stays up until REG_CHECK_CODE arrives.
            registerOp.checkCodeV8(user.getMobileNo(), smsCode);
            showWait();
        }
    }

    @Override
    public void initData() {
        // The warning text keeps its layout default unless a user exists with a non-empty
        // getMobile(); the number shown first goes through EncryptUtil.encryptMobile.
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            tv_name.setText("注销成功后，您将无法使用E动生命账号" + EncryptUtil.encryptMobile(user.getMobileNo()) + "，" +
                    "个人信息、账户信息及会员 权益等相关数据也将无法找回。");
        }
    }

    private void showReSendButton(int time) {
        // A time of zero or less re-enables the button with the send label; any other value shows
        // the remaining seconds and keeps it disabled, so 45 shows "45秒".
        if (time <= 0) {
            ((TextView) findViewById(R.id.tv_send_sms)).setText("发送验证码");
            ((TextView) findViewById(R.id.tv_send_sms)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.tv_send_sms)).setText(time + "秒");
            ((TextView) findViewById(R.id.tv_send_sms)).setEnabled(false);
        }
    }

    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findView(R.id.tv_send_sms).setOnClickListener(this);
        findView(R.id.tv_confirm_next).setOnClickListener(this);
        findView(R.id.tv_submit).setOnClickListener(this);
        findView(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared handler from delivering events to this activity
        // once it is destroyed.
        EventsHandler.getIntance().removeListener(this);
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
        // Both ops are created only here, so sendMsg, checkInput and logOut depend on
        // initEventListener having run before any tap.
        registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
        loginOp = (LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this, this),
                this);
        et_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before every change, so each keystroke before a successful send shows
                // the reminder, while the text is still accepted.
                if (!hasSendMsg) {
                    ToastUtil.toast("请先获取验证码");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case RegisterEvent.REG_CHECK_CODE:
                waitClose();
                CheckCodeEvent checkCodeEvent = (CheckCodeEvent) event;
                // A failed check shows the server message and re-enables the send button so that a
                // new code can be requested.
                if (checkCodeEvent != null && checkCodeEvent.rspinfo != null) {
                    if ("Y".equals(checkCodeEvent.rspinfo.flag)) {
                        // Stopping the countdown first keeps later ticks from disabling the button
                        // again while the write-off runs.
                        CountDownServer.stopCountDownServer(this);
                        ((TextView) findViewById(R.id.tv_send_sms)).setEnabled(true);
                        registerOp.writeOffAccount();
                    } else {
                        ToastUtil.toast(checkCodeEvent.rspinfo.message);
                        ((TextView) findViewById(R.id.tv_send_sms)).setEnabled(true);
                    }
                }
                break;
            case ActionEvent.COUNT_DOWN_EVENT: {
                // Each tick only relabels the button through showReSendButton.
                resendTime = ((CountDownEvent) event).getTime();
                showReSendButton(resendTime);
            }
            break;
            case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
                waitClose();
                ToastUtil.toast("短信验证码已发出");
                // A successful send starts a fresh 60-second countdown and shows 60 at once
                // instead of waiting for the first tick.
                resendTime = 60;
                CountDownServer.startCountDownServer(this, resendTime);
                showReSendButton(resendTime);
                hasSendMsg = true;
                break;
            case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
                waitClose();
                String failmessage = ((SendSmsCodeFailEvent) event).getMessage();
                ToastUtil.toast(failmessage);
                break;
            case RegisterEvent.WRITE_OFF_ACCOUNT_FINISH: {
                WriteOffAccountEvent quitAccountEvent = (WriteOffAccountEvent) event;
                WriteOffAccountRspinfo rspinfo = quitAccountEvent.rspinfo;
                // Only resultCode "Y" moves to step three and logs out; any other code shows
                // resultMsg and leaves step two open for another try.
                if ("Y".equals(rspinfo.resultCode)) {
                    findView(R.id.rl_confirm).setVisibility(View.GONE);
                    findView(R.id.rl_submit).setVisibility(View.GONE);
                    findView(R.id.rl_finish).setVisibility(View.VISIBLE);
                    findView(R.id.ll_step1).setVisibility(View.GONE);
                    findView(R.id.ll_step2).setVisibility(View.GONE);
                    findView(R.id.ll_step3).setVisibility(View.VISIBLE);
                    logOut();
                } else {
                    ToastUtil.toast(rspinfo.resultMsg);
                }
            }
            break;
        }
    }

    /**
     * Ends the session on both sides: it asks the server to log out with the user id, clears the
     * saved name and password, resets the user type and staff flag, drops the in-memory user and
     * the cookies, and broadcasts a LoginStatusUpdateEvent to other listeners. user must be
     * non-null, because its id is read first.
     */
    public void logOut() {
        loginOp.loginOut(user.getUserId());
        ApplicationSharedPreferences.setLastLoginUserPassword("");
        ApplicationSharedPreferences.setLastLoginUserName("");
        ApplicationSharedPreferences.setUserType("1");
        mainApplication.setUser(null);
        CookieUtil.clearCookie();
        EventsHandler eventHandler = EventsHandler.getIntance();
        eventHandler.setActionEvent(new LoginStatusUpdateEvent(2));
        eventHandler.eventHandler();

        ApplicationSharedPreferences.setIsStaffCheck("0");
        // Closes an open settings screen through its static reference, so the user does not go
        // back to it after logging out.
        if (SettingsActivity.activity != null) {
            SettingsActivity.activity.finish();
        }
    }
}
