/*
 * Turns the raw login response into a LoginFinishEvent. The message object is read as a JSON
 * string and parsed, and code 800 counts as success. Any other code, a null body or a failed parse
 * counts as failure. The event is set on EventsHandler and dispatched with the listener given at
 * construction.
 */
package com.lorvirel.eb.login;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.log.LorviRelLog;

public class LoginHandler extends Handler {

	ActionEventListener ael;

	public LoginHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		LoginRspinfo rspObj = null;
		if (content != null) {
			rspObj = LoginRspinfo.parseJson(content);
		}
		// On success only the user id is filled in, and the response cookies are cached for later
		// requests.
		if (rspObj != null && rspObj.code == 800) {
			User user = new User();
			user.setUserId(rspObj.userId);
			CookieUtil.setCookies(rspObj.cookies);// 缓存cookie
			sendLoginFinishEvent(user, true, rspObj.message);
		} else if (rspObj != null) {
			LorviRelLog.logError("登录失败 code=="+rspObj.code);
			sendLoginFinishEvent(null, false, rspObj.message);
		}else {
			// With no body or no parsed object the message is null, which the login screen shows
			// as a generic network message.
			sendLoginFinishEvent(null, false, null);
		}
	}

	private void sendLoginFinishEvent(User user, boolean isOk, String message) {
		EventsHandler eventshandler = EventsHandler.getIntance();
		LoginFinishEvent event = new LoginFinishEvent(user, isOk, message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
