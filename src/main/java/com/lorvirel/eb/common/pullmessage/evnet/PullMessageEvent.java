/*
 * Base ActionEvent for push-message events; stores the type code given to its constructor, and
 * 10003 marks a new message.
 */
package com.lorvirel.eb.common.pullmessage.evnet;

import com.lorvirel.eb.common.event.ActionEvent;

public class PullMessageEvent extends ActionEvent {
	/**
	 * 最新消息的事件规定特定的代号10003
	 * */
	public static final int PULL_NEW_MESSAGE_EVENT = 10003;
	
	public PullMessageEvent(int eventType){
		setEventType(eventType);
	}
}
