/*
 * Shows a title bar and a line with the application label and version name, and finishes when the
 * left area of the title bar is tapped.
 */
package com.lorvirel.eb.more.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.waiting.WaitingActivity;

/**
 * 关于我们: 应用名称和当前版本号
 */
public class AboutLorviRelActivity extends WaitingActivity implements View.OnClickListener {

	public static void gotoAboutLorviRelActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutLorviRelActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_lorvirel);
		((MainApplication) getApplication()).addActivity(this);

		((TextView) findViewById(R.id.id_textview_title)).setText("关于我们");
		// Starts empty, so a failed lookup shows the label followed by " V" alone.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The label comes from the manifest application entry; with label X and version 2.1 the
		// text reads "X V2.1".
		CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
		((TextView) findViewById(R.id.id_textview_about_version)).setText(appName + " V" + versionName);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_linearlayout_title_left) {
			finish();
		}
	}
}
