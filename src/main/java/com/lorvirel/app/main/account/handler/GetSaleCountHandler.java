/*
 * Parses the String reply in a Message and reports it to the constructor's listener as a
 * GetSaleCountEvent, through the shared EventsHandler. A parsed reply with error 0 gives a success
 * event carrying the sale count list, the flag and the message. Anything else gives a failure
 * event with no data.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetSaleCountEvent;
import com.lorvirel.app.main.account.parse.GetSaleCountRspinfo;

public class GetSaleCountHandler extends Handler{

	ActionEventListener ael;
	
	public GetSaleCountHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String)msg.obj;
		
		GetSaleCountRspinfo rspinfo = null;
		if(result!=null){
			rspinfo = GetSaleCountRspinfo.parseJson(result);
		}
		
		if (rspinfo!=null && rspinfo.error==0) {
			GetSaleCountEvent infoEvent = new GetSaleCountEvent(rspinfo.saleCountList, rspinfo.flag, true, rspinfo.message);
			EventsHandler ev = EventsHandler.getIntance();
			ev.setActionEvent(infoEvent);
			ev.eventHandler(this.ael);
		}
		else {
			// This fallback text is used when the reply is null or does not parse; a parsed reply
			// with a non-zero error keeps its own message.
			String message = "GetSaleCount error";
			if (rspinfo!=null) {
				message=rspinfo.message;
			}
			GetSaleCountEvent infoEvent = new GetSaleCountEvent(null, null, false, message);
			EventsHandler ev = EventsHandler.getIntance();
			ev.setActionEvent(infoEvent);
			ev.eventHandler(this.ael);
		}
	}

}
