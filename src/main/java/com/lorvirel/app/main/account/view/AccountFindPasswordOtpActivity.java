/*
 * Verifies the SMS code sent to the number passed in the intent, with a 60-second resend
 * countdown. initViews reads the mobileNo and userId extras, shows the masked number and starts
 * CountDownServer, whose COUNT_DOWN_EVENT ticks update both buttons through showReSendButton. The
 * check button sends the code with the number and userId. A REG_CHECK_SMS_CODE_FINISH with error 0
 * and flag "Y" stops the countdown and moves to the set-password screen with the same number and
 * userId. The countdown is also stopped on back and in onDestroy.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CountDownEvent;
import com.lorvirel.app.common.event.CountDownServer;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.InfoHideUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.event.CheckSmsCodeFinshEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeSuccessEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;

public class AccountFindPasswordOtpActivity extends BaseActivity {

	/**
	 * Read from the "mobileNo" extra; it is null when the screen is opened through
	 * gotoAccountFindPasswordOtpActivity.
	 */
	private String currCheckMobileNo = null;
	private String userId;
	
	/**
	 * Overwritten by each countdown tick with the seconds remaining.
	 */
	private int resendTime = 60;// 验证码可以再次发送的秒数
	
	RegisterOpInterface registerOp;

	public static AccountFindPasswordOtpActivity activity;
	@Override
	public void initViews() {
		activity =this;
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
		
		currCheckMobileNo = getIntent().getStringExtra("mobileNo");
		userId = getIntent().getStringExtra("userId");
		
		((TextView)findViewById(R.id.id_textview_send_mobile_no)).setText(InfoHideUtil.mobileNoHide(currCheckMobileNo));
		
		resendTime = 60;
		// showReSendButton runs right away so the buttons are correct before the first tick
		// arrives.
		CountDownServer.startCountDownServer(this, resendTime);// 开始倒计时
		showReSendButton(resendTime);
	}
	
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_account_password_find_otp;
	}

	@Override
	public void viewOnClick(View v) {
		switch(v.getId()){
		case R.id.id_linearlayout_title_left:
		{
			CountDownServer.stopCountDownServer(this);
			finish();
			break;
		}
		case R.id.id_button_reget_otp:
		{
			// The countdown restarts at 60 immediately, without waiting for the send result, which
			// arrives later as an event.
			registerOp.sendSmsCode(currCheckMobileNo,"02");
			resendTime = 60;
			CountDownServer.startCountDownServer(this, resendTime);// 开始倒计时
			showReSendButton(resendTime);
			break;
		}
		case R.id.id_button_check_otp:
		{
			
			String smsCode = ((EditText)findViewById(R.id.id_edittext_opt_code)).getText().toString();
			// An empty code is rejected locally; the wait indicator is shown only once a request
			// is actually sent.
			if(smsCode.length()>0){
				registerOp.checkSmsCode(currCheckMobileNo,smsCode,userId);
				showWait();
			}else{
				ToastUtil.toast(this, "验证码不能为空");
			}
			break;
		}
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_button_check_otp).setOnClickListener(this);
		findViewById(R.id.id_button_reget_otp).setOnClickListener(this);
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	private void showReSendButton(int second) {
		// At 0 or below, resend is enabled and check is disabled, so after the timer runs out a
		// new code must be requested. At 42, for example, the label reads "42秒后重新发送验证码", resend is
		// disabled and check is enabled.
		if(second<=0) {
			((TextView)findViewById(R.id.id_button_reget_otp)).setText("发送验证码");
			((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(true);
			((TextView)findViewById(R.id.id_button_check_otp)).setEnabled(false);
		} else {
			((TextView)findViewById(R.id.id_button_reget_otp)).setText(""+second+"秒后重新发送验证码");
			((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(false);
			((TextView)findViewById(R.id.id_button_check_otp)).setEnabled(true);
		}
	}
	
	private void showOtpCodeCheckFial() {
		
			// Shows a fixed failure dialog without the server's message.
			showErrorInfoDialog("验证失败","抱歉，未通过验证!");
		
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		switch(event.getEventType()){
		case ActionEvent.ERROR_EVENT:
		{
			waitClose();
			break;
		}
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:{
			// A resend success only closes the wait indicator; the countdown was already restarted
			// on click.
			waitClose();
			SendSmsCodeSuccessEvent e = (SendSmsCodeSuccessEvent)event;
			break;
		}
		// 获取验证码失败
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL:{
			waitClose();
			showErrorInfoDialog("温馨提示","抱歉，验证码获取失败!");
			break;
		}
		case RegisterEvent.REG_CHECK_SMS_CODE_FINISH:{
			
			waitClose();
			CheckSmsCodeFinshEvent e = (CheckSmsCodeFinshEvent)event;
			// A nonzero error is reported as a network problem. With error 0, a flag other than
			// "Y" shows the server's message.
			if(e.error==0){
				if("Y".equals(e.flag)){
					CountDownServer.stopCountDownServer(this);
					AccountFindPasswordSetPasswordActivity.gotoActivity(this,currCheckMobileNo,userId);
					finish();
				
				}else{
					showErrorInfoDialog("温馨提示", e.message);
				}
			}else{
				ToastUtil.toast("对不起，您的网络不稳，请稍后再试！");
			}
			
			break;
		}
		case ActionEvent.COUNT_DOWN_EVENT:
		{
			// Each tick both stores the time and redraws the buttons, so the label follows the
			// countdown.
			CountDownEvent e = (CountDownEvent)event;
			resendTime = e.getTime();
			showReSendButton(resendTime);
			break;
		}
		}
	}
	
	// 跳转
	public static void gotoAccountFindPasswordOtpActivity(Context context){
		// Passes no extras, so the number and userId read in initViews are null.
		Intent it = new Intent();
		it.setClass(context, AccountFindPasswordOtpActivity.class);
		context.startActivity(it);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        this.activity = null;
        // Stopping the countdown here keeps its ticks from reaching a destroyed screen.
        CountDownServer.stopCountDownServer(this);
        EventsHandler.getIntance().removeListener(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
