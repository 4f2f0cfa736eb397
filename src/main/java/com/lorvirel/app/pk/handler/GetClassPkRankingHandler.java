/*
 * Turns a raw class-ranking response into a GetClassPkRankingEvent for one listener. handleMessage
 * runs on the Looper of the thread that built the handler and reads the JSON string from msg.obj.
 * It parses that string with GetClassPkRankingRspInfo, stores the event on the shared
 * EventsHandler, and then dispatches it to the listener.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.GetClassPkRankingEvent;
import com.lorvirel.app.pk.parseJson.GetClassPkRankingRspInfo;

/**
 * 获取班级排行事件处理器
 */
public class GetClassPkRankingHandler extends Handler {
    ActionEventListener ael;
    int position;
    /**
     * position is kept only so it can be copied into the event for every outcome, success or
     * failure.
     */
    public GetClassPkRankingHandler(ActionEventListener oal,int position){
        this.position = position;
        ael=oal;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        GetClassPkRankingEvent ae;
        if(result!=null){
            GetClassPkRankingRspInfo callRsp= GetClassPkRankingRspInfo.parseJson(result);
            // Success needs a parsed response whose resultCode is exactly "Y". Any other code
            // gives a failed event with no ranking data, as does a null parse result.
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new GetClassPkRankingEvent(true,callRsp.resultMsg,position,callRsp.classPkRankingInfo);
            }else{
                ae=new GetClassPkRankingEvent(false,callRsp!=null?callRsp.resultMsg:null,position,null);
            }
        }else{
            ae=new GetClassPkRankingEvent(false,null,position,null);
        }
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }

}
