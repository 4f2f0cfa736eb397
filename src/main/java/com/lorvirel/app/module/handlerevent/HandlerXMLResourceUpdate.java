/*
 * Handler that receives a parsed AppUpdateVersion and dispatches an
 * AppVersionXMLUpdateFinishEvent. The dispatch goes through the shared EventsHandler to the
 * listener given at construction.
 */
package com.lorvirel.app.module.handlerevent;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.module.entity.AppUpdateVersion;

/**
 * 解析XML配置文件的句柄
 */
public class HandlerXMLResourceUpdate extends Handler {
	/**
	 * The listener supplied by whoever created this handler. It is passed on to every dispatch.
	 */
	ActionEventListener ael;

	public HandlerXMLResourceUpdate(ActionEventListener actionEventListener) {
		this.ael = actionEventListener;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		AppUpdateVersion appUpdateVersion = (AppUpdateVersion) msg.obj;

		// If msg.obj is null, nothing is dispatched. Any other type than AppUpdateVersion fails at
		// the cast above.
		if (appUpdateVersion != null) {
			EventsHandler eventsHandler = EventsHandler.getIntance();
			AppVersionXMLUpdateFinishEvent moduleUpdateFinishEvent = new AppVersionXMLUpdateFinishEvent(
					appUpdateVersion);
			// The event is stored on the shared handler first, and then eventHandler(ael)
			// dispatches it with this instance's listener.
			eventsHandler.setActionEvent(moduleUpdateFinishEvent);
			eventsHandler.eventHandler(ael);
		}
	}
}
