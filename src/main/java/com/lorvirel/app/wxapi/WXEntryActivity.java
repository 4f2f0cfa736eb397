/*
 * Receives WeChat callbacks. onCreate and onNewIntent both hand the intent to the IWXAPI, which
 * calls onReq or onResp, and every path ends in finish. onResp logs the response, asks resultEvent
 * for an event, and posts any event it gets through the EventsHandler singleton. Subclasses change
 * which response types produce an event by overriding resultEvent.
 */
package com.lorvirel.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页（微信要求在 包名.wxapi 下）：分享、小程序完成后微信回到本页，
 * 结果以 WxShareFinishEvent（类型 7，errCode 0 为成功）广播给正在等待的页面，随后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// If handleIntent returns false, the activity closes at once. Otherwise closing is left to
		// onReq or onResp.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest callback intent when this activity
		// instance is reused.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		LorviRelLog.logInfo(getClass().getSimpleName() + " onResp type=" + resp.getType() + " errCode=" + resp.errCode);
		ActionEvent event = resultEvent(resp);
		if (event != null) {
			EventsHandler handler = EventsHandler.getIntance();
			// The event is set on the shared handler before eventHandler is called, so these two
			// calls must stay in this order.
			handler.setActionEvent(event);
			handler.eventHandler();
		}
		finish();
	}

	/**
	 * 本页广播的结果事件；不是本页处理的类型时为 null
	 */
	protected ActionEvent resultEvent(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
				|| resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			return new WxShareFinishEvent(resp.errCode, resp.errStr);
		}
		return null;
	}
}
