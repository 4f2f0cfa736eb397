/*
 * Final step of a password-reset flow. It reads the mobile number and user id from the launching
 * Intent, checks the two typed passwords, and sends a reset request through a proxied
 * RegisterOpInterface. The result arrives later in actionPerformed, through the EventsHandler
 * listener that is registered in initEventListener and removed in onDestroy. When the reset
 * succeeds, it finishes any earlier find-password activities still held in their static activity
 * fields, then itself.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.login.event.ResetPasswordWithSmsCodeFinshEvent;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.op.RegisterHttpPostOp;
import com.lorvirel.app.main.rigster.op.RegisterOpInterface;

public class AccountFindPasswordSetPasswordActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
	public static AccountFindPasswordSetPasswordActivity activity;
	private RegisterOpInterface accountOp;
	public String pass1;
	public String pass2;
	EditText ed_pass1, ed_pass2;
	TextView b_finish, showerror;
	public String mobileNo;
	private String userId;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_account_password_find_password_set;
	}

	@Override
	public void initViews() {
		// These keys match the extras written by gotoActivity; if the screen is started any other
		// way, both values are null and are passed to the reset call unchanged.
		userId = getIntent().getStringExtra("userId");
		mobileNo = getIntent().getStringExtra("mobileNo");

		// Calls go through the LocalProxy wrapper around RegisterHttpPostOp; the reset result is
		// not returned here but handled in actionPerformed.
		accountOp = (RegisterOpInterface) LocalProxy.newInstance(new RegisterHttpPostOp(this), this);
		b_finish = (TextView) this.findViewById(R.id.id_button_reset_password);
		ed_pass1 = (EditText) this.findViewById(R.id.id_edittext_set_password);
		ed_pass2 = (EditText) this.findViewById(R.id.id_edittext_confirm_password);
		showerror = (TextView) this.findViewById(R.id.showerror);
		// Finishing the code-entry step here means Back from this screen skips past it.
		if (AccountFindPasswordOtpActivity.activity != null) {
			Log.i("sino", "AccountFindPasswordOtpActivity.activity!=null");
			AccountFindPasswordOtpActivity.activity.finish();
		} else {
			Log.i("sino", "AccountFindPasswordOtpActivity.activity==null");
		}

	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
			case R.id.id_linearlayout_title_left:
				finishFindPassActivitys();
				break;
			case R.id.id_button_reset_password:
				// Each submit first clears the previous message and backgrounds, so only the
				// current failure is shown and highlighted.
				ShowErrorUtil.hiddenView(showerror);
				ed_pass1.setBackgroundResource(R.drawable.ed_normal_bg);
				ed_pass2.setBackgroundResource(R.drawable.ed_normal_bg);
				pass1 = ed_pass1.getText().toString();
				pass2 = ed_pass2.getText().toString();
				// Checks run in a fixed order: first field empty, first field format, second field
				// empty, then match. Only the first failure is reported. For example, an empty
				// first field highlights both fields, while a valid first field with an empty
				// second field highlights only the second.
				if (CheckInputUtil.isNull(pass1)){
					ShowErrorUtil.showMessage(showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
					ed_pass1.setBackgroundResource(R.drawable.ed_highline_bg);
					ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
				} else if (!CheckInputUtil.isPassword(pass1)){
					ShowErrorUtil.showMessage(showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					ed_pass1.setBackgroundResource(R.drawable.ed_highline_bg);
					ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
				} else if (CheckInputUtil.isNull(pass2)) {
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
					ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
				} else {
					boolean b = CheckInputUtil.comparePassword(pass1, pass2);
					if (b) {
						// The wait indicator opened here is closed by every event branch handled
						// in actionPerformed.
						showWait();
						accountOp.resetPasswordWithSmsCode(mobileNo, pass1, userId);
					} else {
						ShowErrorUtil.showMessage(showerror, R.string.STR_REGISTER_PASSWORD_DIFFERENT);
						ed_pass2.setBackgroundResource(R.drawable.ed_highline_bg);
					}
				}
				break;
		}
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		b_finish.setOnClickListener(this);
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
			case ActionEvent.COMMON_FAIL_EVENT:
				waitClose();
				String unkUnkerrorMessage = ((CommonFailEvent) event).getMessage();
				// The failure text from the event is shown inline in the error view.
				ShowErrorUtil.showMessage(showerror, unkUnkerrorMessage);
				break;
			case ActionEvent.ERROR_EVENT:
				waitClose();
				ToastUtil.toast("对不起，您的网络不稳，请稍后再试！");
				break;
			case RegisterEvent.REG_CHECK_RESET_PASSWORD_WITH_SMS_CODE_FINISH:
				waitClose();
				ResetPasswordWithSmsCodeFinshEvent smsEvent = (ResetPasswordWithSmsCodeFinshEvent) event;
				// error 0 means a reply was received, and flag "Y" marks success. Any other flag
				// shows the reply message in a dialog. A non-zero error gives the same toast as
				// ERROR_EVENT.
				if (smsEvent.error == 0) {
					if ("Y".equals(smsEvent.flag)) {
						finishFindPassActivitys();
						ToastUtil.toast(this, R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS);
					} else {
						showErrorInfoDialog("温馨提示", smsEvent.message);
					}
				} else {
					ToastUtil.toast("对不起，您的网络不稳，请稍后再试！");
				}
				break;
		}
	}

	/**
	 * Used both by the title-bar back control and on success. It finishes each earlier step whose
	 * static reference is non-null, then this activity.
	 */
	private void finishFindPassActivitys() {
		if (AccountFindPasswordMobileActivity.activity != null) {
			AccountFindPasswordMobileActivity.activity.finish();
		}
		if (AccountFindPasswordFiveInfoActivity.activity != null) {
			AccountFindPasswordFiveInfoActivity.activity.finish();
		}
		if (AccountFindPasswordOtpActivity.activity != null) {
			AccountFindPasswordOtpActivity.activity.finish();
		}
		finish();
	}

	/**
	 * Starts this screen with the extras that initViews reads back.
	 */
	public static void gotoActivity(Context c, String mobileNo, String userId) {
		Intent toAc = new Intent();
		toAc.setClass(c, AccountFindPasswordSetPasswordActivity.class);
		toAc.putExtra("mobileNo", mobileNo);
		toAc.putExtra("userId", userId);
		c.startActivity(toAc);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference and unregistering stops events from reaching a destroyed
		// activity.
		activity = null;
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
