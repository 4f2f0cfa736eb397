/*
 * Turns the policy-count reply in msg.obj into a GetPolicyNumEvent for the constructor's listener,
 * dispatched through EventsHandler. A parsed reply with resultCode "Y" forwards isValid_YSum,
 * isValid_NSum and all. Otherwise those three are null, the flag is false, and resultMsg survives
 * only when parsing produced an object.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetPolicyNumEvent;
import com.lorvirel.app.main.account.parse.GetPolicyNumRspInfo;

/**
 * 获取保单数量
 * 
 *
 */
public class GetPolicyNumHandler extends Handler {

    ActionEventListener ael;
    
    public GetPolicyNumHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetPolicyNumRspInfo info = null;
        String jsonStr = (String) msg.obj;

        GetPolicyNumEvent event = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            info = GetPolicyNumRspInfo.parseJson(jsonStr);
            if(info!=null && "Y".equals(info.resultCode)){            
                 event = new GetPolicyNumEvent(info.isValid_YSum,info.isValid_NSum,info.all,true, info.resultMsg);
            }else{
                // Mirrors the success argument order with nulls so the three count slots line up.
                event = new GetPolicyNumEvent(null,null,null,false, info != null ? info.resultMsg : null);
            }
            
        }else{
            event = new GetPolicyNumEvent(null,null,null,false, null);
        }
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
