/*
 * Sign-in screen that chains several asynchronous steps. A valid login click sends the credentials
 * through a proxied op. Results come back as ActionEvents to actionPerformed, which moves on to
 * fetching user info, then to the added-policy check, then to preWebLogin. That method loads an
 * SSO URL in a WebView and waits for the success page. The static activity field, the timer and
 * mHandler are shared between the UI thread and the timer thread. The final success or failure is
 * reported through the LoginSkipHandler singleton, and this screen finishes either way.
 */
package com.lorvirel.eb.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountFindPasswordMobileActivity;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.GetUserInfoFailEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.event.GetUserInfoSuccessEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.login.event.LoginFailEvent;
import com.lorvirel.eb.login.event.LoginEvent;
import com.lorvirel.eb.login.event.LoginSuccessEvent;
import com.lorvirel.eb.login.op.LoginHttpPostOp;
import com.lorvirel.eb.login.op.LoginOpInterface;
import com.lorvirel.eb.policy.event.CheckAddedPolcyByUserIdEvent;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.lorvirel.eb.register.activity.RegisterMobileNoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class Login2Activity extends WaitingActivity implements ActionEventListener, View.OnClickListener, View.OnFocusChangeListener{

	TextView b_login,b_now_register,b_forget_pass,showerror;
	ImageView b_back;
	EditText ed_mobile_login,ed_pass_login;
	LinearLayout linerlayout_mobile,linerlayout_password;
	/**
	 * Set in onCreate and cleared in onDestroy; the timeout task, the handler and the web
	 * callbacks check or use it to reach the live screen.
	 */
	public static Login2Activity activity = null;
	private LoginOpInterface loginOp;
	private Timer timer;
	private WebView webView;
	/**
	 * Filled by loginInfoInputCheck; mobileNo is later attached to the user from LOGIN_SUCCESS.
	 */
	String mobileNo;
	String pass;
	/**
	 * Saved from the LOGIN_SUCCESS user so they can be copied onto the user-info result, which
	 * replaces it in the application.
	 */
	String userId;
	String loginSign;
	
	// 延时10s 
	private long timeout = 10*1000;
	
	/**
	 * Built during field initialisation, so it runs on the looper of the thread creating the
	 * activity; the timer thread posts here so that finishing happens on that thread.
	 */
	private PreWebLoginTimOutHandler mHandler= new PreWebLoginTimOutHandler();
	
	PolicyOpInterface policyOp;
	
	/**
	 * Every message is treated as a timeout: it closes the wait view, finishes the screen if it
	 * still exists, and always reports failure.
	 */
	@SuppressLint("HandlerLeak") class PreWebLoginTimOutHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("testTimeout",  "timeout...........");
			if (activity != null) {
				waitClose();
				activity.finish();

			}
			LoginSkipHandler.getIntance().failSkipHandler();
		}
		
	}
	
	AccountOpInterface   accountOp ;
	MainApplication mainApplication;

	/**
	 * Enables the login button only when both the mobile number and the password pass their format
	 * checks.
	 */
	private void changeButtonClickable(){
		mobileNo = ed_mobile_login.getText().toString();
		pass     = ed_pass_login.getText().toString();
		
	    if(CheckInputUtil.isCellphone(mobileNo) && CheckInputUtil.isPassword(pass)){
	    	b_login.setEnabled(true);
	    }else{
	    	b_login.setEnabled(false);
	    }
	 }
	
	/**
	 * 跳转到登陆界面
	 * @param context
	 */
	public static void gotoLogin2Activity(Context context) {
		// Logs the current static instance, which is non-null if a login screen is already alive,
		// before starting another.
		Log.i("sino", "gotoLogin2Activity:login activity="+activity);
		Intent intent = new Intent();
		intent.setClass(context, Login2Activity.class);
		context.startActivity(intent);
	}
	
	public static void gotoLoginActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, Login2Activity.class);
		context.startActivity(intent);
	}
	
	private void initWidget(){
		b_forget_pass = (TextView)findViewById(R.id.id_textview_forget_password);
		showerror = (TextView)findViewById(R.id.showerror);
		b_login = (TextView)findViewById(R.id.id_button_login);
		b_now_register = (TextView)findViewById(R.id.id_button_regiter);
		b_back = (ImageView)findViewById(R.id.id_text_back);
    	ed_mobile_login = (EditText)findViewById(R.id.id_edittext_mobile);
    	ed_pass_login   = (EditText)findViewById(R.id.id_edittext_password);
    	linerlayout_mobile   = (LinearLayout)findViewById(R.id.id_linerlayout_mobile);
    	linerlayout_password = (LinearLayout)findViewById(R.id.id_linerlayout_password);

	}
	private void regisiterClickEvent(){
		b_back.setOnClickListener(this);
		b_forget_pass.setOnClickListener(this);
		b_login.setOnClickListener(this);
		b_now_register.setOnClickListener(this);
    	ed_mobile_login.setOnFocusChangeListener(this);		
    	ed_pass_login.setOnFocusChangeListener(this);		
	}
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);		 
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		 setContentView(R.layout.activity_login2);
		 ((MainApplication)getApplication()).addActivity(this);
		 Log.i("sino","Login2Activity oncreate");
		 activity = this;
		 mainApplication = (MainApplication)getApplication();
		 
		 // The ops are wrapped by LocalProxy with this screen; their results reach actionPerformed
		 // as events once the listener is registered below.
		 loginOp =  (LoginOpInterface)LocalProxy.newInstance(new LoginHttpPostOp(this), this); 
		 accountOp   = (AccountOpInterface)LocalProxy.newInstance(new AccountHttpPostOp(this, this),this);
		 policyOp =  (PolicyOpInterface)LocalProxy.newInstance(new PolicyHttpPostOp(this), this); 


		 initWidget();
		 showLoginActivity();
		 regisiterClickEvent();
		 // Must stay paired with removeListener in onDestroy, or events would still be delivered
		 // to a destroyed screen.
		 EventsHandler.getIntance().registerListener(this);
	 }
	 @Override
	 protected void onStart(){
		 super.onStart();
	 }
	 
	 private void showLoginActivity(){
		 
	 }
	 @Override
	 protected void onPause() {	
		 super.onPause();
		 MobclickAgent.onPause(this);
	 } 

	 @Override
	 protected void onResume() {	
		 super.onResume();
		 MobclickAgent.onResume(this);
	 } 
	 @Override
	 protected void onStop() {	
		 super.onStop();		
	 }  
	 @Override
	 protected void onDestroy() {	
		 super.onDestroy();
		 // Once this is null, a pending timeout task only cancels its timer instead of posting the
		 // failure message.
		 activity = null;
		 EventsHandler.getIntance().removeListener(this);
		 Log.i("sino","Login2Activity onDestroy");
	 }  

	 /**
	  * Checks run password, then format, then emptiness; each failure overwrites mesg and focus,
	  * so the last failing check wins. For example, an empty number with an empty password shows
	  * the empty-number message with focus on the mobile field.
	  */
	 private boolean loginInfoInputCheck() {		 
			boolean inputRight = true;
			
		    // 获取输入框内容
			mobileNo = ed_mobile_login.getText().toString();
			pass     = ed_pass_login.getText().toString();
			 
			String mesg = null;

			// 密码输入检查
	        if (CheckInputUtil.isNull(pass)) {
				mesg = "密码不能为空！";
				ed_pass_login.requestFocus();
				inputRight = false;
	        }
			// 手机号输入检查
			if (CheckInputUtil.isCellphone(mobileNo) == false) {
				mesg = "手机号格式不对！";
				ed_mobile_login.requestFocus();
				inputRight = false;
			}
			if (CheckInputUtil.isNull(mobileNo)) {
				ed_mobile_login.requestFocus();
				mesg = "手机号不能为空！";	
				inputRight = false;
			}
			
			// The shared error label shows the chosen message, or becomes INVISIBLE, which keeps
			// its layout space, when all checks pass.
			if(inputRight == false)
			{
				((TextView)findViewById(R.id.id_textview_error_info)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.id_textview_error_info)).setText(mesg);
			}
			else
			{
				((TextView)findViewById(R.id.id_textview_error_info)).setVisibility(View.INVISIBLE);
			}
			
			return inputRight;
	 }
	
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    	
    	// Only re-fetches the same four views; focus changes alter no other state.
    	ed_mobile_login = (EditText)findViewById(R.id.id_edittext_mobile);
    	ed_pass_login   = (EditText)findViewById(R.id.id_edittext_password);
    	linerlayout_mobile   = (LinearLayout)findViewById(R.id.id_linerlayout_mobile);
    	linerlayout_password = (LinearLayout)findViewById(R.id.id_linerlayout_password);
    }

	/**
	 * Builds the SSO URL from the stored user's id and login sign plus a toURL target, then loads
	 * it. If no user is stored, nothing loads and neither success nor failure is signalled.
	 */
	private void preWebLogin(){
		ServerUrlList urlList = ServerUrlList.getIntance();
		
		User user = null;
		if (activity != null) {
			user = ((MainApplication)activity.getApplication()).getUser_2();	
		}
				
		Log.i("sino","preWebLogin:"+urlList.isServerUrlUpdateFinish());
		if (user != null) {
			String url = ServerUrlList.getUrlReplaceParam(urlList.getLoginUrl(),user.getUserId(),user.getLoginSign());

			// The base of the target comes from the system property lorvirel.server, or the
			// built-in default when it is unset.
			String toUrl = "&toURL=" + System.getProperty("lorvirel.server", "https://m.insurer.example") + "/SL_EFS/ssoTest";
			url = url+ toUrl;
			// Special characters are replaced only after the toURL suffix is appended, so the
			// suffix is processed as well.
			final String ssoUrl = ServerUrlList.getUrlReplaceSpecChars(url);
			webView=(WebView)findViewById(R.id.id_webview_main);
			webView.setWebViewClient(new WebViewClient() {
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 在当前WebView中加载链接
					view.loadUrl(url);
					return true;
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					
					Log.e("sino","onPageStarted:url="+url);
					// Each page start cancels the previous timer and arms a fresh 10 s one, so the
					// deadline counts from the latest navigation. Three redirects 4 s apart time
					// out only 10 s after the third starts.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					
					// 超时仍未到达登录成功页则按登录失败处理
					TimerTask task = new TimerTask() {
					
						@Override
						public void run() {
							// Runs on the Timer thread, so it hands the failure to mHandler rather
							// than touching views; cancelling the timer from inside its own task
							// stops any further runs.
							if (activity !=null) {
								
								// Reaching the timeout without the success page means the
								// sign-in step has failed.
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
								timer.cancel();
								timer.purge();
							} else {
								timer.cancel();
								timer.purge();
							}
						}
					};
					timer.schedule(task, timeout);
				}
				@SuppressWarnings("deprecation")
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Any main load error ends the flow as a failure: the page is stopped and
					// blanked, the wait view closed, and failure reported.
					view.stopLoading();
					view.clearView();
					waitClose();
					activity.finish();
					LoginSkipHandler.getIntance().failSkipHandler();
				}
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// The SSL error is cancelled rather than proceeded, so the page does not load
					// and the flow ends as a failure.
					handler.cancel();
					waitClose();
					activity.finish();
					LoginSkipHandler.getIntance().failSkipHandler();
				}				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					Log.e("sino","onPageFinished:url="+url);

					// Success is recognised only by this path appearing in a finished URL; other
					// finished pages leave the timer running.
					if (url.contains("SL_EFS/RecoverTokenRequest.sso")) {
						
						if (activity != null) {							
							waitClose();
							ToastUtil.toast(activity, R.string.STR_LOGIN_SUCCESS);
							activity.finish();
						}
						
						// Cancelling here keeps the armed timeout from also reporting failure
						// after success has been reported.
						timer.cancel();
						timer.purge();
						LoginSkipHandler.getIntance().sucessSkipHandler();
					}		
				}				

			});
			// Settings are applied before loadUrl below, so the first request already uses them.
			final WebSettings s = webView.getSettings();
			//开启 JavaScript
			s.setJavaScriptEnabled(true);
			//设置WebView是否可以使用JavaScript的window.open()方法
			s.setJavaScriptCanOpenWindowsAutomatically(true);
			s.setDefaultTextEncodingName("utf-8");
			//设置缓存模式
			s.setCacheMode(WebSettings.LOAD_DEFAULT);
			//开启 DOM storage API 功能
			s.setDomStorageEnabled(true);

			//开启 database storage 功能
			s.setDatabaseEnabled(true); 


			//设置数据库路径
			s.setDatabasePath(this.getApplication().getDir("database", Context.MODE_PRIVATE).getPath());

			s.setAllowFileAccess(true);
			
			// Appends a space and the app package id to the WebView's default user agent.
			s.setUserAgentString(s.getUserAgentString()+" "+"com.lorvirel.app");
			Log.i("sino", "ssoUrl="+ssoUrl);
			webView.loadUrl(ssoUrl);
		}
	}
	 
		
	@Override
	public void actionPerformed(ActionEvent e) {
		Log.i("sino","Login acitivyt actionPerformed:e.type="+e.getEventType());
		
		// Each success case starts the next request and keeps the wait view open; each failure
		// case closes it and stops the chain.
		switch(e.getEventType()) {
		case LoginEvent.LOGIN_SUCCESS:
			// 存储登陆用户信息
			User loginUser = ((LoginSuccessEvent)e).getUser();
			
			Log.i("sion","LoginEvent.LOGIN_SUCCESS:loginUser.getLoginSign()="+loginUser.getLoginSign());
			// mobileNo holds the value read at the last login click.
			loginUser.setMobileNo(mobileNo);
			userId = loginUser.getUserId();
			loginSign = loginUser.getLoginSign();
			mainApplication.setUser(loginUser);
			// Its result returns as CLIENT_EVENT_GET_USER_INFO_SUCCESS or _FAIL.
			accountOp.getUserInfo(userId);
			break;
		case LoginEvent.LOGIN_FAIL:
			waitClose();
			LoginFailEvent loginFailEvent = (LoginFailEvent)e;
			// The message goes to the showerror label, not the input error label used by
			// loginInfoInputCheck.
			ShowErrorUtil.showMessage(this, showerror, loginFailEvent.getMessage());
			break;
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			CommonFailEvent timeout = (CommonFailEvent)e;
			ShowErrorUtil.showMessage(this, showerror, timeout.getMessage());
			break;
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
	    case AccountEvent.CLIENT_EVENT_GET_USER_INFO_SUCCESS:
	    	User user = ((GetUserInfoSuccessEvent)e).getUser();
			// userId and loginSign from LOGIN_SUCCESS are copied onto this user before it replaces
			// the stored one, and preWebLogin later reads them from the stored user.
			user.setUserId(userId);
			user.setLoginSign(loginSign);
			mainApplication.setUser(user);
	        policyOp.checkAddedPolcyByUserId(userId);
	    	break;
	    	
	    case AccountEvent.CLIENT_EVENT_GET_USER_INFO_FAIL:
	    	waitClose();
			GetUserInfoFailEvent getUserInfoFailEvent = (GetUserInfoFailEvent)e;
			ShowErrorUtil.showMessage(this, showerror, getUserInfoFailEvent.getMessage());
	        break;
	    case PolicyEvent.CLIENT_EVENT_CHECK_ADDED_POLICY_BY_USER_ID_FINISH:
	    	CheckAddedPolcyByUserIdEvent event = (CheckAddedPolcyByUserIdEvent)e;
	    	// Only the exact flag "Y" marks policies as loaded; any other value sets false.
	    	if (event.getFlag().equals("Y")) {
				mainApplication.getUser_2().setUserPolicyOnloadState(true);
			} else {
				mainApplication.getUser_2().setUserPolicyOnloadState(false);
			}
	    	// The pattern unlocker starts before the web step, and the wait view stays open until
	    	// that step succeeds, fails or times out.
	    	PatternUnLockerServer.startPatternUnLockerServer(Login2Activity.this);
	    	preWebLogin();	
	    	break;
	    default:
	    	break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_text_back:
			activity.finish();
			break;
		case R.id.id_textview_forget_password:
			AccountFindPasswordMobileActivity.gotoAccountFindPasswordMobileActivity(this);
			break;
			
		case R.id.id_button_login:
			// Invalid input returns before the wait view is shown, so no request is sent.
			if(loginInfoInputCheck() == false){
				return;
			}
		
			this.showWait();				
			// The second argument is passed as null; only the mobile number and password are
			// supplied.
			loginOp.login(mobileNo,null,pass);
			break;
		case R.id.id_button_regiter:
		    RegisterMobileNoActivity.gotoRegisterMobileNoActivity(this);
		    // This screen finishes after starting registration, so back from there does not return
		    // here.
		    activity.finish();
		    break;
		default:
			break;
		}
	}		
	
}
