/*
 * Shows one stored push message: onCreate loads it from PullMessageService using the msgId extra,
 * and initWidget fills in the title, body and date. Tapping the body opens parame1 as a URL for
 * goUrl messages; the delete button removes the message and closes the screen. A static activity
 * field points at the live instance between onCreate and onDestroy.
 */
package com.lorvirel.eb.common.pullmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.database.PullMessageService;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.umeng.analytics.MobclickAgent;

public class PullMessageInfoActivity extends WaitingActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so other code can reach the open screen.
	 */
	public static PullMessageInfoActivity activity = null;

	private PullMessage pullMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pullmessage_info);
		((MainApplication) getApplication()).addActivity(this);
		activity = this;
		// Requires the launching intent to carry a msgId extra, as gotoPullMessageInfoActivity
		// provides.
		String msgId = getIntent().getExtras().getString("msgId");

		PullMessageService service = new PullMessageService(this);

		Log.i("sion", "service.queryPullMessage(msgId)=" + msgId);
		// pullMessage may be null when no row matches; initWidget, the body click and
		// delPullMessage each check for that.
		pullMessage = service.queryPullMessage(msgId);

		initWidget();
		regisiterClickEvent();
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
		// MobclickAgent pause and resume calls are paired in onPause and onResume.
		MobclickAgent.onPause(this);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Back finishes the screen, but the method returns false for every key.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_text_back:{
			finish();
			break;
		}
		case R.id.id_textview_pullmessage_text:{ 
			
			// A tap when no message was found is ignored.
			if (pullMessage == null) {
				break;
			}
			Log.i("sino", "method==" + pullMessage.method +",,url="+  pullMessage.parame1);
			//如果等于 goUrl 则打开 parame1中的路径  
			if(PullMessage.VALUE_METHOD_GOURL .equals(pullMessage.method)) {
				ModuleUrlActivity.gotoModuleUrlActivity(this, pullMessage.parame1, 1);
			}
			break;
		}
		case R.id.id_button_del: {
			// A null message skips the delete, but the screen still closes.
			delPullMessage(pullMessage);
			finish();
			break;
		}
		default:
			break;
		}
	}

	private void delPullMessage(PullMessage message) {
		if (message != null) {
			PullMessageService pullMessageService = new PullMessageService(this);
			pullMessageService.deletePullMessage(message.msgId);
		}
	}

	private void regisiterClickEvent() {
		findViewById(R.id.id_text_back).setOnClickListener(this);
		findViewById(R.id.id_button_del).setOnClickListener(this);
		findViewById(R.id.id_textview_pullmessage_text).setOnClickListener(this);
	}

	private void initWidget() {
		if (pullMessage != null) {
			if (pullMessage.title != null) {
				((TextView) findViewById(R.id.id_textview_pullmessage_title))
						.setText(pullMessage.title);
			} else {
				((TextView) findViewById(R.id.id_textview_pullmessage_title))
						.setText("");
			}

			// Fetched content takes priority when non-empty; otherwise the push text is shown, and
			// the view gets an empty string when both are null.
			if (pullMessage.content != null && pullMessage.content.length() > 0) {
				((TextView) findViewById(R.id.id_textview_pullmessage_text))
						.setText(pullMessage.content);
			} else if (pullMessage.text != null) {
				((TextView) findViewById(R.id.id_textview_pullmessage_text))
						.setText(pullMessage.text);
			} else {
				((TextView) findViewById(R.id.id_textview_pullmessage_text))
						.setText("");
			}

			// Time() uses the device's default time zone, and the pattern keeps only year, month
			// and day.
			Time time = new Time();
			time.set(pullMessage.time);
			((TextView) findViewById(R.id.id_textview_pullmessage_time))
					.setText(time.format("%Y-%m-%d"));
		}
	}

	/**
	 * Starts the screen with the message id placed in the msgId extra that onCreate reads.
	 */
	public static void gotoPullMessageInfoActivity(Context context, String msgId) {
		Intent intent = new Intent();
		intent.setClass(context, PullMessageInfoActivity.class);
		intent.putExtra("msgId", msgId);
		context.startActivity(intent);
	}

}
