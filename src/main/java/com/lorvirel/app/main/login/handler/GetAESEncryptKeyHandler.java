/*
 * Parses a reply to an AES key request and posts a GetAESEncryptEvent through the EventsHandler
 * singleton, with no listener argument. A parsed reply passes its flag and publicKey through
 * unchanged.
 */
package com.lorvirel.app.main.login.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.login.event.GetAESEncryptEvent;
import com.lorvirel.app.main.login.pase.GetAESEncryptKeyRspinfo;

public class GetAESEncryptKeyHandler extends Handler {
	ActionEventListener ael;
	public GetAESEncryptKeyHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String serverstr = (String)msg.obj;
		
		GetAESEncryptKeyRspinfo getAESEncryptKeyRspinfo = null;
		if(serverstr != null){
			getAESEncryptKeyRspinfo = GetAESEncryptKeyRspinfo.parseJson(serverstr);
		}
		
		if(getAESEncryptKeyRspinfo != null){
			
			EventsHandler eventsHandler = EventsHandler.getIntance();
			ActionEvent ae = new GetAESEncryptEvent(getAESEncryptKeyRspinfo.flag,getAESEncryptKeyRspinfo.publicKey);
			eventsHandler.setActionEvent(ae);
			eventsHandler.eventHandler();
			
		}else{

			EventsHandler eventsHandler = EventsHandler.getIntance();
			// With no body or a null parse result, a fallback event with flag "N" and an empty key
			// is posted, so listeners still receive one event for each message.
			ActionEvent ae = new GetAESEncryptEvent("N","");
			eventsHandler.setActionEvent(ae);
			eventsHandler.eventHandler();
			
		}
	}

}
