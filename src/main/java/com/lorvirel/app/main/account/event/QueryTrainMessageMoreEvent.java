/*
 * Carries the result of a follow-up training message query under the more-query-finished code: the
 * PeopleMessage list, the success flag, the message text and a getDataType string.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.PeopleMessage;

import java.util.Vector;

public class QueryTrainMessageMoreEvent extends AccountEvent {
    public Vector<PeopleMessage> peopleMessages;
    /**
     * getDataType is stored exactly as the caller passed it; nothing here checks its value.
     */
    public String getDataType;
    public QueryTrainMessageMoreEvent(Vector<PeopleMessage> peopleMessages,String getDataType,
                                      boolean isSuccess, String msg) {
        super(AccountEvent.CLIENT_EVENT_QUERY_TRAIN_MESSAG_MORE_FINISH);
        this.peopleMessages = peopleMessages;
        this.isOk = isSuccess;
        this.message = msg;
        this.getDataType = getDataType;
    }
}
