/*
 * Lets the user choose between the standard and the big version and returns the change to
 * SettingsActivity. Each row click saves the choice at once through ApplicationSharedPreferences
 * and swaps the two selection images. On leaving, by the title bar or the back key, switchVersion
 * compares the saved value with the one read when the screen opened. A change finishes with a
 * result carrying needSwich; no change just finishes.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 * 版本切换页面
 */
public class VersionSwitchActivity extends BaseActivity {

	private ImageView iv_select_big;

	private ImageView iv_select_stander;

	/**
	 * The choice as it was when the screen opened; switchVersion compares the saved choice against
	 * it.
	 */
	private  boolean  oldVersionSelect;
	
	

	@Override
	public void initViews() {
		iv_select_big = (ImageView) findView(R.id.iv_select_big);
		iv_select_stander = (ImageView) findView(R.id.iv_select_stander);
		// initData paints the initial selection from this value, so it has to be read here before
		// initData runs.
		oldVersionSelect =ApplicationSharedPreferences.getHasVersionBig(this);
		LorviRelLog.logInfo("oldVersionSelect="+oldVersionSelect);
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		
		case R.id.rl_version_stander:
			// Clicking the row that is already selected returns with no change.
			if(!ApplicationSharedPreferences.getHasVersionBig(this)){
				return;
			}
			iv_select_big.setBackgroundResource(R.drawable.sino_version_noselect);
			iv_select_stander.setBackgroundResource(R.drawable.sino_version_select);
			ApplicationSharedPreferences.setHasVersionBig(this, false);
			break;
		case R.id.rl_big_version:
			if(ApplicationSharedPreferences.getHasVersionBig(this)){
				return;
			}
			iv_select_big.setBackgroundResource(R.drawable.sino_version_select);
			iv_select_stander.setBackgroundResource(R.drawable.sino_version_noselect);
			ApplicationSharedPreferences.setHasVersionBig(this, true);
			break;
		case R.id.id_linearlayout_title:
			switchVersion();
			break;

		default:
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key also goes through switchVersion, so leaving this way reports a change in
		 // the same way as the title bar.
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 LorviRelLog.logError("keyCode ==KeyEvent.KEYCODE_BACK");
			 switchVersion();
		  }
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	private void  switchVersion(){
		
		// Big now and big at the start: finish. Big now but standard at the start: needSwich "1".
		// Standard now but big at the start: needSwich "2". Standard both times: finish.
		if(ApplicationSharedPreferences.getHasVersionBig(this)){
			
			if(oldVersionSelect){
				finish();
			}else{
				Intent intent= new Intent();
				intent.putExtra("needSwich", "1");
				// The result code is SettingsActivity.VERSION_CODE_BACK, and the "needSwich" extra
				// tells the caller which way the version changed.
				setResult(SettingsActivity.VERSION_CODE_BACK,intent);
				finish();
			}
		}else{
			if(oldVersionSelect){
				 Intent intent= new Intent();
				 intent.putExtra("needSwich", "2");
				 setResult(SettingsActivity.VERSION_CODE_BACK,intent);
				 finish();
			}else{
				finish();
			}
		
		}
	}
	
	@Override
	public void initData() {
		if(oldVersionSelect){
			iv_select_stander.setBackgroundResource(R.drawable.sino_version_noselect);
			iv_select_big.setBackgroundResource(R.drawable.sino_version_select);
		}else{
			iv_select_big.setBackgroundResource(R.drawable.sino_version_noselect);
			iv_select_stander.setBackgroundResource(R.drawable.sino_version_select);
		}
	}

	@Override
	public void initListener() {
		findView(R.id.id_linearlayout_title).setOnClickListener(this);
		findView(R.id.rl_version_stander).setOnClickListener(this);
		findView(R.id.rl_big_version).setOnClickListener(this);
	}

	@Override
	public void initEventListener() {	}

	@Override
	public void actionPerformed(ActionEvent event) {	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_version_switch;
	}
	
	 /**跳转到版本切换页面**/
	public static  void  gotoActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, VersionSwitchActivity.class);
		context.startActivity(intent);
	}
	
	
}
