/*
 * Parses the challenge-eligibility response from msg.obj with IsAbleToChallengeRspInfo and sends
 * an IsAbleToChallengeEvent. The event reaches the stored listener through the shared
 * EventsHandler.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.IsAbleToChallengeEvent;
import com.lorvirel.app.pk.parseJson.IsAbleToChallengeRspInfo;

/**
 * 是否能够PK事件处理器
 */
public class IsAbleToChallengeHandler extends Handler {
    ActionEventListener ael;

    public IsAbleToChallengeHandler(ActionEventListener oal){
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        IsAbleToChallengeEvent ae;
        if(result!=null){
            IsAbleToChallengeRspInfo callRsp= IsAbleToChallengeRspInfo.parseJson(result);
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new IsAbleToChallengeEvent(true,callRsp.resultMsg,callRsp.remainingTimes);
            }else{
                // Failures report remainingTimes as 0. A listener that reads only the count cannot
                // tell a failure from no tries left.
                ae=new IsAbleToChallengeEvent(false,callRsp!=null?callRsp.resultMsg:null,0);
            }
        }else{
            ae=new IsAbleToChallengeEvent(false,null,0);
        }
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }
}
