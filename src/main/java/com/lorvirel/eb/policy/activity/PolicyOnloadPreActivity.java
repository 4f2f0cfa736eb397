/*
 * Entry screen for adding policies, with a button that opens FirstPolicyOnloadActivity and a back
 * link; either one closes this screen. The static activity handle lets the onload and mobile-check
 * screens close it from their onStart.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.umeng.analytics.MobclickAgent;

public class PolicyOnloadPreActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener{
	
	public static PolicyOnloadPreActivity activity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // 启动没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置window没有title 
        
        this.setContentView(R.layout.activity_policy_onload_pre);
        
        ((MainApplication)getApplication()).addActivity(this);
        activity = this;
        
        regisiterClickEvent();
        
        EventsHandler.getIntance().registerListener(this);
	}
	
	private void regisiterClickEvent(){
		findViewById(R.id.id_button_onload).setOnClickListener(this);
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}
	
	public static void gotoPolicyOnloadPreActivity(Context context){
		 Intent intent = new Intent();
		 intent.setClass(context,PolicyOnloadPreActivity.class);
		 context.startActivity(intent);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// Registered as an event listener, but every event is ignored.
		event.getEventType();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			finish();
			break;
		case R.id.id_button_onload:
			// Finishes right after starting the next screen, so this one is removed from the back
			// stack.
			FirstPolicyOnloadActivity.gotoPolicyOnloadActivity(this);
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing the handle means the other screens' null check in onStart skips calling finish
		// on a destroyed instance.
		activity = null;
		// 注销事件
		EventsHandler.getIntance().removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
