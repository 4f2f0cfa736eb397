/*
 * Maps an identity check response's error code to an event sent through the EventsHandler
 * singleton with no listener. Code 1009 gives CheckUserInfoFailEvent with a fixed failure text,
 * 1014 gives CheckUserInfoSuccessEvent, and any other nonzero code gives an ErrorEvent with that
 * code. A null response or a null parse result dispatches ErrorEvent code 2, and no ShowErrorUtil
 * call is made.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.CheckUserInfoFailEvent;
import com.lorvirel.app.main.account.event.CheckUserInfoSuccessEvent;
import com.lorvirel.app.main.account.parse.CheckUserInfoRspinfo;

public class CheckUserInfoHandler  extends Handler {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String rspData = (String) msg.obj;
		LorviRelLog.logInfoByClass("CheckUserInfoHandler", "响应为：" + rspData);

		CheckUserInfoRspinfo checkUserInfoRspinfo = null;
		if(rspData != null){
			checkUserInfoRspinfo = CheckUserInfoRspinfo.parseJson(rspData);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		if(checkUserInfoRspinfo != null){
			if (checkUserInfoRspinfo.error == 0) {
				
			}else if(checkUserInfoRspinfo.error == 1009){   //验证失败
				eventHandler.setActionEvent(new CheckUserInfoFailEvent("验证失败"));
				eventHandler.eventHandler();
			}else if(checkUserInfoRspinfo.error == 1014){    //验证成功
				eventHandler.setActionEvent(new CheckUserInfoSuccessEvent());
				eventHandler.eventHandler();
			}else{   //后台返回错误结果
				eventHandler.setActionEvent(new ErrorEvent(checkUserInfoRspinfo.error, null));
				eventHandler.eventHandler();
			}
		}else{
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}

	}

}
