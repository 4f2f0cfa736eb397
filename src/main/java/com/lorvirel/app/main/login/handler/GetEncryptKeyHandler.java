/*
 * Parses a reply to an encryption key request and posts a GetEncryptEvent through the
 * EventsHandler singleton, with no listener argument. The reply's flag and publicKey pass through
 * unchanged.
 */
package com.lorvirel.app.main.login.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.login.event.GetEncryptEvent;
import com.lorvirel.app.main.login.pase.GetEncryptKeyRspinfo;

public class GetEncryptKeyHandler extends Handler {
	ActionEventListener ael;
	public GetEncryptKeyHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String serverstr = (String)msg.obj;
		
		GetEncryptKeyRspinfo getEncryptKeyRspinfo = null;
		if(serverstr != null){
			getEncryptKeyRspinfo = GetEncryptKeyRspinfo.parseJson(serverstr);
		}
		
		if(getEncryptKeyRspinfo != null){
			
			EventsHandler eventsHandler = EventsHandler.getIntance();
			ActionEvent ae = new GetEncryptEvent(getEncryptKeyRspinfo.flag,getEncryptKeyRspinfo.publicKey);
			eventsHandler.setActionEvent(ae);
			eventsHandler.eventHandler();
		
		}else{
		
			EventsHandler eventsHandler = EventsHandler.getIntance();
			// With no body or a null parse result, a fallback event with flag "Y" and an empty
			// publicKey is posted, so listeners still receive one event for each message.
			ActionEvent ae = new GetEncryptEvent("Y","");
			eventsHandler.setActionEvent(ae);
			eventsHandler.eventHandler();
			
		}
	}

}
