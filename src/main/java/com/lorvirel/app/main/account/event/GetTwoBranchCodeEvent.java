/*
 * Result event returning the two-branch code string, together with the inherited isOk flag and
 * message.
 */
package com.lorvirel.app.main.account.event;

public class GetTwoBranchCodeEvent extends AccountEvent {
	public String twoBranchCode;

	public GetTwoBranchCodeEvent(boolean isOk,
			String message,String TwoBranchCode) {
		super(AccountEvent.CLIENT_EVENT_GET_TWO_BRANCH_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.twoBranchCode = TwoBranchCode;
	}

}
