/*
 * Account event fixed to the check-user-info success code 3011, with no data.
 */
package com.lorvirel.eb.account.event;

public class CheckUserInfoSuccessEvent extends AccountEvent {

	
	public CheckUserInfoSuccessEvent() {
		super(CLIENT_EVENT_CHECK_USER_INFO_SUCCESS);
		
	}
}
