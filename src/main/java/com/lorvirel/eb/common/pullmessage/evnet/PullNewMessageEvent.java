/*
 * Event published when a push message arrives; its type is fixed to PULL_NEW_MESSAGE_EVENT and it
 * carries the stored PullMessage for listeners.
 */
package com.lorvirel.eb.common.pullmessage.evnet;

import com.lorvirel.eb.common.pullmessage.PullMessage;

public class PullNewMessageEvent extends PullMessageEvent{
	public PullMessage pullMessage;
	public PullNewMessageEvent(PullMessage pullMessage){
		super(PULL_NEW_MESSAGE_EVENT);
		this.pullMessage = pullMessage;
	}
}
