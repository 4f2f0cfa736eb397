/*
 * Main menu of the policy section: three buttons open the policy query, policy value and rate, and
 * accidental-value screens, and a fourth closes the menu. Each time it becomes visible, it
 * finishes any onboarding screens still reachable through their static fields, so they cannot be
 * returned to. It listens for error events only to close the wait indicator.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.umeng.analytics.MobclickAgent;

public class PolicyActivity extends WaitingActivity implements ActionEventListener, OnClickListener{
	
	/**
	 * Set in onCreate to the newest instance, so other screens can reach it.
	 */
	public static PolicyActivity activity = null;	
	
	/**
	 * Routes four views to onClick; an id added here also needs a case in onClick.
	 */
	private void regisiterClickEvent() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_text_policy_query).setOnClickListener(this);
		findViewById(R.id.id_text_policy_value).setOnClickListener(this);
		findViewById(R.id.id_text_policy_accidental_value).setOnClickListener(this);
	}
	
	public static void gotoPolicyActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context,PolicyActivity.class);
		context.startActivity(intent);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示应用程序的标题栏
		setContentView(R.layout.activity_policy_main);
		
		((MainApplication) this.getApplication()).addActivity(this);
		
		activity = this;
		
		regisiterClickEvent();
		
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventsHandler.getIntance().removeListener(this);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// onStart runs every time this screen becomes visible. Each onboarding screen is finished
		// only when its static field is non-null, which avoids calling finish on a missing
		// instance.
		if(FirstPolicyOnloadActivity.activity != null){
			FirstPolicyOnloadActivity.activity.finish();
		}
		
		if(PolicyOnloadActivity.activity != null){
			PolicyOnloadActivity.activity.finish();
		}
		
		if(PolicyOnloadPreActivity.activity != null){
			PolicyOnloadPreActivity.activity.finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();		
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		// 通用事件
		case ActionEvent.ERROR_EVENT:
			// waitClose is inherited from WaitingActivity and closes the wait indicator that a
			// request left open.
			waitClose();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Back only closes this menu; each of the other three cases starts a new screen on top of
		// it.
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_text_policy_query:
			PolicyQueryActivity.gotoPolicyQueryActivity(this);
			break;
		case R.id.id_text_policy_value:
			PolicyValueAndProductRateQueryActivity.gotoPolicyValueAndProductRateQueryActivity(this);
			break;
		case R.id.id_text_policy_accidental_value:
			PolicyAccidentalValueQueryActivity.gotoPolicyAccidentalValueActivity(this);
			break;
		}
	}
	
}
