/*
 * Shows the masked number an SMS code was sent to, runs a resend countdown and forwards the
 * entered code to the password-reset screen. CountDownServer ticks arrive as COUNT_DOWN_EVENT
 * through EventsHandler, and actionPerformed turns each tick into the resend button's label and
 * enabled state. The code is not checked here. It travels with the number and userId to
 * AccountFindPasswordSetPasswordActivity, which sends it in the reset request. The countdown is
 * stopped on Back, when a code is forwarded, and in onDestroy.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CountDownEvent;
import com.lorvirel.eb.common.event.CountDownServer;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.InfoHideUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.register.event.SendSmsCodeSuccessEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码重置验证码页面
 */
public class AccountFindPasswordOtpActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener {

	/**
	 * Static handle read by AccountFindPasswordSetPasswordActivity to finish this screen; cleared
	 * in onDestroy.
	 */
	public static AccountFindPasswordOtpActivity activity = null;

	RegisterOpInterface registerOp;

	private String userId;
	/**
	 * Number from the mobileNo extra; used for display, for resends and for the reset screen.
	 */
	private String currCheckMobileNo = null;
	/**
	 * Seconds left before a resend is allowed; overwritten by each countdown tick.
	 */
	private int resendTime = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_password_find_otp);

		MainApplication app = (MainApplication) getApplication();
		app.addActivity(this);

		activity = this;

		RegisterOpInterface registerHttpOp = new RegisterHttpPostOp(this);
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(registerHttpOp, this);


		currCheckMobileNo = getIntent().getStringExtra("mobileNo");
		userId = getIntent().getStringExtra("userId");

		TextView tv_mobile_no = (TextView)findViewById(R.id.id_textview_send_mobile_no);
		tv_mobile_no.setText(InfoHideUtil.mobileNoHide(currCheckMobileNo));

		regisiterClickEvent();

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);

		// Starts at 60 with the button disabled because the previous screen has just sent a code;
		// the button is labelled at once rather than waiting for the first tick.
		resendTime = 60;
		CountDownServer.startCountDownServer(this, resendTime);
		showReSendButton(resendTime);

		Log.i("sino","*********************************************************");
	}

	/**
	 * 注册点击事件处理函数
	 */
	private void regisiterClickEvent(){
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_button_check_otp).setOnClickListener(this);
		findViewById(R.id.id_button_reget_otp).setOnClickListener(this);
	}

	/**
	 * 显示重新发送验证码按钮
	 */
	private void showReSendButton(int time) {
		// Zero or below re-enables the button with the plain send label; a positive value such as
		// 42 shows "42秒后重新发送验证码" and keeps the button disabled.
		if(time <= 0){
			((TextView)findViewById(R.id.id_button_reget_otp)).setText("发送验证码");
			((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(true);
		}else{
			((TextView)findViewById(R.id.id_button_reget_otp)).setText(time + "秒后重新发送验证码");
			((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(false);
		}
	}

	private void showOtpCodeCheckFial(){
		showErrorInfoDialog("验证失败", "抱歉，未通过验证!");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.id_text_back:
			CountDownServer.stopCountDownServer(this);
				finish();
				break;
			case R.id.id_button_check_otp:
				EditText et = (EditText)findViewById(R.id.id_edittext_opt_code);
				String optCode = et.getText().toString();
				// Only emptiness is checked; any non-empty text is forwarded, and this screen then
				// finishes after stopping its timer.
				if(optCode.length() > 0){
					CountDownServer.stopCountDownServer(this);
					AccountFindPasswordSetPasswordActivity.gotoActivity(this, currCheckMobileNo, userId, optCode);
					finish();
				}else{
					ToastUtil.toast(this, "验证码不能为空");
				}
				break;
			case R.id.id_button_reget_otp:
				// The countdown restarts at once without waiting for the send result, so the
				// button is disabled again from 60.
				registerOp.sendSmsCode(currCheckMobileNo, "02");
				resendTime = 60;
				CountDownServer.startCountDownServer(this, resendTime);
				showReSendButton(resendTime);
				break;
		}


	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()){
		// Each tick carries the remaining seconds; reaching zero is what re-enables resend.
		case ActionEvent.COUNT_DOWN_EVENT://倒计时
			CountDownEvent event = (CountDownEvent)e;
				resendTime = event.getTime();
				showReSendButton(resendTime);
			break;
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
			// A successful resend needs nothing beyond closing the wait because the countdown is
			// already running.
			waitClose();
			SendSmsCodeSuccessEvent smsCodeSuccessEvent = (SendSmsCodeSuccessEvent)e;
			break;
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
			waitClose();
			showErrorInfoDialog("温馨提示", "抱歉，验证码获取失败!");
			break;

		}

	}

	public static void  gotoAccountFindPasswordOtpActivity(Context context){
		Intent intent =	new Intent();
		intent.setClass(context, AccountFindPasswordOtpActivity.class);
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
		Log.i("sino", "AccountFindPasswordOtpActivity onDestroy");

		// Stops the timer tied to this activity before removing the listener, so no ticks are
		// aimed at a destroyed screen.
		CountDownServer.stopCountDownServer(this);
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
		Log.i("sino", "AccountFindPasswordOtpActivity onStop");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
