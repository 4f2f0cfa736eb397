/*
 * Shows the signed-in user's account page: a masked mobile number, a gesture-lock switch, and
 * entries for user info, password change, gesture-password setup and sign-out. onCreate must load
 * the user before initWidget, which uses userId to pick the gesture label. initWidget must run
 * before showAccountActivity fills the views it finds. The activity registers with EventsHandler
 * on create, unregisters on destroy and keeps itself in a static field in between. onResume closes
 * the page once no user is logged in and otherwise refreshes the gesture label.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.lorvirel.eb.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class AccountCenterActivity extends WaitingActivity implements
		ActionEventListener, View.OnClickListener, TextView.OnEditorActionListener {
	private static final int ISCLOSE = 1; // 与欢迎页、主界面、手势锁服务、设置页一致: 0 开启, 1 关闭(默认)
    private static final int ISOPEN = 0;
	/**
	 * Set in onCreate and cleared in onDestroy; onClick passes it to the pattern-setting and
	 * lock-password lookups as the current activity.
	 */
	public static AccountCenterActivity activity = null;

	ImageView b_back;
	
	AccountOpInterface accountOp;
	
	String userId;
	
	String repmobileNo;
	
	/**
	 * ISOPEN (0) means the gesture lock is on; any other value is shown as off.
	 */
	int lockerStatus;
	
	User user;
	
	MainApplication mainApplication;
	
	/* widget */
	RelativeLayout userInfo;
	RelativeLayout mobile;
	ImageView img_hands_password;
	RelativeLayout password_modify;
	RelativeLayout hands_password;
	RelativeLayout password;
	RelativeLayout policy;
	
	TextView text_repmobileNo;
	
	TextView b_signout;
	TextView showerror;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_account_center);
		
		((MainApplication)getApplication()).addActivity(this);
		
		activity = this;

		AccountOpInterface accountOpInterface = new AccountHttpPostOp(this,this);
		// Calls on accountOp go through the LocalProxy wrapper rather than straight to
		// AccountHttpPostOp.
		accountOp = (AccountOpInterface)LocalProxy.newInstance(accountOpInterface, this);
		
		new LoginHttpPostOp(this,this);

		mainApplication = (MainApplication) getApplication();
		
		/* 获取当前登录的用户 */
		user = ((MainApplication) getApplication()).getUser_2();
		
		userId = user.getUserId();
		
		/* 初始化控件 */
		initWidget();
		
		/* 设置页面展示初始值 */
		showAccountActivity();
		
		/* 设置触发事件 */
		regisiterClickEvent();
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	/* 显示页面 */
	private void showAccountActivity() {
		repmobileNo = user.getMobileNo();
		// The label shows the value returned by EncryptUtil.encryptMobile rather than the raw
		// number kept in repmobileNo.
		text_repmobileNo.setText(EncryptUtil.encryptMobile(repmobileNo));
	
		showLockerStatus();
	}

	/**
	 * Without a user the switch is drawn off. Otherwise the status is read per user id from the
	 * application setting; for example, a stored 0 shows the selected toggle.
	 */
	private void showLockerStatus() {
		/* 手势密码显示 */
		if (user !=null) {
		    userId = user.getUserId();
			lockerStatus = ((MainApplication) getApplication()).getApplicationSetting().getLockerStatus(this, user.getUserId());
		} else {
			lockerStatus = ISCLOSE;
		}
		
		if (lockerStatus == ISOPEN) {
			img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
		} else {
			img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal);
		}
	}

	/*初始化控件*/
	private void initWidget() {
		userInfo=(RelativeLayout) this.findViewById(R.id.id_relativelayout_account_userinfo);
		
	    text_repmobileNo=(TextView) this.findViewById(R.id.id_textview_account_mobile);
	    
	    b_signout=(TextView)this.findViewById(R.id.id_button_signout);
	    
	    b_back=(ImageView)this.findViewById(R.id.id_text_back);
	    
	    img_hands_password = (ImageView) this.findViewById(R.id.id_imageview_account_switch);
	    
	    password_modify=(RelativeLayout)this.findViewById(R.id.id_relativelayout_account_login_password);
	    
	    hands_password=(RelativeLayout)this.findViewById(R.id.id_relativelayout_account_hands_password);
	    
	    // An empty stored pattern means none has been set, so the row offers to set one; otherwise
	    // it offers to change it. onResume repeats this check.
	    if (ApplicationSharedPreferences.getLockerPasswordNum(this,userId).equals("")) {
		    ((TextView)this.findViewById(R.id.id_textview_account_hands_password)).setText("设置手势密码");
	    } else {
		    ((TextView)this.findViewById(R.id.id_textview_account_hands_password)).setText("修改手势密码");
	    }
	    
	}

	/*注册触发事件*/
	private void regisiterClickEvent() {
		userInfo.setOnClickListener(this);
		b_signout.setOnClickListener(this);
		b_back.setOnClickListener(this);
		img_hands_password.setOnClickListener(this);
		password_modify.setOnClickListener(this);
		hands_password.setOnClickListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to the default handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back://返回
			finish();
			
			break;
			
		case R.id.id_relativelayout_account_userinfo://用户信息
			AccountUserInfoActivity.gotoAccountUserInfoActivity(this);//跳转用户信息页面
			
			break;
			
		case R.id.id_imageview_account_switch://手势开关按钮
			// Turning the lock off is immediate and persisted. Turning it on needs a stored
			// pattern: without one the pattern-setting screen opens and lockerStatus stays
			// unchanged, so the switch still shows off; with one the status is saved as ISOPEN.
			if (lockerStatus == ISOPEN) {
				lockerStatus = ISCLOSE;
				((MainApplication) getApplication()).getApplicationSetting().setLockerStatus(this, ISCLOSE, user.getUserId());
			    img_hands_password.setBackgroundResource(R.drawable.btn_toggle_normal);
			} else {
				if (((MainApplication) getApplication()).getApplicationSetting().getLockerPswNum(activity, user.getUserId()).equals("")) {
					PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivityForResult(activity);
				} else {
					lockerStatus = ISOPEN;
					((MainApplication) getApplication()).getApplicationSetting().setLockerStatus(this, ISOPEN ,user.getUserId());
				    img_hands_password.setBackgroundResource(R.drawable.btn_toggle_selected);
				}
			}
			
			break;
			
		case R.id.id_relativelayout_account_login_password://修改密码
			AccountPassswordModifyActivity.gotoAccountPassswordModifyActivity(this);//跳转修改密码页面
			
			break;
			
		case R.id.id_relativelayout_account_hands_password://手势密码修改或新建
			// Uses the same empty-pattern test as initWidget: with no pattern the setup screen
			// opens, otherwise the unlock screen opens with the argument 1.
			if (ApplicationSharedPreferences.getLockerPasswordNum(this,userId).equals("")) {
				PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivityForResult(activity);//新建手势密码
			} else {
				PatternUnLockerActivity.gotoPatternUnLockerActivity(this, 1);//跳转手势密码页面
			}
			
			break;
			
		case R.id.id_button_signout://退出
			// Sign-out clears the saved password and the in-memory user, then drops session
			// cookies, stops the gesture-lock service and returns to MainActivity.
			ApplicationSharedPreferences.setLastLoginUserPassword("");
			mainApplication.setUser(null);
			
			/* 清除会话COOKIE */
			CookieSyncManager.createInstance(MainApplication.context);    
			// CookieSyncManager.getInstance works only after the createInstance call above, so the
			// two must stay in this order.
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();

			/* 关闭手势密码服务 */
			PatternUnLockerServer.stopPatternUnLockerServer(this);
			
			MainActivity.gotoMainActivity(this);
			
			finish();
			
			break;
		
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any event closes the waiting indicator; no event type has its own branch.
		this.waitClose();
		
		switch (e.getEventType()) {
		default:
		    break	;
		}
	}

	
	/**
	 * Starts the page with a plain explicit Intent that carries no extras or flags.
	 */
	public static void gotoAccountCenterActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AccountCenterActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference and unregistering keep EventsHandler and other classes
		// from reaching a destroyed activity.
		activity = null;

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics library can time the page's visible
		// session.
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
		
		// A null user means no one is logged in, so the page closes. Otherwise the gesture label
		// is refreshed, because a pattern may have been set or cleared while another screen was on
		// top.
		if (((MainApplication) getApplication()).getUser_2() == null) {
			/* 当前未登录则关闭页面 */
			finish();
		} else if(ApplicationSharedPreferences.getLockerPasswordNum(this,userId).equals("")) {
		    ((TextView)this.findViewById(R.id.id_textview_account_hands_password)).setText("设置手势密码");
		} else {
		    ((TextView)this.findViewById(R.id.id_textview_account_hands_password)).setText("修改手势密码");
		}
	}
}
