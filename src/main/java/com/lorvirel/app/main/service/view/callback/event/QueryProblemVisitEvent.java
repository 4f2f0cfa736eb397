/*
 * Delivers the problem-visit question query result under the ACCOUNT_EVENT_GET_queryProblemVisit
 * type, with the inherited flag and message and a Vector of QuestionInfos that the handler sets to
 * null on failure.
 */
package com.lorvirel.app.main.service.view.callback.event;

import com.lorvirel.app.main.account.entiry.QuestionInfos;
import com.lorvirel.app.main.account.event.AccountEvent;

import java.util.Vector;

public class QueryProblemVisitEvent extends AccountEvent {
    public Vector<QuestionInfos> questionInfosList;

    public QueryProblemVisitEvent(boolean isOk, String message, Vector<QuestionInfos> questionInfosList) {
        super(AccountEvent.ACCOUNT_EVENT_GET_queryProblemVisit);
        this.isOk = isOk;
        this.message = message;
        this.questionInfosList = questionInfosList;
    }
}
