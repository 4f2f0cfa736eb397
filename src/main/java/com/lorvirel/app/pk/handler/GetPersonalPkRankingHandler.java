/*
 * Converts a personal ranking response string from msg.obj into a GetPersonalPkRankingEvent
 * through GetPersonalPkRankingRspInfo. It places the event on the shared EventsHandler and then
 * dispatches it to the stored listener.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.GetPersonalPkRankingEvent;
import com.lorvirel.app.pk.parseJson.GetPersonalPkRankingRspInfo;

/**
 * 获取个人排行事件处理器
 */
public class GetPersonalPkRankingHandler extends Handler {
    ActionEventListener ael;
    public GetPersonalPkRankingHandler(ActionEventListener oal){
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        GetPersonalPkRankingEvent ae;
        if(result!=null){
            GetPersonalPkRankingRspInfo callRsp= GetPersonalPkRankingRspInfo.parseJson(result);
            // On resultCode "Y" the parsed personalPkInfo goes to the listener. Any other code, or
            // a failed parse, yields isOk false with null ranking data.
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new GetPersonalPkRankingEvent(true,callRsp.resultMsg,callRsp.personalPkInfo);
            }else{
                ae=new GetPersonalPkRankingEvent(false,callRsp!=null?callRsp.resultMsg:null,null);
            }
        }else{
            ae=new GetPersonalPkRankingEvent(false,null,null);
        }
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }
}
