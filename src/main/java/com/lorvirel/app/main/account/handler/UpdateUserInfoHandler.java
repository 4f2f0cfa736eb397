/*
 * Turns the response to editing user information into an UpdateUserInfoEvent holding a success
 * flag and the server message, and dispatches it to the listener given at construction.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.UpdateUserInfoEvent;
import com.lorvirel.app.main.account.parse.UpdateUserInfoRspinfo;

/**
 * 编辑用户信息
 */
public class UpdateUserInfoHandler extends Handler {
    /**
     * Listener that receives each event.
     */
    ActionEventListener ael;

    public UpdateUserInfoHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        UpdateUserInfoEvent actionEvent = null;
        if(response != null) {
            UpdateUserInfoRspinfo rspinfo = UpdateUserInfoRspinfo.parseJson(response);
            // Success needs a parsed response whose resultCode is "Y"; otherwise it is failure,
            // keeping resultMsg when parsing worked.
            if(rspinfo != null && rspinfo.resultCode.equals("Y")) {
                actionEvent = new UpdateUserInfoEvent(true, rspinfo.resultMsg);
            } else {
                actionEvent = new UpdateUserInfoEvent(false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            // No response yields failure with a null message.
            actionEvent = new UpdateUserInfoEvent(false, null);
        }

        // Stored before dispatch, since eventHandler receives only the listener.
        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
