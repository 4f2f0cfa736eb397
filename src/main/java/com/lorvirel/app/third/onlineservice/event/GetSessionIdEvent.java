/*
 * Carries a success flag, message and user id, stored as given, in an account event of type
 * CLIENT_EVENT_GET_SESSION_ID_FINISH.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.main.account.event.AccountEvent;

public class GetSessionIdEvent extends AccountEvent{

	public String userid;

	public GetSessionIdEvent(boolean isOk, String message, String userid){
		super(AccountEvent.CLIENT_EVENT_GET_SESSION_ID_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.userid = userid;
	} 
}
