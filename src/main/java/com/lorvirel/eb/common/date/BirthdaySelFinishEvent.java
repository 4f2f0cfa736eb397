/*
 * Carries a picked birthday string to listeners, tagged BIRTHDAY_SEL_FINISH_EVENT so receivers can
 * tell it apart.
 */
package com.lorvirel.eb.common.date;

import com.lorvirel.eb.common.event.ActionEvent;

public class BirthdaySelFinishEvent extends ActionEvent {
	public String birthday;

	public BirthdaySelFinishEvent(String birthday) {
		this.birthday = birthday;
		this.setEventType(ActionEvent.BIRTHDAY_SEL_FINISH_EVENT);
	}
	public String getBirthday(){
		return this.birthday;
	}
}
