/*
 * Receives the raw sign-in reply as a String in msg.obj, parses it with SignInRspInfo and always
 * posts one SignInEvent through the EventsHandler singleton. Only a reply with error 0 passes on
 * the server's flag and nextPoint. A null body, a parse failure or a server error all produce flag
 * "N" with no nextPoint.
 */
package com.lorvirel.eb.signin;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerSignIn extends Handler {

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        SignInRspInfo rspObj = null;
        String content = (String) msg.obj;
        
        if(content != null){
        	rspObj = SignInRspInfo.parseJson(content);
        }
        
        EventsHandler eventshandler = EventsHandler.getIntance();
        
        if(rspObj!=null){
        	if(rspObj.error == 0){
        		SignInEvent event = new SignInEvent(rspObj.flag,rspObj.nextPoint);
	        	eventshandler.setActionEvent(event);
	        	eventshandler.eventHandler();
        	}else{
        		SignInEvent event = new SignInEvent("N",null);
	        	eventshandler.setActionEvent(event);
	        	eventshandler.eventHandler();
        	}
        }else{
        	SignInEvent event = new SignInEvent("N",null);
        	eventshandler.setActionEvent(event);
        	eventshandler.eventHandler();
        }
        
	}
}
