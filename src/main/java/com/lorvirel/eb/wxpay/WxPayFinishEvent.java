/*
 * Event carrying a pay result code and message, tagged with WX_PAY_FINISH_EVENT when constructed.
 */
package com.lorvirel.eb.wxpay;

import com.lorvirel.eb.common.event.ActionEvent;

/**
 * 微信支付完成事件
 *
 */
public class WxPayFinishEvent extends ActionEvent{
	public int code;
	public String msg;
	
	public WxPayFinishEvent(int code, String msg){
		this.setEventType(ActionEvent.WX_PAY_FINISH_EVENT);
		this.code = code;
		this.msg = msg;
	}

}
