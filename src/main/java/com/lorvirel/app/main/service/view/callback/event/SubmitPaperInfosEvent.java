/*
 * Reports whether a paper-info submission succeeded, carrying only the inherited success flag and
 * server message, with no payload.
 */
package com.lorvirel.app.main.service.view.callback.event;

import com.lorvirel.app.main.account.event.AccountEvent;

public class SubmitPaperInfosEvent extends AccountEvent{
    public SubmitPaperInfosEvent(boolean isOk, String message) {
        super(AccountEvent.ACCOUNT_EVENT_GET_submitPaperVisit);
        this.isOk = isOk;
        this.message = message;
    }
}
