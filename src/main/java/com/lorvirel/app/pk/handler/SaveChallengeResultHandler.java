/*
 * Reports the server's answer to saving a challenge result as a SaveChallengeResultEvent, parsed
 * from msg.obj by SaveChallengeResultRspInfo. The event is stored on the shared EventsHandler and
 * dispatched to the listener.
 */
package com.lorvirel.app.pk.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.pk.event.SaveChallengeResultEvent;
import com.lorvirel.app.pk.parseJson.SaveChallengeResultRspInfo;

/**
 * 保存挑战结果事件处理器
 */
public class SaveChallengeResultHandler extends Handler {
    ActionEventListener ael;
    boolean isBackSub;
    /**
     * _isBackSub is fixed for this handler's lifetime and copied into every event it builds.
     */
    public SaveChallengeResultHandler(ActionEventListener oal, boolean _isBackSub){
        ael=oal;
        isBackSub=_isBackSub;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        String result=(String) msg.obj;
        EventsHandler eh=EventsHandler.getIntance();
        SaveChallengeResultEvent ae;
        if(result!=null){
            SaveChallengeResultRspInfo callRsp= SaveChallengeResultRspInfo.parseJson(result);
            if(callRsp!=null && callRsp.resultCode.equals("Y")){
                ae=new SaveChallengeResultEvent(true,callRsp.resultMsg,isBackSub);
            }else{
                ae=new SaveChallengeResultEvent(false,callRsp!=null?callRsp.resultMsg:null,isBackSub);
            }
        }else{
            // Even with no response body, the event still carries isBackSub, so the listener can
            // act on it after a failure.
            ae=new SaveChallengeResultEvent(false,null,isBackSub);
        }
        eh.setActionEvent(ae);
        eh.eventHandler(ael);
    }
}
