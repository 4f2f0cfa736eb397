/*
 * Carries the seconds left in a countdown; CountDownServer emits one per tick.
 */
package com.lorvirel.eb.common.event;

public class CountDownEvent extends ActionEvent {
	//剩余的秒数
	private int time;

	public CountDownEvent(int time) {
		this.time = time;
		this.setEventType(ActionEvent.COUNT_DOWN_EVENT);
	}
	public int getTime(){
		return this.time;
	}
}
