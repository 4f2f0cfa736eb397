/*
 * Lets the user draw a new pattern twice. The first drawing is held in tempPassword and lit on
 * nine preview cells, and a matching second drawing is saved under the user's id, or under the
 * temporary id "0" when there is no user. On success it returns RESULT_OK with LockerStatus 1,
 * writes lock status 0 for a present user and opens MainActivity when entered from the welcome
 * flow. The static intoMode, set by a goto method before launch, decides whether the back text
 * shows and whether MainActivity opens after setting or skipping.
 */
package com.lorvirel.eb.account.patternunlocker;

import android.app.Activity;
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
import com.lorvirel.eb.main.MainActivity;

public class PatternUnLockerSettingActivity extends Activity implements View.OnClickListener {
	/**
	 * The live instance, cleared in onDestroy; gotoPatternUnLockerSettingActivity starts nothing
	 * while it is set.
	 */
	public static PatternUnLockerSettingActivity activity = null;
	private TextView textViewReSet;
	private PatternUnLockerView gpView;
	private String tempPassword;
	private View previews[];
	/**
	 * 0 while waiting for the first drawing, 1 while waiting for the confirming drawing.
	 */
	private int count = 0;
	private String userId;
	private User user;
	private static final String TMPEVALUE = "0";
	private static final int UN_LOGIN = 0;
	public static int WELCOME_INTO_MODE = 0;
	public static int SETTING_INTO_MODE = 1;
	/**
	 * Static, so the mode set before startActivity is visible in onCreate; it keeps its last value
	 * for later launches.
	 */
	private static int intoMode = WELCOME_INTO_MODE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_account_patternunlocker_setting);
		((MainApplication)this.getApplication()).addActivity(this);
		activity = this;
		user=((MainApplication)activity.getApplication()).getUser_2();
		initView();
		registWidget();
		initPreviewViews();
		initSettingPatternUnLockerView();
	}
	
	/**
	 * Unlike gotoPatternUnLockerSettingActivity, this starts the activity without checking for a
	 * live instance.
	 */
	public static void gotoPatternUnLockerSettingActivityForResult(Activity context){
		intoMode = SETTING_INTO_MODE; // 从账户中心/设置进入: 显示返回, 设置完回到原页面而不是再开主界面
		Intent intent = new Intent();
		intent.setClass(context, PatternUnLockerSettingActivity.class);
		context.startActivityForResult(intent, 0);
	}
	
	public static void gotoPatternUnLockerSettingActivity(Context context,int mode){
		if(activity == null){
			intoMode = mode;
			Intent intent = new Intent();
			intent.setClass(context, PatternUnLockerSettingActivity.class);
			context.startActivity(intent);
		}
	}
	
	private void initView() {
		textViewReSet = (TextView) findViewById(R.id.id_textview_locker_reset);
		gpView = (PatternUnLockerView) findViewById(R.id.id_view_patternunlockerview);
		if(intoMode == WELCOME_INTO_MODE)
			findViewById(R.id.id_text_back).setVisibility(View.INVISIBLE);
	}
	
	private void registWidget() {
		textViewReSet.setOnClickListener(this);
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_textview_pass).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			activity.finish();
			break;
			
		case R.id.id_textview_pass: // 跳过: 手势锁关闭(1), 与欢迎页的 0=开启 一致
			// Skip writes status 1 only when a user is present.
			if (user != null) {
				ApplicationSharedPreferences.setLockerStatus(this, 1,user.getUserId());
			}
			if(intoMode == WELCOME_INTO_MODE){
				MainActivity.gotoMainActivity(activity);
			}
			activity.finish();
			break;

		// Returns to the first-drawing step and hides the reset text until the next mismatch.
		case R.id.id_textview_locker_reset:
			gpView.clearPassword();
			count = 0;
			clearPreviewView();
			textViewReSet.setVisibility(View.GONE);
			break;
			
		}
	}
	
	private void initPreviewViews() {
		previews = new View[9];
		previews[0] = findViewById(R.id.id_view_locker_preview_0);
		previews[1] = findViewById(R.id.id_view_locker_preview_1);
		previews[2] = findViewById(R.id.id_view_locker_preview_2);
		previews[3] = findViewById(R.id.id_view_locker_preview_3);
		previews[4] = findViewById(R.id.id_view_locker_preview_4);
		previews[5] = findViewById(R.id.id_view_locker_preview_5);
		previews[6] = findViewById(R.id.id_view_locker_preview_6);
		previews[7] = findViewById(R.id.id_view_locker_preview_7);
		previews[8] = findViewById(R.id.id_view_locker_preview_8);
	}

	/**
	 * Each character becomes a cell index by subtracting 48, the character code of '0'; for
	 * example "0148" lights cells 0, 1, 4 and 8, and characters below '0' are skipped.
	 */
	private void updatePreviewView(String password) {
		int mask;
		if(password != null){
			byte[] bytes = password.getBytes();
			for (int i = 0; i < bytes.length; i++) {
				mask = Integer.valueOf(bytes[i]) - 48;
				if(mask >= 0)
					previews[mask].setBackgroundResource(R.drawable.icon_small_unlock);
			}
		}
	}

	private void clearPreviewView() {
		for (int i = 0; i < 9; i++) {
			previews[i].setBackgroundResource(R.drawable.icon_small_lock);
		}
	}

	/**
	 * The application context keeps the toast from being tied to this activity's window.
	 */
	private void showToast(CharSequence message) {
		Toast toast = Toast.makeText(MainApplication.context, message,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	public void initSettingPatternUnLockerView() {
		// Not logged in: userId stays null and any leftover temporary pattern under "0" is cleared
		// so setup starts fresh.
		if (User.getUserInfoState(user) == UN_LOGIN) {
			userId = null;
			if (gpView.isPasswordNotEmpty(TMPEVALUE)) {
				gpView.resetPassWord("", TMPEVALUE);
			}
		} else {
			userId=user.getUserId();
		}

		gpView.setOnCompleteListener(new PatternUnLockerView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				//显示2次密码
				if (count == 0) {
					tempPassword = mPassword;
					gpView.clearPassword();
					showToast("请再输入一次密码");
					count++;
					updatePreviewView(mPassword);
				} else if (tempPassword != null
						&& mPassword.equals(tempPassword)) {
					if (user == null) {
						// With no user, the pattern goes under the temporary id "0", which
						// PatternUnLockerContraler.registSetLockerPassword can later copy to a
						// user id.
						PatternUnLockerContraler.reSetTempLockerPsw(activity, mPassword);
					} else {
						PatternUnLockerContraler.reSetLockerPsw(activity, mPassword,userId);
					}

					gpView.clearPassword();
					showToast("密码设置成功,请记住密码.");
					tempPassword = "";
					count = 0;
					clearPreviewView();
							
					Intent intent = new Intent();
					// The result is set in every case, but only callers of
					// gotoPatternUnLockerSettingActivityForResult receive it.
					intent.putExtra("LockerStatus", 1);
					setResult(Activity.RESULT_OK,intent);
					if (user != null) {
						ApplicationSharedPreferences.setLockerStatus(activity, 0,user.getUserId()); // 设置成功: 手势锁开启(0)
					}
					
					if(intoMode == WELCOME_INTO_MODE){
						MainActivity.gotoMainActivity(activity);
					}
					activity.finish();
				} else {
					showToast("密码不相符，请重新输入密码");
					gpView.clearPassword();
					textViewReSet.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back finishes at once, unlike the unlock screen's double press.
			activity.finish();
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
		Log.i("sino", "PatternUnLockerSettingActivity onDestroy");
	}

	
}
