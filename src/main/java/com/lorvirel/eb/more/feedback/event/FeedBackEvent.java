/*
 * Base action event for feedback, storing the event type code passed at construction.
 */
package com.lorvirel.eb.more.feedback.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class FeedBackEvent extends ActionEvent
{
	//意见反馈完成事件
	public static final int CLIENT_EVENT_FEEDBACK_SEND_FINISH = 9003;
	
	public FeedBackEvent(int Type){
		setEventType(Type);
	}
}
