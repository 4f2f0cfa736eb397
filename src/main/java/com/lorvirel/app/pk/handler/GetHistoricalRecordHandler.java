/*
 * Turns a raw historical-record response into a GetHistoricalRecordEvent and delivers it to the
 * listener passed in. The JSON string comes from msg.obj and is parsed by
 * GetHistoricalRecordRspInfo. The event then goes onto the shared EventsHandler before dispatch.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.GetHistoricalRecordEvent;
import com.lorvirel.app.pk.parseJson.GetHistoricalRecordRspInfo;

/**
 * 获取历史战绩事件处理器
 */
public class GetHistoricalRecordHandler extends Handler {
    ActionEventListener ael;
    int position;
    public GetHistoricalRecordHandler(ActionEventListener oal){
        position = position;
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        GetHistoricalRecordEvent ae;
        if(result!=null){
            GetHistoricalRecordRspInfo callRsp= GetHistoricalRecordRspInfo.parseJson(result);
            // Only a parsed response with resultCode "Y" counts as success. Otherwise the event
            // fails; it carries the server message when parsing produced one and null when it did
            // not.
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new GetHistoricalRecordEvent(true,callRsp.resultMsg,callRsp.historicalRecordInfo);
            }else{
                ae=new GetHistoricalRecordEvent(false,callRsp!=null?callRsp.resultMsg:null,null);
            }
        }else{
            ae=new GetHistoricalRecordEvent(false,null,null);
        }
        // eventHandler receives only the listener, so the event must be stored with setActionEvent
        // first.
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }
}
