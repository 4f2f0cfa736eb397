/*
 * Completion event for a feedback send, typed 9003, carrying the reply's hasPresent string, which
 * may be null.
 */
package com.lorvirel.eb.more.feedback.event;

public class FeedBackSendEvent extends FeedBackEvent{
	private String hasPresent;
	public FeedBackSendEvent(String tmpHasPresent){
		super(CLIENT_EVENT_FEEDBACK_SEND_FINISH);
		this.hasPresent = tmpHasPresent;
	}
	public String getHasPresent(){
		return this.hasPresent;
	}
}
