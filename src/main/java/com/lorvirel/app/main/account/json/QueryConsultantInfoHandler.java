/*
 * Turns a response string carried in a Message into a QueryConsultantInfoEvent and dispatches it
 * through EventsHandler to the stored listener. A missing string, an unparsable string and a
 * resultCode other than Y all produce a failure event with null consultant fields.
 */
package com.lorvirel.app.main.account.json;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryConsultantInfoEvent;
import com.lorvirel.app.main.account.parse.QueryConsultantInfoRspInfo;

public class QueryConsultantInfoHandler extends Handler{
	ActionEventListener ael;
	
	/**
	 * The no-Looper Handler constructor binds to the Looper of the thread that creates this
	 * handler.
	 */
	public QueryConsultantInfoHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// obj must be a String or null; any other type throws ClassCastException here.
		String str = (String)msg.obj;
		EventsHandler eventHandler = EventsHandler.getIntance();
		QueryConsultantInfoEvent actionEvent;
		if (str != null){
			QueryConsultantInfoRspInfo rspInfo = QueryConsultantInfoRspInfo.parseJson(str);
			if (rspInfo != null){
				// Calling equals on "Y" keeps a null resultCode on the failure branch without a
				// NullPointerException.
				if ("Y".equals(rspInfo.resultCode)){
					actionEvent = new QueryConsultantInfoEvent(rspInfo.empMobile, rspInfo.empName, rspInfo.empNo, rspInfo.fileId, true,rspInfo.resultMsg);
				}else{
					actionEvent = new QueryConsultantInfoEvent(null, null, null, null, false,rspInfo.resultMsg);
				}
			}else{
				actionEvent = new QueryConsultantInfoEvent(null, null, null, null, false,null);
			}
		}else{
			actionEvent = new QueryConsultantInfoEvent(null, null, null, null, false,null);
		}
		// The event is set first because eventHandler receives only the listener.
		eventHandler.setActionEvent(actionEvent);
		eventHandler.eventHandler(ael);
	}

}
