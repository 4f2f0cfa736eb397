/*
 * Reports whether subscribing to a live session succeeded, with its message.
 */
package com.lorvirel.app.main.account.event;

public class SubscribeLiveEvent extends AccountEvent {
	public SubscribeLiveEvent(boolean isSuccess, String msg) {
		super(AccountEvent.CLIENT_EVENT_SUBSCRIBE_LIVE_FINISH);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
