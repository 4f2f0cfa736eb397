/*
 * Checks the user's mobile number with a one-time code before opening the policy screen. onCreate
 * requests a code for the stored number and starts a 60-second countdown. actionPerformed keeps
 * the code from the request's result and updates the resend button on each countdown tick. The
 * check button compares the entered text with the kept code; on a match it stops the countdown and
 * opens PolicyActivity. Resend clears the kept code, requests a new one and restarts the
 * countdown.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CountDownEvent;
import com.lorvirel.eb.common.event.CountDownServer;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.InfoHideUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.event.PolicyOnloadGetOtpEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

public class PolicyOnloadMobileCheckActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener{
	
	public static PolicyOnloadMobileCheckActivity activity = null;
	
	private User user;
	private PolicyOpInterface policyOp;
	
	/**
	 * Set from the get-code result event; cleared on back and on resend.
	 */
	private String currCheckMobileNo = null;
	/**
	 * Code from the latest request. It is null until the result arrives, so a check made before
	 * then fails.
	 */
	private String currGetOtpCode = null;
	
	/**
	 * Seconds left before a resend is allowed, updated from countdown events.
	 */
	private int resendTime = 60;
	
	@Override
public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // 启动没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置window没有title 
        
        ((MainApplication)getApplication()).addActivity(this);
        activity = this;
        
        user = ((MainApplication)getApplication()).getUser_2();
        
        EventsHandler.getIntance().registerListener(this);
        
        policyOp = (PolicyOpInterface) LocalProxy.newInstance(new PolicyHttpPostOp(this), this);
        
        sendOtpToMobile();
        
        // Sets the layout; showReSendButton and the click bindings need its views.
        showMobileCheckActivity();
        
        resendTime = 60;
        // actionPerformed handles this countdown's COUNT_DOWN_EVENT ticks.
        CountDownServer.startCountDownServer(this, resendTime);
	}
	
	private void regisiterClickEvent(){
		findViewById(R.id.id_button_check_otp).setOnClickListener(this);
		findViewById(R.id.id_button_reget_otp).setOnClickListener(this);
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}
	
	public static void gotoPolicyOnloadMobileCheckActivity(Context context){
		 Intent intent = new Intent();
		 intent.setClass(context,PolicyOnloadMobileCheckActivity.class);
		 context.startActivity(intent);
	}
	
	private void sendOtpToMobile(){
		policyOp.policyOnloadGetOtp(user.getMobileNo());
	}
	
	private void showMobileCheckActivity(){
		this.setContentView(R.layout.activity_policy_onload_mobile_check);
		TextView tv_send_mobile_no = (TextView)findViewById(R.id.id_textview_send_mobile_no);
		// Shows the number masked by InfoHideUtil, not in full.
		tv_send_mobile_no.setText(InfoHideUtil.mobileNoHide(user.getMobileNo()));
		showReSendButton(this.resendTime);
		regisiterClickEvent();
	}
	
	/**
	 * At zero or below, the button is enabled and reads as a send button. Above zero it is
	 * disabled and shows the countdown. For example, 45 shows "45秒后重新发送验证码".
	 */
	private void showReSendButton(int time){
		if(time <=0){
			((TextView)findViewById(R.id.id_button_reget_otp)).setText("发送验证码");
			((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(true);
		}else{
			((TextView)findViewById(R.id.id_button_reget_otp)).setText(time+"秒后重新发送验证码");
			((TextView)findViewById(R.id.id_button_reget_otp)).setEnabled(false);
		}
	}
	
	/**
	 * Plain string equality with no trimming. It is false until a code has been received.
	 */
	private boolean checkOtpCodeIsSuccess(){
		EditText et = (EditText)findViewById(R.id.id_edittext_opt_code);
		String otpCode = et.getText().toString();
		
		if(this.currGetOtpCode != null && otpCode != null){
			if(this.currGetOtpCode.equals(otpCode)){
				return true;
			}
		}
		return false;
	}
	
	private void showOtpCodeCheckFial(){
		this.showErrorInfoDialog("验证失败","抱歉，未通过验证!");
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case PolicyEvent.CLIENT_EVENT_POLICY_ONLOAD_GET_OTP_FINISH:	// 获取验证码返回
			PolicyOnloadGetOtpEvent pogEvent = (PolicyOnloadGetOtpEvent)event;
			this.currCheckMobileNo = pogEvent.getMobileNo();
			this.currGetOtpCode = pogEvent.getOtpCode();
			break;
		case ActionEvent.COUNT_DOWN_EVENT:	// 重发倒计时
			this.resendTime = ((CountDownEvent)event).getTime();
			this.showReSendButton(this.resendTime);
			break;
		case ActionEvent.ERROR_EVENT:	// 请求出错
			waitClose();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_button_check_otp:
			if(this.checkOtpCodeIsSuccess()){
				CountDownServer.stopCountDownServer(this);
				PolicyActivity.gotoPolicyActivity(this);
				this.finish();
			}else{
				showOtpCodeCheckFial();
			}
			break;
		case R.id.id_text_back:
			CountDownServer.stopCountDownServer(this);
			this.finish();
			this.currCheckMobileNo = null;
			this.currGetOtpCode = null;
			break;
		case R.id.id_button_reget_otp:
			// Clearing the old code first means a check made before the new code arrives fails
			// rather than matching the old code.
			this.currCheckMobileNo = null;
			this.currGetOtpCode = null;
			this.sendOtpToMobile();
			this.resendTime = 60;
			CountDownServer.startCountDownServer(this, this.resendTime);
			this.showReSendButton(this.resendTime);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 注销事件
		EventsHandler.getIntance().removeListener(this);
		// Stops the countdown on every exit path. The static handle is cleared only if it still
		// points to this instance.
		CountDownServer.stopCountDownServer(this);
		if(activity == this){
			activity = null;
		}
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
	protected void onStart() {
		super.onStart();
		
		if(PolicyOnloadPreActivity.activity != null){
			PolicyOnloadPreActivity.activity.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
