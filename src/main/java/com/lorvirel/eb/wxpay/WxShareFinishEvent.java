/*
 * Event carrying a share result code and message, tagged with WX_SHARE_FINISH_EVENT when
 * constructed.
 */
package com.lorvirel.eb.wxpay;

import com.lorvirel.eb.common.event.ActionEvent;

/**
 * 微信分享完成事件
 *
 */
public class WxShareFinishEvent extends ActionEvent{
	public int code;
	public String msg;
	
	public WxShareFinishEvent(int code, String msg){
		this.setEventType(ActionEvent.WX_SHARE_FINISH_EVENT);
		this.code = code;
		this.msg = msg;
	}

}
