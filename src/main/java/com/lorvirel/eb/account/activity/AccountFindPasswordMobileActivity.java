/*
 * Collects a mobile number for password recovery and picks the next screen from the server
 * replies. A click on Next calls checkUserExists. An existing user then triggers
 * checkUserInfoExists with the returned userId. That reply either opens
 * AccountFindPasswordFiveInfoActivity with a User holding the id and number, or sends an SMS code
 * and, once the code is sent, opens AccountFindPasswordOtpActivity. Replies arrive as events
 * through EventsHandler, so the activity registers in onCreate and removes itself in onDestroy,
 * and the waiting indicator opened on Next stays up across the chained requests until a final
 * outcome or failure arrives.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.UserExistsEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.event.UserNotExistsEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.register.event.SendSmsCodeFailEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.event.SendSmsCodeSuccessEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码：输入手机号页面
 */
public class AccountFindPasswordMobileActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy, so
	 * AccountFindPasswordSetPasswordActivity can finish this screen when the flow ends or is
	 * abandoned.
	 */
	public static AccountFindPasswordMobileActivity activity = null;

	/**
	 * Number the last SMS code was sent to from this instance; a Next click with the same number
	 * shows a toast instead of starting a new lookup.
	 */
	String preMobile = "";
	/**
	 * Kept in step with the text field and read again by the event handlers when building the User
	 * or sending the SMS code, so it must hold the number the lookup was made with.
	 */
	public String mobileNo;

	boolean isValcodeUsed = false;// 发送验证码是否用过

	private AccountOpInterface accountOp;
	private RegisterOpInterface registerOp;
	/**
	 * Id from the user-exists reply; needed for the user-info check and passed on to whichever
	 * screen comes next.
	 */
	private String userId;

	EditText ed_passfind_mobile;
	TextView b_passfind_next, showerror;
	ImageView b_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_password_find_mobile);

		MainApplication app = (MainApplication) getApplication();
		app.addActivity(AccountFindPasswordMobileActivity.this);
		activity = AccountFindPasswordMobileActivity.this;

		// Both ops are wrapped by LocalProxy with this activity; the results handled in
		// actionPerformed arrive as events, not as return values of these calls.
		AccountOpInterface accountHttpOp = new AccountHttpPostOp(this, this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountHttpOp, this);

		RegisterOpInterface registerHttpOp = new RegisterHttpPostOp(this);
		registerOp  = (RegisterOpInterface) LocalProxy.newInstance(registerHttpOp, this);

		initWidget();
		showActivity();
		regisiterClickEvent();

		// Registration here is what lets the replies to requests sent from onClick reach
		// actionPerformed; event types not listed there fall to the default branch and are
		// ignored.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);

	}

	/**
	 * 注册点击事件处理函数
	 */
	private void regisiterClickEvent(){
		findViewById(R.id.id_text_back).setOnClickListener(this);
		b_passfind_next.setOnClickListener(this);

		// Clears the error look once the field is empty or holds a valid cellphone number and
		// otherwise leaves it alone; a partial entry such as three digits keeps the current
		// background and leaves Next disabled.
		ed_passfind_mobile.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable s) {
				mobileNo=s.toString();
				if(CheckInputUtil.isNull(mobileNo) || CheckInputUtil.isCellphone(mobileNo)  )
				ed_passfind_mobile.setBackgroundResource(R.drawable.ed_normal_bg);
				changeButtonClickable();
			}

		});

	}


	/**
	 * Next is enabled only while the field passes CheckInputUtil.isCellphone, so an invalid number
	 * never reaches the lookup.
	 */
	private void changeButtonClickable(){
		mobileNo=ed_passfind_mobile.getText().toString();
		if(CheckInputUtil.isCellphone(mobileNo)){
			b_passfind_next.setEnabled(true);
		}else{
			b_passfind_next.setEnabled(false);
		}
	}

	/**
	 * 显示Activity
	 */
	private void showActivity(){

	}

	/**
	 * 初始化页面组件
	 */
	private void initWidget(){
		b_back=(ImageView)findViewById(R.id.id_text_back);

		b_passfind_next=(TextView)findViewById(R.id.id_button_next);
		ed_passfind_mobile=(EditText)findViewById(R.id.id_edittext_mobile_no);
		showerror=(TextView) findViewById(R.id.showerror);

		// Starts disabled because the field is empty until the text watcher sees a valid number.
		b_passfind_next.setEnabled(false);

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
			case R.id.id_text_back: //返回按钮
			finish();
			break;

		case R.id.id_button_next://下一步按钮
			ShowErrorUtil.hiddenView(showerror);
			// Re-read from the field so the request uses exactly the text currently shown.
			mobileNo = ed_passfind_mobile.getText().toString();

			if(preMobile.equals(mobileNo)) {
				ToastUtil.toast(this, R.string.STR_REGISTER_CANNOT_GET_OTP);
			}else{
				// The wait opened here is closed by whichever reply ends the chain in
				// actionPerformed.
				showWait();
				accountOp.checkUserExists(mobileNo, "");
			}

			break;

		default:

			break;

		}
	}

	/**
	 * 事件管理回调方法
	 */
	public void actionPerformed(ActionEvent e) {
		Log.i("sino","AccountFindPasswordMobileActivity:eventtype="+e.getEventType());
		switch (e.getEventType()){
		case ActionEvent.COMMON_FAIL_EVENT://失败回调消息
			waitClose();
			CommonFailEvent failevent = (CommonFailEvent)e;
			ShowErrorUtil.showMessage(this, showerror, failevent.getMessage());
			break;

		// Error events only close the waiting indicator; nothing is shown on this screen.
		case ActionEvent.ERROR_EVENT://静默回调
			waitClose();
			break;
		case AccountEvent.CLIENT_EVENT_USER_EXISTS://用户存在
			UserExistsEvent userExistsEvent = (UserExistsEvent)e;//用户的key
			Log.i("sino", "用户ID="+userExistsEvent.getUserId());

			userId = userExistsEvent.getUserId();
			// Second request of the chain; the wait stays open until its reply arrives.
			accountOp.checkUserInfoExists(userId);

			break;

		// 用户不存在
		case AccountEvent.CLIENT_EVENT_USER_NOT_EXISTS:
			waitClose();
			UserNotExistsEvent notExistsEvent = (UserNotExistsEvent)e;
			ShowErrorUtil.showMessage(this, showerror, notExistsEvent.getMessage());
			break;

		// Info exists: the User carries the id and number to the next screen, and this screen
		// finishes so it is not left underneath.
		case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_EXISTS://用户信息存在，下一步操作
			waitClose();

			User user=new User();
			user.setUserId(userId);
			user.setMobileNo(mobileNo);
			Intent intent =	new Intent();
		    intent.putExtra("user", user);
		    intent.setClass(AccountFindPasswordMobileActivity.this, AccountFindPasswordFiveInfoActivity.class);
		    startActivity(intent);

		    finish();

			break;

			//用户信息不存在，发送验证码
			case AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS:
				// Info missing: recovery continues by SMS code, and the wait stays open until the
				// send result arrives.
				registerOp.sendSmsCode(mobileNo, "02");//发送验证码
				break;

			case RegisterEvent.REG_SEND_SMS_CODE_SUCCESS://验证码发送成功
				waitClose();

				SendSmsCodeSuccessEvent event = (SendSmsCodeSuccessEvent) e;
				isValcodeUsed = false;
				// Remembering the number blocks an immediate repeat of Next for it from this
				// instance.
				preMobile = mobileNo;

				Intent otpIntent = new Intent();
				// AccountFindPasswordOtpActivity reads these two extras by the same keys, so
				// renaming either side breaks the handoff.
				otpIntent.putExtra("mobileNo", mobileNo);
				otpIntent.putExtra("userId", userId);
				otpIntent.setClass(AccountFindPasswordMobileActivity.this, AccountFindPasswordOtpActivity.class);
				startActivity(otpIntent);
				finish();
				break;


				//获取验证码失败
				case RegisterEvent.REG_SEND_SMS_CODE_FAIL:
					waitClose();
					SendSmsCodeFailEvent smsFailEvent = (SendSmsCodeFailEvent)e;
					ShowErrorUtil.showMessage(this, showerror, smsFailEvent.getMessage());
					break;


			default:
				break;
		}
	}


	/**
	 * Starts the screen with no extras, which is all this activity needs.
	 */
	public static void  gotoAccountFindPasswordMobileActivity(Context context){
		Intent intent =	new Intent();
		intent.setClass(context, AccountFindPasswordMobileActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static handle and removing the listener keep a destroyed instance from
		// receiving events or being finished again by a later screen.
		activity = null;

		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		Log.i("sino", "AccountFindPasswordMobileActivity onDestroy");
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
