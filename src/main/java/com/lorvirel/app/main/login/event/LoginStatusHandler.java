/*
 * Watches login-status replies and, only when the parsed status is exactly NOT_LOGGED_IN, posts a
 * LoginDisableEvent through the EventsHandler singleton. Any other status, a null status, a null
 * body or a null parse result posts nothing.
 */
package com.lorvirel.app.main.login.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.login.json.LoginStatusRspinfo;

public class LoginStatusHandler extends Handler {
	ActionEventListener ael;
	public LoginStatusHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String serverstr = (String)msg.obj;
		LoginStatusRspinfo lsr = null;
		if(serverstr != null){
			lsr = LoginStatusRspinfo.parseJson(serverstr);
		}
		
		if(lsr != null){
			if(lsr.status != null){
				if(lsr.status.equals("NOT_LOGGED_IN")){
					/** 没有登录不允许做操作 */
					LorviRelLog.logInfo("LoginDisableEvent:ael="+ael.getClass().toString());
					EventsHandler eventsHandler = EventsHandler.getIntance();
					ActionEvent ae = new LoginDisableEvent();
					eventsHandler.setActionEvent(ae);
					// Unlike LoginHandler, this dispatch passes no listener, so the held listener
					// is used only in the log line above.
					eventsHandler.eventHandler();
				}
			}
		}
	}
	
}
