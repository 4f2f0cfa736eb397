/*
 * Carries the PK rival found by a search under ACCOUNT_EVENT_searchPkRival; SearchPkRivalHandler
 * passes a null pkRivalInfo when the search fails.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.pk.entiry.PkRivalInfo;

/**
 * 寻找PK对手事件
 */
public class SearchPkRivalEvent extends AccountEvent {
    public PkRivalInfo pkRivalInfo;
    public SearchPkRivalEvent(boolean isOk,String msg,PkRivalInfo pkRivalInfo){
        super(AccountEvent.ACCOUNT_EVENT_searchPkRival);
        this.isOk=isOk;
        this.message=msg;
        this.pkRivalInfo=pkRivalInfo;
    }
}
