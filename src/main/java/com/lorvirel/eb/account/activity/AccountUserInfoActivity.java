/*
 * Shows a read-only profile of the signed-in user: name, sex, birthday, masked id number and
 * masked mobile. The values are read once in onCreate from MainApplication and written into the
 * views found by initWidget, which has to run first. The back view is the only click handled, and
 * actionPerformed handles no event types. onResume closes the screen when the application no
 * longer holds a user.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.basetype.Sex;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户信息
 * */
public class AccountUserInfoActivity extends WaitingActivity implements
		View.OnClickListener, ActionEventListener {

	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static AccountUserInfoActivity activity = null;
	ImageView b_back;
	//登陆创建对象
	AccountOpInterface accountOp;
	// 性别，生日，身份证，手机
	public TextView tex_sex, tex_birthday, tex_idno, tex_mobile,tex_clinename;
    User user;
	// 已登录标志
	int userStatus;
	String userId;
	//默认空
	public String sex="";
	public String birthday, idno, mobile,clinename;
	String repmobileNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_user_info);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;
		//创建登陆接口
		accountOp = new AccountHttpPostOp(this, this);
		// Built like the other account screens, though this screen only reads the user from
		// MainApplication.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountOp, this);
		//控件初始化
		initWidget();
		// 身份证，手机号
		showUserInfoActivity();
		regisiterClickEvent();


	}

	/** 身份证，手机号 **/
	private void showUserInfoActivity() {

		// 从获取mainApplication中获取user数值
		user = ((MainApplication) getApplication()).getUser_2();
		
		// With no user the views keep whatever text the layout gives them.
		if (user != null) {
			// A null or empty sex code gives a blank field; any other code is turned into text by
			// Sex.getSexDesc.
			if(user.getSexCode()!=null&&!user.getSexCode().equals("")){
				sex=Sex.getSexDesc(user.getSexCode());
			}else{
				sex="";
			}
			tex_sex.setText(sex);
			
			
			birthday = user.getBirthday();
			if (birthday != null) {
				tex_birthday.setText(birthday);
			} else {
				tex_birthday.setText("");
			}

			idno = user.getIdNo();
			// The id number is masked only when non-empty, while the mobile below is masked
			// whenever it is non-null, empty included.
			if (idno != null && !idno.equals("")) {
				tex_idno.setText(EncryptUtil.encryptIdcard(idno));
			} else {
				tex_idno.setText("");
			}

			mobile = user.getMobileNo();
			if (mobile != null) {
				tex_mobile.setText(EncryptUtil.encryptMobile(mobile));
			} else {
				tex_mobile.setText("");
			}

			clinename = user.getClientName();
			if (clinename != null) {
				tex_clinename.setText(clinename);
			} else {
				tex_clinename.setText("");
			}
		}

	}

	/**
	 * Must run before showUserInfoActivity, which writes into these fields and would hit nulls
	 * otherwise.
	 */
	private void initWidget() {
		tex_clinename =(TextView)findViewById(R.id.id_text_name);
		tex_sex = (TextView) findViewById(R.id.id_text_sex);
		tex_birthday = (TextView) findViewById(R.id.id_text_birthday);
		tex_idno = (TextView) findViewById(R.id.id_text_idcard);
		tex_mobile = (TextView) findViewById(R.id.id_text_mobile);
		b_back = (ImageView) findViewById(R.id.id_text_back);

	}

	// 监听事件
	private void regisiterClickEvent() {
		// 返回
		findViewById(R.id.id_text_back).setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.id_text_back:
			finish();
			break;

		default:

			break;
		}

	}

	/**
	 * 请求返回数据处理
	 * 
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		
		default:
			
			break;
		}
		
	}

	/**
	 * 打开用户信息界面
	 * 
	 * */
	public static void gotoAccountUserInfoActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AccountUserInfoActivity.class);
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

		// Checked on each resume, so losing the user while the screen is in the background closes
		// it on return.
		if (((MainApplication) getApplication()).getUser_2() == null) {
			finish();
		}
	}

}
