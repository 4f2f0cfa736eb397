/*
 * Receives the HTTP reply on the handler's thread, parses msg.obj as a check-login response and
 * publishes a CheckLoginEvent through the shared EventsHandler.
 */
package com.lorvirel.eb.checklogin;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

// 登录检测结果回调类
public class CheckLoginHandler extends Handler {

	public CheckLoginHandler() {
		super();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		CheckLoginRspinfo rspObj = null;
		// parseJson never returns null, so only a null reply takes the else branch, which still
		// fires an event with every field null; CheckLoginService then sees an error other than
		// "0" and shows its data-error toast.
		if(content != null)
		{
			rspObj = CheckLoginRspinfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null)
		{
			CheckLoginEvent event = new CheckLoginEvent(rspObj.message,rspObj.flag,rspObj.error,rspObj.status);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}
		else
		{
			CheckLoginEvent event = new CheckLoginEvent(null, null, null, null);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}
	}

}
