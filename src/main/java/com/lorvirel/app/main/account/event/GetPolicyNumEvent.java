/*
 * Result event carrying the isValid_YSum, isValid_NSum and all counts as strings, plus the
 * inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GetPolicyNumEvent extends AccountEvent {
	public String isValid_YSum;
	public String isValid_NSum;
	public String all;

	public GetPolicyNumEvent(String IsValid_YSum, String IsValid_NSum,
			String All, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_POLICY_NUM_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.isValid_YSum = IsValid_YSum;
		this.isValid_NSum = IsValid_NSum;
		this.all = All;
	}

}
