/*
 * Shows the member-centre screen. With a user stored in MainApplication it shows the name, the
 * masked mobile number and a logout button; otherwise it shows a tip and a login button. Clicks
 * route through onClick to login, orders, policy query, account, feedback and a call-service
 * dialog, and orders and account require a signed-in user. Logout clears the stored password, the
 * user, the pattern-unlock service and the session cookies. initView re-reads the application user
 * on each onResume, so the screen reflects logins made elsewhere.
 */
package com.lorvirel.eb.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.AccountCenterActivity;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.more.feedback.activity.AdviceFeedBackActivity;
import com.lorvirel.eb.order.activity.OrderListQueryActivity;
import com.umeng.analytics.MobclickAgent;

public class MemberCenterActivity extends Activity implements View.OnClickListener {

	private TextView textViewSerivceNum;
	private TextView buttonLogout;
	private TextView buttonLogin;
	
	private TextView textViewUserName;
	private TextView textViewMobileNo;
	private TextView textViewTips;
	/**
	 * Set to this in initView and cleared in onDestroy. onClick and the dialog listener use it, so
	 * they rely on initView having run, which onCreate ensures.
	 */
	private Activity activity;
	private User user;
	/**
	 * The current user's policy query type, or 0 with no user. It is refreshed in onCreate and
	 * onResume and reset to 0 on logout.
	 */
	private int querySetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_member_center);
		((MainApplication)getApplication()).addActivity(this);
		// findView must fill the view fields before initView sets their text and visibility.
		findView();
		initView();
		registerListener();
		
		// The cached user drives the policy branch, while the order and account branches re-read
		// the application user.
		user = ((MainApplication)getApplication()).getUser_2();
		if(user!=null){
			querySetting=((MainApplication)getApplication()).getApplicationSetting().getpolicyQueryType(this, user.getUserId());
		}else{
			querySetting=0;
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}



	@Override
	protected void onPause() {
		super.onPause();
		Log.i("sino", "onPause");
		// Paired with onPageStart in onResume, so the analytics page time covers only the visible
		// period.
		MobclickAgent.onPageEnd("MemberCenterScreen"); 
		MobclickAgent.onPause(this);
	}



	@Override
	protected void onStop() {
		super.onStop();
		Log.i("sino", "onStop");
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Runs again because the login state may have changed while another screen was on top.
		initView();
		user=((MainApplication)getApplication()).getUser_2();
		if(user!=null){
			querySetting=((MainApplication)getApplication()).getApplicationSetting().getpolicyQueryType(this, user.getUserId());
		}else{
			querySetting=0;
		}
		 MobclickAgent.onPageStart("MemberCenterScreen"); 
		MobclickAgent.onResume(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			activity.finish();
			break;
		case R.id.id_linearlayout_main_member_center_service:
			showCallingDialog();
			break;
		case R.id.id_linearlayout_main_member_center_question:
			AdviceFeedBackActivity.gotoAdviceFeedBackActivity(this);
			break;
		case R.id.id_textview_main_menber_center_login:
			Login2Activity.gotoLogin2Activity(this);
			break;
		case R.id.id_linearlayout_main_member_center_order:
			// A state of 0 counts as not signed in. The toast says the user is not logged in, the
			// login screen opens, and this activity finishes so back does not return here.
			if(User.getUserInfoState(((MainApplication)activity.getApplication()).getUser_2()) == 0){
				Toast.makeText(this, "用户未登录", Toast.LENGTH_LONG).show();
				Login2Activity.gotoLoginActivity(this);
				activity.finish();
				return;
			}
			OrderListQueryActivity.gotoOrderListQueryActivity(this);
			break;
		case R.id.id_linearlayout_main_member_center_policy:
			ServerUrlList serverUrlList = ServerUrlList.getIntance();
			if(user!=null){
				// The policy page opens only after the server URL list has finished updating;
				// before that, only a wait toast appears. The URL passed on is the policy query
				// URL combined by getUrlReplaceParam with the user's id and login sign.
				if(serverUrlList.isServerUrlUpdateFinish()){
					String loginId = user.getUserId();
					String loginSign = user.getLoginSign();
					String strUrl = serverUrlList.getPolicyQueryUrl();
					String ssoUrl = ServerUrlList.getUrlReplaceParam(strUrl, loginId, loginSign);
					ModuleUrlActivity.gotoModuleUrlActivity(this, ssoUrl, 0);
				}else{
					Toast.makeText(this, "请稍候。。。", Toast.LENGTH_SHORT).show();
				}
			}else{
				// With no cached user the login screen opens, but unlike the order and account
				// branches this activity stays open.
				Login2Activity.gotoLoginActivity(this);
			}
			
			
			break;

		case R.id.id_linearlayout_main_member_center_account:

			
			if(User.getUserInfoState(((MainApplication)activity.getApplication()).getUser_2()) == 0){
				Toast.makeText(this, "用户未登录", Toast.LENGTH_LONG).show();
				Login2Activity.gotoLoginActivity(this);
				activity.finish();
				return;
			}
			AccountCenterActivity.gotoAccountCenterActivity(this);		
			break;
		case R.id.id_textview_main_menber_center_logout:
			// Logout empties the stored password, drops the application and cached user, resets
			// querySetting, stops the pattern-unlock server, removes session cookies, and finally
			// redraws through initView.
			ApplicationSharedPreferences.setLastLoginUserPassword("");
			((MainApplication)activity.getApplication()).setUser(null);
			user = null;
			querySetting = 0;
			
			PatternUnLockerServer.stopPatternUnLockerServer(this);
			
			// createInstance must precede CookieSyncManager.getInstance, which otherwise throws.
			CookieSyncManager .createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			initView();
			break;
		default:
			break;
		}
	}
	
	private void registerListener(){
		findViewById(R.id.id_textview_main_menber_center_logout).setOnClickListener(this);
		findViewById(R.id.id_textview_main_menber_center_login).setOnClickListener(this);
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_main_member_center_order).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_main_member_center_policy).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_main_member_center_account).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_main_member_center_service).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_main_member_center_question).setOnClickListener(this);
	}
	


	private void findView(){
		textViewSerivceNum = (TextView) findViewById(R.id.id_textview_main_menber_center_service_num);
		buttonLogout = (TextView) findViewById(R.id.id_textview_main_menber_center_logout);
		textViewUserName = (TextView) findViewById(R.id.id_textview_main_menber_center_username);
		textViewMobileNo = (TextView) findViewById(R.id.id_textview_main_menber_center_usermobile);
		textViewTips = (TextView) findViewById(R.id.id_textview_main_menber_center_tips);
		buttonLogin = (TextView) findViewById(R.id.id_textview_main_menber_center_login);
	}
	
	private void initView(){
		activity = this;
		// Both branches set the visibility of the mobile, tips, login and logout views, and the
		// name view is hidden in the logged-out case or whenever the name is empty. A switch in
		// either direction therefore leaves none of them showing stale state.
		if(((MainApplication)activity.getApplication()).getUser_2() != null){
			// A null or empty client name hides the name line instead of showing a blank one.
			if(((MainApplication)activity.getApplication()).getUser_2().getClientName() != null
					&& !((MainApplication)activity.getApplication()).getUser_2().getClientName().equals("")){
				LorviRelLog.logInfo("name = " + ((MainApplication)activity.getApplication()).getUser_2().getClientName());
				textViewUserName.setText(((MainApplication)activity.getApplication()).getUser_2().getClientName());
				textViewUserName.setVisibility(View.VISIBLE);
			}else{
				textViewUserName.setText("");
				textViewUserName.setVisibility(View.GONE);
			}
			// The mobile number is shown only after passing through EncryptUtil.encryptMobile.
			textViewMobileNo.setText(EncryptUtil.encryptMobile(((MainApplication)activity.getApplication()).getUser_2().getMobileNo()));
			textViewMobileNo.setVisibility(View.VISIBLE);
			textViewTips.setVisibility(View.GONE);
			buttonLogin.setVisibility(View.GONE);
			buttonLogout.setVisibility(View.VISIBLE);
		}else{
			textViewUserName.setVisibility(View.GONE);
			textViewMobileNo.setVisibility(View.GONE);
			buttonLogout.setVisibility(View.GONE);
			textViewTips.setVisibility(View.VISIBLE);
			buttonLogin.setVisibility(View.VISIBLE);
		}
		
	}
	
		/**
		 * The dialog is shown before its content view is set, because an AlertDialog installs its
		 * own layout when first shown and would replace an earlier one. The buttons are then found
		 * in its window.
		 */
		private void showCallingDialog(){
			
			AlertDialog myDialog = new AlertDialog.Builder(this).create();  
			Window view = myDialog.getWindow();
			myDialog.show();  
			myDialog.setContentView(R.layout.popup_calling_for_service); 
			TextView button_ok = (TextView)view.findViewById(R.id.id_button_ok);
			TextView button_cancle = (TextView)view.findViewById(R.id.id_button_cannel);
			class PopupClickListener implements View.OnClickListener{
				AlertDialog popupWindow;
				public PopupClickListener(AlertDialog popupWindow){
					this.popupWindow = popupWindow;
				}
				@Override
				public void onClick(View v) {
					switch(v.getId()){
					case R.id.id_button_ok:
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" +textViewSerivceNum.getText()));
						activity.startActivity(intent);
						// falls through to dismiss the dialog
					case R.id.id_button_cannel:
						if(popupWindow != null){
							popupWindow.dismiss();
						}
						// Clearing the reference makes any later click skip the dismiss.
						popupWindow = null;
						break;
					}
				}
			}
			PopupClickListener clicklistener = new PopupClickListener(myDialog);
			button_ok.setOnClickListener(clicklistener);
			button_cancle.setOnClickListener(clicklistener);
		}


	/**
	 * Starts this screen with an explicit intent and no extras.
	 */
	public static void gotoMemberCenterActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MemberCenterActivity.class);
		context.startActivity(intent);
	}
}
