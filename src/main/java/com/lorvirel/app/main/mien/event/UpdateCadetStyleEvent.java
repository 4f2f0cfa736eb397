/*
 * Reports whether a cadet-style update succeeded, carrying only the ok flag and message under an
 * ACCOUNT_EVENT_ code.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 修改学员风采结果，事件码3079。
 */
public class UpdateCadetStyleEvent extends AccountEvent {

	public UpdateCadetStyleEvent(boolean isOk, String message) {
		super(ACCOUNT_EVENT_updateCadetStyle);
		this.isOk = isOk;
		this.message = message;
	}

}
