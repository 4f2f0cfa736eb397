/*
 * Carries the PK question fetched from the server under ACCOUNT_EVENT_getPkSubject;
 * GetPkSubjectHandler leaves pkSubjectInfo null when isOk is false.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.pk.entiry.PkSubjectInfo;

/**
 * 获取PK题目事件
 */
public class GetPkSubjectEvent extends AccountEvent {
    public PkSubjectInfo pkSubjectInfo;

    public GetPkSubjectEvent(boolean isOk, String msg, PkSubjectInfo pkSubjectInfo){
        super(AccountEvent.ACCOUNT_EVENT_getPkSubject);
        this.isOk=isOk;
        this.message=msg;
        this.pkSubjectInfo=pkSubjectInfo;
    }
}
