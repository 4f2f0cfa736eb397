/*
 * Runs the phone-number step of registration: the user enters a mobile number, a four-character
 * graphic code and a six-digit SMS code, and must tick the protocol checkbox before moving on.
 * Each server call goes through registerOp, and its result comes back later as an event in
 * actionPerformed, which decides the next step. The main path is: get the graphic code on create,
 * then check whether the number is in use, then send the SMS with the typed graphic code, then run
 * a 60-second countdown, and finally check the SMS code and open password setup. The countdown
 * timer thread shares valtimer2 and seconds with the UI thread under this activity's monitor, and
 * posts its ticks to valHandler.
 */
package com.lorvirel.eb.register.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.activity.TextWatcherImpl;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.register.event.CheckCodeEvent;
import com.lorvirel.eb.register.event.CheckGraphicCodeFinishEvent;
import com.lorvirel.eb.register.event.CheckMobileRegEvent;
import com.lorvirel.eb.register.event.GetGraphicCodeFinishEvent;
import com.lorvirel.eb.register.event.QueryEmployeeInfoEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.event.SendSmsCodeFailEvent;
import com.lorvirel.eb.register.event.SendSmsCodeSuccessEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.lorvirel.eb.register.parse.QueryEmployeeInfoRspinfo;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterMobileNoActivity2 extends WaitingActivity implements ActionEventListener, View.OnClickListener, View.OnFocusChangeListener{

	/**
	 * Proxy around RegisterHttpPostOp; its calls return nothing useful here, and every outcome is
	 * handled as an event in actionPerformed.
	 */
	private RegisterOpInterface registerOp;
	public boolean b_click_reg=false;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance; also
	 * used as the context when moving to password setup.
	 */
	public static RegisterMobileNoActivity2 activity=null;
	/**
	 * Written both by the mobile field's watcher and by the SMS button click, and copied into
	 * preMobile once an SMS is sent.
	 */
	public String mobileNo = "";
	public String checkCode = "";
	public String inviteNo ="";
	Button buttonNext;
	Button buttonInviteNo;
	Button buttonCheckCode;
	EditText edittextInviteNo;
	ImageView imageviewDivid;
	ImageView imageview_mobile_no;
	ImageView imageview_invite_no;
	ImageView imageview_check_code;
	ImageView imageview_photos_no, imageview_photos_message;
	ImageView b_back;
	EditText ed_mobile;
	EditText edittext_check_code,edittext_photos_no;
	TextView textviewInviteName;
	TextView reg_protocol;
	LinearLayout linearlayoutRegisteTip;
	TextView showerror;
	private CheckBox checkbox_protocol ;
	
	boolean isValcodeValid=false;
	/**
	 * Number the last SMS went to; a one-shot timer clears it 60 seconds later, so tapping again
	 * for the same number within that time shows a toast, but the request is still made.
	 */
	String preMobile="";
	/**
	 * The countdown timer that is currently running. It is read and replaced only under
	 * synchronized(this), so a task from a replaced or cancelled timer can notice and stop.
	 */
	public Timer valtimer2;
	/**
	 * Seconds left in the countdown; set back to 60 when the countdown finishes or is reset after
	 * a failed code check.
	 */
	int seconds = 60;
	/**
	 * Base64 image text from the last successful graphic-code request.
	 */
	public String graphicCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_mobile_2);
		
		((MainApplication)getApplication()).addActivity(this);
		activity=this;
		RegisterOpInterface tmp = new RegisterHttpPostOp(this);
		// registerOp is the proxy rather than tmp, so every request below goes through LocalProxy.
		registerOp = (RegisterOpInterface)LocalProxy.newInstance(tmp, this);
		initWidget();
		showRegisterActivity();
		regisiterClickEvent();
		EventsHandler eventshandler = EventsHandler.getIntance();
		// The listener is registered before the first request, so the graphic-code result event
		// has somewhere to go.
		eventshandler.registerListener(this);
		
		registerOp.getGraphicCode();
		
	} 

	private void initWidget () {
		
		b_back = (ImageView) findViewById(R.id.id_text_back);
		buttonNext = (Button)findViewById(R.id.button_next);
		imageviewDivid = (ImageView)findViewById(R.id.imageview_divid);
		imageview_mobile_no = (ImageView)findViewById(R.id.imageview_mobile_no);
		imageview_check_code = (ImageView)findViewById(R.id.imageview_check_code);
		linearlayoutRegisteTip = (LinearLayout)findViewById(R.id.id_linearlayout_registe_tip);
		showerror = (TextView)findViewById(R.id.textview_registe_tip);
		buttonCheckCode = (Button)findViewById(R.id.button_check_code);
		ed_mobile = (EditText)findViewById(R.id.edittext_mobile_no);
		edittext_check_code = (EditText)findViewById(R.id.edittext_check_code);
		reg_protocol = (TextView)findViewById(R.id.id_textview_protocol);
		checkbox_protocol = (CheckBox)findViewById(R.id.id_checkbox_protocol);
		// The SMS button stays disabled until the mobile field's watcher sees a valid cellphone
		// number.
		buttonCheckCode.setEnabled(false);
		
		imageview_photos_no = (ImageView) findViewById(R.id.imageview_photos_no);
		edittext_photos_no = (EditText) findViewById(R.id.edittext_photos_no);
		imageview_photos_message = (ImageView) findViewById(R.id.imageview_photos_message);

	}
	
	//显示注册文字响应事件
	private void showRegisterActivity(){
		Spanned text = Html.fromHtml(getString(R.string.STR_REGISTER_PROTOCOL));
		TextView reg_protocol = (TextView)findViewById(R.id.id_textview_protocol);
		reg_protocol.setText(text);
	}
	
	private void regisiterClickEvent () {
		
		findViewById(R.id.id_text_back).setOnClickListener(this);
		buttonCheckCode.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
		ed_mobile.setOnFocusChangeListener(this);
		
		imageview_photos_no.setOnClickListener(this);
		// Spaces are stripped before the length test, so "12 34" becomes "1234" and is checked on
		// the server along with the mobile number. Lengths 1–3 or 5 and up are only logged, an
		// empty field hides the tick/cross icon, and with no mobile number each edit shows a toast
		// instead.
		edittext_photos_no.addTextChangedListener(new TextWatcherImpl(){
			@Override
			public void afterTextChanged(Editable s) {
				String graphicCode  = s.toString().replace(" ", "");
				String mobile = ed_mobile.getText().toString();
				if(!TextUtils.isEmpty(mobile)){
					if(graphicCode.length() == 4 && !"".equals(graphicCode)){
						registerOp.checkGraphicCode(graphicCode, mobile);
					}else if(graphicCode.length() != 0 && !"".equals(graphicCode)){
						Log.i("sino","graphicCode.length="+graphicCode.length());
					} else {
						imageview_photos_message.setVisibility(View.INVISIBLE);
					}
				}else{
					ToastUtil.toast(RegisterMobileNoActivity2.this, "对不起，请先输入手机号码!");
				}
							
								
			}
		});
		// Enables the SMS button only for a non-null number that passes isCellphone; the next
		// button is rechecked only in the valid branch.
		ed_mobile.addTextChangedListener(new TextWatcherImpl () {
			@Override
			public void afterTextChanged(Editable s) {
				mobileNo = s.toString();
				if(CheckInputUtil.isNull(mobileNo) || !CheckInputUtil.isCellphone(mobileNo)) {
					buttonCheckCode.setEnabled(false);
				}else {
					buttonCheckCode.setEnabled(true);
					changeNextButtonClickable();
				}
			}
		});
		edittext_check_code.addTextChangedListener(new TextWatcherImpl(){
			@Override
			public void afterTextChanged(Editable s) {
				checkCode = s.toString();
				changeNextButtonClickable();
			}
			
		});
		reg_protocol.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showProtocolInfoDialog("示例保险会员服务协议", getString(R.string.STR_REGISTER_PROTOCOL_CONTENT));
			}
		});
		
		// Ticking or unticking the protocol box changes the isInputRight outcome, so the next
		// button is rechecked.
		checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				changeNextButtonClickable();
			}
		});
		
	}
	
	/**
	 * True only when the code field holds exactly 6 characters, the mobile number passes
	 * isCellphone and the protocol box is ticked; for example, a 5-digit code gives false. The
	 * graphic code plays no part.
	 */
	private boolean isInputRight() {
		if(edittext_check_code.length() == 6
				&& CheckInputUtil.isCellphone(ed_mobile.getText().toString())
				&&checkbox_protocol.isChecked()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Also clears any error tip when the button becomes enabled.
	 */
	private void changeNextButtonClickable() {
		if(isInputRight()) {
			hideErrorTip();
			buttonNext.setEnabled(true);
		}else {
			buttonNext.setEnabled(false);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) {
			String reg_phone = ed_mobile.getText().toString();
			switch (v.getId()) {
			
			case R.id.edittext_mobile_no:
				if (!CheckInputUtil.isCellphone(reg_phone) && !CheckInputUtil.isNull(reg_phone)) {
					this.showErrorTip(getString(R.string.STR_REGISTER_MOBILE_ERROR));
					imageview_mobile_no.setVisibility(View.VISIBLE);
				}else {
					this.hideErrorTip();
				}
				break;
			default:
					break;
			}
		}
	}
	
	/**
	 * Shows the tip row in place of the divider; hideErrorTip reverses both and empties the text.
	 */
	private void showErrorTip(String errorTip) {
		linearlayoutRegisteTip.setVisibility(View.VISIBLE);
		imageviewDivid.setVisibility(View.GONE);
		showerror.setText(errorTip);
	}
	
	private void hideErrorTip() {
		linearlayoutRegisteTip.setVisibility(View.GONE);
		imageviewDivid.setVisibility(View.VISIBLE);
		showerror.setText("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//返回
		case R.id.id_text_back:
			finish();
			break;
		//看不清
		case R.id.imageview_photos_no:
			registerOp.getGraphicCode();
			break;
		//点击发送手机短信
		case R.id.button_check_code:
			// Checks only for null and a length below 11; the format was already checked by the
			// watcher that enabled this button. The wait dialog opened here stays up across the
			// chained used-number check and SMS send, until a result event closes it.
			mobileNo = ed_mobile.getText().toString();
			if(CheckInputUtil.isNull(mobileNo) || mobileNo.length() < 11){
				showErrorTip(getString(R.string.STR_REGISTER_MOBILE_ERROR));
				imageview_mobile_no.setVisibility(View.VISIBLE);
			}else{
				imageview_mobile_no.setVisibility(View.INVISIBLE);
				hideErrorTip();
				if(preMobile.equals(mobileNo)) {
					ToastUtil.toast(this,R.string.STR_REGISTER_CANNOT_GET_OTP);
				}
				this.showWait();
				registerOp.checkMobileNoUsed(mobileNo,
						ApplicationSharedPreferences.getDeviceId());
					
			}
			break;
		//下一步
  	case R.id.button_next:
			// Checked again at click time; the empty second argument to checkCode is passed as is.
			if(isInputRight()) {
				this.showWait();
				registerOp.checkCode(edittext_check_code.getText().toString(),"", ed_mobile.getText().toString());
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Checks the mobile number before the code, so only one tip shows; both branches show the
	 * check-code icon.
	 */
	private void checkInput() {
		if(CheckInputUtil.isNull(mobileNo) || mobileNo.length() < 11){
			showErrorTip(getString(R.string.STR_REGISTER_MOBILE_ERROR));
			imageview_check_code.setVisibility(View.VISIBLE);
		}else if(CheckInputUtil.isNull(checkCode) || checkCode.length() < 6){
			showErrorTip(getString(R.string.STR_REGISTER_CHCEK_CODE_ERROR));
			imageview_check_code.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			CommonFailEvent failevent = (CommonFailEvent) e;
			ShowErrorUtil.showMessage(this, "注册失败", showerror, failevent.getMessage());
			break;
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
			//获取图形验证码回调
		case RegisterEvent.REG_GET_GRAPHIC_CODE:
			// On error 0 with a non-null string the Base64 image is shown. Otherwise the "again"
			// image is shown in the same view, whose click handler asks for a new code.
			GetGraphicCodeFinishEvent event = (GetGraphicCodeFinishEvent) e;
			if(event.error == 0 ) {
				graphicCode = event.graphicCode;
				if(graphicCode!=null){
					Bitmap bitmap = StringToBitmap(graphicCode);
					imageview_photos_no.setVisibility(View.VISIBLE);
					imageview_photos_no.setImageBitmap(bitmap);
				}
			}else {
				imageview_photos_no.setVisibility(View.VISIBLE);
				imageview_photos_no.setImageResource(R.drawable.again);
				ShowErrorUtil.showMessage(this, "获取图形验证码失败", showerror, event.errorMsg);
			}
			break;
		
		//验证图形验证码回调
		case RegisterEvent.REG_CHECK_GRAPHIC_CODE:
			// Only the tick/cross icon changes; the next button does not depend on this result.
			CheckGraphicCodeFinishEvent finishevent = (CheckGraphicCodeFinishEvent) e;
			if("Y".equals(finishevent.flag)){

				imageview_photos_message.setVisibility(View.VISIBLE);
				imageview_photos_message.setImageResource(R.drawable.sino_right);
			}else{
				imageview_photos_message.setVisibility(View.VISIBLE);
				imageview_photos_message.setImageResource(R.drawable.sino_false);
			}
			break;
			
		case RegisterEvent.REG_CHECKMOBILE_REG:
			waitClose();
			CheckMobileRegEvent failevent1 = (CheckMobileRegEvent) e;
			ShowErrorUtil.showMessage(this, "注册失败", showerror, failevent1.getMessage());
			break;
		case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
			waitClose();
			SendSmsCodeFailEvent failevent2 = (SendSmsCodeFailEvent) e;
			ShowErrorUtil.showMessage(this, "注册失败", showerror, failevent2.getMessage());
			break;

		// Records the number, arms a one-shot 60,000 ms timer to clear preMobile, and locks the
		// SMS button and mobile field until valHandler unlocks them when the countdown ends.
		case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS:
		{
			waitClose();
			@SuppressWarnings("unused")
			SendSmsCodeSuccessEvent smsEvent = (SendSmsCodeSuccessEvent) e;
			Log.i("sino", "SendSmsCodeSuccessEvent==");
			preMobile = mobileNo;
			// The task cancels its own timer after it runs, so the timer thread ends.
			final Timer valtimer = new Timer();
			valtimer.schedule(new TimerTask(){
				@Override
				public void run() {
					preMobile = "";
					valtimer.cancel();
				}
			}, new Date(new Date().getTime()+60*1000));
			buttonCheckCode.setEnabled(false);
			ed_mobile.setEnabled(false);
			oneMinuteTimer();
			break;
		}
			
		//发送短信输入图形验证码回调
		case RegisterEvent.REG_CHECKMOBILE_NO_REG:
			// Unlike the watcher, spaces are not stripped here; any non-empty text is sent with
			// the number and the "01" argument, and an empty field closes the wait dialog with a
			// toast.
			String graphicCode = edittext_photos_no.getText().toString();
			if(!"".equals(graphicCode) && graphicCode.length() > 0){
				registerOp.sendSmsCode7(graphicCode, mobileNo, "01");
			}else {
				waitClose();
				ToastUtil.toast(this, "对不起，图形验证码不能为空！");
			}
			break;
			
		case RegisterEvent.REG_CHECK_CODE:
			waitClose();
			
			// Any missing response or non-zero error returns right after the wait dialog closes.
			CheckCodeEvent checkCodeEvent = (CheckCodeEvent) e;
			if (checkCodeEvent == null || checkCodeEvent.rspinfo == null 
					|| checkCodeEvent.rspinfo.error != 0) return;
			if ("N".equals(checkCodeEvent.rspinfo.flag)) {
				// On the fifth failed try the countdown is stopped, the code is cleared and a
				// what=1 message is sent, so valHandler enables the SMS button and mobile field
				// again and disables next, making the user ask for a new code.
				if (checkCodeEvent.rspinfo.checkCodeTimes == 5) {
					if (!TextUtils.isEmpty(checkCodeEvent.rspinfo.message)) {
						ShowErrorUtil.showMessage(this, "注册失败", showerror, checkCodeEvent.rspinfo.message);
					}
					Message msg = new Message();
					msg.obj = getString(R.string.STR_REGISTER_REGET_OTP_MSG);
					// Nulling valtimer2 under the lock makes any tick already running see a
					// different timer and return, so it cannot overwrite the reset label or
					// seconds.
					synchronized (this) {
						if(valtimer2!=null){
							valtimer2.cancel();
							valtimer2 = null;
						}
						msg.what = 1;
						seconds = 60;
					}
					edittext_check_code.setText("");
					valHandler.sendMessage(msg);
					return;
				}
			} else if ("Y".equals(checkCodeEvent.rspinfo.flag)) {
				RegisterPasswordSetActivity2.gotoActivity(activity, mobileNo);
				return;
			}
			
			if (!TextUtils.isEmpty(checkCodeEvent.rspinfo.message)) {
				// A server message equal to STR_REGISTER_CODE_DATA_ERROR triggers the same reset
				// as the fifth failure, and the message is then shown.
				if(checkCodeEvent.rspinfo.message.equals(getString(R.string.STR_REGISTER_CODE_DATA_ERROR))){
					Message msg = new Message();
					msg.obj = getString(R.string.STR_REGISTER_REGET_OTP_MSG);
					synchronized (this) {
						if(valtimer2!=null){
							valtimer2.cancel();
							valtimer2 = null;
						}
						msg.what = 1;
						seconds = 60;
					}
					edittext_check_code.setText("");
					valHandler.sendMessage(msg);
				}
				ShowErrorUtil.showMessage(this, "注册失败", showerror, checkCodeEvent.rspinfo.message);
			}
			break;
			
		case RegisterEvent.REG_QUERY_EMPLOYEE_INFO:
			waitClose();
			
			// Shows the returned name only when error is 0, flag is "Y" and the name is non-empty,
			// and enables next only if isInputRight still holds; otherwise it shows any server
			// message.
			QueryEmployeeInfoEvent queryempinfo = (QueryEmployeeInfoEvent) e;
			QueryEmployeeInfoRspinfo rspinfo = queryempinfo.rspinfo;
			if (rspinfo == null) return;
			 
			if(rspinfo.error == 0 && "Y".equals(rspinfo.flag)) {
				if(!TextUtils.isEmpty(rspinfo.empName)) {
					textviewInviteName.setVisibility(View.VISIBLE);
					textviewInviteName.setText(rspinfo.empName);
					if(isInputRight()) {
						buttonNext.setEnabled(true);
					}
				}
			}else {
				if(!TextUtils.isEmpty(rspinfo.message)) {
					ShowErrorUtil.showMessage(this, "注册失败", showerror, rspinfo.message);
				}
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Starts this screen from any context with an explicit intent and no extras.
	 */
	public static void gotoRegisterMobileNoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterMobileNoActivity2.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// The countdown is cancelled under the lock, so a tick that is running cannot post to a
		// view that is being torn down.
		synchronized (this) {
			if (valtimer2 != null) {
				valtimer2.cancel();
				valtimer2 = null;
			}
		}
		// If a newer instance has already replaced the static reference, this teardown leaves it
		// and its listener in place.
		if (activity == this) {
			EventsHandler.getIntance().removeListener(this);
			activity = null;
		}
		super.onDestroy();
	}
	
	 //验证码定时器开启程序
	private void oneMinuteTimer(){
		// The timer is published as valtimer2 before it is scheduled, so its first tick passes the
		// identity check.
		final Timer timer = new Timer();
		synchronized (this) {
			valtimer2 = timer;
		}
		// Fires every 1000 ms after a 1000 ms delay. Starting from 60, ticks 1–60 post "59" down
		// to "0", and tick 61 sees 0, posts the re-get text with what=1, cancels and resets to 60,
		// so the button unlocks about 61 seconds after the SMS.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what=0;
				synchronized (RegisterMobileNoActivity2.this) {
					// A tick from a cancelled or replaced timer returns without touching seconds
					// or posting anything.
					if (valtimer2 != timer) {
						return;
					}
					if(seconds==0){
						msg.obj=getString(R.string.STR_REGISTER_REGET_OTP_MSG);
						timer.cancel();
						msg.what = 1;
						seconds = 60 ;
					}
					else{
						seconds--;
						msg.obj=String.valueOf(seconds);
					}
				}
				valHandler.sendMessage(msg);
			}
		}, 1000, 1000);
	}
	
	/**
	 * 验证码定时器执行程序
	 */
	final Handler valHandler = new Handler() {  
	    @Override
	    public void handleMessage(Message msg) {   
	    	// A what of 1 restores the SMS button with the given label, unlocks the mobile field
	    	// and disables next; any other what shows the remaining seconds on the button.
	    	String valtext=(String) msg.obj;
	    	if(msg.what==1){
	    		buttonCheckCode.setEnabled(true);
	        	buttonCheckCode.setText(valtext);
	        	ed_mobile.setEnabled(true);
	        	buttonNext.setEnabled(false);
	    	}else{
	    		buttonCheckCode.setText("重新获取("+valtext+")");
	    	}
	        super.handleMessage(msg);  
	    }  
	};  
	
	//图片转换
	public Bitmap StringToBitmap(String result){
		// Base64.decode throws IllegalArgumentException for malformed input, and decodeByteArray
		// returns null if the bytes are not an image, which leaves the view empty.
		byte[] byteIcon = Base64.decode(result, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(byteIcon, 0, byteIcon.length);
		return bitmap;
	}
	
}
