/*
 * Status-only result for the live link-user request, carrying just the inherited isOk flag and
 * message.
 */
package com.lorvirel.app.main.account.event;

public class GetLiveLinkUserEvent extends AccountEvent {
	public GetLiveLinkUserEvent(boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_Get_live_FINISH);
		this.isOk = isOk;
		this.message = message;
	}

}
