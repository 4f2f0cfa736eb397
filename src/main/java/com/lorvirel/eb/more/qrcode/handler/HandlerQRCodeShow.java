/*
 * Converts the QR code query reply carried in a Message into an event on the shared EventsHandler.
 * QRCodeShowRepInfo parses the text in msg.obj. Error 0 dispatches a QRCodeShowEvent with the
 * reply's qrCode string, and any other code dispatches an ErrorEvent with the parsed code and
 * message. A null obj skips parsing and reaches the final branch. The event is always set before
 * eventHandler is called.
 */
package com.lorvirel.eb.more.qrcode.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.qrcode.event.QRCodeShowEvent;
import com.lorvirel.eb.more.qrcode.parse.QRCodeShowRepInfo;

public class HandlerQRCodeShow extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		QRCodeShowRepInfo rspObj = null;
		if(content!=null){
			rspObj = QRCodeShowRepInfo.parseJson(content);	
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj!=null){
			if(rspObj.error==0){
				QRCodeShowEvent event = new QRCodeShowEvent(rspObj.qrCode);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}else{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error,rspObj.errorMsg);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}else{
			// no response content: report as network error
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}
}
