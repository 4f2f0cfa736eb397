/*
 * Fixed-type event for CLIENT_EVENT_CHECK_USER_INFO_SUCCESS; its constructor leaves isOk and
 * message unset.
 */
package com.lorvirel.app.main.account.event;

public class CheckUserInfoSuccessEvent extends AccountEvent{


	public CheckUserInfoSuccessEvent(){
		super(AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_SUCCESS);
	}
	
}
