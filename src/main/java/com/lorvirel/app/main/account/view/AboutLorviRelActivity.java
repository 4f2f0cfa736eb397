/*
 * Shows a fixed title and a line built from the application label and the versionName from
 * AppEnvironment, and closes when the title's left area is tapped.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.event.ActionEvent;

/**
 * 关于我们：应用名称和当前版本号
 */
public class AboutLorviRelActivity extends BaseActivity {

	/**
	 * Callers should pass an Activity context, because no FLAG_ACTIVITY_NEW_TASK is added to the
	 * intent.
	 */
	public static void gotoAboutLorviRelActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutLorviRelActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_about_lorvirel;
	}

	@Override
	public void initViews() {
		((TextView) findViewById(R.id.id_textview_title)).setText("关于我们");
		// The shown text is the label, a space, the letter V and versionName run together.
		CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
		((TextView) findViewById(R.id.id_textview_about_version)).setText(appName + " V" + AppEnvironment.getIntance(this).versionName);
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	/**
	 * There is nothing to load and no events to receive; actionPerformed is empty as well.
	 */
	@Override
	public void initData() {
	}

	@Override
	public void initEventListener() {
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}
}
