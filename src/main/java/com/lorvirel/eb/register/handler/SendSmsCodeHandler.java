/*
 * Turns the response to an SMS code send request into one event on the shared EventsHandler.
 * SendSmsCodeRspinfo parses msg.obj. Error 0 with flag "Y" posts a payload-free
 * SendSmsCodeSuccessEvent. Error 0 with another flag posts a SendSmsCodeFailEvent carrying the
 * server message. A nonzero error or a null parse posts an ErrorEvent.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.event.SendSmsCodeFailEvent;
import com.lorvirel.eb.register.event.SendSmsCodeSuccessEvent;
import com.lorvirel.eb.register.parse.SendSmsCodeRspinfo;

/**
 * 发送短信验证码
 *
 */
public class SendSmsCodeHandler extends Handler {
	private Context context;
	
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
		String content = (String)msg.obj;
		LorviRelLog.logInfoByClass("GetOtpHandler", "响应为：" + content);
		SendSmsCodeRspinfo rspObj = null;
		if(content != null){
			rspObj = SendSmsCodeRspinfo.parseJson(content);
		}else{
			// Besides this notice, a null body reaches the code-2 ErrorEvent, because parsing is
			// skipped and rspObj stays null.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null){	
			if(0 == rspObj.error){
				// A null or non-"Y" flag with error 0 is treated as a failure, not an error.
				if("Y".equals(rspObj.flag)){
					SendSmsCodeSuccessEvent remmondEvent = new SendSmsCodeSuccessEvent();
					eventshandler.setActionEvent(remmondEvent);
					eventshandler.eventHandler();
				}else{
					SendSmsCodeFailEvent commonFailEvent = new SendSmsCodeFailEvent(rspObj.message);
					eventshandler.setActionEvent(commonFailEvent);
					eventshandler.eventHandler();
				}
			}else{
				// The nonzero code from the server is passed through.
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error,null);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}else{
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}

	}
	public SendSmsCodeHandler(Context context) {
		super();
		this.context = context;
	}
	
}
