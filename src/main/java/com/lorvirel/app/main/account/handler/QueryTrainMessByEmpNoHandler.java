/*
 * Turns a raw string response for enrolled training notices into a QueryTrainMessByEmpNoEvent and
 * dispatches it to the stored listener. handleMessage parses the JSON and picks success or
 * failure. Every event it builds carries the status given at construction, so the receiver can
 * match the reply to its request.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryTrainMessByEmpNoEvent;
import com.lorvirel.app.main.account.parse.QueryTrainMessByEmpNoRspinfo;

/**
 * 获取已报名的培训通知
 */
public class QueryTrainMessByEmpNoHandler extends Handler {
    /**
     * Listener passed to eventHandler after each message.
     */
    ActionEventListener ael;
    /**
     * Caller-supplied tag, copied unchanged into every event this handler builds.
     */
    private String status;

    public QueryTrainMessByEmpNoHandler(ActionEventListener ael, String status) {
        this.ael = ael;
        this.status = status;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a String or null; null means no response arrived and yields a failure
        // event with no message.
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        QueryTrainMessByEmpNoEvent actionEvent = null;
        if(response != null) {
            QueryTrainMessByEmpNoRspinfo rspinfo = QueryTrainMessByEmpNoRspinfo.parseJson(response);
            if(rspinfo != null && rspinfo.resultCode.equals("Y")) {
                actionEvent = new QueryTrainMessByEmpNoEvent(status, rspinfo.messageArrayList, true, rspinfo.resultMsg);
            } else {
                actionEvent = new QueryTrainMessByEmpNoEvent(status, null, false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            actionEvent = new QueryTrainMessByEmpNoEvent(status, null, false, null);
        }

        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
