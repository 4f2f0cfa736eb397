/*
 * Reduces the voice-code send response to success or failure. Only a parsed response with error 0
 * and flag "Y" gives SendCallCodeSuccessEvent. Every other outcome gives SendCallCodeFailEvent.
 */
package com.lorvirel.app.main.rigster.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.rigster.json.SendCallCodeRspinfo;

/**
 * 获取语音验证码
 */
public class SendCallCodeHandler extends Handler{

	private Context context;
	
	public SendCallCodeHandler(Context context){
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String) msg.obj;
		EventsHandler eventsHandler = EventsHandler.getIntance();
		SendCallCodeRspinfo info = null;
		// No toast and no ErrorEvent here: a null result or failed parse yields the same
		// SendCallCodeFailEvent as a rejected send.
		if(null != result){
			info = SendCallCodeRspinfo.parseJson(result);
			if(null != info){
				// Both conditions must hold; for example error 0 with flag "N", or error 1 with
				// flag "Y", each fall to the fail branch.
				if(info.error == 0 && "Y".equals(info.flag)){
					//发送成功
					eventsHandler.setActionEvent(new SendCallCodeSuccessEvent());
					eventsHandler.eventHandler();
				}else{
					//发送失败逻辑
					eventsHandler.setActionEvent(new SendCallCodeFailEvent());
					eventsHandler.eventHandler();
				}
			}else{
				eventsHandler.setActionEvent(new SendCallCodeFailEvent());
				eventsHandler.eventHandler();
			}
		}else{
			eventsHandler.setActionEvent(new SendCallCodeFailEvent());
			eventsHandler.eventHandler();
		}
	}
	
}
