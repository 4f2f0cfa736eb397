/*
 * Runs a phone-and-password sign-in screen. A login tap first checks the agreement box and the
 * inputs, then asks the server for a key, and the reply decides between a plain and a key-based
 * login call. Every result comes back as an event through the shared EventsHandler, and
 * actionPerformed dispatches it by type. A successful login starts an insider check, and a
 * successful insider, outsider or recruit result saves the credentials, starts login reporting and
 * opens the main screen. The password is typed through a SafeKeyboard and read back through
 * IJniInterface by field id, not from the field text.
 */
package com.lorvirel.app.main.login.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.safe.safekeyboard.SafeEditText;
import com.safe.safekeyboard.SafeKeyboard;
import com.safe.safekeyboard.jni.IJniInterface;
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
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.StringUtil;
import com.lorvirel.app.common.utils.TextUtilsAll;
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
import com.lorvirel.app.main.healthy.event.PackageOrderEvent;
import com.lorvirel.app.main.healthy.op.PackageOrderHttpPostOp;
import com.lorvirel.app.main.login.event.GetAESEncryptEvent;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.event.LoginFinishEvent;
import com.lorvirel.app.main.login.event.LoginStatusUpdateEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.rigster.view.RegisterActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity extends BaseActivity implements
		View.OnFocusChangeListener {
	public static final String TAG = "LoginActivity";

	/**
	 * Filled by loginInfoInputCheck (and changeButtonClickable), stripped of blanks on the login
	 * tap, then reused by the key callback and saved to preferences after success, so they must
	 * not change between the tap and the result events.
	 */
	String mobileNo;
	String pass;

	/**
	 * Set in initViews and cleared in onDestroy; the back button and gotoMainActivity finish the
	 * screen through this reference.
	 */
	public static LoginActivity activity = null;
	private SafeEditText ed_pass_login;
	EditText ed_mobile_login;
	TextView b_now_register;
	LinearLayout b_back;
	ImageView iv_login_showerror, iv_login_showerror2,iv_select;
	LinearLayout linerlayout_mobile;
	LinearLayout linerlayout_password;
	LinearLayout ll_clerk_error_info;
	TextView b_forget_pass, tv_yinsi,showerror;
	TextView b_login;
	User loginUser = null;
	MainApplication mainApplication;
	/**
	 * Must be true before loginInfoInputCheck lets a login through; reset to false in initViews.
	 */
	private boolean isSelectAgreement;
	private SafeKeyboard safeKeyboard;
	private boolean isOpenEye = false;//是否显示密码
	private ImageView id_imageview_password_show1;
	private LoginOpInterface loginOp;
	AccountOpInterface accountOp;
	/**
	 * Fields handed to the SafeKeyboard; initData adds only the password field.
	 */
	private List<EditText> editList = new ArrayList<>();
	private TextView id_tv_login_by_code;
	private AppEnvironment appEnvironment;
	PackageOrderHttpPostOp packorder;

	//调用jni类
	static {
		// If the native library is missing, the error is logged and class loading still completes.
		try {
			System.loadLibrary("securityKey");
		} catch (UnsatisfiedLinkError e) {
			// 没有安全键盘的本地库时，由安全键盘的 Java 实现（IJniInterface）保存输入
			LorviRelLog.logError("securityKey 库不可用：" + e.getMessage());
		}
	}

	@Override
	public void initViews() {
		activity = this;
		// 设置禁止截屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		mainApplication = (MainApplication) getApplication();
		// Both ops are wrapped by LocalProxy with this activity, and their results reach
		// actionPerformed as events rather than as return values.
		loginOp = (LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this, this), this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
		b_forget_pass = (TextView) findViewById(R.id.id_textview_forget_password);
		showerror = (TextView) findViewById(R.id.tv_login_clerk_error_info);
		iv_login_showerror = (ImageView) findViewById(R.id.iv_login_showerror);
		iv_login_showerror2 = (ImageView) findViewById(R.id.iv_login_showerror2);
		b_login = (TextView) findViewById(R.id.id_button_login);
		b_now_register = (TextView) findViewById(R.id.id_button_regiter);
		b_back = (LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		ed_mobile_login = (EditText) findViewById(R.id.id_edittext_mobile);
		ed_pass_login = (SafeEditText) findViewById(R.id.id_edittext_password);
		tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
		iv_select = (ImageView) findViewById(R.id.iv_select);

		linerlayout_mobile = (LinearLayout) findViewById(R.id.id_linerlayout_mobile);
		linerlayout_password = (LinearLayout) findViewById(R.id.id_linerlayout_password);
		ll_clerk_error_info = (LinearLayout) findViewById(R.id.ll_login_clerk_error_info);
		id_imageview_password_show1 = (ImageView) findViewById(R.id.id_imageview_password_show1);
		id_tv_login_by_code = (TextView) findViewById(R.id.id_tv_login_by_code);

		// 读取最后一次登录的用户ID
		if (!StringUtil.isEmpty(ApplicationSharedPreferences
				.getLastLoginUserName())) {
			ed_mobile_login.setText(ApplicationSharedPreferences
					.getLastLoginUserName());
		}
		// A stored password is put back into the password field, next to the stored user name
		// above.
		if (!StringUtil.isEmpty(ApplicationSharedPreferences
				.getLastLoginUserPassword())) {
			ed_pass_login
					.setText(ApplicationSharedPreferences.getLastLoginUserPassword());
		}

		packorder = new PackageOrderHttpPostOp();

		// Cleared before init() so the checkbox drawable starts unchecked.
		isSelectAgreement=false;

		// 初始化界面
		init();

		// 初始化app数据
		appEnvironment = AppEnvironment.getIntance(this);

	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		// The login call itself waits for the LOGIN_GET_AESENCRYPT event; this branch only
		// validates the input and requests the key for mobileNo.
		case R.id.id_button_login:
			if (loginInfoInputCheck()) {
				mobileNo = TextUtilsAll.replaceBlank(mobileNo);
				pass = TextUtilsAll.replaceBlank(pass);
				loginOp.getAeskey(mobileNo);
			}
			break;
		case R.id.id_linearlayout_title_left:
			// The static reference points at this instance while it lives, so this finishes the
			// current screen.
			if (LoginActivity.activity != null) {
				LoginActivity.activity.finish();
			}
			break;
		case R.id.id_button_regiter:
			RegisterActivity.gotoRegisterActivity(this);
			break;
		case R.id.id_textview_forget_password:
			// 跳转到网页
			BrowerX5Activity.gotoBrowerX5Activity(
					 activity,BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/member/setting/findPassWord.html?version=1.0",
					"3");
			break;
		// The two clear icons empty the mobile field and the password field respectively.
		case R.id.iv_login_showerror:
			ed_mobile_login.setText("");
			break;
		case R.id.iv_login_showerror2:
			ed_pass_login.setText("");
			break;
		case R.id.tv_yinsi:
			//隐私条款
			BrowerX5Activity.gotoBrowerX5Activity(
					activity,BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/app/privacy/html/secretProtocol.html",
					"3");
			break;
		case R.id.iv_select:
			//对号控制
			if (isSelectAgreement) {
				iv_select.setBackgroundResource(R.drawable.checkbox_normal2);
				isSelectAgreement=false;
			}else{
				iv_select.setBackgroundResource(R.drawable.checkbox_selected2);
				isSelectAgreement=true;
			}
			break;
			case R.id.id_imageview_password_show1:
				// Switches between masked and plain display, then rewrites the field with the
				// value IJniInterface holds for this field id. A returned "NULL" is treated as no
				// input: with nothing typed, getDecryptKey gives "NULL" and the field is set to
				// "".
				if (isOpenEye){
					isOpenEye=false;
					id_imageview_password_show1.setBackgroundResource(R.drawable.o2o_icon_password_hide);
					ed_pass_login.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ed_pass_login.setText("NULL".equals(IJniInterface.getDecryptKey(String.valueOf(ed_pass_login.getId()),"1212")) ? "" : IJniInterface.getDecryptKey(String.valueOf(ed_pass_login.getId()),"1212"));
				}else{
					isOpenEye=true;
					id_imageview_password_show1.setBackgroundResource(R.drawable.o2o_icon_password_show);
					ed_pass_login.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ed_pass_login.setText("NULL".equals(IJniInterface.getDecryptKey(String.valueOf(ed_pass_login.getId()),"1212")) ? "" : IJniInterface.getDecryptKey(String.valueOf(ed_pass_login.getId()),"1212"));
				}
				break;
			case R.id.id_tv_login_by_code:
				LoginByCodeActivity.gotoLoginActivity(this);
				break;
		}

	}

	@Override
	public void initData() {
		// 将HTML文本根据字符串设置颜色
		Spanned spanned = Html.fromHtml("我已阅读并接受<font color=#F3473D>《隐私条款》</font>");
		tv_yinsi.setText(spanned);

		// Only the password field is in the list, so the SafeKeyboard attaches to it alone and the
		// mobile field keeps normal input.
		editList.add(ed_pass_login);
		//安全键盘使用
		LinearLayout layout = (LinearLayout) findViewById(R.id.keyboardViewPlace);
		// The keyboard view is placed inside the keyboardViewPlace layout; the boolean flags are
		// passed as given.
		safeKeyboard=new SafeKeyboard(this,layout, editList,true,false,false);

	}
	
	@Override
	public void initListener() {
		// This activity is the click listener for every button and clear icon, and the focus
		// listener for both input fields.
		b_back.setOnClickListener(this);
		b_forget_pass.setOnClickListener(this);
		b_login.setOnClickListener(this);
		b_now_register.setOnClickListener(this);
		ed_mobile_login.setOnFocusChangeListener(this);
		ed_pass_login.setOnFocusChangeListener(this);
		iv_login_showerror.setOnClickListener(this);
		iv_login_showerror2.setOnClickListener(this);
		tv_yinsi.setOnClickListener(this);
		iv_select.setOnClickListener(this);
		id_imageview_password_show1.setOnClickListener(this);
		id_tv_login_by_code.setOnClickListener(this);

	}

	@Override
	public void initEventListener() {
		// Registers for result events; onDestroy removes the listener, so no events reach a
		// destroyed screen.
		EventsHandler.getIntance().registerListener(this);
	}

	private void init() {
		// Hides the error row and sets the checkbox drawable to match isSelectAgreement.
		ll_clerk_error_info.setVisibility(View.GONE);
		if(isSelectAgreement){
			iv_select.setBackgroundResource(R.drawable.checkbox_selected2);
		}else{
			iv_select.setBackgroundResource(R.drawable.checkbox_normal2);

		}
	}

	private void changeButtonClickable() {
		// The password is read from the field text here, unlike loginInfoInputCheck; the button is
		// enabled only when both CheckInputUtil checks pass.
		mobileNo = ed_mobile_login.getText().toString();
		pass = ed_pass_login.getText().toString();
		if (CheckInputUtil.isCellphone(mobileNo)
				&& CheckInputUtil.isPassword(pass)) {
			b_login.setEnabled(true);
		} else {
			b_login.setEnabled(false);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only looks the three views up again; neither v nor hasFocus is used.
		ed_mobile_login = (EditText) findViewById(R.id.id_edittext_mobile);
		linerlayout_mobile = (LinearLayout) findViewById(R.id.id_linerlayout_mobile);
		linerlayout_password = (LinearLayout) findViewById(R.id.id_linerlayout_password);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_login;
	}

	private boolean loginInfoInputCheck() {
		// The agreement check runs first and returns before either input is read.
		if (!isSelectAgreement){
			ToastUtil.toast("请先阅读并同意隐私条款！");
			return false;
		}
		mobileNo = ed_mobile_login.getText().toString();
		// The password comes from IJniInterface under the field's id, not from getText.
		pass = IJniInterface.getDecryptKey(String.valueOf(ed_pass_login.getId()), "1212");

		boolean isLegal = true;
		String msg = "";
		// The password is checked before the mobile number, so when both are empty the message and
		// focus end on the mobile field.
		if (CheckInputUtil.isNull(pass)) {
			msg = "密码不能为空！";
			ed_pass_login.requestFocus();
			isLegal = false;
		}
		if (CheckInputUtil.isNull(mobileNo)) {
			msg = "手机号不能为空！";
			ed_mobile_login.requestFocus();
			isLegal = false;
		}
		// On failure the error row is shown with msg; on success it becomes INVISIBLE, which keeps
		// its space in the layout.
		if(!isLegal){
			((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_login_clerk_error_info)).setText(msg);
		}else{
			((LinearLayout)findViewById(R.id.ll_login_clerk_error_info)).setVisibility(View.INVISIBLE);
		}
		return isLegal;
	}

	/***
	 * <方法描述>: 启动本Activity
	 *
	 * @param context void
	 */
	public static void gotoLoginActivity(Context context) {
		// Logs the calling context's class at error level before starting the screen.
		LorviRelLog.logError("gotoLoginActivity" + context.getClass());
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {

		// On success the wait dialog stays open until the insider result. On failure the message
		// text picks the display: one containing 密码 shows the password clear icon, one containing
		// 账号 shows the mobile clear icon, and anything else, including an empty message, shows a
		// generic network message.
		case LoginEvent.LOGIN_FINISH_EVENT:
			LoginFinishEvent loginEvent = (LoginFinishEvent) event;
			loginUser = loginEvent.getUser();
			if (loginEvent.isOk) {
				mainApplication.setUser(loginUser);
				accountOp.insiderCheck(loginUser);
			} else {
				waitClose();
				mainApplication.setUser(null);
				ApplicationSharedPreferences
						.setLastLoginUserName(ed_mobile_login.getText()
								.toString());
				if (!TextUtils.isEmpty(loginEvent.message) && loginEvent.message.contains("密码")) {
					ll_clerk_error_info.setVisibility(View.VISIBLE);
					showerror.setText(loginEvent.message);
					iv_login_showerror2.setVisibility(View.VISIBLE);
					iv_login_showerror.setVisibility(View.GONE);
					// Replaces the listener set in initListener, so later taps clear the field
					// directly.
					iv_login_showerror2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ed_pass_login.setText("");
						}
					});
				}else if(!TextUtils.isEmpty(loginEvent.message) && loginEvent.message.contains("账号")){
					ll_clerk_error_info.setVisibility(View.VISIBLE);
					showerror.setText(loginEvent.message);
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
		case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH:
			// Closes the wait dialog. On success it saves mobileNo and pass, starts reporting and
			// enters the main screen; on failure it shows the server message and hides the mobile
			// clear icon.
			MasLoginFinishEvent insiderEndEvent = (MasLoginFinishEvent) event;
			waitClose();
			loginUser = insiderEndEvent.getUser();
			boolean insiderFlag = insiderEndEvent.isOk;
			if (insiderFlag) {
				mainApplication.setUser(loginUser);

				// 保存登录的用户名，便于下次登录
				ApplicationSharedPreferences.setLastLoginUserName(mobileNo);
				// 保存登录的密码
				ApplicationSharedPreferences
						.setLastLoginUserPassword(pass);
				//起启服务
				startServer();
				//开始首页页面
				gotoMainActivity();
			} else {
				mainApplication.setUser(null);
				ApplicationSharedPreferences
						.setLastLoginUserName(ed_mobile_login.getText()
								.toString());
				ll_clerk_error_info.setVisibility(View.VISIBLE);
				showerror.setText(insiderEndEvent.message);
				iv_login_showerror.setVisibility(View.GONE);
			}
			break;
		case AccountEvent.CLIENT_EVENT_GET_OUTSIDER_INFO_FINISH:
			waitClose();
			GetOutsiderInfoEvent outsiderEndEvent = (GetOutsiderInfoEvent) event;
			boolean outsiderFlag = outsiderEndEvent.isOk;
			if (outsiderFlag) {
				mainApplication.setUser(outsiderEndEvent.getUser());

				// 保存登录的用户名，便于下次登录
				ApplicationSharedPreferences
						.setLastLoginUserName(mobileNo);
				// 保存登录的密码
				ApplicationSharedPreferences
						.setLastLoginUserPassword(pass);
				//保存定制化数据
				DataInfoCache.saveObject(activity,outsiderEndEvent.getUser(),
						ApplicationSharedPreferences.getLastLoginUserName(),
						new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				startServer();
				gotoMainActivity();
			} else {
				mainApplication.setUser(null);
				ApplicationSharedPreferences
						.setLastLoginUserName(ed_mobile_login.getText()
								.toString());
				ll_clerk_error_info.setVisibility(View.VISIBLE);
				showerror.setText(outsiderEndEvent.message);
				iv_login_showerror.setVisibility(View.GONE);
			}
			break;
		case AccountEvent.CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH:
			// On success the wait dialog is closed and then reopened around the outsider check,
			// whose result arrives as a later event.
			waitClose();
			GetHomePageInfoEvent homeInfoEndEvent = (GetHomePageInfoEvent) event;
			boolean isFlag = homeInfoEndEvent.isOk;
			if (isFlag) {
				mainApplication.setUser(homeInfoEndEvent.getUser());
				accountOp.outsiderCheck(homeInfoEndEvent.getUser());
				showWait();
			} else {
				mainApplication.setUser(null);
				ApplicationSharedPreferences
						.setLastLoginUserName(ed_mobile_login.getText()
								.toString());
				ll_clerk_error_info.setVisibility(View.VISIBLE);
				showerror.setText(homeInfoEndEvent.message);
				iv_login_showerror.setVisibility(View.GONE);
			}
			break;
		case AccountEvent.CLIENT_EVENT_IS_VALID_RECRUIT_FINISH:
			// isOk is not checked here, so this result always saves the credentials and enters the
			// main screen.
			IsValidRecruitEvent isValidRecruitEvent = (IsValidRecruitEvent) event;
			mainApplication.setUser(isValidRecruitEvent.getUser());
			// 保存登录的用户名，便于下次登录
			ApplicationSharedPreferences
					.setLastLoginUserName(mobileNo);
			// 保存登录的密码
			ApplicationSharedPreferences
					.setLastLoginUserPassword(pass);
			startServer();
			gotoMainActivity();
			break;
		case ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT:
			PackageOrderEvent event2 = (PackageOrderEvent) event;
			LorviRelLog.logInfo("PackageOrderEvent:code="+event2.statusCode+",response="+event2.responseCode);
			// Only status 200 with response "0" or "2" marks health data as loaded for loginUser,
			// which must be set. Status 200 with "1" stores false, and a non-200 status stores
			// nothing; every branch ends in gotoMainActivity.
			if(200 == event2.statusCode) {
				if("0".equals(event2.responseCode) || "2".equals(event2.responseCode)){
					ApplicationSharedPreferences.setHasLoadHealthData(loginUser.getUserId(),true);
					gotoMainActivity();
				}else{
					ApplicationSharedPreferences.setHasLoadHealthData(loginUser.getUserId(),false);
					gotoMainActivity();
				}
			}else{
				gotoMainActivity();
			}
			break;
		case LoginEvent.LOGIN_GET_AESENCRYPT:		//获取秘钥
			GetAESEncryptEvent getAESEncryptEvent = (GetAESEncryptEvent) event;
				// Flag "Y" with a non-empty publicKey uses loginAES. Flag "Y" with an empty key,
				// or any other flag, falls back to plain login. The wait dialog opens in every
				// case and closes on LOGIN_FINISH_EVENT failure or on a later result.
				if("Y".equals(getAESEncryptEvent.flag)) {
					if (TextUtilsAll.isEmpty(getAESEncryptEvent.publicKey)) {
						loginOp.login(mobileNo, pass);
					} else {
						loginOp.loginAES(mobileNo, pass,getAESEncryptEvent.publicKey);
					}
				}else{
					loginOp.login(mobileNo, pass);
				}
				showWait();
			break;
		}

	}

	private void gotoMainActivity() {
		// A stored flag chooses MainVersionActivity over MainActivity, both shown with
		// SHOW_TYPE_MAIN.
		if(ApplicationSharedPreferences.getHasVersionBig(LoginActivity.this)){
			MainVersionActivity.gotoMainActivity(LoginActivity.this,MainActivity.SHOW_TYPE_MAIN);
		}else{
		MainActivity.gotoMainActivity(this,MainActivity.SHOW_TYPE_MAIN);
		}
		EventsHandler eventsHandler = EventsHandler.getIntance();
		// Broadcasts LoginStatusUpdateEvent(1) to registered listeners before this screen finishes
		// through the static reference.
		eventsHandler.setActionEvent(new LoginStatusUpdateEvent(1));
		eventsHandler.eventHandler();
		activity.finish();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// While isAlive holds, both fields are emptied when the screen stops.
		if(isAlive){
			ed_mobile_login.setText("");
			ed_pass_login.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers a call before the field is bound. With no stored password, the
		// password field is cleared on every resume.
		if(ed_pass_login != null &&
				TextUtils.isEmpty(ApplicationSharedPreferences.getLastLoginUserPassword())){
			ed_pass_login.setText("");
		}
	}
	/**
	 * <方法描述>: 开启设备上报服务
	 */
	private void startServer() {
		// Caches a "model-version" string, then reports login info with the user id, device token,
		// today's date in %Y-%m-%d form, stored city and address, the same model-version string
		// and the app versionName. loginUser and appEnvironment must both be set first.
		loginOp.cacheUserDevice(appEnvironment.system_Model + "-"
				+ appEnvironment.system_version);

		LoginInfoReportServer server = new LoginInfoReportServer();
		Time time = new Time();
		time.set(System.currentTimeMillis());
		server
				.loginInfoReporttHdlr
						(getApplicationContext(),
								loginUser.getUserId(),
								appEnvironment.device_token,
								time.format("%Y-%m-%d"),
								ApplicationSharedPreferences.getLocationCity(),
								ApplicationSharedPreferences.getLocationAddr(),
								appEnvironment.system_Model + "-"//机型
										// 版本
									+ appEnvironment.system_version, "01",
								appEnvironment.versionName + "", "01");
	}

}
