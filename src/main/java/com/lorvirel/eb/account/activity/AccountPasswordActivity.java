/*
 * Account security screen: rows open the password change and pattern reset screens, and a switch
 * turns pattern unlock on or off for the signed-in user. The on/off state is stored per user id in
 * the application settings; the screen caches it in lockerStatus, reads it in onCreate and again
 * in every onResume, and repaints the switch from it. Turning the switch on with no stored pattern
 * first opens the pattern setting screen, and only a RESULT_OK back in onActivityResult switches
 * it on. The activity listens to both PatternUnLockerStatusHandler and EventsHandler and removes
 * itself from both in onDestroy.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerStatusHandler;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerStatusListener;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.umeng.analytics.MobclickAgent;

/**
 * 帐户安全
 * */
public class AccountPasswordActivity extends WaitingActivity implements
		ActionEventListener, View.OnClickListener, TextView.OnEditorActionListener,PatternUnLockerStatusListener {

	public static AccountPasswordActivity activity = null;
	  // 是否开启手势登录  0 :开启  1：关闭(默认), 与欢迎页、主界面、手势锁服务、设置页一致
    private static final int ISCLOSE = 1;
    private static final int ISOPEN = 0;
	AccountOpInterface accountOp;
	ImageView img_hands_password,b_back;
	RelativeLayout password_modify,hands_password;
	MainApplication mainApplication;
	User user;
	//已登录标志
	int userStatus;
	String userId;
	/**
	 * A cached copy of the stored setting; every branch that changes it also calls
	 * setLockerStatus, so the screen and the settings stay in step.
	 */
	int lockerStatus;
	String repmobileNo;
	TextView text_mobile,showerror;
	
	/**
	 * statusIsOpen and statusIsClose are called through this handler; onDestroy removes the
	 * listener when the handler is set.
	 */
	PatternUnLockerStatusHandler handler=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_password);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;
		handler=PatternUnLockerStatusHandler.getIntance();
		handler.registerListener(this);
		
   		//登陆ACCOUNTOP创建对象
   		accountOp = new AccountHttpPostOp(this, this);
   		// Calls made through accountOp go to the LocalProxy wrapper rather than the HTTP operation
   		// built on the line above.
   		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountOp, this);
   		//登陆ACCOUNTOP创建对象
   		new LoginHttpPostOp(this,this);
   		
       	//手势密码状态初始化
   		showAccountActivity();
   		//控件初始化
   		initWidget();
   		//点击事件
   		regisiterClickEvent();
   		// 需要监听
   		EventsHandler eventshandler = EventsHandler.getIntance();
   		eventshandler.registerListener(this);

	}

	/** 手势密码状态初始化 **/
	private void showAccountActivity() {

		mainApplication = (MainApplication) getApplication();

		// 从获取mainApplication中获取user对象  关键字
		user = ((MainApplication) getApplication()).getUser_2();
		// With no user, the switch is shown as closed and the stored setting is not read.
		if(user!=null){
		userId=user.getUserId();
		lockerStatus=((MainApplication)getApplication()).getApplicationSetting().getLockerStatus(this, user.getUserId());
		}else {
			lockerStatus=ISCLOSE;
		}
		LorviRelLog.logInfo("AccountPasswordActivity-->>>lockerStatus="+String.valueOf(lockerStatus));
		
	}

	/**
	 * Runs after showAccountActivity because it paints the switch from lockerStatus, which must
	 * already be loaded.
	 */
	private void initWidget() {
		img_hands_password=(ImageView) findViewById(R.id.id_imageview_account_switch);
		password_modify=(RelativeLayout)findViewById(R.id.id_relativelayout_account_login_password);
		hands_password=(RelativeLayout)findViewById(R.id.id_relativelayout_account_hands_password);
		text_mobile = (TextView) findViewById(R.id.id_text_mobile);
		b_back =(ImageView)findViewById(R.id.id_text_back);
		showerror = (TextView)findViewById(R.id.showerror);
		if(lockerStatus==ISOPEN){
			 img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
		  }else{
			  img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal); 
		  }

	}

	// 监听事件
	private void regisiterClickEvent() {
		img_hands_password.setOnClickListener(this);
		password_modify.setOnClickListener(this);
		hands_password.setOnClickListener(this);
		b_back.setOnClickListener(this);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.id_text_back:
				finish();
				break;
				
			//手势密码
			case R.id.id_imageview_account_switch:
				// Without a user there is no id to store the setting under, so the click does
				// nothing.
				if(user==null){
					//没有登录用户，手势密码无从保存
					break;
				}
				// Closing needs no pattern, so the change is written and painted at once.
				if(lockerStatus==ISOPEN){
					//已开启状态点击--进入关闭逻辑
					lockerStatus=ISCLOSE;
					((MainApplication)getApplication()).getApplicationSetting().setLockerStatus(this,ISCLOSE ,user.getUserId());
					   img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal);
				}else {
					//关闭状态点击----进入开启逻辑，判断是否有绘制手势密码
					if (((MainApplication)getApplication()).getApplicationSetting().getLockerPswNum(activity, user.getUserId()).equals("")) {
						// When the stored pattern value for this user is empty, only the setting
						// screen is started; lockerStatus and the switch stay closed until
						// onActivityResult gets RESULT_OK.
						PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivityForResult(activity);
					}else {
						//有创建手势密码--直接进入开启逻辑
						lockerStatus=ISOPEN;
						((MainApplication)getApplication()).getApplicationSetting().setLockerStatus(this, ISOPEN,user.getUserId());
						   img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
					}		
				}

				
				break;
		   //密码重置
			case R.id.id_relativelayout_account_login_password:
				AccountPassswordModifyActivity.gotoAccountPassswordModifyActivity(this);
				break;
				//手势密码重置进入手势重置
			case R.id.id_relativelayout_account_hands_password:
				PatternUnLockerActivity.gotoPatternUnLockerActivity(this, 1);
				break;
			default:

				break;
		}

	}

	/**
	 * 请求返回数据处理
	 * 
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// waitClose runs for every event before the switch, and the switch has only a default
		// branch, so closing the indicator is all this method does.
		waitClose();
		switch (e.getEventType()) {
	
		default:
			
			break;
		}
		
	}


	/**
	 * 账户安全界面
	 * 
	 * */
	public static void gotoAccountPasswordActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AccountPasswordActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
		// 删除listener
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		if (handler != null) {
			// The listener removal takes no argument, unlike EventsHandler's removeListener above.
			handler.removeListener();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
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
		// Re-reading here means a status change written to settings while this screen was hidden
		// shows when the user returns.
		if(user!=null){
			userId=user.getUserId();
			lockerStatus=((MainApplication)getApplication()).getApplicationSetting().getLockerStatus(this, user.getUserId());
			}else {
				lockerStatus=ISCLOSE;
			}
		  if(lockerStatus==ISOPEN){
			  img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
		  }else{
			  img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal); 
		  }
			

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves lockerStatus and the switch as they were.
		if(resultCode==RESULT_OK){
	    	//需要刷新数据
			lockerStatus=ISOPEN;
			((MainApplication)getApplication()).getApplicationSetting().setLockerStatus(this, ISOPEN,user.getUserId());
			   img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
		}
	}

	@Override
	public void statusIsOpen() {
		// Only repaints the switch; lockerStatus is left alone and is reloaded from settings in
		// the next onResume.
		img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
	}

	@Override
	public void statusIsClose() {
		img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal);
	}

}
