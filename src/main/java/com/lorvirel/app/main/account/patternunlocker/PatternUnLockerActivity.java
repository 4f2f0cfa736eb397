/*
 * Shows the gesture-pattern lock screen, either to unlock the app (mode 0) or to confirm the user
 * before changing the pattern (mode 1). The static activity field acts as a single-instance guard.
 * gotoPatternUnLockerActivity launches only while it is null, and onDestroy clears it and resets
 * PatternUnLockerServer.patternPasswordShowed so the service may open the lock again. A correct
 * pattern routes to the setting screen or the main screen and finishes this screen. Five wrong
 * patterns, or confirming the forget-password dialog, clear the stored pattern and password, drop
 * the current user and return to login. Pressing back twice within two seconds ends the process.
 */
package com.lorvirel.app.main.account.patternunlocker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PatternUnLockerActivity extends BaseActivity{

	private PatternUnLockerView gpView;
	private TextView textViewTips;
	private TextView textViewForget;
	private TextView textViewMobile;
	private String userId;
	private User user;
	private int mode = 0;  // 0 表示 解锁，1 表示修改密码
	/**
	 * Set in initViews and cleared on finish or destroy. PatternUnLockerServer and the launcher
	 * check it for null to avoid stacking a second lock screen.
	 */
	public static PatternUnLockerActivity activity;
	
	private int count = 5;  // 密码可输入的错误次数
	private static Boolean isExit = false; // 用于判断是否退出程序
	
	@Override
	public void initData() {
	}

	@Override
	public void initViews() {
		// Assigned first because the completion listener and both dialog listeners reach the
		// activity through this static field.
		activity = this;		
		// With no user, userId stays null and the masked mobile number is not shown, yet the
		// pattern view is still wired.
		user = ((MainApplication)activity.getApplication()).getUser_2();
		if(user != null){
			userId = user.getUserId();
		}
		// The launcher always puts "mode"; Bundle.getInt returns 0 (unlock) when the key is
		// absent.
		mode = this.getIntent().getExtras().getInt("mode");
		textViewTips = (TextView) this.findViewById(R.id.id_textview_locker_tips);
		textViewForget = (TextView) this.findViewById(R.id.id_textview_locker_forget);
		textViewMobile = (TextView) this.findViewById(R.id.id_textview_locker_mobile);
		gpView = (PatternUnLockerView) this.findViewById(R.id.id_view_patternunlockerview);
		
		if(user != null){
			String  mobile = user.getMobileNo();
			textViewMobile.setText(EncryptUtil.encryptMobile(mobile));
		}
		
		showPatternUnLockerView();

	}

	@Override
	public void initListener() {
		textViewForget.setOnClickListener(this);
	}

	@Override
	public void viewOnClick(View paramView) {
		switch (paramView.getId()) {
			case R.id.id_textview_locker_forget:
				showForgetPasswordDialog();
				break;
		}
	}
	@Override
	public void initEventListener() {
	}

	@Override
	public void actionPerformed(ActionEvent paramActionEvent) {
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_account_patternunlocker;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
        PatternUnLockerServer.patternPasswordShowed = false;  // 手势被关掉后标识为false
        Log.i("sino","PatternUnLockerActivity onDestroy");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		// super.onKeyDown is never called, so the back key is handled only by exitBy2Click.
		return false;
	}
	
	/**
	 * DES:跳转手势解锁
	 * @param paramActivity
	 */
	public static void gotoPatternUnLockerActivity(Context paramActivity,int paramInt){
		// A no-op while a lock screen instance is alive, so repeated screen-off triggers cannot
		// open duplicates.
		if(activity == null){
			Intent localIntent = new Intent();
			localIntent.setClass(paramActivity, PatternUnLockerActivity.class);
			localIntent.putExtra("mode", paramInt);
			paramActivity.startActivity(localIntent);
		}
	}
	
	public void showPatternUnLockerView() {
		gpView.setOnCompleteListener(new PatternUnLockerView.OnCompleteListener() {

			@Override
			public void onComplete(String mPassword) {
				// The entered pattern is checked against the one stored for the current userId.
				if (gpView.verifyPassword(mPassword,userId)) {
					gpView.clearPassword();
					
					
					if(mode == 1){ // 修改密码
						PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivity(activity, PatternUnLockerSettingActivity.SETTING_INTO_MODE);
					}else{
						// Which main screen opens depends on the stored version flag. Either one
						// is launched only if its static activity is null; if it is already
						// running, finishing this screen simply reveals it.
						if(ApplicationSharedPreferences.getHasVersionBig(activity)){
							if(MainVersionActivity.activity == null){
								MainVersionActivity.gotoMainActivity(activity, MainActivity.SHOW_TYPE_MAIN);
							}
						}else if(MainActivity.activity == null){
							MainActivity.gotoMainActivity(activity, MainActivity.SHOW_TYPE_MAIN);
						}
					}
					// Nulled right after finish so that new launches are allowed at once, without
					// waiting for onDestroy.
					if(activity != null){
						activity.finish();
						activity = null;
					}
				} else {
					// count starts at 5. Wrong attempts one to four show 4, 3, 2 and 1 tries left.
					// The fifth reaches 0, resets count to 5 and shows the lockout dialog. count
					// lives in the instance, so a new lock screen starts again at 5.
					count--;
					if (count != 0) {
						textViewTips.setText("密码错误，还可以输入" + String.valueOf(count)
								+ "次");
						gpView.clearPassword();
					} else {
						count = 5;
						gpView.clearPassword();
						showLockerPasswordWrongTipsDialog();
					}

				}
			}
		});
	}

	/**
	 * Confirming this dialog logs the user out exactly as the lockout dialog does; cancel only
	 * dismisses it.
	 */
	private void showForgetPasswordDialog(){
		DialogManager mDialogManager = new DialogManager(PatternUnLockerActivity.this);
		AlertDialog alertDialog = mDialogManager.createCommonDialog(R.layout.popup_forget_locker_password);
		Window window = alertDialog.getWindow();
		
		TextView ok = (TextView)window.findViewById(R.id.id_button_ok);
		TextView cannel = (TextView)window.findViewById(R.id.id_button_cannel);
		
		PopupClickListener popuClickListener = new PopupClickListener(alertDialog, window);
		ok.setOnClickListener(popuClickListener);
		cannel.setOnClickListener(popuClickListener);
	}
	
	/**
	 * DES:手势密码错误达到五次的提示框
	 */
	private void showLockerPasswordWrongTipsDialog(){
		DialogManager mDialogManager = new DialogManager(PatternUnLockerActivity.this);
		AlertDialog alertDialog = mDialogManager.createCommonDialog(R.layout.popup_locker_password_wrong_tips);
		Window window = alertDialog.getWindow();
		
		TextView ok = (TextView)window.findViewById(R.id.id_button_ok);
		
		ok.setOnClickListener(new WrongTipsClickListener(alertDialog, window));
	}
	
	class PopupClickListener implements View.OnClickListener{
		AlertDialog popupWindow;
		public PopupClickListener(AlertDialog alertDialog, Window window) {
			this.popupWindow = alertDialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_button_ok:
				{
					if(popupWindow!=null){
						popupWindow.dismiss();
					}
					popupWindow = null;
					Log.i("sino",LoginActivity.activity == null? "login acitivyt = null" :"login acitivyt = not null");
					// Clearing the stored pattern matters because the service opens the lock
					// screen only when a non-empty pattern is stored for the user.
					ApplicationSharedPreferences.setLockerPasswordNum(activity, "",userId);
					ApplicationSharedPreferences.setLastLoginUserPassword("");
					((MainApplication)PatternUnLockerActivity.activity.getApplication()).setUser(null);
					// Uses the static activity as the context, so this must run before that field
					// is nulled a few lines below.
					LoginActivity.gotoLoginActivity(PatternUnLockerActivity.activity);
					if(PatternUnLockerActivity.activity != null){
						PatternUnLockerActivity.activity.finish();
						PatternUnLockerActivity.activity = null;
					}
				}
				break;
			case R.id.id_button_cannel:
				{
					if(popupWindow!=null){
						popupWindow.dismiss();
					}
					popupWindow = null;
				}
				break;
			default:
				break;	
			}
		}
			
	}
	
	/**
	 * 错误次数用尽提示框的确认按钮：清除手势密码并返回登录
	 */
	class WrongTipsClickListener implements View.OnClickListener{
		AlertDialog popupWindow;
		public WrongTipsClickListener(AlertDialog alertDialog, Window window) {
			this.popupWindow = alertDialog;
		}

		@Override
		public void onClick(View v) {
			// Only the OK button exists in this dialog; clicks from any other view are ignored.
			if (v.getId() != R.id.id_button_ok) {
				return;
			}
			if(popupWindow!=null){
				popupWindow.dismiss();
			}
			popupWindow = null;
			ApplicationSharedPreferences.setLockerPasswordNum(activity, "",userId);
			ApplicationSharedPreferences.setLastLoginUserPassword("");
			((MainApplication)PatternUnLockerActivity.activity.getApplication()).setUser(null);
			LoginActivity.gotoLoginActivity(PatternUnLockerActivity.activity);
			if(PatternUnLockerActivity.activity != null){
				PatternUnLockerActivity.activity.finish();
				PatternUnLockerActivity.activity = null;
			}
		}
	}
	
	/**
	 * 双击返回键退出
	 */
	private void exitBy2Click() {
		final Timer tExit;
		// The first press sets the static flag and schedules a 2000 ms Timer that clears it again.
		// A second press before it fires takes the else branch. The Timer task runs on its own
		// thread.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 2秒钟后没有再次点击后退键则自动取消退出全程序的任务

		} else {
			((MainApplication)getApplication()).exit();
			// Called after MainApplication.exit, so the whole process ends rather than just this
			// activity.
			System.exit(0);
		}
	}
}
