/*
 * Builds a GetPkSubjectEvent from the question response carried in msg.obj, parsing it with
 * GetPkSubjectRspInfo. The event is stored on the EventsHandler singleton and then dispatched to
 * the listener supplied at construction.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.GetPkSubjectEvent;
import com.lorvirel.app.pk.parseJson.GetPkSubjectRspInfo;

/**
 * 获取PK题目事件处理器
 */
public class GetPkSubjectHandler extends Handler {
    ActionEventListener ael;

    public GetPkSubjectHandler(ActionEventListener oal){
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        // msg.obj must be a String or null; any other type throws ClassCastException here, before
        // an event is sent.
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        GetPkSubjectEvent ae;
        if(result!=null){
            GetPkSubjectRspInfo callRsp= GetPkSubjectRspInfo.parseJson(result);
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new GetPkSubjectEvent(true,callRsp.resultMsg,callRsp.pkSubjectInfo);
            }else{
                ae=new GetPkSubjectEvent(false,callRsp!=null?callRsp.resultMsg:null,null);
            }
        }else{
            ae=new GetPkSubjectEvent(false,null,null);
        }
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }
}
