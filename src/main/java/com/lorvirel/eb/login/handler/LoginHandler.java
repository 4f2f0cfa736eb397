/*
 * Turns a raw login reply into one application event. handleMessage reads the reply text from
 * msg.obj and parses it with LoginRspinfo. It then picks a success, failure or error event and
 * hands it to the shared EventsHandler singleton. setActionEvent has to come before eventHandler,
 * because the event is stored first and only then dispatched.
 */
package com.lorvirel.eb.login.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.login.event.LoginFailEvent;
import com.lorvirel.eb.login.event.LoginSuccessEvent;
import com.lorvirel.eb.login.parse.LoginRspinfo;

public class LoginHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rspStr = (String)msg.obj;
		LorviRelLog.logInfoByClass("LoginHandler", "响应为："+rspStr);
		LoginRspinfo rspObj = null;
    	// A null reply skips parsing. parseJson always returns an object, so rspObj stays null
    	// only in this case, and the last branch reports it as error 1.
    	if(rspStr != null){
    		rspObj = LoginRspinfo.parseJson(rspStr);
    	}
    	EventsHandler eventsHandler = EventsHandler.getIntance();
        if (rspObj != null) {
            // Error 0 means the server handled the call, and flag then decides between success and
            // failure. Any other code, including 3 from a parse failure, is sent on as an
            // ErrorEvent.
            if (rspObj.error == 0) {
                if ("Y".equals(rspObj.flag)) {// 登录成功
                	LoginSuccessEvent event = new LoginSuccessEvent(rspObj.user);
                	Log.i("sion", "LoginHandler:rspObj.user="+rspObj.user);
					eventsHandler.setActionEvent(event);
					eventsHandler.eventHandler();
                } else {// 登录未成功
                	// For example, error 0 with flag "N" and a message text yields a
                	// LoginFailEvent that carries that text, with no User.
                	eventsHandler.setActionEvent(new LoginFailEvent(rspObj.message));
                	eventsHandler.eventHandler();
                }
            } else {
            	eventsHandler.setActionEvent(new ErrorEvent(rspObj.error, null));
            	eventsHandler.eventHandler();
            }
        } else {	
        	Log.e("LoginHandler", "执行了errorEvent");
        	eventsHandler.setActionEvent(new ErrorEvent(1, null));
        	eventsHandler.eventHandler();
        }
	}

}
