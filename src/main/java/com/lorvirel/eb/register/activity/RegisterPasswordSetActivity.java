/*
 * Final registration step: takes the mobile number and OTP code from the previous screen,
 * validates the password and its confirmation, and sends the password to the register operation.
 * On success it completes the returned user with the number and default flags and stores it on the
 * application. It also saves the last login name and password, opens the main screen, and finishes
 * the registration and login screens it can reach through static references. Failures arrive as
 * events and are shown in the error view. A gesture-password label reflects the locker status
 * returned from the gesture setup screen.
 */
package com.lorvirel.eb.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerSettingActivity;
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
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.register.event.SaveRegUserInfoEvent;
import com.lorvirel.eb.register.event.RegisterEvent;
import com.lorvirel.eb.register.event.SaveRegUserInfoFailEvent;
import com.lorvirel.eb.register.op.RegisterHttpPostOp;
import com.lorvirel.eb.register.op.RegisterOpInterface;
import com.umeng.analytics.MobclickAgent;

public class RegisterPasswordSetActivity extends WaitingActivity implements
		ActionEventListener, View.OnClickListener, TextView.OnEditorActionListener {
	TextView b_register;
	EditText ed_pass_regist;
	EditText ed_verifypass;
	public String reg_pass;
	public String reg_pass2;
	private ImageView reg_back;
	String otpCode;
	String userId;
	MainApplication mainApplication;
	private RegisterOpInterface registerOp;
	private TextView showerror;
	/**
	 * Private and non-static, so it only ever points to this instance; finishRegActivitys finishes
	 * it last.
	 */
	private RegisterPasswordSetActivity activity = null;
	boolean isValcodeUsed = false;
	public String mobleNo;
	RelativeLayout relativeLayout_set_hands_password;// 手势密码设置ID
	TextView textview_not_set_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_password_set);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;

		// gotoActivity sets both extras; getExtras is dereferenced directly, so this screen relies
		// on being started through it.
		otpCode = getIntent().getExtras().getString("otpCode");
		mobleNo = getIntent().getExtras().getString("mobileNo");
		mainApplication = (MainApplication) getApplication();

		RegisterOpInterface tmp = new RegisterHttpPostOp(this);
		registerOp = (RegisterOpInterface) LocalProxy.newInstance(tmp, this);

		initWidget();

		regisiterClickEvent();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		// Finishing the OTP screen here means Back from this screen does not return to it; the
		// static field is null once that screen is destroyed.
		if (RegisterOtpActivity.activity != null) {
			RegisterOtpActivity.activity.finish();
		}
	}

	private void initWidget() {
		b_register = (TextView) findViewById(R.id.id_button_regiter);
		reg_back = (ImageView) findViewById(R.id.id_text_back);
		ed_pass_regist = (EditText) findViewById(R.id.id_edittext_set_password);
		ed_verifypass = (EditText) findViewById(R.id.id_edittext_confirm_password);
		textview_not_set_password = (TextView) findViewById(R.id.id_textview_not_set_password);
		showerror = (TextView) findViewById(R.id.showerror);
	}

	private void regisiterClickEvent() {
		b_register.setOnClickListener(this);
		reg_back.setOnClickListener(this);
		textview_not_set_password.setOnClickListener(this);
		findViewById(R.id.id_RelativeLayout_hands_password_set).setVisibility(
				View.GONE);
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with RESULT_OK is treated as the gesture setup result; its LockerStatus
		// extra is stored, and initText relabels the view.
		if (requestCode == 0
				&& resultCode == RESULT_OK) {
			lockerStatus = data.getExtras().getInt("LockerStatus");

			initText();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_button_regiter:
			ShowErrorUtil.hiddenView(showerror);
			// Both backgrounds are reset first so that highlights from an earlier failed attempt
			// do not linger.
			ed_pass_regist.setBackgroundResource(R.drawable.ed_normal_bg);
			ed_verifypass.setBackgroundResource(R.drawable.ed_normal_bg);
			reg_pass = ed_pass_regist.getText().toString();
			reg_pass2 = ed_verifypass.getText().toString();
			// The checks run in order and stop at the first failure: empty password, bad format,
			// empty confirmation, mismatch. The first two highlight both fields; the last two
			// highlight only the confirmation field.
			if (CheckInputUtil.isNull(reg_pass)) {
				ShowErrorUtil
						.showMessage(this, showerror,
								R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
				ed_pass_regist.setBackgroundResource(R.drawable.ed_highline_bg);
				ed_verifypass
						.setBackgroundResource(R.drawable.ed_highline_bg);
			} else if (!CheckInputUtil.isPassword(reg_pass)) {
				ShowErrorUtil.showMessage(this, showerror,
						R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
				ed_pass_regist.setBackgroundResource(R.drawable.ed_highline_bg);
				ed_verifypass
						.setBackgroundResource(R.drawable.ed_highline_bg);
			} else if (CheckInputUtil.isNull(reg_pass2)) {
				ShowErrorUtil
						.showMessage(this, showerror,
								R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
				ed_verifypass
						.setBackgroundResource(R.drawable.ed_highline_bg);
			} else if (!CheckInputUtil.comparePassword(reg_pass, reg_pass2)) {
				ShowErrorUtil.showMessage(this, showerror,
						R.string.STR_REGISTER_PASSWORD_DIFFERENT);
				ed_verifypass
						.setBackgroundResource(R.drawable.ed_highline_bg);
			} else {
				// The waiting dialog stays open until a save event closes it in actionPerformed.
				showWait();
				registerOp.saveRegInfo(reg_pass, "adSrc");
				isValcodeUsed = true;
			}
			break;
		case R.id.id_RelativeLayout_hands_password_set: {
			// 跳转到设置手势密码界面
			if ("未设置".equals(textview_not_set_password.getText())) {
				// This opens gesture setup only while the label holds the text initText writes for
				// lockerStatus 0; the result comes back in onActivityResult.
				PatternUnLockerSettingActivity
						.gotoPatternUnLockerSettingActivityForResult(activity);

			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			CommonFailEvent failevent = (CommonFailEvent) e;
			ShowErrorUtil
					.showMessage(this, showerror, failevent.getMessage());
			break;

		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;

		case RegisterEvent.REG_SAVE_USER_INFO_SUCCESS:
			// 注册成功
			waitClose();
			ToastUtil.toast(this, R.string.STR_REGISTER_SUCCESS);
			// The user comes from the success event; the typed number and default flags are added
			// before it is stored.
			SaveRegUserInfoEvent successEvent = (SaveRegUserInfoEvent) e;
			User userinfo = successEvent.getUser();
			userinfo.setMobileNo(mobleNo);
			// 注册后一个用户默认就是未阅读过保单
			userinfo.setUserPolicyOnloadState(false);
			userinfo.setSignInState(false);
			userinfo.setNextPoint(0);
			// The number and the typed password are saved as the last login user name and
			// password.
			ApplicationSharedPreferences.setLastLoginUserName(mobleNo);
			ApplicationSharedPreferences
					.setLastLoginUserPassword(ed_pass_regist.getText()
							.toString());
			// The user is set on the application before the main screen is started and the
			// registration screens are closed.
			mainApplication.setUser(userinfo);
			MainActivity.gotoMainActivity(this);

			finishRegActivitys();
			break;
		case RegisterEvent.REG_SAVE_USER_INFO_FAIL:
			waitClose();
			SaveRegUserInfoFailEvent failevent1 = (SaveRegUserInfoFailEvent) e;
			ShowErrorUtil
					.showMessage(this, showerror, failevent1.getMessage());

			break;

		}
	}

	/**
	 * Each static reference is null-checked because the screen may already be gone. Here activity
	 * is this screen's own field, so this screen finishes as well.
	 */
	private void finishRegActivitys() {
		if (RegisterMobileNoActivity.activity != null) {
			RegisterMobileNoActivity.activity.finish();
		}
		if (RegisterOtpActivity.activity != null) {
			RegisterOtpActivity.activity.finish();
		}
		if (Login2Activity.activity != null) {
			Login2Activity.activity.finish();
		}
		if (activity != null) {
			activity.finish();
		}
	}

	private int lockerStatus = 0; // 是否设置手势密码 0：未设置 其他：已设置

	/**
	 * Maps lockerStatus 0 to the not-set text and any other value to the set text; it runs on
	 * every resume and after a gesture result.
	 */
	private void initText() {
		if (lockerStatus == 0)
			textview_not_set_password.setText("未设置");
		else
			textview_not_set_password.setText("已设置");
	}

	/**
	 * Puts the two extras that onCreate reads; mobileNo is the unmasked number kept by the OTP
	 * screen.
	 */
	public static void gotoActivity(Context context,String mobileNo,String otpCode){
		Intent  intent  = new Intent();
		intent.setClass(context,RegisterPasswordSetActivity.class);
		intent.putExtra("otpCode", otpCode);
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
		// Clears the self reference and unregisters from EventsHandler so events stop reaching a
		// destroyed screen.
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
		// Refreshes the gesture label each time the screen comes to the front; lockerStatus stays
		// 0 until a result sets it.
		initText();
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
