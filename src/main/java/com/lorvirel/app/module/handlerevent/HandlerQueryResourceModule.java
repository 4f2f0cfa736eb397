/*
 * Android Handler that turns a JSON reply string into a QueryResourceModuleEvent. It dispatches
 * the event through the shared EventsHandler only when parsing succeeds and the error code is 0;
 * any other reply is dropped without notice.
 */
package com.lorvirel.app.module.handlerevent;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.module.json.QueryResourceModuleRspinfo;

/**
 * 解析查询资源模块响应的句柄
 */
public class HandlerQueryResourceModule extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		// msg.obj has to be a String or null. Any other type throws ClassCastException here.
		String rspmessage = (String)msg.obj;
		QueryResourceModuleRspinfo queryResourceModuleRspinfo = null;

		if(rspmessage != null){
			queryResourceModuleRspinfo = QueryResourceModuleRspinfo.parseJson(rspmessage);
		}
		EventsHandler eventsHandler = EventsHandler.getIntance();
		//成功，抛出查询资源模块的事件，调用者可更新界面状态
		if(queryResourceModuleRspinfo != null && queryResourceModuleRspinfo.error == 0){
			QueryResourceModuleEvent queryResourceModuleEvent = new QueryResourceModuleEvent(queryResourceModuleRspinfo.mainModule);

			// The event has to be set on the shared handler before eventHandler() is called,
			// because that call takes no argument.
			eventsHandler.setActionEvent(queryResourceModuleEvent);
			eventsHandler.eventHandler();
		}
	}
}
