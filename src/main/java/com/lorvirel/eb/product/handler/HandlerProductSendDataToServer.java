/*
 * Forwards the reply text from msg.obj, unparsed and with no error check, as a
 * ProductSendDataToServerEvent on the EventsHandler singleton. A null body is passed through as
 * null content.
 */
package com.lorvirel.eb.product.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.product.event.ProductSendDataToServerEvent;

public class HandlerProductSendDataToServer extends Handler {
	
	public HandlerProductSendDataToServer(){
		
	}
	
	public void handleMessage(Message msg){	
		super.handleMessage(msg);
		// msg.obj must be a String or null, or the cast throws ClassCastException.
		String content = (String)msg.obj;
        EventsHandler eventshandler = EventsHandler.getIntance();                
        
        ProductSendDataToServerEvent event = new ProductSendDataToServerEvent(content);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler();
        
	}

}
