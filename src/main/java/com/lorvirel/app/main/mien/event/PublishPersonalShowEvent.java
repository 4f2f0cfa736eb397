/*
 * Wraps the outcome of publishing a personal show: the inherited ok flag and message under its
 * client event code, plus the returned points string.
 */
package com.lorvirel.app.main.mien.event;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 发表风采结果，事件码3066。
 */
public class PublishPersonalShowEvent extends AccountEvent {
	public String points;

	public PublishPersonalShowEvent(String points, boolean isOk, String message) {
		super(CLIENT_EVENT_publishPersonalShow);
		this.points = points;
		this.isOk = isOk;
		this.message = message;
	}

}
