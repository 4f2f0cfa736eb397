/*
 * Presents a change-password form: it shows the signed-in user's masked mobile number, checks the
 * old, new and confirmation passwords on submit, and sends the change through an account operation
 * wrapped by LocalProxy. onCreate builds that operation and fills the view fields, then reads the
 * user from MainApplication and registers with the shared EventsHandler. The result comes back
 * later as an event to actionPerformed, which closes the wait indicator and either saves the new
 * password and finishes or shows the returned message. onDestroy clears the static instance field
 * and removes the listener.
 */
package com.lorvirel.eb.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.UpdateUserPasswordFailEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.CommonFailEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.CheckInputUtil;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 * **/
public class AccountPassswordModifyActivity extends WaitingActivity  implements ActionEventListener,View.OnClickListener,
		TextView.OnEditorActionListener,View.OnFocusChangeListener {

	/**
	 * Points at the live instance from onCreate until onDestroy sets it back to null.
	 */
	public static AccountPassswordModifyActivity activity = null;
	//登陆创建对象
	AccountOpInterface accountOp;
	//确定
	TextView b_pass_modify_submit;
	TextView tx_pass_modify_mobile;
	EditText ed_pass_modify_oldpass,ed_pass_modify_newpass,ed_pass_modify_newpass2;
	MainApplication mainApplication;
	//if isrelogin
	Boolean islogin;
	TextView showerror;
	
	User user;
	int userStatus;
	String userId;
	
	String repmobileNo;
	
	
	public String pass1,pass2,pass3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_password_modify);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;
		

		accountOp = new AccountHttpPostOp(this, this);
		// The HTTP operation is built first with this activity passed twice, then replaced by the
		// LocalProxy wrapper, so every later call on accountOp goes through the proxy object.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountOp, this);

		//请求接口控件初始化
		initWidget();
		//密码修改界面初始化
		showPasswordSetActivity();
		//监听事件
		regisiterClickEvent();
		//需要监听
		EventsHandler eventshandler= EventsHandler.getIntance();
		// Without this registration actionPerformed would never see the password result; it is
		// paired with removeListener in onDestroy.
		eventshandler.registerListener(this);
		
	}


	/** 密码修改界面初始化*/
	private void showPasswordSetActivity(){
		mainApplication = (MainApplication) getApplication();
		user= ((MainApplication) getApplication()).getUser_2();
		// With no user in the application the method returns early, leaving userStatus, userId and
		// the mobile text unset; onResume finishes the screen in that case.
		if (user == null) {
			return;
		}
		userStatus = User.getUserInfoState(user);
		userId=user.getUserId();

		
		//当前数据更新  在user中显示
		repmobileNo=user.getMobileNo();
		//扰乱隐藏
		tx_pass_modify_mobile.setText(EncryptUtil.encryptMobile(repmobileNo));
		
	}
	
	
	
	/**请求控件初始化*/
	private void initWidget() {
		// Must run before showPasswordSetActivity and regisiterClickEvent, since both use the
		// views stored here and would hit a null field otherwise.
		tx_pass_modify_mobile=(TextView)findViewById(R.id.id_edittext_old_mobile);
		//旧密码
		ed_pass_modify_oldpass = (EditText) findViewById(R.id.id_edittext_old_password);
		//新密码
		ed_pass_modify_newpass = (EditText) findViewById(R.id.id_edittext_new_password);
		//新确认密码
		ed_pass_modify_newpass2 = (EditText) findViewById(R.id.id_edittext_confirm_password);
		//点击控件确认
		b_pass_modify_submit = (TextView) findViewById(R.id.id_button_confirm_password);
		//密码错误提示
		showerror = (TextView)findViewById(R.id.showerror);
		
				
		
	}


	//监听事件
	private void regisiterClickEvent() {
		// 返回
		findViewById(R.id.id_text_back).setOnClickListener(this);
		//监听
		b_pass_modify_submit.setOnClickListener(this);

	}
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only leaving a field triggers a check; it re-reads all three fields each time, and every
		// result overwrites the one shared error line, so only the last field left decides what is
		// shown.
		if(!hasFocus){
		String oldpass=ed_pass_modify_oldpass.getText().toString();
		String newpass=ed_pass_modify_newpass.getText().toString();
		String newpass2=ed_pass_modify_newpass2.getText().toString();
				switch (v.getId()) {
				
				case R.id.id_edittext_old_password:
					//旧密码验证特殊
					if(!CheckInputUtil.isPassword(oldpass)){
						// The old password is held to the same format rule as a new one here,
						// while the submit path only checks it for emptiness.
						ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					}else{
						ShowErrorUtil.showMessage(this, showerror, "");
					}
					break;
					
				case R.id.id_edittext_new_password:
					//新密码格式判断
					if(CheckInputUtil.isPassword(newpass)){
						ShowErrorUtil.showMessage(this, showerror, "");
					}else{
						ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					}
					break;
				case R.id.id_edittext_confirm_password:
					//新密码重复输入判断
					if(!CheckInputUtil.comparePassword(newpass,newpass2)){
						ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_DIFFERENT);
					}else{
						ShowErrorUtil.showMessage(this, showerror, "");
					}
					break;
					
					
				}
			}
	
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.id_text_back:
			finish();
			break;
		
		//请求重置密码按钮，进入事件root
		case R.id.id_button_confirm_password:
			//隐藏错误显示
			ShowErrorUtil.hiddenView(showerror);
			
			//表框重置
			ed_pass_modify_oldpass.setBackgroundResource(R.drawable.ed_normal_bg);
			// Borders are reset first so highlights from an earlier failed submit do not linger
			// when this attempt fails on a different field.
			ed_pass_modify_newpass.setBackgroundResource(R.drawable.ed_normal_bg);
			ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_normal_bg);
			
			String oldpass=ed_pass_modify_oldpass.getText().toString();
			String newpass=ed_pass_modify_newpass.getText().toString();
			String newpass2=ed_pass_modify_newpass2.getText().toString();
			
		
				// The checks run in a fixed order (old empty, new empty, new format, confirmation
				// empty, mismatch), and the first one that fails shows its message, highlights
				// fields and breaks out of the switch, so no request is sent. Example: old "a1",
				// new empty: the second check stops it, with new and confirmation highlighted.
				if(CheckInputUtil.isNull(oldpass)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
					
					//表框亮红
					ed_pass_modify_oldpass.setBackgroundResource(R.drawable.ed_highline_bg);
					// An empty old password highlights all three fields, unlike the later checks,
					// which only mark the fields at fault.
					ed_pass_modify_newpass.setBackgroundResource(R.drawable.ed_highline_bg);
					ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;
				}
				//空判断 新密码
				if(CheckInputUtil.isNull(newpass)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
					
					//表框亮红
					ed_pass_modify_newpass.setBackgroundResource(R.drawable.ed_highline_bg);
					ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;
				}
				//新密码格式判断
				if(!CheckInputUtil.isPassword(newpass)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_FORMAT_ERROR);
					
					//表框亮红
					ed_pass_modify_newpass.setBackgroundResource(R.drawable.ed_highline_bg);
					ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;
				}
				//判断确认密码为空
				if(CheckInputUtil.isNull(newpass2)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_CANNOT_NULL);
					
					//表框亮红
					ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;
				}
				//新密码和确认密码相同
				if(!CheckInputUtil.comparePassword(newpass, newpass2)){
					ShowErrorUtil.showMessage(this, showerror, R.string.STR_REGISTER_PASSWORD_DIFFERENT);
					
					//表框亮红
					ed_pass_modify_newpass2.setBackgroundResource(R.drawable.ed_highline_bg);
					break;
				}
				
				//隐藏提示语
				ShowErrorUtil.hiddenView(showerror);
				//开始菊花
				showWait();
				//请求重置密码页
				accountOp.updateUserPassword("", oldpass, newpass);
				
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
		String message;
		// Every handled branch calls waitClose, which ends the wait indicator started by showWait
		// in onClick; other event types fall to default and leave it showing.
		switch (e.getEventType()) {
		//关闭菊花
		case ActionEvent.ERROR_EVENT:
			waitClose();
			break;
		
		case AccountEvent.CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS:
			waitClose();
			ToastUtil.toast(this, R.string.STR_ACCOUNT_PASSWORD_RESET_SUCCESS);
			// The password is read from the field when the success event arrives, not kept from
			// the submit, so the stored value is whatever the field holds at that moment.
			ApplicationSharedPreferences.setLastLoginUserPassword(ed_pass_modify_newpass.getText().toString());
			finish();
			break;
		//fail  error
		case ActionEvent.COMMON_FAIL_EVENT:
			waitClose();
			// The cast relies on events of this type being CommonFailEvent objects; any other
			// class with this type would throw ClassCastException here.
			CommonFailEvent failevent=(CommonFailEvent)e;
			message=failevent.getMessage();
			ShowErrorUtil.showMessage(this, showerror, message);
			break;
		//fail error
		case AccountEvent.CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL:
			waitClose();
			UpdateUserPasswordFailEvent failevent1=(UpdateUserPasswordFailEvent)e;
			message=failevent1.getMessage();
			ShowErrorUtil.showMessage(this, showerror, message);;
			break;
			
		default:
			break;
		}

	}

	/**
	 * 打开修改密码页
	 * 
	 * */
	public static void gotoAccountPassswordModifyActivity(Context context) {
		// Starts the screen with an explicit Intent and no extras; everything shown comes from
		// MainApplication.
		Intent intent = new Intent();
		intent.setClass(context, AccountPassswordModifyActivity.class);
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
		//删除listener
		EventsHandler eventshandler= EventsHandler.getIntance();
		// Removing the listener stops result events reaching an activity that has already been
		// destroyed.
		eventshandler.removeListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics session matches the
		// screen's visible time.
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
	
			 // Runs on every return to the screen, so the screen closes if the user is cleared
			 // elsewhere while it is in the background.
			 if(((MainApplication) getApplication()).getUser_2()==null ){
				finish();
			}			
	}

	
	
}
