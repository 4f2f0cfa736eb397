/*
 * Read-only view of the profile of the user held by MainApplication.getUser_2(): name, sex
 * description, birthday, masked ID number and masked mobile. The data is read once in initViews,
 * and onResume closes the screen when no user is held. Only the title-bar back control responds to
 * clicks; no event listener is registered, and actionPerformed takes no action.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.bean.Sex;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;

public class AccountUserInfoActivity extends BaseActivity {
	public TextView tex_clinename,tex_sex,tex_birthday,tex_idno,tex_mobile;
	public String clinename,sex="",birthday,idno,mobile;
	AccountOpInterface accountOp;
	LinearLayout b_back;
	User user;
	int userStatus;
	String userId;
	String repmobileNo;
	public static AccountUserInfoActivity activity;
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_account_user_info;
	}

	@Override
	public void initViews() {
		// The static reference is held until onDestroy clears it.
		activity=this;
		accountOp = (AccountOpInterface) LocalProxy.newInstance(
				new AccountHttpPostOp(this, this), this);
		tex_clinename=(TextView) this.findViewById(R.id.id_text_name);
		tex_sex=(TextView) this.findViewById(R.id.id_text_sex);
		tex_birthday=(TextView) this.findViewById(R.id.id_text_birthday);
		tex_idno=(TextView) this.findViewById(R.id.id_text_idcard);
		tex_mobile=(TextView) this.findViewById(R.id.id_text_mobile);
		b_back=(LinearLayout) this.findViewById(R.id.id_linearlayout_title_left);
		showUserInfoActivity();

	}

	@Override
	public void initData() {
		
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			this.finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		
	}

	@Override
	public void initEventListener() {
		
	}

	private void showUserInfoActivity() {

		user =  ((MainApplication) getApplication()).getUser_2();
		// With no user, every label keeps its layout default.
		if(user!=null){
			// A null or empty sex code shows ""; any other code is mapped to text by
			// Sex.getSexDesc.
			if(user.getSexCode()!=null&&!user.getSexCode().equals("")){
				sex = Sex.getSexDesc(user.getSexCode());
			}else{
				sex = "";
			}
			tex_sex.setText(sex);
			birthday=user.getBirthday();
			// Null values show empty text. The ID number also treats "" as empty before masking,
			// while the mobile and name check only for null, so "" is passed on as-is.
			if(birthday!=null){
			tex_birthday.setText(birthday);
			}else{
				tex_birthday.setText("");
			}
			idno=user.getIdNo();
			if(idno!=null&&!idno.equals("")){
				// The ID number is shown only in the masked form from EncryptUtil.encryptIdcard.
				tex_idno.setText(EncryptUtil.encryptIdcard(idno));
			}else{
				tex_idno.setText("");
			}
			mobile=user.getMobileNo();
			if(mobile!=null){
				tex_mobile.setText(EncryptUtil.encryptMobile(mobile));
			}else{
				tex_mobile.setText("");
			}
			clinename=user.getClientName();
			if(clinename!=null){
				tex_clinename.setText(clinename);
			}else{
				tex_clinename.setText("");
			}

		}

	}
	@Override
	public void actionPerformed(ActionEvent event) {
		// The event type is read and discarded, so this screen reacts to no events.
		event.getEventType();
		
	}
	public static void gotoAccountUserInfoActivity(Context c) {
		Intent toAc = new Intent();
		toAc.setClass(c, AccountUserInfoActivity.class);
		c.startActivity(toAc);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it no longer points at a destroyed activity.
		activity=null;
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
		// Closes the screen on resume if the user has been cleared in the meantime.
		if (((MainApplication) getApplication()).getUser_2() == null){
			finish();
		}
	}
}
