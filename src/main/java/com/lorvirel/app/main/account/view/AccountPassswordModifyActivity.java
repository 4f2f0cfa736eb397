/*
 * Change-password screen for the user held by MainApplication. It shows that user's masked mobile
 * number, checks the old, new and confirm fields on submit, and calls
 * AccountOpInterface.updateUserPassword. The outcome arrives in actionPerformed through
 * EventsHandler. On success, the new password is saved as the last login password in
 * ApplicationSharedPreferences and the screen closes. onResume closes the screen whenever the
 * application holds no user.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.CheckInputUtil;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.UpdateUserPasswordFailEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;

public class AccountPassswordModifyActivity extends BaseActivity implements
		TextView.OnEditorActionListener, View.OnFocusChangeListener {

	AccountOpInterface accountOp;
	TextView b_pass_modify_submit, showerror;
	EditText ed_pass_modify_oldpass, ed_pass_modify_newpass,
			ed_pass_modify_newpass2;
	TextView tx_pass_modify_mobile;
	String repmobileNo;
	MainApplication mainApplication;
	User user;
	int userStatus;
	String userId;

	public static AccountPassswordModifyActivity activity;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_account_password_modify;
		
		
	}

	@Override
	public void initViews() {
		// This instance is published in the static field until onDestroy clears it.
		activity=this;
		accountOp = (AccountOpInterface) LocalProxy.newInstance(
				new AccountHttpPostOp(this, this), this);

		tx_pass_modify_mobile = (TextView) this
				.findViewById(R.id.id_edittext_old_mobile);
		ed_pass_modify_oldpass = (EditText) this
				.findViewById(R.id.id_edittext_old_password);
		ed_pass_modify_newpass = (EditText) this
				.findViewById(R.id.id_edittext_new_password);
		ed_pass_modify_newpass2 = (EditText) this
				.findViewById(R.id.id_edittext_confirm_password);
		b_pass_modify_submit = (TextView) this
				.findViewById(R.id.id_button_confirm_password);
		showerror = (TextView) this.findViewById(R.id.showerror);
		// Must run after the view lookups above, because it writes into tx_pass_modify_mobile.
		showPasswordSetActivity();

	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			this.finish();
			break;
		case R.id.id_button_confirm_password:

			// Clears the previous message and resets all three backgrounds before checking again.
			ShowErrorUtil.hiddenView(showerror);
			ed_pass_modify_oldpass.setBackgroundResource(R.drawable.ed_normal_bg);
			ed_pass_modify_newpass.setBackgroundResource(R.drawable.ed_normal_bg);
			ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_normal_bg);
			
			String oldpass = ed_pass_modify_oldpass.getText().toString();
			String newpass = ed_pass_modify_newpass.getText().toString();
			String newpassagin = ed_pass_modify_newpass2.getText().toString();

			// Checks run in order: old password non-empty, new password non-empty, new password
			// format, confirm non-empty, confirm equal, new password different from old. The first
			// failure shows its message and stops. The old password is checked only for emptiness
			// here. For example, old "abc123", new "abc123" and confirm "abc123" pass the format
			// and match checks but are rejected as identical.
			if(CheckInputUtil.isNull(oldpass)){
				ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
				return;
			}

			if(CheckInputUtil.isNull(newpass)){
				ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
				return;
			}else if(!CheckInputUtil.isPassword(newpass) ){
				ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
				return;
			}

			if (!CheckInputUtil.isNull(newpassagin)) {
				boolean b3 = CheckInputUtil.comparePassword(newpass, newpassagin);
				if (b3) {
					// 新旧密码是否一样
					if(oldpass.equals(newpass)){
						ShowErrorUtil.showMessage(this, showerror, "新旧密码不能一样");
						return;
					}

					ShowErrorUtil.hiddenView(showerror);
					showWait();
					// An empty string is passed as the first argument, together with the old and
					// new passwords; the result arrives as an update-password success or fail
					// event.
					accountOp.updateUserPassword("", oldpass, newpass);
				} else {
					ShowErrorUtil.showMessage(this, showerror,
							R.string.STR_REGISTER_PASSWORD_DIFFERENT);
				}
			} else {
				ShowErrorUtil.showMessage(this, showerror,
						R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		b_pass_modify_submit.setOnClickListener(this);
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	private void showPasswordSetActivity() {

		mainApplication = (MainApplication) getApplication();
		user = ((MainApplication) getApplication()).getUser_2();
		// With no stored user, the mobile label stays unset and the fields remain default;
		// onResume then finishes the activity.
		if (user == null) {
			return;
		}
		userStatus = User.getUserInfoState(user);
		userId = user.getUserId();
		repmobileNo = user.getMobileNo();
		// The mobile number is shown only in the masked form produced by
		// EncryptUtil.encryptMobile.
		tx_pass_modify_mobile.setText(EncryptUtil.encryptMobile(repmobileNo));

	}

	@Override
	public void initData() {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Acts only when a field loses focus. It checks just the field being left and clears the
		// message by showing "" when that field is valid.
		if(hasFocus){
			return;
		}
		String oldpass = ed_pass_modify_oldpass.getText().toString();
		String newpass = ed_pass_modify_newpass.getText().toString();
		String newpassagin = ed_pass_modify_newpass2.getText().toString();
		switch (v.getId()) {
			case R.id.id_edittext_old_password:
				if(!CheckInputUtil.isPassword(oldpass)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					return;
				}
				ShowErrorUtil.showMessage(this, showerror,"");
				break;

			case R.id.id_edittext_new_password:
				if(!CheckInputUtil.isPassword(newpass) ){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					return;
				}
				ShowErrorUtil.showMessage(this, showerror,"");
				break;

			case R.id.id_edittext_confirm_password:
				// The confirm field is compared against the current text of the new-password
				// field, not a value saved on submit.
				if(!CheckInputUtil.comparePassword(newpass, newpassagin) ){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_DIFFERENT);
					return;
				}
				ShowErrorUtil.showMessage(this, showerror,"");
				break;
			default:
				break;
		}
	}

	public static void gotoAccountPassswordModifyActivity(Context c) {
		Intent toAc = new Intent();
		toAc.setClass(c, AccountPassswordModifyActivity.class);
		c.startActivity(toAc);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			String unkUnkerrorMessage = ((CommonFailEvent) event).getMessage();
			ShowErrorUtil.showMessage(this, showerror, unkUnkerrorMessage);
			break;
		case ActionEvent.ERROR_EVENT:
			// A general error only closes the wait indicator; no message is shown.
			waitClose();
			break;
		case AccountEvent.CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS:// 修改登录密码成功
			waitClose();
			ToastUtil.toast(this,R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS);
			// Stores the text in the new-password field at the time the success event arrives.
			ApplicationSharedPreferences.setLastLoginUserPassword(ed_pass_modify_newpass.getText().toString());
			finish();
			break;
		case AccountEvent.CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL:// 修改登录密码失败
			waitClose();
			UpdateUserPasswordFailEvent fail = (UpdateUserPasswordFailEvent) event;
			// The server's failure message is shown inline rather than as a toast.
			ShowErrorUtil.showMessage(this, showerror, fail.getMessage());
			break;

		default:
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity=null;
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
		// Checked on every resume, so the screen closes if the user is cleared while it is in the
		// background.
		if (((MainApplication)getApplication()).getUser_2() == null){
			finish();
		}
	}
}
