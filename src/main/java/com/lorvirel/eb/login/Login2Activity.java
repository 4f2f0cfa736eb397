/*
 * Login screen: it reads a mobile number and password, checks them locally, and sends them through
 * a login op whose result comes back as an event to actionPerformed. When the first stage
 * succeeds, it stores the user and asks the account op for login info. Only when that second stage
 * succeeds does it save the credentials, start push alias and login reporting, and open the main
 * screen. The shared fields mobileNo and pass carry the typed values from the button press to that
 * final save, and the static activity field points at the live instance from onCreate to
 * onDestroy.
 */
package com.lorvirel.eb.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountFindPasswordMobileActivity;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.MasLoginFinishEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.report.LoginInfoReportServer;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.mainhealth.PackageOrderEvent;
import com.lorvirel.eb.mainhealth.PackageOrderHttpPostOp;
import com.lorvirel.eb.register.activity.RegisterMobileNoActivity2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.C;

import org.json.JSONException;

/**
 * One listener handles the login, account and package-order result events, and one click listener
 * and one focus listener serve all its views.
 */
public class Login2Activity extends WaitingActivity implements ActionEventListener, View.OnClickListener,
		View.OnFocusChangeListener {
	
	TextView b_forget_pass, b_login, b_now_register,showerror;
	ImageView b_back,iv_login_showerror,iv_login_showerror2;
	EditText ed_mobile_login, ed_pass_login;
	LinearLayout linerlayout_mobile, linerlayout_password, ll_clerk_error_info;
	/**
	 * Set in onCreate and cleared in onDestroy; the back case, gotoMainActivity and the alias
	 * thread reach this screen through it.
	 */
	public static Login2Activity activity = null;

	PackageOrderHttpPostOp packorder;

	/**
	 * Hold the last values read from the inputs by validation or focus handling; the
	 * account-success branch saves these fields and does not read the views again.
	 */
	String mobileNo;
	String pass;
	/**
	 * Set from each login or account result, so it is null before any result and after a failed
	 * one, which the package-order branch checks.
	 */
	User loginUser = null;
	MainApplication mainApplication;
	
	AccountOpInterface accountOp;
	String userId;
	String loginSign;

	private LoginOpInterface loginOp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		((MainApplication) getApplication()).addActivity(this);
		Log.i("sino","Login2Activity oncreate");
		activity = this;
		mainApplication = (MainApplication) getApplication();
		
		// Both ops report back to this activity as their listener; calls are made on the object
		// that LocalProxy.newInstance returns, not on the op itself.
		LoginOpInterface tmp = new LoginHttpPostOp(this, this);
		this.loginOp = (LoginOpInterface) LocalProxy.newInstance(tmp,
				this);
		
		AccountOpInterface tmp2 =  new AccountHttpPostOp(this, this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(tmp2,
				this);
		
		// Views must be bound before the listener registration and init below, because both
		// dereference them.
		initWidget();
		showLoginActivity();
		regisiterClickEvent();
		
		packorder = new PackageOrderHttpPostOp();
		
		// Registering here and removing in onDestroy limits result events to the lifetime of this
		// screen.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		init();
	}

	private void init() {
		ll_clerk_error_info.setVisibility(View.GONE);
	}

	private void showLoginActivity() {
	}

	private void regisiterClickEvent() {
		b_back.setOnClickListener(this);
		b_forget_pass.setOnClickListener(this);
		b_login.setOnClickListener(this);
		b_now_register.setOnClickListener(this);
		// Both inputs get focus callbacks, but onFocusChange only acts on the mobile field;
		// password focus changes fall to the default case.
		ed_mobile_login.setOnFocusChangeListener(this);
		ed_pass_login.setOnFocusChangeListener(this);
		iv_login_showerror.setOnClickListener(this);
		iv_login_showerror2.setOnClickListener(this);
	}

	/**
	 * 手机号和密码都合法时才允许点击登录按钮
	 */
	private void changeButtonClickable() {
		// This also overwrites the shared mobileNo and pass fields.
		mobileNo = ed_mobile_login.getText().toString();
		pass = ed_pass_login.getText().toString();

		if (CheckInputUtil.isCellphone(mobileNo) && CheckInputUtil.isPassword(pass)) {
			b_login.setEnabled(true);
		} else {
			b_login.setEnabled(false);
		}
	}

	private void initWidget() {
		b_forget_pass = (TextView) findViewById(R.id.id_textview_forget_password);
		showerror=(TextView) findViewById(R.id.tv_clerk_error_info);
		iv_login_showerror=(ImageView) findViewById(R.id.iv_login_showerror);
		iv_login_showerror2=(ImageView) findViewById(R.id.iv_login_showerror2);
		b_login = (TextView) findViewById(R.id.id_button_login);
		b_now_register = (TextView) findViewById(R.id.id_button_regiter);
		b_back = (ImageView) findViewById(R.id.id_text_back);
		ed_mobile_login = (EditText) findViewById(R.id.id_edittext_mobile);
		ed_pass_login = (EditText) findViewById(R.id.id_edittext_password);
		linerlayout_mobile = (LinearLayout) findViewById(R.id.id_linerlayout_mobile);
		linerlayout_password = (LinearLayout) findViewById(R.id.id_linerlayout_password);
		ll_clerk_error_info = (LinearLayout) findViewById(R.id.ll_clerk_error_info);
		// Each input is prefilled only when its saved value is non-null and non-empty.
		if (ApplicationSharedPreferences.getLastLoginUserName() != null && ApplicationSharedPreferences.getLastLoginUserName().length() > 0) {
			ed_mobile_login.setText(ApplicationSharedPreferences.getLastLoginUserName());
		} 
		if (ApplicationSharedPreferences.getLastLoginUserPassword() != null && ApplicationSharedPreferences.getLastLoginUserPassword().length() > 0) {
			ed_pass_login.setText(ApplicationSharedPreferences.getLastLoginUserPassword());
		} 
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The views are looked up again on every focus change; they resolve to the same ids that
		// initWidget bound.
		ed_mobile_login = (EditText) findViewById(R.id.id_edittext_mobile);
		ed_pass_login = (EditText) findViewById(R.id.id_edittext_password);
		linerlayout_mobile = (LinearLayout) findViewById(R.id.id_linerlayout_mobile);
		linerlayout_password = (LinearLayout) findViewById(R.id.id_linerlayout_password);
		switch (v.getId()) {
		case R.id.id_edittext_mobile:// 手机号
			// Losing focus validates the number: a valid, non-empty number hides the error row and
			// the clear icon, and anything else shows the format message and makes the icon clear
			// the input.
			if (!hasFocus) {
				mobileNo = ed_mobile_login.getText().toString();
				if (CheckInputUtil.isCellphone(mobileNo) && !CheckInputUtil.isNull(mobileNo)) {
					((LinearLayout) findViewById(R.id.ll_clerk_error_info)).setVisibility(View.GONE);
					iv_login_showerror.setVisibility(View.INVISIBLE);
				} else {
					((LinearLayout) findViewById(R.id.ll_clerk_error_info)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tv_clerk_error_info)).setText("手机号格式不对或手机号为空！");
					iv_login_showerror.setVisibility(View.VISIBLE);
					// This replaces the icon's listener, so later taps run this handler, which
					// also hides the error row, instead of the onClick case.
					iv_login_showerror.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ed_mobile_login.setText("");
							((LinearLayout) findViewById(R.id.ll_clerk_error_info)).setVisibility(View.GONE);
						}
					});
				}

			} else {// 获得焦点
				// On gaining focus, the clear icon appears only if the input already holds text.
				mobileNo = ed_mobile_login.getText().toString();
				if (!CheckInputUtil.isNull(mobileNo)) {
					iv_login_showerror.setVisibility(View.VISIBLE);
					iv_login_showerror.setOnClickListener(new View.OnClickListener() {// 出现清空按钮
						@Override
						public void onClick(View v) {
							ed_mobile_login.setText("");
							((LinearLayout) findViewById(R.id.ll_clerk_error_info)).setVisibility(View.GONE);
						}
					});
				}
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			if (activity != null) {
				activity.finish();
			}
			break;
		case R.id.id_button_regiter:
			RegisterMobileNoActivity2.gotoRegisterMobileNoActivity(this);
			break;
		case R.id.iv_login_showerror:// 清空按钮（用户名）
			ed_mobile_login.setText("");
			break;
		case R.id.iv_login_showerror2:// 清空按钮（密码）
			ed_pass_login.setText("");
			break;
		case R.id.id_textview_forget_password:
			AccountFindPasswordMobileActivity.gotoAccountFindPasswordMobileActivity(this);
			break;
		case R.id.id_button_login: {
			// The check also fills mobileNo and pass, which the login call sends; the wait
			// indicator stays up until a result event calls waitClose.
			if (loginInfoInputCheck()) {
				showWait();
				loginOp.login(mobileNo, pass);
			}
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in the order empty password, number format, empty number, and each failure
	 * overwrites the message and focus, so the last failing check wins. For example, with both
	 * inputs empty the empty-number message shows and focus goes to the mobile field.
	 */
	private boolean loginInfoInputCheck() {

		boolean inputPass = true;
		String showErrorInfo = null;

		mobileNo = ed_mobile_login.getText().toString();
		pass = ed_pass_login.getText().toString();

		if (CheckInputUtil.isNull(pass)) {
			inputPass = false;
			showErrorInfo = "密码不能为空！";
			ed_pass_login.requestFocus();
		}
		if (!CheckInputUtil.isCellphone(mobileNo)) {
			inputPass = false;
			showErrorInfo = "手机号格式不对！";
			ed_mobile_login.requestFocus();
		}
		if (CheckInputUtil.isNull(mobileNo)) {
			inputPass = false;
			showErrorInfo = "手机号不能为空！";
			ed_mobile_login.requestFocus();
		}

		// On success the row becomes INVISIBLE, so it keeps its space, unlike the GONE used
		// elsewhere.
		if (!inputPass) {
			((LinearLayout) findViewById(R.id.ll_clerk_error_info)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_clerk_error_info)).setText(showErrorInfo);
		} else {
			((LinearLayout) findViewById(R.id.ll_clerk_error_info)).setVisibility(View.INVISIBLE);
		}
		return inputPass;
	}

	public static void gotoLoginActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, Login2Activity.class);
		context.startActivity(intent);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		// First stage: success stores the user and asks the account op for login info, and the
		// wait indicator stays up for that second result.
		case LoginEvent.LOGIN_FINISH_EVENT: {
			LoginFinishEvent loginFinishEvent = (LoginFinishEvent) e;
			loginUser = loginFinishEvent.getUser();
			boolean isOk = loginFinishEvent.isOk;
			if (isOk) {
				mainApplication.setUser(loginUser);
				accountOp.masGetLoginInfo();
			} else {
				// On failure the typed number is still saved as the last user name. A server
				// message mentioning the password shows the clear icon on the password input, and
				// one mentioning the account shows it on the mobile input. An empty or other
				// message shows a generic network message.
				waitClose();
				mainApplication.setUser(null);
				ApplicationSharedPreferences.setLastLoginUserName(ed_mobile_login.getText()
						.toString());
				if(!TextUtils.isEmpty(loginFinishEvent.message) && loginFinishEvent.message.contains("密码")){
					ll_clerk_error_info.setVisibility(View.VISIBLE);
					showerror.setText(loginFinishEvent.message);
					iv_login_showerror2.setVisibility(View.VISIBLE);
					iv_login_showerror.setVisibility(View.GONE);
					iv_login_showerror2.setOnClickListener(new View.OnClickListener() {//密码输入框出现清空按钮
						@Override
						public void onClick(View v) {
							ed_pass_login.setText("");
						}
					});
				} else if(!TextUtils.isEmpty(loginFinishEvent.message) && loginFinishEvent.message.contains("账号")){
					ll_clerk_error_info.setVisibility(View.VISIBLE);
					showerror.setText(loginFinishEvent.message);
					iv_login_showerror.setVisibility(View.VISIBLE);
					iv_login_showerror2.setVisibility(View.GONE);
					iv_login_showerror.setOnClickListener(new View.OnClickListener() {//用户输入框出现清空按钮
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
		}
			break;
		// Second stage; the wait indicator closes on either outcome.
		case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH:// MasLoginFinishEvent
			MasLoginFinishEvent event = (MasLoginFinishEvent) e;
			loginUser = event.getUser();
			boolean isOk = event.isOk;
			waitClose();
			if (isOk) {
				mainApplication.setUser(loginUser);
				// Credentials are saved only after both stages succeed, using the values read at
				// the button press.
				ApplicationSharedPreferences.setLastLoginUserName(mobileNo);
				ApplicationSharedPreferences.setLastLoginUserPassword(pass);
				startServer();
				ApplicationSharedPreferences.setHasStartServer("N");
				
				gotoMainActivity();
			} else {
				mainApplication.setUser(null);
				ApplicationSharedPreferences.setLastLoginUserName(ed_mobile_login.getText().toString());
				ll_clerk_error_info.setVisibility(View.VISIBLE);
				showerror.setText(event.message);
				iv_login_showerror.setVisibility(View.GONE);
			}
			break;
		case ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT:// PackageOrderEvent
			if (loginUser == null) { // 事件是广播的: 本页未登录时(如主界面发出的套餐订单)与本页无关
				break;
			}
			PackageOrderEvent orderEvent = (PackageOrderEvent) e;
			Log.i("sino","PackageOrderEvent:code="+orderEvent.statusCode+",response="+orderEvent.responseCode);
			// Status 200 with response 0 or 2 marks health data as loaded for this user, and any
			// other response marks it not loaded. A non-200 status leaves the flag untouched, and
			// every path opens the main screen.
			if (200 == orderEvent.statusCode) {
				if ("0".equals(orderEvent.responseCode) 
						|| "2".equals(orderEvent.responseCode)) {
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

	/**
	 * Shows the success toast, starts the main screen only when no MainActivity instance is
	 * registered, and then finishes this screen through the static reference.
	 */
	private void gotoMainActivity() {
		ToastUtil.toast(activity, R.string.STR_LOGIN_SUCCESS);
		if(MainActivity.activity==null){
			MainActivity.gotoMainActivity(this);
		}
		activity.finish();
	}
	
	/**
	 * Behaves like gotoLoginActivity, but first logs the current static instance.
	 */
	public static void gotoLogin2Activity(Context context) {
		Log.i("sino","gotoLogin2Activity:login activity="+activity);
		Intent intent = new Intent();
		intent.setClass(context, Login2Activity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Clearing the static reference and unregistering stop result events from reaching a destroyed
	 * screen.
	 */
	@Override
	protected void onDestroy() {// 销毁注册的事件
		super.onDestroy();
		activity=null;
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		Log.i("sino","Login2Activity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause call here is paired with the resume call in onResume.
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

	/**
	 * Starts push alias registration on a background thread, then reports the login with the user
	 * id, device token, today's date as year-month-day and the saved location. The report is
	 * skipped when no device token is known.
	 */
	private void startServer() {
		new AddAliasThread().start();
		LoginInfoReportServer loginInfoReportServer = new LoginInfoReportServer();
		Time time = new Time();
		time.set(System.currentTimeMillis());
		String loginTime = time.format("%Y-%m-%d");
		AppEnvironment appEnvironment = AppEnvironment.getIntance(this);
		if(appEnvironment.device_token!=null){
			loginInfoReportServer.loginInfoReporttHdlr(activity,loginUser.getUserId(), appEnvironment.device_token, loginTime,ApplicationSharedPreferences.getLocationCity(), ApplicationSharedPreferences.getLocationAddr());
		}
	}
	/**
	 * Runs the push alias calls off the UI thread: the device alias uses the IMEI, and the user
	 * alias is added only when a user is set. Both caught exceptions are printed and swallowed, so
	 * login goes on either way.
	 */
	class AddAliasThread extends Thread {
		@Override
		public void run() {
			try {
				PushAgent.getInstance(activity)
						.addAlias(AppEnvironment.getIntance(activity).imei, "LORVIREL_ALIAS_DEVICE");
				if (loginUser != null) {
					PushAgent.getInstance(activity)
							.addAlias(loginUser.getMobileNo(), "LORVIREL_ALIAS_USER");
				}
			} catch (C.e e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
