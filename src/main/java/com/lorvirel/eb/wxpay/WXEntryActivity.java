/*
 * Receives WeChat callbacks: onCreate and onNewIntent hand the intent to the SDK, which calls
 * onReq or onResp. onResp turns the response into an event through the overridable resultEvent,
 * hands it to the EventsHandler singleton and closes the screen. Subclasses change which response
 * type they convert.
 */
package com.lorvirel.eb.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享结果回调(微信按 <包名>.wxapi.WXEntryActivity 启动, 清单里以该名的 activity-alias 指向本类):
 * 把结果作为 WxShareFinishEvent(类型 7, code 0 为成功) 发给分享的网页或首页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		// handleIntent calls back onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		ActionEvent event = resultEvent(resp);
		if (event != null) {
			EventsHandler eventsHandler = EventsHandler.getIntance();
			// The event must be stored before eventHandler runs, because eventHandler dispatches
			// the stored event.
			eventsHandler.setActionEvent(event);
			eventsHandler.eventHandler();
		}
		// Finishes whether or not an event was sent.
		finish();
	}

	/**
	 * 本页广播的结果事件; 不是本页处理的类型时为 null
	 */
	protected ActionEvent resultEvent(BaseResp resp) {
		Log.i("sino", "微信分享结果 errCode=" + resp.errCode);
		return resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ? new WxShareFinishEvent(resp.errCode, resp.errStr) : null;
	}
}
