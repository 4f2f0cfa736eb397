/*
 * Screen where a new user, after giving a mobile number on the previous step, sets and confirms a
 * login password and is then registered and signed in with no further input. A click validates
 * both fields and asks the register operation to save the account. From then on, progress arrives
 * as events from the shared EventsHandler into actionPerformed, which chains three steps in order:
 * save registration, log in, then fetch account info. The wait dialog stays up across all three.
 * Only when the last step succeeds are credentials remembered, push aliases and a login report
 * sent, the main screen opened and the registration and login screens closed.
 */
package com.lorvirel.eb.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.TextWatcherImpl;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.MasLoginFinishEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.report.LoginInfoReportServer;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.login.LoginEvent;
import com.lorvirel.eb.login.LoginFinishEvent;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.lorvirel.eb.login.LoginOpInterface;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.event.SaveRegUserInfoFailEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.C;

import org.json.JSONException;

/**
 * 设置登录密码(注册)
 */
public class RegisterPasswordSetActivity2 extends WaitingActivity implements ActionEventListener,
		View.OnClickListener, TextView.OnEditorActionListener{

	/**
	 * Static handle to the live instance, set in onCreate; finishRegActivitys and the push-alias
	 * thread use it as the screen to finish and as the context.
	 */
	public static RegisterPasswordSetActivity2 activity;
	/**
	 * 是否验证码已被使用
	 */
	boolean isValcodeUsed = false;
	EditText ed_verifypass;
	EditText ed_pass_regist;
	public String mobleNo; // 上一個页面传过来的手机号
	public String regVerifypass ; // 确认密码
	public String regPass ;
	Button buttonRegister;
	LinearLayout linearlayoutRegisteTip;
	ImageView imageviewSetPassword;
	ImageView imageviewConfirmPassword;
	ImageView imageviewDivid;
	RelativeLayout relativeLayout_set_hands_password;

	String userId;
	User user;

	private RegisterOpInterface registerOp;
	
	AccountOpInterface accountOp;
	private TextView  showerror;
	MainApplication mainApplication;

	private LoginOpInterface loginOp1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, otherwise Android throws when the title feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_password_set_2);
		((MainApplication)getApplication()).addActivity(this);
		activity=this;
		Bundle bundle=getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so this screen expects to be
		// started through gotoActivity, which always puts the number under this key.
		mobleNo=bundle.getString("mobileNo");
		mainApplication=(MainApplication)getApplication();
		RegisterOpInterface registerHttpPostOp = new RegisterHttpPostOp(this);
		// Results of these operations are never read from return values; they come back as events
		// to actionPerformed.
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(registerHttpPostOp, this);
		
		LoginOpInterface loginHttpPostOp	= new LoginHttpPostOp(this, this);
		loginOp1 = (LoginOpInterface) LocalProxy.newInstance(loginHttpPostOp, this);
		
		AccountOpInterface accountHttpPostOp = new AccountHttpPostOp(this,this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountHttpPostOp, this);
		initWidget();
		regisiterClickEvent();
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Paired with removeListener in onDestroy, so the shared handler only delivers events
		// while this screen exists.
		eventshandler.registerListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the shared handler would keep calling actionPerformed on a destroyed
		// screen.
		EventsHandler.getIntance().removeListener(this);
	}

	private void initWidget() {
		buttonRegister = (Button) findViewById(R.id.id_button_regiter);
		ed_pass_regist = (EditText)findViewById(R.id.id_edittext_set_password);//密码编辑文本
		ed_verifypass = (EditText) findViewById(R.id.id_edittext_confirm_password);//确认密码编辑文本

		imageviewSetPassword = (ImageView) findViewById(R.id.imageview_set_password);
		imageviewConfirmPassword = (ImageView)findViewById(R.id.imageview_confirm_password);
		imageviewDivid = (ImageView)findViewById(R.id.imageview_divid);
		showerror=(TextView)findViewById(R.id.textview_registe_tip);//提示信息
		linearlayoutRegisteTip = (LinearLayout)findViewById(R.id.id_linearlayout_registe_tip);

	}

	private void regisiterClickEvent() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
		buttonRegister.setOnClickListener(this);

		// Both watchers copy the latest text into fields and recheck the button on every edit, so
		// its enabled state tracks input live.
		ed_pass_regist.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable s) {
				regPass=s.toString();
				changeButtonByInput();
			}
		});
		
		ed_verifypass.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable s) {
				regVerifypass =s.toString();
				changeButtonByInput();
			}
		});
	}

	private void showErrorTip(String errorTip){
		linearlayoutRegisteTip.setVisibility(View.VISIBLE);
		imageviewDivid.setVisibility(View.GONE);
		showerror.setText(errorTip);
	}
	private void hideErrorTip(){
		linearlayoutRegisteTip.setVisibility(View.GONE);
		imageviewDivid.setVisibility(View.VISIBLE);
		showerror.setText("");

	}

	/**
	 * 如果密码和确认密码长度都在8到16位之间，立即注册按钮会起作用，否则立即注册按钮变为不可用状态
	 */
	private void changeButtonByInput()
	{
		//密码和确认密码都不为空且长度为8到16位, 点击立即注册按钮才有点击效果
		if (!TextUtils.isEmpty(regPass) && regPass.length() >= 8 && regPass.length() <= 16
				&& !TextUtils.isEmpty(regVerifypass) && regVerifypass.length() >= 8
				&& regVerifypass.length() <= 16
				) {
			// For example, 8 and 10 characters enable the button, while 7 or 17 characters in
			// either field disable it. Before a field's first edit its copy is still null, which
			// isEmpty treats as empty. Only length is checked here; format and equality are
			// checked on click.
			buttonRegister.setEnabled(true);
		} else {
			buttonRegister.setEnabled(false);
		}
	}

	
	/**
	 * Puts the number under the key that onCreate reads.
	 */
	public static void gotoActivity(Context context,String mobileNo) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterPasswordSetActivity2.class);
		intent.putExtra("mobileNo",mobileNo);
		context.startActivity(intent);
	}

	@Override
	public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {

		// Returns false so the editor's default action still runs; nothing in this class sets this
		// object as an editor listener.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_text_back:
			this.finish();
			break;
			/**
			 * 设置登录密码
			 */
		case R.id.id_button_regiter:
			// Clears the tip and both field markers left by a previous failed attempt before
			// validating again.
			hideErrorTip();
			imageviewSetPassword.setVisibility(View.INVISIBLE);
			imageviewConfirmPassword.setVisibility(View.INVISIBLE);
			// Reads fresh values from the fields rather than relying on the watcher copies.
			regPass = ed_pass_regist.getText().toString();
			regVerifypass = ed_verifypass.getText().toString();

			// Format is checked first, then equality; each failure shows a tip, marks the
			// offending fields and breaks out before any request is sent.
			if (!CheckInputUtil.isPassword(regPass)) {
				showErrorTip(getString(R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR));
				imageviewSetPassword.setVisibility(View.VISIBLE);
				break;
			}
			
			if (!CheckInputUtil.comparePassword(regPass, regVerifypass)) {
				showErrorTip(getString(R.string.STR_REGISTER_PASSWORD_DIFFERENT));
				imageviewSetPassword.setVisibility(View.VISIBLE);
				imageviewConfirmPassword.setVisibility(View.VISIBLE);
				break;
			}
			// This wait dialog is closed only by a failure event or by the final account-info
			// event, not by the intermediate successes.
			showWait();
			registerOp.saveRegInfo(regPass, ChannelInfo.getChannelCode());
			isValcodeUsed =true;
			break;
			
		default:
			break;
		}
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		// A network error only closes the wait dialog and shows no message.
		case ActionEvent.ERROR_EVENT: //网络连接异常
			waitClose();
			break;
		case ActionEvent.COMMON_FAIL_EVENT: //解析失败
			waitClose();
			CommonFailEvent failevent = (CommonFailEvent) e;
			ShowErrorUtil.showMessage(this, showerror, failevent.getMessage());
			break;
		case RegisterEvent.REG_SAVE_USER_INFO_SUCCESS://注册成功并登录系统
			Toast.makeText(RegisterPasswordSetActivity2.this,"注册成功，正在登录...",Toast.LENGTH_LONG).show();
			// Registration success starts a login with the same number and password; its result
			// arrives as LOGIN_FINISH_EVENT below, with the wait dialog still open.
			loginOp1.login(mobleNo, ed_pass_regist.getText().toString());
			break;
		case RegisterEvent.REG_SAVE_USER_INFO_FAIL://注册失败
			waitClose();
			SaveRegUserInfoFailEvent failevent1 = (SaveRegUserInfoFailEvent) e;
			ShowErrorUtil.showMessage(this, showerror, failevent1.getMessage());
			break;
		case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH://获取登录信息完成事件
			waitClose();
			MasLoginFinishEvent event = (MasLoginFinishEvent) e;
			user = event.getUser();
			boolean isOk = event.isOk;
			waitClose();
			// On success the user from this event is stored, both number and password are saved as
			// the last login, and then push and reporting start before the main screen opens.
			if (isOk) {
				mainApplication.setUser(user);
				ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
				ApplicationSharedPreferences.setLastLoginUserPassword(ed_pass_regist.getText().toString());
				startServer();
				MainActivity.gotoMainActivity(this);
				finishRegActivitys();
			} else {
				// On failure only the number is saved, not the password; the registration screens
				// close and the login screen opens instead.
				mainApplication.setUser(null);
				ApplicationSharedPreferences.setLastLoginUserName(mobleNo);

				ShowErrorUtil.showMessage(this, showerror, event.message);
				
				finishRegActivitys();
				Login2Activity.gotoLogin2Activity(this);
			}
			break;
		case LoginEvent.LOGIN_FINISH_EVENT: //登录完成
			LoginFinishEvent loginFinishEvent = (LoginFinishEvent) e;
			// This local hides the field, so the field user is set only by the account-info event,
			// which is the one startServer reads.
			User user = loginFinishEvent.getUser();
			// isOk was declared in an earlier case; switch cases share one scope, so it is
			// reassigned here.
			isOk = loginFinishEvent.isOk;
			if (isOk) {
				mainApplication.setUser(user); //登录成功，设置 user
				// Login success does not close the wait dialog; it chains to the account-info
				// request, whose result is CLIENT_EVENT_MAS_LOGIN_FINISH above.
				accountOp.masGetLoginInfo();
			} else { //登录失败
				waitClose();
				mainApplication.setUser(null);
				ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
				ShowErrorUtil.showMessage(this, showerror, loginFinishEvent.message);

			}
			break;
		default:
			break;
		}
	}

	private void startServer() {
		// The alias registration runs on its own thread, while the report below starts right away.
		new AddAliasThread().start();

		LoginInfoReportServer loginInfoReportServer = new LoginInfoReportServer();
		Time time = new Time();
		time.set(System.currentTimeMillis());
		// The pattern gives a four-digit year, two-digit month and two-digit day joined by
		// hyphens.
		String loginTime = time.format("%Y-%m-%d");

		AppEnvironment appEnvironment = AppEnvironment.getIntance(this);
		// The login report is sent only once the push device token is known; otherwise it is
		// skipped.
		if (appEnvironment.device_token != null)
		{
			loginInfoReportServer.loginInfoReporttHdlr(activity, user.getUserId(), appEnvironment.device_token, loginTime,
					ApplicationSharedPreferences.getLocationCity(), ApplicationSharedPreferences.getLocationAddr());
		}
	}

	/**
	 * Registers push aliases off the main thread: always the device IMEI, plus the mobile number
	 * when a user is set. Push-library and JSON errors are printed and then ignored.
	 */
	class AddAliasThread extends Thread{
		@Override
		public void run() {
			try {
				PushAgent.getInstance(activity).addAlias(AppEnvironment.getIntance(activity).imei,"LORVIREL_ALIAS_DEVICE");
				if (user != null)
				{
					PushAgent.getInstance(activity).addAlias(user.getMobileNo(),"LORVIREL_ALIAS_USER");
				}
			} catch (C.e e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 关闭本页面、注册时的上一个页面和登录页面
	 */
	private void finishRegActivitys(){
		//关闭注册时的上一个页面
		if(RegisterMobileNoActivity2.activity!=null)
		{
			// Each static reference may be null, so each is checked before finishing.
			RegisterMobileNoActivity2.activity.finish();
		}
		//关闭登陆页面
		if (Login2Activity.activity != null)
		{
			Login2Activity.activity.finish();
		}
		//关闭自己
		if(activity !=null)
		{
			// activity refers to this instance, so the current screen is finished last.
			activity.finish();

		}

	}


}
