/*
 * Delivers the cadet-style query result with the ok flag, message and style object. Unlike the
 * like and show events, it takes its code from an ACCOUNT_EVENT_ constant.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.mien.entiry.PersonalCadetStyle;
import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 查看学员风采结果，事件码3080。
 */
public class QueryPersonalCadetStyleEvent extends AccountEvent {
	public PersonalCadetStyle personalCadetStyle;

	public QueryPersonalCadetStyleEvent(boolean isOk, String message, PersonalCadetStyle personalCadetStyle) {
		super(ACCOUNT_EVENT_queryPersonalCadetStyle);
		this.isOk = isOk;
		this.message = message;
		this.personalCadetStyle = personalCadetStyle;
	}

}
