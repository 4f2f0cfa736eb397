/*
 * Handles a login-info reply: msg.obj is parsed as JSON, and exactly one MasLoginFinishEvent is
 * dispatched to the listener given at construction. The event carries the parsed user only on
 * success.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.MasLoginFinishEvent;
import com.lorvirel.app.main.account.parse.MasGetLoginInfoRspinfo;

public class MasGetLoginInfoHandler extends Handler{
    ActionEventListener ael;
    
    public MasGetLoginInfoHandler(ActionEventListener ael_){
        ael = ael_;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;

        MasGetLoginInfoRspinfo rspinfo = null;
        if (response != null) {
            rspinfo = MasGetLoginInfoRspinfo.parseJson(response);
        }
        
        // Success needs all three conditions: a parsed reply, error 0 and flag "Y". Calling
        // "Y".equals also copes with a null flag.
        if(rspinfo != null && rspinfo.error == 0 && "Y".equals(rspinfo.flag)){
            EventsHandler eh = EventsHandler.getIntance();
            eh.setActionEvent(new MasLoginFinishEvent(rspinfo.user, true, rspinfo.message));
            eh.eventHandler(ael);
            return;
        }
        
        EventsHandler eh = EventsHandler.getIntance();
        // Failure never carries a user; without a parsed reply, the message is a fixed fallback
        // string.
        eh.setActionEvent(new MasLoginFinishEvent(null, false, (rspinfo != null) ? rspinfo.message : "登录失败"));
        eh.eventHandler(ael);
        return;
    }
}
