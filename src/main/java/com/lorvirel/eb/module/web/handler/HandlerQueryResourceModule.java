/*
 * Takes the raw reply string from a Message and parses it with QueryResourceModuleRspinfo. Only
 * when parsing yields error 0 does it store a QueryResourceModuleEvent in the instance from
 * EventsHandler.getIntance() and then call eventHandler() to dispatch it.
 */
package com.lorvirel.eb.module.web.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.module.web.event.QueryResourceModuleEvent;
import com.lorvirel.eb.module.web.parse.QueryResourceModuleRspinfo;

/**
 * query resource module
 */
public class HandlerQueryResourceModule extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //json
        String content = (String)msg.obj;
        QueryResourceModuleRspinfo rspObj = null;
        if(content!=null){
            rspObj = QueryResourceModuleRspinfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Null content, a parse failure (error 3) or any non-zero server error all end quietly
        // with no event.
        if(rspObj!=null&&rspObj.error==0){
            QueryResourceModuleEvent event = new QueryResourceModuleEvent(rspObj.mainModule);
            eventshandler.setActionEvent(event);
            eventshandler.eventHandler();
        }
    }
}
