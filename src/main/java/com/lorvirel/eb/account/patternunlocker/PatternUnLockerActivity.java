/*
 * Shows the pattern unlock screen for the current user and checks each drawn pattern against the
 * one stored for userId through the shared PatternUnLockerView. A correct pattern opens the
 * setting screen when mode is 1, or MainActivity otherwise, and then finishes. The static activity
 * field holds the single live instance: gotoPatternUnLockerActivity starts one only while it is
 * null, and onDestroy clears it together with PatternUnLockerServer.patternPasswordShowed so the
 * server can show the lock again. Five wrong patterns, or confirming the forget dialog, clear the
 * stored pattern and saved login password, drop the application user and open Login2Activity.
 */
package com.lorvirel.eb.account.patternunlocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerView; // 布局 id_view_patternunlockerview 两个程序共用, 按其中的类取用
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.EncryptUtil;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PatternUnLockerActivity extends Activity implements View.OnClickListener {
	/**
	 * The live instance, or null when none is showing; gotoPatternUnLockerActivity and
	 * PatternUnLockerServer both check it so lock screens do not stack.
	 */
	public static PatternUnLockerActivity activity = null;
	private TextView textViewTips;
	private TextView textViewForget;
	private TextView textViewMobile;
	private TextView textviewSkip;
	private PatternUnLockerView gpView;	
	/**
	 * Taken from the "mode" extra: 1 goes on to the setting screen after a correct pattern, and
	 * any other value goes to MainActivity.
	 */
	private int mode = 0;
	private String userId;
	private User user;
	/**
	 * Static, so the first-press flag of the double back press is shared across instances; a timer
	 * clears it 2000 ms after it is set.
	 */
	private static Boolean isExit = false;
	/**
	 * Attempts left; it drops by one on each wrong pattern and goes back to 5 after the fifth
	 * failure.
	 */
	private int count = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_account_patternunlocker);
		activity = this;
		((MainApplication)getApplication()).addActivity(activity);
		
		// When user is null, userId stays null and the mobile label is left unset.
		user=((MainApplication)activity.getApplication()).getUser_2();
		if(user != null)
			userId = user.getUserId();
				
		// The launching intent must carry extras, as gotoPatternUnLockerActivity provides;
		// getExtras() would otherwise return null.
		mode = this.getIntent().getExtras().getInt("mode");
		initView();
		registWidget();
		showPatternUnLockerView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
		// Lets PatternUnLockerServer open the lock screen again on the next screen-off.
		PatternUnLockerServer.patternPasswordShowed = false;
		Log.i("sino", "PatternUnLockerActivity onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitBy2Click();
		}
		return false;
	}
	
	/**
	 * Does nothing while an instance exists, so repeated calls show a single lock screen.
	 */
	public static void gotoPatternUnLockerActivity(Context context,int mode){
		if(activity == null){
			Intent intent = new Intent();
			intent.setClass(context, PatternUnLockerActivity.class);
			intent.putExtra("mode", mode);
			context.startActivity(intent);
		}
	}
	
	private void initView() {
		textViewTips = (TextView) findViewById(R.id.id_textview_locker_tips);
		textViewForget = (TextView) findViewById(R.id.id_textview_locker_forget);
		textViewMobile = (TextView) findViewById(R.id.id_textview_locker_mobile);
		textviewSkip = (TextView) findViewById(R.id.textview_skip);
		gpView = (PatternUnLockerView) findViewById(R.id.id_view_patternunlockerview);
		if(user != null){
			String repmobileNo=user.getMobileNo();
			// The number is shown in the form returned by EncryptUtil.encryptMobile.
			textViewMobile.setText(EncryptUtil.encryptMobile(repmobileNo));
		}
	}
	
	private void registWidget() {
	    //登陆其他账户
		textViewForget.setOnClickListener(this); 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			activity.finish();
			break;
		case R.id.id_textview_locker_forget:
			showForgetPasswordDialog();
			break;
		case R.id.textview_skip:
			activity.finish();
			break;
		}
	}
	
	public void showPatternUnLockerView(){
		gpView.setOnCompleteListener(new PatternUnLockerView.OnCompleteListener() {
			@Override
			public void onComplete(String password) {
				// verifyPassword compares the drawn pattern with the one stored for userId; the
				// drawing is cleared before navigating away.
				if(gpView.verifyPassword(password,userId)){
					gpView.clearPassword();
					if(mode == 1){
						PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivity(activity,PatternUnLockerSettingActivity.SETTING_INTO_MODE);
					}else {						
						// Avoids opening a second MainActivity when one is already alive.
						if(MainActivity.activity == null){
							MainActivity.gotoMainActivity(activity);
						}
					}
					// Clears the static field right away instead of waiting for onDestroy, so a
					// new lock screen can be started at once.
					if(activity != null){
						activity.finish();
						activity = null;
					}
				}else {
					// Example: starting at 5, the first wrong pattern shows 4 attempts left; the
					// fifth brings count to 0, resets it to 5 and opens the reset dialog.
					count--;					
					if(count != 0){
						textViewTips.setText("密码错误，还可以输入"+String.valueOf(count)+"次");
						gpView.clearPassword();
					}else{
						count = 5;
						gpView.clearPassword();
						showLockerPasswordWrongTipsDialog();
					}			
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void showForgetPasswordDialog() {
		// setContentView is called after show(), because showing the AlertDialog installs its own
		// layout and would replace a layout set earlier; the buttons are then found through the
		// dialog's window.
		AlertDialog myDialog = new AlertDialog.Builder(this).create();
		Window window = myDialog.getWindow();
		myDialog.show();
		myDialog.setContentView(R.layout.popup_forget_locker_password);
		TextView button_ok = (TextView) window.findViewById(R.id.id_button_ok);
		TextView button_cancle = (TextView) window.findViewById(R.id.id_button_cannel);
		// The Window constructor argument is not stored; only the dialog is kept so it can be
		// dismissed.
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow;
			public PopupClickListener(AlertDialog popupWindow, Window window) {
				this.popupWindow = popupWindow;
			}
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_button_ok:
					if(popupWindow != null)
						popupWindow.dismiss();
					popupWindow = null;
					
					if (Login2Activity.activity == null) {
						Log.i("sino", "login acitivyt = null");
					} else {
						Log.i("sino", "login acitivyt = not null");
					}
					
					// Logout path: clear the stored pattern for userId, clear the saved login
					// password, drop the application user, open Login2Activity and finish this
					// screen.
					ApplicationSharedPreferences.setLockerPasswordNum(activity, "",userId);
					ApplicationSharedPreferences.setLastLoginUserPassword("");
	                ((MainApplication)activity.getApplication()).setUser(null);
					Login2Activity.gotoLogin2Activity(activity);
					if(activity != null){
						activity.finish();
						activity = null;
					}
					break;
				case R.id.id_button_cannel:
					if(popupWindow != null)
						popupWindow.dismiss();
					popupWindow = null;
					break;
				}
			}
		}
		PopupClickListener clicklistener = new PopupClickListener(myDialog,window);

		button_ok.setOnClickListener(clicklistener);
		button_cancle.setOnClickListener(clicklistener);
	}
	
	
	@SuppressWarnings("deprecation")
	private void showLockerPasswordWrongTipsDialog() {
		AlertDialog myDialog = new AlertDialog.Builder(this).create();
		Window window = myDialog.getWindow();
		myDialog.show();
		myDialog.setContentView(R.layout.popup_locker_password_wrong_tips);
		TextView button_ok = (TextView) window.findViewById(R.id.id_button_ok);
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow;
			public PopupClickListener(AlertDialog popupWindow, Window window) {
				this.popupWindow = popupWindow;
			}
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_button_ok:
					if(popupWindow != null)
						popupWindow.dismiss();
					popupWindow = null;
					
					ApplicationSharedPreferences.setLockerPasswordNum(activity, "",userId);
					ApplicationSharedPreferences.setLastLoginUserPassword("");
					((MainApplication)activity.getApplication()).setUser(null);
					Login2Activity.gotoLogin2Activity(activity);
					if(activity != null){
						activity.finish();
						activity = null;
					}
					break;
				}
			}
		}
		PopupClickListener clicklistener = new PopupClickListener(myDialog,window);
		button_ok.setOnClickListener(clicklistener);
	}
	
	/**
	 * On the first back press it sets isExit, shows a toast and schedules a Timer that clears the
	 * flag after 2000 ms; a second press inside that window calls MainApplication.exit() and then
	 * System.exit(0).
	 */
	private void exitBy2Click() {
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					// Stops the timer thread after its single run.
					tExit.cancel();
				}
			}, 2000);
		} 
        else {
		    ((MainApplication)getApplication()).exit();
			System.exit(0);
		}
	}
	
	
}
