/*
 * Screen for the first registration step, where the user enters a mobile number. The get-code
 * button is enabled only while the field holds a number accepted by CheckInputUtil.isCellphone and
 * the protocol checkbox is ticked. Tapping it asks the server whether the number is already
 * registered. Replies come back as events on the shared EventsHandler, and an unregistered number
 * triggers a request for an SMS code. Once the code is sent, the activity opens
 * RegisterOtpActivity with the number and finishes itself; failures are shown in the error text
 * view.
 */
package com.lorvirel.eb.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.TextWatcherImpl;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.register.event.SendSmsCodeFailEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.event.SendSmsCodeSuccessEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterMobileNoActivity extends WaitingActivity implements
        ActionEventListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Points to the live instance from onCreate until onDestroy, and is null otherwise.
     */
    public static RegisterMobileNoActivity activity = null;
    ImageView b_back;
    TextView b_vcode;
    EditText ed_mobile;
    /**
     * Number for which an SMS code was last sent; while the field matches it, the button shows a
     * toast instead of requesting another code. It is cleared 60 seconds after the send.
     */
    String preMobile = "";
    public String mobileNo;
    TextView reg_protocol;
    private CheckBox checkbox_protocol;
    
    private TextView showerror;
    private RegisterOpInterface registerOp;
    public boolean b_click_reg = false;
    boolean isValcodeUsed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_register_mobile);
        MainApplication m = (MainApplication) getApplication();
        m.addActivity(this);
        activity = this;
        RegisterOpInterface tmp = new RegisterHttpPostOp(this);
        // Requests go through the object returned by LocalProxy.newInstance rather than directly
        // to RegisterHttpPostOp.
        registerOp = (RegisterOpInterface) LocalProxy.newInstance(tmp, this);
        initWidget();
        showRegisterActivity();
        this.regisiterClickEvent();
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Replies to registerOp requests reach this screen only through this listener, which is
        // removed again in onDestroy.
        eventshandler.registerListener(this);
    }

    private void regisiterClickEvent() {
        b_vcode.setOnClickListener(this);
        b_back.setOnClickListener(this);
        ed_mobile.setOnFocusChangeListener(this);
        checkbox_protocol
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Re-evaluates the button each time the agreement checkbox changes.
                        changeButtonClickable();
                    }

                });
        // 编辑框改变监听事件
        ed_mobile.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void afterTextChanged(Editable s) {
                mobileNo = s.toString();
                // Only resets the field to its normal background for an empty or valid number; an
                // invalid number keeps whatever background the field already has.
                if (CheckInputUtil.isNull(mobileNo)
                        || CheckInputUtil.isCellphone(mobileNo)) { // 输入为空或者正确手机号码
                    ed_mobile.setBackgroundResource(R.drawable.ed_normal_bg);
                }
                changeButtonClickable();
            }

        });
        reg_protocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProtocolInfoDialog("示例保险会员服务协议",
                        getString(R.string.STR_REGISTER_PROTOCOL_CONTENT));
            }
        });
    }

    /**
     * Reads the field afresh rather than relying on mobileNo, and needs both a valid number and a
     * ticked checkbox; for example, a valid number with the box unticked leaves the button
     * disabled.
     */
    private void changeButtonClickable() {
        mobileNo = ed_mobile.getText().toString();
        if (CheckInputUtil.isCellphone(mobileNo) && checkbox_protocol.isChecked()) {
            b_vcode.setEnabled(true);
        } else {
            b_vcode.setEnabled(false);
        }
    }

    private void initWidget() {
        b_back = (ImageView) findViewById(R.id.id_text_back);
        b_vcode = (TextView) findViewById(R.id.id_button_getval);
        ed_mobile = (EditText) findViewById(R.id.id_edittext_mobile_no);
        reg_protocol = (TextView) findViewById(R.id.id_textview_protocol);
        checkbox_protocol = (CheckBox) findViewById(R.id.id_checkbox_protocol);
        showerror = (TextView) findViewById(R.id.showerror);
        // Starts disabled because the field is empty and changeButtonClickable runs only on later
        // text or checkbox changes.
        b_vcode.setEnabled(false);
    }

    private void showRegisterActivity() {
        // 设置下方协议内容
        Spanned text = Html.fromHtml(getString(R.string.STR_REGISTER_PROTOCOL));
        ((TextView) findViewById(R.id.id_textview_protocol)).setText(text);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when the field loses focus, so no error shows while the user is
        // typing; an empty field counts as acceptable and gets an empty message.
        if (!hasFocus) {
            String reg_phone = ed_mobile.getText().toString();
            switch (v.getId()) {
            case R.id.id_edittext_mobile_no:
                if (!CheckInputUtil.isCellphone(reg_phone)
                        && !CheckInputUtil.isNull(reg_phone)) {
                    ShowErrorUtil.showMessage(this, "注册失败", showerror,
                            R.string.STR_REGISTER_MOBILE_FORMAT_ERROR);
                } else {
                    ShowErrorUtil.showMessage(this, "注册失败", showerror, "");
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.id_text_back:
            finish();
            break;
        case R.id.id_button_getval:
            ShowErrorUtil.hiddenView(showerror);
            mobileNo = ed_mobile.getText().toString();
            // Blocks a repeat request for the same number after a successful send; a send at time
            // t blocks that number until t plus 60 seconds, while a different number goes through.
            if (preMobile.equals(mobileNo)) {
                ToastUtil.toast(this,
                        R.string.STR_REGISTER_CANNOT_GET_OTP);
                return;
            }
            // The wait indicator stays up through the check and, for an unregistered number,
            // through the SMS request as well; each reply path below closes it.
            showWait();
            registerOp.checkMobileNoUsed(mobileNo,
                    ApplicationSharedPreferences.getDeviceId());
            break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Event types not listed here are ignored.
        switch (e.getEventType()) {
        case ActionEvent.ERROR_EVENT:
            waitClose();
            break;
        case ActionEvent.COMMON_FAIL_EVENT: // common fail
            waitClose();
            CommonFailEvent failevent = (CommonFailEvent) e;
            ShowErrorUtil.showMessage(this, "注册失败", showerror, failevent.getMessage());
            break;
        // Chains into the SMS request without closing the wait indicator, using the number stored
        // when the button was tapped.
        case RegisterEvent.REG_CHECKMOBILE_NO_REG:
            // 没人注册过
            registerOp.sendSmsCode(mobileNo, "01");
            break;
        case RegisterEvent.REG_CHECKMOBILE_REG:
            // 已经注册
            waitClose();
            ShowErrorUtil.showMessage(this, "注册失败", showerror,
                    "此号码已经注册，如忘记密码可找回密码进行登录");
            break;
        case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:// 发送验证码成功
            waitClose();
            SendSmsCodeSuccessEvent event = (SendSmsCodeSuccessEvent) e;
            isValcodeUsed = false;
            // Recording the number starts the 60-second block that onClick checks.
            preMobile = mobileNo;
            // One-shot timer scheduled 60 seconds from now; it clears preMobile and then cancels
            // itself so that its background thread ends.
            final Timer valtimer = new Timer();
            valtimer.schedule(new TimerTask() { // 60s后使验证码可用

                        @Override
                        public void run() {
                            preMobile = "";
                            valtimer.cancel();
                        }

                    }, new Date(new Date().getTime() + 60 * 1000));
            // Hands the number to the OTP step and closes this screen.
            RegisterOtpActivity.gotoActivity(this, mobileNo);
            this.finish();
            break;
        case RegisterEvent.REG_SEND_SMS_CODE_FAIL:// 发送短信失败
            waitClose();
            SendSmsCodeFailEvent failevent2 = (SendSmsCodeFailEvent) e;
            ShowErrorUtil.showMessage(this, "注册失败", showerror,failevent2.getMessage());
            break;
        }

    }

    /**
     * Explicit intent with no extras; this screen reads nothing from the starting intent.
     */
    public static void gotoRegisterMobileNoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterMobileNoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference and unregisters, so events arriving after destruction no
        // longer reach this instance.
        activity = null;
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics agent records how long this screen
        // was visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
