/*
 * Turns the response listing courses the signed-in person enrolled in into a
 * QueryTrainingListByEmpNoEvent and dispatches it to the listener. Success carries hasTraining and
 * peopleTrains from the parsed response; both failure paths send nulls for them. source and
 * loadStatus from construction ride along on every event so the receiver can match the reply to
 * its request.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryTrainingListByEmpNoEvent;
import com.lorvirel.app.main.account.parse.QueryTrainingListByEmpNoRspinfo;

/**
 * 获取登陆人员已报名的课程列表
 */
public class QueryTrainingListByEmpNoHandler extends Handler {
    ActionEventListener ael;
    /**
     * Public and non-final, so callers may change them between requests; each message reads the
     * current values.
     */
    public String source;
    public String loadStatus;

    public QueryTrainingListByEmpNoHandler(ActionEventListener ael, String source, String loadStatus) {
        this.ael = ael;
        this.source = source;
        this.loadStatus = loadStatus;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        QueryTrainingListByEmpNoEvent actionEvent = null;
        if(response != null) {
            QueryTrainingListByEmpNoRspinfo rspinfo = QueryTrainingListByEmpNoRspinfo.parseJson(response);
            // Success needs a parsed response whose resultCode is exactly "Y"; anything else,
            // including a parse that returns null, is a failure.
            if(rspinfo != null && rspinfo.resultCode.equals("Y")) {
                actionEvent = new QueryTrainingListByEmpNoEvent(rspinfo.hasTraining, rspinfo.peopleTrains, source, loadStatus, true, rspinfo.resultMsg);
            } else {
                actionEvent = new QueryTrainingListByEmpNoEvent(null, null, source, loadStatus, false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            actionEvent = new QueryTrainingListByEmpNoEvent(null, null, source, loadStatus, false, null);
        }

        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
