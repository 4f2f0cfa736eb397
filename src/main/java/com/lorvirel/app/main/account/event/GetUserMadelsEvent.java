/*
 * Result event carrying the madels count as an int and the user picture string, plus the inherited
 * isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GetUserMadelsEvent extends AccountEvent{
	
	public int madelsCounts;
	public String userPicture;
	public GetUserMadelsEvent(int MadelsCounts,String UserPicture,
			boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_GET_MADELS_COUNT_FINISH);
		this.isOk = isOk;
		this.message = message;
		this.madelsCounts = MadelsCounts;
		this.userPicture = UserPicture	;
				
	}
	

}
