/*
 * Carries a success flag and message as an account event of type CLIENT_EVENT_DIS_LINK_FINISH,
 * with no payload of its own.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.main.account.event.AccountEvent;

public class DislinkOnlineEvent extends AccountEvent{

	public DislinkOnlineEvent(boolean isOk, String message){
		super(AccountEvent.CLIENT_EVENT_DIS_LINK_FINISH);
		this.isOk = isOk;
		this.message = message;
	} 
}
