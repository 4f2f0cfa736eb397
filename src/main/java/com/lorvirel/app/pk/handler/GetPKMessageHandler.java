/*
 * Parses a PK message response from msg.obj with GetPKMessageRspInfo and wraps the outcome in a
 * GetPKMessageEvent. That event is stored on the EventsHandler singleton and dispatched to the
 * listener given at construction.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.GetPKMessageEvent;
import com.lorvirel.app.pk.parseJson.GetPKMessageRspInfo;

/**
 * 获取PK消息事件处理器
 */
public class GetPKMessageHandler extends Handler {
    ActionEventListener ael;
    public GetPKMessageHandler(ActionEventListener oal){
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        GetPKMessageEvent ae;
        if(result!=null){
            GetPKMessageRspInfo callRsp= GetPKMessageRspInfo.parseJson(result);
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new GetPKMessageEvent(true,callRsp.resultMsg,callRsp.pkMessage);
            }else{
                ae=new GetPKMessageEvent(false,callRsp!=null?callRsp.resultMsg:null,null);
            }
        }else{
            // A null msg.obj means there is no response body, so the event fails with neither a
            // message nor a payload.
            ae=new GetPKMessageEvent(false,null,null);
        }
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }
}
