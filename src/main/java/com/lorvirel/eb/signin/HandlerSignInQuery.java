/*
 * Handles the sign-in status query reply delivered as a String in msg.obj, parses it with
 * SignInQueryRspInfo and dispatches exactly one event through EventsHandler. A successful reply
 * becomes a SignInQueryEvent with flag and nextPoint. A server or parse error becomes an
 * ErrorEvent carrying the parsed code and message.
 */
package com.lorvirel.eb.signin;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerSignInQuery extends Handler {

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        SignInQueryRspInfo rspObj = null;
        String content = (String) msg.obj;
        
        if(content != null){
        	rspObj = SignInQueryRspInfo.parseJson(content);
        }
        
        EventsHandler eventshandler = EventsHandler.getIntance();
        
        if(rspObj!=null){
        	if(rspObj.error == 0){
        		SignInQueryEvent event = new SignInQueryEvent(rspObj.flag,rspObj.nextPoint);
	        	eventshandler.setActionEvent(event);
	        	eventshandler.eventHandler();
        	}else{
        		ErrorEvent event = new ErrorEvent(rspObj.error,rspObj.errorMsg);
	        	eventshandler.setActionEvent(event);
	        	eventshandler.eventHandler();
        	}
        }else{
        	// A null reply body is reported as code 2, unlike a parse failure, which arrives above
        	// as 3.
        	ErrorEvent event = new ErrorEvent(2,null);
        	eventshandler.setActionEvent(event);
        	eventshandler.eventHandler();
        }
        
	}
}
