/*
 * Runs the sign-in by SMS code screen: the user enters a mobile number, asks for a six-digit code,
 * ticks the privacy agreement and logs in. Requests go through proxied login, account and register
 * ops. Their results come back as events to actionPerformed, which is registered with
 * EventsHandler in initEventListener and removed in onDestroy. A successful login passes through
 * one or more account checks, each opening the next request from its handler; the last stores the
 * user, reports the device and opens the main screen. A one-second Timer drives the resend
 * countdown, posting each tick to a Handler that redraws the get-code button through showCodeView.
 */
package com.lorvirel.app.main.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Time;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.report.LoginInfoReportServer;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetHomePageInfoEvent;
import com.lorvirel.app.main.account.event.GetOutsiderInfoEvent;
import com.lorvirel.app.main.account.event.IsValidRecruitEvent;
import com.lorvirel.app.main.account.event.MasLoginFinishEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.account.view.TextWatcherImpl;
import com.lorvirel.app.main.healthy.event.PackageOrderEvent;
import com.lorvirel.app.main.healthy.op.PackageOrderHttpPostOp;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.event.LoginFinishEvent;
import com.lorvirel.app.main.login.event.LoginStatusUpdateEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeSuccessEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginByCodeActivity extends BaseActivity {
    public static final String TAG = "LoginByCodeActivity";
    /**
     * Set to this in initViews and cleared in onDestroy; viewOnClick and gotoMainActivity finish
     * the screen through it, and the privacy link and the cache save use it as their Context.
     */
    public static LoginByCodeActivity activity;
    /**
     * Holds the user from the latest login or MAS-login event; startServer and the package-order
     * branch read its user id, so one of those events must have arrived first.
     */
    User loginUser = null;
    PackageOrderHttpPostOp packorder;
    AccountOpInterface accountOp;

    private EditText etMobile,etCode;
    private TextView tvGetCode,tvLogin,tvBack,tv_yinsi;
    private LoginOpInterface loginOp;
    private String mobileNo,smsCode;
    private RegisterOpInterface registerOp;
    private ImageView iv_select,iv_login_showerror;
    private boolean isSelectAgreement;//默认false,未选择
    MainApplication mainApplication;
    private AppEnvironment appEnvironment;
    static {
        // Loaded once when the class is first used. Without the library the safe keyboard's
        // Java bridge (IJniInterface) keeps the input, so the screen still loads.
        try {
            System.loadLibrary("securityKey");
        } catch (UnsatisfiedLinkError e) {
            LorviRelLog.logError("securityKey 库不可用：" + e.getMessage());
        }
    }
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    public void initViews() {
        activity = this;
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps thumbnail while a
        // number and code are on screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        mainApplication=(MainApplication)getApplication();
        etMobile = (EditText) findViewById(R.id.id_edittext_mobile);
        etCode = (EditText) findViewById(R.id.id_edittext_code);
        tvGetCode = findViewById(R.id.id_tv_get_code);
        tvLogin = findViewById(R.id.id_button_login);
        tvBack = findViewById(R.id.id_tv_login_by_pwd);
        iv_select = findViewById(R.id.iv_select);
        iv_login_showerror = findViewById(R.id.iv_login_showerror);
        tv_yinsi = findViewById(R.id.tv_yinsi);
        // Only the bracketed title is coloured by the font tag, but the whole TextView is
        // clickable and opens the privacy page in viewOnClick.
        Spanned messageText = Html.fromHtml("我已阅读并接受<font color=#F3473D>《隐私条款》</font>");
        tv_yinsi.setText(messageText);
        // Mode 0 sets the first-time state: countdown reset to 60, get-code button enabled, number
        // field editable, clear icon shown and the login button disabled until the watchers see
        // valid input.
        showCodeView(0,"");
    }

    @Override
    public void initListener() {
        tvBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_yinsi.setOnClickListener(this);
        iv_login_showerror.setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        // Both watchers copy the text into mobileNo or smsCode on every edit and re-run the button
        // check, so the login button always matches what is typed.
        etMobile.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                mobileNo = s.toString();
                changeNextButtonClickable();
            }});
        etCode.addTextChangedListener(new TextWatcherImpl(){

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString();
                changeNextButtonClickable();
            }
        });
    }

    private boolean isInputRight() {
        // Before either field is edited both strings are null; the isNull tests come first and ||
        // stops at the first true, so length() is reached only after isNull has returned false. A
        // five-character code such as "12345" fails the exact-six rule.
        if (CheckInputUtil.isNull(smsCode) || CheckInputUtil.isNull(mobileNo) || smsCode.length()!=6 || !CheckInputUtil.isCellphone(mobileNo)) {
            return false;
        }
        return true;
    }

    //改变下一步按钮是否可以点击
    private void changeNextButtonClickable() {
        if (isInputRight()) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        // Each op is wrapped by LocalProxy.newInstance and cast to its interface; this class never
        // reads a return value from them and only reacts to the events they raise.
        loginOp = (LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this, this), this);
        accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
        registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
        packorder = new PackageOrderHttpPostOp();
        appEnvironment = AppEnvironment.getIntance(this);
    }

    @Override
    public void initEventListener() {
        // Pairs with removeListener in onDestroy; without it none of the login, SMS or account
        // results would reach actionPerformed.
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
            case R.id.id_tv_login_by_pwd://页面切换
                if (LoginByCodeActivity.activity != null) {
                    // Both the title back area and the password-login link just close this screen
                    // through the static reference.
                    LoginByCodeActivity.activity.finish();
                }
                break;
            case R.id.id_tv_get_code://获取验证码
                mobileNo = etMobile.getText().toString();
                String tip="";
                if (CheckInputUtil.isNull(mobileNo)) {
                    tip = "手机号不能为空！";
                } else if (!CheckInputUtil.isCellphone(mobileNo)) {
                    tip = "手机号有误，请重新输入";
                   } else {
                    // The number is locked while the code request runs so the code matches the
                    // number sent; showCodeView(1), on failure or at the end of the countdown,
                    // unlocks it. The two string arguments are passed as they stand.
                    etMobile.setEnabled(false);
                    iv_login_showerror.setVisibility(View.GONE);
                    registerOp.sendSmsCodeV8(mobileNo, "73", "07");
                    // Returning here skips the toast below, whose tip is still empty on this path.
                    return;
                }
                ToastUtil.toast(tip);
                break;
            case R.id.id_button_login://登录
                // Unlike the enabled-state check, loginInfoInputCheck also demands the agreement
                // tick, so the button can be pressable yet still refuse to log in.
                if (loginInfoInputCheck()) {
                    reportLoginInfo();
                    loginOp.loginByCode(mobileNo,smsCode);
                }
                break;
            case R.id.iv_select:
                // The agreement state lives only in this field, so it starts unticked each time
                // the activity is created.
                if(isSelectAgreement){
                    iv_select.setBackgroundResource(R.drawable.checkbox_normal2);
                    isSelectAgreement=false;
                }else {
                    iv_select.setBackgroundResource(R.drawable.checkbox_selected2);
                    isSelectAgreement=true;
                }
                break;
            case R.id.iv_login_showerror:
                // Clearing the text fires the watcher, which sets mobileNo to "" and disables the
                // login button.
                etMobile.setText("");
                break;
            case R.id.tv_yinsi:
                // The page address is built from the shared proxy prefix plus a fixed path; the
                // last argument is passed as it stands.
                BrowerX5Activity.gotoBrowerX5Activity(LoginByCodeActivity.activity,BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/app/privacy/html/secretProtocol.html","3");
                break;
        }
    }

    private void reportLoginInfo() {
        // Logs the click with the stored enter time and the current epoch milliseconds as a
        // string.
        BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "login_by_code", "短信验证码登录", "" + System.currentTimeMillis(), "1", "click", "短信验证码登录", "click");
    }

    private boolean loginInfoInputCheck(){
        // Re-reads both fields rather than trusting the watcher copies. Checks run in order and
        // only the first failure is shown: a bad number with a short code toasts only the number
        // message.
        mobileNo = etMobile.getText().toString();
        smsCode = etCode.getText().toString();
        String tip="";
        if (!CheckInputUtil.isCellphone(mobileNo)) {
            tip = "手机号有误，请重新输入";
        } else if (smsCode.length()!=6){
            tip = "验证码有误，请重新输入";
        }else if(!isSelectAgreement){
            tip = "请先阅读并同意隐私条款！";
        }else {
            return true;
        }
        ToastUtil.toast(tip);
        return false;
    }

    public static void gotoLoginActivity(Context context) {
        // Logs the caller's class at error level before starting the screen.
        LorviRelLog.logError("gotoLoginActivity" + String.valueOf(context.getClass()));
        Intent localIntent = new Intent();
        localIntent.setClass(context, LoginByCodeActivity.class);
        context.startActivity(localIntent);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        switch (ae.getEventType()) {
            case LoginEvent.LOGIN_FINISH_EVENT:
                // On success the user is stored and the insider check starts; waitClose is not
                // called on this path, so the later account handlers close the wait view. On
                // failure it is closed and the stored user cleared.
                LoginFinishEvent logineve = (LoginFinishEvent) ae;
                loginUser = logineve.getUser();
                if (logineve.isOk) {
                    mainApplication.setUser(loginUser);
                    accountOp.insiderCheck(loginUser);  //获取用户信息
                } else {
                    waitClose();
                    mainApplication.setUser(null);
                    ToastUtil.toast(logineve.message);
                }
                break;
            case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH:
                waitClose();
                MasLoginFinishEvent masloginFinishEvent = (MasLoginFinishEvent) ae;
                loginUser = masloginFinishEvent.getUser();
                if (masloginFinishEvent.isOk) {
                    mainApplication.setUser(loginUser);
                    // currentMobile is used because onStop may have emptied the field; the
                    // password is blanked since this login used a code. The number is saved on the
                    // failure path too.
                    ApplicationSharedPreferences.setLastLoginUserName(currentMobile());
                    ApplicationSharedPreferences.setLastLoginUserPassword("");
                    startServer();
                    gotoMainActivity();
                } else {
                    mainApplication.setUser(null);
                    ApplicationSharedPreferences.setLastLoginUserName(currentMobile());
                    ToastUtil.toast(masloginFinishEvent.message);
                }
                break;
            case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
                waitClose();
                SendSmsCodeSuccessEvent successEvent = (SendSmsCodeSuccessEvent) ae;
                // Starts the 60-second resend countdown; the get-code button stays disabled until
                // it ends.
                oneMinuteTimer();
                break;
            case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
                waitClose();
                SendSmsCodeFailEvent sendSmsCodeFailEvent = (SendSmsCodeFailEvent) ae;
                // Mode 1 cancels any running countdown, resets it to 60 and re-enables both the
                // button, now labelled for resending, and the number field.
                showCodeView(1,"");
                ToastUtil.toast(sendSmsCodeFailEvent.getMessage());
                break;
            case AccountEvent.CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH:  //获取用户信息
                GetHomePageInfoEvent getHomePageInfoEvent = (GetHomePageInfoEvent) ae;
                waitClose();
                if (getHomePageInfoEvent.isOk) {
                    mainApplication.setUser(getHomePageInfoEvent.getUser());
                    accountOp.outsiderCheck(getHomePageInfoEvent.getUser());  //判断是否活动用户
                    // The wait view shown here stays open until the outsider-info handler calls
                    // waitClose.
                    showWait();
                } else {

                    mainApplication.setUser(null);

                    ToastUtil.toast(getHomePageInfoEvent.message);

                }
                break;
            case AccountEvent.CLIENT_EVENT_GET_OUTSIDER_INFO_FINISH:
                waitClose();
                GetOutsiderInfoEvent getOutsiderInfoEvent = (GetOutsiderInfoEvent) ae;
                if (getOutsiderInfoEvent.isOk) {
                    mainApplication.setUser(getOutsiderInfoEvent.getUser());
                    ApplicationSharedPreferences.setLastLoginUserName(currentMobile());
                    ApplicationSharedPreferences.setLastLoginUserPassword("");
                    // The cache key is the last-login name saved just above, and the date is
                    // today's yyyy-MM-dd string.
                    DataInfoCache.saveObject(activity, getOutsiderInfoEvent.getUser(), ApplicationSharedPreferences.getLastLoginUserName(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    startServer();
                    gotoMainActivity();
                } else {
                    mainApplication.setUser(null);
                    ApplicationSharedPreferences.setLastLoginUserName(currentMobile());

                    ToastUtil.toast(getOutsiderInfoEvent.message);

                }
                break;
            case AccountEvent.CLIENT_EVENT_IS_VALID_RECRUIT_FINISH:
                IsValidRecruitEvent isValidRecruitEvent = (IsValidRecruitEvent) ae;
                // Unlike the other handlers there is no isOk check: this event always stores the
                // user and proceeds to the main screen.
                mainApplication.setUser(isValidRecruitEvent.getUser());
                ApplicationSharedPreferences.setLastLoginUserName(currentMobile());
                ApplicationSharedPreferences.setLastLoginUserPassword("");
                startServer();
                gotoMainActivity();
                break;
            case ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT:
                PackageOrderEvent packageOrderEvent = (PackageOrderEvent) ae;
                LorviRelLog.logInfo("PackageOrderEvent:code=" + packageOrderEvent.statusCode + ",response=" + packageOrderEvent.responseCode);
                // Every branch ends on the main screen. Only status 200 with response "0" or "2"
                // marks health data as loaded; other 200 responses set it false, and any other
                // status leaves the flag untouched.
                if (200 == packageOrderEvent.statusCode) {
                    if ("0".equals(packageOrderEvent.responseCode) || "2".equals(packageOrderEvent.responseCode)) {
                        ApplicationSharedPreferences.setHasLoadHealthData(loginUser.getUserId(), true);
                        gotoMainActivity();
                    } else {
                        ApplicationSharedPreferences.setHasLoadHealthData(loginUser.getUserId(), false);
                        gotoMainActivity();
                    }
                } else {
                    gotoMainActivity();
                }
                break;
            default:
                break;
        }
    }

    private void gotoMainActivity() {
        // A stored flag picks which main activity opens; both get the same show type.
        if (ApplicationSharedPreferences.getHasVersionBig(this)) {
            MainVersionActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MAIN);
        } else {
            MainActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MAIN);
        }
        EventsHandler eveHdlr = EventsHandler.getIntance();
        // Announces the login with a LoginStatusUpdateEvent(1) on the shared handler before the
        // login screens close.
        eveHdlr.setActionEvent(new LoginStatusUpdateEvent(1));
        eveHdlr.eventHandler();
        // Both login screens finish so neither is left in the back stack behind the main screen.
        LoginByCodeActivity.activity.finish();
        if (LoginActivity.activity != null) {
            LoginActivity.activity.finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // setText fires the watcher, so the login button is re-checked; the saved number is then
        // dropped so a later onStart without an onStop does not re-apply it.
        if (stoppedMobileNo != null) {
            etMobile.setText(stoppedMobileNo);
            stoppedMobileNo = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference, the listener and the countdown stops later events and
        // timer ticks from reaching a destroyed screen.
        this.activity = null;
        EventsHandler.getIntance().removeListener(this);
        if (valtimer2 != null) {
            valtimer2.cancel();
            valtimer2 = null;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isAlive) {
            // Clearing the text fires the watcher, which also disables the login button. The
            // number is kept and put back in onStart.
            stoppedMobileNo = etMobile.getText().toString();
            etMobile.setText("");
        }
    }

    private String stoppedMobileNo;

    private String currentMobile() {
        // While the screen is stopped the field is empty, so the saved number is the one to use.
        return stoppedMobileNo != null ? stoppedMobileNo : etMobile.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //--------------------------------------------------
//获取验证码
    private void showCodeView(int vtype, String etype) {
        // Mode 1 follows a failed send or the end of the countdown, and mode 2 is a countdown tick
        // whose etype is the seconds left; other values do nothing. Mode 1, unlike 0, leaves the
        // login button as it is.
        switch (vtype) {
            case 0:
                seconds=60;
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
                tvGetCode.setTextColor(Color.parseColor("#F23438"));
                tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_red1_stroke));
                etMobile.setEnabled(true);
                iv_login_showerror.setVisibility(View.VISIBLE);
                tvLogin.setEnabled(false);
                break;
            case 1:
                seconds=60;
                if ( valtimer2 != null) {
                    valtimer2.cancel();
                    valtimer2=null;
                }
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
                tvGetCode.setTextColor(Color.parseColor("#F23438"));
                tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_red1_stroke));
                etMobile.setEnabled(true);
                iv_login_showerror.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvGetCode.setEnabled(false);
                // A tick carrying "59" shows "59秒更新".
                tvGetCode.setText(etype + "秒更新");
                tvGetCode.setTextColor(Color.parseColor("#BFC0C2"));
                tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
                etMobile.setEnabled(false);
                iv_login_showerror.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private Timer valtimer2;
    private int seconds = 60;
    /**
     * Timer tasks run on the Timer's own thread, so each tick is sent here to update the views on
     * the thread that created the activity; what carries the mode and obj the text.
     */
    final Handler valHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String etype = (String) msg.obj;
            showCodeView(msg.what, etype);
            super.handleMessage(msg);
        }
    };
    private void oneMinuteTimer() {
        // Each successful send creates a new Timer, and the field keeps only the newest one for
        // cancelling.
        valtimer2 = new Timer();
        // First tick after 1000 ms, then every 1000 ms. From 60 the ticks show 59 down to 0; the
        // 61st sees 0, cancels, resets to 60 and sends mode 1, which ignores the string in obj and
        // sets its own label.
        valtimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                if (seconds == 0) {
                    message.obj = getString(R.string.STR_REGISTER_REGET_OTP_MSG);
                    valtimer2.cancel();
                    message.what = 1;
                    seconds=60;
                } else {
                    seconds--;
                    message.obj = String.valueOf(seconds);
                }
                valHandler.sendMessage(message);
            }
        }, 1000, 1000);
    }
    //-------------------------------------------
    private void startServer() {
        // Sends a model-version string such as the model name, a hyphen and the OS version.
        loginOp.cacheUserDevice(appEnvironment.system_Model + "-" + appEnvironment.system_version);
        LoginInfoReportServer mRemoteService = new LoginInfoReportServer();
        Time today = new Time();
        today.set(System.currentTimeMillis());
        String str = today.format("%Y-%m-%d");
        // The user id comes from loginUser, set by the last login or MAS-login event; the outsider
        // and recruit handlers store their user only in mainApplication. The remaining arguments
        // are the device token, today's year-month-day string, the stored location and the app
        // version.
        mRemoteService.loginInfoReporttHdlr(getApplicationContext(), loginUser.getUserId(), appEnvironment.device_token, str, ApplicationSharedPreferences.getLocationCity(), ApplicationSharedPreferences.getLocationAddr(), appEnvironment.system_Model + "-" + appEnvironment.system_version, "01", "" + appEnvironment.versionName, "01");
    }
}
