/*
 * Reuses the parent's intent handling and closing, and changes only resultEvent. A pay response
 * becomes a WxPayFinishEvent, and every other response type, shares included, yields no event.
 */
package com.lorvirel.app.wxapi;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.third.wxpay.WxPayFinishEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付回调页（微信要求在 包名.wxapi 下）：支付完成后微信回到本页，
 * 结果以 WxPayFinishEvent（类型 6，errCode 0 成功、-1 失败、-2 取消）广播给发起支付的页面，随后关闭。
 */
public class WXPayEntryActivity extends WXEntryActivity {

	@Override
	protected ActionEvent resultEvent(BaseResp resp) {
		return resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? new WxPayFinishEvent(resp.errCode, resp.errStr) : null;
	}
}
