/*
 * Result event for the healthy-go info query, carrying chance and present codes with their URLs,
 * plus the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GetHealthyGoInfoEvent extends AccountEvent {

	public String chanceCode;
	public String presentCode;
	public String presentUrl;
	public String chanceUrl;

	/**
	 * All four strings are stored exactly as passed, with no null or format check.
	 */
	public GetHealthyGoInfoEvent(String ChanceCode, String PresentCode,
			String PresentUrl, String ChanceUrl, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_HEALTHY_GO_INFO_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.chanceCode = ChanceCode;
		this.presentCode = PresentCode;
		this.presentUrl = PresentUrl;
		this.chanceUrl = ChanceUrl;

	}

}
