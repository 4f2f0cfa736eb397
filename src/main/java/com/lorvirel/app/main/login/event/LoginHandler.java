/*
 * Turns a login server reply into a LoginFinishEvent for the listener given at construction.
 * handleMessage parses msg.obj as JSON and treats code 800 as success. It hands the event to the
 * EventsHandler singleton for that listener, and on success it then stores the reply's cookies.
 */
package com.lorvirel.app.main.login.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.json.LoginRspinfo;

public class LoginHandler extends Handler {
	ActionEventListener ael;
	public LoginHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null, since any other type makes this cast throw
		// ClassCastException.
		String serverstr = (String)msg.obj;
		LoginRspinfo lr = null;
		if(serverstr != null){
			lr = LoginRspinfo.parseJson(serverstr);
		}
		if(lr != null && lr.code == 800){
			// 发送 登录成功 事件
			User user = new User();
			user.setUserId(lr.userId);
			sendLoginFinishEvent(user,true,lr.message);
			// Cookies are stored only after the finish event has been handed to the EventsHandler.
			CookieUtil.setCookies(lr.cookies);
		}else if(lr != null){
			// 发送 登录失败 事件
			LorviRelLog.logError("登录失败 code=="+lr.code);
			sendLoginFinishEvent(null,false,lr.message);
		}else {
			// A null body, or a parse that returns null, yields a failure event with no user and
			// no message.
			sendLoginFinishEvent(null,false,null);
		}
	}

	private void sendLoginFinishEvent(User user, boolean isLoginOK, 
			String errorMsg) {
		EventsHandler eventsHandler = EventsHandler.getIntance();
		ActionEvent ae = new LoginFinishEvent(user,isLoginOK,errorMsg);
		eventsHandler.setActionEvent(ae);
		eventsHandler.eventHandler(ael);
	}
	
	
}
