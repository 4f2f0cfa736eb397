/*
 * Collects a new password twice and checks it, then sends the reset request with the userId and
 * SMS code passed in by AccountFindPasswordOtpActivity. The checks run in a fixed order and stop
 * at the first failure, marking the field or fields at fault. The reply arrives as an event.
 * Success finishes each still-open screen of the recovery flow through its static handle and shows
 * a toast, while a failure shows a message in place. On creation the activity also finishes the
 * OTP screen if it is still alive, so that screen is not left beneath this one.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.event.PasswordResetFailEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码：设置新密码页面
 */
public class AccountFindPasswordSetPasswordActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/**
	 * Set in onCreate and cleared in onDestroy, the same handle pattern the other recovery screens
	 * use so finishFindPassActivitys can reach them.
	 */
	public static AccountFindPasswordSetPasswordActivity activity = null;

	public String pass1;
	public String pass2;
	public String mobileNo;
	/**
	 * SMS code from the previous screen, sent unchanged with the reset request since nothing
	 * before this point checked it.
	 */
	String otpCode;

	private AccountOpInterface accountOp;
	private String userId;

	EditText ed_pass1, ed_pass2;
	TextView b_finish, showerror;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_password_find_password_set);

		MainApplication app = (MainApplication) getApplication();
		app.addActivity(this);
		activity = this;

		// Only userId and otpCode are read here, and both go straight into resetUserPassword.
		userId = getIntent().getStringExtra("userId");
		otpCode = getIntent().getStringExtra("otpCode");

		AccountOpInterface accountHttpOp = new AccountHttpPostOp(this, this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountHttpOp, this);

		initWidget();
		regisiterClickEvent();

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);

		// The null check covers an OTP screen that has already finished itself after handing off.
		if(AccountFindPasswordOtpActivity.activity != null){
			Log.i("sino", "AccountFindPasswordOtpActivity.activity!=null");
			AccountFindPasswordOtpActivity.activity.finish();
		}else{
			Log.i("sino", "AccountFindPasswordOtpActivity.activity==null");
		}

	}

	/**
	 * 注册点击事件处理函数
	 */
	private void regisiterClickEvent(){
		findViewById(R.id.id_text_back).setOnClickListener(this);
		b_finish.setOnClickListener(this);
	}

	/**
	 * 初始化页面组件
	 */
	private void initWidget(){

		b_finish=(TextView)findViewById(R.id.id_button_reset_password);
		ed_pass1=(EditText)findViewById(R.id.id_edittext_set_password);
		ed_pass2=(EditText)findViewById(R.id.id_edittext_confirm_password);
		showerror=(TextView) findViewById(R.id.showerror);

	}

	public void onFocusChange(View arg0, boolean arg1) {

	}

	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

		return false;
	}

	/**
	 * 页面监听效果处理方法
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.id_text_back:
			// Back abandons the whole recovery flow, not just this screen.
			finishFindPassActivitys();
			break;

		case R.id.id_button_reset_password:
			// Error text and highlights are reset first so only the current failure is shown.
			ShowErrorUtil.hiddenView(showerror);
			ed_pass1.setBackgroundResource(R.drawable.ed_normal_bg);
			ed_pass2.setBackgroundResource(R.drawable.ed_normal_bg);

			pass1=ed_pass1.getText().toString();
			pass2=ed_pass2.getText().toString();


			// First check: the new password must be present; an empty field marks both fields.
			if(CheckInputUtil.isNull(pass1)) {
				ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
				ed_pass1.setBackgroundResource(R.drawable.ed_highline_bg);
				ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
				break;

			}else{
				// A badly formatted first password also marks both fields and stops before the
				// confirmation is looked at.
				if(!CheckInputUtil.isPassword(pass1)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					ed_pass1.setBackgroundResource(R.drawable.ed_highline_bg);
					ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;

				}
			}

			// The confirmation is checked only after the first password passes; an empty or
			// different confirmation marks just the second field.
			if(CheckInputUtil.isNull(pass2)) {
				ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
				ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
				break;

			}else{
				if(!CheckInputUtil.comparePassword(pass1, pass2)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_DIFFERENT);
					ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;

				}
			}

			// 重置密码
			showWait();
			// Reached only when all four checks pass; the wait is closed by whichever reply event
			// arrives.
			accountOp.resetUserPassword(userId, pass1, otpCode);
			break;

		default:

			break;

		}
	}

	/**
	 * 事件管理回调方法
	 */
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()){
		case ActionEvent.COMMON_FAIL_EVENT://失败回调消息
			waitClose();
			CommonFailEvent failevent = (CommonFailEvent)e;
			ShowErrorUtil.showMessage(this, showerror, failevent.getMessage());
			break;

			case ActionEvent.ERROR_EVENT:
				waitClose();
				ErrorEvent event = (ErrorEvent)e;
				// Code 1008 triggers a user-info check for the same userId; every other code, 2
				// included, goes to ErrorEvent.handlerErrorEvent.
				if(event.getErrorCode() == 1008){
					accountOp.checkUserInfoExists(userId);
				}else if(event.getErrorCode() == 2){
					ErrorEvent.handlerErrorEvent(this, event.getErrorCode(), event.getErrorMsg());
				}else{
					ErrorEvent.handlerErrorEvent(this, event.getErrorCode(), event.getErrorMsg());
				}
				break;

			case AccountEvent.CLIENT_EVENT_PASS_RESET_SUCCESS://密码修改成功
				waitClose();

				// The screens are finished before the toast is shown; finish only schedules
				// destruction, so this activity is still a usable context for the toast.
				finishFindPassActivitys();

				ToastUtil.toast(this, R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS);
				break;

		    case AccountEvent.CLIENT_EVENT_PASS_RESET_FAIL://密码重置失败

		    	waitClose();
			    PasswordResetFailEvent resetFailEvent=(PasswordResetFailEvent)e;
				ShowErrorUtil.showMessage(this, showerror, resetFailEvent.getMessage());
		    	break;

			default:
				break;
		}
	}

	/**
	 * Finishes each recovery screen whose static handle is still set, then this one; the null
	 * checks skip screens that have already cleared their handle.
	 */
	private void finishFindPassActivitys(){
		if(AccountFindPasswordMobileActivity.activity != null){
			AccountFindPasswordMobileActivity.activity.finish();
		}
		if(AccountFindPasswordFiveInfoActivity.activity != null){
			AccountFindPasswordFiveInfoActivity.activity.finish();
		}
		if(AccountFindPasswordOtpActivity.activity != null){
			AccountFindPasswordOtpActivity.activity.finish();
		}
		finish();
	}

	/**
	 * Extra keys here must match the keys onCreate reads, or the reset request goes out without
	 * its id or code.
	 */
	public static void  gotoActivity(Context context, String currCheckMobileNo, String userId, String otpCode){
		Intent intent =	new Intent();
		intent.setClass(context, AccountFindPasswordSetPasswordActivity.class);
		intent.putExtra("mobileNo", currCheckMobileNo);
		intent.putExtra("userId", userId);
		intent.putExtra("otpCode", otpCode);
		context.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the handle and the listener keeps a closed screen from receiving reset replies
		// or being finished again.
		activity = null;

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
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
	}



}
