/*
 * Shows the signed-in user's accidental-coverage level as a number. onCreate issues the query with
 * the user's id, draws the starting level of 0 and then registers for events. When the
 * query-finished event arrives, actionPerformed stores the level from the event and redraws the
 * text view. The listener registered in onCreate is removed again in onDestroy.
 */
package com.lorvirel.eb.policy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.policy.event.PolicyAccidentalValueQueryEvent;
import com.lorvirel.eb.policy.event.PolicyEvent;
import com.lorvirel.eb.policy.op.PolicyHttpPostOp;
import com.lorvirel.eb.policy.op.PolicyOpInterface;
import com.umeng.analytics.MobclickAgent;

public class PolicyAccidentalValueQueryActivity extends WaitingActivity implements ActionEventListener, OnClickListener{
	
	/**
	 * Set in onCreate to the newest instance, so other screens can reach the current one through
	 * the class.
	 */
	public static PolicyAccidentalValueQueryActivity activity = null;
	
	private User user;
	
	// 代理业务管理接口
	private PolicyOpInterface policyOp;
	
	/**
	 * Starts at 0 in onCreate, so the screen shows "0" until a query result replaces it.
	 */
	private int level;
	
	
	private void initWidget(){
	}
	
	/**
	 * Only stores the value; the caller must still redraw, as actionPerformed does right after.
	 */
	private void setShowPolicyAccidentalLevel(int level){
		this.level = level;
	}
	
	/**
	 * Writes the level as decimal text, for example level 3 becomes "3".
	 */
	private void showPolicyAccidentalValue(){
		((TextView)findViewById(R.id.id_text_feiji)).setText(String.valueOf(level));
	}
	
	private void regisiterClickEvent() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
	}
	
	private void showPolicyAccidentalValueActivity(){
		showPolicyAccidentalValue();
	}
	
	/**
	 * Passes no extras; the screen takes everything it needs from the application's current user.
	 */
	public static void gotoPolicyAccidentalValueActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context,PolicyAccidentalValueQueryActivity.class);
		context.startActivity(intent);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示应用程序的标题栏
		setContentView(R.layout.activity_policy_policy_accidental_value_query);
		
		((MainApplication) this.getApplication()).addActivity(this);
		
		activity = this;
		this.level = 0;
		
		regisiterClickEvent();
		
		// getUserId is called on this without a null check, so a user must already be set on the
		// application before this screen starts.
		user = ((MainApplication)getApplication()).getUser_2();
		
		
		// The result of the query is not returned here; it comes back later as an event through
		// EventsHandler, which actionPerformed handles.
		this.policyOp = (PolicyOpInterface)LocalProxy.newInstance(new PolicyHttpPostOp(this), this);
	    
		this.policyOp.policyAccidentalValueQuery(user.getUserId());
		
		initWidget();
		// Draws the starting 0 before any result is known.
		showPolicyAccidentalValueActivity();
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
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the Umeng analytics SDK sees when this page starts
		// and stops.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();		
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// Every event broadcast through EventsHandler reaches this method; only the
		// accidental-value query result is handled and all other types are ignored.
		switch (event.getEventType()) {
		// 意外保障查询结果事件
		case PolicyEvent.CLIENT_EVENT_POLICY_ACCIDENTAL_VALUE_QUERY_FINISH:
			// The event type fixes the concrete class, which is why the cast holds.
			PolicyAccidentalValueQueryEvent e = (PolicyAccidentalValueQueryEvent)event;
			setShowPolicyAccidentalLevel(e.getLevel());
			showPolicyAccidentalValueActivity();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:
			// Finishes this instance, the one whose back button was tapped.
			finish();
			break;
		}		
	}
}
