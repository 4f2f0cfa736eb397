/*
 * Carries the result of a home-page training message query: the PeopleMessage list, the success
 * flag and the message text, under the home-query-finished event code.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.PeopleMessage;

import java.util.Vector;

public class QueryTrainMessageHomeEvent extends AccountEvent {
    /**
     * 首页消息
     */
    public Vector<PeopleMessage> peopleMessages;

    public QueryTrainMessageHomeEvent(Vector<PeopleMessage> peopleMessages,
                                      boolean isSuccess, String msg) {
        super(AccountEvent.CLIENT_EVENT_QUERY_TRAIN_MESSAG_HOME_FINISH);
        this.peopleMessages = peopleMessages;
        this.isOk = isSuccess;
        this.message = msg;
    }
}
