/*
 * Carries the remaining countdown value sent by CountDownServer, typed as COUNT_DOWN_EVENT (1).
 */
package com.lorvirel.app.common.event;

public class CountDownEvent extends ActionEvent {
	private int time;
	public CountDownEvent(int time) {
		this.time = time;
		this.setEventType(CountDownEvent.COUNT_DOWN_EVENT);
	}
	
	public int getTime(){
		return time;
	}
}
