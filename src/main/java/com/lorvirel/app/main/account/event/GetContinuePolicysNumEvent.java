/*
 * Result event delivering the continue-policy sum as a string, plus the inherited isOk flag and
 * message.
 */
package com.lorvirel.app.main.account.event;

public class GetContinuePolicysNumEvent extends AccountEvent {
	public String continueSum;

	public GetContinuePolicysNumEvent(String ContinueSum, boolean isOk,
			String message) {
		super(AccountEvent.CLIENT_EVENT_GET_CONTINUE_POLICY_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.continueSum = ContinueSum;
	}

}
