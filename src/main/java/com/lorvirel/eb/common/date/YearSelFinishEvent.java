/*
 * Carries the chosen year string, tagged YEAR_SEL_FINISH_EVENT; PopUpSelectYear publishes it on
 * confirm.
 */
package com.lorvirel.eb.common.date;

import com.lorvirel.eb.common.event.ActionEvent;

public class YearSelFinishEvent extends ActionEvent {
	private String year;

	public YearSelFinishEvent(String year) {
		this.year = year;
		this.setEventType(ActionEvent.YEAR_SEL_FINISH_EVENT);
	}
	public String getYear(){
		return this.year;
	}
}
