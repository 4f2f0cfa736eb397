/*
 * Runs a phone-number sign-up screen: the user enters a mobile number, types a picture captcha,
 * asks for an SMS code, and submits that code before going on to the password step. Taps and text
 * watchers call methods on registerOp, and the results come back later as ActionEvent objects that
 * actionPerformed handles by event type. The usual order is getGraphicCode at start, then
 * checkGraphicCode once four characters are typed, then checkMobileNoUsed followed by sendSmsCode7
 * when the code button is tapped, and finally checkCodeV7 on Next. The countdown timer and the
 * server-error path share seconds and valtimer2 under a lock on the activity, and valHandler
 * writes their results onto the buttons.
 */
package com.lorvirel.app.main.rigster.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.view.TextWatcherImpl;
import com.lorvirel.app.main.rigster.event.CheckCodeEvent;
import com.lorvirel.app.main.rigster.event.CheckGraphicCodeFinishEvent;
import com.lorvirel.app.main.rigster.event.CheckMobileRegEvent;
import com.lorvirel.app.main.rigster.event.GetGraphicCodeFinishEvent;
import com.lorvirel.app.main.rigster.event.QueryEmployeeInfoEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeSuccessEvent;
import com.lorvirel.app.main.rigster.json.QueryEmployeeInfoRspinfo;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also listens for focus changes, so the mobile field can be validated when the user leaves it.
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Wraps RegisterHttpPostOp through LocalProxy.newInstance, and every server request on this
     * screen goes through it.
     */
    private RegisterOpInterface registerOp;
    /**
     * Static handle to the live instance, set in initViews and cleared in onDestroy; the protocol
     * links and the password-step launch pass it as their Context.
     */
    public static RegisterActivity activity;
    //点击注册
    public boolean b_click_reg = false;
    /**
     * Kept current by the mobile text watcher and read again on the code-button tap; it is the
     * number used for the SMS request and passed to the password step.
     */
    public String mobileNo = "";
    /**
     * Kept current by the SMS code watcher; only checkInput reads it.
     */
    public String checkCode = "";
    public String inviteNo = "";
    EditText edittext_photos_no, edittext_check_code, ed_mobile;
    EditText edittextInviteNo;
    Button buttonNext,buttonInviteNo,buttonCheckCode;
    ImageView b_back,imageviewDivid,imageview_mobile_no,imageview_check_code,imageview_invite_no,imageview_photos_no,imageview_photos_message;
    TextView textviewInviteName,reg_protocol,reg_protocol1,showerror;
    LinearLayout linearlayoutRegisteTip;
    private CheckBox checkbox_protocol;
    /**
     * One-shot timer that clears preMobile 60 seconds after a successful SMS send.
     */
    public Timer valtimer;
    /**
     * Repeating countdown timer from oneMinuteTimer, read and written under the activity lock;
     * replacing it or setting it to null makes any task still running stop without sending a tick.
     */
    public Timer valtimer2;
    boolean isValcodeValid = false;
    /**
     * Number that the last SMS code was sent to; while the entered number matches it, tapping the
     * code button shows a warning toast.
     */
    String preMobile = "";
    /**
     * Seconds left on the resend countdown; it goes back to 60 when it reaches zero or when the
     * server reports a code data error.
     */
    int seconds = 60;
    /**
     * Base64 image text from the last successful captcha load.
     */
    public String graphicCode;
    @Override
    public void initViews() {
        activity = this;
        // FLAG_SECURE blocks screenshots and screen capture of this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Must be assigned before any click, watcher or event path reaches registerOp.
        registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);

        // Widget lookup has to come first, because showRegisterActivity writes into reg_protocol1.
        initWidget();
        showRegisterActivity();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so no TimerTask keeps posting to valHandler after the screen
        // is gone, and clearing the static handle and the listener stops stale events from
        // reaching this instance.
        if (valtimer2 != null)
            valtimer2.cancel();
        valtimer2 = null;
        if (valtimer != null)
            valtimer.cancel();
        valtimer = null;
        activity = null;
        EventsHandler.getIntance().removeListener(this);
        super.onDestroy();
    }

    /**
     * A message with what 1 means the countdown ended or was reset: the code button and mobile
     * field unlock, the button shows the retry label, and Next is disabled. Any other message
     * shows the remaining seconds, for example "重新获取(59)" on the first tick.
     */
    final Handler valHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String value = (String) msg.obj;
            if (msg.what == 1) {
                buttonCheckCode.setEnabled(true);
                buttonCheckCode.setText(value);
                ed_mobile.setEnabled(true);
                buttonNext.setEnabled(false);
            } else
                buttonCheckCode.setText("重新获取(" + value + ")");
            super.handleMessage(msg);
        }
    };

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.button_check_code:
                // The number is read again at tap time; this check only requires a non-empty value
                // of at least 11 characters.
                mobileNo = ed_mobile.getText().toString();
                if(!CheckInputUtil.isNull(mobileNo)&&mobileNo.length()>=11){
                    imageview_mobile_no.setVisibility(View.INVISIBLE);
                    hideErrorTip();
                    // The toast is only a warning, and the request below still goes ahead.
                    if(preMobile.equals(mobileNo))
                        ToastUtil.toast(this, R.string.STR_REGISTER_CANNOT_GET_OTP);
                    showWait();
                    // The reply comes back as REG_CHECKMOBILE_NO_REG, which sends the SMS, or
                    // REG_CHECKMOBILE_REG, which shows the server message and reloads the captcha.
                    registerOp.checkMobileNoUsed(mobileNo,ApplicationSharedPreferences.getDeviceId());
                }else {
                    showErrorTip(getString(R.string.STR_REGISTER_MOBILE_ERROR));
                    imageview_mobile_no.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.button_next:
                // checkInputRight toasts the first rule that fails, and nothing is sent in that
                // case.
                if(checkInputRight()){
                    showWait();
                    // 校验短信验证码
                    registerOp.checkCodeV7(edittext_check_code.getText().toString(),"",ed_mobile.getText().toString(),"01");
                }
                break;
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            // Tapping the captcha image loads a new one, which is also how the user retries after
            // a failed load shows the retry image.
            case R.id.imageview_photos_no:
                //获取图形验证码
                registerOp.getGraphicCode();
                break;
        }
    }

    @Override
    public void initData() {
        //获取图形验证码
        registerOp.getGraphicCode();
    }

    @Override
    public void initListener() {
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        buttonCheckCode.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        ed_mobile.setOnFocusChangeListener(this);
        imageview_photos_no.setOnClickListener(this);
        // Spaces are removed before checking. With no mobile number the user gets a toast and
        // nothing else happens. Exactly four characters sends a server check, and its result shows
        // up as REG_CHECK_GRAPHIC_CODE. Clearing the field hides the tick or cross, and other
        // lengths are only logged. For example, "ab 12" becomes "ab12", whose length of 4 triggers
        // the check.
        edittext_photos_no.addTextChangedListener(new TextWatcherImpl() {
            public void afterTextChanged(Editable et) {
                String graphicCode = et.toString().replace(" ","");
                String mobile = ed_mobile.getText().toString();
                if(TextUtils.isEmpty(mobile)){
                    ToastUtil.toast("对不起，请先输入手机号码!");
                    return;
                }
                if(graphicCode.length()==4&&!"".equals(graphicCode)){
                    registerOp.checkGraphicCode(graphicCode,mobile);
                }else if(graphicCode.length()==0 || "".equals(graphicCode)){
                    imageview_photos_message.setVisibility(View.INVISIBLE);
                }else{
                    LorviRelLog.logInfo("graphicCode.length="+graphicCode.length());
                }
            }
        });
        // The Next button state is recomputed only when the text passes isCellphone.
        ed_mobile.addTextChangedListener(new TextWatcherImpl() {
            public void afterTextChanged(Editable et) {
                mobileNo = et.toString();
                if(!CheckInputUtil.isNull(mobileNo)&&CheckInputUtil.isCellphone(mobileNo))
                changeNextButtonClickable();
            }
        });

        // Every edit recomputes whether Next can be pressed.
        edittext_check_code.addTextChangedListener(new TextWatcherImpl() {
            public void afterTextChanged(Editable et) {
                checkCode = et.toString();
                changeNextButtonClickable();
            }
        });

        reg_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration agreement page under PROXY_IP_HEAD in the in-app browser.
                BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/app/HtmlFiles/regedit.html", "3");
            }
        });

        reg_protocol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy terms page under PROXY_IP_HEAD in the in-app browser.
                BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/app/privacy/html/secretProtocol.html", "3");
            }
        });

        checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking or unticking the agreement box rechecks whether Next can be pressed.
                changeNextButtonClickable();
            }
        });

    }

    @Override
    public void initEventListener() {
        // Registers with the event hub so actionPerformed receives results; onDestroy removes it
        // again.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_register;
    }


    private void initWidget() {
        buttonNext = (Button)this.findViewById(R.id.button_next);
        imageviewDivid = (ImageView) this.findViewById(R.id.imageview_divid);
        imageview_mobile_no = (ImageView) this.findViewById(R.id.imageview_mobile_no);

        imageview_check_code = (ImageView)this.findViewById(R.id.imageview_check_code);
        linearlayoutRegisteTip = (LinearLayout)this.findViewById(R.id.id_linearlayout_registe_tip);
        showerror = (TextView)this.findViewById(R.id.textview_registe_tip);
        buttonCheckCode = (Button)this.findViewById(R.id.button_check_code);
        ed_mobile = (EditText)this.findViewById(R.id.edittext_mobile_no);
        edittext_check_code = (EditText)this.findViewById(R.id.edittext_check_code);
        reg_protocol = (TextView)this.findViewById(R.id.id_textview_protocol);
        reg_protocol1 = (TextView)this.findViewById(R.id.id_textview_protocol1);
        checkbox_protocol = (CheckBox)this.findViewById(R.id.id_checkbox_protocol);
        imageview_photos_no = (ImageView) findViewById(R.id.imageview_photos_no);
        edittext_photos_no = (EditText) findViewById(R.id.edittext_photos_no);
        imageview_photos_message = (ImageView) findViewById(R.id.imageview_photos_message);
    }

    private void showRegisterActivity() {

        // The agreement label comes from a string resource parsed as HTML, so any markup in it is
        // rendered.
        String text = getString(R.string.STR_REGISTER_PROTOCOL);
        Spanned protocol = Html.fromHtml(text);
        TextView reg_protocol = (TextView) this.findViewById(R.id.id_textview_protocol);
        reg_protocol.setText(protocol);

        // The privacy label uses an HTML font tag to color the title.
        String text1 = "及 <font color=#F3473D>《隐私条款》</font>";
        Spanned protocol1 = Html.fromHtml(text1);
        reg_protocol1.setText(protocol1);

    }

    /**
     * Silent form of the submit rules: the SMS code must be exactly 6 characters, the number must
     * pass isCellphone, and the agreement box must be ticked. It only decides whether Next is
     * enabled.
     */
    private boolean isInputRight(){
        if(edittext_check_code.length()==6&&
                CheckInputUtil.isCellphone(ed_mobile.getText().toString())
                && checkbox_protocol.isChecked()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Checks the same three rules, but stops at the first failure and toasts it. For example, a
     * 5-character code with a bad number reports only the code message.
     */
    private boolean checkInputRight(){
        String errorStr = "";
        if(edittext_check_code.length() != 6){
            errorStr = "请输入正确的短信验证码";
        }else if(!CheckInputUtil.isCellphone(ed_mobile.getText().toString())){
            errorStr = "请输入正确手机号码";
        }else if(!checkbox_protocol.isChecked()){
            errorStr = "请先阅读并接受《示例保险公司会员注册协议》及《隐私条款》";
        }else{
            return true;
        }
        ToastUtil.toast(errorStr);
        return false;
    }

    /**
     * Hides the error tip when all rules pass, so a stale message does not stay next to an enabled
     * Next button.
     */
    private void changeNextButtonClickable(){
        if(isInputRight()){
            hideErrorTip();
            buttonNext.setEnabled(true);
        }else{
            buttonNext.setEnabled(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when focus is lost. An empty field hides the tip, while a non-empty invalid
        // number shows the error and its icon.
        if(hasFocus)
            return;
        String s = ed_mobile.getText().toString();
        switch (v.getId()) {
            case R.id.edittext_mobile_no:
                if (!CheckInputUtil.isCellphone(s)&&!CheckInputUtil.isNull(s)) {
                    showErrorTip(getString(R.string.STR_REGISTER_MOBILE_ERROR));
                    imageview_mobile_no.setVisibility(View.VISIBLE);
                    break;
                }
                hideErrorTip();
                break;
            default:
                break;
        }

    }

    /**
     * The tip row and the divider line are swapped, so only one of them is visible at a time.
     */
    private void showErrorTip(String msg){
        linearlayoutRegisteTip.setVisibility(View.VISIBLE);
        imageviewDivid.setVisibility(View.GONE);
        showerror.setText(msg);
    }

    /**
     * Hiding the tip brings the divider back and clears the text.
     */
    private void hideErrorTip(){
        linearlayoutRegisteTip.setVisibility(View.GONE);
        imageviewDivid.setVisibility(View.VISIBLE);
        showerror.setText("");
    }

    /**
     * Checks the number and then the code by length only, shows the first error found and marks
     * the code icon in both cases.
     */
    private void checkInput(){
        if(CheckInputUtil.isNull(mobileNo)||mobileNo.length()<11){
            showErrorTip(getString(R.string.STR_REGISTER_MOBILE_ERROR));
            imageview_check_code.setVisibility(View.VISIBLE);
            return;
        }
        if(CheckInputUtil.isNull(checkCode)||checkCode.length()<6){
            showErrorTip(getString(R.string.STR_REGISTER_CHCEK_CODE_ERROR));
            imageview_check_code.setVisibility(View.VISIBLE);
            return;

        }

    }

    @Override
    public void actionPerformed(ActionEvent act) {

        // Each case closes the wait dialog that the matching request opened, except the captcha
        // load and check events, which are sent without one.
        switch (act.getEventType()) {
            case ActionEvent.ERROR_EVENT:
                waitClose();
                break;
            // 请求失败
            case ActionEvent.COMMON_FAIL_EVENT:
                waitClose();
                CommonFailEvent rte = (CommonFailEvent) act;
                ShowErrorUtil.showMessage(this, "注册失败",showerror, rte.getMessage());
                break;
            // 手机号可用，发送短信验证码
            case RegisterEvent.REG_CHECKMOBILE_NO_REG:
                // The SMS request includes the typed captcha, so an empty captcha ends the flow
                // here with a toast.
                String photosCode = edittext_photos_no.getText().toString();
                if(!"".equals(photosCode) && photosCode.length() > 0){
                    registerOp.sendSmsCode7(photosCode, mobileNo, "73");
                }else{
                    waitClose();
                    ToastUtil.toast(this, "对不起，图形验证码不能为空！");
                }
                break;
            // 短信验证码发送成功
            case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
                waitClose();
                SendSmsCodeSuccessEvent sms = (SendSmsCodeSuccessEvent) act;
                // Remembers the number, sets a one-shot timer 60000 ms from now to forget it,
                // locks the code button and mobile field, and starts the per-second countdown.
                preMobile = mobileNo;
                valtimer = new Timer();
                valtimer.schedule(new TimerTask() {
                    public void run() {
                        preMobile = "";
                        // Cancelling after the single run ends that timer's thread.
                        valtimer.cancel();
                    }
                }, new Date(new Date().getTime() + 1000 * 60));
                buttonCheckCode.setEnabled(false);
                ed_mobile.setEnabled(false);
                oneMinuteTimer();
                break;
            // 短信验证码发送失败
            case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
                waitClose();
                showErrorTip(((SendSmsCodeFailEvent) act).getMessage());
                break;

            // 验证验证码
            case RegisterEvent.REG_CHECK_CODE:
                waitClose();
                CheckCodeEvent cce = (CheckCodeEvent) act;
                if (cce!=null&&cce.rspinfo!=null) {
                    // A flag of "Y" moves on to the password step with mobileNo. Otherwise any
                    // non-empty server message is shown, and a message equal to
                    // STR_REGISTER_CODE_DATA_ERROR also resets the countdown.
                    if("Y".equals(cce.rspinfo.flag)) {
                        RegisterPasswordSetActivity.gotoActivity(activity,mobileNo);
                    }else if(!TextUtils.isEmpty(cce.rspinfo.message)){
                        if(cce.rspinfo.message.equals(getString(R.string.STR_REGISTER_CODE_DATA_ERROR))){
                            //点击重新获取
                            Message msg = new Message();
                            msg.obj = getString(R.string.STR_REGISTER_REGET_OTP_MSG);
                            // Uses the same lock as the countdown task, so no tick can fall
                            // between the cancel and the reset. Setting valtimer2 to null makes a
                            // task already running see a different timer and return.
                            synchronized (this) {
                                if (valtimer2 != null)
                                    valtimer2.cancel();
                                valtimer2 = null;
                                msg.what = 1;
                                seconds = 60;
                            }
                            // Clears the rejected code so the user must type the new one, and the
                            // what 1 message unlocks the code button.
                            edittext_check_code.setText("");
                            valHandler.sendMessage(msg);
                        }

                        showErrorTip(cce.rspinfo.message);
                    }

                }
                break;

            // 获取图形验证码完成
            case RegisterEvent.REG_GET_GRAPHIC_CODE:
                GetGraphicCodeFinishEvent graphicCodeFinishEvent = (GetGraphicCodeFinishEvent)act;
                // An error value of 0 means the event carries a base64 image. Otherwise the retry
                // image is shown, and tapping it calls getGraphicCode again.
                if(graphicCodeFinishEvent.error == 0) {
                    graphicCode = graphicCodeFinishEvent.graphicCode;
                    if(graphicCode!=null) {
                        //显示图形验证码
                        Bitmap bitmap = StringToBitmap(graphicCode);
                        imageview_photos_no.setVisibility(View.VISIBLE);
                        imageview_photos_no.setImageBitmap(bitmap);
                    }
                }else{
                    imageview_photos_no.setVisibility(View.VISIBLE);
                    imageview_photos_no.setImageResource(R.drawable.again);
                    ShowErrorUtil.showMessage(this, "获取图形验证码失败",showerror, graphicCodeFinishEvent.errorMsg);
                }

                break;
            // 校验图形验证码完成
            case RegisterEvent.REG_CHECK_GRAPHIC_CODE:
                CheckGraphicCodeFinishEvent graphicEvent = (CheckGraphicCodeFinishEvent)act;
                // A flag of "Y" shows the tick image, and any other value shows the cross.
                if("Y".equals(graphicEvent.flag)) {
                    imageview_photos_message.setVisibility(View.VISIBLE);
                    imageview_photos_message.setImageResource(R.drawable.sino_right);
                }else{
                    imageview_photos_message.setVisibility(View.VISIBLE);
                    imageview_photos_message.setImageResource(R.drawable.sino_false);
                }
                break;
            // 手机号校验未通过
            case RegisterEvent.REG_CHECKMOBILE_REG:
                // The number was rejected, so a fresh captcha is loaded and the typed one cleared
                // for the next attempt.
                waitClose();
                CheckMobileRegEvent result = (CheckMobileRegEvent) act;
                showErrorTip(result.getMessage());
                registerOp.getGraphicCode();
                edittext_photos_no.setText("");
                break;
            // 查询邀请人信息
            case RegisterEvent.REG_QUERY_EMPLOYEE_INFO:
                waitClose();
                QueryEmployeeInfoEvent qee = (QueryEmployeeInfoEvent) act;
                QueryEmployeeInfoRspinfo rspinfo = qee.rspinfo;
                if (rspinfo!=null) {
                    // The inviter name is shown only for a "Y" flag with error 0 and a non-empty
                    // name, and Next is then enabled if the form rules pass.
                    if(rspinfo.error == 0 && "Y".equals(rspinfo.flag)) {
                        if(!TextUtils.isEmpty(rspinfo.empName)){
                            textviewInviteName.setVisibility(View.VISIBLE);
                            textviewInviteName.setText(rspinfo.empName);
                            if(isInputRight()){
                                buttonNext.setEnabled(true);
                            }
                        }
                    }else if(!TextUtils.isEmpty(rspinfo.message)){
                        showErrorTip(rspinfo.message);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void gotoRegisterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 一分钟定时器
     */
    private void oneMinuteTimer() {
        // Keeps a local reference so each tick can compare it with valtimer2 and stop if a newer
        // timer or a reset has replaced it. Ticks start after 1 second and repeat every second.
        // Starting from 60, the labels run 59 down to 0 across the first 60 ticks, and on the 61st
        // tick the timer cancels itself, resets seconds to 60 and sends what 1.
        final Timer timer = new Timer();
        synchronized (this) {
            valtimer2 = timer;
        }
        timer.schedule(new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                synchronized (RegisterActivity.this) {
                    if (valtimer2 != timer) {
                        return;
                    }
                    if (seconds == 0) {
                        msg.obj = getString(R.string.STR_REGISTER_REGET_OTP_MSG);
                        timer.cancel();
                        msg.what = 1;
                        seconds = 60;
                    } else {
                        seconds--;
                        msg.obj = String.valueOf(seconds);
                    }
                }
                // The message is sent outside the lock. valHandler was created on the main thread,
                // so the button updates run there.
                valHandler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    /**
     * 将base64字符解码为图片
     *
     */
    public Bitmap StringToBitmap(String base64Data) {

        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a readable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
