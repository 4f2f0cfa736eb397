/*
 * Turns an app-login server reply into an AppLoginFinishEvent and dispatches it through the
 * EventsHandler singleton to the listener given at construction. A parsed reply with code 0
 * succeeds and carries both tokens. Anything else fails with null tokens.
 */
package com.lorvirel.app.main.login.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.login.event.AppLoginFinishEvent;
import com.lorvirel.app.main.login.pase.AppLoginRspinfo;

public class AppLoginHandler  extends Handler{
	ActionEventListener ael;
	public AppLoginHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null, or this cast throws.
		String serverstr = (String)msg.obj;
		AppLoginRspinfo appLoginRspinfo = null;
		if(serverstr != null){
			appLoginRspinfo = AppLoginRspinfo.parseJson(serverstr);
		}
		if(appLoginRspinfo != null && appLoginRspinfo.code == 0){
			// 发送 登录成功 事件
			sendAppLoginFinishEvent(appLoginRspinfo.access_token,appLoginRspinfo.token_code,true, appLoginRspinfo.message, appLoginRspinfo.code);
			
		}else{
			// 发送 登录失败 事件
			String errorMsg = null;
			// Stays 0 when there is no parsed reply, which is the same code as success, so
			// listeners must check isOk rather than errorCode to tell a null reply from a login.
			int errorCode = 0;
			if(appLoginRspinfo != null){
				errorMsg = appLoginRspinfo.message;
				errorCode = appLoginRspinfo.code;
			}
			sendAppLoginFinishEvent(null,null,false,errorMsg,errorCode);
		}
	}
	private void sendAppLoginFinishEvent(String access_token,String token_code,boolean isLoginOk,String errorMsg,int errorCode) {
		EventsHandler eventsHandler = EventsHandler.getIntance();
		ActionEvent ae = new AppLoginFinishEvent(access_token,token_code,isLoginOk,errorMsg,errorCode);
		eventsHandler.setActionEvent(ae);
		eventsHandler.eventHandler(this.ael);
	}

}
