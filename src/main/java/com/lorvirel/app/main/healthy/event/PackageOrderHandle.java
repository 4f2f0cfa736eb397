/*
 * Handler that parses a package order XML response from msg.obj, reads the HTTP status from
 * msg.arg1, and dispatches the result through EventsHandler as a PackageOrderEvent.
 */
package com.lorvirel.app.main.healthy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.healthy.json.PackageOrderRspinfo;

public class PackageOrderHandle extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String resXmlStr = (String)msg.obj;
        int statusCode = msg.arg1;
        PackageOrderRspinfo events = null;
        if(resXmlStr != null){
            events = PackageOrderRspinfo.parseXml(resXmlStr);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        // parseXml returns an object for any input, so this branch is taken exactly when msg.obj
        // is non-null; a null obj sends a null code with status 0.
        if(events != null){
            eventsHandler.setActionEvent(new PackageOrderEvent(events.responseCode,statusCode));
            eventsHandler.eventHandler();
        }else{
            eventsHandler.setActionEvent(new PackageOrderEvent(null,0));
            eventsHandler.eventHandler();
        }
    }
}
