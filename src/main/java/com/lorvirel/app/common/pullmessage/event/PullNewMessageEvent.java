/*
 * Event that carries a pulled PullMessage. It is tagged PULL_MESSAGE_EVENT_FINISH at construction
 * so listeners can tell it apart.
 */
package com.lorvirel.app.common.pullmessage.event;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.pullmessage.PullMessage;

public class PullNewMessageEvent extends ActionEvent {
	public PullMessage pullMessage;

	public PullNewMessageEvent(PullMessage pullMessage) {
		super();

		this.setEventType(ActionEvent.PULL_MESSAGE_EVENT_FINISH);

		this.pullMessage = pullMessage;
	}
}
