/*
 * Runs the password-setting step of registration for a phone number passed in the launching
 * intent, then signs the new user in. Typing in the two fields enables the register button only
 * while both entries are 8 to 16 characters long. A click checks format and equality before asking
 * the registration op to save the password. Results come back through actionPerformed as events: a
 * saved registration triggers a login, a successful login triggers an insider check, and outsider
 * or MAS login results either open the main screen or send the user to the login screen. The
 * static activity reference lets finishRegActivitys close this screen together with the register
 * and login screens.
 */
package com.lorvirel.app.main.rigster.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.ChannelInfo;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.report.LoginInfoReportServer;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetHomePageInfoEvent;
import com.lorvirel.app.main.account.event.GetOutsiderInfoEvent;
import com.lorvirel.app.main.account.event.MasLoginFinishEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.account.view.TextWatcherImpl;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.event.LoginFinishEvent;
import com.lorvirel.app.main.login.event.LoginStatusUpdateEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SaveRegUserInfoFailEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;

/*
 * @Description 注册,设置密码界面
 */
public class RegisterPasswordSetActivity extends BaseActivity implements
		TextView.OnEditorActionListener {
	AccountOpInterface accountOp;
	/**
	 * Set in initViews and cleared in onDestroy, so finishRegActivitys and other code reach only a
	 * live instance.
	 */
	public static RegisterPasswordSetActivity activity;
	private RegisterOpInterface registerOp;
	Button buttonRegister;
	EditText ed_pass_regist;
	EditText ed_verifypass;
	RelativeLayout relativeLayout_set_hands_password;
	/**
	 * Phone number read from the "mobileNo" extra, used as the login name and saved as the last
	 * login user name on both success and failure paths.
	 */
	public String mobleNo;
	/**
	 * Kept current by the text watchers, then read again from the field when the button is
	 * clicked.
	 */
	public String regPass;
	public String regVerifypass;
	ImageView imageviewSetPassword;
	ImageView imageviewConfirmPassword;
	private LoginOpInterface loginOp1;
    User user;
    LinearLayout linearlayoutRegisteTip;
    private AppEnvironment appEnvironment;
	String userId;
	boolean isValcodeUsed = false;
	private TextView showerror; // 密码格式错误提示
	ImageView imageviewDivid;
	MainApplication mainApplication;
	@Override
	public void initViews() {
		activity = this;

		// getExtras() must not be null here, so this screen expects to be started through
		// gotoActivity, which always puts the "mobileNo" extra.
		mobleNo = getIntent().getExtras().getString("mobileNo"); 
		mainApplication=(MainApplication)getApplication();
		// Each op is wrapped by LocalProxy with this activity, and its outcomes are handled in
		// actionPerformed under event types such as REG_SAVE_USER_INFO_SUCCESS.
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(
				new RegisterHttpPostOp(this), this);
		loginOp1=(LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this,this), this);
		//accountOp用于登录成功后的参保人/访客校验
		accountOp=(AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this,this), this);
		// initListener attaches listeners to fields set by this lookup, so it depends on this
		// having run first.
		initWidget();
		appEnvironment=AppEnvironment.getIntance(this);
	}
	
	@Override
	public void initData() {
		
	}
	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		buttonRegister.setOnClickListener(this);
		// Each watcher copies its field into regPass or regVerifypass and then re-evaluates the
		// button, so after any edit the button state matches both fields.
		ed_pass_regist.addTextChangedListener(new  TextWatcherImpl(){
			@Override
			public void afterTextChanged(Editable s) {
				regPass = s.toString();
				changeButtonByInput();
			}
		});
		
		ed_verifypass.addTextChangedListener(new  TextWatcherImpl(){
			@Override
			public void afterTextChanged(Editable s) {
				regVerifypass = s.toString();
				changeButtonByInput();
			}
		});
		
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_register_password_set;
	}

	
	private void initWidget() {
		buttonRegister = (Button) findViewById(R.id.id_button_regiter);
		ed_pass_regist = (EditText) findViewById(R.id.id_edittext_set_password);
		ed_verifypass = (EditText) findViewById(R.id.id_edittext_confirm_password);
		imageviewSetPassword= (ImageView) findViewById(R.id.imageview_set_password);
		imageviewConfirmPassword= (ImageView) findViewById(R.id.imageview_confirm_password);
		imageviewDivid=(ImageView) findViewById(R.id.imageview_divid);
		showerror=(TextView)findViewById(R.id.textview_registe_tip);
		linearlayoutRegisteTip=(LinearLayout) findViewById(R.id.id_linearlayout_registe_tip);

	}

	/**
	 * Returning false leaves the default editor action handling in place.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	
	
	/**
	 * The tip row and the divider image swap places: the divider is hidden while an error shows
	 * and is restored by hideErrorTip.
	 */
	private void showErrorTip(String error) {
		linearlayoutRegisteTip.setVisibility(View.VISIBLE);
		imageviewDivid.setVisibility(View.GONE);
		showerror.setText(error);
	}

	private void hideErrorTip() {
		linearlayoutRegisteTip.setVisibility(View.GONE);
		imageviewDivid.setVisibility(View.VISIBLE);
		showerror.setText("");
	}
	
	/**
	 * Only length is checked here. For example, "abc12345" (8 chars) in one field and "abc12346"
	 * in the other enables the button even though they differ, because format and match are
	 * checked on click. A 17-character or empty entry in either field disables it.
	 */
	private void changeButtonByInput(){
		if (!TextUtils.isEmpty(this.regPass) && this.regPass.length()>=8 && this.regPass.length()<=16 &&
				!TextUtils.isEmpty(this.regVerifypass) && this.regVerifypass.length()>=8 && this.regVerifypass.length()<=16) {
			this.buttonRegister.setEnabled(true);
		} else {
			this.buttonRegister.setEnabled(false);
		}
	}



	/**
	 * Starts this screen with the phone number in the "mobileNo" extra that initViews reads back.
	 */
	public static void gotoActivity(Context fromActivity,String mobleNo) {
		Intent intent = new Intent();
		intent.setClass(fromActivity, RegisterPasswordSetActivity.class);
		intent.putExtra("mobileNo", mobleNo);
		fromActivity.startActivity(intent);
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.id_button_regiter:
			// Clears the previous tip and marker icons first, so only the current validation
			// result is shown.
			hideErrorTip();
			imageviewSetPassword.setVisibility(View.INVISIBLE);
			imageviewConfirmPassword.setVisibility(View.INVISIBLE);
			regPass = ed_pass_regist.getText().toString();
			regVerifypass = ed_verifypass.getText().toString();
			// Format is checked before equality, so a badly formed password marks only the first
			// field even when the confirmation also differs.
			if(CheckInputUtil.isPassword(regPass)){
				if(CheckInputUtil.comparePassword(regPass, regVerifypass)){
					//保存注册信息
					showWait();
					registerOp.saveRegInfo(regPass,ChannelInfo.getChannelCode());
					isValcodeUsed = true;
				}else{// 密码确认和密码输入不一致
					// Both marker icons are shown because either entry may be the wrong one.
					showErrorTip(getString(R.string.STR_REGISTER_PASSWORD_DIFFERENT));
					imageviewSetPassword.setVisibility(View.VISIBLE);
					imageviewConfirmPassword.setVisibility(View.VISIBLE);
				}
			}else{//密码格式错误
				showErrorTip(getString(R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR));
				imageviewSetPassword.setVisibility(View.VISIBLE);
			}
			break;
		}
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		// A generic error only closes the wait dialog and shows no message.
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			ShowErrorUtil.showMessage(this, showerror, ((CommonFailEvent)event).getMessage());
			break;
		case RegisterEvent.REG_SAVE_USER_INFO_SUCCESS:// 保存注册信息完成
			// Logs in with the text currently in the password field, not with regPass; the wait
			// dialog is left open for the login.
			ToastUtil.toast("注册成功，正在登录...");
			loginOp1.login(mobleNo, ed_pass_regist.getText().toString());
			break;
		case RegisterEvent.REG_SAVE_USER_INFO_FAIL: // 保存注册信息失败
			waitClose();
			ShowErrorUtil.showMessage(this, showerror, ((SaveRegUserInfoFailEvent)event).getMessage());
			break;
		case LoginEvent.LOGIN_FINISH_EVENT:
			LoginFinishEvent loginEvent=(LoginFinishEvent)event;
			user=loginEvent.getUser();
			// On success the user is stored before insiderCheck runs, and the wait dialog stays
			// open for that check.
			if(loginEvent.isOk){
				mainApplication.setUser(user);
				accountOp.insiderCheck(user);
			}else{
				waitClose();
				mainApplication.setUser(null);
                // Even when the login fails, the phone number is remembered as the last login
                // name.
                ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
				ShowErrorUtil.showMessage(this, showerror, loginEvent.message);
			}
			break;
		case AccountEvent.CLIENT_EVENT_GET_OUTSIDER_INFO_FINISH://查询访客校验结果
			GetOutsiderInfoEvent getOutsiderEvent=(GetOutsiderInfoEvent)event;
			waitClose();
			// On success the outsider's user and both credentials are stored and the login is
			// reported. The main screen chosen by getHasVersionBig is opened, then the
			// registration screens are closed.
			if(getOutsiderEvent.isOk){
				mainApplication.setUser(getOutsiderEvent.getUser());
                ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
                ApplicationSharedPreferences.setLastLoginUserPassword(ed_pass_regist.getText().toString());
                startServer();
                if (ApplicationSharedPreferences.getHasVersionBig(RegisterPasswordSetActivity.this)) {
                    MainVersionActivity.gotoMainActivity(RegisterPasswordSetActivity.this,MainActivity.SHOW_TYPE_MAIN);
                }else{
                    MainActivity.gotoMainActivity(RegisterPasswordSetActivity.this,MainActivity.SHOW_TYPE_MAIN);
                }
                // The status event is queued and dispatched at once, so other listeners see the
                // new login state before these screens finish.
                EventsHandler.getIntance().setActionEvent(new LoginStatusUpdateEvent(1));
                EventsHandler.getIntance().eventHandler();
                finishRegActivitys();
			}else{
				mainApplication.setUser(null);
                ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
				ShowErrorUtil.showMessage(this, showerror, getOutsiderEvent.message);
                // On failure the registration screens are closed and the login screen is opened
                // instead of the main screen.
                finishRegActivitys();
				LoginActivity.gotoLoginActivity(this);
			}
			break;
		case AccountEvent.CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH://查询首页信息成功后进行访客校验
			GetHomePageInfoEvent homeInfoEvent=(GetHomePageInfoEvent)event;
			waitClose();
			if(homeInfoEvent.isOk){
				mainApplication.setUser(homeInfoEvent.getUser());
				// The home-page result feeds the outsider check, and the wait dialog is reopened
				// for that request after the waitClose above.
				accountOp.outsiderCheck(homeInfoEvent.getUser());
				showWait();
			}else{
				mainApplication.setUser(null);
                ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
				ShowErrorUtil.showMessage(this, showerror, homeInfoEvent.message);
			}
			break;
		// Follows the same success and failure steps as the outsider result, but uses the user
		// carried by MasLoginFinishEvent.
		case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH:
			waitClose();
			MasLoginFinishEvent loginEvent1=(MasLoginFinishEvent)event;
			user=loginEvent1.getUser();
			boolean isOk=loginEvent1.isOk;
			waitClose();
			if(isOk){
				mainApplication.setUser(user);
                ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
                ApplicationSharedPreferences.setLastLoginUserPassword(ed_pass_regist.getText().toString());
                startServer();
                if (ApplicationSharedPreferences.getHasVersionBig(RegisterPasswordSetActivity.this)) {
                    MainVersionActivity.gotoMainActivity(RegisterPasswordSetActivity.this,MainActivity.SHOW_TYPE_MAIN);
                }else{
                    MainActivity.gotoMainActivity(RegisterPasswordSetActivity.this,MainActivity.SHOW_TYPE_MAIN);
                }
                EventsHandler.getIntance().setActionEvent(new LoginStatusUpdateEvent(1));
                EventsHandler.getIntance().eventHandler();
				finishRegActivitys();
			}else{
				mainApplication.setUser(null);
                ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
				ShowErrorUtil.showMessage(this, showerror, loginEvent1.message);
				finishRegActivitys();
				LoginActivity.gotoLoginActivity(this);
			}
			break;
		}
	}


	@Override
	protected void onDestroy() {
		// Unregistering and clearing the static reference keep events and finishRegActivitys from
		// reaching a destroyed instance.
		EventsHandler.getIntance().removeListener(this);
		activity=null;
		super.onDestroy();
	}
    /**
     * 进入系统:缓存设备信息并上报登录信息
     */
    private void startServer() {
        // The device string joins model and version with a hyphen; model "X1" and version "10"
        // give "X1-10".
        loginOp1.cacheUserDevice(appEnvironment.system_Model+"-"+appEnvironment.system_version);

        LoginInfoReportServer loginInfoReportServer = new LoginInfoReportServer();
        // Time.format with "%Y-%m-%d" yields a zero-padded year-month-day string for the current
        // local time.
        Time t = new Time();
        t.set(System.currentTimeMillis());
        String currentDate = t.format("%Y-%m-%d");
        // Reads the user field, so it relies on a login event having set user before this runs.
        loginInfoReportServer.loginInfoReporttHdlr(
                getApplicationContext(),
                user.getUserId(),
                appEnvironment.device_token,
                currentDate,
                ApplicationSharedPreferences.getLocationCity(),
                ApplicationSharedPreferences.getLocationAddr(),
                appEnvironment.system_Model + "-" + appEnvironment.system_version,
                "01",
                appEnvironment.versionName + "",
                "01");
        loginOp1.cacheUserDevice(appEnvironment.system_Model+"-"+appEnvironment.system_version);
    }

    /**
     * Each of the three static references is null-checked because any of them may be null. The
     * last one is this class's own reference, so the current screen is finished too.
     */
    private void finishRegActivitys(){
        if (RegisterActivity.activity != null) {
            RegisterActivity.activity.finish();
        }
        if (LoginActivity.activity != null) {
            LoginActivity.activity.finish();
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
