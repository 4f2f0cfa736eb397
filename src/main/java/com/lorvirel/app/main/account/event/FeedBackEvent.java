/*
 * Event whose type is chosen by the caller; its own code 9003 lies outside AccountEvent's range of
 * 3003 to 3106.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.common.event.ActionEvent;

public class FeedBackEvent extends ActionEvent {

	public static final int CLIENT_EVENT_FEEDBACK_SEND_FINISH = 9003;
	
	public FeedBackEvent(int eventType) {
		
		setEventType(eventType);
	}
	
}
