/*
 * Carries a single int showType under the select-fragment-finished code; it sets no success flag
 * or message.
 */
package com.lorvirel.app.main.account.event;

public class SelectFramentWithTypeEvent extends AccountEvent{

	public int showType;

	
	public SelectFramentWithTypeEvent(int showType) {
		super(AccountEvent.CLIENT_EVENT_SELECT_FRAMENT_FINISH);
		this.showType = showType;
	}
	
	
}
