/*
 * Carries a success flag, message and client number, stored as given, in an account event of type
 * CLIENT_EVENT_GET_CLIENT_NO_FINISH.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.main.account.event.AccountEvent;

public class GetClientNoEvent extends AccountEvent{

	public String clientNo;

	public GetClientNoEvent(boolean isOk, String message, String clientNo){
		super(AccountEvent.CLIENT_EVENT_GET_CLIENT_NO_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.clientNo = clientNo;
	} 
}
