/*
 * Turns a rival-search response from msg.obj into a SearchPkRivalEvent via SearchPkRivalRspInfo.
 * Success requires resultCode "Y"; otherwise pkRivalInfo is null. The event goes to the given
 * listener through the EventsHandler singleton.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.SearchPkRivalEvent;
import com.lorvirel.app.pk.parseJson.SearchPkRivalRspInfo;

/**
 * 寻找PK对手事件处理器
 */
public class SearchPkRivalHandler extends Handler {
    ActionEventListener ael;

    public SearchPkRivalHandler(ActionEventListener oal){
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        SearchPkRivalEvent ae;
        if(result!=null){
            SearchPkRivalRspInfo callRsp= SearchPkRivalRspInfo.parseJson(result);
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new SearchPkRivalEvent(true,callRsp.resultMsg,callRsp.pkRivalInfo);
            }else{
                ae=new SearchPkRivalEvent(false,callRsp!=null?callRsp.resultMsg:null,null);
            }
        }else{
            ae=new SearchPkRivalEvent(false,null,null);
        }
        // The event is stored before eventHandler is called, because that call is given only the
        // listener.
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }

}
