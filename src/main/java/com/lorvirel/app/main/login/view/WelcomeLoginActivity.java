/*
 * Drives a login screen: it validates a mobile number and password, sends the login request, then
 * fetches account details before closing with a result code. A click on the login button goes
 * through input validation and then loginOp.login. The LOGIN_FINISH_EVENT reply triggers
 * accountOp.masGetLoginInfo, and CLIENT_EVENT_MAS_LOGIN_FINISH decides whether the screen finishes
 * or shows an error. Replies arrive through actionPerformed because the activity registers itself
 * with EventsHandler and removes itself in onDestroy. The last login name and password are read
 * from and written to ApplicationSharedPreferences around this flow.
 */
package com.lorvirel.app.main.login.view;

import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.MasLoginFinishEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.PackageOrderHttpPostOp;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.event.LoginFinishEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.rigster.view.RegisterActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.safety.ScreenShotListenManager;
import com.lorvirel.app.safety.keyboard.EditView;
import com.lorvirel.app.safety.keyboard.SKeyboardView;

public class WelcomeLoginActivity extends BaseActivity implements View.OnFocusChangeListener{
    public static final String TAG = "WelcomeLoginActivity";

    TextView b_forget_pass,b_login,b_now_register,showerror;
	LinearLayout b_back,linerlayout_mobile,linerlayout_password,ll_clerk_error_info;
	EditText ed_mobile_login;
	EditView ed_pass_login;
	/**
	 * Static handle to the live instance: it is set in initViews and nulled in onDestroy, so the
	 * back button checks it before finishing.
	 */
	public static WelcomeLoginActivity activity;

	// 登录人信息对象
	User loginUser = null;
	private LoginOpInterface loginOp;
	AccountOpInterface accountOp;
	MainApplication mainApplication;
	String mobileNo,pass;
	ImageView iv_login_showerror;
	ImageView iv_login_showerror2;

	PackageOrderHttpPostOp packorder;

	//软键盘
	private SKeyboardView keyboardView;
	private LinearLayout llKeyboard;
	private ScreenShotListenManager manager;

	private AppEnvironment appEnvironment;

	@Override
	public void initViews() {
		activity = this;
		mainApplication = (MainApplication) getApplication();
		// Both operation objects receive this activity twice, and their calls go through whatever
		// LocalProxy.newInstance returns; results come back as events, not return values.
		loginOp = (LoginOpInterface)LocalProxy.newInstance(new LoginHttpPostOp(this, this), this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);

		b_forget_pass = (TextView) findViewById(R.id.id_textview_forget_password);
        showerror= (TextView) findViewById(R.id.tv_login_clerk_error_info);
		iv_login_showerror= (ImageView) findViewById(R.id.iv_login_showerror);
		iv_login_showerror2= (ImageView) findViewById(R.id.iv_login_showerror2);
		b_login = (TextView) findViewById(R.id.id_button_login);
		b_now_register = (TextView) findViewById(R.id.id_button_regiter);
		b_back = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		ed_mobile_login = (EditText) findViewById(R.id.id_edittext_mobile);
		ed_pass_login = (EditView) findViewById(R.id.id_edittext_password);

        linerlayout_mobile = (LinearLayout) findViewById(R.id.id_linerlayout_mobile);
        linerlayout_password = (LinearLayout) findViewById(R.id.id_linerlayout_password);
		ll_clerk_error_info = (LinearLayout) findViewById(R.id.ll_login_clerk_error_info);
		//软键盘
		keyboardView = (SKeyboardView) findViewById(R.id.keyboard_view);
		llKeyboard = (LinearLayout) findViewById(R.id.ll_keyboards);


		// Prefills the fields only when a stored value is non-null and non-empty, so an empty
		// stored string leaves the field untouched.
		if(ApplicationSharedPreferences.getLastLoginUserName()!=null && ApplicationSharedPreferences.getLastLoginUserName().length()>0){
			ed_mobile_login.setText(ApplicationSharedPreferences.getLastLoginUserName());
		}
		if(ApplicationSharedPreferences.getLastLoginUserPassword()!=null && ApplicationSharedPreferences.getLastLoginUserPassword().length()>0){
			ed_pass_login.setText(ApplicationSharedPreferences.getLastLoginUserPassword());
		}
		packorder = new PackageOrderHttpPostOp();
		init();

		// The password field is bound to the custom keyboard here, after keyboardView and
		// llKeyboard have been looked up above.
		setSubView();
		appEnvironment= AppEnvironment.getIntance(this);
	}

	@Override
	public void initListener(){
		b_back.setOnClickListener(this);
		b_forget_pass.setOnClickListener(this);
		b_login.setOnClickListener(this);
		b_now_register.setOnClickListener(this);

		// Focus changes on both fields reach onFocusChange, but only the mobile field has a case
		// there.
		ed_mobile_login.setOnFocusChangeListener(this);
		ed_pass_login.setOnFocusChangeListener(this);
		iv_login_showerror.setOnClickListener(this);
		iv_login_showerror2.setOnClickListener(this);
	}
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_welcome_login;
	}
	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			if(activity!=null){
				// Result code 2 marks a back exit, while a completed login finishes with 16.
				setResult(2);
                activity.finish();
			}
				
			break;
			case R.id.id_button_login:
				// Validation also copies the field texts into mobileNo and pass, which are the
				// values sent by login.
				if(loginInfoInputCheck()){
					showWait();
					loginOp.login(mobileNo, pass);
				}
				break;
			case R.id.id_button_regiter:
				RegisterActivity.gotoRegisterActivity(this);
				break;
			case R.id.id_textview_forget_password:
				// 跳转到网页
				BrowerX5Activity.gotoBrowerX5Activity(
						this,BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/member/setting/findPassWord.html?version=1.0",
						"3");
				break;
			// These two cases run only while the icons keep this activity as their listener;
			// onFocusChange and actionPerformed later replace it with anonymous listeners.
			case R.id.iv_login_showerror:
				ed_mobile_login.setText("");
				break;
			case R.id.iv_login_showerror2:
				ed_pass_login.setText("");
				break;
		}
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void initData() {
		
	}

	/**
	 * Hides the error panel on start, so it only appears once a check or a login reply fails.
	 */
	private void init(){
		ll_clerk_error_info.setVisibility(View.GONE);

	}

	/**
	 * Enables the login button only when both the mobile format and the password checks pass,
	 * refreshing mobileNo and pass as a side effect.
	 */
	private void changeButtonClickable(){
		mobileNo = ed_mobile_login.getText().toString();
		pass = ed_pass_login.getText().toString();
		if(CheckInputUtil.isCellphone(mobileNo) && CheckInputUtil.isPassword(pass)){
			b_login.setEnabled(true);
		}else{
			b_login.setEnabled(false);
		}
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Views are looked up again on each focus change, reassigning the fields set in initViews.
		ed_mobile_login = (EditText) findViewById(R.id.id_edittext_mobile);
		ed_pass_login = (EditView) findViewById(R.id.id_edittext_password);
		linerlayout_mobile = (LinearLayout) findViewById(R.id.id_linerlayout_mobile);
		linerlayout_password = (LinearLayout) findViewById(R.id.id_linerlayout_password);
		switch (view.getId())
		{
			case R.id.id_edittext_mobile: {
				// On losing focus the number is validated and the error panel is shown; the clear
				// icon then also hides the panel when tapped.
				if(!hasFocus){
					mobileNo = ed_mobile_login.getText().toString();
					if(!CheckInputUtil.isCellphone(mobileNo) || CheckInputUtil.isNull(mobileNo)){
						((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_login_clerk_error_info)).setText("手机号格式不对或手机号为空！");
						iv_login_showerror.setVisibility(View.VISIBLE);
						iv_login_showerror.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									ed_mobile_login.setText("");

									((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.GONE);

							}
						});
					}else{
						((LinearLayout) findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.GONE);
						iv_login_showerror.setVisibility(View.INVISIBLE);
					}
				}else {
					// On gaining focus the clear icon appears only if the field already holds
					// text; it is not hidden again here when the field is empty.
					mobileNo = ed_mobile_login.getText().toString();
					if(!CheckInputUtil.isNull(mobileNo)){
						iv_login_showerror.setVisibility(View.VISIBLE);
						iv_login_showerror.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ed_mobile_login.setText("");
								((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.GONE);
							}
						});
					}
				}
				break;
			}
		}
	}
	/**
	 * 
	 * 检查输入合法性
	 */
	private boolean loginInfoInputCheck(){
		// Every check runs, and a later failure overwrites error_info and focus from an earlier
		// one, so the priority is empty mobile, then bad mobile format, then empty password. For
		// example, mobile "123" with an empty password shows the format message and focuses the
		// mobile field.
		String error_info = "";
		boolean b_flag = true;
		mobileNo = ed_mobile_login.getText().toString();
		pass = ed_pass_login.getText().toString();
		if(CheckInputUtil.isNull(pass)){
			error_info = "密码不能为空！";
			ed_pass_login.requestFocus();
			b_flag = false;
		}
		if(!CheckInputUtil.isCellphone(mobileNo)){
			error_info = "手机号格式不对！";
			ed_mobile_login.requestFocus();
			b_flag = false;
		}
		if(CheckInputUtil.isNull(mobileNo)){
			error_info = "手机号不能为空！";
			ed_mobile_login.requestFocus();
			b_flag = false;
		}
		// On success the panel becomes INVISIBLE rather than GONE, so it still takes up its layout
		// space.
		if(!b_flag){
			((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_login_clerk_error_info)).setText(error_info);
		}else{
			((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.INVISIBLE);
		}
		return b_flag;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType())
		{
			// 登录
			case LoginEvent.LOGIN_FINISH_EVENT: {
				// The user is taken from the event before isOk is checked, so loginUser may be
				// replaced even on failure.
				LoginFinishEvent loginFinishEvent = (LoginFinishEvent) event;
				loginUser = loginFinishEvent.getUser();
				if (loginFinishEvent.isOk) {
					mainApplication.setUser(loginUser);
					// Login is not complete yet: the wait dialog stays open until the account-info
					// reply arrives in the second case.
					accountOp.masGetLoginInfo();
				}else {
					waitClose();
					mainApplication.setUser(null);
					// On failure only the typed name is saved; the stored password is left
					// unchanged.
					ApplicationSharedPreferences.setLastLoginUserName(ed_mobile_login.getText().toString());
					// The reply text decides which field gets the clear icon: password-related
					// text targets the password field, account-related text targets the mobile
					// field, and anything else, including an empty message, shows a generic
					// network message.
					if(!TextUtils.isEmpty(loginFinishEvent.message)&&loginFinishEvent.message.contains("密码")){
						ll_clerk_error_info.setVisibility(View.VISIBLE);

						showerror.setText(loginFinishEvent.message);
						iv_login_showerror2.setVisibility(View.VISIBLE);
						iv_login_showerror.setVisibility(View.GONE);
						iv_login_showerror2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ed_pass_login.setText("");
								}
							});

					}else if(!TextUtils.isEmpty(loginFinishEvent.message)&&loginFinishEvent.message.contains("账号")){
						ll_clerk_error_info.setVisibility(View.VISIBLE);

						showerror.setText(loginFinishEvent.message);
						iv_login_showerror.setVisibility(View.VISIBLE);
						iv_login_showerror2.setVisibility(View.GONE);
						iv_login_showerror.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ed_mobile_login.setText("");
							}
						});

					}else{
						ll_clerk_error_info.setVisibility(View.VISIBLE);

						showerror.setText("对不起，网络不稳定！请稍后再登录！");
					}
				}
				break;
			}
			//登陆后获取用户信息
			case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH: {
				// The second step of login: only this reply's success closes the screen.
				MasLoginFinishEvent loginFinishEvent = (MasLoginFinishEvent) event;
				loginUser = loginFinishEvent.getUser();
				if (loginFinishEvent.isOk) {
					waitClose();
					mainApplication.setUser(loginUser);
					// Saves the values captured by the last validation, not the current field
					// text.
					ApplicationSharedPreferences.setLastLoginUserName(mobileNo);
					ApplicationSharedPreferences.setLastLoginUserPassword(pass);
                    // Result code 16 tells the caller that login succeeded.
                    setResult(16);
					activity.finish();
				} else {
					waitClose();
					mainApplication.setUser(null);
					// As in the first step, a failure stores the typed name, clears the
					// application user and hides the mobile clear icon.
					ApplicationSharedPreferences.setLastLoginUserName(ed_mobile_login.getText().toString());
					ll_clerk_error_info.setVisibility(View.VISIBLE);

					showerror.setText(loginFinishEvent.message);
					iv_login_showerror.setVisibility(View.GONE);
				}
			}
		}
	}
	
	class AddAliasThread extends Thread{

		@Override
		public void run() {
			

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference here keeps the back-button check from calling finish on a
		// destroyed instance.
		activity = null;
        EventsHandler.getIntance().removeListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Empties both fields whenever the activity stops while the inherited isAlive flag is
		// true.
		if(isAlive){
			ed_mobile_login.setText("");
			ed_pass_login.setText("");
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void startServer(){
		new AddAliasThread().start();
		LoginInfoReportServer loginInfoReport = new LoginInfoReportServer();
		// The date is formatted as year-month-day from the current system time.
		Time t = new Time();
		t.set(System.currentTimeMillis()); // 取得系统时间。
		String date = t.format("%Y-%m-%d");
		// Reads loginUser's id, so it needs a non-null user, which exists after a successful login
		// reply.
		loginInfoReport.loginInfoReporttHdlr(activity,loginUser.getUserId(), appEnvironment.device_token,
				date,ApplicationSharedPreferences.getLocationCity(),ApplicationSharedPreferences.getLocationAddr(),
				appEnvironment.system_Model+"-"+appEnvironment.system_version,"01",""+appEnvironment.versionName,"01");
	}

	/**
	 * The true flag is passed to setEditView together with the keyboard container and view; its
	 * meaning lies in EditView.
	 */
	private void setSubView(){
		//密码的 软键盘设置
		ed_pass_login.setEditView(llKeyboard, keyboardView, true);


	}
}
