/*
 * Maps a consultant-auth response in msg.obj onto a CheckConsultanAuthEvent. It dispatches the
 * event through the EventsHandler singleton to the listener supplied at construction. resultCode
 * "Y" gives success with resultMsg, and any other code gives failure with resultMsg. A null
 * response or a null parse result gives failure with a null message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.CheckConsultanAuthEvent;
import com.lorvirel.app.main.account.parse.CheckConsultanAuthRspInfo;

public class CheckConsultanAuthHandler extends Handler {
    ActionEventListener ael;
    public CheckConsultanAuthHandler(ActionEventListener ael){
        this.ael = ael;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String rspData = (String) msg.obj;
        EventsHandler eventHandler = EventsHandler.getIntance();
        CheckConsultanAuthEvent event;
        if(rspData != null){
            CheckConsultanAuthRspInfo pushMessageRspInfo = CheckConsultanAuthRspInfo.parseJson(rspData);
            if(pushMessageRspInfo != null){
                // Writing "Y".equals(...) sends a null resultCode to the failure branch rather
                // than throwing.
                if("Y".equals(pushMessageRspInfo.resultCode)){
                    event = new CheckConsultanAuthEvent(true,pushMessageRspInfo.resultMsg);
                }else{
                    event = new CheckConsultanAuthEvent(false,pushMessageRspInfo.resultMsg);
                }
            }else{
                event = new CheckConsultanAuthEvent(false,null);
            }
        }else{
            event = new CheckConsultanAuthEvent(false,null);
        }
        // Every branch assigns the event, so each message dispatches exactly one event.
        eventHandler.setActionEvent(event);
        eventHandler.eventHandler(ael);
    }
}
