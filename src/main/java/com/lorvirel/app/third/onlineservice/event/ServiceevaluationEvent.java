/*
 * Carries only a success flag and message, as an account event of type CLIENT_EVENT_STATIC_FINISH.
 */
package com.lorvirel.app.third.onlineservice.event;

import com.lorvirel.app.main.account.event.AccountEvent;

public class ServiceevaluationEvent extends AccountEvent {

	public ServiceevaluationEvent(boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_STATIC_FINISH);
		this.isOk = isOk;
		this.message = message;
	}
}
