/*
 * Verifies by SMS code the phone number attached to a policy before opening the return-visit
 * screen. initData fills the labels from the PolicyDetail extra and takes the mobile number from
 * it. A code request goes through registerOp, and its success event starts a 60-second countdown
 * and allows submitting. A background TimerTask decrements timerNum and signals a main-thread
 * Handler that updates the button, closing the submit window when the count reaches zero. A
 * confirmed code opens CallbackActivity1 with the policy and finishes this screen.
 */
package com.lorvirel.app.main.service.view.callback.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.event.CheckCodeEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.event.SendSmsCodeFailEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;
import com.lorvirel.app.main.service.entiry.PolicyDetail;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 回访短信验证
 */
public class VisterMsgActivity extends BaseActivity{

	private TextView tv_getOpt;
	private EditText et_sms_code;
	private TextView tv_visted_policy_no;
	private TextView tv_visted_policy_insured;
	private TextView tv_visted_policy_phone;
	private TextView tv_submit;
	
	private PolicyDetail  vistedPolicy;
	private RegisterOpInterface registerOp;
	private String mobile;
	/**
	 * Submission is allowed only between a successful code send and the end of the countdown.
	 */
	private boolean isCanSubmit;
	/**
	 * The Handler is created with the activity, so handleMessage runs on the main thread even
	 * though the timer ticks on its own thread.
	 */
	private TimerTaskAccDueHandler timerTaskHandler = new TimerTaskAccDueHandler();
    /**
     * Seconds left in the countdown; it is shared by the timer thread, which decrements it, and
     * the handler, which reads it.
     */
    private int timerNum = 60;
	Timer timer60S;
	private TimerTask60S timerTask60S;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_vister_msg;
	}

	@Override
	public void initViews() {
		tv_getOpt = (TextView) findViewById(R.id.tv_getOpt);
		et_sms_code = (EditText) findViewById(R.id.et_sms_code);
		tv_visted_policy_no = (TextView) findViewById(R.id.tv_visted_policy_no);
		tv_visted_policy_insured = (TextView) findViewById(R.id.tv_visted_policy_insured);
		tv_visted_policy_phone = (TextView) findViewById(R.id.tv_visted_policy_phone);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		isCanSubmit = false;
		
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_getOpt.setOnClickListener(this);
		// The key "policys" matches the one written by gotoVisterMsgActivity.
		vistedPolicy = (PolicyDetail) getIntent().getExtras().getSerializable("policys");
		et_sms_code.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				// The submit button looks active only when a code has been sent and exactly six
				// characters are entered.
				if(isCanSubmit && arg0.length() == 6){
					tv_submit.setBackgroundResource(R.drawable.shape_edit_background_white2);
					tv_submit.setTextColor(getResources().getColor(R.color.white));
				}else{
					tv_submit.setBackgroundResource(R.drawable.shape_edit_background_white3);
					tv_submit.setTextColor(getResources().getColor(R.color.A666666));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.tv_getOpt://验证码获取
			// mobile is set in initData only when the policy supplies it; otherwise tapping does
			// nothing.
			if(!TextUtilsAll.isEmpty(mobile)){
				this.showWait();
				registerOp.sendSmsCodeV8(mobile, "73", "06");
			}
			break;
		case R.id.tv_submit://提交
			if(!isCanSubmit){	//验证码获取过后才能提交，否则什么也不做
				return ;
			}
			String msgPin = et_sms_code.getText().toString();
			if(msgPin != null && msgPin.length() > 0){
				this.showWait();
				registerOp.checkCodeV8(mobile, msgPin);
			}else{
				ToastUtil.toast(this,"验证码不能为空");
			}
			break;
	
		default:
			break;
		}
	}

	@Override
	public void initData() {
		// Without a policy, the labels and mobile stay unset, so code requests are ignored.
		if(vistedPolicy == null){
			ToastUtil.toast("vistedPolicy is null");
			return;
		}
		if(!TextUtilsAll.isEmpty(vistedPolicy.getPolicyNo())){
			String policyNo = vistedPolicy.getPolicyNo();
			if(vistedPolicy.getIsCanVisit() != null && "Y".equals(vistedPolicy.getIsCanVisit()) && !TextUtilsAll.isEmpty(policyNo)){
				// Shown policy numbers keep all but the last six characters, then five asterisks,
				// then the final character; for example "ABC1234567890" becomes "ABC1234*****0".
				policyNo = policyNo.substring(0,policyNo.length() - 6) + "*****"+policyNo.substring(policyNo.length() - 1,policyNo.length());
				tv_visted_policy_no.setText("保    单    号    " + policyNo);
			}else{
				tv_visted_policy_no.setText("保    单    号    " + policyNo);
			}
		}else{
			ToastUtil.toast("policyNo is null");
		}
		if(!TextUtilsAll.isEmpty(vistedPolicy.getRelationship())){
			tv_visted_policy_phone.setText("手    机    号    " + vistedPolicy.getRelationship());
			// The same value shown as the phone number is used as the SMS target.
			mobile = vistedPolicy.getRelationship();
		}else{
			ToastUtil.toast("mobile is null");
		}
		if(!TextUtilsAll.isEmpty(vistedPolicy.getInsuranceDateTo())){
			tv_visted_policy_insured.setText("投    保    人    " + vistedPolicy.getInsuranceDateTo());
		}else{
			ToastUtil.toast("appName is null");
		}
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
		// registerOp is created here, so any tap that sends a request relies on this having run.
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String errorMsg = null;
		switch (event.getEventType()) {
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS://获取验证码完成
			this.waitClose();
			errorMsg = "短信已发送至您的手机号：" + mobile;
			ToastUtil.toast(errorMsg);
			// The countdown starts before submitting is enabled; both happen only on a successful
			// send.
			start60Timer();
			isCanSubmit = true;
			break;
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL://获取验证码失败
			this.waitClose();
			SendSmsCodeFailEvent msgCodeV8FailEvent = (SendSmsCodeFailEvent)event;
			errorMsg = msgCodeV8FailEvent.getMessage();
			ToastUtil.toast(errorMsg);
			break;
			
		case RegisterEvent.REG_CHECK_CODE://比对是否短信回传成功
			this.waitClose();
			CheckCodeEvent checkCodeEvent = (CheckCodeEvent)event;
			// A missing response closes the wait indicator but shows nothing.
			if(checkCodeEvent == null || checkCodeEvent.rspinfo == null){
				return ;
			}
			if("Y".equals(checkCodeEvent.rspinfo.flag)){
				// Only flag "Y" leaves this screen; any other flag shows the server message and
				// keeps the entered code.
				CallbackActivity1.gotoCallbackActivity(this,vistedPolicy);
				finish();
			}else{
				ToastUtil.toast(checkCodeEvent.rspinfo.message);
			}
			break;
		}
	}
	
	public static void gotoVisterMsgActivity(Context context,PolicyDetail policy){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("policys", policy);
		intent.putExtras(bundle);
		intent.setClass(context, VisterMsgActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the task and the timer here stops further ticks from posting to the handler
		// after the screen is gone.
		if(timerTask60S != null){
			timerTask60S.cancel();
		}
		timerTask60S = null;
		if(timer60S != null){
			timer60S.cancel();
			timer60S.purge();
		}
		timer60S = null;
		EventsHandler.getIntance().removeListener(this);
		super.onDestroy();
	}
	/**
	 * 60秒结束定时器
	 */
    private void stop60Timer(){
        if(timer60S != null){
        	timer60S.cancel();
        	timer60S.purge();
        	timer60S = null;
        }
        if(timerTask60S != null){
        	timerTask60S.cancel();
        	timerTask60S = null;
        }
        // Resetting the count means the next start always begins from 60.
        timerNum = 60;
    }
	/**
	 * 60秒开始定时器
	 */
    private void start60Timer(){
    	// Stopping first ensures that a repeated send never leaves two timers decrementing the
    	// same counter.
    	stop60Timer();
		timerNum = 60;
		tv_getOpt.setEnabled(false);
		tv_getOpt.setText(timerNum+"s");
		timer60S = new Timer();
		timerTask60S = new TimerTask60S();
		// The first tick comes after one second, so the label goes 60s, 59s … and the window
		// closes on the sixtieth tick.
		timer60S.schedule(timerTask60S, 1000, 1000);
	}

    /**
     * 60秒定时器
     *
     */
	class TimerTask60S extends TimerTask{
		@Override
		public void run() {
			// This runs on the timer thread, so the UI update is posted to the handler rather than
			// done here.
			timerNum--;
			timerTaskHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * 60秒定时器handler
	 *
	 */
	@SuppressLint("HandlerLeak")
	class TimerTaskAccDueHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// At zero the timer is cleared, submitting is blocked again, and the button is
			// re-enabled so a new code can be requested.
			if(timerNum <= 0){//60秒后
				stop60Timer();
				isCanSubmit = false;
				tv_getOpt.setEnabled(true);
				tv_getOpt.setText("获取验证码");
			}else{
				tv_getOpt.setEnabled(false);
				tv_getOpt.setText(timerNum+"s");
			}
		}
	}
}
