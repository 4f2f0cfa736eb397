/*
 * Result event carrying the insider rank code string, along with the inherited isOk flag and
 * message.
 */
package com.lorvirel.app.main.account.event;

public class GetInsiderInfoEvent extends AccountEvent {
	public String rankCode;

	public GetInsiderInfoEvent(String RankCode, boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_GET_INSIDER_INFO_RESULT);
		this.isOk = isOk;
		this.message = message;
		this.rankCode = RankCode;
	}

}
