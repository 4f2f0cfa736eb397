/*
 * Shows one stored push message, looked up by the msgId extra set in gotoPullMessageInfoActivity.
 * initViews loads the message through PullMessageService and fills the title, body and date views.
 * Clicks can delete the message from the store, close the screen, or open a browser page when the
 * message's method is "goUrl". While the screen exists, a static field points to it.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.PullMessageService;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.pullmessage.PullMessage;
import com.lorvirel.app.main.webview.BrowerX5Activity;

public class PullMessageInfoActivity extends BaseActivity {

	/**
	 * Set in initViews and cleared in onDestroy, so it is null when no instance is alive.
	 */
	public static PullMessageInfoActivity activity;
	
	private PullMessage pullMessage;

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_pullmessage_info;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViews() {
		activity = this;
		
		Bundle bundle = this.getIntent().getExtras();
		String msgId = bundle.getString("msgId");
	
		PullMessageService pullMessageService = new PullMessageService(this);
		// The same service is used again in delPullMessage to remove the record by its msgId.
		pullMessage = pullMessageService.queryPullMessage(msgId);
		
		if(pullMessage == null){
			// When no record is found, the views keep their layout text and pullMessage stays
			// null; the delete and link clicks check for null.
			return;
		}
		
		if(pullMessage.title != null){
			((TextView)findViewById(R.id.id_textview_pullmessage_title)).setText(pullMessage.title);
		}else{
			((TextView)findViewById(R.id.id_textview_pullmessage_title)).setText("");
		}
		
		// Non-empty content is preferred over text; an empty content string falls back to text,
		// and if both are missing the view is blank.
		if(pullMessage.content != null && pullMessage.content.length() > 0){
			((TextView)findViewById(R.id.id_textview_pullmessage_text)).setText(pullMessage.content);
		}else if(pullMessage.text != null){
			((TextView)findViewById(R.id.id_textview_pullmessage_text)).setText(pullMessage.text);
		}else {
			((TextView)findViewById(R.id.id_textview_pullmessage_text)).setText("");
		}
		
		Time time = new Time();
		// Time.set(long) reads the value as epoch milliseconds; the format prints only year, month
		// and day, such as "2020-01-31".
		time.set(pullMessage.time);
		
		((TextView)findViewById(R.id.id_textview_pullmessage_time)).setText(time.format("%Y-%m-%d"));
		
	}

	@Override
	public void initEventListener() {

	}

	@Override
	public void viewOnClick(View view) {
		switch (view.getId()) {
		// Deletes the stored message, then closes the screen.
		case R.id.id_button_del:{
            delPullMessage(pullMessage);
            this.finish();
			break;
		}
		case R.id.id_linearlayout_title_left:{
			this.finish();
			break;
		}
		case R.id.id_textview_pullmessage_text:{
			// Only messages whose method is "goUrl" open the browser, which gets parame1 and the
			// mode "1".
			if(pullMessage != null && "goUrl".equals(pullMessage.method)){
		    	BrowerX5Activity.gotoBrowerX5Activity(this, pullMessage.parame1, "1");
            }
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void actionPerformed(ActionEvent event) {

	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.id_button_del).setOnClickListener(this);
		findViewById(R.id.id_textview_pullmessage_text).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		// Back finishes the screen directly; every key returns false without calling the
		// superclass handler.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		
		return false;
	}
	
	private void delPullMessage(PullMessage pullMessage){
		// A null message (record not found) makes delete a no-op, although the screen still
		// closes.
		if(pullMessage == null){
			return ;
		}
		
		PullMessageService pullMessageService = new PullMessageService(this);
		pullMessageService.deletePullMessage(pullMessage.msgId);
	}

	public static void gotoPullMessageInfoActivity(Context context,String msgId) {
		Intent intent = new Intent();
		intent.setClass(context, PullMessageInfoActivity.class);
		// initViews reads this key to load the message.
		intent.putExtra("msgId", msgId);
		context.startActivity(intent);
	}
}
