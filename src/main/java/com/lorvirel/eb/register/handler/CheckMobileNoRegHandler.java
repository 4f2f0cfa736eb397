/*
 * Routes the response to a check of whether a mobile number is already in use to the shared
 * EventsHandler. CheckMobileNoUsedRspinfo parses msg.obj. Error 0 with flag "Y" gives a
 * CheckMobileNoRegEvent with no payload. Error 0 with any other flag gives a CheckMobileRegEvent
 * carrying the server message. A nonzero error or a failed parse becomes an ErrorEvent.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ShowErrorUtil;
import com.lorvirel.eb.register.event.CheckMobileNoRegEvent;
import com.lorvirel.eb.register.event.CheckMobileRegEvent;
import com.lorvirel.eb.register.parse.CheckMobileNoUsedRspinfo;

/**
 * 验证手机号是否被使用
 *
 */
public class CheckMobileNoRegHandler extends Handler {
	private Context context;
	
	@Override
	public void handleMessage(Message msg) { 
		super.handleMessage(msg);
		String content = (String)msg.obj;
		LorviRelLog.logInfoByClass("CheckMobileNoRegHandler", "响应为：" + content);
		CheckMobileNoUsedRspinfo rspObj = null;
		if(content != null){
			rspObj = CheckMobileNoUsedRspinfo.parseJson(content);
		}else{
			// A null body shows this notice, and since rspObj remains null the code-2 ErrorEvent
			// is also posted.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null){	
			if(0 == rspObj.error){
				// Example: error 0 with flag "N", or with no flag, skips this branch and posts the
				// message-bearing CheckMobileRegEvent.
				if("Y".equals(rspObj.flag)){//成功
					CheckMobileNoRegEvent regTimeIntervalEvent = new CheckMobileNoRegEvent();
					eventshandler.setActionEvent(regTimeIntervalEvent);
					eventshandler.eventHandler();
				}else{//失败
					CheckMobileRegEvent regTimeIntervalFailEvent = new CheckMobileRegEvent(rspObj.message);
					eventshandler.setActionEvent(regTimeIntervalFailEvent);
					eventshandler.eventHandler();
				}
			}else{//异常
				// The server's own nonzero code is forwarded unchanged.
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
	public CheckMobileNoRegHandler(Context context) {
		super();
		this.context = context;
	}
	
}
