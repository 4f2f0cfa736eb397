/*
 * Reuses the share entry's callback flow and overrides only which response becomes an event and
 * what requests do.
 */
package com.lorvirel.eb.wxpay;

import android.util.Log;

import com.lorvirel.eb.common.event.ActionEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调(微信按 <包名>.wxapi.WXPayEntryActivity 启动, 清单里以该名的 activity-alias 指向本类):
 * 把结果作为 WxPayFinishEvent(类型 6) 发给正在支付的网页
 */
public class WXPayEntryActivity extends WXEntryActivity {

	/**
	 * Requests are ignored here and, unlike the parent, the activity is not finished.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	protected ActionEvent resultEvent(BaseResp resp) {
		Log.i("sino", "微信支付结果 errCode=" + resp.errCode);
		// Only pay responses produce a WxPayFinishEvent; any other type yields null, so nothing is
		// dispatched.
		return resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? new WxPayFinishEvent(resp.errCode, resp.errStr) : null;
	}
}
