/*
 * Second registration step: shows the masked mobile number passed in by the previous screen, lets
 * the user type the SMS code, and forwards a well-formed code to the password screen. On creation
 * it starts two timers: a 60-second countdown on the resend button and a 30-second delay that
 * reveals the voice-code entry. Resend and voice-code requests go through a proxied register
 * operation, and their outcomes are handled in actionPerformed as events from the shared
 * EventsHandler. onDestroy cancels both timers and unregisters the listener.
 */
package com.lorvirel.eb.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.TextWatcherImpl;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.register.event.SendSmsCodeFailEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterOtpActivity extends WaitingActivity implements ActionEventListener,View.OnClickListener,TextView.OnEditorActionListener,View.OnFocusChangeListener{
	TextView b_vcode, b_submit;
	EditText ed_valcode;
	TextView ed_mobileNo;
	private ImageView reg_back;
	public String reg_vlcode;
	String mobileNo;
	/**
	 * Kept as fields so the text watcher and onDestroy can cancel them; valtimer60s also lets a
	 * restarted countdown cancel the previous one.
	 */
	Timer valtimer30s;
	Timer valtimer60s;
	long preTime=0;
	private RegisterOpInterface registerOp;	
	private TextView showerror;
	/**
	 * Checked at submit time, and reset to false each time a new SMS code is sent successfully.
	 */
	boolean isValcodeUsed = false;
	/**
	 * Remaining countdown seconds, changed on the 60-second timer's thread and reset to 60
	 * whenever the countdown starts or ends.
	 */
	int seconds = 60;
	private TextView b_vcode_avaliable;
	/**
	 * Static handle so the password screen can finish this one; it is set in onCreate and cleared
	 * in onDestroy.
	 */
	public static RegisterOtpActivity activity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_otp);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;
		// LocalProxy wraps the op with this activity; request results are not returned here but
		// arrive in actionPerformed.
		RegisterOpInterface tmp = new RegisterHttpPostOp(this);
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(
				tmp, this);
		initWidget();
		// Must run after initWidget, because it writes to ed_mobileNo and starts timers that
		// update b_vcode.
		showRegisterActivity();
		regisiterClickEvent();
		// Registers for the events handled in actionPerformed; onDestroy removes the listener
		// again.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
	}

	private void initWidget() {

		b_vcode = (TextView) findViewById(R.id.id_button_reget_otp);
		b_submit = (TextView) findViewById(R.id.id_button_check_otp);
		reg_back = (ImageView) findViewById(R.id.id_text_back);
		ed_valcode = (EditText) findViewById(R.id.id_edittext_opt_code);		
		ed_mobileNo = (TextView) findViewById(R.id.id_textview_send_mobile_no);
		showerror = (TextView) findViewById(R.id.showerror);
		// Submit stays disabled until the text watcher sees a well-formed code.
		b_submit.setEnabled(false);
		// INVISIBLE keeps the row's layout space; the 30-second timer later makes it visible.
		findViewById(R.id.id_linearlayout_call_code).setVisibility(View.INVISIBLE);
		
		Spanned text = Html.fromHtml("<u>获取语音验证码</u>");
		((TextView) findViewById(R.id.id_textview_call_code_send)).setText(text);
		
	}

	private void regisiterClickEvent() {
		b_submit.setOnClickListener(this);
		b_vcode.setOnClickListener(this);
		reg_back.setOnClickListener(this);
		findViewById(R.id.id_textview_call_code_send).setOnClickListener(this);		
		ed_valcode.addTextChangedListener(new TextWatcherImpl() {
			// On each edit, the highlight is cleared once the text is empty or a valid code, and
			// submit follows changeButtonClickable.
			public void afterTextChanged(Editable s) {
				String otpCode = s.toString();
				if (CheckInputUtil.isNull(otpCode)
						|| CheckInputUtil.isValcode(otpCode)) {
					ed_valcode.setBackgroundResource(R.drawable.ed_normal_bg);
				}
				changeButtonClickable();
				// Typing before 30 seconds cancels the timer, so this timer never shows the
				// voice-code row; purge drops the cancelled task from the queue.
				if (valtimer30s != null) {
					valtimer30s.cancel();
					valtimer30s.purge();
				}

			}
		});
	}

	private void changeButtonClickable() {
		String otpCode = ed_valcode.getText().toString();
		if (CheckInputUtil.isValcode(otpCode)) {
			b_submit.setEnabled(true);
		} else {
			b_submit.setEnabled(false);
		}
	}

	private void showRegisterActivity() {
		// 获得上一个界面传入的值
		mobileNo = getIntent().getStringExtra("mobileNo");
		ed_mobileNo.setText(mobileNo);
		preTime = new Date().getTime();
		// Only the displayed text is masked; the raw number stays in mobileNo for every request.
		ed_mobileNo.setText(EncryptUtil.encryptMobile(mobileNo));
		OneMinuteTimer();
		ThreeMinuteTimer();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_button_check_otp:
			ShowErrorUtil.hiddenView(showerror);
			reg_vlcode = ed_valcode.getText().toString();
			// The format is checked again here, and only a valid, unused code moves on to the
			// password screen together with the number.
			if (!CheckInputUtil.isValcode(reg_vlcode)) {
				ShowErrorUtil.showMessage(this, showerror,
						R.string.STR_REGISTER_VALCODE_FORMAT_ERROR);
			} else if (isValcodeUsed) {
				ShowErrorUtil.showMessage(this, showerror,
						R.string.STR_REGISTER_OTPCODE_USED);
			} else {
				// 跳转到密码设置
				RegisterPasswordSetActivity.gotoActivity(this,
						mobileNo, reg_vlcode);
			}
			break;
		case R.id.id_button_reget_otp:
			// Disabled at once to block repeat taps; a failure event re-enables it, and a success
			// restarts the countdown.
			b_vcode.setEnabled(false);
			ShowErrorUtil.hiddenView(showerror);

			showWait();
			registerOp.sendSmsCode(mobileNo,"01");
			break;
			
		case R.id.id_textview_call_code_send:
			showWait();
			registerOp.sendCallCode(mobileNo);
			break;

		default:
			break;
		}
	}

	// 每秒刷新重新获取按钮的倒计时，60秒后恢复可点击
	private void OneMinuteTimer() {
		// Timer tasks run off the UI thread, so each tick hands its text to this handler; what 1
		// restores the resend text and enables the button, any other value shows the remaining
		// seconds.
		final Handler valHandler = new Handler() {
			public void handleMessage(Message msg) {
				String valtext = (String) msg.obj;
				if (msg.what == 1) {
					b_vcode.setEnabled(true);
					b_vcode.setText(valtext);
				} else {
					b_vcode.setText("重新获取" + "(" + valtext + ")");
				}
				super.handleMessage(msg);
			}

		};
		// Cancels a countdown left from an earlier send so that only one task decrements seconds.
		if (valtimer60s != null) {
			valtimer60s.cancel();
		}
		seconds = 60;
		b_vcode.setEnabled(false);
		final Timer valtimer = new Timer();
		valtimer60s = valtimer;
		// The task ticks every second after a one-second delay. Starting from 60, ticks 1 to 60
		// show 59 down to 0. Tick 61 finds 0, sends what 1, resets seconds to 60 and cancels, so
		// the button comes back about 61 seconds after the start.
		valtimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();

				msg.what = 0;
				if (seconds == 0) {
					msg.obj = getString(R.string.STR_REGISTER_REGET_OTP_MSG);
					valtimer.cancel();
					msg.what = 1;
					seconds = 60;				
				}else{
					seconds--;
					msg.obj = String.valueOf(seconds);
				}
				valHandler.sendMessage(msg);
			}
		}, 1000, 1000);
	}

	// 30秒后显示语音验证码入口
	private void ThreeMinuteTimer() {

		valtimer30s = new Timer();
		// This is a one-shot task after 30 000 ms; it only posts an empty message so that the
		// field handler below changes the view.
		valtimer30s.schedule(new TimerTask() {
			@Override
			public void run() {
				valHandler.sendEmptyMessage(0);
			}
		}, 30 * 1000);
	}
	
	/**
	 * A field so onDestroy can drop its pending message; it ignores the message content and makes
	 * the voice-code row visible.
	 */
	final Handler valHandler = new Handler() {
		public void handleMessage(Message msg) {
			findViewById(R.id.id_linearlayout_call_code).setVisibility(
					View.VISIBLE);
		}
	};

	/**
	 * Each branch closes the waiting dialog. The common and SMS failure branches also re-enable
	 * the resend button and show the event's message.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			CommonFailEvent failevent = (CommonFailEvent) e;
			b_vcode.setEnabled(true);
			ShowErrorUtil
					.showMessage(this, showerror, failevent.getMessage());
			break;

		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		case RegisterEvent.REG_SEND_CALL_CODE_SUCCESS:
			waitClose();
			((TextView)findViewById(R.id.id_textview_call_code_info)).setText("正在努力拔打电话中");
			((TextView)findViewById(R.id.id_textview_call_code_send)).setVisibility(View.INVISIBLE);
			break;
		// After a new SMS code, this clears the field, the used flag and the highlight, and
		// disables submit. It restarts the 60-second countdown and restores the voice-code link
		// and its prompt.
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
			waitClose();
			isValcodeUsed = false;
			ed_valcode.setText("");
			ed_valcode.setBackgroundResource(R.drawable.ed_normal_bg);
			b_submit.setEnabled(false);
			OneMinuteTimer();
			((TextView) findViewById(R.id.id_textview_call_code_send)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.id_textview_call_code_info)).setText("收不到验证码？");
			break;

		case RegisterEvent.REG_SEND_CALL_CODE_FAIL:
			waitClose();
			ToastUtil.toast(this, "语音验证码发送失败,请重试");
			break;
			
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
			waitClose();
			SendSmsCodeFailEvent failevent1 = (SendSmsCodeFailEvent)e;
			b_vcode.setEnabled(true);
			ShowErrorUtil
					.showMessage(this, showerror, failevent1.getMessage());
			break;
		}
	}
	/**
	 * This overload sets no mobileNo extra, so showRegisterActivity reads null for the number.
	 */
	public static void gotoActivity(Context context){
		Intent  intent  = new Intent();
		intent.setClass(context,RegisterOtpActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The mobileNo extra is read in showRegisterActivity, shown masked, and sent with every code
	 * request.
	 */
	public static void gotoActivity(Context context,String mobileNo){
		Intent  intent  = new Intent();
		intent.setClass(context,RegisterOtpActivity.class);
		intent.putExtra("mobileNo", mobileNo);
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
		// Cancelling both timers stops further ticks, and removeCallbacksAndMessages drops a
		// pending voice-code message before the views go away.
		if (valtimer60s != null) {
			valtimer60s.cancel();
		}
		if (valtimer30s != null) {
			valtimer30s.cancel();
		}
		valHandler.removeCallbacksAndMessages(null);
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
