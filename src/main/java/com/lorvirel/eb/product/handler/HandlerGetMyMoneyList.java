/*
 * Takes the money-list reply text from msg.obj and parses it with GetMyMoneyListRspinfo.parseJson.
 * The result becomes one event set on the EventsHandler singleton and then processed by
 * eventHandler. Error 0 gives a GetMyMoneyListEvent carrying the whole parsed object. A nonzero
 * error gives an ErrorEvent with the server's code and message. A missing body or failed parse
 * gives an ErrorEvent with code 2.
 */
package com.lorvirel.eb.product.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.product.event.GetMyMoneyListEvent;
import com.lorvirel.eb.product.parse.GetMyMoneyListRspinfo;

public class HandlerGetMyMoneyList extends Handler {
	
	public HandlerGetMyMoneyList(){
		
	}
	
	public void handleMessage(Message msg){	
		super.handleMessage(msg);
		GetMyMoneyListRspinfo rspObj = null;
		// The cast throws ClassCastException if msg.obj holds anything other than a String or
		// null.
		String content = (String)msg.obj;
        if(content != null){
            rspObj = GetMyMoneyListRspinfo.parseJson(content);
        }
        
        EventsHandler eventshandler = EventsHandler.getIntance();
        
        if(rspObj != null){
            if(rspObj.error == 0){
            	GetMyMoneyListEvent event = new GetMyMoneyListEvent(rspObj);
                // setActionEvent must run before the argument-less eventHandler call that uses the
                // stored event.
                eventshandler.setActionEvent(event);
                eventshandler.eventHandler();
            }
            else{
                ErrorEvent errorEvent = new ErrorEvent(rspObj.error,rspObj.errorMsg);
                eventshandler.setActionEvent(errorEvent);
                eventshandler.eventHandler();
            }
        }
        else{
            // response missing or not parseable
            ErrorEvent errorEvent = new ErrorEvent(2,null);
            eventshandler.setActionEvent(errorEvent);
            eventshandler.eventHandler();
        }
	}

}
