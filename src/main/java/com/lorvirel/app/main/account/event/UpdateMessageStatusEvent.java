/*
 * Reports the success flag and message after a message status update, under the
 * update-message-status-finished code.
 */
package com.lorvirel.app.main.account.event;

public class UpdateMessageStatusEvent extends AccountEvent {
	public UpdateMessageStatusEvent(boolean isSuccess,String message){
		super(AccountEvent.CLIENT_EVENT_UPDATE_MESSAGE_STATUS_FINISH);
		this.isOk = isSuccess;
		this.message = message;
	}
}
