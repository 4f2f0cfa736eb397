/*
 * Turns the response to creating a classroom trainee record into a SaveLiveTraineeEvent for the
 * listener, carrying liveTraineePk on success.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.SaveLiveTraineeEvent;
import com.lorvirel.app.main.account.parse.SaveLiveTraineeRspinfo;

/**
 * 创建生动化课堂人员培训信息
 */
public class SaveLiveTraineeHandler extends Handler {
    /**
     * Listener given to every dispatch.
     */
    ActionEventListener ael;

    public SaveLiveTraineeHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        SaveLiveTraineeEvent actionEvent = null;
        if(response != null) {
            SaveLiveTraineeRspinfo rspinfo = SaveLiveTraineeRspinfo.parseJson(response);
            // "Y".equals tolerates a null resultCode; any other code, or a null parse, is failure.
            if(rspinfo != null && "Y".equals(rspinfo.resultCode)) {
                actionEvent = new SaveLiveTraineeEvent(rspinfo.liveTraineePk, true, rspinfo.resultMsg);
            } else {
                // After a failed parse or a non-Y code the key is an empty string, while a missing
                // reply below passes null, so receivers must handle both.
                actionEvent = new SaveLiveTraineeEvent("", false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            actionEvent = new SaveLiveTraineeEvent(null, false, null);
        }

        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
