/*
 * Carries the result of a PK message request under ACCOUNT_EVENT_getPkMessage; GetPKMessageHandler
 * leaves pkMessage null on failure.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.pk.entiry.PkMessage;

/**
 * 获取PK消息事件
 */
public class GetPKMessageEvent extends AccountEvent {
    public PkMessage pkMessage;

    public GetPKMessageEvent(boolean isOk,String msg,PkMessage pkMessage){
        super(AccountEvent.ACCOUNT_EVENT_getPkMessage);
        this.isOk=isOk;
        this.message=msg;
        this.pkMessage=pkMessage;
    }
}
